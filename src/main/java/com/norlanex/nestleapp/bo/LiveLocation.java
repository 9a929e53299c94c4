package com.norlanex.nestleapp.bo;

/**
 * A location sample with latitude, longitude and a date-time, all held as strings. Parsing them
 * and checking their ranges are left to the code that reads them.
 */
public class LiveLocation {
    private String latitude;
    private String longitude;
    private String dateTime;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}

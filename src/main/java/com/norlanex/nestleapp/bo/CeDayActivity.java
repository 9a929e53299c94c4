/*
 * Collects one day of a surveyor's field activity: start and end times, the coordinates at the
 * start and at the end of the day, the breaks taken, feedback entries and one DayActivityDetails
 * record. Times and coordinates are held as strings, so nothing here checks their format or range.
 */
package com.norlanex.nestleapp.bo;

import java.util.ArrayList;

public class CeDayActivity {
    private int id;
    private int surveyorId;
    private String dayStartTime;
    private String dayEndTime;
    private String longitude;
    private String latitude;
    /**
     * The day-end coordinates, the break list, the feedback list and the details have setters
     * only, so code outside this class can fill them but never read them back.
     */
    private String dayEndLatitude;
    private String dayEndLongitude;
    /**
     * The list setters store the caller's list itself, so later changes to that list show through
     * this object.
     */
    private ArrayList<CeDayBreak> dayBreaksList;
    private ArrayList<CeFeedback> feedbackArrayList;
    private DayActivityDetails dayActivityDetails;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSurveyorId() {
        return surveyorId;
    }

    public void setSurveyorId(int surveyorId) {
        this.surveyorId = surveyorId;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDayEndLatitude(String dayEndLatitude) {
        this.dayEndLatitude = dayEndLatitude;
    }

    public void setDayEndLongitude(String dayEndLongitude) {
        this.dayEndLongitude = dayEndLongitude;
    }

    public void setDayBreaksList(ArrayList<CeDayBreak> dayBreaksList) {
        this.dayBreaksList = dayBreaksList;
    }

    public void setFeedbackArrayList(ArrayList<CeFeedback> feedbackArrayList) {
        this.feedbackArrayList = feedbackArrayList;
    }

    public void setDayActivityDetails(DayActivityDetails dayActivityDetails) {
        this.dayActivityDetails = dayActivityDetails;
    }
}

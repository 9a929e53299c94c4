/*
 * Records a quantity against a campaign item id, together with a date-time string. The quantity is
 * an int with no range check, so zero or negative values are stored as given.
 */
package com.norlanex.nestleapp.bo;

public class DayActivityDetails {
    private int campaignItemId;
    private int quantity;
    private String dateTime;

    public int getCampaignItemId() {
        return campaignItemId;
    }

    public void setCampaignItemId(int campaignItemId) {
        this.campaignItemId = campaignItemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}

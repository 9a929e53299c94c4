package com.norlanex.nestleapp.bo;

/**
 * Links a campaign id to an item id with a quantity. Only getters are declared, so callers can
 * read it but not change it.
 */
public class CampaignItem {
    private int id;
    private int campaignId;
    private int itemId;
    private int quantity;

    public int getId() {
        return id;
    }

    public int getCampaignId() {
        return campaignId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }
}

package com.norlanex.nestleapp.bo;

/**
 * Holds stock figures for one campaign item: its title and its available, total and sold counts.
 */
public class Inventory {
    private String title;
    private int campaignItemId;
    /**
     * The three counts are set separately and are not kept consistent here. For example, available
     * 5, total 10 and sold 3 would be stored exactly as given.
     */
    private int availableStock;
    private int totalStock;
    private int soldStock;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCampaignItemId() {
        return campaignItemId;
    }

    public void setCampaignItemId(int campaignItemId) {
        this.campaignItemId = campaignItemId;
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(int totalStock) {
        this.totalStock = totalStock;
    }

    public int getSoldStock() {
        return soldStock;
    }

    public void setSoldStock(int soldStock) {
        this.soldStock = soldStock;
    }
}

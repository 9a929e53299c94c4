package com.norlanex.nestleapp.bo;

/**
 * Describes a campaign with an id, a brand id, a title, a description, an int price and a status
 * string. No setters or constructor are declared, so code outside this class can only read these
 * fields.
 */
public class Campaign {
    private int id;
    private int brandId;
    private String title;
    private String description;
    private int price;
    private String status;

    public int getId() {
        return id;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}

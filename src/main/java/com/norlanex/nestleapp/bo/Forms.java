package com.norlanex.nestleapp.bo;

/**
 * Describes a brand's form with a title, a total field count, an ordering number and a form type.
 * Only id has a setter; every other field can be read but not changed from outside.
 */
public class Forms {
    private int id;
    private int brandId;
    private String title;
    private int totalFields;
    private int orderId;
    private String formType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalFields() {
        return totalFields;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getFormType() {
        return formType;
    }
}

/*
 * Mutable record of one entry's phone, name, productive status, interception status and sync
 * status, with a setter and a getter for each.
 */
package com.norlanex.nestleapp.bo;

public class Summary {
    private String phone;
    private String name;
    /**
     * Productive and sync statuses are ints, but interception status is a String, so callers must
     * pass the matching type for each.
     */
    private int productiveStatus;
    private String interceptionStatus;
    private int syncStatus;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductiveStatus(int productiveStatus) {
        this.productiveStatus = productiveStatus;
    }

    public void setInterceptionStatus(String interceptionStatus) {
        this.interceptionStatus = interceptionStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public int getProductiveStatus() {
        return productiveStatus;
    }

    public String getInterceptionStatus() {
        return interceptionStatus;
    }

    public int getSyncStatus() {
        return syncStatus;
    }
}

/*
 * Holds one shop order: the shop and its owner, contact and identity details, a location, status
 * and timing strings, an amount, a product count and assignment details. Every field has a plain
 * getter and setter with no checks, so any value, including null strings, is stored as given.
 */
package com.norlanex.nestleapp.bo;

public class Order {
    /**
     * orderId and id are two separate ints with their own setters; setting one does not change the
     * other.
     */
    private int orderId;
    private int id;
    private String mobile;
    private String shopName;
    private String ownerName;
    private String address;
    private String cnic;
    /**
     * latitude and the longitude field are strings, while location further down is a float. The
     * three are stored and read independently of each other.
     */
    private String latitude;
    /**
     * The field and its accessors are spelled longitutde, so callers must use getLongitutde and
     * setLongitutde.
     */
    private String longitutde;
    private String shopFasciaUrl;
    private String orderStatus;
    /**
     * The order and status-update date-times are kept as unparsed strings, and no format is
     * enforced on them.
     */
    private String orderDateTime;
    private int products;
    /**
     * orderAmount is held as a float, unlike the int prices in Item and Campaign.
     */
    private float orderAmount;
    /**
     * assigned is a string, not a boolean, so its meaning depends on the text stored.
     */
    private String assigned;
    private String clientName;
    private String updateStatusDateTime;
    private String orderType;
    private float location;
    private String pinAddress;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCnic() {
        return cnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitutde() {
        return longitutde;
    }

    public void setLongitutde(String longitutde) {
        this.longitutde = longitutde;
    }

    public String getShopFasciaUrl() {
        return shopFasciaUrl;
    }

    public void setShopFasciaUrl(String shopFasciaUrl) {
        this.shopFasciaUrl = shopFasciaUrl;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public int getProducts() {
        return products;
    }

    public void setProducts(int products) {
        this.products = products;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getAssigned() {
        return assigned;
    }

    public void setAssigned(String assigned) {
        this.assigned = assigned;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getUpdateStatusDateTime() {
        return updateStatusDateTime;
    }

    public void setUpdateStatusDateTime(String updateStatusDateTime) {
        this.updateStatusDateTime = updateStatusDateTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public float getLocation() {
        return location;
    }

    public void setLocation(float location) {
        this.location = location;
    }

    public String getPinAddress() {
        return pinAddress;
    }

    public void setPinAddress(String pinAddress) {
        this.pinAddress = pinAddress;
    }
}

package com.norlanex.nestleapp.bo;

public class Shop {
    private int orderId;
    private int id;
    private String userMobile;
    private String shopName;
    private String ownerName;
    private String address;
    private String cnic;
    private String latitude;
    private String longitutde;
    private String shopFasciaUrl;
    private String orderStatus;
    private String orderDateTime;
    private int products;
    private float orderAmount;
    private String assigned;
    private String clientName;
    private String updateStatusDateTime;
    private String orderType;
    private float location;
    private String pinAddress;

    public int getOrderId() {
        return orderId;
    }

    public int getId() {
        return id;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getShopName() {
        return shopName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAddress() {
        return address;
    }

    public String getCnic() {
        return cnic;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitutde() {
        return longitutde;
    }

    public String getShopFasciaUrl() {
        return shopFasciaUrl;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public int getProducts() {
        return products;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public String getAssigned() {
        return assigned;
    }

    public String getClientName() {
        return clientName;
    }

    public String getUpdateStatusDateTime() {
        return updateStatusDateTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public float getLocation() {
        return location;
    }

    public String getPinAddress() {
        return pinAddress;
    }
}

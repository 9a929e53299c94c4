/*
 * Holds one product line of an order: ids, product name, image address, price, order and product
 * statuses, and quantities. Most fields only have getters. Order quantity, pending and selected
 * also have setters, so those are the only values other code can change once the object exists.
 */
package com.norlanex.nestleapp.bo;

public class OrderDetail {
    private String imageUrl;
    private int orderId;
    private int orderQuantity;
    private String orderStatus;
    private String orderType;
    private float price;
    private int productId;
    private String productName;
    private String productStatus;
    private int shopOrderProductId;
    private int pending;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public float getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public int getShopOrderProductId() {
        return shopOrderProductId;
    }

    /**
     * Returns the stored int unchanged; despite the is prefix, the caller gets a number rather
     * than a boolean.
     */
    public int isPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Mutable record that ties an item id and item type to the shop and route it was visited in. Every
 * field has a getter and a setter, and each is 0 until set.
 */
package com.norlanex.nestleapp.bo;

public class VisitedItem {
    private int itemId;
    private int itemType;
    private int shopId;
    private int routeId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }
}

/*
 * Pairs one route id with one shop id as read from JSON through Gson; nothing here stops a shop or
 * a route from appearing in more than one pair. Both ids are Integer and stay null when their key
 * is absent.
 */
package com.norlanex.nestleapp.bo.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CeRouteShopsList {

    @SerializedName("routeId")
    @Expose
    private Integer routeId;
    @SerializedName("shopId")
    @Expose
    private Integer shopId;

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

}

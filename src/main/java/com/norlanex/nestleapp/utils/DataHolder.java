/*
 * A lazily created, process-wide holder for values shared between screens: the last latitude and
 * longitude as strings, the front-camera choice, whether the news and promo screens were visited,
 * and an image URL. getDataHolder creates the instance on first use. setDataHolder can swap in
 * another instance, after which every caller gets the new object.
 */
package com.norlanex.nestleapp.utils;

import java.io.Serializable;

public class DataHolder implements Serializable {
    private String latitude;
    private String longitude;
    /**
     * All three flags start false on every new instance.
     */
    private boolean isFrontCamera = false;
    private boolean isNewsVisited = false;
    private boolean isPromoVisited = false;

    private String imageUrl;

    public static void setDataHolder(DataHolder dataHolder) {
        DataHolder.dataHolder = dataHolder;
    }

    /**
     * Static, so Java serialization of a DataHolder instance does not carry this field.
     */
    private static DataHolder dataHolder;

    public static DataHolder getDataHolder() {
        // If setDataHolder(null) was called, the next call builds a fresh instance with default
        // values.
        if (dataHolder == null) {
           dataHolder = new DataHolder();
        }
        return dataHolder;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public boolean isNewsVisited() {
        return isNewsVisited;
    }

    public void setNewsVisited(boolean newsVisited) {
        isNewsVisited = newsVisited;
    }

    public boolean isPromoVisited() {
        return isPromoVisited;
    }

    public void setPromoVisited(boolean promoVisited) {
        isPromoVisited = promoVisited;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

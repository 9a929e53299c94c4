/*
 * Holds one promotional image for a brand: the brand id, the image path, a promo type string and
 * an ordering number.
 */
package com.norlanex.nestleapp.bo;

public class BrandPromos {
    private int id;
    private int brandId;
    private String imageUrl;
    private String promoType;
    private int orderId;

    /**
     * The id has a setter but no getter, so code outside this class can store it but never read it
     * back.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}

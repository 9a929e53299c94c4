/*
 * Describes a brand as used by the video grid: an id, a title, a relative image path, an ordering
 * number, a currentActiveBrand string and a video address.
 */
package com.norlanex.nestleapp.bo;

public class Brand {
    private int id;
    private String title;
    /**
     * This is a relative path; VideoDownloadGridAdapter puts AppController's base url in front of
     * it before loading.
     */
    private String imageUrl;
    private int orderId;
    private String currentActiveBrand;
    private String videoUrl;

    public int getId() {
        return id;
    }

    /**
     * The id, turned into a string, also keys the brand's local video file and the download
     * dialog.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getCurrentActiveBrand() {
        return currentActiveBrand;
    }

    public void setCurrentActiveBrand(String currentActiveBrand) {
        this.currentActiveBrand = currentActiveBrand;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

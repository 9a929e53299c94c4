package com.norlanex.nestleapp.bo;

/**
 * An image reference made of a url string and a time string, neither of them checked.
 * CeSurveyDetail uses it to attach an image to an answer.
 */
public class Image {
    private String imageUrl;
    private String imageTime;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageTime() {
        return imageTime;
    }

    public void setImageTime(String imageTime) {
        this.imageTime = imageTime;
    }
}

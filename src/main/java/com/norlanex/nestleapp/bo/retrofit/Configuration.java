/*
 * Holds app-wide settings read from JSON: the app type, three question ids, whether promo news is
 * optional, and an audio-recording setting. Every field starts null, including the Boolean. A
 * caller testing isPromoNewsOptional must therefore handle null separately, since unboxing a null
 * Boolean in an if throws NullPointerException.
 */
package com.norlanex.nestleapp.bo.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration {

    @SerializedName("appType")
    @Expose
    private String appType;
    @SerializedName("purchasedQuestionId")
    @Expose
    private Integer purchasedQuestionId;
    @SerializedName("nameQuestionId")
    @Expose
    private Integer nameQuestionId;
    @SerializedName("phoneQuestionId")
    @Expose
    private Integer phoneQuestionId;
    @SerializedName("isPromoNewsOptional")
    @Expose
    private Boolean isPromoNewsOptional;
    /**
     * A String rather than a Boolean, so whatever text the server sends is kept unchanged and must
     * be compared as text.
     */
    @SerializedName("recordAudio")
    @Expose
    private String recordAudio;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public Integer getPurchasedQuestionId() {
        return purchasedQuestionId;
    }

    public void setPurchasedQuestionId(Integer purchasedQuestionId) {
        this.purchasedQuestionId = purchasedQuestionId;
    }

    public Integer getNameQuestionId() {
        return nameQuestionId;
    }

    public void setNameQuestionId(Integer nameQuestionId) {
        this.nameQuestionId = nameQuestionId;
    }

    public Integer getPhoneQuestionId() {
        return phoneQuestionId;
    }

    public void setPhoneQuestionId(Integer phoneQuestionId) {
        this.phoneQuestionId = phoneQuestionId;
    }

    public Boolean getIsPromoNewsOptional() {
        return isPromoNewsOptional;
    }

    public void setIsPromoNewsOptional(Boolean isPromoNewsOptional) {
        this.isPromoNewsOptional = isPromoNewsOptional;
    }

    public String getRecordAudio() {
        return recordAudio;
    }

    public void setRecordAudio(String recordAudio) {
        this.recordAudio = recordAudio;
    }
}

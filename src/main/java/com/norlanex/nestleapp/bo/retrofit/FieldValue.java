/*
 * Holds one field value read from JSON: its id, title, orderId, and two references by id,
 * formFieldId and conditionalFieldId. No code here sorts by orderId or checks that the referenced
 * ids exist, and each field stays null when its key is missing.
 */
package com.norlanex.nestleapp.bo.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldValue {

    @SerializedName("conditionalFieldId")
    @Expose
    private Integer conditionalFieldId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("formFieldId")
    @Expose
    private Integer formFieldId;
    /**
     * Stored only; a list of these keeps the order the JSON gave until a caller sorts it by
     * comparing getOrderId() values, which may be null.
     */
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getFormFieldId() {
        return formFieldId;
    }

    public void setFormFieldId(Integer formFieldId) {
        this.formFieldId = formFieldId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getConditionalFieldId() {
        return conditionalFieldId;
    }

    public void setConditionalFieldId(Integer conditionalFieldId) {
        this.conditionalFieldId = conditionalFieldId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

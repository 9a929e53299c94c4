/*
 * Describes one shop as exchanged in JSON through Gson: ids, owning user and route, a sales amount
 * and several weekly sale figures, location, title, address, images, activity, remark and visit
 * time. @SerializedName fixes the JSON key for each field, and @Expose includes the field in both
 * reading and writing when Gson is set to handle only exposed fields. Each numeric field is
 * Integer, so a key absent from the JSON leaves it null.
 */
package com.norlanex.nestleapp.bo.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.nestleapp.bo.Image;

import java.util.List;

public class CeShop {

    @SerializedName("salesAmount")
    @Expose
    private Integer salesAmount;
    /**
     * clientShopId, serverId and id are three separate values; no code here ties them together, so
     * each one is set and read on its own.
     */
    @SerializedName("clientShopId")
    @Expose
    private Integer clientShopId;
    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("serverId")
    @Expose
    private Integer serverId;
    /**
     * A plain Integer, so any number the server sends is accepted without a range check.
     */
    @SerializedName("evaluationStatus")
    @Expose
    private Integer evaluationStatus;
    @SerializedName("routeId")
    @Expose
    private Integer routeId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cblWeeklySale")
    @Expose
    private Integer cblWeeklySale;
    @SerializedName("ebmWeeklySale")
    @Expose
    private Integer ebmWeeklySale;
    @SerializedName("bisconiWeeklySale")
    @Expose
    private Integer bisconiWeeklySale;
    @SerializedName("restWeeklySale")
    @Expose
    private Integer restWeeklySale;
    @SerializedName("competitionWeeklySale")
    @Expose
    private Integer competitionWeeklySale;
    @SerializedName("unPackWeeklySale")
    @Expose
    private Integer unPackWeeklySale;
    /**
     * Stored as sent, not computed from the other weekly figures, so it need not equal their sum.
     */
    @SerializedName("overallWeeklySale")
    @Expose
    private Integer overallWeeklySale;
    /**
     * Starts null rather than empty and is typed List<Object>, so Gson fills it with generic
     * values (maps for JSON objects, Double for numbers) instead of Image; readers must null-check
     * it and convert each entry.
     */
    @SerializedName("imageList")
    @Expose
    private List<Object> imageList = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Coordinates are kept as strings, so numeric use needs parsing: Double.parseDouble("24.86")
     * gives 24.86, while null throws NullPointerException and an empty string throws
     * NumberFormatException.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("activityId")
    @Expose
    private Integer activityId;
    @SerializedName("remarkId")
    @Expose
    private Integer remarkId;
    /**
     * A typed Image, unlike the untyped entries of imageList, so Gson builds it directly from the
     * nested JSON object.
     */
    @SerializedName("shopImage")
    @Expose
    private Image shopImage;
    /**
     * Kept as received; no date parsing or format check happens here.
     */
    @SerializedName("visitDateTime")
    @Expose
    private String visitDateTime;

    public Integer getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(Integer salesAmount) {
        this.salesAmount = salesAmount;
    }

    public Integer getClientShopId() {
        return clientShopId;
    }

    public void setClientShopId(Integer clientShopId) {
        this.clientShopId = clientShopId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getEvaluationStatus() {
        return evaluationStatus;
    }

    public void setEvaluationStatus(Integer evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public Integer getCblWeeklySale() {
        return cblWeeklySale;
    }

    public void setCblWeeklySale(Integer cblWeeklySale) {
        this.cblWeeklySale = cblWeeklySale;
    }

    public Integer getEbmWeeklySale() {
        return ebmWeeklySale;
    }

    public void setEbmWeeklySale(Integer ebmWeeklySale) {
        this.ebmWeeklySale = ebmWeeklySale;
    }

    public Integer getBisconiWeeklySale() {
        return bisconiWeeklySale;
    }

    public void setBisconiWeeklySale(Integer bisconiWeeklySale) {
        this.bisconiWeeklySale = bisconiWeeklySale;
    }

    public Integer getRestWeeklySale() {
        return restWeeklySale;
    }

    public void setRestWeeklySale(Integer restWeeklySale) {
        this.restWeeklySale = restWeeklySale;
    }

    public Integer getCompetitionWeeklySale() {
        return competitionWeeklySale;
    }

    public void setCompetitionWeeklySale(Integer competitionWeeklySale) {
        this.competitionWeeklySale = competitionWeeklySale;
    }

    public Integer getUnPackWeeklySale() {
        return unPackWeeklySale;
    }

    public void setUnPackWeeklySale(Integer unPackWeeklySale) {
        this.unPackWeeklySale = unPackWeeklySale;
    }

    public Integer getOverallWeeklySale() {
        return overallWeeklySale;
    }

    public void setOverallWeeklySale(Integer overallWeeklySale) {
        this.overallWeeklySale = overallWeeklySale;
    }

    public List<Object> getImageList() {
        return imageList;
    }

    public void setImageList(List<Object> imageList) {
        this.imageList = imageList;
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

    /**
     * address has a getter but no setter, so its value arrives only through Gson's field-level
     * deserialization.
     */
    public String getAddress() {
        return address;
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

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    /**
     * remarkId has a setter but no getter, so the value only leaves this object through
     * serialization.
     */
    public void setRemarkId(Integer remarkId) {
        this.remarkId = remarkId;
    }

    public Image getShopImage() {
        return shopImage;
    }

    public void setShopImage(Image shopImage) {
        this.shopImage = shopImage;
    }

    public String getVisitDateTime() {
        return visitDateTime;
    }

    public void setVisitDateTime(String visitDateTime) {
        this.visitDateTime = visitDateTime;
    }
}

/*
 * Gathers one survey record: brand, route, shop and remark ids, start and end times, a location,
 * an interception status and type, a device imei and a purchase count. It also carries the answer
 * details, the attached files and the surveyor who took it. Every scalar field is stored as given
 * with no checks, and times and coordinates are held as strings.
 */
package com.norlanex.nestleapp.bo;

import java.util.ArrayList;

public class CeSurvey {
    /**
     * clientSurveyId is an int supplied by the caller; nothing here generates it or checks it for
     * uniqueness.
     */
    private int clientSurveyId;
    private int brandId;
    private int routeId;
    private int shopId;
    private int remarkId;
    private String longitude;
    private String latitude;
    private String startTime;
    private String endTime;
    private String interceptionStatus;
    private String imei;
    private String interceptionType;
    /**
     * purchaseCount, filesList and surveyor have setters only, so code outside this class can
     * store them but never read them back.
     */
    private int purchaseCount;
    /**
     * The getter and setter keep the spelling ceSurveyDetaiList, so callers must use
     * getCeSurveyDetaiList. The setter stores the caller's list itself, not a copy.
     */
    private ArrayList<CeSurveyDetail> ceSurveyDetaiList;
    private ArrayList<Files> filesList;
    private Surveyor surveyor;

    public int getClientSurveyId() {
        return clientSurveyId;
    }

    public void setClientSurveyId(int clientSurveyId) {
        this.clientSurveyId = clientSurveyId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getInterceptionStatus() {
        return interceptionStatus;
    }

    public void setInterceptionStatus(String interceptionStatus) {
        this.interceptionStatus = interceptionStatus;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getInterceptionType() {
        return interceptionType;
    }

    public void setInterceptionType(String interceptionType) {
        this.interceptionType = interceptionType;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public ArrayList<CeSurveyDetail> getCeSurveyDetaiList() {
        return ceSurveyDetaiList;
    }

    public void setCeSurveyDetaiList(ArrayList<CeSurveyDetail> ceSurveyDetaiList) {
        this.ceSurveyDetaiList = ceSurveyDetaiList;
    }

    public void setFilesList(ArrayList<Files> filesList) {
        this.filesList = filesList;
    }

    public void setSurveyor(Surveyor surveyor) {
        this.surveyor = surveyor;
    }
}

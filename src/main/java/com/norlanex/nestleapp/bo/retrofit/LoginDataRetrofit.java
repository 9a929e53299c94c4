/*
 * Receives a JSON login payload for Gson: each field's @SerializedName gives its key, and a
 * missing key leaves the field null, since every list starts null rather than empty. It holds the
 * same surveyor, campaign, configuration and catalogue data as LoginData, but as List rather than
 * ArrayList, with tvcsList untyped and five extra lists that LoginData has no field for; LoginData
 * in turn has brandPromosList and remark, which are absent here. Copying into a LoginData needs a
 * null check on each list and a List-to-ArrayList conversion, because LoginData's setters take
 * ArrayList.
 */
package com.norlanex.nestleapp.bo.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.Campaign;
import com.norlanex.nestleapp.bo.CampaignItem;
import com.norlanex.nestleapp.bo.CeRoute;
import com.norlanex.nestleapp.bo.Field;
import com.norlanex.nestleapp.bo.FormFields;
import com.norlanex.nestleapp.bo.Forms;
import com.norlanex.nestleapp.bo.Item;
import com.norlanex.nestleapp.bo.Surveyor;

import java.util.List;

public class LoginDataRetrofit {

    @SerializedName("surveyor")
    @Expose
    private Surveyor surveyor;
    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("campaign")
    @Expose
    private Campaign campaign;
    /**
     * Null when the payload has no configuration key, unlike LoginData, which starts with an empty
     * Configuration.
     */
    @SerializedName("configuration")
    @Expose
    private Configuration configuration;
    @SerializedName("campaignItems")
    @Expose
    private List<CampaignItem> campaignItems = null;
    @SerializedName("brands")
    @Expose
    private List<Brand> brands = null;
    @SerializedName("forms")
    @Expose
    private List<Forms> forms = null;
    @SerializedName("field")
    @Expose
    private List<Field> field = null;
    @SerializedName("formFields")
    @Expose
    private List<FormFields> formFields = null;
    @SerializedName("fieldValues")
    @Expose
    private List<FieldValue> fieldValues = null;
    @SerializedName("ceRoutes")
    @Expose
    private List<CeRoute> ceRoutes = null;
    @SerializedName("ceShops")
    @Expose
    private List<CeShop> ceShops = null;
    @SerializedName("ceRouteShopsList")
    @Expose
    private List<CeRouteShopsList> ceRouteShopsList = null;
    /**
     * Typed List<Object>, so Gson fills it with generic values, maps for JSON objects and Double
     * for numbers, rather than Tvc; using the entries as Tvc needs a conversion step.
     */
    @SerializedName("tvcsList")
    @Expose
    private List<Object> tvcsList = null;
    /**
     * This list and the four after it are untyped in the same way and have no matching field in
     * LoginData, so their contents exist only on this object.
     */
    @SerializedName("villageArrayList")
    @Expose
    private List<Object> villageArrayList = null;
    @SerializedName("areas")
    @Expose
    private List<Object> areas = null;
    @SerializedName("region")
    @Expose
    private List<Object> region = null;
    @SerializedName("subAreas")
    @Expose
    private List<Object> subAreas = null;
    @SerializedName("eventArrayList")
    @Expose
    private List<Object> eventArrayList = null;

    /**
     * Getters return the stored reference, null included, and setters replace it without copying;
     * nothing here validates ids or list sizes.
     */
    public Surveyor getSurveyor() {
        return surveyor;
    }

    public void setSurveyor(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public List<CampaignItem> getCampaignItems() {
        return campaignItems;
    }

    public void setCampaignItems(List<CampaignItem> campaignItems) {
        this.campaignItems = campaignItems;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public List<Forms> getForms() {
        return forms;
    }

    public void setForms(List<Forms> forms) {
        this.forms = forms;
    }

    public List<Field> getField() {
        return field;
    }

    public void setField(List<Field> field) {
        this.field = field;
    }

    public List<FormFields> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<FormFields> formFields) {
        this.formFields = formFields;
    }

    public List<FieldValue> getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(List<FieldValue> fieldValues) {
        this.fieldValues = fieldValues;
    }

    public List<CeRoute> getCeRoutes() {
        return ceRoutes;
    }

    public void setCeRoutes(List<CeRoute> ceRoutes) {
        this.ceRoutes = ceRoutes;
    }

    public List<CeShop> getCeShops() {
        return ceShops;
    }

    public void setCeShops(List<CeShop> ceShops) {
        this.ceShops = ceShops;
    }

    public List<CeRouteShopsList> getCeRouteShopsList() {
        return ceRouteShopsList;
    }

    public void setCeRouteShopsList(List<CeRouteShopsList> ceRouteShopsList) {
        this.ceRouteShopsList = ceRouteShopsList;
    }

    public List<Object> getTvcsList() {
        return tvcsList;
    }

    public void setTvcsList(List<Object> tvcsList) {
        this.tvcsList = tvcsList;
    }

    public List<Object> getVillageArrayList() {
        return villageArrayList;
    }

    public void setVillageArrayList(List<Object> villageArrayList) {
        this.villageArrayList = villageArrayList;
    }

    public List<Object> getAreas() {
        return areas;
    }

    public void setAreas(List<Object> areas) {
        this.areas = areas;
    }

    public List<Object> getRegion() {
        return region;
    }

    public void setRegion(List<Object> region) {
        this.region = region;
    }

    public List<Object> getSubAreas() {
        return subAreas;
    }

    public void setSubAreas(List<Object> subAreas) {
        this.subAreas = subAreas;
    }

    public List<Object> getEventArrayList() {
        return eventArrayList;
    }

    public void setEventArrayList(List<Object> eventArrayList) {
        this.eventArrayList = eventArrayList;
    }
}

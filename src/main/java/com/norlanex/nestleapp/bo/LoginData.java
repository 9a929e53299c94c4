/*
 * Holds, in one Serializable object, what a logged-in surveyor's session carries: the surveyor,
 * brands, forms with their fields and values, routes and shops with the route-to-shop links,
 * promos, TV ads, items, the campaign with its items, configuration and remarks. Each list starts
 * empty and configuration starts as a blank Configuration, so readers can iterate or read them
 * without null checks until a setter replaces one; only surveyor and campaign begin as null. Each
 * setter keeps the very object it is given, so later changes made through the caller's reference
 * show up here, and the reverse.
 */
package com.norlanex.nestleapp.bo;

import com.norlanex.nestleapp.bo.retrofit.CeRouteShopsList;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.retrofit.Configuration;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginData implements Serializable{
    /**
     * Null until setSurveyor is called; unlike the lists below, it gets no default value at
     * construction.
     */
    private Surveyor surveyor;
    /**
     * Each list field is built empty at construction, so a fresh LoginData reports zero brands
     * rather than null; passing null to a setter undoes that guarantee for that list.
     */
    private ArrayList<Brand> brands=new ArrayList<>();
    private ArrayList<Forms> forms=new ArrayList<>();
    private ArrayList<Field> field=new ArrayList<>();
    private ArrayList<FormFields> formFields=new ArrayList<>();
    private ArrayList<FieldValue> fieldValues=new ArrayList<>();
    private ArrayList<CeRoute> ceRoutes=new ArrayList<>();
    private ArrayList<CeShop> ceShops=new ArrayList<>();
    private ArrayList<CeRouteShopsList> ceRouteShopsList=new ArrayList<>();
    private ArrayList<BrandPromos> brandPromosList=new ArrayList<>();
    /**
     * Typed as Tvc here, while LoginDataRetrofit reads the tvcsList key as a List<Object>, so its
     * entries are not Tvc instances and need converting before they can go into this list.
     */
    private ArrayList<Tvc> tvcsList=new ArrayList<>();
    private ArrayList<Item>items=new ArrayList<>();
    private ArrayList<CampaignItem>campaignItems=new ArrayList<>();
    /**
     * Starts null, unlike configuration below, so readers must check it before calling anything on
     * it.
     */
    private Campaign campaign;
    /**
     * A Configuration whose own fields are all null, not a null reference;
     * getConfiguration().getAppType() therefore returns null rather than throwing until real
     * values are set.
     */
    private Configuration configuration=new Configuration();
    private ArrayList<Remarks>remark=new ArrayList<>();

    
    public ArrayList<BrandPromos> getBrandPromosList() {
        return brandPromosList;
    }

    /**
     * Stores the caller's list by reference, with no copy; later adds to that list appear here.
     * Every other setter in this class behaves the same way.
     */
    public void setBrandPromosList(ArrayList<BrandPromos> brandPromosList) {
        this.brandPromosList = brandPromosList;
    }
    public ArrayList<CeRouteShopsList> getCeRouteShopsList() {
        return ceRouteShopsList;
    }

    public void setCeRouteShopsList(ArrayList<CeRouteShopsList> ceRouteShopsList) {
        this.ceRouteShopsList = ceRouteShopsList;
    }
    public ArrayList<Field> getField() {
        return field;
    }

    public void setField(ArrayList<Field> field) {
        this.field = field;
    }
    public ArrayList<CeRoute> getCeRoutes() {
        return ceRoutes;
    }

    public void setCeRoutes(ArrayList<CeRoute> ceRoutes) {
        this.ceRoutes = ceRoutes;
    }

    public ArrayList<CeShop> getCeShops() {
        return ceShops;
    }

    public void setCeShops(ArrayList<CeShop> ceShops) {
        this.ceShops = ceShops;
    }

    public ArrayList<Brand> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<Brand> brands) {
        this.brands = brands;
    }

    public Surveyor getSurveyor() {
        return surveyor;
    }

    public void setSurveyor(Surveyor surveyor) {
        this.surveyor = surveyor;
    }

    public ArrayList<Forms> getForms() {
        return forms;
    }

    public void setForms(ArrayList<Forms> forms) {
        this.forms = forms;
    }

    public ArrayList<FormFields> getFormFields() {
        return formFields;
    }

    public void setFormFields(ArrayList<FormFields> formFields) {
        this.formFields = formFields;
    }

    public ArrayList<FieldValue> getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(ArrayList<FieldValue> fieldValues) {
        this.fieldValues = fieldValues;
    }

    public ArrayList<Tvc> getTvcsList() {
        return tvcsList;
    }

    public void setTvcsList(ArrayList<Tvc> tvcsList) {
        this.tvcsList = tvcsList;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public ArrayList<CampaignItem> getCampaignItems() {
        return campaignItems;
    }

    public void setCampaignItems(ArrayList<CampaignItem> campaignItems) {
        this.campaignItems = campaignItems;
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

    public ArrayList<Remarks> getRemark() {
        return remark;
    }

    public void setRemark(ArrayList<Remarks> remark) {
        this.remark = remark;
    }
}

package com.norlanex.nestleapp.bo;

/** The shop of an order summary: an order whose phone comes under the key userMobile. */
public class Shop extends Order {
    /**
     * The only field Shop adds to Order; it has no setter.
     */
    private String userMobile;

    public String getUserMobile() {
        return userMobile;
    }
}

/*
 * An emergency report with a type and a detail text, both settable but never read here.
 */
package com.norlanex.nestleapp.bo;

public class Emergency {
    private String type;
    private String detail;

    public void setType(String type) {
        this.type = type;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

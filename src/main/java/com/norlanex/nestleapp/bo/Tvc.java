/*
 * A serializable, read-only pair of a brand id and a url.
 */
package com.norlanex.nestleapp.bo;

import java.io.Serializable;

public class Tvc implements Serializable {
    private int brandId;
    private String url;

    public int getBrandId() {
        return brandId;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * A serializable record of a title, a description and a url; all three have getters but no
 * setters.
 */
package com.norlanex.nestleapp.bo;

import java.io.Serializable;

public class Planogram implements Serializable {
    private String title;
    private String description;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * A list item made of an id and a title, both read-only.
 */
package com.norlanex.nestleapp.bo;

public class Remarks implements ListItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

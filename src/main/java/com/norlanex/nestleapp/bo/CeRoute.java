package com.norlanex.nestleapp.bo;

/**
 * A route with an id and a title. Implementing ListItem lets it be used wherever a titled list
 * entry is expected.
 */
public class CeRoute implements ListItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

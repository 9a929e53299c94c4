package com.norlanex.nestleapp.bo;

/**
 * A message with an id, a title and a description. The title has no setter, so code outside this
 * class can read it but not change it.
 */
public class Message {
    private int id;
    private String title;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

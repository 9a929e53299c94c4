package com.norlanex.nestleapp.bo;

/**
 * Anything that can be shown as a titled entry in a list.
 */
public interface ListItem {
    String getTitle();
}

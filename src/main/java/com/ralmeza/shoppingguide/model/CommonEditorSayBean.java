/*
 * Gson-filled holder with a getter for the page url only.
 */
package com.ralmeza.shoppingguide.model;

/**
 * The editor-says page of home/index-init.
 */
public class CommonEditorSayBean {

    private String url;

    public String getUrl() {
        return url;
    }
}

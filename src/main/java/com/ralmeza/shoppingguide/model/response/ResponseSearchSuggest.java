/*
 * Gson target holding a status and the suggested words as plain strings.
 */
package com.ralmeza.shoppingguide.model.response;

import java.util.List;

/**
 * Answer of search/suggest: the words that contain the typed word.
 */
public class ResponseSearchSuggest {

    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}

/*
 * A plain holder with a getter and setter for each of title and description; both start as null
 * and nothing is checked.
 */
package com.evvevo.krishnasarfm.Model;

import java.io.Serializable;

/**
 * One news item; Serializable so it can travel in an Intent.
 */
public class NewsModel implements Serializable {
    private String title, description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

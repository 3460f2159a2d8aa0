package com.callatro.stb.elinkcast.bean;

/**
 * App update notes, filled by JsonParser.parseAppUpgrade from "description" and
 * "edescription" (the English text).
 */
public class AppUpgrade {

    private String description;
    private String edescription;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEdescription(String edescription) {
        this.edescription = edescription;
    }
}

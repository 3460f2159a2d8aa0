package com.callatro.stb.elinkcast.bean;

/**
 * An image file of the device, shown by ImageFileAdapter and PagerImageFileAdapter.
 */
public class ImageMediaBean {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

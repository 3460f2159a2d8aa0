package com.callatro.stb.elinkcast.bean;

/**
 * A video file of the device, shown by VideoFileAdapter and PagerVideoFileAdapter. Duration and
 * size are display text.
 */
public class VideoMediaBean {

    private String path;
    private String duration;
    private String _display_name;
    private String _size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String get_display_name() {
        return _display_name;
    }

    public void set_display_name(String _display_name) {
        this._display_name = _display_name;
    }

    public String get_size() {
        return _size;
    }

    public void set_size(String _size) {
        this._size = _size;
    }
}

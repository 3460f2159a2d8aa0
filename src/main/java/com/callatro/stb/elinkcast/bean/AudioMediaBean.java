/*
 * Plain holder of four text fields with a getter and a setter each. Nothing is computed, checked
 * or converted, so each value is shown exactly as the code that filled it supplied it.
 */
package com.callatro.stb.elinkcast.bean;

/**
 * An audio file of the device, shown by AudioFileAdapter. All values are display text.
 */
public class AudioMediaBean {

    private String _display_name;
    private String _size;
    private String artist;
    private String albumImagePath;

    public String get_display_name() {
        return _display_name;
    }

    public void set_display_name(String _display_name) {
        this._display_name = _display_name;
    }

    /**
     * The size is text like the other fields, so any unit or formatting comes from the caller.
     */
    public String get_size() {
        return _size;
    }

    public void set_size(String _size) {
        this._size = _size;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * A path string, not image data; it is null until set.
     */
    public String getAlbumImagePath() {
        return albumImagePath;
    }

    public void setAlbumImagePath(String albumImagePath) {
        this.albumImagePath = albumImagePath;
    }
}

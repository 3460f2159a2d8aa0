package com.callatro.stb.elinkcast.bean;

/**
 * An m3u playlist file of the device, shown by M3uFileAdapter. Both values are display text.
 */
public class M3uMediaBean {

    private String _display_name;
    private String _size;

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

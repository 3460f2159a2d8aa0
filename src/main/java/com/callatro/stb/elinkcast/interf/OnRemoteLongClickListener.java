/*
 * Long-press callbacks for a remote control, covering only the volume, channel and four D-pad
 * direction buttons.
 */
package com.callatro.stb.elinkcast.interf;

public interface OnRemoteLongClickListener {
    void onVOLUpLongClicked ();
    void onVOLDownLongClicked();
    void onCHLUpLongClicked();
    void onCHLDownLongClicked();
    void onDPadUpLongClicked();
    void onDPadDownLongClicked();
    void onDPadLeftLongClicked();
    void onDPadRightLongClicked();
}

/*
 * Callback contract for a remote-control screen, with one method per button: power, mute, number
 * pad, volume, channel, the D-pad, voice, menu, exit and extra keys.
 */
package com.callatro.stb.elinkcast.interf;

public interface OnRemoteClickListener {
    void onPowerClicked();
    void onMuteClicked();
    void onNumClicked();
    void onVOLUpClicked();
    void onVOLDownClicked();
    void onCHLUpClicked();
    void onCHLDownClicked();
    void onDPadOKClicked();
    void onDPadUpClicked();
    void onDPadDownClicked();
    void onDPadLeftClicked();
    void onDPadRightClicked();
    void onVoiceClicked();
    void onMenuClicked();
    void onExitClicked();
    void onExtraKeysClicked();
}

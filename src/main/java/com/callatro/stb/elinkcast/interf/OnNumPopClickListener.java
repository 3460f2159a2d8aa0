/*
 * Callback contract for a numeric pop-up keypad, with one method per digit from zero to nine, so
 * receivers need no key-code mapping.
 */
package com.callatro.stb.elinkcast.interf;

public interface OnNumPopClickListener {
    void onNumZeroClicked();
    void onNumOneClicked();
    void onNumTwoClicked();
    void onNumThreeClicked();
    void onNumFourClicked();
    void onNumFiveClicked();
    void onNumSixClicked();
    void onNumSevenClicked();
    void onNumEightClicked();
    void onNumNineClicked();
}

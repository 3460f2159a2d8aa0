/*
 * Asks the UI to show its push button, passing a flag named isPc.
 */
package com.callatro.stb.elinkcast.interf;

public interface UiChangeListener {
    void showPushButton(boolean isPc);
}

/*
 * Declares a no-argument updateLNB callback for its implementers to provide.
 */
package com.callatro.stb.dvb.interfaces;

public interface GGUpdateViewCallback {
    void updateLNB();
}

/*
 * No-argument listener that GGDVBInfoPresent calls on each registered instance after satellite or
 * TP changes.
 */
package com.callatro.stb.dvb.interfaces;

public interface IGGXmlParseCallback {
    void satelliteParsingCallback();
}

/*
 * Holds a shared string constant for a JSON key used for encrypted transfer.
 */
package com.callatro.stb.dvb.base;

public class JsonConfig {
    public static final String JSON_KEY_ENCRYPT_TRANSFER = "";
}

/*
 * String constants for user agent types, plus a source-only StringDef annotation that lets lint
 * limit annotated values to default, iphone or pc.
 */
package com.callatro.stb.elinkcast.base;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自定义UserAgent类型
 */
public class UserAgentType {

    public static final String UA_DEFAULT = "default";
    public static final String UA_IPHONE = "iphone";
    public static final String UA_PC = "pc";

    @StringDef({UA_DEFAULT, UA_IPHONE, UA_PC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UA_TYPE {

    }
}

/*
 * Compile-time constants: being static final with constant values, they are inlined wherever they
 * are read.
 */
package com.callatro.stb.elinkcast;

public class CustomizedConfig {
    /**
     * 是否支持bugly更新。
     */
    public static final boolean isSupportBugly = true;


    /**
     * bugly推送appId。
     * 如果isSupportBugly值为false，则该值可以不用配置。
     */
    public static final String APP_BUGLY_KEY = "YOUR_BUGLY_APP_ID";
}

package com.callatro.stb.elinkcast.utils;

import android.widget.Toast;

import com.callatro.stb.elinkcast.base.BaseApplication;

/**
 * Short toasts through the application context, so they outlive the screen that shows them. Call
 * on the main thread.
 */
public class ToastUitl {

    /**
     * 短时间显示Toast
     *
     * @param strResId 字符串资源id
     */
    public static void showShort(int strResId) {
        Toast.makeText(BaseApplication.context(), strResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(String message) {
        Toast.makeText(BaseApplication.context(), message, Toast.LENGTH_SHORT).show();
    }
}

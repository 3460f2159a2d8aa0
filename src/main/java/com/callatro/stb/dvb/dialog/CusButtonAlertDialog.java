/*
 * Dialog subclass that only forwards its two constructors to Dialog and adds no behaviour of its
 * own.
 */
package com.callatro.stb.dvb.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class CusButtonAlertDialog extends Dialog {

    public CusButtonAlertDialog(@NonNull Context context) {
        super(context);
    }

    public CusButtonAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


}

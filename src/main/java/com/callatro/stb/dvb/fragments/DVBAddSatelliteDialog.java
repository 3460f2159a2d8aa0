/*
 * Collects a satellite name and a longitude with an E/W direction, then either adds a new
 * satellite or updates the one passed in, saving through SatDaoUtils. onCreate fills the fields
 * from the bean when one is given. The confirm click checks the name for emptiness and duplicates
 * through GGDVBInfoPresent, checks the longitude's format and its 0 to 180 range, and formats it
 * as one "degress" string. When a new satellite's longitude already exists, the callback first
 * scrolls to it and a second dialog asks whether to save anyway. handleSatData does the save and
 * then notifies the callback, and the direction picker writes the direction text that confirm
 * reads.
 */
package com.callatro.stb.dvb.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.dvb.untils.SatDaoUtils;
import com.callatro.stb.elinkcast.R;
import com.orhanobut.logger.Logger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加卫星弹框
 */
public class DVBAddSatelliteDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "DVBAddSatelliteDialog";
    private ImageView mConfirmBtn;
    private EditText mSatNameEt;
    private TextView mLongitudeTv;
    private EditText mLongitudeEt;
    /**
     * A null bean puts the dialog in add mode and a non-null bean in edit mode; in edit mode this
     * same bean is changed in place when the edit is saved.
     */
    private GGSatelliteBean mSatelliteBean;
    /**
     * Kept in a field so the picker's item listener can dismiss the picker it belongs to; it is
     * assigned before show, so it is set by the time an item can be clicked.
     */
    private AlertDialog directionDialog;
    /**
     * Null when the theme constructor is used; every use is null-checked, so callbacks are then
     * simply skipped.
     */
    private AddSatelliteDialogViewCallback callback;


    public DVBAddSatelliteDialog(@NonNull Context context, GGSatelliteBean bean, AddSatelliteDialogViewCallback callback) {
        super(context);
        this.mSatelliteBean = bean;
        this.callback = callback;
    }

    /**
     * Leaves the bean and callback null, so the dialog runs in add mode with no callbacks.
     */
    public DVBAddSatelliteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dvb_layout_add_sat_dialog);
        mConfirmBtn = findViewById(R.id.sat_confirm_btn);
        mSatNameEt = findViewById(R.id.input_sat_name_et);
        mLongitudeEt = findViewById(R.id.input_longitude_et);
        mLongitudeTv = findViewById(R.id.longitude_tv);
        View switchLong = findViewById(R.id.switch_long);
        Logger.i("image==================" + mConfirmBtn + ", " + mSatNameEt);
        switchLong.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        // The stored degress string is split around "°" into number and direction, the shape
        // onClick writes, e.g. "13.2°E" gives "13.2" and "E".
        if (mSatelliteBean != null) {
            mSatNameEt.setText(mSatelliteBean.getName());
            mLongitudeEt.setText(mSatelliteBean.getDegress().split("°")[0]);
            mLongitudeTv.setText(mSatelliteBean.getDegress().split("°")[1]);
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm validates and saves, while switch_long opens the E/W picker.
        switch (view.getId()) {
            case R.id.sat_confirm_btn:

                //判断返回参数是否都正确
                String satName = String.valueOf(mSatNameEt.getText());
                // Each failed check that does not return by itself falls through to the shared
                // format-error toast after the nested ifs.
                if (!TextUtils.isEmpty(satName)) {

                    //判断卫星名称是否存在
                    if ((mSatelliteBean != null && !mSatelliteBean.getName().equals(satName)) || (mSatelliteBean == null)) {

                        boolean existing = GGDVBInfoPresent.getPresent().checkSameSatName(satName);
                        if (existing) {
                            Toast toast = Toast.makeText(getContext(), R.string.dvb_sat_name_same, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                    }
                    String longitude = String.valueOf(mLongitudeEt.getText());
                    String direction = String.valueOf(mLongitudeTv.getText());

                    if (!TextUtils.isEmpty(longitude)) {

                        //判断经度数据格式
                        Pattern decimalPattern = Pattern.compile("^([0-9]{1,}[.][0-9]*)$");
                        Pattern integerPattern = Pattern.compile("^([0-9]{1,})$");
                        Matcher decimalMatcher = decimalPattern.matcher(longitude);
                        Matcher integerMatcher = integerPattern.matcher(longitude);

                        if (decimalMatcher.matches() || integerMatcher.matches()) {//数据格式正确
                            // 隐藏输入框
                            InputMethodManager imm = (InputMethodManager) getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(mConfirmBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }


                            double longitudeValue = Double.valueOf(longitude);
                            Logger.i("------------经度值----------" + longitudeValue);
                            // A value above 180, e.g. "181", gets the format-error toast and the
                            // dialog stays open.
                            if (longitudeValue < 0.0 || longitudeValue > 180.0) {//经度值在0到180之间
                                Toast toast = Toast.makeText(getContext(), R.string.dvb_data_format_error, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                return;
                            }
                            // One decimal place, e.g. 13.16 with "E" gives "13.2°E", with a point
                            // whatever the locale.
                            String satDegress = String.format(Locale.US, "%.01f°%s", longitudeValue, direction);


                            // Only a new satellite is checked for an existing longitude; an edit
                            // is saved directly.
                            if (mSatelliteBean == null) {
                                //判断经度是否存在
                                int position = GGDVBInfoPresent.getPresent().getPositionOfSatellitesWithDegress(satDegress);
                                if (position >= 0) {

                                    if (callback != null)
                                        callback.onScrollToPosition(position);

                                    // The confirm button saves despite the existing longitude and
                                    // the cancel button discards the input; both close this dialog
                                    // as well.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setTitle(getContext().getString(R.string.dvb_sat_degress_exists));
                                    builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This dialog is dismissed before the save and the
                                            // callback run.
                                            dismiss();
                                            handleSatData(satName, satDegress);
                                        }
                                    }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dismiss();
                                        }
                                    });
                                    builder.create();
                                    builder.show();
                                } else {
                                    dismiss();
                                    handleSatData(satName, satDegress);
                                }
                            } else {
                                dismiss();
                                handleSatData(satName, satDegress);
                            }
                            // Returning here keeps every path that reached this point from showing
                            // the format-error toast below.
                            return;
                        }
                    }
                }

                //弹出数据格式不正确提示
                Toast toast = Toast.makeText(getContext(), R.string.dvb_data_format_error, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                break;
            case R.id.switch_long:
                showDirectionList();
                break;
        }
    }

    /**
     * In edit mode the new name and degress go into the bean from the constructor, which is passed
     * to editSatBean; in add mode a fresh bean with only degress and name set is passed to
     * addSatBean. Either way AddSatelliteAndViewCallback follows the save.
     */
    private void handleSatData(String satName, String satDegress) {
        if (mSatelliteBean != null) {//修改卫星
            mSatelliteBean.setDegress(satDegress);
            mSatelliteBean.setName(satName);
            Logger.i("修改后的数据----" + mSatelliteBean.toString());
            SatDaoUtils.instance().editSatBean(mSatelliteBean);
        } else {//添加卫星
            GGSatelliteBean bean = new GGSatelliteBean();
            bean.setDegress(satDegress);
            bean.setName(satName);
            SatDaoUtils.instance().addSatBean(bean);
        }

        if (callback != null)
            callback.AddSatelliteAndViewCallback();
    }

    /**
     * Shows an E/W list whose chosen item becomes the direction text that onClick appends to the
     * formatted longitude.
     */
    private void showDirectionList() {
        String[] items = new String[]{"E", "W"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLongitudeTv.setText(items[which]);
                directionDialog.dismiss();
            }
        });
        directionDialog = builder.create();
        directionDialog.show();

        // The size is set after show so it replaces the default window size; a display reporting
        // 1920 by 1080 gives a picker of 768 by 216 pixels.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        WindowManager.LayoutParams p = directionDialog.getWindow().getAttributes();  //获取对话框当前的参数值

        Logger.i(TAG, "宽高----------------" + p.width + "===" + p.height);
        p.width = (int) (size.x * 0.4);   //宽度设置为屏幕的0.4
        p.height = (int) (size.y * 0.2); //高度设置为屏幕的0.2
        directionDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Implemented by the dialog's owner: onScrollToPosition gets the index of a satellite with the
     * same longitude before the save prompt, and AddSatelliteAndViewCallback fires after each add
     * or edit is saved.
     */
    public interface AddSatelliteDialogViewCallback {

        public void onScrollToPosition(int position);

        public void AddSatelliteAndViewCallback();

    }
}

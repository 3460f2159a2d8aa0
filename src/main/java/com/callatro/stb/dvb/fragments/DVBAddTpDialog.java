/*
 * Collects a frequency, an SR value and a V/H polarity for an entry of the satellite currently
 * selected in GGDVBInfoPresent, then either adds the entry or updates the bean passed in, saving
 * through SatDaoUtils. onCreate fills the fields from that bean. The confirm click rejects empty
 * input, compares the input with the selected satellite's stored entries, then requires both
 * numbers to be digits only before saving. The callback hears about a duplicate entry and about
 * each save, and the polarity picker writes the value that confirm reads.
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

import com.callatro.stb.dvb.beans.GGSatelliteTpBean;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.dvb.untils.SatDaoUtils;
import com.callatro.stb.elinkcast.R;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加tp弹框
 */
public class DVBAddTpDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "DVBAddSatelliteDialog";
    private ImageView mConfirmBtn;
    private EditText mFreEt;
    private EditText mSrEt;
    private TextView mPolTv;
    private AlertDialog polarityDialog;

    /**
     * Null means add mode and non-null edit mode; in edit mode this bean's fields are overwritten
     * in place on save.
     */
    private GGSatelliteTpBean mTpBean;
    private AddTpDialogViewCallback callback;

    public DVBAddTpDialog(@NonNull Context context, GGSatelliteTpBean bean, AddTpDialogViewCallback callback) {
        super(context);
        this.mTpBean = bean;
        this.callback = callback;
    }

    /**
     * Leaves the bean and callback null, giving add mode with callbacks skipped.
     */
    public DVBAddTpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dvb_layout_add_tp_dialog);
        mConfirmBtn = findViewById(R.id.tp_confirm_btn);
        mFreEt = findViewById(R.id.input_fre_et);
        mSrEt = findViewById(R.id.input_sr_et);
        mPolTv = findViewById(R.id.pol_tv);
        findViewById(R.id.switch_pol).setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        if (mTpBean != null) {
            mFreEt.setText(mTpBean.frequency);
            mSrEt.setText(mTpBean.SR);
            mPolTv.setText(mTpBean.pol);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tp_confirm_btn:
                String freStr = String.valueOf(mFreEt.getText());
                String srStr = String.valueOf(mSrEt.getText());
                String polStr = String.valueOf(mPolTv.getText());
                // An empty frequency or SR ends the click silently, with no toast, and the dialog
                // stays open.
                if (TextUtils.isEmpty(freStr) || TextUtils.isEmpty(srStr))
                    return;

                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mConfirmBtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The selected satellite is dereferenced without a check, so one must be selected
                // before confirm; its stored entries are looked up by its name.
                List<GGSatelliteTpBean> existing = SatDaoUtils.instance().getLocalTpsWithName(GGDVBInfoPresent.getPresent().getSelSatelliteBean().getName());
                for (GGSatelliteTpBean bean : existing) {
                    // Entries match on the joined text of frequency, polarity and SR, e.g. "11700"
                    // + "H" + "27500" gives "11700H27500", and that joined string is what
                    // onTpExistingViewCallback receives. This check runs before the digit check,
                    // so a duplicate is reported even for input that check would reject.
                    if ((bean.frequency + bean.pol + bean.SR).equals(freStr + polStr + srStr)) {
                        Toast toast = Toast.makeText(getContext(), R.string.dvb_data_exists, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        if (callback != null)
                            callback.onTpExistingViewCallback(bean.frequency + bean.pol + bean.SR);
                        return;
                    }
                }

                // Both fields must be one or more digits 0 to 9, so "11700" passes while "11700.5"
                // and "-1" fail.
                Pattern patternF = Pattern.compile("^[0-9]+$");
                Pattern patternS = Pattern.compile("^[0-9]+$");
                Matcher matcherF = patternF.matcher(freStr);
                Matcher matcherS = patternS.matcher(srStr);
                if (matcherF.matches() && matcherS.matches()) {
                    // The dialog closes before saving; on a format error it stays open instead.
                    dismiss();
                    //修改
                    if (mTpBean != null) {
                        mTpBean.frequency = freStr;
                        mTpBean.SR = srStr;
                        mTpBean.pol = polStr;
                        SatDaoUtils.instance().editTpBean(mTpBean);
                        if (callback != null)
                            callback.AddTpAndViewCallback(mTpBean);
                    } else {//新建
                        GGSatelliteTpBean bean = new GGSatelliteTpBean();
                        bean.frequency = freStr;
                        bean.SR = srStr;
                        bean.pol = polStr;
                        bean.tId = -1;
                        bean.localSatId = GGDVBInfoPresent.getPresent().getSelSatelliteBean().getLocalSatId();

                        // Satellite ids below 10 are all mapped to 1, e.g. a selected satellite
                        // with id 7 gives the entry localSatId 1 while id 12 is kept.
                        if (bean.localSatId < 10) {//预置数据
                            bean.localSatId = 1;
                            Logger.i("--------预置数据  添加 tp---------------");
                        }

                        bean.name = GGDVBInfoPresent.getPresent().getSelSatelliteBean().getName();
                        SatDaoUtils.instance().addTpToSatellite(bean);
                        if (callback != null)
                            callback.AddTpAndViewCallback(bean);
                    }
                } else {//弹出数据格式不正确提示
                    // Unlike the other toasts, this one is not centred.
                    Toast.makeText(getContext(), R.string.dvb_data_format_error, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.switch_pol:
                showPolarityList();
                break;
        }
    }


    /**
     * Shows a V/H list whose choice becomes the polarity text read on confirm, sized after show to
     * 40% of the display width and 20% of its height.
     */
    private void showPolarityList() {
        String[] items = new String[]{"V", "H"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mPolTv.setText(items[which]);

                // polarityDialog is assigned before show, so it is set by the time an item can be
                // clicked.
                polarityDialog.dismiss();
            }
        });
        polarityDialog = builder.create();
        polarityDialog.show();

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        WindowManager.LayoutParams p = polarityDialog.getWindow().getAttributes();  //获取对话框当前的参数值

        Logger.t(TAG).i("宽高----------------" + p.width + "===" + p.height);
        p.width = (int) (size.x * 0.4);   //宽度设置为屏幕的0.4
        p.height = (int) (size.y * 0.2); //高度设置为屏幕的0.2
        polarityDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * onTpExistingViewCallback receives the joined frequency, polarity and SR of the matching
     * stored entry; AddTpAndViewCallback receives the saved bean after each add or edit.
     */
    public interface AddTpDialogViewCallback {

        public void onTpExistingViewCallback(String tp);

        public void AddTpAndViewCallback(GGSatelliteTpBean bean);

    }
}

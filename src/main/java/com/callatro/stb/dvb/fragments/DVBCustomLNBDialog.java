/*
 * Shows a dialog for choosing an LNB frequency, a 22K tone mode and a DiSEqC port, laid out as
 * three rows that reuse one item layout. Tapping a row opens a secondary AlertDialog list sized to
 * a fraction of the screen, and the choice is written back into that row's text view. On creation
 * the rows are filled from the LNB bean held by GGDVBInfoPresent. Choosing an LNB uses the same
 * index into lnbStrings and getLnbs() to set the 22K text. Confirm converts the displayed texts
 * back to codes, stores them in the presenter and preferences, then notifies the callback.
 */
package com.callatro.stb.dvb.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callatro.stb.dvb.beans.GGLNBBean;
import com.callatro.stb.dvb.interfaces.GGUpdateViewCallback;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的弹窗
 */
public class DVBCustomLNBDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "CustomDialog";
    /**
     * These labels are shared by getDiSEqCValue and getDisEqCToString, so text written by one is
     * matched by the other.
     */
    private static final String DISEQC_OFF = "Off";
    private static final String DISEQC_ON = "On";
    private static final String DISEQC_PORT_1 = "Port 1";
    private static final String DISEQC_PORT_2 = "Port 2";
    private static final String DISEQC_PORT_3 = "Port 3";
    private static final String DISEQC_PORT_4 = "Port 4";
    private GGUpdateViewCallback mViewCallback;
    private AlertDialog lnbDialog;
    private AlertDialog diSEqCDialog;
    private AlertDialog ttkDialog;
    private TextView mTitleTv;
    private ImageView mConfirmBtn;
    private TextView mItemTitle1;
    private TextView mItemFrequency1;
    private ImageView mItemIcon1;
    private TextView mItemTitle2;
    private TextView mItemFrequency2;
    private ImageView mItemIcon2;
    private TextView mItemTitle3;
    private TextView mItemFrequency3;
    private ImageView mItemIcon3;
    /**
     * Set to false when the chosen LNB's 22K code is 2 (Auto), and to true for any other code
     * picked from the list.
     */
    private boolean mAutoEnabled;//22K 是否可选
    /**
     * Built lazily by getLnbs; entry i describes the same LNB as lnbStrings[i].
     */
    private List<GGLNBBean> lnbs;
    /**
     * Order must match getLnbs(), because showLnbsList uses the tapped index into both arrays.
     */
    private String[] lnbStrings = {"9750/10600", "9750/10700", "9750/10750",
            "5150/5750", "5750/5150",
            "5150", "5750", "5950",
            "9750", "10000", "10600", "10700", "10750", "10250", "10300"};

    /**
     * Returns the array itself rather than a copy, so a caller's changes also alter what
     * showLnbsList displays.
     */
    public String[] getLnbStrings() {
        return lnbStrings;
    }

    public DVBCustomLNBDialog(@NonNull Context context) {
        super(context);
    }

    public DVBCustomLNBDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The callback is told to refresh through updateLNB only after confirm has stored the new
     * settings.
     */
    public DVBCustomLNBDialog(@NonNull Context context, GGUpdateViewCallback mViewCallback) {
        super(context);
        this.mViewCallback = mViewCallback;
    }

    /**
     * "Off" maps to 0, "Auto" to 2 and anything else to 1.
     */
    private int getTTkValue() {
        int value = 0;
        String StringTTK = mItemFrequency2.getText().toString();
        if (!StringTTK.equals("Off")) {
            value = StringTTK.equals("Auto") ? 2 : 1;
        }
        return value;
    }

    /**
     * Inverse of getDisEqCToString; text other than the five labels returns 0.
     */
    private int getDiSEqCValue() {
        int value = 0;
        String StringDiSEqC = mItemFrequency3.getText().toString();
        if (StringDiSEqC.equals(DISEQC_OFF)) {
            value = GGLNBBean.LNB_DISEQC_PORT_OFF;
        } else if (StringDiSEqC.equals(DISEQC_PORT_1)) {
            value = GGLNBBean.LNB_DISEQC_PORT_1;
        } else if (StringDiSEqC.equals(DISEQC_PORT_2)) {
            value = GGLNBBean.LNB_DISEQC_PORT_2;
        } else if (StringDiSEqC.equals(DISEQC_PORT_3)) {
            value = GGLNBBean.LNB_DISEQC_PORT_3;
        } else if (StringDiSEqC.equals(DISEQC_PORT_4)) {
            value = GGLNBBean.LNB_DISEQC_PORT_4;
        }
        return value;
    }

    /**
     * Values other than the five port constants fall back to "Off".
     */
    private String getDisEqCToString(int value) {
        String disEqCToString = DISEQC_OFF;
        switch (value) {
            case GGLNBBean.LNB_DISEQC_PORT_OFF:
                disEqCToString = DISEQC_OFF;
                break;
            case GGLNBBean.LNB_DISEQC_PORT_1:
                disEqCToString = DISEQC_PORT_1;
                break;
            case GGLNBBean.LNB_DISEQC_PORT_2:
                disEqCToString = DISEQC_PORT_2;
                break;
            case GGLNBBean.LNB_DISEQC_PORT_3:
                disEqCToString = DISEQC_PORT_3;
                break;
            case GGLNBBean.LNB_DISEQC_PORT_4:
                disEqCToString = DISEQC_PORT_4;
                break;
        }
        return disEqCToString;
    }

    /**
     * Inverse of getTTkValue: 0 gives "Off", 1 "On", 2 "Auto"; any other code gives a placeholder
     * label that getTTkValue would read back as 1.
     */
    private String getTtkToString(int value) {
        String ttkToString = "未知的";
        switch (value) {
            case 0:
                ttkToString = DISEQC_OFF;
                break;
            case 1:
                ttkToString = DISEQC_ON;
                break;
            case 2:
                ttkToString = "Auto";
                break;
        }
        return ttkToString;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_dialog_item_1:
                showLnbsList();
                break;
            case R.id.custom_dialog_item_2:
                // Auto comes only from the LNB choice, so while the row shows "Auto" taps are
                // ignored and Off/On cannot replace it.
                if (mItemFrequency2.getText().equals("Auto")) {
                    Logger.i(TAG, "-----------不需要响应");
                    return;
                }
                show22KList();
                break;
            case R.id.custom_dialog_item_3:
                showDiSEqCList();
                break;
            case R.id.custom_dialog_confirm:
                this.dismiss();
                // The bean must be installed first, because the two setters below act on whatever
                // getLNBBean() returns. That bean is the instance cached in lnbs, so its ttk and
                // DiSEqC values are overwritten there too.
                GGDVBInfoPresent.getPresent().setLNBBean(getLnbBean());
                String lnbFre = mItemFrequency1.getText().toString();
                int ttkValue = getTTkValue();
                int diSEqCValue = getDiSEqCValue();
                GGDVBInfoPresent.getPresent().getLNBBean().setTtk(ttkValue);
                GGDVBInfoPresent.getPresent().getLNBBean().setDiSEqC(diSEqCValue);
                // All three choices are persisted as displayed text or integer codes under fixed
                // preference keys.
                PreferencesUtils.putString(BaseApplication.context(), "CA_SAT_LNB_FRE", lnbFre);
                PreferencesUtils.putInt(BaseApplication.context(), "CA_SAT_LNB_22K", ttkValue);
                PreferencesUtils.putInt(BaseApplication.context(), "CA_SAT_LNB_DISEQC", diSEqCValue);
                if (mViewCallback != null) {
                    mViewCallback.updateLNB();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById searches it.
        this.setContentView(R.layout.dvb_layout_custom_dialog);
        //初始化界面控件及选项的点击事件
        initView();
        //设置标题及确认按钮的点击事件
        initData();
        //显示当前的LNB设置
        initEvent();
    }

    /**
     * Runs after initView and initData, so the rows already exist. For example, a stored ttk of 2
     * shows "Auto" in grey.
     */
    private void initEvent() {
        mItemFrequency1.setText(GGDVBInfoPresent.getPresent().getLNBBean().getLnb());

        mItemFrequency2.setText(getTtkToString(GGDVBInfoPresent.getPresent().getLNBBean().getTtk()));
        mItemFrequency3.setText(getDisEqCToString(GGDVBInfoPresent.getPresent().getLNBBean().getDiSEqC()));
        if (GGDVBInfoPresent.getPresent().getLNBBean().getTtk() == 2) {
            mAutoEnabled = false;
            mItemFrequency2.setTextColor(Color.rgb(100, 100, 100));
        }
        mItemIcon2.setImageResource(R.mipmap.dvb_arrow_invalid);
    }

    /**
     * Each row reuses the same child ids, so every child is looked up inside its own row container
     * rather than the whole dialog.
     */
    private void initView() {
        mTitleTv = findViewById(R.id.custom_dialog_title);
        mConfirmBtn = findViewById(R.id.custom_dialog_confirm);

        View item1 = findViewById(R.id.custom_dialog_item_1);
        mItemTitle1 = item1.findViewById(R.id.item_1_title);
        mItemFrequency1 = item1.findViewById(R.id.item_1_frequency);
        mItemIcon1 = item1.findViewById(R.id.item_1_button);

        View item2 = findViewById(R.id.custom_dialog_item_2);
        mItemTitle2 = item2.findViewById(R.id.item_1_title);
        mItemFrequency2 = item2.findViewById(R.id.item_1_frequency);
        mItemIcon2 = item2.findViewById(R.id.item_1_button);

        View item3 = findViewById(R.id.custom_dialog_item_3);
        mItemTitle3 = item3.findViewById(R.id.item_1_title);
        mItemFrequency3 = item3.findViewById(R.id.item_1_frequency);
        mItemIcon3 = item3.findViewById(R.id.item_1_button);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
    }


    /**
     * Only the confirm button gets its listener here; the rows got theirs in initView.
     */
    private void initData() {
        mItemTitle1.setText(R.string.dvb_lnb);
        mItemTitle2.setText("22K");
        mItemTitle3.setText("DiSEqC");


        mConfirmBtn.setOnClickListener(this);
    }


    /**
     * For example, picking index 0 ("9750/10600") reads entry 0 of getLnbs(), whose code 2 shows
     * "Auto", greys the text and marks the arrow invalid. Picking index 5 ("5150") reads code 0,
     * shows "Off" in black and enables the arrow.
     */
    public void showLnbsList() {
        final String[] items = this.lnbStrings;
        AlertDialog.Builder listAlertDialog = new AlertDialog.Builder(getContext());
        listAlertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mItemFrequency1.setText(items[which]);
                mItemFrequency2.setText(getTtkToString(getLnbs().get(which).getTtk()));
                if (getLnbs().get(which).getTtk() == 2) {
                    mAutoEnabled = false;
                    mItemFrequency2.setTextColor(Color.rgb(100, 100, 100));
                    mItemIcon2.setImageResource(R.mipmap.dvb_arrow_invalid);
                } else {
                    mAutoEnabled = true;
                    mItemFrequency2.setTextColor(Color.rgb(0, 0, 0));
                    mItemIcon2.setImageResource(R.mipmap.dvb_arrow_enable);
                }
                // The list dialog is kept in a field so this listener can dismiss it after a pick.
                lnbDialog.dismiss();
            }
        });
        lnbDialog = listAlertDialog.create();
        lnbDialog.show();

        // The window attributes are changed after show(). For example, on a 1920×1080 screen the
        // list becomes 1152×648.
        Display display = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams p = lnbDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Logger.i(TAG, "宽高----------------" + p.width + "===" + p.height);
        p.width = (int) (size.x * 0.6);    //宽度设置为屏幕的0.6
        p.height = (int) (size.y * 0.6);   //高度设置为屏幕的0.6
        lnbDialog.getWindow().setAttributes(p);     //设置生效
    }


    /**
     * Only Off and On are offered, so Auto can never be chosen here.
     */
    private void show22KList() {
        final String[] values = {"Off", "On"};
        AlertDialog.Builder listAlertDialog = new AlertDialog.Builder(getContext());
        listAlertDialog.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getTTkValue later turns this text into 0 or 1.
                mItemFrequency2.setText(values[which]);
                ttkDialog.dismiss();
            }
        });
        ttkDialog = listAlertDialog.create();
        ttkDialog.show();

        Display display = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams p = ttkDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Logger.i(TAG, "宽高----------------" + p.width + "===" + p.height);
        p.width = (int) (size.x * 0.4);    //宽度设置为屏幕的0.4
        p.height = (int) (size.y * 0.3);   //高度设置为屏幕的0.3
        ttkDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Finds the cached entry whose LNB text exactly equals the displayed frequency; returns null
     * when none matches.
     */
    private GGLNBBean getLnbBean() {
        String lnb = mItemFrequency1.getText().toString();
        for (GGLNBBean bean : getLnbs()) {
            if (bean.getLnb().equals(lnb)) {
                return bean;
            }
        }
        return null;
    }
    /**
     * These labels equal the DISEQC_* constants, so getDiSEqCValue can map the chosen text back to
     * a port code.
     */
    private void showDiSEqCList() {
        final String[] values = {"Off", "Port 1", "Port 2", "Port 3", DISEQC_PORT_4};
        AlertDialog.Builder listAlertDialog = new AlertDialog.Builder(getContext());
        listAlertDialog.setItems(values, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only this row's text changes; the port code is derived on confirm.
                mItemFrequency3.setText(values[which]);
                diSEqCDialog.dismiss();
            }
        });
        diSEqCDialog = listAlertDialog.create();
        diSEqCDialog.show();

        Display display = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams p = diSEqCDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Logger.i(TAG, "宽高----------------" + p.width + "===" + p.height);
        p.width = (int) (size.x * 0.4);    //宽度设置为屏幕的0.4
        p.height = (int) (size.y * 0.4);   //高度设置为屏幕的0.4
        diSEqCDialog.getWindow().setAttributes(p);     //设置生效

    }

    /**
     * Built once per dialog instance, in the same order as lnbStrings. The first three entries get
     * 2 as their second constructor argument and the rest get 0.
     */
    private List<GGLNBBean> getLnbs() {
        if (lnbs == null) {
            lnbs = new ArrayList<>();
            lnbs.add(new GGLNBBean("9750/10600", 2, 0));
            lnbs.add(new GGLNBBean("9750/10700", 2, 0));
            lnbs.add(new GGLNBBean("9750/10750", 2, 0));
            lnbs.add(new GGLNBBean("5150/5750", 0, 0));
            lnbs.add(new GGLNBBean("5750/5150", 0, 0));
            lnbs.add(new GGLNBBean("5150", 0, 0));
            lnbs.add(new GGLNBBean("5750", 0, 0));
            lnbs.add(new GGLNBBean("5950", 0, 0));
            lnbs.add(new GGLNBBean("9750", 0, 0));
            lnbs.add(new GGLNBBean("10000", 0, 0));
            lnbs.add(new GGLNBBean("10600", 0, 0));
            lnbs.add(new GGLNBBean("10700", 0, 0));
            lnbs.add(new GGLNBBean("10750", 0, 0));
            lnbs.add(new GGLNBBean("10250", 0, 0));
            lnbs.add(new GGLNBBean("10300", 0, 0));
        }
        return lnbs;
    }


}

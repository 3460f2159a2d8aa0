/*
 * Main screen that pages three fragments in a QMUIViewPager driven by a bottom navigation bar, and
 * ties the cast service and application lifetime to itself. onCreate keeps the screen on,
 * registers with AppManager, listens for Bluetooth state changes and requests a flexible Play
 * update. onStart starts ECastService when it is not running, and onDestroy unregisters the
 * receiver and, once AppManager returns no MainActivity, stops that service. Back presses exit
 * only on a second press within two seconds.
 */
package com.callatro.stb.elinkcast.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.adapter.TabFragmentPagerAdapter;
import com.callatro.stb.elinkcast.base.AppConfig;
import com.callatro.stb.elinkcast.base.AppManager;
import com.callatro.stb.elinkcast.base.BaseActivity;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.baserx.RxBus;
import com.callatro.stb.elinkcast.service.ECastService;
import com.callatro.stb.elinkcast.service.ServiceUtilty;
import com.callatro.stb.elinkcast.ui.fragment.DeviceFragment;
import com.callatro.stb.elinkcast.ui.fragment.RemoteContainerFragment;
import com.callatro.stb.elinkcast.ui.fragment.WebsiteFragment;
import com.callatro.stb.elinkcast.utils.GooglePlayApkUpdateUtils;
import com.callatro.stb.elinkcast.widget.BottomNavigationViewEx;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends BaseActivity {
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @BindView(R.id.bnve)
    BottomNavigationViewEx bnve;
    @BindView(R.id.qmui_vp)
    QMUIViewPager qmuiVp;
    private QMUIDialog qmuiDialog = null;
    private BluetoothStateListener mStatusReceive;


    /**
     * Relays only the adapter's turn-on transition, posting 1 under "event_ble_state_change" on
     * RxBus. Any other state is ignored, as is a missing extra, which reads as -1. Being static,
     * it holds no reference to the activity.
     */
    private static class BluetoothStateListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    RxBus.getInstance().post("event_ble_state_change", Integer.valueOf(1));

                    break;
            }
        }
    }

    /**
     * Time of the back press that last showed the toast. Starting at 0 means the first press
     * always shows it, because the current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;

    private void exitApp() {
        // Example: a press at 10000 shows the toast and stores 10000. A press at 11500 (difference
        // 1500) goes to AppManager.finishActivity. A press at 12500 instead shows the toast again
        // and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showShortToast(R.string.press_back_twice_to_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishActivity(this);
        }
    }

    private void initTabs() {
        // List position is page position. setupWithViewPager on the last line links the bar to the
        // pager after the adapter is set.
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(new DeviceFragment());
        fragments.add(new WebsiteFragment());
        fragments.add(new RemoteContainerFragment());
        bnve.enableAnimation(true);
        bnve.enableShiftingMode(false);
        bnve.enableItemShiftingMode(false);
        bnve.setEllipsize();
        // Runs before the pager is attached but after the bar has its item views, which it walks.
        removePaddingFromNavigationItem();
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        qmuiVp.setAdapter(adapter);
        bnve.setupWithViewPager(qmuiVp);
    }

    @Override
    protected void initData() {
        mRxManager.on("event_network_not_wifi", new Action1<Integer>() {
            @Override
            public void call(Integer networkState) {
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initView() {
        initTabs();
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the screen on for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When AppManager still returns a live, non-finishing MainActivity, this new instance is
        // handed to finishActivity. The rest of onCreate still runs, so it is also added and
        // registers its own receiver, which onDestroy undoes.
        Activity activity = AppManager.getActivity(MainActivity.class);
        if (activity != null) {
            if (!activity.isFinishing()) AppManager.getAppManager().finishActivity(this);
        }

        AppManager.getAppManager().addActivity(this);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        mStatusReceive = new BluetoothStateListener();
        IntentFilter bluetoothStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mStatusReceive, bluetoothStateFilter);
        GooglePlayApkUpdateUtils.update(this, GooglePlayApkUpdateUtils.UPDATETYPE_FLEXIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the last main screen also stops the cast service and tears down the application
        // state; a second one that onCreate finished leaves them to the one still running.
        unregisterReceiver(mStatusReceive);
        if (AppManager.getActivity(MainActivity.class) == null) {
            stopService(new Intent(this, ECastService.class));
            BaseApplication.getInstance().destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the service only when the ECAST_SERVICE check reports it is not running. From
        // Android O (API 26) on, startForegroundService is used, which obliges the service to call
        // startForeground shortly after starting.
        if (!ServiceUtilty.isServiceRunning(AppConfig.ECAST_SERVICE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, ECastService.class));
            } else {
                startService(new Intent(this, ECastService.class));
            }
        }
    }

    private void showWiFiDialog() {
        // Built once and cached, so later calls reuse the same dialog. The isShowing check keeps
        // repeated calls from stacking it. Confirm opens the Wi-Fi settings screen and cancel only
        // dismisses. Back presses and outside touches cannot close it.
        if (qmuiDialog == null) {
            qmuiDialog = new QMUIDialog.MessageDialogBuilder(MainActivity.this)
                    .setTitle(R.string.reminder)
                    .setMessage(R.string.connect_wifi)
                    .addAction(R.string.confirm, (dialog, index) -> {
                        dialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    })
                    .addAction(R.string.cancel, (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create(mCurrentDialogStyle);
        }
        if (!qmuiDialog.isShowing()) {
            qmuiDialog.show();
        }
    }

    public void removePaddingFromNavigationItem() {
        // Assumes the bar's first child is the menu view and each of its children is an item view;
        // otherwise the casts throw ClassCastException.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bnve.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            BottomNavigationItemView bottomNavigationItemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);
            View view = bottomNavigationItemView.findViewById(R.id.largeLabel);
            // Only a largeLabel that is a TextView loses its padding and gets end truncation, so
            // long labels end in an ellipsis. Items without one are skipped.
            if (view instanceof TextView) {
                view.setPadding(0, 0, 0, 0);
                ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }
}

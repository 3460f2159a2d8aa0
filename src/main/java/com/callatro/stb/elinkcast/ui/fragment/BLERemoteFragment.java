/*
 * Shows a two-column grid of five remote models, and opens a model-specific activity when one is
 * tapped. It also has bind, unbind and find buttons that drive BLE advertising through
 * BaseBleFragment. Each button tap vibrates, then only prompts to enable Bluetooth when the
 * adapter is off. The find button toggles a search using the searching flag: a first tap starts it
 * and swaps the icon to the selected one. A second tap, an UPDATE_FIND_REMOTE_DRAWABLE message on
 * handler, or onPause stops it and restores the default icon. Advertising is set up in onResume
 * when Bluetooth is on, and again on each "event_ble_state_change" bus event.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseBleFragment;
import com.callatro.stb.elinkcast.utils.DeviceUtil;
import com.callatro.stb.esmartrcu.activity.RemoteD31Activity;
import com.callatro.stb.esmartrcu.activity.RemoteD31AndroidActivity;
import com.callatro.stb.esmartrcu.activity.RemoteD53Activity;
import com.callatro.stb.esmartrcu.activity.RemoteD53AndroidActivity;
import com.callatro.stb.esmartrcu.activity.RemoteD55Activity;
import com.callatro.stb.esmartrcu.adapter.RemoteListAdapter;
import com.callatro.stb.esmartrcu.bean.Remote;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class BLERemoteFragment extends BaseBleFragment {


    /**
     * Not annotation-bound. createRootView looks it up by id, and the binding class uses the same
     * id only for its click listener.
     */
    TextView findRemoteButton;
    @BindView(R.id.remote_list_recyclerView)
    RecyclerView remoteRV;

    private List<Remote> remoteList;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * True from a started search until btnInterruptFindRemoteThread runs. It decides whether a
     * find tap starts or stops the search.
     */
    boolean searching = false;

    /**
     * UPDATE_FIND_REMOTE_DRAWABLE ends the search as a second tap on the find button does.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                // remote search finished without an answer
                case UPDATE_FIND_REMOTE_DRAWABLE:
                    btnInterruptFindRemoteThread();
                    break;
            }
        }
    };

    @OnClick({R.id.btn_bind, R.id.btn_unbind, R.id.btn_find_remote})
    public void UIClick(View view){

        // Vibrates on every tap, even when the tap then only prompts for Bluetooth.
        DeviceUtil.vibrator();

        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

        if (!mAdapter.isEnabled()) {
            showBleOpenDialog();
            return;
        }

        switch (view.getId()) {
            case R.id.btn_find_remote:
                if (searching) {
                    btnInterruptFindRemoteThread();
                } else {
                    // The handler is passed so that the search can post
                    // UPDATE_FIND_REMOTE_DRAWABLE back here when it ends.
                    startFindRemote((byte) -3,
                                    (byte) 17,
                                    (byte) 34,
                                    handler);

                    Drawable topDrawable = getContext().getResources().getDrawable(R.drawable.ir_panel_btn_find_remote_selected);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set to its minimum size first. Without them the icon would not appear.
                    topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                    findRemoteButton.setCompoundDrawables(null, topDrawable, null, null);

                    searching = true;
                    Logger.d("--btn_find_searching--" + searching);
                }
                break;
            case R.id.btn_unbind:
                Logger.d("--UIClick-- btn_unbind---6");
                sendAdvertisement((byte) -6);
                break;
            case R.id.btn_bind:
                Logger.d("--UIClick-- btn_bind---11");
                sendAdvertisement((byte) -11);
                break;
        }
    }

    private void btnInterruptFindRemoteThread() {
        // Also runs from onPause and the handler, when no search may be running. If any step
        // throws, the error is printed, the remaining steps are skipped, and searching keeps its
        // old value.
        try {
            stopFindRemote();
            Drawable topDrawable = getContext().getResources().
                    getDrawable(R.drawable.ir_panel_btn_find_remote_default);
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            findRemoteButton.setCompoundDrawables(null, topDrawable, null, null);
            searching = false;
            Logger.d("--btn_find_searching--" + searching);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // List order sets the grid order. The second Remote argument is the type that onItemClick
        // switches on: D53 is 2, D31 is 1, D53+ Android is 4, D31+ Android is 3, and D55 is 5.
        remoteList = new ArrayList<>();
        remoteList.add(new Remote(getString(R.string.remote) + " D53", 2));
        remoteList.add(new Remote(getString(R.string.remote) + " D31", 1));
        remoteList.add(new Remote(getString(R.string.remote) + " D53+\n(Android)", 4));
        remoteList.add(new Remote(getString(R.string.remote) + " D31+\n(Android)", 3));
        remoteList.add(new Remote(getString(R.string.remote) + " D55", 5));
    }

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_ble, container, false);
        if (mView != null) {
            // Looked up here because the button has no @BindView. It stays null if inflation gives
            // no view.
            findRemoteButton = mView.findViewById(R.id.btn_find_remote);
        }

        if (findRemoteButton != null) {
            findRemoteButton.setVisibility(View.VISIBLE);
        }

        return mView;
    }


    @Override
    protected void initView() {


        // Two columns with five items give three rows, and the last row holds D55 alone.
        remoteRV.setLayoutManager(new GridLayoutManager(getActivity(),2));
        BaseQuickAdapter<Remote, BaseViewHolder> remoteListAdapter = new RemoteListAdapter(remoteList);
        remoteRV.setAdapter(remoteListAdapter);
        remoteListAdapter.setOnItemClickListener(remoteOnClick);
    }


    private BaseQuickAdapter.OnItemClickListener remoteOnClick = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Position indexes remoteList directly. For example, position 2 is "D53+ (Android)"
            // with type 4, which opens RemoteD53AndroidActivity.
            int type = remoteList.get(position).getType();
            switch (type) {
                case 2:
                    startActivity(new Intent(getActivity(), RemoteD53Activity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), RemoteD31Activity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), RemoteD55Activity.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), RemoteD31AndroidActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), RemoteD53AndroidActivity.class));
                    break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("--BLERemoteFragment onPause--");
        // Stops any search and resets the icon whenever the fragment leaves the foreground.
        btnInterruptFindRemoteThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("BLERemoteFragment onResume");
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mAdapter.isEnabled()) {
            showBleOpenDialog();
        } else {
            // The device code is refreshed before advertising is set up, which happens on every
            // resume while Bluetooth is on.
            imei = DeviceUtil.getUniqueCode();
            initBleAdvertising();
        }

        if (getActivity() != null)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (findRemoteButton != null) {
            // Marks the find button selected and gives it focus on each resume.
            findRemoteButton.setSelected(true);
            findRemoteButton.requestFocus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("BLERemoteFragment onStart");
        registerRxBus();
    }

    private void registerRxBus() {
        // Each Bluetooth state change refreshes the device code and sets up advertising again, in
        // the same way onResume does.
        mRxManager.on("event_ble_state_change", (Integer state) -> {

            if (isFinishing()) return;

            Logger.d("registerRxBus " + "AppConfig.EVENT_BLE_STATE_CHANGE");
            imei = DeviceUtil.getUniqueCode();
            initBleAdvertising();
        });
    }

    @Override
    public void showErrorDialog() {
        // A one-action dialog: its exit action dismisses the dialog and shows the same hint text
        // as a toast.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.warm_reminder)
                .setMessage(R.string.ble_error_hint)
                .addAction(R.string.exit, (dialog, index) -> {
                    dialog.dismiss();
                    showShortToast(R.string.ble_error_hint);
                })
                .create(mCurrentDialogStyle).show();
    }

}

/*
 * Finds devices on the local network by UDP broadcast, lists them, and lets the user pick one as
 * the current device. One second after initData, startSearchDevice opens the shared
 * UdpBroadCastClient socket, starts receiving and broadcasts a search packet. Replies arrive
 * through the "event_search_device" bus handler registered in onStart, which appends them to the
 * devices list that the adapter shows. Picking a row stops sending, stores the device in
 * BaseApplication, posts "event_notify_website" and saves its uid. A later search that finds the
 * same uid selects that device again on its own. The refresh button and the empty view's button
 * clear the list and search again.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.adapter.DeviceAdapter;
import com.callatro.stb.elinkcast.api.JsonParser;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.BaseFragment;
import com.callatro.stb.elinkcast.base.baserx.RxBus;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.utils.ListUtil;
import com.callatro.stb.dvb.untils.NetUtils;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class DeviceFragment extends BaseFragment {
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    @BindView(R.id.deivce_rv)
    RecyclerView DeviceRv;
    /**
     * Null until initView runs, which is why the click handlers check it before use.
     */
    private QMUIEmptyView mEmptyView;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * This same list instance is handed to DeviceAdapter in initView. So it is changed in place
     * and followed by notifyDataSetChanged, and assigning a new list here would cut it off from
     * the adapter.
     */
    private List<SearchDevice> devices = new ArrayList<>();
    private DeviceAdapter deviceAdapter;
    private View rootView;

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_device, container, false);
        return rootView;
    }

    @Override
    protected void initData() {
        // Observable.timer runs on RxJava's computation scheduler by default, so startSearchDevice
        // is called off the main thread, one second after setup.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startSearchDevice();
                    }
                });
    }

    @Override
    protected void initView() {
        topBar.setBackgroundColor(ContextCompat.getColor(BaseApplication.context(), R.color.colorPrimary));
        topBar.setTitle(R.string.device);
        topBar.setTitleGravity(Gravity.CENTER);
        // The refresh button gets its own id so onClickListener can tell it apart from the other
        // buttons that share the same listener.
        topBar.addRightImageButton(R.mipmap.ic_refresh, R.id.topbar_right_refresh_button).setOnClickListener(onClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        DeviceRv.setLayoutManager(layoutManager);
        deviceAdapter = new DeviceAdapter(devices);
        deviceAdapter.setOnItemChildClickListener(deviceClick);
        DeviceRv.setAdapter(deviceAdapter);
        // Inflated against the RecyclerView's parent so its layout params suit that parent, but it
        // is not attached; the adapter shows it only while devices is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.device_empty_view, (ViewGroup) DeviceRv.getParent(), false);
        mEmptyView = emptyView.findViewById(R.id.emptyView);
        // Starts with the not-found text and a scan button wired to onClickListener, then turns
        // the loading indicator on, since initData has already scheduled a search.
        mEmptyView.show(false, getString(R.string.not_found_device), null, getString(R.string.scan_device), onClickListener);
        mEmptyView.setLoadingShowing(true);
        deviceAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.topbar_right_button:
                    showInputIpDialog();
                    break;
                case R.id.empty_view_button:
                case R.id.topbar_right_refresh_button:
                    // Showing loading, emptying the list and redrawing before the new search means
                    // devices found earlier are dropped; otherwise the contains check in
                    // registerRxBus would ignore their new replies.
                    if (mEmptyView != null)
                        mEmptyView.show(true);
                    devices.clear();
                    deviceAdapter.notifyDataSetChanged();
                    startSearchDevice();
                    break;
            }
        }
    };
    private BaseQuickAdapter.OnItemChildClickListener deviceClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes devices directly, because the adapter was built on this same list.
            if (!ListUtil.isEmpty(devices)) {
                if (mEmptyView != null)
                    mEmptyView.show(false);
                // Sending stops once a device is chosen, while receiving is left on.
                UdpBroadCastClient.getInstance().setSend(false);
                SearchDevice device = devices.get(position);
                BaseApplication.getInstance().setSearchDevice(device);
                RxBus.getInstance().post("event_notify_website", 1);
                deviceAdapter.notifyDataSetChanged();

                // The uid saved here is what registerRxBus compares against to select this device
                // again on a later search.
                PreferencesUtils.putString(BaseApplication.context(), "sp_last_used_device", device.getUid());
            }
        }
    };

    private void registerRxBus() {
        // Called from onStart, so the handler is registered each time the fragment starts, and it
        // runs once for every device posted under "event_search_device".
        mRxManager.on("event_search_device", new Action1<SearchDevice>() {
            @Override
            public void call(SearchDevice device) {
                if (isFinishing())
                    return;
                // Duplicates are caught by List.contains, so which devices count as the same one
                // depends on SearchDevice.equals.
                if (!devices.contains(device)) {
                    devices.add(device);

                    String lastDevice = PreferencesUtils.getString(BaseApplication.context(), "sp_last_used_device");
                    // If no uid has been saved and getString returns null, equals returns false
                    // and nothing is selected.
                    if (device.getUid().equals(lastDevice)) {
                        BaseApplication.getInstance().setSearchDevice(device);
                        RxBus.getInstance().post("event_notify_website", 1);
                    }
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        registerRxBus();
    }

    private void showInputIpDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());

        builder.setTitle(R.string.add_manully)
                .setPlaceholder(R.string.input_ip)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction(R.string.cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The entered address is read but not used further.
                        builder.getEditText().getText();
                    }
                }).create(mCurrentDialogStyle).show();
    }

    private void startSearchDevice() {
        //UDP开启监听
        UdpBroadCastClient.getInstance().initDatagramSocket();
        // Receiving is switched on and started before any packet is sent, so replies to the
        // broadcast below already have a listener.
        UdpBroadCastClient.getInstance().setReceive(true);
        UdpBroadCastClient.getInstance().receive();
        UdpBroadCastClient.getInstance().setSend(true);
        // The payload packs the fixed "ecast" value, this phone's local IP and APP_PORT through
        // JsonParser. It is then encoded as ISO-8859-1, one byte per char, where any character
        // outside that range is sent as '?'.
        String data = JsonParser.packageSearchDeviceData("ecast", NetUtils.getLocalIpAddress(), String.valueOf(UdpBroadCastClient.APP_PORT));
        //UDP发送广播搜索设备
        UdpBroadCastClient.getInstance().sendBroadcastSearchDevice(data.getBytes(StandardCharsets.ISO_8859_1));
    }
}

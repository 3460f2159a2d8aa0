/*
 * Lists the websites that the selected set-top box supports and opens the tapped one in
 * WebsiteActivity. Each onStart registers for the "event_notify_website" bus event and rebuilds
 * the list from BaseApplication's configs, keeping the all-support ones and those that list the
 * device's customer code, then appends a Quick Link entry. Tapping an entry with a URL makes its
 * config the application's current one before starting WebsiteActivity. Tapping one without a URL,
 * such as Quick Link, opens a dialog whose text is packed as JSON and sent by UDP to the selected
 * device.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.adapter.WebsiteAdapter2;
import com.callatro.stb.elinkcast.api.JsonParser;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.BaseFragment;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.bean.WebsiteConfig;
import com.callatro.stb.elinkcast.bean.remote.CmdIdx;
import com.callatro.stb.elinkcast.ui.activity.web.WebsiteActivity;
import com.callatro.stb.elinkcast.utils.ListUtil;
import com.callatro.stb.dvb.untils.NetUtils;
import com.callatro.stb.elinkcast.utils.StringUtils;
import com.callatro.stb.elinkcast.utils.ToastUitl;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WebsiteFragment extends BaseFragment {

    @BindView(R.id.website_rv)
    RecyclerView websiteRv;
    @BindView(R.id.top_bar)
    QMUITopBar topBar;

    /**
     * Backing list shared with websiteAdapter; it is cleared and refilled in place, so the adapter
     * always sees this same list object.
     */
    private List<WebsiteConfig> websiteConfigs = new ArrayList<>();
    private WebsiteAdapter2 websiteAdapter;


    @Override
    protected void initData() {

    }

    /**
     * position indexes websiteConfigs directly, which holds because the adapter was built over
     * this same list.
     */
    private BaseQuickAdapter.OnItemChildClickListener click = (adapter, view, position) -> {
        if (!ListUtil.isEmpty(websiteConfigs)) {
            WebsiteConfig config = websiteConfigs.get(position);
            if (!TextUtils.isEmpty(config.getUrl())) {
                Intent intent = new Intent(getActivity(), WebsiteActivity.class);
                intent.putExtra(WebsiteActivity.URL_KEY, config.getUrl());
                // Set before startActivity so that code reading getCurWebsiteConfig, such as
                // WebVideoFragment, gets this site's user agent, patterns and ad-block flag.
                BaseApplication.getInstance().setCurWebsiteConfig(config);
                startActivity(intent);
            } else {
                // 为空，跳转输入url
                showQuickLinkDialog(config);
            }

        }
    };

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_website, container, false);
    }

    private void addQuickLinkConfig() {
        // Id "10000" with an empty URL; the empty URL is what routes a tap on this entry to the
        // link dialog.
        WebsiteConfig quickLinkConfig = new WebsiteConfig("10000",
                "Quick Link",
                "",
                "",
                false,
                false,
                null,
                "",
                "",
                "",
                "",
                "");
        websiteConfigs.add(quickLinkConfig);
    }

    private void handleWebsiteUpdate() {
        List<WebsiteConfig> configs = BaseApplication.getInstance().getWebsiteConfigs();
        Logger.d(" handleWebsiteUpdate configs=" + configs);
        SearchDevice device = BaseApplication.getInstance().getSearchDevice();
        Logger.d(" handleWebsiteUpdate searchDevice=" + device);
        // With no selected device, the method returns before clearing, so the previous list stays
        // on screen.
        if (device == null) {
            return;
        }
        String cus = device.getCus();
        this.websiteConfigs.clear();
        //筛选出全部支持或与当前设备平台匹配的网站
        for (WebsiteConfig config : configs) {
            if (config.isAllSupport()) {
                // contains uses WebsiteConfig.equals, so configs that are equal by it are listed
                // once, in their first position.
                if (!this.websiteConfigs.contains(config)) {
                    websiteConfigs.add(config);
                    Logger.d(config.getTitle() + " is all support");
                }
            } else if (config.getCustomers().contains(cus)) {
                if (!this.websiteConfigs.contains(config)) {
                    websiteConfigs.add(config);
                    Logger.d("add " + config.getTitle());
                }
            }
        }
        Logger.d("websiteConfigs size = " + this.websiteConfigs.size());
        // Quick Link goes last, after the matching sites.
        addQuickLinkConfig();
        websiteAdapter.notifyDataSetChanged();
    }

    private void pushToDevice(CharSequence input, QMUIDialog dialog) {
        SearchDevice searchDevice = BaseApplication.getInstance().getSearchDevice();
        if (searchDevice != null) {
            // Rejects empty input and input whose trimmed length, as counted by
            // StringUtils.length, exceeds 2048; on rejection the dialog stays open for correction.
            if (input == null || input.length() <= 0 || StringUtils.length(input.toString().trim()) > 2048) {
                Toast.makeText(getActivity(), "Please enter a supported link", Toast.LENGTH_SHORT).show();
            } else {
                // The payload carries the phone's local IP, the video/audio URL command index, two
                // "0000" fields and the untrimmed link; it is sent as UTF-8 to the device's IP and
                // port.
                String json = JsonParser.packageUrlData(NetUtils.getLocalIpAddress(), CmdIdx.ECAST_VIDEO_AUDIO_URL_IDX, "0000", "0000", input.toString());
                Logger.d("send url json = " + json);
                byte[] sendCmdBytes = json.getBytes(StandardCharsets.UTF_8);
                UdpBroadCastClient.getInstance().sendBroadcastCMD(sendCmdBytes, searchDevice.getIp(), searchDevice.getPort());
                // The dialog closes only after a send.
                dialog.dismiss();
            }
        } else {
            ToastUitl.showShort(R.string.select_stb);
        }
    }

    private void registerRxBus() {
        mRxManager.on("event_notify_website", (Integer integer) -> {
            // Events that arrive while the host is finishing are ignored, so the adapter is not
            // touched then.
            if (isFinishing()) {
                return;
            }
            Logger.d("registerRxBus AppConfig.EVENT_NOTIFY_WEBSITE_UPDATE");
            handleWebsiteUpdate();
        });
    }

    private void showQuickLinkDialog(WebsiteConfig config) {
        QMUIDialog.EditTextDialogBuilder editTextDialogBuilder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        editTextDialogBuilder
                .setTitle(config.getTitle())
                .setPlaceholder("http://.../movie.mp4")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(R.string.cancel, (dialog, index) -> dialog.dismiss())
                .addAction(R.string.confirm, (dialog, index) -> {
                    // The text is read when Confirm is pressed, from the builder's own EditText.
                    CharSequence input = editTextDialogBuilder.getEditText().getText();
                    pushToDevice(input, dialog);
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    protected void initView() {
        topBar.setBackgroundColor(ContextCompat.getColor(BaseApplication.context(), R.color.colorPrimary));
        topBar.setTitle(R.string.website);
        topBar.setTitleGravity(Gravity.CENTER);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        websiteRv.setLayoutManager(layoutManager);
        websiteAdapter = new WebsiteAdapter2(websiteConfigs);
        websiteAdapter.setOnItemChildClickListener(click);
        // The select-box prompt appears while websiteConfigs is empty, that is, before any device
        // is selected, because Quick Link is added whenever a device exists.
        View emptyView = getLayoutInflater().inflate(R.layout.device_empty_view2, (ViewGroup) websiteRv.getParent(), false);
        QMUIEmptyView mEmptyView = emptyView.findViewById(R.id.emptyView);
        mEmptyView.show(getString(R.string.select_stb), null);
        websiteAdapter.setEmptyView(emptyView);
        websiteRv.setAdapter(websiteAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("WebsiteFragment onStart");
        registerRxBus();
        // The list is rebuilt on each start, not only when the bus event arrives.
        handleWebsiteUpdate();
    }
}

/*
 * Hosts a WebVideoFragment that shows the page from the "host" extra, with a floating button that
 * casts the page's media. A tap reads the video and audio URLs and the target device stored on
 * BaseApplication. It packs them into a JSON command and sends it over UDP to that device's IP and
 * port. Replies arriving on the "event_cmd_response" bus channel become short toasts for known
 * error codes. Key presses go to the fragment first, showPushButton lets a listener toggle the
 * button, and onDestroy clears the bus subscriptions and the stored URLs.
 */
package com.callatro.stb.elinkcast.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.api.JsonParser;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.base.AgentWebFragment;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.baserx.RxManager;
import com.callatro.stb.elinkcast.bean.CmdResponse;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.bean.remote.CmdIdx;
import com.callatro.stb.elinkcast.interf.UiChangeListener;
import com.callatro.stb.elinkcast.ui.fragment.WebVideoFragment;
import com.callatro.stb.dvb.untils.NetUtils;
import com.callatro.stb.elinkcast.utils.ToastUitl;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;

public class WebsiteActivity extends AppCompatActivity implements UiChangeListener {

    public RxManager mRxManager;
    /**
     * Intent extra key for the page URL that is handed to the fragment.
     */
    public static final String URL_KEY = "host";
    public static final String URL_IS_YOUTUBE = "url_is_yt";
    private String host;
    FrameLayout mFrameLayout;

    private WebVideoFragment mAgentWebFragment;
    private FragmentManager mFragmentManager;
    private FloatingActionButton fab;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mRxManager = new RxManager();
        mFrameLayout = findViewById(R.id.container_framelayout);
        fab = findViewById(R.id.push_fab);
        mFragmentManager = getSupportFragmentManager();
        // May be null when the extra is missing; it is passed on unchanged.
        host = getIntent().getStringExtra(URL_KEY);
        openFragment();
        registerRxBus();


        fab.setOnClickListener(v -> pushUrlData());

    }


    private void openFragment() {

        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle mBundle = new Bundle();



        mAgentWebFragment = WebVideoFragment.getInstance(mBundle);
        // The fragment is tagged with its class name, so it can be looked up by that tag.
        mFragmentTransaction.add(R.id.container_framelayout, mAgentWebFragment, WebVideoFragment.class.getName());
        mBundle.putString(AgentWebFragment.URL_KEY, host);
        mFragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            // Clearing the subscriptions stops bus callbacks from reaching a destroyed activity.
            mRxManager.clear();
        }
        // Resetting the shared URLs keeps a later push from sending this page's media.
        BaseApplication.getInstance().setVideoPlayUrl(null);
        BaseApplication.getInstance().setAudioPlayUrl(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The fragment gets each key first. When it consumes the key, a BACK press also hides the
        // push button. Otherwise the default handling runs.
        if (mAgentWebFragment != null) {
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event)){

                if (fab!=null) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        RxView.visibility(fab).call(false);
                    }
                }
                return true;
            }else return super.onKeyDown(keyCode, event);
        } else return super.onKeyDown(keyCode, event);
    }

    private void registerRxBus(){
        mRxManager.on("event_cmd_response", (CmdResponse response) -> {
            // Events that arrive while the activity is finishing are dropped, so no toast shows
            // over a closing screen.
            if(isFinishing())return;
            // Only acks "0001" to "0004" show a toast. Any other ack, such as "0000", shows
            // nothing.
            switch (response.getAck()){
                case "0001":
                    ToastUitl.showShort("invalid cmd");
                    break;
                case "0002":
                    ToastUitl.showShort("video url error");
                    break;
                case "0003":
                    ToastUitl.showShort("audio url error");
                    break;
                case "0004":
                    ToastUitl.showShort("invalid rcu code");
                    break;
            }
        });
    }

    private void pushUrlData() {

        String videoUrl = BaseApplication.getInstance().getVideoPlayUrl();
        String audioUrl = BaseApplication.getInstance().getAudioPlayUrl();
        // The device stored on BaseApplication is required here. Its IP and port are the broadcast
        // target.
        SearchDevice device = BaseApplication.getInstance().getSearchDevice();
        Logger.d("WebsiteActivity--pushUrlData-device->" + device.toString());
        Logger.d("WebsiteActivity--pushUrlData-device->video=" + videoUrl);
        Logger.d("WebsiteActivity--pushUrlData-device->audio=" + audioUrl);

        String errorNum = "0000";
        // With video "v" and audio "a", both become "v***a". With only video, audio copies it.
        // With only audio, errorNum becomes "0001" and the audio URL is sent as is. With neither,
        // both are empty. Only audioUrl is sent, so it always holds the final payload.
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(audioUrl)){
            videoUrl = videoUrl + "***" + audioUrl;
            audioUrl = videoUrl;
        }else if (!TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)){
            audioUrl = videoUrl;
        }else if (TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(audioUrl)){
            errorNum = "0001";
        }else {
            videoUrl = "";
            audioUrl = "";
        }
        // The arguments are the local IP as sender, the video/audio URL command index, a fixed
        // "0000", the error code chosen above, and the URL payload.
        String pushUrl = JsonParser.packageUrlData(NetUtils.getLocalIpAddress() ,
                CmdIdx.ECAST_VIDEO_AUDIO_URL_IDX, "0000", errorNum, audioUrl);

        Logger.d("send url json = " + pushUrl);
        // The JSON is encoded as UTF-8 before it goes into the UDP packet.
        byte[] bytes = pushUrl.getBytes(StandardCharsets.UTF_8);
        UdpBroadCastClient.getInstance().sendBroadcastCMD(bytes, device.getIp(), device.getPort());

    }

    @Override
    public void showPushButton(boolean isShow) {
        // Posted to the UI thread because the callback may arrive from another thread. The check
        // is skipped once the activity is finishing.
        runOnUiThread(()->{
            if (isFinishing()) return;
            if (fab!=null){
                RxView.visibility(fab).call(isShow);
            }
        });
    }
}

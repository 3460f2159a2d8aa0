/*
 * Turns taps on a remote-control widget, a digit keypad sheet and an extra-keys sheet, plus spoken
 * phrases, into key commands sent over UDP to the set-top device the application currently has
 * selected. Every path ends in remoteRcuControl, which reads the device's IP and port, packs a key
 * code and command index into JSON with JsonParser, and sends the UTF-8 bytes through
 * UdpBroadCastClient. Voice goes through more steps: speechRecognizer launches the system
 * recognizer, onActivityResult takes the top candidate, and matchRecognizerCmd asks ApiHttp to map
 * it to one of seven keys. Replies from the device arrive as "event_cmd_response" events,
 * subscribed in onStart, and known error acks become toasts. The two bottom sheets are built on
 * first use and then reused.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.api.JsonParser;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.BaseFragment;
import com.callatro.stb.elinkcast.bean.CmdResponse;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.bean.remote.CmdIdx;
import com.callatro.stb.elinkcast.bean.remote.ExtraRemoteKey;
import com.callatro.stb.elinkcast.bean.remote.RcuCode;
import com.callatro.stb.elinkcast.http.ApiHttp;
import com.callatro.stb.elinkcast.interf.OnNumPopClickListener;
import com.callatro.stb.elinkcast.interf.OnRemoteClickListener;
import com.callatro.stb.elinkcast.interf.OnRemoteLongClickListener;
import com.callatro.stb.elinkcast.utils.DeviceUtil;
import com.callatro.stb.elinkcast.utils.ListUtil;
import com.callatro.stb.dvb.untils.NetUtils;
import com.callatro.stb.elinkcast.utils.ToastUitl;
import com.callatro.stb.elinkcast.widget.RemoteControlView;
import com.callatro.stb.elinkcast.widget.pop.ExtraKeyBottomSheet;
import com.callatro.stb.elinkcast.widget.pop.NumBottomSheet;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.functions.Action1;

/**
 * mRxManager, showShortToast and isFinishing are inherited from BaseFragment, which also drives
 * createRootView, initView and initData.
 */
public class RemoteFragment extends BaseFragment {

    /**
     * Package-private so RemoteFragment_ViewBinding can assign it; it is null before binding and
     * after unbind, which is why onDestroyView checks it for null.
     */
    @BindView(R.id.remote_control_view)
    RemoteControlView mRemoteControlView;

    /**
     * Both sheets are created by the first click that opens them and are kept for the life of this
     * fragment object.
     */
    private ExtraKeyBottomSheet mExtraKeyBottomSheet;
    private NumBottomSheet mNumBottomSheet;
    /**
     * Stays null until the extra-keys sheet is first opened; the sheet is given this same list, so
     * an adapter position picks the entry at the same index here.
     */
    private List<ExtraRemoteKey> remoteKeyList;
    /**
     * Request code shared by startActivityForResult and onActivityResult; any value works as long
     * as both use this constant.
     */
    private static final int RESULT_SPEECH = 0x0067;


    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_remote, container, false);
    }

    @Override
    protected void initView() {
        // Needs mRemoteControlView to be bound already, otherwise these calls throw
        // NullPointerException.
        mRemoteControlView.setOnRemoteClickListener(onRemoteClickListener);
        mRemoteControlView.setOnRemoteLongClickListener(onRemoteLongClickListener);

    }

    /**
     * Left empty: nothing is loaded up front, and commands are built only when a key is pressed.
     */
    @Override
    protected void initData() {

    }

    /**
     * Plain keys each log and pass a fixed RcuCode and CmdIdx pair to remoteRcuControl; the voice,
     * number and extra-key handlers open another input path instead of sending anything.
     */
    private OnRemoteClickListener onRemoteClickListener = new OnRemoteClickListener() {
        @Override
        public void onVoiceClicked() {
            // Sends nothing by itself; a command is sent later, from onActivityResult, if the
            // recognizer returns text that matches.
            speechRecognizer();
        }

        @Override
        public void onPowerClicked() {
            Logger.i("RemoteFragment--onPowerClicked: ");
            // The RcuCode constant is the key code and the CmdIdx constant its command index; both
            // go unchanged into the JSON message.
            remoteRcuControl(RcuCode.ECAST_RCU_POWER, CmdIdx.ECAST_RCU_POWER_IDX);
        }

        @Override
        public void onCHLUpClicked() {
            Logger.i("RemoteFragment--onCHLUpClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_CHUP, CmdIdx.ECAST_RCU_CHUP_IDX);
        }

        @Override
        public void onCHLDownClicked() {
            Logger.i("RemoteFragment--onCHLDownClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_CHDN, CmdIdx.ECAST_RCU_CHDN_IDX);
        }

        @Override
        public void onVOLUpClicked() {
            Logger.i("RemoteFragment--onVOLUpClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_VOL_UP, CmdIdx.ECAST_RCU_VOL_UP_IDX);
        }

        @Override
        public void onVOLDownClicked() {
            Logger.i("RemoteFragment--onVOLDownClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_VOL_DN, CmdIdx.ECAST_RCU_VOL_DN_IDX);
        }

        @Override
        public void onNumClicked() {
            Logger.i("RemoteFragment--onNumClicked: ");
            // requireNonNull throws if the fragment has no activity at the moment of the first
            // click.
            if (mNumBottomSheet == null) {
                mNumBottomSheet = new NumBottomSheet(Objects.requireNonNull(getActivity()));
                mNumBottomSheet.setOnNumPopClickListener(onNumPopClickListener);
            }
            // Digit taps on the sheet come back through onNumPopClickListener, one command per
            // tap.
            mNumBottomSheet.show();
        }

        @Override
        public void onDPadUpClicked() {
            Logger.i("RemoteFragment--onDPadUpClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_UP, CmdIdx.ECAST_RCU_UP_IDX);
        }

        @Override
        public void onDPadDownClicked() {
            Logger.i("RemoteFragment--onDPadDownClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_DOWN, CmdIdx.ECAST_RCU_DOWN_IDX);
        }

        @Override
        public void onDPadLeftClicked() {
            Logger.i("RemoteFragment--onDPadLeftClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_LEFT, CmdIdx.ECAST_RCU_LEFT_IDX);
        }

        @Override
        public void onDPadRightClicked() {
            Logger.i("RemoteFragment--onDPadRightClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_RIGHT, CmdIdx.ECAST_RCU_RIGHT_IDX);
        }

        @Override
        public void onDPadOKClicked() {
            Logger.i("RemoteFragment--onDPadOKClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_OK, CmdIdx.ECAST_RCU_OK_IDX);
        }

        @Override
        public void onMenuClicked() {
            Logger.i("RemoteFragment--onMenuClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_MENU, CmdIdx.ECAST_RCU_MENU_IDX);
        }

        @Override
        public void onExitClicked() {
            Logger.i("RemoteFragment--onExitClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_EXIT, CmdIdx.ECAST_RCU_EXIT_IDX);
        }

        @Override
        public void onMuteClicked() {
            Logger.i("RemoteFragment--onMuteClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_MUTE, CmdIdx.ECAST_RCU_MUTE_IDX);
        }

        @Override
        public void onExtraKeysClicked() {
            Logger.i("RemoteFragment--onExtraKeysClicked: ");
            // The list and the sheet are built together on the first open only, so later opens
            // show the same entries in the same order.
            if (mExtraKeyBottomSheet == null) {
                remoteKeyList = new ArrayList<>();
                // Order matters: position 0 is RED, so a tap the adapter reports as position 0
                // sends ECAST_RCU_RED with ECAST_RCU_RED_IDX.
                remoteKeyList.add(new ExtraRemoteKey("RED", RcuCode.ECAST_RCU_RED, CmdIdx.ECAST_RCU_RED_IDX));
                remoteKeyList.add(new ExtraRemoteKey("GREEN", RcuCode.ECAST_RCU_GREEN, CmdIdx.ECAST_RCU_GREEN_IDX));
                remoteKeyList.add(new ExtraRemoteKey("YELLOW", RcuCode.ECAST_RCU_YELLOW, CmdIdx.ECAST_RCU_YELLOW_IDX));
                remoteKeyList.add(new ExtraRemoteKey("BLUE", RcuCode.ECAST_RCU_BLUE, CmdIdx.ECAST_RCU_BLUE_IDX));
                remoteKeyList.add(new ExtraRemoteKey("SAT", RcuCode.ECAST_RCU_SAT, CmdIdx.ECAST_RCU_SAT_IDX));
                remoteKeyList.add(new ExtraRemoteKey("INFO", RcuCode.ECAST_RCU_INFO, CmdIdx.ECAST_RCU_INFO_IDX));
                remoteKeyList.add(new ExtraRemoteKey("PLAY", RcuCode.ECAST_RCU_PLAY, CmdIdx.ECAST_RCU_PLAY_IDX));
                remoteKeyList.add(new ExtraRemoteKey("PAUSE", RcuCode.ECAST_RCU_PAUSE, CmdIdx.ECAST_RCU_PAUSE_IDX));
                remoteKeyList.add(new ExtraRemoteKey("STOP", RcuCode.ECAST_RCU_STOP, CmdIdx.ECAST_RCU_STOP_IDX));
                remoteKeyList.add(new ExtraRemoteKey("REWIND", RcuCode.ECAST_RCU_FR, CmdIdx.ECAST_RCU_FR_IDX));
                remoteKeyList.add(new ExtraRemoteKey("FORWARD", RcuCode.ECAST_RCU_FF, CmdIdx.ECAST_RCU_FF_IDX));
                remoteKeyList.add(new ExtraRemoteKey("NEXT", RcuCode.ECAST_RCU_NEXT, CmdIdx.ECAST_RCU_NEXT_IDX));
                remoteKeyList.add(new ExtraRemoteKey("PREVIOUS", RcuCode.ECAST_RCU_PREV, CmdIdx.ECAST_RCU_PREV_IDX));

                remoteKeyList.add(new ExtraRemoteKey("RECORD", RcuCode.ECAST_RCU_REC, CmdIdx.ECAST_RCU_REC_IDX));
                remoteKeyList.add(new ExtraRemoteKey("TV/RADIO", RcuCode.ECAST_RCU_TVRADIO, CmdIdx.ECAST_RCU_TVRADIO_IDX));
                remoteKeyList.add(new ExtraRemoteKey("RECALL", RcuCode.ECAST_RCU_RECALL, CmdIdx.ECAST_RCU_RECALL_IDX));
                remoteKeyList.add(new ExtraRemoteKey("ZOOM", RcuCode.ECAST_RCU_ZOOM, CmdIdx.ECAST_RCU_ZOOM_IDX));
                remoteKeyList.add(new ExtraRemoteKey("SUB", RcuCode.ECAST_RCU_SUBTITLE, CmdIdx.ECAST_RCU_SUBTITLE_IDX));
                remoteKeyList.add(new ExtraRemoteKey("TIMESHIFT", RcuCode.ECAST_RCU_TIMESHIFT, CmdIdx.ECAST_RCU_TIMESHIFT_IDX));
                remoteKeyList.add(new ExtraRemoteKey("SOURCE", RcuCode.ECAST_RCU_SOURCE, CmdIdx.ECAST_RCU_SOURCE_IDX));
                remoteKeyList.add(new ExtraRemoteKey("TTX/CC", RcuCode.ECAST_RCU_TTX_CC, CmdIdx.ECAST_RCU_TTX_CC_IDX));
                remoteKeyList.add(new ExtraRemoteKey("EPG", RcuCode.ECAST_RCU_EPG, CmdIdx.ECAST_RCU_EPG_IDX));
                remoteKeyList.add(new ExtraRemoteKey("TIMER", RcuCode.ECAST_RCU_TIMER, CmdIdx.ECAST_RCU_TIMER_IDX));
                remoteKeyList.add(new ExtraRemoteKey("PAGE UP", RcuCode.ECAST_RCU_PAGE_UP, CmdIdx.ECAST_RCU_PAGE_UP_IDX));
                remoteKeyList.add(new ExtraRemoteKey("PAGE DOWN", RcuCode.ECAST_RCU_PAGE_DN, CmdIdx.ECAST_RCU_PAGE_DN_IDX));
                remoteKeyList.add(new ExtraRemoteKey("AUDIO", RcuCode.ECAST_RCU_AUDIO, CmdIdx.ECAST_RCU_AUDIO_IDX));

                remoteKeyList.add(new ExtraRemoteKey("YOUTUBE", RcuCode.ECAST_RCU_YT, CmdIdx.ECAST_RCU_YT_IDX));
                remoteKeyList.add(new ExtraRemoteKey("VOD", RcuCode.ECAST_RCU_VOD, CmdIdx.ECAST_RCU_VOD_IDX));
                remoteKeyList.add(new ExtraRemoteKey("IPTV", RcuCode.ECAST_RCU_IPTV, CmdIdx.ECAST_RCU_IPTV_IDX));
                remoteKeyList.add(new ExtraRemoteKey("FAV", RcuCode.ECAST_RCU_FAV, CmdIdx.ECAST_RCU_FAV_IDX));
                // onItemClickListener indexes back into remoteKeyList, which is why the sheet must
                // be built from this exact list.
                mExtraKeyBottomSheet = new ExtraKeyBottomSheet(Objects.requireNonNull(getActivity()), remoteKeyList, onItemClickListener);
            }
            mExtraKeyBottomSheet.show();
        }
    };


    /**
     * Long presses are only logged; none of these handlers sends a command.
     */
    private OnRemoteLongClickListener onRemoteLongClickListener = new OnRemoteLongClickListener() {
        @Override
        public void onDPadUpLongClicked() {
            Logger.i("RemoteFragment--onDPadUpLongClicked: ");
        }

        @Override
        public void onDPadDownLongClicked() {
            Logger.i("RemoteFragment--onDPadDownLongClicked: ");
        }

        @Override
        public void onDPadRightLongClicked() {
            Logger.i("RemoteFragment--onDPadRightLongClicked: ");
        }

        @Override
        public void onDPadLeftLongClicked() {
            Logger.i("RemoteFragment--onDPadLeftLongClicked: ");
        }

        @Override
        public void onVOLUpLongClicked() {
            Logger.i("RemoteFragment--onVOLUpLongClicked: ");
        }

        @Override
        public void onVOLDownLongClicked() {
            Logger.i("RemoteFragment--onVOLDownLongClicked: ");
        }

        @Override
        public void onCHLUpLongClicked() {
            Logger.i("RemoteFragment--onCHLUpLongClicked: ");
        }

        @Override
        public void onCHLDownLongClicked() {
            Logger.i("RemoteFragment--onCHLDownLongClicked: ");
        }
    };

    /**
     * Each digit sends its own ECAST_RCU_0 to ECAST_RCU_9 pair, so typing channel 12 sends two
     * packets, the 1 key and then the 2 key.
     */
    private OnNumPopClickListener onNumPopClickListener = new OnNumPopClickListener() {
        @Override
        public void onNumZeroClicked() {
            Logger.i("RemoteFragment--onNumZeroClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_0, CmdIdx.ECAST_RCU_0_IDX);
        }

        @Override
        public void onNumOneClicked() {
            Logger.i("RemoteFragment--onNumOneClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_1, CmdIdx.ECAST_RCU_1_IDX);
        }

        @Override
        public void onNumTwoClicked() {
            Logger.i("RemoteFragment--onNumTwoClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_2, CmdIdx.ECAST_RCU_2_IDX);
        }

        @Override
        public void onNumThreeClicked() {
            Logger.i("RemoteFragment--onNumThreeClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_3, CmdIdx.ECAST_RCU_3_IDX);
        }

        @Override
        public void onNumFourClicked() {
            Logger.i("RemoteFragment--onNumFourClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_4, CmdIdx.ECAST_RCU_4_IDX);
        }

        @Override
        public void onNumFiveClicked() {
            Logger.i("RemoteFragment--onNumFiveClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_5, CmdIdx.ECAST_RCU_5_IDX);
        }

        @Override
        public void onNumSixClicked() {
            Logger.i("RemoteFragment--onNumSixClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_6, CmdIdx.ECAST_RCU_6_IDX);
        }

        @Override
        public void onNumSevenClicked() {
            Logger.i("RemoteFragment--onNumSevenClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_7, CmdIdx.ECAST_RCU_7_IDX);
        }

        @Override
        public void onNumEightClicked() {
            Logger.i("RemoteFragment--onNumEightClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_8, CmdIdx.ECAST_RCU_8_IDX);
        }

        @Override
        public void onNumNineClicked() {
            Logger.i("RemoteFragment--onNumNineClicked: ");
            remoteRcuControl(RcuCode.ECAST_RCU_9, CmdIdx.ECAST_RCU_9_IDX);
        }
    };

    /**
     * Looks up the tapped entry by position and sends its code pair; the empty check stops a click
     * from reading a null or empty list.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!ListUtil.isEmpty(remoteKeyList)) {
                // Position must lie within remoteKeyList, which holds while the sheet shows
                // exactly these entries.
                ExtraRemoteKey keyCodeInfo = remoteKeyList.get(position);
                Logger.i("RemoteFragment--onItemClick: " + position + " : " + keyCodeInfo.toString());
                remoteRcuControl(keyCodeInfo.getRcuCode(), keyCodeInfo.getIdx());
            }
        }
    };

    private void speechRecognizer() {
        // Without a recognition service only an error is logged, so the user gets no feedback on
        // screen.
        boolean isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getActivity());
        if (isRecognitionAvailable) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            //语音输入等待时间
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
            // Up to three candidates may come back, but onActivityResult uses only the first.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Please start your voice");
            //设置主语言
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
            //开始语音识别
            try {
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult with RESULT_SPEECH.
                this.startActivityForResult(intent, RESULT_SPEECH);
            } catch (ActivityNotFoundException a) {
                // Speech not supported, Notify user using Toast
                showShortToast("Opps! Your device doesn't support Speech to Text");
            }
        } else {
            Logger.e("################### 暂不支持语音识别 ##########################");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_SPEECH is handled; other request codes pass through the switch untouched.
        switch (requestCode) {
            case RESULT_SPEECH:
                // A cancelled recognizer or a null intent ends here with nothing sent.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // The recognizer orders candidates best first, so index 0 is its most
                    // confident guess.
                    ArrayList<String> recognitionResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!ListUtil.isEmpty(recognitionResults)) {
                        Logger.d("onActivityResult list = " + recognitionResults.toString());
                        showShortToast(recognitionResults.get(0));
                        // The top candidate is toasted and then sent for matching; text that maps
                        // to none of the seven commands sends no key.
                        matchRecognizerCmd(recognitionResults.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the number sheet and the remote widget while the fragment's view is torn down.
        super.onDestroyView();
        if (null != mNumBottomSheet) {
            mNumBottomSheet.onViewDestroy();
        }
        if (null != mRemoteControlView) {
            mRemoteControlView.onViewDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes to device responses each time the fragment starts.
        registerRxBus();
    }

    //匹配命令
    private void matchRecognizerCmd(String recognizedText) {
        // Runs on the reply from ApiHttp; parseSpeechRecognizer reduces the raw reply to a command
        // word, and only the seven exact, case-sensitive words below send a key.
        Action1<String> action1 = new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.d("matchRecognizerCmd data = " + s);
                String cmd = JsonParser.parseSpeechRecognizer(s);
                if ("VOL UP".equals(cmd)) {
                    remoteRcuControl(RcuCode.ECAST_RCU_VOL_UP, CmdIdx.ECAST_RCU_VOL_UP_IDX);
                } else if ("VOL DOWN".equals(cmd)) {
                    remoteRcuControl(RcuCode.ECAST_RCU_VOL_DN, CmdIdx.ECAST_RCU_VOL_DN_IDX);
                } else if ("BACK".equals(cmd)) {
                    // Spoken BACK is sent as the EXIT key; there is no separate back code.
                    remoteRcuControl(RcuCode.ECAST_RCU_EXIT, CmdIdx.ECAST_RCU_EXIT_IDX);
                } else if ("MENU".equals(cmd)) {
                    remoteRcuControl(RcuCode.ECAST_RCU_MENU, CmdIdx.ECAST_RCU_MENU_IDX);
                } else if ("MUTE".equals(cmd)) {
                    remoteRcuControl(RcuCode.ECAST_RCU_MUTE, CmdIdx.ECAST_RCU_MUTE_IDX);
                }  else if ("CH UP".equals(cmd)) {
                    remoteRcuControl(RcuCode.ECAST_RCU_CHUP, CmdIdx.ECAST_RCU_CHUP_IDX);
                } else if ("CH DOWN".equals(cmd)) {
                    remoteRcuControl(RcuCode.ECAST_RCU_CHDN, CmdIdx.ECAST_RCU_CHDN_IDX);
                }
            }
        };
        // Uses "en", the same language the recognizer was asked for, and sends one key for each
        // reply emitted.
        ApiHttp.getInstance().matchSpeechRecognizer(recognizedText, "en").subscribe(action1);
    }

    private void registerRxBus() {
        // Receives CmdResponse objects posted under "event_cmd_response"; for example an ack of
        // "0004" shows "invalid rcu code", while an ack not listed shows nothing.
        mRxManager.on("event_cmd_response", (CmdResponse response) -> {
            // Drops the event when the host is finishing, so no toast is raised on a closing
            // screen.
            if (this.isFinishing()) {
                return;
            }
            String ack = response.getAck();
            switch (ack) {
                case "0001":
                    showShortToast("invalid cmd");
                    break;
                case "0004":
                    showShortToast("invalid rcu code");
                    break;
                case "0002":
                    showShortToast("video url error");
                    break;
                case "0003":
                    showShortToast("audio url error");
                    break;
            }
        });
    }

    //遥控操作
    private void remoteRcuControl(String rcuCode, String idx) {
        //震动
        DeviceUtil.vibrator();
        // DeviceUtil.vibrator runs before this check, so it runs even when no command is sent;
        // with no selected device, or an empty IP or port, a select_stb toast is shown instead.
        SearchDevice searchDevice = BaseApplication.getInstance().getSearchDevice();
        if (searchDevice != null) {
            String ip = searchDevice.getIp();
            String port = searchDevice.getPort();
            // IP and port are both kept and checked as strings; the port is passed on without
            // being parsed.
            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                // The argument order differs from this method's own: idx (the 2xx code in every
                // call shown) goes second and rcuCode (the 0xx code) goes last. The local IP is
                // included in the message.
                String data = JsonParser.packageRemoteRcuData(NetUtils.getLocalIpAddress(), idx, "0000", rcuCode);
                Logger.d("send cmd json = " + data);
                // Encoded as UTF-8 so the bytes sent do not depend on the platform's default
                // charset.
                byte[] jsonBytes = data.getBytes(StandardCharsets.UTF_8);
                UdpBroadCastClient.getInstance().sendBroadcastCMD(jsonBytes, ip, port);
            } else {
                ToastUitl.showShort(R.string.select_stb);
            }
        } else {
            ToastUitl.showShort(R.string.select_stb);
        }

    }
}

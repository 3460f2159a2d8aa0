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
import com.callatro.stb.elinkcast.bean.remote.ExtraRemoteKey;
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
 * Remote-control screen. Each button, number-pad digit, extra key or recognized voice command
 * becomes a pair of codes. The pair is sent over UDP to the set-top box currently selected in
 * BaseApplication.
 */
public class RemoteFragment extends BaseFragment {

    @BindView(R.id.remote_control_view)
    RemoteControlView mRemoteControlView;

    private ExtraKeyBottomSheet mExtraKeyBottomSheet;
    private NumBottomSheet mNumBottomSheet;
    private List<ExtraRemoteKey> remoteKeyList;
    /**
     * Request code for the speech activity, which must match the case in onActivityResult. Request
     * codes started from a fragment must fit in the lower 16 bits.
     */
    private static final int RESULT_SPEECH = 0x0067;


    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_remote, container, false);
    }

    @Override
    protected void initView() {
        mRemoteControlView.setOnRemoteClickListener(onRemoteClickListener);
        mRemoteControlView.setOnRemoteLongClickListener(onRemoteLongClickListener);

    }

    @Override
    protected void initData() {

    }

    /**
     * Every pair shown follows one rule: the second code is the first with its leading 0 replaced
     * by 2, e.g. volume up is 037/237. New keys should keep this rule.
     */
    private OnRemoteClickListener onRemoteClickListener = new OnRemoteClickListener() {
        @Override
        public void onVoiceClicked() {
            speechRecognizer();
        }

        @Override
        public void onPowerClicked() {
            Logger.i("RemoteFragment--onPowerClicked: ");
            remoteRcuControl("011", "211");
        }

        @Override
        public void onCHLUpClicked() {
            Logger.i("RemoteFragment--onCHLUpClicked: ");
            remoteRcuControl("048", "248");
        }

        @Override
        public void onCHLDownClicked() {
            Logger.i("RemoteFragment--onCHLDownClicked: ");
            remoteRcuControl("049", "249");
        }

        @Override
        public void onVOLUpClicked() {
            Logger.i("RemoteFragment--onVOLUpClicked: ");
            remoteRcuControl("037", "237");
        }

        @Override
        public void onVOLDownClicked() {
            Logger.i("RemoteFragment--onVOLDownClicked: ");
            remoteRcuControl("038", "238");
        }

        @Override
        public void onNumClicked() {
            Logger.i("RemoteFragment--onNumClicked: ");
            // The sheet is created on the first tap and reused afterwards. requireNonNull throws
            // if the fragment is no longer attached to an activity.
            if (mNumBottomSheet == null) {
                mNumBottomSheet = new NumBottomSheet(Objects.requireNonNull(getActivity()));
                mNumBottomSheet.setOnNumPopClickListener(onNumPopClickListener);
            }
            mNumBottomSheet.show();
        }

        @Override
        public void onDPadUpClicked() {
            Logger.i("RemoteFragment--onDPadUpClicked: ");
            remoteRcuControl("035", "235");
        }

        @Override
        public void onDPadDownClicked() {
            Logger.i("RemoteFragment--onDPadDownClicked: ");
            remoteRcuControl("036", "236");
        }

        @Override
        public void onDPadLeftClicked() {
            Logger.i("RemoteFragment--onDPadLeftClicked: ");
            remoteRcuControl("033", "233");
        }

        @Override
        public void onDPadRightClicked() {
            Logger.i("RemoteFragment--onDPadRightClicked: ");
            remoteRcuControl("034", "234");
        }

        @Override
        public void onDPadOKClicked() {
            Logger.i("RemoteFragment--onDPadOKClicked: ");
            remoteRcuControl("041", "241");
        }

        @Override
        public void onMenuClicked() {
            Logger.i("RemoteFragment--onMenuClicked: ");
            remoteRcuControl("028", "228");
        }

        @Override
        public void onExitClicked() {
            Logger.i("RemoteFragment--onExitClicked: ");
            remoteRcuControl("029", "229");
        }

        @Override
        public void onMuteClicked() {
            Logger.i("RemoteFragment--onMuteClicked: ");
            remoteRcuControl("012", "212");
        }

        @Override
        public void onExtraKeysClicked() {
            Logger.i("RemoteFragment--onExtraKeysClicked: ");
            // The list and the sheet are built together on the first tap, so remoteKeyList stays
            // null until then. The order of the adds fixes the positions that onItemClick looks
            // up.
            if (mExtraKeyBottomSheet == null) {
                remoteKeyList = new ArrayList<>();
                remoteKeyList.add(new ExtraRemoteKey("RED", "013", "213"));
                remoteKeyList.add(new ExtraRemoteKey("GREEN", "014", "214"));
                remoteKeyList.add(new ExtraRemoteKey("YELLOW", "015", "215"));
                remoteKeyList.add(new ExtraRemoteKey("BLUE", "016", "216"));
                remoteKeyList.add(new ExtraRemoteKey("SAT", "043", "243"));
                remoteKeyList.add(new ExtraRemoteKey("INFO", "032", "232"));
                remoteKeyList.add(new ExtraRemoteKey("PLAY", "024", "224"));
                remoteKeyList.add(new ExtraRemoteKey("PAUSE", "025", "225"));
                remoteKeyList.add(new ExtraRemoteKey("STOP", "026", "226"));
                remoteKeyList.add(new ExtraRemoteKey("REWIND", "045", "245"));
                remoteKeyList.add(new ExtraRemoteKey("FORWARD", "044", "244"));
                remoteKeyList.add(new ExtraRemoteKey("NEXT", "046", "246"));
                remoteKeyList.add(new ExtraRemoteKey("PREVIOUS", "047", "247"));

                remoteKeyList.add(new ExtraRemoteKey("RECORD", "027", "227"));
                remoteKeyList.add(new ExtraRemoteKey("TV/RADIO", "021", "221"));
                remoteKeyList.add(new ExtraRemoteKey("RECALL", "030", "230"));
                remoteKeyList.add(new ExtraRemoteKey("ZOOM", "017", "217"));
                remoteKeyList.add(new ExtraRemoteKey("SUB", "018", "218"));
                remoteKeyList.add(new ExtraRemoteKey("TIMESHIFT", "019", "219"));
                remoteKeyList.add(new ExtraRemoteKey("SOURCE", "020", "220"));
                remoteKeyList.add(new ExtraRemoteKey("TTX/CC", "022", "222"));
                remoteKeyList.add(new ExtraRemoteKey("EPG", "031", "231"));
                remoteKeyList.add(new ExtraRemoteKey("TIMER", "023", "223"));
                remoteKeyList.add(new ExtraRemoteKey("PAGE UP", "039", "239"));
                remoteKeyList.add(new ExtraRemoteKey("PAGE DOWN", "040", "240"));
                remoteKeyList.add(new ExtraRemoteKey("AUDIO", "042", "242"));

                remoteKeyList.add(new ExtraRemoteKey("YOUTUBE", "050", "250"));
                remoteKeyList.add(new ExtraRemoteKey("VOD", "051", "251"));
                remoteKeyList.add(new ExtraRemoteKey("IPTV", "052", "252"));
                remoteKeyList.add(new ExtraRemoteKey("FAV", "053", "253"));
                mExtraKeyBottomSheet = new ExtraKeyBottomSheet(Objects.requireNonNull(getActivity()), remoteKeyList, onItemClickListener);
            }
            mExtraKeyBottomSheet.show();
        }
    };


    /**
     * Long presses only log. No code is sent from this listener.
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
     * Digit n sends the codes for n + 1: zero sends 001/201 and nine sends 010/210.
     */
    private OnNumPopClickListener onNumPopClickListener = new OnNumPopClickListener() {
        @Override
        public void onNumZeroClicked() {
            Logger.i("RemoteFragment--onNumZeroClicked: ");
            remoteRcuControl("001", "201");
        }

        @Override
        public void onNumOneClicked() {
            Logger.i("RemoteFragment--onNumOneClicked: ");
            remoteRcuControl("002", "202");
        }

        @Override
        public void onNumTwoClicked() {
            Logger.i("RemoteFragment--onNumTwoClicked: ");
            remoteRcuControl("003", "203");
        }

        @Override
        public void onNumThreeClicked() {
            Logger.i("RemoteFragment--onNumThreeClicked: ");
            remoteRcuControl("004", "204");
        }

        @Override
        public void onNumFourClicked() {
            Logger.i("RemoteFragment--onNumFourClicked: ");
            remoteRcuControl("005", "205");
        }

        @Override
        public void onNumFiveClicked() {
            Logger.i("RemoteFragment--onNumFiveClicked: ");
            remoteRcuControl("006", "206");
        }

        @Override
        public void onNumSixClicked() {
            Logger.i("RemoteFragment--onNumSixClicked: ");
            remoteRcuControl("007", "207");
        }

        @Override
        public void onNumSevenClicked() {
            Logger.i("RemoteFragment--onNumSevenClicked: ");
            remoteRcuControl("008", "208");
        }

        @Override
        public void onNumEightClicked() {
            Logger.i("RemoteFragment--onNumEightClicked: ");
            remoteRcuControl("009", "209");
        }

        @Override
        public void onNumNineClicked() {
            Logger.i("RemoteFragment--onNumNineClicked: ");
            remoteRcuControl("010", "210");
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the same list that was handed to the sheet, so it relies on
            // that list's order. A null or empty list sends nothing.
            if (!ListUtil.isEmpty(remoteKeyList)) {
                ExtraRemoteKey keyCodeInfo = remoteKeyList.get(position);
                Logger.i("RemoteFragment--onItemClick: " + position + " : " + keyCodeInfo.toString());
                remoteRcuControl(keyCodeInfo.getRcuCode(), keyCodeInfo.getIdx());
            }
        }
    };

    private void speechRecognizer() {
        // Without a recognition service the request is only logged, and the user gets no message.
        boolean isRecognitionAvailable = SpeechRecognizer.isRecognitionAvailable(getActivity());
        if (isRecognitionAvailable) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            //语音输入等待时间
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000);
            // Up to three hypotheses are requested, but onActivityResult uses only the first.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Please start your voice");
            //设置主语言
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
            //开始语音识别
            try {
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult. ActivityNotFoundException means no installed app handles the
                // intent.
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
        switch (requestCode) {
            case RESULT_SPEECH:
                // A cancelled result, missing data or an empty list does nothing.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> recognitionResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!ListUtil.isEmpty(recognitionResults)) {
                        Logger.d("onActivityResult list = " + recognitionResults.toString());
                        showShortToast(recognitionResults.get(0));
                        // The top hypothesis is shown as a toast, then sent to the server to be
                        // matched to a command.
                        matchRecognizerCmd(recognitionResults.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks are needed because the number sheet is created only on the first tap.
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
        // Registration happens in onStart, so command responses are only shown once the fragment
        // has started.
        registerRxBus();
    }

    //匹配命令
    private void matchRecognizerCmd(String recognizedText) {
        // The server reply is parsed into a command name. Only the seven names below send a key;
        // anything else is ignored. BACK sends the same codes as the Exit button.
        Action1<String> action1 = new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.d("matchRecognizerCmd data = " + s);
                String cmd = JsonParser.parseSpeechRecognizer(s);
                if ("VOL UP".equals(cmd)) {
                    remoteRcuControl("037", "237");
                } else if ("VOL DOWN".equals(cmd)) {
                    remoteRcuControl("038", "238");
                } else if ("BACK".equals(cmd)) {
                    remoteRcuControl("029", "229");
                } else if ("MENU".equals(cmd)) {
                    remoteRcuControl("028", "228");
                } else if ("MUTE".equals(cmd)) {
                    remoteRcuControl("012", "212");
                }  else if ("CH UP".equals(cmd)) {
                    remoteRcuControl("048", "248");
                } else if ("CH DOWN".equals(cmd)) {
                    remoteRcuControl("049", "249");
                }
            }
        };
        // The language passed here matches the "en" set on the recognizer intent.
        ApiHttp.getInstance().matchSpeechRecognizer(recognizedText, "en").subscribe(action1);
    }

    private void registerRxBus() {
        mRxManager.on("event_cmd_response", (CmdResponse response) -> {
            // Responses that arrive while the host is finishing are dropped, so no toast appears
            // on a closing screen.
            if (this.isFinishing()) {
                return;
            }
            String ack = response.getAck();
            // Only these four ack values produce a toast; any other ack is silent.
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
        // The vibration above fires before this check, so the tap is felt even when no box is
        // selected and only the toast follows.
        SearchDevice searchDevice = BaseApplication.getInstance().getSearchDevice();
        if (searchDevice != null) {
            String ip = searchDevice.getIp();
            String port = searchDevice.getPort();
            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                // The argument order differs from this method's own: idx (the 2xx code in every
                // call shown) goes second and rcuCode (the 0xx code) goes last. The local IP is
                // included in the message.
                String data = JsonParser.packageRemoteRcuData(NetUtils.getLocalIpAddress(), idx, "0000", rcuCode);
                Logger.d("send cmd json = " + data);
                // The message is sent as UTF-8 bytes to the ip and port stored for the selected
                // box.
                byte[] jsonBytes = data.getBytes(StandardCharsets.UTF_8);
                UdpBroadCastClient.getInstance().sendBroadcastCMD(jsonBytes, ip, port);
            } else {
                // A missing device and a device without ip or port both show the same prompt to
                // select a box.
                ToastUitl.showShort(R.string.select_stb);
            }
        } else {
            ToastUitl.showShort(R.string.select_stb);
        }

    }
}

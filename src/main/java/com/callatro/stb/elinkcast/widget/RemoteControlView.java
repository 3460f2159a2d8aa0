/*
 * Inflates the remote-control layout into this RelativeLayout and turns button presses into calls
 * on two listener interfaces supplied by the host. Every constructor funnels into initView.
 * initView inflates the layout, lets ButterKnife fill the LPImageView fields and wire OnClick,
 * then attaches the shared longClick listener to the eight direction, channel and volume buttons.
 * Short presses reach OnClick through the binding and timed presses reach longClick; each switches
 * on the view id to pick one callback, and each does nothing while its listener is unset. The host
 * calls onViewDestroy to release the binding.
 */
package com.callatro.stb.elinkcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.interf.OnRemoteClickListener;
import com.callatro.stb.elinkcast.interf.OnRemoteLongClickListener;

/**
 * 遥控器电视界面
 */

public class RemoteControlView extends RelativeLayout {
    private static final String TAG = "RemoteControlView";
    /**
     * Handle returned by ButterKnife.bind; onViewDestroy nulls it after unbinding so the binding
     * is released only once, since a second unbind throws.
     */
    private Unbinder unbinder;
    /**
     * Receiver for short presses; when null, OnClick ignores every press. The setter replaces it
     * rather than adding to it.
     */
    private OnRemoteClickListener onRemoteClickListener;
    private OnRemoteLongClickListener onRemoteLongClickListener;

    /**
     * Filled by the binding during initView; null before that and again after onViewDestroy, so
     * these fields are only usable between the two.
     */
    @BindView(R.id.btn_ok)
    LPImageView btnOk;
    @BindView(R.id.btn_dpad_down)
    LPImageView btnDpadDown;
    @BindView(R.id.btn_dpad_up)
    LPImageView btnDpadUp;
    @BindView(R.id.btn_dpad_left)
    LPImageView btnDpadLeft;
    @BindView(R.id.btn_dpad_right)
    LPImageView btnDpadRight;
    @BindView(R.id.btn_channel_up)
    LPImageView btnChannelUp;
    @BindView(R.id.btn_channel_down)
    LPImageView btnChannelDown;
    @BindView(R.id.btn_volume_up)
    LPImageView btnVolumeUp;
    @BindView(R.id.btn_volume_down)
    LPImageView btnVolumeDown;

    /**
     * One listener shared by the eight buttons wired in initView, told apart by view id. The OK
     * button is not wired to it, so its id has no case here, and an unmatched id falls through the
     * switch without any call.
     */
    private View.OnClickListener longClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is read at press time, not at wiring time, so one set after
            // construction still receives events.
            if (onRemoteLongClickListener != null) {
                switch (v.getId()) {
                    case R.id.btn_dpad_down:
                        onRemoteLongClickListener.onDPadDownLongClicked();
                        break;
                    case R.id.btn_dpad_up:
                        onRemoteLongClickListener.onDPadUpLongClicked();
                        break;
                    case R.id.btn_dpad_left:
                        onRemoteLongClickListener.onDPadLeftLongClicked();
                        break;
                    case R.id.btn_dpad_right:
                        onRemoteLongClickListener.onDPadRightLongClicked();
                        break;
                    case R.id.btn_channel_up:
                        onRemoteLongClickListener.onCHLUpLongClicked();
                        break;
                    case R.id.btn_channel_down:
                        onRemoteLongClickListener.onCHLDownLongClicked();
                        break;
                    case R.id.btn_volume_up:
                        onRemoteLongClickListener.onVOLUpLongClicked();
                        break;
                    case R.id.btn_volume_down:
                        onRemoteLongClickListener.onVOLDownLongClicked();
                        break;
                }
            }

        }
    };

    /**
     * Each of the four standard View constructors ends in initView, so the layout is inflated
     * whichever one the inflater or code uses.
     */
    public RemoteControlView(Context context) {
        super(context);

        initView();
    }

    public RemoteControlView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RemoteControlView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RemoteControlView(Context context, AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        // Inflation must come first: the binding looks up each button among the inflated children
        // and throws if one is missing. Passing this as root attaches the layout's views directly
        // under this RelativeLayout.
        View.inflate(getContext(), R.layout.view_remote_control, this);
        // Binding fills the @BindView fields and attaches the debounced click listeners that call
        // OnClick; the calls below would hit null fields if run before this.
        unbinder = ButterKnife.bind(this);

        // These eight buttons carry two listeners: the binding's click listener routing to
        // OnClick, and longClick through LPImageView's time-click hook.
        btnDpadDown.setOnTimeClickListener(longClick);
        btnDpadUp.setOnTimeClickListener(longClick);
        btnDpadLeft.setOnTimeClickListener(longClick);
        btnDpadRight.setOnTimeClickListener(longClick);
        btnChannelUp.setOnTimeClickListener(longClick);
        btnChannelDown.setOnTimeClickListener(longClick);
        btnVolumeUp.setOnTimeClickListener(longClick);
        btnVolumeDown.setOnTimeClickListener(longClick);
    }

    /**
     * Bound for sixteen ids; a press on any of them arrives here with the pressed view, for
     * example btn_voice leads to onVoiceClicked.
     */
    @OnClick({R.id.btn_power, R.id.btn_mute, R.id.btn_menu, R.id.btn_num,
            R.id.btn_exit, R.id.btn_extra_keys, R.id.btn_dpad_left,
            R.id.btn_dpad_down, R.id.btn_dpad_right, R.id.btn_dpad_up, R
            .id.btn_ok, R.id.btn_channel_up,
            R.id.btn_channel_down, R.id.btn_volume_up, R.id.btn_volume_down,
            R.id.btn_voice})
    public void OnClick(View v) {
        // Without a listener, presses are dropped, not queued.
        if (onRemoteClickListener != null) {
            switch (v.getId()) {
                case R.id.btn_power: {
                    onRemoteClickListener.onPowerClicked();
                }
                break;
                case R.id.btn_mute: {
                    onRemoteClickListener.onMuteClicked();
                }
                break;
                case R.id.btn_menu: {
                    onRemoteClickListener.onMenuClicked();
                }
                break;
                case R.id.btn_num: {
                    onRemoteClickListener.onNumClicked();
                }
                break;
                case R.id.btn_exit: {
                    onRemoteClickListener.onExitClicked();
                }
                break;
                case R.id.btn_extra_keys: {
                    onRemoteClickListener.onExtraKeysClicked();
                }
                break;
                case R.id.btn_dpad_left: {
                    onRemoteClickListener.onDPadLeftClicked();
                }
                break;
                case R.id.btn_dpad_down: {
                    onRemoteClickListener.onDPadDownClicked();
                }
                break;
                case R.id.btn_dpad_right: {
                    onRemoteClickListener.onDPadRightClicked();
                }
                break;
                case R.id.btn_dpad_up: {
                    onRemoteClickListener.onDPadUpClicked();
                }
                break;
                case R.id.btn_ok: {
                    onRemoteClickListener.onDPadOKClicked();
                }
                break;
                case R.id.btn_channel_up: {
                    onRemoteClickListener.onCHLUpClicked();
                }
                break;
                case R.id.btn_channel_down: {
                    onRemoteClickListener.onCHLDownClicked();
                }
                break;
                case R.id.btn_volume_up: {
                    onRemoteClickListener.onVOLUpClicked();
                }
                break;
                case R.id.btn_volume_down: {
                    onRemoteClickListener.onVOLDownClicked();
                }
                break;
                case R.id.btn_voice: {
                    onRemoteClickListener.onVoiceClicked();
                }
                break;
            }
        }
    }

    /**
     * A second call does nothing because unbinder is nulled after the first unbind; afterwards the
     * button fields are null and bound clicks no longer reach OnClick.
     */
    public void onViewDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Passing null turns off short-press handling.
     */
    public void setOnRemoteClickListener(OnRemoteClickListener onRemoteClickListener) {
        this.onRemoteClickListener = onRemoteClickListener;
    }

    public void setOnRemoteLongClickListener(OnRemoteLongClickListener onRemoteLongClickListener) {
        this.onRemoteLongClickListener = onRemoteLongClickListener;
    }
}

/*
 * Does the same job as ExtraKeyAdapter but for BaseRemoteKey items, choosing the drawable from
 * getKeyType() instead of an idx. Fifteen key types are recognised. The four colour types keep the
 * key name as text. The other eleven, from play through Bluetooth audio, show an icon with empty
 * text. Any other type falls to the default drawable with the name shown. ExtraKeyBottomSheet2
 * creates this adapter with its list and click listener.
 */
package com.callatro.stb.elinkcast.widget.pop;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyType;

import java.util.List;

public class ExtraKeyAdapter2 extends BaseQuickAdapter<BaseRemoteKey, BaseViewHolder> {

    public ExtraKeyAdapter2(@Nullable List<BaseRemoteKey> data) {
        // Uses the same cell layout as ExtraKeyAdapter, so both adapters write to the same
        // extra_key_tv view id.
        super(R.layout.extra_key_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRemoteKey item) {
        // Putting default first does not change matching. Java checks every case label before
        // using default, so KEY_TYPE_RED still reaches the red branch.
        switch (item.getKeyType()) {
            // Handles every type outside the fifteen labels below. The name is shown because these
            // keys have no icon of their own.
            default:
                //自定义
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_default);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case KeyType.KEY_TYPE_RED:
                //红
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_red);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case KeyType.KEY_TYPE_GREEN:
                //绿
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_green);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case KeyType.KEY_TYPE_YELLOW:
                //黄
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_yellow);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case KeyType.KEY_TYPE_BLUE:
                //蓝
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_bule);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case KeyType.KEY_TYPE_PLAY:
                //播放
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_play);
                // Icon-only types clear the text explicitly, so a recycled cell that last held a
                // colour key's name shows no leftover label.
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_PAUSE:
                //暂停
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_pause);
                helper.setText(R.id.extra_key_tv, "");
                break;
            // This single toggle type has its own drawable, separate from the play and pause icons
            // above.
            case KeyType.KEY_TYPE_PLAY_PAUSE:
                //播放暂停
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_play_pause);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_STOP:
                //停止
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_stop);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_REWIND:
                //快退
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_rewing);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_FORWARD:
                //快进
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_forward);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_PREVIOUS:
                //上一个
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_previous);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_NEXT:
                //下一个
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_next);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_RECORD:
                //录制
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_record);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_MOUSE:
                //鼠标
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.extra_key_btn_mouse);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case KeyType.KEY_TYPE_BLE_AUDIO:
                //蓝牙语音
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_ble_audio);
                helper.setText(R.id.extra_key_tv, "");
                break;
        }
    }
}

package com.callatro.stb.elinkcast.widget.pop;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.List;

/**
 * Same grid cell as ExtraKeyAdapter, but styled by the integer key type instead of a string idx.
 * It adds a play/pause, mouse and Bluetooth voice style.
 */
public class ExtraKeyAdapter2 extends BaseQuickAdapter<BaseRemoteKey, BaseViewHolder> {

    public ExtraKeyAdapter2(@Nullable List<BaseRemoteKey> data) {
        super(R.layout.extra_key_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseRemoteKey item) {
        // default is listed first but is only taken when no case matches. Types 0, negatives and
        // anything above 15 all fall into it.
        switch (item.getKeyType()) {
            default:
                //自定义
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_default);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            // Types 1 to 4 are the coloured keys. They keep the key name on top of the coloured
            // background.
            case 1:
                //红
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_red);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case 2:
                //绿
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_green);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case 3:
                //黄
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_yellow);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case 4:
                //蓝
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_bule);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case 5:
                //播放
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_play);
                // From type 5 up, keys are icon-only. Text is cleared explicitly because recycled
                // holders would otherwise still show an earlier key's name.
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 6:
                //暂停
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_pause);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 7:
                //播放暂停
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_play_pause);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 8:
                //停止
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_stop);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 9:
                //快退
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_rewing);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 10:
                //快进
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_forward);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 11:
                //上一个
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_previous);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 12:
                //下一个
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_next);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 13:
                //录制
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_record);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 14:
                //鼠标
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.extra_key_btn_mouse);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case 15:
                //蓝牙语音
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_ble_audio);
                helper.setText(R.id.extra_key_tv, "");
                break;
        }
    }
}

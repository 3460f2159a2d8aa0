/*
 * Binds each ExtraRemoteKey to one extra_key_item cell, picking the background drawable from the
 * key's idx and deciding whether the key name is shown. The four colour keys (red, green, yellow,
 * blue) and any unrecognised idx show the name over a drawable. The eight transport keys (fast
 * forward, rewind, previous, next, play, pause, record, stop) show only their icon, with empty
 * text. ExtraKeyBottomSheet creates the adapter with its list and attaches the click listener.
 */
package com.callatro.stb.elinkcast.widget.pop;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.remote.CmdIdx;
import com.callatro.stb.elinkcast.bean.remote.ExtraRemoteKey;

import java.util.List;

public class ExtraKeyAdapter extends BaseQuickAdapter<ExtraRemoteKey, BaseViewHolder> {

    public ExtraKeyAdapter(@Nullable List<ExtraRemoteKey> data) {
        // The extra_key_item layout must contain a view with id extra_key_tv, because every branch
        // of convert writes to it.
        super(R.layout.extra_key_item, data);
    }

    /**
     * BaseQuickAdapter calls this for each row it binds. Every branch sets both the background and
     * the text, because a recycled cell would otherwise keep the previous item's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExtraRemoteKey item) {
        // idx is matched as a string, so the value must equal a CmdIdx value exactly. A null
        // idx throws NullPointerException here.
        switch (item.getIdx()) {
            case CmdIdx.ECAST_RCU_RED_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_red);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case CmdIdx.ECAST_RCU_GREEN_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_green);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case CmdIdx.ECAST_RCU_YELLOW_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_yellow);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case CmdIdx.ECAST_RCU_BLUE_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_bule);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
            case CmdIdx.ECAST_RCU_FF_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_forward);
                // The text is set to empty rather than left alone, so a recycled cell that last
                // showed a colour key's name is cleared and only the icon remains.
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_FR_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_rewing);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_PREV_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_previous);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_NEXT_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_next);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_PLAY_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_play);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_PAUSE_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_pause);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_REC_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_record);
                helper.setText(R.id.extra_key_tv, "");
                break;
            case CmdIdx.ECAST_RCU_STOP_IDX:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_stop);
                helper.setText(R.id.extra_key_tv, "");
                break;
            // Reached by any idx that matches none of the twelve constants above, for example a
            // user-defined key. It shows the key's name on the default drawable.
            default:
                helper.setBackgroundRes(R.id.extra_key_tv, R.drawable.btn_extra_key_default);
                helper.setText(R.id.extra_key_tv, item.getKeyName());
                break;
        }
    }
}

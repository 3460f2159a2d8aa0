/*
 * Binds M3U playlist items to rows that reuse the audio row's view IDs, showing name and size.
 */
package com.callatro.stb.elinkcast.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.M3uMediaBean;

import java.util.List;

public class M3uFileAdapter extends BaseQuickAdapter<M3uMediaBean, BaseViewHolder> {

    public M3uFileAdapter(@Nullable List<M3uMediaBean> data) {
        super(R.layout.item_m3u_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, M3uMediaBean item) {
        holder.setText(R.id.tv_item_audio_name, item.get_display_name());
        holder.setText(R.id.tv_item_audio_size, item.get_size());
        TextView thumbView = holder.getView(R.id.iv_item_audio_thumb);
        // No artwork is loaded. The fixed "M3U" text and default background are set on every bind,
        // which also resets recycled rows.
        thumbView.setText("M3U");
        thumbView.setBackground(mContext.getDrawable(R.drawable.shape_audio_default_rect));

    }
}

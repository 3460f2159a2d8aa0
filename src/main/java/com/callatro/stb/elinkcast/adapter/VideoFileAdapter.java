/*
 * Binds video items to list rows. Each row shows a Glide-loaded thumbnail at a fixed size, plus
 * duration, name and size.
 */
package com.callatro.stb.elinkcast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.VideoMediaBean;

import java.util.List;

public class VideoFileAdapter extends BaseQuickAdapter<VideoMediaBean, BaseViewHolder> {

    /**
     * Thumbnail size in pixels, set once by the caller and applied to every row.
     */
    private int mWidth;
    private int mHeight;

    public VideoFileAdapter(@Nullable List<VideoMediaBean> data, int width, int height) {
        super(R.layout.item_video_file, data);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoMediaBean item) {
        ImageView imageView = holder.getView(R.id.iv_item_video_thumb);
        // Written into the inflated view's existing layout params on every bind, so recycled rows
        // keep the same size.
        imageView.getLayoutParams().width = mWidth;
        imageView.getLayoutParams().height = mHeight;
        // The video path itself is the image source. The tab's video icon shows until a frame
        // loads.
        Glide.with(mContext).load(item.getPath()).placeholder(R.drawable.ic_tab_video).into(imageView);

        holder.setText(R.id.tv_item_video_duration, item.getDuration());
        holder.setText(R.id.tv_item_video_name, item.get_display_name());
        holder.setText(R.id.tv_item_video_size, item.get_size());
    }
}

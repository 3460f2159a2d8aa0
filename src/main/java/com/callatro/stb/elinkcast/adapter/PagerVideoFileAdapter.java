/*
 * Binds video items to pager pages, showing each video's thumbnail at full screen width in a 16:9
 * box.
 */
package com.callatro.stb.elinkcast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.bean.VideoMediaBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PagerVideoFileAdapter extends BaseQuickAdapter<VideoMediaBean, BaseViewHolder> {

    public PagerVideoFileAdapter(@Nullable List<VideoMediaBean> data) {
        super(R.layout.item_pager_video_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoMediaBean item) {
        ImageView imageView = holder.getView(R.id.iv_item_video_file);
        // Width and height are recomputed on every bind. A 1080-pixel-wide screen gives 1080 * 9 /
        // 16 = 607; the 607.5 is cut off by integer division.
        int deviceWidth = QMUIDisplayHelper.getScreenWidth(BaseApplication.context());
        imageView.getLayoutParams().width = deviceWidth;
        imageView.getLayoutParams().height = deviceWidth * 9 / 16;
        // The video's own path is loaded as the image, behind a default placeholder. The request
        // is tied to the application context.
        Glide.with(BaseApplication.context()).load(item.getPath()).placeholder(R.drawable.ic_image_default).into(imageView);
    }
}

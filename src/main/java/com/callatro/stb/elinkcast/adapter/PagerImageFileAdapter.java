/*
 * Binds image items to full pages in a pager, loading each item's path with Glide behind a default
 * placeholder.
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
import com.callatro.stb.elinkcast.bean.ImageMediaBean;

import java.util.List;

public class PagerImageFileAdapter extends BaseQuickAdapter<ImageMediaBean, BaseViewHolder> {

    public PagerImageFileAdapter(@Nullable List<ImageMediaBean> data) {
        super(R.layout.item_pager_image_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImageMediaBean item) {
        ImageView imageView = holder.getView(R.id.iv_item_image_file);
        // Uses the application context, so the Glide request follows the application's lifecycle,
        // not a screen's. It is not paused or cleared when the hosting screen stops.
        Glide.with(BaseApplication.context()).load(item.getPath()).placeholder(R.drawable.ic_image_default).into(imageView);
    }
}

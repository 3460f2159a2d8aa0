/*
 * Fills each grid cell with the item's image, loaded from its path by Glide.
 */
package com.callatro.stb.elinkcast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.ImageMediaBean;

import java.util.List;

public class ImageFileAdapter extends BaseQuickAdapter<ImageMediaBean, BaseViewHolder> {

    public ImageFileAdapter(@Nullable List<ImageMediaBean> data) {
        super(R.layout.item_image_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImageMediaBean item) {
        ImageView imageView = holder.getView(R.id.iv_item_image_file);
        // The placeholder shows until the image arrives, so a recycled cell never shows the
        // previous item's picture. The request follows the lifecycle of the adapter's context.
        Glide.with(mContext).load(item.getPath()).placeholder(R.drawable.ic_image_default).into(imageView);
    }
}

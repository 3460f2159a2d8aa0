/*
 * Binds website shortcuts to grid items with a title and an icon, and registers taps on the item
 * container. Items with no URL show a bundled image. The rest load the icon the item names.
 */
package com.callatro.stb.elinkcast.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.bean.WebsiteConfig;

import java.util.List;

public class WebsiteAdapter2 extends BaseQuickAdapter<WebsiteConfig, BaseViewHolder> {
    public WebsiteAdapter2(@Nullable List<WebsiteConfig> data) {
        super(R.layout.item_website, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WebsiteConfig item) {
        helper.setText(R.id.website_title,item.getTitle());
        ImageView imageView=helper.getView(R.id.website_img);
        // TextUtils.isEmpty treats both null and "" as empty, and both of those take the
        // bundled-image branch.
        if(TextUtils.isEmpty(item.getUrl())){
            // The adapter context is used only to fetch the bundled drawable. Glide itself runs on
            // the application context, so the request is not tied to the screen. It decodes at 200
            // by 200 pixels whatever the view size, and shows the default image if loading fails.
            Glide.with(BaseApplication.context()).load(mContext.getDrawable(R.mipmap.web_quick_lick)).placeholder(R.drawable.ic_image_default).error(R.drawable.ic_image_default).override(200,200).into(imageView);
        }else{
            Glide.with(BaseApplication.context()).load(item.getIcon()).placeholder(R.drawable.ic_image_default).error(R.drawable.ic_image_default).override(200,200).into(imageView);
        }

        // Taps reach the host through the adapter's child-click listener, keyed by this
        // container's ID.
        helper.addOnClickListener(R.id.website_ll);

    }

}

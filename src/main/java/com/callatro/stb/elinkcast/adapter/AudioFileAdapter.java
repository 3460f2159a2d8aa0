/*
 * Binds each audio item to a list row that shows its name, size and artist, plus a thumbnail
 * label. The label starts out as the item's file extension in upper case. Glide then loads album
 * art from the item's album image path. If the load succeeds, the art becomes the label's
 * background and the text is cleared. If it fails, the extension text comes back on a coloured
 * rectangle chosen by extension.
 */
package com.callatro.stb.elinkcast.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.AudioMediaBean;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AudioFileAdapter extends BaseQuickAdapter<AudioMediaBean, BaseViewHolder> {

    public AudioFileAdapter(@Nullable List<AudioMediaBean> data) {
        super(R.layout.item_audio_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AudioMediaBean item) {
        holder.setText(R.id.tv_item_audio_name, item.get_display_name());
        holder.setText(R.id.tv_item_audio_size, item.get_size());
        holder.setText(R.id.tv_item_audio_artist, item.getArtist());
        TextView thumbView = holder.getView(R.id.iv_item_audio_thumb);
        // The extension is everything after the last dot, e.g. "song.mp3" gives 5 as the start and
        // "MP3". A name with no dot gives -1 + 1 = 0, so the whole name is used: "track" becomes
        // "TRACK" and falls to the default colour.
        String ext = item.get_display_name().substring(item.get_display_name().lastIndexOf(".") + 1).toUpperCase();
        thumbView.setText(ext);
        int bgRes;
        // Only MP3, WAV and AAC get their own colour. Any other extension uses the default
        // rectangle.
        switch (ext) {
            case "MP3":
                bgRes = R.drawable.shape_pink_rect;
                break;
            case "WAV":
                bgRes = R.drawable.shape_wav_oragne_rect;
                break;
            case "AAC":
                bgRes = R.drawable.shape_aac_oragne_rect;
                break;
            default:
                bgRes = R.drawable.shape_audio_default_rect;
                break;
        }
        // A CustomViewTarget, so art can be set as the label's background rather than an image,
        // and a recycled row's earlier load is cancelled before this one starts.
        Glide.with(mContext)
                .load(item.getAlbumImagePath())
                .into(new CustomViewTarget<TextView, Drawable>(thumbView) {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The art replaces the extension text, so the label shows only the image.
                        thumbView.setBackground(resource);
                        thumbView.setText("");
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // Only logs. The background and text stay as they were when the load is
                        // cleared.
                        Logger.i("AudioFileAdapter--onLoadCleared: ");
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Both the extension text and the fallback colour are restored here. A
                        // recycled row may still hold art from an earlier item, so both must be
                        // reset.
                        thumbView.setText(ext);
                        thumbView.setBackground(mContext.getDrawable(bgRes));
                    }
                });

    }
}

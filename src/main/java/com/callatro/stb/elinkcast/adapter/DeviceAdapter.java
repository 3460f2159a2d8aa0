/*
 * Lists discovered set-top boxes by name and IP, each with a connected or disconnected icon. Taps
 * on the row container are registered for the hosting screen to handle.
 */
package com.callatro.stb.elinkcast.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.bean.SearchDevice;

import java.util.List;

/**
 * 配对界面设备列表
 */
public class DeviceAdapter extends BaseQuickAdapter<SearchDevice, BaseViewHolder> {


    public DeviceAdapter(@Nullable List<SearchDevice> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchDevice item) {
        // The icon depends on whether the item equals the device held by the application
        // singleton. The list must be re-bound whenever that device changes.
        helper.setImageResource(R.id.stb_connect_status, item.equals(BaseApplication.getInstance().getSearchDevice()) ? R.mipmap.ic_connect : R.mipmap.ic_disconnect);
        helper.setText(R.id.stb_name, item.getName());
        helper.setText(R.id.stb_ip, item.getIp());
        // Taps arrive through the adapter's child-click listener, not its item-click listener.
        helper.addOnClickListener(R.id.item_stb_cl);
    }
}

/*
 * Fills each row of the remote list from a Remote. BaseQuickAdapter calls convert for each row
 * with a recycled holder, and convert writes the name and picks an icon from the remote's numeric
 * type, using the row layout set in the constructor.
 */
package com.callatro.stb.esmartrcu.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.esmartrcu.bean.Remote;

import java.util.List;

public class RemoteListAdapter extends BaseQuickAdapter<Remote, BaseViewHolder> {


    public RemoteListAdapter(@Nullable List<Remote> remoteList) {
        super(R.layout.layout_remote_list_item, remoteList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Remote item) {
        helper.setText(R.id.remote_list_item_name_tv, item.getName());
        // The types are not in icon order, since 3 is the D31 Android icon and 2 the D53 icon. A
        // type outside 1 to 5 sets no image, so the view keeps whatever it showed before.
        if (item.getType() == 1) {
            helper.setImageResource(R.id.remote_list_item_iv, R.drawable.ic_d31_default);
        }else if (item.getType() == 3){
            helper.setImageResource(R.id.remote_list_item_iv, R.drawable.ic_d31android_default);
        }else if (item.getType() == 2){
            helper.setImageResource(R.id.remote_list_item_iv, R.drawable.ic_d53_default);
        }else if (item.getType() == 4){
            helper.setImageResource(R.id.remote_list_item_iv, R.drawable.ic_d53android_default);
        }else if (item.getType() == 5){
            helper.setImageResource(R.id.remote_list_item_iv,R.drawable.ic_d55_default);
        }
    }
}

/*
 * Dialog that lists the satellites held by the GGDVBInfoPresent singleton in a vertical
 * RecyclerView and tells registered callbacks which satellite was clicked. onCreate inflates the
 * layout, attaches the adapter and reads the satellite list, so setSelectBean can only scroll
 * after onCreate has run. Each row is shaded light grey when its name matches the present's
 * current satellite. Callbacks are kept in one list, which the register and unregister methods
 * edit and the row click listeners read.
 */
package com.callatro.stb.dvb.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.interfaces.IClickViewCallback;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.elinkcast.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 自定义选星Dialog
 */
public class CusSatListDialog extends Dialog {

    private RecyclerView mRv;
    private InnerAdapter mInnerAdapter;
    /**
     * Callbacks are called in the order they were registered.
     */
    private List<IClickViewCallback> mViewCallbacks = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private GGSatelliteBean mSelectBean;
    /**
     * Stays null until onCreate, and the adapter reports zero items while it is null.
     */
    private List<GGSatelliteBean> satelliteDatas;

    public CusSatListDialog(@NonNull Context context) {
        super(context);
    }

    public CusSatListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dvb_layout_custom_sat_list_dialog);
        mRv = findViewById(R.id.sat_list_rv);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mLinearLayoutManager);
        mInnerAdapter = new InnerAdapter();
        mRv.setAdapter(mInnerAdapter);
        // Read after setAdapter without a notify call; the list is picked up on the first layout
        // pass, which happens after onCreate returns.
        satelliteDatas = GGDVBInfoPresent.getPresent().getSatelliteBeans();
    }

    public void registerClickViewCallback(final IClickViewCallback callback) {
        // A callback already in the list is not added again, so it runs at most once per click.
        if (mViewCallbacks != null && !mViewCallbacks.contains(callback)) {
            mViewCallbacks.add(callback);
        }
    }

    /**
     * Matches by satIndex. Before onCreate the list is null, so only the field is stored. For
     * example, if index 5 is at position 2, row 2 is scrolled into view. Highlighting does not use
     * this bean; it compares names with the present's current satellite.
     */
    public void setSelectBean(GGSatelliteBean bean) {
        mSelectBean = bean;
        if (mSelectBean == null || satelliteDatas == null)
            return;
        for (int i = 0; i < satelliteDatas.size(); i++) {
            if (satelliteDatas.get(i).getSatIndex() == mSelectBean.getSatIndex()) {
                mRv.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Removing a callback that was never registered does nothing.
     */
    public void unregisterClickViewCallback(final IClickViewCallback callback) {
        if (mViewCallbacks.contains(callback)) {
            mViewCallbacks.remove(callback);
        }
    }

    private class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.InnerHolder> {

        @Override
        public int getItemCount() {
            return satelliteDatas != null ? satelliteDatas.size() : 0;
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull @NotNull InnerHolder holder, int position) {
            holder.itemView.setTag(position);
            // A new listener is made on every bind and keeps this bind's position, which is why
            // the lint warning is suppressed. A click passes the satellite at that position to
            // every registered callback.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewCallbacks != null) {
                        for (IClickViewCallback callback : mViewCallbacks) {
                            callback.onClickListenerViewCallback(satelliteDatas.get(position));
                        }
                    }
                }
            });
            holder.setData(satelliteDatas.get(position));
        }

        @NonNull
        @NotNull
        @Override
        public InnerHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            // Uses the RecyclerView's parent only for layout params; the view is not attached
            // here, because RecyclerView adds it itself.
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dvb_satellite_dialog_item, (ViewGroup) parent.getParent(), false);
            return new InnerHolder(rootView);
        }

        private class InnerHolder extends RecyclerView.ViewHolder {

            public InnerHolder(@NonNull @NotNull View itemView) {
                super(itemView);
            }

            public void setData(GGSatelliteBean bean) {
                TextView tv = itemView.findViewById(R.id.item_tv_title);
                // Shows the degree label on the first line and the name on the second.
                tv.setText(String.format("%s\n%s", bean.getDegress(), bean.getName()));
                // Compares names, so every row that shares the current satellite's name is shaded;
                // a null row name or a null current satellite throws NullPointerException.
                if (bean.getName().equals(GGDVBInfoPresent.getPresent().getCurSatellite().getName())) {
                    tv.setBackgroundColor(Color.rgb(224, 224, 224));
                } else {
                    // Rows are reused, so the background must be reset here or an old highlight
                    // would carry over.
                    tv.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }

    }


}

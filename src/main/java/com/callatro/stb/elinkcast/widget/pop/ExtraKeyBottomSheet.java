/*
 * Shows a list of ExtraRemoteKey items as a three-column grid inside a bottom sheet dialog.
 * Rendering is done by ExtraKeyAdapter, and item taps go to the caller's OnItemClickListener.
 * initView reads mContext, mRemoteList and onItemClickListener. Only the three-argument
 * constructor assigns these before calling initView; the other two call initView with all three
 * still null.
 */
package com.callatro.stb.elinkcast.widget.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.bean.remote.ExtraRemoteKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class ExtraKeyBottomSheet extends BottomSheetDialog {
    private Context mContext;

    private List<ExtraRemoteKey> mRemoteList;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public ExtraKeyBottomSheet(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExtraKeyBottomSheet(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * The fields must be assigned before initView runs, because initView reads them during
     * construction. The class has no setters, so the list and listener are fixed once the sheet is
     * built.
     */
    public ExtraKeyBottomSheet(@NonNull Context context, List<ExtraRemoteKey> mRemoteList, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.mRemoteList = mRemoteList;
        this.onItemClickListener = onItemClickListener;
        initView();
    }

    private void initView() {
        // The view is inflated with a null parent; setContentView below attaches it to the dialog.
        View contentView = getLayoutInflater().inflate(R.layout.extra_key_pad_popup, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.extra_key_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);

        // The column count of 3 matches the GridLayoutManager span count, so the column
        // calculation lines up. includeEdge is false, so the 20 pixels of spacing go only between
        // cells, not around the outer edge.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        ExtraKeyAdapter extraKeyAdapter = new ExtraKeyAdapter(mRemoteList);
        recyclerView.setAdapter(extraKeyAdapter);
        // The listener is passed straight to the adapter, which calls it with the tapped position.
        // The sheet does not dismiss itself.
        extraKeyAdapter.setOnItemClickListener(onItemClickListener);
        setContentView(contentView);
    }
}

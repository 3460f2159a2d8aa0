package com.callatro.stb.elinkcast.widget.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * Same three-column bottom sheet as ExtraKeyBottomSheet, but it lists BaseRemoteKey items through
 * ExtraKeyAdapter2. Its three-argument constructor stores the context, list and listener before
 * initView reads them. The other two constructors reach initView with those fields unset.
 */
public class ExtraKeyBottomSheet2 extends BottomSheetDialog {
    private Context mContext;

    private List<BaseRemoteKey> mRemoteList;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public ExtraKeyBottomSheet2(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExtraKeyBottomSheet2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Assignment order matters: the fields must be set before initView, which reads them to build
     * the grid and wire the adapter. The values cannot be changed afterwards.
     */
    public ExtraKeyBottomSheet2(@NonNull Context context, List<BaseRemoteKey> mRemoteList, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        this.mRemoteList = mRemoteList;
        this.onItemClickListener = onItemClickListener;
        initView();
    }

    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.extra_key_pad_popup, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.extra_key_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);

        // The span count passed here must equal the GridLayoutManager's 3, otherwise the offsets
        // would be computed for the wrong number of columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));
        ExtraKeyAdapter2 extraKeyAdapter2 = new ExtraKeyAdapter2(mRemoteList);
        recyclerView.setAdapter(extraKeyAdapter2);
        // Taps are forwarded unchanged to the caller's listener; choosing a key and closing the
        // sheet are up to that listener.
        extraKeyAdapter2.setOnItemClickListener(onItemClickListener);
        setContentView(contentView);
    }
}

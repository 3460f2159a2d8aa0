/*
 * Binds BLERemoteFragment's RecyclerView field and routes clicks on the bind, unbind and find
 * buttons to UIClick through debouncing listeners. unbind nulls the field and detaches all three
 * listeners, and can run only once.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;

public class BLERemoteFragment_ViewBinding implements Unbinder {
    private BLERemoteFragment target;

    /**
     * The three button views are kept only so that unbind can remove their listeners.
     */
    private View btnBindView;
    private View btnUnbindView;
    private View btnFindRemoteView;

    @UiThread
    public BLERemoteFragment_ViewBinding(final BLERemoteFragment fragment, View source) {
        target = fragment;

        fragment.remoteRV = Utils.findRequiredViewAsType(source, R.id.remote_list_recyclerView, "field 'remoteRV'", RecyclerView.class);
        btnBindView = Utils.findRequiredView(source, R.id.btn_bind, "method 'UIClick'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a fast double tap calls UIClick once.
        btnBindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.UIClick(clickedView);
            }
        });
        btnUnbindView = Utils.findRequiredView(source, R.id.btn_unbind, "method 'UIClick'");
        btnUnbindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.UIClick(clickedView);
            }
        });

        // This lookup only attaches the click listener. The fragment's own findRemoteButton field
        // is set separately in createRootView.
        btnFindRemoteView = Utils.findRequiredView(source, R.id.btn_find_remote, "method 'UIClick'");
        btnFindRemoteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.UIClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BLERemoteFragment target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.remoteRV = null;
        // Detaching each listener drops the views' reference to the fragment through the listener
        // closures.
        btnBindView.setOnClickListener(null);
        btnBindView = null;
        btnUnbindView.setOnClickListener(null);
        btnUnbindView = null;
        btnFindRemoteView.setOnClickListener(null);
        btnFindRemoteView = null;
    }
}

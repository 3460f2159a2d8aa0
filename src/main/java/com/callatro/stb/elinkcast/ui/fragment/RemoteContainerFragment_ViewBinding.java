/*
 * Binds the top bar in RemoteContainerFragment's layout to its topBar field, failing if the view
 * is missing or of another type, and clears the field on unbind.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RemoteContainerFragment_ViewBinding implements Unbinder {
  private RemoteContainerFragment target;

  @UiThread
  public RemoteContainerFragment_ViewBinding(RemoteContainerFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteContainerFragment target = this.target;
    // A second unbind finds no target and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
  }
}

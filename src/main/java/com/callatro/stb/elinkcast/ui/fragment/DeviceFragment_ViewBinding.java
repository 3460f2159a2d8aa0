/*
 * Finds the top bar and the device RecyclerView in the inflated view by id and assigns them to
 * DeviceFragment's fields, failing if either is missing or has another type; unbind sets them back
 * to null.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  @UiThread
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    target.DeviceRv = Utils.findRequiredViewAsType(source, R.id.deivce_rv, "field 'DeviceRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // Clearing target first means a second unbind throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.DeviceRv = null;
  }
}

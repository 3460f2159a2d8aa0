/*
 * Butter Knife binding that finds the RecyclerView and the top bar in the inflated layout and
 * assigns them to WebsiteFragment's fields; unbind clears them, and a second unbind throws because
 * the target is already null.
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

public class WebsiteFragment_ViewBinding implements Unbinder {
  private WebsiteFragment target;

  @UiThread
  public WebsiteFragment_ViewBinding(WebsiteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if either id is missing or has another view type.
    target.websiteRv = Utils.findRequiredViewAsType(source, R.id.website_rv, "field 'websiteRv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.websiteRv = null;
    target.topBar = null;
  }
}

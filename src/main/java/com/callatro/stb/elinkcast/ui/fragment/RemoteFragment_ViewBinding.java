/*
 * Links RemoteFragment to its layout: the constructor finds the remote-control view by id and
 * stores it in the fragment, and unbind clears that field and the stored fragment, so a second
 * unbind throws.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.widget.RemoteControlView;

public class RemoteFragment_ViewBinding implements Unbinder {
  private RemoteFragment target;

  @UiThread
  public RemoteFragment_ViewBinding(RemoteFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type, naming the field in the message.
    target.mRemoteControlView = Utils.findRequiredViewAsType(source, R.id.remote_control_view, "field 'mRemoteControlView'", RemoteControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemoteControlView = null;
  }
}

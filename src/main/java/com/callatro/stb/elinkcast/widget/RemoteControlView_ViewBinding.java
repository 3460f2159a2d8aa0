/*
 * Connects a RemoteControlView to the views inflated inside it and later undoes that connection.
 * The two-argument constructor looks up sixteen button ids under source and fails fast if one is
 * absent. It stores the nine that the view keeps as typed fields and gives every button a
 * debounced click listener that forwards to target.OnClick. It also keeps its own reference to
 * each of the sixteen views so that unbind can strip the listeners. unbind may run only once: it
 * nulls target first and throws on a second call.
 */
package com.callatro.stb.elinkcast.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;

public class RemoteControlView_ViewBinding implements Unbinder {
  /**
   * Bound view; non-null from construction until unbind, and its nullness is the only record of
   * whether the bindings were cleared.
   */
  private RemoteControlView target;

  /**
   * Held apart from the target's fields so unbind can reach every view carrying a listener,
   * including the seven that have no field on the target.
   */
  private View okView;
  private View dpadDownView;
  private View dpadUpView;
  private View dpadLeftView;
  private View dpadRightView;
  private View channelUpView;
  private View channelDownView;
  private View volumeUpView;
  private View volumeDownView;
  private View powerView;
  private View muteView;
  private View menuView;
  private View numView;
  private View exitView;
  private View extraKeysView;
  private View voiceView;

  @UiThread
  public RemoteControlView_ViewBinding(RemoteControlView target) {
    // Uses the view itself as the lookup root, which is the form used when the view binds itself.
    this(target, target);
  }

  @UiThread
  public RemoteControlView_ViewBinding(final RemoteControlView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'OnClick'");
    // castView fails if the found view is not an LPImageView, naming the field in the error, so a
    // layout type change surfaces at bind time.
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LPImageView.class);
    okView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one and
    // otherwise calls doClick. Every button here forwards the clicked view unchanged, so OnClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpad_down, "field 'btnDpadDown' and method 'OnClick'");
    target.btnDpadDown = Utils.castView(view, R.id.btn_dpad_down, "field 'btnDpadDown'", LPImageView.class);
    dpadDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpad_up, "field 'btnDpadUp' and method 'OnClick'");
    target.btnDpadUp = Utils.castView(view, R.id.btn_dpad_up, "field 'btnDpadUp'", LPImageView.class);
    dpadUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpad_left, "field 'btnDpadLeft' and method 'OnClick'");
    target.btnDpadLeft = Utils.castView(view, R.id.btn_dpad_left, "field 'btnDpadLeft'", LPImageView.class);
    dpadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dpad_right, "field 'btnDpadRight' and method 'OnClick'");
    target.btnDpadRight = Utils.castView(view, R.id.btn_dpad_right, "field 'btnDpadRight'", LPImageView.class);
    dpadRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_channel_up, "field 'btnChannelUp' and method 'OnClick'");
    target.btnChannelUp = Utils.castView(view, R.id.btn_channel_up, "field 'btnChannelUp'", LPImageView.class);
    channelUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_channel_down, "field 'btnChannelDown' and method 'OnClick'");
    target.btnChannelDown = Utils.castView(view, R.id.btn_channel_down, "field 'btnChannelDown'", LPImageView.class);
    channelDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_volume_up, "field 'btnVolumeUp' and method 'OnClick'");
    target.btnVolumeUp = Utils.castView(view, R.id.btn_volume_up, "field 'btnVolumeUp'", LPImageView.class);
    volumeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_volume_down, "field 'btnVolumeDown' and method 'OnClick'");
    target.btnVolumeDown = Utils.castView(view, R.id.btn_volume_down, "field 'btnVolumeDown'", LPImageView.class);
    volumeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the buttons have no field on the target, only the OnClick binding, so no cast
    // is done and only the local view reference is kept.
    view = Utils.findRequiredView(source, R.id.btn_power, "method 'OnClick'");
    powerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "method 'OnClick'");
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'OnClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num, "method 'OnClick'");
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'OnClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extra_keys, "method 'OnClick'");
    extraKeysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "method 'OnClick'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before any other work makes a repeated call throw
    // at the null check instead of touching the views again.
    RemoteControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code reading the target's button fields sees null.
    target.btnOk = null;
    target.btnDpadDown = null;
    target.btnDpadUp = null;
    target.btnDpadLeft = null;
    target.btnDpadRight = null;
    target.btnChannelUp = null;
    target.btnChannelDown = null;
    target.btnVolumeUp = null;
    target.btnVolumeDown = null;

    // Each listener is removed before its reference is dropped, so a later tap on a still-visible
    // button no longer calls back into the target.
    okView.setOnClickListener(null);
    okView = null;
    dpadDownView.setOnClickListener(null);
    dpadDownView = null;
    dpadUpView.setOnClickListener(null);
    dpadUpView = null;
    dpadLeftView.setOnClickListener(null);
    dpadLeftView = null;
    dpadRightView.setOnClickListener(null);
    dpadRightView = null;
    channelUpView.setOnClickListener(null);
    channelUpView = null;
    channelDownView.setOnClickListener(null);
    channelDownView = null;
    volumeUpView.setOnClickListener(null);
    volumeUpView = null;
    volumeDownView.setOnClickListener(null);
    volumeDownView = null;
    powerView.setOnClickListener(null);
    powerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    numView.setOnClickListener(null);
    numView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    extraKeysView.setOnClickListener(null);
    extraKeysView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}

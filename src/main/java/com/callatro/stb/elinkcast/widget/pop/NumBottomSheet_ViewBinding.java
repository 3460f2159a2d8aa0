/*
 * Connects each of the ten digit buttons in a NumBottomSheet's view tree to the sheet's OnClick
 * method, and later disconnects them. The constructor looks up each button by id, keeps a
 * reference to it and installs a DebouncingOnClickListener that forwards the clicked view. unbind
 * reverses this by clearing every listener and reference. ButterKnife.bind in NumBottomSheet
 * creates this object with the inflated content view, and the sheet keeps it as its Unbinder. Each
 * instance can be unbound only once.
 */
package com.callatro.stb.elinkcast.widget.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;

public class NumBottomSheet_ViewBinding implements Unbinder {
  /**
   * target is non-null while the bindings are active; unbind uses null to mean the bindings were
   * already cleared.
   */
  private NumBottomSheet target;

  private View button1;

  private View button2;

  private View button3;

  private View button4;

  private View button5;

  private View button6;

  private View button7;

  private View button8;

  private View button9;

  private View button0;

  /**
   * This constructor searches the window's whole decor view, so the sheet's content must already
   * be set. NumBottomSheet does not use it; it binds through ButterKnife.bind with the content
   * view, which uses the two-argument constructor.
   */
  @UiThread
  public NumBottomSheet_ViewBinding(NumBottomSheet sheet) {
    this(sheet, sheet.getWindow().getDecorView());
  }

  @UiThread
  public NumBottomSheet_ViewBinding(final NumBottomSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is not in source. The description
    // string is used in that message to name the method that needed the view.
    view = Utils.findRequiredView(source, R.id.btn_ir_num_1, "method 'OnClick'");
    button1 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // finished dispatching, so a rapid double tap sends one digit instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is passed on, so OnClick can tell the digits apart by id through
        // this single method.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_2, "method 'OnClick'");
    button2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_3, "method 'OnClick'");
    button3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_4, "method 'OnClick'");
    button4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_5, "method 'OnClick'");
    button5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_6, "method 'OnClick'");
    button6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_7, "method 'OnClick'");
    button7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_8, "method 'OnClick'");
    button8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_9, "method 'OnClick'");
    button9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ir_num_0, "method 'OnClick'");
    button0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here. NumBottomSheet.onViewDestroy sets its reference to null after
    // unbinding so it never makes that second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the button's reference to the anonymous listener, and through
    // it to the sheet. The sheet can then be collected even if the views live longer.
    button1.setOnClickListener(null);
    button1 = null;
    button2.setOnClickListener(null);
    button2 = null;
    button3.setOnClickListener(null);
    button3 = null;
    button4.setOnClickListener(null);
    button4 = null;
    button5.setOnClickListener(null);
    button5 = null;
    button6.setOnClickListener(null);
    button6 = null;
    button7.setOnClickListener(null);
    button7 = null;
    button8.setOnClickListener(null);
    button8 = null;
    button9.setOnClickListener(null);
    button9 = null;
    button0.setOnClickListener(null);
    button0 = null;
  }
}

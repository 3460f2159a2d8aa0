/*
 * Shows a numeric pad as a bottom sheet. It inflates num_pad, has ButterKnife wire the ten digit
 * buttons to OnClick, and routes each press to the matching method of an OnNumPopClickListener.
 * The listener is supplied afterwards through setOnNumPopClickListener; presses made while it is
 * null are ignored. The owner calls onViewDestroy when finished, so the button listeners installed
 * by the binding are removed.
 */
package com.callatro.stb.elinkcast.widget.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.interf.OnNumPopClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;

/**
 * Description: 数字键盘声明
 **/
public class NumBottomSheet extends BottomSheetDialog {
    private static final String TAG = "NumPopupSheet";

    /**
     * Holds the NumBottomSheet_ViewBinding returned by ButterKnife.bind, so onViewDestroy can
     * release the button listeners.
     */
    private Unbinder unbinder;

    private OnNumPopClickListener onNumPopClickListener;

    public NumBottomSheet(@NonNull Context context) {
        super(context);
        initView();
    }

    public NumBottomSheet(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.num_pad, null);
        // ButterKnife.bind finds NumBottomSheet_ViewBinding and runs its two-argument constructor
        // against contentView. If any digit id is missing from num_pad, that constructor throws
        // IllegalStateException.
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
    }

    /**
     * The ids listed here are the ones NumBottomSheet_ViewBinding wires to this method. Adding a
     * button requires an entry here, a case below and a lookup in the binding class.
     */
    @OnClick({R.id.btn_ir_num_1, R.id.btn_ir_num_2, R.id.btn_ir_num_3, R.id.btn_ir_num_4, R.id.btn_ir_num_5,
            R.id.btn_ir_num_6, R.id.btn_ir_num_7, R.id.btn_ir_num_8, R.id.btn_ir_num_9, R.id.btn_ir_num_0})
    public void OnClick(View view) {
        Logger.i("OnClick: ");
        // Dispatches on the clicked view's id. Each case checks the listener for null, because
        // clicks can arrive before setOnNumPopClickListener is called.
        switch (view.getId()) {
            case R.id.btn_ir_num_0:
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumZeroClicked();
                }
                break;
            case R.id.btn_ir_num_1: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumOneClicked();
                }
            }
            break;
            case R.id.btn_ir_num_2: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumTwoClicked();
                }
            }
            break;
            case R.id.btn_ir_num_3: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumThreeClicked();
                }
            }
            break;
            case R.id.btn_ir_num_4: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumFourClicked();
                }
            }
            break;
            case R.id.btn_ir_num_5: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumFiveClicked();
                }
            }
            break;
            case R.id.btn_ir_num_6: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumSixClicked();
                }
            }
            break;
            case R.id.btn_ir_num_7: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumSevenClicked();
                }
            }
            break;
            case R.id.btn_ir_num_8: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumEightClicked();
                }
            }
            break;
            // This is the last case, so having no break does not cause a fall-through.
            case R.id.btn_ir_num_9: {
                if (onNumPopClickListener != null) {
                    onNumPopClickListener.onNumNineClicked();
                }
            }
        }
    }

    /**
     * Clears unbinder after unbinding so that repeated calls do nothing; calling the binding's
     * unbind a second time throws IllegalStateException.
     */
    public void onViewDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The listener can be replaced or set to null at any time. The change applies from the next
     * press, since OnClick reads the field on every click.
     */
    public void setOnNumPopClickListener(OnNumPopClickListener onClickListener) {
        this.onNumPopClickListener = onClickListener;
    }
}

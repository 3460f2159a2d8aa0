/*
 * Base fragment that fixes the setup order for subclasses: onCreate stores the activity as
 * mContext and calls initData before any view exists. onCreateView then inflates through
 * createRootView, binds views with ButterKnife, makes a fresh RxManager and calls initView.
 * onDestroyView clears that RxManager's subscriptions and unbinds the views, and isVisible tracks
 * whether the page is between onResume and onPause.
 */
package com.callatro.stb.elinkcast.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callatro.stb.elinkcast.base.baserx.RxManager;
import com.callatro.stb.elinkcast.base.baserx.RxUtils;
import com.callatro.stb.elinkcast.utils.ToastUitl;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Subscription;

public abstract class BaseFragment extends RxFragment {

    private Unbinder unbinder;
    private View rootView;
    public RxManager mRxManager;
    public Context mContext;

    // 页面是否处于resume状态
    public boolean isVisible = false;

    /**
     * 用来获取Application
     */
    public Application getApplication() {
        // Only valid while attached, since getActivity returns null otherwise.
        return getActivity().getApplication();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 判断页面是否finishing
     */
    public boolean isFinishing() {
        // A detached fragment counts as finishing; isDestroyed needs API 17, which the Lollipop
        // check covers.
        return getActivity() == null || getActivity().isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity().isDestroyed());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createRootView(inflater, container);
        unbinder = ButterKnife.bind(this, rootView);
        // A new manager for each view, so every view lifetime starts with no subscriptions left
        // from an earlier one.
        mRxManager = new RxManager();
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRxManager != null) {
            // Runs before unbind, so subscriptions stop before the bound views are released.
            mRxManager.clear();
        }
        unbinder.unbind();
    }

    protected abstract View createRootView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 短时间提示的Toast
     *
     * @param resId 字符串资源文件的id
     */
    public void showShortToast(int resId) {
        ToastUitl.showShort(resId);
    }
    /**
     * 短时间提示的Toast
     */
    public static void showShortToast(String str) {
        ToastUitl.showShort(str);
    }


    /**
     * 结束事件
     *
     * @param subscription 订阅事件
     */
    public void unSubscribe(Subscription subscription) {
        RxUtils.unSubscribe(subscription);
    }
}

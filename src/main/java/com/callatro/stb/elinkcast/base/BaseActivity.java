package com.callatro.stb.elinkcast.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callatro.stb.elinkcast.base.baserx.RxManager;
import com.callatro.stb.elinkcast.base.baserx.RxUtils;
import com.callatro.stb.elinkcast.utils.ToastUitl;

import rx.Subscription;

/**
 * Base activity: sets the layout, binds views with ButterKnife and owns an RxManager that lives as
 * long as the activity. Subclasses add themselves to AppManager where they need to; an activity
 * that is destroyed is taken off AppManager's stack here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    public RxManager mRxManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResId = getLayoutResId();
        // 0 means the subclass has already called finish() (AppStart when it is not the task
        // root), so there is no layout to set.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        // Binding happens before initData and initView so that bound fields are set when they run.
        unbinder = ButterKnife.bind(this);
        mRxManager = new RxManager();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            // Every event subscription made through on() ends with the activity.
            mRxManager.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // A destroyed activity must not stay in the stack, or AppManager.getActivity would still
        // find it, e.g. after a configuration change.
        AppManager.getAppManager().removeActivity(this);
    }

    protected abstract int getLayoutResId();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * 短时间提示的Toast
     *
     * @param resId 字符串资源文件的id
     */
    public void showShortToast(int resId) {
        ToastUitl.showShort(resId);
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

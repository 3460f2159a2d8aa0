/*
 * Wraps an AndroidX FragmentManager with helpers to replace fragments, push them on the back
 * stack, pop or clear the stack, and look fragments up. A fragment gets a new wrapper around its
 * child manager on every call. An activity's wrapper is kept in a static field and rebuilt when a
 * different manager is passed. Listeners of the local interface are adapted to the platform's
 * back-stack listener.
 */
package com.callatro.stb.elinkcast.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callatro.stb.elinkcast.R;

/**
 * Wraps a FragmentManager. The activity overload caches the manager it builds in a static field;
 * later calls return that one while they pass an activity with the same manager.
 */
public class MyFragmentManager {
    private static final String TAG = "EyeTVFragmentManager";
    private static MyFragmentManager myFragmentManager;
    private FragmentManager mRealManager;

    private MyFragmentManager(FragmentManager f) {
        this.mRealManager = f;
    }

    /**
     * Adapter that forwards the manager's back-stack callback to the local listener interface.
     */
    private static class RealListener implements FragmentManager.OnBackStackChangedListener {
        OnBackStackChangedListener listener;

        RealListener(OnBackStackChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBackStackChanged() {
            listener.onBackStackChanged();
        }
    }

    public static MyFragmentManager getManager(BaseFragment f) {
        return new MyFragmentManager(f.getChildFragmentManager());
    }


    public static MyFragmentManager getManager(FragmentActivity activity) {
        // Comparing the held manager with the activity's own means a new or recreated activity
        // gets a fresh wrapper instead of its predecessor's manager.
        if (myFragmentManager == null || myFragmentManager.mRealManager != activity.getSupportFragmentManager()) {
            synchronized (MyFragmentManager.class) {
                myFragmentManager = new MyFragmentManager(activity.getSupportFragmentManager());
            }
        }
        return myFragmentManager;
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mRealManager.addOnBackStackChangedListener(new RealListener(listener));
    }

    /**
     * just call popBackStack method of the manager
     */
    public void popBackStack() {

        mRealManager.popBackStack();
    }

    public void popBackStack(String name, int flags) {
        mRealManager.popBackStack(name, flags);
    }

    public int getBackStackEntryCount() {

        return mRealManager.getBackStackEntryCount();
    }

    public FragmentTransaction beginTransaction() {
        return mRealManager.beginTransaction();
    }

    /**
     * Clear all fragments transactions from the fragment back stack,
     * the fragment manager
     */
    public void clearBackStack() {
        if (mRealManager.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; like popBackStack, it
            // runs asynchronously.
            mRealManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static String getPureClassName(Object object) {
        String className = object.getClass().getName();
        // For "a.b.Foo", lastIndexOf gives 3 and substring(4) returns "Foo"; a name with no dot
        // gives index 0 and is returned whole.
        int index = className.lastIndexOf('.') + 1;
        return index > 0 ? className.substring(index) : className;
    }

    public void replaceFragment(int layoutId, Fragment fragment) {
        FragmentTransaction ft = beginTransaction();
        // Not added to the back stack, so back does not restore the replaced fragment.
        ft.replace(layoutId, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    public void backToFirstFragment(int layoutId) {
        int stackCount = getBackStackEntryCount();
        // Pops until one entry is left: with 4 entries it detaches and pops 3 times.
        while (stackCount > 1) {
            FragmentTransaction transaction = beginTransaction();
            Fragment currentFragment = mRealManager.findFragmentById(layoutId);
            transaction.detach(currentFragment);
            transaction.commit();
            popBackStack();
            stackCount--;
        }
    }

    /**
     * add an Fragment to parent layout
     */
    public void addFragmentToStack(
            int contentViewId, Fragment fragment) {
        addFragmentToStack(contentViewId, fragment, true);
    }

    /**
     * add an Fragment to parent layout
     */
    public void addFragmentToStack(int contentViewId, Fragment fragment, boolean addAnimation) {
        FragmentTransaction ft = beginTransaction();
        if (addAnimation) {
            // Enter and exit animations for the push, then the pop-enter and pop-exit pair used
            // when back undoes it.
            ft.setCustomAnimations(R.anim.slideleftshow, R.anim.slidelefthide, R.anim.sliderightshow,
                    R.anim.sliderighthide);
        }
        ft.replace(contentViewId, fragment);
        // A null name records an unnamed entry that popBackStack or the back key undoes.
        ft.addToBackStack(null);
        ft.commit();
    }

    public BaseFragment findFragmentById(int id) {
        Fragment fragment = mRealManager.findFragmentById(id);
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        } else {
            return null;
        }
    }

    public boolean popBackStackImmediate() {
        if (mRealManager != null) {
            return mRealManager.popBackStackImmediate();
        }
        return false;
    }

    public void replaceFragmentWithoutTransition(int contentViewId, Fragment fragment) {
        FragmentTransaction ft = beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Tagged with the short class name, such as "Foo", so the fragment can later be found by
        // tag.
        ft.replace(contentViewId, fragment, MyFragmentManager.getPureClassName(fragment));
        // Commits even after the activity has saved its state, at the cost of losing this change
        // if that state is restored.
        ft.commitAllowingStateLoss();
    }
}

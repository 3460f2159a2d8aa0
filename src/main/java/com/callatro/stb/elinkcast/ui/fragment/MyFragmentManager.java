/*
 * Wraps an androidx FragmentManager to bundle common transactions: stacked replaces with slide
 * animations, plain and fade replaces, back-stack pops and a listener adapter. Each instance
 * method goes through mRealManager, which is set only in the constructor. The two getManager
 * factories choose between an activity's manager and a fragment's child manager. Transactions are
 * committed with commit or commitAllowingStateLoss, so their effects are applied later, not by the
 * time the method returns.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseFragment;

/**
 * Wraps a FragmentManager. The activity-level wrapper is shared for as long as the activity's
 * manager stays the same; fragment-level wrappers are created fresh on each call.
 */
public class MyFragmentManager {

    private static final String TAG = "EyeTVFragmentManager";

    private FragmentManager mRealManager;
    /**
     * Static, so it outlives the activity and keeps a reference to the last activity's manager
     * until getManager is called with a different one.
     */
    private static MyFragmentManager myFragmentManager;

    private MyFragmentManager(FragmentManager manager) {
        mRealManager = manager;
    }

    public void addFragmentToStack(int layout, Fragment fragment) {
        addFragmentToStack(layout, fragment, true);
    }

    /**
     * The four animations are enter, exit, popEnter and popExit; because the transaction goes on
     * the back stack, popping it plays the last two.
     */
    public void addFragmentToStack(int layout, Fragment fragment, boolean withAnim) {
        FragmentTransaction transaction = this.beginTransaction();
        if (withAnim) {
            transaction.setCustomAnimations(R.anim.slideleftshow, R.anim.slidelefthide, R.anim.sliderightshow, R.anim.sliderighthide);
        }
        transaction.replace(layout, fragment);
        // A null name means this entry cannot be targeted by name through popBackStack(String,
        // int), only popped in order or cleared.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        mRealManager.addOnBackStackChangedListener(new RealListener(listener));
    }

    /**
     * Pops every entry but the first, one per pass. With 3 entries, i runs 3 then 2 and stops at
     * 1, each pass detaching the fragment currently found in container and queuing a pop. The
     * count is read once because popBackStack only queues the pop.
     */
    public void backToFirstFragment(int container) {
        int i = this.getBackStackEntryCount();
        for (; i > 1; i--) {
            FragmentTransaction transaction = this.beginTransaction();
            transaction.detach(mRealManager.findFragmentById(container));
            transaction.commit();
            this.popBackStack();
        }
    }

    public FragmentTransaction beginTransaction() {
        return mRealManager.beginTransaction();
    }

    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the count check skips
        // queuing a pop when the stack is already empty.
        if (mRealManager.getBackStackEntryCount() > 0) {
            mRealManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public BaseFragment findFragmentById(int layout) {
        Fragment fragment = mRealManager.findFragmentById(layout);
        // Returns null both when the container is empty and when it holds a Fragment that is not a
        // BaseFragment.
        return (fragment instanceof BaseFragment) ? (BaseFragment) fragment : null;
    }

    public int getBackStackEntryCount() {
        return mRealManager.getBackStackEntryCount();
    }

    public void popBackStack() {
        mRealManager.popBackStack();
    }

    public boolean popBackStackImmediate() {
        if (mRealManager != null) {
            return mRealManager.popBackStackImmediate();
        }
        return false;
    }

    public void replaceFragment(int layout, Fragment fragment) {
        FragmentTransaction transaction = this.beginTransaction();
        transaction.replace(layout, fragment);
        // Not added to the back stack, so Back does not undo this replace. commit() throws
        // IllegalStateException if called after the activity has saved its state.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    public void replaceFragmentWithoutTransition(int layout, Fragment fragment) {
        FragmentTransaction transaction = this.beginTransaction();
        // The fragment is tagged with its simple class name, so findFragmentByTag can find it.
        // commitAllowingStateLoss lets this run after state is saved, but then the change can be
        // lost when state is restored.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(layout, fragment, getPureClassName(fragment));
        transaction.commitAllowingStateLoss();
    }

    public void popBackStack(String name, int flags) {
        mRealManager.popBackStack(name, flags);
    }

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    /**
     * The activity's manager is kept for later calls, and built again for an activity with another
     * manager, such as a recreated one.
     */
    public static MyFragmentManager getManager(FragmentActivity activity) {
        if (myFragmentManager == null || myFragmentManager.mRealManager != activity.getSupportFragmentManager()) {
            synchronized (MyFragmentManager.class) {
                myFragmentManager = new MyFragmentManager(activity.getSupportFragmentManager());
            }
        }
        return myFragmentManager;
    }

    /**
     * Strips the package: "a.b.RemoteFragment" gives "RemoteFragment". A class with no package has
     * lastIndexOf -1, so lastDotPosition is 0 and the full name is kept. Nested classes keep their
     * "Outer$Inner" form.
     */
    public static String getPureClassName(Object o) {
        String path = o.getClass().getName();
        int lastDotPosition = path.lastIndexOf('.') + 1;
        if (lastDotPosition > 0) {
            path = path.substring(lastDotPosition);
        }
        return path;
    }

    public static MyFragmentManager getManager(BaseFragment fragment) {
        // Uses the child manager, so fragments added through this wrapper are owned by the given
        // fragment, not by the activity.
        FragmentManager manager = fragment.getChildFragmentManager();
        return new MyFragmentManager(manager);
    }

    /**
     * Adapts the wrapper's listener interface to FragmentManager's own, forwarding each back-stack
     * change; each registration creates a new adapter.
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
}

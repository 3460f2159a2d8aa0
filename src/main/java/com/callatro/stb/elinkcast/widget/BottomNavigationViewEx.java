package com.callatro.stb.elinkcast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * BottomNavigationView with switches for its label animation and shifting, and a two-way link to
 * a ViewPager whose pages are in menu order. Child 0 is the menu view, as in the base class.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean animationEnabled = true;
    /**
     * The checked label's text appearance from before the animation was switched off.
     */
    private int animatedTextAppearanceActive;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The label of the checked item grows while it is selected (the default). Switched off, the
     * checked label takes the unchecked label's text appearance, so selection does not scale it.
     */
    public void enableAnimation(boolean enable) {
        if (enable == animationEnabled) {
            return;
        }
        animationEnabled = enable;
        if (!enable) {
            animatedTextAppearanceActive = getItemTextAppearanceActive();
            if (getItemTextAppearanceInactive() != 0) {
                setItemTextAppearanceActive(getItemTextAppearanceInactive());
            }
        } else if (animatedTextAppearanceActive != 0) {
            setItemTextAppearanceActive(animatedTextAppearanceActive);
        }
    }

    /**
     * Shifting mode shows only the selected item's label; without it every item is labelled.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_SELECTED : LABEL_VISIBILITY_LABELED);
    }

    /**
     * Item shifting moves the items sideways when the selection changes in shifting mode.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Long labels end in "..." on one line instead of wrapping.
     */
    public void setEllipsize() {
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View itemView = menuView.getChildAt(i);
            ellipsize(itemView.findViewById(com.google.android.material.R.id.navigation_bar_item_small_label_view));
            ellipsize(itemView.findViewById(com.google.android.material.R.id.navigation_bar_item_large_label_view));
        }
    }

    private static void ellipsize(View label) {
        if (label instanceof TextView) {
            ((TextView) label).setMaxLines(1);
            ((TextView) label).setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Page i belongs to menu item i: turning the page checks the item, and selecting an item shows
     * its page. The item of the pager's current page is checked at once.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Menu menu = getMenu();
                if (position < menu.size() && getSelectedItemId() != menu.getItem(position).getItemId()) {
                    setSelectedItemId(menu.getItem(position).getItemId());
                }
            }
        });
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Menu menu = getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i) == item) {
                        if (viewPager.getCurrentItem() != i) {
                            viewPager.setCurrentItem(i, false);
                        }
                        return true;
                    }
                }
                return true;
            }
        });
        int current = viewPager.getCurrentItem();
        if (current < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(current).getItemId());
        }
    }
}

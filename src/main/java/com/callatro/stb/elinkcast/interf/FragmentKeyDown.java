/*
 * Lets a fragment handle key presses passed on by its host and report whether it consumed them.
 */
package com.callatro.stb.elinkcast.interf;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}

/*
 * Supplies the satellite fragment's content by inflating its layout against the parent container
 * without attaching it, so parent layout params still apply.
 */
package com.callatro.stb.dvb.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callatro.stb.dvb.base.DVBBaseFragment;
import com.callatro.stb.elinkcast.R;

public class DVBSatFragment extends DVBBaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dvb_fragment_sat, parent, false);
    }
}

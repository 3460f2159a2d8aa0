/*
 * Base fragment whose onCreateView hands all view building to the abstract createContentView,
 * passing the inflater and container but not the saved-state bundle.
 */
package com.callatro.stb.dvb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class DVBBaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }

    /**
     * Subclasses return the root view here; returning null leaves the fragment without a view.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);
}

/*
 * Shows either the Wi-Fi remote (RemoteFragment) or the BLE remote (BLERemoteFragment) in
 * R.id.fragment_container, using this fragment's child FragmentManager. The choice is kept in
 * preferences under "remote_type": initView restores it at startup, and a bottom sheet opened from
 * the top bar's right button switches between the two. Each switch goes through replaceFragment
 * and then writes the new type. Both remote fragments are created once and reused for later
 * switches.
 */
package com.callatro.stb.elinkcast.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.BaseFragment;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class RemoteContainerFragment extends BaseFragment {

    /**
     * The values stored under "remote_type" by replaceRemoteFragment and replaceBleRemoteFragment.
     */
    private static final int WIFI_REMOTE = 0;
    private static final int BLE_REMOTE = 1;
    @BindView(R.id.top_bar)
    QMUITopBar topBar;
    /**
     * Set in onCreate, which the fragment lifecycle runs before the view is created, so the
     * container id is ready when initView replaces fragments.
     */
    private int mFragmentId;
    private QMUIBottomSheet qmuiBottomSheet;
    /**
     * Kept after its first use, so switching back reuses the same instance instead of building a
     * new one.
     */
    private RemoteFragment remoteFragment = null;
    private BLERemoteFragment bleRemoteFragment = null;


    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        Logger.i("RemoteTopFragment--getRootView");
        return inflater.inflate(R.layout.fragment_remote_container, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        topBar.setTitle(R.string.remote);
        topBar.addRightImageButton(R.drawable.ic_category, R.id.topbar_right_button).setOnClickListener(view -> {
            if (qmuiBottomSheet != null)
                qmuiBottomSheet.show();
        });

        // Items are added Wi-Fi first, then Bluetooth, so their positions 0 and 1 match
        // WIFI_REMOTE and BLE_REMOTE in the switch below; reordering the items would need the
        // constants changed too.
        qmuiBottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                .addItem(getString(R.string.wifi_remote))
                .addItem(getString(R.string.bluetooth_remote))
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    switch (position) {
                        case WIFI_REMOTE:
                            // The stored type decides whether to act: picking the type already
                            // stored leaves the container as it is.
                            int last = PreferencesUtils.getInt(BaseApplication.context(), "remote_type");
                            if (last != WIFI_REMOTE) {
                                topBar.setTitle(R.string.remote);
                                replaceRemoteFragment();
                            }
                            break;
                        case BLE_REMOTE:
                            int last2 = PreferencesUtils.getInt(BaseApplication.context(), "remote_type");
                            if (last2 != BLE_REMOTE) {
                                // Wi-Fi keeps the plain title, while BLE gets a "BLE " prefix,
                                // both here and at startup.
                                topBar.setTitle("BLE " + getString(R.string.remote));
                                replaceBleRemoteFragment();
                            }
                            break;
                        default:
                            break;
                    }
                })
                .build();

        // WIFI_REMOTE is the fallback when nothing is stored; a stored value other than 0 or 1
        // matches neither branch and leaves the container empty.
        int remoteType = PreferencesUtils.getInt(BaseApplication.context(), "remote_type", WIFI_REMOTE);
        if (remoteType == WIFI_REMOTE) {
            replaceRemoteFragment();
        } else if (remoteType == BLE_REMOTE) {
            topBar.setTitle("BLE " + getString(R.string.remote));
            replaceBleRemoteFragment();
        }
    }

    /**
     * Builds a new wrapper around the child FragmentManager on every call; nothing is cached.
     */
    public MyFragmentManager getMyFragmentManager() {
        Logger.d("RemoteTopFragment--getMyFragmentManager");
        return MyFragmentManager.getManager(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentId = R.id.fragment_container;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.i("RemoteTopFragment--onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void replaceBleRemoteFragment() {
        if (bleRemoteFragment == null)
            bleRemoteFragment = new BLERemoteFragment();
        replaceFragment(bleRemoteFragment);
        // The type is stored after the replace is queued, so the sheet's check and the next
        // startup both see BLE.
        PreferencesUtils.putInt(BaseApplication.context(), "remote_type", BLE_REMOTE);
    }

    public void replaceFragment(Fragment fragment) {
        Logger.d("RemoteTopFragment--replaceFragment");
        // Fade transition, tagged with the fragment's simple class name and committed allowing
        // state loss. It is not added to the back stack, so Back does not return to the previous
        // remote.
        getMyFragmentManager().replaceFragmentWithoutTransition(mFragmentId, fragment);
    }

    public void replaceRemoteFragment() {
        if (remoteFragment == null)
            remoteFragment = new RemoteFragment();
        replaceFragment(remoteFragment);
        PreferencesUtils.putInt(BaseApplication.context(), "remote_type", WIFI_REMOTE);
    }


}

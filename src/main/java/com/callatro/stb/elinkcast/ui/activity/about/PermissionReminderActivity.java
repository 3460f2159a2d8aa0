/*
 * Shows a screen telling the user that the app needs one permission, named from the
 * "permission_tag" intent extra, with "go set" and "not set" buttons. The activity adds itself to
 * AppManager in onCreate and removes itself in onBackPressed, so AppManager's list holds it only
 * while it is open. "Not set" closes every activity AppManager tracks when the permission is
 * WRITE_EXTERNAL_STORAGE, and otherwise only backs out of this screen.
 * PermissionReminderActivity_ViewBinding fills the four TextView fields.
 */
package com.callatro.stb.elinkcast.ui.activity.about;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.AppManager;
import com.callatro.stb.elinkcast.base.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

public class PermissionReminderActivity extends BaseActivity {

    @BindView(R.id.permission_title)
    TextView permissionTitle;
    @BindView(R.id.permission_name)
    TextView permissionName;
    @BindView(R.id.not_set)
    TextView notSet;
    @BindView(R.id.go_set)
    TextView goSet;
    /**
     * The extra read in initView. It stays null when there is no intent or no extra, and the "not
     * set" handler checks it.
     */
    private String permission;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_permission_reminder;
    }

    @Override
    protected void initView() {
        // The app name and the need_to_perm text are joined with no separator, so any space
        // between them must be part of the strings.
        permissionTitle.setText(String.format("%s%s", getString(R.string.app_name),
                getString(R.string.need_to_perm)));
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent. String.valueOf below turns
            // that null into the text "null", so switching on the String cannot throw.
            permission = intent.getStringExtra("permission_tag");
            // Only these three permissions get a name. Any other value, or none, leaves
            // permission_name as the layout sets it.
            switch (String.valueOf(permission)) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    permissionName.setText(getString(R.string.location_perm));
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionName.setText(getString(R.string.write_read_perm));
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionName.setText(getString(R.string.imei_perm));
                    break;
            }
            // Click handlers are wired only when an intent exists, so without one the buttons have
            // no handler.
            setRxClick();
        }
    }

    @Override
    protected void initData() {

    }

    private void setRxClick() {
        RxView.clicks(goSet).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        });
        RxView.clicks(notSet).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Comparing against null first keeps equals from being called on a missing extra.
                // Only the storage permission ends the whole app's task of tracked activities.
                if (permission != null && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Removing this activity from AppManager before super finishes it means a later
        // finishAllActivity never sees a stale entry.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets finishAllActivity from the "not set" handler close this screen
        // along with the rest.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

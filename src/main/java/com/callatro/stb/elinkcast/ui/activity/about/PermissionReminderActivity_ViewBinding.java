/*
 * Binds the four TextViews of PermissionReminderActivity to their views by id, and clears those
 * fields again on unbind.
 */
package com.callatro.stb.elinkcast.ui.activity.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callatro.stb.elinkcast.R;

public class PermissionReminderActivity_ViewBinding implements Unbinder {
    private PermissionReminderActivity target;

    @UiThread
    public PermissionReminderActivity_ViewBinding(PermissionReminderActivity target) {
        // Uses the window's decor view as the root, so all four ids must be findable anywhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionReminderActivity_ViewBinding(PermissionReminderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.permissionTitle = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'permissionTitle'", TextView.class);
        target.permissionName = Utils.findRequiredViewAsType(source, R.id.permission_name, "field 'permissionName'", TextView.class);
        target.notSet = Utils.findRequiredViewAsType(source, R.id.not_set, "field 'notSet'", TextView.class);
        target.goSet = Utils.findRequiredViewAsType(source, R.id.go_set, "field 'goSet'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionReminderActivity target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the instance counts as unbound even if a later
        // step fails.
        this.target = null;

        target.permissionTitle = null;
        target.permissionName = null;
        target.notSet = null;
        target.goSet = null;
    }
}

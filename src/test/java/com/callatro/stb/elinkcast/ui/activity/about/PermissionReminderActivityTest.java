/*
 * Checks that PermissionReminderActivity shows the name of the permission passed in the
 * permission_tag extra, and what its not_set button closes. open() starts each screen and asserts
 * the name it shows. Three screens are opened at the same time: dismissing the phone-state one
 * closes only that screen, while dismissing the storage one closes the location screen too. A
 * screen opened without the extra shows an empty name.
 */
package com.callatro.stb.elinkcast.ui.activity.about;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.callatro.stb.elinkcast.AppHost;
import com.callatro.stb.elinkcast.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PermissionReminderActivityTest {
    @After
    public void tearDown() {
        AppHost.shutdown();
    }

    @Test
    public void namesThePermissionAndNotSetLeaves() {
        PermissionReminderActivity location = open(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.location_perm);
        PermissionReminderActivity phone = open(Manifest.permission.READ_PHONE_STATE, R.string.imei_perm);
        PermissionReminderActivity storage = open(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.write_read_perm);

        phone.findViewById(R.id.not_set).performClick();
        assertTrue(phone.isFinishing());
        assertFalse(location.isFinishing() || storage.isFinishing());

        // Without storage the app cannot work: every activity is closed.
        storage.findViewById(R.id.not_set).performClick();
        // The location screen was never clicked, so its finishing shows that the storage choice
        // reaches other open activities as well.
        assertTrue(storage.isFinishing() && location.isFinishing());

        // Opened with no permission named, the screen shows none.
        PermissionReminderActivity none = Robolectric.buildActivity(PermissionReminderActivity.class).setup().get();
        assertEquals("", ((TextView) none.findViewById(R.id.permission_name)).getText().toString());
    }

    private static PermissionReminderActivity open(String permission, int nameRes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionReminderActivity.class)
                .putExtra("permission_tag", permission);
        // setup() runs the activity through create, start and resume, so the name is already shown
        // when it is read.
        PermissionReminderActivity activity = Robolectric.buildActivity(PermissionReminderActivity.class, intent).setup().get();
        // The shown text is compared with the string resource, not a literal, so the check follows
        // the app's locale.
        assertEquals(activity.getString(nameRes), ((TextView) activity.findViewById(R.id.permission_name)).getText().toString());
        return activity;
    }
}

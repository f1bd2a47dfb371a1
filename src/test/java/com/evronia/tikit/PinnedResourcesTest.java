/*
 * Checks that the ids written by hand in two R classes resolve to the app's generated resources.
 * It checks the layout's entry name, the matching app_name text and style id, and that the layout
 * inflates with the views and drawable the notification code looks up.
 */
package com.evronia.tikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The ids written by hand in com.evronia.tikit.R and com.weltanix.support.R must name the app's own resources.
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void handWrittenIdsResolveToTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        // A wrong id would resolve to a different entry name or fail to resolve at all.
        assertEquals("ab_notification_three_layout", context.getResources().getResourceEntryName(R.layout.ab_notification_three_layout));
        // The strings are compared by their text rather than their ids.
        assertEquals(context.getString(com.alarmclock.alarm.R.string.app_name), context.getString(com.weltanix.support.R.string.app_name));
        assertEquals(com.alarmclock.alarm.R.style.ActivityTranslucent, com.weltanix.support.R.style.ActivityTranslucent);
        View view = LayoutInflater.from(context).inflate(R.layout.ab_notification_three_layout, null);
        assertNotNull(view.findViewById(R.id.banner_image));
        assertNotNull(view.findViewById(R.id.Summary));
        assertNotNull(context.getDrawable(R.drawable.ab_notification_default));
    }
}

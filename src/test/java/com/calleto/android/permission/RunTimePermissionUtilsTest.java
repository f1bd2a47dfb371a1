/*
 * Exercises RunTimePermissionUtils from the request to the answer without a real permission
 * dialog. ask builds a request for a permission group with a callback that appends each outcome to
 * the events list. It then captures the PermissionActivity that the request starts and brings it
 * up. The tests hand that activity an answer by calling onRequestPermissionsResult themselves,
 * then check the whole events list, in order.
 */
package com.calleto.android.permission;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.callanix.alarm.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionNames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The runtime-permission flow: ask, then granted or denied, and the app's settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class RunTimePermissionUtilsTest {
    /**
     * Each callback appends one string as it arrives, so asserting the whole list checks both
     * which callbacks ran and in what order.
     */
    private final List<String> events = new ArrayList<>();

    private RunTimePermissionUtils.PermissionActivity ask(String group) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains activities started earlier, so the next lookup returns only the one this request
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        RunTimePermissionUtils.with(app).permissions(group).setResultCallback(new RunTimePermissionUtils.ResultCallback() {
            @Override
            public void onAllGranted() {
                events.add("all granted");
            }

            @Override
            public void onGranted(List<String> granted) {
                events.add("granted " + granted);
            }

            @Override
            public void onDenied(List<String> neverAsk, List<String> denied) {
                events.add("denied " + denied);
            }
        }).request();
        // request() works by starting the helper activity, and this captured intent is what that
        // activity is built from.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<RunTimePermissionUtils.PermissionActivity> controller =
                Robolectric.buildActivity(RunTimePermissionUtils.PermissionActivity.class, intent).setup();
        // Nothing may be reported before the activity receives an answer.
        assertEquals("[]", events.toString());
        return controller.get();
    }

    @Test
    public void grantedAnswerReportsAllGranted() {
        RunTimePermissionUtils.PermissionActivity activity = ask(PermissionNames.CAMERA);
        // Granting in the shadow first makes any later permission check agree with the result
        // array passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A full grant fires onAllGranted first and then onGranted with the granted names.
        assertEquals("[all granted, granted [android.permission.CAMERA]]", events.toString());
    }

    @Test
    public void deniedAnswerReportsDeniedAndTheSettingsPageOpens() {
        RunTimePermissionUtils.PermissionActivity activity = ask(PermissionNames.CALENDAR);
        // Both calendar permissions are denied, so only onDenied runs, listing both names in
        // request order.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("[denied [android.permission.READ_CALENDAR, android.permission.WRITE_CALENDAR]]", events.toString());

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // The settings intent must target the app-details screen, with a package: URI holding this
        // app's package name.
        RunTimePermissionUtils.openAppSettings(app);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}

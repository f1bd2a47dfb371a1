/*
 * Covers the privacy screen that AdManager.show opens and the first-use consent check, all on a
 * Robolectric application. setUp attaches and initialises AdManager and drains the main looper, so
 * its asynchronous start is finished before any test calls getInstance. The switch test walks the
 * CCPA opt-out flag through the confirm dialog. The two consent tests differ only in their
 * configuration qualifiers, which decide whether checkPermission shows a dialog or grants consent
 * at once.
 */
package com.gogo.desktop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gogo.desktop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdManager;
import unnamed.PrivacyConsentManager;

/** The privacy screen's switches with their confirm dialog, and the first-use consent. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.attach(app);
        AdManager.init(app, app);
        // Without this idle, work posted by init would still be pending when the tests run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsAboutOpensPrivacyScreenWhoseSwitchesAskBeforeTurningOff() {
        Activity settings = Robolectric.buildActivity(Activity.class).create().get();
        // show starts the privacy activity from the given activity, and the next started intent is
        // how the test finds it.
        AdManager.getInstance().show(settings);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());

        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        View data = activity.findViewById(R.id.data_img);
        // Outside the EEA the app starts with the switch on.
        assertTrue(PrivacyConsentManager.isCcpaOptOut());
        // A selected switch mirrors isCcpaOptOut being true.
        assertTrue(data.isSelected());

        // Turning it off asks first; "no" keeps it on, "yes" turns it off.
        data.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No" only dismisses the dialog, and both the switch and the flag stay on.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(data.isSelected());
        data.performClick();
        // "Yes" clears the selection and sets the opt-out flag to false together.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(data.isSelected());
        assertFalse(PrivacyConsentManager.isCcpaOptOut());

        // Turning it on needs no question.
        data.performClick();
        assertTrue(data.isSelected());
        assertTrue(PrivacyConsentManager.isCcpaOptOut());

        // The back button finishes the activity.
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "en")
    public void consentIsAskedInTheEeaAndYesGrantsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PrivacyConsentManager.isConsentGranted());
        // checkPermission returns false while consent is still pending and shows the dialog
        // instead.
        assertFalse(AdManager.getInstance().checkPermission(activity, false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(PrivacyConsentManager.isConsentGranted());
    }

    @Test
    public void outsideTheEeaConsentIsNotAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().checkPermission(activity, false);
        // Without the "en" qualifier the call grants consent at once.
        assertTrue(PrivacyConsentManager.isConsentGranted());
    }
}

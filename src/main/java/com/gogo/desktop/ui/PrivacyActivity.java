package com.gogo.desktop.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gogo.desktop.R;

import unnamed.GdprConsentController;

/** The privacy settings screen (data use and do-not-sell switches, policy links). */
public class PrivacyActivity extends Activity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        new GdprConsentController().attach(this);
    }
}

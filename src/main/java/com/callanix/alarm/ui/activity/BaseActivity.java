package com.callanix.alarm.ui.activity;

import android.support.v7.app.AppCompatActivity;

/** Base of the app's own full screens. */
public class BaseActivity extends AppCompatActivity {
}

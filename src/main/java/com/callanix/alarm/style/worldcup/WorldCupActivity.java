package com.callanix.alarm.style.worldcup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The World Cup campaign page, opened from the home screen's floating ball. The campaign's content
 * came from its server (see WorldCupDataSource), so there is nothing to show and it closes at once.
 */
public class WorldCupActivity extends Activity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, WorldCupActivity.class);
        // NEW_TASK lets launch start the page from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes during onCreate, so nothing is shown, yet launch stays callable.
        finish();
    }
}

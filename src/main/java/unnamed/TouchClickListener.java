/*
 * On each touch event, records a click through recorder and calls zzpi on the target's
 * clickListener when one is set. It returns false, so the event is not consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.zzx;

final class TouchClickListener implements View.OnTouchListener {

    private final ClickTarget clickTarget;
    private final zzx recorder;

    TouchClickListener(ClickTarget clickTarget, zzx recorder) {
        this.clickTarget = clickTarget;
        this.recorder = recorder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.recorder.recordClick();
        if (clickTarget.clickListener != null) {
            this.clickTarget.clickListener.zzpi();
        }
        return false;
    }
}

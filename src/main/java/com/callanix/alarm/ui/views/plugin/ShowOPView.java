/*
 * Lets the user drag a doll image sideways between a left target (nap) and a right target (close),
 * or tap either target, and reports the choice through OnOpListener: nap gives onLeft and close
 * gives onRight. Touch events come from whatever view is passed to bindTouchView, not from this
 * layout itself. On touch down a drag records the doll and target bounds. On move it shifts and
 * clamps the doll, marking a target selected once the doll overlaps it deeply enough. On release
 * it notifies the listener and runs a shared animator that slides the doll back to its first
 * recorded position.
 */
package com.callanix.alarm.ui.views.plugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alarmclock.alarm.R;

public class ShowOPView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Created once by resetDoll and reused for every return slide; stopResetDoll cancels it when a
     * new touch begins.
     */
    private ValueAnimator va ;
    /**
     * Doll's displacement from its rest position at the last move; the return animation scales
     * this value from full down to zero.
     */
    private int offset;

    public interface OnOpListener {
        void onLeft();
        void onRight();
    }

    /**
     * Doll edges when the finger went down; each move positions the doll relative to these, not
     * relative to where it currently is.
     */
    private int downL;
    private int downR;
    private int lastX;
    private int lastY;
    /**
     * Target bounds are re-read on each touch down, so moves and the return animation test against
     * the layout as it was then.
     */
    private int closeR;
    private int closeL;
    private int napL;
    private int napR;
    /**
     * Rest position of the doll, captured on the first touch down; zero counts as not yet
     * captured.
     */
    private int startL,startR;

    /**
     * How far the doll must reach past a target's inner edge before that target becomes selected.
     */
    private int lrOffset;
    private Animation arrowLA;
    private Animation arrowRA;

    public ShowOPView(Context context) {
        super(context);
    }

    public ShowOPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowOPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindTouchView(View t) {
        t.setOnTouchListener(this);
    }

    private OnOpListener linstener;
    private ImageView doll;
    private View arrowL, arrowR;
    private View close, nap;

    private AnimationDrawable dollAnim;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources res = getResources();
        lrOffset = res.getDimensionPixelOffset(R.dimen.unlock_lr_offset);

        // These ids must exist in the inflated layout, and the doll's drawable must be an
        // AnimationDrawable or the cast below throws.
        doll = (ImageView) findViewById(R.id.doll);
        arrowL = findViewById(R.id.arrow_l);
        arrowR = findViewById(R.id.arrow_r);
        close = findViewById(R.id.close);
        nap = findViewById(R.id.nap);

        // The right arrow animates only if it is visible at inflate time; the left arrow starts
        // only through showLeft(true).
        if (arrowR.getVisibility() == VISIBLE) {
            arrowRA = AnimationUtils.loadAnimation(getContext(), R.anim.unlock_arrow_right_anim);
            arrowR.startAnimation(arrowRA);
        }

        dollAnim = (AnimationDrawable) doll.getDrawable();

        close.setOnClickListener(this);
        nap.setOnClickListener(this);
    }

    /**
     * Requires onFinishInflate to have run first, since dollAnim is set there.
     */
    public void startAnim() {
        if (!dollAnim.isRunning()) {
            dollAnim.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps take the same notify paths as a finished drag, but without the visibility check
        // used on release.
        if (v == nap) {
            notifyLeft();
        } else if (v == close) {
            notifyRight();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Returning true at the end consumes every event, which keeps move and up events coming to
        // this listener after the down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling a running return slide first lets the doll be caught mid-way; the
                // down bounds are then read at its current spot.
                stopResetDoll();
                lastX = x;
                downL = doll.getLeft();
                downR = doll.getRight();

                closeR = close.getRight();
                closeL = close.getLeft();
                napL = nap.getLeft();
                napR = nap.getRight();

                if (startL == 0) {
                    startL = downL;
                }

                if (startR == 0) {
                    startR = downR;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is set only on down, so offsetX is the total horizontal travel since the
                // touch began, not a per-event step.
                int offsetX = x - lastX;
                int offsetY = y - lastY;

                // The compound assignment truncates back to int: a 100 px drag moves the doll 130
                // px, and a 7 px drag moves it 9 px.
                offsetX *= 1.3;

                int newL = downL + offsetX;
                int newR = downR + offsetX;

                // Clamping keeps the doll's width: with downL 200, downR 300, napL 50 and offsetX
                // -200, newL becomes 50 and newR 150.
                if (newL < napL) {
                    newL = napL;
                    newR = newL + downR - downL;
                }

                if (newR > closeR) {
                    newR = closeR;
                    newL = newR - (downR - downL);
                }

                doll.layout(newL, doll.getTop(), newR, doll.getBottom());

                // Measured from the rest position, not from downL, so the return slide always ends
                // at startL.
                offset = newL - startL;

                // 移动到边界
                upCloseAndNapState(newL, newR);

                break;
            case MotionEvent.ACTION_UP:
                // Close is tested first, so if both targets are selected only onRight fires; a
                // hidden target never fires on release.
                if (close.isSelected() && close.getVisibility() == View.VISIBLE) {
                    notifyRight();
                } else if (nap.isSelected() && nap.getVisibility() == VISIBLE) {
                    notifyLeft();
                }
                // The doll slides back after every release, including one that triggered a
                // callback.
                resetDoll();
                break;
        }

        return true;
    }



    /**
     * Marks nap while the doll's left edge sits more than lrOffset inside nap's right edge: with
     * napR 150 and lrOffset 20, l = 120 selects it and l = 130 clears it. Close is the mirror case
     * on the right edge. Selection is changed only when it differs from the current state.
     */
    private void upCloseAndNapState(int l, int r) {
        if (l + lrOffset < napR) {
            if (!nap.isSelected()) {
                nap.setSelected(true);
            }

        } else {
            if (nap.isSelected()) {
                nap.setSelected(false);
            }
        }



        if (r - lrOffset > closeL) {
            if (!close.isSelected()) {
                close.setSelected(true);
            }

        } else {
            if (close.isSelected()) {
                close.setSelected(false);
            }
        }
    }

    private ValueAnimator.AnimatorUpdateListener uplistener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float f = (float) animation.getAnimatedValue();
            // f runs from 1 to 0, so with offset 120 the doll sits 60 px right of rest at f = 0.5;
            // updating the selection here clears the targets as the doll moves back out of them.
            int newLR = (int) (offset * f);
            doll.layout(startL + newLR, doll.getTop(), startR + newLR, doll.getBottom());
            upCloseAndNapState(startL + newLR, startR + newLR);

        }
    };

    private void resetDoll() {
        stopResetDoll();
        if (va == null) {
            // The slide lasts 800 ms with deceleration, going from full displacement down to zero.
            va = ValueAnimator.ofFloat(1, 0);
            va.addUpdateListener(uplistener);
            va.setDuration(800);
            va.setInterpolator(new DecelerateInterpolator());
        }
        va.start();

    }

    private void stopResetDoll() {
        if (va != null && va.isRunning()) {
            va.cancel();
        }
    }

    private void notifyLeft() {
        if (linstener != null) {
            linstener.onLeft();
        }
    }

    private void notifyRight() {
        if (linstener != null) {
            linstener.onRight();
        }
    }

    public void setLinstener(OnOpListener linstener) {
        this.linstener = linstener;
    }

    /**
     * Arrow animations are cancelled only if they have started.
     */
    public void stopAnim() {
        if (dollAnim.isRunning()) {
            dollAnim.stop();
        }


        if (arrowLA != null && arrowLA.hasStarted()) {
            arrowLA.cancel();
        }

        if (arrowRA != null && arrowRA.hasStarted()) {
            arrowRA.cancel();
        }
    }

    public void onResume() {
        startAnim();
    }

    public void onPause() {
        stopAnim();
    }

    /**
     * Each call with true loads and starts a fresh left-arrow animation; hiding sets nap
     * INVISIBLE, which also stops a drag release from firing onLeft.
     */
    public void showLeft(boolean show) {
        if (show) {
            nap.setVisibility(VISIBLE);
            arrowL.setVisibility(VISIBLE);
            arrowLA = AnimationUtils.loadAnimation(getContext(), R.anim.unlock_arrow_left_anim);
            arrowL.startAnimation(arrowLA);
        } else {
            nap.setVisibility(INVISIBLE);
            if (arrowLA != null && arrowLA.hasStarted()) {
                arrowLA.cancel();
            }
            arrowL.setVisibility(INVISIBLE);
        }
    }
}

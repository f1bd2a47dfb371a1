package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class AppBarElevationHelper {

    private static final int[] stateListAnimatorAttr = new int[]{android.R.attr.stateListAnimator};

    /**
     * Sets bounds-based outline on the given view.
     *
     * @param view the view to set the bounds-based outline on
     */
    public static void setBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /**
     * If the view has stateListAnimator explicitly set in layout, load it from there.
     */
    public static void loadStateListAnimator(View view, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        Context context = view.getContext();
        TypedArray a =
                context.obtainStyledAttributes(attrs, stateListAnimatorAttr, defStyleAttr, defStyleRes);
        try {
            if (a.hasValue(0)) {
                StateListAnimator stateListAnimator =
                        AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(stateListAnimator);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Attach the composite elevation animator.
     *
     * @param view        the view to attach the state list animator to
     * @param elevationDp the elevation value of the view
     */
    public static void applyElevationAnimator(View view, float elevationDp) {
        int duration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(
                new int[]{android.R.attr.enabled, R.attr.state_collapsible, -R.attr.state_collapsed},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));
        stateListAnimator.addState(
                new int[]{android.R.attr.enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevationDp).setDuration(duration));
        stateListAnimator.addState(
                new int[]{}, ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));

        view.setStateListAnimator(stateListAnimator);
    }

}

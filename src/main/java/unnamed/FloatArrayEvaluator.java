package unnamed;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    /**
     * Array filled and returned on every call; when null, a new array is allocated per call.
     */
    private float[] reuseArray;

    public FloatArrayEvaluator (float[] reuseArray) {
        this.reuseArray = reuseArray;
    }

    /**
     * Linearly interpolates each element between the start and end arrays.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start values
     * @param endValue   The end values
     * @return The interpolated values
     */
    @Override
    public float[] evaluate (float fraction, float[] startValue, float[] endValue) {
        return interpolate(fraction, startValue, endValue);
    }

    public float[] interpolate (float fraction, float[] from, float[] to) {
        // A supplied reuseArray is returned on every call, so copy it before the next evaluation.
        // Its length sets how many elements are read from both inputs.
        float[] result = reuseArray;
        if (result == null) {
            result = new float[from.length];
        }
        for (int i = 0; i < result.length; i++) {
            float start = from[i];
            // Example: start 2, end 6 and fraction 0.25 give 3.
            result[i] = start + (to[i] - start) * fraction;
        }
        return result;
    }
}

/*
 * Declares three operations on an ImageView's image: reset it, animate it with an Animator, and
 * apply a Matrix.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.widget.ImageView;

interface ImageMatrixTransition {

    void resetImage(ImageView view);

    void animateImage(ImageView imageView, Animator imageAnimator);

    void transformImage(ImageView imageView, Matrix currentMatrix);

}

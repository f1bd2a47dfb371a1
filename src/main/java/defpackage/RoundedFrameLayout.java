package defpackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {

    private Path clipPath;
    private RectF bounds;

    public RoundedFrameLayout(Context context) {
        super(context);
        initShape();
    }

    public RoundedFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initShape();
    }

    public RoundedFrameLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr ,defStyle);
        initShape();
    }

    private void initShape() {
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, w/2, h/2, Path.Direction.CW);
    }

}

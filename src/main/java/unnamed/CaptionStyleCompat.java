/*
 * Converts a platform CaptionStyle into an immutable set of caption colors, edge settings and
 * typeface, and picks by SDK level how unset fields are handled. On API 21 and up, each field the
 * style reports as unset is filled from DEFAULT. Below that, fields are copied directly and the
 * window color is fixed to transparent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager.CaptionStyle;

/**
 * A compat wrapper for the Android 4.4 {@code CaptionStyle}.
 */
public final class CaptionStyleCompat {

    /**
     * The default caption style.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE,
            Color.BLACK, Color.TRANSPARENT, 0, Color.WHITE, null);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    /**
     * May be null.
     */
    public final Typeface typeface;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static CaptionStyleCompat fromCaptionStyle(CaptionStyle captionStyle) {
        // VersionInfo.sdkInt picks the path: 21 or above goes through the has* checks in
        // fromApi21Style, and a lower level such as 19 takes fromLegacyStyle.
        return VersionInfo.sdkInt >= 21
                ? fromApi21Style(captionStyle) : fromLegacyStyle(captionStyle);
    }

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor,
                               int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static CaptionStyleCompat fromLegacyStyle(CaptionStyle captionStyle) {
        return new CaptionStyleCompat(
                captionStyle.foregroundColor,
                captionStyle.backgroundColor,
                Color.TRANSPARENT,
                captionStyle.edgeType,
                captionStyle.edgeColor,
                captionStyle.getTypeface());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static CaptionStyleCompat fromApi21Style(CaptionStyle captionStyle) {
        return new CaptionStyleCompat(
                captionStyle.hasForegroundColor() ? captionStyle.foregroundColor
                        : DEFAULT.foregroundColor,
                captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor
                        : DEFAULT.backgroundColor,
                captionStyle.hasWindowColor() ? captionStyle.windowColor
                        : DEFAULT.windowColor,
                captionStyle.hasEdgeType() ? captionStyle.edgeType
                        : DEFAULT.edgeType,
                captionStyle.hasEdgeColor() ? captionStyle.edgeColor
                        : DEFAULT.edgeColor,
                captionStyle.getTypeface());
    }

}

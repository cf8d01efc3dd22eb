/*
 * Resolves a colour from the current theme by attribute id, falling back to a colour resource when
 * the theme leaves the attribute unset. Two fixed ids are first mapped to the Material library's
 * own attributes.
 */
package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

public final class ThemeColors {

    private ThemeColors() {
    }

    /** The theme's colour for {@code attr}, or the colour resource {@code fallback} when the theme has none. */
    public static int getColor(Context context, int attr, int fallback) {
        // The fallback resource is resolved before the theme lookup, even when it ends up unused,
        // so it must name an existing colour or this call throws.
        return MaterialColors.getColor(context, attr(attr), ContextCompat.getColor(context, fallback));
    }

    /**
     * The theme attributes that the code names by number (colorSurface, colorOnSurface), as this build's ids:
     * aapt cannot pin an attribute's id. Any other id is this build's own.
     */
    private static int attr(int id) {
        switch (id) {
            case 0x7f030126:
                return com.google.android.material.R.attr.colorSurface;
            case 0x7f030110:
                return com.google.android.material.R.attr.colorOnSurface;
            default:
                return id;
        }
    }
}

package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

public final class ThemeColors {

    private ThemeColors() {
    }

    /** The theme's colour for {@code attr}, or the colour resource {@code fallback} when the theme has none. */
    public static int getColor(Context context, int attr, int fallback) {
        return MaterialColors.getColor(context, attr, ContextCompat.getColor(context, fallback));
    }
}

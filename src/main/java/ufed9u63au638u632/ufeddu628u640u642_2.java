package ufed9u63au638u632;

import android.content.Context;

import theme.ThemeColors;

/** The theme-colour lookup under its obfuscated name. */
public final class ufeddu628u640u642_2 {

    private ufeddu628u640u642_2() {
    }

    public static int ﺯﺵتﻝ(Context context, int attr, int fallback) {
        return ThemeColors.getColor(context, attr(attr), fallback);
    }

    /** The first build's numbers of the theme attributes its callers pass (aapt can't pin attrs there), as this build's. */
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

package common;

import util.Tools;

public final class TextUtils2 {

    private TextUtils2() {
    }

    /** The text between two markers: {@link Tools#betweens}. */
    public static String replace(String text, String start, String end) {
        return Tools.betweens(text, start, end);
    }
}

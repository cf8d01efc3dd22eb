/*
 * Cuts out the text between two markers. Unlike TextUtils2.between, it throws TextParseException
 * with the missing marker instead of returning an empty string.
 */
package util;

import parse.TextParseException;

public final class Tools {

    private Tools() {
    }

    /** The text between {@code start} and {@code end}; an empty {@code end} means the rest of the text. */
    public static String betweens(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            throw new TextParseException(start);
        }
        from += start.length();
        if (end.isEmpty()) {
            return text.substring(from);
        }
        // For example, betweens("id=42;", "id=", ";") returns "42".
        int to = text.indexOf(end, from);
        if (to < 0) {
            throw new TextParseException(end);
        }
        return text.substring(from, to);
    }
}

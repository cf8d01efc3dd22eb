/*
 * Package-local aliases: a response callback that passes its kind to util.ResponseCallback, and a
 * between helper that delegates unchanged to util.TextUtils2.between.
 */
package com.ralverel.ayrjk.fragment;

/** The folder list's names for the one response callback and text helper. */
final class Util {

    private Util() {
    }

    abstract static class ResponseCallback extends util.ResponseCallback {
        ResponseCallback(int kind) {
            super(kind);
        }
    }

    static final class TextUtil {
        static String between(String text, String start, String end) {
            return util.TextUtils2.between(text, start, end);
        }
    }
}

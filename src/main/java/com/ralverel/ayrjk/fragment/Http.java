/*
 * Package-local subclasses of the http package's request types, adding one chaining helper and one
 * form-field helper.
 */
package com.ralverel.ayrjk.fragment;

/** The folder list's names for the one HTTP request family of package http. */
final class Http {

    private Http() {
    }

    /** The folder page's GET: {@code form()} gives the call. */
    static class HttpRequest extends http.HttpRequest {
        /**
         * Returns this same request unchanged, so a call can be chained onto it.
         */
        public HttpRequest form() {
            return this;
        }
    }

    /** The list form's POST. */
    static class FormRequest extends http.FormRequest {
        /**
         * Passes the pair straight to the inherited addFormData.
         */
        public void addField(String name, String value) {
            addFormData(name, value);
        }
    }
}

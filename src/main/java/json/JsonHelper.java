/*
 * A shared Gson instance reads and writes JSON. fromJson wraps Gson's parse errors in
 * DataParseException.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads and writes JSON through Gson. */
public class JsonHelper {

    /**
     * Gson instances are thread-safe, so one is shared by all helpers and their subclasses.
     */
    private static final Gson GSON = new Gson();

    public <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new DataParseException(e);
        }
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}

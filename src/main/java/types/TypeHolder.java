/*
 * Captures T at run time from the anonymous subclass that fixes it; for example, new
 * TypeHolder<List<String>>() {} yields List<String>.
 */
package types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the type argument that a subclass gives, for parsing JSON into it. */
public abstract class TypeHolder<T> {

    public final Type type;

    protected TypeHolder() {
        // Only a direct, parameterized superclass works here; any other shape makes this cast
        // throw ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}

package reflect;

/** {@link TypeHolder} under the name that AtlasActivity uses. */
public abstract class TypeReference<T> extends TypeHolder<T> {
}

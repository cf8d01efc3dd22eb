package json;

/** {@link types.TypeHolder} under the name that the app-market search uses. */
public abstract class JsonType<T> extends types.TypeHolder<T> {
}

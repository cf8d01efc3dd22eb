package reflect;

/** {@link TypeHolder} under the name that ShortVideoActivity uses. */
public abstract class GenericType<T> extends TypeHolder<T> {
}

package reflect;

/** {@link TypeHolder} under the name that ShortVideoActivity and the fragments' tokens use. */
public abstract class GenericType<T> extends TypeHolder<T> {
}

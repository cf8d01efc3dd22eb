package reflect;

/** The same type capture as {@link types.TypeHolder}, under the name that the folder list's tokens extend. */
public abstract class GenericType<T> extends types.TypeHolder<T> {
}

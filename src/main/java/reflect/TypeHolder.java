package reflect;

/** The same type capture as {@link types.TypeHolder}, under the name that the other tokens extend. */
public abstract class TypeHolder<T> extends types.TypeHolder<T> {
}

package values;

/**
 * A source of values of type V; TypedValue narrows it.
 */
public interface ValueSource<V> {
}

/*
 * Declares a generic marker interface that adds no members beyond ValueSource.
 */
package values;

public interface TypedValue<V> extends ValueSource<V> {
}

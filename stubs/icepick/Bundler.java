/*
 * Stand-in for Icepick (frankiesardo:icepick, on Clojars only, which is not reachable). Called
 * members only: the runtime that finds a class's generated X$$Icepick injector and lets it save and
 * restore the fields into a Bundle.
 */
package icepick;

/**
 * Custom (de)serialisation of one saved field; the code here registers none.
 */
public interface Bundler<T> {
}

// Stand-in for frankiesardo:icepick's Bundler (Clojars only, not served by a reachable registry): the
// type of the custom bundlers a generated $$Icepick class lists; the app's one lists none.
package icepick;

public interface Bundler<T> {
}

/*
 * QueryLoader calls these when base info or a station's current songs finish loading.
 */
package pro.mbox.sdk.callbacks;

public interface OnLoadListener {

    void onLoadComplete();

    void onLoadCurrentSongs();
}

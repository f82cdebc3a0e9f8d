// Stand-in for the Mapbox Maps SDK v9 VectorSource: tiles named by a TileSet; the stand-in fetches none.
package com.mapbox.mapboxsdk.style.sources;

public class VectorSource extends Source {
    private final TileSet tileSet;

    public VectorSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }
}

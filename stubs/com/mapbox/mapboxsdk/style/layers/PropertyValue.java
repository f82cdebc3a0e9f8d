// Stand-in for the Mapbox Maps SDK v9 PropertyValue: one named layout or paint value of a layer.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {
    final String name;
    final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}

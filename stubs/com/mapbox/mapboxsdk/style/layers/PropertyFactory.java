// Stand-in for the Mapbox Maps SDK v9 PropertyFactory: names each style property the app sets. A value may be
// a plain value (number, colour, string, array) or an Expression; the stand-in keeps it as given.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {
    private PropertyFactory() {
    }

    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<Object> fillAntialias(Object value) {
        return new PropertyValue<>("fill-antialias", value);
    }

    /**
     * An int colour is kept as that int here; the SDK's fillColor(int) passes it through
     * ColorUtils.colorToRgbaString and stores the rgba() string.
     */
    public static PropertyValue<Object> fillColor(Object value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static PropertyValue<Object> fillOpacity(Object value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<Object> iconAllowOverlap(Object value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Object> iconImage(Object value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<Object> iconOffset(Object value) {
        return new PropertyValue<>("icon-offset", value);
    }

    public static PropertyValue<Object> iconOptional(Object value) {
        return new PropertyValue<>("icon-optional", value);
    }

    public static PropertyValue<Object> iconSize(Object value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static PropertyValue<Object> iconTranslate(Object value) {
        return new PropertyValue<>("icon-translate", value);
    }

    public static PropertyValue<Object> lineCap(Object value) {
        return new PropertyValue<>("line-cap", value);
    }

    /**
     * As with fillColor, an int stays an int here, where the SDK's lineColor(int) stores an rgba()
     * string.
     */
    public static PropertyValue<Object> lineColor(Object value) {
        return new PropertyValue<>("line-color", value);
    }

    public static PropertyValue<Object> lineDasharray(Object value) {
        return new PropertyValue<>("line-dasharray", value);
    }

    public static PropertyValue<Object> lineGradient(Object value) {
        return new PropertyValue<>("line-gradient", value);
    }

    public static PropertyValue<Object> lineJoin(Object value) {
        return new PropertyValue<>("line-join", value);
    }

    public static PropertyValue<Object> lineOffset(Object value) {
        return new PropertyValue<>("line-offset", value);
    }

    public static PropertyValue<Object> lineOpacity(Object value) {
        return new PropertyValue<>("line-opacity", value);
    }

    public static PropertyValue<Object> linePattern(Object value) {
        return new PropertyValue<>("line-pattern", value);
    }

    public static PropertyValue<Object> lineWidth(Object value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<Object> textAllowOverlap(Object value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<Object> textAnchor(Object value) {
        return new PropertyValue<>("text-anchor", value);
    }

    /**
     * The same holds for textColor(int), which the SDK turns into an rgba() string.
     */
    public static PropertyValue<Object> textColor(Object value) {
        return new PropertyValue<>("text-color", value);
    }

    public static PropertyValue<Object> textField(Object value) {
        return new PropertyValue<>("text-field", value);
    }

    public static PropertyValue<Object> textIgnorePlacement(Object value) {
        return new PropertyValue<>("text-ignore-placement", value);
    }

    public static PropertyValue<Object> textOffset(Object value) {
        return new PropertyValue<>("text-offset", value);
    }

    public static PropertyValue<Object> textSize(Object value) {
        return new PropertyValue<>("text-size", value);
    }
}

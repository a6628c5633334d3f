// Stand-in for play-services-maps' Circle: a circle on the map, kept with its options.
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public boolean isClickable() {
        return options.clickable;
    }
}

// Stand-in for play-services-maps' Projection: screen points of the map view to and from LatLng,
// with Web-Mercator maths (the world is 256 dp wide at zoom 0 and doubles with each zoom level;
// the camera target is at the centre of the view).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * This class has no getVisibleRegion, which the real Projection offers.
 */
public final class Projection {
    private static final double EARTH_RADIUS = 6378137.0;

    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height, float density) {
        this.worldSize = worldSize(zoom, density);
        this.centerX = x(target.longitude);
        this.centerY = y(target.latitude);
        this.width = width;
        this.height = height;
    }

    /** Pixels of the world's width at this zoom on a screen of this density. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Screen pixels that a distance in metres spans at this latitude. */
    static double pixels(double metres, double latitude, double worldSize) {
        return metres * worldSize / (2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(latitude)));
    }

    private double x(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = centerX + point.x - width / 2.0;
        double worldY = centerY + point.y - height / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize))));
        return new LatLng(latitude, worldX / worldSize * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) - centerX + width / 2.0),
                (int) Math.round(y(location.latitude) - centerY + height / 2.0));
    }
}

// Stand-in for play-services-maps' GoogleMap, whose renderer needs the Google Play services app: a
// plain map drawn into its MapView. It keeps the camera (target and zoom), circles and markers,
// projects with Web-Mercator maths over the view's size, draws a background, the circles, visible
// markers as dots and the shown info window, and calls the listeners where the real map does:
// camera idle after each camera change (and after the view's size changes), circle and info-window
// clicks on a tap.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Marker infoWindowMarker;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapStyleOptions style;
    private boolean cameraIdlePending;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCircleClickListener onCircleClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationClickListener onMyLocationClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, () -> {
            infoWindowMarker = marker[0];
            view.invalidate();
        });
        markers.add(marker[0]);
        view.invalidate();
        return marker[0];
    }

    /** Removes every circle and marker; the camera and settings stay. */
    public void clear() {
        circles.clear();
        markers.clear();
        infoWindowMarker = null;
        view.invalidate();
    }

    /**
     * This map never reads its UiSettings and has no gestures or controls, unlike the real map,
     * which pans and zooms on touch.
     */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth(), view.getHeight(), density());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.target, update.zoom);
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        if (zoom > maxZoom) {
            setCamera(target, zoom);
        }
    }

    public void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (zoom < minZoom) {
            setCamera(target, zoom);
        }
    }

    /** Returns whether the style is well-formed JSON; a bad style leaves the current one. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        // The style is kept, but draw never uses it, whereas the real map restyles its roads and
        // labels.
        this.style = style;
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored here: no location dot or button is drawn, and the my-location
        // click listener is never called, unlike the real map.
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        onCircleClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        onMyLocationClickListener = listener;
    }

    /** Zoom is kept within the preferences; the idle listener runs once the main thread is free. */
    private void setCamera(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        cameraChanged();
    }

    void cameraChanged() {
        view.invalidate();
        if (!cameraIdlePending) {
            cameraIdlePending = true;
            mainHandler.post(() -> {
                cameraIdlePending = false;
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            });
        }
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private static String text(String text) {
        return text == null ? "" : text;
    }

    /** The shown info window: its bottom centre on the marker's position. */
    private RectF infoWindow(Projection projection) {
        if (infoWindowMarker == null) {
            return null;
        }
        paint.setTextSize(14 * density());
        float width = Math.max(paint.measureText(text(infoWindowMarker.getTitle())),
                paint.measureText(text(infoWindowMarker.getSnippet()))) + 16 * density();
        float height = 2 * paint.getFontSpacing() + 16 * density();
        Point point = projection.toScreenLocation(infoWindowMarker.getPosition());
        return new RectF(point.x - width / 2, point.y - height, point.x + width / 2, point.y);
    }

    void draw(Canvas canvas) {
        if (mapType != MAP_TYPE_NONE) {
            // The map here is a flat background colour with no tiles, roads or labels, unlike the
            // real map.
            canvas.drawColor(mapType == MAP_TYPE_HYBRID ? 0xFF4A6B45 : 0xFFF1EDE4);
        }
        Projection projection = getProjection();
        for (Circle circle : circles) {
            Point center = projection.toScreenLocation(circle.getCenter());
            float radius = (float) Projection.pixels(circle.getRadius(), circle.getCenter().latitude,
                    Projection.worldSize(zoom, density()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                // The stroke is always black here, whatever stroke colour the circle has; the real
                // map draws it in that colour.
                paint.setColor(Color.BLACK);
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (marker.getAlpha() > 0) {
                Point point = projection.toScreenLocation(marker.getPosition());
                // Markers are always plain red dots here, where the real map draws each marker's
                // icon.
                paint.setColor(Color.RED);
                paint.setAlpha((int) (255 * marker.getAlpha()));
                canvas.drawCircle(point.x, point.y, 6 * density(), paint);
            }
        }
        RectF window = infoWindow(projection);
        if (window != null) {
            float padding = 8 * density();
            paint.setColor(Color.WHITE);
            canvas.drawRect(window, paint);
            paint.setColor(Color.BLACK);
            float baseline = window.top + padding - paint.ascent();
            canvas.drawText(text(infoWindowMarker.getTitle()), window.left + padding, baseline, paint);
            canvas.drawText(text(infoWindowMarker.getSnippet()), window.left + padding,
                    baseline + paint.getFontSpacing(), paint);
        }
    }

    /**
     * A tap goes to the shown info window, else to the topmost clickable circle under it, else
     * closes the info window. Touches are only taken while a click listener is set.
     */
    boolean onTouchEvent(MotionEvent event) {
        if (onCircleClickListener == null && onInfoWindowClickListener == null) {
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        Projection projection = getProjection();
        RectF window = infoWindow(projection);
        if (window != null && window.contains(event.getX(), event.getY())) {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return true;
        }
        // Markers are not hit-tested here, so a tap on one neither opens its info window nor moves
        // the camera, as the real map does by default.
        LatLng tap = projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
        float[] distance = new float[1];
        for (int i = circles.size() - 1; i >= 0; i--) {
            Circle circle = circles.get(i);
            Location.distanceBetween(tap.latitude, tap.longitude,
                    circle.getCenter().latitude, circle.getCenter().longitude, distance);
            if (circle.isClickable() && distance[0] <= circle.getRadius()) {
                if (onCircleClickListener != null) {
                    onCircleClickListener.onCircleClick(circle);
                }
                return true;
            }
        }
        infoWindowMarker = null;
        view.invalidate();
        return true;
    }
}

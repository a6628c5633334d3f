/*
 * Binds the geofence_item card layout and exposes its map, overlay and three text views as final
 * fields. bind makes five lookups in a fixed order: mapView, mapOverlay, titleText, detailsText,
 * stateText. Each success nests the next, and the constructor runs only at the innermost level, so
 * no binding with a null field can exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

import com.welvivex.cerberus.kids.R;

public final class GeofenceItemBinding {
	private final MaterialCardView rootView;

	public final MapView mapView;
	public final View mapOverlay;
	public final TextView titleText;
	public final TextView detailsText;
	public final TextView stateText;

	private GeofenceItemBinding(MaterialCardView rootView, MapView mapView, View mapOverlay,
			TextView titleText, TextView detailsText, TextView stateText) {
		this.rootView = rootView;
		this.mapView = mapView;
		this.mapOverlay = mapOverlay;
		this.titleText = titleText;
		this.detailsText = detailsText;
		this.stateText = stateText;
	}

	public MaterialCardView getRoot() {
		return rootView;
	}

	public static GeofenceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.geofence_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static GeofenceItemBinding bind(View rootView) {
		int id;
		// id always holds the id of the lookup in progress. If stateText is absent but the other
		// four exist, the break leaves id at the stateText id, and the message names that
		// resource.
		missingId: {
			id = R.id.mapView;
			MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
			if (mapView != null) {
				id = R.id.mapOverlay;
				// mapOverlay is kept as a plain View with no cast, so a view of any class carrying
				// that id is accepted.
				View mapOverlay = ViewBindings.findChildViewById(rootView, id);
				if (mapOverlay != null) {
					id = R.id.titleText;
					TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (titleText != null) {
						id = R.id.detailsText;
						TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (detailsText != null) {
							id = R.id.stateText;
							TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (stateText != null) {
								return new GeofenceItemBinding((MaterialCardView) rootView, mapView,
										mapOverlay, titleText, detailsText, stateText);
							}
						}
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

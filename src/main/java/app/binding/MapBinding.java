/*
 * Binds the map card layout: a FrameLayout content area, a MapView, a title and a subtitle, rooted
 * in a MaterialCardView that getRootView returns. inflate delegates to bind. bind checks
 * contentFrame, mapView, titleText and subtitleText in that order and throws on the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

import com.welvivex.cerberus.kids.R;

public final class MapBinding {
	private final MaterialCardView rootView;

	public final FrameLayout contentFrame;
	public final MapView mapView;
	public final TextView titleText;
	public final TextView subtitleText;

	private MapBinding(MaterialCardView rootView, FrameLayout contentFrame, MapView mapView,
			TextView titleText, TextView subtitleText) {
		this.rootView = rootView;
		this.contentFrame = contentFrame;
		this.mapView = mapView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	public MaterialCardView getRootView() {
		return rootView;
	}

	public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.map, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static MapBinding bind(View rootView) {
		int id;
		missingId: {
			// Each lookup searches the whole subtree under each of the card's children, so mapView
			// is found even if it sits inside contentFrame.
			id = R.id.contentFrame;
			FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (contentFrame != null) {
				id = R.id.mapView;
				MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
				if (mapView != null) {
					id = R.id.titleText;
					TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (titleText != null) {
						id = R.id.subtitleText;
						TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (subtitleText != null) {
							// If two views share an id, findChildViewById returns the match under
							// the earliest child, so child order in the layout decides which view
							// is bound.
							return new MapBinding((MaterialCardView) rootView, contentFrame, mapView,
									titleText, subtitleText);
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

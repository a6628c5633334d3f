/*
 * Binds the image_text layout: an ImageView with a title and a subtitle, rooted in a LinearLayout
 * that getRootView returns. inflate creates the tree and passes it to bind. bind requires all
 * three children and fails on the first absent one, in the order image, titleText, subtitleText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.welvivex.cerberus.kids.R;

public final class ImageTextBinding {
	private final LinearLayout rootView;

	public final ImageView image;
	public final TextView titleText;
	public final TextView subtitleText;

	private ImageTextBinding(LinearLayout rootView, ImageView image, TextView titleText, TextView subtitleText) {
		this.rootView = rootView;
		this.image = image;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}

	public LinearLayout getRootView() {
		return rootView;
	}

	public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.image_text, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * findChildViewById searches the children of rootView, not rootView itself, so a root that
	 * carries one of these ids does not satisfy the lookup.
	 */
	public static ImageTextBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.image;
			ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (image != null) {
				id = R.id.titleText;
				TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (titleText != null) {
					id = R.id.subtitleText;
					TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (subtitleText != null) {
						// Reached only when all three lookups succeeded.
						return new ImageTextBinding((LinearLayout) rootView, image, titleText, subtitleText);
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

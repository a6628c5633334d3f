/*
 * Binds one app_item row: a LinearLayout root with an ImageView appIcon and a TextView appName.
 * Unlike the activity bindings, inflate takes a parent, and bind throws a NullPointerException
 * naming whichever of the two ids is missing first.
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

public final class AppItemBinding {
	private final LinearLayout rootView;

	public final ImageView appIcon;
	public final TextView appName;

	private AppItemBinding(LinearLayout rootView, ImageView appIcon, TextView appName) {
		this.rootView = rootView;
		this.appIcon = appIcon;
		this.appName = appName;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating against parent without attaching lets the root take layout params from parent,
		// while bind still receives the item root itself and not the parent.
		View root = inflater.inflate(R.layout.app_item, parent, false);
		if (attachToParent) {
			// With attachToParent true, parent must be non-null or this call throws
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	public static AppItemBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.appIcon;
			ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (appIcon != null) {
				id = R.id.appName;
				// appName is looked up only after appIcon is found, so when both are missing the
				// message names appIcon.
				TextView appName = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (appName != null) {
					return new AppItemBinding((LinearLayout) rootView, appIcon, appName);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

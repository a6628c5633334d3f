/*
 * Binds a LinearLayout-rooted layout that needs only a titleText child. It offers bind alone, so
 * callers must inflate or obtain the root view themselves.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.welvivex.cerberus.kids.R;

public final class ImagePairBinding {
	private final LinearLayout rootView;

	public final TextView titleText;

	private ImagePairBinding(LinearLayout rootView, TextView titleText) {
		this.rootView = rootView;
		this.titleText = titleText;
	}

	public static ImagePairBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.titleText;
			TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (titleText != null) {
				// The root cast runs after the child lookup, so a missing titleText is reported
				// even when the root is not a LinearLayout.
				return new ImagePairBinding((LinearLayout) rootView, titleText);
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

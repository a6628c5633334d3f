/*
 * Inflates the usage_limit layout and binds its six required children: an icon, title, description
 * and status text, plus two buttons. inflate uses no parent and defers to bind, which casts the
 * root to ConstraintLayout. bind either returns a binding with every field set or throws naming
 * the earliest absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.welvivex.cerberus.kids.R;

public final class UsageLimitBinding {
	private final ConstraintLayout rootView;

	public final ImageView iconView;
	public final TextView titleView;
	public final TextView descriptionView;
	public final MaterialButton requestButton;
	public final TextView statusView;
	public final MaterialButton homeButton;

	private UsageLimitBinding(ConstraintLayout rootView, ImageView iconView, TextView titleView,
			TextView descriptionView, MaterialButton requestButton, TextView statusView,
			MaterialButton homeButton) {
		this.rootView = rootView;
		this.iconView = iconView;
		this.titleView = titleView;
		this.descriptionView = descriptionView;
		this.requestButton = requestButton;
		this.statusView = statusView;
		this.homeButton = homeButton;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static UsageLimitBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.usage_limit, null, false));
	}

	public static UsageLimitBinding bind(View rootView) {
		int id;
		// The lookups run in order: icon, title, description, request button, status, home button,
		// and each runs only if the one before it succeeded. For example, if statusView is absent,
		// id is still R.id.statusView when the block exits, and homeButton is never looked up.
		missingId: {
			id = R.id.iconView;
			ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (iconView != null) {
				id = R.id.titleView;
				TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (titleView != null) {
					id = R.id.descriptionView;
					TextView descriptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (descriptionView != null) {
						id = R.id.requestButton;
						// Both buttons are cast to MaterialButton, so a plain Button under this id
						// throws ClassCastException instead of the missing-view error.
						MaterialButton requestButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
						if (requestButton != null) {
							id = R.id.statusView;
							TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (statusView != null) {
								id = R.id.homeButton;
								MaterialButton homeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
								if (homeButton != null) {
									// Built only once all six lookups have succeeded; the root
									// cast assumes the layout's top element is a ConstraintLayout.
									return new UsageLimitBinding((ConstraintLayout) rootView, iconView,
											titleView, descriptionView, requestButton, statusView, homeButton);
								}
							}
						}
					}
				}
			}
			break missingId;
		}
		// id holds whichever lookup failed last, and that is the one this error reports.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds the login form: email and password text fields, an action button, a cancel control, a
 * progress indicator and a Guideline. Both inflate overloads converge on the three-argument one,
 * which inflates, optionally attaches and hands the root to bind. bind makes six lookups in the
 * order actionButton, passwordEdit, progressIndicator, emailEdit, guideline, cancelButton.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Every field is non-null once constructed, because bind throws instead of building a partial
 * binding.
 */
public final class LoginFormBinding {
	private final ConstraintLayout rootView;

	public final MaterialButton actionButton;
	public final TextView passwordEdit;
	public final CircularProgressIndicator progressIndicator;
	public final TextView emailEdit;
	/**
	 * The Guideline is looked up and checked like every other field, so a layout without it fails
	 * to bind even though it draws nothing.
	 */
	public final Guideline guideline;
	public final TextView cancelButton;

	private LoginFormBinding(ConstraintLayout rootView, MaterialButton actionButton, TextView passwordEdit,
			CircularProgressIndicator progressIndicator, TextView emailEdit, Guideline guideline,
			TextView cancelButton) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.passwordEdit = passwordEdit;
		this.progressIndicator = progressIndicator;
		this.emailEdit = emailEdit;
		this.guideline = guideline;
		this.cancelButton = cancelButton;
	}

	public ConstraintLayout getRootView() {
		return rootView;
	}

	/**
	 * Passes a null parent, so the root gets no layout params from a parent and is never attached.
	 */
	public static LoginFormBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * parent only supplies layout params to inflate, and attaching is done separately, so
	 * attachToParent true with a null parent throws at addView.
	 */
	public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The layout and all view ids here are int literals, not R fields, so regenerating
		// resources does not update them. If they stop matching, inflate throws or bind fails to
		// find a view.
		View root = inflater.inflate(2131427369, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static LoginFormBinding bind(View rootView) {
		int id;
		// id is set before each lookup so that, when one returns null, the exception names the
		// first missing view in this order.
		missingId: {
			id = 2131230842;
			MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (actionButton != null) {
				id = 2131230843;
				TextView passwordEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (passwordEdit != null) {
					id = 2131230870;
					CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
					if (progressIndicator != null) {
						id = 2131230911;
						TextView emailEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (emailEdit != null) {
							id = 2131230985;
							Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
							if (guideline != null) {
								id = 2131231486;
								TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
								if (cancelButton != null) {
									// This cast throws ClassCastException if the root is not a
									// ConstraintLayout.
									return new LoginFormBinding((ConstraintLayout) rootView, actionButton, passwordEdit,
											progressIndicator, emailEdit, guideline, cancelButton);
								}
							}
						}
					}
				}
			}
			break missingId;
		}
		// getResourceName needs id to exist in the app's resources. For a literal that names no
		// resource, it throws Resources.NotFoundException instead of reaching the
		// NullPointerException below.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

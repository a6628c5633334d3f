/*
 * Binds the eula layout: a ConstraintLayout root holding an EulaWebView, two MaterialCheckBox
 * views, two CircularProgressIndicator views and one MaterialButton. inflate builds the tree with
 * no parent and calls bind, which checks the six children in declaration order and returns a
 * binding only when all exist. A missing view stops the chain and produces a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.welvivex.cerberus.kids.EulaWebView;
import com.welvivex.cerberus.kids.R;

public final class EulaBinding {
	private final ConstraintLayout rootView;

	/**
	 * The lookup casts straight to EulaWebView, so the view with this id must be declared as that
	 * class or bind throws ClassCastException.
	 */
	public final EulaWebView webView;
	public final MaterialCheckBox firstCheckBox;
	public final MaterialCheckBox secondCheckBox;
	public final CircularProgressIndicator firstProgress;
	public final CircularProgressIndicator secondProgress;
	public final MaterialButton actionButton;

	private EulaBinding(ConstraintLayout rootView, EulaWebView webView, MaterialCheckBox firstCheckBox,
			MaterialCheckBox secondCheckBox, CircularProgressIndicator firstProgress,
			CircularProgressIndicator secondProgress, MaterialButton actionButton) {
		this.rootView = rootView;
		this.webView = webView;
		this.firstCheckBox = firstCheckBox;
		this.secondCheckBox = secondCheckBox;
		this.firstProgress = firstProgress;
		this.secondProgress = secondProgress;
		this.actionButton = actionButton;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static EulaBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.eula, null, false));
	}

	public static EulaBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.webView;
			// webView is the first lookup; if it is missing, the message names it before any
			// checkbox or button is examined.
			EulaWebView webView = (EulaWebView) ViewBindings.findChildViewById(rootView, id);
			if (webView != null) {
				id = R.id.firstCheckBox;
				MaterialCheckBox firstCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
				if (firstCheckBox != null) {
					id = R.id.secondCheckBox;
					MaterialCheckBox secondCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
					if (secondCheckBox != null) {
						id = R.id.firstProgress;
						// The progress indicators are checked after both checkboxes, so a missing
						// checkbox is reported ahead of a missing indicator.
						CircularProgressIndicator firstProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
						if (firstProgress != null) {
							id = R.id.secondProgress;
							CircularProgressIndicator secondProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
							if (secondProgress != null) {
								id = R.id.actionButton;
								MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
								if (actionButton != null) {
									// Reached only when all six lookups returned views; the root
									// is cast here and must be a ConstraintLayout.
									return new EulaBinding((ConstraintLayout) rootView, webView, firstCheckBox,
											secondCheckBox, firstProgress, secondProgress, actionButton);
								}
							}
						}
					}
				}
			}
			break missingId;
		}
		// id still holds the last id assigned before the failed lookup, which is the one named in
		// the exception.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

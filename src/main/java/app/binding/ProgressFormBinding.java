/*
 * Binds the progress_form layout: an action button, a circular progress indicator and an EditText,
 * rooted in a ConstraintLayout. inflate creates the tree from that layout and passes it to bind.
 * bind checks actionButton, progressIndicator and inputEdit in that order. Only a full set yields
 * a binding; otherwise a NullPointerException names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.welvivex.cerberus.kids.R;

public final class ProgressFormBinding {
	private final ConstraintLayout rootView;

	public final MaterialButton actionButton;
	public final CircularProgressIndicator progressIndicator;
	public final EditText inputEdit;

	private ProgressFormBinding(ConstraintLayout rootView, MaterialButton actionButton,
			CircularProgressIndicator progressIndicator, EditText inputEdit) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.progressIndicator = progressIndicator;
		this.inputEdit = inputEdit;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With attachToParent false, a non-null parent still shapes the root's LayoutParams. A null
	 * parent gives none, and true with a null parent fails in addView.
	 */
	public static ProgressFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.progress_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ProgressFormBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.actionButton;
			MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (actionButton != null) {
				id = R.id.progressIndicator;
				CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
				if (progressIndicator != null) {
					id = R.id.inputEdit;
					// This cast throws ClassCastException if the view with this id is a plain
					// TextView rather than an EditText.
					EditText inputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
					if (inputEdit != null) {
						return new ProgressFormBinding((ConstraintLayout) rootView, actionButton,
								progressIndicator, inputEdit);
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds child_role_disclaimer: a LinearLayout root with two MaterialCheckBox views and two
 * MaterialButton views, cancel and continue. inflate builds the tree with no parent and calls
 * bind, which finds the four children in a fixed order and returns a binding only when all exist,
 * otherwise throwing a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import com.welvivex.cerberus.kids.R;

public final class ChildRoleDisclaimerBinding {
	private final LinearLayout rootView;

	public final MaterialCheckBox firstCheckBox;
	public final MaterialCheckBox secondCheckBox;
	public final MaterialButton cancelButton;
	public final MaterialButton continueButton;

	private ChildRoleDisclaimerBinding(LinearLayout rootView, MaterialCheckBox firstCheckBox,
			MaterialCheckBox secondCheckBox, MaterialButton cancelButton, MaterialButton continueButton) {
		this.rootView = rootView;
		this.firstCheckBox = firstCheckBox;
		this.secondCheckBox = secondCheckBox;
		this.cancelButton = cancelButton;
		this.continueButton = continueButton;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static ChildRoleDisclaimerBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.child_role_disclaimer, null, false));
	}

	public static ChildRoleDisclaimerBinding bind(View rootView) {
		int id;
		missingId: {
			// Lookups run firstCheckBox, secondCheckBox, cancelButton, continueButton; if
			// cancelButton is missing, id is R.id.cancelButton at the break and only that id is
			// reported, even if continueButton is missing too.
			id = R.id.firstCheckBox;
			MaterialCheckBox firstCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
			if (firstCheckBox != null) {
				id = R.id.secondCheckBox;
				MaterialCheckBox secondCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
				if (secondCheckBox != null) {
					id = R.id.cancelButton;
					MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
					if (cancelButton != null) {
						id = R.id.continueButton;
						// Each cast trusts the view found under the id; a view of another class
						// there throws ClassCastException before any missing-view check.
						MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
						if (continueButton != null) {
							return new ChildRoleDisclaimerBinding((LinearLayout) rootView, firstCheckBox,
									secondCheckBox, cancelButton, continueButton);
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

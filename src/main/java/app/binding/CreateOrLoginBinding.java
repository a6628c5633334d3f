/*
 * Binds create_or_login: a ConstraintLayout root with two MaterialButtons, choosecreateButton and
 * chooseloginButton. inflate creates the tree with no parent and passes it to bind, which returns
 * a binding once both buttons are found and otherwise throws a NullPointerException naming the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.welvivex.cerberus.kids.R;

public final class CreateOrLoginBinding {
	private final ConstraintLayout rootView;

	public final MaterialButton choosecreateButton;
	public final MaterialButton chooseloginButton;

	private CreateOrLoginBinding(ConstraintLayout rootView, MaterialButton choosecreateButton,
			MaterialButton chooseloginButton) {
		this.rootView = rootView;
		this.choosecreateButton = choosecreateButton;
		this.chooseloginButton = chooseloginButton;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static CreateOrLoginBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.create_or_login, null, false));
	}

	public static CreateOrLoginBinding bind(View rootView) {
		int id;
		missingId: {
			// choosecreateButton is checked first, so if both buttons are missing the error names
			// choosecreateButton.
			id = R.id.choosecreateButton;
			MaterialButton choosecreateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (choosecreateButton != null) {
				id = R.id.chooseloginButton;
				MaterialButton chooseloginButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
				if (chooseloginButton != null) {
					// The root is cast to ConstraintLayout only after both buttons are found;
					// another root class throws ClassCastException.
					return new CreateOrLoginBinding((ConstraintLayout) rootView, choosecreateButton,
							chooseloginButton);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds the create_account form inside a ScrollView root: five EditText inputs, four
 * TextInputLayout views whose names end in Error, a CircularProgressIndicator and two
 * MaterialButtons. inflate creates the tree with no parent and hands it to bind, which looks up
 * all twelve children in a fixed order, one nesting level per view. Only when every lookup
 * succeeds is the binding built; otherwise a NullPointerException names the first id that came
 * back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import com.welvivex.cerberus.kids.R;

public final class CreateAccountBinding {
	private final ScrollView rootView;

	/**
	 * The EditText fields and the TextInputLayout fields are found by separate ids; nothing in
	 * this class links an input to a layout.
	 */
	public final EditText usernameInput;
	public final EditText passwordInput;
	public final EditText confirmPasswordInput;
	public final EditText emailInput;
	public final EditText confirmEmailInput;
	/**
	 * Typed as TextInputLayout despite the Error suffix; each is found by its own id.
	 */
	public final TextInputLayout passwordError;
	public final TextInputLayout confirmPasswordError;
	public final TextInputLayout emailError;
	public final TextInputLayout confirmEmailError;
	public final CircularProgressIndicator progressBar;
	public final MaterialButton submitButton;
	public final MaterialButton chooseAccountButton;

	private CreateAccountBinding(ScrollView rootView, EditText usernameInput, EditText passwordInput,
			EditText confirmPasswordInput, EditText emailInput, EditText confirmEmailInput,
			TextInputLayout passwordError, TextInputLayout confirmPasswordError, TextInputLayout emailError,
			TextInputLayout confirmEmailError, CircularProgressIndicator progressBar,
			MaterialButton submitButton, MaterialButton chooseAccountButton) {
		this.rootView = rootView;
		this.usernameInput = usernameInput;
		this.passwordInput = passwordInput;
		this.confirmPasswordInput = confirmPasswordInput;
		this.emailInput = emailInput;
		this.confirmEmailInput = confirmEmailInput;
		this.passwordError = passwordError;
		this.confirmPasswordError = confirmPasswordError;
		this.emailError = emailError;
		this.confirmEmailError = confirmEmailError;
		this.progressBar = progressBar;
		this.submitButton = submitButton;
		this.chooseAccountButton = chooseAccountButton;
	}

	public ScrollView getRoot() {
		return rootView;
	}

	public static CreateAccountBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.create_account, null, false));
	}

	public static CreateAccountBinding bind(View rootView) {
		int id;
		missingId: {
			// id is assigned before every lookup so that a failed lookup leaves the failing id in
			// place when control breaks out of the labeled block.
			id = R.id.usernameInput;
			EditText usernameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (usernameInput != null) {
				id = R.id.passwordInput;
				EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
				if (passwordInput != null) {
					id = R.id.confirmPasswordInput;
					EditText confirmPasswordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
					if (confirmPasswordInput != null) {
						id = R.id.emailInput;
						EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
						if (emailInput != null) {
							id = R.id.confirmEmailInput;
							EditText confirmEmailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
							if (confirmEmailInput != null) {
								id = R.id.passwordError;
								TextInputLayout passwordError = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
								if (passwordError != null) {
									id = R.id.confirmPasswordError;
									TextInputLayout confirmPasswordError = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
									if (confirmPasswordError != null) {
										id = R.id.emailError;
										TextInputLayout emailError = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
										if (emailError != null) {
											id = R.id.confirmEmailError;
											TextInputLayout confirmEmailError = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
											if (confirmEmailError != null) {
												id = R.id.progressBar;
												// progressBar is checked after all nine text views,
												// so a layout missing both an input and the
												// indicator reports the input.
												CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
												if (progressBar != null) {
													id = R.id.submitButton;
													MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
													if (submitButton != null) {
														id = R.id.chooseAccountButton;
														MaterialButton chooseAccountButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
														if (chooseAccountButton != null) {
															// The root is cast to ScrollView only after all
															// twelve children are found; a different root class
															// throws ClassCastException here.
															return new CreateAccountBinding((ScrollView) rootView,
																	usernameInput, passwordInput,
																	confirmPasswordInput, emailInput,
																	confirmEmailInput, passwordError,
																	confirmPasswordError, emailError,
																	confirmEmailError, progressBar,
																	submitButton, chooseAccountButton);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break missingId;
		}
		// Example: if passwordError and emailError are both missing, the chain stops at the sixth
		// lookup with id equal to R.id.passwordError, so only that one is named.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

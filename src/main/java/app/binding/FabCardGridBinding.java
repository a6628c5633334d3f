/*
 * Binds fab_card_grid: a ConstraintLayout root with a FloatingActionButton, two MaterialCardView
 * views and a CircularProgressIndicator. inflate builds the tree without a parent and passes it to
 * bind, which finds fab, firstCard, secondCard and progressIndicator in that order. bind returns a
 * binding only when all four exist and otherwise throws a NullPointerException naming the first id
 * that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.welvivex.cerberus.kids.R;

public final class FabCardGridBinding {
	private final ConstraintLayout rootView;

	public final FloatingActionButton fab;
	public final MaterialCardView firstCard;
	public final MaterialCardView secondCard;
	public final CircularProgressIndicator progressIndicator;

	private FabCardGridBinding(ConstraintLayout rootView, FloatingActionButton fab, MaterialCardView firstCard,
			MaterialCardView secondCard, CircularProgressIndicator progressIndicator) {
		this.rootView = rootView;
		this.fab = fab;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.progressIndicator = progressIndicator;
	}

	/**
	 * Returns the root passed to bind, typed as ConstraintLayout; here the accessor is named
	 * getRootView.
	 */
	public ConstraintLayout getRootView() {
		return rootView;
	}

	/**
	 * The root is inflated with a null parent and not attached, so the caller must add it to a
	 * container itself.
	 */
	public static FabCardGridBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.fab_card_grid, null, false));
	}

	public static FabCardGridBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.fab;
			FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
			if (fab != null) {
				id = R.id.firstCard;
				MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
				if (firstCard != null) {
					id = R.id.secondCard;
					MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
					if (secondCard != null) {
						id = R.id.progressIndicator;
						// progressIndicator is the last lookup; if only it is missing, the three
						// views before it have been found but no binding is returned.
						CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
						if (progressIndicator != null) {
							// The root cast to ConstraintLayout happens only after all four
							// children are found.
							return new FabCardGridBinding((ConstraintLayout) rootView, fab, firstCard,
									secondCard, progressIndicator);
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

/*
 * Binds a card root to five required views: a MaterialCardView, a FrameLayout, a MaterialSwitch
 * and two TextViews. bind looks them up by id in declaration order and throws on the first one
 * missing. On success getRoot returns the root that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * All five ids, with the same view types, also appear in SettingsCardBinding, where this switch is
 * satelliteSwitch. A root that SettingsCardBinding accepts therefore also passes this bind.
 */
public final class SwitchCardBinding {
	private final ConstraintLayout rootView;

	public final MaterialCardView cardView;
	public final FrameLayout frameLayout;
	public final MaterialSwitch mapTypeSwitch;
	public final TextView titleText;
	public final TextView timeText;

	private SwitchCardBinding(ConstraintLayout rootView, MaterialCardView cardView, FrameLayout frameLayout,
			MaterialSwitch mapTypeSwitch, TextView titleText, TextView timeText) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.frameLayout = frameLayout;
		this.mapTypeSwitch = mapTypeSwitch;
		this.titleText = titleText;
		this.timeText = timeText;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * The views are checked from card to time text. A root missing several of them reports only
	 * the earliest in that order.
	 */
	public static SwitchCardBinding bind(View rootView) {
		int id;
		missingId: {
			id = 2131230847;
			MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
			if (cardView != null) {
				id = 2131231089;
				FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
				if (frameLayout != null) {
					// This lookup needs a MaterialSwitch at the id. A different view type there
					// throws ClassCastException rather than the missing-view error.
					id = 2131231363;
					MaterialSwitch mapTypeSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
					if (mapTypeSwitch != null) {
						id = 2131231396;
						TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (titleText != null) {
							id = 2131231399;
							TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (timeText != null) {
								// The root cast is deferred until all five lookups pass, so a
								// wrong root type surfaces only for a root with every child
								// present.
								return new SwitchCardBinding((ConstraintLayout) rootView, cardView,
										frameLayout, mapTypeSwitch, titleText, timeText);
							}
						}
					}
				}
			}
			// Breaking out leaves id at the failed lookup, for example 2131231089 when the card is
			// found but the frame is not.
			break missingId;
		}
		// getResourceName supplies the readable name in the message. An unknown id makes it throw
		// Resources.NotFoundException first.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

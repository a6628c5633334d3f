/*
 * Binds a settings card root to seventeen required views, including a card, a guideline, an
 * overlay image, five MaterialSwitches, a text input and several TextViews. bind walks them in
 * declaration order with one id per step and keeps the current id in a shared variable. The first
 * null lookup ends the walk and that id goes into the error. Only when all seventeen resolve does
 * it build an instance whose getRoot returns the original root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

public final class SettingsCardBinding {
	private final ConstraintLayout rootView;

	public final MaterialCardView mapContainer;
	public final CircularProgressIndicator progressBar;
	public final FloatingActionButton saveButton;
	public final TextView distanceText;
	public final Guideline guideline;
	public final ImageView radiusOverlay;
	public final FrameLayout frameLayout;
	public final MaterialSwitch enterCheck;
	public final MaterialSwitch exitCheck;
	public final MaterialSwitch activeSwitch;
	public final MaterialSwitch alwaysSwitch;
	public final MaterialSwitch satelliteSwitch;
	public final TextInputLayout nameInput;
	public final TextView titleText;
	public final TextView timeText;
	public final TextView fromTime;
	public final TextView toTime;

	private SettingsCardBinding(ConstraintLayout rootView, MaterialCardView mapContainer,
			CircularProgressIndicator progressBar, FloatingActionButton saveButton, TextView distanceText,
			Guideline guideline, ImageView radiusOverlay, FrameLayout frameLayout, MaterialSwitch enterCheck,
			MaterialSwitch exitCheck, MaterialSwitch activeSwitch, MaterialSwitch alwaysSwitch,
			MaterialSwitch satelliteSwitch, TextInputLayout nameInput, TextView titleText, TextView timeText,
			TextView fromTime, TextView toTime) {
		this.rootView = rootView;
		this.mapContainer = mapContainer;
		this.progressBar = progressBar;
		this.saveButton = saveButton;
		this.distanceText = distanceText;
		this.guideline = guideline;
		this.radiusOverlay = radiusOverlay;
		this.frameLayout = frameLayout;
		this.enterCheck = enterCheck;
		this.exitCheck = exitCheck;
		this.activeSwitch = activeSwitch;
		this.alwaysSwitch = alwaysSwitch;
		this.satelliteSwitch = satelliteSwitch;
		this.nameInput = nameInput;
		this.titleText = titleText;
		this.timeText = timeText;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}

	/**
	 * The root is returned as the ConstraintLayout it was cast to in bind. It is the same view
	 * that was passed in.
	 */
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static SettingsCardBinding bind(View rootView) {
		int id;
		missingId: {
			// The card, frame, title and time lookups, along with satelliteSwitch, use the same
			// ids as SwitchCardBinding. This gives a second binder that covers part of this
			// layout.
			id = 2131230847;
			MaterialCardView mapContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
			if (mapContainer != null) {
				id = 2131230870;
				CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
				if (progressBar != null) {
					// saveButton uses a different id here than saveButton in PlayerPanelBinding.
					// The two buttons are looked up separately even though they share a name.
					id = 2131230974;
					FloatingActionButton saveButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
					if (saveButton != null) {
						id = 2131230975;
						TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (distanceText != null) {
							id = 2131230986;
							// A Guideline is found like any other child view. If the layout lacks
							// it, binding fails even though it draws nothing.
							Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
							if (guideline != null) {
								id = 2131231054;
								ImageView radiusOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
								if (radiusOverlay != null) {
									id = 2131231089;
									FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
									if (frameLayout != null) {
										// The five switch ids are consecutive, skipping the four
										// that PlayerPanelBinding uses between the first and the
										// second. Each must be a MaterialSwitch, or the cast
										// throws ClassCastException.
										id = 2131231355;
										MaterialSwitch enterCheck = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
										if (enterCheck != null) {
											id = 2131231360;
											MaterialSwitch exitCheck = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
											if (exitCheck != null) {
												id = 2131231361;
												MaterialSwitch activeSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
												if (activeSwitch != null) {
													id = 2131231362;
													MaterialSwitch alwaysSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
													if (alwaysSwitch != null) {
														id = 2131231363;
														MaterialSwitch satelliteSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
														if (satelliteSwitch != null) {
															id = 2131231391;
															TextInputLayout nameInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
															if (nameInput != null) {
																id = 2131231396;
																TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
																if (titleText != null) {
																	id = 2131231399;
																	TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (timeText != null) {
																		// fromTime and toTime share ids with
																		// PlayerPanelBinding.
																		id = 2131231413;
																		TextView fromTime = (TextView) ViewBindings.findChildViewById(rootView, id);
																		if (fromTime != null) {
																			id = 2131231425;
																			TextView toTime = (TextView) ViewBindings.findChildViewById(rootView, id);
																			if (toTime != null) {
																				// This is the only exit that returns. Reaching it
																				// needs all seventeen lookups non-null and a root
																				// that is a ConstraintLayout.
																				return new SettingsCardBinding((ConstraintLayout) rootView,
																						mapContainer, progressBar, saveButton, distanceText,
																						guideline, radiusOverlay, frameLayout, enterCheck,
																						exitCheck, activeSwitch, alwaysSwitch, satelliteSwitch,
																						nameInput, titleText, timeText, fromTime,
																						toTime);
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
							}
						}
					}
				}
			}
			// id holds the failed step. For example, it holds 2131231391 when all five switches
			// are found but the text input is not.
			break missingId;
		}
		// The numeric id becomes its resource name for the message. An id absent from the
		// resources throws Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

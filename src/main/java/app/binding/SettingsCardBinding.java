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

/**
 * All seventeen children are required, and any single one missing makes bind throw. Adding a field
 * here means every layout bound with this class must provide that view.
 */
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
	public final TextView textOne;
	public final TextView textTwo;
	public final TextView fromTime;
	public final TextView toTime;

	private SettingsCardBinding(ConstraintLayout rootView, MaterialCardView cardView,
			CircularProgressIndicator progressIndicator, FloatingActionButton fab, TextView titleText,
			Guideline guideline, ImageView imageView, FrameLayout frameLayout, MaterialSwitch switchOne,
			MaterialSwitch switchTwo, MaterialSwitch switchThree, MaterialSwitch switchFour,
			MaterialSwitch switchFive, TextInputLayout inputLayout, TextView textOne, TextView textTwo,
			TextView textThree, TextView textFour) {
		this.rootView = rootView;
		this.mapContainer = cardView;
		this.progressBar = progressIndicator;
		this.saveButton = fab;
		this.distanceText = titleText;
		this.guideline = guideline;
		this.radiusOverlay = imageView;
		this.frameLayout = frameLayout;
		this.enterCheck = switchOne;
		this.exitCheck = switchTwo;
		this.activeSwitch = switchThree;
		this.alwaysSwitch = switchFour;
		this.satelliteSwitch = switchFive;
		this.nameInput = inputLayout;
		this.textOne = textOne;
		this.textTwo = textTwo;
		this.fromTime = textThree;
		this.toTime = textFour;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static SettingsCardBinding bind(View rootView) {
		int id;
		missingId: {
			// Each id is assigned before its lookup. On failure the break leaves id at the view
			// that came back null, so the error message points at that view.
			id = 2131230847;
			MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
			if (cardView != null) {
				// This id is also bound as the progress indicator in ItemLoadingBinding and
				// PlayerPanelBinding.
				id = 2131230870;
				CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
				if (progressIndicator != null) {
					id = 2131230974;
					FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
					if (fab != null) {
						id = 2131230975;
						TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (titleText != null) {
							id = 2131230986;
							Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
							if (guideline != null) {
								id = 2131231054;
								ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
								if (imageView != null) {
									id = 2131231089;
									FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
									if (frameLayout != null) {
										// Each of the five switch ids must resolve to a
										// MaterialSwitch. A view of another type under that id
										// throws ClassCastException here instead of taking the
										// missing-view path.
										id = 2131231355;
										MaterialSwitch switchOne = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
										if (switchOne != null) {
											id = 2131231360;
											MaterialSwitch switchTwo = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
											if (switchTwo != null) {
												id = 2131231361;
												MaterialSwitch switchThree = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
												if (switchThree != null) {
													id = 2131231362;
													MaterialSwitch switchFour = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
													if (switchFour != null) {
														id = 2131231363;
														MaterialSwitch switchFive = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
														if (switchFive != null) {
															id = 2131231391;
															TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
															if (inputLayout != null) {
																id = 2131231396;
																TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
																if (textOne != null) {
																	id = 2131231399;
																	TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (textTwo != null) {
																		id = 2131231413;
																		TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
																		if (textThree != null) {
																			id = 2131231425;
																			TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
																			if (textFour != null) {
																				// The root is cast only here, after all children are
																				// found, so a wrong root type surfaces as
																				// ClassCastException rather than the missing-view
																				// error.
																				return new SettingsCardBinding((ConstraintLayout) rootView,
																						cardView, progressIndicator, fab, titleText,
																						guideline, imageView, frameLayout, switchOne,
																						switchTwo, switchThree, switchFour, switchFive,
																						inputLayout, textOne, textTwo, textThree,
																						textFour);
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
			break missingId;
		}
		// This is reached only through the break. getResourceName throws
		// Resources.NotFoundException instead if id has no entry.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

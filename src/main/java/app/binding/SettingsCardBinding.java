package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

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

	public final MaterialCardView cardView;
	public final CircularProgressIndicator progressIndicator;
	public final FloatingActionButton fab;
	public final TextView titleText;
	public final Guideline guideline;
	public final ImageView imageView;
	public final FrameLayout frameLayout;
	public final MaterialSwitch switchOne;
	public final MaterialSwitch switchTwo;
	public final MaterialSwitch switchThree;
	public final MaterialSwitch switchFour;
	public final MaterialSwitch switchFive;
	public final TextInputLayout inputLayout;
	public final TextView textOne;
	public final TextView textTwo;
	public final TextView textThree;
	public final TextView textFour;

	private SettingsCardBinding(ConstraintLayout rootView, MaterialCardView cardView,
			CircularProgressIndicator progressIndicator, FloatingActionButton fab, TextView titleText,
			Guideline guideline, ImageView imageView, FrameLayout frameLayout, MaterialSwitch switchOne,
			MaterialSwitch switchTwo, MaterialSwitch switchThree, MaterialSwitch switchFour,
			MaterialSwitch switchFive, TextInputLayout inputLayout, TextView textOne, TextView textTwo,
			TextView textThree, TextView textFour) {
		this.rootView = rootView;
		this.cardView = cardView;
		this.progressIndicator = progressIndicator;
		this.fab = fab;
		this.titleText = titleText;
		this.guideline = guideline;
		this.imageView = imageView;
		this.frameLayout = frameLayout;
		this.switchOne = switchOne;
		this.switchTwo = switchTwo;
		this.switchThree = switchThree;
		this.switchFour = switchFour;
		this.switchFive = switchFive;
		this.inputLayout = inputLayout;
		this.textOne = textOne;
		this.textTwo = textTwo;
		this.textThree = textThree;
		this.textFour = textFour;
	}

	public ConstraintLayout getRootView() {
		return rootView;
	}

	public static SettingsCardBinding bind(View rootView) {
		int id;
		missingId: {
			// Each id is assigned before its lookup. On failure the break leaves id at the view
			// that came back null, so the error message points at that view.
			id = 2131230847;
			MaterialCardView cardView = (MaterialCardView) s0.a_2.a(rootView, id);
			if (cardView != null) {
				// This id is also bound as the progress indicator in ItemLoadingBinding and
				// PlayerPanelBinding.
				id = 2131230870;
				CircularProgressIndicator progressIndicator = (CircularProgressIndicator) s0.a_2.a(rootView, id);
				if (progressIndicator != null) {
					id = 2131230974;
					FloatingActionButton fab = (FloatingActionButton) s0.a_2.a(rootView, id);
					if (fab != null) {
						id = 2131230975;
						TextView titleText = (TextView) s0.a_2.a(rootView, id);
						if (titleText != null) {
							id = 2131230986;
							Guideline guideline = (Guideline) s0.a_2.a(rootView, id);
							if (guideline != null) {
								id = 2131231054;
								ImageView imageView = (ImageView) s0.a_2.a(rootView, id);
								if (imageView != null) {
									id = 2131231089;
									FrameLayout frameLayout = (FrameLayout) s0.a_2.a(rootView, id);
									if (frameLayout != null) {
										// Each of the five switch ids must resolve to a
										// MaterialSwitch. A view of another type under that id
										// throws ClassCastException here instead of taking the
										// missing-view path.
										id = 2131231355;
										MaterialSwitch switchOne = (MaterialSwitch) s0.a_2.a(rootView, id);
										if (switchOne != null) {
											id = 2131231360;
											MaterialSwitch switchTwo = (MaterialSwitch) s0.a_2.a(rootView, id);
											if (switchTwo != null) {
												id = 2131231361;
												MaterialSwitch switchThree = (MaterialSwitch) s0.a_2.a(rootView, id);
												if (switchThree != null) {
													id = 2131231362;
													MaterialSwitch switchFour = (MaterialSwitch) s0.a_2.a(rootView, id);
													if (switchFour != null) {
														id = 2131231363;
														MaterialSwitch switchFive = (MaterialSwitch) s0.a_2.a(rootView, id);
														if (switchFive != null) {
															id = 2131231391;
															TextInputLayout inputLayout = (TextInputLayout) s0.a_2.a(rootView, id);
															if (inputLayout != null) {
																id = 2131231396;
																TextView textOne = (TextView) s0.a_2.a(rootView, id);
																if (textOne != null) {
																	id = 2131231399;
																	TextView textTwo = (TextView) s0.a_2.a(rootView, id);
																	if (textTwo != null) {
																		id = 2131231413;
																		TextView textThree = (TextView) s0.a_2.a(rootView, id);
																		if (textThree != null) {
																			id = 2131231425;
																			TextView textFour = (TextView) s0.a_2.a(rootView, id);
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

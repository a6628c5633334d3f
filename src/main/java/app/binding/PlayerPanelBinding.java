package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Fifteen child views are required under a ConstraintLayout root, and a successful bind guarantees
 * all fields are non-null.
 */
public final class PlayerPanelBinding {
	private final ConstraintLayout rootView;

	public final CircularProgressIndicator progressBar;
	public final FloatingActionButton saveButton;
	public final ImageView appIcon;
	public final RecyclerView appsRecyclerView;
	public final SeekBar usageSeekBar;
	public final MaterialSwitch blockUsage;
	public final MaterialSwitch blockInterval;
	public final MaterialSwitch blockAlways;
	public final MaterialSwitch allowAlways;
	public final TextView categoryLabel;
	public final TextView usageTimeText;
	public final TextView appNameText;
	public final TextView fromTime;
	public final TextView toTime;
	public final TextView textSix;

	private PlayerPanelBinding(ConstraintLayout rootView, CircularProgressIndicator progressIndicator,
			FloatingActionButton fab, ImageView imageView, RecyclerView recyclerView, SeekBar seekBar,
			MaterialSwitch switchOne, MaterialSwitch switchTwo, MaterialSwitch switchThree, MaterialSwitch switchFour,
			TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive,
			TextView textSix) {
		this.rootView = rootView;
		this.progressBar = progressIndicator;
		this.saveButton = fab;
		this.appIcon = imageView;
		this.appsRecyclerView = recyclerView;
		this.usageSeekBar = seekBar;
		this.blockUsage = switchOne;
		this.blockInterval = switchTwo;
		this.blockAlways = switchThree;
		this.allowAlways = switchFour;
		this.categoryLabel = textOne;
		this.usageTimeText = textTwo;
		this.appNameText = textThree;
		this.fromTime = textFour;
		this.toTime = textFive;
		this.textSix = textSix;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static PlayerPanelBinding bind(View rootView) {
		int id;
		// Lookups run in the order of the fields and stop at the first null, leaving id at that
		// view's value for the error below.
		missingId: {
			// This id is shared with the progress indicator in ItemLoadingBinding and
			// SettingsCardBinding.
			id = 2131230870;
			CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
			if (progressIndicator != null) {
				id = 2131230952;
				FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
				if (fab != null) {
					id = 2131231050;
					ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
					if (imageView != null) {
						id = 2131231272;
						RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
						if (recyclerView != null) {
							id = 2131231308;
							// A view with this id that is not a SeekBar fails the cast with
							// ClassCastException rather than reaching the missing-view path.
							SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
							if (seekBar != null) {
								id = 2131231356;
								MaterialSwitch switchOne = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
								if (switchOne != null) {
									id = 2131231357;
									MaterialSwitch switchTwo = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
									if (switchTwo != null) {
										id = 2131231358;
										MaterialSwitch switchThree = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
										if (switchThree != null) {
											id = 2131231359;
											MaterialSwitch switchFour = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
											if (switchFour != null) {
												id = 2131231407;
												TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (textOne != null) {
													id = 2131231408;
													TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
													if (textTwo != null) {
														// This id is bound as title in
														// PagerScreenBinding, while here it is the app
														// name.
														id = 2131231409;
														TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
														if (textThree != null) {
															id = 2131231413;
															TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
															if (textFour != null) {
																id = 2131231425;
																TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
																if (textFive != null) {
																	id = 2131231426;
																	TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (textSix != null) {
																		// The root is cast only after all fifteen lookups
																		// succeed.
																		return new PlayerPanelBinding(
																				(ConstraintLayout) rootView, progressIndicator,
																				fab, imageView, recyclerView, seekBar, switchOne,
																				switchTwo, switchThree, switchFour, textOne,
																				textTwo, textThree, textFour, textFive, textSix);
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
		// Resources.NotFoundException from getResourceName replaces the NullPointerException when
		// the id has no entry.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

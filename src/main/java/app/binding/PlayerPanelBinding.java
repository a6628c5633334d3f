package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Fifteen child views are required under a ConstraintLayout root, and a successful bind guarantees
 * all fields are non-null.
 */
public final class PlayerPanelBinding {
	private final ConstraintLayout rootView;

	public final CircularProgressIndicator progressIndicator;
	public final FloatingActionButton fab;
	public final ImageView imageView;
	public final RecyclerView recyclerView;
	public final SeekBar seekBar;
	public final MaterialSwitch switchOne;
	public final MaterialSwitch switchTwo;
	public final MaterialSwitch switchThree;
	public final MaterialSwitch switchFour;
	public final TextView textOne;
	public final TextView textTwo;
	public final TextView textThree;
	public final TextView textFour;
	public final TextView textFive;
	public final TextView textSix;

	private PlayerPanelBinding(ConstraintLayout rootView, CircularProgressIndicator progressIndicator,
			FloatingActionButton fab, ImageView imageView, RecyclerView recyclerView, SeekBar seekBar,
			MaterialSwitch switchOne, MaterialSwitch switchTwo, MaterialSwitch switchThree, MaterialSwitch switchFour,
			TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive,
			TextView textSix) {
		this.rootView = rootView;
		this.progressIndicator = progressIndicator;
		this.fab = fab;
		this.imageView = imageView;
		this.recyclerView = recyclerView;
		this.seekBar = seekBar;
		this.switchOne = switchOne;
		this.switchTwo = switchTwo;
		this.switchThree = switchThree;
		this.switchFour = switchFour;
		this.textOne = textOne;
		this.textTwo = textTwo;
		this.textThree = textThree;
		this.textFour = textFour;
		this.textFive = textFive;
		this.textSix = textSix;
	}

	public ConstraintLayout getRootView() {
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
			CircularProgressIndicator progressIndicator = (CircularProgressIndicator) s0.a_2.a(rootView, id);
			if (progressIndicator != null) {
				id = 2131230952;
				FloatingActionButton fab = (FloatingActionButton) s0.a_2.a(rootView, id);
				if (fab != null) {
					id = 2131231050;
					ImageView imageView = (ImageView) s0.a_2.a(rootView, id);
					if (imageView != null) {
						id = 2131231272;
						RecyclerView recyclerView = (RecyclerView) s0.a_2.a(rootView, id);
						if (recyclerView != null) {
							id = 2131231308;
							// A view with this id that is not a SeekBar fails the cast with
							// ClassCastException rather than reaching the missing-view path.
							SeekBar seekBar = (SeekBar) s0.a_2.a(rootView, id);
							if (seekBar != null) {
								id = 2131231356;
								MaterialSwitch switchOne = (MaterialSwitch) s0.a_2.a(rootView, id);
								if (switchOne != null) {
									id = 2131231357;
									MaterialSwitch switchTwo = (MaterialSwitch) s0.a_2.a(rootView, id);
									if (switchTwo != null) {
										id = 2131231358;
										MaterialSwitch switchThree = (MaterialSwitch) s0.a_2.a(rootView, id);
										if (switchThree != null) {
											id = 2131231359;
											MaterialSwitch switchFour = (MaterialSwitch) s0.a_2.a(rootView, id);
											if (switchFour != null) {
												id = 2131231407;
												TextView textOne = (TextView) s0.a_2.a(rootView, id);
												if (textOne != null) {
													id = 2131231408;
													TextView textTwo = (TextView) s0.a_2.a(rootView, id);
													if (textTwo != null) {
														// This id is bound as titleText in
														// PagerScreenBinding, while here it is the third
														// text view.
														id = 2131231409;
														TextView textThree = (TextView) s0.a_2.a(rootView, id);
														if (textThree != null) {
															id = 2131231413;
															TextView textFour = (TextView) s0.a_2.a(rootView, id);
															if (textFour != null) {
																id = 2131231425;
																TextView textFive = (TextView) s0.a_2.a(rootView, id);
																if (textFive != null) {
																	id = 2131231426;
																	TextView textSix = (TextView) s0.a_2.a(rootView, id);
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

/*
 * Binds a panel root to fifteen required views: a progress indicator, a save button, an icon, a
 * RecyclerView, a SeekBar, four MaterialSwitches and six TextViews. bind looks each one up by id
 * in declaration order beneath the root. It stops at the first absent view and reports that id.
 * Only a root containing all fifteen yields an instance, and getRoot then gives back that same
 * root as a ConstraintLayout.
 */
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
	public final TextView limitsLabel;

	private PlayerPanelBinding(ConstraintLayout rootView, CircularProgressIndicator progressBar,
			FloatingActionButton saveButton, ImageView appIcon, RecyclerView appsRecyclerView, SeekBar usageSeekBar,
			MaterialSwitch blockUsage, MaterialSwitch blockInterval, MaterialSwitch blockAlways, MaterialSwitch allowAlways,
			TextView categoryLabel, TextView usageTimeText, TextView appNameText, TextView fromTime, TextView toTime,
			TextView limitsLabel) {
		this.rootView = rootView;
		this.progressBar = progressBar;
		this.saveButton = saveButton;
		this.appIcon = appIcon;
		this.appsRecyclerView = appsRecyclerView;
		this.usageSeekBar = usageSeekBar;
		this.blockUsage = blockUsage;
		this.blockInterval = blockInterval;
		this.blockAlways = blockAlways;
		this.allowAlways = allowAlways;
		this.categoryLabel = categoryLabel;
		this.usageTimeText = usageTimeText;
		this.appNameText = appNameText;
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.limitsLabel = limitsLabel;
	}

	/**
	 * Returns the object that was passed to bind, cast once at construction. It is the view a
	 * caller attaches or shows, while the public fields point into its subtree.
	 */
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static PlayerPanelBinding bind(View rootView) {
		int id;
		missingId: {
			// The same id is used for progressBar in SettingsCardBinding. One layout can satisfy
			// the first lookup of both binders.
			id = 2131230870;
			CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
			if (progressBar != null) {
				id = 2131230952;
				FloatingActionButton saveButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
				if (saveButton != null) {
					// This id is also iconView in PagerScreenBinding. The two binders give one id
					// different names but the same ImageView type.
					id = 2131231050;
					ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
					if (appIcon != null) {
						id = 2131231272;
						RecyclerView appsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
						if (appsRecyclerView != null) {
							id = 2131231308;
							SeekBar usageSeekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
							if (usageSeekBar != null) {
								// The four switch ids run consecutively. Each one must resolve to
								// a MaterialSwitch, or the unchecked cast fails with
								// ClassCastException rather than returning null.
								id = 2131231356;
								MaterialSwitch blockUsage = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
								if (blockUsage != null) {
									id = 2131231357;
									MaterialSwitch blockInterval = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
									if (blockInterval != null) {
										id = 2131231358;
										MaterialSwitch blockAlways = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
										if (blockAlways != null) {
											id = 2131231359;
											MaterialSwitch allowAlways = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
											if (allowAlways != null) {
												id = 2131231407;
												TextView categoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (categoryLabel != null) {
													id = 2131231408;
													TextView usageTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
													if (usageTimeText != null) {
														// This id is bound as title in
														// PagerScreenBinding, while here it is the app
														// name.
														id = 2131231409;
														TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
														if (appNameText != null) {
															// This id and the one for toTime are also fromTime
															// and toTime in SettingsCardBinding, with the same
															// TextView type.
															id = 2131231413;
															TextView fromTime = (TextView) ViewBindings.findChildViewById(rootView, id);
															if (fromTime != null) {
																id = 2131231425;
																TextView toTime = (TextView) ViewBindings.findChildViewById(rootView, id);
																if (toTime != null) {
																	id = 2131231426;
																	TextView limitsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (limitsLabel != null) {
																		// The root cast runs last. A root that holds all
																		// fifteen views but is not a ConstraintLayout throws
																		// ClassCastException here.
																		return new PlayerPanelBinding(
																				(ConstraintLayout) rootView, progressBar,
																				saveButton, appIcon, appsRecyclerView, usageSeekBar, blockUsage,
																				blockInterval, blockAlways, allowAlways, categoryLabel,
																				usageTimeText, appNameText, fromTime, toTime, limitsLabel);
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
			// id now holds the failed lookup. For example, it holds 2131231308 when everything up
			// to the RecyclerView is found but the SeekBar is not.
			break missingId;
		}
		// The message is built from the resource name, not the raw number. An id missing from the
		// resources raises Resources.NotFoundException in place of this exception.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

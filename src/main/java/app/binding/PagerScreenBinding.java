package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Resolves eight child views of a ConstraintLayout root, and construction succeeds only when all
 * eight are found.
 */
public final class PagerScreenBinding {
	private final ConstraintLayout rootView;

	public final ViewPager2 pager;
	public final FloatingActionButton restrictButton;
	public final ImageView iconView;
	public final ImageView openButton;
	public final ImageView infoButton;
	public final TabLayout tabs;
	public final TextView title;
	public final TextView warning;

	private PagerScreenBinding(ConstraintLayout rootView, ViewPager2 pager, FloatingActionButton addButton,
			ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, TabLayout tabLayout, TextView titleText,
			TextView subtitleText) {
		this.rootView = rootView;
		this.pager = pager;
		this.restrictButton = addButton;
		this.iconView = firstIcon;
		this.openButton = secondIcon;
		this.infoButton = thirdIcon;
		this.tabs = tabLayout;
		this.title = titleText;
		this.warning = subtitleText;
	}

	public static PagerScreenBinding bind(View rootView) {
		int id;
		// Lookups run in field order and stop at the first null. The break then falls through to
		// the error below with id still holding the failing value.
		missingId: {
			id = 2131230809;
			ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (pager != null) {
				id = 2131230950;
				FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
				if (addButton != null) {
					id = 2131231050;
					ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
					if (firstIcon != null) {
						id = 2131231055;
						ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
						if (secondIcon != null) {
							id = 2131231061;
							ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
							if (thirdIcon != null) {
								id = 2131231366;
								TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
								if (tabLayout != null) {
									id = 2131231409;
									TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
									if (titleText != null) {
										id = 2131231424;
										TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (subtitleText != null) {
											return new PagerScreenBinding((ConstraintLayout) rootView, pager, addButton,
													firstIcon, secondIcon, thirdIcon, tabLayout, titleText, subtitleText);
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
		// getResourceName throws Resources.NotFoundException if the id has no resource entry, and
		// that replaces the NullPointerException below.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

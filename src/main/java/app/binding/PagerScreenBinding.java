/*
 * Binds a screen root to eight required child views: a pager, a floating button, three images,
 * tabs and two texts. bind checks them one at a time, in declaration order, and returns only when
 * all eight are present. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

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

	private PagerScreenBinding(ConstraintLayout rootView, ViewPager2 pager, FloatingActionButton restrictButton,
			ImageView iconView, ImageView openButton, ImageView infoButton, TabLayout tabs, TextView title,
			TextView warning) {
		this.rootView = rootView;
		this.pager = pager;
		this.restrictButton = restrictButton;
		this.iconView = iconView;
		this.openButton = openButton;
		this.infoButton = infoButton;
		this.tabs = tabs;
		this.title = title;
		this.warning = warning;
	}

	public static PagerScreenBinding bind(View rootView) {
		int id;
		missingId: {
			// The order of these checks decides which id is reported. If both the pager and the
			// tabs are absent, only the pager's id appears in the message, because the first null
			// skips every later lookup.
			id = 2131230809;
			ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (pager != null) {
				id = 2131230950;
				FloatingActionButton restrictButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
				if (restrictButton != null) {
					id = 2131231050;
					ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
					if (iconView != null) {
						id = 2131231055;
						ImageView openButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
						if (openButton != null) {
							id = 2131231061;
							ImageView infoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
							if (infoButton != null) {
								id = 2131231366;
								TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
								if (tabs != null) {
									id = 2131231409;
									TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
									if (title != null) {
										id = 2131231424;
										TextView warning = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (warning != null) {
											// The root is cast to ConstraintLayout only after all
											// eight lookups succeed. A non-ConstraintLayout root
											// that contains every child therefore fails here with
											// ClassCastException, not with the missing-view
											// message.
											return new PagerScreenBinding((ConstraintLayout) rootView, pager, restrictButton,
													iconView, openButton, infoButton, tabs, title, warning);
										}
									}
								}
							}
						}
					}
				}
			}
			// Leaving the labelled block with id still set is what carries the failed id out of
			// the nested ifs to the error below.
			break missingId;
		}
		// getResourceName turns the numeric id into its resource name for the message. An id the
		// resources do not know throws Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds a layout whose root is a ConstraintLayout holding a ViewPager2 and a BottomNavigationView,
 * found by resource id in a fixed order. bind returns an instance with every view field set, or
 * throws.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainPagerBinding {
	private final ConstraintLayout rootView;

	public final ConstraintLayout contentLayout;
	public final ViewPager2 pager;
	public final BottomNavigationView bottomNavigation;

	private MainPagerBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ViewPager2 pager,
			BottomNavigationView bottomNavigation) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.pager = pager;
		this.bottomNavigation = bottomNavigation;
	}

	public static MainPagerBinding bind(View rootView) {
		int id;
		missingId: {
			// The root is cast before any lookup, so a root of another type fails here with
			// ClassCastException. contentLayout and rootView are the same object.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;
			id = 2131231087;
			ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (pager != null) {
				id = 2131231156;
				BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
				if (bottomNavigation != null) {
					return new MainPagerBinding((ConstraintLayout) rootView, contentLayout, pager,
							bottomNavigation);
				}
			}
			// Only a null lookup reaches this line. id still holds the id that failed, for example
			// 2131231156 when the pager exists but the navigation bar does not.
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

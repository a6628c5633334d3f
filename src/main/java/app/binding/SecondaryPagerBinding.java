/*
 * Binds a root ConstraintLayout to a ViewPager2 and a BottomNavigationView, using the same two ids
 * and checks as MainPagerBinding. The result is an instance with both fields set, or an exception
 * naming the missing id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class SecondaryPagerBinding {
	private final ConstraintLayout rootView;

	public final ConstraintLayout contentLayout;
	public final ViewPager2 pager;
	public final BottomNavigationView bottomNavigation;

	private SecondaryPagerBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ViewPager2 pager,
			BottomNavigationView bottomNavigation) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.pager = pager;
		this.bottomNavigation = bottomNavigation;
	}

	public static SecondaryPagerBinding bind(View rootView) {
		int id;
		missingId: {
			// This cast runs before any lookup and makes contentLayout the root itself. Any
			// non-ConstraintLayout root fails immediately.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;
			id = 2131231087;
			ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (pager != null) {
				id = 2131231156;
				BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
				if (bottomNavigation != null) {
					return new SecondaryPagerBinding((ConstraintLayout) rootView, contentLayout, pager,
							bottomNavigation);
				}
			}
			// The exit keeps id at whichever of the two lookups returned null, so the message
			// names exactly one view.
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

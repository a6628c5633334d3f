/*
 * Binds activity_child, whose root is a DrawerLayout holding a MaterialToolbar, an included
 * content view wrapped in SecondaryPagerBinding, and a NavigationView. bind checks toolbar,
 * content and navigationView in that order and throws a NullPointerException naming the first id
 * it could not find; inflate feeds it a tree built without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import com.welvivex.cerberus.kids.R;

public final class ActivityChildBinding {
	private final DrawerLayout rootView;

	/**
	 * The same DrawerLayout instance as rootView, exposed as its own public field.
	 */
	public final DrawerLayout drawerLayout;
	public final MaterialToolbar toolbar;
	public final SecondaryPagerBinding content;
	public final NavigationView navigationView;

	private ActivityChildBinding(DrawerLayout rootView, DrawerLayout drawerLayout, MaterialToolbar toolbar,
			SecondaryPagerBinding content, NavigationView navigationView) {
		this.rootView = rootView;
		this.drawerLayout = drawerLayout;
		this.toolbar = toolbar;
		this.content = content;
		this.navigationView = navigationView;
	}

	public DrawerLayout getRoot() {
		return rootView;
	}

	public static ActivityChildBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.activity_child, null, false));
	}

	public static ActivityChildBinding bind(View rootView) {
		int id;
		missingId: {
			// This cast runs before any lookup, so a root that is not a DrawerLayout fails with
			// ClassCastException rather than with the missing-view message.
			DrawerLayout drawerLayout = (DrawerLayout) rootView;
			id = R.id.toolbar;
			MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar != null) {
				id = R.id.content;
				View contentView = ViewBindings.findChildViewById(rootView, id);
				if (contentView != null) {
					// The nested binding is built before navigationView is checked, so a missing
					// navigationView still throws after content has already been bound.
					SecondaryPagerBinding content = SecondaryPagerBinding.bind(contentView);
					id = R.id.navigationView;
					NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
					if (navigationView != null) {
						return new ActivityChildBinding((DrawerLayout) rootView, drawerLayout, toolbar,
								content, navigationView);
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

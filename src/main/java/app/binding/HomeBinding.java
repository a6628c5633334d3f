/*
 * Binds the home layout: a ViewPager2 with its TabLayout, plus an info label and an info image.
 * inflate only creates the root and optionally attaches it, then bind checks the tree. Lookups go
 * viewPager, tabLayout, infoLabel, infoButton, and the first absent one stops the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.welvivex.cerberus.kids.R;

public final class HomeBinding {
	private final ConstraintLayout rootView;

	public final ViewPager2 viewPager;
	public final TabLayout tabLayout;
	public final TextView infoLabel;
	public final ImageView infoButton;

	private HomeBinding(ConstraintLayout rootView, ViewPager2 viewPager, TabLayout tabLayout,
			TextView infoLabel, ImageView infoButton) {
		this.rootView = rootView;
		this.viewPager = viewPager;
		this.tabLayout = tabLayout;
		this.infoLabel = infoLabel;
		this.infoButton = infoButton;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.home, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Each typed cast on a lookup result throws ClassCastException when the view carrying that id
	 * is of another class. The type is checked as each view is found, before any later view is
	 * looked up.
	 */
	public static HomeBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.viewPager;
			ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (viewPager != null) {
				id = R.id.tabLayout;
				TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
				if (tabLayout != null) {
					id = R.id.infoLabel;
					TextView infoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (infoLabel != null) {
						id = R.id.infoButton;
						ImageView infoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
						if (infoButton != null) {
							return new HomeBinding((ConstraintLayout) rootView, viewPager, tabLayout,
									infoLabel, infoButton);
						}
					}
				}
			}
			break missingId;
		}
		// Reached only through the break. getResourceName turns the int id into its full
		// package:type/name string for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

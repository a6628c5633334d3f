/*
 * Wraps the fragment_stats_pager layout so callers reach its ViewPager2 and TabLayout through
 * typed final fields. inflate builds the view tree and hands it to bind. bind looks up viewPager,
 * then tabLayout, and builds the binding only after both are found, so a returned instance always
 * holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.welvivex.cerberus.kids.R;

public final class FragmentStatsPagerBinding {
	private final ConstraintLayout rootView;

	public final ViewPager2 viewPager;
	public final TabLayout tabLayout;

	private FragmentStatsPagerBinding(ConstraintLayout rootView, ViewPager2 viewPager, TabLayout tabLayout) {
		this.rootView = rootView;
		this.viewPager = viewPager;
		this.tabLayout = tabLayout;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentStatsPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false lets parent supply only layout params, and attaching
		// happens on the next line, so passing true with a null parent fails at addView.
		View root = inflater.inflate(R.layout.fragment_stats_pager, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentStatsPagerBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.viewPager;
			ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (viewPager != null) {
				id = R.id.tabLayout;
				TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
				if (tabLayout != null) {
					return new FragmentStatsPagerBinding((ConstraintLayout) rootView, viewPager, tabLayout);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds fragment_pager: a ConstraintLayout root holding one ViewPager2. inflate builds the tree
 * with no parent, and bind either returns a binding with the pager or throws a
 * NullPointerException naming the pager id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvivex.cerberus.kids.R;

public final class FragmentPagerBinding {
	private final ConstraintLayout rootView;

	public final ViewPager2 pager;

	private FragmentPagerBinding(ConstraintLayout rootView, ViewPager2 pager) {
		this.rootView = rootView;
		this.pager = pager;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentPagerBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.fragment_pager, null, false));
	}

	public static FragmentPagerBinding bind(View rootView) {
		int id;
		missingId: {
			// With a single lookup, id is always R.id.pager when the break is reached.
			id = R.id.pager;
			ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (pager != null) {
				// The root is cast to ConstraintLayout only after the pager is found.
				return new FragmentPagerBinding((ConstraintLayout) rootView, pager);
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

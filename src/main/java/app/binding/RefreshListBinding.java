/*
 * Inflates or binds a list layout with a RecyclerView, a SwipeRefreshLayout and an empty-state
 * TextView. inflate creates the view tree, optionally attaches it, and then runs the same id
 * checks as bind. Either way the caller gets a binding whose three fields are set, or an exception
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
	private final ConstraintLayout rootView;

	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout refreshLayout;
	public final TextView emptyText;

	private RefreshListBinding(ConstraintLayout rootView, RecyclerView recyclerView,
			SwipeRefreshLayout refreshLayout, TextView emptyText) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.refreshLayout = refreshLayout;
		this.emptyText = emptyText;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passing false makes inflate return the layout's own root rather than the parent. bind
		// needs that root to cast and search, and the parent is still used for layout parameters.
		View root = inflater.inflate(2131427373, parent, false);
		// Attaching is done by hand after inflation. A true flag with a null parent throws
		// NullPointerException at addView.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attach, so a failed lookup throws with the view already added to the
		// parent.
		return bind(root);
	}

	public static RefreshListBinding bind(View rootView) {
		int id;
		missingId: {
			id = 2131230810;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView != null) {
				id = 2131231080;
				SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
				if (refreshLayout != null) {
					id = 2131231172;
					TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (emptyText != null) {
						return new RefreshListBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
								emptyText);
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

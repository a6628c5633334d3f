/*
 * Binds a ConstraintLayout holding a SwipeRefreshLayout and a RecyclerView. It has only bind,
 * which RestrictionAppSelectionBinding calls with the view found under its content id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.welvivex.cerberus.kids.R;

public final class RestrictionAppSelectionContentBinding {
	private final ConstraintLayout rootView;

	public final SwipeRefreshLayout swipeRefresh;
	public final RecyclerView recycler;

	private RestrictionAppSelectionContentBinding(ConstraintLayout rootView, SwipeRefreshLayout swipeRefresh,
			RecyclerView recycler) {
		this.rootView = rootView;
		this.swipeRefresh = swipeRefresh;
		this.recycler = recycler;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * swipeRefresh is checked before recycler, so when both are absent the message names
	 * swipeRefresh. The recycler is found even when nested inside the refresh layout, because each
	 * child's whole subtree is searched.
	 */
	public static RestrictionAppSelectionContentBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.swipeRefresh;
			SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
			if (swipeRefresh != null) {
				id = R.id.recycler;
				RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
				if (recycler != null) {
					return new RestrictionAppSelectionContentBinding((ConstraintLayout) rootView, swipeRefresh,
							recycler);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

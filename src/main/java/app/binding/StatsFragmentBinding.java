/*
 * Inflates the stats_fragment layout and keeps typed handles to its four required children, with
 * the contentRow child wrapped in its own ProgressRowBinding. inflate always inflates without
 * attaching, adds the root to parent itself when asked, and then hands the root to bind. bind
 * looks each view up in a fixed order and throws with the resource name of the first view it
 * cannot find, so a returned binding always has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.welvivex.cerberus.kids.R;

public final class StatsFragmentBinding {
	private final ConstraintLayout rootView;

	public final RecyclerView recyclerView;
	public final TextView emptyView;
	public final TextView contentView;
	public final ProgressRowBinding contentRow;

	private StatsFragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView emptyView,
			TextView contentView, ProgressRowBinding contentRow) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.emptyView = emptyView;
		this.contentView = contentView;
		this.contentRow = contentRow;
	}

	public ConstraintLayout getRootView() {
		return rootView;
	}

	public static StatsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passing false here and adding the view by hand means inflate returns the layout's own
		// root rather than parent, which bind needs because it casts that root to
		// ConstraintLayout; parent must be non-null when attachToParent is true.
		View root = inflater.inflate(R.layout.stats_fragment, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static StatsFragmentBinding bind(View rootView) {
		int id;
		// The labeled block sends every failed lookup to one shared error path, and id always
		// holds the id being looked up, so the message names the first missing view.
		missingId: {
			id = R.id.recyclerView;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView != null) {
				id = R.id.emptyView;
				TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (emptyView != null) {
					id = R.id.contentView;
					TextView contentView = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (contentView != null) {
						id = R.id.contentRow;
						View contentRowView = ViewBindings.findChildViewById(rootView, id);
						if (contentRowView != null) {
							// The contentRow view is bound as a nested binding, so its own
							// children are checked and exposed through ProgressRowBinding rather
							// than kept as a bare View.
							ProgressRowBinding contentRow = ProgressRowBinding.bind(contentRowView);
							// The cast requires the layout's root to be a ConstraintLayout; any
							// other root type throws ClassCastException here even when all
							// children are found.
							return new StatsFragmentBinding((ConstraintLayout) rootView, recyclerView,
									emptyView, contentView, contentRow);
						}
					}
				}
			}
			break missingId;
		}
		// getResourceName turns the numeric id into its readable resource name, so the exception
		// names the view instead of printing a bare integer.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

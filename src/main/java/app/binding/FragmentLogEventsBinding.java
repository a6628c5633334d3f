/*
 * Binds fragment_log_events: a ConstraintLayout root with a RecyclerView and a TextView emptyView.
 * inflate accepts a parent and attaches to it only when asked; bind finds recyclerView and then
 * emptyView, throwing a NullPointerException naming the first id not found.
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

public final class FragmentLogEventsBinding {
	private final ConstraintLayout rootView;

	public final RecyclerView recyclerView;
	public final TextView emptyView;

	private FragmentLogEventsBinding(ConstraintLayout rootView, RecyclerView recyclerView, TextView emptyView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
		this.emptyView = emptyView;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentLogEventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false here so that inflate returns this layout's root; attaching, when
		// asked, is done by the addView below.
		View root = inflater.inflate(R.layout.fragment_log_events, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentLogEventsBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.recyclerView;
			RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerView != null) {
				// Checked only after recyclerView is found, so when both are missing the error
				// names recyclerView.
				id = R.id.emptyView;
				TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (emptyView != null) {
					// The root is cast to ConstraintLayout only once both children exist.
					return new FragmentLogEventsBinding((ConstraintLayout) rootView, recyclerView, emptyView);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

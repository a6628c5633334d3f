/*
 * Binds fragment_geofences_list: a ConstraintLayout root with a FloatingActionButton addButton, a
 * RecyclerView and a TextView emptyText. inflate takes a parent and may attach to it, and bind
 * finds the three children in order, throwing a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.welvivex.cerberus.kids.R;

public final class FragmentGeofencesListBinding {
	private final ConstraintLayout rootView;

	public final FloatingActionButton addButton;
	public final RecyclerView recyclerView;
	public final TextView emptyText;

	private FragmentGeofencesListBinding(ConstraintLayout rootView, FloatingActionButton addButton,
			RecyclerView recyclerView, TextView emptyText) {
		this.rootView = rootView;
		this.addButton = addButton;
		this.recyclerView = recyclerView;
		this.emptyText = emptyText;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentGeofencesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The root is inflated against parent to get its layout params but added separately, so
		// bind always receives this layout's root rather than parent.
		View root = inflater.inflate(R.layout.fragment_geofences_list, parent, false);
		if (attachToParent) {
			// Requires a non-null parent whenever attachToParent is true; otherwise addView is
			// called on null.
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentGeofencesListBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.addButton;
			FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
			if (addButton != null) {
				id = R.id.recyclerView;
				RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
				if (recyclerView != null) {
					id = R.id.emptyText;
					TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (emptyText != null) {
						// Reached only after addButton, recyclerView and emptyText are all found;
						// the root must be a ConstraintLayout or the cast throws.
						return new FragmentGeofencesListBinding((ConstraintLayout) rootView, addButton,
								recyclerView, emptyText);
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

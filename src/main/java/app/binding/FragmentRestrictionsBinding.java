/*
 * Binds fragment_restrictions: a ConstraintLayout root with a FloatingActionButton addButton, a
 * RecyclerView and a TextView emptyView. inflate takes a parent and attaches only on request, and
 * bind checks the three children in that order, returning a binding when all are found or throwing
 * a NullPointerException that names the first missing id.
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

public final class FragmentRestrictionsBinding {
	private final ConstraintLayout rootView;

	public final FloatingActionButton addButton;
	public final RecyclerView recyclerView;
	public final TextView emptyView;

	private FragmentRestrictionsBinding(ConstraintLayout rootView, FloatingActionButton addButton,
			RecyclerView recyclerView, TextView emptyView) {
		this.rootView = rootView;
		this.addButton = addButton;
		this.recyclerView = recyclerView;
		this.emptyView = emptyView;
	}

	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static FragmentRestrictionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Passing parent gives the root its layout params, and attachToRoot false keeps the
		// returned view as this layout's root for bind.
		View root = inflater.inflate(R.layout.fragment_restrictions, parent, false);
		if (attachToParent) {
			// A null parent with attachToParent true fails here with NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentRestrictionsBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.addButton;
			FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
			if (addButton != null) {
				id = R.id.recyclerView;
				RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
				if (recyclerView != null) {
					// emptyView is the last lookup, so it is named only when addButton and
					// recyclerView were both found.
					id = R.id.emptyView;
					TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (emptyView != null) {
						return new FragmentRestrictionsBinding((ConstraintLayout) rootView, addButton,
								recyclerView, emptyView);
					}
				}
			}
			break missingId;
		}
		// The break leaves id at the failing lookup; getResourceName turns it into the full
		// resource name used in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

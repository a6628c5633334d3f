/*
 * Binds the restriction_app_selection screen: a MaterialToolbar above an included content layout,
 * which RestrictionAppSelectionContentBinding binds in turn. bind finds the toolbar, then the
 * content view, and hands the content view to that nested bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import com.welvivex.cerberus.kids.R;

public final class RestrictionAppSelectionBinding {
	private final LinearLayout rootView;

	public final MaterialToolbar toolbar;
	public final RestrictionAppSelectionContentBinding content;

	private RestrictionAppSelectionBinding(LinearLayout rootView, MaterialToolbar toolbar,
			RestrictionAppSelectionContentBinding content) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.content = content;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static RestrictionAppSelectionBinding inflate(LayoutInflater inflater) {
		// The null parent means the root gets no parent LayoutParams and is not attached here; any
		// attaching is left to the caller.
		return bind(inflater.inflate(R.layout.restriction_app_selection, null, false));
	}

	public static RestrictionAppSelectionBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.toolbar;
			MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar != null) {
				id = R.id.content;
				View contentView = ViewBindings.findChildViewById(rootView, id);
				if (contentView != null) {
					// A missing swipeRefresh or recycler throws from the nested bind, naming that
					// child's id. This class's own message covers only toolbar and content.
					RestrictionAppSelectionContentBinding content = RestrictionAppSelectionContentBinding.bind(contentView);
					return new RestrictionAppSelectionBinding((LinearLayout) rootView, toolbar, content);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

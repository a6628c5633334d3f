/*
 * Binds activity_main: a LinearLayout root with a MaterialToolbar and an included content view
 * wrapped in MainPagerBinding. inflate builds the tree with no parent and defers to bind, which
 * returns a binding once toolbar and content are both found and otherwise throws naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import com.welvivex.cerberus.kids.R;

public final class ActivityMainBinding {
	private final LinearLayout rootView;

	public final MaterialToolbar toolbar;
	public final MainPagerBinding content;

	private ActivityMainBinding(LinearLayout rootView, MaterialToolbar toolbar, MainPagerBinding content) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.content = content;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static ActivityMainBinding inflate(LayoutInflater inflater) {
		return bind(inflater.inflate(R.layout.activity_main, null, false));
	}

	public static ActivityMainBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.toolbar;
			// The cast applies to whatever view carries this id; a view of another class gives
			// ClassCastException, not the missing-view message.
			MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar != null) {
				id = R.id.content;
				View contentView = ViewBindings.findChildViewById(rootView, id);
				if (contentView != null) {
					// content is wrapped in a nested binding rather than exposed as a plain View.
					MainPagerBinding content = MainPagerBinding.bind(contentView);
					return new ActivityMainBinding((LinearLayout) rootView, toolbar, content);
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

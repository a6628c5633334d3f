/*
 * Inflates the toolbar layout with no parent and binds its MaterialToolbar and contentFrame
 * children, casting the root to LinearLayout. bind checks the toolbar first and the frame second,
 * and throws with the resource name of the first view that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import com.welvivex.cerberus.kids.R;

public final class ToolbarBinding {
	private final LinearLayout rootView;

	public final MaterialToolbar toolbar;
	public final FrameLayout contentFrame;

	private ToolbarBinding(LinearLayout rootView, MaterialToolbar toolbar, FrameLayout contentFrame) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.contentFrame = contentFrame;
	}

	public LinearLayout getRoot() {
		return rootView;
	}

	public static ToolbarBinding inflate(LayoutInflater inflater) {
		// With a null parent, the layout_ attributes on the XML root are not turned into layout
		// params, so they only take effect once the caller adds the root to a container.
		return bind(inflater.inflate(R.layout.toolbar, null, false));
	}

	public static ToolbarBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.toolbar;
			MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar != null) {
				id = R.id.contentFrame;
				FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
				if (contentFrame != null) {
					return new ToolbarBinding((LinearLayout) rootView, toolbar, contentFrame);
				}
			}
			// Reached only after a lookup has returned null, and id still names that view.
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Binds the progress_list_item layout: a row holding an image, a title, a subtitle and a
 * ProgressBar inside a ConstraintLayout. inflate inflates that layout and calls bind. bind fills
 * the four fields in the order imageView, titleText, subtitleText, progressBar, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.welvivex.cerberus.kids.R;

public final class ProgressListItemBinding {
	private final ConstraintLayout rootView;

	public final ImageView imageView;
	public final TextView titleText;
	public final TextView subtitleText;
	public final ProgressBar progressBar;

	private ProgressListItemBinding(ConstraintLayout rootView, ImageView imageView, TextView titleText,
			TextView subtitleText, ProgressBar progressBar) {
		this.rootView = rootView;
		this.imageView = imageView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.progressBar = progressBar;
	}

	public ConstraintLayout getRootView() {
		return rootView;
	}

	public static ProgressListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.progress_list_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The labelled block gives every failed lookup one shared exit. Each failed null test falls
	 * through to the break, and the code after the block builds the message from whichever id was
	 * tried last.
	 */
	public static ProgressListItemBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.imageView;
			ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (imageView != null) {
				id = R.id.titleText;
				TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (titleText != null) {
					id = R.id.subtitleText;
					TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (subtitleText != null) {
						id = R.id.progressBar;
						ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
						if (progressBar != null) {
							// The root is cast only here, after all four lookups, so a wrong root
							// type surfaces as ClassCastException only when every child exists.
							return new ProgressListItemBinding((ConstraintLayout) rootView, imageView,
									titleText, subtitleText, progressBar);
						}
					}
				}
			}
			break missingId;
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

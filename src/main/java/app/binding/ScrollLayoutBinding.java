/*
 * Binds the scroll_layout tree, a ScrollView holding many ProgressBars and labels, without the
 * nested if chain the other bindings use. bind casts the root and calls the private constructor,
 * which assigns each final field through the generic find helper in declaration order. find makes
 * one lookup and throws if the view is absent, so the constructor either sets every field or stops
 * at the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.welvivex.cerberus.kids.R;

/**
 * The usage chart: hourly, weekday and month bars with their axis labels. With 61 views the lookups
 * run in the constructor through find, which throws the same missing-view exception as the other
 * bindings on the first view that is not there.
 */
public final class ScrollLayoutBinding {
	private final ScrollView rootView;

	public final TextView textView;
	public final TextView textView2;
	public final TextView textView3;
	public final TextView textView4;
	public final TextView textView5;
	public final TextView textView6;
	public final TextView textView7;
	public final TextView textView8;
	public final TextView textView9;
	public final TextView textView10;
	public final TextView textView11;
	public final TextView textView12;
	public final TextView textView13;
	public final TextView textView14;
	public final TextView textView15;
	public final TextView textView16;
	public final TextView textView17;
	public final TextView textView18;
	public final TextView textView19;
	public final TextView textView21;
	public final TextView textView22;
	public final TextView textView23;
	public final TextView textView24;
	public final TextView textView25;
	public final ProgressBar progressBar00;
	public final ProgressBar progressBar01;
	public final ProgressBar progressBar02;
	public final ProgressBar progressBar03;
	public final ProgressBar progressBar04;
	public final ProgressBar progressBar05;
	public final ProgressBar progressBar06;
	public final ProgressBar progressBar07;
	public final ProgressBar progressBar08;
	public final ProgressBar progressBar09;
	public final ProgressBar progressBar10;
	public final ProgressBar progressBar11;
	public final ProgressBar progressBar12;
	public final ProgressBar progressBar13;
	public final ProgressBar progressBar14;
	public final ProgressBar progressBar15;
	public final ProgressBar progressBar16;
	public final ProgressBar progressBar17;
	public final ProgressBar progressBar18;
	public final ProgressBar progressBar19;
	public final ProgressBar progressBar20;
	public final ProgressBar progressBar21;
	public final ProgressBar progressBar22;
	public final ProgressBar progressBar23;
	public final ProgressBar progressBarLun;
	public final ProgressBar progressBarMar;
	public final ProgressBar progressBarMer;
	public final ProgressBar progressBarGio;
	public final ProgressBar progressBarVen;
	public final ProgressBar progressBarSab;
	public final ProgressBar progressBarDom;
	public final ProgressBar progressBarMonth1;
	public final ProgressBar progressBarMonth2;
	public final ProgressBar progressBarMonth3;
	public final ProgressBar progressBarMonth4;
	public final ProgressBar progressBarMonth5;
	public final ProgressBar progressBarMonth6;

	/**
	 * rootView is assigned first, but if a find call throws, the constructor never returns, so the
	 * half-filled object is dropped and callers never see it.
	 */
	private ScrollLayoutBinding(ScrollView rootView) {
		this.rootView = rootView;
		// The text views are looked up before any bar, so a layout missing both a label and a bar
		// reports the label's id.
		textView = find(rootView, R.id.textView);
		textView2 = find(rootView, R.id.textView2);
		textView3 = find(rootView, R.id.textView3);
		textView4 = find(rootView, R.id.textView4);
		textView5 = find(rootView, R.id.textView5);
		textView6 = find(rootView, R.id.textView6);
		textView7 = find(rootView, R.id.textView7);
		textView8 = find(rootView, R.id.textView8);
		textView9 = find(rootView, R.id.textView9);
		textView10 = find(rootView, R.id.textView10);
		textView11 = find(rootView, R.id.textView11);
		textView12 = find(rootView, R.id.textView12);
		textView13 = find(rootView, R.id.textView13);
		textView14 = find(rootView, R.id.textView14);
		textView15 = find(rootView, R.id.textView15);
		textView16 = find(rootView, R.id.textView16);
		textView17 = find(rootView, R.id.textView17);
		textView18 = find(rootView, R.id.textView18);
		textView19 = find(rootView, R.id.textView19);
		textView21 = find(rootView, R.id.textView21);
		textView22 = find(rootView, R.id.textView22);
		textView23 = find(rootView, R.id.textView23);
		textView24 = find(rootView, R.id.textView24);
		textView25 = find(rootView, R.id.textView25);
		// progressBar00 to progressBar23 are 24 bars. With the 24 text views, the seven bars from
		// progressBarLun to progressBarDom and the six month bars, this gives 24 + 24 + 7 + 6 = 61
		// lookups.
		progressBar00 = find(rootView, R.id.progressBar00);
		progressBar01 = find(rootView, R.id.progressBar01);
		progressBar02 = find(rootView, R.id.progressBar02);
		progressBar03 = find(rootView, R.id.progressBar03);
		progressBar04 = find(rootView, R.id.progressBar04);
		progressBar05 = find(rootView, R.id.progressBar05);
		progressBar06 = find(rootView, R.id.progressBar06);
		progressBar07 = find(rootView, R.id.progressBar07);
		progressBar08 = find(rootView, R.id.progressBar08);
		progressBar09 = find(rootView, R.id.progressBar09);
		progressBar10 = find(rootView, R.id.progressBar10);
		progressBar11 = find(rootView, R.id.progressBar11);
		progressBar12 = find(rootView, R.id.progressBar12);
		progressBar13 = find(rootView, R.id.progressBar13);
		progressBar14 = find(rootView, R.id.progressBar14);
		progressBar15 = find(rootView, R.id.progressBar15);
		progressBar16 = find(rootView, R.id.progressBar16);
		progressBar17 = find(rootView, R.id.progressBar17);
		progressBar18 = find(rootView, R.id.progressBar18);
		progressBar19 = find(rootView, R.id.progressBar19);
		progressBar20 = find(rootView, R.id.progressBar20);
		progressBar21 = find(rootView, R.id.progressBar21);
		progressBar22 = find(rootView, R.id.progressBar22);
		progressBar23 = find(rootView, R.id.progressBar23);
		progressBarLun = find(rootView, R.id.progressBarLun);
		progressBarMar = find(rootView, R.id.progressBarMar);
		progressBarMer = find(rootView, R.id.progressBarMer);
		progressBarGio = find(rootView, R.id.progressBarGio);
		progressBarVen = find(rootView, R.id.progressBarVen);
		progressBarSab = find(rootView, R.id.progressBarSab);
		progressBarDom = find(rootView, R.id.progressBarDom);
		// The six month bars are checked last, so their absence is reported only after every other
		// view was found.
		progressBarMonth1 = find(rootView, R.id.progressBarMonth1);
		progressBarMonth2 = find(rootView, R.id.progressBarMonth2);
		progressBarMonth3 = find(rootView, R.id.progressBarMonth3);
		progressBarMonth4 = find(rootView, R.id.progressBarMonth4);
		progressBarMonth5 = find(rootView, R.id.progressBarMonth5);
		progressBarMonth6 = find(rootView, R.id.progressBarMonth6);
	}

	public ScrollView getRoot() {
		return rootView;
	}

	/**
	 * Same inflate contract as the other bindings: the layout is inflated unattached and added to
	 * parent only when attachToParent is true, which needs a non-null parent.
	 */
	public static ScrollLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.scroll_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The ScrollView cast happens before any lookup, so a wrong root type throws
	 * ClassCastException even if children are missing. This is the reverse of the bindings that
	 * cast the root last.
	 */
	public static ScrollLayoutBinding bind(View rootView) {
		return new ScrollLayoutBinding((ScrollView) rootView);
	}

	/**
	 * T is inferred from the field each call assigns, so find itself does no type check. The cast
	 * implied at each call site throws ClassCastException when the found view is of another class.
	 */
	private static <T extends View> T find(View rootView, int id) {
		// Only rootView's children and their subtrees are searched; rootView itself is never
		// matched.
		T view = ViewBindings.findChildViewById(rootView, id);
		if (view == null) {
			// Throwing here instead of returning null is what keeps every constructor field
			// non-null.
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return view;
	}
}

// Stand-in for com.github.florent37:viewtooltip, which no registry serves: a small tooltip that
// shows its text in a popup window next to a view.
package com.github.florent37.viewtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ViewTooltip {
    public enum Position {
        TOP
    }

    private final View view;
    private final TooltipView tooltipView;
    private Position position = Position.TOP;
    private boolean autoHide = true;
    private long duration = 4000L;
    private boolean clickToHide;
    private int color = Color.DKGRAY;
    private int corner = 30;
    private int distanceWithView;

    private ViewTooltip(Context context, View view) {
        this.view = view;
        this.tooltipView = new TooltipView(context);
    }

    public static ViewTooltip on(Fragment fragment, View view) {
        return new ViewTooltip(fragment.requireContext(), view);
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip position(Position position) {
        // show never reads the stored position and always places the tooltip above the view,
        // whereas the library puts it on the chosen side.
        this.position = position;
        return this;
    }

    /** Pixels between the view and the tooltip. */
    public ViewTooltip distanceWithView(int distance) {
        this.distanceWithView = distance;
        return this;
    }

    public ViewTooltip text(CharSequence text) {
        tooltipView.setText(text);
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    /** Shows the tooltip centred above the view (Position.TOP) and returns it. */
    public TooltipView show() {
        // Only a rounded rectangle is drawn here; the library's tooltip also has an arrow pointing
        // at the view.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        tooltipView.setBackground(background);
        if (clickToHide) {
            tooltipView.setOnClickListener(v -> tooltipView.close());
        }
        tooltipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (view.getWidth() - tooltipView.getMeasuredWidth()) / 2;
        int y = -view.getHeight() - tooltipView.getMeasuredHeight() - distanceWithView;
        tooltipView.popup.showAsDropDown(view, x, y);
        if (autoHide) {
            tooltipView.postDelayed(tooltipView::close, duration);
        }
        return tooltipView;
    }

    public static class TooltipView extends TextView {
        private final PopupWindow popup;

        TooltipView(Context context) {
            super(context);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            setPadding(2 * padding, padding, 2 * padding, padding);
            setTextColor(Color.WHITE);
            popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public void close() {
            popup.dismiss();
        }
    }
}

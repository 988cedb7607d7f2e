// Stand-in for the ViewBadger library's BadgeView, which no registry here serves: a small
// rounded label drawn over the top right corner of a target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    private final View target;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        background.setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    /** Puts the target and the badge into one frame, in the target's place, and shows the badge. */
    public void show() {
        // The frame is built on the first show() here, whereas the library's BadgeView wraps the
        // target already when it is constructed.
        if (getParent() == null) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target);
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            parent.addView(frame, index, params);
        }
        setVisibility(View.VISIBLE);
    }
}

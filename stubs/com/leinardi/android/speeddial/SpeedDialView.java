/*
 * Stand-in for SpeedDialView of the speed-dial library, whose served versions need AndroidX: a
 * main button that opens and closes a column of action buttons; a tap on an action calls the
 * OnActionSelectedListener with its item, and the column closes unless the listener returns true.
 */
package com.leinardi.android.speeddial;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class SpeedDialView extends LinearLayout {
    private final LinearLayout actions;
    private OnActionSelectedListener listener;

    public SpeedDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        actions = new LinearLayout(context);
        actions.setOrientation(VERTICAL);
        actions.setGravity(Gravity.END);
        actions.setVisibility(GONE);
        addView(actions);
        // Unlike the library, where the main button and each action are floating action buttons
        // with a separate label, this stub uses plain Buttons: "+" here, and the label as text for
        // actions.
        Button main = new Button(context);
        main.setText("+");
        main.setTextSize(24);
        main.setTextColor(0xFFFFFFFF);
        main.setBackgroundColor(0xFFFF9800);
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(main, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addActionItem(final SpeedDialActionItem item) {
        Button button = new Button(getContext());
        button.setId(item.getId());
        button.setText(item.getLabel());
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(item.getFabBackgroundColor());
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getFabImageResource(), 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.onActionSelected(item)) {
                    actions.setVisibility(GONE);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 8;
        actions.addView(button, params);
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnActionSelectedListener {
        boolean onActionSelected(SpeedDialActionItem actionItem);
    }

    /**
     * Keeps the view above a Snackbar shown in the same CoordinatorLayout.
     */
    public static class ScrollingViewSnackbarBehavior extends CoordinatorLayout.Behavior<View> {

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof Snackbar.SnackbarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
            return true;
        }
    }
}

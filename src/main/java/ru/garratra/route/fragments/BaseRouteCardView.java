/*
 * Abstract LinearLayout base for route cards that passes context and attributes straight to
 * LinearLayout and leaves changeOpenState to subclasses.
 */
package ru.garratra.route.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseRouteCardView extends LinearLayout {
    public BaseRouteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void changeOpenState(boolean toOpen);
}

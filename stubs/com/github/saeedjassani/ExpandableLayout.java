/*
 * Stand-in for ExpandableLayout (com.github.saeedjassani, JitPack only, which is not reachable).
 * Called members only. A vertical layout whose first child is the header and whose other
 * children are the content: a header tap opens or closes the content.
 */
package com.github.saeedjassani;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {
    private boolean opened;
    private Animation.AnimationListener animationListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setContentVisibility(GONE);
        getHeaderLayout().setOnClickListener(v -> toggle());
    }

    public View getHeaderLayout() {
        return getChildAt(0);
    }

    /**
     * The listener runs after the layout's own open/close, on the same tap.
     */
    public void setOnHeaderClickListener(View.OnClickListener listener) {
        getHeaderLayout().setOnClickListener(v -> {
            toggle();
            listener.onClick(v);
        });
    }

    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        opened = true;
        setContentVisibility(VISIBLE);
        animate(0f, 1f);
    }

    public void hide() {
        opened = false;
        setContentVisibility(GONE);
        animate(1f, 0f);
    }

    private void toggle() {
        if (opened) hide();
        else show();
    }

    private void setContentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    private void animate(float from, float to) {
        if (getChildCount() < 2) return;
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(200);
        animation.setAnimationListener(animationListener);
        getChildAt(1).startAnimation(animation);
    }
}

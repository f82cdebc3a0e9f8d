// Stand-in for saeedjassani's ExpandableLayout (JitPack only, no reachable registry). Written from the
// app's calls: a vertical layout whose first child is the header and the rest the content; a header
// tap opens or closes the content with a short animation, telling the animation listener; hide()
// closes it and isOpened() says whether it is open.
package com.github.saeedjassani;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {
    private FrameLayout header;
    private boolean opened;
    private View.OnClickListener headerClickListener;
    private Animation.AnimationListener animationListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The header: the first child, or an empty frame put first when the layout has none. */
    public FrameLayout getHeaderLayout() {
        if (header == null) {
            header = new FrameLayout(getContext());
            View first = getChildCount() > 0 ? getChildAt(0) : null;
            if (first != null) {
                removeViewAt(0);
                header.addView(first);
            }
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.setOnClickListener(v -> {
                if (opened) hide(); else show();
                if (headerClickListener != null) headerClickListener.onClick(v);
            });
            setContentVisible(opened);
        }
        return header;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getHeaderLayout();
    }

    public void setOnHeaderClickListener(View.OnClickListener listener) {
        getHeaderLayout();
        headerClickListener = listener;
    }

    public void setLayoutAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        if (opened) return;
        opened = true;
        setContentVisible(true);
        animateContent(0f, 1f);
    }

    public void hide() {
        if (!opened) return;
        opened = false;
        setContentVisible(false);
        animateContent(1f, 0f);
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void animateContent(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(200);
        if (animationListener != null) animation.setAnimationListener(animationListener);
        startAnimation(animation);
    }
}

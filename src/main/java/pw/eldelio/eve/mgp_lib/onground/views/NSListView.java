/*
 * Makes a ListView grow to the full height of all its rows instead of scrolling. onMeasure
 * measures against a huge AT_MOST height and then copies the measured height into the layout
 * params.
 */
package pw.eldelio.eve.mgp_lib.onground.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView без прокрутки.
 */
public class NSListView extends ListView {
    public NSListView(Context context) {
        super(context);
    }

    public NSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 fits in the 30 bits MeasureSpec keeps for size, so the two mode
        // bits stay AT_MOST while the limit is effectively unbounded.
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasure);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = getMeasuredHeight();

    }
}

/*
 * A RelativeLayout subclass that adds no behaviour of its own. Each of its four constructors
 * passes its arguments unchanged to the matching RelativeLayout constructor, so the view can be
 * built in code or inflated from XML.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FeatureItemView extends RelativeLayout {
    public FeatureItemView(Context context) {
        super(context);
    }

    public FeatureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FeatureItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

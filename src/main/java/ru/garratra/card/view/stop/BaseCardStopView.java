/*
 * Adds a bottom row of stop action buttons to a pager card. initCardView schedules addButtons on
 * the main thread 100 ms later. fillViewInfo keeps the data object that the buttons are built
 * from. dispose cancels a pending addButtons and removes the row it added.
 */
package ru.garratra.card.view.stop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.garratra.R;
import ru.garratra.base.data.BaseData;
import ru.garratra.card.view.BaseCardPagerView;
import ru.garratra.card.view.DefaultBaseCardView;
import ru.garratra.custom.StopActionsButtons;

public abstract class BaseCardStopView extends BaseCardPagerView implements DefaultBaseCardView.ResetFavoriteListener {

    protected BaseData object;

    protected StopActionsButtons buttons;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseCardStopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initCardView(ViewGroup container, int pagesAmount, Function0<Unit> singleCheckAction) {
        super.initCardView(container, pagesAmount, singleCheckAction);

        // If dispose runs within the 100 ms, removeCallbacksAndMessages(null) cancels this post,
        // so no row is added to a disposed card.
        handler.postDelayed(() -> addButtons(container), 100);
    }

    @Override
    public void fillViewInfo(BaseData obj) {
        super.fillViewInfo(obj);
        object = obj;
    }

    protected void addButtons(ViewGroup container) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_stop_bottom_buttons, container, false);

        //init buttons

        buttons = new StopActionsButtons(root, object, false);

        container.addView(root);

        // This runs after the buttons exist, and it sets the share and route icons. Subclasses can
        // override it to change the icons.
        initButtons();
    }

    @Override
    public void dispose(ViewGroup container, Function0<Unit> disposeExtraAction) {
        super.dispose(container, disposeExtraAction);
        handler.removeCallbacksAndMessages(null);

        //clear buttons
        if (container != null && buttons != null) {
            container.removeView(buttons.getContainer());
            buttons = null;
        }
    }

    protected void initButtons() {
        buttons.setButtonIcon(R.id.share, R.drawable.ic_icon_share);
        buttons.setButtonIcon(R.id.route, R.drawable.ic_a_to_b_icon);
    }

    /**
     * This relies on the button row existing, that is, after addButtons has run and before dispose
     * clears buttons.
     */
    @Override
    public void resetFavorite() {
        buttons.changesFavorite();
    }
}

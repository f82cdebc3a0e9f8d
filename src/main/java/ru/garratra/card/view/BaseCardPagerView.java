/*
 * Base for map cards that show a ViewPager of pages with a tab bar, plus an optional ticking
 * progress bar. setCardData stores the object's id, looks up the views, builds the pager adapter
 * in fillViewInfo and then links the tab bar to the pager. Subclasses that extend fillViewInfo
 * therefore run after the views are found. updateInfoFragment forwards later data to the first
 * page. dispose deselects the marker unless the card manager is in single mode, stops the progress
 * loop and clears the adapter's fragments.
 */
package ru.garratra.card.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.base.data.BaseData;
import ru.garratra.card.adapter.InfoCardPagerAdapter;
import ru.garratra.card.fragment.InfoFragment;
import ru.garratra.custom.MGPTabBar;
import ru.garratra.data.message.MapMessage;
import ru.garratra.utils.MapHelpersKit;

public abstract class BaseCardPagerView extends MainCardView {

    protected final String TAG = "MGP-BaseCardPagerView";

    protected MGPApplication app;

    protected View shortView;
    protected ViewPager viewPager;
    protected MGPTabBar mgpTabBar;
    protected InfoCardPagerAdapter infoPagerAdapter;
    protected String id;

    protected View loadLayout;
    private ProgressBar progressBar;
    protected Handler handlerLoader = new Handler(Looper.getMainLooper());

    public BaseCardPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order matters: fillViewInfo reads loadLayout and id, so initBaseView and the id
     * assignment must come first. The tab bar is linked only after the adapter exists.
     */
    @Override
    public void setCardData(BaseData obj) {
        id = obj.getId();
        initBaseView();
        fillViewInfo(obj);
        mgpTabBar.setupWithViewPager(viewPager);
    }

    public void fillViewInfo(BaseData obj) {
        // The adapter gets the hosting activity, the concrete card class's simple name, the id, an
        // empty comment list and false.
        infoPagerAdapter = new InfoCardPagerAdapter(
                (FragmentActivity) getContext(),
                getClass().getSimpleName(),
                id,
                new ArrayList<MapMessage>(),
                false);

        // The progress loop starts only when the layout contains a loadLayout, and its first tick
        // comes after one second.
        if (loadLayout != null)
            handlerLoader.postDelayed(updateLoader, 1000);
    }

    public void initBaseView(){
        app = (MGPApplication) getContext().getApplicationContext();

        shortView = findViewById(R.id.short_view);
        viewPager = findViewById(R.id.pager);
        mgpTabBar = findViewById(R.id.tabs);

        loadLayout = findViewById(R.id.loadLayout);
        if (loadLayout != null)
            progressBar = loadLayout.findViewById(R.id.load_progress_bar);
    }

    /**
     * Each tick adds one to the progress and wraps to 0 at the maximum. For example, with a max of
     * 10 the values run 9, 10, 0, 1. The runnable reposts itself every second until dispose
     * removes it.
     */
    protected Runnable updateLoader = new Runnable() {
        @Override
        public void run() {
            int progressVal = progressBar.getProgress() == progressBar.getMax() ? 0 : progressBar.getProgress() + 1;
            progressBar.setProgress(progressVal);

            handlerLoader.postDelayed(updateLoader, 1000);
        }
    };

    /**
     * Only page 0 receives the data, and the cast requires that page to be an InfoFragment. A null
     * obj is ignored silently, while a null or empty adapter is logged.
     */
    protected void updateInfoFragment(BaseData obj) {
        if (infoPagerAdapter != null && infoPagerAdapter.getCount() != 0) {
            if (obj != null)
                ((InfoFragment)(infoPagerAdapter.getItem(0))).setInfo(obj);
        }
        else
            Log.d(TAG, "PagerAdapter is null or empty.");
    }

    @Override
    public void dispose(ViewGroup container, Function0<Unit> disposeExtraAction) {
        super.dispose(container, disposeExtraAction);

        //deselect previous selected marker
        if (!MapHelpersKit.INSTANCE.getCardManager().getSingleMode())
            MapHelpersKit.INSTANCE.getSelectedLayerHelper().deselectMarker();

        // Removing the callback ends the self-reposting updateLoader chain.
        handlerLoader.removeCallbacks(updateLoader);

        // The context must be a FragmentActivity, because the adapter's fragments are cleared
        // through its support FragmentManager.
        FragmentManager fMgr = ((FragmentActivity)getContext()).getSupportFragmentManager();
        if (infoPagerAdapter != null)
            infoPagerAdapter.clear(fMgr);

    }
}

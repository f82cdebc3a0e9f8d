/*
 * Shows two tabs in a ViewPager: page 0 is MyCardFragment and page 1 is HistoryFragment, with tab
 * titles taken from the adapter. Before the adapter is set, any existing instances of these
 * fragments are removed from UIHelper's child fragment manager, so the pager builds fresh pages.
 * Selecting the history tab sends a SHOW_HISTORY callback event. processNfcAction sends an NFC
 * intent on to the card page and switches the pager to it.
 */
package ru.prilania.garratra.screens.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.CaseFormat;

import java.util.List;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.NfcUtil;

public class CardRootFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            CardRootFragment.class.getSimpleName()) + "_tag";

    /**
     * The adapter, pager and tabs are created in onViewCreated; processNfcAction uses the pager.
     */
    CardPagerAdapter mPagerAdapter;
    ViewPager vpCardRoot;
    TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressWarnings("UnnecessaryLocalVariable") View mainView = inflater.inflate(
                R.layout.fragment_card_root,
                null,
                false
        );
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		
        vpCardRoot = view.findViewById(R.id.vpCardRoot);
        tabLayout = view.findViewById(R.id.sliding_tabs);
        
        //удаляем историю и подвязанные карты, если есть
        FragmentManager fragmentManager = UIHelper.getChildFragmentManager();

        // Any card or history page left in the shared child manager is removed. Each removal is
        // committed separately, and removed pages are recreated through getItem.
        List<Fragment> allFragments = fragmentManager.getFragments();
        for (Fragment f : allFragments) {
            if (f instanceof MyCardFragment || f instanceof HistoryFragment) {
                UIHelper.getChildFragmentManager().beginTransaction().remove(f).commit();
            }
        }
        
        mPagerAdapter = new CardPagerAdapter(UIHelper.getChildFragmentManager());
        vpCardRoot.setAdapter(mPagerAdapter);
        // Links the tabs to the pager, so the tab count and titles come from getCount and
        // getPageTitle.
        tabLayout.setupWithViewPager(vpCardRoot);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the history page, as set by CardPagerAdapter.getItem.
                if (tab.getPosition() == 1) {
                    MgpApplication.sendCallBackEvent(MgpApplication.TroikaSdkCallback.Event.SHOW_HISTORY);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
    }

    @Override
    public void onPause() {super.onPause();}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // NFC actions are turned back on when this container is destroyed.
        NfcUtil.enableNfcAction();
    }

    public void processNfcAction(Intent intent) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and by
        // default the item id is the position, so this finds page 0. If that page has not been
        // created yet, the intent is ignored.
        MyCardFragment myCardFragment = ((MyCardFragment) UIHelper.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpCardRoot + ":" + 0));
        if (myCardFragment != null) {
            vpCardRoot.setCurrentItem(0);
            myCardFragment.processNfcAction(intent);
        }

    }

    @Override
    public void onStop() {super.onStop();}

    private static class CardPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the number of entries in tabTitles, because getPageTitle indexes that array
         * by position.
         */
        private final int PAGE_COUNT = 2;
        /**
         * Titles are read from resources once, when the adapter is built.
         */
        private String tabTitles[] = new String[]{
                MgpApplication.app.getString(R.string.sdk_my_card),
                MgpApplication.app.getString(R.string.sdk_history)
        };

        CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 creates a HistoryFragment; only positions 0 and 1 are
            // requested because getCount returns 2.
            return position == 0 ? new MyCardFragment() : new HistoryFragment();
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}

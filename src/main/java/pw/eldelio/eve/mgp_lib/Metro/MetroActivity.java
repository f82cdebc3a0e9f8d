/*
 * Entry screen for the metro section: two tabs, stations and lines, hosted in a ViewPager, plus a
 * toolbar button that opens the route builder. onCreate wires the tabs and the pager to follow
 * each other, registers this activity with MetroMap and starts loading. The pager adapter is
 * attached only when MapReady arrives, so neither tab fragment is created before the map data
 * exists. The network_request_start and network_request_end callbacks show and hide the loader on
 * the UI thread. Implementing IMetroFragmentsCommon is what lets the tab fragments attach here.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.MetroMapV2.IMapReadyListener;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

public class MetroActivity extends BasicActivity implements IMapReadyListener, IMetroFragmentsCommon, View.OnClickListener {

    /**
     * Created in onCreate but handed to the pager only in MapReady.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_metro);
        Toolbar toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.lib_mgp_blind_container);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.lib_mgp_blind_tabs);

        // These two listeners keep the pager and the tabs in step in both directions: swiping
        // selects the tab, and tapping a tab scrolls the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is stations and any other tab is lines, matching the SectionsPagerAdapter
                // positions.
                if (tab.getPosition() == 0) {
                    MetricMediator.F().event("visually_impaired_metro_stations_selected");
                } else {
                    MetricMediator.F().event("visually_impaired_metro_line_selected");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The listener is registered before load() so a ready callback fired during loading still
        // reaches this activity.
        MetroMap mm = MetroMap.F(this);
        mm.on(this);
        mm.load();

        findViewById(R.id.lib_mgp_blind_toolbutton).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Load errors produce no visible reaction here, and the pager stays empty.
     */
    @Override
    public void MapError() {
    }

    @Override
    public void MapReady(MetroMap metroMap) {
        // Pager and loader changes are posted to the UI thread, so this callback may be invoked
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attaching the adapter is what creates the fragments, which read MetroMap.F()
                // while building their lists.
                mViewPager.setAdapter(mSectionsPagerAdapter);
                network_request_end();
            }
        });
    }

    @Override
    public void network_request_start() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_loader();
            }
        });
    }

    @Override
    public void network_request_end() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide_loader();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lib_mgp_blind_toolbutton) {
            startActivity(new Intent(this, MetroRouteBuilderActivity.class));
        }
    }

    /**
     * Supplies the two tab pages: position 0 is the stations fragment and position 1 is the lines
     * fragment. Both are built with null parameters.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                return MetroStantionsFragment.newInstance(null, null);
            } else if (position == 1) {
                return MetroLinesFragment.newInstance(null, null);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of positions getItem handles, or the pager would
            // receive a null fragment.
            return 2;
        }

    }
}

/*
 * Shows up to two best metro routes between two stations given by the "from" and "to" intent
 * extras. onCreate sets up hidden tabs and an empty MetroRouteAdapter, subscribes itself to a
 * RouteBuilder and runs it on a new thread. The builder reports back through onRouteReady or
 * onRouteError, and both switch to the UI thread. sync_views then sorts the routes, builds one tab
 * per kept route and shows the first route in the list. The tab listener swaps the adapter's route
 * and the tab text colours when the user picks another tab.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pw.eldelio.eve.mgp_lib.BasicActivity;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph.IRouteBuilderSubscriber;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph.Route;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph.RouteBuilder;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.MetroMapV2.TransferCountCaser;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.MetroRouteAdapter;

public class MetroRouteViewActivity extends BasicActivity implements IRouteBuilderSubscriber {
    /**
     * Routes from the last builder result, sorted and cut to at most two by sync_views; tab
     * positions index straight into this list.
     */
    private List<Route> routes;
    private TabLayout tabs;
    /**
     * Station keys taken from the intent, used both to build routes and to look up station names
     * in MetroMap's station index for the helper text.
     */
    private String fromStation;
    private String toStation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_mgp_blind_activity_metro_route_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.lib_mgp_blind_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromStation = Utils.NEString(getIntent().getStringExtra("from"));
        toStation = Utils.NEString(getIntent().getStringExtra("to"));

        if (!Utils.isNEString(fromStation) || !Utils.isNEString(toStation)) {
            this.finish();
        }

        tabs = (TabLayout) findViewById(R.id.lib_mgp_blind_tabs);
        tabs.removeAllTabs();
        // Tabs stay hidden until sync_views has routes to show.
        tabs.setVisibility(View.GONE);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Checks that the tab position has a matching route before pointing the list at
                // that route and highlighting both text lines of the tab.
                if (routes.size() > tab.getPosition()) {
                    ((MetroRouteAdapter) ((ListView) findViewById(R.id.lib_mgp_blind_list)).getAdapter()).set_route(routes.get(tab.getPosition()));
                    ((TextView) tab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_1)).setTextColor(getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_hilighted_element));
                    ((TextView) tab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_2)).setTextColor(getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_hilighted_element));

                }
            }

            // Restores the normal theme colour on the tab losing selection, so only the selected
            // tab stays highlighted.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_1)).setTextColor(getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_text_color_normal));
                ((TextView) tab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_2)).setTextColor(getThemeColorByAttribute(R.attr.lib_mgp_blind_attr_color_text_color_normal));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The loader stays up until sync_views calls hide_loader, or until an error closes the
        // activity.
        show_loader(getString(R.string.lib_mgp_blind_metro_router_loader_text));

        MetroRouteAdapter adapter = new MetroRouteAdapter(this);
        ((ListView) findViewById(R.id.lib_mgp_blind_list)).setAdapter(adapter);
        RouteBuilder routeBuilder = new RouteBuilder(fromStation, toStation);
        // Subscribing before the thread starts means the builder cannot report a result while no
        // listener is attached.
        routeBuilder.on(this);
        init_helper(R.string.lib_mgp_blind_metro_router_helper_text);
        // RouteBuilder runs as a Runnable on its own thread so the route search does not block the
        // UI thread.
        Thread t = new Thread(routeBuilder);
        t.start();
    }

    protected synchronized void sync_views() {
        if (routes.size() > 0) {

            // Orders by ascending weight and breaks ties by fewer transfers; for example, two
            // routes of weight 24 with 2 and 1 transfers put the one-transfer route first.
            Collections.sort(routes, new Comparator<Route>() {
                @Override
                public int compare(Route o1, Route o2) {
                    int ret = o1.getWeight() - o2.getWeight();
                    if (ret == 0) {
                        ret = o1.getTcount() - o2.getTcount();
                    }
                    return ret;
                }
            });
            // Keeps the two best routes: with five routes only tabs 1 and 2 are built, and with
            // one route a single tab.
            routes = routes.subList(0, Math.min(2, routes.size()));
            tabs.removeAllTabs();
            for (Route r : routes) {
                // 1-based number shown in the tab label, taken from the route's place in the
                // sorted list.
                int i = routes.indexOf(r) + 1;
                TabLayout.Tab ltab = tabs.newTab();
                ltab.setCustomView(R.layout.lib_mgp_blind_route_tab_layout);
                // Routes with transfers show the weight and a printable transfer count, while
                // direct routes use the v2 templates; each tab's content description gives screen
                // readers a spoken form of the same data.
                if (r.getTcount() > 0) {
                    ((TextView) ltab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_1)).setText(String.format(getString(R.string.lib_mgp_blind_route_tab_text_line_1_v1), Integer.toString(i), Integer.toString(r.getWeight())));
                    ((TextView) ltab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_2)).setText(TransferCountCaser.F().get_printable(r.getTcount()));
                    ltab.setContentDescription(String.format(getString(R.string.lib_mgp_blind_route_tab_text_pronounce_v1_2), Integer.toString(r.getWeight()), TransferCountCaser.F().get_prononcable(r.getTcount())));
                } else {
                    ((TextView) ltab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_1)).setText(String.format(getString(R.string.lib_mgp_blind_route_tab_text_line_1_v2), Integer.toString(i)));
                    ((TextView) ltab.getCustomView().findViewById(R.id.lib_mgp_blind_route_tab_line_2)).setText(String.format(getString(R.string.lib_mgp_blind_route_tab_text_line_2_v2), Integer.toString(r.getWeight())));
                    ltab.setContentDescription(String.format(getString(R.string.lib_mgp_blind_route_tab_text_pronounce_v2), Integer.toString(r.getWeight())));
                }

                tabs.addTab(ltab);
            }

            tabs.setVisibility(View.VISIBLE);
            // Tab 0 is selected and its route is also set on the adapter directly, so the list
            // shows the best route.
            tabs.getTabAt(0).select();
            ((MetroRouteAdapter) ((ListView) findViewById(R.id.lib_mgp_blind_list)).getAdapter()).set_route(routes.get(0));

            // Looks up both end stations by the intent keys to fill the HTML helper template with
            // their names and line names.
            Station ss = MetroMap.F().getStation_index().get(fromStation);
            Station se = MetroMap.F().getStation_index().get(toStation);

            String helper_text = getString(R.string.lib_mgp_blind_helper_text_template_route_view);
            helper_text = String.format(helper_text,
                    ss.getName(), ss.get_line_name(), se.getName(), se.get_line_name());

            init_helper_html(Html.fromHtml(helper_text, Html.FROM_HTML_MODE_COMPACT));
        } else if (routes.size() == 1) {
            tabs.setVisibility(View.GONE);
            tabs.removeAllTabs();
            ((MetroRouteAdapter) ((ListView) findViewById(R.id.lib_mgp_blind_list)).getAdapter()).set_route(routes.get(0));
        } else {
            finish();
        }
        hide_loader();
    }

    /**
     * Called by RouteBuilder, possibly from its worker thread; the routes are copied into a new
     * ArrayList on the UI thread before sync_views reads them.
     */
    @Override
    public void onRouteReady(List<Route> routes) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MetroRouteViewActivity.this.routes = new ArrayList<Route>();
                MetroRouteViewActivity.this.routes.addAll(routes);
                MetroRouteViewActivity.this.sync_views();
            }
        });
    }

    /**
     * Shows the exception message briefly and closes the activity, posted to the UI thread because
     * Toast and finish must run there.
     */
    @Override
    public void onRouteError(Exception e) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MetroRouteViewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                MetroRouteViewActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Tab page that lists all metro lines, filters them live from a search box, and opens
 * LineDisplayActivity for the line that is tapped. Its list comes from MetroMap.F() when the view
 * is built, so the map must already be loaded; MetroActivity guarantees this by attaching its
 * pager only after MapReady. The host activity must implement IMetroFragmentsCommon, which is
 * checked in onAttach. Searches with non-blank text and line taps are reported as metric events. A
 * helper text at the top is shown or hidden according to the help preference.
 */
package pw.eldelio.eve.mgp_lib.Metro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Line;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.adapters.MetroLineAdapter;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MetroLinesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MetroLinesFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Bundle keys for the two factory parameters, read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Holds the host while attached and is cleared in onDetach, so it is null between detach and
     * the next attach.
     */
    private IMetroFragmentsCommon mListener;
    /**
     * Kept as a field so the search listener can reach the same adapter's filter.
     */
    private MetroLineAdapter adapter;

    public MetroLinesFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MetroLinesFragment.
     */

    public static MetroLinesFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than fields, so they are restored when the system
        // recreates the fragment.
        MetroLinesFragment fragment = new MetroLinesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was created without the factory method.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_mgp_blind_fragment_metro_lines, container, false);

        adapter = new MetroLineAdapter(getActivity());
        // The lines come already sorted from MetroMap, which must be loaded by this point.
        adapter.set_items(MetroMap.F().get_sorted_lines_iaai_ab());

        ((SearchView) view.findViewById(R.id.lib_mgp_blind_search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Every keystroke refilters the adapter, including clearing the text back to
                // empty.
                adapter.getFilter().filter(newText);
                // Only non-blank queries are logged, so text like "  " filters the list but sends
                // no event.
                if (newText.trim().length() > 0) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("q", newText);
                        MetricMediator.F().event("visually_impaired_metro_search", params);
                    } catch (Exception e) {
                    }
                }
                // Returning false leaves the SearchView's default handling of the change in place.
                return false;
            }
        });
        ((ListView) view.findViewById(R.id.lib_mgp_blind_list)).setAdapter(adapter);
        ((ListView) view.findViewById(R.id.lib_mgp_blind_list)).setOnItemClickListener(this);

        PresetsManager pl = PresetsManager.F(getActivity());

        // Help is treated as enabled when the preference has never been set.
        if (pl.get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true)) {
            ((TextView) view.findViewById(R.id.lib_mgp_blind_helper_text)).setText(getString(R.string.lib_mgp_blind_fragment_lines_helper_textv2));
            view.findViewById(R.id.lib_mgp_blind_helper_text).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.lib_mgp_blind_helper_text).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement
        // IMetroFragmentsCommon, rather than failing later.
        if (context instanceof IMetroFragmentsCommon) {
            mListener = (IMetroFragmentsCommon) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        // The instanceof test also rules out null, so only Line rows navigate.
        if (obj != null && obj instanceof Line) {
            Line l = (Line) obj;
            String mgp_id = l.getMgp_id();

            Intent intent = new Intent(getActivity(), LineDisplayActivity.class);
            // LineDisplayActivity reads this same "mgp_id" key and closes itself if it is absent.
            intent.putExtra("mgp_id", ((Line) obj).getMgp_id());
            startActivity(intent);

            // Metric failures are swallowed so logging never blocks navigation.
            try {
                JSONObject params = new JSONObject();
                Line line = (Line) obj;
                params.put("line", ((Line) obj).getName());
                MetricMediator.F().event("visually_impaired_metro_line", params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Extends the marker interface, so a host implementing it also passes the onAttach check.
     */
    public interface OnFragmentInteractionListener extends IMetroFragmentsCommon {
    }
}

/*
 * Lists all metro stations in a searchable list and opens StationViewActivity for the station the
 * user taps. The list is filled from MetroMap's sorted stations. Each non-blank query typed into
 * the SearchView filters the adapter and is sent as a metrics event, and each tap on a station is
 * reported too. The host activity must implement IMetroFragmentsCommon, which onAttach checks, and
 * the reference is dropped in onDetach.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;
import pw.eldelio.eve.mgp_lib.adapters.MetroStationAdapter;
import pw.eldelio.eve.mgp_lib.integration.MetricMediator;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link IMetroFragmentsCommon} interface
 * to handle interaction events.
 * Use the {@link MetroStantionsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MetroStantionsFragment extends Fragment implements AdapterView.OnItemClickListener {
    private IMetroFragmentsCommon mListener;


    public MetroStantionsFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static MetroStantionsFragment newInstance(String param1, String param2) {
        MetroStantionsFragment fragment = new MetroStantionsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View r = inflater.inflate(R.layout.lib_mgp_blind_fragment_metro_stantions, container, false);


        // Declared final so the search listener can reach the adapter to filter it.
        final MetroStationAdapter adapter = new MetroStationAdapter(getActivity());
        adapter.set_items(MetroMap.F().get_sorted_stations_iaai());

        ((SearchView) r.findViewById(R.id.lib_mgp_blind_search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour,
                // since filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                // Whitespace-only queries still filter the list but are not reported; any failure
                // building or sending the event is swallowed so that search keeps working.
                if (newText.trim().length() > 0) {
                    JSONObject event = new JSONObject();
                    try {
                        event.put("q", newText);
                        MetricMediator.F().event("visually_impaired_metro_search", event);
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });

        ((ListView) r.findViewById(R.id.lib_mgp_blind_list)).setAdapter(adapter);
        ((ListView) r.findViewById(R.id.lib_mgp_blind_list)).setOnItemClickListener(this);


        // The helper paragraph is shown unless the PREF_HELP_ENABLED preference is false, and it
        // is shown when the preference is unset.
        if (PresetsManager.F(this.getActivity()).get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true)) {
            ((TextView) r.findViewById(R.id.lib_mgp_blind_helper_text)).setText(getString(R.string.lib_mgp_blind_stations_fragment_helper_text));
            r.findViewById(R.id.lib_mgp_blind_helper_text).setVisibility(View.VISIBLE);
        } else {
            r.findViewById(R.id.lib_mgp_blind_helper_text).setVisibility(View.GONE);
        }
        return r;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once with a RuntimeException when the host activity does not implement
        // IMetroFragmentsCommon.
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
        Object oo = parent.getAdapter().getItem(position);
        // Only Station items react. A closed station shows a reconstruction toast instead of
        // opening, and in both cases a metrics event is sent with the station as "Name (Line)".
        if (oo != null && oo instanceof Station) {
            Station ss = (Station) oo;
            if (!ss.isClosed()) {
                String mgp_id = ss.getMgp_id();
                // The station's mgp_id is the only extra StationViewActivity receives.
                Intent i = new Intent(getActivity(), StationViewActivity.class);
                i.putExtra("mgp_id",  mgp_id);
                startActivity(i);
            } else {
                Toast.makeText(this.getContext(), getString(R.string.lib_mgp_blind_station_reconstruction_toast), Toast.LENGTH_SHORT).show();
            }
            try {
                JSONObject event = new JSONObject();
                event.put("station", String.format("%s (%s)", ((Station) oo).getName(), ((Station) oo).get_line_name()));
                MetricMediator.F().event("visually_impaired_metro_station", event);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Adds no members, so a host that implements it also passes the IMetroFragmentsCommon check in
     * onAttach.
     */
    public interface OnFragmentInteractionListener extends IMetroFragmentsCommon {
    }

}

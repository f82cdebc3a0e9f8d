/*
 * Shows the comments for one map object, first from the list passed in and then from the server.
 * newInstance packs the initial comments, object id and type into the fragment arguments. onCreate
 * unpacks them into the comments list and starts a fetch. onViewCreated hands that same list to
 * the adapter, so later fetches show up through notifyDataSetChanged. While the fragment is
 * resumed, an "ru.garratra.updatelist" broadcast triggers another fetch, and the add button leads
 * either to sign-in or to the message editor.
 */
package ru.garratra.card.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.data.message.MapMessage;
import ru.garratra.data.message.MapMessages;
import ru.garratra.main.helpers.ActivityRequestHandler;
import ru.garratra.stop.MapCardCommentAdapter;
import ru.garratra.ui.auth.AuthActivity;
import ru.garratra.ui.conversation.AddMessageActivity;
import ru.garratra.utils.Utils;

public class CardCommentsFragment extends Fragment {

    protected RecyclerView list;
    /**
     * Fetches clear and refill this instance instead of reassigning the field, so the list given
     * to the adapter in onViewCreated stays the one being updated.
     */
    private ArrayList<MapMessage> comments = new ArrayList<>();
    private final MapCardCommentAdapter adapter = new MapCardCommentAdapter();
    private String id;
    private String type;

    private MGPApplication app;

    /**
     * The argument keys "comments", "objectId" and "type" must match the keys that onCreate reads
     * back.
     */
    public static CardCommentsFragment newInstance(ArrayList<MapMessage> comments, String id, String type) {
        Bundle args = new Bundle();

        args.putSerializable("comments", comments);
        args.putString("objectId", id);
        args.putString("type", type);

        CardCommentsFragment fragment = new CardCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guests and missing users get the auth screen with RC_LOGIN_CARD as the request code. Anyone
     * else opens AddMessageActivity with this fragment's type and objectId as extras.
     */
    protected void onCommentAddClick() {
        if (app.userIsGuestOrNotExist())
            AuthActivity.showAuth(requireActivity(), ActivityRequestHandler.RC_LOGIN_CARD);
        else {
            Intent intent = new Intent(getActivity(), AddMessageActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("objectId", id);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MGPApplication)requireActivity().getApplication();

        if (getArguments() != null) {
            id = getArguments().getString("objectId");
            type = getArguments().getString("type");
            // A missing "comments" argument yields null and is skipped. Otherwise the items are
            // appended to the list rather than replacing it.
            ArrayList<MapMessage> initial = (ArrayList<MapMessage>) getArguments().getSerializable("comments");
            if (initial != null)
                comments.addAll(initial);
        }

        // Runs after id is read from the arguments, because the request is keyed by that id. It
        // also runs before any view exists, so it only fills the comments list that the adapter
        // shows once the view is made.
        updateListFromServer();
    }

    /**
     * Any "ru.garratra.updatelist" broadcast causes a new fetch from the server.
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateListFromServer();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // On API 33 and above the platform call takes the RECEIVER_NOT_EXPORTED flag directly,
        // while older versions go through ContextCompat. In both cases registration happens in
        // onResume and is paired with onPause, so broadcasts are handled only while the fragment
        // is resumed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireActivity().registerReceiver(receiver2, new IntentFilter("ru.garratra.updatelist"), Context.RECEIVER_NOT_EXPORTED);
        else
            ContextCompat.registerReceiver(requireActivity(), receiver2, new IntentFilter("ru.garratra.updatelist"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must mirror the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        requireActivity().unregisterReceiver(receiver2);

        Utils.hideKeyboard(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null root, so no parent layout params are applied to the
        // layout's top view.
        return inflater.inflate(R.layout.card_ssp_comments_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        list = view.findViewById(R.id.scrollView);

        view.findViewById(R.id.conversations_add).setOnClickListener(v -> onCommentAddClick());

        list.setLayoutManager(linearLayoutManager);
        adapter.setComments(comments);
        list.setAdapter(adapter);
    }

    /**
     * Each call asks the server for this object's comments. A null body leaves the list unchanged;
     * otherwise the returned items replace its contents.
     */
    private void updateListFromServer(){
        // The request is keyed by the id read in onCreate. On failure the stack trace is printed
        // and the current list stays as it is.
        app.getDefaultRequestService().getSSPComments(id).enqueue(new Callback<MapMessages>() {
            @Override
            public void onResponse(Call<MapMessages> call, Response<MapMessages> response) {
                MapMessages ppdata = response.body();
                if(ppdata != null){
                    comments.clear();
                    comments.addAll(ppdata.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<MapMessages> call, Throwable t) {
                // Log error here since request failed
                t.printStackTrace();
            }
        });
    }
}

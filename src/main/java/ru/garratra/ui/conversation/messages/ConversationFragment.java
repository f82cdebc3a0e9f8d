/*
 * Shared base for message-list tabs. Each subclass supplies the layout and the adapter, and this
 * class adds pull-to-refresh. A pull resets the adapter to its first page and loads again. The
 * adapter reports the outcome through the LoadingListener callbacks, which stop the refresh
 * spinner.
 */
package ru.garratra.ui.conversation.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.ui.conversation.adapters.BasePaginationAdapter;
import ru.garratra.ui.conversation.adapters.MessagePaginationAdapter;

/**
 * Base of the message list tabs: inflates getLayoutId, binds its items_recycle_view and
 * swipe_to_refresh_layout, and reloads the first page on a pull. Subclasses create the adapter.
 */
public abstract class ConversationFragment extends Fragment implements BasePaginationAdapter.LoadingListener {

    /**
     * Assigned by subclasses; the refresh handler touches it only after an adapter has been
     * attached to recyclerView.
     */
    protected MessagePaginationAdapter adapter;
    protected RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain items_recycle_view and swipe_to_refresh_layout, or the
        // findViewById results in onViewCreated are null and the next calls on them fail.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.items_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A list that is not shown yet (a guest's "mine" tab) is not loaded.
            if (recyclerView.getAdapter() == null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // The page is reset before loading so the pull reloads from the first page rather than
            // appending the next one.
            adapter.refreshPage();
            adapter.loadContent(requireContext(), true);
        });
    }

    protected MGPApplication getApplication() {
        return (MGPApplication) requireActivity().getApplication();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onSuccess() {
        // A success and a failure both end the pull spinner; onBegin leaves it as it is.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFail() {
        // Same as onSuccess, so a failed reload never leaves the spinner running.
        swipeRefreshLayout.setRefreshing(false);
    }
}

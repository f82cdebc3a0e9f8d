/*
 * Shows popular messages. Each time its view is created, it builds a MessagePaginationAdapter of
 * type POPULAR, attaches it to the inherited recycler view and starts loading at once, with no
 * sign-in check.
 */
package ru.garratra.ui.conversation.messages;

import android.os.Bundle;
import android.view.View;

import ru.garratra.R;
import ru.garratra.ui.conversation.adapters.BasePaginationAdapter;
import ru.garratra.ui.conversation.adapters.MessagePaginationAdapter;

/**
 * Фрагмент "Популярные сообщения"
 */
public class PopularMSG extends ConversationFragment implements BasePaginationAdapter.LoadingListener {

    /**
     * Factory that takes no arguments, since the fragment keeps no state of its own.
     */
    public static PopularMSG newInstance() {
        return new PopularMSG();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessagePaginationAdapter(this, getApplication().getDefaultRequestService(), getApplication().getCurrentLocationString(), 15,
                MessagePaginationAdapter.MessageType.POPULAR);
        recyclerView.setAdapter(adapter);
        adapter.loadContent(requireContext(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popular_msg_fragment;
    }
}

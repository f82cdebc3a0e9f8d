/*
 * Shows the user's own messages through a MessagePaginationAdapter of type MINE, but only for a
 * signed-in user. Guests see a login button that opens the auth screen with MESSAGES_LOGIN, and a
 * successful result attaches the adapter and starts loading.
 */
package ru.garratra.ui.conversation.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ru.garratra.R;
import ru.garratra.ui.auth.AuthActivity;
import ru.garratra.ui.conversation.adapters.BasePaginationAdapter;
import ru.garratra.ui.conversation.adapters.MessagePaginationAdapter;

/**
 * Фрагмент "Мои сообщения"
 */
public class MineMSG extends ConversationFragment implements BasePaginationAdapter.LoadingListener {

    /**
     * Request code that ties the auth screen's result back to this fragment in onActivityResult.
     */
    public static final int MESSAGES_LOGIN = 922;

    private TextView loginButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessagePaginationAdapter(this, getApplication().getDefaultRequestService(), getApplication().getCurrentLocationString(), 15,
                MessagePaginationAdapter.MessageType.MINE);
        // The adapter is built before this branch, so onActivityResult can attach it later without
        // creating it again.
        if (getApplication().userIsGuestOrNotExist()) {
            loginButton = view.findViewById(R.id.loginButton);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(v -> AuthActivity.showAuth(requireActivity(),
                MESSAGES_LOGIN));
        } else {
            recyclerView.setAdapter(adapter);
            adapter.loadContent(requireContext(), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled login or an unrelated request leaves the login
        // button visible and the list empty.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == MESSAGES_LOGIN) {
            loginButton.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            adapter.loadContent(requireContext(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_msg_fragment;
    }
}

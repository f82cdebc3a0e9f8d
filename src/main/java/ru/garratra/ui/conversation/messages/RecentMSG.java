/*
 * Shows recent messages with a MessagePaginationAdapter of type RECENT, attached and loaded as
 * soon as the view exists, with no sign-in check. It also looks up a new-message card and its
 * text, and a tap on that card slides it upward and hides it.
 */
package ru.garratra.ui.conversation.messages;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ru.garratra.R;
import ru.garratra.ui.conversation.adapters.BasePaginationAdapter;
import ru.garratra.ui.conversation.adapters.MessagePaginationAdapter;

/**
 * Фрагмент "Последние сообщения"
 */
public class RecentMSG extends ConversationFragment implements BasePaginationAdapter.LoadingListener{

    /**
     * Kept as fields so the click listener can animate and hide the card after onViewCreated
     * returns.
     */
    private CardView newMessageBtn;
    private TextView newMessageText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout noMessagesAlert = (LinearLayout) view.findViewById(R.id.no_messages_layout);

        newMessageBtn = (CardView) view.findViewById(R.id.new_message_btn);

        newMessageText = (TextView) view.findViewById(R.id.new_message_text);

        adapter = new MessagePaginationAdapter(this, getApplication().getDefaultRequestService(), getApplication().getCurrentLocationString(), 15,
                MessagePaginationAdapter.MessageType.RECENT);

        recyclerView.setAdapter(adapter);
        adapter.loadContent(requireContext(), false);

        newMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the card from its place to 100 pixels above it over 500 ms. The view is
                // set to GONE right after the animation starts, so it leaves the layout.
                Animation animate = new TranslateAnimation(0,0,0,-100);
                animate.setDuration(500);
                newMessageBtn.startAnimation(animate);
                newMessageBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.recent_msg_fragment;
    }
}

/*
 * Binds one MapMessage to a message card, either as a full message or as a reduced comment row.
 * The full form has likes, comment count, distance, pin and report controls; the comment form
 * hides those parts. bindAsMessage records the bound id and wires click handlers. Tapping the like
 * count sends a like request whose reply updates the card only if it still shows the same message,
 * then reports the new state to the optional ItemLikedCallback. Messages of type admin_message or
 * event are shown as HTML with clickable web links, and the view context must be an Activity
 * because the handlers cast it to one.
 */
package ru.garratra.ui.conversation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;
import androidx.core.util.PatternsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.data.message.MapMessage;
import ru.garratra.fcm.PushType;
import ru.garratra.main.helpers.ActivityRequestHandler;
import ru.garratra.main.helpers.PushHandler;
import ru.garratra.server.RequestService;
import ru.garratra.ui.conversation.MessageActivity;
import ru.garratra.ui.feedback.Constants;
import ru.garratra.utils.DateUtils;
import ru.garratra.utils.Utils;

public class MessageHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the server's like state for a message so an owner can keep its data in step with
     * the card.
     */
    public interface ItemLikedCallback {
        void itemLiked(String id, boolean userLike, int likesCount);
    }

    ImageView avatarImageView;
    TextView userNameTextView;
    TextView dateTextView;
    TextView contentTextView;
    TextView likesCountTextView;
    TextView commentCountTextView;
    ImageView pinnedIcon;
    CardView cardView;
    ConstraintLayout counterBlock;
    TextView distanceText;
    /**
     * Null when the one-argument constructor is used; like replies then only update the card.
     */
    ItemLikedCallback callback;
    /**
     * Id shown by the last bindAsMessage; lets a late like reply tell whether this holder has
     * since been rebound to another message.
     */
    private String boundId;

    ImageView reportMessageButton;

    public MessageHolder(View itemView) {
        super(itemView);

        initUI(itemView);
    }

    public MessageHolder(View itemView, ItemLikedCallback callback) {
        super(itemView);

        initUI(itemView);

        this.callback = callback;
    }

    private void initUI(View itemView) {
        cardView = itemView.findViewById(R.id.cv);
        avatarImageView = itemView.findViewById(R.id.conversation_info_profile_image);
        userNameTextView = itemView.findViewById(R.id.conversation_info_profile_name);
        dateTextView = itemView.findViewById(R.id.conversation_info_date);
        contentTextView = itemView.findViewById(R.id.conversation_info_text);
        likesCountTextView = itemView.findViewById(R.id.txt_message_likes);
        commentCountTextView = itemView.findViewById(R.id.txt_message_comments);
        distanceText = itemView.findViewById(R.id.txt_message_distance);
        counterBlock = itemView.findViewById(R.id.conversations_bottom_block);
        reportMessageButton = itemView.findViewById(R.id.reportMessageButton);
        pinnedIcon = itemView.findViewById(R.id.conversation_pin_image);
    }

    /* Message view holder (for dashboard and another) */

    public void bindAsMessage(MapMessage item, boolean isDashboard) {
        Context context = itemView.getContext();
        boundId = item.getId();
        // Both branches open the message screen for this id. Only the request code differs:
        // RC_MESSAGES from the dashboard and RC_MESSAGE elsewhere.
        View.OnClickListener listener = v -> {
            if (isDashboard) {
                MessageActivity.startActivity((Activity) context, item.getId(), ActivityRequestHandler.RC_MESSAGES);
            } else {
                MessageActivity.startActivity((Activity) context, item.getId(), ActivityRequestHandler.RC_MESSAGE);
            }
        };

        // Binding on the dashboard clears pending comment and admin-message notifications.
        if (isDashboard) {
            PushHandler pushHandler = new PushHandler();
            pushHandler.removeNotification(context, PushType.PUSH_COMMENT, PushType.PUSH_ADMIN_MESSAGE);
        }

        userNameTextView.setText(item.getUserName());

        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than the activity's.
        Glide.with(context.getApplicationContext())
                .load(item.getAvatar())
                .circleCrop()
                .into(avatarImageView);

        dateTextView.setText(DateUtils.INSTANCE.getMessageDate(context, item.getCreatedAt()));

        contentTextView.setMaxLines(4);

        // Only admin_message and event content is treated as HTML. Newlines become <br /> so
        // Html.fromHtml keeps the line breaks, and LinkifyCompat then makes web URLs with the
        // listed schemes clickable.
        if (item.getType() != null && (item.getType().equals("admin_message") || item.getType().equals("event"))) {
            Spanned spanned = Html.fromHtml(item.getContent().replaceAll("\n", "<br />"));
            SpannableString spannableString = new SpannableString(spanned);

            contentTextView.setText(spannableString);
            contentTextView.setLinksClickable(true);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The transform filter strips every … from a matched URL, so an ellipsis appended to
            // shortened text is not taken into the link.
            LinkifyCompat.addLinks(contentTextView, PatternsCompat.AUTOLINK_WEB_URL, null, Constants.SCHEMES, null, (match, url) -> url.replaceAll("…", ""));
        } else {
            // Other types show the raw text with links not clickable.
            contentTextView.setText(item.getContent(), TextView.BufferType.SPANNABLE);
            contentTextView.setLinksClickable(false);
        }

        itemView.setOnClickListener(listener);
        // Taps on the message body open the message just as taps on the card do.
        contentTextView.setOnClickListener(listener);

        likesCountTextView.setText(String.valueOf(item.getLikesCount()));
        // Like icon and color come from the liked flag as the item was loaded.
        changeLikeView(item.getUserLiked(), context);

        likesCountTextView.setOnClickListener(v -> {
            likeComment(((Activity) context), item.getId());
        });

        // A zero comment count hides the counter.
        if (item.getCommentsCount() == 0) {
            commentCountTextView.setVisibility(View.GONE);
        } else {
            commentCountTextView.setVisibility(View.VISIBLE);
        }


        commentCountTextView.setText(String.valueOf(item.getCommentsCount()));
        commentCountTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_message_comment, 0, 0, 0);

        // findViewById returns null when the layout has no such view, hence the check; a distance
        // of 0 hides the text.
        if (distanceText != null) {
            distanceText.setVisibility(item.getDistance() == 0 ? View.GONE : View.VISIBLE);
            distanceText.setText(Utils.getDistanceString(context, item.getDistance()));
        }

        pinnedIcon.setVisibility(item.getPinned() ? View.VISIBLE : View.GONE);
        reportMessageButton.setOnClickListener(v -> {
            Utils.showReportMessageDialog(context, item.getId());
        });
    }

    /**
     * Liked shows the pressed icon in tomato; otherwise the plain icon in brown_grey.
     */
    private void changeLikeView(boolean isLiked, Context context) {

        if (isLiked) {
            likesCountTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0);
            likesCountTextView.setTextColor(ContextCompat.getColor(context, R.color.tomato));
        } else {
            likesCountTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like, 0, 0, 0);
            likesCountTextView.setTextColor(ContextCompat.getColor(context, R.color.brown_grey));
        }
    }

    /**
     * Sends the like request for id through the application's default RequestService. The context
     * must be an Activity whose application is MGPApplication, or the casts fail.
     */
    private void likeComment(Activity context, String id) {
        MGPApplication application = (MGPApplication) context.getApplication();
        RequestService service = application.getDefaultRequestService();

        Call<MapMessage.LikeResponse> call = service.likeComment(id);

        call.enqueue(new Callback<MapMessage.LikeResponse>() {
            @Override
            public void onResponse(Call<MapMessage.LikeResponse> call, Response<MapMessage.LikeResponse> response) {
                MapMessage.LikeResponse resp = response.body();
                // An empty body leaves both the card and the callback untouched.
                if (resp == null) return;

                // The holder may have been recycled for another message while the request ran, so
                // the card is updated only if it still shows this id.
                if (id.equals(boundId)) {
                    changeLikeView(resp.getUserLiked(), context);
                    likesCountTextView.setText(String.valueOf(resp.getLikesCount()));
                }

                // The callback is told even if the card has moved on, so the owner's data still
                // gets the new count.
                if (callback != null) {
                    callback.itemLiked(id, resp.getUserLiked(), resp.getLikesCount());
                }
            }

            @Override
            public void onFailure(Call<MapMessage.LikeResponse> call, Throwable t) {
                // A failed request is only logged; the card keeps its previous like state.
                t.printStackTrace();
            }
        });
    }

    /* Comment view holder */

    public void bindAsComment(MapMessage item) {
        // Comment rows set no boundId and no click handlers, so tapping them does nothing here.
        Context context = itemView.getContext();

        Glide.with(context.getApplicationContext())
                .load(item.getAvatar())
                .circleCrop()
                .into(avatarImageView);
        userNameTextView.setText(item.getUserName());

        if (item.getType() != null && (item.getType().equals("admin_message") || item.getType().equals("event"))) {
            Spanned spanned = Html.fromHtml(item.getContent().replaceAll("\n", "<br />"));
            SpannableString spannableString = new SpannableString(spanned);

            contentTextView.setText(spannableString);
            contentTextView.setLinksClickable(true);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            LinkifyCompat.addLinks(contentTextView, PatternsCompat.AUTOLINK_WEB_URL, null, Constants.SCHEMES, null, (match, url) -> url.replaceAll("…", ""));
        } else {
            contentTextView.setText(item.getContent(), TextView.BufferType.SPANNABLE);
            contentTextView.setLinksClickable(false);
        }

        dateTextView.setText(DateUtils.INSTANCE.getMessageDate(context, item.getCreatedAt()));

        // Hides the pin, the counters block and the distance, which only message rows show.
        pinnedIcon.setVisibility(View.GONE);
        counterBlock.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
    }
}

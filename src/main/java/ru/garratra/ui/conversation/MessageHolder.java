/*
 * RecyclerView holder that shows one MapMessage either as a message card or as a comment. The
 * constructor looks up all child views once through initUI; the two bind methods then fill them.
 * For messages, binding also wires taps that open the message screen, send a like request and show
 * the report dialog. A like request runs asynchronously, and its response updates the views only
 * while the holder still shows the same item id, then notifies the optional ItemLikedCallback.
 * Only items of type admin_message or event are rendered as HTML with clickable links.
 */
package ru.garratra.ui.conversation;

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
import ru.garratra.ui.feedback.Constants;
import ru.garratra.utils.DateUtils;
import ru.garratra.utils.Utils;

public class MessageHolder extends RecyclerView.ViewHolder {

    /**
     * Stays null when the one-argument constructor is used; like results are then not forwarded.
     */
    ItemLikedCallback callback;

    /**
     * Id of the item currently shown; holders are reused for other rows, so async like responses
     * compare their id against this.
     */
    private String boundId;

    public MessageHolder(View itemView, ItemLikedCallback callback) {
        super(itemView);

        initUI(itemView);

        this.callback = callback;
    }

    public MessageHolder(View itemView) {
        super(itemView);

        initUI(itemView);
    }

    CardView cardView;

    ImageView avatarImageView;
    ImageView reportMessageButton;
    TextView userNameTextView;
    TextView contentTextView;
    TextView dateTextView;

    TextView likesCountTextView;
    TextView commentCountTextView;
    TextView distanceText;
    ImageView pinnedIcon;
    ConstraintLayout counterBlock;

    /**
     * distanceText and counterBlock are null-checked where they are used, so a layout may omit
     * them.
     */
    private void initUI(View itemView) {
        cardView = itemView.findViewById(R.id.cv);

        avatarImageView = itemView.findViewById(R.id.conversation_info_profile_image);
        userNameTextView = itemView.findViewById(R.id.conversation_info_profile_name);
        dateTextView = itemView.findViewById(R.id.conversation_info_date);
        contentTextView = itemView.findViewById(R.id.conversation_info_text);

        likesCountTextView = itemView.findViewById(R.id.txt_message_likes);
        commentCountTextView = itemView.findViewById(R.id.txt_message_comments);
        reportMessageButton = itemView.findViewById(R.id.reportMessageButton);
        pinnedIcon = itemView.findViewById(R.id.conversation_pin_image);
        distanceText = itemView.findViewById(R.id.txt_message_distance);
        counterBlock = itemView.findViewById(R.id.conversations_bottom_block);
    }

    /**
     * dashboard selects the request code used when the message screen is opened, and clears some
     * push notifications.
     */
    public void bindAsMessage(final MapMessage item,
                              boolean dashboard) {
        final Context context = itemView.getContext();

        // Casts the view context to Activity, so these views must be inflated in an Activity, or
        // the tap throws ClassCastException.
        final View.OnClickListener listener = view -> {
                if (dashboard) {
                    MessageActivity.startActivity((Activity) context, item.getId(), ActivityRequestHandler.RC_MESSAGES);
                } else {
                    MessageActivity.startActivity((Activity) context, item.getId(), ActivityRequestHandler.RC_MESSAGE);
                }
        };

        // Each dashboard bind removes pending comment and admin-message notifications.
        if (dashboard) {
            new PushHandler().removeNotification(context, PushType.PUSH_COMMENT,
                    PushType.PUSH_ADMIN_MESSAGE);
        }

        // Set before any like request can start, so the response handler can spot a holder that
        // was rebound.
        boundId = item.getId();
        userNameTextView.setText(item.getUserName());

        // Loading with the application context keeps the image request off the activity's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(item.getAvatar())
                .circleCrop()
                .into(avatarImageView);

        dateTextView.setText(DateUtils.INSTANCE.getMessageDate(context, item.getCreatedAt()));

        contentTextView.setMaxLines(4);

        // Newlines become <br /> because HTML rendering collapses plain line breaks; for example
        // "a\nb" shows on two lines instead of as "a b".
        if (item.getType() != null && (item.getType().equals("admin_message") || item.getType().equals("event"))) {
            Spanned spanned = Html.fromHtml(item.getContent().replaceAll("\n", "<br />"));
            SpannableString spannableString = new SpannableString(spanned);
            contentTextView.setText(spannableString);
            contentTextView.setLinksClickable(true);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // Web URLs get link spans using the schemes in Constants.SCHEMES; the transform strips
            // a trailing "…" from each match, so "abc/def…" links to "abc/def".
            LinkifyCompat.addLinks(contentTextView,
                    PatternsCompat.AUTOLINK_WEB_URL,
                    null,
                    Constants.SCHEMES,
                    null,
                    (matcher, url) -> url.replaceAll("…", ""));
        } else {
            // Plain text keeps a spannable buffer but with links not clickable.
            contentTextView.setText(item.getContent(), TextView.BufferType.SPANNABLE);
            contentTextView.setLinksClickable(false);
        }

        // The content view gets the listener too, so taps on the text also open the message.
        itemView.setOnClickListener(listener);
        contentTextView.setOnClickListener(listener);

        likesCountTextView.setText(String.valueOf(item.getLikesCount()));

        changeLikeView(item.getUserLiked(), context);

        // Tapping the count sends a like request; the view changes only when the server response
        // arrives.
        likesCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeComment((Activity) context, item.getId());
            }
        });

        commentCountTextView.setText(String.valueOf(item.getCommentsCount()));
        commentCountTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_message_comment, 0, 0, 0);

        if (distanceText != null) {
            // A distance of 0 hides the view; the text is set either way.
            distanceText.setVisibility(item.getDistance() != 0 ? View.VISIBLE : View.GONE);
            distanceText.setText(Utils.getDistanceString(context, item.getDistance()));
        }

        pinnedIcon.setVisibility(item.getPinned() ? View.VISIBLE : View.GONE);

        reportMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showReportMessageDialog(context, item.getId());
            }
        });
    }

    /**
     * true shows the pressed icon in tomato; false shows the plain icon in brown_grey.
     */
    private void changeLikeView(boolean likeOrDislike, Context context) {
        if (likeOrDislike) {
            likesCountTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0);
            likesCountTextView.setTextColor(ContextCompat.getColor(context, R.color.tomato));
        } else {
            likesCountTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like, 0, 0, 0);
            likesCountTextView.setTextColor(ContextCompat.getColor(context, R.color.brown_grey));
        }
    }

    private void likeComment(Activity context, String id) {
        MGPApplication application = ((MGPApplication) context.getApplication());
        // Uses the application's request service, so the Activity's application must be an
        // MGPApplication.
        Call<MapMessage.LikeResponse> likeResponseCall = application.getDefaultRequestService().likeComment(id);

        likeResponseCall.enqueue(new Callback<MapMessage.LikeResponse>() {
            @Override
            public void onResponse(Call<MapMessage.LikeResponse> call, Response<MapMessage.LikeResponse> response) {
                MapMessage.LikeResponse body = response.body();
                // A response without a body leaves the views and the callback untouched.
                if (body == null) return;
                // If the holder was rebound to item B before A's response arrived, B's views are
                // left alone, but the callback below still gets A's result.
                if (id.equals(boundId)) {
                    changeLikeView(body.getUserLiked(), context);
                    likesCountTextView.setText(String.valueOf(body.getLikesCount()));
                }
                if (callback != null) {
                    callback.itemLiked(id, body.getUserLiked(), body.getLikesCount());
                }
            }

            @Override
            public void onFailure(Call<MapMessage.LikeResponse> call, Throwable t) {

                // Failures are only logged; the like view keeps its earlier state.
                t.printStackTrace();
            }
        });
    }

    /**
     * Comments get no click, like or report handlers; the pin, counters and distance are hidden
     * instead.
     */
    public void bindAsComment(MapMessage item) {
        final Context context = itemView.getContext();

        boundId = item.getId();
        Glide.with(context.getApplicationContext()).load(item.getAvatar()).circleCrop().into(avatarImageView);

        userNameTextView.setText(item.getUserName());

        if (item.getType() != null && (item.getType().equals("admin_message") || item.getType().equals("event"))) {
            Spanned spanned = Html.fromHtml(item.getContent().replaceAll("\n", "<br />"));
            SpannableString spannableString = new SpannableString(spanned);
            contentTextView.setText(spannableString);
            contentTextView.setLinksClickable(true);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

            LinkifyCompat.addLinks(contentTextView,
                    PatternsCompat.AUTOLINK_WEB_URL,
                    null,
                    Constants.SCHEMES,
                    null,
                    (matcher, url) -> url.replaceAll("…", ""));
        } else {
            contentTextView.setText(item.getContent(), TextView.BufferType.SPANNABLE);
            contentTextView.setLinksClickable(false);
        }

        dateTextView.setText(DateUtils.INSTANCE.getMessageDate(context, item.getCreatedAt()));

        pinnedIcon.setVisibility(View.GONE);

        // A layout without the counter block or the distance view has nothing of them to hide.
        if (counterBlock != null) counterBlock.setVisibility(View.GONE);

        if (distanceText != null) distanceText.setVisibility(View.GONE);
    }

    public interface ItemLikedCallback {
        /**
         * Receives the item id, its new liked flag and its new like count from the server.
         */
        void itemLiked(String id, boolean liked, int count);
    }
}

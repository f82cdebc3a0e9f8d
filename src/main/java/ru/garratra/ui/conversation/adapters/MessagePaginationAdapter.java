/*
 * Feeds a paged list of MapMessage items from the server into BasePaginationAdapter, using one of
 * three queries chosen by MessageType. loadContent signals onBegin and requests the current page.
 * On a reply it shortens long texts and passes them to updateList; on failure it signals onFail
 * and stops paging. Item rows are bound through a MessageHolder that reports likes back via
 * itemLiked, which keeps the stored items in step.
 */
package ru.garratra.ui.conversation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.R;
import ru.garratra.data.message.MapMessage;
import ru.garratra.data.message.MapMessages;
import ru.garratra.server.RequestService;
import ru.garratra.ui.feedback.Constants;

public class MessagePaginationAdapter extends BasePaginationAdapter<MapMessage> implements ru.garratra.ui.conversation.MessageHolder.ItemLikedCallback {

    /**
     * View type of item rows; must differ from VIEW_PROGRESS (0).
     */
    private final int VIEW_MESSAGE = 1;
    private BasePaginationAdapter.LoadingListener loadingListener;
    private RequestService requestService;
    private String location;
    private MessageType adapterType;

    public enum MessageType {
        POPULAR,
        RECENT,
        MINE
    }

    /**
     * Content longer than this many characters is shortened before display.
     */
    private static final int MAX_LENGTH = 150;


    public MessagePaginationAdapter(LoadingListener callback, RequestService request, String locationMGP, int onPageCount, MessageType type) {
        super(onPageCount);
        loadingListener = callback;
        requestService = request;
        adapterType = type;
        location = locationMGP;
    }

    public void setRequestService(RequestService requestService) {
        this.requestService = requestService;
    }

    /**
     * Resets paging so the next loadContent asks for page 1; call it before a full reload.
     */
    public void refreshPage() {
        page = 1;
    }

    @Override
    public void loadContent(Context context, boolean isFullLoad) {

        // onBegin is signalled before any request; onSuccess or onFail follows once the reply
        // arrives.
        loadingListener.onBegin();

        // POPULAR sorts by distance. RECENT and MINE sort newest first and differ only in the
        // second argument, which MINE sets to 1.
        switch (adapterType) {

            case POPULAR:

                requestService.loadSortedComments("byDistance", 0, 1, location, page, onPageCount).enqueue(new Callback<MapMessages>() {
                    @Override
                    public void onResponse(@NonNull Call<MapMessages> call, @NonNull Response<MapMessages> response) {
                        adapterOnResponse(response, isFullLoad);
                    }

                    @Override
                    public void onFailure(@NonNull Call<MapMessages> call, @NonNull Throwable t) {
                        t.fillInStackTrace();
                        loadingListener.onFail();
                        // After a failure page stays the same, so a later load asks for that page
                        // again; the spinner hides when the footer is next bound.
                        isContinue = false;
                    }
                });
                break;

            case RECENT:

                requestService.loadSortedComments("created_desc", 0, 1, location, page, onPageCount).enqueue(new Callback<MapMessages>() {
                    @Override
                    public void onResponse(@NonNull Call<MapMessages> call, @NonNull Response<MapMessages> response) {
                        adapterOnResponse(response, isFullLoad);
                    }

                    @Override
                    public void onFailure(@NonNull Call<MapMessages> call, @NonNull Throwable t) {
                        t.fillInStackTrace();
                        loadingListener.onFail();
                        isContinue = false;
                    }
                });

                break;

            case MINE:

                requestService.loadSortedComments("created_desc", 1, 1, location, page, onPageCount).enqueue(new Callback<MapMessages>() {
                    @Override
                    public void onResponse(@NonNull Call<MapMessages> call, @NonNull Response<MapMessages> response) {
                        adapterOnResponse(response, isFullLoad);
                    }

                    @Override
                    public void onFailure(@NonNull Call<MapMessages> call, @NonNull Throwable t) {
                        t.fillInStackTrace();
                        loadingListener.onFail();
                        isContinue = false;
                    }
                });

                break;
        }

    }

    /**
     * Updates the stored item with a matching id in place without redrawing. The holder has
     * already refreshed its own views, and the stored values show on the next bind.
     */
    @Override
    public void itemLiked(String id, boolean liked, int likesCount) {
        for (Object object : objects) {
            if (object instanceof MapMessage) {
                MapMessage item = (MapMessage) object;
                if (item.getId().equals(id)) {
                    item.setUserLiked(liked);
                    item.setLikesCount(likesCount);
                }
            }
        }
    }

    /**
     * Applies a like made elsewhere, then redraws every row.
     */
    public void likeItemFromActivity(MapMessage.LikeResponse resp) {
        itemLiked(resp.getCommentId(), resp.getUserLiked(), resp.getLikesCount());
        notifyDataSetChanged();
    }

    @Override
    public void setViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ru.garratra.ui.conversation.MessageHolder) {
            // The position is a valid index here because the footer row at objects.size() is bound
            // by the base class instead.
            MapMessage tempMessage = objects.get(position);
            ((ru.garratra.ui.conversation.MessageHolder) holder).bindAsMessage(tempMessage, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder getView(ViewGroup parent, int viewType) {
        // Only VIEW_MESSAGE rows are built here; each holder gets this adapter as its like
        // callback.
        if (viewType == VIEW_MESSAGE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_message, parent, false);
            return new ru.garratra.ui.conversation.MessageHolder(v, this);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last item is the progress footer; with 20 items, that is position
        // 20.
        if (position == objects.size()) {
            return super.getItemViewType(position);
        } else {
            return VIEW_MESSAGE;
        }
    }

    private void adapterOnResponse(Response<MapMessages> response, boolean isNewList) {
        // onSuccess is signalled even if the body is empty. A null body leaves the list, page and
        // isContinue unchanged.
        loadingListener.onSuccess();

        if (response.body() == null) return;

        ArrayList<MapMessage> tempMessages = response.body().getData();

        checkStrings(tempMessages);

        updateList(tempMessages, isNewList);
    }

    /**
     * Only content over MAX_LENGTH is changed, so changeString can read index MAX_LENGTH without
     * going out of range.
     */
    private void checkStrings(List<MapMessage> messageList) {
        for (MapMessage message:messageList) {
            if (message.getContent().length() > MAX_LENGTH)
                message.setContent(changeString(message.getContent()));
        }
    }
    private String changeString(String s) {
        String result;
        // If the first 150 characters contain a link scheme, trimByURL makes the cut so the link
        // stays whole.
        for (String scheme: Constants.SCHEMES) {
            if (s.substring(0, MAX_LENGTH).contains(scheme)) return trimByURL(scheme, s);
        }
        // When the character right after the limit is a space or newline, the text is cut exactly
        // at 150.
        if (s.charAt(MAX_LENGTH) == ' ' || s.charAt(MAX_LENGTH) == '\n') {
            result = s.substring(0, MAX_LENGTH).concat("…");
            return result;
        }

        // Otherwise the word that crosses the limit is kept. If the next space is 5 characters
        // past index 150, size is 5 and 155 characters are kept, plus ….
        int size = s.substring(MAX_LENGTH).indexOf(" ");
        if (size != -1) {
            result = s.substring(0, MAX_LENGTH + size).concat("…");
            return result;
        }

        // With no space after the limit, the cut falls at 150 even mid-word.
        result = s.substring(0, MAX_LENGTH).concat("…");
        return result;
    }

    private String trimByURL(String schemeContains, String limitString) {
        String result;
            // Cuts at the first space after the scheme's first occurrence so the URL is not split.
            // For example, a scheme at 140 with the next space at 180 keeps 180 characters plus …,
            // which can exceed MAX_LENGTH.
            int size = limitString.indexOf(" ", limitString.indexOf(schemeContains));
            if (size != -1) {
                result = limitString.substring(0, size).concat("…");
            } else {
                // If the URL runs to the end, the text is kept whole with no ellipsis.
                result = limitString;
            }
        return result;
    }
}

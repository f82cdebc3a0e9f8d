/*
 * Shows MapMessage comments under a single header row that reads the uppercased comments string.
 * Position 0 is the header and position i maps to message i - 1. update replaces the list and
 * addMessages appends to it, and each redraws the whole list.
 */
package ru.garratra.ui.conversation.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garratra.R;
import ru.garratra.data.message.MapMessage;

public class CommentsRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows before the first message; subtracted from a position to get the list index.
     */
    private static final int HEADERS_COUNT = 1;

    private List<MapMessage> messages = new ArrayList<>();

    public void update(List<MapMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessages(List<MapMessage> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type equals the position, so type 0 is exactly the header row.
        if (i == 0) {
            View v = buildHeader(viewGroup);
            return new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_message, viewGroup, false);
            return new ru.garratra.ui.conversation.MessageHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (i > 0) {
            // With 3 messages the count is 4, and position 1 reads messages[0].
            MapMessage item = messages.get(i - HEADERS_COUNT);
            ((ru.garratra.ui.conversation.MessageHolder) viewHolder).bindAsComment(item);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size() + HEADERS_COUNT;
    }

    private static View buildHeader(ViewGroup viewGroup) {
        TextView v = new TextView(viewGroup.getContext());
        String hint = viewGroup.getContext().getString(R.string.comments);
        v.setText(hint.toUpperCase());
        // setTextSize(float) is in sp, while the padding values below are raw pixels.
        v.setTextSize(13);
        v.setPadding(32, 0 , 0, 32);
        v.setBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.grey_back));
        v.setTextColor(viewGroup.getContext().getResources().getColor(R.color.warm_grey));
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, which keeps the header's type at 0.
        return position;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View v) {
            super(v);
        }
    }
}

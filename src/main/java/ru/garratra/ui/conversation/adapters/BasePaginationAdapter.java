/*
 * Provides a paged RecyclerView adapter base that shows the loaded items followed by one extra
 * footer row holding a progress spinner. Subclasses supply loadContent, which fetches a page and
 * hands it to updateList, plus getView and setViewHolder for item rows. Binding the last item row
 * starts the next load. updateList then appends or replaces the items, decides from the page size
 * whether more pages remain, and advances page. The page, objects and isContinue fields are shared
 * state that subclasses read and change directly.
 */
package ru.garratra.ui.conversation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garratra.R;

public abstract class BasePaginationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the footer row; subclasses must give item rows a different value.
     */
    protected final int VIEW_PROGRESS = 0;
    protected List<T> objects = new ArrayList<>();
    /**
     * Next page number to request; starts at 1 and is bumped by every updateList call.
     */
    protected int page = 1;
    protected int onPageCount;
    /**
     * Whether more pages are expected; the footer shows its spinner only while this is true.
     */
    protected boolean isContinue = true;

    public BasePaginationAdapter(int onPageCount) {
        this.onPageCount = onPageCount;
    }

    public abstract void loadContent(Context context, boolean isFullLoad);

    /**
     * True only when binding the last item row with more than five items loaded. For example, with
     * 10 items position 9 triggers a load, but with 5 items nothing does.
     */
    public boolean canLoadNext(int position) {
        return position == objects.size() - 1 && objects.size() > 5;
    }

    /**
     * A full page means more may follow: with onPageCount 20, a reply of 20 keeps paging on and a
     * reply of 7 stops it.
     */
    public boolean needNextPageLoader(List<T> objectList) {
        return objectList.size() == onPageCount;
    }

    public abstract void setViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getView(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_PROGRESS) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_message_item_progressbar, viewGroup, false);
            return new ProgressBarViewHolder(v);
        }

        return getView(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProgressBarViewHolder) {
            if (isContinue) {
                ((ProgressBarViewHolder) holder).setProgressBar(true);
            } else {
                ((ProgressBarViewHolder) holder).setProgressBar(false);
            }
        }

        else {


            setViewHolder(holder, position);

            if (canLoadNext(position)) {
                loadContent(holder.itemView.getContext(), false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is the footer type here, so a subclass must override this to give its item
        // rows their own type.
        return VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the progress footer, so even an empty list shows one row.
        return objects.size() + 1;
    }

    protected void updateList(List<T> objectList, boolean isFullLoad) {
        // An incremental load appends the items. A full load replaces the list only when the reply
        // has items; an empty reply keeps the old items but still stops paging and advances page.
        if (!isFullLoad) {
            objects.addAll(objectList);
        }

        else if (objectList.size() > 0) {
            objects.clear();
            objects.addAll(objectList);
        }


        isContinue = needNextPageLoader(objectList);

        notifyDataSetChanged();
        page++;
    }

    public static class ProgressBarViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressBarViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressbar);
        }

        public void setProgressBar(boolean visible) {

            if (visible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public interface LoadingListener {
        void onSuccess();
        void onFail();
        void onBegin();
    }
}

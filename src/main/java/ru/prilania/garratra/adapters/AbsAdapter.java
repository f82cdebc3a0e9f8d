package ru.prilania.garratra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

import ru.prilania.garratra.data.pay.PayItem;

/**
 * List adapter over a mutable list of pay items that remembers one selected position. Subclasses
 * build the rows; no item is selected until a subclass sets mSelectedItem.
 */
public abstract class AbsAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater inflator;
    protected final List<PayItem> mData;
    protected final int mResource;
    protected int mSelectedItem = -1;

    @SuppressWarnings("unchecked")
    public AbsAdapter(Context context, List<? extends PayItem> data, int resource) {
        mContext = context;
        inflator = LayoutInflater.from(context);
        mData = (List<PayItem>) data;
        mResource = resource;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The item at the selected position, or null when none is selected.
     */
    public Object getSelectedItem() {
        return mSelectedItem >= 0 && mSelectedItem < mData.size() ? mData.get(mSelectedItem) : null;
    }
}

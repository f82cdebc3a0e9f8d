package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of IAbstractAdapterItem. Subclasses supply the row layout and bind
 * each row in update_view.
 */
public abstract class AbstractAdapter extends BaseAdapter
{
    protected Context context;
    protected List<IAbstractAdapterItem> items;
    private LayoutInflater inflater;

    public AbstractAdapter(Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
    }

    /**
     * The adapter shows the given list itself, not a copy, so later changes to it appear on the
     * next notifyDataSetChanged.
     */
    public void set_items(List<IAbstractAdapterItem> items)
    {
        this.items = items;
    }

    public abstract int get_layout_id();

    protected abstract void update_view(View v, IAbstractAdapterItem item);

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public IAbstractAdapterItem getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getItem(position).get_long_id();
    }

    /**
     * The item's own description is set first; update_view may replace it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            convertView = inflater.inflate(get_layout_id(), parent, false);
        }
        IAbstractAdapterItem item = getItem(position);
        convertView.setContentDescription(item.get_content_description());
        update_view(convertView, item);
        return convertView;
    }
}

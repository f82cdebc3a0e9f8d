/*
 * Base list adapter whose rows come from a JSON array stored as a raw resource. The constructor
 * reads the resource named by get_resource_id, parses it, and turns each object into an item
 * through the subclass's create_item, keeping only items that are valid and not hidden. getView
 * inflates get_layout_id only when no recycled row is given, sets the item's content description,
 * and lets the item fill the view.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJSONAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<JSONAdapterItem> items;
    protected LayoutInflater get_inflater() { return inflater; }

    public AbstractJSONAdapter(Context context)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        // load runs inside this constructor, so subclass overrides of get_resource_id and
        // create_item execute before the subclass's own fields are assigned and must not depend on
        // them.
        load(context);
    }

    protected void load(Context context)
    {
        // Any failure while reading or parsing is swallowed, leaving the list empty or holding
        // only the objects added before the failing element.
        try
        {
            InputStream is = context.getResources().openRawResource(get_resource_id());
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];

            // The resource is decoded as UTF-8 and copied in 1024-char chunks into one string
            // before parsing.
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;

            while ((n = reader.read(buffer)) != -1)
                writer.write(buffer, 0, n);

            is.close();

            String jsonString = writer.toString();

            set_items(jsonString);
        }
        catch (Exception e)
        {

        }
    }

    public void set_items(String json) throws JSONException
    {
        JSONArray j = new JSONArray(json);
        set_items(j);
    }

    public abstract JSONAdapterItem create_item(long id, JSONObject o);

    /**
     * Appends without clearing. The id passed to create_item is the array index, so skipped
     * entries leave gaps: if index 1 is hidden, the kept ids are 0, 2 and so on, and getItemId
     * reports those indices rather than list positions.
     */
    public void set_items(JSONArray array) throws JSONException
    {
        for(int i = 0; i < array.length(); i++)
        {
            JSONAdapterItem item = create_item(i, array.getJSONObject(i));
            if(item.is_valid() && !item.isHidden())
                items.add(item);
        }
    }

    public abstract int get_resource_id();

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public JSONAdapterItem getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getItem(position).get_id();
    }

    public abstract int get_layout_id();

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as it is, so update_view has to overwrite everything it sets.
        if(convertView == null)
        {
            convertView = inflater.inflate(get_layout_id(), parent, false);
        }
        JSONAdapterItem item = getItem(position);
        convertView.setContentDescription(item.get_content_description());
        item.update_view(convertView);
        return convertView;
    }
}

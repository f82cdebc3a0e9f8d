/*
 * Base for items built from one JSON object: it reads the shared hidden and content_description
 * fields, then hands the object to set_data.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.view.View;

import org.json.JSONObject;

public abstract class JSONAdapterItem
{
    private String content_description;
    private boolean hidden = false;
    private long id;

    public boolean isHidden()
    {
        return hidden;
    }

    public long get_id()
    {
        return  id;
    }

    public String get_content_description()
    {
        return content_description;
    }

    public void set_content_description(String content_desc)
    {
        // A null value falls back to the same placeholder text the constructor uses.
        content_description = (content_desc == null? "default_content_description": content_desc);
    }

    public JSONAdapterItem(long id, JSONObject src)
    {
        this.id = id;
        hidden = src.optBoolean("hidden", false);
        content_description = src.optString("content_description",
                "default_content_description");
        // set_data runs before subclass field initializers, so a subclass field with an
        // initializer would overwrite what set_data assigned.
        set_data(src);
    }

    public abstract void set_data(JSONObject src);

    public boolean is_valid()
    {
        return true;
    }
    public abstract void update_view(View v);
}

/*
 * Main-menu adapter whose rows are MainListAdapterItem objects loaded from a raw JSON resource;
 * the text each row speaks depends on the help preference.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.PresetsManager;

public class MainListAdapter extends AbstractJSONAdapter
{
	/**
	 * Assigned after super returns, so it is still null while the base constructor loads items;
	 * only getView reads it.
	 */
	private Context ctx;
    @Override
	public int get_resource_id()
	{
		return R.raw.lib_mgp_blind_main_menu_items;
	}

    public MainListAdapter(Context ctx)
    {
        super(ctx);
		this.ctx = ctx;
    }
	@Override
	public JSONAdapterItem create_item(long id, JSONObject o)
	{
		return new MainListAdapterItem(id, o);
	}
    @Override
    public int get_layout_id()
    {
        return R.layout.lib_mgp_blind_main_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            convertView = this.get_inflater().inflate(get_layout_id(), parent, false);
        }
        MainListAdapterItem ji = (MainListAdapterItem)getItem(position);
        // Help counts as on when the key is unset: the full content description is spoken,
        // otherwise only the header.
        if(PresetsManager.F(ctx).
				get_bool(PresetsManager.Names.PREF_HELP_ENABLED, true)
				)
        {
            convertView.setContentDescription(ji.get_content_description());
        }
        else
        {
            convertView.setContentDescription(
                    ji.getHeader()
            );
        }
        ji.update_view(convertView);
        return convertView;
    }

	private void do_nothing() {}
}

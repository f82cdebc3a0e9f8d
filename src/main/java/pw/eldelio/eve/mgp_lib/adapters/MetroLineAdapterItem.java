/*
 * Metro line read from JSON as an id, a name and a colour string; the colour is parsed once into
 * an int for the row icon.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.views.MetroLineListView;

public class MetroLineAdapterItem extends JSONAdapterItem {
	public String getMgp_id() {
		return mgp_id;
	}

	public String getHtml_color() {
		return html_color;
	}

	public String getName() {
		return name;
	}

	public int getColor() {
		return color;
	}

	private int color;
	private String name;
	private String html_color;
	private String mgp_id;

	public MetroLineAdapterItem(long id, JSONObject src)
	{
		super(id, src);
	}

	@Override
	public void set_data(JSONObject src)
	{
		mgp_id = src.optString("id", null);
		name = src.optString("name", null);
		html_color = src.optString("color", null);
		// is_valid is the base check, which returns true unless overridden, so the description
		// becomes the line name.
		if(is_valid())
		{
			set_content_description(name);
		}
		// A missing colour leaves 0, which is fully transparent; a string Color.parseColor cannot
		// read throws IllegalArgumentException out of the constructor.
		color = 0;
		if(html_color != null)
		{
			color = Color.parseColor(html_color);
		}
	}

	@Override
	public void update_view(View v)
	{
		TextView line_view = (TextView)v.findViewById(R.id.lib_mgp_blind_name);
		line_view.setText(name);
		((MetroLineListView)v).setIconDrawColor(color);
	}
}

/*
 * Menu entry parsed from JSON, with a header, text, command and optional hint; the header and text
 * are shown in two text fields.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;

public class MainListAdapterItem extends JSONAdapterItem{
    private String header;
    private String text;
    private String command;

    private String accessibility_hint;

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    public String getCommand() {
        return command;
    }

	public String getAccessibility_hint() {
		return accessibility_hint;
	}

	public MainListAdapterItem(long id, JSONObject src)
    {
        super(id, src);
    }

    @Override
    public void set_data(JSONObject src)
    {
        header = src.optString("header", "header");
        text = src.optString("text", "text");
        command = src.optString("command", "none");
		accessibility_hint = Utils.NEString(src.optString("hint", ""));
    }

    public String get_command()
    {
        return command;
    }

    /**
     * The row layout must contain both TextViews with these ids, or findViewById returns null and
     * setText throws.
     */
    @Override
    public void update_view(View v)
    {
        ((TextView)v.findViewById(R.id.lib_mgp_blind_header)).setText(header);
        ((TextView)v.findViewById(R.id.lib_mgp_blind_info)).setText(text);
    }
}

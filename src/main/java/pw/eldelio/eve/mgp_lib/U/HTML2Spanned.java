/*
 * Converts an HTML string to styled text with Html.fromHtml in compact mode.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.text.Html;
import android.text.Spanned;

public class HTML2Spanned {
    public static Spanned convert(String htmlText){
        return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT);
    }
}

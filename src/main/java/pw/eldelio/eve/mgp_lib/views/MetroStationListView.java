/*
 * Row for a station in a list, showing the station name, its line name (with the line's terminal
 * stations when the station requires a direction), a closed-station warning, and a dot in the
 * start padding centered vertically. SetItem fills the views, takes color and fill state from the
 * Station and builds the content description; onDraw reads those fields and recomputes geometry on
 * every draw, so padding changes take effect.
 */
package pw.eldelio.eve.mgp_lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.R;

public class MetroStationListView extends LinearLayout {
    private int iconDrawColor = Color.GRAY;

    private boolean fill_circle = true;


    public MetroStationListView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MetroStationListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MetroStationListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MetroStationListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    public boolean isFill_circle() {
        return fill_circle;
    }

    /**
     * The next SetItem overwrites this with the station's closed state.
     */
    public void setFill_circle(boolean fill_circle) {
        this.fill_circle = fill_circle;
    }

    public int getIconDrawColor() {
        return iconDrawColor;
    }

    public void setIconDrawColor(int iconDrawColor) {
        this.iconDrawColor = iconDrawColor;
    }

    public void SetItem(@NonNull Station step){
        ((TextView)findViewById(R.id.lib_mgp_blind_name)).setText(step.getName());
        setIconDrawColor(step.get_line_color());
        TextView label = findViewById(R.id.lib_mgp_blind_line_name);
        label.setVisibility(VISIBLE);
        String cd;
        // The label reads as the line name followed by its first and last stations in parentheses,
        // and the description puts the station name on the line above it.
        if (step.isRequire_display_direction()){
            cd = String.format("%s (%s - %s)", step.get_line_name(), MetroMap.F().get_line_by_id(step.get_line_id()).get_first_station_name(), MetroMap.F().get_line_by_id(step.get_line_id()).get_last_station_name());
            label.setText(cd);


            cd = String.format("%s\n%s", step.getName(), cd);
        }
        else{
            label.setText(step.get_line_name());
            cd = String.format("%s\n%s", step.getName(), step.get_line_name());
        }

        // Open stations get a filled dot and closed ones an outline.
        fill_circle = !step.isClosed();
        if (step.isClosed()){
            findViewById(R.id.lib_mgp_blind_warning_msg).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.lib_mgp_blind_warning_msg)).setText(getContext().getString(R.string.lib_mgp_blind_closed_station_mark));
            // The reconstruction phrase goes on its own line after the station and line text.
            cd = String.format("%s\n%s", cd, getContext().getString(R.string.lib_mgp_blind_text_reconstruction_pronounce_v1));
        }
        else{
            findViewById(R.id.lib_mgp_blind_warning_msg).setVisibility(GONE);
        }
        setContentDescription(cd);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Example: padding 30 px gives offset 15 and a dot of radius 10 at half the view height.
        float lpadding = getPaddingStart();
        float radius = lpadding * 2 / 3;
        float offset = lpadding / 2;
        Paint painter = new Paint();
        if (fill_circle) {
            painter.setStyle(Paint.Style.FILL);
        }
        else{
            painter.setStyle(Paint.Style.STROKE);
            // The outline width is a fixed 2 px, not scaled from sp like the route rows.
            painter.setStrokeWidth(2);
        }

        painter.setColor(iconDrawColor);
        canvas.drawCircle(offset, getHeight() / 2.0f, radius / 2, painter);
    }
}

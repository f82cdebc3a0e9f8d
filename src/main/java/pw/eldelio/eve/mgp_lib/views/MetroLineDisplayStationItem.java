/*
 * Renders one station in a line's station list: its name, a list of open transfer stations, a
 * closed-station warning and, in the start padding, a dashed line with a dot. SetItem fills the
 * child views, builds the accessibility content description and sets the flags onDraw reads,
 * looking transfer partners up by id through the MetroMap.F() indexes. Geometry and the Paint are
 * created on the first draw from the start padding and reused afterwards. The public path setters
 * are overwritten by the next SetItem, so they take effect only when called after it.
 */
package pw.eldelio.eve.mgp_lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import pw.eldelio.eve.mgp_lib.MetroMapV2.Line;
import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroMap;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;
import pw.eldelio.eve.mgp_lib.MetroMapV2.TransferNode;
import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;

public class MetroLineDisplayStationItem extends LinearLayout {
    private float lpadding;
    private int iconDrawColor = Color.GRAY;

    private Path top_path;
    private float radius;
    private float offset;
    private float top_offset;
    private boolean initialized = false;
    private Paint painter;
    private boolean draw_top_path = true;
    private boolean draw_bottom_path = true;
    private boolean fill_circle = true;

    public MetroLineDisplayStationItem(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MetroLineDisplayStationItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MetroLineDisplayStationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MetroLineDisplayStationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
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
        // Collects the spoken description: the name line, then the trimmed transfer text, then the
        // closed-station phrase, which is appended directly with no separator.
        StringBuilder cb = new StringBuilder();
        cb.append(String.format("%s\n", step.getName()));
        // A closed station lists no transfers at all, and the label is hidden.
        if (step.has_transfer_nodes() && !step.isClosed()){
            StringBuilder transfers = new StringBuilder();
            transfers.append("Переход на станции:\n");
            // Header length is kept so the code can later tell whether any transfer line was
            // appended after the header.
            int header_length = transfers.length();
            for(String id: step.getTransfers()) {
                TransferNode node = MetroMap.F().getTransfers_index().get(id);
                // Transfer ids with no entry in the transfer index are skipped.
                if (node == null) continue;
                String id2 = "";
                // A node joins two stations, so the partner is whichever id is not this station's;
                // if neither matches, station_id_1 is taken.
                if (node.getStation_id_1().equals(step.getMgp_id())){
                    id2 = node.getStation_id_2();
                }else{
                    id2 = node.getStation_id_1();
                }
                Station transfer_station = MetroMap.F().getStation_index().get(id2);
                // Partners missing from the station index, or closed, are left out of the list.
                if (transfer_station != null && !transfer_station.isClosed()) {
                    // For stations needing a direction, the entry also names the partner line's
                    // first and last stations.
                    if(transfer_station.isRequire_display_direction()){
                        Line transfer_station_line = MetroMap.F().get_line_by_id(transfer_station.get_line_id());
                        transfers.append(String.format("%s (%s (от %s до %s))\n",
                                transfer_station.getName(),
                                transfer_station.get_line_name(),
                                transfer_station_line.get_first_station_name(),
                                transfer_station_line.get_last_station_name()));
                    }
                    else{
                        transfers.append(String.format("%s (%s)\n",
                                transfer_station.getName(),
                                transfer_station.get_line_name()));
                    }
                }
            }
            // Example: two transfer ids where one partner is closed leave one entry after the
            // header, so the label is shown; if both were closed only the header remains and the
            // label is hidden. Trimming drops the trailing newline.
            if (transfers.length() > header_length) {
                cb.append(transfers.toString().trim());
                label.setText(transfers.toString().trim());
                label.setVisibility(VISIBLE);
            }
            else{
                label.setVisibility(GONE);
            }
        }
        else{
            label.setVisibility(GONE);
        }

        // Reset first so flags from an earlier SetItem, or from the setters, do not carry over.
        draw_bottom_path = true;
        draw_top_path = true;

        if (step.get_is_first()) {
            draw_top_path = false;
        }

        if (step.get_is_last()) {
            draw_bottom_path = false;
        }

        // Closed stations get a hollow dot, a visible warning and a spoken reconstruction phrase.
        if (step.isClosed()) {
            fill_circle = false;
            findViewById(R.id.lib_mgp_blind_warning_msg).setVisibility(VISIBLE);
            ((TextView)findViewById(R.id.lib_mgp_blind_warning_msg)).setText(getContext().getString(R.string.lib_mgp_blind_closed_station_mark));
            cb.append(getContext().getString(R.string.lib_mgp_blind_text_reconstruction_pronounce_v1));
        }
        else {
            fill_circle = true;
            findViewById(R.id.lib_mgp_blind_warning_msg).setVisibility(GONE);
        }
        setContentDescription(cb.toString());


    }

    /**
     * Same geometry as the route row: padding 24 px gives radius 16, offset 12 and a dot of radius
     * 8 centred at y top_offset plus 16. Computed once, so later padding changes are ignored.
     */
    protected void init_constants(){
        lpadding = getPaddingStart();
        radius = lpadding * 2 / 3;
        offset = lpadding / 2;
        top_offset = Utils.sp2px(getContext(), 10.0f);
        painter = new Paint();
        painter.setColor(iconDrawColor);
        painter.setStrokeWidth(Utils.sp2px(getContext(), 2.0f));
        painter.setPathEffect(new DashPathEffect(new float[] {Utils.sp2px(getContext(), 6.0f),Utils.sp2px(getContext(),2.0f)}, 0));
        top_path = new Path();
        top_path.moveTo(offset, 0);
        top_path.lineTo(offset, top_offset+radius);
        initialized = true;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized){
            init_constants();
        }
        // The dot is drawn first here, so the segments that end at its center are painted over it;
        // a hollow dot's outline also takes the dash effect.
        painter.setColor(iconDrawColor);

        if (fill_circle)
            painter.setStyle(Paint.Style.FILL);
        else
            painter.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(offset, top_offset+radius, radius / 2, painter);
        // Segments need stroke style, whichever style the dot used.
        painter.setStyle(Paint.Style.STROKE);
        if (draw_top_path){
            canvas.drawPath(top_path, painter);
        }
        if (draw_bottom_path){
            // Rebuilt each draw because it spans from the current canvas height up to the dot
            // center.
            Path path = new Path();
            path.moveTo(offset, canvas.getHeight());
            path.lineTo(offset, top_offset+radius);
            canvas.drawPath(path, painter);
        }
    }

    /**
     * SetItem resets both flags, so these only hold when called after it.
     */
    public void setDraw_top_path(boolean draw_top_path) {
        this.draw_top_path = draw_top_path;
    }

    public void setDraw_bottom_path(boolean draw_bottom_path) {
        this.draw_bottom_path = draw_bottom_path;
    }
}

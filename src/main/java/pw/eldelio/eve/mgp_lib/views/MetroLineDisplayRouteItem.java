/*
 * Renders one step of a computed route as a row whose start padding holds a line diagram: a dashed
 * vertical segment above and below a station dot, in line colors. SetItem copies a
 * MetroRouteAdapterItem into the child text views and into the flags and colors that onDraw reads,
 * so it must run before the next draw for the row to match the item. Geometry and the Paint are
 * built on the first onDraw from the start padding and then reused. Transfer steps draw two
 * overlapping dots, one per line color, instead of one.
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

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.MetroRouteAdapterItem;

public class MetroLineDisplayRouteItem extends LinearLayout {
    private float lpadding;
    /**
     * Color of the dot and segments for the current line; stays grey until SetItem or
     * setIconDrawColor supplies one.
     */
    private int iconDrawColor = Color.GRAY;

    private Path top_path;
    private float radius;
    private float offset;
    private float top_offset;
    private boolean initialized = false;
    private Paint painter;
    private boolean draw_top_path = true;
    private boolean draw_bottom_path = true;

    /**
     * Color of the line being transferred to; SetItem makes it equal to iconDrawColor when the
     * step is not a transfer.
     */
    private int secondDrawColor = Color.GRAY;

    private boolean exhange;

    private boolean fill_circle = true;

    public MetroLineDisplayRouteItem(Context context) {
        super(context);
        // LinearLayout skips onDraw when it has no background, so clearing this flag is what lets
        // the diagram render; every constructor does the same.
        setWillNotDraw(false);
    }

    public MetroLineDisplayRouteItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MetroLineDisplayRouteItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MetroLineDisplayRouteItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    public int getIconDrawColor() {
        return iconDrawColor;
    }

    public void setIconDrawColor(int iconDrawColor) {
        this.iconDrawColor = iconDrawColor;
    }

    public void SetItem(MetroRouteAdapterItem item){
        ((TextView)findViewById(R.id.lib_mgp_blind_header)).setText(item.getStation_name());
        setIconDrawColor(item.getFirst_line_color());
        TextView label = findViewById(R.id.lib_mgp_blind_subtext);

        // The transfer check runs after this, so on a transfer step its caption replaces the start
        // or end caption.
        if (item.isFirst()) {
            label.setText("Начало маршрута");
        }
        else if (item.isLast()){
            label.setText("Конец маршрута");
        }

        if (item.isExchange()){
            label.setText("Переход на " + item.getLine_name());
        }

        if (item.isExchange() || item.isLast() || item.isFirst()){
            label.setVisibility(VISIBLE);
        }
        else{
            label.setVisibility(GONE);
        }

        // Both flags are reset before the checks so values from an earlier SetItem call do not
        // carry over to this item.
        draw_bottom_path = true;
        draw_top_path = true;

        if (item.isFirst()){
            draw_top_path = false;
        }

        if (item.isLast()){
            draw_bottom_path = false;
        }

        exhange = item.isExchange();

        if (exhange){
            secondDrawColor = item.getSecond_line_color();
        }
        else{
            secondDrawColor = iconDrawColor;
        }

        // A closed station gets a visible warning and a hollow dot, though fill_circle is only
        // read by the single-dot branch of onDraw, so transfer dots stay filled.
        if (item.getStation().isClosed()) {
            findViewById(R.id.lib_mgp_blind_warning_msg).setVisibility(VISIBLE);
            fill_circle = false;
            ((TextView)findViewById(R.id.lib_mgp_blind_warning_msg)).setText(getContext().getString(R.string.lib_mgp_blind_closed_station_mark));
        }
        else {
            findViewById(R.id.lib_mgp_blind_warning_msg).setVisibility(GONE);
            fill_circle = true;
        }
    }

    /**
     * Derives all geometry from the start padding, e.g. padding 30 px gives radius 20, offset 15,
     * a dot of radius 10 centred at x 15 and y top_offset plus 20; dashes are 6 sp on, 2 sp off.
     * It runs once, so later padding changes are not picked up.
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
        // On a transfer step the upper segment takes the transfer line color; the color is reset
        // afterwards so the next drawing starts from iconDrawColor.
        if (draw_top_path) {
            painter.setStyle(Paint.Style.STROKE);
            if (exhange){
                painter.setColor(secondDrawColor);
            }
            else{
                painter.setColor(iconDrawColor);
            }
            canvas.drawPath(top_path, painter);
            painter.setColor(iconDrawColor);
        }

        if (draw_bottom_path){
            painter.setStyle(Paint.Style.STROKE);
            // Built on every draw because it depends on the canvas height; it runs from the bottom
            // edge up to the dot center, and the dots drawn later cover its end.
            Path path = new Path();
            path.moveTo(offset, canvas.getHeight());
            path.lineTo(offset, top_offset+radius);
            if (!exhange) {
                painter.setColor(secondDrawColor);
            } else {
                painter.setColor(iconDrawColor);
            }
            canvas.drawPath(path, painter);
        }

        // Dots are drawn after the segments so they sit on top of them.
        painter.setStyle(Paint.Style.FILL);
        if (exhange){
            painter.setColor(secondDrawColor);
            // Centers shift by radius/4 each way: with radius 20 and offset 15 the dots sit at x
            // 10 and x 20, radius 10 each, overlapping; the first-line dot is drawn last, so it
            // lies on top.
            canvas.drawCircle(offset - radius / 4, top_offset + radius, radius / 2, painter);
            painter.setColor(iconDrawColor);
            canvas.drawCircle(offset + radius / 4, top_offset + radius, radius / 2, painter);

        }
        else {
            painter.setColor(iconDrawColor);
            if (fill_circle)
                painter.setStyle(Paint.Style.FILL);
            else
                painter.setStyle(Paint.Style.STROKE);

            canvas.drawCircle(offset, top_offset + radius, radius / 2, painter);
            painter.setStyle(Paint.Style.STROKE);
        }
    }
}

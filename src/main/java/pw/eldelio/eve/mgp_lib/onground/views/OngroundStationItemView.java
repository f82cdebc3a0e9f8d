/*
 * Draws one station row of a route: a LinearLayout whose start padding holds a filled dot at the
 * vertical centre, with dashed vertical lines from the dot up to the top edge and down to the
 * bottom edge, so stacked rows form one continuous line. SetItem fills the name text and spoken
 * description and chooses which line halves to draw from the item's first and last flags. Paint
 * and geometry are built once, on the first onDraw, from the start padding and iconDrawColor. A
 * color or padding set after that first draw is not picked up.
 */
package pw.eldelio.eve.mgp_lib.onground.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import pw.eldelio.eve.mgp_lib.R;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.onground.adapters.PronounceImprover;
import pw.eldelio.eve.mgp_lib.onground.adapters.RouteViewAdapterItem;

/**
 * Класс для отображения вида отдельной станции на маршруте
 */
public class OngroundStationItemView extends LinearLayout {

    /**
     * Default dot and line color; it is read only inside init_constants.
     */
    private int iconDrawColor = Color.GRAY;
    private Paint painter;
    private float radius;
    private float lpadding;
    private float offset;
    /**
     * Set by init_constants; while true, onDraw reuses the existing painter and sizes and never
     * recomputes them.
     */
    private boolean initialized = false;

    private boolean draw_top_path = true;
    private boolean draw_bottom_path = true;
    private Path top_path;
    private float top_offset;


    public OngroundStationItemView(Context context) {
        super(context);
        // A LinearLayout skips onDraw unless this flag is cleared, so without it neither the dot
        // nor the lines would appear; every constructor repeats this.
        this.setWillNotDraw(false);
    }

    public OngroundStationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public OngroundStationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
    }

    public OngroundStationItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setWillNotDraw(false);
    }


    /**
     * Геттер цвета иконки
     * @return int
     */
    public int getIconDrawColor() {
        return iconDrawColor;
    }

    /**
     * Сетер цвета иконки
     * @param iconDrawColor int
     */
    public void setIconDrawColor(int iconDrawColor) {
        this.iconDrawColor = iconDrawColor;
    }

    /**
     * Сетер для объекта, вывод содержимого.
     * @param item
     */
    public void SetItem(RouteViewAdapterItem item) {
        TextView tx = (TextView) findViewById(R.id.lib_mgp_blind_name);
        tx.setText(item.getName());
        // The spoken description goes through PronounceImprover, so a screen reader reads an
        // adjusted form of the name, not the raw text.
        this.setContentDescription(PronounceImprover.improve_string(item.getName()));
        // Both flags are reset first, so a view that last showed a first or last item does not
        // keep a missing line when it is given a middle item.
        draw_bottom_path = true; draw_top_path = true;
        if(item.isFirst()) {
            draw_top_path = false;
        }
        if(item.isLast()) {
            draw_bottom_path = false;
        }
    }


    /**
     * Пересчитаем константы.
     */
    protected void init_constants() {
        // The geometry scales from the start padding. With a padding of 30 px, radius = 20, offset
        // = 15, and the dot is drawn at x = 15 with radius 20 / 2 = 10.
        lpadding = getPaddingStart();
        radius = lpadding * 2 / 3;
        offset = lpadding / 2;

        painter = new Paint();
        painter.setColor(iconDrawColor);
        // Stroke width and dash lengths are given in sp and converted to px, so they scale with
        // the user's font size setting.
        painter.setStrokeWidth(Utils.sp2px(getContext(), 2));

        // Dash pattern of 6 sp drawn, then 2 sp gap, starting at phase 0.
        float[] intervals = new float[] {
                Utils.sp2px(getContext(), 6),
                Utils.sp2px(getContext(), 2)
        };
        painter.setPathEffect(new DashPathEffect(intervals, 0));

        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!initialized) init_constants();

        // The same painter draws both the filled dot and the stroked lines, so its style is
        // switched before each shape.
        painter.setStyle(Paint.Style.FILL);
        // For a row 100 px tall, center = 50: the top line runs from 0 to 50 and the bottom line
        // from 100 to 50, meeting at the dot.
        float center = canvas.getHeight() / 2.0f;
        canvas.drawCircle(offset,  center, radius / 2, painter);
        painter.setStyle(Paint.Style.STROKE);
        if(draw_top_path) {
            Path p = new Path();
            p.moveTo(offset, 0); p.lineTo(offset, center);
            canvas.drawPath(p, painter);
        }
        if(draw_bottom_path) {
            Path p2 = new Path();
            p2.moveTo(offset, canvas.getHeight());
            p2.lineTo(offset, center);
            canvas.drawPath(p2, painter);
        }
    }

    public void setDraw_top_path(boolean draw_top_path) {
        this.draw_top_path = draw_top_path;
    }

    public void setDraw_bottom_path(boolean draw_bottom_path) {
        this.draw_bottom_path = draw_bottom_path;
    }

}

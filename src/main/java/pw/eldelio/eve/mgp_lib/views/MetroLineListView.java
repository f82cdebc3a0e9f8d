/*
 * Row for a metro line list that draws a filled dot in its line color inside the start padding,
 * centered vertically, while LinearLayout lays out the children as usual; the color defaults to
 * grey.
 */
package pw.eldelio.eve.mgp_lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class MetroLineListView extends LinearLayout {
    private int iconDrawColor = Color.GRAY;

    public MetroLineListView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MetroLineListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MetroLineListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MetroLineListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    public int getIconDrawColor() {
        return iconDrawColor;
    }

    public void setIconDrawColor(int iconDrawColor) {
        // Does not invalidate the view, so the new color shows on the next redraw.
        this.iconDrawColor = iconDrawColor;
    }



    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw: padding 30 px gives offset 15 and a dot of radius 10 at half
        // the view height, with a new Paint each time.
        float lpadding = getPaddingStart();
        float radius = lpadding * 2 / 3;
        float offset = lpadding / 2;
        Paint painter = new Paint();
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(iconDrawColor);
        canvas.drawCircle(offset, getHeight() / 2.0f, radius / 2, painter);
    }
}

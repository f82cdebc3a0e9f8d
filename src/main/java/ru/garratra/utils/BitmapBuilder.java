/*
 * Builds and caches the bitmaps used as map markers: route points, edge stops, text pins and
 * composite transfer badges that show a source icon, a transition arrow and a destination icon.
 * Every drawing method goes through the lazily created singleton, which holds one shared `paint`
 * and one `bitmaps` cache. Several methods replace or restyle that `paint`, so its state depends
 * on which methods ran before. The cache uses string keys of different shapes: resource ids,
 * colours, id plus text, and a "-1" prefix. Composite badges are drawn in order: pick the pieces,
 * allocate a padded canvas, paint a translucent white fill, draw the pieces, then clip to rounded
 * corners.
 */
package ru.garratra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Pair;

import ru.garratra.R;
import ru.garratra.data.bike.BikeIcon;
import ru.garratra.data.routes.RouteStep;

public class BitmapBuilder {
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static BitmapBuilder builder;
    /**
     * Shared drawing paint that many methods use. getSubwayIcon and getMapPublicTransportIcon
     * replace it with an anti-aliased stroke paint, and getNumberIcon and getSubwayNumberIcon
     * change its colour, size, style, alignment and typeface, so those settings carry over into
     * later draws.
     */
    private Paint paint;
    /**
     * Working slots for the left and right pieces of a transfer badge; only
     * getMapPublicTransportIcon writes and reads them.
     */
    private Bitmap bitmapFrom, bitmapTo;
    /**
     * Cache of finished bitmaps, shared by every cached builder method and never cleared.
     */
    private HashMap<String, Bitmap> bitmaps;
    /**
     * Sets up the default text paint: 40 px bold centred text with normal source-over blending.
     * Later methods may restyle or replace it.
     */
    private BitmapBuilder() {
        paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        bitmaps = new HashMap<>();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static BitmapBuilder getInstance(){
        if (builder == null)
            builder = new BitmapBuilder();
        return builder;
    }

    /**
     * Looks the bitmap up by the resource id as a string and rasterises the drawable only on a
     * miss. A hit returns the cached bitmap and ignores newWidth and newHeight.
     */
    public Bitmap fromVectorDrawable(@NonNull Context context, @DrawableRes int id, int newWidth, int newHeight) {

        String key = String.valueOf(id);
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            Drawable drawable = ContextCompat.getDrawable(context, id);
            bitmap = fromDrawable(drawable, newWidth, newHeight);
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * A width or height of zero or less falls back to the drawable's intrinsic size. For example,
     * newWidth 0 with an intrinsic width of 24 gives a 24 px wide bitmap. Drawables that report no
     * intrinsic size need explicit dimensions, because Bitmap.createBitmap rejects non-positive
     * sizes.
     */
    public Bitmap fromDrawable(@NonNull Drawable drawable, int newWidth, int newHeight) {
        Bitmap bitmap = Bitmap.createBitmap(
                newWidth <= 0 ? drawable.getIntrinsicWidth() : newWidth,
                newHeight <= 0 ? drawable.getIntrinsicHeight() : newHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Stretches the drawable to fill the whole new bitmap, so the requested size sets the
        // drawn size and not only the canvas size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a filled circle in the line colour, square with side marker_transition_size, then lays
     * the metro "M" vector on top. This result is not cached.
     */
    private Bitmap getSubwayIcon(Context context, int color) {
        Bitmap bitmap = Bitmap.createBitmap(
                (int) context.getResources().getDimension(R.dimen.marker_transition_size),
                (int) context.getResources().getDimension(R.dimen.marker_transition_size),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setBounds(0, 0,
                (int) context.getResources().getDimension(R.dimen.marker_transition_size),
                (int) context.getResources().getDimension(R.dimen.marker_transition_size));
        drawable.draw(canvas);

        // Replaces the shared paint for this draw and for every later method that uses `paint`.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        // The M is rasterised at 1.5 times the stop width and shifted by -0.25 times that width,
        // so it is centred on a stop-width square. With a stop width of 40 the icon is 60 px,
        // drawn from -10 to 50, centred at 20, and its edges are cut off by the canvas.
        canvas.drawBitmap(fromVectorDrawable(context,
                        R.drawable.metro_m,
                        (int) (getSquareSize(context) * 1.5),
                        (int) (getSquareSize(context) * 1.5)),
                (int) (getSquareSize(context) * -0.25),
                (int) (getSquareSize(context) * -0.25),paint);
        return bitmap;
    }

    /**
     * Cached by colour alone, so a second call with the same colour returns the first bitmap
     * whatever size is passed.
     */
    public Bitmap getRoutePointIcon(int color, int size) {
        String key = String.valueOf(color);
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(color);
            // Draws the outer disc in the route colour, then a white disc with a radius 10 px
            // smaller. That leaves a 10 px coloured ring: size 40 gives an outer radius of 20 and
            // a white centre of radius 10.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - 10, paint);
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * The key joins "-1", the colour and the end flag. Colour -65536 with end true gives
     * "-1-65536true", so start and end markers are cached separately.
     */
    public Bitmap getEdgeStopIcon(Context context, int color, boolean end) {
        String key = "-1" + color + end;
        Bitmap bitmap = bitmaps.get(key);

        // Read on every call, though only a cache miss uses it.
        int pointSize = (int) context.getResources().getDimension(R.dimen.edge_point_size);
        if (bitmap == null) {
            Bitmap squareArc = Bitmap.createBitmap(
                    pointSize,
                    pointSize,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(squareArc);
            // Passes !end as the fill flag. Start points get a solid disc in the line colour with
            // a white stroke, and end points get a white disc with a line-coloured stroke.
            canvas.drawBitmap(
                    fromDrawable(getGradientDrawableInverted(context, color, pointSize, !end), pointSize, pointSize),
                    0f,
                    0f,
                    null);
            bitmap = squareArc;
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Builds the badge for the first or last leg of a route. `quit` picks the station and the
     * order of the pieces, and `strength` picks the detail level. With "small_to" the start
     * station is read and the walking icon is drawn first. Any other `quit` reads the finish
     * station, and the foot icon goes last.
     */
    public Bitmap getMapStartIcon(Context context, RouteStep transfer, String quit, String strength) {
        int size = (int) context.getResources().getDimension(R.dimen.marker_transition_size);
        int fullness;
        String typeBicycle;
        if (quit.equals("small_to")){
            // Electric fullness wins when present and switches the bicycle icon set to electric.
            // Without a station or any fullness value, the fullness defaults to 3 with ordinary
            // bikes.
            if (transfer.getStartStation() != null && transfer.getStartStation().getElectricFullness() != null){
                fullness = transfer.getStartStation().getElectricFullness();
                typeBicycle = "electric";
            }
            else if(transfer.getStartStation() == null || transfer.getStartStation().getFullness() == null){
                fullness = 3;
                typeBicycle = "ordinary";
            }
            else{
                fullness = transfer.getStartStation().getFullness();
                typeBicycle = "ordinary";
            }
        }
        else {
            if (transfer.getFinishStation() != null && transfer.getFinishStation().getElectricFullness() != null){
                fullness = transfer.getFinishStation().getElectricFullness();
                typeBicycle = "electric";
            }
            else if(transfer.getFinishStation() == null || transfer.getFinishStation().getFullness() == null){
                fullness = 3;
                typeBicycle = "ordinary";
            }
            else{
                fullness = transfer.getFinishStation().getFullness();
                typeBicycle = "ordinary";
            }
        }
        Bitmap bitmap = null;
        Bitmap transitionIcon;
        Bitmap foot;
        int countIcons;
        Bitmap fromTransitionIcon = null;
        // "big" shows only the transport icon, and "medium" adds a number plate. Any other
        // strength allocates no badge canvas and sets only countIcons.
        switch (strength) {
            case "big":
                // Subway uses the line-coloured circle, public transport uses the icon of its
                // first transport entry, mcd uses a two-square line badge, and any other type is
                // looked up directly by getIcon.
                if (Objects.equals(transfer.getType(), "subway")) {
                    bitmap = getSubwayIcon(context, transfer.getColorByType(context));
                } else if (Objects.requireNonNull(transfer.getType()).equals("public_transport") || transfer.getType().equals("publicTransport")) {
                    bitmap = fromVectorDrawable(context, getIcon(Objects.requireNonNull(Objects.requireNonNull(transfer.getTransport()).get(0).getType()), fullness, typeBicycle),
                            size, size);
                }
                else if(transfer.getType().equals("mcd")){
                    bitmap = getMCDStartIcon(context,transfer,size);
                }
                else{
                    bitmap = fromVectorDrawable(context, getIcon(transfer.getType(), fullness, typeBicycle),
                            size, size);
                }

                // countIcons is the width of the first piece in squares: 2 for the double-width
                // mcd badge, otherwise 1.
                if (Objects.requireNonNull(transfer.getType()).equals("mcd")){
                    countIcons = 2;
                }
                else{
                    countIcons = 1;
                }
                // Width holds countIcons squares, the arrow and foot pieces (1.5 squares) and a
                // 4/24 square of padding. With size 48 and countIcons 1: (int)(48*2.5) + 8 = 128
                // wide, and 48 + 8 = 56 tall.
                fromTransitionIcon = Bitmap.createBitmap(
                        (int) (size * (1.5 + countIcons)) + (size * 4 / 24),
                        size + (size * 4 / 24),
                        Bitmap.Config.ARGB_8888);

                break;
            case "medium":
                if (Objects.requireNonNull(transfer.getType()).equals("public_transport") || Objects.requireNonNull(transfer.getType()).equals("publicTransport") || transfer.getType().equals("subway")) {
                    // A subway line number, or a plate of at most 3 characters, fits one extra
                    // square, giving a total of 2. Longer plates use a double-width plate, giving
                    // 3.
                    if (transfer.getType().equals("subway") || transfer.getTransport().get(0).getNumber().length() <= 3)
                        countIcons = 2;
                    else countIcons = 3;
                }
                else {
                    if (Objects.requireNonNull(transfer.getType()).equals("mcd")){
                        countIcons = 2;
                    }
                    else{
                        countIcons = 1;
                    }
                }
                // Draws the icon together with its number plate into a strip countIcons squares
                // wide.
                bitmap = getMapStartMediumIcon(context, transfer, size, countIcons, fullness, typeBicycle);

                fromTransitionIcon = Bitmap.createBitmap(
                        (int) (size * (1.5 + countIcons)) + (size * 4 / 24),
                        size + (size * 4 / 24),
                        Bitmap.Config.ARGB_8888);
                break;
            default:
                countIcons = 1;
                break;
        }
        // The transition arrow is narrower and a little shorter than a square (19/24 by 23/24).
        // Both it and the foot icon go through the id-keyed cache.
        transitionIcon = fromVectorDrawable(context, R.drawable.ic_icon_transition,
                size * 19 / 24, size * 23 / 24);
        foot = fromVectorDrawable(context, R.drawable.ic_icon_foot,
                size, size);

        float secondIconStartPoint, footStartPoint;
        // For "small_to" the foot and the transport bitmap swap places. The foot goes at the left
        // inset and the transport at footStartPoint, which is fixed at 1.5 squares because the
        // foot is one square wide. With size 48: arrow at 43.2 + 4 = 47.2 and transport at 72 + 4
        // = 76.
        if (quit.equals("small_to")) {
            secondIconStartPoint = (float) (size * 0.9 + size * 2 / 24);
            footStartPoint = (float) (size * 1.5 + size * 2 / 24);
            Bitmap b = foot;
            foot = bitmap;
            bitmap = b;
        } else {
            // Otherwise the arrow starts 0.1 square before the end of the first piece, and the
            // foot starts half a square after it. With countIcons 1 and size 48: 47.2 and 76.
            secondIconStartPoint = (float) ((countIcons - 0.1) * size + size * 2 / 24);
            footStartPoint = (float) ((countIcons + 0.5) * size + size * 2 / 24);
        }
        // Drawing happens only when a strength branch allocated the badge canvas.
        if (fromTransitionIcon != null) {
            Canvas canvas = new Canvas(fromTransitionIcon);
            // Fills the badge with white at alpha 0xd0, about 82% opaque, before the pieces are
            // drawn over it.
            canvas.drawColor(Color.parseColor("#d0ffffff"));

            canvas.drawBitmap(bitmap, (float) (size * 2 / 24), (float) (size * 2 / 24), paint);
            // The arrow sits 3/24 of a square lower than the other pieces, which, being 23/24
            // tall, keeps it roughly centred vertically.
            canvas.drawBitmap(transitionIcon, secondIconStartPoint, (float) (size * 2 / 24 + size * 3 / 24), paint);
            canvas.drawBitmap(foot, footStartPoint, (float) (size * 2 / 24), paint);

        }
        return getRoundedCornerBitmap(fromTransitionIcon);
    }

    /**
     * Builds a strip countIcons squares wide. The first square holds the transport icon, and the
     * space after it holds a number plate, a subway line circle or nothing. Only public transport,
     * subway and mcd add more than one square of content.
     */
    private Bitmap getMapStartMediumIcon(Context context, RouteStep transfer, int verticalStepForBitmap, int countIcons, int fullness, String typeBicycle) {
        Bitmap bitmap = Bitmap.createBitmap(countIcons * verticalStepForBitmap, verticalStepForBitmap, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (Objects.equals(transfer.getType(), "public_transport") || Objects.equals(transfer.getType(), "publicTransport")) {
            Bitmap transportIcon = fromVectorDrawable(context,
                    getIcon(Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(transfer.getTransport()).get(0)).getType()), fullness, typeBicycle),
                    verticalStepForBitmap,
                    verticalStepForBitmap);
            // The plate colours come from hex strings on the first transport entry through
            // Color.parseColor, which throws on a malformed value.
            Bitmap numberIcon = getNumberIcon(context,
                    Color.parseColor(Objects.requireNonNull(transfer.getTransport()).get(0).getColor()),
                    Color.parseColor(Objects.requireNonNull(transfer.getTransport()).get(0).getFontColor()),
                    Objects.requireNonNull(transfer.getTransport()).get(0).getNumber(),
                    countIcons);
            canvas.drawBitmap(transportIcon, 0, 0, paint);
            canvas.drawBitmap(numberIcon, verticalStepForBitmap, 0, paint);
        } else {
            if (transfer.getType().equals("subway")) {
                // The subway glyph is 23/30 of a square tall and is drawn 3/30 down, leaving equal
                // gaps of 3/30 above and 4/30 below.
                Bitmap transitionIcon = fromVectorDrawable(context,ru.garratra.feature__main.R.drawable.metro___subway,
                        verticalStepForBitmap,
                        verticalStepForBitmap * 23 / 30);
                // The subway line plate is a coloured circle holding the first line's number in
                // white.
                Bitmap numberIcon = getSubwayNumberIcon(context,
                        Color.parseColor(Objects.requireNonNull(transfer.getLines()).get(0).getColor()),
                        transfer.getLines().get(0).getNumber());

                canvas.drawBitmap(transitionIcon, 0, (float) (verticalStepForBitmap * 3 / 30), paint);
                canvas.drawBitmap(numberIcon, verticalStepForBitmap, 0, paint);
            } else {
                if (transfer.getType().equals("mcd")){
                    Bitmap transportIcon = getMCDStartIcon(context,transfer,verticalStepForBitmap);
                    canvas.drawBitmap(transportIcon, 0, 0, paint);
                }
                else{
                    Bitmap transportIcon = fromVectorDrawable(context,
                            getIcon(transfer.getType(), fullness, typeBicycle),
                            verticalStepForBitmap,
                            verticalStepForBitmap);
                    canvas.drawBitmap(transportIcon, 0, 0, paint);
                }

            }
        }
        return bitmap;
    }

    /**
     * Picks the drawable for the first line's number (D1 to D5 and D4A) at twice the width of a
     * square. Any other number falls back to the D3 drawable.
     */
    private Bitmap getMCDStartIcon(Context context, RouteStep transfer, int size){
        if (transfer.getLines().get(0).getNumber().equals("D1")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d1,
                    size * 2,
                    size);
        } else if (transfer.getLines().get(0).getNumber().equals("D2")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d2,
                    size * 2,
                    size);
        } else if (transfer.getLines().get(0).getNumber().equals("D3")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d3,
                    size * 2,
                    size);
        } else if (transfer.getLines().get(0).getNumber().equals("D4")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d4,
                    size * 2,
                    size);
        } else if (transfer.getLines().get(0).getNumber().equals("D4A")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d4a,
                    size * 2,
                    size);
        } else if (transfer.getLines().get(0).getNumber().equals("D5")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d5,
                    size * 2,
                    size);
        }
        else {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d3,
                    size * 2,
                    size);
        }
    }

    /**
     * Builds an oval of size by size with a stroke as wide as subway_stop_stroke_width. fill true
     * gives a colour fill with a white stroke. fill false gives the inverse, a white fill with a
     * coloured stroke.
     */
    private Drawable getGradientDrawableInverted(Context context, int color, int size, boolean fill) {
        GradientDrawable drawable = new GradientDrawable();
        int strokeColor = Color.WHITE;
        if (fill) {
            drawable.setColor(color);
        } else {
            drawable.setColor(Color.WHITE);
            strokeColor = color;
        }
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(getStrokeWidth(context), strokeColor);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }


    public Bitmap generateMarkerWithText(@NonNull Context context, @DrawableRes int drawableId, @Nullable String text, @ColorInt int textColor) {
        // Keyed by drawableId and text, so each pin image keeps its own marker per text.
        String key = drawableId + "_" + text;
        // The cached value is a finished marker, so the text is measured and drawn only once per
        // key.
        Bitmap pinBitmap = bitmaps.get(key);
        if (pinBitmap == null) {
            // Copies the cached pin into a mutable bitmap, so drawing text does not change the
            // shared pin kept under the bare drawable id.
            Bitmap newBitmap = getMapVerticalIcon(context, drawableId).copy(Bitmap.Config.ARGB_8888, true);
            Rect textRect = new Rect();
            Paint paintMarker;
            paintMarker = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintMarker.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paintMarker.setColor(textColor);
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.marker_text_size);
            paintMarker.setTextSize(textSize);
            // Measures the text so it can be centred by hand. This paint keeps the default left
            // alignment, unlike the shared paint.
            paintMarker.getTextBounds(text, 0, text.length(), textRect);
            Canvas canvasMarker = new Canvas(newBitmap);
            canvasMarker.drawARGB(0, 0, 0, 0);
            canvasMarker.drawBitmap(newBitmap, 0, 0, paintMarker);
            // x is half the pin width minus half the text width, using integer division. The
            // baseline sits at 57% of the pin height: for a 100 px tall pin, the baseline is at y
            // 57.
            canvasMarker.drawText(text, (newBitmap.getWidth() / 2) - (textRect.width() / 2), (int) (newBitmap.getHeight() * 0.57), paintMarker);
            pinBitmap = newBitmap;
            bitmaps.put(key, newBitmap);
        }
        return pinBitmap;
    }

    /**
     * Decodes the resource as a raster image and scales it to the marker_poi width and height
     * without filtering. The result is cached under the drawable id string, a key that
     * fromVectorDrawable uses in the same way.
     */
    private Bitmap getMapVerticalIcon(Context context, @DrawableRes int drawableId) {
        Bitmap bitmap = bitmaps.get(String.valueOf(drawableId));
        if (bitmap == null) {
            bitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), drawableId),
                    Objects.requireNonNull(getRectangleSize(context).getFirst()),
                    Objects.requireNonNull(getRectangleSize(context).getSecond()),
                    false);
            bitmaps.put(String.valueOf(drawableId), bitmap);
        }
        return bitmap;
    }

    /**
     * Builds the badge for a transfer between two legs. `quit` picks the layout: "big" shows two
     * icons, "medium" shows two icons with plates, and "small_to" or "small_from" swaps one side
     * for the foot icon. The badge width is the sum of both pieces' square counts plus half a
     * square for the arrow, plus padding.
     */
    public Bitmap getMapPublicTransportIcon(Context context, RouteStep.TransferList transferList, String quit) {
        // Replaces the shared paint with a fresh anti-aliased stroke paint before any piece is
        // drawn.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        int squareSize = (int) context.getResources().getDimension(R.dimen.marker_transition_size);
        Bitmap fromTransitionIcon = null;
        int countIcons1, countIcons2;
        switch (quit) {
            case "big":
                bitmapFrom = getMapBigIcon(context, Objects.requireNonNull(transferList.getFrom()), squareSize);
                if (Objects.requireNonNull(Objects.requireNonNull(transferList.getFrom()).getType()).equals("mcd")){
                    countIcons1 = 2;
                }
                else{
                    countIcons1 = 1;
                }
                bitmapTo = getMapBigIcon(context, Objects.requireNonNull(transferList.getTo()), squareSize);
                if (Objects.requireNonNull(Objects.requireNonNull(transferList.getTo()).getType()).equals("mcd")){
                    countIcons2 = 2;
                }
                else{
                    countIcons2 = 1;
                }

                // With squareSize 48 and two single-square pieces: (int)(48*2.5) + 8 = 128 by 56.
                // An mcd piece adds one more square.
                fromTransitionIcon = Bitmap.createBitmap(
                        (int) (squareSize * (countIcons1 + countIcons2 + 0.5)) + (squareSize * 4 / 24),
                        squareSize + (squareSize * 4 / 24),
                        Bitmap.Config.ARGB_8888);
                break;
            case "medium":
                if (Objects.requireNonNull(Objects.requireNonNull(transferList.getFrom()).getType()).equals("public_transport") || Objects.requireNonNull(transferList.getFrom().getType()).equals("publicTransport") || transferList.getFrom().getType().equals("subway")) {
                    // A missing number counts as short, so the piece takes 2 squares. Only numbers
                    // longer than 3 characters widen the plate, giving 3 squares.
                    if (transferList.getFrom().getNumber() == null || transferList.getFrom().getNumber().length() <= 3)
                        countIcons1 = 2;
                    else countIcons1 = 3;
                }
                else{
                    if (Objects.requireNonNull(Objects.requireNonNull(transferList.getFrom()).getType()).equals("mcd")){
                        countIcons1 = 2;
                    }
                    else{
                        countIcons1 = 1;
                    }
                }
                bitmapFrom = getMapMediumIcon(context, transferList.getFrom(), squareSize, countIcons1);
                if (Objects.requireNonNull(Objects.requireNonNull(transferList.getTo()).getType()).equals("public_transport") || Objects.requireNonNull(transferList.getTo().getType()).equals("publicTransport") || transferList.getTo().getType().equals("subway")) {
                    if (transferList.getTo().getNumber() == null || transferList.getTo().getNumber().length() <= 3)
                        countIcons2 = 2;
                    else countIcons2 = 3;
                } else {
                    if (Objects.requireNonNull(Objects.requireNonNull(transferList.getTo()).getType()).equals("mcd")){
                        countIcons2 = 2;
                    }
                    else{
                        countIcons2 = 1;
                    }
                }
                bitmapTo = getMapMediumIcon(context, transferList.getTo(), squareSize, countIcons2);
                fromTransitionIcon = Bitmap.createBitmap(
                        (int) (squareSize * (countIcons2 + countIcons1 + 0.5)) + (squareSize * 4 / 24),
                        squareSize + (squareSize * 4 / 24),
                        Bitmap.Config.ARGB_8888);
                break;
            case "small_to":
                // The left piece is the foot icon, always one square wide. Its count of 1 places
                // the arrow and the right piece.
                countIcons1 = 1;
                if (Objects.requireNonNull(Objects.requireNonNull(transferList.getTo()).getType()).equals("public_transport") || Objects.requireNonNull(transferList.getTo().getType()).equals("publicTransport") || transferList.getTo().getType().equals("subway")){
                    if (transferList.getTo().getNumber() != null && transferList.getTo().getNumber().length() > 3){
                        countIcons2 = 3;
                    }
                    else{
                        countIcons2 = 2;
                    }
                }
                else {
                    if (Objects.requireNonNull(Objects.requireNonNull(transferList.getTo()).getType()).equals("mcd")) {
                        countIcons2 = 2;
                    }
                    else{
                        countIcons2 = 1;
                    }
                }

                // Width is the destination's squares plus 1.5 for the foot and arrow. With
                // squareSize 48 and countIcons2 2: (int)(48*3.5) + 8 = 176.
                fromTransitionIcon = Bitmap.createBitmap(
                        (int) (squareSize * (countIcons2 + 1.5)) + (squareSize * 4 / 24), squareSize + (squareSize * 4 / 24),
                        Bitmap.Config.ARGB_8888);
                bitmapFrom = fromVectorDrawable(context, R.drawable.ic_icon_foot, squareSize, squareSize);
                bitmapTo = getMapMediumIcon(context, Objects.requireNonNull(transferList.getTo()), squareSize, countIcons2);
                break;
            case "small_from":
                // The mirror of "small_to": the departure piece goes on the left, and the foot
                // icon fills the one-square right side.
                countIcons2 = 1;
                if (Objects.requireNonNull(Objects.requireNonNull(transferList.getFrom()).getType()).equals("public_transport") || Objects.requireNonNull(transferList.getFrom().getType()).equals("publicTransport") || transferList.getFrom().getType().equals("subway")){
                    if (transferList.getFrom().getNumber() != null && transferList.getFrom().getNumber().length() > 3){
                        countIcons1 = 3;
                    }
                    else{
                        countIcons1 = 2;
                    }
                }
                else {
                    if (Objects.requireNonNull(Objects.requireNonNull(transferList.getFrom()).getType()).equals("mcd")) {
                        countIcons1 = 2;
                    }
                    else{
                        countIcons1 = 1;
                    }
                }
                fromTransitionIcon = Bitmap.createBitmap(
                        (int) (squareSize * (countIcons1 + 1.5)) + (squareSize * 4 / 24), squareSize + (squareSize * 4 / 24),
                        Bitmap.Config.ARGB_8888);
                bitmapFrom = getMapMediumIcon(context, transferList.getFrom(), squareSize, countIcons1);
                bitmapTo = fromVectorDrawable(context, R.drawable.ic_icon_foot, squareSize, squareSize);
                break;
            // Any unknown `quit` leaves the badge canvas null, so nothing is drawn.
            default:
                countIcons1 = 1;
                break;
        }

        Bitmap transitionIcon = fromVectorDrawable(context,
                R.drawable.ic_icon_transition,
                squareSize * 19 / 24,
                squareSize * 23 / 24);

        if (fromTransitionIcon != null) {
            Canvas canvas = new Canvas(fromTransitionIcon);
            canvas.drawColor(Color.parseColor("#d0ffffff"));

            canvas.drawBitmap(bitmapFrom, (float) (squareSize * 2 / 24), (float) (squareSize * 2 / 24), paint);
            // Both the arrow and the right piece are placed from countIcons1 alone. The arrow
            // overlaps the last 0.1 square of the left piece, and the right piece starts half a
            // square after the left piece ends.
            canvas.drawBitmap(transitionIcon, (float) ((countIcons1 - 0.1) * squareSize + squareSize * 2 / 24), (float) (squareSize * 2 / 24 + squareSize * 3 / 24), paint);
            canvas.drawBitmap(bitmapTo, (float) ((countIcons1 + 0.5) * squareSize + squareSize * 2 / 24), (float) (squareSize * 2 / 24), paint);
        }

        return getRoundedCornerBitmap(fromTransitionIcon);
    }


    /**
     * Chooses one icon for a big transfer badge: the line-coloured circle for subway, the
     * double-width line badge for mcd, the transport-type icon for public transport, and the
     * type's own icon otherwise. Electric fullness takes priority, and a missing fullness defaults
     * to 3.
     */
    private Bitmap getMapBigIcon(Context context, RouteStep.TransportTransferList transfer, int squareSize) {
        int fullness;
        String typeBicycle;
        if (transfer.getElectricFullness() != null){
            fullness = transfer.getElectricFullness();
            typeBicycle = "electric";
        }
        else{
            if (transfer.getFullness() != null){
                fullness = transfer.getFullness();
            }
            else{
                fullness = 3;
            }
            typeBicycle = "ordinary";
        }
        Bitmap icon;
        if (!Objects.equals(transfer.getType(), "public_transport") && !Objects.equals(transfer.getType(), "publicTransport")) {
            if (transfer.getType().equals("subway")) {
                icon = getSubwayIcon(context, Color.parseColor(transfer.getLineColor()));
            }
            else {
                if(transfer.getType().equals("mcd")){
                    icon = getMCDIcon(context,transfer,squareSize);
                }
                else{
                    icon = fromVectorDrawable(context, getIcon(transfer.getType(), fullness, typeBicycle), squareSize, squareSize);
                }
            }
        } else {
            icon = fromVectorDrawable(context, getIcon(Objects.requireNonNull(transfer.getTransportType()), fullness, typeBicycle),
                    squareSize,
                    squareSize);
        }
        return icon;
    }

    /**
     * Same mapping as getMCDStartIcon, but it reads the line number straight from the transfer
     * entry. Unknown numbers fall back to the D3 drawable.
     */
    private Bitmap getMCDIcon(Context context, RouteStep.TransportTransferList transfer, int squareSize){
        if (transfer.getLineNumber().equals("D1")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d1,
                    squareSize * 2,
                    squareSize);
        } else if (transfer.getLineNumber().equals("D2")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d2,
                    squareSize * 2,
                    squareSize);
        } else if (transfer.getLineNumber().equals("D3")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d3,
                    squareSize * 2,
                    squareSize);
        } else if (transfer.getLineNumber().equals("D4")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d4,
                    squareSize * 2,
                    squareSize);
        } else if (transfer.getLineNumber().equals("D4A")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d4a,
                    squareSize * 2,
                    squareSize);
        } else if (transfer.getLineNumber().equals("D5")) {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d5,
                    squareSize * 2,
                    squareSize);
        }
        else {
            return fromVectorDrawable(context, R.drawable.ic_icon_mcd_d3,
                    squareSize * 2,
                    squareSize);
        }
    }

    /**
     * Returns a new bitmap of the same size with 8 px rounded corners. The input bitmap is left
     * unchanged.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the opaque alpha of this grey matters. The rounded rect acts as a mask and is fully
        // replaced by the source pixels below.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 8;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask is already painted. The drawn bitmap
        // therefore survives inside the rounded rectangle and is clear at the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * The medium form of getMapBigIcon. It draws the transport icon in the first square and a
     * number plate or subway line circle after it, inside a strip countIcon squares wide.
     */
    private Bitmap getMapMediumIcon(Context context, RouteStep.TransportTransferList transfer, int squareSize, int countIcon) {
        int fullness;
        String typeBicycle;
        if (transfer.getElectricFullness() != null){
            fullness = transfer.getElectricFullness();
            typeBicycle = "electric";
        }
        else{
            if (transfer.getFullness() != null){
                fullness = transfer.getFullness();
            }
            else{
                fullness = 3;
            }
            typeBicycle = "ordinary";
        }
        Bitmap bitmap = Bitmap.createBitmap(countIcon * squareSize, squareSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (Objects.equals(transfer.getType(), "public_transport") || Objects.equals(transfer.getType(), "publicTransport")) {
            Bitmap transportIcon = fromVectorDrawable(context, getIcon(Objects.requireNonNull(transfer.getTransportType()), fullness, typeBicycle),
                    squareSize,
                    squareSize);
            // Passing countIcon lets the plate know whether it takes one or two squares of the
            // strip.
            Bitmap numberIcon = getNumberIcon(context,
                    Color.parseColor(transfer.getColor()),
                    Color.parseColor(transfer.getFontColor()),
                    transfer.getNumber(),
                    countIcon);
            canvas.drawBitmap(transportIcon, 0, 0, paint);
            canvas.drawBitmap(numberIcon, squareSize, 0, paint);
        } else {
            if (transfer.getType().equals("subway")) {
                Bitmap transitionIcon = fromVectorDrawable(context,ru.garratra.feature__main.R.drawable.metro___subway,
                        squareSize,
                        (squareSize * 23 / 30));
                Bitmap numberIcon = getSubwayNumberIcon(context, Color.parseColor(transfer.getLineColor()), transfer.getLineNumber());

                canvas.drawBitmap(transitionIcon, 0, (float) (squareSize * 3 / 30), paint);
                canvas.drawBitmap(numberIcon, squareSize, 0, paint);
            } else {
                if (transfer.getType().equals("mcd")){
                    Bitmap transportIcon = getMCDIcon(context,transfer,squareSize);
                    canvas.drawBitmap(transportIcon, 0, 0, paint);
                }
                else{
                    Bitmap transportIcon = fromVectorDrawable(context, getIcon(transfer.getType(), fullness, typeBicycle),
                            squareSize,
                            squareSize);
                    canvas.drawBitmap(transportIcon, 0, 0, paint);
                }
            }
        }
        return bitmap;
    }

    /**
     * Draws a rectangular plate, two squares wide when countIcon is above 2 and one otherwise. It
     * is filled with the background colour, shows the number centred in half-height bold text, and
     * gets rounded corners. It restyles the shared paint, and those settings stay for later
     * callers.
     */
    private Bitmap getNumberIcon(Context context, int colorCompat, int colorNumber, String number, int countIcon) {

        Bitmap bitmap = Bitmap.createBitmap((countIcon > 2? 2 : 1) * (int) context.getResources().getDimension(R.dimen.marker_transition_size),
                (int) context.getResources().getDimension(R.dimen.marker_transition_size)
                , Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colorCompat);
        paint.setColor(colorNumber);
        paint.setTextSize(canvas.getHeight() / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create("MoscowSans",Typeface.BOLD));
        int xPos = (canvas.getWidth() / 2);
        // Centres the text vertically by placing the baseline half of (ascent + descent) below the
        // middle, since ascent is negative. With height 48, ascent -22 and descent 6, the baseline
        // is at 24 + 8 = 32.
        float yPos = (canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(number, xPos, yPos, paint);

        return getRoundedCornerBitmap(bitmap);
    }

    /**
     * Draws a circle of one square in the line colour, with the number in white half-height bold
     * text centred by the same baseline rule as getNumberIcon. The circle is already round, so no
     * corner mask is applied. It also leaves the shared paint white and filled.
     */
    private Bitmap getSubwayNumberIcon(Context context, int colorCompat, String number) {

        Bitmap bitmap = Bitmap.createBitmap(
                (int) context.getResources().getDimension(R.dimen.marker_transition_size),
                (int) context.getResources().getDimension(R.dimen.marker_transition_size)
                , Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorCompat);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setBounds(0, 0,
                (int) context.getResources().getDimension(R.dimen.marker_transition_size),
                (int) context.getResources().getDimension(R.dimen.marker_transition_size));
        drawable.draw(canvas);

        paint.setColor(Color.WHITE);
        paint.setTextSize(canvas.getHeight() / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.create("MoscowSans", Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        int xPos = (canvas.getWidth() / 2);
        float yPos = (canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(number, xPos, yPos, paint);

        return bitmap;
    }

    /**
     * Maps a transport type string to a drawable. Bicycles take their icon from BikeIcon by
     * fullness and electric or ordinary type. "carSharing" and "carsharing" share an icon, and any
     * unknown type falls back to the bus icon. Java's switch on a String throws
     * NullPointerException when given null, which is why callers unwrap with requireNonNull first.
     */
    private int getIcon(String transportType, Integer fullness, String typeBicycle) {
        switch (transportType){
            case "bus":
                return R.drawable.ic_transport_bus;
            case "trolleybus":
                return R.drawable.ic_transport_t_bus;
            case "airportExpress":
                return R.drawable.ic_transport_airoexpress;
            case "tram":
                return R.drawable.ic_transport_tram;
            case "subway":
                return R.drawable.metro_m;
            case "bicycle":
                BikeIcon bike = new BikeIcon();
                if (typeBicycle.equals("electric")){
                    return bike.fullnessElectroBicycle(fullness);
                }
                else{
                    return bike.fullnessBicycle(fullness);
                }
            case "car":
                return R.drawable.ic_icon_car_24;
            case "train":
                return R.drawable.ic_icon_railway_train;
            case "carSharing":
            case "carsharing":
                return R.drawable.ic_icon_carsharing_24;
            case "taxi":
                return R.drawable.ic_icon_taxi_24;
            case "scooter":
                return R.drawable.ic_icon_scooter_parking_24;
            case "mcc":
                return R.drawable.mcc;
            case "mcd":
                return R.drawable.mcd;
        }
        return R.drawable.ic_transport_bus;
    }

    /**
     * Returns the pin width and height, in that order, cut to whole pixels.
     */
    private static Pair<Integer, Integer> getRectangleSize(Context context) {
        return new Pair<>((int) context.getResources().getDimension(R.dimen.marker_poi_width),
                (int) context.getResources().getDimension(R.dimen.marker_poi_height));
    }

    /**
     * The stop width that sizes and offsets the metro glyph in getSubwayIcon.
     */
    private static int getSquareSize(Context context) {
        return (int) context.getResources().getDimension(R.dimen.marker_stop_width);
    }


    /**
     * The oval stroke width used by getGradientDrawableInverted for edge stop markers.
     */
    private static int getStrokeWidth(Context context) {
        return (int) context.getResources().getDimension(R.dimen.subway_stop_stroke_width);
    }
}

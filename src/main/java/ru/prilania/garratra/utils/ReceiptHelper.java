/*
 * Turns a ticket history entry into a receipt image. getTicketInfo builds an ordered
 * label-to-value map from a HistoryItem, looking up the tariff name through
 * ExternalSettingsManager and TicketMenuHelper. createBitmap draws each entry of a map as one text
 * row onto a copy of the receipt_bg drawable and writes the result as a PNG to the given file. The
 * two methods share no state. The map's iteration order becomes the top-to-bottom row order, and
 * getTicketInfo returns a LinkedHashMap, so its insertion order is kept.
 */
package ru.prilania.garratra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.prilania.garratra.R;
import ru.prilania.garratra.data.TroikaCard;
import ru.prilania.garratra.data.merchapi.HistoryItem;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;

public class ReceiptHelper {

    /**
     * Each row has the key in bold at the left margin and the value in regular text just after it.
     * If the file can't be opened, an exception is thrown. An empty map still writes the bare
     * background image.
     */
    public static void createBitmap(Context context, File receiptFile, Map<String, String> items) throws Exception {
        // The text size is 12dp cast down to whole pixels, so at a density of 2.75 it is 12 × 2.75
        // = 33 px. The same truncation applies to gap and lineHeight below.
        final float scaledSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // Anonymous Paint subclasses set their properties in instance initialiser blocks. This
        // bold paint draws keys, and paintText draws values.
        Paint paintBoldText = new Paint() {{
            setColor(Color.BLACK);
            setTextAlign(Paint.Align.LEFT);
            setTextSize(scaledSizeInPixels);
            setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            setAntiAlias(true);
        }};
        Paint paintText = new Paint() {{
            setColor(Color.BLACK);
            setTextAlign(Paint.Align.LEFT);
            setTextSize(scaledSizeInPixels);
            setAntiAlias(true);
        }};
        // gap is the left margin of every key: 35dp in whole pixels.
        final float gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());

        // lineHeight is used only as the top offset of the first row.
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, context.getResources().getDisplayMetrics());

        // The decoded resource is copied as a mutable ARGB_8888 bitmap, because a Canvas can draw
        // only into a mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.receipt_bg).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Rect keyBounds = new Rect();
        // keyBounds is still empty here, so its height adds 0 and the first baseline is lineHeight
        // + 10 px. For example, 110dp at density 2 gives 220 + 10 = 230.
        float posY = lineHeight + keyBounds.height() + 10;
        Rect valueBounds = new Rect();
        for(Map.Entry<String, String> entry : items.entrySet()) {
            String key = entry.getKey();
            // getTextBounds fills keyBounds with the key's tight pixel box, and the same Rect is
            // reused for every row. Its width positions the value.
            paintBoldText.getTextBounds(key, 0, key.length(), keyBounds);
            canvas.drawText(key, gap, posY, paintBoldText);

            // Values start 10 px after the key's drawn width, so the value column shifts from row
            // to row with the length of the key.
            float posX = gap + keyBounds.width() + 10;
            String value = entry.getValue();
            paintText.getTextBounds(value, 0, value.length(), valueBounds);
            canvas.drawText(value, posX, posY, paintText);

            // Each row moves down 25dp without an int cast, so posY can carry fractional pixels.
            // Rows below the bitmap's height fall outside the canvas and are not drawn.
            posY += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());
        }
        // The file is created or overwritten. The finally block closes the stream even when
        // compress throws. PNG is lossless, so the quality value 100 has no effect on the output.
        final FileOutputStream fos = new FileOutputStream(receiptFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            fos.close();
        }
    }

    /**
     * Получает информацию из билета, для формирования квитанции
     */
    public static Map<String, String> getTicketInfo(Context context, HistoryItem ticket) {
        // Because this is a LinkedHashMap, the order of the puts below is the iteration order. If
        // a later label equals an earlier one, its value replaces the earlier value but keeps the
        // first position.
        Map<String, String> ticketDataMap = new LinkedHashMap<>();

        String printNumber = TroikaCard.formatCardNumber(ticket.getPrintId());
        ticketDataMap.put(context.getString(R.string.sdk_history_printed_numer_lbl), printNumber);

        String[] ticketTypes = context.getResources().getStringArray(R.array.sdk_ticket_types);
        String defaultValue = context.getString(R.string.sdk_no_data);
        String operationType = defaultValue;
        String serviceType = defaultValue;
        String tariffName = "";
        // If the ticket or tariff lookup throws TicketMenuException, tariffName stays empty and
        // the service type below is formatted with an empty tariff part.
        try {
            Ticket ticketInfo = ExternalSettingsManager.getTicket(ticket.getTicketId());
            tariffName = TicketMenuHelper.findTariffInTicket(ticket.getTariffId(), ticketInfo.getTariffs()).getName();
        } catch (TicketMenuException e) {
        }
        // The ticket id picks the operation label and the ticket-type array entry: 2 → index 0, 4
        // → 2, 6 → 3, 5 → 4 and 7 → 5, so sdk_ticket_types must have at least six entries. Id 1 is
        // a top-up that uses no tariff name. Any other id keeps the no-data text in both rows.
        switch (ticket.getTicketId()) {
            case 1:
                operationType = context.getString(R.string.sdk_title_troika_top_up);
                serviceType = context.getString(R.string.sdk_receipt_value_service_type_ewallet);
                break;
            case 2:
                operationType = context.getString(R.string.sdk_receipt_value_optype_ticket_purchasing);
                serviceType = String.format(context.getString(R.string.sdk_history_item_ticket_name), ticketTypes[0], tariffName);
                break;
            case 4:
                operationType = context.getString(R.string.sdk_receipt_value_optype_ticket_purchasing);
                serviceType = String.format(context.getString(R.string.sdk_history_item_ticket_name), ticketTypes[2], tariffName);
                break;
            case 6:
                operationType = context.getString(R.string.sdk_receipt_value_optype_ticket_purchasing);
                serviceType = String.format(context.getString(R.string.sdk_history_item_ticket_name), ticketTypes[3], tariffName);
                break;
            case 5:
                operationType = context.getString(R.string.sdk_receipt_value_optype_ticket_purchasing);
                serviceType = String.format(context.getString(R.string.sdk_history_item_ticket_name), ticketTypes[4], tariffName);
                break;
            case 7:
                operationType = context.getString(R.string.sdk_receipt_value_optype_ticket_purchasing);
                serviceType = String.format(context.getString(R.string.sdk_history_item_ticket_name), ticketTypes[5], tariffName);
                break;
        }
        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_optype), operationType);

        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_service_type), serviceType);

        // HistoryItem.Status maps the status code to a string resource id, which is then resolved
        // to text.
        String transactionStatus = context.getString(HistoryItem.Status.getLocalizedStatusResourceId(ticket.getStatus()));
        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_status), transactionStatus);

        String operationTime;
        // Any exception while formatting the date is printed and replaced by the no-data text, so
        // a bad date does not stop the receipt from being built.
        try {
            operationTime = DateParser.toHistoryString(ticket.getDateTime());
        } catch (Exception e) {
            operationTime = context.getString(R.string.sdk_no_data);
            e.printStackTrace();
        }
        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_optime), " " + operationTime);

        // The sum is in kopecks and is printed with two decimal places, so 5700 prints as "57.00"
        // and 5750 prints as "57.50".
        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_cost), (ticket.getSum() / 100) + "." + (ticket.getSum() % 100 < 10 ? "0" : "") + (ticket.getSum() % 100) + " " + context.getString(R.string.sdk_receipt_value_currency));

        // The commission row is always 0 in the receipt currency.
        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_comission), "0" + " " + context.getString(R.string.sdk_receipt_value_currency));

        ticketDataMap.put(context.getString(R.string.sdk_receipt_header_currency), context.getString(R.string.sdk_receipt_value_currency));

        // The operation number and auth code rows are added only when their values are non-empty.
        // The pay type row is always present and falls back to the no-data text.
        String opNumber = ticket.getPaymentSessionId();
        if (!TextUtils.isEmpty(opNumber)) {
            ticketDataMap.put(context.getString(R.string.sdk_receipt_header_opnumber), opNumber);
        }

        String payTypeInfo = ticket.payTypeInfo();
        if (TextUtils.isEmpty(payTypeInfo)) {
            payTypeInfo = context.getString(R.string.sdk_no_data);
        }
        ticketDataMap.put(context.getString(R.string.sdk_history_pay_type_lbl), payTypeInfo);

        String authNumber = ticket.getAuthCode();
        if (!TextUtils.isEmpty(authNumber)) {
            ticketDataMap.put(context.getString(R.string.sdk_receipt_header_authcode), authNumber);
        }

        return ticketDataMap;
    }

}

/*
 * Binds purchase history records to RecyclerView rows showing a ticket icon and name, date,
 * status, price, print number and pay type. Ticket and tariff names are looked up from settings by
 * the record's ids. A month header is shown or hidden by comparing each row's date with the
 * previous row's. A row click stores the clicked card view and record for the getters, then passes
 * the record to OnItemClickListener.
 */
package ru.prilania.garratra.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.HistoryItem;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.utils.DateParser;
import ru.prilania.garratra.utils.TicketMenuHelper;

/**
 * Адаптер, отвечающий за заполнение списка покупок
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ItemViewHolder> {

    /**
     * Held by reference, so rows read whatever list was last passed in; setItems replaces it.
     */
    private List<HistoryItem> mItems;
    private final OnItemClickListener mListener;
    /**
     * Set on each row click and null until the first click; read back through getClickedItemView.
     */
    private View clickedItemView;
    /**
     * Set together with clickedItemView on each row click; read back through
     * getSelectedHistoryItem.
     */
    private HistoryItem mSelectedHistoryItem;


    public PaymentHistoryAdapter(List<HistoryItem> items, OnItemClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but with attach set to false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // All rows share the one listener passed to the constructor.
        holder.bind(position, mListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setItems(List<HistoryItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public View getClickedItemView() {
        return clickedItemView;
    }

    public HistoryItem getSelectedHistoryItem() {
        return mSelectedHistoryItem;
    }

    /**
     * Returns 0 for a null date, so an undated row compares as older than any dated previous row
     * and gets a month header.
     */
    private static int getYear(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvStatus;
        ImageView ivStatus;
        ImageView ivTicketIcon;
        TextView tvTicketName;
        TextView tvPrice;
        TextView tvPrintedNrValue;
        TextView tvPayTypeValue;
        TextView tvMonthHeader;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            ivTicketIcon = itemView.findViewById(R.id.ivTicketIcon);
            tvTicketName = itemView.findViewById(R.id.tvTicketName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPrintedNrValue = itemView.findViewById(R.id.tvPrintedNrValue);
            tvPayTypeValue = itemView.findViewById(R.id.tvPayTypeValue);
            tvMonthHeader = itemView.findViewById(R.id.tvMonthHeader);
        }

        /**
         * position indexes mItems and the previous row's date is read for the header check, so the
         * list must be in display order.
         */
        void bind(final int position, final OnItemClickListener listener) {
            Context context = MgpApplication.app.getApplicationContext();
            final HistoryItem item = mItems.get(position);

            // The card view and record are stored before the listener runs, so the listener can
            // already read them through the getters.
            itemView.setOnClickListener(v -> {
                clickedItemView = itemView.findViewById(R.id.cvHistoryItem);
                mSelectedHistoryItem = item;

                listener.onItemClick(item);
            });

            String tariffName = "";
            String ticketName = "";

            // ticketName is assigned after the tariff lookup, so an exception from either lookup
            // leaves both names empty.
            try {
                Ticket ticket = ExternalSettingsManager.getTicket(item.getTicketId());
                tariffName = TicketMenuHelper.findTariffInTicket(item.getTariffId(), ticket.getTariffs()).getName();
                ticketName = ticket.getName();
            } catch (TicketMenuException e) {
                // tariff name stays empty
            }

            // Id 1 shows only the ticket name. The other listed ids combine ticket and tariff, and
            // 5 and 6 share an icon. An unlisted id clears the icon and shows only the ticket name.
            switch (item.getTicketId()) {
                case 1:
                    ivTicketIcon.setImageResource(R.drawable.ic_icon_ticket_ewallet_small);
                    tvTicketName.setText(ticketName);
                    break;
                case 2:
                    ivTicketIcon.setImageResource(R.drawable.ic_icon_ticket_unity_small);
                    tvTicketName.setText(context.getString(R.string.sdk_history_item_ticket_name, ticketName, tariffName));
                    break;
                case 4:
                    ivTicketIcon.setImageResource(R.drawable.ic_icon_ticket_tat_small);
                    tvTicketName.setText(context.getString(R.string.sdk_history_item_ticket_name, ticketName, tariffName));
                    break;
                case 5:
                    ivTicketIcon.setImageResource(R.drawable.ic_icon_ticket_social_small);
                    tvTicketName.setText(context.getString(R.string.sdk_history_item_ticket_name, ticketName, tariffName));
                    break;
                case 6:
                    ivTicketIcon.setImageResource(R.drawable.ic_icon_ticket_social_small);
                    tvTicketName.setText(context.getString(R.string.sdk_history_item_ticket_name, ticketName, tariffName));
                    break;

                case 7:
                    ivTicketIcon.setImageResource(R.drawable.ic_icon_ticket_bus_small);
                    tvTicketName.setText(context.getString(R.string.sdk_history_item_ticket_name, ticketName, tariffName));
                    break;

                default:
                    ivTicketIcon.setImageDrawable(null);
                    tvTicketName.setText(ticketName);
                    break;
            }

            Date currentItemDate = item.getDateTime();
            int currentMonth = DateParser.getMonth(item.getDateTime());

            // The header appears on the first row, or when the previous date is null, its year is
            // greater, or its month in the same year is greater. For example, a previous month of 3
            // and a current month of 2 of the same year show a
            // header, so the list is expected newest first.
            if (position != 0) {
                Date prevItemDate = mItems.get(position - 1).getDateTime();
                if (prevItemDate == null || getYear(currentItemDate) < getYear(prevItemDate)
                        || (getYear(currentItemDate) == getYear(prevItemDate)
                        && currentMonth < DateParser.getMonth(prevItemDate))) {
                    tvMonthHeader.setText(DateParser.getMonthName(item.getDateTime()));
                    tvMonthHeader.setVisibility(View.VISIBLE);
                } else {
                    tvMonthHeader.setVisibility(View.GONE);
                }
            } else {
                tvMonthHeader.setText(DateParser.getMonthName(item.getDateTime()));
                tvMonthHeader.setVisibility(View.VISIBLE);
            }

            // A null date sets empty text so a recycled row does not keep an older row's date.
            if (currentItemDate != null) {
                tvDate.setText(DateParser.toHistoryString(currentItemDate));
            } else {
                tvDate.setText("");
            }

            // Only the exact status "accepted" gets the confirm icon and success colour; every
            // other status is shown as cancelled.
            if (item.getStatus().equals("accepted")) {
                ivStatus.setImageResource(R.drawable.ic_icon_payment_confirm);
                tvStatus.setTextColor(context.getResources().getColor(R.color.sdk_success_history_item));
            } else {
                ivStatus.setImageResource(R.drawable.ic_icon_payment_cancel);
                tvStatus.setTextColor(context.getResources().getColor(R.color.orig_tomato));
            }

            // The text is a resource id chosen from the status string.
            tvStatus.setText(HistoryItem.Status.getLocalizedStatusResourceId(item.getStatus()));

            // The sum is in kopecks. Whole rubles show without decimals, so 12500 shows as 125, and
            // kopecks show with two decimal places, so 12550 shows as 125.50.
            tvPrice.setText(context.getString(R.string.sdk_history_item_rub, (item.getSum() / 100) + (item.getSum() % 100 == 0 ? "" : "." + (item.getSum() % 100 < 10 ? "0" : "") + (item.getSum() % 100))));

            tvPrintedNrValue.setText(item.getPrintId());

            // TextUtils.isEmpty treats null and "" alike, so the pay type line is hidden in both
            // cases.
            String payType = item.payTypeInfo();
            if (TextUtils.isEmpty(payType)) {
                tvPayTypeValue.setVisibility(View.GONE);
            } else {
                tvPayTypeValue.setText(payType);
                tvPayTypeValue.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Receives the bound history record when its row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(HistoryItem item);
    }
}

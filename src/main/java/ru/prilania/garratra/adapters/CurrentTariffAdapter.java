/*
 * A RecyclerView adapter that owns its tariff list: setItems appends to it and clearItems empties
 * it, and both then redraw the whole list, so showing a new set of tickets takes clearItems and
 * then setItems. Rows come from item_current_tariff, and ViewHolder.bind fills them, choosing the
 * remaining-value text by the tariff's top-up type and formatting it through TicketInfoHelper.
 */
package ru.prilania.garratra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.utils.TicketInfoHelper;

/**
 * The tickets written on the card that was read: ticket name, short tariff name, and what is
 * left of it - trips for a trip tariff, the balance for the e-wallet, the end date otherwise.
 */
public class CurrentTariffAdapter extends RecyclerView.Adapter<CurrentTariffAdapter.ViewHolder> {

    /**
     * A private copy: later changes to the list passed in do not reach the adapter.
     */
    private final List<Tariff> mItems = new ArrayList<>();

    public CurrentTariffAdapter(List<Tariff> items) {
        setItems(items);
    }

    public void setItems(List<Tariff> items) {
        // Appends rather than replaces, so calling it twice with the same list shows each tariff
        // twice.
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_current_tariff, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the three views are looked up once
     * per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTicketName;
        private final TextView tvTariffName;
        private final TextView tvTariffRest;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTicketName = itemView.findViewById(R.id.tvTicketName);
            tvTariffName = itemView.findViewById(R.id.tvTariffName);
            tvTariffRest = itemView.findViewById(R.id.tvTariffRest);
        }

        void bind(Tariff tariff) {
            Context context = itemView.getContext();
            String ticketName = tariff.getTicketName();
            // A null or empty ticket name leaves the field blank instead of being formatted.
            tvTicketName.setText(ticketName == null || ticketName.isEmpty()
                    ? "" : TicketInfoHelper.getFormatedTicketName(ticketName));
            tvTariffName.setText(TicketInfoHelper.getTruncatedTariffName(tariff));
            if (Tariff.TOPUP_TYPE_TRIP.equals(tariff.getTopUpType())) {
                // The same text is shown as the number and used to pick the string resource shown
                // after it.
                String trips = String.valueOf(tariff.getRestTripCount());
                tvTariffRest.setText(trips + " " + context.getString(TicketInfoHelper.getIdTripString(trips)));
            } else if (Tariff.TOPUP_TYPE_CASH.equals(tariff.getTopUpType())) {
                tvTariffRest.setText(tariff.getRubSum() + " " + TicketInfoHelper.getRublString(tariff.getRubSum(), context));
            } else {
                try {
                    tvTariffRest.setText(TicketInfoHelper.getStartedAt(tariff.getValidityPeriod())
                            + " - " + TicketInfoHelper.getExpiresAt(tariff.getValidityPeriod()));
                } catch (TicketMenuException e) {
                    // When either date helper throws TicketMenuException, the raw validity period
                    // text is shown as it is.
                    tvTariffRest.setText(tariff.getValidityPeriod());
                }
            }
        }
    }
}

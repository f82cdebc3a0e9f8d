/*
 * A list-widget adapter over the caller's tariff list, which it keeps by reference rather than
 * copying; the position serves as the item id, and getView builds each row, reusing a passed-in
 * row and rewriting both texts every time.
 */
package ru.prilania.garratra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;

/**
 * List of the tariffs a card can be topped up with: the tariff name and its price in roubles. A
 * cash top-up shows its allowed range, since the user enters the sum later.
 */
public class ChooseTariffAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater inflator;
    private final List<Tariff> mData;

    public ChooseTariffAdapter(Context context, List<Tariff> data, int resource) {
        mContext = context;
        inflator = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the list view offers no old row to reuse.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.item_tariff, parent, false);
        }
        Tariff tariff = mData.get(position);
        TextView tvTariffName = convertView.findViewById(R.id.tvTariffName);
        TextView tvTariffPrice = convertView.findViewById(R.id.tvTariffPrice);
        tvTariffName.setText(tariff.getName());
        String rub = mContext.getString(R.string.sdk_rub_symbol);
        // The constant is the receiver of equals, so a null top-up type shows the plain price
        // instead of throwing.
        if (Tariff.TOPUP_TYPE_CASH.equals(tariff.getTopUpType())) {
            // Division binds before concatenation: a minimum of 5000 gives "50 - " followed by the
            // rouble sum and the symbol.
            tvTariffPrice.setText(tariff.getPriceMin() / 100 + " - " + tariff.getRubSum() + " " + rub);
        } else {
            tvTariffPrice.setText(tariff.getRubSum() + " " + rub);
        }
        return convertView;
    }
}

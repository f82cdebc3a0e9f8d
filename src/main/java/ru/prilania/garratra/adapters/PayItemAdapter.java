/*
 * Shows payment methods as ListView rows, each inflated from one layout in which the GPAY, SPAY,
 * linked-card or add-card section is made visible according to the item's type. Selection state
 * lives in prevSelectedView, prevPayItem and the inherited mSelectedItem. A click on a linked
 * card's header or on the add-card section first calls deselectItem to undo the old highlight,
 * then draws the new one and records the new item. After a card header's animation ends, the
 * list's height is recomputed from every row. Items are added or removed through methods that
 * re-sort the data and refresh the list, and choices are reported through OnItemListener.
 */
package ru.prilania.garratra.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.saeedjassani.ExpandableLayout;

import java.util.Collections;
import java.util.List;

import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.pay.PayItem;
import ru.prilania.garratra.managers.LinkedCardManager;
import ru.prilania.garratra.pays.BankCardPresenter;

/**
 * Адаптер списка способов оплаты
 */
public class PayItemAdapter extends AbsAdapter {

    /**
     * The view last passed to a selection method, which is either a whole row from getView or the
     * add-card section. deselectItem reads it to undo that highlight, and it stays null until the
     * first selection.
     */
    private View prevSelectedView;

    /**
     * The item behind prevSelectedView, kept so deselectItem knows whether to restore a linked
     * card's delete button and selected-card icon.
     */
    private PayItem prevPayItem;

    /**
     * Null until setOnItemListener is called. The delete and add-card paths check for null, but
     * selecting a linked card calls it directly, so a listener must be set before a card header is
     * clicked.
     */
    private OnItemListener mOnItemListener;

    public PayItemAdapter(Context context, List<? extends PayItem> data, int resource) {
        super(context, data, resource);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PayItem item = (PayItem) getItem(position);
        final ViewHolder holder;
        // Rows are recycled: a null convertView inflates a new row and caches its subviews in a
        // ViewHolder tag, otherwise the cached holder is reused, so each draw method below must
        // reset all four sections.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.pay_btn_main, null);
            holder = new ViewHolder();
            holder.expandLinkedBankCard = convertView.findViewById(R.id.layoutLinkedBankCard);
            holder.llGpay = convertView.findViewById(R.id.layoutGpay);
            holder.llSpay = convertView.findViewById(R.id.layoutSpay);
            holder.llAddCard = convertView.findViewById(R.id.layoutNewCard);
            holder.tvLastDigits = convertView.findViewById(R.id.tvLastDigits);
            holder.ivSelectedCard = convertView.findViewById(R.id.ivSelectedCard);
            holder.ivBrand = convertView.findViewById(R.id.ivBrand);
            holder.flClickArea = convertView.findViewById(R.id.flClickArea);
            holder.flDelete = convertView.findViewById(R.id.flDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only on inflation, because the lambdas capture
        // position and a recycled row would otherwise report its old position.
        holder.llAddCard.setOnClickListener(v -> setAddNewCardItem(position,holder.llAddCard));

        // Lambdas can capture only effectively final locals, and convertView is reassigned above.
        final View finalConvertView = convertView;
        // The animation listener is attached on header click, so once the card's expand or
        // collapse animation ends, the list's height is recomputed and the list scrolls to the row
        // before this one. parent is cast to ListView, so the adapter must back a ListView.
        holder.expandLinkedBankCard.setOnHeaderClickListener(v -> {
            setSelectedItem(position, finalConvertView);
            holder.expandLinkedBankCard.setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationRepeat(Animation animation) { }
                @Override public void onAnimationEnd(Animation animation) {
                    updateTotalHeightOfListView((ListView)parent, holder.expandLinkedBankCard);
                    ((ListView) parent).smoothScrollToPosition(position-1);
                }
            });
        });

        // One of the four sections stays visible per row; a type outside these cases leaves the
        // recycled row's previous sections as they were.
        switch (item.type) {
            case GPAY:
                drawGpay(holder);
                break;
            case SPAY:
                drawSpay(holder);
                break;
            case LINKED_BANK_CARD:
                drawBankCard(holder, item);
                break;
            case BANK_CARD_NEW:
                drawAddNewCard(holder);
                break;
        }
        return convertView;
    }

    /**
     * A linked card has its expanded part filled through BankCardPresenter, is reported and is
     * highlighted, while GPAY and SPAY only get a highlight. Each path undoes the old highlight
     * before prevPayItem, mSelectedItem and prevSelectedView move to the new item, since
     * deselectItem still needs the old values. Any other type changes no views but is still
     * recorded.
     */
    public void setSelectedItem(int position, View view) {
        PayItem item = (PayItem) getItem(position);
        switch (item.type) {
            case LINKED_BANK_CARD:
                BankCardPresenter.initView(item, view, mOnItemListener);
                mOnItemListener.onSelectItem(item);
                selectBankCard(view);
                break;
            case SPAY:
            case GPAY:
                selectXpay(item.type, view);
                break;
        }
        prevPayItem = item;
        mSelectedItem = position;
        prevSelectedView = view;
    }

    /**
     * Only a BANK_CARD_NEW item clears the old selection and is reported, and the add-card view
     * itself, not its row, becomes prevSelectedView.
     */
    private void setAddNewCardItem(int position, View view) {
        PayItem item = (PayItem) getItem(position);
        switch (item.type) {
            case BANK_CARD_NEW:
                selectNewCard(item);
                break;
        }
        prevPayItem = item;
        mSelectedItem = position;
        prevSelectedView = view;
    }

    private void selectNewCard(PayItem item) {
        deselectItem();
        if (mOnItemListener != null) {
            mOnItemListener.onSelectItem(item);
        }
    }

    /**
     * deselectItem runs before the new highlight so that reselecting the same row resets it and
     * then highlights it again. A selected card hides the delete button and shows the selected
     * icon, and deselectItem reverses both.
     */
    private void selectBankCard(View view) {
        FrameLayout flSelectedArea = view.findViewById(R.id.flClickArea);
        FrameLayout flDelete = view.findViewById(R.id.flDelete);
        ImageView ivSelectedCard = view.findViewById(R.id.ivSelectedCard);
        deselectItem();
        if (flSelectedArea != null) {
            flSelectedArea.setBackgroundResource(R.drawable.shape_selected_pay_item);
        }
        flDelete.setVisibility(View.GONE);
        ivSelectedCard.setVisibility(View.VISIBLE);
    }

    /**
     * SPAY rows get their own selected shape, matching the separate background that drawSpay gives
     * them.
     */
    private void selectXpay(PayItem.Type type, View view) {
        FrameLayout flSelectedArea = view.findViewById(R.id.flClickArea);
        deselectItem();

        if(type == PayItem.Type.SPAY) {
            flSelectedArea.setBackgroundResource(R.drawable.shape_selected_spay_item);
        } else {
            flSelectedArea.setBackgroundResource(R.drawable.shape_selected_pay_item);
        }
    }

    private void drawBankCard(ViewHolder holder, PayItem item) {
        holder.expandLinkedBankCard.setVisibility(View.VISIBLE);
        holder.llSpay.setVisibility(View.GONE);
        holder.llGpay.setVisibility(View.GONE);
        holder.llAddCard.setVisibility(View.GONE);

        // The handler captures this row's item, so it is rebound on each draw with the current
        // item.
        holder.flDelete.setOnClickListener(v -> {
            if (mOnItemListener != null) {
                mOnItemListener.onDeleteLinkedCard(item);
            }
        });

        // Items of type LINKED_BANK_CARD must be LinkedCard instances, or this cast throws
        // ClassCastException.
        LinkedCard linkedCard = (LinkedCard) item;

        String cardType = linkedCard.getCardType();
        // Strips every non-digit from the masked number, so "**** 1234" shows as "1234".
        holder.tvLastDigits.setText(linkedCard.getMaskedPAN().replaceAll("\\D", ""));
        // A null card type becomes an empty string so the switch cannot throw, and like any
        // unlisted brand it reaches the default branch, which hides the brand icon.
        switch (cardType == null ? "" : cardType) {
            case "VISA":
                holder.ivBrand.setImageResource(R.drawable.icon_visa);
                holder.ivBrand.setVisibility(View.VISIBLE);
                break;
            case "MASTERCARD":
                holder.ivBrand.setImageResource(R.drawable.ic_mastercard);
                holder.ivBrand.setVisibility(View.VISIBLE);
                break;
            case "MIR":
                holder.ivBrand.setImageResource(R.drawable.ic_mir);
                holder.ivBrand.setVisibility(View.VISIBLE);
                break;
            default:
                holder.ivBrand.setVisibility(View.GONE);
                break;
        }
    }

    private void drawGpay(ViewHolder holder) {
        holder.expandLinkedBankCard.setVisibility(View.GONE);
        holder.llSpay.setVisibility(View.GONE);
        holder.llGpay.setVisibility(View.VISIBLE);
        holder.llAddCard.setVisibility(View.GONE);
        // Resource 0 removes any background left on a recycled row, such as the SPAY one.
        holder.flClickArea.setBackgroundResource(0);
    }

    private void drawSpay(ViewHolder holder) {
        holder.expandLinkedBankCard.setVisibility(View.GONE);
        holder.llGpay.setVisibility(View.GONE);
        holder.llSpay.setVisibility(View.VISIBLE);
        holder.flClickArea.setBackgroundResource(R.drawable.spay_background);
        holder.llAddCard.setVisibility(View.GONE);
    }

    private void drawAddNewCard(ViewHolder holder) {
        holder.expandLinkedBankCard.setVisibility(View.GONE);
        holder.llGpay.setVisibility(View.GONE);
        holder.llSpay.setVisibility(View.GONE);
        holder.llAddCard.setVisibility(View.VISIBLE);
        holder.flClickArea.setBackgroundResource(0);
    }

    /**
     * Collapses an open linked-card layout on prevSelectedView. If the previous item was a linked
     * card, it also restores the delete button and hides the selected icon. The click area is
     * reset to the SPAY background when that row's SPAY section is visible, or to none otherwise.
     * Nothing happens before the first selection or when no click area is found.
     */
    private void deselectItem() {
        if (prevSelectedView != null) {
            FrameLayout flSelectedArea = null;
            // The previous view may be the expandable layout itself, whose click area sits in its
            // header, or a view containing it, which is searched directly.
            if(prevSelectedView instanceof ExpandableLayout) {
                ((ExpandableLayout)prevSelectedView).hide();
                flSelectedArea = ((ExpandableLayout)prevSelectedView).getHeaderLayout().findViewById(R.id.flClickArea);
            } else {
                ExpandableLayout expandableLinkedBankCard = prevSelectedView.findViewById(R.id.layoutLinkedBankCard);
                if (expandableLinkedBankCard != null && expandableLinkedBankCard.isOpened()) {
                    expandableLinkedBankCard.hide();
                }
                flSelectedArea = prevSelectedView.findViewById(R.id.flClickArea);
            }
            if (flSelectedArea != null) {
                if (prevPayItem != null && prevPayItem.type == PayItem.Type.LINKED_BANK_CARD) {
                    FrameLayout flDelete = prevSelectedView.findViewById(R.id.flDelete);
                    flDelete.setVisibility(View.VISIBLE);
                    ImageView ivSelectedCard = prevSelectedView.findViewById(R.id.ivSelectedCard);
                    ivSelectedCard.setVisibility(View.GONE);
                }
                ViewGroup xpayLayout = prevSelectedView.findViewById(R.id.layoutSpay);
                if (xpayLayout.getVisibility() == View.VISIBLE) {
                    flSelectedArea.setBackgroundResource(R.drawable.spay_background);
                } else {
                    flSelectedArea.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * Builds a fresh view for each row via getView with a null convertView and sums their heights.
     * It adds the given expandable layout's measured height and one divider between each pair of
     * rows, then fixes the ListView at that height. For example, three rows of 100 px, a 150 px
     * layout and 2 px dividers give 300 + 150 + 2 * 2 = 454 px.
     */
    final void updateTotalHeightOfListView(ListView listView, ExpandableLayout expandableLayout) {
        // AT_MOST keeps each row no wider than the list, while UNSPECIFIED height lets each row
        // report its full natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < getCount(); i++) { view = getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if(expandableLayout != null) {
            totalHeight += expandableLayout.getMeasuredHeight();
        }

        params.height = totalHeight + (listView.getDividerHeight() * (getCount() - 1));

        listView.setLayoutParams(params);
        listView.requestLayout();

        // Scrolls to the last row only when the list holds four or more items.
        if(getCount()-1>2) {
            listView.smoothScrollToPosition(getCount()-1);
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    /**
     * Sorting after each change keeps mData in PayItem's comparison order, and
     * notifyDataSetChanged redraws the list.
     */
    public void addPayItem(PayItem payItem) {
        mData.add(payItem);
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    public void deletePayItem(PayItem payItem) {
        mData.remove(payItem);
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    /**
     * Only LinkedCard items are merged and any other type is ignored. A card for which
     * LinkedCardManager.findCard returns a match in mData is not added again, and the data is
     * sorted once after the loop.
     */
    public void addPayItems(List<PayItem> listPayItem) {
        for (PayItem payItem : listPayItem) {
            if (payItem instanceof LinkedCard) {
                PayItem payItemFromData = LinkedCardManager.findCard(payItem, mData);
                if (payItemFromData == null) {
                    mData.add(payItem);
                }
            }
        }
        Collections.sort(mData);
        notifyDataSetChanged();
    }

    /**
     * Returns the first item of the given type in list order, or null if there is none.
     */
    public PayItem findXpayItem(PayItem.Type type) {
        for (PayItem item : mData) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    public interface OnItemListener {
        void onUpdate(PayItem payItem);

        void callPay(PayItem payItem);

        void onDeleteLinkedCard(PayItem payItem);

        void onSelectItem(PayItem payItem);
    }

    /**
     * Subviews of one inflated row, found once and kept in the row's tag.
     */
    static class ViewHolder {
        ExpandableLayout expandLinkedBankCard;
        ViewGroup llSpay;
        ViewGroup llGpay;
        ViewGroup llAddCard;
        TextView tvLastDigits;
        FrameLayout flDelete;
        ImageView ivSelectedCard;
        ImageView ivBrand;
        FrameLayout flClickArea;
    }
}

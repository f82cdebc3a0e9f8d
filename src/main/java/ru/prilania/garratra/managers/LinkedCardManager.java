/*
 * Stores the user's linked cards as one Gson JSON string under a single key in a private
 * SharedPreferences file, and reads them back as PayItem lists. saveCards writes the whole list
 * and replaces what was there. The load methods parse the string again on each call and return
 * either all cards or only those whose source is MOBI or MULTICARD. Errors while saving or parsing
 * are logged and swallowed, so a load never throws and yields an empty list instead.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.pay.PayItem;

public class LinkedCardManager {

    private static final String LINKED_CARDS_FILE = "linked_cards";
    private static final String CARDS_KEY = "cards_key";

    /**
     * Save list of linked cards
     *
     * @param context - android context
     * @param cards   - list of linked cards
     */
    public static void saveCards(Context context, List<LinkedCard> cards) {
        try {
            // A null or empty list leaves card_json null, and putString with null removes the key,
            // so later loads return an empty list.
            String card_json = null;
            if (cards != null && !cards.isEmpty()) {
                Gson gson = new Gson();
                card_json = gson.toJson(cards);
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(LINKED_CARDS_FILE, Context.MODE_PRIVATE).edit();
            editor.putString(CARDS_KEY, card_json);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a load right after a save already sees the new list.
            editor.apply();
        } catch (Exception ex) {
            LogManager.addRecord("Exception until saving linked cards:" + ex.getMessage());
        }
    }

    /**
     * Returns every stored card. The LinkedCard objects can go into a PayItem list only because
     * LinkedCard extends PayItem.
     */
    public static List<PayItem> loadCards(Context context) {
        List<PayItem> cardList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            SharedPreferences sp = context.getSharedPreferences(LINKED_CARDS_FILE, Context.MODE_PRIVATE);
            String cards_json = sp.getString(CARDS_KEY, null);
            // A missing key yields null, which skips parsing and returns the empty list.
            if (!TextUtils.isEmpty(cards_json)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // LinkedCard objects rather than generic maps.
                java.lang.reflect.Type collectionType = new TypeToken<ArrayList<LinkedCard>>() {
                }.getType();
                cardList.addAll((List<LinkedCard>) gson.fromJson(cards_json, collectionType));
            }
        } catch (Exception ex) {
            LogManager.addRecord("Exception until load linked cards:" + ex.getMessage());
        }
        return cardList;
    }

    /**
     * Load Mobi cards from SharedPreferences
     * @param context -
     * @return list of PayItem with MOBI source
     */
    public static List<PayItem> loadMobiCards(Context context) {
        List<PayItem> list = new ArrayList<>();

        try {
            Gson gson = new Gson();
            SharedPreferences sp = context.getSharedPreferences(LINKED_CARDS_FILE, Context.MODE_PRIVATE);
            String cards_json = sp.getString(CARDS_KEY, null);
            if (!TextUtils.isEmpty(cards_json)) {
                java.lang.reflect.Type collectionType = new TypeToken<ArrayList<LinkedCard>>() {
                }.getType();

                // A parse failure is thrown here, before the loop, so a corrupt string gives an
                // empty result rather than a partial one.
                List<LinkedCard> cardList = (List<LinkedCard>) gson.fromJson(cards_json, collectionType);

                for (LinkedCard card : cardList) {
                    // A card with a null source does not match and is skipped.
                    if (LinkedCard.Source.MOBI.getSource().equals(card.getSource()))
                        list.add(card);
                }
            }
        } catch (Exception ex) {
            LogManager.addRecord("Exception until load linked cards:" + ex.getMessage());
        }

        return list;
    }

    /**
     * Load Multicard cards from SharedPreferences
     * @param context -
     * @return list of PayItem with MULTICARD source
     */
    public static List<PayItem> loadMulticardCards(Context context) {
        List<PayItem> list = new ArrayList<>();

        try {
            Gson gson = new Gson();
            SharedPreferences sp = context.getSharedPreferences(LINKED_CARDS_FILE, Context.MODE_PRIVATE);
            String cards_json = sp.getString(CARDS_KEY, null);
            if (!TextUtils.isEmpty(cards_json)) {
                java.lang.reflect.Type collectionType = new TypeToken<ArrayList<LinkedCard>>() {
                }.getType();

                List<LinkedCard> cardList = (List<LinkedCard>) gson.fromJson(cards_json, collectionType);

                for (LinkedCard card : cardList) {
                    // Same filter as loadMobiCards but for MULTICARD. Calling equals on the
                    // constant's side means a card with a null source is skipped rather than
                    // causing an exception.
                    if (LinkedCard.Source.MULTICARD.getSource().equals(card.getSource()))
                        list.add(card);
                }
            }
        } catch (Exception ex) {
            LogManager.addRecord("Exception until load linked cards:" + ex.getMessage());
        }
        return list;
    }

    /**
     * Search PayItem corresponding to the transferred linked card
     *
     * @param card  - transferred linked card of PayItem instance
     * @param cards - list of PayItem from which search
     * @return null if not found or PayItem and must be instance of {@link LinkedCard}
     */
    public static LinkedCard findCard(PayItem card, List<PayItem> cards) {
        // Returns null when the argument is not a LinkedCard, when its id is empty, or when the
        // list is null or empty. If several items share the id, the first one wins. The object
        // returned is the list's item, not the argument.
        if (card instanceof LinkedCard) {
            LinkedCard linkedCard = (LinkedCard) card;
            String card_id = linkedCard.getCardId();
            if (!TextUtils.isEmpty(card_id) && cards != null && !cards.isEmpty()) {
                for (PayItem card_item : cards) {
                    if (card_item instanceof LinkedCard) {
                        LinkedCard item = (LinkedCard) card_item;
                        if (card_id.equals(item.getCardId()))
                            return item;
                    }
                }
            }
        }

        return null;
    }
}

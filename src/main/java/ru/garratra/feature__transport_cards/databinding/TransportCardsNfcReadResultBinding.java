/*
 * Gives typed access to a LinearLayout holding a RecyclerView and a TextView found under the
 * top_up id. The inflate overloads build it from the layout resource and pass the root to bind,
 * which requires both children and throws naming the first one missing.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___nfc_read__result layout.
 */
public final class TransportCardsNfcReadResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView transportCardsNfcReadResultList;

  @NonNull
  public final TextView transportCardsNfcReadResultTopUp;

  /**
   * Private, so instances come from bind after both views were found.
   */
  private TransportCardsNfcReadResultBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView transportCardsNfcReadResultList, @NonNull TextView transportCardsNfcReadResultTopUp) {
    this.rootView = rootView;
    this.transportCardsNfcReadResultList = transportCardsNfcReadResultList;
    this.transportCardsNfcReadResultTopUp = transportCardsNfcReadResultTopUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsNfcReadResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsNfcReadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation declines attachment; the branch below adds the root, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.transport_cards___nfc_read__result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsNfcReadResultBinding bind(@NonNull View rootView) {
    int id;
    // The list is checked first, so if both views are missing the message names the list id; if
    // only the top-up view is missing, id holds its id at the break.
    missingId: {
      id = R.id.transport_cards___nfc_read__result__list;
      RecyclerView transportCardsNfcReadResultList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsNfcReadResultList == null) {
        break missingId;
      }

      id = R.id.transport_cards___nfc_read__result__top_up;
      TextView transportCardsNfcReadResultTopUp = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsNfcReadResultTopUp == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout.
      return new TransportCardsNfcReadResultBinding((LinearLayout) rootView, transportCardsNfcReadResultList, transportCardsNfcReadResultTopUp);
    }
    // Turns the failing id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

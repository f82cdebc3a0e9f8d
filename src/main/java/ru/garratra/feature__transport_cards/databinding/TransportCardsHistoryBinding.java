package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___history layout.
 */
public final class TransportCardsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager transportCardsHistoryPager;

  @NonNull
  public final TextView transportCardsHistoryTabs;

  private TransportCardsHistoryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager transportCardsHistoryPager, @NonNull TextView transportCardsHistoryTabs) {
    this.rootView = rootView;
    this.transportCardsHistoryPager = transportCardsHistoryPager;
    this.transportCardsHistoryTabs = transportCardsHistoryTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transport_cards___history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.transport_cards___history__pager;
      ViewPager transportCardsHistoryPager = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryPager == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__tabs;
      TextView transportCardsHistoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTabs == null) {
        break missingId;
      }

      return new TransportCardsHistoryBinding((LinearLayout) rootView, transportCardsHistoryPager, transportCardsHistoryTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the card history screen layout R.layout.transport_cards___history in an object with a
 * ViewPager2, a TabLayout, a FrameLayout for filters and a TextView for the filter count. Both
 * inflate overloads build the tree and pass it to bind. bind resolves the four ids in a fixed
 * order and returns a full binding or throws a NullPointerException naming the first id it could
 * not find. The class only finds these views; it does not connect the tabs to the pager or fill
 * the count, which is left to the code holding the binding.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___history layout.
 */
public final class TransportCardsHistoryBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the given view to LinearLayout, so any other root class fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 transportCardsHistoryPager;

  @NonNull
  public final TabLayout transportCardsHistoryTabs;

  @NonNull
  public final FrameLayout transportCardsHistoryFilters;

  @NonNull
  public final TextView transportCardsHistoryFiltersCount;

  /**
   * Private, reached from bind only after all four lookups returned views.
   */
  private TransportCardsHistoryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 transportCardsHistoryPager, @NonNull TabLayout transportCardsHistoryTabs, @NonNull FrameLayout transportCardsHistoryFilters, @NonNull TextView transportCardsHistoryFiltersCount) {
    this.rootView = rootView;
    this.transportCardsHistoryPager = transportCardsHistoryPager;
    this.transportCardsHistoryTabs = transportCardsHistoryTabs;
    this.transportCardsHistoryFilters = transportCardsHistoryFilters;
    this.transportCardsHistoryFiltersCount = transportCardsHistoryFiltersCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params; the caller attaches
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below attaches
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.transport_cards___history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the missing id. The order is pager,
    // tabs, filters, count, so an absent pager is reported ahead of anything else.
    int id;
    missingId: {
      id = R.id.transport_cards___history__pager;
      // The cast to ViewPager2 happens on assignment, so a different view class under this id
      // throws ClassCastException instead of the missing-id exception.
      ViewPager2 transportCardsHistoryPager = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryPager == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__tabs;
      TabLayout transportCardsHistoryTabs = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTabs == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters;
      FrameLayout transportCardsHistoryFilters = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFilters == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__count;
      TextView transportCardsHistoryFiltersCount = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCount == null) {
        break missingId;
      }

      return new TransportCardsHistoryBinding((LinearLayout) rootView, transportCardsHistoryPager, transportCardsHistoryTabs, transportCardsHistoryFilters, transportCardsHistoryFiltersCount);
    }
    // Turns the failing id into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

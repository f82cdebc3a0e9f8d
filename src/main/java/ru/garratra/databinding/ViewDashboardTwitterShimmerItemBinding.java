/*
 * Binds a placeholder card layout whose CardView root doubles as telegramCardView and whose four
 * text slots are plain Views rather than TextViews. bind resolves those four slots and a
 * ShimmerFrameLayout by id, then builds the binding; inflate only inflates and forwards the root
 * to bind. A missing child ends bind with a NullPointerException naming that child's id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

public final class ViewDashboardTwitterShimmerItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView telegramCardView;

  /**
   * The field is typed as View, so any view class with this id satisfies the lookup; only presence
   * is checked.
   */
  @NonNull
  public final View telegramChannelName;

  @NonNull
  public final View telegramText;

  @NonNull
  public final View telegramText2;

  @NonNull
  public final View telegramText3;

  /**
   * This field is filled from the id transport_cards___skeleton__shimmer, whose name differs from
   * the field's, so the layout must use that id rather than the field name.
   */
  @NonNull
  public final ShimmerFrameLayout transportCardsSkeletonShimmer;

  private ViewDashboardTwitterShimmerItemBinding(@NonNull CardView rootView,
      @NonNull CardView telegramCardView, @NonNull View telegramChannelName,
      @NonNull View telegramText, @NonNull View telegramText2, @NonNull View telegramText3,
      @NonNull ShimmerFrameLayout transportCardsSkeletonShimmer) {
    this.rootView = rootView;
    this.telegramCardView = telegramCardView;
    this.telegramChannelName = telegramChannelName;
    this.telegramText = telegramText;
    this.telegramText2 = telegramText2;
    this.telegramText3 = telegramText3;
    this.transportCardsSkeletonShimmer = transportCardsSkeletonShimmer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardTwitterShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardTwitterShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, so bind receives the card
    // root rather than parent.
    View root = inflater.inflate(R.layout.view_dashboard_twitter_shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardTwitterShimmerItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The root cast comes before any id is assigned. A non-CardView root therefore throws
      // ClassCastException here and never reaches the missing-view report.
      CardView telegramCardView = (CardView) rootView;

      id = R.id.telegramChannelName;
      View telegramChannelName = ViewBindings.findChildViewById(rootView, id);
      if (telegramChannelName == null) {
        break missingId;
      }

      id = R.id.telegramText;
      View telegramText = ViewBindings.findChildViewById(rootView, id);
      if (telegramText == null) {
        break missingId;
      }

      id = R.id.telegramText2;
      // telegramText2 and telegramText3 are separate required ids, so a layout with only
      // telegramText fails here with telegramText2 named.
      View telegramText2 = ViewBindings.findChildViewById(rootView, id);
      if (telegramText2 == null) {
        break missingId;
      }

      id = R.id.telegramText3;
      View telegramText3 = ViewBindings.findChildViewById(rootView, id);
      if (telegramText3 == null) {
        break missingId;
      }

      id = R.id.transport_cards___skeleton__shimmer;
      // The assignment casts the found view, so a view with this id that is not a
      // ShimmerFrameLayout throws ClassCastException instead of the missing-view error.
      ShimmerFrameLayout transportCardsSkeletonShimmer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsSkeletonShimmer == null) {
        break missingId;
      }

      return new ViewDashboardTwitterShimmerItemBinding((CardView) rootView, telegramCardView,
          telegramChannelName, telegramText, telegramText2, telegramText3,
          transportCardsSkeletonShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

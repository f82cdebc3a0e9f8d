/*
 * Wraps the main__profile__transport_message_item layout, whose ConstraintLayout root holds eleven
 * required child views: six TextViews, two LinearLayouts, a HorizontalScrollView, a nested
 * ConstraintLayout and a CardView. inflate builds the tree and hands its root to bind. bind
 * resolves the eleven ids one after another and calls the private constructor only when each is
 * found. The first id that cannot be found is reported in a NullPointerException, so any binding
 * returned has every field set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MainProfileTransportMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * A ConstraintLayout nested inside the root; it is found by id like the other fields, whereas
   * rootView is simply the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout layoutImageCard;

  @NonNull
  public final TextView moreDetails;

  /**
   * CardView from AndroidX cardview; the view at this id must be that class or a subclass.
   */
  @NonNull
  public final CardView mosCardItem;

  @NonNull
  public final TextView nameStation;

  @NonNull
  public final TextView plusArrivals;

  @NonNull
  public final LinearLayout routeLayout;

  @NonNull
  public final LinearLayout stopLayout;

  @NonNull
  public final TextView title;

  private MainProfileTransportMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView date,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ConstraintLayout layoutImageCard, @NonNull TextView moreDetails,
      @NonNull CardView mosCardItem, @NonNull TextView nameStation,
      @NonNull TextView plusArrivals, @NonNull LinearLayout routeLayout,
      @NonNull LinearLayout stopLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.horizontalScrollView = horizontalScrollView;
    this.layoutImageCard = layoutImageCard;
    this.moreDetails = moreDetails;
    this.mosCardItem = mosCardItem;
    this.nameStation = nameStation;
    this.plusArrivals = plusArrivals;
    this.routeLayout = routeLayout;
    this.stopLayout = stopLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileTransportMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from XML are not turned into layout
    // parameters; use the three-argument overload with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileTransportMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned View is the item's own root and attaching
    // stays a separate, explicit step.
    View root = inflater.inflate(R.layout.main__profile__transport_message_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileTransportMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Example: with both date and title missing, the block exits at date, the second check, so the
    // message names date and title is never looked up.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // The found view is cast to HorizontalScrollView on assignment; a different view class at
      // this id throws ClassCastException instead of the missing-view error.
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.layoutImageCard;
      ConstraintLayout layoutImageCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageCard == null) {
        break missingId;
      }

      id = R.id.moreDetails;
      TextView moreDetails = ViewBindings.findChildViewById(rootView, id);
      if (moreDetails == null) {
        break missingId;
      }

      id = R.id.mosCardItem;
      CardView mosCardItem = ViewBindings.findChildViewById(rootView, id);
      if (mosCardItem == null) {
        break missingId;
      }

      id = R.id.nameStation;
      TextView nameStation = ViewBindings.findChildViewById(rootView, id);
      if (nameStation == null) {
        break missingId;
      }

      id = R.id.plusArrivals;
      TextView plusArrivals = ViewBindings.findChildViewById(rootView, id);
      if (plusArrivals == null) {
        break missingId;
      }

      id = R.id.routeLayout;
      LinearLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all eleven lookups returned non-null; casting rootView to ConstraintLayout
      // is the final check.
      return new MainProfileTransportMessageItemBinding((ConstraintLayout) rootView, content, date,
          horizontalScrollView, layoutImageCard, moreDetails, mosCardItem, nameStation,
          plusArrivals, routeLayout, stopLayout, title);
    }
    // Resolves the failed id to its full package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects five views of R.layout.metro_rv_station_line_item (two TextViews, two ImageViews and a
 * LinearLayout) as public final fields next to the ConstraintLayout root. The inflate overloads
 * inflate the layout and pass its root to bind, which looks each child up by id and throws with
 * the name of the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroRvStationLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineStationTime;

  @NonNull
  public final TextView lineStationTitle;

  @NonNull
  public final ImageView lineView;

  @NonNull
  public final ImageView lineViewExtra;

  /**
   * Held as a LinearLayout, so the view under R.id.transfersLayout must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout transfersLayout;

  private MetroRvStationLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lineStationTime, @NonNull TextView lineStationTitle,
      @NonNull ImageView lineView, @NonNull ImageView lineViewExtra,
      @NonNull LinearLayout transfersLayout) {
    this.rootView = rootView;
    this.lineStationTime = lineStationTime;
    this.lineStationTitle = lineStationTitle;
    this.lineView = lineView;
    this.lineViewExtra = lineViewExtra;
    this.transfersLayout = transfersLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvStationLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvStationLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the explicit addView below decides attaching; attachToParent true
    // needs a non-null parent there.
    View root = inflater.inflate(R.layout.metro_rv_station_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after addView, so a missing view throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static MetroRvStationLineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup's id is stored first, so whichever lookup returns null leaves its own id here;
    // for example, a missing lineView exits holding R.id.lineView.
    missingId: {
      id = R.id.lineStationTime;
      TextView lineStationTime = ViewBindings.findChildViewById(rootView, id);
      if (lineStationTime == null) {
        break missingId;
      }

      id = R.id.lineStationTitle;
      TextView lineStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineStationTitle == null) {
        break missingId;
      }

      id = R.id.lineView;
      ImageView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineViewExtra;
      ImageView lineViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (lineViewExtra == null) {
        break missingId;
      }

      id = R.id.transfersLayout;
      LinearLayout transfersLayout = ViewBindings.findChildViewById(rootView, id);
      if (transfersLayout == null) {
        break missingId;
      }

      return new MetroRvStationLineItemBinding((ConstraintLayout) rootView, lineStationTime,
          lineStationTitle, lineView, lineViewExtra, transfersLayout);
    }
    // Reached only by a break; the saved id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

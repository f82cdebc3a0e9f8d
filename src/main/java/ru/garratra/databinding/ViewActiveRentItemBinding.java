/*
 * Binds the view_active_rent_item layout, whose root is a LinearLayout, to four typed fields: two
 * ImageViews, a ProgressBar and a TextView. Both inflate overloads create the layout and hand the
 * root to bind. bind looks up each child by id in a fixed order and builds the binding through the
 * private constructor. It throws a NullPointerException naming the first id that is not found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * The fields are final and set once in the constructor, so each binding stays tied to the view
 * tree it was built from.
 */
public final class ViewActiveRentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rentItemAttentionIcon;

  @NonNull
  public final ProgressBar rentItemProgressBar;

  @NonNull
  public final TextView rentItemText;

  @NonNull
  public final ImageView rentItemTextIcon;

  private ViewActiveRentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rentItemAttentionIcon, @NonNull ProgressBar rentItemProgressBar,
      @NonNull TextView rentItemText, @NonNull ImageView rentItemTextIcon) {
    this.rootView = rootView;
    this.rentItemAttentionIcon = rentItemAttentionIcon;
    this.rentItemProgressBar = rentItemProgressBar;
    this.rentItemText = rentItemText;
    this.rentItemTextIcon = rentItemTextIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveRentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveRentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_active_rent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveRentItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves it pointing at the view that was
    // absent; the throw below reads it.
    missingId: {
      id = R.id.rentItemAttentionIcon;
      ImageView rentItemAttentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rentItemAttentionIcon == null) {
        break missingId;
      }

      id = R.id.rentItemProgressBar;
      ProgressBar rentItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rentItemProgressBar == null) {
        break missingId;
      }

      id = R.id.rentItemText;
      TextView rentItemText = ViewBindings.findChildViewById(rootView, id);
      if (rentItemText == null) {
        break missingId;
      }

      id = R.id.rentItemTextIcon;
      ImageView rentItemTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (rentItemTextIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found; a different root
      // type fails here with ClassCastException.
      return new ViewActiveRentItemBinding((LinearLayout) rootView, rentItemAttentionIcon,
          rentItemProgressBar, rentItemText, rentItemTextIcon);
    }
    // If rentItemText is the first missing view, the message ends with the resource name of
    // R.id.rentItemText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

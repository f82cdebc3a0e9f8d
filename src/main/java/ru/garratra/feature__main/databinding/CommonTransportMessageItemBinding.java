/*
 * Wraps an inflated common___transport_message__item layout, whose root is a ConstraintLayout, as
 * typed handles to its expand button and three text views. Both inflate overloads end in bind,
 * which can also be called directly on a view inflated elsewhere. bind resolves every child by ID
 * and builds an instance only when all four exist; otherwise it throws.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class CommonTransportMessageItemBinding implements ViewBinding {
  /**
   * The same view bind received, cast to ConstraintLayout and read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonTransportMessageItemExpand;

  @NonNull
  public final MaterialTextView commonTransportMessageItemMessageTitle;

  @NonNull
  public final MaterialTextView commonTransportMessageItemMore;

  @NonNull
  public final MaterialTextView commonTransportMessageItemTitle;

  private CommonTransportMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonTransportMessageItemExpand,
      @NonNull MaterialTextView commonTransportMessageItemMessageTitle,
      @NonNull MaterialTextView commonTransportMessageItemMore,
      @NonNull MaterialTextView commonTransportMessageItemTitle) {
    this.rootView = rootView;
    this.commonTransportMessageItemExpand = commonTransportMessageItemExpand;
    this.commonTransportMessageItemMessageTitle = commonTransportMessageItemMessageTitle;
    this.commonTransportMessageItemMore = commonTransportMessageItemMore;
    this.commonTransportMessageItemTitle = commonTransportMessageItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTransportMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout size attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTransportMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with the attach flag false lets the root take layout params from that parent,
    // while the attaching is left to the step below.
    View root = inflater.inflate(R.layout.common___transport_message__item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTransportMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view in this order.
    // If expand and message title resolve but more does not, the exception names the more ID even
    // if title is missing too.
    missingId: {
      id = R.id.common___transport_message__item__expand;
      MaterialButton commonTransportMessageItemExpand = ViewBindings.findChildViewById(rootView, id);
      if (commonTransportMessageItemExpand == null) {
        break missingId;
      }

      id = R.id.common___transport_message__item__message_title;
      MaterialTextView commonTransportMessageItemMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTransportMessageItemMessageTitle == null) {
        break missingId;
      }

      id = R.id.common___transport_message__item__more;
      MaterialTextView commonTransportMessageItemMore = ViewBindings.findChildViewById(rootView, id);
      if (commonTransportMessageItemMore == null) {
        break missingId;
      }

      id = R.id.common___transport_message__item__title;
      MaterialTextView commonTransportMessageItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTransportMessageItemTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new CommonTransportMessageItemBinding((ConstraintLayout) rootView,
          commonTransportMessageItemExpand, commonTransportMessageItemMessageTitle,
          commonTransportMessageItemMore, commonTransportMessageItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

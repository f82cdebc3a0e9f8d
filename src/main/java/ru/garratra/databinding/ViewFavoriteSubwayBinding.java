/*
 * Binds the favourite subway entry layout, a ConstraintLayout that must contain two ImageViews,
 * two TextViews and a LinearLayout, and exposes each as a final field. inflate inflates
 * R.layout.view_favorite_subway and delegates to bind. bind resolves the children in a fixed order
 * and only then calls the private constructor. The one-argument inflate behaves the same as
 * passing a null parent and false.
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

public final class ViewFavoriteSubwayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView stationName;

  private ViewFavoriteSubwayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView lineName, @NonNull LinearLayout linearLayout,
      @NonNull ImageView moreButton, @NonNull TextView stationName) {
    this.rootView = rootView;
    this.icon = icon;
    this.lineName = lineName;
    this.linearLayout = linearLayout;
    this.moreButton = moreButton;
    this.stationName = stationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root with its concrete ConstraintLayout type, as captured by the cast in bind.
    return rootView;
  }

  @NonNull
  public static ViewFavoriteSubwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteSubwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of the parent; when
    // attachToParent is true, parent must not be null because the root is added to it next.
    View root = inflater.inflate(R.layout.view_favorite_subway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteSubwayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by the exception below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lineName;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Order decides which id is reported: if both moreButton and stationName are absent, id
      // holds R.id.moreButton when the block is left, so the message names moreButton.
      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.stationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      return new ViewFavoriteSubwayBinding((ConstraintLayout) rootView, icon, lineName, linearLayout,
          moreButton, stationName);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated pass_list_item layout whose root is a CardView and exposes nine of its child
 * views as public final fields. Callers either call inflate, which inflates the layout and hands
 * its root to bind, or call bind directly on a view they already hold. bind looks up every child
 * id in a fixed order and builds the object only when all of them are found. Otherwise it throws,
 * naming the first id it could not find. The fields are final, so a holder can keep one binding
 * and reuse its views without further lookups.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class PassListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final FrameLayout deleteProgress;

  @NonNull
  public final ImageView gpay;

  @NonNull
  public final RelativeLayout gpayButton;

  @NonNull
  public final TextView qrCode;

  @NonNull
  public final TextView qrCodeActive;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView stringDate;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  private PassListItemBinding(@NonNull CardView rootView, @NonNull FrameLayout deleteButton,
      @NonNull FrameLayout deleteProgress, @NonNull ImageView gpay,
      @NonNull RelativeLayout gpayButton, @NonNull TextView qrCode, @NonNull TextView qrCodeActive,
      @NonNull ImageView qrCodeImage, @NonNull TextView stringDate,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteProgress = deleteProgress;
    this.gpay = gpay;
    this.gpayButton = gpayButton;
    this.qrCode = qrCode;
    this.qrCodeActive = qrCodeActive;
    this.qrCodeImage = qrCodeImage;
    this.stringDate = stringDate;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PassListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below. Passing parent still lets the
    // inflater build layout params for the root. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.pass_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.deleteButton;
      // The variable's type fixes the cast: a view of another class under this id throws
      // ClassCastException before the null check is reached.
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteProgress;
      FrameLayout deleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (deleteProgress == null) {
        break missingId;
      }

      id = R.id.gpay;
      ImageView gpay = ViewBindings.findChildViewById(rootView, id);
      if (gpay == null) {
        break missingId;
      }

      id = R.id.gpayButton;
      RelativeLayout gpayButton = ViewBindings.findChildViewById(rootView, id);
      if (gpayButton == null) {
        break missingId;
      }

      id = R.id.qrCode;
      TextView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrCodeActive;
      TextView qrCodeActive = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeActive == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.stringDate;
      TextView stringDate = ViewBindings.findChildViewById(rootView, id);
      if (stringDate == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      // Typed only as View, so any view class with this id passes the check. The search stays
      // below this rootView, so a view with the same id in another layout is never matched.
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new PassListItemBinding((CardView) rootView, deleteButton, deleteProgress, gpay,
          gpayButton, qrCode, qrCodeActive, qrCodeImage, stringDate,
          viewRoutesListItemFirstDivider);
    }
    // id still holds the id that failed. For example, if deleteButton and deleteProgress are found
    // but gpay is not, the later lookups never run and the message names gpay in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

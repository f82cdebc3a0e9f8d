/*
 * Binds the transfer-item layout: a ConstraintLayout root with a transfer name, a route name and
 * number, and four cropping image views split into "from" and "to" pairs. inflate builds the tree
 * and forwards it to bind, which looks up all seven children in declaration order and throws on
 * the first missing one. Each image field is typed to a specific crop class, so the layout's views
 * must be of those classes for bind to succeed.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.BottomCropImageView;
import ru.garratra.base.common.TopCropImageView;
import ru.garratra.feature__metro.R;

public final class MetroRouteTransferItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The "from" pair mixes crop directions: the image is a top-cropping view and its decor a
   * bottom-cropping one.
   */
  @NonNull
  public final TopCropImageView metroRouteTransferFromImage;

  @NonNull
  public final BottomCropImageView metroRouteTransferFromImageDecor;

  @NonNull
  public final MaterialTextView metroRouteTransferName;

  @NonNull
  public final MaterialTextView metroRouteTransferRouteName;

  @NonNull
  public final MaterialTextView metroRouteTransferRouteNumber;

  /**
   * Reverses the "from" pair: here the image crops from the bottom and its decor from the top.
   */
  @NonNull
  public final BottomCropImageView metroRouteTransferToImage;

  @NonNull
  public final TopCropImageView metroRouteTransferToImageDecor;

  private MetroRouteTransferItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopCropImageView metroRouteTransferFromImage,
      @NonNull BottomCropImageView metroRouteTransferFromImageDecor,
      @NonNull MaterialTextView metroRouteTransferName,
      @NonNull MaterialTextView metroRouteTransferRouteName,
      @NonNull MaterialTextView metroRouteTransferRouteNumber,
      @NonNull BottomCropImageView metroRouteTransferToImage,
      @NonNull TopCropImageView metroRouteTransferToImageDecor) {
    this.rootView = rootView;
    this.metroRouteTransferFromImage = metroRouteTransferFromImage;
    this.metroRouteTransferFromImageDecor = metroRouteTransferFromImageDecor;
    this.metroRouteTransferName = metroRouteTransferName;
    this.metroRouteTransferRouteName = metroRouteTransferRouteName;
    this.metroRouteTransferRouteNumber = metroRouteTransferRouteNumber;
    this.metroRouteTransferToImage = metroRouteTransferToImage;
    this.metroRouteTransferToImageDecor = metroRouteTransferToImageDecor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through addView below, and that
    // step requires a non-null parent.
    View root = inflater.inflate(R.layout.metro__route___transfer__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteTransferItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, only the first in this
      // sequence is reported. For example, with both the name and the route number absent, the
      // error names the transfer name ID.
      id = R.id.metro__route___transfer__from__image;
      // The generic result is assigned to the declared type. If the view with this ID is of
      // another class, the assignment throws ClassCastException rather than the missing-view
      // error.
      TopCropImageView metroRouteTransferFromImage = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferFromImage == null) {
        break missingId;
      }

      id = R.id.metro__route___transfer__from__image__decor;
      BottomCropImageView metroRouteTransferFromImageDecor = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferFromImageDecor == null) {
        break missingId;
      }

      id = R.id.metro__route___transfer__name;
      MaterialTextView metroRouteTransferName = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferName == null) {
        break missingId;
      }

      id = R.id.metro__route___transfer__route__name;
      MaterialTextView metroRouteTransferRouteName = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferRouteName == null) {
        break missingId;
      }

      id = R.id.metro__route___transfer__route__number;
      MaterialTextView metroRouteTransferRouteNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferRouteNumber == null) {
        break missingId;
      }

      id = R.id.metro__route___transfer__to__image;
      BottomCropImageView metroRouteTransferToImage = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferToImage == null) {
        break missingId;
      }

      id = R.id.metro__route___transfer__to__image__decor;
      TopCropImageView metroRouteTransferToImageDecor = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteTransferToImageDecor == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a non-ConstraintLayout root
      // fails last.
      return new MetroRouteTransferItemBinding((ConstraintLayout) rootView,
          metroRouteTransferFromImage, metroRouteTransferFromImageDecor, metroRouteTransferName,
          metroRouteTransferRouteName, metroRouteTransferRouteNumber, metroRouteTransferToImage,
          metroRouteTransferToImageDecor);
    }
    // id holds the ID of the first lookup that returned null, and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

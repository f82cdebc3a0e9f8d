/*
 * Holds typed references to one inflated card layout: its root ConstraintLayout and nine child
 * views, so callers read fields instead of searching the hierarchy. Instances come only from bind,
 * which both inflate overloads call after inflating the layout resource. bind finds every child by
 * id before building the object, so any binding it returns has all fields set. A layout lacking
 * any of those views fails at once with an exception naming the missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * getRoot is narrowed from View to ConstraintLayout, so callers need no cast to use the root as
 * one.
 */
public final class MainCardViewCarsharingCarCommonShortViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewCarModel;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewCarsharing;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewCarsharingActiveText;

  @NonNull
  public final FrameLayout mainCarsharingCarCardViewCarsharingForbiddenContainer;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewCarsharingForbiddenMessage;

  @NonNull
  public final ImageView mainCarsharingCarCardViewCarsharingIcon;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewCarsharingInfoBlock;

  @NonNull
  public final MaterialTextView mainCarsharingCarCardViewCarsharingName;

  @NonNull
  public final ImageView mainCarsharingCarCardViewCloseIcon;

  /**
   * Private, so bind is the only way to build an instance; it does no checks of its own and relies
   * on bind having found every argument.
   */
  private MainCardViewCarsharingCarCommonShortViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainCarsharingCarCardViewCarModel,
      @NonNull MaterialTextView mainCarsharingCarCardViewCarsharing,
      @NonNull MaterialTextView mainCarsharingCarCardViewCarsharingActiveText,
      @NonNull FrameLayout mainCarsharingCarCardViewCarsharingForbiddenContainer,
      @NonNull MaterialTextView mainCarsharingCarCardViewCarsharingForbiddenMessage,
      @NonNull ImageView mainCarsharingCarCardViewCarsharingIcon,
      @NonNull LinearLayout mainCarsharingCarCardViewCarsharingInfoBlock,
      @NonNull MaterialTextView mainCarsharingCarCardViewCarsharingName,
      @NonNull ImageView mainCarsharingCarCardViewCloseIcon) {
    this.rootView = rootView;
    this.mainCarsharingCarCardViewCarModel = mainCarsharingCarCardViewCarModel;
    this.mainCarsharingCarCardViewCarsharing = mainCarsharingCarCardViewCarsharing;
    this.mainCarsharingCarCardViewCarsharingActiveText = mainCarsharingCarCardViewCarsharingActiveText;
    this.mainCarsharingCarCardViewCarsharingForbiddenContainer = mainCarsharingCarCardViewCarsharingForbiddenContainer;
    this.mainCarsharingCarCardViewCarsharingForbiddenMessage = mainCarsharingCarCardViewCarsharingForbiddenMessage;
    this.mainCarsharingCarCardViewCarsharingIcon = mainCarsharingCarCardViewCarsharingIcon;
    this.mainCarsharingCarCardViewCarsharingInfoBlock = mainCarsharingCarCardViewCarsharingInfoBlock;
    this.mainCarsharingCarCardViewCarsharingName = mainCarsharingCarCardViewCarsharingName;
    this.mainCarsharingCarCardViewCloseIcon = mainCarsharingCarCardViewCloseIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind; after inflate it is the inflated layout root,
    // never the parent.
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonShortViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's XML layout attributes into
    // LayoutParams, so a caller adding this root elsewhere must supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonShortViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new view rather than the parent. A
    // non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.main__card_view__carsharing_car__common__short_view, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing, the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonShortViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing view is reported. If car_model is
      // found and carsharing is not, the message names the carsharing id even when later views are
      // also absent.
      id = R.id.main__carsharing_car___card_view__car_model;
      // The found view is cast to the local's declared type, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      MaterialTextView mainCarsharingCarCardViewCarModel = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarModel == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing;
      MaterialTextView mainCarsharingCarCardViewCarsharing = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharing == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing_active_text;
      MaterialTextView mainCarsharingCarCardViewCarsharingActiveText = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharingActiveText == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing_forbidden_container;
      FrameLayout mainCarsharingCarCardViewCarsharingForbiddenContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharingForbiddenContainer == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing_forbidden_message;
      MaterialTextView mainCarsharingCarCardViewCarsharingForbiddenMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharingForbiddenMessage == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing_icon;
      ImageView mainCarsharingCarCardViewCarsharingIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharingIcon == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing_info_block;
      LinearLayout mainCarsharingCarCardViewCarsharingInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharingInfoBlock == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__carsharing_name;
      MaterialTextView mainCarsharingCarCardViewCarsharingName = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCarsharingName == null) {
        break missingId;
      }

      id = R.id.main__carsharing_car___card_view__close_icon;
      ImageView mainCarsharingCarCardViewCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewCloseIcon == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new MainCardViewCarsharingCarCommonShortViewBinding((ConstraintLayout) rootView,
          mainCarsharingCarCardViewCarModel, mainCarsharingCarCardViewCarsharing,
          mainCarsharingCarCardViewCarsharingActiveText, mainCarsharingCarCardViewCarsharingForbiddenContainer,
          mainCarsharingCarCardViewCarsharingForbiddenMessage, mainCarsharingCarCardViewCarsharingIcon,
          mainCarsharingCarCardViewCarsharingInfoBlock, mainCarsharingCarCardViewCarsharingName,
          mainCarsharingCarCardViewCloseIcon);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in id/ plus
    // the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

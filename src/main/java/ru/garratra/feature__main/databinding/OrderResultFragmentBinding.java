/*
 * Binds the views of the order result screen layout to typed fields, so callers get them without
 * looking up ids themselves. Both inflate overloads inflate the layout and then hand the root to
 * bind, which finds each required child by id and builds the binding only once every one of them
 * is found. The root view is held twice, as the value returned by getRoot and as the public
 * rootSocialTaxi field, because the layout's root is itself the view with that name. A missing
 * child makes bind throw, naming the first absent id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * Every field is final and set once in the private constructor, so a binding never changes after
 * bind creates it.
 */
public final class OrderResultFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same object as rootSocialTaxi.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeResultOrderIcon;

  @NonNull
  public final ConstraintLayout containerResult;

  @NonNull
  public final ConstraintLayout containerResultInformation;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final Button myOrdersButton;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView resultDescription;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultInformation;

  /**
   * Not looked up by id; bind fills it by casting the root view itself.
   */
  @NonNull
  public final ConstraintLayout rootSocialTaxi;

  @NonNull
  public final Button writeSupportButton;

  private OrderResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeResultOrderIcon, @NonNull ConstraintLayout containerResult,
      @NonNull ConstraintLayout containerResultInformation, @NonNull View firstDivider,
      @NonNull Button myOrdersButton, @NonNull TextView phoneTitle,
      @NonNull TextView resultDescription, @NonNull ImageView resultIcon,
      @NonNull TextView resultInformation, @NonNull ConstraintLayout rootSocialTaxi,
      @NonNull Button writeSupportButton) {
    this.rootView = rootView;
    this.closeResultOrderIcon = closeResultOrderIcon;
    this.containerResult = containerResult;
    this.containerResultInformation = containerResultInformation;
    this.firstDivider = firstDivider;
    this.myOrdersButton = myOrdersButton;
    this.phoneTitle = phoneTitle;
    this.resultDescription = resultDescription;
    this.resultIcon = resultIcon;
    this.resultInformation = resultInformation;
    this.rootSocialTaxi = rootSocialTaxi;
    this.writeSupportButton = writeSupportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView lets the parent supply layout
    // params while the binding is still built from the inflated root rather than from the parent.
    View root = inflater.inflate(R.layout.order_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderResultFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported in the exception.
    int id;
    // The lookups run in field order, and the first null breaks out of this labeled block with id
    // still holding that view's id; later views are not searched.
    missingId: {
      id = R.id.close_result_order_icon;
      ImageView closeResultOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeResultOrderIcon == null) {
        break missingId;
      }

      id = R.id.container_result;
      ConstraintLayout containerResult = ViewBindings.findChildViewById(rootView, id);
      if (containerResult == null) {
        break missingId;
      }

      id = R.id.container_result_information;
      ConstraintLayout containerResultInformation = ViewBindings.findChildViewById(rootView, id);
      if (containerResultInformation == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.my_orders_button;
      Button myOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (myOrdersButton == null) {
        break missingId;
      }

      id = R.id.phone_title;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.result_description;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_information;
      TextView resultInformation = ViewBindings.findChildViewById(rootView, id);
      if (resultInformation == null) {
        break missingId;
      }

      // A plain cast of the root, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than with the missing view message.
      ConstraintLayout rootSocialTaxi = (ConstraintLayout) rootView;

      id = R.id.write_support_button;
      Button writeSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (writeSupportButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no constructor argument is null.
      return new OrderResultFragmentBinding((ConstraintLayout) rootView, closeResultOrderIcon,
          containerResult, containerResultInformation, firstDivider, myOrdersButton, phoneTitle,
          resultDescription, resultIcon, resultInformation, rootSocialTaxi, writeSupportButton);
    }
    // Turns the numeric id into its full resource name, in the package:type/name form, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

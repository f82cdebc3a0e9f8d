/*
 * Gives typed access to the views of the sort_settings_layout layout, whose root is a
 * ConstraintLayout holding three radio buttons, three text views, two dividers and a button. Both
 * inflate methods end in bind, and callers can also pass an already inflated root to bind
 * directly. bind looks up each child by ID and throws at the first one it cannot find, so any
 * instance that exists has every field set. The fields are final and are only read after
 * construction.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

/**
 * Instances are created only by bind, because the constructor is private and every public path
 * leads through bind.
 */
public final class SortSettingsLayoutBinding implements ViewBinding {
  /**
   * This is the same object as sortSettingsLayoutContainer, and getRoot returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final RadioButton radioButtonCountTransfers;

  @NonNull
  public final RadioButton radioButtonPrice;

  @NonNull
  public final RadioButton radioButtonTime;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final MaterialButton sortSetButton;

  /**
   * bind does not look this up among the children; it is the root view itself, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout sortSettingsLayoutContainer;

  @NonNull
  public final TextView sortedCountTransfers;

  @NonNull
  public final TextView sortedPrice;

  @NonNull
  public final TextView sortedTime;

  private SortSettingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstDivider, @NonNull RadioButton radioButtonCountTransfers,
      @NonNull RadioButton radioButtonPrice, @NonNull RadioButton radioButtonTime,
      @NonNull View secondDivider, @NonNull MaterialButton sortSetButton,
      @NonNull ConstraintLayout sortSettingsLayoutContainer,
      @NonNull TextView sortedCountTransfers, @NonNull TextView sortedPrice,
      @NonNull TextView sortedTime) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.radioButtonCountTransfers = radioButtonCountTransfers;
    this.radioButtonPrice = radioButtonPrice;
    this.radioButtonTime = radioButtonTime;
    this.secondDivider = secondDivider;
    this.sortSetButton = sortSetButton;
    this.sortSettingsLayoutContainer = sortSettingsLayoutContainer;
    this.sortedCountTransfers = sortedCountTransfers;
    this.sortedPrice = sortedPrice;
    this.sortedTime = sortedTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants to attach, so inflate returns the layout's
    // own root rather than parent, which is what bind needs; a given parent still supplies layout
    // params. If attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.sort_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortSettingsLayoutBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the ID of the missing view.
    // The lookup order decides which ID is reported when several are absent.
    int id;
    // Each break leaves this labeled block and skips the return, so control falls through to the
    // throw below.
    missingId: {
      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.radio_button_count_transfers;
      RadioButton radioButtonCountTransfers = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonCountTransfers == null) {
        break missingId;
      }

      id = R.id.radio_button_price;
      RadioButton radioButtonPrice = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPrice == null) {
        break missingId;
      }

      id = R.id.radio_button_time;
      RadioButton radioButtonTime = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTime == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.sort_set_button;
      MaterialButton sortSetButton = ViewBindings.findChildViewById(rootView, id);
      if (sortSetButton == null) {
        break missingId;
      }

      // The root itself serves as the container, so it must be a ConstraintLayout or this cast
      // throws ClassCastException before the remaining text views are checked.
      ConstraintLayout sortSettingsLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.sorted_count_transfers;
      TextView sortedCountTransfers = ViewBindings.findChildViewById(rootView, id);
      if (sortedCountTransfers == null) {
        break missingId;
      }

      id = R.id.sorted_price;
      TextView sortedPrice = ViewBindings.findChildViewById(rootView, id);
      if (sortedPrice == null) {
        break missingId;
      }

      id = R.id.sorted_time;
      TextView sortedTime = ViewBindings.findChildViewById(rootView, id);
      if (sortedTime == null) {
        break missingId;
      }

      return new SortSettingsLayoutBinding((ConstraintLayout) rootView, firstDivider,
          radioButtonCountTransfers, radioButtonPrice, radioButtonTime, secondDivider,
          sortSetButton, sortSettingsLayoutContainer, sortedCountTransfers, sortedPrice,
          sortedTime);
    }
    // getResourceName gives the full resource name, so a missing sorted_price produces a message
    // that ends in id/sorted_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

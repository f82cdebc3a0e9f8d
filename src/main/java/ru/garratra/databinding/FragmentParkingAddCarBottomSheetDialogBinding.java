/*
 * Binds nineteen named children of an inflated fragment_parking_add_car_bottom_sheet_dialog tree,
 * rooted in a ConstraintLayout, to public final fields. Both inflate overloads create the tree and
 * delegate to bind. bind resolves each child by id under the root in alphabetical id order and
 * calls the private constructor only after all nineteen lookups succeed. A single missing id ends
 * bind with a NullPointerException that names it, so a caller never receives a binding with an
 * absent view. getRoot returns the top ConstraintLayout for the caller to attach or return.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.base.common.MaskedEditText;

public final class FragmentParkingAddCarBottomSheetDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addParkingCarButton;

  @NonNull
  public final SwitchCompat addParkingCarCustomNumberFormatSwitcher;

  @NonNull
  public final LinearLayout addParkingCarCustomNumberFormatSwitcherContainer;

  @NonNull
  public final ImageView addParkingCarDialogCloseButton;

  @NonNull
  public final EditText addParkingCarLabel;

  @NonNull
  public final LinearLayout addParkingCarLabelContainer;

  @NonNull
  public final TextView addParkingCarLabelValidationError;

  /**
   * Typed as MaskedEditText, so the view under this id must be that class or a subclass; a plain
   * EditText there fails with ClassCastException in bind.
   */
  @NonNull
  public final MaskedEditText addParkingCarNumber;

  @NonNull
  public final FrameLayout addParkingCarNumberContainer;

  @NonNull
  public final TextView addParkingCarNumberValidationError;

  @NonNull
  public final NestedScrollView addParkingCarScrollView;

  @NonNull
  public final LinearLayout addParkingCarTitleContainer;

  /**
   * The three CardView fields share one type, so only their names and the positional order of
   * constructor arguments keep Bus, Car and Truck apart.
   */
  @NonNull
  public final CardView addParkingCarTypeBus;

  @NonNull
  public final CardView addParkingCarTypeCar;

  @NonNull
  public final CardView addParkingCarTypeTruck;

  /**
   * A plain EditText, unlike addParkingCarNumber, which is a MaskedEditText.
   */
  @NonNull
  public final EditText addParkingCustomCarNumber;

  @NonNull
  public final FrameLayout addParkingCustomCarNumberContainer;

  @NonNull
  public final TextView addParkingCustomCarNumberHint;

  @NonNull
  public final ProgressBar addParkingProgress;

  /**
   * Takes the root plus nineteen views in field declaration order. Several parameters share a type
   * (two EditText, two FrameLayout, three LinearLayout, three TextView, three CardView), so a
   * reordered argument still compiles and misroutes a field.
   */
  private FragmentParkingAddCarBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addParkingCarButton,
      @NonNull SwitchCompat addParkingCarCustomNumberFormatSwitcher,
      @NonNull LinearLayout addParkingCarCustomNumberFormatSwitcherContainer,
      @NonNull ImageView addParkingCarDialogCloseButton, @NonNull EditText addParkingCarLabel,
      @NonNull LinearLayout addParkingCarLabelContainer,
      @NonNull TextView addParkingCarLabelValidationError,
      @NonNull MaskedEditText addParkingCarNumber,
      @NonNull FrameLayout addParkingCarNumberContainer,
      @NonNull TextView addParkingCarNumberValidationError,
      @NonNull NestedScrollView addParkingCarScrollView,
      @NonNull LinearLayout addParkingCarTitleContainer, @NonNull CardView addParkingCarTypeBus,
      @NonNull CardView addParkingCarTypeCar, @NonNull CardView addParkingCarTypeTruck,
      @NonNull EditText addParkingCustomCarNumber,
      @NonNull FrameLayout addParkingCustomCarNumberContainer,
      @NonNull TextView addParkingCustomCarNumberHint, @NonNull ProgressBar addParkingProgress) {
    this.rootView = rootView;
    this.addParkingCarButton = addParkingCarButton;
    this.addParkingCarCustomNumberFormatSwitcher = addParkingCarCustomNumberFormatSwitcher;
    this.addParkingCarCustomNumberFormatSwitcherContainer = addParkingCarCustomNumberFormatSwitcherContainer;
    this.addParkingCarDialogCloseButton = addParkingCarDialogCloseButton;
    this.addParkingCarLabel = addParkingCarLabel;
    this.addParkingCarLabelContainer = addParkingCarLabelContainer;
    this.addParkingCarLabelValidationError = addParkingCarLabelValidationError;
    this.addParkingCarNumber = addParkingCarNumber;
    this.addParkingCarNumberContainer = addParkingCarNumberContainer;
    this.addParkingCarNumberValidationError = addParkingCarNumberValidationError;
    this.addParkingCarScrollView = addParkingCarScrollView;
    this.addParkingCarTitleContainer = addParkingCarTitleContainer;
    this.addParkingCarTypeBus = addParkingCarTypeBus;
    this.addParkingCarTypeCar = addParkingCarTypeCar;
    this.addParkingCarTypeTruck = addParkingCarTypeTruck;
    this.addParkingCustomCarNumber = addParkingCustomCarNumber;
    this.addParkingCustomCarNumberContainer = addParkingCustomCarNumberContainer;
    this.addParkingCustomCarNumberHint = addParkingCustomCarNumberHint;
    this.addParkingProgress = addParkingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingAddCarBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingAddCarBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because false is always passed and attaching happens in the
    // next step only when asked. A true flag with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_parking_add_car_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingAddCarBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // findChildViewById walks rootView's direct children in order and searches each subtree. If an
    // id appears twice, the view under the earlier child wins.
    missingId: {
      id = R.id.addParkingCarButton;
      Button addParkingCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarButton == null) {
        break missingId;
      }

      id = R.id.addParkingCarCustomNumberFormatSwitcher;
      // SwitchCompat comes from AppCompat; a framework Switch under this id is not a SwitchCompat
      // and fails the cast.
      SwitchCompat addParkingCarCustomNumberFormatSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarCustomNumberFormatSwitcher == null) {
        break missingId;
      }

      id = R.id.addParkingCarCustomNumberFormatSwitcherContainer;
      LinearLayout addParkingCarCustomNumberFormatSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarCustomNumberFormatSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.addParkingCarDialogCloseButton;
      ImageView addParkingCarDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.addParkingCarLabel;
      EditText addParkingCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarLabel == null) {
        break missingId;
      }

      id = R.id.addParkingCarLabelContainer;
      LinearLayout addParkingCarLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarLabelContainer == null) {
        break missingId;
      }

      id = R.id.addParkingCarLabelValidationError;
      TextView addParkingCarLabelValidationError = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarLabelValidationError == null) {
        break missingId;
      }

      id = R.id.addParkingCarNumber;
      // The inferred MaskedEditText type makes this the only lookup here that depends on a project
      // class rather than a platform or AndroidX one.
      MaskedEditText addParkingCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarNumber == null) {
        break missingId;
      }

      id = R.id.addParkingCarNumberContainer;
      FrameLayout addParkingCarNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarNumberContainer == null) {
        break missingId;
      }

      id = R.id.addParkingCarNumberValidationError;
      TextView addParkingCarNumberValidationError = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarNumberValidationError == null) {
        break missingId;
      }

      id = R.id.addParkingCarScrollView;
      // Children inside the scroll view are still found by the other lookups, because the search
      // descends into every subtree of the root.
      NestedScrollView addParkingCarScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarScrollView == null) {
        break missingId;
      }

      id = R.id.addParkingCarTitleContainer;
      LinearLayout addParkingCarTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarTitleContainer == null) {
        break missingId;
      }

      id = R.id.addParkingCarTypeBus;
      // Bus, Car and Truck are looked up in that order, so with Car and Truck both absent the
      // error names addParkingCarTypeCar.
      CardView addParkingCarTypeBus = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarTypeBus == null) {
        break missingId;
      }

      id = R.id.addParkingCarTypeCar;
      CardView addParkingCarTypeCar = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarTypeCar == null) {
        break missingId;
      }

      id = R.id.addParkingCarTypeTruck;
      CardView addParkingCarTypeTruck = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCarTypeTruck == null) {
        break missingId;
      }

      // Ids with the addParkingCustom prefix sort after all addParkingCar ones, so these three
      // lookups run only after the first fifteen have passed.
      id = R.id.addParkingCustomCarNumber;
      EditText addParkingCustomCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCustomCarNumber == null) {
        break missingId;
      }

      id = R.id.addParkingCustomCarNumberContainer;
      FrameLayout addParkingCustomCarNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCustomCarNumberContainer == null) {
        break missingId;
      }

      id = R.id.addParkingCustomCarNumberHint;
      TextView addParkingCustomCarNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (addParkingCustomCarNumberHint == null) {
        break missingId;
      }

      // addParkingProgress is the last id checked, so it is reported only when all eighteen
      // earlier views are present.
      id = R.id.addParkingProgress;
      ProgressBar addParkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (addParkingProgress == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found, so a root of the wrong
      // type surfaces as ClassCastException rather than the missing-view error.
      return new FragmentParkingAddCarBottomSheetDialogBinding((ConstraintLayout) rootView,
          addParkingCarButton, addParkingCarCustomNumberFormatSwitcher, addParkingCarCustomNumberFormatSwitcherContainer,
          addParkingCarDialogCloseButton, addParkingCarLabel, addParkingCarLabelContainer,
          addParkingCarLabelValidationError, addParkingCarNumber, addParkingCarNumberContainer,
          addParkingCarNumberValidationError, addParkingCarScrollView, addParkingCarTitleContainer,
          addParkingCarTypeBus, addParkingCarTypeCar, addParkingCarTypeTruck,
          addParkingCustomCarNumber, addParkingCustomCarNumberContainer,
          addParkingCustomCarNumberHint, addParkingProgress);
    }
    // The name has package:type/entry form, so a missing progress bar gives "Missing required view
    // with ID: ru.garratra:id/addParkingProgress".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and both inflate overloads need no throws
    // clause, and the message carries only the resource name, with no wrapped cause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

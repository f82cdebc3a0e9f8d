/*
 * Ties the escort route form layout to typed view fields: inflate loads the layout resource, bind
 * looks up each required child by id, and the private constructor stores the results in final
 * fields. Callers either use an inflate overload or call bind on a view they already inflated,
 * then reach the date-time, origin and destination inputs, the continue button and the loader
 * through the public fields. The lookup stops at the first absent id and throws, so a returned
 * binding holds every view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Holds only view references set once in the constructor, so an instance stays tied to the one
 * view tree it was bound from.
 */
public final class FragmentEscortRouteDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is filled once by bind from the child with the matching id and is
   * never null in a returned binding.
   */
  @NonNull
  public final TextInputLayout escortDataTimeInputLayout;

  @NonNull
  public final TextInputEditText escortDataTimeInputLayoutEditText;

  @NonNull
  public final MaterialTextView escortDataTimeTitle;

  @NonNull
  public final TextInputLayout escortFromStationInputLayout;

  @NonNull
  public final TextInputEditText escortFromStationInputLayoutEditText;

  @NonNull
  public final MaterialTextView escortFromStationTitle;

  @NonNull
  public final Button escortRouteContinueButton;

  @NonNull
  public final TextInputLayout escortToStationInputLayout;

  @NonNull
  public final TextInputEditText escortToStationInputLayoutEditText;

  @NonNull
  public final MaterialTextView escortToStationTitle;

  @NonNull
  public final FrameLayout stationsLoader;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentEscortRouteDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout escortDataTimeInputLayout,
      @NonNull TextInputEditText escortDataTimeInputLayoutEditText,
      @NonNull MaterialTextView escortDataTimeTitle,
      @NonNull TextInputLayout escortFromStationInputLayout,
      @NonNull TextInputEditText escortFromStationInputLayoutEditText,
      @NonNull MaterialTextView escortFromStationTitle, @NonNull Button escortRouteContinueButton,
      @NonNull TextInputLayout escortToStationInputLayout,
      @NonNull TextInputEditText escortToStationInputLayoutEditText,
      @NonNull MaterialTextView escortToStationTitle, @NonNull FrameLayout stationsLoader) {
    this.rootView = rootView;
    this.escortDataTimeInputLayout = escortDataTimeInputLayout;
    this.escortDataTimeInputLayoutEditText = escortDataTimeInputLayoutEditText;
    this.escortDataTimeTitle = escortDataTimeTitle;
    this.escortFromStationInputLayout = escortFromStationInputLayout;
    this.escortFromStationInputLayoutEditText = escortFromStationInputLayoutEditText;
    this.escortFromStationTitle = escortFromStationTitle;
    this.escortRouteContinueButton = escortRouteContinueButton;
    this.escortToStationInputLayout = escortToStationInputLayout;
    this.escortToStationInputLayoutEditText = escortToStationInputLayoutEditText;
    this.escortToStationTitle = escortToStationTitle;
    this.stationsLoader = stationsLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentEscortRouteDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEscortRouteDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params from it, with attach
    // fixed at false; inflate then returns the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_escort_route_data, parent, false);
    // Attaching is done by hand and calls addView on parent, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order and the first absent one ends the search; for example, if
   * both the date-time title and the loader were missing, only the title's id would be reported.
   */
  @NonNull
  public static FragmentEscortRouteDataBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id kept in id.
    int id;
    missingId: {
      id = R.id.escort__data_time__input_layout;
      TextInputLayout escortDataTimeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (escortDataTimeInputLayout == null) {
        break missingId;
      }

      id = R.id.escort__data_time__input_layout__edit_text;
      TextInputEditText escortDataTimeInputLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (escortDataTimeInputLayoutEditText == null) {
        break missingId;
      }

      id = R.id.escort__data_time__title;
      MaterialTextView escortDataTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortDataTimeTitle == null) {
        break missingId;
      }

      id = R.id.escort__from_station__input_layout;
      TextInputLayout escortFromStationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (escortFromStationInputLayout == null) {
        break missingId;
      }

      id = R.id.escort__from_station__input_layout__edit_text;
      TextInputEditText escortFromStationInputLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (escortFromStationInputLayoutEditText == null) {
        break missingId;
      }

      id = R.id.escort__from_station__title;
      MaterialTextView escortFromStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortFromStationTitle == null) {
        break missingId;
      }

      id = R.id.escort__route__continue_button;
      Button escortRouteContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (escortRouteContinueButton == null) {
        break missingId;
      }

      id = R.id.escort__to_station__input_layout;
      TextInputLayout escortToStationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (escortToStationInputLayout == null) {
        break missingId;
      }

      id = R.id.escort__to_station__input_layout__edit_text;
      TextInputEditText escortToStationInputLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (escortToStationInputLayoutEditText == null) {
        break missingId;
      }

      id = R.id.escort__to_station__title;
      MaterialTextView escortToStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortToStationTitle == null) {
        break missingId;
      }

      id = R.id.stationsLoader;
      FrameLayout stationsLoader = ViewBindings.findChildViewById(rootView, id);
      if (stationsLoader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast of the root to ConstraintLayout
      // happens here, after the children are found.
      return new FragmentEscortRouteDataBinding((ConstraintLayout) rootView, escortDataTimeInputLayout,
          escortDataTimeInputLayoutEditText, escortDataTimeTitle, escortFromStationInputLayout,
          escortFromStationInputLayoutEditText, escortFromStationTitle, escortRouteContinueButton,
          escortToStationInputLayout, escortToStationInputLayoutEditText, escortToStationTitle,
          stationsLoader);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:type/entry, for example ru.garratra:id/stationsLoader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

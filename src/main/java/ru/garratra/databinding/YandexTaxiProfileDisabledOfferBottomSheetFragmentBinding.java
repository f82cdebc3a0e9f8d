/*
 * Gives typed access to the views of
 * R.layout.yandex_taxi_profile__disabled_offer__bottom_sheet__fragment, so callers skip repeated
 * id lookups. Both inflate overloads inflate that layout and pass the new root to bind. bind finds
 * all seven required children under the root, casts the root to NestedScrollView and builds the
 * instance through the private constructor. An instance exists only when every view was found;
 * otherwise bind throws before any object is created. All fields are final, so a binding stays
 * tied to the one view tree it was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.feature__main.custom.SwitchExactWidthView;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate.
 */
public final class YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to NestedScrollView, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the first lookup in bind. When several views are missing, this one is the one
   * reported.
   */
  @NonNull
  public final SwitchExactWidthView yandexTaxiDisabledOfferProfileOfferSwitch;

  @NonNull
  public final MaterialTextView yandexTaxiProfileDisabledOfferBody;

  @NonNull
  public final ImageView yandexTaxiProfileDisabledOfferCarImg;

  @NonNull
  public final View yandexTaxiProfileDisabledOfferDivider1;

  @NonNull
  public final MaterialTextView yandexTaxiProfileDisabledOfferHeader;

  @NonNull
  public final LinearLayout yandexTaxiProfileDisabledOfferOfferContainer;

  /**
   * It is looked up among the root's descendants, so it is a separate object from rootView even
   * though the name says root.
   */
  @NonNull
  public final ConstraintLayout yandexTaxiProfileDisabledOfferRootContainer;

  /**
   * Only bind calls this, after every lookup has returned a view. No argument is null here, and
   * each field is assigned once.
   */
  private YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull SwitchExactWidthView yandexTaxiDisabledOfferProfileOfferSwitch,
      @NonNull MaterialTextView yandexTaxiProfileDisabledOfferBody,
      @NonNull ImageView yandexTaxiProfileDisabledOfferCarImg, @NonNull View yandexTaxiProfileDisabledOfferDivider1,
      @NonNull MaterialTextView yandexTaxiProfileDisabledOfferHeader,
      @NonNull LinearLayout yandexTaxiProfileDisabledOfferOfferContainer,
      @NonNull ConstraintLayout yandexTaxiProfileDisabledOfferRootContainer) {
    this.rootView = rootView;
    this.yandexTaxiDisabledOfferProfileOfferSwitch = yandexTaxiDisabledOfferProfileOfferSwitch;
    this.yandexTaxiProfileDisabledOfferBody = yandexTaxiProfileDisabledOfferBody;
    this.yandexTaxiProfileDisabledOfferCarImg = yandexTaxiProfileDisabledOfferCarImg;
    this.yandexTaxiProfileDisabledOfferDivider1 = yandexTaxiProfileDisabledOfferDivider1;
    this.yandexTaxiProfileDisabledOfferHeader = yandexTaxiProfileDisabledOfferHeader;
    this.yandexTaxiProfileDisabledOfferOfferContainer = yandexTaxiProfileDisabledOfferOfferContainer;
    this.yandexTaxiProfileDisabledOfferRootContainer = yandexTaxiProfileDisabledOfferRootContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps the return value as the inflated root.
    // With true, inflate would return the parent, and bind would search the wrong tree. The
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.yandex_taxi_profile__disabled_offer__bottom_sheet__fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; with a null
      // parent this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break id holds the first id not
      // found. Example: if the body and the header are both absent, the message names the body id.
      id = R.id.yandexTaxiDisabledOfferProfileOfferSwitch;
      SwitchExactWidthView yandexTaxiDisabledOfferProfileOfferSwitch = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiDisabledOfferProfileOfferSwitch == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_disabled_offer__body;
      MaterialTextView yandexTaxiProfileDisabledOfferBody = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileDisabledOfferBody == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_disabled_offer__car_img;
      ImageView yandexTaxiProfileDisabledOfferCarImg = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileDisabledOfferCarImg == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_disabled_offer__divider_1;
      View yandexTaxiProfileDisabledOfferDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileDisabledOfferDivider1 == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_disabled_offer__header;
      MaterialTextView yandexTaxiProfileDisabledOfferHeader = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileDisabledOfferHeader == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_disabled_offer__offer__container;
      LinearLayout yandexTaxiProfileDisabledOfferOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileDisabledOfferOfferContainer == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_disabled_offer__root_container;
      ConstraintLayout yandexTaxiProfileDisabledOfferRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileDisabledOfferRootContainer == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. A root that is not a NestedScrollView still
      // fails here with ClassCastException.
      return new YandexTaxiProfileDisabledOfferBottomSheetFragmentBinding((NestedScrollView) rootView,
          yandexTaxiDisabledOfferProfileOfferSwitch, yandexTaxiProfileDisabledOfferBody,
          yandexTaxiProfileDisabledOfferCarImg, yandexTaxiProfileDisabledOfferDivider1,
          yandexTaxiProfileDisabledOfferHeader, yandexTaxiProfileDisabledOfferOfferContainer,
          yandexTaxiProfileDisabledOfferRootContainer);
    }
    // getResourceName turns the numeric id into its full package:type/name text, which makes the
    // message readable. For a missing switch, the text ends in
    // id/yandexTaxiDisabledOfferProfileOfferSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. A layout that lacks a declared view fails here instead
    // of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

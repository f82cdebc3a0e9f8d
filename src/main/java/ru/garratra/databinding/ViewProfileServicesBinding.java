/*
 * Binds the profile services layout, a ConstraintLayout with 22 required children: eight
 * FrameLayout banners and two ImageView banners, each paired by name with a ProgressBar, plus a
 * FrameLayout container for the parking image and one TextView. Both inflate overloads pass the
 * inflated root to bind, which looks the children up by ID in name order and stops at the first
 * one missing. Only when every lookup succeeds is the root cast and the private constructor
 * called, so a built binding never holds a null field. A missing child ends in a
 * NullPointerException carrying that child's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewProfileServicesBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return the narrower type; bind fills it by casting
   * the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById returns the found view cast to the declared type, so a view of another type
   * under this ID fails with ClassCastException during bind.
   */
  @NonNull
  public final FrameLayout bikeProfileBanner;

  /**
   * Each ProgressBar is bound independently of its banner; bind checks neither visibility nor any
   * link between the two.
   */
  @NonNull
  public final ProgressBar bikeProfileBannerLoader;

  /**
   * The winter loader and banner fields exist for two banner families; bind requires them like
   * every other child, so the layout must contain both the regular and the winter views.
   */
  @NonNull
  public final ProgressBar bikeProfileBannerLoaderWinter;

  @NonNull
  public final FrameLayout bikeProfileBannerWinter;

  @NonNull
  public final FrameLayout carsharingProfileBanner;

  @NonNull
  public final ProgressBar carsharingProfileBannerLoader;

  @NonNull
  public final FrameLayout facepayProfileBanner;

  @NonNull
  public final ProgressBar facepayProfileBannerLoader;

  @NonNull
  public final FrameLayout microtransitProfileBanner;

  @NonNull
  public final ProgressBar microtransitProfileBannerLoader;

  /**
   * An ImageView rather than a FrameLayout like most banners; its FrameLayout is bound separately
   * as parkingProfileBannerContainer.
   */
  @NonNull
  public final ImageView parkingProfileBanner;

  @NonNull
  public final FrameLayout parkingProfileBannerContainer;

  @NonNull
  public final ProgressBar parkingProfileBannerLoader;

  /**
   * Also an ImageView, but with no container field of its own.
   */
  @NonNull
  public final ImageView taxiProfileBanner;

  @NonNull
  public final ProgressBar taxiProfileBannerLoader;

  /**
   * The only TextView in this binding.
   */
  @NonNull
  public final TextView textView50;

  @NonNull
  public final FrameLayout urentProfileBanner;

  @NonNull
  public final ProgressBar urentProfileBannerLoader;

  @NonNull
  public final ProgressBar urentProfileBannerLoaderWinter;

  @NonNull
  public final FrameLayout urentProfileBannerWinter;

  @NonNull
  public final FrameLayout yandexTaxiProfileBanner;

  @NonNull
  public final ProgressBar yandexTaxiProfileBannerLoader;

  /**
   * Parameters follow the same name order as the lookups in bind and the argument list at its end;
   * many share a type, so swapping two of the same type would still compile but bind views to the
   * wrong fields.
   */
  private ViewProfileServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bikeProfileBanner, @NonNull ProgressBar bikeProfileBannerLoader,
      @NonNull ProgressBar bikeProfileBannerLoaderWinter,
      @NonNull FrameLayout bikeProfileBannerWinter,
      @NonNull FrameLayout carsharingProfileBanner,
      @NonNull ProgressBar carsharingProfileBannerLoader,
      @NonNull FrameLayout facepayProfileBanner, @NonNull ProgressBar facepayProfileBannerLoader,
      @NonNull FrameLayout microtransitProfileBanner,
      @NonNull ProgressBar microtransitProfileBannerLoader,
      @NonNull ImageView parkingProfileBanner,
      @NonNull FrameLayout parkingProfileBannerContainer,
      @NonNull ProgressBar parkingProfileBannerLoader, @NonNull ImageView taxiProfileBanner,
      @NonNull ProgressBar taxiProfileBannerLoader, @NonNull TextView textView50,
      @NonNull FrameLayout urentProfileBanner, @NonNull ProgressBar urentProfileBannerLoader,
      @NonNull ProgressBar urentProfileBannerLoaderWinter,
      @NonNull FrameLayout urentProfileBannerWinter,
      @NonNull FrameLayout yandexTaxiProfileBanner,
      @NonNull ProgressBar yandexTaxiProfileBannerLoader) {
    this.rootView = rootView;
    this.bikeProfileBanner = bikeProfileBanner;
    this.bikeProfileBannerLoader = bikeProfileBannerLoader;
    this.bikeProfileBannerLoaderWinter = bikeProfileBannerLoaderWinter;
    this.bikeProfileBannerWinter = bikeProfileBannerWinter;
    this.carsharingProfileBanner = carsharingProfileBanner;
    this.carsharingProfileBannerLoader = carsharingProfileBannerLoader;
    this.facepayProfileBanner = facepayProfileBanner;
    this.facepayProfileBannerLoader = facepayProfileBannerLoader;
    this.microtransitProfileBanner = microtransitProfileBanner;
    this.microtransitProfileBannerLoader = microtransitProfileBannerLoader;
    this.parkingProfileBanner = parkingProfileBanner;
    this.parkingProfileBannerContainer = parkingProfileBannerContainer;
    this.parkingProfileBannerLoader = parkingProfileBannerLoader;
    this.taxiProfileBanner = taxiProfileBanner;
    this.taxiProfileBannerLoader = taxiProfileBannerLoader;
    this.textView50 = textView50;
    this.urentProfileBanner = urentProfileBanner;
    this.urentProfileBannerLoader = urentProfileBannerLoader;
    this.urentProfileBannerLoaderWinter = urentProfileBannerLoaderWinter;
    this.urentProfileBannerWinter = urentProfileBannerWinter;
    this.yandexTaxiProfileBanner = yandexTaxiProfileBanner;
    this.yandexTaxiProfileBannerLoader = yandexTaxiProfileBannerLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call; nothing here re-inflates it.
    return rootView;
  }

  @NonNull
  public static ViewProfileServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attachToRoot stays false so inflate returns the
    // ConstraintLayout root instead of the parent.
    View root = inflater.inflate(R.layout.view_profile_services, parent, false);
    if (attachToParent) {
      // Called on parent directly, so a null parent with attachToParent true fails here before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also callable on a view inflated elsewhere; that view must be a ConstraintLayout with all 22
   * IDs somewhere beneath it.
   */
  @NonNull
  public static ViewProfileServicesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // If both this banner and textView50 are absent, the block exits here, so the error names
      // bikeProfileBanner and textView50 is never searched.
      id = R.id.bikeProfileBanner;
      // Searches the children of rootView, not rootView itself, and returns null on no match
      // instead of throwing.
      FrameLayout bikeProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (bikeProfileBanner == null) {
        break missingId;
      }

      id = R.id.bikeProfileBannerLoader;
      ProgressBar bikeProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (bikeProfileBannerLoader == null) {
        break missingId;
      }

      id = R.id.bikeProfileBannerLoaderWinter;
      ProgressBar bikeProfileBannerLoaderWinter = ViewBindings.findChildViewById(rootView, id);
      if (bikeProfileBannerLoaderWinter == null) {
        break missingId;
      }

      id = R.id.bikeProfileBannerWinter;
      FrameLayout bikeProfileBannerWinter = ViewBindings.findChildViewById(rootView, id);
      if (bikeProfileBannerWinter == null) {
        break missingId;
      }

      id = R.id.carsharingProfileBanner;
      FrameLayout carsharingProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileBanner == null) {
        break missingId;
      }

      id = R.id.carsharingProfileBannerLoader;
      ProgressBar carsharingProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileBannerLoader == null) {
        break missingId;
      }

      id = R.id.facepayProfileBanner;
      FrameLayout facepayProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (facepayProfileBanner == null) {
        break missingId;
      }

      id = R.id.facepayProfileBannerLoader;
      ProgressBar facepayProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (facepayProfileBannerLoader == null) {
        break missingId;
      }

      id = R.id.microtransitProfileBanner;
      FrameLayout microtransitProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (microtransitProfileBanner == null) {
        break missingId;
      }

      id = R.id.microtransitProfileBannerLoader;
      ProgressBar microtransitProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (microtransitProfileBannerLoader == null) {
        break missingId;
      }

      id = R.id.parkingProfileBanner;
      ImageView parkingProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (parkingProfileBanner == null) {
        break missingId;
      }

      id = R.id.parkingProfileBannerContainer;
      FrameLayout parkingProfileBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingProfileBannerContainer == null) {
        break missingId;
      }

      id = R.id.parkingProfileBannerLoader;
      ProgressBar parkingProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (parkingProfileBannerLoader == null) {
        break missingId;
      }

      id = R.id.taxiProfileBanner;
      ImageView taxiProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (taxiProfileBanner == null) {
        break missingId;
      }

      id = R.id.taxiProfileBannerLoader;
      ProgressBar taxiProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (taxiProfileBannerLoader == null) {
        break missingId;
      }

      // Order matters only for which ID is reported: with everything present, all 22 lookups run
      // in sequence.
      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.urentProfileBanner;
      FrameLayout urentProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileBanner == null) {
        break missingId;
      }

      id = R.id.urentProfileBannerLoader;
      ProgressBar urentProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileBannerLoader == null) {
        break missingId;
      }

      id = R.id.urentProfileBannerLoaderWinter;
      ProgressBar urentProfileBannerLoaderWinter = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileBannerLoaderWinter == null) {
        break missingId;
      }

      id = R.id.urentProfileBannerWinter;
      FrameLayout urentProfileBannerWinter = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileBannerWinter == null) {
        break missingId;
      }

      id = R.id.yandexTaxiProfileBanner;
      FrameLayout yandexTaxiProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBanner == null) {
        break missingId;
      }

      id = R.id.yandexTaxiProfileBannerLoader;
      // Last lookup; if it passes, every required child was found.
      ProgressBar yandexTaxiProfileBannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBannerLoader == null) {
        break missingId;
      }

      // Every local is non-null at this point; the cast throws ClassCastException if the given
      // view is not a ConstraintLayout.
      return new ViewProfileServicesBinding((ConstraintLayout) rootView, bikeProfileBanner,
          bikeProfileBannerLoader, bikeProfileBannerLoaderWinter, bikeProfileBannerWinter,
          carsharingProfileBanner, carsharingProfileBannerLoader, facepayProfileBanner,
          facepayProfileBannerLoader, microtransitProfileBanner, microtransitProfileBannerLoader,
          parkingProfileBanner, parkingProfileBannerContainer, parkingProfileBannerLoader,
          taxiProfileBanner, taxiProfileBannerLoader, textView50, urentProfileBanner,
          urentProfileBannerLoader, urentProfileBannerLoaderWinter, urentProfileBannerWinter,
          yandexTaxiProfileBanner, yandexTaxiProfileBannerLoader);
    }
    // For example, a layout without the winter urent loader produces "Missing required view with
    // ID: ru.garratra:id/urentProfileBannerLoaderWinter".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always surfaces as NullPointerException whichever ID it is; the message
    // carries the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

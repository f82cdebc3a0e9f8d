/*
 * Binds the views of the microtransit_activity layout to typed, final fields so callers can reach
 * them without repeated lookups. A caller either passes a LayoutInflater to inflate, which builds
 * the layout and hands its root to bind, or passes an already built root straight to bind. bind
 * looks up thirty-six child ids in a fixed order and builds an instance through the private
 * constructor only when every one is found. The first absent id aborts the whole bind with a
 * NullPointerException naming that resource. getRoot then gives back the ConstraintLayout root,
 * which the caller attaches or sets as content.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import ru.garratra.R;

/**
 * Holds one reference per required view. Every field is assigned once in the constructor and is
 * final, so a binding stays tied to the view tree it was built from for its whole life.
 */
public final class MicrotransitActivityBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts whatever root it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the root by bind, so it is a descendant of the ConstraintLayout root and not the
   * root itself.
   */
  @NonNull
  public final CoordinatorLayout activityMainRoot;

  @NonNull
  public final TextView addressPin;

  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBusRoute;

  @NonNull
  public final ImageView btnCompass;

  @NonNull
  public final ImageView btnFAQ;

  @NonNull
  public final ImageView btnFullRoute;

  /**
   * Unlike most btn-prefixed fields this is a FrameLayout, not an ImageView, so image methods are
   * not available on it directly.
   */
  @NonNull
  public final FrameLayout btnLocation;

  @NonNull
  public final ImageView btnUserLocation;

  @NonNull
  public final CardView cardViewAdress;

  @NonNull
  public final ImageView closeBanner;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final FrameLayout containerMicrotransit;

  @NonNull
  public final LinearLayout controlButtonsContainer;

  @NonNull
  public final ImageView decreaseZoomButton;

  @NonNull
  public final TextView description;

  /**
   * Typed TextView, not Button, so only the TextView API is available on it.
   */
  @NonNull
  public final TextView dialogMicrotransitConfirmButton;

  @NonNull
  public final ConstraintLayout dialogMicrotransitNotWork;

  @NonNull
  public final TextView dialogMicrotransitNotWorkDescription;

  @NonNull
  public final TextView dialogMicrotransitNotWorkTitle;

  @NonNull
  public final Button goToTransit;

  @NonNull
  public final ImageView imageView36;

  @NonNull
  public final ImageView increaseZoomButton;

  @NonNull
  public final ConstraintLayout mapButtonMicrotransit;

  @NonNull
  public final LinearLayout mapControlButtons;

  @NonNull
  public final MapView microMapView;

  @NonNull
  public final LinearLayout microtransitNetworkErrorContainer;

  @NonNull
  public final Button microtransitNetworkErrorHelp;

  @NonNull
  public final TextView microtransitNetworkErrorLabel;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ProgressBar progressBarButton;

  @NonNull
  public final ImageView splashMicrotransit;

  @NonNull
  public final TextView title;

  /**
   * Declared as plain View, so a view of any type with this id satisfies bind. Callers that need a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View view20;

  @NonNull
  public final ConstraintLayout viewAddressOnMap;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null. The constructor itself checks nothing and only stores each argument.
   */
  private MicrotransitActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout activityMainRoot, @NonNull TextView addressPin,
      @NonNull ConstraintLayout banner, @NonNull ImageView btnBack, @NonNull ImageView btnBusRoute,
      @NonNull ImageView btnCompass, @NonNull ImageView btnFAQ, @NonNull ImageView btnFullRoute,
      @NonNull FrameLayout btnLocation, @NonNull ImageView btnUserLocation,
      @NonNull CardView cardViewAdress, @NonNull ImageView closeBanner,
      @NonNull ConstraintLayout constraintLayout3, @NonNull FrameLayout containerMicrotransit,
      @NonNull LinearLayout controlButtonsContainer, @NonNull ImageView decreaseZoomButton,
      @NonNull TextView description, @NonNull TextView dialogMicrotransitConfirmButton,
      @NonNull ConstraintLayout dialogMicrotransitNotWork,
      @NonNull TextView dialogMicrotransitNotWorkDescription,
      @NonNull TextView dialogMicrotransitNotWorkTitle, @NonNull Button goToTransit,
      @NonNull ImageView imageView36, @NonNull ImageView increaseZoomButton,
      @NonNull ConstraintLayout mapButtonMicrotransit, @NonNull LinearLayout mapControlButtons,
      @NonNull MapView microMapView,
      @NonNull LinearLayout microtransitNetworkErrorContainer,
      @NonNull Button microtransitNetworkErrorHelp,
      @NonNull TextView microtransitNetworkErrorLabel, @NonNull ImageView pin,
      @NonNull ProgressBar progressBarButton, @NonNull ImageView splashMicrotransit,
      @NonNull TextView title, @NonNull View view20, @NonNull ConstraintLayout viewAddressOnMap) {
    this.rootView = rootView;
    this.activityMainRoot = activityMainRoot;
    this.addressPin = addressPin;
    this.banner = banner;
    this.btnBack = btnBack;
    this.btnBusRoute = btnBusRoute;
    this.btnCompass = btnCompass;
    this.btnFAQ = btnFAQ;
    this.btnFullRoute = btnFullRoute;
    this.btnLocation = btnLocation;
    this.btnUserLocation = btnUserLocation;
    this.cardViewAdress = cardViewAdress;
    this.closeBanner = closeBanner;
    this.constraintLayout3 = constraintLayout3;
    this.containerMicrotransit = containerMicrotransit;
    this.controlButtonsContainer = controlButtonsContainer;
    this.decreaseZoomButton = decreaseZoomButton;
    this.description = description;
    this.dialogMicrotransitConfirmButton = dialogMicrotransitConfirmButton;
    this.dialogMicrotransitNotWork = dialogMicrotransitNotWork;
    this.dialogMicrotransitNotWorkDescription = dialogMicrotransitNotWorkDescription;
    this.dialogMicrotransitNotWorkTitle = dialogMicrotransitNotWorkTitle;
    this.goToTransit = goToTransit;
    this.imageView36 = imageView36;
    this.increaseZoomButton = increaseZoomButton;
    this.mapButtonMicrotransit = mapButtonMicrotransit;
    this.mapControlButtons = mapControlButtons;
    this.microMapView = microMapView;
    this.microtransitNetworkErrorContainer = microtransitNetworkErrorContainer;
    this.microtransitNetworkErrorHelp = microtransitNetworkErrorHelp;
    this.microtransitNetworkErrorLabel = microtransitNetworkErrorLabel;
    this.pin = pin;
    this.progressBarButton = progressBarButton;
    this.splashMicrotransit = splashMicrotransit;
    this.title = title;
    this.view20 = view20;
    this.viewAddressOnMap = viewAddressOnMap;
  }

  /**
   * Returns the root that bind received. For inflate callers, this is the view to hand to
   * setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. The inflated root then gets no layout params from a
   * parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static MicrotransitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. When attachToParent is false, parent may be null.
   */
  @NonNull
  public static MicrotransitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. Passing parent still lets the inflater build matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.microtransit_activity, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation keeps root pointing at the layout's root view
      // while still placing it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a view inflated elsewhere. The root must be a
   * ConstraintLayout containing all thirty-six ids, otherwise this throws instead of returning a
   * partial binding.
   */
  @NonNull
  public static MicrotransitActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its id in "id".
    int id;
    // Reaching the end of this labeled block without returning means a lookup failed, and control
    // falls through to the throw after it.
    missingId: {
      id = R.id.activityMainRoot;
      // findChildViewById searches under rootView and returns null, rather than throwing, when the
      // id is absent. Each null check below relies on that.
      CoordinatorLayout activityMainRoot = ViewBindings.findChildViewById(rootView, id);
      if (activityMainRoot == null) {
        break missingId;
      }

      id = R.id.addressPin;
      TextView addressPin = ViewBindings.findChildViewById(rootView, id);
      if (addressPin == null) {
        break missingId;
      }

      id = R.id.banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBusRoute;
      ImageView btnBusRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnBusRoute == null) {
        break missingId;
      }

      id = R.id.btnCompass;
      ImageView btnCompass = ViewBindings.findChildViewById(rootView, id);
      if (btnCompass == null) {
        break missingId;
      }

      id = R.id.btnFAQ;
      ImageView btnFAQ = ViewBindings.findChildViewById(rootView, id);
      if (btnFAQ == null) {
        break missingId;
      }

      id = R.id.btnFullRoute;
      ImageView btnFullRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnFullRoute == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      FrameLayout btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnUserLocation;
      ImageView btnUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnUserLocation == null) {
        break missingId;
      }

      id = R.id.cardViewAdress;
      CardView cardViewAdress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAdress == null) {
        break missingId;
      }

      id = R.id.closeBanner;
      ImageView closeBanner = ViewBindings.findChildViewById(rootView, id);
      if (closeBanner == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.containerMicrotransit;
      FrameLayout containerMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (containerMicrotransit == null) {
        break missingId;
      }

      id = R.id.controlButtonsContainer;
      LinearLayout controlButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonsContainer == null) {
        break missingId;
      }

      id = R.id.decreaseZoomButton;
      ImageView decreaseZoomButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseZoomButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialogMicrotransitConfirmButton;
      TextView dialogMicrotransitConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogMicrotransitConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialogMicrotransitNotWork;
      ConstraintLayout dialogMicrotransitNotWork = ViewBindings.findChildViewById(rootView, id);
      if (dialogMicrotransitNotWork == null) {
        break missingId;
      }

      id = R.id.dialogMicrotransitNotWorkDescription;
      TextView dialogMicrotransitNotWorkDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogMicrotransitNotWorkDescription == null) {
        break missingId;
      }

      id = R.id.dialogMicrotransitNotWorkTitle;
      TextView dialogMicrotransitNotWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogMicrotransitNotWorkTitle == null) {
        break missingId;
      }

      id = R.id.goToTransit;
      Button goToTransit = ViewBindings.findChildViewById(rootView, id);
      if (goToTransit == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.increaseZoomButton;
      ImageView increaseZoomButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseZoomButton == null) {
        break missingId;
      }

      id = R.id.mapButtonMicrotransit;
      ConstraintLayout mapButtonMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonMicrotransit == null) {
        break missingId;
      }

      id = R.id.mapControlButtons;
      LinearLayout mapControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (mapControlButtons == null) {
        break missingId;
      }

      id = R.id.microMapView;
      MapView microMapView = ViewBindings.findChildViewById(rootView, id);
      if (microMapView == null) {
        break missingId;
      }

      // This id and the next two use runs of underscores, while their fields use camel case.
      // Search the layout by these resource names, not by the field names.
      id = R.id.microtransit___network_error__container;
      LinearLayout microtransitNetworkErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (microtransitNetworkErrorContainer == null) {
        break missingId;
      }

      id = R.id.microtransit___network_error__help;
      Button microtransitNetworkErrorHelp = ViewBindings.findChildViewById(rootView, id);
      if (microtransitNetworkErrorHelp == null) {
        break missingId;
      }

      id = R.id.microtransit___network_error__label;
      TextView microtransitNetworkErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (microtransitNetworkErrorLabel == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.progressBarButton;
      ProgressBar progressBarButton = ViewBindings.findChildViewById(rootView, id);
      if (progressBarButton == null) {
        break missingId;
      }

      id = R.id.splashMicrotransit;
      ImageView splashMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (splashMicrotransit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      id = R.id.viewAddressOnMap;
      ConstraintLayout viewAddressOnMap = ViewBindings.findChildViewById(rootView, id);
      if (viewAddressOnMap == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout. Arguments must stay in the constructor's parameter order: many
      // share types such as ImageView or TextView, so a swap would still compile but bind the
      // wrong view.
      return new MicrotransitActivityBinding((ConstraintLayout) rootView, activityMainRoot,
          addressPin, banner, btnBack, btnBusRoute, btnCompass, btnFAQ, btnFullRoute, btnLocation,
          btnUserLocation, cardViewAdress, closeBanner, constraintLayout3, containerMicrotransit,
          controlButtonsContainer, decreaseZoomButton, description, dialogMicrotransitConfirmButton,
          dialogMicrotransitNotWork, dialogMicrotransitNotWorkDescription,
          dialogMicrotransitNotWorkTitle, goToTransit, imageView36, increaseZoomButton,
          mapButtonMicrotransit, mapControlButtons, microMapView, microtransitNetworkErrorContainer,
          microtransitNetworkErrorHelp, microtransitNetworkErrorLabel, pin, progressBarButton,
          splashMicrotransit, title, view20, viewAddressOnMap);
    }
    // For example, if btnFAQ is the first missing view, id holds R.id.btnFAQ, and getResourceName
    // turns it into its full package:id/btnFAQ form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later ids in the sequence are never checked.
    // Fixing one missing view may therefore reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

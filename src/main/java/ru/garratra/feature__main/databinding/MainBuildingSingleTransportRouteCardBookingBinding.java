/*
 * Wraps the booking section of a single transport route card, holding a typed reference to each
 * view the card's code needs. Callers reach it through inflate, which inflates the layout,
 * optionally attaches it, then hands the root to bind. bind looks up every required child by id in
 * a fixed order and stops at the first absent one, so the private constructor only ever receives
 * complete arguments. The complex-line section is bound by delegating to
 * MainBuildingSingleTransportRouteCardComplexLineBinding.bind, so that class's own checks run
 * inside this one. Every field is final and set once, so an instance is a fixed view of one
 * inflated tree.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.custom.DashedLineView;

/**
 * Every public field points into the same view tree rooted at rootView and is non-null once bind
 * returns, because bind throws instead of building a partial instance.
 */
public final class MainBuildingSingleTransportRouteCardBookingBinding implements ViewBinding {
  /**
   * The top-level view of the card; getRoot returns it so callers can add the whole card to a
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView costWithCard;

  @NonNull
  public final ConstraintLayout costWithCardContainer;

  @NonNull
  public final Guideline guidelineTitleBottom;

  @NonNull
  public final Guideline guidelineTitleTop;

  @NonNull
  public final MaterialButton mainBuildingSingleTransportRouteCardBookingButton;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBookingCar;

  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardBookingCardContainer;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardBookingLine;

  /**
   * A nested binding rather than a raw view: the dots and lines are reached through that object's
   * own fields, and its root is the child found under the line_complex id.
   */
  @NonNull
  public final MainBuildingSingleTransportRouteCardComplexLineBinding mainBuildingSingleTransportRouteCardBookingLineComplex;

  @NonNull
  public final DashedLineView mainBuildingSingleTransportRouteCardBookingLineDashed;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBookingNumberPlate;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardBookingOrgIcon;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBookingOrgName;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardBookingPrice;

  /**
   * Holds the same LinearLayout as rootView, because bind fills it by casting the root rather than
   * by searching children, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * presence.
   */
  private MainBuildingSingleTransportRouteCardBookingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressTitle, @NonNull TextView costWithCard,
      @NonNull ConstraintLayout costWithCardContainer, @NonNull Guideline guidelineTitleBottom,
      @NonNull Guideline guidelineTitleTop, @NonNull MaterialButton mainBuildingSingleTransportRouteCardBookingButton,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBookingCar,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardBookingCardContainer,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardBookingLine,
      @NonNull MainBuildingSingleTransportRouteCardComplexLineBinding mainBuildingSingleTransportRouteCardBookingLineComplex,
      @NonNull DashedLineView mainBuildingSingleTransportRouteCardBookingLineDashed,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBookingNumberPlate,
      @NonNull ImageView mainBuildingSingleTransportRouteCardBookingOrgIcon,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBookingOrgName,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardBookingPrice,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.costWithCard = costWithCard;
    this.costWithCardContainer = costWithCardContainer;
    this.guidelineTitleBottom = guidelineTitleBottom;
    this.guidelineTitleTop = guidelineTitleTop;
    this.mainBuildingSingleTransportRouteCardBookingButton = mainBuildingSingleTransportRouteCardBookingButton;
    this.mainBuildingSingleTransportRouteCardBookingCar = mainBuildingSingleTransportRouteCardBookingCar;
    this.mainBuildingSingleTransportRouteCardBookingCardContainer = mainBuildingSingleTransportRouteCardBookingCardContainer;
    this.mainBuildingSingleTransportRouteCardBookingLine = mainBuildingSingleTransportRouteCardBookingLine;
    this.mainBuildingSingleTransportRouteCardBookingLineComplex = mainBuildingSingleTransportRouteCardBookingLineComplex;
    this.mainBuildingSingleTransportRouteCardBookingLineDashed = mainBuildingSingleTransportRouteCardBookingLineDashed;
    this.mainBuildingSingleTransportRouteCardBookingNumberPlate = mainBuildingSingleTransportRouteCardBookingNumberPlate;
    this.mainBuildingSingleTransportRouteCardBookingOrgIcon = mainBuildingSingleTransportRouteCardBookingOrgIcon;
    this.mainBuildingSingleTransportRouteCardBookingOrgName = mainBuildingSingleTransportRouteCardBookingOrgName;
    this.mainBuildingSingleTransportRouteCardBookingPrice = mainBuildingSingleTransportRouteCardBookingPrice;
    this.mainBuildingSingleTransportRouteCardRouteFootStep = mainBuildingSingleTransportRouteCardRouteFootStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has nothing to build layout params from and the card
   * stays detached until the caller adds it.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardBookingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching layout params; attaching is
   * always done here by hand after inflation, so when attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardBookingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown while the
    // card is already in parent.
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardBookingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, which the error message then names.
    int id;
    // Each lookup stores its id first, then breaks out of this block on null; reaching the end of
    // the block means every required view exists. For example, if cost_with_card is absent, id
    // equals R.id.cost_with_card when the break happens, and the lookups after it are skipped.
    missingId: {
      id = R.id.address_title;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so a view carrying the root's own id could not be found this way.
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.cost_with_card;
      TextView costWithCard = ViewBindings.findChildViewById(rootView, id);
      if (costWithCard == null) {
        break missingId;
      }

      id = R.id.cost_with_card_container;
      ConstraintLayout costWithCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (costWithCardContainer == null) {
        break missingId;
      }

      id = R.id.guidelineTitleBottom;
      Guideline guidelineTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitleBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTitleTop;
      Guideline guidelineTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitleTop == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__button;
      MaterialButton mainBuildingSingleTransportRouteCardBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingButton == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__car;
      MaterialTextView mainBuildingSingleTransportRouteCardBookingCar = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingCar == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__card_container;
      ConstraintLayout mainBuildingSingleTransportRouteCardBookingCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingCardContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__line;
      AppCompatImageView mainBuildingSingleTransportRouteCardBookingLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__line_complex;
      // Looked up as a plain View because the nested binding decides the concrete root type; its
      // own children are checked next by the nested bind.
      View mainBuildingSingleTransportRouteCardBookingLineComplex = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingLineComplex == null) {
        break missingId;
      }
      // If a dot or line is absent inside the nested section, the nested bind throws its own
      // NullPointerException naming that id, so this method's missingId handling never sees it;
      // the nested root must also be a FrameLayout or the cast there fails.
      MainBuildingSingleTransportRouteCardComplexLineBinding binding_mainBuildingSingleTransportRouteCardBookingLineComplex = MainBuildingSingleTransportRouteCardComplexLineBinding.bind(mainBuildingSingleTransportRouteCardBookingLineComplex);

      id = R.id.main__building_single_transport_route_card___booking__line_dashed;
      DashedLineView mainBuildingSingleTransportRouteCardBookingLineDashed = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingLineDashed == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__number_plate;
      MaterialTextView mainBuildingSingleTransportRouteCardBookingNumberPlate = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingNumberPlate == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__org_icon;
      ImageView mainBuildingSingleTransportRouteCardBookingOrgIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingOrgIcon == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__org_name;
      MaterialTextView mainBuildingSingleTransportRouteCardBookingOrgName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingOrgName == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___booking__price;
      MaterialTextView mainBuildingSingleTransportRouteCardBookingPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardBookingPrice == null) {
        break missingId;
      }
      // The root itself serves as this view; the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep = (LinearLayout) rootView;

      // Reached only after every child lookup succeeds; the root is cast again for the rootView
      // field, giving the same object as the foot-step field.
      return new MainBuildingSingleTransportRouteCardBookingBinding((LinearLayout) rootView,
          addressTitle, costWithCard, costWithCardContainer, guidelineTitleBottom, guidelineTitleTop,
          mainBuildingSingleTransportRouteCardBookingButton, mainBuildingSingleTransportRouteCardBookingCar,
          mainBuildingSingleTransportRouteCardBookingCardContainer, mainBuildingSingleTransportRouteCardBookingLine,
          binding_mainBuildingSingleTransportRouteCardBookingLineComplex, mainBuildingSingleTransportRouteCardBookingLineDashed,
          mainBuildingSingleTransportRouteCardBookingNumberPlate, mainBuildingSingleTransportRouteCardBookingOrgIcon,
          mainBuildingSingleTransportRouteCardBookingOrgName, mainBuildingSingleTransportRouteCardBookingPrice,
          mainBuildingSingleTransportRouteCardRouteFootStep);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

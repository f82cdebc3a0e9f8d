/*
 * Binds the scooter ride history card layout to nineteen typed view fields. These give callers
 * direct access to the ride's title, distance, duration, price, scooter name and logo, card pan
 * image and value, and the check and help buttons. A caller gets a binding through inflate, which
 * builds the tree from the layout resource and can attach it, or through bind when the tree
 * already exists. Both paths end in bind, which looks up each child once and passes them all to
 * the private constructor. The binding keeps only final references, so holding it also holds the
 * whole view tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.scooter.ScooterHistoryCardView;

/**
 * One instance corresponds to one inflated card; a second card needs its own call to bind or
 * inflate.
 */
public final class CardSspScootersRideHistoryCardviewBinding implements ViewBinding {
  /**
   * Typed as ScooterHistoryCardView, which bind enforces with a cast, so the layout's root element
   * must be that class or a subclass.
   */
  @NonNull
  private final ScooterHistoryCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final Button scooterRideHistoryCheckButton;

  @NonNull
  public final ConstraintLayout scooterRideHistoryDataContainer;

  @NonNull
  public final Button scooterRideHistoryHelpButton;

  /**
   * A Barrier is itself a View in the tree, which is why findChildViewById can locate it like any
   * other child.
   */
  @NonNull
  public final Barrier scooterRideHistoryRideBottomSubtitlesBarrier;

  @NonNull
  public final TextView scooterRideHistoryRideDistanceSubtitle;

  @NonNull
  public final TextView scooterRideHistoryRideDistanceValue;

  @NonNull
  public final ImageView scooterRideHistoryRideDurationIcon;

  @NonNull
  public final TextView scooterRideHistoryRideDurationValue;

  @NonNull
  public final TextView scooterRideHistoryRideEndedTitle;

  @NonNull
  public final TextView scooterRideHistoryRidePriceSubtitle;

  @NonNull
  public final TextView scooterRideHistoryRidePriceValue;

  /**
   * Despite its name, this is a descendant found by id, not the object getRoot returns; the true
   * root is the ScooterHistoryCardView.
   */
  @NonNull
  public final LinearLayout scooterRideHistoryRootLayout;

  @NonNull
  public final ImageView scooterRideHistoryScooterLogoImage;

  @NonNull
  public final TextView scooterRideHistoryScooterNameText;

  @NonNull
  public final ImageView scooterRideHistoryUserCardPanImage;

  @NonNull
  public final TextView scooterRideHistoryUserCardPanValue;

  @NonNull
  public final ConstraintLayout shortView;

  /**
   * Private so that the only way in is bind, which checks every argument for null first; the
   * non-null annotations on the fields hold for that reason.
   */
  private CardSspScootersRideHistoryCardviewBinding(@NonNull ScooterHistoryCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ConstraintLayout middleView,
      @NonNull Button scooterRideHistoryCheckButton,
      @NonNull ConstraintLayout scooterRideHistoryDataContainer,
      @NonNull Button scooterRideHistoryHelpButton,
      @NonNull Barrier scooterRideHistoryRideBottomSubtitlesBarrier,
      @NonNull TextView scooterRideHistoryRideDistanceSubtitle,
      @NonNull TextView scooterRideHistoryRideDistanceValue,
      @NonNull ImageView scooterRideHistoryRideDurationIcon,
      @NonNull TextView scooterRideHistoryRideDurationValue,
      @NonNull TextView scooterRideHistoryRideEndedTitle,
      @NonNull TextView scooterRideHistoryRidePriceSubtitle,
      @NonNull TextView scooterRideHistoryRidePriceValue,
      @NonNull LinearLayout scooterRideHistoryRootLayout,
      @NonNull ImageView scooterRideHistoryScooterLogoImage,
      @NonNull TextView scooterRideHistoryScooterNameText,
      @NonNull ImageView scooterRideHistoryUserCardPanImage,
      @NonNull TextView scooterRideHistoryUserCardPanValue,
      @NonNull ConstraintLayout shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.middleView = middleView;
    this.scooterRideHistoryCheckButton = scooterRideHistoryCheckButton;
    this.scooterRideHistoryDataContainer = scooterRideHistoryDataContainer;
    this.scooterRideHistoryHelpButton = scooterRideHistoryHelpButton;
    this.scooterRideHistoryRideBottomSubtitlesBarrier = scooterRideHistoryRideBottomSubtitlesBarrier;
    this.scooterRideHistoryRideDistanceSubtitle = scooterRideHistoryRideDistanceSubtitle;
    this.scooterRideHistoryRideDistanceValue = scooterRideHistoryRideDistanceValue;
    this.scooterRideHistoryRideDurationIcon = scooterRideHistoryRideDurationIcon;
    this.scooterRideHistoryRideDurationValue = scooterRideHistoryRideDurationValue;
    this.scooterRideHistoryRideEndedTitle = scooterRideHistoryRideEndedTitle;
    this.scooterRideHistoryRidePriceSubtitle = scooterRideHistoryRidePriceSubtitle;
    this.scooterRideHistoryRidePriceValue = scooterRideHistoryRidePriceValue;
    this.scooterRideHistoryRootLayout = scooterRideHistoryRootLayout;
    this.scooterRideHistoryScooterLogoImage = scooterRideHistoryScooterLogoImage;
    this.scooterRideHistoryScooterNameText = scooterRideHistoryScooterNameText;
    this.scooterRideHistoryUserCardPanImage = scooterRideHistoryUserCardPanImage;
    this.scooterRideHistoryUserCardPanValue = scooterRideHistoryUserCardPanValue;
    this.shortView = shortView;
  }

  /**
   * Narrows the ViewBinding return type to ScooterHistoryCardView so callers get the card class
   * without casting.
   */
  @Override
  @NonNull
  public ScooterHistoryCardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing no parent and no attachment. The inflater ignores the root element's XML
   * layout parameters until the card is added to a parent elsewhere.
   */
  @NonNull
  public static CardSspScootersRideHistoryCardviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspScootersRideHistoryCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout parameters are generated for its type. attachToRoot
    // stays false because inflating with true would return the parent, and bind needs the card
    // root itself.
    View root = inflater.inflate(R.layout.card_ssp_scooters_ride_history_cardview, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here; the
    // card is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspScootersRideHistoryCardviewBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Every break leaves the block with id set to the lookup that failed, so the code after the
    // block knows which resource to name. The lookup order therefore decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.cardViewContainer;
      // findChildViewById searches only the descendants of rootView and returns null if rootView
      // is not a ViewGroup. In that case this first lookup fails and cardViewContainer is the id
      // reported.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      // Resource ids in this layout use double underscores, while the fields join the parts in
      // camel case, so this id maps to scooterRideHistoryCheckButton.
      id = R.id.scooter_ride_history__check_button;
      // The generic return type means a layout element of another class makes this assignment
      // throw ClassCastException instead of yielding null.
      Button scooterRideHistoryCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryCheckButton == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__data_container;
      ConstraintLayout scooterRideHistoryDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryDataContainer == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__help_button;
      Button scooterRideHistoryHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryHelpButton == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_bottom_subtitles_barrier;
      Barrier scooterRideHistoryRideBottomSubtitlesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRideBottomSubtitlesBarrier == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_distance_subtitle;
      TextView scooterRideHistoryRideDistanceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRideDistanceSubtitle == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_distance_value;
      TextView scooterRideHistoryRideDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRideDistanceValue == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_duration_icon;
      ImageView scooterRideHistoryRideDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRideDurationIcon == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_duration_value;
      TextView scooterRideHistoryRideDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRideDurationValue == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_ended__title;
      TextView scooterRideHistoryRideEndedTitle = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRideEndedTitle == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_price_subtitle;
      TextView scooterRideHistoryRidePriceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRidePriceSubtitle == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__ride_price_value;
      TextView scooterRideHistoryRidePriceValue = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRidePriceValue == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__root_layout;
      LinearLayout scooterRideHistoryRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryRootLayout == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__scooter_logo__image;
      ImageView scooterRideHistoryScooterLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryScooterLogoImage == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__scooter_name_text;
      TextView scooterRideHistoryScooterNameText = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryScooterNameText == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__user_card_pan_image;
      ImageView scooterRideHistoryUserCardPanImage = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryUserCardPanImage == null) {
        break missingId;
      }

      id = R.id.scooter_ride_history__user_card_pan_value;
      TextView scooterRideHistoryUserCardPanValue = ViewBindings.findChildViewById(rootView, id);
      if (scooterRideHistoryUserCardPanValue == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a ScooterHistoryCardView, after the children have
      // already been found.
      return new CardSspScootersRideHistoryCardviewBinding((ScooterHistoryCardView) rootView,
          cardViewContainer, middleView, scooterRideHistoryCheckButton,
          scooterRideHistoryDataContainer, scooterRideHistoryHelpButton,
          scooterRideHistoryRideBottomSubtitlesBarrier, scooterRideHistoryRideDistanceSubtitle,
          scooterRideHistoryRideDistanceValue, scooterRideHistoryRideDurationIcon,
          scooterRideHistoryRideDurationValue, scooterRideHistoryRideEndedTitle,
          scooterRideHistoryRidePriceSubtitle, scooterRideHistoryRidePriceValue,
          scooterRideHistoryRootLayout, scooterRideHistoryScooterLogoImage,
          scooterRideHistoryScooterNameText, scooterRideHistoryUserCardPanImage,
          scooterRideHistoryUserCardPanValue, shortView);
    }
    // getResourceName turns the int id back into its package:type/entry name, so a missing help
    // button is reported as "Missing required view with ID:
    // ru.garratra:id/scooter_ride_history__help_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

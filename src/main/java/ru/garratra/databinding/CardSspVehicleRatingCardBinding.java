/*
 * Turns an inflated card_ssp_vehicle_rating_card layout into an object whose final fields hold
 * typed references to its views, so callers avoid repeated lookups and casts. The two inflate
 * overloads inflate the layout and pass its root to bind. bind finds each required descendant by
 * resource id and hands them all to the private constructor. It stops at the first id it cannot
 * find and throws a NullPointerException naming that resource, so a returned binding always has
 * every field filled. The root must be a VehicleRatingCardView, and it is stored twice, as
 * rootView and as shortView.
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
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.rating.VehicleRatingCardView;

/**
 * Instances are immutable holders, and the private constructor means the only way to get one is
 * through inflate or bind.
 */
public final class CardSspVehicleRatingCardBinding implements ViewBinding {
  /**
   * Backing value for getRoot; it is the very view passed to bind, cast to VehicleRatingCardView.
   */
  @NonNull
  private final VehicleRatingCardView rootView;

  @NonNull
  public final ConstraintLayout actionRateContainer;

  @NonNull
  public final TextView authorizationButton;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ImageView closeRating;

  @NonNull
  public final RecyclerView dislikeRecyclerView;

  @NonNull
  public final TextView dislikeTitle;

  @NonNull
  public final EditText editDislikeText;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final EditText mailEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final Button rateNext;

  @NonNull
  public final Button rateSend;

  @NonNull
  public final Button rateWithDataSend;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ScrollView ratingCardLayout;

  @NonNull
  public final ScrollView ratingDataCardLayout;

  @NonNull
  public final TextView ratingDesc;

  @NonNull
  public final ConstraintLayout ratingNotShow;

  @NonNull
  public final LinearLayout ratingThanksLayout;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final ConstraintLayout sendRateContainer;

  /**
   * Same object as rootView: bind takes it from the root by a cast rather than by an id lookup, so
   * it adds no entry to the missing-id checks.
   */
  @NonNull
  public final VehicleRatingCardView shortView;

  @NonNull
  public final EditText surnameEdit;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView titleMail;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleSurname;

  @NonNull
  public final TextView transporBusNumber;

  @NonNull
  public final TextView transportCompany;

  @NonNull
  public final ImageView transportIcon;

  @NonNull
  public final TextView transportNumber;

  @NonNull
  public final ConstraintLayout vehicleContainer;

  /**
   * Typed as plain View because bind asks for nothing more specific, so only View methods are
   * available on it without a further cast.
   */
  @NonNull
  public final View viewRoutesListItemFirstDivider;

  private CardSspVehicleRatingCardBinding(@NonNull VehicleRatingCardView rootView,
      @NonNull ConstraintLayout actionRateContainer, @NonNull TextView authorizationButton,
      @NonNull TextView backTitle, @NonNull FrameLayout cardViewContainer,
      @NonNull ImageView closeRating, @NonNull RecyclerView dislikeRecyclerView,
      @NonNull TextView dislikeTitle, @NonNull EditText editDislikeText,
      @NonNull ImageView imageView3, @NonNull EditText mailEdit, @NonNull EditText nameEdit,
      @NonNull EditText phoneEdit, @NonNull Button rateNext, @NonNull Button rateSend,
      @NonNull Button rateWithDataSend, @NonNull RatingBar ratingBar,
      @NonNull ScrollView ratingCardLayout, @NonNull ScrollView ratingDataCardLayout,
      @NonNull TextView ratingDesc, @NonNull ConstraintLayout ratingNotShow,
      @NonNull LinearLayout ratingThanksLayout, @NonNull TextView ratingTitle,
      @NonNull ConstraintLayout sendRateContainer, @NonNull VehicleRatingCardView shortView,
      @NonNull EditText surnameEdit, @NonNull TextView textView4, @NonNull TextView titleMail,
      @NonNull TextView titleName, @NonNull TextView titlePhone, @NonNull TextView titleSurname,
      @NonNull TextView transporBusNumber, @NonNull TextView transportCompany,
      @NonNull ImageView transportIcon, @NonNull TextView transportNumber,
      @NonNull ConstraintLayout vehicleContainer, @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.actionRateContainer = actionRateContainer;
    this.authorizationButton = authorizationButton;
    this.backTitle = backTitle;
    this.cardViewContainer = cardViewContainer;
    this.closeRating = closeRating;
    this.dislikeRecyclerView = dislikeRecyclerView;
    this.dislikeTitle = dislikeTitle;
    this.editDislikeText = editDislikeText;
    this.imageView3 = imageView3;
    this.mailEdit = mailEdit;
    this.nameEdit = nameEdit;
    this.phoneEdit = phoneEdit;
    this.rateNext = rateNext;
    this.rateSend = rateSend;
    this.rateWithDataSend = rateWithDataSend;
    this.ratingBar = ratingBar;
    this.ratingCardLayout = ratingCardLayout;
    this.ratingDataCardLayout = ratingDataCardLayout;
    this.ratingDesc = ratingDesc;
    this.ratingNotShow = ratingNotShow;
    this.ratingThanksLayout = ratingThanksLayout;
    this.ratingTitle = ratingTitle;
    this.sendRateContainer = sendRateContainer;
    this.shortView = shortView;
    this.surnameEdit = surnameEdit;
    this.textView4 = textView4;
    this.titleMail = titleMail;
    this.titleName = titleName;
    this.titlePhone = titlePhone;
    this.titleSurname = titleSurname;
    this.transporBusNumber = transporBusNumber;
    this.transportCompany = transportCompany;
    this.transportIcon = transportIcon;
    this.transportNumber = transportNumber;
    this.vehicleContainer = vehicleContainer;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public VehicleRatingCardView getRoot() {
    // Returns the same instance as shortView, so either can be used to add this card to a
    // hierarchy or read its state.
    return rootView;
  }

  @NonNull
  public static CardSspVehicleRatingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container, so its
    // layout_width and layout_height attributes are ignored until it is added somewhere that
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspVehicleRatingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
    // returns the parent rather than the inflated view, and bind would then search and cast the
    // wrong view. Passing parent still lets layout params be generated for that container.
    View root = inflater.inflate(R.layout.card_ssp_vehicle_rating_card, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise the addView call throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every field lookup and missing-id failure happens inside bind, so both inflate paths fail in
    // the same way.
    return bind(root);
  }

  @NonNull
  public static CardSspVehicleRatingCardBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just returned null and the error message can name it.
    int id;
    // Each lookup below writes its id first and breaks out on null, and reaching the return at the
    // end means all lookups succeeded. For example, if ratingBar is absent, id holds
    // R.id.ratingBar when control jumps to the throw, and no later id is tried.
    missingId: {
      id = R.id.actionRateContainer;
      // findChildViewById searches the views beneath rootView, not rootView itself, and its
      // generic return type supplies the cast. A view of a different class under this id therefore
      // fails with ClassCastException at this assignment rather than at the null check.
      ConstraintLayout actionRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionRateContainer == null) {
        break missingId;
      }

      id = R.id.authorizationButton;
      TextView authorizationButton = ViewBindings.findChildViewById(rootView, id);
      if (authorizationButton == null) {
        break missingId;
      }

      id = R.id.backTitle;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.closeRating;
      ImageView closeRating = ViewBindings.findChildViewById(rootView, id);
      if (closeRating == null) {
        break missingId;
      }

      id = R.id.dislikeRecyclerView;
      RecyclerView dislikeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dislikeRecyclerView == null) {
        break missingId;
      }

      id = R.id.dislikeTitle;
      TextView dislikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dislikeTitle == null) {
        break missingId;
      }

      id = R.id.editDislikeText;
      EditText editDislikeText = ViewBindings.findChildViewById(rootView, id);
      if (editDislikeText == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.mailEdit;
      EditText mailEdit = ViewBindings.findChildViewById(rootView, id);
      if (mailEdit == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.rateNext;
      Button rateNext = ViewBindings.findChildViewById(rootView, id);
      if (rateNext == null) {
        break missingId;
      }

      id = R.id.rateSend;
      Button rateSend = ViewBindings.findChildViewById(rootView, id);
      if (rateSend == null) {
        break missingId;
      }

      id = R.id.rateWithDataSend;
      Button rateWithDataSend = ViewBindings.findChildViewById(rootView, id);
      if (rateWithDataSend == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingCardLayout;
      ScrollView ratingCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingCardLayout == null) {
        break missingId;
      }

      id = R.id.ratingDataCardLayout;
      ScrollView ratingDataCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingDataCardLayout == null) {
        break missingId;
      }

      id = R.id.ratingDesc;
      TextView ratingDesc = ViewBindings.findChildViewById(rootView, id);
      if (ratingDesc == null) {
        break missingId;
      }

      id = R.id.ratingNotShow;
      ConstraintLayout ratingNotShow = ViewBindings.findChildViewById(rootView, id);
      if (ratingNotShow == null) {
        break missingId;
      }

      id = R.id.ratingThanksLayout;
      LinearLayout ratingThanksLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingThanksLayout == null) {
        break missingId;
      }

      id = R.id.ratingTitle;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.sendRateContainer;
      ConstraintLayout sendRateContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendRateContainer == null) {
        break missingId;
      }

      // The root is taken by a direct cast with no id check, so a root that is not a
      // VehicleRatingCardView throws ClassCastException here instead of the missing-view error
      // below.
      VehicleRatingCardView shortView = (VehicleRatingCardView) rootView;

      id = R.id.surnameEdit;
      EditText surnameEdit = ViewBindings.findChildViewById(rootView, id);
      if (surnameEdit == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.titleMail;
      TextView titleMail = ViewBindings.findChildViewById(rootView, id);
      if (titleMail == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.titlePhone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.titleSurname;
      TextView titleSurname = ViewBindings.findChildViewById(rootView, id);
      if (titleSurname == null) {
        break missingId;
      }

      id = R.id.transporBusNumber;
      TextView transporBusNumber = ViewBindings.findChildViewById(rootView, id);
      if (transporBusNumber == null) {
        break missingId;
      }

      id = R.id.transportCompany;
      TextView transportCompany = ViewBindings.findChildViewById(rootView, id);
      if (transportCompany == null) {
        break missingId;
      }

      id = R.id.transportIcon;
      ImageView transportIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportIcon == null) {
        break missingId;
      }

      id = R.id.transportNumber;
      TextView transportNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportNumber == null) {
        break missingId;
      }

      id = R.id.vehicleContainer;
      ConstraintLayout vehicleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleContainer == null) {
        break missingId;
      }

      // The resource id is spelled view_routes_list_item__first_divider while the field drops the
      // underscores, so search the layout for the id, not the field name.
      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // The cast repeats the one used for shortView, so the rootView and shortView arguments are
      // the same reference.
      return new CardSspVehicleRatingCardBinding((VehicleRatingCardView) rootView,
          actionRateContainer, authorizationButton, backTitle, cardViewContainer, closeRating,
          dislikeRecyclerView, dislikeTitle, editDislikeText, imageView3, mailEdit, nameEdit,
          phoneEdit, rateNext, rateSend, rateWithDataSend, ratingBar, ratingCardLayout,
          ratingDataCardLayout, ratingDesc, ratingNotShow, ratingThanksLayout, ratingTitle,
          sendRateContainer, shortView, surnameEdit, textView4, titleMail, titleName, titlePhone,
          titleSurname, transporBusNumber, transportCompany, transportIcon, transportNumber,
          vehicleContainer, viewRoutesListItemFirstDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string, so the message identifies the view rather than showing a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly built binding;
    // only the first missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

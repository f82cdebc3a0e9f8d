/*
 * Binds the views of the fragment_urent_profile layout to typed fields so callers can reach them
 * without their own lookups. Callers go through one of the two inflate methods or call bind on an
 * already inflated view; every path ends in bind. Bind finds each required view by ID and passes
 * all of them to the private constructor. If any view is absent it throws instead of returning a
 * partly filled object, so every public field is non-null once an instance exists. Instances hold
 * only final references and keep no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.FeedbackAndTelegramHelpView;
import ru.garratra.new_profile.PaymentView;

@SuppressWarnings("all")
public final class FragmentUrentProfileBinding implements ViewBinding {
  /**
   * Top-level container of the layout, given out only through getRoot; its declared type must
   * match the layout root's element, because bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accessSwitcherUrentAction;

  @NonNull
  public final SwitchCompat accessUrentSwitcher;

  @NonNull
  public final LinearLayout debtUrentContainer;

  @NonNull
  public final TextView debtUrentCount;

  /**
   * Declared as a TextView even though the name reads like a button, so the layout element may be
   * a plain TextView or any subclass; any other type makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextView goToPayDebtButton;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final LinearLayout pushSwitcherUrentContainer;

  @NonNull
  public final SwitchCompat pushUrentSwitcher;

  @NonNull
  public final LinearLayout scooterSessionsLayout;

  @NonNull
  public final TextView sessionsTitle;

  @NonNull
  public final Button showNearScootersButton;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final LinearLayout urentHistoryItem;

  @NonNull
  public final LinearLayout urentInstructionItem;

  @NonNull
  public final LinearLayout urentOfferItem;

  @NonNull
  public final LinearLayout urentParkingZoneItem;

  /**
   * Project-specific view type; bind needs the layout element with this ID to be a PaymentView or
   * a subclass.
   */
  @NonNull
  public final PaymentView urentPaymentCard;

  /**
   * Its ID resource is urent__profile__feedback_view, which does not match the field name, so a
   * search of the layout for the field name will not find it; rename the two together.
   */
  @NonNull
  public final FeedbackAndTelegramHelpView urentProfileFeedbackView;

  @NonNull
  public final FrameLayout urentProfileProgressBar;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only after
   * all twenty lookups returned non-null views.
   */
  private FragmentUrentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accessSwitcherUrentAction, @NonNull SwitchCompat accessUrentSwitcher,
      @NonNull LinearLayout debtUrentContainer, @NonNull TextView debtUrentCount,
      @NonNull TextView goToPayDebtButton, @NonNull NestedScrollView nestedScrollView2,
      @NonNull LinearLayout pushSwitcherUrentContainer, @NonNull SwitchCompat pushUrentSwitcher,
      @NonNull LinearLayout scooterSessionsLayout, @NonNull TextView sessionsTitle,
      @NonNull Button showNearScootersButton, @NonNull TextView textView48,
      @NonNull TextView textView49, @NonNull LinearLayout urentHistoryItem,
      @NonNull LinearLayout urentInstructionItem, @NonNull LinearLayout urentOfferItem,
      @NonNull LinearLayout urentParkingZoneItem, @NonNull PaymentView urentPaymentCard,
      @NonNull FeedbackAndTelegramHelpView urentProfileFeedbackView,
      @NonNull FrameLayout urentProfileProgressBar) {
    this.rootView = rootView;
    this.accessSwitcherUrentAction = accessSwitcherUrentAction;
    this.accessUrentSwitcher = accessUrentSwitcher;
    this.debtUrentContainer = debtUrentContainer;
    this.debtUrentCount = debtUrentCount;
    this.goToPayDebtButton = goToPayDebtButton;
    this.nestedScrollView2 = nestedScrollView2;
    this.pushSwitcherUrentContainer = pushSwitcherUrentContainer;
    this.pushUrentSwitcher = pushUrentSwitcher;
    this.scooterSessionsLayout = scooterSessionsLayout;
    this.sessionsTitle = sessionsTitle;
    this.showNearScootersButton = showNearScootersButton;
    this.textView48 = textView48;
    this.textView49 = textView49;
    this.urentHistoryItem = urentHistoryItem;
    this.urentInstructionItem = urentInstructionItem;
    this.urentOfferItem = urentOfferItem;
    this.urentParkingZoneItem = urentParkingZoneItem;
    this.urentPaymentCard = urentPaymentCard;
    this.urentProfileFeedbackView = urentProfileFeedbackView;
    this.urentProfileProgressBar = urentProfileProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to produce layout params from,
    // so the caller must supply params when adding the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs; the parent, when given, still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_urent_profile, parent, false);
    if (attachToParent) {
      // Parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the ID that failed, and
    // success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Lookups run in field declaration order and stop at the first miss. If, say, sessionsTitle
      // were absent, the first nine lookups succeed, the tenth sets id to R.id.sessionsTitle and
      // breaks, and the message names that ID even if later views are missing too.
      id = R.id.accessSwitcherUrentAction;
      LinearLayout accessSwitcherUrentAction = ViewBindings.findChildViewById(rootView, id);
      if (accessSwitcherUrentAction == null) {
        break missingId;
      }

      id = R.id.accessUrentSwitcher;
      SwitchCompat accessUrentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (accessUrentSwitcher == null) {
        break missingId;
      }

      id = R.id.debtUrentContainer;
      LinearLayout debtUrentContainer = ViewBindings.findChildViewById(rootView, id);
      if (debtUrentContainer == null) {
        break missingId;
      }

      id = R.id.debtUrentCount;
      TextView debtUrentCount = ViewBindings.findChildViewById(rootView, id);
      if (debtUrentCount == null) {
        break missingId;
      }

      id = R.id.goToPayDebtButton;
      TextView goToPayDebtButton = ViewBindings.findChildViewById(rootView, id);
      if (goToPayDebtButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.pushSwitcherUrentContainer;
      LinearLayout pushSwitcherUrentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitcherUrentContainer == null) {
        break missingId;
      }

      id = R.id.pushUrentSwitcher;
      SwitchCompat pushUrentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (pushUrentSwitcher == null) {
        break missingId;
      }

      id = R.id.scooterSessionsLayout;
      LinearLayout scooterSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterSessionsLayout == null) {
        break missingId;
      }

      id = R.id.sessionsTitle;
      TextView sessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionsTitle == null) {
        break missingId;
      }

      id = R.id.showNearScootersButton;
      Button showNearScootersButton = ViewBindings.findChildViewById(rootView, id);
      if (showNearScootersButton == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = ViewBindings.findChildViewById(rootView, id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.urentHistoryItem;
      LinearLayout urentHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (urentHistoryItem == null) {
        break missingId;
      }

      id = R.id.urentInstructionItem;
      LinearLayout urentInstructionItem = ViewBindings.findChildViewById(rootView, id);
      if (urentInstructionItem == null) {
        break missingId;
      }

      id = R.id.urentOfferItem;
      LinearLayout urentOfferItem = ViewBindings.findChildViewById(rootView, id);
      if (urentOfferItem == null) {
        break missingId;
      }

      id = R.id.urentParkingZoneItem;
      LinearLayout urentParkingZoneItem = ViewBindings.findChildViewById(rootView, id);
      if (urentParkingZoneItem == null) {
        break missingId;
      }

      id = R.id.urentPaymentCard;
      // findChildViewById is generic, so a view with this ID of the wrong class fails at this
      // assignment with ClassCastException, not with the missing-view message.
      PaymentView urentPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (urentPaymentCard == null) {
        break missingId;
      }

      id = R.id.urent__profile__feedback_view;
      FeedbackAndTelegramHelpView urentProfileFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileFeedbackView == null) {
        break missingId;
      }

      id = R.id.urentProfileProgressBar;
      FrameLayout urentProfileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileProgressBar == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here even after every lookup succeeded.
      return new FragmentUrentProfileBinding((ConstraintLayout) rootView,
          accessSwitcherUrentAction, accessUrentSwitcher, debtUrentContainer, debtUrentCount,
          goToPayDebtButton, nestedScrollView2, pushSwitcherUrentContainer, pushUrentSwitcher,
          scooterSessionsLayout, sessionsTitle, showNearScootersButton, textView48, textView49,
          urentHistoryItem, urentInstructionItem, urentOfferItem, urentParkingZoneItem,
          urentPaymentCard, urentProfileFeedbackView, urentProfileProgressBar);
    }
    // Turns the numeric ID into its resource name of the form package:id/entry, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with the resource name appended, so callers that catch that
    // type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

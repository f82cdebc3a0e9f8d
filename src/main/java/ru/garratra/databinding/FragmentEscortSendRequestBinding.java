/*
 * Ties the escort request form layout to typed fields: the description input with its character
 * counter, the place selector radio group with four radio buttons, error and policy texts, a
 * loader and the continue button. inflate loads the layout and passes its root to bind, which
 * looks up sixteen children by id and throws at the first one absent. The root is a
 * NestedScrollView and is exposed twice, through getRoot and through the main scroll container
 * field, so code may use either to reach the scrolling form.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Holds only view references set once in the constructor, so an instance is tied to the one view
 * tree it was bound from and has no other state.
 */
public final class FragmentEscortSendRequestBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as NestedScrollView; bind casts the root to that type, so a
   * layout with another root fails with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button escortRequestContinueButton;

  /**
   * A nested ConstraintLayout child; the character counter, input layout and edit text below are
   * looked up from the root, not from inside this container.
   */
  @NonNull
  public final ConstraintLayout escortRequestDescriptionContainer;

  @NonNull
  public final MaterialTextView escortRequestDescriptionContainerCharacterCounter;

  @NonNull
  public final TextInputLayout escortRequestDescriptionContainerInputLayout;

  @NonNull
  public final TextInputEditText escortRequestDescriptionContainerInputLayoutEditText;

  @NonNull
  public final MaterialTextView escortRequestDescriptionTitle;

  @NonNull
  public final MaterialTextView escortRequestErrorText;

  @NonNull
  public final FrameLayout escortRequestLoader;

  @NonNull
  public final ConstraintLayout escortRequestMainContainer;

  /**
   * Points to the same object as rootView, not to a child: bind assigns the cast root to it.
   */
  @NonNull
  public final NestedScrollView escortRequestMainScrollContainer;

  @NonNull
  public final MaterialRadioButton escortRequestPlaceSelectorRadioButtonDoors;

  @NonNull
  public final MaterialRadioButton escortRequestPlaceSelectorRadioButtonLobby;

  @NonNull
  public final MaterialRadioButton escortRequestPlaceSelectorRadioButtonPlatform;

  @NonNull
  public final MaterialRadioButton escortRequestPlaceSelectorRadioButtonTurnstile;

  /**
   * The group holding the four place radio buttons is bound alongside them, so a caller can read
   * the checked id from the group or work with each button directly.
   */
  @NonNull
  public final RadioGroup escortRequestPlaceSelectorRadioGroup;

  @NonNull
  public final MaterialTextView escortRequestPlaceSelectorTitle;

  @NonNull
  public final MaterialTextView escortRequestPolicyText;

  /**
   * Private so that only bind creates instances, after each argument has been checked for null.
   */
  private FragmentEscortSendRequestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button escortRequestContinueButton,
      @NonNull ConstraintLayout escortRequestDescriptionContainer,
      @NonNull MaterialTextView escortRequestDescriptionContainerCharacterCounter,
      @NonNull TextInputLayout escortRequestDescriptionContainerInputLayout,
      @NonNull TextInputEditText escortRequestDescriptionContainerInputLayoutEditText,
      @NonNull MaterialTextView escortRequestDescriptionTitle,
      @NonNull MaterialTextView escortRequestErrorText, @NonNull FrameLayout escortRequestLoader,
      @NonNull ConstraintLayout escortRequestMainContainer,
      @NonNull NestedScrollView escortRequestMainScrollContainer,
      @NonNull MaterialRadioButton escortRequestPlaceSelectorRadioButtonDoors,
      @NonNull MaterialRadioButton escortRequestPlaceSelectorRadioButtonLobby,
      @NonNull MaterialRadioButton escortRequestPlaceSelectorRadioButtonPlatform,
      @NonNull MaterialRadioButton escortRequestPlaceSelectorRadioButtonTurnstile,
      @NonNull RadioGroup escortRequestPlaceSelectorRadioGroup,
      @NonNull MaterialTextView escortRequestPlaceSelectorTitle,
      @NonNull MaterialTextView escortRequestPolicyText) {
    this.rootView = rootView;
    this.escortRequestContinueButton = escortRequestContinueButton;
    this.escortRequestDescriptionContainer = escortRequestDescriptionContainer;
    this.escortRequestDescriptionContainerCharacterCounter = escortRequestDescriptionContainerCharacterCounter;
    this.escortRequestDescriptionContainerInputLayout = escortRequestDescriptionContainerInputLayout;
    this.escortRequestDescriptionContainerInputLayoutEditText = escortRequestDescriptionContainerInputLayoutEditText;
    this.escortRequestDescriptionTitle = escortRequestDescriptionTitle;
    this.escortRequestErrorText = escortRequestErrorText;
    this.escortRequestLoader = escortRequestLoader;
    this.escortRequestMainContainer = escortRequestMainContainer;
    this.escortRequestMainScrollContainer = escortRequestMainScrollContainer;
    this.escortRequestPlaceSelectorRadioButtonDoors = escortRequestPlaceSelectorRadioButtonDoors;
    this.escortRequestPlaceSelectorRadioButtonLobby = escortRequestPlaceSelectorRadioButtonLobby;
    this.escortRequestPlaceSelectorRadioButtonPlatform = escortRequestPlaceSelectorRadioButtonPlatform;
    this.escortRequestPlaceSelectorRadioButtonTurnstile = escortRequestPlaceSelectorRadioButtonTurnstile;
    this.escortRequestPlaceSelectorRadioGroup = escortRequestPlaceSelectorRadioGroup;
    this.escortRequestPlaceSelectorTitle = escortRequestPlaceSelectorTitle;
    this.escortRequestPolicyText = escortRequestPolicyText;
  }

  /**
   * Returns the NestedScrollView root, the same object as escortRequestMainScrollContainer.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not applied; pass a
   * parent to the three-argument form when they matter.
   */
  @NonNull
  public static FragmentEscortSendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEscortSendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can make layout params from it, with attach fixed
    // at false; inflate then returns the layout root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_escort_send_request, parent, false);
    // Attaching is done by hand when requested and calls addView on parent, so parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow a fixed order, the continue button first and the policy text last, and the
   * first absent id ends the search: if the error text and the policy text were both missing, only
   * the error text's id would be reported.
   */
  @NonNull
  public static FragmentEscortSendRequestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id kept in id.
    int id;
    missingId: {
      id = R.id.escort__request__continue_button;
      Button escortRequestContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestContinueButton == null) {
        break missingId;
      }

      id = R.id.escort__request__description_container;
      ConstraintLayout escortRequestDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.escort__request__description_container__character_counter;
      MaterialTextView escortRequestDescriptionContainerCharacterCounter = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestDescriptionContainerCharacterCounter == null) {
        break missingId;
      }

      id = R.id.escort__request__description_container__input_layout;
      TextInputLayout escortRequestDescriptionContainerInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestDescriptionContainerInputLayout == null) {
        break missingId;
      }

      id = R.id.escort__request__description_container__input_layout__edit_text;
      TextInputEditText escortRequestDescriptionContainerInputLayoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestDescriptionContainerInputLayoutEditText == null) {
        break missingId;
      }

      id = R.id.escort__request__description_title;
      MaterialTextView escortRequestDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.escort__request__error_text;
      MaterialTextView escortRequestErrorText = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestErrorText == null) {
        break missingId;
      }

      id = R.id.escort__request_loader;
      FrameLayout escortRequestLoader = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestLoader == null) {
        break missingId;
      }

      id = R.id.escort__request__main_container;
      ConstraintLayout escortRequestMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestMainContainer == null) {
        break missingId;
      }

      // The main scroll container is the root view itself, so it is taken by casting rootView
      // rather than searched for; it is never null-checked and cannot raise the missing-view
      // error, and a root of another type fails here with a ClassCastException before the
      // remaining lookups run.
      NestedScrollView escortRequestMainScrollContainer = (NestedScrollView) rootView;

      // Each radio button is required on its own, and the group is looked up only after all four,
      // so a missing button is reported before a missing group.
      id = R.id.escort__request__place_selector__radio_button__doors;
      MaterialRadioButton escortRequestPlaceSelectorRadioButtonDoors = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPlaceSelectorRadioButtonDoors == null) {
        break missingId;
      }

      id = R.id.escort__request__place_selector__radio_button__lobby;
      MaterialRadioButton escortRequestPlaceSelectorRadioButtonLobby = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPlaceSelectorRadioButtonLobby == null) {
        break missingId;
      }

      id = R.id.escort__request__place_selector__radio_button__platform;
      MaterialRadioButton escortRequestPlaceSelectorRadioButtonPlatform = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPlaceSelectorRadioButtonPlatform == null) {
        break missingId;
      }

      id = R.id.escort__request__place_selector__radio_button__turnstile;
      MaterialRadioButton escortRequestPlaceSelectorRadioButtonTurnstile = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPlaceSelectorRadioButtonTurnstile == null) {
        break missingId;
      }

      id = R.id.escort__request__place_selector_radio_group;
      RadioGroup escortRequestPlaceSelectorRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPlaceSelectorRadioGroup == null) {
        break missingId;
      }

      id = R.id.escort__request__place_selector_title;
      MaterialTextView escortRequestPlaceSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPlaceSelectorTitle == null) {
        break missingId;
      }

      id = R.id.escort__request__policy_text;
      MaterialTextView escortRequestPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (escortRequestPolicyText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root is cast again to
      // NestedScrollView for the rootView field, which cannot fail because the same cast already
      // succeeded above.
      return new FragmentEscortSendRequestBinding((NestedScrollView) rootView,
          escortRequestContinueButton, escortRequestDescriptionContainer,
          escortRequestDescriptionContainerCharacterCounter, escortRequestDescriptionContainerInputLayout,
          escortRequestDescriptionContainerInputLayoutEditText, escortRequestDescriptionTitle,
          escortRequestErrorText, escortRequestLoader, escortRequestMainContainer,
          escortRequestMainScrollContainer, escortRequestPlaceSelectorRadioButtonDoors,
          escortRequestPlaceSelectorRadioButtonLobby, escortRequestPlaceSelectorRadioButtonPlatform,
          escortRequestPlaceSelectorRadioButtonTurnstile, escortRequestPlaceSelectorRadioGroup,
          escortRequestPlaceSelectorTitle, escortRequestPolicyText);
    }
    // Builds the message from the resource name of the last id tried, in the form
    // package:type/entry, for example ru.garratra:id/escort__request__policy_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

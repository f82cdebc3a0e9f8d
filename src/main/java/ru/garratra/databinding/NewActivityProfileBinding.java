/*
 * Holds typed references to the views of the new_activity_profile layout, whose root is a
 * MotionLayout. The static inflate methods build the view tree from the layout resource and pass
 * it to bind. bind looks up every required child id in a fixed order, wraps three sub-layouts in
 * their own binding types, and hands all results to the private constructor. The object keeps each
 * view in a public final field and returns the root from getRoot. Nothing is looked up again
 * later, so every reference stays tied to the one tree passed to bind. If a required id is absent,
 * bind stops at the first one and throws a NullPointerException that names it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.new_profile.ServicesView;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private. A live instance therefore means every required id in the layout was found and none of
 * its fields is null.
 */
public final class NewActivityProfileBinding implements ViewBinding {
  /**
   * The root of the bound tree, typed as MotionLayout because bind casts it to that type. It stays
   * private and callers reach it through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * The field name keeps the capital first letter of its id, so code that reads it must use the
   * same spelling.
   */
  @NonNull
  public final TextView EditMenuTitle;

  @NonNull
  public final LinearLayout activeSessionProfileContainer;

  @NonNull
  public final TextView activeSessionTitle;

  @NonNull
  public final TextView allMessages;

  @NonNull
  public final ImageView arrowBack;

  /**
   * Unlike most fields here, this holds a nested binding object rather than a View. Its views are
   * reached through that object's own fields.
   */
  @NonNull
  public final ViewActiveBikeRideItemBinding bikeItem;

  @NonNull
  public final ImageView closeEditMenu;

  @NonNull
  public final FrameLayout containerMessage;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final ConstraintLayout editProfileMenu;

  @NonNull
  public final FrameLayout editProfileMenuContainer;

  @NonNull
  public final ScrollView editProfileMenuScroll;

  @NonNull
  public final EditText editTextTextLastName;

  @NonNull
  public final EditText editTextTextName;

  /**
   * Another nested binding, built from the view found under the electricChargeItem id.
   */
  @NonNull
  public final ViewActiveElectricSessionItemBinding electricChargeItem;

  @NonNull
  public final ImageFilterView imageFilterView;

  @NonNull
  public final TextView messages;

  @NonNull
  public final ImageView moreSetting;

  @NonNull
  public final ConstraintLayout moreSettingMenu;

  @NonNull
  public final FrameLayout moreSettingMenuContainer;

  /**
   * The id behind this field is new_activity_profile__escort_card, not the field name. Search the
   * layout by that id when tracing where this view comes from.
   */
  @NonNull
  public final ViewNewProfileActivityEscortCardBinding newActivityProfileEscortCard;

  @NonNull
  public final LinearLayout orderEscortContainer;

  @NonNull
  public final TextView outProfile;

  @NonNull
  public final ProgressBar photoProgressBar;

  @NonNull
  public final ConstraintLayout profileSlideContainer;

  @NonNull
  public final CardView profileTransportCardsAuthContainer;

  @NonNull
  public final ImageView profileTransportCardsAuthImage;

  @NonNull
  public final MaterialButton profileTransportCardsAuthSubmit;

  @NonNull
  public final TextView profileTransportCardsAuthTitle;

  @NonNull
  public final MaterialButton profileTransportCardsEmptyAddCard;

  @NonNull
  public final CardView profileTransportCardsEmptyContainer;

  @NonNull
  public final ImageView profileTransportCardsEmptyImage;

  @NonNull
  public final TextView profileTransportCardsEmptyTitle;

  @NonNull
  public final CardView profileTransportCardsErrorContainer;

  @NonNull
  public final ImageView profileTransportCardsErrorImage;

  @NonNull
  public final TextView profileTransportCardsErrorTitle;

  /**
   * The id for this list is profile___transport_cards__items__container, written with the triple
   * and double underscores that bind shows. The same kind of mapping holds for every
   * profileTransportCards field.
   */
  @NonNull
  public final RecyclerView profileTransportCardsItemsContainer;

  @NonNull
  public final CardView profileTransportCardsSkeletonContainer;

  @NonNull
  public final ShimmerFrameLayout profileTransportCardsSkeletonShimmer;

  @NonNull
  public final TextView profileTransportCardsTitle;

  @NonNull
  public final RecyclerView recyclerMessage;

  @NonNull
  public final TextView saveEditMenu;

  @NonNull
  public final LinearLayout scooterSessionsLayout;

  /**
   * Typed as a project view class rather than a platform widget. bind still finds it with the same
   * generic lookup as the other fields.
   */
  @NonNull
  public final ServicesView servicesCard;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPic;

  /**
   * Takes one argument per field, in the same order as the call in bind. Many arguments share a
   * type, for example over a dozen TextViews. Swapping two of them would still compile but would
   * point fields at the wrong views, so keep this list and the call in bind in step.
   */
  private NewActivityProfileBinding(@NonNull MotionLayout rootView,
      @NonNull TextView EditMenuTitle, @NonNull LinearLayout activeSessionProfileContainer,
      @NonNull TextView activeSessionTitle, @NonNull TextView allMessages,
      @NonNull ImageView arrowBack, @NonNull ViewActiveBikeRideItemBinding bikeItem,
      @NonNull ImageView closeEditMenu, @NonNull FrameLayout containerMessage,
      @NonNull TextView editProfile, @NonNull ConstraintLayout editProfileMenu,
      @NonNull FrameLayout editProfileMenuContainer, @NonNull ScrollView editProfileMenuScroll,
      @NonNull EditText editTextTextLastName, @NonNull EditText editTextTextName,
      @NonNull ViewActiveElectricSessionItemBinding electricChargeItem,
      @NonNull ImageFilterView imageFilterView, @NonNull TextView messages,
      @NonNull ImageView moreSetting, @NonNull ConstraintLayout moreSettingMenu,
      @NonNull FrameLayout moreSettingMenuContainer,
      @NonNull ViewNewProfileActivityEscortCardBinding newActivityProfileEscortCard,
      @NonNull LinearLayout orderEscortContainer, @NonNull TextView outProfile,
      @NonNull ProgressBar photoProgressBar, @NonNull ConstraintLayout profileSlideContainer,
      @NonNull CardView profileTransportCardsAuthContainer,
      @NonNull ImageView profileTransportCardsAuthImage,
      @NonNull MaterialButton profileTransportCardsAuthSubmit,
      @NonNull TextView profileTransportCardsAuthTitle,
      @NonNull MaterialButton profileTransportCardsEmptyAddCard,
      @NonNull CardView profileTransportCardsEmptyContainer,
      @NonNull ImageView profileTransportCardsEmptyImage,
      @NonNull TextView profileTransportCardsEmptyTitle,
      @NonNull CardView profileTransportCardsErrorContainer,
      @NonNull ImageView profileTransportCardsErrorImage,
      @NonNull TextView profileTransportCardsErrorTitle,
      @NonNull RecyclerView profileTransportCardsItemsContainer,
      @NonNull CardView profileTransportCardsSkeletonContainer,
      @NonNull ShimmerFrameLayout profileTransportCardsSkeletonShimmer,
      @NonNull TextView profileTransportCardsTitle, @NonNull RecyclerView recyclerMessage,
      @NonNull TextView saveEditMenu, @NonNull LinearLayout scooterSessionsLayout,
      @NonNull ServicesView servicesCard, @NonNull TextView setting, @NonNull TextView userName,
      @NonNull ImageView userPic) {
    // Each assignment only stores a reference. No view is looked up, checked or changed here.
    this.rootView = rootView;
    this.EditMenuTitle = EditMenuTitle;
    this.activeSessionProfileContainer = activeSessionProfileContainer;
    this.activeSessionTitle = activeSessionTitle;
    this.allMessages = allMessages;
    this.arrowBack = arrowBack;
    this.bikeItem = bikeItem;
    this.closeEditMenu = closeEditMenu;
    this.containerMessage = containerMessage;
    this.editProfile = editProfile;
    this.editProfileMenu = editProfileMenu;
    this.editProfileMenuContainer = editProfileMenuContainer;
    this.editProfileMenuScroll = editProfileMenuScroll;
    this.editTextTextLastName = editTextTextLastName;
    this.editTextTextName = editTextTextName;
    this.electricChargeItem = electricChargeItem;
    this.imageFilterView = imageFilterView;
    this.messages = messages;
    this.moreSetting = moreSetting;
    this.moreSettingMenu = moreSettingMenu;
    this.moreSettingMenuContainer = moreSettingMenuContainer;
    this.newActivityProfileEscortCard = newActivityProfileEscortCard;
    this.orderEscortContainer = orderEscortContainer;
    this.outProfile = outProfile;
    this.photoProgressBar = photoProgressBar;
    this.profileSlideContainer = profileSlideContainer;
    this.profileTransportCardsAuthContainer = profileTransportCardsAuthContainer;
    this.profileTransportCardsAuthImage = profileTransportCardsAuthImage;
    this.profileTransportCardsAuthSubmit = profileTransportCardsAuthSubmit;
    this.profileTransportCardsAuthTitle = profileTransportCardsAuthTitle;
    this.profileTransportCardsEmptyAddCard = profileTransportCardsEmptyAddCard;
    this.profileTransportCardsEmptyContainer = profileTransportCardsEmptyContainer;
    this.profileTransportCardsEmptyImage = profileTransportCardsEmptyImage;
    this.profileTransportCardsEmptyTitle = profileTransportCardsEmptyTitle;
    this.profileTransportCardsErrorContainer = profileTransportCardsErrorContainer;
    this.profileTransportCardsErrorImage = profileTransportCardsErrorImage;
    this.profileTransportCardsErrorTitle = profileTransportCardsErrorTitle;
    this.profileTransportCardsItemsContainer = profileTransportCardsItemsContainer;
    this.profileTransportCardsSkeletonContainer = profileTransportCardsSkeletonContainer;
    this.profileTransportCardsSkeletonShimmer = profileTransportCardsSkeletonShimmer;
    this.profileTransportCardsTitle = profileTransportCardsTitle;
    this.recyclerMessage = recyclerMessage;
    this.saveEditMenu = saveEditMenu;
    this.scooterSessionsLayout = scooterSessionsLayout;
    this.servicesCard = servicesCard;
    this.setting = setting;
    this.userName = userName;
    this.userPic = userPic;
  }

  /**
   * Returns the same root that was passed to bind, not a copy and not a fresh lookup.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * container, and the caller must add it to a hierarchy or set it as content.
   */
  @NonNull
  public static NewActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null and false, which keeps the three-argument path from ever reaching
    // parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it directly
   * after inflation. When attachToParent is false, parent may be null, or it may be given only so
   * the inflater can build suitable layout params for the root.
   */
  @NonNull
  public static NewActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. LayoutInflater
    // returns the parent rather than the inflated view when it attaches, so this call keeps root
    // pointing at the layout's own top view, the one bind must receive and cast.
    View root = inflater.inflate(R.layout.new_activity_profile, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach,
    // while still keeping the inflated root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after the root may already have been added to parent above, so a
    // caller that catches the exception may find the view attached.
    return bind(root);
  }

  /**
   * Builds a binding for a tree that already exists, for example one inflated elsewhere or
   * restored by the system. The rootView must be a MotionLayout; otherwise the cast in the final
   * constructor call throws a ClassCastException, but only after every id lookup has succeeded.
   */
  @NonNull
  public static NewActivityProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // The labeled block lets one break skip straight to the error code below. At that point id
    // still holds the last id tried, which is exactly the one that was missing.
    missingId: {
      // id is written before each lookup, not after, so that when a lookup returns null the error
      // below reports that view's id and not the previous one.
      id = R.id.EditMenuTitle;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when
      // nothing matches, with the generic return type taking on the declared local type. A match
      // whose class does not fit the local type fails at this assignment with a ClassCastException
      // rather than taking the missing-id path.
      TextView EditMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (EditMenuTitle == null) {
        break missingId;
      }

      id = R.id.activeSessionProfileContainer;
      LinearLayout activeSessionProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionProfileContainer == null) {
        break missingId;
      }

      id = R.id.activeSessionTitle;
      TextView activeSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionTitle == null) {
        break missingId;
      }

      id = R.id.allMessages;
      TextView allMessages = ViewBindings.findChildViewById(rootView, id);
      if (allMessages == null) {
        break missingId;
      }

      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      // Sub-layout lookups are typed as plain View because only their nested binding types know
      // what lies inside.
      id = R.id.bikeItem;
      // The presence check covers only the sub-layout's own root. Its children are checked by the
      // nested bind on the next step.
      View bikeItem = ViewBindings.findChildViewById(rootView, id);
      if (bikeItem == null) {
        break missingId;
      }
      // Runs the nested type's bind on the found view. If that throws, it does so before any later
      // id here is checked, so the error then names a view inside the sub-layout rather than one
      // of this layout's ids.
      ViewActiveBikeRideItemBinding binding_bikeItem = ViewActiveBikeRideItemBinding.bind(bikeItem);

      id = R.id.closeEditMenu;
      ImageView closeEditMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeEditMenu == null) {
        break missingId;
      }

      id = R.id.containerMessage;
      FrameLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.editProfile;
      TextView editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.editProfileMenu;
      ConstraintLayout editProfileMenu = ViewBindings.findChildViewById(rootView, id);
      if (editProfileMenu == null) {
        break missingId;
      }

      id = R.id.editProfileMenuContainer;
      FrameLayout editProfileMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileMenuContainer == null) {
        break missingId;
      }

      id = R.id.editProfileMenuScroll;
      ScrollView editProfileMenuScroll = ViewBindings.findChildViewById(rootView, id);
      if (editProfileMenuScroll == null) {
        break missingId;
      }

      id = R.id.editTextTextLastName;
      EditText editTextTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextLastName == null) {
        break missingId;
      }

      id = R.id.editTextTextName;
      EditText editTextTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextName == null) {
        break missingId;
      }

      id = R.id.electricChargeItem;
      View electricChargeItem = ViewBindings.findChildViewById(rootView, id);
      if (electricChargeItem == null) {
        break missingId;
      }
      // Handles the second sub-layout in the same way as bikeItem: presence is checked here and
      // its inner views are bound by its own type.
      ViewActiveElectricSessionItemBinding binding_electricChargeItem = ViewActiveElectricSessionItemBinding.bind(electricChargeItem);

      id = R.id.imageFilterView;
      ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, id);
      if (imageFilterView == null) {
        break missingId;
      }

      id = R.id.messages;
      TextView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.moreSetting;
      ImageView moreSetting = ViewBindings.findChildViewById(rootView, id);
      if (moreSetting == null) {
        break missingId;
      }

      id = R.id.moreSettingMenu;
      ConstraintLayout moreSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingMenu == null) {
        break missingId;
      }

      id = R.id.moreSettingMenuContainer;
      FrameLayout moreSettingMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingMenuContainer == null) {
        break missingId;
      }

      // The id here is spelled differently from the field it fills. This is also the last of the
      // three sub-layout lookups.
      id = R.id.new_activity_profile__escort_card;
      View newActivityProfileEscortCard = ViewBindings.findChildViewById(rootView, id);
      if (newActivityProfileEscortCard == null) {
        break missingId;
      }
      // This nested binding is passed to the constructor in place of the raw view found above.
      ViewNewProfileActivityEscortCardBinding binding_newActivityProfileEscortCard = ViewNewProfileActivityEscortCardBinding.bind(newActivityProfileEscortCard);

      id = R.id.orderEscortContainer;
      LinearLayout orderEscortContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderEscortContainer == null) {
        break missingId;
      }

      id = R.id.outProfile;
      TextView outProfile = ViewBindings.findChildViewById(rootView, id);
      if (outProfile == null) {
        break missingId;
      }

      id = R.id.photoProgressBar;
      ProgressBar photoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoProgressBar == null) {
        break missingId;
      }

      id = R.id.profileSlideContainer;
      ConstraintLayout profileSlideContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSlideContainer == null) {
        break missingId;
      }

      // From here on, the ids for the profileTransportCards fields use underscore-separated
      // resource names. bind is the only place in this document that shows which id fills which
      // field.
      id = R.id.profile___transport_cards__auth__container;
      CardView profileTransportCardsAuthContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAuthContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__auth__image;
      ImageView profileTransportCardsAuthImage = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAuthImage == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__auth__submit;
      MaterialButton profileTransportCardsAuthSubmit = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAuthSubmit == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__auth__title;
      TextView profileTransportCardsAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsAuthTitle == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__empty__add_card;
      MaterialButton profileTransportCardsEmptyAddCard = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsEmptyAddCard == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__empty__container;
      CardView profileTransportCardsEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsEmptyContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__empty__image;
      ImageView profileTransportCardsEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsEmptyImage == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__empty__title;
      TextView profileTransportCardsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsEmptyTitle == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__error__container;
      CardView profileTransportCardsErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsErrorContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__error__image;
      ImageView profileTransportCardsErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsErrorImage == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__error__title;
      TextView profileTransportCardsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsErrorTitle == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__items__container;
      RecyclerView profileTransportCardsItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsItemsContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__skeleton__container;
      CardView profileTransportCardsSkeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsSkeletonContainer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__skeleton__shimmer;
      ShimmerFrameLayout profileTransportCardsSkeletonShimmer = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsSkeletonShimmer == null) {
        break missingId;
      }

      id = R.id.profile___transport_cards__title;
      TextView profileTransportCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsTitle == null) {
        break missingId;
      }

      id = R.id.recyclerMessage;
      RecyclerView recyclerMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessage == null) {
        break missingId;
      }

      id = R.id.saveEditMenu;
      TextView saveEditMenu = ViewBindings.findChildViewById(rootView, id);
      if (saveEditMenu == null) {
        break missingId;
      }

      id = R.id.scooterSessionsLayout;
      LinearLayout scooterSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scooterSessionsLayout == null) {
        break missingId;
      }

      // Found with the same null check as the platform widgets. A layout that declares a different
      // class for this id fails at the assignment rather than at the null check.
      id = R.id.servicesCard;
      ServicesView servicesCard = ViewBindings.findChildViewById(rootView, id);
      if (servicesCard == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every id is present, so control reaches the
      // constructor call and never falls through to the error code.
      id = R.id.userPic;
      ImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameter order, with the three nested
      // bindings passed in their field positions. The cast to MotionLayout happens only here,
      // after all lookups have succeeded.
      return new NewActivityProfileBinding((MotionLayout) rootView, EditMenuTitle,
          activeSessionProfileContainer, activeSessionTitle, allMessages, arrowBack,
          binding_bikeItem, closeEditMenu, containerMessage, editProfile, editProfileMenu,
          editProfileMenuContainer, editProfileMenuScroll, editTextTextLastName, editTextTextName,
          binding_electricChargeItem, imageFilterView, messages, moreSetting, moreSettingMenu,
          moreSettingMenuContainer, binding_newActivityProfileEscortCard, orderEscortContainer,
          outProfile, photoProgressBar, profileSlideContainer, profileTransportCardsAuthContainer,
          profileTransportCardsAuthImage, profileTransportCardsAuthSubmit,
          profileTransportCardsAuthTitle, profileTransportCardsEmptyAddCard,
          profileTransportCardsEmptyContainer, profileTransportCardsEmptyImage,
          profileTransportCardsEmptyTitle, profileTransportCardsErrorContainer,
          profileTransportCardsErrorImage, profileTransportCardsErrorTitle,
          profileTransportCardsItemsContainer, profileTransportCardsSkeletonContainer,
          profileTransportCardsSkeletonShimmer, profileTransportCardsTitle, recyclerMessage,
          saveEditMenu, scooterSessionsLayout, servicesCard, setting, userName, userPic);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry. For example, if arrowBack were absent, id would still hold
    // R.id.arrowBack and the message would end with the package followed by :id/arrowBack. When
    // several ids are missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with a message, rather than letting a
    // null reach a NonNull field. Callers therefore fail at bind time, not on the first later use
    // of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

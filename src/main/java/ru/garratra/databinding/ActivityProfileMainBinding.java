/*
 * Binds the views of the activity__profile__main layout to typed fields, so callers reach them
 * without repeated findViewById calls. Callers get an instance from inflate, which inflates the
 * layout and passes its root to bind, or they call bind directly on a root that is already
 * inflated. bind looks up every required child by id and wraps three of those children in their
 * own binding classes. It builds the immutable holder only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first id it could not find. The root must be
 * a MotionLayout, which getRoot returns for adding to a window or a parent.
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
 * Holds final references to the required views of one inflated tree, so each binding object
 * belongs to a single view hierarchy. The constructor is private, so instances come only from
 * bind, either directly or through inflate.
 */
public final class ActivityProfileMainBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed as MotionLayout because bind casts the view it receives to
   * that class, so a root of any other class fails at that cast.
   */
  @NonNull
  private final MotionLayout rootView;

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
   * Holds a nested binding rather than a view. The child with id bikeItem is passed to
   * ViewActiveBikeRideItemBinding.bind, so its own children are reached through this object and
   * the child view itself through its getRoot.
   */
  @NonNull
  public final ViewActiveBikeRideItemBinding bikeItem;

  @NonNull
  public final ImageView closeEditMenu;

  @NonNull
  public final FrameLayout containerMessage;

  @NonNull
  public final TextView editProfile;

  /**
   * editProfileMenu, its container and its scroll view are three separate required views. The
   * binding only records them and does no showing, hiding or scrolling of its own.
   */
  @NonNull
  public final ConstraintLayout editProfileMenu;

  @NonNull
  public final FrameLayout editProfileMenuContainer;

  @NonNull
  public final ScrollView editProfileMenuScroll;

  /**
   * Both name fields are plain EditText views. The binding reads no text from them and sets no
   * input rules on them.
   */
  @NonNull
  public final EditText editTextTextLastName;

  @NonNull
  public final EditText editTextTextName;

  /**
   * Same pattern as bikeItem: a nested ViewActiveElectricSessionItemBinding built from the child
   * with id electricChargeItem.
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
   * Nested binding built from the child whose id is new_activity_profile__escort_card. The field
   * name is spelled differently from that id, so search by the id when tracing this field back to
   * the layout.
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

  /**
   * First of the profileTransportCards group. The auth, empty, error, skeleton and items holders
   * are all bound together, and this class sets no visibility on any of them. Switching between
   * those states is left to the code that holds the binding.
   */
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
   * RecyclerView for the card items. The binding attaches no adapter and no layout manager, and a
   * RecyclerView without a layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView profileTransportCardsItemsContainer;

  @NonNull
  public final CardView profileTransportCardsSkeletonContainer;

  /**
   * Typed as the app's own ShimmerFrameLayout. bind assigns the found view to this type, so a view
   * of another class under this id fails with a ClassCastException there.
   */
  @NonNull
  public final ShimmerFrameLayout profileTransportCardsSkeletonShimmer;

  @NonNull
  public final TextView profileTransportCardsTitle;

  /**
   * A second RecyclerView, separate from profileTransportCardsItemsContainer. Like that one, it
   * receives no adapter here.
   */
  @NonNull
  public final RecyclerView recyclerMessage;

  @NonNull
  public final TextView saveEditMenu;

  @NonNull
  public final LinearLayout scooterSessionsLayout;

  /**
   * Custom ServicesView from ru.garratra.new_profile. bind only finds this view and casts it, and
   * does no setup on it.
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
   * Copies each argument into the matching final field without checks. It relies on bind having
   * already rejected null lookups, which is why bind is the only caller. The argument order must
   * match the call in bind exactly, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ActivityProfileMainBinding(@NonNull MotionLayout rootView,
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
   * Narrows the ViewBinding return type from View to MotionLayout, so callers can use MotionLayout
   * methods without a cast. This is the view to pass to setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not build
   * layout params from the root element's layout_ attributes, so the returned root carries none
   * until it is added somewhere.
   */
  @NonNull
  public static ActivityProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView is then called
   * on it. A null parent together with true throws a NullPointerException after the layout has
   * been inflated.
   */
  @NonNull
  public static ActivityProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater and attaches by hand afterwards. The parent is still
    // passed so that layout params are generated for it. With false, inflate returns the inflated
    // root rather than the parent, and the root is the view bind needs.
    View root = inflater.inflate(R.layout.activity__profile__main, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind then throws, the root is already a child of
      // parent.
      parent.addView(root);
    }
    // Hands the new root to bind, so the returned binding's getRoot is this same view.
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order, assigns each found view to a typed local, and then
   * builds the holder. findChildViewById searches below rootView and skips rootView itself. Each
   * assignment is an unchecked generic cast, so a view of the wrong class under a known id throws
   * ClassCastException instead of the NullPointerException used for missing ids.
   */
  @NonNull
  public static ActivityProfileMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends the lookup.
    int id;
    // id is declared outside this labeled block so that, after a break, it still holds the id of
    // the failed lookup. On success the block always ends in a return, so the code after it runs
    // only after a break.
    missingId: {
      // Example: if this first lookup returns null, id still equals R.id.EditMenuTitle after the
      // break, the exception names that id, and none of the later views is searched for.
      id = R.id.EditMenuTitle;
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

      id = R.id.bikeItem;
      // Fetched as a plain View because only its nested binding is stored, not the view itself.
      View bikeItem = ViewBindings.findChildViewById(rootView, id);
      if (bikeItem == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. Whatever it does with a
      // malformed subtree therefore happens before any check on closeEditMenu or the later ids.
      ViewActiveBikeRideItemBinding bindingBikeItem = ViewActiveBikeRideItemBinding.bind(bikeItem);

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
      // Same two-step pattern as bikeItem: find the plain view, stop if it is absent, then wrap
      // it.
      View electricChargeItem = ViewBindings.findChildViewById(rootView, id);
      if (electricChargeItem == null) {
        break missingId;
      }
      ViewActiveElectricSessionItemBinding bindingElectricChargeItem = ViewActiveElectricSessionItemBinding.bind(electricChargeItem);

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

      // The constant here follows the id spelling used in the layout, while the field and the
      // local use a different name.
      id = R.id.new_activity_profile__escort_card;
      View newActivityProfileEscortCard = ViewBindings.findChildViewById(rootView, id);
      if (newActivityProfileEscortCard == null) {
        break missingId;
      }
      // Third nested binding. Like the other two, it is built only after its view has been found.
      ViewNewProfileActivityEscortCardBinding bindingNewActivityProfileEscortCard = ViewNewProfileActivityEscortCardBinding.bind(newActivityProfileEscortCard);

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

      // Every transport card view from here on is required. Removing any of the auth, empty,
      // error, skeleton or items holders from the layout makes bind throw.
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

      id = R.id.servicesCard;
      // ServicesView is assigned from the generic lookup like the stock widgets, so the view under
      // servicesCard must be that class or a subclass of it.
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

      // Last lookup. Reaching the return below means every id above was found.
      id = R.id.userPic;
      ImageView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The cast to MotionLayout happens only after every child is found. A root of another class
      // that also lacks a child reports the missing id, while one with all children present fails
      // here with a ClassCastException.
      return new ActivityProfileMainBinding((MotionLayout) rootView, EditMenuTitle,
          activeSessionProfileContainer, activeSessionTitle, allMessages, arrowBack,
          bindingBikeItem, closeEditMenu, containerMessage, editProfile, editProfileMenu,
          editProfileMenuContainer, editProfileMenuScroll, editTextTextLastName, editTextTextName,
          bindingElectricChargeItem, imageFilterView, messages, moreSetting, moreSettingMenu,
          moreSettingMenuContainer, bindingNewActivityProfileEscortCard, orderEscortContainer,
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
    // getResourceName yields the full "package:type/entry" form, for example
    // "ru.garratra:id/userPic" when the last lookup fails. That is clearer in a crash than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId shares its name with the block label. Java keeps labels in a separate
    // namespace, so the two do not clash. Every failed lookup in the block ends at this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

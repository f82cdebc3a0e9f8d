/*
 * Holds typed references to the views of the main__profile layout that a profile screen reads, so
 * callers use fields instead of searching the view tree themselves. Instances come from inflate,
 * which inflates R.layout.main__profile and passes the new root to bind, or from bind alone when
 * the tree already exists. bind looks up 72 IDs one after another below the root and casts the
 * root itself to FrameLayout. It stops at the first ID it cannot find and throws a
 * NullPointerException naming that ID; otherwise it passes every view to the private constructor.
 * A built binding only exposes these final references and keeps no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the FrameLayout that bind
 * received. The constructor is private, so an instance exists only after all 72 lookups succeeded
 * and the root cast worked. Every field is final, so a binding stays tied to one view tree;
 * inflating the layout again calls for a new binding rather than reusing this one.
 */
public final class MainProfileBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns. bind casts its rootView argument to
     * FrameLayout once and passes that value both here and to profileContainer, so the two fields
     * always refer to the same object.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found first, under R.id.bottom_nav_fade. The field is typed as plain View, so bind accepts
     * any view class at this ID, and callers get only View methods unless they cast. If this ID is
     * absent, bind throws at once and checks no other ID.
     */
    @NonNull
    public final View bottomNavFade;

    /**
     * Found second, under R.id.go_next_image. The lookup result is assigned to an ImageView local,
     * so a view of another class at that ID makes bind fail with ClassCastException rather than
     * with the missing-view NullPointerException.
     */
    @NonNull
    public final ImageView goNextImage;

    /**
     * Third lookup, R.id.loyalty_container, typed as HorizontalScrollView. bind keeps only the
     * reference and neither adds content to it nor scrolls it. Any HorizontalScrollView subclass
     * in the layout also passes the cast.
     */
    @NonNull
    public final HorizontalScrollView loyaltyContainer;

    /**
     * Fourth lookup, R.id.main___bottom_navigation__map. This RadioButton and the other three are
     * each searched from rootView, not from the RadioGroup field, so bind does not require them to
     * sit inside that group.
     */
    @NonNull
    public final RadioButton mainBottomNavigationMap;

    /**
     * Fifth lookup, R.id.main___bottom_navigation___navbar. It comes between the map and profile
     * buttons because the lookups follow the alphabetical order of the field names, not the
     * nesting of the layout. The constant used must match the layout's ID exactly, or this lookup
     * returns null.
     */
    @NonNull
    public final RadioGroup mainBottomNavigationNavbar;

    /**
     * Sixth lookup, R.id.main___bottom_navigation__profile. If only this ID is missing, the five
     * views found before it are dropped with the failed bind, and the exception names this ID,
     * because id is updated just before each lookup.
     */
    @NonNull
    public final RadioButton mainBottomNavigationProfile;

    /**
     * Seventh lookup, R.id.main___bottom_navigation__social, assigned to a RadioButton local. bind
     * catches no exceptions, so a ClassCastException from a wrong view class at this ID reaches
     * the caller directly.
     */
    @NonNull
    public final RadioButton mainBottomNavigationSocial;

    /**
     * Eighth lookup, R.id.main___bottom_navigation__ticket, the last of the four RadioButton
     * fields. Together with the group, these five navigation fields are the only RadioButton and
     * RadioGroup references in the binding.
     */
    @NonNull
    public final RadioButton mainBottomNavigationTicket;

    /**
     * Ninth lookup, R.id.profile___achievements, typed as ConstraintLayout. Several later fields
     * have IDs starting with profile___achievements. Each of them is searched from rootView
     * directly, so bind never checks that they are descendants of this layout.
     */
    @NonNull
    public final ConstraintLayout profileAchievements;

    /**
     * Tenth lookup, R.id.profile___achievements__ag, into an ImageView. profileAchievementsAgPoint
     * is looked up right after it, since its field name sorts next.
     */
    @NonNull
    public final ImageView profileAchievementsAg;

    /**
     * TextView found at R.id.profile___achievements__ag_point. The lookup only casts to TextView,
     * so any TextView subclass in the layout at this ID is accepted as well.
     */
    @NonNull
    public final TextView profileAchievementsAgPoint;

    /**
     * Found at R.id.profile___achievements__button but typed ImageView, not Button. The field type
     * must match the layout's view class at that ID, or the assignment inside bind throws
     * ClassCastException.
     */
    @NonNull
    public final ImageView profileAchievementsButton;

    /**
     * ConstraintLayout at R.id.profile___achievements__completed. The three fields after it share
     * that ID prefix and are looked up next, in the order point icon, points, text.
     */
    @NonNull
    public final ConstraintLayout profileAchievementsCompleted;

    /**
     * ImageView at R.id.profile___achievements__completed__point_icon, the fourteenth lookup. A
     * failure here means the first thirteen lookups succeeded.
     */
    @NonNull
    public final ImageView profileAchievementsCompletedPointIcon;

    /**
     * TextView at R.id.profile___achievements__completed__points, fifteenth in order. bind matches
     * views only by this integer constant, so changing the ID in the layout without changing the
     * constant used here makes the lookup return null.
     */
    @NonNull
    public final TextView profileAchievementsCompletedPoints;

    /**
     * TextView at R.id.profile___achievements__completed__text, the sixteenth lookup and the last
     * of the completed group.
     */
    @NonNull
    public final TextView profileAchievementsCompletedText;

    /**
     * ImageView at R.id.profile___achievements__mt, the seventeenth lookup. It is followed at once
     * by its TextView partner with the _point suffix.
     */
    @NonNull
    public final ImageView profileAchievementsMt;

    /**
     * TextView at R.id.profile___achievements__mt_point, eighteenth in order. Its field name sorts
     * just after profileAchievementsMt, which puts its lookup there.
     */
    @NonNull
    public final TextView profileAchievementsMtPoint;

    /**
     * RecyclerView at R.id.profile___achievements__rv, the nineteenth lookup. bind sets no adapter
     * or layout manager on it; anything the layout XML does not set is left to the caller.
     */
    @NonNull
    public final RecyclerView profileAchievementsRv;

    /**
     * TextView at R.id.profile___all_messages, the twentieth lookup. It is unrelated to
     * profileMessages in the code, which is found by its own ID much later in the chain.
     */
    @NonNull
    public final TextView profileAllMessages;

    /**
     * ConstraintLayout at R.id.profile___banner__achievements, the twenty-first lookup. It begins
     * a run of eleven fields whose IDs share the profile___banner__achievements prefix and end the
     * part of the chain before the root cast.
     */
    @NonNull
    public final ConstraintLayout profileBannerAchievements;

    /**
     * ConstraintLayout at R.id.profile___banner__achievements1. The numbered variants 1, 2 and 3
     * are separate IDs, and each must be present for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout profileBannerAchievements1;

    /**
     * ConstraintLayout at R.id.profile___banner__achievements2, the twenty-third lookup.
     */
    @NonNull
    public final ConstraintLayout profileBannerAchievements2;

    /**
     * ConstraintLayout at R.id.profile___banner__achievements3, the twenty-fourth lookup and the
     * last numbered layout of this group.
     */
    @NonNull
    public final ConstraintLayout profileBannerAchievements3;

    /**
     * Found at R.id.profile___banner__achievements_button and typed MaterialButton. Unlike
     * profileTransportCardsAuthSubmit, which only needs to be a Button, this ID must hold a
     * MaterialButton or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final MaterialButton profileBannerAchievementsButton;

    /**
     * TextView at R.id.profile___banner__achievements_description, the twenty-sixth lookup.
     */
    @NonNull
    public final TextView profileBannerAchievementsDescription;

    /**
     * ImageView at R.id.profile___banner__achievements_image, the unnumbered image. It is looked
     * up before the numbered images 1 to 3, which follow in numeric order.
     */
    @NonNull
    public final ImageView profileBannerAchievementsImage;

    /**
     * ImageView at R.id.profile___banner__achievements_image1, twenty-eighth in order.
     */
    @NonNull
    public final ImageView profileBannerAchievementsImage1;

    /**
     * ImageView at R.id.profile___banner__achievements_image2, twenty-ninth in order.
     */
    @NonNull
    public final ImageView profileBannerAchievementsImage2;

    /**
     * ImageView at R.id.profile___banner__achievements_image3, thirtieth in order.
     */
    @NonNull
    public final ImageView profileBannerAchievementsImage3;

    /**
     * TextView at R.id.profile___banner__achievements_title, the thirty-first lookup. Right after
     * it succeeds, bind casts the root to FrameLayout and only then continues with
     * profile__message.
     */
    @NonNull
    public final TextView profileBannerAchievementsTitle;

    /**
     * Not looked up. bind fills it by casting rootView itself, so it is the same object as the
     * private rootView field and as the value getRoot returns.
     */
    @NonNull
    public final FrameLayout profileContainer;

    /**
     * ImageView at R.id.profile__message, the thirty-second lookup and the first after the root
     * cast. Its ID has two underscores after profile, unlike profile___messages, and each spelling
     * maps to its own constant.
     */
    @NonNull
    public final ImageView profileMessage;

    /**
     * TextView at R.id.profile___messages, found after profileMessage and before profileMessagesRv
     * because the field names sort that way.
     */
    @NonNull
    public final TextView profileMessages;

    /**
     * RecyclerView at R.id.profile___messages_rv, the thirty-fourth lookup. Example: with only
     * this ID missing, 33 lookups pass, id becomes this constant, the lookup returns null, and the
     * message names profile___messages_rv.
     */
    @NonNull
    public final RecyclerView profileMessagesRv;

    /**
     * Found at R.id.profile___ride_activity__button and typed ImageView. Like
     * profileAchievementsButton, the name says button but the cast in bind requires an ImageView.
     */
    @NonNull
    public final ImageView profileRideActivityButton;

    /**
     * TextView at R.id.profile___ride_activity__date, the thirty-sixth lookup.
     */
    @NonNull
    public final TextView profileRideActivityDate;

    /**
     * ConstraintLayout at R.id.profile___ride_activity__info. Fourteen later fields share the
     * profile___ride_activity__info prefix, and each is still searched from rootView rather than
     * from this layout.
     */
    @NonNull
    public final ConstraintLayout profileRideActivityInfo;

    /**
     * ImageView at R.id.profile___ride_activity__info__distance. It heads a trio of image, text
     * and description that repeats for eco, kcal and time.
     */
    @NonNull
    public final ImageView profileRideActivityInfoDistance;

    /**
     * TextView at R.id.profile___ride_activity__info__distance_text, thirty-ninth in order.
     */
    @NonNull
    public final TextView profileRideActivityInfoDistanceText;

    /**
     * TextView at R.id.profile___ride_activity__info__distance_text_description, fortieth in
     * order. It is a separate ID from the _text one before it, and both must exist.
     */
    @NonNull
    public final TextView profileRideActivityInfoDistanceTextDescription;

    /**
     * ImageView at R.id.profile___ride_activity__info__eco, the forty-first lookup and the start
     * of the eco trio.
     */
    @NonNull
    public final ImageView profileRideActivityInfoEco;

    /**
     * TextView at R.id.profile___ride_activity__info__eco_text, forty-second in order.
     */
    @NonNull
    public final TextView profileRideActivityInfoEcoText;

    /**
     * TextView at R.id.profile___ride_activity__info__eco_text_description, forty-third in order.
     */
    @NonNull
    public final TextView profileRideActivityInfoEcoTextDescription;

    /**
     * ImageView at R.id.profile___ride_activity__info__kcal, the forty-fourth lookup and the start
     * of the kcal trio.
     */
    @NonNull
    public final ImageView profileRideActivityInfoKcal;

    /**
     * TextView at R.id.profile___ride_activity__info__kcal_text, forty-fifth in order.
     */
    @NonNull
    public final TextView profileRideActivityInfoKcalText;

    /**
     * TextView at R.id.profile___ride_activity__info__kcal_text_description, forty-sixth in order.
     */
    @NonNull
    public final TextView profileRideActivityInfoKcalTextDescription;

    /**
     * Found at R.id.profile___ride_activity__info__meddle and typed as plain View, like
     * bottomNavFade. Any view class passes at this ID, and callers get only View methods without a
     * cast.
     */
    @NonNull
    public final View profileRideActivityInfoMeddle;

    /**
     * ImageView at R.id.profile___ride_activity__info__time, the forty-eighth lookup. It comes
     * after meddle because the field names sort that way, not because of the layout.
     */
    @NonNull
    public final ImageView profileRideActivityInfoTime;

    /**
     * TextView at R.id.profile___ride_activity__info__time_text, forty-ninth in order.
     */
    @NonNull
    public final TextView profileRideActivityInfoTimeText;

    /**
     * TextView at R.id.profile___ride_activity__info__time_text_description, the fiftieth lookup.
     */
    @NonNull
    public final TextView profileRideActivityInfoTimeTextDescription;

    /**
     * TextView at R.id.profile___ride_activity__info__timer, fifty-first in order. It is looked up
     * separately from the time trio, and bind sets no text on it.
     */
    @NonNull
    public final TextView profileRideActivityInfoTimer;

    /**
     * TextView at R.id.profile___ride_activity__title, the fifty-second lookup and the last with
     * the ride_activity prefix.
     */
    @NonNull
    public final TextView profileRideActivityTitle;

    /**
     * ConstraintLayout at R.id.profile___ride_history, the fifty-third lookup. bind keeps only the
     * reference and attaches no click handler.
     */
    @NonNull
    public final ConstraintLayout profileRideHistory;

    /**
     * ImageView at R.id.profile__settings, the fifty-fourth lookup. Its ID uses two underscores
     * after profile, and the constant must match the layout exactly.
     */
    @NonNull
    public final ImageView profileSettings;

    /**
     * TextView at R.id.profile___support__title, the fifty-fifth lookup. A layout lacking only
     * this ID passes 54 lookups before bind throws with this name.
     */
    @NonNull
    public final TextView profileSupportTitle;

    /**
     * CardView at R.id.profile___transport_cards__auth__container. It is one of four CardView
     * containers: auth, empty, error and skeleton. bind requires all four in the same tree, so the
     * layout must contain each of them for bind to succeed.
     */
    @NonNull
    public final CardView profileTransportCardsAuthContainer;

    /**
     * Found at R.id.profile___transport_cards__auth__submit and typed as the framework Button. A
     * MaterialButton at this ID would also pass, since it extends Button.
     */
    @NonNull
    public final Button profileTransportCardsAuthSubmit;

    /**
     * TextView at R.id.profile___transport_cards__auth__title, the fifty-eighth lookup and the
     * last of the auth group.
     */
    @NonNull
    public final TextView profileTransportCardsAuthTitle;

    /**
     * Found at R.id.profile___transport_cards__empty__add_card and typed TextView, not a button
     * type. It is looked up before the empty container because add_card sorts before container.
     */
    @NonNull
    public final TextView profileTransportCardsEmptyAddCard;

    /**
     * CardView at R.id.profile___transport_cards__empty__container, the sixtieth lookup.
     */
    @NonNull
    public final CardView profileTransportCardsEmptyContainer;

    /**
     * ImageView at R.id.profile___transport_cards__empty__image, sixty-first in order.
     */
    @NonNull
    public final ImageView profileTransportCardsEmptyImage;

    /**
     * TextView at R.id.profile___transport_cards__empty__title, sixty-second in order.
     */
    @NonNull
    public final TextView profileTransportCardsEmptyTitle;

    /**
     * CardView at R.id.profile___transport_cards__error__container, the sixty-third lookup and the
     * start of the error group.
     */
    @NonNull
    public final CardView profileTransportCardsErrorContainer;

    /**
     * ImageView at R.id.profile___transport_cards__error__image, sixty-fourth in order.
     */
    @NonNull
    public final ImageView profileTransportCardsErrorImage;

    /**
     * TextView at R.id.profile___transport_cards__error__title, sixty-fifth in order.
     */
    @NonNull
    public final TextView profileTransportCardsErrorTitle;

    /**
     * Found at R.id.profile___transport_cards__items__container and typed RecyclerView, despite
     * the container name. As with the other RecyclerView fields, bind gives it no adapter.
     */
    @NonNull
    public final RecyclerView profileTransportCardsItemsContainer;

    /**
     * CardView at R.id.profile___transport_cards__skeleton__container, the sixty-seventh lookup.
     */
    @NonNull
    public final CardView profileTransportCardsSkeletonContainer;

    /**
     * Typed with the app's own ShimmerFrameLayout from ru.garratra.core__android.shimmer. The
     * layout must use that class or a subclass at
     * R.id.profile___transport_cards__skeleton__shimmer, or the cast in bind fails. bind neither
     * starts nor stops anything on it.
     */
    @NonNull
    public final ShimmerFrameLayout profileTransportCardsSkeletonShimmer;

    /**
     * LinearLayout at R.id.profile___user_container, the sixty-ninth lookup. Its ID has three
     * underscores after profile, while the user greeting, icon and name IDs have two.
     */
    @NonNull
    public final LinearLayout profileUserContainer;

    /**
     * TextView at R.id.profile__user_greeting, seventieth in order.
     */
    @NonNull
    public final TextView profileUserGreeting;

    /**
     * ImageView at R.id.profile__user_icon, the seventy-first lookup.
     */
    @NonNull
    public final ImageView profileUserIcon;

    /**
     * TextView at R.id.profile__user_name, the seventy-second and last lookup. When it succeeds,
     * bind immediately builds and returns the binding.
     */
    @NonNull
    public final TextView profileUserName;

    /**
     * Private, so only bind creates instances, and bind calls it only after every lookup returned
     * a view. Many parameters share a type, such as the many TextView and ImageView ones, so the
     * compiler cannot catch two swapped arguments. When a view is added or moved, the field list,
     * this parameter list, the assignments and the call in bind must keep the same order.
     */
    private MainProfileBinding(@NonNull FrameLayout rootView, @NonNull View bottomNavFade,
            @NonNull ImageView goNextImage, @NonNull HorizontalScrollView loyaltyContainer,
            @NonNull RadioButton mainBottomNavigationMap,
            @NonNull RadioGroup mainBottomNavigationNavbar,
            @NonNull RadioButton mainBottomNavigationProfile,
            @NonNull RadioButton mainBottomNavigationSocial,
            @NonNull RadioButton mainBottomNavigationTicket,
            @NonNull ConstraintLayout profileAchievements, @NonNull ImageView profileAchievementsAg,
            @NonNull TextView profileAchievementsAgPoint, @NonNull ImageView profileAchievementsButton,
            @NonNull ConstraintLayout profileAchievementsCompleted,
            @NonNull ImageView profileAchievementsCompletedPointIcon,
            @NonNull TextView profileAchievementsCompletedPoints,
            @NonNull TextView profileAchievementsCompletedText,
            @NonNull ImageView profileAchievementsMt, @NonNull TextView profileAchievementsMtPoint,
            @NonNull RecyclerView profileAchievementsRv, @NonNull TextView profileAllMessages,
            @NonNull ConstraintLayout profileBannerAchievements,
            @NonNull ConstraintLayout profileBannerAchievements1,
            @NonNull ConstraintLayout profileBannerAchievements2,
            @NonNull ConstraintLayout profileBannerAchievements3,
            @NonNull MaterialButton profileBannerAchievementsButton,
            @NonNull TextView profileBannerAchievementsDescription,
            @NonNull ImageView profileBannerAchievementsImage,
            @NonNull ImageView profileBannerAchievementsImage1,
            @NonNull ImageView profileBannerAchievementsImage2,
            @NonNull ImageView profileBannerAchievementsImage3,
            @NonNull TextView profileBannerAchievementsTitle,
            @NonNull FrameLayout profileContainer, @NonNull ImageView profileMessage,
            @NonNull TextView profileMessages, @NonNull RecyclerView profileMessagesRv,
            @NonNull ImageView profileRideActivityButton,
            @NonNull TextView profileRideActivityDate,
            @NonNull ConstraintLayout profileRideActivityInfo,
            @NonNull ImageView profileRideActivityInfoDistance,
            @NonNull TextView profileRideActivityInfoDistanceText,
            @NonNull TextView profileRideActivityInfoDistanceTextDescription,
            @NonNull ImageView profileRideActivityInfoEco,
            @NonNull TextView profileRideActivityInfoEcoText,
            @NonNull TextView profileRideActivityInfoEcoTextDescription,
            @NonNull ImageView profileRideActivityInfoKcal,
            @NonNull TextView profileRideActivityInfoKcalText,
            @NonNull TextView profileRideActivityInfoKcalTextDescription,
            @NonNull View profileRideActivityInfoMeddle,
            @NonNull ImageView profileRideActivityInfoTime,
            @NonNull TextView profileRideActivityInfoTimeText,
            @NonNull TextView profileRideActivityInfoTimeTextDescription,
            @NonNull TextView profileRideActivityInfoTimer,
            @NonNull TextView profileRideActivityTitle,
            @NonNull ConstraintLayout profileRideHistory,
            @NonNull ImageView profileSettings, @NonNull TextView profileSupportTitle,
            @NonNull CardView profileTransportCardsAuthContainer,
            @NonNull Button profileTransportCardsAuthSubmit,
            @NonNull TextView profileTransportCardsAuthTitle,
            @NonNull TextView profileTransportCardsEmptyAddCard,
            @NonNull CardView profileTransportCardsEmptyContainer,
            @NonNull ImageView profileTransportCardsEmptyImage,
            @NonNull TextView profileTransportCardsEmptyTitle,
            @NonNull CardView profileTransportCardsErrorContainer,
            @NonNull ImageView profileTransportCardsErrorImage,
            @NonNull TextView profileTransportCardsErrorTitle,
            @NonNull RecyclerView profileTransportCardsItemsContainer,
            @NonNull CardView profileTransportCardsSkeletonContainer,
            @NonNull ShimmerFrameLayout profileTransportCardsSkeletonShimmer,
            @NonNull LinearLayout profileUserContainer, @NonNull TextView profileUserGreeting,
            @NonNull ImageView profileUserIcon, @NonNull TextView profileUserName) {
        // Each assignment stores the reference it receives. Nothing is created, inflated or
        // configured here, so every field points into the tree that bind searched.
        this.rootView = rootView;
        this.bottomNavFade = bottomNavFade;
        this.goNextImage = goNextImage;
        this.loyaltyContainer = loyaltyContainer;
        this.mainBottomNavigationMap = mainBottomNavigationMap;
        this.mainBottomNavigationNavbar = mainBottomNavigationNavbar;
        this.mainBottomNavigationProfile = mainBottomNavigationProfile;
        this.mainBottomNavigationSocial = mainBottomNavigationSocial;
        this.mainBottomNavigationTicket = mainBottomNavigationTicket;
        this.profileAchievements = profileAchievements;
        this.profileAchievementsAg = profileAchievementsAg;
        this.profileAchievementsAgPoint = profileAchievementsAgPoint;
        this.profileAchievementsButton = profileAchievementsButton;
        this.profileAchievementsCompleted = profileAchievementsCompleted;
        this.profileAchievementsCompletedPointIcon = profileAchievementsCompletedPointIcon;
        this.profileAchievementsCompletedPoints = profileAchievementsCompletedPoints;
        this.profileAchievementsCompletedText = profileAchievementsCompletedText;
        this.profileAchievementsMt = profileAchievementsMt;
        this.profileAchievementsMtPoint = profileAchievementsMtPoint;
        this.profileAchievementsRv = profileAchievementsRv;
        this.profileAllMessages = profileAllMessages;
        this.profileBannerAchievements = profileBannerAchievements;
        this.profileBannerAchievements1 = profileBannerAchievements1;
        this.profileBannerAchievements2 = profileBannerAchievements2;
        this.profileBannerAchievements3 = profileBannerAchievements3;
        this.profileBannerAchievementsButton = profileBannerAchievementsButton;
        this.profileBannerAchievementsDescription = profileBannerAchievementsDescription;
        this.profileBannerAchievementsImage = profileBannerAchievementsImage;
        this.profileBannerAchievementsImage1 = profileBannerAchievementsImage1;
        this.profileBannerAchievementsImage2 = profileBannerAchievementsImage2;
        this.profileBannerAchievementsImage3 = profileBannerAchievementsImage3;
        this.profileBannerAchievementsTitle = profileBannerAchievementsTitle;
        // Receives the same FrameLayout as rootView, because bind passes its cast root both as the
        // first argument and in this slot.
        this.profileContainer = profileContainer;
        this.profileMessage = profileMessage;
        this.profileMessages = profileMessages;
        this.profileMessagesRv = profileMessagesRv;
        this.profileRideActivityButton = profileRideActivityButton;
        this.profileRideActivityDate = profileRideActivityDate;
        this.profileRideActivityInfo = profileRideActivityInfo;
        this.profileRideActivityInfoDistance = profileRideActivityInfoDistance;
        this.profileRideActivityInfoDistanceText = profileRideActivityInfoDistanceText;
        this.profileRideActivityInfoDistanceTextDescription = profileRideActivityInfoDistanceTextDescription;
        this.profileRideActivityInfoEco = profileRideActivityInfoEco;
        this.profileRideActivityInfoEcoText = profileRideActivityInfoEcoText;
        this.profileRideActivityInfoEcoTextDescription = profileRideActivityInfoEcoTextDescription;
        this.profileRideActivityInfoKcal = profileRideActivityInfoKcal;
        this.profileRideActivityInfoKcalText = profileRideActivityInfoKcalText;
        this.profileRideActivityInfoKcalTextDescription = profileRideActivityInfoKcalTextDescription;
        // Stored as plain View, matching both the field type and the local that bind used for this
        // ID.
        this.profileRideActivityInfoMeddle = profileRideActivityInfoMeddle;
        this.profileRideActivityInfoTime = profileRideActivityInfoTime;
        this.profileRideActivityInfoTimeText = profileRideActivityInfoTimeText;
        this.profileRideActivityInfoTimeTextDescription = profileRideActivityInfoTimeTextDescription;
        this.profileRideActivityInfoTimer = profileRideActivityInfoTimer;
        this.profileRideActivityTitle = profileRideActivityTitle;
        this.profileRideHistory = profileRideHistory;
        this.profileSettings = profileSettings;
        this.profileSupportTitle = profileSupportTitle;
        this.profileTransportCardsAuthContainer = profileTransportCardsAuthContainer;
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
        this.profileUserContainer = profileUserContainer;
        this.profileUserGreeting = profileUserGreeting;
        this.profileUserIcon = profileUserIcon;
        // Last assignment. Every field is final, so each must be assigned exactly once in this
        // constructor, or compilation fails; that catches a field added without a matching
        // assignment.
        this.profileUserName = profileUserName;
    }

    /**
     * Covariant override of ViewBinding.getRoot. Callers holding MainProfileBinding get a
     * FrameLayout without a cast, while code that sees only ViewBinding still gets a View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the object that bind cast to FrameLayout: either the root produced by inflate or
        // the view passed to bind by the caller.
        return rootView;
    }

    /**
     * Overload for callers with no parent: it inflates with no parent and never attaches, leaving
     * the caller to place the root.
     */
    @NonNull
    public static MainProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater builds no LayoutParams from the layout root's layout_
        // attributes, so the caller supplies params when it adds the root to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.main__profile and binds it. parent may be null only when attachToParent is
     * false; with attachToParent true and a null parent, the addView call throws
     * NullPointerException.
     */
    @NonNull
    public static MainProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent, and bind needs that root to cast it to FrameLayout. A non-null parent still
        // lets the inflater build LayoutParams for the root from its layout_ attributes.
        View root = inflater.inflate(R.layout.main__profile, parent, false);
        // Attaching happens here, after inflation, so the root joins parent with the LayoutParams
        // the inflater derived from it.
        if (attachToParent) {
            // addView runs before bind, so if bind then throws for a missing view, the root
            // remains attached to parent and no binding is returned.
            parent.addView(root);
        }
        // All lookups happen in bind. A missing or mistyped view turns into the exception thrown
        // there, which inflate passes on unchanged.
        return bind(root);
    }

    /**
     * Builds a binding over an existing tree. rootView must be a FrameLayout, and each of the 72
     * IDs must be found below it, or bind throws, so it never returns null. The lookups form one
     * chain of nested ifs: each non-null result opens the next lookup, and the first null result
     * skips past all remaining closing braces to the throw at the end.
     */
    @NonNull
    public static MainProfileBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup being tried, so a failure reports the right name. It
        // starts at R.id.bottom_nav_fade because the first lookup below uses that constant
        // directly instead of reading id.
        int id = R.id.bottom_nav_fade;
        {
            // ViewBindings.findChildViewById searches below rootView and returns null when no view
            // has the ID, which the null checks react to. It does not match rootView itself, so
            // the root's own ID is never one of the 72 lookups. Its result is cast to the local's
            // type, here plain View.
            View bottomNavFade = ViewBindings.findChildViewById(rootView, R.id.bottom_nav_fade);
            // Each level follows the same pattern: on null, skip the rest; otherwise set id to the
            // next constant and try it. Example: if go_next_image is missing, id becomes
            // R.id.go_next_image, that lookup returns null, the block ends, and the message names
            // go_next_image.
            if (bottomNavFade != null) {
                // id must change before the next lookup, not after it, because the throw at the
                // end reads whatever value id held when the chain broke.
                id = R.id.go_next_image;
                // Assigning the result to an ImageView local inserts a cast, so a different view
                // class at this ID makes bind fail with ClassCastException instead of the
                // missing-view message.
                ImageView goNextImage = ViewBindings.findChildViewById(rootView, id);
                if (goNextImage != null) {
                    id = R.id.loyalty_container;
                    HorizontalScrollView loyaltyContainer = ViewBindings.findChildViewById(rootView, id);
                    if (loyaltyContainer != null) {
                        id = R.id.main___bottom_navigation__map;
                        RadioButton mainBottomNavigationMap = ViewBindings.findChildViewById(rootView, id);
                        if (mainBottomNavigationMap != null) {
                            id = R.id.main___bottom_navigation___navbar;
                            // The RadioGroup is found from rootView like every other view, so
                            // finding it does not depend on the radio buttons, and finding them
                            // does not depend on it.
                            RadioGroup mainBottomNavigationNavbar = ViewBindings.findChildViewById(rootView, id);
                            if (mainBottomNavigationNavbar != null) {
                                id = R.id.main___bottom_navigation__profile;
                                RadioButton mainBottomNavigationProfile = ViewBindings.findChildViewById(rootView, id);
                                if (mainBottomNavigationProfile != null) {
                                    id = R.id.main___bottom_navigation__social;
                                    RadioButton mainBottomNavigationSocial = ViewBindings.findChildViewById(rootView, id);
                                    if (mainBottomNavigationSocial != null) {
                                        id = R.id.main___bottom_navigation__ticket;
                                        RadioButton mainBottomNavigationTicket = ViewBindings.findChildViewById(rootView, id);
                                        if (mainBottomNavigationTicket != null) {
                                            id = R.id.profile___achievements;
                                            // The achievements layout is found from rootView, and
                                            // so are the achievement views after it; a view of the
                                            // same ID elsewhere in the tree could be matched
                                            // first, since the search is not limited to this
                                            // layout.
                                            ConstraintLayout profileAchievements = ViewBindings.findChildViewById(rootView, id);
                                            if (profileAchievements != null) {
                                                id = R.id.profile___achievements__ag;
                                                ImageView profileAchievementsAg = ViewBindings.findChildViewById(rootView, id);
                                                if (profileAchievementsAg != null) {
                                                    id = R.id.profile___achievements__ag_point;
                                                    TextView profileAchievementsAgPoint = ViewBindings.findChildViewById(rootView, id);
                                                    if (profileAchievementsAgPoint != null) {
                                                        id = R.id.profile___achievements__button;
                                                        ImageView profileAchievementsButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (profileAchievementsButton != null) {
                                                            id = R.id.profile___achievements__completed;
                                                            ConstraintLayout profileAchievementsCompleted = ViewBindings.findChildViewById(rootView, id);
                                                            if (profileAchievementsCompleted != null) {
                                                                id = R.id.profile___achievements__completed__point_icon;
                                                                ImageView profileAchievementsCompletedPointIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (profileAchievementsCompletedPointIcon != null) {
                                                                    id = R.id.profile___achievements__completed__points;
                                                                    TextView profileAchievementsCompletedPoints = ViewBindings.findChildViewById(rootView, id);
                                                                    if (profileAchievementsCompletedPoints != null) {
                                                                        id = R.id.profile___achievements__completed__text;
                                                                        TextView profileAchievementsCompletedText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (profileAchievementsCompletedText != null) {
                                                                            id = R.id.profile___achievements__mt;
                                                                            ImageView profileAchievementsMt = ViewBindings.findChildViewById(rootView, id);
                                                                            if (profileAchievementsMt != null) {
                                                                                id = R.id.profile___achievements__mt_point;
                                                                                TextView profileAchievementsMtPoint = ViewBindings.findChildViewById(rootView, id);
                                                                                if (profileAchievementsMtPoint != null) {
                                                                                    id = R.id.profile___achievements__rv;
                                                                                    // Only the reference is taken. bind calls nothing on
                                                                                    // this RecyclerView or on the other two, so adapters
                                                                                    // and any layout manager not set in XML stay with
                                                                                    // the caller.
                                                                                    RecyclerView profileAchievementsRv = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (profileAchievementsRv != null) {
                                                                                        id = R.id.profile___all_messages;
                                                                                        TextView profileAllMessages = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (profileAllMessages != null) {
                                                                                            id = R.id.profile___banner__achievements;
                                                                                            ConstraintLayout profileBannerAchievements = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (profileBannerAchievements != null) {
                                                                                                id = R.id.profile___banner__achievements1;
                                                                                                ConstraintLayout profileBannerAchievements1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (profileBannerAchievements1 != null) {
                                                                                                    id = R.id.profile___banner__achievements2;
                                                                                                    ConstraintLayout profileBannerAchievements2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (profileBannerAchievements2 != null) {
                                                                                                        id = R.id.profile___banner__achievements3;
                                                                                                        ConstraintLayout profileBannerAchievements3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (profileBannerAchievements3 != null) {
                                                                                                            id = R.id.profile___banner__achievements_button;
                                                                                                            // Assigning to a MaterialButton local makes the cast
                                                                                                            // stricter than for the auth submit button: a plain
                                                                                                            // Button at this ID would throw ClassCastException
                                                                                                            // here.
                                                                                                            MaterialButton profileBannerAchievementsButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (profileBannerAchievementsButton != null) {
                                                                                                                id = R.id.profile___banner__achievements_description;
                                                                                                                TextView profileBannerAchievementsDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (profileBannerAchievementsDescription != null) {
                                                                                                                    id = R.id.profile___banner__achievements_image;
                                                                                                                    ImageView profileBannerAchievementsImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (profileBannerAchievementsImage != null) {
                                                                                                                        id = R.id.profile___banner__achievements_image1;
                                                                                                                        ImageView profileBannerAchievementsImage1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (profileBannerAchievementsImage1 != null) {
                                                                                                                            id = R.id.profile___banner__achievements_image2;
                                                                                                                            ImageView profileBannerAchievementsImage2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (profileBannerAchievementsImage2 != null) {
                                                                                                                                id = R.id.profile___banner__achievements_image3;
                                                                                                                                ImageView profileBannerAchievementsImage3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (profileBannerAchievementsImage3 != null) {
                                                                                                                                    id = R.id.profile___banner__achievements_title;
                                                                                                                                    TextView profileBannerAchievementsTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (profileBannerAchievementsTitle != null) {
                                                                                                                                        // The root fills profileContainer directly, since
                                                                                                                                        // the search never matches rootView itself. The cast
                                                                                                                                        // throws ClassCastException if the tree is not a
                                                                                                                                        // FrameLayout, but it runs only after the first 31
                                                                                                                                        // lookups, so a wrong root that also lacks one of
                                                                                                                                        // those views reports the missing view first.
                                                                                                                                        FrameLayout profileContainer = (FrameLayout) rootView;

                                                                                                                                        // The cast above leaves id unchanged, so id still
                                                                                                                                        // names the banner title until it is set here, and a
                                                                                                                                        // failure on the next lookup reports
                                                                                                                                        // profile__message.
                                                                                                                                        id = R.id.profile__message;
                                                                                                                                        ImageView profileMessage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (profileMessage != null) {
                                                                                                                                            id = R.id.profile___messages;
                                                                                                                                            TextView profileMessages = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (profileMessages != null) {
                                                                                                                                                id = R.id.profile___messages_rv;
                                                                                                                                                RecyclerView profileMessagesRv = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (profileMessagesRv != null) {
                                                                                                                                                    id = R.id.profile___ride_activity__button;
                                                                                                                                                    ImageView profileRideActivityButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (profileRideActivityButton != null) {
                                                                                                                                                        id = R.id.profile___ride_activity__date;
                                                                                                                                                        TextView profileRideActivityDate = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (profileRideActivityDate != null) {
                                                                                                                                                            id = R.id.profile___ride_activity__info;
                                                                                                                                                            ConstraintLayout profileRideActivityInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (profileRideActivityInfo != null) {
                                                                                                                                                                id = R.id.profile___ride_activity__info__distance;
                                                                                                                                                                ImageView profileRideActivityInfoDistance = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (profileRideActivityInfoDistance != null) {
                                                                                                                                                                    id = R.id.profile___ride_activity__info__distance_text;
                                                                                                                                                                    TextView profileRideActivityInfoDistanceText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (profileRideActivityInfoDistanceText != null) {
                                                                                                                                                                        id = R.id.profile___ride_activity__info__distance_text_description;
                                                                                                                                                                        TextView profileRideActivityInfoDistanceTextDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (profileRideActivityInfoDistanceTextDescription != null) {
                                                                                                                                                                            id = R.id.profile___ride_activity__info__eco;
                                                                                                                                                                            ImageView profileRideActivityInfoEco = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (profileRideActivityInfoEco != null) {
                                                                                                                                                                                id = R.id.profile___ride_activity__info__eco_text;
                                                                                                                                                                                TextView profileRideActivityInfoEcoText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (profileRideActivityInfoEcoText != null) {
                                                                                                                                                                                    id = R.id.profile___ride_activity__info__eco_text_description;
                                                                                                                                                                                    TextView profileRideActivityInfoEcoTextDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (profileRideActivityInfoEcoTextDescription != null) {
                                                                                                                                                                                        id = R.id.profile___ride_activity__info__kcal;
                                                                                                                                                                                        ImageView profileRideActivityInfoKcal = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (profileRideActivityInfoKcal != null) {
                                                                                                                                                                                            id = R.id.profile___ride_activity__info__kcal_text;
                                                                                                                                                                                            TextView profileRideActivityInfoKcalText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (profileRideActivityInfoKcalText != null) {
                                                                                                                                                                                                id = R.id.profile___ride_activity__info__kcal_text_description;
                                                                                                                                                                                                TextView profileRideActivityInfoKcalTextDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (profileRideActivityInfoKcalTextDescription != null) {
                                                                                                                                                                                                    id = R.id.profile___ride_activity__info__meddle;
                                                                                                                                                                                                    // A plain View local, like the one for
                                                                                                                                                                                                    // bottom_nav_fade, so no class check is made for
                                                                                                                                                                                                    // this ID.
                                                                                                                                                                                                    View profileRideActivityInfoMeddle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (profileRideActivityInfoMeddle != null) {
                                                                                                                                                                                                        id = R.id.profile___ride_activity__info__time;
                                                                                                                                                                                                        ImageView profileRideActivityInfoTime = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (profileRideActivityInfoTime != null) {
                                                                                                                                                                                                            id = R.id.profile___ride_activity__info__time_text;
                                                                                                                                                                                                            TextView profileRideActivityInfoTimeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (profileRideActivityInfoTimeText != null) {
                                                                                                                                                                                                                id = R.id.profile___ride_activity__info__time_text_description;
                                                                                                                                                                                                                TextView profileRideActivityInfoTimeTextDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (profileRideActivityInfoTimeTextDescription != null) {
                                                                                                                                                                                                                    id = R.id.profile___ride_activity__info__timer;
                                                                                                                                                                                                                    TextView profileRideActivityInfoTimer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (profileRideActivityInfoTimer != null) {
                                                                                                                                                                                                                        id = R.id.profile___ride_activity__title;
                                                                                                                                                                                                                        TextView profileRideActivityTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (profileRideActivityTitle != null) {
                                                                                                                                                                                                                            id = R.id.profile___ride_history;
                                                                                                                                                                                                                            ConstraintLayout profileRideHistory = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (profileRideHistory != null) {
                                                                                                                                                                                                                                id = R.id.profile__settings;
                                                                                                                                                                                                                                ImageView profileSettings = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (profileSettings != null) {
                                                                                                                                                                                                                                    id = R.id.profile___support__title;
                                                                                                                                                                                                                                    TextView profileSupportTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (profileSupportTitle != null) {
                                                                                                                                                                                                                                        id = R.id.profile___transport_cards__auth__container;
                                                                                                                                                                                                                                        // Assigning to a CardView local requires a CardView
                                                                                                                                                                                                                                        // or subclass at this ID; the same holds for the
                                                                                                                                                                                                                                        // empty, error and skeleton containers below.
                                                                                                                                                                                                                                        CardView profileTransportCardsAuthContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (profileTransportCardsAuthContainer != null) {
                                                                                                                                                                                                                                            id = R.id.profile___transport_cards__auth__submit;
                                                                                                                                                                                                                                            Button profileTransportCardsAuthSubmit = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (profileTransportCardsAuthSubmit != null) {
                                                                                                                                                                                                                                                id = R.id.profile___transport_cards__auth__title;
                                                                                                                                                                                                                                                TextView profileTransportCardsAuthTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (profileTransportCardsAuthTitle != null) {
                                                                                                                                                                                                                                                    id = R.id.profile___transport_cards__empty__add_card;
                                                                                                                                                                                                                                                    TextView profileTransportCardsEmptyAddCard = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (profileTransportCardsEmptyAddCard != null) {
                                                                                                                                                                                                                                                        id = R.id.profile___transport_cards__empty__container;
                                                                                                                                                                                                                                                        CardView profileTransportCardsEmptyContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (profileTransportCardsEmptyContainer != null) {
                                                                                                                                                                                                                                                            id = R.id.profile___transport_cards__empty__image;
                                                                                                                                                                                                                                                            ImageView profileTransportCardsEmptyImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (profileTransportCardsEmptyImage != null) {
                                                                                                                                                                                                                                                                id = R.id.profile___transport_cards__empty__title;
                                                                                                                                                                                                                                                                TextView profileTransportCardsEmptyTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (profileTransportCardsEmptyTitle != null) {
                                                                                                                                                                                                                                                                    id = R.id.profile___transport_cards__error__container;
                                                                                                                                                                                                                                                                    CardView profileTransportCardsErrorContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (profileTransportCardsErrorContainer != null) {
                                                                                                                                                                                                                                                                        id = R.id.profile___transport_cards__error__image;
                                                                                                                                                                                                                                                                        ImageView profileTransportCardsErrorImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (profileTransportCardsErrorImage != null) {
                                                                                                                                                                                                                                                                            id = R.id.profile___transport_cards__error__title;
                                                                                                                                                                                                                                                                            TextView profileTransportCardsErrorTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                            if (profileTransportCardsErrorTitle != null) {
                                                                                                                                                                                                                                                                                id = R.id.profile___transport_cards__items__container;
                                                                                                                                                                                                                                                                                RecyclerView profileTransportCardsItemsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                if (profileTransportCardsItemsContainer != null) {
                                                                                                                                                                                                                                                                                    id = R.id.profile___transport_cards__skeleton__container;
                                                                                                                                                                                                                                                                                    CardView profileTransportCardsSkeletonContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                    if (profileTransportCardsSkeletonContainer != null) {
                                                                                                                                                                                                                                                                                        id = R.id.profile___transport_cards__skeleton__shimmer;
                                                                                                                                                                                                                                                                                        // Assigning to the app's ShimmerFrameLayout local
                                                                                                                                                                                                                                                                                        // requires that class or a subclass at this ID;
                                                                                                                                                                                                                                                                                        // another frame layout class here throws
                                                                                                                                                                                                                                                                                        // ClassCastException.
                                                                                                                                                                                                                                                                                        ShimmerFrameLayout profileTransportCardsSkeletonShimmer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                        if (profileTransportCardsSkeletonShimmer != null) {
                                                                                                                                                                                                                                                                                            id = R.id.profile___user_container;
                                                                                                                                                                                                                                                                                            LinearLayout profileUserContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                            if (profileUserContainer != null) {
                                                                                                                                                                                                                                                                                                id = R.id.profile__user_greeting;
                                                                                                                                                                                                                                                                                                TextView profileUserGreeting = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                if (profileUserGreeting != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.profile__user_icon;
                                                                                                                                                                                                                                                                                                    ImageView profileUserIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                    if (profileUserIcon != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.profile__user_name;
                                                                                                                                                                                                                                                                                                        TextView profileUserName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                        if (profileUserName != null) {
                                                                                                                                                                                                                                                                                                            // Reached only when all 72 lookups returned views
                                                                                                                                                                                                                                                                                                            // and the root cast worked. The arguments follow the
                                                                                                                                                                                                                                                                                                            // constructor's parameter order, and
                                                                                                                                                                                                                                                                                                            // profileContainer appears twice: first as rootView
                                                                                                                                                                                                                                                                                                            // and later in its own slot.
                                                                                                                                                                                                                                                                                                            return new MainProfileBinding(profileContainer, bottomNavFade,
                                                                                                                                                                                                                                                                                                                    goNextImage, loyaltyContainer, mainBottomNavigationMap,
                                                                                                                                                                                                                                                                                                                    mainBottomNavigationNavbar, mainBottomNavigationProfile,
                                                                                                                                                                                                                                                                                                                    mainBottomNavigationSocial, mainBottomNavigationTicket,
                                                                                                                                                                                                                                                                                                                    profileAchievements, profileAchievementsAg,
                                                                                                                                                                                                                                                                                                                    profileAchievementsAgPoint, profileAchievementsButton,
                                                                                                                                                                                                                                                                                                                    profileAchievementsCompleted,
                                                                                                                                                                                                                                                                                                                    profileAchievementsCompletedPointIcon,
                                                                                                                                                                                                                                                                                                                    profileAchievementsCompletedPoints,
                                                                                                                                                                                                                                                                                                                    profileAchievementsCompletedText,
                                                                                                                                                                                                                                                                                                                    profileAchievementsMt, profileAchievementsMtPoint,
                                                                                                                                                                                                                                                                                                                    profileAchievementsRv, profileAllMessages,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievements, profileBannerAchievements1,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievements2, profileBannerAchievements3,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsButton,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsDescription,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsImage,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsImage1,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsImage2,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsImage3,
                                                                                                                                                                                                                                                                                                                    profileBannerAchievementsTitle, profileContainer,
                                                                                                                                                                                                                                                                                                                    profileMessage, profileMessages, profileMessagesRv,
                                                                                                                                                                                                                                                                                                                    profileRideActivityButton, profileRideActivityDate,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfo, profileRideActivityInfoDistance,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoDistanceText,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoDistanceTextDescription,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoEco, profileRideActivityInfoEcoText,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoEcoTextDescription,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoKcal,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoKcalText,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoKcalTextDescription,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoMeddle,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoTime,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoTimeText,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoTimeTextDescription,
                                                                                                                                                                                                                                                                                                                    profileRideActivityInfoTimer,
                                                                                                                                                                                                                                                                                                                    profileRideActivityTitle, profileRideHistory,
                                                                                                                                                                                                                                                                                                                    profileSettings, profileSupportTitle,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsAuthContainer,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsAuthSubmit,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsAuthTitle,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsEmptyAddCard,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsEmptyContainer,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsEmptyImage,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsEmptyTitle,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsErrorContainer,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsErrorImage,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsErrorTitle,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsItemsContainer,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsSkeletonContainer,
                                                                                                                                                                                                                                                                                                                    profileTransportCardsSkeletonShimmer,
                                                                                                                                                                                                                                                                                                                    profileUserContainer, profileUserGreeting,
                                                                                                                                                                                                                                                                                                                    profileUserIcon, profileUserName);
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached after any lookup returns null. getResourceName turns the integer id into a
            // name of the form package:type/entry, so the message shows a readable ID. For an ID
            // these resources do not know, the call would throw Resources.NotFoundException
            // instead.
            String resourceName = rootView.getResources().getResourceName(id);
            // Neither bind nor inflate catches this exception, so a layout that lacks one of these
            // IDs fails when the binding is created rather than later, when a field is used. Only
            // the first missing ID is reported; fixing it may reveal another on the next run.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}

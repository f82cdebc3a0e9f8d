/*
 * Binds the view_navigation layout to typed references: a LinearLayout root plus thirty-eight
 * child views, each found by its ID. Callers either use one of the two inflate methods, both of
 * which end in bind, or pass a root they already have straight to bind. bind looks up every child
 * in a fixed order and calls the constructor only after all lookups succeed, so every public field
 * of an existing instance is non-null. Otherwise the first absent ID produces a
 * NullPointerException that names it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * All fields are final and set once, so an instance stays tied to the one view tree it was bound
 * to. A re-inflated layout needs a new binding from inflate or bind.
 */
public final class ViewNavigationBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is the same view that was handed to bind, cast to
   * LinearLayout, kept private and exposed only through getRoot, unlike the children, which are
   * public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout FAQItem;

  @NonNull
  public final LinearLayout chatItem;

  @NonNull
  public final LinearLayout commentsItem;

  /**
   * Found by its own ID rather than through commentsItem. bind does not check that this view lies
   * inside that layout, only that it exists somewhere under the root.
   */
  @NonNull
  public final ImageView commentsItemNotification;

  @NonNull
  public final ConstraintLayout digitalCertificateCheckItem;

  @NonNull
  public final ImageView digitalCertificateImage;

  @NonNull
  public final TextView digitalCertificateText;

  @NonNull
  public final LinearLayout drawerItemsLayout;

  /**
   * The five numbered image fields are tied to the layout only through their R.id constants. bind
   * checks that each exists and can be cast to ImageView, nothing more.
   */
  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final LinearLayout infoItem;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final ConstraintLayout mainLogoParentLayout;

  @NonNull
  public final LinearLayout metroMap;

  @NonNull
  public final TextView metroMenuText;

  @NonNull
  public final LinearLayout microtransit;

  @NonNull
  public final TextView microtransitMenuText;

  @NonNull
  public final ImageView microtransitNotification;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final LinearLayout profileItem;

  @NonNull
  public final ImageView profileItemNotification;

  @NonNull
  public final TextView profileItemText;

  @NonNull
  public final LinearLayout quarantineItem;

  @NonNull
  public final TextView quarantineText;

  @NonNull
  public final LinearLayout settingsItem;

  @NonNull
  public final LinearLayout specialRoutesItem;

  @NonNull
  public final LinearLayout supportItem;

  @NonNull
  public final ImageView supportItemNotification;

  @NonNull
  public final ImageView ticketsImage;

  @NonNull
  public final LinearLayout ticketsItem;

  @NonNull
  public final TextView ticketsItemText;

  @NonNull
  public final LinearLayout troikaItem;

  @NonNull
  public final TextView troikaText;

  @NonNull
  public final LinearLayout waterRoutes;

  @NonNull
  public final TextView waterRoutesMenuText;

  /**
   * Private, so bind is the only way to build an instance. Parameters arrive in the same order as
   * the lookups in bind and are stored without checks, relying on bind to have screened out nulls.
   * Adding a view means extending the field list, this parameter list, the assignments and the
   * call in bind together.
   */
  private ViewNavigationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout FAQItem,
      @NonNull LinearLayout chatItem, @NonNull LinearLayout commentsItem,
      @NonNull ImageView commentsItemNotification,
      @NonNull ConstraintLayout digitalCertificateCheckItem,
      @NonNull ImageView digitalCertificateImage, @NonNull TextView digitalCertificateText,
      @NonNull LinearLayout drawerItemsLayout, @NonNull ImageView imageView15,
      @NonNull ImageView imageView16, @NonNull ImageView imageView17,
      @NonNull ImageView imageView18, @NonNull ImageView imageView19,
      @NonNull LinearLayout infoItem, @NonNull ImageView mainLogo,
      @NonNull ConstraintLayout mainLogoParentLayout, @NonNull LinearLayout metroMap,
      @NonNull TextView metroMenuText, @NonNull LinearLayout microtransit,
      @NonNull TextView microtransitMenuText, @NonNull ImageView microtransitNotification,
      @NonNull ImageView profileImage, @NonNull LinearLayout profileItem,
      @NonNull ImageView profileItemNotification, @NonNull TextView profileItemText,
      @NonNull LinearLayout quarantineItem, @NonNull TextView quarantineText,
      @NonNull LinearLayout settingsItem, @NonNull LinearLayout specialRoutesItem,
      @NonNull LinearLayout supportItem, @NonNull ImageView supportItemNotification,
      @NonNull ImageView ticketsImage, @NonNull LinearLayout ticketsItem,
      @NonNull TextView ticketsItemText, @NonNull LinearLayout troikaItem,
      @NonNull TextView troikaText, @NonNull LinearLayout waterRoutes,
      @NonNull TextView waterRoutesMenuText) {
    this.rootView = rootView;
    this.FAQItem = FAQItem;
    this.chatItem = chatItem;
    this.commentsItem = commentsItem;
    this.commentsItemNotification = commentsItemNotification;
    this.digitalCertificateCheckItem = digitalCertificateCheckItem;
    this.digitalCertificateImage = digitalCertificateImage;
    this.digitalCertificateText = digitalCertificateText;
    this.drawerItemsLayout = drawerItemsLayout;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.infoItem = infoItem;
    this.mainLogo = mainLogo;
    this.mainLogoParentLayout = mainLogoParentLayout;
    this.metroMap = metroMap;
    this.metroMenuText = metroMenuText;
    this.microtransit = microtransit;
    this.microtransitMenuText = microtransitMenuText;
    this.microtransitNotification = microtransitNotification;
    this.profileImage = profileImage;
    this.profileItem = profileItem;
    this.profileItemNotification = profileItemNotification;
    this.profileItemText = profileItemText;
    this.quarantineItem = quarantineItem;
    this.quarantineText = quarantineText;
    this.settingsItem = settingsItem;
    this.specialRoutesItem = specialRoutesItem;
    this.supportItem = supportItem;
    this.supportItemNotification = supportItemNotification;
    this.ticketsImage = ticketsImage;
    this.ticketsItem = ticketsItem;
    this.ticketsItemText = ticketsItemText;
    this.troikaItem = troikaItem;
    this.troikaText = troikaText;
    this.waterRoutes = waterRoutes;
    this.waterRoutesMenuText = waterRoutesMenuText;
  }

  /**
   * Returns the same LinearLayout instance on every call, namely the view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater builds no layout
   * params from the root's layout attributes, so the container the root is later added to decides
   * its size.
   */
  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attachToRoot is
    // always false. Attaching is done separately below, so the result is the layout's own root
    // rather than the parent, which the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.view_navigation, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload never takes
    // this branch, but a caller passing true with a null parent gets a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if bind then throws, the root has already been added to
    // parent and stays there.
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry the layout's IDs, not only one from inflate. The root
   * itself must be a LinearLayout, which is checked only by the cast when the object is built.
   */
  @NonNull
  public static ViewNavigationBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, which turns the current
    // value of id into an error, and reaching the return means every lookup succeeded. Lookups
    // stop at the first absence, so with chatItem and infoItem both missing, the message names
    // chatItem only.
    missingId: {
      id = R.id.FAQItem;
      // findChildViewById searches under the root and returns null when no view has the ID. The
      // result is cast on assignment, so a view with this ID but another class fails here with
      // ClassCastException instead of the missing-view exception.
      LinearLayout FAQItem = ViewBindings.findChildViewById(rootView, id);
      if (FAQItem == null) {
        break missingId;
      }

      id = R.id.chatItem;
      LinearLayout chatItem = ViewBindings.findChildViewById(rootView, id);
      if (chatItem == null) {
        break missingId;
      }

      id = R.id.commentsItem;
      LinearLayout commentsItem = ViewBindings.findChildViewById(rootView, id);
      if (commentsItem == null) {
        break missingId;
      }

      id = R.id.commentsItemNotification;
      // Searched from the root like every other view, not from commentsItem, so nesting in the
      // layout does not affect whether it is found.
      ImageView commentsItemNotification = ViewBindings.findChildViewById(rootView, id);
      if (commentsItemNotification == null) {
        break missingId;
      }

      id = R.id.digitalCertificateCheckItem;
      ConstraintLayout digitalCertificateCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (digitalCertificateCheckItem == null) {
        break missingId;
      }

      id = R.id.digitalCertificateImage;
      ImageView digitalCertificateImage = ViewBindings.findChildViewById(rootView, id);
      if (digitalCertificateImage == null) {
        break missingId;
      }

      id = R.id.digitalCertificateText;
      TextView digitalCertificateText = ViewBindings.findChildViewById(rootView, id);
      if (digitalCertificateText == null) {
        break missingId;
      }

      id = R.id.drawerItemsLayout;
      LinearLayout drawerItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerItemsLayout == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.infoItem;
      LinearLayout infoItem = ViewBindings.findChildViewById(rootView, id);
      if (infoItem == null) {
        break missingId;
      }

      id = R.id.mainLogo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.mainLogoParentLayout;
      // mainLogoParentLayout and mainLogo are looked up independently, and bind does not check
      // that one contains the other.
      ConstraintLayout mainLogoParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLogoParentLayout == null) {
        break missingId;
      }

      id = R.id.metroMap;
      LinearLayout metroMap = ViewBindings.findChildViewById(rootView, id);
      if (metroMap == null) {
        break missingId;
      }

      id = R.id.metroMenuText;
      TextView metroMenuText = ViewBindings.findChildViewById(rootView, id);
      if (metroMenuText == null) {
        break missingId;
      }

      id = R.id.microtransit;
      LinearLayout microtransit = ViewBindings.findChildViewById(rootView, id);
      if (microtransit == null) {
        break missingId;
      }

      id = R.id.microtransitMenuText;
      TextView microtransitMenuText = ViewBindings.findChildViewById(rootView, id);
      if (microtransitMenuText == null) {
        break missingId;
      }

      id = R.id.microtransitNotification;
      ImageView microtransitNotification = ViewBindings.findChildViewById(rootView, id);
      if (microtransitNotification == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileItem;
      LinearLayout profileItem = ViewBindings.findChildViewById(rootView, id);
      if (profileItem == null) {
        break missingId;
      }

      id = R.id.profileItemNotification;
      ImageView profileItemNotification = ViewBindings.findChildViewById(rootView, id);
      if (profileItemNotification == null) {
        break missingId;
      }

      id = R.id.profileItemText;
      TextView profileItemText = ViewBindings.findChildViewById(rootView, id);
      if (profileItemText == null) {
        break missingId;
      }

      id = R.id.quarantineItem;
      LinearLayout quarantineItem = ViewBindings.findChildViewById(rootView, id);
      if (quarantineItem == null) {
        break missingId;
      }

      id = R.id.quarantineText;
      TextView quarantineText = ViewBindings.findChildViewById(rootView, id);
      if (quarantineText == null) {
        break missingId;
      }

      id = R.id.settingsItem;
      LinearLayout settingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = R.id.specialRoutesItem;
      LinearLayout specialRoutesItem = ViewBindings.findChildViewById(rootView, id);
      if (specialRoutesItem == null) {
        break missingId;
      }

      id = R.id.supportItem;
      LinearLayout supportItem = ViewBindings.findChildViewById(rootView, id);
      if (supportItem == null) {
        break missingId;
      }

      id = R.id.supportItemNotification;
      ImageView supportItemNotification = ViewBindings.findChildViewById(rootView, id);
      if (supportItemNotification == null) {
        break missingId;
      }

      id = R.id.ticketsImage;
      ImageView ticketsImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketsImage == null) {
        break missingId;
      }

      id = R.id.ticketsItem;
      LinearLayout ticketsItem = ViewBindings.findChildViewById(rootView, id);
      if (ticketsItem == null) {
        break missingId;
      }

      id = R.id.ticketsItemText;
      TextView ticketsItemText = ViewBindings.findChildViewById(rootView, id);
      if (ticketsItemText == null) {
        break missingId;
      }

      id = R.id.troikaItem;
      LinearLayout troikaItem = ViewBindings.findChildViewById(rootView, id);
      if (troikaItem == null) {
        break missingId;
      }

      id = R.id.troikaText;
      TextView troikaText = ViewBindings.findChildViewById(rootView, id);
      if (troikaText == null) {
        break missingId;
      }

      id = R.id.waterRoutes;
      LinearLayout waterRoutes = ViewBindings.findChildViewById(rootView, id);
      if (waterRoutes == null) {
        break missingId;
      }

      id = R.id.waterRoutesMenuText;
      TextView waterRoutesMenuText = ViewBindings.findChildViewById(rootView, id);
      if (waterRoutesMenuText == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast of rootView is the only type check on the
      // root, so a root that is not a LinearLayout throws ClassCastException here, after every
      // child was found.
      return new ViewNavigationBinding((LinearLayout) rootView, FAQItem, chatItem, commentsItem,
          commentsItemNotification, digitalCertificateCheckItem, digitalCertificateImage,
          digitalCertificateText, drawerItemsLayout, imageView15, imageView16, imageView17,
          imageView18, imageView19, infoItem, mainLogo, mainLogoParentLayout, metroMap,
          metroMenuText, microtransit, microtransitMenuText, microtransitNotification, profileImage,
          profileItem, profileItemNotification, profileItemText, quarantineItem, quarantineText,
          settingsItem, specialRoutesItem, supportItem, supportItemNotification, ticketsImage,
          ticketsItem, ticketsItemText, troikaItem, troikaText, waterRoutes, waterRoutesMenuText);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "ru.garratra:id/chatItem". The message therefore names the exact ID that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate methods get either
    // a complete binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

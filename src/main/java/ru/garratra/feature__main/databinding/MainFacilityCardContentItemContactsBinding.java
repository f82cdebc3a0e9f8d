/*
 * Holds typed references to the ConstraintLayout root of the
 * main__facility_card___content__item__contacts layout and its ten required children. These are a
 * heading text, an overall divider, and a container and title text for each of the email, phone
 * and site rows, with dividers only for phone and site. inflate builds the view tree from the
 * layout and passes it to bind, which looks up every child by id below the root and only then
 * casts the root and builds the holder. Field references never change after construction, so one
 * instance stays tied to one inflated view tree.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFacilityCardContentItemContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root and typed only as View, so only View methods are available on it
   * without a further cast.
   */
  @NonNull
  public final View mainFacilityCardContentItemContactsDivider;

  /**
   * There is one LinearLayout per contact row. The phone and site rows each also have a divider
   * field; the email row does not.
   */
  @NonNull
  public final LinearLayout mainFacilityCardContentItemContactsEmailContainer;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemContactsEmailTitle;

  @NonNull
  public final LinearLayout mainFacilityCardContentItemContactsPhoneContainer;

  @NonNull
  public final View mainFacilityCardContentItemContactsPhoneDivider;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemContactsPhoneTitle;

  @NonNull
  public final LinearLayout mainFacilityCardContentItemContactsSiteContainer;

  @NonNull
  public final View mainFacilityCardContentItemContactsSiteDivider;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemContactsSiteTitle;

  /**
   * The heading text is looked up last in bind, so its id is reported only when every other child
   * was found.
   */
  @NonNull
  public final MaterialTextView mainFacilityCardContentItemContactsTitle;

  private MainFacilityCardContentItemContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainFacilityCardContentItemContactsDivider,
      @NonNull LinearLayout mainFacilityCardContentItemContactsEmailContainer,
      @NonNull MaterialTextView mainFacilityCardContentItemContactsEmailTitle,
      @NonNull LinearLayout mainFacilityCardContentItemContactsPhoneContainer,
      @NonNull View mainFacilityCardContentItemContactsPhoneDivider,
      @NonNull MaterialTextView mainFacilityCardContentItemContactsPhoneTitle,
      @NonNull LinearLayout mainFacilityCardContentItemContactsSiteContainer,
      @NonNull View mainFacilityCardContentItemContactsSiteDivider,
      @NonNull MaterialTextView mainFacilityCardContentItemContactsSiteTitle,
      @NonNull MaterialTextView mainFacilityCardContentItemContactsTitle) {
    this.rootView = rootView;
    this.mainFacilityCardContentItemContactsDivider = mainFacilityCardContentItemContactsDivider;
    this.mainFacilityCardContentItemContactsEmailContainer = mainFacilityCardContentItemContactsEmailContainer;
    this.mainFacilityCardContentItemContactsEmailTitle = mainFacilityCardContentItemContactsEmailTitle;
    this.mainFacilityCardContentItemContactsPhoneContainer = mainFacilityCardContentItemContactsPhoneContainer;
    this.mainFacilityCardContentItemContactsPhoneDivider = mainFacilityCardContentItemContactsPhoneDivider;
    this.mainFacilityCardContentItemContactsPhoneTitle = mainFacilityCardContentItemContactsPhoneTitle;
    this.mainFacilityCardContentItemContactsSiteContainer = mainFacilityCardContentItemContactsSiteContainer;
    this.mainFacilityCardContentItemContactsSiteDivider = mainFacilityCardContentItemContactsSiteDivider;
    this.mainFacilityCardContentItemContactsSiteTitle = mainFacilityCardContentItemContactsSiteTitle;
    this.mainFacilityCardContentItemContactsTitle = mainFacilityCardContentItemContactsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardContentItemContactsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardContentItemContactsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching is done by hand below, so
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main__facility_card___content__item__contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardContentItemContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in field-name order, and that order decides the error. For example, if both
      // the phone title and the site title are absent, only the phone title's id reaches the
      // message.
      id = R.id.main__facility_card___content__item__contacts__divider;
      View mainFacilityCardContentItemContactsDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__email_container;
      // The variable's type drives the generic return of findChildViewById. A child of another
      // class under this id therefore throws ClassCastException on this assignment instead of
      // being reported as missing.
      LinearLayout mainFacilityCardContentItemContactsEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsEmailContainer == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__email_title;
      MaterialTextView mainFacilityCardContentItemContactsEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsEmailTitle == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__phone_container;
      LinearLayout mainFacilityCardContentItemContactsPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsPhoneContainer == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__phone_divider;
      View mainFacilityCardContentItemContactsPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsPhoneDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__phone_title;
      MaterialTextView mainFacilityCardContentItemContactsPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsPhoneTitle == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__site_container;
      LinearLayout mainFacilityCardContentItemContactsSiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsSiteContainer == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__site_divider;
      View mainFacilityCardContentItemContactsSiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsSiteDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__site_title;
      MaterialTextView mainFacilityCardContentItemContactsSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsSiteTitle == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__contacts__title;
      MaterialTextView mainFacilityCardContentItemContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemContactsTitle == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new MainFacilityCardContentItemContactsBinding((ConstraintLayout) rootView,
          mainFacilityCardContentItemContactsDivider,
          mainFacilityCardContentItemContactsEmailContainer,
          mainFacilityCardContentItemContactsEmailTitle,
          mainFacilityCardContentItemContactsPhoneContainer,
          mainFacilityCardContentItemContactsPhoneDivider,
          mainFacilityCardContentItemContactsPhoneTitle,
          mainFacilityCardContentItemContactsSiteContainer,
          mainFacilityCardContentItemContactsSiteDivider,
          mainFacilityCardContentItemContactsSiteTitle,
          mainFacilityCardContentItemContactsTitle);
    }
    // id holds the last value assigned, which is the id whose lookup returned null.
    // getResourceName turns it into package:id/entry text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of R.layout.yandex_taxi_profile_main, whose root must be a
 * MotionLayout. inflate inflates the layout and hands the root to bind. bind looks up ten children
 * by id in a fixed order, also exposes the root itself as motionSceneYandex, then builds the
 * instance through the private constructor. The first lookup that returns null ends bind with an
 * exception naming that id, so a binding never has a null field. The fields are final and stay
 * tied to the tree that was bound.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * The constructor is private, so bind is the only place that creates an instance.
 */
public final class YandexTaxiProfileMainBinding implements ViewBinding {
  /**
   * rootView and motionSceneYandex refer to the same object, since bind passes the cast root for
   * both.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialTextView activeTaxiSessionPopupBodyTv;

  @NonNull
  public final MaterialTextView activeTaxiSessionPopupHeaderTv;

  @NonNull
  public final CircularProgressIndicator activeTaxiSessionPopupProgressBar;

  /**
   * Unlike the other fields, this is not found by id. It is the root view itself, so changes made
   * through it also affect getRoot().
   */
  @NonNull
  public final MotionLayout motionSceneYandex;

  @NonNull
  public final FragmentContainerView yandexTaxiProfileBottomFragmentsContainer;

  @NonNull
  public final ConstraintLayout yandexTaxiProfileExtraInfoContainer;

  @NonNull
  public final ImageView yandexTaxiProfileGoBackButton;

  @NonNull
  public final ConstraintLayout yandexTaxiProfileHostFrame;

  @NonNull
  public final ImageView yandexTaxiProfileLogo;

  @NonNull
  public final ConstraintLayout yandexTaxiProfileMainTopBar;

  @NonNull
  public final MaterialTextView yandexTaxiProfileTopBarTitle;

  /**
   * Receives only the values bind has already checked or cast, so no argument is null. Both
   * MotionLayout arguments carry the same root.
   */
  private YandexTaxiProfileMainBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialTextView activeTaxiSessionPopupBodyTv,
      @NonNull MaterialTextView activeTaxiSessionPopupHeaderTv,
      @NonNull CircularProgressIndicator activeTaxiSessionPopupProgressBar,
      @NonNull MotionLayout motionSceneYandex,
      @NonNull FragmentContainerView yandexTaxiProfileBottomFragmentsContainer,
      @NonNull ConstraintLayout yandexTaxiProfileExtraInfoContainer,
      @NonNull ImageView yandexTaxiProfileGoBackButton, @NonNull ConstraintLayout yandexTaxiProfileHostFrame,
      @NonNull ImageView yandexTaxiProfileLogo, @NonNull ConstraintLayout yandexTaxiProfileMainTopBar,
      @NonNull MaterialTextView yandexTaxiProfileTopBarTitle) {
    this.rootView = rootView;
    this.activeTaxiSessionPopupBodyTv = activeTaxiSessionPopupBodyTv;
    this.activeTaxiSessionPopupHeaderTv = activeTaxiSessionPopupHeaderTv;
    this.activeTaxiSessionPopupProgressBar = activeTaxiSessionPopupProgressBar;
    this.motionSceneYandex = motionSceneYandex;
    this.yandexTaxiProfileBottomFragmentsContainer = yandexTaxiProfileBottomFragmentsContainer;
    this.yandexTaxiProfileExtraInfoContainer = yandexTaxiProfileExtraInfoContainer;
    this.yandexTaxiProfileGoBackButton = yandexTaxiProfileGoBackButton;
    this.yandexTaxiProfileHostFrame = yandexTaxiProfileHostFrame;
    this.yandexTaxiProfileLogo = yandexTaxiProfileLogo;
    this.yandexTaxiProfileMainTopBar = yandexTaxiProfileMainTopBar;
    this.yandexTaxiProfileTopBarTitle = yandexTaxiProfileTopBarTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexTaxiProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach. The caller gets a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexTaxiProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so inflate returns the inflated root rather than
    // the parent, and bind searches the inflated tree.
    View root = inflater.inflate(R.layout.yandex_taxi_profile_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexTaxiProfileMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup and left as is on a break, so the exception names the first
      // missing id in this order. Example: if the popup header and the logo are both absent, the
      // header id is reported.
      id = R.id.active_taxi_session_popup_body_tv;
      MaterialTextView activeTaxiSessionPopupBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupBodyTv == null) {
        break missingId;
      }

      id = R.id.active_taxi_session_popup_header_tv;
      MaterialTextView activeTaxiSessionPopupHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupHeaderTv == null) {
        break missingId;
      }

      id = R.id.active_taxi_session_popup_progress_bar;
      CircularProgressIndicator activeTaxiSessionPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupProgressBar == null) {
        break missingId;
      }

      // The root is cast without any id lookup and without updating id. A root that is not a
      // MotionLayout throws ClassCastException here, not the missing-view exception, and only
      // after the three popup views were found.
      MotionLayout motionSceneYandex = (MotionLayout) rootView;

      // Lookups resume under the root after the cast. The remaining seven views are checked in
      // this order.
      id = R.id.yandex_taxi_profile__bottom_fragments__container;
      FragmentContainerView yandexTaxiProfileBottomFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_extra_info_container;
      ConstraintLayout yandexTaxiProfileExtraInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileExtraInfoContainer == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile__go_back_button;
      ImageView yandexTaxiProfileGoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileGoBackButton == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile__host_frame;
      ConstraintLayout yandexTaxiProfileHostFrame = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileHostFrame == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile__logo;
      ImageView yandexTaxiProfileLogo = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileLogo == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile__main__top_bar;
      ConstraintLayout yandexTaxiProfileMainTopBar = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileMainTopBar == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile__top_bar__title;
      MaterialTextView yandexTaxiProfileTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileTopBarTitle == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in motionSceneYandex, so the
      // first two constructor arguments are identical.
      return new YandexTaxiProfileMainBinding((MotionLayout) rootView, activeTaxiSessionPopupBodyTv,
          activeTaxiSessionPopupHeaderTv, activeTaxiSessionPopupProgressBar, motionSceneYandex,
          yandexTaxiProfileBottomFragmentsContainer, yandexTaxiProfileExtraInfoContainer,
          yandexTaxiProfileGoBackButton, yandexTaxiProfileHostFrame, yandexTaxiProfileLogo,
          yandexTaxiProfileMainTopBar, yandexTaxiProfileTopBarTitle);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName expands it
    // to its package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so every public field stays non-null as
    // declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

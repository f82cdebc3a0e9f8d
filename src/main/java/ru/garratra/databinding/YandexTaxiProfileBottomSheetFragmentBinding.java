/*
 * Binds the profile bottom-sheet layout, whose top view is a NestedScrollView, to twenty typed
 * fields for its descendant views. The inflate overloads create the tree and pass it to bind. bind
 * looks up each id in a fixed sequence, stops at the first one it cannot find and throws, and
 * otherwise hands all twenty views to the private constructor. Callers therefore either get a
 * fully populated binding or an exception; there is no state in which only some fields are set.
 * getRoot returns the scroll view, which the caller adds to the screen.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

@SuppressWarnings("all")
public final class YandexTaxiProfileBottomSheetFragmentBinding implements ViewBinding {
  /**
   * The scroll view at the top of the inflated tree. Unlike the views below, it is never looked up
   * by id; bind casts it directly.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView needHelpArrowBtn;

  @NonNull
  public final MaterialTextView needHelpHeaderTv;

  @NonNull
  public final ImageView needHelpImg;

  @NonNull
  public final MaterialTextView needHelpWriteBtn;

  @NonNull
  public final MaterialTextView paymentInfoBannerBodyTv;

  @NonNull
  public final MaterialTextView paymentInfoBannerHeaderTv;

  @NonNull
  public final ImageView paymentInfoBannerIconMoney;

  @NonNull
  public final ConstraintLayout yandexTaxiProfileBottomFragmentDetailsContainer;

  @NonNull
  public final MaterialTextView yandexTaxiProfileBottomFragmentDetailsHeaderTv;

  /**
   * Both dividers are declared as plain View, so bind accepts any view class for their ids.
   */
  @NonNull
  public final View yandexTaxiProfileBottomFragmentDivider1;

  @NonNull
  public final View yandexTaxiProfileBottomFragmentDivider2;

  @NonNull
  public final MaterialTextView yandexTaxiProfileBottomFragmentLogoutBtn;

  @NonNull
  public final ConstraintLayout yandexTaxiProfileBottomFragmentNeedHelpBunner;

  @NonNull
  public final LinearLayout yandexTaxiProfileBottomFragmentOfferContainer;

  @NonNull
  public final MaterialButton yandexTaxiProfileBottomFragmentOrderTaxiButton;

  @NonNull
  public final MaterialTextView yandexTaxiProfileBottomFragmentPaymentHeaderTv;

  @NonNull
  public final ConstraintLayout yandexTaxiProfileBottomFragmentPaymentInfoBanner;

  @NonNull
  public final LinearLayout yandexTaxiProfileBottomFragmentRideHistoryContainer;

  /**
   * A ConstraintLayout inside the scroll root, found by its own id. It is a separate object from
   * rootView, not an alias of it.
   */
  @NonNull
  public final ConstraintLayout yandexTaxiProfileBottomFragmentRootContainer;

  @NonNull
  public final SwitchCompat yandexTaxiProfileOfferSwitch;

  /**
   * Arguments are positional and must match the order used in bind. Seven parameters are
   * MaterialTextView and four are ConstraintLayout, so swapping two of the same type still
   * compiles but binds the wrong views to those fields.
   */
  private YandexTaxiProfileBottomSheetFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView needHelpArrowBtn, @NonNull MaterialTextView needHelpHeaderTv,
      @NonNull ImageView needHelpImg, @NonNull MaterialTextView needHelpWriteBtn,
      @NonNull MaterialTextView paymentInfoBannerBodyTv,
      @NonNull MaterialTextView paymentInfoBannerHeaderTv,
      @NonNull ImageView paymentInfoBannerIconMoney,
      @NonNull ConstraintLayout yandexTaxiProfileBottomFragmentDetailsContainer,
      @NonNull MaterialTextView yandexTaxiProfileBottomFragmentDetailsHeaderTv,
      @NonNull View yandexTaxiProfileBottomFragmentDivider1,
      @NonNull View yandexTaxiProfileBottomFragmentDivider2,
      @NonNull MaterialTextView yandexTaxiProfileBottomFragmentLogoutBtn,
      @NonNull ConstraintLayout yandexTaxiProfileBottomFragmentNeedHelpBunner,
      @NonNull LinearLayout yandexTaxiProfileBottomFragmentOfferContainer,
      @NonNull MaterialButton yandexTaxiProfileBottomFragmentOrderTaxiButton,
      @NonNull MaterialTextView yandexTaxiProfileBottomFragmentPaymentHeaderTv,
      @NonNull ConstraintLayout yandexTaxiProfileBottomFragmentPaymentInfoBanner,
      @NonNull LinearLayout yandexTaxiProfileBottomFragmentRideHistoryContainer,
      @NonNull ConstraintLayout yandexTaxiProfileBottomFragmentRootContainer,
      @NonNull SwitchCompat yandexTaxiProfileOfferSwitch) {
    this.rootView = rootView;
    this.needHelpArrowBtn = needHelpArrowBtn;
    this.needHelpHeaderTv = needHelpHeaderTv;
    this.needHelpImg = needHelpImg;
    this.needHelpWriteBtn = needHelpWriteBtn;
    this.paymentInfoBannerBodyTv = paymentInfoBannerBodyTv;
    this.paymentInfoBannerHeaderTv = paymentInfoBannerHeaderTv;
    this.paymentInfoBannerIconMoney = paymentInfoBannerIconMoney;
    this.yandexTaxiProfileBottomFragmentDetailsContainer = yandexTaxiProfileBottomFragmentDetailsContainer;
    this.yandexTaxiProfileBottomFragmentDetailsHeaderTv = yandexTaxiProfileBottomFragmentDetailsHeaderTv;
    this.yandexTaxiProfileBottomFragmentDivider1 = yandexTaxiProfileBottomFragmentDivider1;
    this.yandexTaxiProfileBottomFragmentDivider2 = yandexTaxiProfileBottomFragmentDivider2;
    this.yandexTaxiProfileBottomFragmentLogoutBtn = yandexTaxiProfileBottomFragmentLogoutBtn;
    this.yandexTaxiProfileBottomFragmentNeedHelpBunner = yandexTaxiProfileBottomFragmentNeedHelpBunner;
    this.yandexTaxiProfileBottomFragmentOfferContainer = yandexTaxiProfileBottomFragmentOfferContainer;
    this.yandexTaxiProfileBottomFragmentOrderTaxiButton = yandexTaxiProfileBottomFragmentOrderTaxiButton;
    this.yandexTaxiProfileBottomFragmentPaymentHeaderTv = yandexTaxiProfileBottomFragmentPaymentHeaderTv;
    this.yandexTaxiProfileBottomFragmentPaymentInfoBanner = yandexTaxiProfileBottomFragmentPaymentInfoBanner;
    this.yandexTaxiProfileBottomFragmentRideHistoryContainer = yandexTaxiProfileBottomFragmentRideHistoryContainer;
    this.yandexTaxiProfileBottomFragmentRootContainer = yandexTaxiProfileBottomFragmentRootContainer;
    this.yandexTaxiProfileOfferSwitch = yandexTaxiProfileOfferSwitch;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the NestedScrollView type without a
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexTaxiProfileBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container-specific layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexTaxiProfileBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the explicit addView below, never by the inflater. That keeps
    // the root available to bind in both cases. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.yandex_taxi_profile__bottom_sheet__fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexTaxiProfileBottomSheetFragmentBinding bind(@NonNull View rootView) {

    // Holds the id currently being resolved. When a lookup fails, this is the value reported after
    // the labeled block exits.
    int id;
    // The block can be left in only two ways: the final return when every view is found, or a
    // break, which always leads to the throw below.
    missingId: {
      // Lookups run in the order written here, with the need-help views first. If several ids are
      // absent, the exception names only the earliest one in this sequence.
      id = R.id.need_help__arrow_btn;
      ImageView needHelpArrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (needHelpArrowBtn == null) {
        break missingId;
      }

      id = R.id.need_help__header_tv;
      MaterialTextView needHelpHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (needHelpHeaderTv == null) {
        break missingId;
      }

      id = R.id.need_help__img;
      ImageView needHelpImg = ViewBindings.findChildViewById(rootView, id);
      if (needHelpImg == null) {
        break missingId;
      }

      id = R.id.need_help__write_btn;
      MaterialTextView needHelpWriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (needHelpWriteBtn == null) {
        break missingId;
      }

      id = R.id.payment_info_banner__body_tv;
      MaterialTextView paymentInfoBannerBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoBannerBodyTv == null) {
        break missingId;
      }

      id = R.id.payment_info_banner__header_tv;
      MaterialTextView paymentInfoBannerHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoBannerHeaderTv == null) {
        break missingId;
      }

      id = R.id.payment_info_banner__icon_money;
      ImageView paymentInfoBannerIconMoney = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoBannerIconMoney == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment_details_container;
      // findChildViewById is generic, so the type check happens at this assignment. A view that
      // has this id but is not a ConstraintLayout throws ClassCastException rather than the
      // missing-view exception. The same holds for every typed lookup here.
      ConstraintLayout yandexTaxiProfileBottomFragmentDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentDetailsContainer == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__details__header_tv;
      MaterialTextView yandexTaxiProfileBottomFragmentDetailsHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentDetailsHeaderTv == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__divider_1;
      // For the two divider ids, any view class is accepted, because the target is plain View.
      View yandexTaxiProfileBottomFragmentDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentDivider1 == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__divider_2;
      View yandexTaxiProfileBottomFragmentDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentDivider2 == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__logout_btn;
      MaterialTextView yandexTaxiProfileBottomFragmentLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentLogoutBtn == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__need_help__bunner;
      ConstraintLayout yandexTaxiProfileBottomFragmentNeedHelpBunner = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentNeedHelpBunner == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__offer__container;
      LinearLayout yandexTaxiProfileBottomFragmentOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentOfferContainer == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__order_taxi__button;
      MaterialButton yandexTaxiProfileBottomFragmentOrderTaxiButton = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentOrderTaxiButton == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__payment__header_tv;
      MaterialTextView yandexTaxiProfileBottomFragmentPaymentHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentPaymentHeaderTv == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__payment_info__banner;
      ConstraintLayout yandexTaxiProfileBottomFragmentPaymentInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentPaymentInfoBanner == null) {
        break missingId;
      }

      id = R.id.yandex_taxi_profile_bottom_fragment__ride_history__container;
      LinearLayout yandexTaxiProfileBottomFragmentRideHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentRideHistoryContainer == null) {
        break missingId;
      }

      // Searched like the other ids, under rootView, even though its name suggests a top-level
      // role.
      id = R.id.yandex_taxi_profile_bottom_fragment__root_container;
      ConstraintLayout yandexTaxiProfileBottomFragmentRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileBottomFragmentRootContainer == null) {
        break missingId;
      }

      // This id is camelCase, unlike the underscore-separated ids above, so the field name matches
      // the id name exactly. Renaming the id in the layout means changing this reference too.
      id = R.id.yandexTaxiProfileOfferSwitch;
      SwitchCompat yandexTaxiProfileOfferSwitch = ViewBindings.findChildViewById(rootView, id);
      if (yandexTaxiProfileOfferSwitch == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all twenty lookups succeed. A layout whose top
      // view is another class fails here with ClassCastException.
      return new YandexTaxiProfileBottomSheetFragmentBinding((NestedScrollView) rootView,
          needHelpArrowBtn, needHelpHeaderTv, needHelpImg, needHelpWriteBtn,
          paymentInfoBannerBodyTv, paymentInfoBannerHeaderTv, paymentInfoBannerIconMoney,
          yandexTaxiProfileBottomFragmentDetailsContainer,
          yandexTaxiProfileBottomFragmentDetailsHeaderTv, yandexTaxiProfileBottomFragmentDivider1,
          yandexTaxiProfileBottomFragmentDivider2, yandexTaxiProfileBottomFragmentLogoutBtn,
          yandexTaxiProfileBottomFragmentNeedHelpBunner,
          yandexTaxiProfileBottomFragmentOfferContainer,
          yandexTaxiProfileBottomFragmentOrderTaxiButton,
          yandexTaxiProfileBottomFragmentPaymentHeaderTv,
          yandexTaxiProfileBottomFragmentPaymentInfoBanner,
          yandexTaxiProfileBottomFragmentRideHistoryContainer,
          yandexTaxiProfileBottomFragmentRootContainer, yandexTaxiProfileOfferSwitch);
    }
    // For example, if need_help__img is absent but the first two ids are present, the message ends
    // with the full resource name of need_help__img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the main carsharing profile screen, whose root is a
 * MotionLayout. Both inflate methods end in bind. So does code that already holds an inflated
 * root. bind casts the root, looks up each required descendant by id in a fixed order, and either
 * builds the binding or throws, naming the first view it could not find. One field is the root
 * itself rather than a looked-up child, so the object holds that view twice under two names. Apart
 * from that, the class only stores references and exposes them as final fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

/**
 * Implements ViewBinding, so generic code can reach the tree through getRoot without knowing the
 * concrete layout.
 */
public final class FragmentCarsharingProfileMainBinding implements ViewBinding {
  /**
   * Typed as MotionLayout, so the layout's root element must be a MotionLayout or bind fails with
   * a ClassCastException.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * The four fields whose names start with carsharingProfileActiveSessionPopup are looked up
   * first. Each must exist among the root's descendants, or bind throws.
   */
  @NonNull
  public final MaterialTextView carsharingProfileActiveSessionPopupBodyText;

  @NonNull
  public final MaterialTextView carsharingProfileActiveSessionPopupHeaderText;

  @NonNull
  public final ImageView carsharingProfileActiveSessionPopupOperatorLogo24;

  @NonNull
  public final MaterialTextView carsharingProfileActiveSessionPopupPriceOptionalText;

  @NonNull
  public final View fragmentCarsharingProfileMainBottomSheetBorderStart;

  @NonNull
  public final ConstraintLayout fragmentCarsharingProfileMainBottomSheetExtraInfoContainer;

  /**
   * A FragmentContainerView, so a fragment manager can place child fragments into it by its id.
   * The binding itself only keeps the reference.
   */
  @NonNull
  public final FragmentContainerView fragmentCarsharingProfileMainBottomSheetFragmentsContainer;

  @NonNull
  public final ConstraintLayout fragmentCarsharingProfileMainBottomSheetHostFrame;

  /**
   * The same object as rootView. bind takes it by casting the root instead of searching, because
   * findChildViewById does not match the view it starts from.
   */
  @NonNull
  public final MotionLayout fragmentCarsharingProfileMainContainer;

  @NonNull
  public final ImageView fragmentCarsharingProfileMainGoBackButton;

  @NonNull
  public final View fragmentCarsharingProfileMainGradientBottomView;

  @NonNull
  public final View fragmentCarsharingProfileMainGradientTopView;

  @NonNull
  public final ImageView fragmentCarsharingProfileMainProfileLogo;

  @NonNull
  public final FrameLayout fragmentCarsharingProfileMainProfileLogoContainer;

  /**
   * Typed as the app's own ShimmerFrameLayout, so the layout must declare that class for this id.
   * Otherwise the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout fragmentCarsharingProfileMainProfileLogoShimmer;

  @NonNull
  public final ConstraintLayout fragmentCarsharingProfileMainTopBar;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileMainTopBarTitleText;

  /**
   * The three Guideline fields are checked last, in the same alphabetical order as they are
   * declared.
   */
  @NonNull
  public final Guideline guidelineEnd17;

  @NonNull
  public final Guideline guidelineExtraInfoContainer40percent;

  @NonNull
  public final Guideline guidelineStart17;

  /**
   * Private, so instances come only from bind, after every argument has been found to be non-null.
   */
  private FragmentCarsharingProfileMainBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialTextView carsharingProfileActiveSessionPopupBodyText,
      @NonNull MaterialTextView carsharingProfileActiveSessionPopupHeaderText,
      @NonNull ImageView carsharingProfileActiveSessionPopupOperatorLogo24,
      @NonNull MaterialTextView carsharingProfileActiveSessionPopupPriceOptionalText,
      @NonNull View fragmentCarsharingProfileMainBottomSheetBorderStart,
      @NonNull ConstraintLayout fragmentCarsharingProfileMainBottomSheetExtraInfoContainer,
      @NonNull FragmentContainerView fragmentCarsharingProfileMainBottomSheetFragmentsContainer,
      @NonNull ConstraintLayout fragmentCarsharingProfileMainBottomSheetHostFrame,
      @NonNull MotionLayout fragmentCarsharingProfileMainContainer,
      @NonNull ImageView fragmentCarsharingProfileMainGoBackButton,
      @NonNull View fragmentCarsharingProfileMainGradientBottomView,
      @NonNull View fragmentCarsharingProfileMainGradientTopView,
      @NonNull ImageView fragmentCarsharingProfileMainProfileLogo,
      @NonNull FrameLayout fragmentCarsharingProfileMainProfileLogoContainer,
      @NonNull ShimmerFrameLayout fragmentCarsharingProfileMainProfileLogoShimmer,
      @NonNull ConstraintLayout fragmentCarsharingProfileMainTopBar,
      @NonNull MaterialTextView fragmentCarsharingProfileMainTopBarTitleText,
      @NonNull Guideline guidelineEnd17, @NonNull Guideline guidelineExtraInfoContainer40percent,
      @NonNull Guideline guidelineStart17) {
    this.rootView = rootView;
    this.carsharingProfileActiveSessionPopupBodyText = carsharingProfileActiveSessionPopupBodyText;
    this.carsharingProfileActiveSessionPopupHeaderText = carsharingProfileActiveSessionPopupHeaderText;
    this.carsharingProfileActiveSessionPopupOperatorLogo24 = carsharingProfileActiveSessionPopupOperatorLogo24;
    this.carsharingProfileActiveSessionPopupPriceOptionalText = carsharingProfileActiveSessionPopupPriceOptionalText;
    this.fragmentCarsharingProfileMainBottomSheetBorderStart = fragmentCarsharingProfileMainBottomSheetBorderStart;
    this.fragmentCarsharingProfileMainBottomSheetExtraInfoContainer = fragmentCarsharingProfileMainBottomSheetExtraInfoContainer;
    this.fragmentCarsharingProfileMainBottomSheetFragmentsContainer = fragmentCarsharingProfileMainBottomSheetFragmentsContainer;
    this.fragmentCarsharingProfileMainBottomSheetHostFrame = fragmentCarsharingProfileMainBottomSheetHostFrame;
    this.fragmentCarsharingProfileMainContainer = fragmentCarsharingProfileMainContainer;
    this.fragmentCarsharingProfileMainGoBackButton = fragmentCarsharingProfileMainGoBackButton;
    this.fragmentCarsharingProfileMainGradientBottomView = fragmentCarsharingProfileMainGradientBottomView;
    this.fragmentCarsharingProfileMainGradientTopView = fragmentCarsharingProfileMainGradientTopView;
    this.fragmentCarsharingProfileMainProfileLogo = fragmentCarsharingProfileMainProfileLogo;
    this.fragmentCarsharingProfileMainProfileLogoContainer = fragmentCarsharingProfileMainProfileLogoContainer;
    this.fragmentCarsharingProfileMainProfileLogoShimmer = fragmentCarsharingProfileMainProfileLogoShimmer;
    this.fragmentCarsharingProfileMainTopBar = fragmentCarsharingProfileMainTopBar;
    this.fragmentCarsharingProfileMainTopBarTitleText = fragmentCarsharingProfileMainTopBarTitleText;
    this.guidelineEnd17 = guidelineEnd17;
    this.guidelineExtraInfoContainer40percent = guidelineExtraInfoContainer40percent;
    this.guidelineStart17 = guidelineStart17;
  }

  /**
   * Returns the same MotionLayout that fragmentCarsharingProfileMainContainer holds.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and receives no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentCarsharingProfileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, then adds the view by hand. This lets the parent supply
   * layout params while bind always receives the layout's own root rather than the parent. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentCarsharingProfileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment__carsharing_profile__main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view in a fixed order inside the labeled missingId block. It returns a
   * binding only if all of them are found.
   */
  @NonNull
  public static FragmentCarsharingProfileMainBinding bind(@NonNull View rootView) {
    // Reassigned before each search, so on an early exit it holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block. That skips the return and reaches the exception at
    // the end.
    missingId: {
      id = R.id.carsharingProfileActiveSessionPopupBodyText;
      // findChildViewById is generic, so the typed assignment checks the found view's class. A
      // view of the wrong type throws a ClassCastException here rather than the missing-view
      // exception.
      MaterialTextView carsharingProfileActiveSessionPopupBodyText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileActiveSessionPopupBodyText == null) {
        break missingId;
      }

      id = R.id.carsharingProfileActiveSessionPopupHeaderText;
      MaterialTextView carsharingProfileActiveSessionPopupHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileActiveSessionPopupHeaderText == null) {
        break missingId;
      }

      id = R.id.carsharingProfileActiveSessionPopupOperatorLogo24;
      ImageView carsharingProfileActiveSessionPopupOperatorLogo24 = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileActiveSessionPopupOperatorLogo24 == null) {
        break missingId;
      }

      id = R.id.carsharingProfileActiveSessionPopupPriceOptionalText;
      MaterialTextView carsharingProfileActiveSessionPopupPriceOptionalText = ViewBindings.findChildViewById(rootView, id);
      if (carsharingProfileActiveSessionPopupPriceOptionalText == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainBottomSheetBorderStart;
      View fragmentCarsharingProfileMainBottomSheetBorderStart = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainBottomSheetBorderStart == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainBottomSheetExtraInfoContainer;
      ConstraintLayout fragmentCarsharingProfileMainBottomSheetExtraInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainBottomSheetExtraInfoContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainBottomSheetFragmentsContainer;
      FragmentContainerView fragmentCarsharingProfileMainBottomSheetFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainBottomSheetFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainBottomSheetHostFrame;
      ConstraintLayout fragmentCarsharingProfileMainBottomSheetHostFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainBottomSheetHostFrame == null) {
        break missingId;
      }

      // No search happens here and id is not updated, since the container is the root itself. If
      // the root is not a MotionLayout, this cast throws at once, before any of the lookups below
      // run.
      MotionLayout fragmentCarsharingProfileMainContainer = (MotionLayout) rootView;

      // Lookups stop at the first failure. If both this button and guidelineStart17 were missing,
      // only this button's id would be reported.
      id = R.id.fragmentCarsharingProfileMainGoBackButton;
      ImageView fragmentCarsharingProfileMainGoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainGoBackButton == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainGradientBottomView;
      View fragmentCarsharingProfileMainGradientBottomView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainGradientBottomView == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainGradientTopView;
      View fragmentCarsharingProfileMainGradientTopView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainGradientTopView == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainProfileLogo;
      ImageView fragmentCarsharingProfileMainProfileLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainProfileLogo == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainProfileLogoContainer;
      FrameLayout fragmentCarsharingProfileMainProfileLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainProfileLogoContainer == null) {
        break missingId;
      }

      // The lookup passes only if the view under this id is an instance of the imported
      // ShimmerFrameLayout; see the check described for the typed assignments above.
      id = R.id.fragmentCarsharingProfileMainProfileLogoShimmer;
      ShimmerFrameLayout fragmentCarsharingProfileMainProfileLogoShimmer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainProfileLogoShimmer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainTopBar;
      ConstraintLayout fragmentCarsharingProfileMainTopBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainTopBar == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileMainTopBarTitleText;
      MaterialTextView fragmentCarsharingProfileMainTopBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileMainTopBarTitleText == null) {
        break missingId;
      }

      id = R.id.guidelineEnd17;
      Guideline guidelineEnd17 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd17 == null) {
        break missingId;
      }

      id = R.id.guidelineExtraInfoContainer40percent;
      Guideline guidelineExtraInfoContainer40percent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineExtraInfoContainer40percent == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all nineteen searched views were found.
      id = R.id.guidelineStart17;
      Guideline guidelineStart17 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart17 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container field, so both fields
      // refer to one object.
      return new FragmentCarsharingProfileMainBinding((MotionLayout) rootView,
          carsharingProfileActiveSessionPopupBodyText, carsharingProfileActiveSessionPopupHeaderText,
          carsharingProfileActiveSessionPopupOperatorLogo24,
          carsharingProfileActiveSessionPopupPriceOptionalText,
          fragmentCarsharingProfileMainBottomSheetBorderStart,
          fragmentCarsharingProfileMainBottomSheetExtraInfoContainer,
          fragmentCarsharingProfileMainBottomSheetFragmentsContainer,
          fragmentCarsharingProfileMainBottomSheetHostFrame, fragmentCarsharingProfileMainContainer,
          fragmentCarsharingProfileMainGoBackButton,
          fragmentCarsharingProfileMainGradientBottomView,
          fragmentCarsharingProfileMainGradientTopView, fragmentCarsharingProfileMainProfileLogo,
          fragmentCarsharingProfileMainProfileLogoContainer,
          fragmentCarsharingProfileMainProfileLogoShimmer, fragmentCarsharingProfileMainTopBar,
          fragmentCarsharingProfileMainTopBarTitleText, guidelineEnd17,
          guidelineExtraInfoContainer40percent, guidelineStart17);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException, so a partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

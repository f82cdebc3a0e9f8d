/*
 * Holds typed references to the views of the cards bottom sheet layout so callers can use them
 * without repeated lookups. Both inflate overloads build the layout from
 * R.layout.common___cards_bottom_sheet and hand the new root to bind. bind resolves 27 child ids
 * under the root in a fixed order, reuses the root itself as the container view, and builds the
 * object only when every id resolves. If any lookup fails, it throws a NullPointerException naming
 * the first missing id. Instances are only created through bind, so all public fields are non-null
 * and stay fixed for the life of the object.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;
import ru.garratra.feature__main.common.cards.InterceptedNestedScrollView;

public final class CommonCardsBottomSheetBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, the value getRoot returns; bind passes the same object as
   * commonCardsBottomSheetContainer, so the two fields always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout commonCardsBottomSheetButtonsContainer;

  @NonNull
  public final MaterialButton commonCardsBottomSheetClose;

  /**
   * Not a child lookup: bind casts rootView into this field, so it is the root FrameLayout itself
   * and equals getRoot().
   */
  @NonNull
  public final FrameLayout commonCardsBottomSheetContainer;

  @NonNull
  public final ExpandIconView commonCardsBottomSheetDecor;

  /**
   * Keeps the ViewStub itself; when the stub is inflated it removes itself from its parent and
   * puts the inflated layout in its place, so this field then points at a detached stub and the
   * inflated view must be taken from inflate()'s return value.
   */
  @NonNull
  public final ViewStub commonCardsBottomSheetErrorContainer;

  @NonNull
  public final ConstraintLayout commonCardsBottomSheetHeader;

  @NonNull
  public final FrameLayout commonCardsBottomSheetHeaderContainer;

  /**
   * Typed as plain View, so only the View API is available here without a cast.
   */
  @NonNull
  public final View commonCardsBottomSheetImageFakeContainer;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set on it.
   */
  @NonNull
  public final RecyclerView commonCardsBottomSheetImagesDotsContainer;

  /**
   * ViewPager2 pages come only from an adapter that the caller sets.
   */
  @NonNull
  public final ViewPager2 commonCardsBottomSheetImagesPager;

  @NonNull
  public final FrameLayout commonCardsBottomSheetMainContainer;

  @NonNull
  public final CircularProgressIndicator commonCardsBottomSheetProgress;

  @NonNull
  public final InterceptedNestedScrollView commonCardsBottomSheetScroll;

  @NonNull
  public final ShimmerFrameLayout commonCardsBottomSheetShimmer;

  @NonNull
  public final FrameLayout commonCardsBottomSheetShimmerContainer;

  /**
   * Same ViewStub rule as commonCardsBottomSheetErrorContainer: after inflation this reference is
   * the detached stub, not the inflated content.
   */
  @NonNull
  public final ViewStub commonCardsBottomSheetShortContainer;

  @NonNull
  public final MaterialButton commonCardsBottomSheetSkeletonButtonCenter;

  @NonNull
  public final MaterialButton commonCardsBottomSheetSkeletonButtonLeft;

  @NonNull
  public final MaterialButton commonCardsBottomSheetSkeletonButtonRight;

  @NonNull
  public final MaterialButton commonCardsBottomSheetSkeletonClose;

  /**
   * The skeleton divider, short container, subtitle and title are held as plain View, unlike the
   * skeleton buttons, which are MaterialButton.
   */
  @NonNull
  public final View commonCardsBottomSheetSkeletonDivider;

  @NonNull
  public final View commonCardsBottomSheetSkeletonShortContainer;

  @NonNull
  public final View commonCardsBottomSheetSkeletonSubtitle;

  @NonNull
  public final View commonCardsBottomSheetSkeletonTitle;

  @NonNull
  public final MaterialTextView commonCardsBottomSheetSubtitle;

  @NonNull
  public final MaterialTextView commonCardsBottomSheetTitle;

  @NonNull
  public final FrameLayout commonCardsBottomSheetUpheader;

  @NonNull
  public final FrameLayout commonCardsBottomSheetUpheaderAreaContainer;

  /**
   * Private so that only bind can build an instance, and bind does so only after every lookup
   * returned a non-null view.
   */
  private CommonCardsBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commonCardsBottomSheetButtonsContainer,
      @NonNull MaterialButton commonCardsBottomSheetClose,
      @NonNull FrameLayout commonCardsBottomSheetContainer,
      @NonNull ExpandIconView commonCardsBottomSheetDecor,
      @NonNull ViewStub commonCardsBottomSheetErrorContainer,
      @NonNull ConstraintLayout commonCardsBottomSheetHeader,
      @NonNull FrameLayout commonCardsBottomSheetHeaderContainer,
      @NonNull View commonCardsBottomSheetImageFakeContainer,
      @NonNull RecyclerView commonCardsBottomSheetImagesDotsContainer,
      @NonNull ViewPager2 commonCardsBottomSheetImagesPager,
      @NonNull FrameLayout commonCardsBottomSheetMainContainer,
      @NonNull CircularProgressIndicator commonCardsBottomSheetProgress,
      @NonNull InterceptedNestedScrollView commonCardsBottomSheetScroll,
      @NonNull ShimmerFrameLayout commonCardsBottomSheetShimmer,
      @NonNull FrameLayout commonCardsBottomSheetShimmerContainer,
      @NonNull ViewStub commonCardsBottomSheetShortContainer,
      @NonNull MaterialButton commonCardsBottomSheetSkeletonButtonCenter,
      @NonNull MaterialButton commonCardsBottomSheetSkeletonButtonLeft,
      @NonNull MaterialButton commonCardsBottomSheetSkeletonButtonRight,
      @NonNull MaterialButton commonCardsBottomSheetSkeletonClose,
      @NonNull View commonCardsBottomSheetSkeletonDivider,
      @NonNull View commonCardsBottomSheetSkeletonShortContainer,
      @NonNull View commonCardsBottomSheetSkeletonSubtitle,
      @NonNull View commonCardsBottomSheetSkeletonTitle,
      @NonNull MaterialTextView commonCardsBottomSheetSubtitle,
      @NonNull MaterialTextView commonCardsBottomSheetTitle,
      @NonNull FrameLayout commonCardsBottomSheetUpheader,
      @NonNull FrameLayout commonCardsBottomSheetUpheaderAreaContainer) {
    this.rootView = rootView;
    this.commonCardsBottomSheetButtonsContainer = commonCardsBottomSheetButtonsContainer;
    this.commonCardsBottomSheetClose = commonCardsBottomSheetClose;
    this.commonCardsBottomSheetContainer = commonCardsBottomSheetContainer;
    this.commonCardsBottomSheetDecor = commonCardsBottomSheetDecor;
    this.commonCardsBottomSheetErrorContainer = commonCardsBottomSheetErrorContainer;
    this.commonCardsBottomSheetHeader = commonCardsBottomSheetHeader;
    this.commonCardsBottomSheetHeaderContainer = commonCardsBottomSheetHeaderContainer;
    this.commonCardsBottomSheetImageFakeContainer = commonCardsBottomSheetImageFakeContainer;
    this.commonCardsBottomSheetImagesDotsContainer = commonCardsBottomSheetImagesDotsContainer;
    this.commonCardsBottomSheetImagesPager = commonCardsBottomSheetImagesPager;
    this.commonCardsBottomSheetMainContainer = commonCardsBottomSheetMainContainer;
    this.commonCardsBottomSheetProgress = commonCardsBottomSheetProgress;
    this.commonCardsBottomSheetScroll = commonCardsBottomSheetScroll;
    this.commonCardsBottomSheetShimmer = commonCardsBottomSheetShimmer;
    this.commonCardsBottomSheetShimmerContainer = commonCardsBottomSheetShimmerContainer;
    this.commonCardsBottomSheetShortContainer = commonCardsBottomSheetShortContainer;
    this.commonCardsBottomSheetSkeletonButtonCenter = commonCardsBottomSheetSkeletonButtonCenter;
    this.commonCardsBottomSheetSkeletonButtonLeft = commonCardsBottomSheetSkeletonButtonLeft;
    this.commonCardsBottomSheetSkeletonButtonRight = commonCardsBottomSheetSkeletonButtonRight;
    this.commonCardsBottomSheetSkeletonClose = commonCardsBottomSheetSkeletonClose;
    this.commonCardsBottomSheetSkeletonDivider = commonCardsBottomSheetSkeletonDivider;
    this.commonCardsBottomSheetSkeletonShortContainer = commonCardsBottomSheetSkeletonShortContainer;
    this.commonCardsBottomSheetSkeletonSubtitle = commonCardsBottomSheetSkeletonSubtitle;
    this.commonCardsBottomSheetSkeletonTitle = commonCardsBottomSheetSkeletonTitle;
    this.commonCardsBottomSheetSubtitle = commonCardsBottomSheetSubtitle;
    this.commonCardsBottomSheetTitle = commonCardsBottomSheetTitle;
    this.commonCardsBottomSheetUpheader = commonCardsBottomSheetUpheader;
    this.commonCardsBottomSheetUpheaderAreaContainer = commonCardsBottomSheetUpheaderAreaContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root rather
    // than parent; a non-null parent is still used to build LayoutParams from the root's layout_*
    // attributes.
    View root = inflater.inflate(R.layout.common___cards_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout missing any required
    // id fails here, right after inflation.
    return bind(root);
  }

  @NonNull
  public static CommonCardsBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id set for the error message.
    int id;
    // Control leaves this block either by returning the built binding or by a break, so the code
    // after the block runs only on a failed lookup.
    missingId: {
      id = R.id.common___cards_bottom_sheet__buttons_container;
      FrameLayout commonCardsBottomSheetButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetButtonsContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__close;
      MaterialButton commonCardsBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetClose == null) {
        break missingId;
      }

      // No lookup and no change to id here, so a later missing view still reports its own id
      // rather than this one.
      FrameLayout commonCardsBottomSheetContainer = (FrameLayout) rootView;

      id = R.id.common___cards_bottom_sheet__decor;
      ExpandIconView commonCardsBottomSheetDecor = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetDecor == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__error_container;
      // If this stub was already inflated before bind is called, it is no longer in the tree, the
      // lookup returns null and bind throws with the error container id.
      ViewStub commonCardsBottomSheetErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetErrorContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__header;
      ConstraintLayout commonCardsBottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__header_container;
      FrameLayout commonCardsBottomSheetHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetHeaderContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__image_fake_container;
      View commonCardsBottomSheetImageFakeContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetImageFakeContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__images_dots_container;
      RecyclerView commonCardsBottomSheetImagesDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetImagesDotsContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__images_pager;
      ViewPager2 commonCardsBottomSheetImagesPager = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetImagesPager == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__main_container;
      FrameLayout commonCardsBottomSheetMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetMainContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__progress;
      CircularProgressIndicator commonCardsBottomSheetProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetProgress == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__scroll;
      InterceptedNestedScrollView commonCardsBottomSheetScroll = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetScroll == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__shimmer;
      ShimmerFrameLayout commonCardsBottomSheetShimmer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetShimmer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__shimmer_container;
      FrameLayout commonCardsBottomSheetShimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetShimmerContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__short_container;
      // A second ViewStub lookup with the same rule: binding a root whose short stub was already
      // inflated fails at this check.
      ViewStub commonCardsBottomSheetShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetShortContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__button_center;
      MaterialButton commonCardsBottomSheetSkeletonButtonCenter = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonButtonCenter == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__button_left;
      MaterialButton commonCardsBottomSheetSkeletonButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonButtonLeft == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__button_right;
      MaterialButton commonCardsBottomSheetSkeletonButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonButtonRight == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__close;
      MaterialButton commonCardsBottomSheetSkeletonClose = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonClose == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__divider;
      View commonCardsBottomSheetSkeletonDivider = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonDivider == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__short_container;
      View commonCardsBottomSheetSkeletonShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonShortContainer == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__subtitle;
      View commonCardsBottomSheetSkeletonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonSubtitle == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__skeleton__title;
      View commonCardsBottomSheetSkeletonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSkeletonTitle == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__subtitle;
      MaterialTextView commonCardsBottomSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__title;
      MaterialTextView commonCardsBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__upheader;
      FrameLayout commonCardsBottomSheetUpheader = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetUpheader == null) {
        break missingId;
      }

      id = R.id.common___cards_bottom_sheet__upheader_area_container;
      FrameLayout commonCardsBottomSheetUpheaderAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonCardsBottomSheetUpheaderAreaContainer == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeeded; the cast to FrameLayout is the one place the
      // root's type is checked.
      return new CommonCardsBottomSheetBinding((FrameLayout) rootView,
          commonCardsBottomSheetButtonsContainer, commonCardsBottomSheetClose,
          commonCardsBottomSheetContainer, commonCardsBottomSheetDecor,
          commonCardsBottomSheetErrorContainer, commonCardsBottomSheetHeader,
          commonCardsBottomSheetHeaderContainer, commonCardsBottomSheetImageFakeContainer,
          commonCardsBottomSheetImagesDotsContainer, commonCardsBottomSheetImagesPager,
          commonCardsBottomSheetMainContainer, commonCardsBottomSheetProgress,
          commonCardsBottomSheetScroll, commonCardsBottomSheetShimmer,
          commonCardsBottomSheetShimmerContainer, commonCardsBottomSheetShortContainer,
          commonCardsBottomSheetSkeletonButtonCenter, commonCardsBottomSheetSkeletonButtonLeft,
          commonCardsBottomSheetSkeletonButtonRight, commonCardsBottomSheetSkeletonClose,
          commonCardsBottomSheetSkeletonDivider, commonCardsBottomSheetSkeletonShortContainer,
          commonCardsBottomSheetSkeletonSubtitle, commonCardsBottomSheetSkeletonTitle,
          commonCardsBottomSheetSubtitle, commonCardsBottomSheetTitle,
          commonCardsBottomSheetUpheader, commonCardsBottomSheetUpheaderAreaContainer);
    }
    // getResourceName turns the numeric id into a "package:id/name" string; for a missing decor
    // view the message ends with "id/common___cards_bottom_sheet__decor". An id unknown to the
    // root's Resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated route bottom sheet with a ConstraintLayout root, giving typed fields for a
 * pager, its page indicator, a report button with its container, and a decor view. The inflate
 * overloads load the layout and delegate to bind. bind finds each required child by id in order
 * and throws a NullPointerException naming the first one absent. The container field is not looked
 * up at all: it is the root itself, so that field and getRoot return the same object.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import ru.garratra.base.common.IndefinitePagerIndicator;
import ru.garratra.feature__metro.R;

public final class MetroMapRouteBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same reference as rootView; bind casts the root into this field instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout metroMapRouteContainer;

  @NonNull
  public final View metroMapRouteDecor;

  @NonNull
  public final IndefinitePagerIndicator metroMapRouteIndicator;

  @NonNull
  public final ViewPager2 metroMapRoutesPager;

  @NonNull
  public final MaterialButton metroMapRoutesReport;

  @NonNull
  public final FrameLayout metroMapRoutesReportContainer;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private MetroMapRouteBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout metroMapRouteContainer, @NonNull View metroMapRouteDecor,
      @NonNull IndefinitePagerIndicator metroMapRouteIndicator,
      @NonNull ViewPager2 metroMapRoutesPager, @NonNull MaterialButton metroMapRoutesReport,
      @NonNull FrameLayout metroMapRoutesReportContainer) {
    this.rootView = rootView;
    this.metroMapRouteContainer = metroMapRouteContainer;
    this.metroMapRouteDecor = metroMapRouteDecor;
    this.metroMapRouteIndicator = metroMapRouteIndicator;
    this.metroMapRoutesPager = metroMapRoutesPager;
    this.metroMapRoutesReport = metroMapRoutesReport;
    this.metroMapRoutesReportContainer = metroMapRoutesReportContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapRouteBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapRouteBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the parent's
    // type; addView below attaches, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.metro__map___route__bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapRouteBottomSheetBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Taken from the root by a cast, before any id is assigned; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view exception.
      ConstraintLayout metroMapRouteContainer = (ConstraintLayout) rootView;

      id = R.id.metro__map___route__decor;
      View metroMapRouteDecor = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRouteDecor == null) {
        break missingId;
      }

      id = R.id.metro__map___route__indicator;
      IndefinitePagerIndicator metroMapRouteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRouteIndicator == null) {
        break missingId;
      }

      id = R.id.metro__map___routes__pager;
      ViewPager2 metroMapRoutesPager = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRoutesPager == null) {
        break missingId;
      }

      id = R.id.metro__map___routes__report;
      MaterialButton metroMapRoutesReport = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRoutesReport == null) {
        break missingId;
      }

      id = R.id.metro__map___routes__report__container;
      FrameLayout metroMapRoutesReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRoutesReportContainer == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so both rootView and metroMapRouteContainer
      // end up holding the same object.
      return new MetroMapRouteBottomSheetBinding((ConstraintLayout) rootView,
          metroMapRouteContainer, metroMapRouteDecor, metroMapRouteIndicator, metroMapRoutesPager,
          metroMapRoutesReport, metroMapRoutesReportContainer);
    }
    // id is the last value assigned before the break; for example, with decor and indicator
    // present but no pager, it is R.id.metro__map___routes__pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ConstraintLayout root of the
 * main__facility_card___content__item__work_time layout and five required children. These are text
 * views for a title, today and all, an expand MaterialButton and a divider View. inflate creates
 * the view tree and passes it to bind. bind casts the root first, then finds each child by id
 * below it in a fixed order and stops at the first absent one. The root is exposed twice, through
 * getRoot and mainContainerWorkTime.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFacilityCardContentItemWorkTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, set from the single cast in bind; it is not looked up by
   * id.
   */
  @NonNull
  public final ConstraintLayout mainContainerWorkTime;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemWorkTimeAll;

  @NonNull
  public final View mainFacilityCardContentItemWorkTimeDivider;

  /**
   * A MaterialButton, so a view of another class under this id throws ClassCastException at its
   * assignment in bind.
   */
  @NonNull
  public final MaterialButton mainFacilityCardContentItemWorkTimeExpand;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemWorkTimeTitle;

  @NonNull
  public final MaterialTextView mainFacilityCardContentItemWorkTimeToday;

  private MainFacilityCardContentItemWorkTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainerWorkTime,
      @NonNull MaterialTextView mainFacilityCardContentItemWorkTimeAll,
      @NonNull View mainFacilityCardContentItemWorkTimeDivider,
      @NonNull MaterialButton mainFacilityCardContentItemWorkTimeExpand,
      @NonNull MaterialTextView mainFacilityCardContentItemWorkTimeTitle,
      @NonNull MaterialTextView mainFacilityCardContentItemWorkTimeToday) {
    this.rootView = rootView;
    this.mainContainerWorkTime = mainContainerWorkTime;
    this.mainFacilityCardContentItemWorkTimeAll = mainFacilityCardContentItemWorkTimeAll;
    this.mainFacilityCardContentItemWorkTimeDivider = mainFacilityCardContentItemWorkTimeDivider;
    this.mainFacilityCardContentItemWorkTimeExpand = mainFacilityCardContentItemWorkTimeExpand;
    this.mainFacilityCardContentItemWorkTimeTitle = mainFacilityCardContentItemWorkTimeTitle;
    this.mainFacilityCardContentItemWorkTimeToday = mainFacilityCardContentItemWorkTimeToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardContentItemWorkTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardContentItemWorkTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The branch below adds the root itself and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.main__facility_card___content__item__work_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardContentItemWorkTimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout mainContainerWorkTime = (ConstraintLayout) rootView;

      // The lookup order (all, divider, expand, title, today) decides which id is named when
      // several are absent. For example, with both expand and today missing, only expand is
      // reported.
      id = R.id.main__facility_card___content__item__work_time__all;
      MaterialTextView mainFacilityCardContentItemWorkTimeAll = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemWorkTimeAll == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__work_time__divider;
      View mainFacilityCardContentItemWorkTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemWorkTimeDivider == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__work_time__expand;
      MaterialButton mainFacilityCardContentItemWorkTimeExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemWorkTimeExpand == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__work_time__title;
      MaterialTextView mainFacilityCardContentItemWorkTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemWorkTimeTitle == null) {
        break missingId;
      }

      id = R.id.main__facility_card___content__item__work_time__today;
      MaterialTextView mainFacilityCardContentItemWorkTimeToday = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardContentItemWorkTimeToday == null) {
        break missingId;
      }

      return new MainFacilityCardContentItemWorkTimeBinding((ConstraintLayout) rootView,
          mainContainerWorkTime, mainFacilityCardContentItemWorkTimeAll,
          mainFacilityCardContentItemWorkTimeDivider, mainFacilityCardContentItemWorkTimeExpand,
          mainFacilityCardContentItemWorkTimeTitle, mainFacilityCardContentItemWorkTimeToday);
    }
    // id is the value from the failed step, and getResourceName gives its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the calendar permission bottom sheet layout: three TextViews, an ImageView and two
 * Buttons, with a LinearLayout holding views by the button container name. bind looks up seven
 * children by id in a fixed order. It does not search for calendarPermissionContainer; it takes
 * the root itself for that field, so one object is stored twice, as rootView and as that public
 * field. A missing child stops bind with a NullPointerException naming it. A root that is not a
 * ConstraintLayout fails with ClassCastException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentCalendarPermissionBottomSheetDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as calendarPermissionContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout calendarPermissionButtonContainer;

  /**
   * Always the root view itself, never a separate child, so changes through this field and through
   * getRoot() touch the same view.
   */
  @NonNull
  public final ConstraintLayout calendarPermissionContainer;

  @NonNull
  public final TextView calendarPermissionDescription;

  @NonNull
  public final Button calendarPermissionDismiss;

  @NonNull
  public final ImageView calendarPermissionImage;

  @NonNull
  public final TextView calendarPermissionPolicy;

  @NonNull
  public final Button calendarPermissionSuccess;

  @NonNull
  public final TextView calendarPermissionTitle;

  /**
   * Only stores references; bind has already checked each looked-up view for null.
   */
  private FragmentCalendarPermissionBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout calendarPermissionButtonContainer,
      @NonNull ConstraintLayout calendarPermissionContainer,
      @NonNull TextView calendarPermissionDescription, @NonNull Button calendarPermissionDismiss,
      @NonNull ImageView calendarPermissionImage, @NonNull TextView calendarPermissionPolicy,
      @NonNull Button calendarPermissionSuccess, @NonNull TextView calendarPermissionTitle) {
    this.rootView = rootView;
    this.calendarPermissionButtonContainer = calendarPermissionButtonContainer;
    this.calendarPermissionContainer = calendarPermissionContainer;
    this.calendarPermissionDescription = calendarPermissionDescription;
    this.calendarPermissionDismiss = calendarPermissionDismiss;
    this.calendarPermissionImage = calendarPermissionImage;
    this.calendarPermissionPolicy = calendarPermissionPolicy;
    this.calendarPermissionSuccess = calendarPermissionSuccess;
    this.calendarPermissionTitle = calendarPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarPermissionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarPermissionBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_calendar_permission_bottom_sheet_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarPermissionBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.calendarPermissionButtonContainer;
      LinearLayout calendarPermissionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionButtonContainer == null) {
        break missingId;
      }

      // No lookup and no update to id here. The cast runs right after the button container is
      // found, so a root of another type fails with ClassCastException before the other six
      // lookups.
      ConstraintLayout calendarPermissionContainer = (ConstraintLayout) rootView;

      id = R.id.calendarPermissionDescription;
      TextView calendarPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionDescription == null) {
        break missingId;
      }

      id = R.id.calendarPermissionDismiss;
      Button calendarPermissionDismiss = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionDismiss == null) {
        break missingId;
      }

      id = R.id.calendarPermissionImage;
      ImageView calendarPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionImage == null) {
        break missingId;
      }

      id = R.id.calendarPermissionPolicy;
      TextView calendarPermissionPolicy = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionPolicy == null) {
        break missingId;
      }

      id = R.id.calendarPermissionSuccess;
      Button calendarPermissionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionSuccess == null) {
        break missingId;
      }

      id = R.id.calendarPermissionTitle;
      TextView calendarPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarPermissionTitle == null) {
        break missingId;
      }

      // This repeats the cast on the same object, so once the earlier cast has passed it cannot
      // fail.
      return new FragmentCalendarPermissionBottomSheetDialogBinding((ConstraintLayout) rootView,
          calendarPermissionButtonContainer, calendarPermissionContainer,
          calendarPermissionDescription, calendarPermissionDismiss, calendarPermissionImage,
          calendarPermissionPolicy, calendarPermissionSuccess, calendarPermissionTitle);
    }
    // id is only ever set to one of the seven looked-up ids: if the description is found but
    // calendarPermissionDismiss is not, the message names calendarPermissionDismiss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

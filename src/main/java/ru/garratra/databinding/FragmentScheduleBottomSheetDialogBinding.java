/*
 * Gives typed access to the schedule bottom sheet layout: six child views, one nested progress bar
 * binding, and the root ConstraintLayout. inflate builds the tree and passes it to bind. bind
 * finds each child by id in order and wraps the progress bar child in its own binding. If any
 * child is missing, bind throws an exception naming that id; the constructor only stores the
 * results.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentScheduleBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view, built in bind from the child with this id.
   */
  @NonNull
  public final ViewProgressBarBinding bottomSheetScheduleProgressBar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final RecyclerView scheduleRecyclerView;

  /**
   * Shares the ConstraintLayout type with the root but is a separate child found by its own id.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentScheduleBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewProgressBarBinding bottomSheetScheduleProgressBar,
      @NonNull ImageView closeButton, @NonNull TextView noDataTextView,
      @NonNull LinearLayout noDataView, @NonNull RecyclerView scheduleRecyclerView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.bottomSheetScheduleProgressBar = bottomSheetScheduleProgressBar;
    this.closeButton = closeButton;
    this.noDataTextView = noDataTextView;
    this.noDataView = noDataView;
    this.scheduleRecyclerView = scheduleRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView does that when requested, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_schedule_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBottomSheetDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, reporting its id.
    int id;
    // Any failed lookup breaks out to the throw after this block, with id still naming the view
    // that failed.
    missingId: {
      id = R.id.bottomSheetScheduleProgressBar;
      // Looked up as a plain View because it is handed to ViewProgressBarBinding.bind instead of
      // being stored directly.
      View bottomSheetScheduleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScheduleProgressBar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so bind is never called with a missing view.
      ViewProgressBarBinding bottomSheetScheduleProgressBarBinding = ViewProgressBarBinding.bind(bottomSheetScheduleProgressBar);

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.noDataView;
      LinearLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.scheduleRecyclerView;
      RecyclerView scheduleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded.
      return new FragmentScheduleBottomSheetDialogBinding((ConstraintLayout) rootView,
          bottomSheetScheduleProgressBarBinding, closeButton, noDataTextView, noDataView,
          scheduleRecyclerView, toolbar, toolbarTitle);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

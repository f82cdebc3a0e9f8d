/*
 * Binds the fragment_urent_help_bottom_sheet_dialog layout: a close ImageView, the TextView
 * textView56 and a FeedbackAndTelegramHelpView from the app's custom package, all under a
 * ConstraintLayout root. inflate builds the tree and attaches it if asked, then bind looks the
 * three children up by id. It returns them in one holder, or throws naming the first id not found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.FeedbackAndTelegramHelpView;

public final class FragmentUrentHelpBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpDialogCloseButton;

  @NonNull
  public final TextView textView56;

  /**
   * The field and its id are spelled differently: bind finds this view through
   * R.id.urent__ride_history__feedback_view, so renaming one leaves the other unchanged.
   */
  @NonNull
  public final FeedbackAndTelegramHelpView urentRideHistoryFeedbackView;

  /**
   * Private; bind is the only caller, and it passes only views that were found.
   */
  private FragmentUrentHelpBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helpDialogCloseButton, @NonNull TextView textView56,
      @NonNull FeedbackAndTelegramHelpView urentRideHistoryFeedbackView) {
    this.rootView = rootView;
    this.helpDialogCloseButton = helpDialogCloseButton;
    this.textView56 = textView56;
    this.urentRideHistoryFeedbackView = urentRideHistoryFeedbackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentHelpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentHelpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only lends layout params here; addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_urent_help_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentHelpBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.helpDialogCloseButton;
      ImageView helpDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (helpDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      id = R.id.urent__ride_history__feedback_view;
      // The cast to the custom view type happens on assignment, so another class under this id
      // throws ClassCastException before the null check.
      FeedbackAndTelegramHelpView urentRideHistoryFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (urentRideHistoryFeedbackView == null) {
        break missingId;
      }

      return new FragmentUrentHelpBottomSheetDialogBinding((ConstraintLayout) rootView,
          helpDialogCloseButton, textView56, urentRideHistoryFeedbackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

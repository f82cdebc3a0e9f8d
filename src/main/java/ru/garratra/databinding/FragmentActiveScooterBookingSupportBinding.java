/*
 * Binds the fragment_active_scooter_booking_support layout, whose three children are a close
 * ImageView, a title TextView and a FeedbackAndTelegramHelpView. inflate builds the tree and
 * passes its root to bind. bind looks the views up in that order and either returns an instance
 * holding all three or throws a NullPointerException naming the first one missing.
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

public final class FragmentActiveScooterBookingSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final FeedbackAndTelegramHelpView urentActiveRentFeedbackView;

  private FragmentActiveScooterBookingSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView titleTextView,
      @NonNull FeedbackAndTelegramHelpView urentActiveRentFeedbackView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
    this.urentActiveRentFeedbackView = urentActiveRentFeedbackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveScooterBookingSupportBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveScooterBookingSupportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the returned view is this layout's root rather than
    // the parent before bind runs.
    View root = inflater.inflate(R.layout.fragment_active_scooter_booking_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveScooterBookingSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null ends the block, so a layout lacking both titleTextView and the feedback view
    // reports titleTextView.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The resource id is spelled urent__active_rent__feedback_view while the field drops the
      // underscores, so searches in the layout XML must use the id form.
      id = R.id.urent__active_rent__feedback_view;
      FeedbackAndTelegramHelpView urentActiveRentFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (urentActiveRentFeedbackView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind only accepts a root view of that type.
      return new FragmentActiveScooterBookingSupportBinding((ConstraintLayout) rootView, closeButton,
          titleTextView, urentActiveRentFeedbackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

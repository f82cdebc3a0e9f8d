/*
 * Binds the activity_success_escort layout to typed fields: two MaterialTextViews, two ImageViews,
 * a Button and a Guideline under a ConstraintLayout root. inflate creates the tree and passes it
 * to bind. bind resolves the six children by id and builds the holder only when all are present;
 * otherwise it throws a NullPointerException naming the first absent id. The layout ids use double
 * underscores as separators, and each field drops them in favor of camel case.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ActivitySuccessEscortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView escortSuccessBodyText;

  @NonNull
  public final ImageView escortSuccessCloseButton;

  @NonNull
  public final Button escortSuccessContinueButton;

  /**
   * A Guideline is a View, so it is found like any other child, although it only positions its
   * siblings and draws nothing.
   */
  @NonNull
  public final Guideline escortSuccessMiddleScreenGuideline;

  @NonNull
  public final ImageView escortSuccessStatusIcon;

  @NonNull
  public final MaterialTextView escortSuccessTitleText;

  private ActivitySuccessEscortBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView escortSuccessBodyText, @NonNull ImageView escortSuccessCloseButton,
      @NonNull Button escortSuccessContinueButton,
      @NonNull Guideline escortSuccessMiddleScreenGuideline, @NonNull ImageView escortSuccessStatusIcon,
      @NonNull MaterialTextView escortSuccessTitleText) {
    this.rootView = rootView;
    this.escortSuccessBodyText = escortSuccessBodyText;
    this.escortSuccessCloseButton = escortSuccessCloseButton;
    this.escortSuccessContinueButton = escortSuccessContinueButton;
    this.escortSuccessMiddleScreenGuideline = escortSuccessMiddleScreenGuideline;
    this.escortSuccessStatusIcon = escortSuccessStatusIcon;
    this.escortSuccessTitleText = escortSuccessTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessEscortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessEscortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's top view even when a parent is
    // given; the parent only supplies layout params and must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_success_escort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessEscortBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The id is escort__success__body_text while the field is escortSuccessBodyText, so
      // searching the resources for the field name will not find this view.
      id = R.id.escort__success__body_text;
      MaterialTextView escortSuccessBodyText = ViewBindings.findChildViewById(rootView, id);
      if (escortSuccessBodyText == null) {
        break missingId;
      }

      id = R.id.escort__success__close_button;
      ImageView escortSuccessCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (escortSuccessCloseButton == null) {
        break missingId;
      }

      id = R.id.escort__success__continue_button;
      Button escortSuccessContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (escortSuccessContinueButton == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if both the guideline and the status icon are absent,
      // only the guideline is reported because it is checked first.
      id = R.id.escort__success__middle_screen_guideline;
      Guideline escortSuccessMiddleScreenGuideline = ViewBindings.findChildViewById(rootView, id);
      if (escortSuccessMiddleScreenGuideline == null) {
        break missingId;
      }

      id = R.id.escort__success__status_icon;
      ImageView escortSuccessStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (escortSuccessStatusIcon == null) {
        break missingId;
      }

      id = R.id.escort__success__title_text;
      MaterialTextView escortSuccessTitleText = ViewBindings.findChildViewById(rootView, id);
      if (escortSuccessTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new ActivitySuccessEscortBinding((ConstraintLayout) rootView, escortSuccessBodyText,
          escortSuccessCloseButton, escortSuccessContinueButton, escortSuccessMiddleScreenGuideline,
          escortSuccessStatusIcon, escortSuccessTitleText);
    }
    // For a missing continue button the resource name ends in id/escort__success__continue_button,
    // keeping the underscored layout id rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

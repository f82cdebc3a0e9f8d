/*
 * Binds the view_email_and_telegram_help layout: a LinearLayout root with two TextViews,
 * writeToEmailButton and writeToTelegramButton, which callers reach through the public fields.
 * inflate hands the new root to bind, which finds both by ID and throws a NullPointerException
 * naming the first one that is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewEmailAndTelegramHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView writeToEmailButton;

  @NonNull
  public final TextView writeToTelegramButton;

  private ViewEmailAndTelegramHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView writeToEmailButton, @NonNull TextView writeToTelegramButton) {
    this.rootView = rootView;
    this.writeToEmailButton = writeToEmailButton;
    this.writeToTelegramButton = writeToTelegramButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailAndTelegramHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailAndTelegramHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout parameters fit it; attaching is done by addView below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_email_and_telegram_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailAndTelegramHelpBinding bind(@NonNull View rootView) {
    int id;
    // If writeToEmailButton is absent, the block ends at once and writeToTelegramButton is not
    // searched, so each call reports at most one missing ID.
    missingId: {
      id = R.id.writeToEmailButton;
      TextView writeToEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (writeToEmailButton == null) {
        break missingId;
      }

      id = R.id.writeToTelegramButton;
      TextView writeToTelegramButton = ViewBindings.findChildViewById(rootView, id);
      if (writeToTelegramButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both buttons are found.
      return new ViewEmailAndTelegramHelpBinding((LinearLayout) rootView, writeToEmailButton,
          writeToTelegramButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

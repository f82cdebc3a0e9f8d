/*
 * Gives typed access to the parts of the view_action_scooter_button layout under a
 * ConstraintLayout root: a CardView, an inner ConstraintLayout field named actionButtonBg, an
 * image and a text. inflate builds the tree, and bind resolves the four ids in order, throwing for
 * the first one absent. Only then is the binding built, with every field set once.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewActionScooterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView actionButton;

  @NonNull
  public final ConstraintLayout actionButtonBg;

  @NonNull
  public final ImageView actionButtonImage;

  @NonNull
  public final TextView actionButtonText;

  private ViewActionScooterButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView actionButton, @NonNull ConstraintLayout actionButtonBg,
      @NonNull ImageView actionButtonImage, @NonNull TextView actionButtonText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonBg = actionButtonBg;
    this.actionButtonImage = actionButtonImage;
    this.actionButtonText = actionButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionScooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionScooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching waits for the next step, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_action_scooter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionScooterButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids use the layout's snake_case names while the fields are camelCase, so an error from
      // these lookups shows the id name. For example, a missing text view yields a message ending
      // in id/action_button_text, not actionButtonText.
      id = R.id.action_button;
      CardView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_bg;
      ConstraintLayout actionButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonBg == null) {
        break missingId;
      }

      id = R.id.action_button_image;
      ImageView actionButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonImage == null) {
        break missingId;
      }

      id = R.id.action_button_text;
      TextView actionButtonText = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonText == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root. Another root type throws ClassCastException
      // here, after all four lookups have passed.
      return new ViewActionScooterButtonBinding((ConstraintLayout) rootView, actionButton,
          actionButtonBg, actionButtonImage, actionButtonText);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

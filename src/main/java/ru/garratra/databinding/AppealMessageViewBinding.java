/*
 * Binds a message layout rooted in a RelativeLayout to its seven descendant views: a
 * RelativeLayout, a LinearLayout, two text views and three image views. inflate builds the tree
 * and passes the root to bind. bind looks up each view by id in turn and builds the object only
 * when all are found. Unlike the card bindings, no field aliases the root, so getRoot is the only
 * way to reach the outer RelativeLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class AppealMessageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout found inside the root; it is a different view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final RelativeLayout appealMessageCloud;

  @NonNull
  public final LinearLayout appealMessageConteiner;

  @NonNull
  public final TextView appealMessageData;

  @NonNull
  public final ImageView appealMessageImage;

  @NonNull
  public final TextView appealMessageText;

  @NonNull
  public final ImageView imageAuthId;

  @NonNull
  public final ImageView imageHelpId;

  /**
   * Private; reached only from bind once all seven lookups succeeded.
   */
  private AppealMessageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appealMessageCloud, @NonNull LinearLayout appealMessageConteiner,
      @NonNull TextView appealMessageData, @NonNull ImageView appealMessageImage,
      @NonNull TextView appealMessageText, @NonNull ImageView imageAuthId,
      @NonNull ImageView imageHelpId) {
    this.rootView = rootView;
    this.appealMessageCloud = appealMessageCloud;
    this.appealMessageConteiner = appealMessageConteiner;
    this.appealMessageData = appealMessageData;
    this.appealMessageImage = appealMessageImage;
    this.appealMessageText = appealMessageText;
    this.imageAuthId = imageAuthId;
    this.imageHelpId = imageHelpId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppealMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root keeps default layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppealMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, addView throws NullPointerException; otherwise
    // parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.appeal_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppealMessageViewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Seven lookups in fixed order; if appealMessageImage and imageHelpId are both missing, the
    // exception names appealMessageImage because the block is left at the first gap.
    missingId: {
      id = R.id.appealMessageCloud;
      RelativeLayout appealMessageCloud = ViewBindings.findChildViewById(rootView, id);
      if (appealMessageCloud == null) {
        break missingId;
      }

      id = R.id.appealMessageConteiner;
      LinearLayout appealMessageConteiner = ViewBindings.findChildViewById(rootView, id);
      if (appealMessageConteiner == null) {
        break missingId;
      }

      id = R.id.appealMessageData;
      TextView appealMessageData = ViewBindings.findChildViewById(rootView, id);
      if (appealMessageData == null) {
        break missingId;
      }

      id = R.id.appealMessageImage;
      ImageView appealMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (appealMessageImage == null) {
        break missingId;
      }

      id = R.id.appealMessageText;
      TextView appealMessageText = ViewBindings.findChildViewById(rootView, id);
      if (appealMessageText == null) {
        break missingId;
      }

      id = R.id.imageAuthId;
      ImageView imageAuthId = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthId == null) {
        break missingId;
      }

      id = R.id.imageHelpId;
      ImageView imageHelpId = ViewBindings.findChildViewById(rootView, id);
      if (imageHelpId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, which is checked
      // only after all seven children are found.
      return new AppealMessageViewBinding((RelativeLayout) rootView, appealMessageCloud,
          appealMessageConteiner, appealMessageData, appealMessageImage, appealMessageText,
          imageAuthId, imageHelpId);
    }
    // getResourceName gives the package:type/name of the id that failed, which is what the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

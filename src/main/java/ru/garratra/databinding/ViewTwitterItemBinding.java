/*
 * Binds the view_twitter_item layout to a FrameLayout root plus two ImageViews and three TextViews
 * looked up by ID. Views come either from inflate, which creates the layout and then calls bind,
 * or from a root the caller already has. Construction happens only after all five lookups succeed,
 * so no public field of an existing instance is null.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewTwitterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView favoriteStopImage;

  @NonNull
  public final ImageView iconTwitter;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView twitName;

  @NonNull
  public final TextView twitText;

  /**
   * Private, with bind as its only caller. The values bind passes have already been checked for
   * null and arrive in lookup order.
   */
  private ViewTwitterItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView favoriteStopImage,
      @NonNull ImageView iconTwitter, @NonNull TextView timeText, @NonNull TextView twitName,
      @NonNull TextView twitText) {
    this.rootView = rootView;
    this.favoriteStopImage = favoriteStopImage;
    this.iconTwitter = iconTwitter;
    this.timeText = timeText;
    this.twitName = twitName;
    this.twitText = twitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwitterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwitterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. parent, when given, still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.view_twitter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwitterItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup jumps past the return to the throw, with id holding the ID that failed. For
    // example, if only timeText is absent, favoriteStopImage and iconTwitter are found first and
    // the message names timeText.
    missingId: {
      id = R.id.favoriteStopImage;
      ImageView favoriteStopImage = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopImage == null) {
        break missingId;
      }

      id = R.id.iconTwitter;
      ImageView iconTwitter = ViewBindings.findChildViewById(rootView, id);
      if (iconTwitter == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.twitName;
      TextView twitName = ViewBindings.findChildViewById(rootView, id);
      if (twitName == null) {
        break missingId;
      }

      id = R.id.twitText;
      TextView twitText = ViewBindings.findChildViewById(rootView, id);
      if (twitText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a wrong root type surfaces as
      // ClassCastException after all children were found.
      return new ViewTwitterItemBinding((FrameLayout) rootView, favoriteStopImage, iconTwitter,
          timeText, twitName, twitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

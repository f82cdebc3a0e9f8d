/*
 * Binds the toolbar_card layout, whose root is an AppBarLayout. bind casts the root first, then
 * finds a title TextView, a close ImageButton, a congestion ImageView and a LinearLayout by id, in
 * that order. It builds a binding in which both cardToolbar and rootView refer to the root.
 * inflate loads the layout and calls bind. A missing id ends in a NullPointerException naming that
 * id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.R;

public final class ToolbarCardBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root itself under a second name, not a separate child view.
   */
  @NonNull
  public final AppBarLayout cardToolbar;

  @NonNull
  public final TextView cardToolbarTitle;

  @NonNull
  public final ImageButton closeCardButton;

  @NonNull
  public final ImageView congestionImage;

  @NonNull
  public final LinearLayout linearLayout;

  private ToolbarCardBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout cardToolbar,
      @NonNull TextView cardToolbarTitle, @NonNull ImageButton closeCardButton,
      @NonNull ImageView congestionImage, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.cardToolbar = cardToolbar;
    this.cardToolbarTitle = cardToolbarTitle;
    this.closeCardButton = closeCardButton;
    this.congestionImage = congestionImage;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the card root that bind must receive. A true flag
    // adds the root to the parent afterwards and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.toolbar_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCardBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when all four ids exist.
    AppBarLayout cardToolbar = (AppBarLayout) rootView;

    // Keeps the latest id tried. If cardToolbarTitle is present but closeCardButton is absent, the
    // break leaves id at R.id.closeCardButton.
    int id;
    missingId: {
      id = R.id.cardToolbarTitle;
      TextView cardToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardToolbarTitle == null) {
        break missingId;
      }

      id = R.id.closeCardButton;
      ImageButton closeCardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCardButton == null) {
        break missingId;
      }

      id = R.id.congestionImage;
      ImageView congestionImage = ViewBindings.findChildViewById(rootView, id);
      if (congestionImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only once all four children were found. rootView and cardToolbar are passed the
      // same object.
      return new ToolbarCardBinding((AppBarLayout) rootView, cardToolbar, cardToolbarTitle,
          closeCardButton, congestionImage, linearLayout);
    }
    // Only a break reaches this point. The id is turned into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

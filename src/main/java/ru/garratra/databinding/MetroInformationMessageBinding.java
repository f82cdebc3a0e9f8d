/*
 * Holds the views of a message block rooted at a LinearLayout: a title container with a title, an
 * icon, a description, a more text and an ArrowAnimatedView. inflate builds the tree from
 * R.layout.metro_information_message and passes it to bind. bind resolves the six children in a
 * fixed order. It either builds the holder or throws with the name of the first ID it could not
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.ArrowAnimatedView;

/**
 * Original XML: res/layout/metro_information_message.xml
 */
@SuppressWarnings("all")
public final class MetroInformationMessageBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the top LinearLayout, not the one found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedMetroMessage;

  @NonNull
  public final TextView metroMessageDescription;

  @NonNull
  public final ImageView metroMessageIcon;

  @NonNull
  public final TextView metroMessageMore;

  @NonNull
  public final TextView metroMessageTitle;

  /**
   * A LinearLayout below the root and separate from rootView, found by its own ID.
   */
  @NonNull
  public final LinearLayout metroMessageTitleContainer;

  /**
   * Private, so bind is the only caller and every argument has already passed a null check.
   */
  private MetroInformationMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowAnimatedView arrowAnimatedMetroMessage,
      @NonNull TextView metroMessageDescription, @NonNull ImageView metroMessageIcon,
      @NonNull TextView metroMessageMore, @NonNull TextView metroMessageTitle,
      @NonNull LinearLayout metroMessageTitleContainer) {
    this.rootView = rootView;
    this.arrowAnimatedMetroMessage = arrowAnimatedMetroMessage;
    this.metroMessageDescription = metroMessageDescription;
    this.metroMessageIcon = metroMessageIcon;
    this.metroMessageMore = metroMessageMore;
    this.metroMessageTitle = metroMessageTitle;
    this.metroMessageTitleContainer = metroMessageTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroInformationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created without layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroInformationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent fails at addView,
    // so callers that attach must pass a parent.
    View root = inflater.inflate(R.layout.metro_information_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroInformationMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so after a break id names exactly the view that was
    // not found.
    missingId: {
      id = R.id.arrowAnimatedMetroMessage;
      // The generic result is cast at this assignment, so a view of another class under this ID
      // throws ClassCastException instead of reaching the missing-ID path.
      ArrowAnimatedView arrowAnimatedMetroMessage = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedMetroMessage == null) {
        break missingId;
      }

      id = R.id.metroMessageDescription;
      TextView metroMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageDescription == null) {
        break missingId;
      }

      id = R.id.metroMessageIcon;
      ImageView metroMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageIcon == null) {
        break missingId;
      }

      id = R.id.metroMessageMore;
      TextView metroMessageMore = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageMore == null) {
        break missingId;
      }

      id = R.id.metroMessageTitle;
      TextView metroMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageTitle == null) {
        break missingId;
      }

      id = R.id.metroMessageTitleContainer;
      LinearLayout metroMessageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMessageTitleContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the top view of the layout
      // to be a LinearLayout.
      return new MetroInformationMessageBinding((LinearLayout) rootView, arrowAnimatedMetroMessage,
          metroMessageDescription, metroMessageIcon, metroMessageMore, metroMessageTitle,
          metroMessageTitleContainer);
    }
    // Turns the failed numeric ID into its package:type/entry resource name, for example one
    // ending in id/metroMessageMore, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated information-screen layout so callers reach its views through typed fields
 * instead of repeated lookups. The layout is a ConstraintLayout root holding a close icon, a
 * title, a description and a write-support button. Both inflate overloads end in bind, which
 * resolves every child once and then either returns a complete instance or throws. A returned
 * binding therefore has all four public fields set, and callers use getRoot as the content view.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class InformationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type promises a ConstraintLayout
   * to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button writeSupportButton;

  private InformationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView description, @NonNull TextView title,
      @NonNull Button writeSupportButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.description = description;
    this.title = title;
    this.writeSupportButton = writeSupportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build matching layout
    // params from it, while attaching is done below. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.information_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.write_support_button;
      Button writeSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (writeSupportButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though all four children were found.
      return new InformationFragmentBinding((ConstraintLayout) rootView, closeIcon, description,
          title, writeSupportButton);
    }
    // Only reached through a break, so id holds the last id looked up, the one that came back
    // null. For example, if title is absent, close_icon and description passed and the message
    // names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

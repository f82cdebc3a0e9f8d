/*
 * Holds typed references to the root LinearLayout of the active_session_item layout and four of
 * its children: an icon, two texts and a progress bar. inflate builds the view tree and hands it
 * to bind, which looks each child up by id and throws if one is absent, so every public field is
 * set once a binding exists.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the active_session_item layout.
 */
public final class ActiveSessionItemBinding implements ViewBinding {
  /**
   * Root of the layout; the cast in bind means the layout's top view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activeSessionIcon;

  @NonNull
  public final TextView activeSessionTime;

  @NonNull
  public final TextView activeSessionFullText;

  @NonNull
  public final ProgressBar activeSessionLoading;

  private ActiveSessionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView activeSessionIcon, @NonNull TextView activeSessionTime,
      @NonNull TextView activeSessionFullText, @NonNull ProgressBar activeSessionLoading) {
    this.rootView = rootView;
    this.activeSessionIcon = activeSessionIcon;
    this.activeSessionTime = activeSessionTime;
    this.activeSessionFullText = activeSessionFullText;
    this.activeSessionLoading = activeSessionLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater read the root's layout_
    // attributes against that parent, while adding the view is left to the next step; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.active_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveSessionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the missing
    // view; with several absent, the first in this order is the one reported.
    missingId: {
      id = R.id.activeSessionIcon;
      ImageView activeSessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionIcon == null) {
        break missingId;
      }

      id = R.id.activeSessionTime;
      TextView activeSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionTime == null) {
        break missingId;
      }

      id = R.id.activeSessionFullText;
      TextView activeSessionFullText = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionFullText == null) {
        break missingId;
      }

      id = R.id.activeSessionLoading;
      ProgressBar activeSessionLoading = ViewBindings.findChildViewById(rootView, id);
      if (activeSessionLoading == null) {
        break missingId;
      }

      return new ActiveSessionItemBinding((LinearLayout) rootView, activeSessionIcon, activeSessionTime,
          activeSessionFullText, activeSessionLoading);
    }
    // getResourceName gives the full package:type/entry name, so the thrown message names the
    // layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

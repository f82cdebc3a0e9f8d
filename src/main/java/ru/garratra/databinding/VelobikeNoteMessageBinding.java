/*
 * Gives typed access to the views of the velobike_note_message layout under a LinearLayout root: a
 * title text, a description text and a LinearLayout field for the title container. inflate builds
 * the tree and passes it to bind, which looks the three up in a fixed order and throws on the
 * first one absent. Every field is final and filled only through bind, so a binding never holds a
 * null view.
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

public final class VelobikeNoteMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView velobikeNoteMessageDescription;

  @NonNull
  public final TextView velobikeNoteMessageTitle;

  @NonNull
  public final LinearLayout velobikeNoteMessageTitleContainer;

  private VelobikeNoteMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velobikeNoteMessageDescription, @NonNull TextView velobikeNoteMessageTitle,
      @NonNull LinearLayout velobikeNoteMessageTitleContainer) {
    this.rootView = rootView;
    this.velobikeNoteMessageDescription = velobikeNoteMessageDescription;
    this.velobikeNoteMessageTitle = velobikeNoteMessageTitle;
    this.velobikeNoteMessageTitleContainer = velobikeNoteMessageTitleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelobikeNoteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelobikeNoteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only shapes the root's layout params. The view is added
    // to it only in the branch below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.velobike_note_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelobikeNoteMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.velobikeNoteMessageDescription;
      TextView velobikeNoteMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (velobikeNoteMessageDescription == null) {
        break missingId;
      }

      // Order matters for the error. If the description is found but the title is missing, id
      // holds R.id.velobikeNoteMessageTitle at the break, the message names that entry, and the
      // container is never searched.
      id = R.id.velobikeNoteMessageTitle;
      TextView velobikeNoteMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (velobikeNoteMessageTitle == null) {
        break missingId;
      }

      id = R.id.velobikeNoteMessageTitleContainer;
      LinearLayout velobikeNoteMessageTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (velobikeNoteMessageTitleContainer == null) {
        break missingId;
      }

      return new VelobikeNoteMessageBinding((LinearLayout) rootView,
          velobikeNoteMessageDescription, velobikeNoteMessageTitle,
          velobikeNoteMessageTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a rename layout: a LinearLayout root holding a TextView, a Material TextInputLayout and a
 * save TextView, exposed as public final fields. inflate creates the view tree and passes the root
 * to bind. bind finds the three children in order and throws a NullPointerException naming the
 * first missing id.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___viewer__rename layout.
 */
public final class TransportCardsViewerRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id matches the layout's name, but it refers to a child TextView, not the root.
   */
  @NonNull
  public final TextView transportCardsViewerRename;

  /**
   * Holds the wrapper, not the text field itself. The editable field inside is reached through the
   * TextInputLayout, for example with getEditText.
   */
  @NonNull
  public final TextInputLayout transportCardsViewerRenameInputContainer;

  @NonNull
  public final TextView transportCardsViewerRenameSave;

  private TransportCardsViewerRenameBinding(@NonNull LinearLayout rootView, @NonNull TextView transportCardsViewerRename, @NonNull TextInputLayout transportCardsViewerRenameInputContainer, @NonNull TextView transportCardsViewerRenameSave) {
    this.rootView = rootView;
    this.transportCardsViewerRename = transportCardsViewerRename;
    this.transportCardsViewerRenameInputContainer = transportCardsViewerRenameInputContainer;
    this.transportCardsViewerRenameSave = transportCardsViewerRenameSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsViewerRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsViewerRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. With attachToParent true the root is added to parent by addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.transport_cards___viewer__rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsViewerRenameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup uses the id that shares the layout's name. findChildViewById searches the
      // root's children, so this id must sit on a descendant for binding to succeed.
      id = R.id.transport_cards___viewer__rename;
      TextView transportCardsViewerRename = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerRename == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__rename__input_container;
      TextInputLayout transportCardsViewerRenameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerRenameInputContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___viewer__rename__save;
      TextView transportCardsViewerRenameSave = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsViewerRenameSave == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root cast requires the layout's root
      // element to be a LinearLayout.
      return new TransportCardsViewerRenameBinding((LinearLayout) rootView, transportCardsViewerRename, transportCardsViewerRenameInputContainer, transportCardsViewerRenameSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

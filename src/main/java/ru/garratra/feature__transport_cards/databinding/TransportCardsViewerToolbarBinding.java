/*
 * Gives typed access to the toolbar inside the viewer toolbar layout. The inflate overloads load
 * the layout and pass its root to bind. bind checks the root, finds the toolbar by id and wraps
 * both, or throws with the full name of the missing id. The root must be a LinearLayout.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___viewer__toolbar layout.
 */
public final class TransportCardsViewerToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar transportCardsViewerToolbar;

  private TransportCardsViewerToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar transportCardsViewerToolbar) {
    this.rootView = rootView;
    this.transportCardsViewerToolbar = transportCardsViewerToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsViewerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsViewerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching is done, only when asked, by the explicit
    // addView below; parent must then be non-null.
    View root = inflater.inflate(R.layout.transport_cards___viewer__toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsViewerToolbarBinding bind(@NonNull View rootView) {
    // Checked by hand because the annotation alone does not stop a null passed in from Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id = R.id.transport_cards___viewer__toolbar;
    // The lookup searches the root's children only, so the toolbar has to sit below the root, not
    // be the root itself.
    Toolbar transportCardsViewerToolbar = ViewBindings.findChildViewById(rootView, id);
    if (transportCardsViewerToolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root view is not a LinearLayout.
    return new TransportCardsViewerToolbarBinding((LinearLayout) rootView, transportCardsViewerToolbar);
  }
}

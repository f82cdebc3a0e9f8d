/*
 * Wraps the ts_card_info_fragment layout, whose ConstraintLayout root holds a MessagesView and a
 * RecyclerView, as one typed object. inflate feeds the root to bind, which casts it and then looks
 * up the two children. If either child is absent, bind throws with that id's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.ui.messages.MessagesView;

@SuppressWarnings("KotlinInternalInJava")
public final class TsCardInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the root is used directly rather than searched for by id.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final MessagesView messageView;

  @NonNull
  public final RecyclerView stopRecyclerView;

  private TsCardInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainView, @NonNull MessagesView messageView,
      @NonNull RecyclerView stopRecyclerView) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.messageView = messageView;
    this.stopRecyclerView = stopRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsCardInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, shapes layout parameters only; adding happens separately when
   * attachToParent is true and needs a non-null parent.
   */
  @NonNull
  public static TsCardInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ts_card_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsCardInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before ids are checked.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.messageView;
      // The generic lookup casts to the project's MessagesView; a view of another class with this
      // id throws ClassCastException.
      MessagesView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.stop_recycler_view;
      RecyclerView stopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stopRecyclerView == null) {
        break missingId;
      }

      return new TsCardInfoFragmentBinding((ConstraintLayout) rootView, mainView, messageView,
          stopRecyclerView);
    }
    // If messageView is absent, the lookup for stop_recycler_view never runs and the message ends
    // with package:id/messageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

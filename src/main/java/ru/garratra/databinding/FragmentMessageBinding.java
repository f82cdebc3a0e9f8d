/*
 * Gives typed access to the fragment_message layout: a ConstraintLayout root holding an ImageView,
 * a ProgressBar, a RecyclerView and a TextView. The inflate methods inflate the layout and hand
 * its root to bind, which can also wrap a tree inflated elsewhere. bind finds the four children by
 * id in order and throws, naming the first missing id, rather than building a binding with a null
 * field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageNull;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerMessage;

  @NonNull
  public final TextView textNull;

  /**
   * Private, so every instance is built by bind after all four lookups succeed.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageNull,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerMessage,
      @NonNull TextView textNull) {
    this.rootView = rootView;
    this.imageNull = imageNull;
    this.progressBar = progressBar;
    this.recyclerMessage = recyclerMessage;
    this.textNull = textNull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned and bound; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The id of the current lookup is stored first, so after a break the code below still knows
    // which view was missing.
    missingId: {
      id = R.id.imageNull;
      ImageView imageNull = ViewBindings.findChildViewById(rootView, id);
      if (imageNull == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerMessage;
      RecyclerView recyclerMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessage == null) {
        break missingId;
      }

      id = R.id.textNull;
      TextView textNull = ViewBindings.findChildViewById(rootView, id);
      if (textNull == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMessageBinding((ConstraintLayout) rootView, imageNull, progressBar,
          recyclerMessage, textNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

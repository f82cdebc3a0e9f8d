/*
 * Holds typed references to the views of the fragment_favorite_elements layout: a FrameLayout
 * root, a RecyclerView, a TextView and an included progress layout wrapped in its own
 * ViewProgressBarBinding. Instances come only from inflate, which creates the layout, or from
 * bind, which wraps a view tree that already exists. Both inflate overloads end in bind, which
 * looks up every required child by id before calling the private constructor. After construction
 * the binding keeps no other state, and each field points at the same view for the binding's whole
 * life.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Разметка отображения списка избранных остановок.
 */
public final class FragmentFavoriteElementsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView favoriteStopsRecyclerView;

  @NonNull
  public final TextView notFoundTextView;

  /**
   * Wraps the included progress layout, so its inner views are reached through this nested binding
   * rather than as fields here.
   */
  @NonNull
  public final ViewProgressBarBinding progress;

  private FragmentFavoriteElementsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView favoriteStopsRecyclerView, @NonNull TextView notFoundTextView,
      @NonNull ViewProgressBarBinding progress) {
    this.rootView = rootView;
    this.favoriteStopsRecyclerView = favoriteStopsRecyclerView;
    this.notFoundTextView = notFoundTextView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteElementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the parent only supplies layout parameters and the call
    // returns the layout's own root; attaching is done by hand below. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteElementsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the first
    // view, in this order, that was not found.
    missingId: {
      id = R.id.favoriteStopsRecyclerView;
      RecyclerView favoriteStopsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStopsRecyclerView == null) {
        break missingId;
      }

      id = R.id.notFoundTextView;
      TextView notFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (notFoundTextView == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The included view is handed to ViewProgressBarBinding.bind, which builds the nested
      // binding stored in progress.
      ViewProgressBarBinding binding_progress = ViewProgressBarBinding.bind(progress);

      // The cast expects the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentFavoriteElementsBinding((FrameLayout) rootView, favoriteStopsRecyclerView,
          notFoundTextView, binding_progress);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // so a missing notFoundTextView is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

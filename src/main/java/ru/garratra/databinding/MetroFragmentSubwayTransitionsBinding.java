/*
 * Binds the transitions screen: two RecyclerViews and an included title section under a
 * NestedScrollView root. inflate builds the tree from R.layout.metro_fragment_subway_transitions
 * and hands it to bind. bind resolves the children in order and wraps the title's view in its own
 * MetroRvTitleBinding. It throws with the name of the first ID it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Original XML: res/layout/metro_fragment_subway_transitions.xml
 */
@SuppressWarnings("all")
public final class MetroFragmentSubwayTransitionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields point to views below it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView subwayLineRecyclerView;

  /**
   * Binding of the included title layout.
   */
  @NonNull
  public final MetroRvTitleBinding title;

  @NonNull
  public final RecyclerView transfersRecyclerView;

  private MetroFragmentSubwayTransitionsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView subwayLineRecyclerView, @NonNull MetroRvTitleBinding title,
      @NonNull RecyclerView transfersRecyclerView) {
    this.rootView = rootView;
    this.subwayLineRecyclerView = subwayLineRecyclerView;
    this.title = title;
    this.transfersRecyclerView = transfersRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroFragmentSubwayTransitionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroFragmentSubwayTransitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.metro_fragment_subway_transitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroFragmentSubwayTransitionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.subwayLineRecyclerView;
      RecyclerView subwayLineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subwayLineRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // Typed only as View here; the nested binding on the next step resolves the views inside it.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the null check above and before transfersRecyclerView is looked up;
      // nothing here catches an exception it raises.
      MetroRvTitleBinding titleBinding = MetroRvTitleBinding.bind(title);

      id = R.id.transfersRecyclerView;
      RecyclerView transfersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transfersRecyclerView == null) {
        break missingId;
      }

      return new MetroFragmentSubwayTransitionsBinding((NestedScrollView) rootView,
          subwayLineRecyclerView, titleBinding, transfersRecyclerView);
    }
    // id holds the ID of whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

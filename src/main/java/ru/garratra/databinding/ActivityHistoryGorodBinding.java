/*
 * Gathers the history layout's root, an included toolbar and a RecyclerView into final fields.
 * Inflation ends in bind, which finds each child by id and throws naming the first one missing.
 * The toolbar is resolved in two steps: it is found as a plain View and then wrapped by
 * ViewToolbarBinding.bind.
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

@SuppressWarnings("all")
public final class ActivityHistoryGorodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the nested binding rather than a View, so the toolbar's children are reached through
   * that object's fields.
   */
  @NonNull
  public final ViewToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView recyclerHistory;

  private ActivityHistoryGorodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewToolbarBinding includeToolbar, @NonNull RecyclerView recyclerHistory) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.recyclerHistory = recyclerHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryGorodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryGorodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other bindings, attachToParent set to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_history_gorod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryGorodBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs before recyclerHistory is searched, so anything ViewToolbarBinding.bind raises
      // surfaces before a missing list is detected.
      ViewToolbarBinding binding_includeToolbar = ViewToolbarBinding.bind(includeToolbar);

      id = R.id.recyclerHistory;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      return new ActivityHistoryGorodBinding((ConstraintLayout) rootView, binding_includeToolbar,
          recyclerHistory);
    }
    // Only a failed lookup reaches here. The id still names the view whose search failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to one search history row, whose root LinearLayout doubles as the row
 * container and holds a single text view for the query. Both inflate overloads end in bind, which
 * takes the container from the root and looks up only the query view by id. If the query view is
 * absent, bind throws a NullPointerException naming its id, so the binding is never built half
 * empty.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainSearchCardHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root by bind rather than found by id.
   */
  @NonNull
  public final LinearLayout mainSearchCardHistoryItemContainer;

  @NonNull
  public final MaterialTextView mainSearchCardHistoryItemQuery;

  private MainSearchCardHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainSearchCardHistoryItemContainer,
      @NonNull MaterialTextView mainSearchCardHistoryItemQuery) {
    this.rootView = rootView;
    this.mainSearchCardHistoryItemContainer = mainSearchCardHistoryItemContainer;
    this.mainSearchCardHistoryItemQuery = mainSearchCardHistoryItemQuery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. When attachToParent is true the parent is
    // added to by hand and must be non-null.
    View root = inflater.inflate(R.layout.main__search_card___history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardHistoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The container needs no lookup, so id is first assigned below. The only break follows that
      // assignment, which is why id is always set when the error path reads it.
      LinearLayout mainSearchCardHistoryItemContainer = (LinearLayout) rootView;

      id = R.id.main__search_card___history_item__query;
      MaterialTextView mainSearchCardHistoryItemQuery = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardHistoryItemQuery == null) {
        break missingId;
      }

      // Both the root and the container argument are the same LinearLayout cast twice, so the root
      // must be a LinearLayout or a ClassCastException is thrown.
      return new MainSearchCardHistoryItemBinding((LinearLayout) rootView,
          mainSearchCardHistoryItemContainer, mainSearchCardHistoryItemQuery);
    }
    // Only the query lookup can fail, so this message always names the query view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the scooter history debts layout and binds a container frame and two lists, debts and
 * shimmerList. inflate creates the tree and passes it to bind, which finds the three children by
 * id and then calls the private constructor. If any child is absent, bind throws a
 * NullPointerException naming its id instead of returning.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUniversalScooterHistoryDebtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView debts;

  /**
   * This is a second RecyclerView, separate from debts. The two are told apart only by their ids,
   * so each must keep its own id in the layout.
   */
  @NonNull
  public final RecyclerView shimmerList;

  private FragmentUniversalScooterHistoryDebtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView debts,
      @NonNull RecyclerView shimmerList) {
    this.rootView = rootView;
    this.container = container;
    this.debts = debts;
    this.shimmerList = shimmerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUniversalScooterHistoryDebtsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUniversalScooterHistoryDebtsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if any, only provides layout parameters. The
    // explicit addView handles attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_universal_scooter_history_debts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUniversalScooterHistoryDebtsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    // Lookups go container, debts, shimmerList. The first null ends the block with id holding that
    // view's id.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debts;
      RecyclerView debts = ViewBindings.findChildViewById(rootView, id);
      if (debts == null) {
        break missingId;
      }

      id = R.id.shimmerList;
      RecyclerView shimmerList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerList == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. The root is cast to
      // ConstraintLayout, so a root of another type throws ClassCastException.
      return new FragmentUniversalScooterHistoryDebtsBinding((ConstraintLayout) rootView, container,
          debts, shimmerList);
    }
    // Converts the failed id to its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

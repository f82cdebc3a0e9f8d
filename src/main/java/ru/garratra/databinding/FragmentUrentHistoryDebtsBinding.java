/*
 * Binds the fragment_urent_history_debts layout: the RecyclerView urenDebtsRV and two
 * FrameLayouts, urentDebtsContainer and urentDebtsProgressBar, under a ConstraintLayout root.
 * inflate builds the tree, attaches it only on request, and passes the root to bind. bind finds
 * each child by id and either returns one holder or throws naming the first missing id.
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

public final class FragmentUrentHistoryDebtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Spelled urenDebtsRV both here and in its resource id, which bind looks up verbatim.
   */
  @NonNull
  public final RecyclerView urenDebtsRV;

  @NonNull
  public final FrameLayout urentDebtsContainer;

  @NonNull
  public final FrameLayout urentDebtsProgressBar;

  private FragmentUrentHistoryDebtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView urenDebtsRV, @NonNull FrameLayout urentDebtsContainer,
      @NonNull FrameLayout urentDebtsProgressBar) {
    this.rootView = rootView;
    this.urenDebtsRV = urenDebtsRV;
    this.urentDebtsContainer = urentDebtsContainer;
    this.urentDebtsProgressBar = urentDebtsProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentHistoryDebtsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentHistoryDebtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_urent_history_debts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentHistoryDebtsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.urenDebtsRV;
      RecyclerView urenDebtsRV = ViewBindings.findChildViewById(rootView, id);
      if (urenDebtsRV == null) {
        break missingId;
      }

      id = R.id.urentDebtsContainer;
      FrameLayout urentDebtsContainer = ViewBindings.findChildViewById(rootView, id);
      if (urentDebtsContainer == null) {
        break missingId;
      }

      id = R.id.urentDebtsProgressBar;
      // Last of the three lookups; if the first two succeeded and this one fails, id holds
      // R.id.urentDebtsProgressBar for the message.
      FrameLayout urentDebtsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (urentDebtsProgressBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so none of the holder's fields is null.
      return new FragmentUrentHistoryDebtsBinding((ConstraintLayout) rootView, urenDebtsRV,
          urentDebtsContainer, urentDebtsProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

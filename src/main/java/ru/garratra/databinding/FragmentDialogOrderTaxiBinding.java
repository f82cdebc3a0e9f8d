/*
 * Wraps the fragment_dialog_order_taxi view tree and exposes a plain View, a LinearLayout and a
 * ProgressBar under a LinearLayout root. inflate builds the tree, attaches it only on request and
 * calls bind. bind requires all three ids and throws on the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the fragment_dialog_order_taxi layout.
 */
public final class FragmentDialogOrderTaxiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so any view class carrying this id satisfies the lookup. Only the other two
   * fields are held to a specific class.
   */
  @NonNull
  public final View alphaBg;

  @NonNull
  public final LinearLayout orderTaxiContainer;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentDialogOrderTaxiBinding(@NonNull LinearLayout rootView, @NonNull View alphaBg, @NonNull LinearLayout orderTaxiContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.alphaBg = alphaBg;
    this.orderTaxiContainer = orderTaxiContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogOrderTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogOrderTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_dialog_order_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogOrderTaxiBinding bind(@NonNull View rootView) {
    int id;
    // Checks run alphaBg, orderTaxiContainer, then progressBar. If the last two are missing, the
    // message names orderTaxiContainer only.
    missingId: {
      id = R.id.alphaBg;
      View alphaBg = ViewBindings.findChildViewById(rootView, id);
      if (alphaBg == null) {
        break missingId;
      }

      id = R.id.orderTaxiContainer;
      LinearLayout orderTaxiContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderTaxiContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Only reached once all three views were found. The root must be a LinearLayout for the
      // cast.
      return new FragmentDialogOrderTaxiBinding((LinearLayout) rootView, alphaBg, orderTaxiContainer, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

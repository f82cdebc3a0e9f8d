/*
 * Binds the views of the fragment_ecoo_request_details_info layout, whose root is a LinearLayout
 * holding one RecyclerView. Both inflate overloads end in bind. bind looks the RecyclerView up by
 * id and throws if it is absent, so any binding it returns holds both views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the fragment_ecoo_request_details_info layout.
 */
public final class FragmentEcooRequestDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ecooRequestDetailsRecycler;

  private FragmentEcooRequestDetailsInfoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ecooRequestDetailsRecycler) {
    this.rootView = rootView;
    this.ecooRequestDetailsRecycler = ecooRequestDetailsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcooRequestDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcooRequestDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view. The view is added by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ecoo_request_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcooRequestDetailsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ecooRequestDetailsRecycler;
      RecyclerView ecooRequestDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout, even
      // when the RecyclerView was found under it.
      return new FragmentEcooRequestDetailsInfoBinding((LinearLayout) rootView, ecooRequestDetailsRecycler);
    }
    // Reached only through break. At that point id still holds the id whose lookup failed, so the
    // exception message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

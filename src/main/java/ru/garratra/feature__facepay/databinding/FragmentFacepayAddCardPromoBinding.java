/*
 * Binds the layout's root LinearLayout and its two TextViews, close and submit, into typed fields.
 * Callers use inflate to build the view tree or bind to wrap one that already exists. bind finds
 * the children by id in the order close, then submit. The first one missing ends the search with a
 * NullPointerException that names it.
 */
package ru.garratra.feature__facepay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__facepay.R;

/**
 * View binding for the fragment_facepay_add_card_promo layout.
 */
public final class FragmentFacepayAddCardPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView submit;

  private FragmentFacepayAddCardPromoBinding(@NonNull LinearLayout rootView, @NonNull TextView close, @NonNull TextView submit) {
    this.rootView = rootView;
    this.close = close;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacepayAddCardPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacepayAddCardPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, so the returned root is the layout's own root. It is added to
    // parent only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_facepay_add_card_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacepayAddCardPromoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast needs rootView to be the LinearLayout root of this layout.
      return new FragmentFacepayAddCardPromoBinding((LinearLayout) rootView, close, submit);
    }
    // The numeric id becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

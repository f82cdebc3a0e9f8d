/*
 * Binds the mcd_item layout, a LinearLayout root holding seven required ImageView children: d1,
 * d2, d3, d4, d4a, d5 and mcd. The inflate overloads inflate the layout and pass the root to bind.
 * bind fetches each child by ID and hands all seven, with the root, to the private constructor.
 * All eight fields are therefore set together or not at all: any missing child ends in an
 * exception, and no partial binding is returned.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class McdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView d1;

  @NonNull
  public final ImageView d2;

  @NonNull
  public final ImageView d3;

  @NonNull
  public final ImageView d4;

  @NonNull
  public final ImageView d4a;

  @NonNull
  public final ImageView d5;

  @NonNull
  public final ImageView mcd;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private McdItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView d1,
      @NonNull ImageView d2, @NonNull ImageView d3, @NonNull ImageView d4, @NonNull ImageView d4a,
      @NonNull ImageView d5, @NonNull ImageView mcd) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.d4a = d4a;
    this.d5 = d5;
    this.mcd = mcd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static McdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here, and attaching is done by hand below. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.mcd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McdItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // The seven lookups run in a fixed order, d1 through mcd. If, say, d3 and mcd are both
      // absent, the search stops at d3 and the message names d3 alone.
      id = R.id.d1;
      ImageView d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      ImageView d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      ImageView d3 = ViewBindings.findChildViewById(rootView, id);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.d4;
      ImageView d4 = ViewBindings.findChildViewById(rootView, id);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.d4a;
      ImageView d4a = ViewBindings.findChildViewById(rootView, id);
      if (d4a == null) {
        break missingId;
      }

      id = R.id.d5;
      ImageView d5 = ViewBindings.findChildViewById(rootView, id);
      if (d5 == null) {
        break missingId;
      }

      id = R.id.mcd;
      ImageView mcd = ViewBindings.findChildViewById(rootView, id);
      if (mcd == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout fails with
      // ClassCastException only after every child was found.
      return new McdItemBinding((LinearLayout) rootView, d1, d2, d3, d4, d4a, d5, mcd);
    }
    // Reached only through a break, with id holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

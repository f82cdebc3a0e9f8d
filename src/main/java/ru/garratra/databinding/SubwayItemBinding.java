/*
 * Holds the views of the subway_item layout, a LinearLayout root with an ImageView and a TextView
 * found by id. Callers either inflate through one of the overloads or call bind on a view that is
 * already inflated. Both paths end in bind, which checks metro and then numberMetro and builds the
 * instance only when both exist.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class SubwayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView metro;

  @NonNull
  public final TextView numberMetro;

  private SubwayItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView metro,
      @NonNull TextView numberMetro) {
    this.rootView = rootView;
    this.metro = metro;
    this.numberMetro = numberMetro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubwayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubwayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subway_item, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubwayItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.metro;
      ImageView metro = ViewBindings.findChildViewById(rootView, id);
      if (metro == null) {
        break missingId;
      }

      id = R.id.numberMetro;
      TextView numberMetro = ViewBindings.findChildViewById(rootView, id);
      if (numberMetro == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind expects the root of this layout; a root of
      // another type throws ClassCastException.
      return new SubwayItemBinding((LinearLayout) rootView, metro, numberMetro);
    }
    // getResourceName turns the int id into a readable name such as package:id/numberMetro for the
    // message, and it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or wraps the view_subway_carriage_pos layout and exposes its ConstraintLayout root with
 * three required children: a TextView, a LinearLayout and an ImageView. Both inflate overloads end
 * in bind, which looks the children up by id in a fixed order. It either builds the binding or
 * throws with the name of the first id it could not find. The view references are final, so a
 * holder sees the same views for the binding's whole life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewSubwayCarriagePosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carriageDescription;

  @NonNull
  public final LinearLayout carriagesLayout;

  @NonNull
  public final ImageView lineView;

  private ViewSubwayCarriagePosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carriageDescription, @NonNull LinearLayout carriagesLayout,
      @NonNull ImageView lineView) {
    this.rootView = rootView;
    this.carriageDescription = carriageDescription;
    this.carriagesLayout = carriagesLayout;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubwayCarriagePosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayCarriagePosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // in the next step. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.view_subway_carriage_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayCarriagePosBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found, for the error message.
    int id;
    // Each step stores its id before searching, so a break leaves id on the child that was
    // missing. For example, if carriagesLayout is absent, id equals R.id.carriagesLayout when the
    // message is built below.
    missingId: {
      id = R.id.carriageDescription;
      TextView carriageDescription = ViewBindings.findChildViewById(rootView, id);
      if (carriageDescription == null) {
        break missingId;
      }

      id = R.id.carriagesLayout;
      LinearLayout carriagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (carriagesLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      ImageView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ViewSubwayCarriagePosBinding((ConstraintLayout) rootView, carriageDescription,
          carriagesLayout, lineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the four child views of the
 * main__public_transport_card___stops__item__simple layout, which has two line image views, line
 * and line_full, next to its title and forecast texts. Both inflate overloads inflate the layout
 * and route the new root through bind, which callers may also use on a root they inflated
 * themselves. bind resolves each child by ID in order and throws at the first one missing, naming
 * that ID, so a holder is only ever built with all four fields set. getRoot returns the bound root
 * cast to ConstraintLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainPublicTransportCardStopsItemSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemSimpleForecast;

  /**
   * Plain ImageView, unlike the line views in the middle and last item layouts, so any ImageView
   * subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final ImageView mainPublicTransportCardStopsItemSimpleLine;

  /**
   * A second ImageView, distinct from the line field; bind looks both up, and each must exist
   * under the root.
   */
  @NonNull
  public final ImageView mainPublicTransportCardStopsItemSimpleLineFull;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemSimpleTitle;

  private MainPublicTransportCardStopsItemSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemSimpleForecast,
      @NonNull ImageView mainPublicTransportCardStopsItemSimpleLine,
      @NonNull ImageView mainPublicTransportCardStopsItemSimpleLineFull,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemSimpleTitle) {
    this.rootView = rootView;
    this.mainPublicTransportCardStopsItemSimpleForecast = mainPublicTransportCardStopsItemSimpleForecast;
    this.mainPublicTransportCardStopsItemSimpleLine = mainPublicTransportCardStopsItemSimpleLine;
    this.mainPublicTransportCardStopsItemSimpleLineFull = mainPublicTransportCardStopsItemSimpleLineFull;
    this.mainPublicTransportCardStopsItemSimpleTitle = mainPublicTransportCardStopsItemSimpleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardStopsItemSimpleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root element have no parent to
    // be resolved against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemSimpleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that root is the inflated layout itself and not the parent;
    // otherwise bind would search the parent's tree.
    View root = inflater.inflate(R.layout.main__public_transport_card___stops__item__simple, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemSimpleBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so its last value names the failed lookup after a break.
    int id;
    missingId: {
      id = R.id.main__public_transport_card___stops__item__simple__forecast;
      MaterialTextView mainPublicTransportCardStopsItemSimpleForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemSimpleForecast == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__simple__line;
      ImageView mainPublicTransportCardStopsItemSimpleLine = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemSimpleLine == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__simple__line_full;
      // Null means no view with the line_full ID exists under rootView; the break skips the title
      // lookup that follows.
      ImageView mainPublicTransportCardStopsItemSimpleLineFull = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemSimpleLineFull == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__simple__title;
      MaterialTextView mainPublicTransportCardStopsItemSimpleTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemSimpleTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned a view. The cast requires a ConstraintLayout
      // root element.
      return new MainPublicTransportCardStopsItemSimpleBinding((ConstraintLayout) rootView,
          mainPublicTransportCardStopsItemSimpleForecast, mainPublicTransportCardStopsItemSimpleLine,
          mainPublicTransportCardStopsItemSimpleLineFull, mainPublicTransportCardStopsItemSimpleTitle);
    }
    // Example: if forecast is found but line is missing, id holds the line ID here, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

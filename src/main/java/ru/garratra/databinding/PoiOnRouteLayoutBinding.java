/*
 * Binds the poi__on_route__layout layout, a ConstraintLayout root holding an image and an
 * OutlineTextView label. inflate inflates the layout and passes its root to bind. bind finds the
 * image, then the label, and builds the binding when both exist; otherwise it throws naming the
 * first absent id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.OutlineTextView;

public final class PoiOnRouteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView poiOnRouteImage;

  /**
   * Typed as OutlineTextView, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final OutlineTextView poiOnRouteLabel;

  private PoiOnRouteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView poiOnRouteImage, @NonNull OutlineTextView poiOnRouteLabel) {
    this.rootView = rootView;
    this.poiOnRouteImage = poiOnRouteImage;
    this.poiOnRouteLabel = poiOnRouteLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiOnRouteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiOnRouteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.poi__on_route__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiOnRouteLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.poi_on_route__image;
      ImageView poiOnRouteImage = ViewBindings.findChildViewById(rootView, id);
      if (poiOnRouteImage == null) {
        break missingId;
      }

      id = R.id.poi_on_route_label;
      OutlineTextView poiOnRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (poiOnRouteLabel == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new PoiOnRouteLayoutBinding((ConstraintLayout) rootView, poiOnRouteImage,
          poiOnRouteLabel);
    }
    // For example, with the image found and the label absent, id is R.id.poi_on_route_label and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

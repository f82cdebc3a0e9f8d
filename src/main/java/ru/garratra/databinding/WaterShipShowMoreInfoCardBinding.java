/*
 * Holds typed references to the views of the water_ship_show_more_info_card layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves each required child by id
 * and only then calls the private constructor, so every instance it returns has all fields set. If
 * the layout lacks one of the ids, bind throws instead of returning a partly filled object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

@SuppressWarnings("all")
public final class WaterShipShowMoreInfoCardBinding implements ViewBinding {
  /**
   * The root view that bind received; getRoot returns it, and the same object is also stored in
   * infoCardWaterShipRootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView infoCardWaterShipBodyReadMore;

  @NonNull
  public final ImageView infoCardWaterShipCloseReadMore;

  @NonNull
  public final Button infoCardWaterShipGoBack;

  @NonNull
  public final MaterialTextView infoCardWaterShipHeaderReadMore;

  @NonNull
  public final ConstraintLayout infoCardWaterShipRootContainer;

  private WaterShipShowMoreInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView infoCardWaterShipBodyReadMore,
      @NonNull ImageView infoCardWaterShipCloseReadMore, @NonNull Button infoCardWaterShipGoBack,
      @NonNull MaterialTextView infoCardWaterShipHeaderReadMore,
      @NonNull ConstraintLayout infoCardWaterShipRootContainer) {
    this.rootView = rootView;
    this.infoCardWaterShipBodyReadMore = infoCardWaterShipBodyReadMore;
    this.infoCardWaterShipCloseReadMore = infoCardWaterShipCloseReadMore;
    this.infoCardWaterShipGoBack = infoCardWaterShipGoBack;
    this.infoCardWaterShipHeaderReadMore = infoCardWaterShipHeaderReadMore;
    this.infoCardWaterShipRootContainer = infoCardWaterShipRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaterShipShowMoreInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterShipShowMoreInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. Passing parent only lets the root's layout params be built
    // for that container, and any attach happens below. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.water_ship_show_more_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterShipShowMoreInfoCardBinding bind(@NonNull View rootView) {

    // id is set before each lookup, so after a break it still holds the id that was not found.
    // Only the first missing id in this order is reported.
    int id;
    missingId: {
      id = R.id.info__card__water_ship__body_read_more;
      MaterialTextView infoCardWaterShipBodyReadMore = ViewBindings.findChildViewById(rootView, id);
      if (infoCardWaterShipBodyReadMore == null) {
        break missingId;
      }

      id = R.id.info__card__water_ship__close_read_more;
      ImageView infoCardWaterShipCloseReadMore = ViewBindings.findChildViewById(rootView, id);
      if (infoCardWaterShipCloseReadMore == null) {
        break missingId;
      }

      id = R.id.info__card__water_ship__go_back;
      Button infoCardWaterShipGoBack = ViewBindings.findChildViewById(rootView, id);
      if (infoCardWaterShipGoBack == null) {
        break missingId;
      }

      id = R.id.info__card__water_ship__header_read_more;
      MaterialTextView infoCardWaterShipHeaderReadMore = ViewBindings.findChildViewById(rootView, id);
      if (infoCardWaterShipHeaderReadMore == null) {
        break missingId;
      }

      // This view is not looked up. The root itself serves as the container, so the cast throws
      // ClassCastException if the top view is not a ConstraintLayout, and only after all four
      // child lookups have passed.
      ConstraintLayout infoCardWaterShipRootContainer = (ConstraintLayout) rootView;

      return new WaterShipShowMoreInfoCardBinding((ConstraintLayout) rootView,
          infoCardWaterShipBodyReadMore, infoCardWaterShipCloseReadMore, infoCardWaterShipGoBack,
          infoCardWaterShipHeaderReadMore, infoCardWaterShipRootContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an item layout rooted in a ConstraintLayout that holds a header text, a description text
 * and a guideline. inflate produces the tree and passes it to bind. bind requires all three ids
 * beneath the root and returns a binding only when each is found, otherwise throwing with the
 * first missing id's name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentWaterShipAboutShipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the doubled underscores of the resource ids, so this field maps to
   * fragment__water_ship__overview__about_ship_item__description.
   */
  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewAboutShipItemDescription;

  @NonNull
  public final MaterialTextView fragmentWaterShipOverviewAboutShipItemHeader;

  /**
   * Guideline is a zero-size ConstraintLayout helper that draws nothing, yet bind still requires
   * it, so removing it from the layout makes binding throw.
   */
  @NonNull
  public final Guideline midBorder;

  private FragmentWaterShipAboutShipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentWaterShipOverviewAboutShipItemDescription,
      @NonNull MaterialTextView fragmentWaterShipOverviewAboutShipItemHeader,
      @NonNull Guideline midBorder) {
    this.rootView = rootView;
    this.fragmentWaterShipOverviewAboutShipItemDescription = fragmentWaterShipOverviewAboutShipItemDescription;
    this.fragmentWaterShipOverviewAboutShipItemHeader = fragmentWaterShipOverviewAboutShipItemHeader;
    this.midBorder = midBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterShipAboutShipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterShipAboutShipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_water_ship_about_ship_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterShipAboutShipItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment__water_ship__overview__about_ship_item__description;
      MaterialTextView fragmentWaterShipOverviewAboutShipItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewAboutShipItemDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_ship__overview__about_ship_item__header;
      MaterialTextView fragmentWaterShipOverviewAboutShipItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterShipOverviewAboutShipItemHeader == null) {
        break missingId;
      }

      id = R.id.mid_border;
      Guideline midBorder = ViewBindings.findChildViewById(rootView, id);
      if (midBorder == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new FragmentWaterShipAboutShipItemBinding((ConstraintLayout) rootView,
          fragmentWaterShipOverviewAboutShipItemDescription,
          fragmentWaterShipOverviewAboutShipItemHeader, midBorder);
    }
    // The reported name comes from id at the moment of breaking out: a missing guideline gives a
    // name ending in id/mid_border.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

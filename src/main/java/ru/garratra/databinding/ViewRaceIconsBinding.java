/*
 * Holds the four ImageViews of the view_race_icons layout, climateIcon, disabledIcon, restroomIcon
 * and wifiIcon, under a LinearLayout root. It can be inflated on its own, or bind can attach it to
 * a subtree that already exists. ViewRaceItemBinding uses bind in the second way for its
 * linearLayout6 child, so that child must contain these four ids. The lookups run in field order
 * and stop at the first miss.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRaceIconsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView climateIcon;

  @NonNull
  public final ImageView disabledIcon;

  @NonNull
  public final ImageView restroomIcon;

  @NonNull
  public final ImageView wifiIcon;

  private ViewRaceIconsBinding(@NonNull LinearLayout rootView, @NonNull ImageView climateIcon,
      @NonNull ImageView disabledIcon, @NonNull ImageView restroomIcon,
      @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.climateIcon = climateIcon;
    this.disabledIcon = disabledIcon;
    this.restroomIcon = restroomIcon;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRaceIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRaceIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_race_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the four ids, not only a freshly inflated one; the view
   * passed in must itself be a LinearLayout for the final cast to work.
   */
  @NonNull
  public static ViewRaceIconsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // With climateIcon and wifiIcon both absent, the block breaks at the first check and the
    // exception names only climateIcon, so fixing one missing view can then reveal the next.
    missingId: {
      id = R.id.climateIcon;
      ImageView climateIcon = ViewBindings.findChildViewById(rootView, id);
      if (climateIcon == null) {
        break missingId;
      }

      id = R.id.disabledIcon;
      ImageView disabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (disabledIcon == null) {
        break missingId;
      }

      id = R.id.restroomIcon;
      ImageView restroomIcon = ViewBindings.findChildViewById(rootView, id);
      if (restroomIcon == null) {
        break missingId;
      }

      id = R.id.wifiIcon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new ViewRaceIconsBinding((LinearLayout) rootView, climateIcon, disabledIcon,
          restroomIcon, wifiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the schedule card's short content layout, a LinearLayout root holding three
 * MaterialTextViews and two RecyclerViews. inflate creates the view and bind resolves the five
 * children by resource id, one after another, failing fast at the first one absent. Only when all
 * five are found is the root cast and a holder built, so a holder never carries a null child.
 * Callers read the public fields directly.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainScheduleCardShortContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView mainScheduleCardShortContentDirectionChange;

  @NonNull
  public final MaterialTextView mainScheduleCardShortContentDirections;

  @NonNull
  public final RecyclerView mainScheduleCardShortContentRoutes;

  @NonNull
  public final MaterialTextView mainScheduleCardShortContentStopName;

  @NonNull
  public final RecyclerView mainScheduleCardShortContentTrains;

  /**
   * Private: instances come only from bind, which has already checked every argument is non-null.
   */
  private MainScheduleCardShortContentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView mainScheduleCardShortContentDirectionChange,
      @NonNull MaterialTextView mainScheduleCardShortContentDirections,
      @NonNull RecyclerView mainScheduleCardShortContentRoutes,
      @NonNull MaterialTextView mainScheduleCardShortContentStopName,
      @NonNull RecyclerView mainScheduleCardShortContentTrains) {
    this.rootView = rootView;
    this.mainScheduleCardShortContentDirectionChange = mainScheduleCardShortContentDirectionChange;
    this.mainScheduleCardShortContentDirections = mainScheduleCardShortContentDirections;
    this.mainScheduleCardShortContentRoutes = mainScheduleCardShortContentRoutes;
    this.mainScheduleCardShortContentStopName = mainScheduleCardShortContentStopName;
    this.mainScheduleCardShortContentTrains = mainScheduleCardShortContentTrains;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params here, and
    // addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main__schedule_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardShortContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and reaches the
    // exception message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so with several children absent the message names only
      // the earliest, e.g. direction change before directions.
      id = R.id.main__schedule_card___short_content__direction_change;
      MaterialTextView mainScheduleCardShortContentDirectionChange = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardShortContentDirectionChange == null) {
        break missingId;
      }

      id = R.id.main__schedule_card___short_content__directions;
      MaterialTextView mainScheduleCardShortContentDirections = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardShortContentDirections == null) {
        break missingId;
      }

      id = R.id.main__schedule_card___short_content__routes;
      RecyclerView mainScheduleCardShortContentRoutes = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardShortContentRoutes == null) {
        break missingId;
      }

      id = R.id.main__schedule_card___short_content__stop_name;
      MaterialTextView mainScheduleCardShortContentStopName = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardShortContentStopName == null) {
        break missingId;
      }

      // The final lookup; passing it means all five children exist.
      id = R.id.main__schedule_card___short_content__trains;
      RecyclerView mainScheduleCardShortContentTrains = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardShortContentTrains == null) {
        break missingId;
      }

      // The root cast happens last, so a non-LinearLayout root surfaces as ClassCastException only
      // after every child was found.
      return new MainScheduleCardShortContentBinding((LinearLayout) rootView,
          mainScheduleCardShortContentDirectionChange, mainScheduleCardShortContentDirections,
          mainScheduleCardShortContentRoutes, mainScheduleCardShortContentStopName,
          mainScheduleCardShortContentTrains);
    }
    // Reached after any break; id is whichever lookup failed, turned into its resource name for
    // the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

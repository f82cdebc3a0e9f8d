/*
 * Binds the forecast header item layout, whose LinearLayout root also serves as its container,
 * plus a nested RecyclerView found among its descendants. bind needs only the one child lookup; on
 * success both the root field and the container field reference the same LinearLayout.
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

import ru.garratra.feature__main.R;

public final class MainScheduleCardForecastHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one cast root.
   */
  @NonNull
  public final LinearLayout mainScheduleCardForecastHeaderItemContainer;

  @NonNull
  public final RecyclerView mainScheduleCardMainContainerForecasts;

  private MainScheduleCardForecastHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainScheduleCardForecastHeaderItemContainer,
      @NonNull RecyclerView mainScheduleCardMainContainerForecasts) {
    this.rootView = rootView;
    this.mainScheduleCardForecastHeaderItemContainer = mainScheduleCardForecastHeaderItemContainer;
    this.mainScheduleCardMainContainerForecasts = mainScheduleCardMainContainerForecasts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardForecastHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardForecastHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only for the root's layout params here; attaching, when requested,
    // happens on the next line via addView.
    View root = inflater.inflate(R.layout.main__schedule_card___forecast_header__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardForecastHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-id exception.
      LinearLayout mainScheduleCardForecastHeaderItemContainer = (LinearLayout) rootView;

      id = R.id.main__schedule_card___main_container__forecasts;
      RecyclerView mainScheduleCardMainContainerForecasts = ViewBindings.findChildViewById(rootView, id);
      if (mainScheduleCardMainContainerForecasts == null) {
        break missingId;
      }

      return new MainScheduleCardForecastHeaderItemBinding((LinearLayout) rootView,
          mainScheduleCardForecastHeaderItemContainer, mainScheduleCardMainContainerForecasts);
    }
    // Reached only when the RecyclerView lookup returned null, so id is always the forecasts
    // container id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

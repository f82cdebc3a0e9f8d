/*
 * Wraps the stop forecast item layout, whose root is a LinearLayout with no children looked up by
 * id. The binding therefore exposes that one view twice: through getRoot and through the public
 * mainMapDashboardStopForecastItem field. inflate builds the view tree and passes it to bind,
 * which only checks for null and casts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainMapDashboardStopForecastItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainMapDashboardStopForecastItem;

  private MainMapDashboardStopForecastItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainMapDashboardStopForecastItem) {
    this.rootView = rootView;
    this.mainMapDashboardStopForecastItem = mainMapDashboardStopForecastItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardStopForecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardStopForecastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for that parent
    // without attaching it; the addView below attaches it only on request.
    View root = inflater.inflate(R.layout.main__map___dashboard__stop_forecast_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardStopForecastItemBinding bind(@NonNull View rootView) {
    // rootView is annotated NonNull, but this check still throws an explicit NullPointerException
    // naming the parameter, so a null never reaches the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field and rootView end up as the same object. The cast throws ClassCastException if the
    // passed view is not a LinearLayout.
    LinearLayout mainMapDashboardStopForecastItem = (LinearLayout) rootView;

    return new MainMapDashboardStopForecastItemBinding((LinearLayout) rootView,
        mainMapDashboardStopForecastItem);
  }
}

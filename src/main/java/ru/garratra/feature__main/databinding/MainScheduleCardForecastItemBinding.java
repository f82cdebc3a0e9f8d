/*
 * Wraps the forecast item layout, whose single root view is a MaterialTextView, in a typed holder.
 * inflate creates the view and delegates to bind, which performs no child lookups and just casts
 * the root, so rootView and mainScheduleCardForecastItem refer to the same view.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainScheduleCardForecastItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView mainScheduleCardForecastItem;

  private MainScheduleCardForecastItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView mainScheduleCardForecastItem) {
    this.rootView = rootView;
    this.mainScheduleCardForecastItem = mainScheduleCardForecastItem;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardForecastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardForecastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__schedule_card___forecast__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardForecastItemBinding bind(@NonNull View rootView) {
    // Explicit guard so a null root fails with a NullPointerException naming the argument; without
    // it a null would pass the cast and yield a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView mainScheduleCardForecastItem = (MaterialTextView) rootView;

    return new MainScheduleCardForecastItemBinding((MaterialTextView) rootView, mainScheduleCardForecastItem);
  }
}

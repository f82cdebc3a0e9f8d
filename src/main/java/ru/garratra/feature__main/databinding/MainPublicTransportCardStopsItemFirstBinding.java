/*
 * Binds one row of a stops list, the first-stop variant, exposing its title, forecast text, icon
 * and a TopCropImageView line from the base module. bind resolves the four children by id in order
 * and builds the binding only when all of them exist. inflate loads the row layout and delegates
 * to bind. The root is a ConstraintLayout.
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

import ru.garratra.base.common.TopCropImageView;
import ru.garratra.feature__main.R;

public final class MainPublicTransportCardStopsItemFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemFirstForecast;

  @NonNull
  public final ImageView mainPublicTransportCardStopsItemFirstIcon;

  /**
   * TopCropImageView comes from ru.garratra.base.common. A view of another class under this id
   * fails the assignment in bind with ClassCastException rather than giving null.
   */
  @NonNull
  public final TopCropImageView mainPublicTransportCardStopsItemFirstLine;

  @NonNull
  public final MaterialTextView mainPublicTransportCardStopsItemFirstTitle;

  /**
   * Private, so only bind creates instances, and only after all four lookups return non-null.
   */
  private MainPublicTransportCardStopsItemFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemFirstForecast,
      @NonNull ImageView mainPublicTransportCardStopsItemFirstIcon,
      @NonNull TopCropImageView mainPublicTransportCardStopsItemFirstLine,
      @NonNull MaterialTextView mainPublicTransportCardStopsItemFirstTitle) {
    this.rootView = rootView;
    this.mainPublicTransportCardStopsItemFirstForecast = mainPublicTransportCardStopsItemFirstForecast;
    this.mainPublicTransportCardStopsItemFirstIcon = mainPublicTransportCardStopsItemFirstIcon;
    this.mainPublicTransportCardStopsItemFirstLine = mainPublicTransportCardStopsItemFirstLine;
    this.mainPublicTransportCardStopsItemFirstTitle = mainPublicTransportCardStopsItemFirstTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardStopsItemFirstBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the row root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemFirstBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but not attached. The flag decides
    // attaching, so one path serves both cases, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.main__public_transport_card___stops__item__first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardStopsItemFirstBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it identifies the first view that was
    // absent.
    int id;
    missingId: {
      id = R.id.main__public_transport_card___stops__item__first__forecast;
      MaterialTextView mainPublicTransportCardStopsItemFirstForecast = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemFirstForecast == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__first__icon;
      ImageView mainPublicTransportCardStopsItemFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemFirstIcon == null) {
        break missingId;
      }

      // If both the line and the title are missing, the exception names the line, since it is
      // searched first.
      id = R.id.main__public_transport_card___stops__item__first__line;
      TopCropImageView mainPublicTransportCardStopsItemFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemFirstLine == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___stops__item__first__title;
      MaterialTextView mainPublicTransportCardStopsItemFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardStopsItemFirstTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four children are found, so a non-ConstraintLayout
      // root fails late with ClassCastException.
      return new MainPublicTransportCardStopsItemFirstBinding((ConstraintLayout) rootView,
          mainPublicTransportCardStopsItemFirstForecast, mainPublicTransportCardStopsItemFirstIcon,
          mainPublicTransportCardStopsItemFirstLine, mainPublicTransportCardStopsItemFirstTitle);
    }
    // Builds the message from the resource name, for example ending in
    // id/main__public_transport_card___stops__item__first__title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

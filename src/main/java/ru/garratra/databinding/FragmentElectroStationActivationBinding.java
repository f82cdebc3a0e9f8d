/*
 * Binds the station activation layout, a LinearLayout with a title, a description and an animated
 * DilatingDotsProgressBar. inflate creates the tree from the layout resource and passes its root
 * to bind. bind resolves the three children by id in order and builds the binding only if all are
 * found. A missing child stops the lookup and raises a NullPointerException carrying that child's
 * resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import ru.garratra.R;

/**
 * Фрагмент станции электрозарядки, отображающий экран активации.
 */
public final class FragmentElectroStationActivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Описание к заголовку.
   */
  @NonNull
  public final TextView descriptionTextView;

  /**
   * Анимация точек, обозначающая процесс активации.
   */
  @NonNull
  public final DilatingDotsProgressBar dilatingDotsProgressbar;

  /**
   * Заголовок.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private FragmentElectroStationActivationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView,
      @NonNull DilatingDotsProgressBar dilatingDotsProgressbar, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.dilatingDotsProgressbar = dilatingDotsProgressbar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectroStationActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectroStationActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_electro_station_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElectroStationActivationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id holding the missing id, so the code
    // after the block knows which view to name.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dilatingDotsProgressbar;
      // Typed lookup to the progress bar class. The found view must be of that type, or the
      // assignment fails with ClassCastException.
      DilatingDotsProgressBar dilatingDotsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (dilatingDotsProgressbar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new FragmentElectroStationActivationBinding((LinearLayout) rootView,
          descriptionTextView, dilatingDotsProgressbar, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

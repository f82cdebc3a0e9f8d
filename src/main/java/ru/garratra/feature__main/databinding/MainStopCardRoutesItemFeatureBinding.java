/*
 * Wraps the main__stop_card___routes__item__feature layout, whose root is a single ImageView. The
 * binding's root and its one field are therefore the same view, and bind needs no id lookups.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainStopCardRoutesItemFeatureBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView mainStopCardRoutesItemFeature;

  private MainStopCardRoutesItemFeatureBinding(@NonNull ImageView rootView,
      @NonNull ImageView mainStopCardRoutesItemFeature) {
    this.rootView = rootView;
    this.mainStopCardRoutesItemFeature = mainStopCardRoutesItemFeature;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStopCardRoutesItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStopCardRoutesItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the image view itself. When attachToParent is true,
    // the view is added to the parent just after.
    View root = inflater.inflate(R.layout.main__stop_card___routes__item__feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStopCardRoutesItemFeatureBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails with a ClassCastException. No id is checked, so any
    // ImageView is accepted.
    ImageView mainStopCardRoutesItemFeature = (ImageView) rootView;

    return new MainStopCardRoutesItemFeatureBinding((ImageView) rootView,
        mainStopCardRoutesItemFeature);
  }
}

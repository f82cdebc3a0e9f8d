/*
 * Wraps the main__stop_card___routes__icons_description layout, whose root is itself the single
 * MaterialTextView. Because of that, bind does no id lookups and only casts the root, and inflate
 * builds the view and hands it to bind.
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

public final class MainStopCardRoutesIconsDescriptionBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView mainStopCardRoutesIconsDescription;

  private MainStopCardRoutesIconsDescriptionBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView mainStopCardRoutesIconsDescription) {
    this.rootView = rootView;
    this.mainStopCardRoutesIconsDescription = mainStopCardRoutesIconsDescription;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStopCardRoutesIconsDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStopCardRoutesIconsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the inflater returns the text view itself; attaching, when asked,
    // is done by hand just below.
    View root = inflater.inflate(R.layout.main__stop_card___routes__icons_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStopCardRoutesIconsDescriptionBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException whose message is
    // rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the public field are the same object. A root of any other class fails here with
    // a ClassCastException.
    MaterialTextView mainStopCardRoutesIconsDescription = (MaterialTextView) rootView;

    return new MainStopCardRoutesIconsDescriptionBinding((MaterialTextView) rootView,
        mainStopCardRoutesIconsDescription);
  }
}

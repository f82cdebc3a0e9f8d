/*
 * Wraps the routes item layout, a lone MaterialTextView root, in a holder whose
 * mainScheduleCardRoutesItemNumber field is that same root view. inflate creates the view and bind
 * only checks for null and casts it, so there are no child ids to look up and no missing-id error
 * path.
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

public final class MainScheduleCardRoutesItemBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView mainScheduleCardRoutesItemNumber;

  private MainScheduleCardRoutesItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView mainScheduleCardRoutesItemNumber) {
    this.rootView = rootView;
    this.mainScheduleCardRoutesItemNumber = mainScheduleCardRoutesItemNumber;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScheduleCardRoutesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScheduleCardRoutesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, if requested, is done by addView on the next line,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.main__schedule_card___routes__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScheduleCardRoutesItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MaterialTextView.
    MaterialTextView mainScheduleCardRoutesItemNumber = (MaterialTextView) rootView;

    return new MainScheduleCardRoutesItemBinding((MaterialTextView) rootView, mainScheduleCardRoutesItemNumber);
  }
}

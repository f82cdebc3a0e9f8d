/*
 * Wraps the main__facility_card___content layout, whose root is itself a RecyclerView, so rootView
 * and mainFacilityCardList point to that one view. inflate creates the view and hands it to bind,
 * which only checks for null and casts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainFacilityCardContentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainFacilityCardList;

  private MainFacilityCardContentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainFacilityCardList) {
    this.rootView = rootView;
    this.mainFacilityCardList = mainFacilityCardList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__facility_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardContentBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a null root from
    // reaching the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here, and a root of any other class throws ClassCastException at
    // this cast.
    RecyclerView mainFacilityCardList = (RecyclerView) rootView;

    return new MainFacilityCardContentBinding((RecyclerView) rootView, mainFacilityCardList);
  }
}

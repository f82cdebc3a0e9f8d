/*
 * Binds the train card content layout, a FrameLayout root holding one ViewPager2. The inflate
 * overloads build the tree from the layout resource, optionally add it to a parent and call bind.
 * bind finds the pager by id and returns an instance or throws naming the missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garratra.feature__main.R;

public final class MainTrainCardContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 mainTrainCardContentPager;

  private MainTrainCardContentBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 mainTrainCardContentPager) {
    this.rootView = rootView;
    this.mainTrainCardContentPager = mainTrainCardContentPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTrainCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTrainCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__train_card___content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTrainCardContentBinding bind(@NonNull View rootView) {
    // With only one child to find, the failure is handled inline instead of through a labelled
    // block.
    int id = R.id.main__train_card___content__pager;
    ViewPager2 mainTrainCardContentPager = ViewBindings.findChildViewById(rootView, id);
    if (mainTrainCardContentPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The FrameLayout cast comes after the lookup, so a missing pager is reported before a wrong
    // root type would be.
    return new MainTrainCardContentBinding((FrameLayout) rootView, mainTrainCardContentPager);
  }
}

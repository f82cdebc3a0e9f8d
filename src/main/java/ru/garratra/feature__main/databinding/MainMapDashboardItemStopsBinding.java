/*
 * Binds the stops dashboard item to typed fields. Its LinearLayout root holds two FrameLayout
 * containers, favorites and near, each with a text view, plus a ViewPager2. Both inflate overloads
 * end in bind, which looks up the five children in a fixed order. The binding is built only once
 * all five are found.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardItemStopsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainMapDashboardItemStopsFavorites;

  @NonNull
  public final MaterialTextView mainMapDashboardItemStopsFavoritesText;

  @NonNull
  public final FrameLayout mainMapDashboardItemStopsNear;

  @NonNull
  public final MaterialTextView mainMapDashboardItemStopsNearText;

  @NonNull
  public final ViewPager2 mainMapDashboardItemStopsPager;

  private MainMapDashboardItemStopsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainMapDashboardItemStopsFavorites,
      @NonNull MaterialTextView mainMapDashboardItemStopsFavoritesText,
      @NonNull FrameLayout mainMapDashboardItemStopsNear,
      @NonNull MaterialTextView mainMapDashboardItemStopsNearText,
      @NonNull ViewPager2 mainMapDashboardItemStopsPager) {
    this.rootView = rootView;
    this.mainMapDashboardItemStopsFavorites = mainMapDashboardItemStopsFavorites;
    this.mainMapDashboardItemStopsFavoritesText = mainMapDashboardItemStopsFavoritesText;
    this.mainMapDashboardItemStopsNear = mainMapDashboardItemStopsNear;
    this.mainMapDashboardItemStopsNearText = mainMapDashboardItemStopsNearText;
    this.mainMapDashboardItemStopsPager = mainMapDashboardItemStopsPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so parent gives only layout params. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main__map___dashboard__item__stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemStopsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run favorites, favorites text, near, near text, pager. The first null breaks out
    // with id still set to that view's ID, so only one missing view is reported even if several
    // are absent.
    missingId: {
      id = R.id.main__map___dashboard__item__stops__favorites;
      // Each lookup searches the whole subtree under rootView, so the text views are found whether
      // or not they sit inside their FrameLayouts.
      FrameLayout mainMapDashboardItemStopsFavorites = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsFavorites == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__item__stops__favorites_text;
      MaterialTextView mainMapDashboardItemStopsFavoritesText = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsFavoritesText == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__item__stops__near;
      FrameLayout mainMapDashboardItemStopsNear = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsNear == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__item__stops__near_text;
      MaterialTextView mainMapDashboardItemStopsNearText = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsNearText == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__item__stops__pager;
      // The pager is looked up last. For example, if both the near text and the pager are missing,
      // the error names the near text ID.
      ViewPager2 mainMapDashboardItemStopsPager = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsPager == null) {
        break missingId;
      }

      // The root cast is deferred to here, so missing-ID errors take precedence over the
      // ClassCastException a non-LinearLayout root would raise.
      return new MainMapDashboardItemStopsBinding((LinearLayout) rootView,
          mainMapDashboardItemStopsFavorites, mainMapDashboardItemStopsFavoritesText,
          mainMapDashboardItemStopsNear, mainMapDashboardItemStopsNearText,
          mainMapDashboardItemStopsPager);
    }
    // getResourceName turns the numeric id into its package-qualified entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the stops viewer layout: a FrameLayout root containing an info block (container, icon and
 * text) and a RecyclerView list. inflate expands the layout and hands its root to bind. bind
 * resolves the children in order and throws on the first missing id. The root is also published as
 * the mainMapDashboardItemStopsViewer field, so getRoot and that field return the same
 * FrameLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardStopsViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainMapDashboardItemStopsInfoContainer;

  @NonNull
  public final ImageView mainMapDashboardItemStopsInfoIcon;

  @NonNull
  public final MaterialTextView mainMapDashboardItemStopsInfoText;

  /**
   * This is the same object as rootView; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final FrameLayout mainMapDashboardItemStopsViewer;

  /**
   * The list is exposed as is; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView mainMapDashboardItemStopsViewerList;

  private MainMapDashboardStopsViewerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mainMapDashboardItemStopsInfoContainer,
      @NonNull ImageView mainMapDashboardItemStopsInfoIcon,
      @NonNull MaterialTextView mainMapDashboardItemStopsInfoText,
      @NonNull FrameLayout mainMapDashboardItemStopsViewer,
      @NonNull RecyclerView mainMapDashboardItemStopsViewerList) {
    this.rootView = rootView;
    this.mainMapDashboardItemStopsInfoContainer = mainMapDashboardItemStopsInfoContainer;
    this.mainMapDashboardItemStopsInfoIcon = mainMapDashboardItemStopsInfoIcon;
    this.mainMapDashboardItemStopsInfoText = mainMapDashboardItemStopsInfoText;
    this.mainMapDashboardItemStopsViewer = mainMapDashboardItemStopsViewer;
    this.mainMapDashboardItemStopsViewerList = mainMapDashboardItemStopsViewerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardStopsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardStopsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__map___dashboard__stops__viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardStopsViewerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three info views are looked up first. A missing one breaks out with id already set to
    // its own value, so the message names that view.
    missingId: {
      id = R.id.main__map___dashboard__item__stops__info_container;
      LinearLayout mainMapDashboardItemStopsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsInfoContainer == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__item__stops__info_icon;
      ImageView mainMapDashboardItemStopsInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsInfoIcon == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__item__stops__info_text;
      MaterialTextView mainMapDashboardItemStopsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsInfoText == null) {
        break missingId;
      }

      // The viewer is the root itself, so it is taken by a cast with no lookup and can never be
      // the reported missing view. id is not touched here and still holds the info text id until
      // the next step replaces it. A root that is not a FrameLayout throws ClassCastException at
      // this point.
      FrameLayout mainMapDashboardItemStopsViewer = (FrameLayout) rootView;

      // The list is the last required child; reaching the return means all four lookups succeeded.
      id = R.id.main__map___dashboard__item__stops__viewer__list;
      RecyclerView mainMapDashboardItemStopsViewerList = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardItemStopsViewerList == null) {
        break missingId;
      }

      return new MainMapDashboardStopsViewerBinding((FrameLayout) rootView,
          mainMapDashboardItemStopsInfoContainer, mainMapDashboardItemStopsInfoIcon,
          mainMapDashboardItemStopsInfoText, mainMapDashboardItemStopsViewer,
          mainMapDashboardItemStopsViewerList);
    }
    // getResourceName turns the numeric id left in id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

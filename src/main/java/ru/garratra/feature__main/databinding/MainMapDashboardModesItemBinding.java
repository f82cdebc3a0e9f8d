/*
 * Holds typed references to the views of the dashboard modes item layout: a LinearLayout root
 * containing an image and a title. The two inflate overloads expand the layout resource into a
 * view tree and pass its root to bind. bind looks up each required child by id and either builds
 * the holder or throws an exception naming the first id it could not find. Callers then reach the
 * image and title through the public final fields, and the whole tree through getRoot.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardModesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainMapDashboardModesItemImage;

  @NonNull
  public final MaterialTextView mainMapDashboardModesItemTitle;

  private MainMapDashboardModesItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainMapDashboardModesItemImage,
      @NonNull MaterialTextView mainMapDashboardModesItemTitle) {
    this.rootView = rootView;
    this.mainMapDashboardModesItemImage = mainMapDashboardModesItemImage;
    this.mainMapDashboardModesItemTitle = mainMapDashboardModesItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardModesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardModesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the layout's own root
    // rather than the parent. Attaching is done by hand below. A null parent combined with
    // attachToParent true would throw a NullPointerException at addView.
    View root = inflater.inflate(R.layout.main__map___dashboard__modes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardModesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the missing
    // view, and the code after the block reports it. On success the method returns from inside the
    // block.
    missingId: {
      id = R.id.main__map___dashboard__modes_item__image;
      ImageView mainMapDashboardModesItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardModesItemImage == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__modes_item__title;
      MaterialTextView mainMapDashboardModesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardModesItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MainMapDashboardModesItemBinding((LinearLayout) rootView,
          mainMapDashboardModesItemImage, mainMapDashboardModesItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

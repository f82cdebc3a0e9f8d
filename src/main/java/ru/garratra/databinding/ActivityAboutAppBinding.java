/*
 * Binds the activity_about_app layout: a LinearLayout root holding a logo image and a version
 * text, both found by id in bind after inflate builds the tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the activity_about_app layout.
 */
public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mtLogoAbout;

  @NonNull
  public final TextView version;

  private ActivityAboutAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView mtLogoAbout, @NonNull TextView version) {
    this.rootView = rootView;
    this.mtLogoAbout = mtLogoAbout;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has nothing to resolve its layout_ attributes against, and
    // it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the view that was searched for, and the code
    // after the block turns it into an exception; reaching the return means both views were found.
    missingId: {
      id = R.id.mtLogoAbout;
      ImageView mtLogoAbout = ViewBindings.findChildViewById(rootView, id);
      if (mtLogoAbout == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast, so a top view other than a LinearLayout throws ClassCastException here.
      return new ActivityAboutAppBinding((LinearLayout) rootView, mtLogoAbout, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the stories dashboard item to typed fields: a LinearLayout root with a title text and a
 * RecyclerView of stories. Both inflate overloads lead to bind, which finds the two children once.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardItemStoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stories;

  @NonNull
  public final MaterialTextView title;

  private MainMapDashboardItemStoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stories, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.stories = stories;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardItemStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardItemStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, when given, only supplies layout params unless attachToParent
    // triggers addView.
    View root = inflater.inflate(R.layout.main__map___dashboard__item__stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardItemStoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // stories is looked up before title, so when both are missing the reported ID is the stories
      // one.
      id = R.id.stories;
      RecyclerView stories = ViewBindings.findChildViewById(rootView, id);
      if (stories == null) {
        break missingId;
      }

      // R.id.title is also used by other dashboard layouts, but the search is limited to this
      // rootView, so another layout's title is not picked up.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MainMapDashboardItemStoriesBinding((LinearLayout) rootView, stories, title);
    }
    // Reached only after a break, when id holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

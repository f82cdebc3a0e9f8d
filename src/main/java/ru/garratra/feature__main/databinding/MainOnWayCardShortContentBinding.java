/*
 * Binds a card section rooted at a LinearLayout that holds a divider, a row of dots and a
 * ViewPager2, giving callers typed references in place of repeated id lookups. Either inflate
 * overload loads the layout and passes the root to bind. bind can also be called alone on a view
 * that is already inflated, and it stops with the missing view's resource name if any child is
 * absent.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.garratra.feature__main.R;

public final class MainOnWayCardShortContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it by casting the root, not by an id lookup, so the two
   * fields cannot differ.
   */
  @NonNull
  public final LinearLayout mainOnWayCardShortContentContainer;

  @NonNull
  public final View mainOnWayCardShortContentDivider;

  @NonNull
  public final LinearLayout mainOnWayCardShortContentDots;

  @NonNull
  public final ViewPager2 mainOnWayCardShortContentPager;

  private MainOnWayCardShortContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainOnWayCardShortContentContainer,
      @NonNull View mainOnWayCardShortContentDivider,
      @NonNull LinearLayout mainOnWayCardShortContentDots,
      @NonNull ViewPager2 mainOnWayCardShortContentPager) {
    this.rootView = rootView;
    this.mainOnWayCardShortContentContainer = mainOnWayCardShortContentContainer;
    this.mainOnWayCardShortContentDivider = mainOnWayCardShortContentDivider;
    this.mainOnWayCardShortContentDots = mainOnWayCardShortContentDots;
    this.mainOnWayCardShortContentPager = mainOnWayCardShortContentPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOnWayCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOnWayCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params without
    // the inflater attaching it. When attachToParent is true the caller must pass a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.main__on_way_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOnWayCardShortContentBinding bind(@NonNull View rootView) {
    // The root is cast before any child lookup, so a root of any other type fails with
    // ClassCastException straight away.
    LinearLayout mainOnWayCardShortContentContainer = (LinearLayout) rootView;
    int id;
    // Each step sets id before its lookup, so on break id names the first missing view. For
    // example, if the divider is present but the dots are absent, the message names the dots id.
    missingId: {
      id = R.id.main__on_way_card___short_content_divider;
      View mainOnWayCardShortContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainOnWayCardShortContentDivider == null) {
        break missingId;
      }

      id = R.id.main__on_way_card___short_content_dots;
      LinearLayout mainOnWayCardShortContentDots = ViewBindings.findChildViewById(rootView, id);
      if (mainOnWayCardShortContentDots == null) {
        break missingId;
      }

      id = R.id.main__on_way_card___short_content_pager;
      ViewPager2 mainOnWayCardShortContentPager = ViewBindings.findChildViewById(rootView, id);
      if (mainOnWayCardShortContentPager == null) {
        break missingId;
      }

      return new MainOnWayCardShortContentBinding((LinearLayout) rootView,
          mainOnWayCardShortContentContainer, mainOnWayCardShortContentDivider,
          mainOnWayCardShortContentDots, mainOnWayCardShortContentPager);
    }
    // getResourceName gives the full package:type/entry name, which reads better than the raw
    // integer in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

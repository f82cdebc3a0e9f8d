/*
 * Binds the fragment_successfully_reported layout, rooted in a FrameLayout, to seven typed views:
 * two ImageViews, two ConstraintLayout containers and three TextViews. inflate, with or without a
 * parent, produces the root and hands it to bind. bind, also usable on its own, resolves the seven
 * IDs in turn. It either returns a fully populated binding or throws NullPointerException naming
 * the first ID it could not find.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class FragmentSuccessfullyReportedBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fragmentSuccessfullyArrowClose;

  @NonNull
  public final ConstraintLayout fragmentSuccessfullyBtnMainContainer;

  @NonNull
  public final ConstraintLayout fragmentSuccessfullyHeaderContainer;

  @NonNull
  public final ImageView fragmentSuccessfullyPicMapReported;

  @NonNull
  public final TextView fragmentSuccessfullyReportedFixItSoon;

  @NonNull
  public final TextView fragmentSuccessfullyReportedThxTv;

  @NonNull
  public final TextView fragmentSuccessfullyTitleReportInaccuracies;

  /**
   * Positional arguments with repeated types (three TextView, two ImageView, two ConstraintLayout)
   * mean a reordering would compile yet bind fields to the wrong views; keep it aligned with the
   * call in bind.
   */
  private FragmentSuccessfullyReportedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView fragmentSuccessfullyArrowClose,
      @NonNull ConstraintLayout fragmentSuccessfullyBtnMainContainer,
      @NonNull ConstraintLayout fragmentSuccessfullyHeaderContainer,
      @NonNull ImageView fragmentSuccessfullyPicMapReported,
      @NonNull TextView fragmentSuccessfullyReportedFixItSoon,
      @NonNull TextView fragmentSuccessfullyReportedThxTv,
      @NonNull TextView fragmentSuccessfullyTitleReportInaccuracies) {
    this.rootView = rootView;
    this.fragmentSuccessfullyArrowClose = fragmentSuccessfullyArrowClose;
    this.fragmentSuccessfullyBtnMainContainer = fragmentSuccessfullyBtnMainContainer;
    this.fragmentSuccessfullyHeaderContainer = fragmentSuccessfullyHeaderContainer;
    this.fragmentSuccessfullyPicMapReported = fragmentSuccessfullyPicMapReported;
    this.fragmentSuccessfullyReportedFixItSoon = fragmentSuccessfullyReportedFixItSoon;
    this.fragmentSuccessfullyReportedThxTv = fragmentSuccessfullyReportedThxTv;
    this.fragmentSuccessfullyTitleReportInaccuracies = fragmentSuccessfullyTitleReportInaccuracies;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessfullyReportedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): no parent is used for layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessfullyReportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so the inflater never attaches; the parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_successfully_reported, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessfullyReportedBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching and leaves the block on null, so only a
    // complete set of views reaches the constructor. If the header container is missing,
    // arrow_close and btn_main_container resolve, the block exits with id set to
    // R.id.fragment__successfully__header_container, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.fragment__successfully_arrow_close;
      // findChildViewById looks only among the root's descendants, and the result is cast to the
      // declared type, so a differently typed view here throws ClassCastException.
      ImageView fragmentSuccessfullyArrowClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyArrowClose == null) {
        break missingId;
      }

      id = R.id.fragment__successfully__btn_main_container;
      ConstraintLayout fragmentSuccessfullyBtnMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyBtnMainContainer == null) {
        break missingId;
      }

      id = R.id.fragment__successfully__header_container;
      ConstraintLayout fragmentSuccessfullyHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.fragment__successfully__pic_map_reported;
      ImageView fragmentSuccessfullyPicMapReported = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyPicMapReported == null) {
        break missingId;
      }

      id = R.id.fragment__successfully__reported_fix_it_soon;
      TextView fragmentSuccessfullyReportedFixItSoon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyReportedFixItSoon == null) {
        break missingId;
      }

      id = R.id.fragment__successfully__reported_thx_tv;
      TextView fragmentSuccessfullyReportedThxTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyReportedThxTv == null) {
        break missingId;
      }

      id = R.id.fragment__successfully_title_report_inaccuracies;
      TextView fragmentSuccessfullyTitleReportInaccuracies = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessfullyTitleReportInaccuracies == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout with another root type fails here.
      return new FragmentSuccessfullyReportedBinding((FrameLayout) rootView,
          fragmentSuccessfullyArrowClose, fragmentSuccessfullyBtnMainContainer,
          fragmentSuccessfullyHeaderContainer, fragmentSuccessfullyPicMapReported,
          fragmentSuccessfullyReportedFixItSoon, fragmentSuccessfullyReportedThxTv,
          fragmentSuccessfullyTitleReportInaccuracies);
    }
    // Turns the integer id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves the views of the common___instruction layout under a ConstraintLayout root and exposes
 * them as non-null final fields. The inflate overloads produce the view tree and end in bind,
 * which is also usable on its own for an already inflated root. bind tries five ids in a fixed
 * order and either builds the binding or throws, naming the first id that is absent. The pager and
 * the indicator are only held here; this class does not link them to each other.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import ru.garratra.base.R;
import ru.garratra.base.common.IndefinitePagerIndicator;

/**
 * Binds common___instruction: a pager, its IndefinitePagerIndicator from
 * ru.garratra.base.common, and close, confirm and skip buttons.
 */
public final class CommonInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonInstructionClose;

  @NonNull
  public final MaterialButton commonInstructionConfirm;

  @NonNull
  public final IndefinitePagerIndicator commonInstructionIndicator;

  @NonNull
  public final ViewPager2 commonInstructionPager;

  @NonNull
  public final MaterialButton commonInstructionSkip;

  private CommonInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonInstructionClose,
      @NonNull MaterialButton commonInstructionConfirm,
      @NonNull IndefinitePagerIndicator commonInstructionIndicator,
      @NonNull ViewPager2 commonInstructionPager, @NonNull MaterialButton commonInstructionSkip) {
    this.rootView = rootView;
    this.commonInstructionClose = commonInstructionClose;
    this.commonInstructionConfirm = commonInstructionConfirm;
    this.commonInstructionIndicator = commonInstructionIndicator;
    this.commonInstructionPager = commonInstructionPager;
    this.commonInstructionSkip = commonInstructionSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The addView below attaches the root instead, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.common___instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInstructionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Every failed lookup breaks out with id still set to the id just tried, so the code after the
    // block can name it.
    missingId: {
      id = R.id.common___instruction__close;
      MaterialButton commonInstructionClose = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionClose == null) {
        break missingId;
      }

      id = R.id.common___instruction__confirm;
      MaterialButton commonInstructionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionConfirm == null) {
        break missingId;
      }

      id = R.id.common___instruction__indicator;
      // The unchecked generic cast means a view under this id that is not an
      // IndefinitePagerIndicator throws ClassCastException at this assignment, before the null
      // check runs.
      IndefinitePagerIndicator commonInstructionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionIndicator == null) {
        break missingId;
      }

      id = R.id.common___instruction__pager;
      // Like every lookup here, this one searches the root's descendants only. If the root is not
      // a ViewGroup, the first lookup already returns null and the close id is reported.
      ViewPager2 commonInstructionPager = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionPager == null) {
        break missingId;
      }

      id = R.id.common___instruction__skip;
      MaterialButton commonInstructionSkip = ViewBindings.findChildViewById(rootView, id);
      if (commonInstructionSkip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other ViewGroup type passes all five lookups and
      // then throws ClassCastException on this cast.
      return new CommonInstructionBinding((ConstraintLayout) rootView, commonInstructionClose,
          commonInstructionConfirm, commonInstructionIndicator, commonInstructionPager,
          commonInstructionSkip);
    }
    // Order is close, confirm, indicator, pager, skip. For example, with only the pager and the
    // skip button absent, the message names the pager id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

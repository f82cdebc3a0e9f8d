/*
 * Binds one item layout, main__profile__achievement__fragment__history_rv_item, to six required
 * children: a LinearLayout, four TextViews and an ImageView. inflate creates the tree, using the
 * parent only for layout params, and hands the root to bind. bind finds each child by id in field
 * order and builds the binding once all six are present. Any missing id aborts with a
 * NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MainProfileAchievementFragmentHistoryRvItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named after the layout id R.id.linearLayout3. bind only requires that a LinearLayout with that
   * id exists.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView mainProfileAchievementFragmentDate;

  @NonNull
  public final TextView mainProfileAchievementFragmentDescription;

  @NonNull
  public final ImageView mainProfileAchievementFragmentImage;

  @NonNull
  public final TextView mainProfileAchievementFragmentPoint;

  @NonNull
  public final TextView mainProfileAchievementFragmentText;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private MainProfileAchievementFragmentHistoryRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull TextView mainProfileAchievementFragmentDate,
      @NonNull TextView mainProfileAchievementFragmentDescription,
      @NonNull ImageView mainProfileAchievementFragmentImage,
      @NonNull TextView mainProfileAchievementFragmentPoint,
      @NonNull TextView mainProfileAchievementFragmentText) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.mainProfileAchievementFragmentDate = mainProfileAchievementFragmentDate;
    this.mainProfileAchievementFragmentDescription = mainProfileAchievementFragmentDescription;
    this.mainProfileAchievementFragmentImage = mainProfileAchievementFragmentImage;
    this.mainProfileAchievementFragmentPoint = mainProfileAchievementFragmentPoint;
    this.mainProfileAchievementFragmentText = mainProfileAchievementFragmentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root, and with no parent it gets no parent layout params.
   */
  @NonNull
  public static MainProfileAchievementFragmentHistoryRvItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets inflation build matching layout params. attachToParent true also adds
   * the root to the parent, so that parent must be non-null.
   */
  @NonNull
  public static MainProfileAchievementFragmentHistoryRvItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__history_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentHistoryRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The first missing view wins. If the date text and the image are both absent, the break
    // happens at the date check and that id is reported.
    missingId: {
      id = R.id.linearLayout3;
      // The result comes back typed as LinearLayout, so a view of another class under this id
      // raises ClassCastException instead of reaching the null check.
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__date;
      TextView mainProfileAchievementFragmentDate = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentDate == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__description;
      TextView mainProfileAchievementFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentDescription == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__image;
      ImageView mainProfileAchievementFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentImage == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point;
      TextView mainProfileAchievementFragmentPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPoint == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__text;
      TextView mainProfileAchievementFragmentText = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentText == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null. The root must be a ConstraintLayout for
      // the cast.
      return new MainProfileAchievementFragmentHistoryRvItemBinding((ConstraintLayout) rootView,
          linearLayout3, mainProfileAchievementFragmentDate,
          mainProfileAchievementFragmentDescription, mainProfileAchievementFragmentImage,
          mainProfileAchievementFragmentPoint, mainProfileAchievementFragmentText);
    }
    // Converts the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout main__profile__achievement__draw_success_fragment in an object with one final
 * field per required child view, so callers reach those views without repeated id lookups.
 * Instances are only created through bind: both inflate overloads build the view tree and hand its
 * root to bind. bind resolves nine children by id in a fixed order and calls the private
 * constructor only when all nine are found. A missing child stops the lookup at once with a
 * NullPointerException naming its resource, so no half-filled binding is returned. The root is
 * kept privately and exposed through getRoot.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

public final class MainProfileAchievementDrawSuccessFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout, so a layout whose root has
   * another class fails there with ClassCastException, even after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerResultInformation;

  @NonNull
  public final MaterialButton mainProfileAchievementSuccessButton;

  @NonNull
  public final ImageView mainProfileAchievementSuccessClose;

  @NonNull
  public final ImageView mainProfileAchievementSuccessConvert;

  @NonNull
  public final TextView mainProfileAchievementSuccessConvertText;

  @NonNull
  public final ProgressBar mainProfileAchievementSuccessProgress;

  @NonNull
  public final TextView resultError;

  @NonNull
  public final TextView resultInformation;

  @NonNull
  public final ImageView resultInformationIcon;

  private MainProfileAchievementDrawSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerResultInformation,
      @NonNull MaterialButton mainProfileAchievementSuccessButton,
      @NonNull ImageView mainProfileAchievementSuccessClose,
      @NonNull ImageView mainProfileAchievementSuccessConvert,
      @NonNull TextView mainProfileAchievementSuccessConvertText,
      @NonNull ProgressBar mainProfileAchievementSuccessProgress, @NonNull TextView resultError,
      @NonNull TextView resultInformation, @NonNull ImageView resultInformationIcon) {
    this.rootView = rootView;
    this.containerResultInformation = containerResultInformation;
    this.mainProfileAchievementSuccessButton = mainProfileAchievementSuccessButton;
    this.mainProfileAchievementSuccessClose = mainProfileAchievementSuccessClose;
    this.mainProfileAchievementSuccessConvert = mainProfileAchievementSuccessConvert;
    this.mainProfileAchievementSuccessConvertText = mainProfileAchievementSuccessConvertText;
    this.mainProfileAchievementSuccessProgress = mainProfileAchievementSuccessProgress;
    this.resultError = resultError;
    this.resultInformation = resultInformation;
    this.resultInformationIcon = resultInformationIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). Without a parent the root is attached nowhere and
   * gets no parent layout params.
   */
  @NonNull
  public static MainProfileAchievementDrawSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static MainProfileAchievementDrawSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the layout root itself rather than the
    // parent. The parent still supplies layout params, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.main__profile__achievement__draw_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated by other code, and checks all required children before building
   * the binding.
   */
  @NonNull
  public static MainProfileAchievementDrawSuccessFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found. For example, if the close icon is absent, the lookups stop after the success button
    // and id equals R.id.main___profile__achievement__success_close.
    missingId: {
      id = R.id.container_result_information;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when no
      // view with that id exists.
      ConstraintLayout containerResultInformation = ViewBindings.findChildViewById(rootView, id);
      if (containerResultInformation == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__success_button;
      MaterialButton mainProfileAchievementSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementSuccessButton == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__success_close;
      ImageView mainProfileAchievementSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementSuccessClose == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__success_convert;
      ImageView mainProfileAchievementSuccessConvert = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementSuccessConvert == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__success_convert__text;
      TextView mainProfileAchievementSuccessConvertText = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementSuccessConvertText == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__success_progress;
      ProgressBar mainProfileAchievementSuccessProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementSuccessProgress == null) {
        break missingId;
      }

      id = R.id.result_error;
      TextView resultError = ViewBindings.findChildViewById(rootView, id);
      if (resultError == null) {
        break missingId;
      }

      id = R.id.result_information;
      TextView resultInformation = ViewBindings.findChildViewById(rootView, id);
      if (resultInformation == null) {
        break missingId;
      }

      id = R.id.result_information_icon;
      ImageView resultInformationIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultInformationIcon == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new MainProfileAchievementDrawSuccessFragmentBinding((ConstraintLayout) rootView,
          containerResultInformation, mainProfileAchievementSuccessButton,
          mainProfileAchievementSuccessClose, mainProfileAchievementSuccessConvert,
          mainProfileAchievementSuccessConvertText, mainProfileAchievementSuccessProgress,
          resultError, resultInformation, resultInformationIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

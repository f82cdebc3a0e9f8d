/*
 * Gives typed access to the quarantine_help_view layout: a ConstraintLayout root holding ten views
 * found by id. These are three ConstraintLayouts, two TextViews, four ImageViews and a
 * LinearLayout. Both inflate methods end in bind, which checks the ids in a fixed order and throws
 * a NullPointerException naming the first one it cannot find. The instance keeps the views in
 * public final fields next to the root returned by getRoot.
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

public final class QuarantineHelpViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAuto and btnTroika are ConstraintLayouts and btnPass is a TextView, so none of the three
   * offers Button-specific methods.
   */
  @NonNull
  public final ConstraintLayout btnAuto;

  @NonNull
  public final TextView btnPass;

  @NonNull
  public final ConstraintLayout btnTroika;

  /**
   * closeTop and closeBottom are two distinct ImageViews with separate ids. Each needs its own
   * handling.
   */
  @NonNull
  public final ImageView closeBottom;

  @NonNull
  public final ImageView closeTop;

  @NonNull
  public final ImageView imageBus;

  /**
   * Field name and id are the same, imageView23, so renaming the id in the layout means renaming
   * it here too.
   */
  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final LinearLayout mapPassLayout;

  @NonNull
  public final ConstraintLayout tagsPass;

  @NonNull
  public final TextView textPass;

  /**
   * Called only from bind, after all ten lookups returned non-null. The argument order must match
   * the call at the end of bind.
   */
  private QuarantineHelpViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAuto, @NonNull TextView btnPass,
      @NonNull ConstraintLayout btnTroika, @NonNull ImageView closeBottom,
      @NonNull ImageView closeTop, @NonNull ImageView imageBus, @NonNull ImageView imageView23,
      @NonNull LinearLayout mapPassLayout, @NonNull ConstraintLayout tagsPass,
      @NonNull TextView textPass) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnPass = btnPass;
    this.btnTroika = btnTroika;
    this.closeBottom = closeBottom;
    this.closeTop = closeTop;
    this.imageBus = imageBus;
    this.imageView23 = imageView23;
    this.mapPassLayout = mapPassLayout;
    this.tagsPass = tagsPass;
    this.textPass = textPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuarantineHelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static QuarantineHelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, not the parent, so bind is given the right
    // view.
    View root = inflater.inflate(R.layout.quarantine_help_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuarantineHelpViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // The ids mix styles: btn_auto and map_pass_layout use underscores, while btnPass and
      // closeTop do not. Field names are camelCase either way, so the id in each lookup must be
      // copied exactly from the layout.
      id = R.id.btn_auto;
      ConstraintLayout btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnPass;
      TextView btnPass = ViewBindings.findChildViewById(rootView, id);
      if (btnPass == null) {
        break missingId;
      }

      id = R.id.btn_troika;
      ConstraintLayout btnTroika = ViewBindings.findChildViewById(rootView, id);
      if (btnTroika == null) {
        break missingId;
      }

      id = R.id.closeBottom;
      ImageView closeBottom = ViewBindings.findChildViewById(rootView, id);
      if (closeBottom == null) {
        break missingId;
      }

      id = R.id.closeTop;
      ImageView closeTop = ViewBindings.findChildViewById(rootView, id);
      if (closeTop == null) {
        break missingId;
      }

      id = R.id.imageBus;
      ImageView imageBus = ViewBindings.findChildViewById(rootView, id);
      if (imageBus == null) {
        break missingId;
      }

      // Each id is stored before its lookup. On a break, the thrown message names this view if it
      // is the first one missing.
      id = R.id.imageView23;
      ImageView imageView23 = ViewBindings.findChildViewById(rootView, id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.map_pass_layout;
      LinearLayout mapPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapPassLayout == null) {
        break missingId;
      }

      id = R.id.tagsPass;
      ConstraintLayout tagsPass = ViewBindings.findChildViewById(rootView, id);
      if (tagsPass == null) {
        break missingId;
      }

      id = R.id.textPass;
      TextView textPass = ViewBindings.findChildViewById(rootView, id);
      if (textPass == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type only shows up when all ten children were
      // found.
      return new QuarantineHelpViewBinding((ConstraintLayout) rootView, btnAuto, btnPass, btnTroika,
          closeBottom, closeTop, imageBus, imageView23, mapPassLayout, tagsPass, textPass);
    }
    // getResourceName returns the package:type/entry form, for example ending in id/tagsPass when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

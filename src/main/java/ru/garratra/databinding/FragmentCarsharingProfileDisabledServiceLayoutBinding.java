/*
 * Binds a NestedScrollView-rooted layout to typed fields for its header, body, car icon, divider,
 * accessibility switch and title, inner container and access row. inflate builds the tree and
 * passes it to bind. bind looks up eight children by id, then casts the root itself for the ninth
 * field, and constructs the object only when every lookup is non-null. A missing child ends in a
 * NullPointerException carrying its resource name. rootView and
 * fragmentCarsharingProfileDisabledServiceRoot refer to the same scroll view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentCarsharingProfileDisabledServiceLayoutBinding implements ViewBinding {
  /**
   * Top of the tree as returned by getRoot; the same object as
   * fragmentCarsharingProfileDisabledServiceRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fragmentCarsharingProfileDisabledServiceAccessToService;

  /**
   * Typed as SwitchCompat, so the layout must place that class or a subclass at this id for the
   * cast in bind to succeed.
   */
  @NonNull
  public final SwitchCompat fragmentCarsharingProfileDisabledServiceAccessibilitySwitch;

  /**
   * The MaterialTextView fields likewise need Material text views at their ids; a plain TextView
   * there fails the cast in bind.
   */
  @NonNull
  public final MaterialTextView fragmentCarsharingProfileDisabledServiceAccessibilityTitle;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileDisabledServiceBody;

  @NonNull
  public final ImageView fragmentCarsharingProfileDisabledServiceCarIcon;

  @NonNull
  public final ConstraintLayout fragmentCarsharingProfileDisabledServiceContainer;

  /**
   * Typed as plain View, so any widget class at this id is accepted.
   */
  @NonNull
  public final View fragmentCarsharingProfileDisabledServiceDivider1;

  @NonNull
  public final MaterialTextView fragmentCarsharingProfileDisabledServiceHeader;

  /**
   * Not a child view: bind fills this field with the root, so it aliases rootView.
   */
  @NonNull
  public final NestedScrollView fragmentCarsharingProfileDisabledServiceRoot;

  /**
   * Private, so only bind creates instances, and only after all eight lookups are non-null.
   */
  private FragmentCarsharingProfileDisabledServiceLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fragmentCarsharingProfileDisabledServiceAccessToService,
      @NonNull SwitchCompat fragmentCarsharingProfileDisabledServiceAccessibilitySwitch,
      @NonNull MaterialTextView fragmentCarsharingProfileDisabledServiceAccessibilityTitle,
      @NonNull MaterialTextView fragmentCarsharingProfileDisabledServiceBody,
      @NonNull ImageView fragmentCarsharingProfileDisabledServiceCarIcon,
      @NonNull ConstraintLayout fragmentCarsharingProfileDisabledServiceContainer,
      @NonNull View fragmentCarsharingProfileDisabledServiceDivider1,
      @NonNull MaterialTextView fragmentCarsharingProfileDisabledServiceHeader,
      @NonNull NestedScrollView fragmentCarsharingProfileDisabledServiceRoot) {
    this.rootView = rootView;
    this.fragmentCarsharingProfileDisabledServiceAccessToService = fragmentCarsharingProfileDisabledServiceAccessToService;
    this.fragmentCarsharingProfileDisabledServiceAccessibilitySwitch = fragmentCarsharingProfileDisabledServiceAccessibilitySwitch;
    this.fragmentCarsharingProfileDisabledServiceAccessibilityTitle = fragmentCarsharingProfileDisabledServiceAccessibilityTitle;
    this.fragmentCarsharingProfileDisabledServiceBody = fragmentCarsharingProfileDisabledServiceBody;
    this.fragmentCarsharingProfileDisabledServiceCarIcon = fragmentCarsharingProfileDisabledServiceCarIcon;
    this.fragmentCarsharingProfileDisabledServiceContainer = fragmentCarsharingProfileDisabledServiceContainer;
    this.fragmentCarsharingProfileDisabledServiceDivider1 = fragmentCarsharingProfileDisabledServiceDivider1;
    this.fragmentCarsharingProfileDisabledServiceHeader = fragmentCarsharingProfileDisabledServiceHeader;
    this.fragmentCarsharingProfileDisabledServiceRoot = fragmentCarsharingProfileDisabledServiceRoot;
  }

  /**
   * Returns the scroll view that bind received, the same object as the Root field.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsharingProfileDisabledServiceLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root by hand, so bind works on the scroll view itself;
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentCarsharingProfileDisabledServiceLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment__carsharing_profile__disabled_service__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView. Its casts come only after all eight lookups, so a layout
   * missing a child reports that child even when the root has the wrong type.
   */
  @NonNull
  public static FragmentCarsharingProfileDisabledServiceLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw after the block can name it.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first null result leaves the block; for example, if
      // both the body and the header are absent, the error names the body.
      id = R.id.fragmentCarsharingProfileDisabledServiceAccessToService;
      LinearLayout fragmentCarsharingProfileDisabledServiceAccessToService = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceAccessToService == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceAccessibilitySwitch;
      SwitchCompat fragmentCarsharingProfileDisabledServiceAccessibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceAccessibilitySwitch == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceAccessibilityTitle;
      MaterialTextView fragmentCarsharingProfileDisabledServiceAccessibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceAccessibilityTitle == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceBody;
      MaterialTextView fragmentCarsharingProfileDisabledServiceBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceBody == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceCarIcon;
      ImageView fragmentCarsharingProfileDisabledServiceCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceCarIcon == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceContainer;
      ConstraintLayout fragmentCarsharingProfileDisabledServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceDivider1;
      View fragmentCarsharingProfileDisabledServiceDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceDivider1 == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingProfileDisabledServiceHeader;
      MaterialTextView fragmentCarsharingProfileDisabledServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingProfileDisabledServiceHeader == null) {
        break missingId;
      }

      // Filled by casting the root rather than by lookup, because findChildViewById searches only
      // the root's children and could not return the root itself.
      NestedScrollView fragmentCarsharingProfileDisabledServiceRoot = (NestedScrollView) rootView;

      // rootView is passed twice, as the binding root and as the Root field.
      return new FragmentCarsharingProfileDisabledServiceLayoutBinding((NestedScrollView) rootView,
          fragmentCarsharingProfileDisabledServiceAccessToService,
          fragmentCarsharingProfileDisabledServiceAccessibilitySwitch,
          fragmentCarsharingProfileDisabledServiceAccessibilityTitle,
          fragmentCarsharingProfileDisabledServiceBody, fragmentCarsharingProfileDisabledServiceCarIcon,
          fragmentCarsharingProfileDisabledServiceContainer,
          fragmentCarsharingProfileDisabledServiceDivider1,
          fragmentCarsharingProfileDisabledServiceHeader, fragmentCarsharingProfileDisabledServiceRoot);
    }
    // Reached only through a break; id holds the lookup that returned null, and it is shown by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

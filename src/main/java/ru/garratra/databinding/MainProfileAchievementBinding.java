/*
 * Gives typed references to the views of the main__profile__achievement layout, so callers can
 * reach them without their own lookups. Both inflate overloads end in bind, and bind also accepts
 * a root that was inflated elsewhere. bind looks up twenty-three child ids in a fixed order,
 * throws at the first one that is absent, and otherwise passes every view to the private
 * constructor. A built instance therefore never holds a null field, and it keeps no state besides
 * these final references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ru.garratra.R;

/**
 * Implements ViewBinding, so code that accepts any binding can still reach the root through
 * getRoot. Every public field is final and is set once, in the constructor.
 */
public final class MainProfileAchievementBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and exposed only through getRoot, typed as
   * ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerHeader;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView mainProfileAchievementBack;

  @NonNull
  public final ImageView mainProfileAchievementInfo;

  @NonNull
  public final TextView mainProfileAchievementTitle;

  @NonNull
  public final ConstraintLayout mtContainer;

  @NonNull
  public final ConstraintLayout pointContainer;

  /**
   * The profileAchievementsAg* views below mirror the profileAchievementsMt* views further down:
   * the same view classes in the same order (image, image point, point text, title), each group
   * beside its own container field.
   */
  @NonNull
  public final ImageView profileAchievementsAg;

  @NonNull
  public final ImageView profileAchievementsAgImagePoint;

  @NonNull
  public final TextView profileAchievementsAgPoint;

  @NonNull
  public final TextView profileAchievementsAgTitle;

  @NonNull
  public final MaterialButton profileAchievementsConvert;

  @NonNull
  public final LinearLayout profileAchievementsMain;

  @NonNull
  public final FrameLayout profileAchievementsMainContainer;

  @NonNull
  public final ConstraintLayout profileAchievementsMainContainerForTabs;

  /**
   * The tab layout and the view pager are held as separate references; nothing in this class links
   * them to each other, so any pairing of tabs to pages is left to the caller.
   */
  @NonNull
  public final TabLayout profileAchievementsMainTabLayout;

  @NonNull
  public final ViewPager profileAchievementsMainTabsViewPager;

  @NonNull
  public final ImageView profileAchievementsMt;

  @NonNull
  public final ImageView profileAchievementsMtImagePoint;

  @NonNull
  public final TextView profileAchievementsMtPoint;

  @NonNull
  public final TextView profileAchievementsMtTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself only stores the references.
   */
  private MainProfileAchievementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agContainer, @NonNull View divider, @NonNull View dividerHeader,
      @NonNull ConstraintLayout header, @NonNull ImageView mainProfileAchievementBack,
      @NonNull ImageView mainProfileAchievementInfo, @NonNull TextView mainProfileAchievementTitle,
      @NonNull ConstraintLayout mtContainer, @NonNull ConstraintLayout pointContainer,
      @NonNull ImageView profileAchievementsAg, @NonNull ImageView profileAchievementsAgImagePoint,
      @NonNull TextView profileAchievementsAgPoint, @NonNull TextView profileAchievementsAgTitle,
      @NonNull MaterialButton profileAchievementsConvert, @NonNull LinearLayout profileAchievementsMain,
      @NonNull FrameLayout profileAchievementsMainContainer,
      @NonNull ConstraintLayout profileAchievementsMainContainerForTabs,
      @NonNull TabLayout profileAchievementsMainTabLayout,
      @NonNull ViewPager profileAchievementsMainTabsViewPager,
      @NonNull ImageView profileAchievementsMt, @NonNull ImageView profileAchievementsMtImagePoint,
      @NonNull TextView profileAchievementsMtPoint, @NonNull TextView profileAchievementsMtTitle) {
    this.rootView = rootView;
    this.agContainer = agContainer;
    this.divider = divider;
    this.dividerHeader = dividerHeader;
    this.header = header;
    this.mainProfileAchievementBack = mainProfileAchievementBack;
    this.mainProfileAchievementInfo = mainProfileAchievementInfo;
    this.mainProfileAchievementTitle = mainProfileAchievementTitle;
    this.mtContainer = mtContainer;
    this.pointContainer = pointContainer;
    this.profileAchievementsAg = profileAchievementsAg;
    this.profileAchievementsAgImagePoint = profileAchievementsAgImagePoint;
    this.profileAchievementsAgPoint = profileAchievementsAgPoint;
    this.profileAchievementsAgTitle = profileAchievementsAgTitle;
    this.profileAchievementsConvert = profileAchievementsConvert;
    this.profileAchievementsMain = profileAchievementsMain;
    this.profileAchievementsMainContainer = profileAchievementsMainContainer;
    this.profileAchievementsMainContainerForTabs = profileAchievementsMainContainerForTabs;
    this.profileAchievementsMainTabLayout = profileAchievementsMainTabLayout;
    this.profileAchievementsMainTabsViewPager = profileAchievementsMainTabsViewPager;
    this.profileAchievementsMt = profileAchievementsMt;
    this.profileAchievementsMtImagePoint = profileAchievementsMtImagePoint;
    this.profileAchievementsMtPoint = profileAchievementsMtPoint;
    this.profileAchievementsMtTitle = profileAchievementsMtTitle;
  }

  /**
   * Returns the same root instance on every call, the one originally passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater does not resolve the root
   * element's layout params against a parent, and the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static MainProfileAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so inflate returns the layout's own root rather than the
    // parent; when a parent is given, it only supplies layout params here.
    View root = inflater.inflate(R.layout.main__profile__achievement, parent, false);
    // Attachment is done by hand after inflation. With attachToParent true, parent must be
    // non-null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share the same lookup and failure rules through bind.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout and whose descendants carry all
   * twenty-three ids; no inflation happens here, only lookups.
   */
  @NonNull
  public static MainProfileAchievementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup can leave the labeled block with break while id still holds the id that
    // was not found. Reaching the end of the block with every view present returns from inside it,
    // so the code after the block runs only on failure.
    missingId: {
      id = R.id.ag_container;
      // findChildViewById returns null when no child under rootView carries the id. Its generic
      // return type makes the assignment cast the view to the declared class, so a view of another
      // class under this id throws ClassCastException here instead of giving null.
      ConstraintLayout agContainer = ViewBindings.findChildViewById(rootView, id);
      if (agContainer == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent, only the first absent
      // one in this sequence is reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_header;
      View dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__back;
      ImageView mainProfileAchievementBack = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementBack == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__info;
      ImageView mainProfileAchievementInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementInfo == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__title;
      TextView mainProfileAchievementTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementTitle == null) {
        break missingId;
      }

      id = R.id.mt_container;
      ConstraintLayout mtContainer = ViewBindings.findChildViewById(rootView, id);
      if (mtContainer == null) {
        break missingId;
      }

      id = R.id.point_container;
      ConstraintLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      id = R.id.profile___achievements__ag;
      ImageView profileAchievementsAg = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsAg == null) {
        break missingId;
      }

      id = R.id.profile___achievements__ag_image_point;
      ImageView profileAchievementsAgImagePoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsAgImagePoint == null) {
        break missingId;
      }

      id = R.id.profile___achievements__ag_point;
      TextView profileAchievementsAgPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsAgPoint == null) {
        break missingId;
      }

      id = R.id.profile___achievements__ag_title;
      TextView profileAchievementsAgTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsAgTitle == null) {
        break missingId;
      }

      id = R.id.profile___achievements__convert;
      MaterialButton profileAchievementsConvert = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsConvert == null) {
        break missingId;
      }

      id = R.id.profile___achievements__main;
      LinearLayout profileAchievementsMain = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMain == null) {
        break missingId;
      }

      id = R.id.profile___achievements__main__container;
      FrameLayout profileAchievementsMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMainContainer == null) {
        break missingId;
      }

      id = R.id.profile___achievements__main__container_for_tabs;
      ConstraintLayout profileAchievementsMainContainerForTabs = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMainContainerForTabs == null) {
        break missingId;
      }

      id = R.id.profile___achievements__main__tab_layout;
      TabLayout profileAchievementsMainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMainTabLayout == null) {
        break missingId;
      }

      id = R.id.profile___achievements__main__tabs_view_pager;
      ViewPager profileAchievementsMainTabsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMainTabsViewPager == null) {
        break missingId;
      }

      id = R.id.profile___achievements__mt;
      ImageView profileAchievementsMt = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMt == null) {
        break missingId;
      }

      id = R.id.profile___achievements__mt_image_point;
      ImageView profileAchievementsMtImagePoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMtImagePoint == null) {
        break missingId;
      }

      id = R.id.profile___achievements__mt_point;
      TextView profileAchievementsMtPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMtPoint == null) {
        break missingId;
      }

      id = R.id.profile___achievements__mt_title;
      TextView profileAchievementsMtTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsMtTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails here with ClassCastException even though every child was found.
      return new MainProfileAchievementBinding((ConstraintLayout) rootView, agContainer, divider,
          dividerHeader, header, mainProfileAchievementBack, mainProfileAchievementInfo,
          mainProfileAchievementTitle, mtContainer, pointContainer, profileAchievementsAg,
          profileAchievementsAgImagePoint, profileAchievementsAgPoint, profileAchievementsAgTitle,
          profileAchievementsConvert, profileAchievementsMain, profileAchievementsMainContainer,
          profileAchievementsMainContainerForTabs, profileAchievementsMainTabLayout,
          profileAchievementsMainTabsViewPager, profileAchievementsMt,
          profileAchievementsMtImagePoint, profileAchievementsMtPoint, profileAchievementsMtTitle);
    }
    // Reached only through break, with id holding the last assigned value, which is the failing
    // id. For example, if header is absent: ag_container, divider and divider_header are found, id
    // is R.id.header, and the message ends with that id's full resource name in the
    // package:id/header form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partially
    // filled binding and need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct, typed references to twenty-one views of the fragment_water_station_overview layout
 * plus its root, so callers read fields instead of searching the view tree. inflate builds the
 * tree from the layout resource and passes its root to bind. bind looks up each required id in a
 * fixed order and constructs the object only after every lookup has succeeded. If a view is
 * absent, bind throws a NullPointerException that names the resource id, so a layout edit that
 * drops an id fails at bind time rather than at first use. Every field is final and is set once in
 * the private constructor.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class FragmentWaterStationOverviewBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the root it is given to
   * NestedScrollView, so the layout's outer element must keep that type or binding fails with a
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is non-null in any instance, because only bind calls the constructor
   * and it does so only after all the lookups have returned a view.
   */
  @NonNull
  public final View fragmentCardWaterStationShortGreyLine;

  @NonNull
  public final ConstraintLayout fragmentWaterStationOverviewBody;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewBodyAddress;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewBodyAddressDistance;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewBodyAddressOval;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewBodyAddressTime;

  @NonNull
  public final ImageView fragmentWaterStationOverviewBodyBtn;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewBodyDescription;

  @NonNull
  public final LinearLayout fragmentWaterStationOverviewBodyTimeWork;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewHeaderAddress;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewHeaderDescription;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewHeaderMetro;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewHeaderTimeWork;

  @NonNull
  public final LinearLayout fragmentWaterStationOverviewNearMetro;

  @NonNull
  public final Button fragmentWaterStationOverviewShowMore;

  @NonNull
  public final MaterialTextView fragmentWaterStationOverviewTextViewBodyTimeWork;

  /**
   * The three Guideline fields are looked up and required like the visible views, so removing one
   * from the layout makes bind throw even though nothing is drawn for it.
   */
  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline midBorder;

  @NonNull
  public final Guideline rightBorder;

  /**
   * Only the reference is held here: this class sets no adapter or layout manager on the list, so
   * the caller must set them before items can appear.
   */
  @NonNull
  public final RecyclerView waterRoutesList;

  @NonNull
  public final MaterialTextView waterRoutesTitle;

  /**
   * Private, so bind is the only way to build an instance. The parameters follow the field order,
   * and the assignments below copy each reference unchanged.
   */
  private FragmentWaterStationOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull View fragmentCardWaterStationShortGreyLine,
      @NonNull ConstraintLayout fragmentWaterStationOverviewBody,
      @NonNull MaterialTextView fragmentWaterStationOverviewBodyAddress,
      @NonNull MaterialTextView fragmentWaterStationOverviewBodyAddressDistance,
      @NonNull MaterialTextView fragmentWaterStationOverviewBodyAddressOval,
      @NonNull MaterialTextView fragmentWaterStationOverviewBodyAddressTime,
      @NonNull ImageView fragmentWaterStationOverviewBodyBtn,
      @NonNull MaterialTextView fragmentWaterStationOverviewBodyDescription,
      @NonNull LinearLayout fragmentWaterStationOverviewBodyTimeWork,
      @NonNull MaterialTextView fragmentWaterStationOverviewHeaderAddress,
      @NonNull MaterialTextView fragmentWaterStationOverviewHeaderDescription,
      @NonNull MaterialTextView fragmentWaterStationOverviewHeaderMetro,
      @NonNull MaterialTextView fragmentWaterStationOverviewHeaderTimeWork,
      @NonNull LinearLayout fragmentWaterStationOverviewNearMetro,
      @NonNull Button fragmentWaterStationOverviewShowMore,
      @NonNull MaterialTextView fragmentWaterStationOverviewTextViewBodyTimeWork,
      @NonNull Guideline leftBorder, @NonNull Guideline midBorder, @NonNull Guideline rightBorder,
      @NonNull RecyclerView waterRoutesList, @NonNull MaterialTextView waterRoutesTitle) {
    this.rootView = rootView;
    this.fragmentCardWaterStationShortGreyLine = fragmentCardWaterStationShortGreyLine;
    this.fragmentWaterStationOverviewBody = fragmentWaterStationOverviewBody;
    this.fragmentWaterStationOverviewBodyAddress = fragmentWaterStationOverviewBodyAddress;
    this.fragmentWaterStationOverviewBodyAddressDistance = fragmentWaterStationOverviewBodyAddressDistance;
    this.fragmentWaterStationOverviewBodyAddressOval = fragmentWaterStationOverviewBodyAddressOval;
    this.fragmentWaterStationOverviewBodyAddressTime = fragmentWaterStationOverviewBodyAddressTime;
    this.fragmentWaterStationOverviewBodyBtn = fragmentWaterStationOverviewBodyBtn;
    this.fragmentWaterStationOverviewBodyDescription = fragmentWaterStationOverviewBodyDescription;
    this.fragmentWaterStationOverviewBodyTimeWork = fragmentWaterStationOverviewBodyTimeWork;
    this.fragmentWaterStationOverviewHeaderAddress = fragmentWaterStationOverviewHeaderAddress;
    this.fragmentWaterStationOverviewHeaderDescription = fragmentWaterStationOverviewHeaderDescription;
    this.fragmentWaterStationOverviewHeaderMetro = fragmentWaterStationOverviewHeaderMetro;
    this.fragmentWaterStationOverviewHeaderTimeWork = fragmentWaterStationOverviewHeaderTimeWork;
    this.fragmentWaterStationOverviewNearMetro = fragmentWaterStationOverviewNearMetro;
    this.fragmentWaterStationOverviewShowMore = fragmentWaterStationOverviewShowMore;
    this.fragmentWaterStationOverviewTextViewBodyTimeWork = fragmentWaterStationOverviewTextViewBodyTimeWork;
    this.leftBorder = leftBorder;
    this.midBorder = midBorder;
    this.rightBorder = rightBorder;
    this.waterRoutesList = waterRoutesList;
    this.waterRoutesTitle = waterRoutesTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterStationOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If it is null and attachToParent is
   * true, parent.addView throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static FragmentWaterStationOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, which bind needs. parent, when given, still supplies the layout params for that
    // root, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_water_station_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run only after any attach, so a missing view throws while the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWaterStationOverviewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id whose lookup
      // returned null.
      id = R.id.fragment__card__water_station__short_grey_line;
      // findChildViewById searches the children of rootView and their subtrees and returns null
      // when no view has the id. The result is cast to the declared type at the assignment, so a
      // view with this id but a different class fails with a ClassCastException, not with the
      // missing-view error.
      View fragmentCardWaterStationShortGreyLine = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWaterStationShortGreyLine == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body;
      ConstraintLayout fragmentWaterStationOverviewBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBody == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_address;
      MaterialTextView fragmentWaterStationOverviewBodyAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyAddress == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_address__distance;
      MaterialTextView fragmentWaterStationOverviewBodyAddressDistance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyAddressDistance == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_address__oval;
      MaterialTextView fragmentWaterStationOverviewBodyAddressOval = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyAddressOval == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_address__time;
      MaterialTextView fragmentWaterStationOverviewBodyAddressTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyAddressTime == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_btn;
      ImageView fragmentWaterStationOverviewBodyBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyBtn == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_description;
      MaterialTextView fragmentWaterStationOverviewBodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__body_time_work;
      LinearLayout fragmentWaterStationOverviewBodyTimeWork = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewBodyTimeWork == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__header_address;
      MaterialTextView fragmentWaterStationOverviewHeaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewHeaderAddress == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__header_description;
      MaterialTextView fragmentWaterStationOverviewHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewHeaderDescription == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__header_metro;
      MaterialTextView fragmentWaterStationOverviewHeaderMetro = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewHeaderMetro == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__header_time_work;
      MaterialTextView fragmentWaterStationOverviewHeaderTimeWork = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewHeaderTimeWork == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__near_metro;
      LinearLayout fragmentWaterStationOverviewNearMetro = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewNearMetro == null) {
        break missingId;
      }

      // Declared as Button, so the view with this id must be a Button or a subclass of Button.
      id = R.id.fragment__water_station__overview__show_more;
      Button fragmentWaterStationOverviewShowMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewShowMore == null) {
        break missingId;
      }

      id = R.id.fragment__water_station__overview__text_view__body_time_work;
      MaterialTextView fragmentWaterStationOverviewTextViewBodyTimeWork = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWaterStationOverviewTextViewBodyTimeWork == null) {
        break missingId;
      }

      // The three guideline lookups come next; they follow the same rule as the views above.
      id = R.id.left_border;
      Guideline leftBorder = ViewBindings.findChildViewById(rootView, id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.mid_border;
      Guideline midBorder = ViewBindings.findChildViewById(rootView, id);
      if (midBorder == null) {
        break missingId;
      }

      id = R.id.right_border;
      Guideline rightBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightBorder == null) {
        break missingId;
      }

      // The last two ids are camelCase, unlike the others, and the code uses them as they stand.
      id = R.id.waterRoutesList;
      RecyclerView waterRoutesList = ViewBindings.findChildViewById(rootView, id);
      if (waterRoutesList == null) {
        break missingId;
      }

      id = R.id.waterRoutesTitle;
      MaterialTextView waterRoutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (waterRoutesTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast fails with a
      // ClassCastException if bind was given a root of another type, for instance the root of a
      // different layout.
      return new FragmentWaterStationOverviewBinding((NestedScrollView) rootView,
          fragmentCardWaterStationShortGreyLine, fragmentWaterStationOverviewBody,
          fragmentWaterStationOverviewBodyAddress, fragmentWaterStationOverviewBodyAddressDistance,
          fragmentWaterStationOverviewBodyAddressOval, fragmentWaterStationOverviewBodyAddressTime,
          fragmentWaterStationOverviewBodyBtn, fragmentWaterStationOverviewBodyDescription,
          fragmentWaterStationOverviewBodyTimeWork, fragmentWaterStationOverviewHeaderAddress,
          fragmentWaterStationOverviewHeaderDescription, fragmentWaterStationOverviewHeaderMetro,
          fragmentWaterStationOverviewHeaderTimeWork, fragmentWaterStationOverviewNearMetro,
          fragmentWaterStationOverviewShowMore, fragmentWaterStationOverviewTextViewBodyTimeWork,
          leftBorder, midBorder, rightBorder, waterRoutesList, waterRoutesTitle);
    }
    // getResourceName yields the "package:type/entry" form, for example
    // "ru.garratra:id/left_border". The id always comes from R, so the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Yields a message such as "Missing required view with ID: ru.garratra:id/left_border". It
    // throws NullPointerException rather than returning null, so callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

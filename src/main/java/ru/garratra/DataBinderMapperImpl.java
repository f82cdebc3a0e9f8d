/*
 * Turns a layout resource id and its root view into the binding class of one of five layouts, and
 * converts between root tags, layout ids and binding variable names. getDataBinder first maps the
 * R.layout id to a private index, then checks the root view's tag before constructing the binding.
 * getLayoutId and convertBrIdToString answer from lookup tables that are filled when first used.
 */
package ru.garratra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import ru.garratra.databinding.ActivityBikeUserCreateBindingImpl;
import ru.garratra.databinding.ActivityStartRideBindingImpl;
import ru.garratra.databinding.FragmentBikeProfileBindingImpl;
import ru.garratra.databinding.FragmentRideMainBindingImpl;
import ru.garratra.databinding.ViewBikeContractsItemBindingImpl;

/**
 * Maps the app's data binding layouts to their binding classes. A root view carries the tag
 * "layout/&lt;name&gt;_0", which is checked before the binding is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 marks
   * a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYBIKEUSERCREATE = 1;

  private static final int LAYOUT_ACTIVITYSTARTRIDE = 2;

  private static final int LAYOUT_FRAGMENTBIKEPROFILE = 3;

  private static final int LAYOUT_FRAGMENTRIDEMAIN = 4;

  private static final int LAYOUT_VIEWBIKECONTRACTSITEM = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bike_user_create, LAYOUT_ACTIVITYBIKEUSERCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_ride, LAYOUT_ACTIVITYSTARTRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bike_profile, LAYOUT_FRAGMENTBIKEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ride_main, LAYOUT_FRAGMENTRIDEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bike_contracts_item, LAYOUT_VIEWBIKECONTRACTSITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_start_ride maps to 2. Its root must then carry the tag
    // layout/activity_start_ride_0, or an IllegalArgumentException names the tag received. An id
    // not in the table gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognised layout whose root has no tag cannot be bound, so this fails at once instead
      // of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYBIKEUSERCREATE: {
          if ("layout/activity_bike_user_create_0".equals(tag)) {
            return new ActivityBikeUserCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bike_user_create is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSTARTRIDE: {
          if ("layout/activity_start_ride_0".equals(tag)) {
            return new ActivityStartRideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_ride is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBIKEPROFILE: {
          if ("layout/fragment_bike_profile_0".equals(tag)) {
            return new FragmentBikeProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bike_profile is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTRIDEMAIN: {
          if ("layout/fragment_ride_main_0".equals(tag)) {
            return new FragmentRideMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ride_main is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWBIKECONTRACTSITEM: {
          if ("layout/view_bike_contracts_item_0".equals(tag)) {
            return new ViewBikeContractsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_bike_contracts_item is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the layouts has a merge root, so there is no binding over several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from a root tag to its layout id; a null or unknown tag gives 0, the same
    // value used above for layouts this mapper does not handle.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for BR ids 0 to 2, and null for any other id, since
    // SparseArray.get returns null for an absent key.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class: its table is built on the first convertBrIdToString call, not when the mapper
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bikeContractItem, "bikeContractItem");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Filled in the same way on the first getLayoutId call with a non-null tag; its keys are the
   * same tags that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_bike_user_create_0", R.layout.activity_bike_user_create);
      sKeys.put("layout/activity_start_ride_0", R.layout.activity_start_ride);
      sKeys.put("layout/fragment_bike_profile_0", R.layout.fragment_bike_profile);
      sKeys.put("layout/fragment_ride_main_0", R.layout.fragment_ride_main);
      sKeys.put("layout/view_bike_contracts_item_0", R.layout.view_bike_contracts_item);
    }
  }
}

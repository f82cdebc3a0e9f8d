/*
 * Gives typed access to seven views of a layout rooted in a NestedScrollView: description text and
 * button, a schema image, two RecyclerViews and trip text. inflate builds the tree and passes it
 * to bind. bind resolves every id under the root in declared order, and either returns a binding
 * with all fields set or throws naming the first id it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Instances exist only through bind, since the constructor is private, and the fields are final,
 * so one binding serves exactly one view tree.
 */
public final class FragmentWaterRouteOverviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton descriptionShowMore;

  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final ImageView schema;

  /**
   * stationLineList and transitionList are separate RecyclerViews, and each needs its own adapter
   * and layout manager from the caller before it can show items.
   */
  @NonNull
  public final RecyclerView stationLineList;

  @NonNull
  public final RecyclerView transitionList;

  @NonNull
  public final MaterialTextView transitionTitle;

  @NonNull
  public final MaterialTextView tripInfo;

  private FragmentWaterRouteOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton descriptionShowMore, @NonNull MaterialTextView descriptionText,
      @NonNull ImageView schema, @NonNull RecyclerView stationLineList,
      @NonNull RecyclerView transitionList, @NonNull MaterialTextView transitionTitle,
      @NonNull MaterialTextView tripInfo) {
    this.rootView = rootView;
    this.descriptionShowMore = descriptionShowMore;
    this.descriptionText = descriptionText;
    this.schema = schema;
    this.stationLineList = stationLineList;
    this.transitionList = transitionList;
    this.transitionTitle = transitionTitle;
    this.tripInfo = tripInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterRouteOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterRouteOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_water_route_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterRouteOverviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descriptionShowMore;
      MaterialButton descriptionShowMore = ViewBindings.findChildViewById(rootView, id);
      if (descriptionShowMore == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // R.id.schema is the same id constant the media binding looks up in another layout; the
      // search stays under this rootView, so the two cannot pick up each other's views.
      id = R.id.schema;
      ImageView schema = ViewBindings.findChildViewById(rootView, id);
      if (schema == null) {
        break missingId;
      }

      id = R.id.stationLineList;
      RecyclerView stationLineList = ViewBindings.findChildViewById(rootView, id);
      if (stationLineList == null) {
        break missingId;
      }

      id = R.id.transitionList;
      RecyclerView transitionList = ViewBindings.findChildViewById(rootView, id);
      if (transitionList == null) {
        break missingId;
      }

      id = R.id.transitionTitle;
      MaterialTextView transitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transitionTitle == null) {
        break missingId;
      }

      id = R.id.tripInfo;
      MaterialTextView tripInfo = ViewBindings.findChildViewById(rootView, id);
      if (tripInfo == null) {
        break missingId;
      }

      return new FragmentWaterRouteOverviewBinding((NestedScrollView) rootView, descriptionShowMore,
          descriptionText, schema, stationLineList, transitionList, transitionTitle, tripInfo);
    }
    // Only the id that broke out of the block is reported: a missing transitionTitle yields a name
    // ending in id/transitionTitle, even if tripInfo is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout rooted in a NestedScrollView that holds photo, schema and video blocks, and gives
 * typed access to twenty-one child views found once. Callers get an instance through inflate,
 * which builds the view tree and hands it to bind, or by calling bind on a tree that is already
 * inflated. The private constructor is reached only from bind. bind looks up each required id
 * under the root in a fixed order, and either returns a binding with every field set or throws
 * naming the first missing id, so a binding never holds a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * The root and every view field are final and assigned once, so a binding stays tied to the view
 * tree it was built from. To bind a different tree, call bind again rather than reusing this
 * object.
 */
public final class FragmentWaterRouteMediaBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView counter;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final CardView galleryCard;

  @NonNull
  public final ImageView galleryOverlay;

  @NonNull
  public final ViewPager2 galleryPager;

  @NonNull
  public final MaterialTextView galleryTitle;

  @NonNull
  public final MaterialTextView imageDescription;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ConstraintLayout photoInRoute;

  @NonNull
  public final MaterialTextView photoTitle;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final ImageView schema;

  @NonNull
  public final MaterialTextView schemaName;

  @NonNull
  public final MaterialTextView schemaTitle;

  @NonNull
  public final MaterialButton showOnMap;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CardView videoCard;

  @NonNull
  public final MaterialTextView videoDescription;

  /**
   * videoOverlay is held as a plain View, unlike its neighbours, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View videoOverlay;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final MaterialTextView videoTitle;

  /**
   * Takes the views in the same order bind resolves them, and bind has already checked every
   * argument for null.
   */
  private FragmentWaterRouteMediaBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView counter, @NonNull ImageView descriptionImage,
      @NonNull CardView galleryCard, @NonNull ImageView galleryOverlay,
      @NonNull ViewPager2 galleryPager, @NonNull MaterialTextView galleryTitle,
      @NonNull MaterialTextView imageDescription, @NonNull ImageView next,
      @NonNull ConstraintLayout photoInRoute, @NonNull MaterialTextView photoTitle,
      @NonNull ImageView previous, @NonNull ImageView schema, @NonNull MaterialTextView schemaName,
      @NonNull MaterialTextView schemaTitle, @NonNull MaterialButton showOnMap,
      @NonNull TabLayout tabs, @NonNull CardView videoCard,
      @NonNull MaterialTextView videoDescription, @NonNull View videoOverlay,
      @NonNull ImageView videoPreview, @NonNull MaterialTextView videoTitle) {
    this.rootView = rootView;
    this.counter = counter;
    this.descriptionImage = descriptionImage;
    this.galleryCard = galleryCard;
    this.galleryOverlay = galleryOverlay;
    this.galleryPager = galleryPager;
    this.galleryTitle = galleryTitle;
    this.imageDescription = imageDescription;
    this.next = next;
    this.photoInRoute = photoInRoute;
    this.photoTitle = photoTitle;
    this.previous = previous;
    this.schema = schema;
    this.schemaName = schemaName;
    this.schemaTitle = schemaTitle;
    this.showOnMap = showOnMap;
    this.tabs = tabs;
    this.videoCard = videoCard;
    this.videoDescription = videoDescription;
    this.videoOverlay = videoOverlay;
    this.videoPreview = videoPreview;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterRouteMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterRouteMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build layout params for the
    // parent's type without attaching; attachment is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_water_route_media, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterRouteMediaBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.counter;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      MaterialTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.descriptionImage;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.galleryCard;
      CardView galleryCard = ViewBindings.findChildViewById(rootView, id);
      if (galleryCard == null) {
        break missingId;
      }

      id = R.id.galleryOverlay;
      ImageView galleryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (galleryOverlay == null) {
        break missingId;
      }

      id = R.id.galleryPager;
      ViewPager2 galleryPager = ViewBindings.findChildViewById(rootView, id);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.galleryTitle;
      MaterialTextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.imageDescription;
      MaterialTextView imageDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageDescription == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.photo_in_route;
      ConstraintLayout photoInRoute = ViewBindings.findChildViewById(rootView, id);
      if (photoInRoute == null) {
        break missingId;
      }

      id = R.id.photoTitle;
      MaterialTextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // R.id.schema is also looked up by the overview binding in a different layout, but each bind
      // searches only its own root, so the two bindings never pick up each other's views.
      id = R.id.schema;
      ImageView schema = ViewBindings.findChildViewById(rootView, id);
      if (schema == null) {
        break missingId;
      }

      id = R.id.schemaName;
      MaterialTextView schemaName = ViewBindings.findChildViewById(rootView, id);
      if (schemaName == null) {
        break missingId;
      }

      id = R.id.schemaTitle;
      MaterialTextView schemaTitle = ViewBindings.findChildViewById(rootView, id);
      if (schemaTitle == null) {
        break missingId;
      }

      id = R.id.showOnMap;
      MaterialButton showOnMap = ViewBindings.findChildViewById(rootView, id);
      if (showOnMap == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.videoCard;
      CardView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      id = R.id.videoDescription;
      MaterialTextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.videoOverlay;
      // Looked up as a plain View, so a widget of any type with this id passes the check.
      View videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.videoPreview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      MaterialTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the layout's root
      // element to be a NestedScrollView.
      return new FragmentWaterRouteMediaBinding((NestedScrollView) rootView, counter,
          descriptionImage, galleryCard, galleryOverlay, galleryPager, galleryTitle,
          imageDescription, next, photoInRoute, photoTitle, previous, schema, schemaName,
          schemaTitle, showOnMap, tabs, videoCard, videoDescription, videoOverlay, videoPreview,
          videoTitle);
    }
    // id still holds the constant from the failed step, so getResourceName yields its full
    // package:type/entry name, for example one ending in id/videoTitle when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partial binding escapes. The message names only the first missing id
    // in lookup order, so if counter and tabs are both absent, only counter is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

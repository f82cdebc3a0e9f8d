/*
 * Binds the views of the ticket configuration layout to typed fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up twenty-six child views by id in a fixed order. Only when every one is found does it
 * call the private constructor, which stores them in the public final fields. The first id that is
 * not found stops the lookup and is named in a NullPointerException, so no instance ever holds a
 * null view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.custom.view.PaymentMethodView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. The class is final and
 * its only constructor is private, so instances come only from bind.
 */
public final class FragmentAeroexpressTicketConfigurationBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot with its concrete type. bind casts
   * the passed root to NestedScrollView, so a root of another view class fails with
   * ClassCastException there, and only after all child lookups have succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is set once in the constructor and refers to the live view inside the root's
   * hierarchy, so changes made through it affect that on-screen view directly.
   */
  @NonNull
  public final RecyclerView aeroexpressScheduleTimesRv;

  /**
   * One of four separate ShimmerFrameLayout fields; each is found under its own id and none shares
   * a view with another.
   */
  @NonNull
  public final ShimmerFrameLayout aeroexpressTariffShimmer;

  @NonNull
  public final ImageView aeroexpressTicketConfigurationBarIcon;

  @NonNull
  public final ImageView aeroexpressTicketConfigurationCloseCardIcon;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationDateField;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationDateFieldHeader;

  @NonNull
  public final Button aeroexpressTicketConfigurationGoToNextStepButton;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View aeroexpressTicketConfigurationHeaderDivider;

  @NonNull
  public final ConstraintLayout aeroexpressTicketConfigurationHeaderLayout;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationHeaderMainText;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationHeaderSubText;

  @NonNull
  public final ImageView aeroexpressTicketConfigurationLogoIcon;

  @NonNull
  public final LinearLayout aeroexpressTicketConfigurationMainBodyLayout;

  /**
   * Project view type; bind obtains it through the same generic lookup as the platform widgets,
   * with no special handling.
   */
  @NonNull
  public final PaymentMethodView aeroexpressTicketConfigurationPaymentActivate;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationPolicyText;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationPriceName;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationPriceValue;

  @NonNull
  public final ShimmerFrameLayout aeroexpressTicketConfigurationPriceValueShimmer;

  /**
   * Typed as FrameLayout, so only FrameLayout and View methods are available on it without a cast.
   */
  @NonNull
  public final FrameLayout aeroexpressTicketConfigurationProgressBar;

  @NonNull
  public final ShimmerFrameLayout aeroexpressTicketConfigurationShimmerLayout;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationTariffField;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationTariffFieldName;

  @NonNull
  public final ImageView aeroexpressTicketConfigurationTicketCountMinus;

  @NonNull
  public final ImageView aeroexpressTicketConfigurationTicketCountPlus;

  @NonNull
  public final MaterialTextView aeroexpressTicketConfigurationTicketCountTv;

  @NonNull
  public final ShimmerFrameLayout aeroexpressTimetableShimmer;

  /**
   * Called only from bind, after every argument has been checked for null; each argument is stored
   * unchanged in the field of the same name.
   */
  private FragmentAeroexpressTicketConfigurationBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView aeroexpressScheduleTimesRv,
      @NonNull ShimmerFrameLayout aeroexpressTariffShimmer,
      @NonNull ImageView aeroexpressTicketConfigurationBarIcon,
      @NonNull ImageView aeroexpressTicketConfigurationCloseCardIcon,
      @NonNull MaterialTextView aeroexpressTicketConfigurationDateField,
      @NonNull MaterialTextView aeroexpressTicketConfigurationDateFieldHeader,
      @NonNull Button aeroexpressTicketConfigurationGoToNextStepButton,
      @NonNull View aeroexpressTicketConfigurationHeaderDivider,
      @NonNull ConstraintLayout aeroexpressTicketConfigurationHeaderLayout,
      @NonNull MaterialTextView aeroexpressTicketConfigurationHeaderMainText,
      @NonNull MaterialTextView aeroexpressTicketConfigurationHeaderSubText,
      @NonNull ImageView aeroexpressTicketConfigurationLogoIcon,
      @NonNull LinearLayout aeroexpressTicketConfigurationMainBodyLayout,
      @NonNull PaymentMethodView aeroexpressTicketConfigurationPaymentActivate,
      @NonNull MaterialTextView aeroexpressTicketConfigurationPolicyText,
      @NonNull MaterialTextView aeroexpressTicketConfigurationPriceName,
      @NonNull MaterialTextView aeroexpressTicketConfigurationPriceValue,
      @NonNull ShimmerFrameLayout aeroexpressTicketConfigurationPriceValueShimmer,
      @NonNull FrameLayout aeroexpressTicketConfigurationProgressBar,
      @NonNull ShimmerFrameLayout aeroexpressTicketConfigurationShimmerLayout,
      @NonNull MaterialTextView aeroexpressTicketConfigurationTariffField,
      @NonNull MaterialTextView aeroexpressTicketConfigurationTariffFieldName,
      @NonNull ImageView aeroexpressTicketConfigurationTicketCountMinus,
      @NonNull ImageView aeroexpressTicketConfigurationTicketCountPlus,
      @NonNull MaterialTextView aeroexpressTicketConfigurationTicketCountTv,
      @NonNull ShimmerFrameLayout aeroexpressTimetableShimmer) {
    this.rootView = rootView;
    this.aeroexpressScheduleTimesRv = aeroexpressScheduleTimesRv;
    this.aeroexpressTariffShimmer = aeroexpressTariffShimmer;
    this.aeroexpressTicketConfigurationBarIcon = aeroexpressTicketConfigurationBarIcon;
    this.aeroexpressTicketConfigurationCloseCardIcon = aeroexpressTicketConfigurationCloseCardIcon;
    this.aeroexpressTicketConfigurationDateField = aeroexpressTicketConfigurationDateField;
    this.aeroexpressTicketConfigurationDateFieldHeader = aeroexpressTicketConfigurationDateFieldHeader;
    this.aeroexpressTicketConfigurationGoToNextStepButton = aeroexpressTicketConfigurationGoToNextStepButton;
    this.aeroexpressTicketConfigurationHeaderDivider = aeroexpressTicketConfigurationHeaderDivider;
    this.aeroexpressTicketConfigurationHeaderLayout = aeroexpressTicketConfigurationHeaderLayout;
    this.aeroexpressTicketConfigurationHeaderMainText = aeroexpressTicketConfigurationHeaderMainText;
    this.aeroexpressTicketConfigurationHeaderSubText = aeroexpressTicketConfigurationHeaderSubText;
    this.aeroexpressTicketConfigurationLogoIcon = aeroexpressTicketConfigurationLogoIcon;
    this.aeroexpressTicketConfigurationMainBodyLayout = aeroexpressTicketConfigurationMainBodyLayout;
    this.aeroexpressTicketConfigurationPaymentActivate = aeroexpressTicketConfigurationPaymentActivate;
    this.aeroexpressTicketConfigurationPolicyText = aeroexpressTicketConfigurationPolicyText;
    this.aeroexpressTicketConfigurationPriceName = aeroexpressTicketConfigurationPriceName;
    this.aeroexpressTicketConfigurationPriceValue = aeroexpressTicketConfigurationPriceValue;
    this.aeroexpressTicketConfigurationPriceValueShimmer = aeroexpressTicketConfigurationPriceValueShimmer;
    this.aeroexpressTicketConfigurationProgressBar = aeroexpressTicketConfigurationProgressBar;
    this.aeroexpressTicketConfigurationShimmerLayout = aeroexpressTicketConfigurationShimmerLayout;
    this.aeroexpressTicketConfigurationTariffField = aeroexpressTicketConfigurationTariffField;
    this.aeroexpressTicketConfigurationTariffFieldName = aeroexpressTicketConfigurationTariffFieldName;
    this.aeroexpressTicketConfigurationTicketCountMinus = aeroexpressTicketConfigurationTicketCountMinus;
    this.aeroexpressTicketConfigurationTicketCountPlus = aeroexpressTicketConfigurationTicketCountPlus;
    this.aeroexpressTicketConfigurationTicketCountTv = aeroexpressTicketConfigurationTicketCountTv;
    this.aeroexpressTimetableShimmer = aeroexpressTimetableShimmer;
  }

  /**
   * Returns exactly the view that was passed to bind, already typed as NestedScrollView, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAeroexpressTicketConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static FragmentAeroexpressTicketConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs; the parent, when given, is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment__aeroexpress__ticket_configuration, parent, false);
    // Attaching is done here as a separate step, so the binding is built on the layout root
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child view makes bind throw, so removing or renaming an id in the layout shows up
    // here at inflation time.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. Ids are checked in field order, so if several views
   * are missing, the exception names only the first one in that order.
   */
  @NonNull
  public static FragmentAeroexpressTicketConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the value that failed. The block ends in return, so control reaches the code after
    // it only through a break.
    missingId: {
      id = R.id.aeroexpress__schedule_times__rv;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing has this id. Its generic result is cast to the declared type, so a view of
      // the wrong class throws ClassCastException instead of producing null.
      RecyclerView aeroexpressScheduleTimesRv = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks this list, the break leaves id equal to
      // R.id.aeroexpress__schedule_times__rv, and none of the later lookups runs.
      if (aeroexpressScheduleTimesRv == null) {
        break missingId;
      }

      id = R.id.aeroexpress__tariff__shimmer;
      ShimmerFrameLayout aeroexpressTariffShimmer = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTariffShimmer == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__bar__icon;
      ImageView aeroexpressTicketConfigurationBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationBarIcon == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__close_card__icon;
      ImageView aeroexpressTicketConfigurationCloseCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationCloseCardIcon == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__date_field;
      MaterialTextView aeroexpressTicketConfigurationDateField = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationDateField == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__date_field__header;
      MaterialTextView aeroexpressTicketConfigurationDateFieldHeader = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationDateFieldHeader == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__go_to_next_step__button;
      Button aeroexpressTicketConfigurationGoToNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationGoToNextStepButton == null) {
        break missingId;
      }

      // Looked up as plain View, so any widget class with this id passes the type check.
      id = R.id.aeroexpress__ticket_configuration__header_divider;
      View aeroexpressTicketConfigurationHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationHeaderDivider == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__header_layout;
      ConstraintLayout aeroexpressTicketConfigurationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationHeaderLayout == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__header__main__text;
      MaterialTextView aeroexpressTicketConfigurationHeaderMainText = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationHeaderMainText == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__header__sub__text;
      MaterialTextView aeroexpressTicketConfigurationHeaderSubText = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationHeaderSubText == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__logo__icon;
      ImageView aeroexpressTicketConfigurationLogoIcon = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationLogoIcon == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__main_body__layout;
      LinearLayout aeroexpressTicketConfigurationMainBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationMainBodyLayout == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__payment_activate;
      PaymentMethodView aeroexpressTicketConfigurationPaymentActivate = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationPaymentActivate == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__policy_text;
      MaterialTextView aeroexpressTicketConfigurationPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationPolicyText == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__price_name;
      MaterialTextView aeroexpressTicketConfigurationPriceName = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationPriceName == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__price_value;
      MaterialTextView aeroexpressTicketConfigurationPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationPriceValue == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__price_value_shimmer;
      ShimmerFrameLayout aeroexpressTicketConfigurationPriceValueShimmer = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationPriceValueShimmer == null) {
        break missingId;
      }

      // Looked up as FrameLayout, so the view with this id must be a FrameLayout or a subclass of
      // it, or the assignment throws ClassCastException.
      id = R.id.aeroexpress__ticket_configuration__progress_bar;
      FrameLayout aeroexpressTicketConfigurationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationProgressBar == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__shimmer__layout;
      ShimmerFrameLayout aeroexpressTicketConfigurationShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationShimmerLayout == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__tariff_field;
      MaterialTextView aeroexpressTicketConfigurationTariffField = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationTariffField == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__tariff_field_name;
      MaterialTextView aeroexpressTicketConfigurationTariffFieldName = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationTariffFieldName == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__ticket_count__minus;
      ImageView aeroexpressTicketConfigurationTicketCountMinus = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationTicketCountMinus == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__ticket_count__plus;
      ImageView aeroexpressTicketConfigurationTicketCountPlus = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationTicketCountPlus == null) {
        break missingId;
      }

      id = R.id.aeroexpress__ticket_configuration__ticket_count__tv;
      MaterialTextView aeroexpressTicketConfigurationTicketCountTv = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTicketConfigurationTicketCountTv == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-six views were found.
      id = R.id.aeroexpress__timetable__shimmer;
      ShimmerFrameLayout aeroexpressTimetableShimmer = ViewBindings.findChildViewById(rootView, id);
      if (aeroexpressTimetableShimmer == null) {
        break missingId;
      }

      // The cast of the root runs only here, after every child is found. The arguments follow the
      // constructor's parameter order, which matches the field order.
      return new FragmentAeroexpressTicketConfigurationBinding((NestedScrollView) rootView,
          aeroexpressScheduleTimesRv, aeroexpressTariffShimmer,
          aeroexpressTicketConfigurationBarIcon, aeroexpressTicketConfigurationCloseCardIcon,
          aeroexpressTicketConfigurationDateField, aeroexpressTicketConfigurationDateFieldHeader,
          aeroexpressTicketConfigurationGoToNextStepButton,
          aeroexpressTicketConfigurationHeaderDivider,
          aeroexpressTicketConfigurationHeaderLayout,
          aeroexpressTicketConfigurationHeaderMainText,
          aeroexpressTicketConfigurationHeaderSubText, aeroexpressTicketConfigurationLogoIcon,
          aeroexpressTicketConfigurationMainBodyLayout,
          aeroexpressTicketConfigurationPaymentActivate,
          aeroexpressTicketConfigurationPolicyText, aeroexpressTicketConfigurationPriceName,
          aeroexpressTicketConfigurationPriceValue,
          aeroexpressTicketConfigurationPriceValueShimmer,
          aeroexpressTicketConfigurationProgressBar, aeroexpressTicketConfigurationShimmerLayout,
          aeroexpressTicketConfigurationTariffField,
          aeroexpressTicketConfigurationTariffFieldName,
          aeroexpressTicketConfigurationTicketCountMinus,
          aeroexpressTicketConfigurationTicketCountPlus, aeroexpressTicketConfigurationTicketCountTv,
          aeroexpressTimetableShimmer);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message. getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing was dereferenced, so code that wants to
    // catch a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

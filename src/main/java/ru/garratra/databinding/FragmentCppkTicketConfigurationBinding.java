/*
 * Binds the fragment_cppk_ticket_configuration layout. inflate builds the view tree without
 * attaching it, optionally adds it to the parent, and hands it to bind. bind looks up twenty-three
 * required child views by id and stores them in final public fields, keeping the root privately.
 * The lookups run in a fixed order inside a labeled block, and the first one that returns null
 * stops the search and raises a NullPointerException naming that id. Besides text, button, image
 * and list views, it holds five ShimmerFrameLayout views from the app's own shimmer package, plus
 * a LinearLayout and a FrameLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the fragment_cppk_ticket_configuration layout.
 */
public final class FragmentCppkTicketConfigurationBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot. The cast in bind fixes its type as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attentionCppkInfoCard;

  /**
   * Two RecyclerView fields. bind only finds them and sets no adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView cppkScheduleTimesRv;

  @NonNull
  public final RecyclerView cppkTariffPickerRv;

  @NonNull
  public final ImageView cppkTicketConfigurationCloseCardIcon;

  @NonNull
  public final TextView cppkTicketConfigurationDateField;

  @NonNull
  public final Button cppkTicketConfigurationGoToNextStepButton;

  @NonNull
  public final TextView cppkTicketConfigurationHeaderSubText;

  @NonNull
  public final TextView cppkTicketConfigurationPolicyText;

  @NonNull
  public final TextView cppkTicketConfigurationPriceValue;

  /**
   * The minus and plus controls are typed as TextView rather than Button, and bind requires
   * exactly that class or a subclass for each id.
   */
  @NonNull
  public final TextView cppkTicketConfigurationTicketCountMinus;

  @NonNull
  public final TextView cppkTicketConfigurationTicketCountPlus;

  @NonNull
  public final TextView cppkTicketConfigurationTicketCountTv;

  @NonNull
  public final TextView cppkTicketConfigurationTicketTypeField;

  @NonNull
  public final TextView paymentCppkAttentionBody;

  @NonNull
  public final TextView paymentCppkAttentionH1;

  @NonNull
  public final TextView paymentCppkAttentionH2;

  /**
   * The five ShimmerFrameLayout fields are required just like the plain views, so a layout without
   * any one of them cannot be bound.
   */
  @NonNull
  public final ShimmerFrameLayout cppkTicketConfigurationPriceValueShimmer;

  @NonNull
  public final ShimmerFrameLayout cppkTicketConfigurationTrainTypeShimmer;

  @NonNull
  public final ShimmerFrameLayout cppkTicketConfigurationTicketTypeShimmer;

  @NonNull
  public final ShimmerFrameLayout cppkTicketConfigurationScheduleRvShimmer;

  @NonNull
  public final ShimmerFrameLayout cppkTicketConfigurationShimmerLayout;

  /**
   * These two containers are looked up last, so a layout missing both reports only
   * cppkTicketConfigurationMainBodyLayout.
   */
  @NonNull
  public final LinearLayout cppkTicketConfigurationMainBodyLayout;

  @NonNull
  public final FrameLayout cppkTicketConfigurationShimmerLayoutContainer;

  /**
   * Fields are assigned in a different order from the parameter list. This is harmless because
   * each final field gets exactly one value from its matching parameter. Adding a view means
   * adding a field, a parameter here, an assignment, a lookup in bind, and the argument at the
   * matching position of the constructor call. The compiler enforces the assignment because the
   * fields are final.
   */
  private FragmentCppkTicketConfigurationBinding(@NonNull LinearLayout rootView, @NonNull TextView attentionCppkInfoCard, @NonNull RecyclerView cppkScheduleTimesRv, @NonNull RecyclerView cppkTariffPickerRv, @NonNull ImageView cppkTicketConfigurationCloseCardIcon, @NonNull TextView cppkTicketConfigurationDateField, @NonNull Button cppkTicketConfigurationGoToNextStepButton, @NonNull TextView cppkTicketConfigurationHeaderSubText, @NonNull TextView cppkTicketConfigurationPolicyText, @NonNull TextView cppkTicketConfigurationPriceValue, @NonNull TextView cppkTicketConfigurationTicketCountMinus, @NonNull TextView cppkTicketConfigurationTicketCountPlus, @NonNull TextView cppkTicketConfigurationTicketCountTv, @NonNull TextView cppkTicketConfigurationTicketTypeField, @NonNull TextView paymentCppkAttentionBody, @NonNull TextView paymentCppkAttentionH1, @NonNull TextView paymentCppkAttentionH2, @NonNull ShimmerFrameLayout cppkTicketConfigurationPriceValueShimmer, @NonNull ShimmerFrameLayout cppkTicketConfigurationTrainTypeShimmer, @NonNull ShimmerFrameLayout cppkTicketConfigurationTicketTypeShimmer, @NonNull ShimmerFrameLayout cppkTicketConfigurationScheduleRvShimmer, @NonNull ShimmerFrameLayout cppkTicketConfigurationShimmerLayout, @NonNull LinearLayout cppkTicketConfigurationMainBodyLayout, @NonNull FrameLayout cppkTicketConfigurationShimmerLayoutContainer) {
    this.cppkTicketConfigurationPriceValueShimmer = cppkTicketConfigurationPriceValueShimmer;
    this.cppkTicketConfigurationTrainTypeShimmer = cppkTicketConfigurationTrainTypeShimmer;
    this.cppkTicketConfigurationTicketTypeShimmer = cppkTicketConfigurationTicketTypeShimmer;
    this.cppkTicketConfigurationScheduleRvShimmer = cppkTicketConfigurationScheduleRvShimmer;
    this.cppkTicketConfigurationShimmerLayout = cppkTicketConfigurationShimmerLayout;
    this.cppkTicketConfigurationMainBodyLayout = cppkTicketConfigurationMainBodyLayout;
    this.cppkTicketConfigurationShimmerLayoutContainer = cppkTicketConfigurationShimmerLayoutContainer;
    this.rootView = rootView;
    this.attentionCppkInfoCard = attentionCppkInfoCard;
    this.cppkScheduleTimesRv = cppkScheduleTimesRv;
    this.cppkTariffPickerRv = cppkTariffPickerRv;
    this.cppkTicketConfigurationCloseCardIcon = cppkTicketConfigurationCloseCardIcon;
    this.cppkTicketConfigurationDateField = cppkTicketConfigurationDateField;
    this.cppkTicketConfigurationGoToNextStepButton = cppkTicketConfigurationGoToNextStepButton;
    this.cppkTicketConfigurationHeaderSubText = cppkTicketConfigurationHeaderSubText;
    this.cppkTicketConfigurationPolicyText = cppkTicketConfigurationPolicyText;
    this.cppkTicketConfigurationPriceValue = cppkTicketConfigurationPriceValue;
    this.cppkTicketConfigurationTicketCountMinus = cppkTicketConfigurationTicketCountMinus;
    this.cppkTicketConfigurationTicketCountPlus = cppkTicketConfigurationTicketCountPlus;
    this.cppkTicketConfigurationTicketCountTv = cppkTicketConfigurationTicketCountTv;
    this.cppkTicketConfigurationTicketTypeField = cppkTicketConfigurationTicketTypeField;
    this.paymentCppkAttentionBody = paymentCppkAttentionBody;
    this.paymentCppkAttentionH1 = paymentCppkAttentionH1;
    this.paymentCppkAttentionH2 = paymentCppkAttentionH2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast, narrowing the View return type declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentCppkTicketConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCppkTicketConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the right layout params.
    // The separate addView then attaches only on request, and a null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cppk_ticket_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated tree whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCppkTicketConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, and every failed check breaks out to the
    // code after this block, so the exception names the first missing id in this order. For
    // example, if the date field and the price value are both absent, the message names
    // cppkTicketConfigurationDateField, because it is checked at an earlier step.
    missingId: {
      id = R.id.attentionCppkInfoCard;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. An id that exists on a view of a different class throws ClassCastException at the
      // assignment instead of reaching the missing-id branch.
      TextView attentionCppkInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (attentionCppkInfoCard == null) {
        break missingId;
      }

      id = R.id.cppkScheduleTimesRv;
      RecyclerView cppkScheduleTimesRv = ViewBindings.findChildViewById(rootView, id);
      if (cppkScheduleTimesRv == null) {
        break missingId;
      }

      id = R.id.cppkTariffPickerRv;
      RecyclerView cppkTariffPickerRv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTariffPickerRv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationCloseCardIcon;
      ImageView cppkTicketConfigurationCloseCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationCloseCardIcon == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationDateField;
      TextView cppkTicketConfigurationDateField = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationDateField == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationGoToNextStepButton;
      Button cppkTicketConfigurationGoToNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationGoToNextStepButton == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationHeaderSubText;
      TextView cppkTicketConfigurationHeaderSubText = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationHeaderSubText == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationPolicyText;
      TextView cppkTicketConfigurationPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationPolicyText == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationPriceValue;
      TextView cppkTicketConfigurationPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationPriceValue == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTicketCountMinus;
      TextView cppkTicketConfigurationTicketCountMinus = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTicketCountMinus == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTicketCountPlus;
      TextView cppkTicketConfigurationTicketCountPlus = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTicketCountPlus == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTicketCountTv;
      TextView cppkTicketConfigurationTicketCountTv = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTicketCountTv == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTicketTypeField;
      TextView cppkTicketConfigurationTicketTypeField = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTicketTypeField == null) {
        break missingId;
      }

      // The resource id keeps its double-underscore spelling while the local variable and the
      // field use camel case, so renaming either side needs the other checked.
      id = R.id.payment__cppk__attention__body;
      TextView paymentCppkAttentionBody = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkAttentionBody == null) {
        break missingId;
      }

      id = R.id.paymentCppkAttentionH1;
      TextView paymentCppkAttentionH1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkAttentionH1 == null) {
        break missingId;
      }

      id = R.id.paymentCppkAttentionH2;
      TextView paymentCppkAttentionH2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentCppkAttentionH2 == null) {
        break missingId;
      }
      // The shimmer lookups follow the text views. Their ids must exist in the layout even if the
      // shimmers are hidden, since visibility plays no part in finding a view by id.
      id = R.id.cppkTicketConfigurationPriceValueShimmer;
      ShimmerFrameLayout cppkTicketConfigurationPriceValueShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationPriceValueShimmer == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTrainTypeShimmer;
      ShimmerFrameLayout cppkTicketConfigurationTrainTypeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTrainTypeShimmer == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationTicketTypeShimmer;
      ShimmerFrameLayout cppkTicketConfigurationTicketTypeShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationTicketTypeShimmer == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationScheduleRvShimmer;
      ShimmerFrameLayout cppkTicketConfigurationScheduleRvShimmer = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationScheduleRvShimmer == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationShimmerLayout;
      ShimmerFrameLayout cppkTicketConfigurationShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationShimmerLayout == null) {
        break missingId;
      }

      // The main body and the shimmer container are the last two checks. Passing them means every
      // one of the twenty-three required views was found.
      id = R.id.cppkTicketConfigurationMainBodyLayout;
      LinearLayout cppkTicketConfigurationMainBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationMainBodyLayout == null) {
        break missingId;
      }

      id = R.id.cppkTicketConfigurationShimmerLayoutContainer;
      FrameLayout cppkTicketConfigurationShimmerLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (cppkTicketConfigurationShimmerLayoutContainer == null) {
        break missingId;
      }


      // Arguments must follow the constructor's parameter order. Many share the type TextView, so
      // swapping two of them compiles and silently binds the wrong view. The root cast here throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentCppkTicketConfigurationBinding((LinearLayout) rootView, attentionCppkInfoCard, cppkScheduleTimesRv, cppkTariffPickerRv, cppkTicketConfigurationCloseCardIcon, cppkTicketConfigurationDateField, cppkTicketConfigurationGoToNextStepButton, cppkTicketConfigurationHeaderSubText, cppkTicketConfigurationPolicyText, cppkTicketConfigurationPriceValue, cppkTicketConfigurationTicketCountMinus, cppkTicketConfigurationTicketCountPlus, cppkTicketConfigurationTicketCountTv, cppkTicketConfigurationTicketTypeField, paymentCppkAttentionBody, paymentCppkAttentionH1, paymentCppkAttentionH2, cppkTicketConfigurationPriceValueShimmer, cppkTicketConfigurationTrainTypeShimmer, cppkTicketConfigurationTicketTypeShimmer, cppkTicketConfigurationScheduleRvShimmer, cppkTicketConfigurationShimmerLayout, cppkTicketConfigurationMainBodyLayout, cppkTicketConfigurationShimmerLayoutContainer);
    }
    // getResourceName turns the int into a name like ru.garratra:id/cppkTariffPickerRv. It throws
    // Resources.NotFoundException instead if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Shows a point of interest's description, distance and tag markers inside a card page. The page
 * is inflated empty, and setInfo fills it in later. Each tag string is matched to a view id of the
 * same name, and that view is made visible.
 */
package ru.garratra.card.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.garratra.R;
import ru.garratra.base.data.BaseData;
import ru.garratra.data.poi.Poi;

public class PoiInfoFragment extends InfoFragment {

    /**
     * Stores the id in the arguments under the key "id".
     */
    public static PoiInfoFragment newInstance(String id) {
        Bundle args = new Bundle();

        args.putString("id", id);

        PoiInfoFragment fragment = new PoiInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_ssp_poi_info_fragment, container, false);
    }

    @Override
    public void setInfo(BaseData obj) {
        // Objects that are not a Poi, and calls made before the view exists, are ignored. Data
        // passed too early is dropped rather than kept.
        if(obj instanceof Poi && getView() != null){
            Poi poiData = (Poi) obj;

            //fill txt fields
            ((TextView) getView().findViewById(R.id.poi_story_text)).setText(poiData.getDescription().trim());
            ((TextView) getView().findViewById(R.id.poi_distance_text)).setText(poiData.getDistance());

            List<String> tags = poiData.getTags();

            // With an empty tag list, the whole mobidat block and every tag view keep their layout
            // visibility.
            if (tags.size() != 0) {
                getView().findViewById(R.id.mobidat).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.mobidat_more)).setMovementMethod(LinkMovementMethod.getInstance());

                TextView moreMobiDat = getView().findViewById(R.id.mobidat_source);
                moreMobiDat.setMovementMethod(LinkMovementMethod.getInstance());

                // The source text is re-parsed as HTML, and each link gets an UnderlineSpan that
                // switches underlining off. The links stay clickable through LinkMovementMethod
                // but are drawn without an underline.
                Spannable spanText = (Spannable) Html.fromHtml(String.valueOf(moreMobiDat.getText()));
                for (URLSpan span: spanText.getSpans(0, spanText.length(), URLSpan.class)) {
                    spanText.setSpan(new UnderlineSpan(){
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, spanText.getSpanStart(span), spanText.getSpanEnd(span), 0);
                }
                moreMobiDat.setText(spanText);

                for (String tag : tags) {
                    // A tag "x" resolves to R.id.x in this package and makes that view visible. A
                    // tag with no matching id returns 0 and is skipped.
                    int resId = getResources().getIdentifier(tag, "id", getContext().getPackageName());
                    if (resId != 0) {
                        getView().findViewById(resId).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

}

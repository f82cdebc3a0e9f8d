/*
 * Shows a titled dialog with a radio group of complaint reasons. The first reason the user checks
 * is mapped to a ComplainBean type code, passed to the registered ComplainListener, and the dialog
 * closes. onCreateView inflates the layout, onViewCreated wires the radio group, and
 * onCreateDialog sets the title and restyles the platform title views. The listener must be set
 * through setComplainListener before a choice is made, or the choice only closes the dialog.
 */
package ru.garratra.ui.conversation;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import ru.garratra.R;
import ru.garratra.data.conversation.ComplainBean;

/**
 * Внешний вид и поведение диалога с выбором вариантов жалобы
 */
public class ComplainDialogFragment extends DialogFragment {
    // Категория жалобы
    protected RadioGroup complainsGroup;

    /**
     * Receives the chosen complaint. It may be null, in which case a selection still dismisses the
     * dialog but reports nothing.
     */
    private ComplainListener complainListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_complain_dialog, container, false);
        complainsGroup = (RadioGroup) v.findViewById(R.id.complaintReason);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // обработчик нажатий по кнопкам появится после создания вью
        complainsGroup = (RadioGroup) view.findViewById(R.id.complaintReason);
        // Reacts to the first change of the checked button, so one tap both reports and closes the
        // dialog. The bean carries an empty text and only the mapped type.
        complainsGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(complainListener != null) {
                int type = getComplainType(checkedId);
                complainListener.onComplain(new ComplainBean("", type));
            }
            dismiss();
        });
    }

    /**
     * Maps a radio button id to a complaint type code, and any id not listed falls back to OTHER.
     * For example, checkedId R.id.complaintSpam returns SPAM.getType().
     */
    private int getComplainType(int id) {
        switch (id) {
            case R.id.complaintInsult:
                return ComplainBean.ComplainType.INSULT.getType();

            case R.id.complaintOffensive:
                return ComplainBean.ComplainType.MAT.getType();

            case R.id.complaintPropaganda:
                return ComplainBean.ComplainType.PROPAGANDA.getType();

            case R.id.complaintSpam:
                return ComplainBean.ComplainType.SPAM.getType();
        }

        return ComplainBean.ComplainType.OTHER.getType();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setTitle(R.string.complain_title);

        // Styling uses platform view ids looked up by name. If an id resolves to 0 or its view is
        // absent, the exception is caught and the dialog is still returned with default styling.
        // Because the divider is handled first, a missing divider also skips the title colour.
        try {
            Resources resources = dialog.getContext().getResources();

            // делаем разделитель "border" под заголовком белым цветом
            int white = ContextCompat.getColor(getContext(), android.R.color.white);

            int titledivider_id = resources.getIdentifier("titleDivider", "id", "android");
            View divider = dialog.getWindow().getDecorView().findViewById(titledivider_id);

            divider.setBackgroundColor(white);

            // делаем цвет заголовка grey_dark
            int greyDark = ContextCompat.getColor(getContext(), R.color.grey_dark);

            int titleId = resources.getIdentifier("title", "id", "android");

            TextView dialogTitle = (TextView) dialog.getWindow().getDecorView().findViewById(titleId);

            dialogTitle.setTextColor(greyDark);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Слушатель нажатий на кнопки конкретных категорий жалоб
     * - слушатель присылает новый bean с категорией жалобы
     */
    public interface ComplainListener {
        void onComplain(ComplainBean bean);
    }

    public void setComplainListener(ComplainListener complainListener) {
        this.complainListener = complainListener;
    }
}

/*
 * Shows a dialog with a radio group of complaint reasons and reports the first reason the user
 * picks. onCreateView inflates the layout. onViewCreated wires the group so that any check change
 * builds a ComplainBean with the mapped type code, hands it to the listener set through
 * setComplainListener, and dismisses the dialog. onCreateDialog sets the title and tries to
 * recolor the platform title divider and title text by looking their views up by name.
 */
package ru.garratra.ui.conversation.fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import ru.garratra.R;
import ru.garratra.data.conversation.ComplainBean;

public class ComplainDialogFragment extends DialogFragment {
    /**
     * Receives the chosen complaint. The host sets it with setComplainListener before a reason is
     * tapped; otherwise the pick is not reported.
     */
    public interface ComplainListener {
        void onComplain(ComplainBean bean);
    }

    protected RadioGroup complainsGroup;

    private ComplainListener complainListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complain_dialog, container, false);
        complainsGroup = view.findViewById(R.id.complaintReason);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        complainsGroup = view.findViewById(R.id.complaintReason);
        // Fires on every checked change, so the first tap both reports and closes the dialog. With
        // no listener set, the dialog still closes.
        complainsGroup.setOnCheckedChangeListener((radioGroup, checked) -> {
            if (complainListener != null) {
                complainListener.onComplain(new ComplainBean("", getComplainType(checked)));
            }
            dismiss();
        });
    }

    /**
     * Maps a radio button id to the bean's numeric type code. Any id not listed, including the -1
     * a cleared group passes, yields OTHER.
     */
    private int getComplainType(int checked) {
        switch (checked) {
            case R.id.complaintOffensive:
                return ComplainBean.ComplainType.MAT.getType();
            case R.id.complaintSpam:
                return ComplainBean.ComplainType.SPAM.getType();
            case R.id.complaintInsult:
                return ComplainBean.ComplainType.INSULT.getType();
            case R.id.complaintPropaganda:
                return ComplainBean.ComplainType.PROPAGANDA.getType();
            default:
                return ComplainBean.ComplainType.OTHER.getType();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.complain_title);
        // Recolor the platform dialog's title divider and title text
        try {
            Resources resources = dialog.getContext().getResources();
            int dividerColor = ContextCompat.getColor(getContext(), android.R.color.white);
            // The ids are looked up by name in the android package. If one is not found or its
            // view is absent, the resulting exception is caught below and the dialog keeps its
            // default colors.
            int resID = resources.getIdentifier("titleDivider", "id", "android");
            View dividerDialog = dialog.getWindow().getDecorView().findViewById(resID);
            dividerDialog.setBackgroundColor(dividerColor);

            int titleColor = ContextCompat.getColor(getContext(), R.color.grey_dark);
            resID = resources.getIdentifier("title", "id", "android");
            TextView dialogTitle = (TextView) dialog.getWindow().getDecorView().findViewById(resID);
            dialogTitle.setTextColor(titleColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setComplainListener(ComplainListener listener) {
        this.complainListener = listener;
    }
}

/*
 * Base for full-screen screens that hide the toolbar while resumed and show it again on stop, with
 * a close icon that pops the back stack. Each subclass layout must contain an ImageView with the
 * id ivClose, or onViewCreated fails.
 */
package ru.prilania.garratra.screens.fragments.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import ru.prilania.garratra.R;
import ru.prilania.garratra.managers.UIHelper;

public abstract class ClosableFullScreenFragment extends BaseFragment {
    protected ImageView ivClose;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
                    UIHelper.popBackStackFragment();
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();
    }

    @Override
    public void onStop() {
        super.onStop();
        showToolbar();
    }
}

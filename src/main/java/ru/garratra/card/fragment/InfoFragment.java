/*
 * Base type for card pages that receive their data object through setInfo.
 */
package ru.garratra.card.fragment;

import androidx.fragment.app.Fragment;

import ru.garratra.base.data.BaseData;

public abstract class InfoFragment extends Fragment {

    public abstract void setInfo(BaseData obj);
}

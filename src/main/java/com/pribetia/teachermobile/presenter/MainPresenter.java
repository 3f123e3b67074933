/*
 * Switches the bottom tab of the main view by first clearing every tab's selection and then
 * marking the chosen index.
 */
package com.pribetia.teachermobile.presenter;

import android.os.Handler;

import com.pribetia.teachermobile.view.interface4view.IMainView;

public class MainPresenter
{
    private IMainView mainView;

    private Handler mHandler = new Handler();

    public MainPresenter(IMainView iMainView)
    {
        this.mainView = iMainView;

    }

    public void switchTab(final int index)
    {
        // The reset comes first so only the requested tab ends up selected.
        mainView.resetBottomTab();
        mainView.setBottomTabSelect(index);

    }
}

/*
 * Inflates a fixed system-message layout and does no further setup; newInstance only calls the
 * no-argument constructor and sets no arguments.
 */
package com.pribetia.teachermobile.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetia.teachermobile.R;

public class SystemMsgFragment extends BaseFragment {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mymsg_systemmessage, container, false);

        return rootView;
    }

    public static SystemMsgFragment newInstance(){
        SystemMsgFragment systemMsgFragment = new SystemMsgFragment();
        return systemMsgFragment;

    }

}

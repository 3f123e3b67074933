/*
 * Keeps a reference to the Activity passed at construction; the class has no other members.
 */
package com.obnevo.nshelper.screenrecorder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder
{
	private Activity mActivity = null;
	public ScreenRecorder(Activity activity)
	{
		mActivity = activity;
	}
}

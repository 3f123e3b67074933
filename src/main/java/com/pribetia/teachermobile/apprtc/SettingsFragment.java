package com.pribetia.teachermobile.apprtc;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.pribetia.teachermobile.R;

/**
 * Settings fragment for AppRTC.
 */
public class SettingsFragment extends PreferenceFragment{
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The parent onCreate sets up the preference manager that loading preferences from XML needs,
    // so it must run first.
    super.onCreate(savedInstanceState);
    // Load the preferences from an XML resource
    addPreferencesFromResource(R.xml.apprtc_preferences);
  }
}

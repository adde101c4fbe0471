package com.vgtrofimov.trainingege;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.settings.AppSettings;

/**
 * The app's start: loads the settings, applies the theme, builds the drawer and the pager with the
 * statistics, training and exam tabs.
 */
public class StartActivity extends Activity {

    public static boolean refreshPending;
    public static boolean reloadPending;

    public AppSettings appSettings;
    public boolean[] categoryEnabled = new boolean[10];
    public boolean vkAuthorized;
    public String[] sectionNames = {"wall", "photos"};
    public boolean pagingDisabled;
    public c.c.b.a.a.h adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new AppSettings(this);
    }

    public static void refreshCategorySwitches(StartActivity activity) {
    }

    public void showBuyDialog() {
    }

    public void showSnackbar(String message) {
    }

    public void showToast(String message) {
    }

    public void showMessageDialog(String title, String message) {
    }

    public void showLanguageDialog(boolean firstStart) {
    }

    public void uploadPhoto(String message, Bitmap bitmap) {
    }

    public void setPagerVisible(boolean visible) {
    }

    public void resetVkUserView() {
    }
}

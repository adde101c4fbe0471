package com.vgtrofimov.trainingege;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ege.fragment.StatsPagerAdapter;
import app.settings.AppSettings;
import app.startui.DialogDismissListener;

import com.google.android.material.navigation.NavigationView;

/**
 * The app's start: loads the settings, applies the theme, builds the drawer and the pager with the
 * statistics, training and exam tabs.
 */
public class StartActivity extends Activity implements NavigationView.a_2 {

    public static boolean refreshPending;
    public static boolean reloadPending;

    public AppSettings appSettings;
    public boolean[] categoryEnabled = new boolean[10];
    public boolean vkAuthorized;
    public String[] sectionNames = {"wall", "photos"};
    public boolean pagingDisabled;
    public c.c.b.a.a.h adManager;

    private ViewPager pager;
    private TextView snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new AppSettings(this);
        categoryEnabled = appSettings.selectedCategories.clone();
        setTheme(appSettings.theme == 1 ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        findViewById(R.id.buttonMenu).setOnClickListener(v -> drawer.openDrawer(Gravity.START));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.inflateHeaderView(R.layout.nav_header);
        navigationView.inflateMenu(R.menu.activity_start_drawer);
        navigationView.setNavigationItemSelectedListener(this);

        snackbar = findViewById(R.id.snackbar);
        pager = findViewById(R.id.pager);
        // Keeps the pager on the exam tab while an exam runs.
        pager.addOnPageChangeListener(position -> {
            if (pagingDisabled && position != 2) {
                pager.setCurrentItem(2);
            }
        });

        // Without a language no question can be made: the tabs wait for the first choice.
        boolean languageChosen = false;
        for (boolean language : appSettings.languages) {
            languageChosen |= language;
        }
        if (languageChosen) {
            showTabs();
        } else {
            showLanguageDialog(true);
        }
    }

    private void showTabs() {
        String[] titles = {getString(R.string.start_tab_statistika), getString(R.string.start_tab_trenirovka),
                getString(R.string.start_tab_ekzamen)};
        pager.setAdapter(new StatsPagerAdapter(new b.m.a.j(this), this, titles, this));
    }

    public static void refreshCategorySwitches(StartActivity activity) {
    }

    public void showBuyDialog() {
    }

    public void showSnackbar(String message) {
        snackbar.setText(message);
        snackbar.setVisibility(View.VISIBLE);
        snackbar.removeCallbacks(hideSnackbar);
        snackbar.postDelayed(hideSnackbar, 3000);
    }

    private final Runnable hideSnackbar = () -> snackbar.setVisibility(View.GONE);

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String title, String message) {
        b.b.k.i.a_2 builder = new b.b.k.i.a_2(this);
        View dialogView = getLayoutInflater().inflate(R.layout.window_message_ok, null);
        builder.b(dialogView);
        ((TextView) dialogView.findViewById(R.id.windowCaption)).setText(title);
        ((TextView) dialogView.findViewById(R.id.textMessage)).setText(message);
        ((EditText) dialogView.findViewById(R.id.textProgram)).setVisibility(View.GONE);
        b.b.k.i dialog = builder.a();
        ((Button) dialogView.findViewById(R.id.btnOK)).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * A box for each language of appSettings.languages; OK stores the ticked ones (at least one).
     * On the first start the dialog cannot be cancelled, and its choice builds the tabs.
     */
    public void showLanguageDialog(boolean firstStart) {
        String[] names = {getString(R.string.Python), getString(R.string.CPP), getString(R.string.Java),
                getString(R.string.start_pascal)};
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView caption = new TextView(this);
        caption.setText(R.string.start_vyberite_yazyki);
        layout.addView(caption);
        CheckBox[] boxes = new CheckBox[appSettings.languageCount];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new CheckBox(this);
            boxes[i].setText(names[i]);
            boxes[i].setChecked(appSettings.languages[i]);
            layout.addView(boxes[i]);
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        layout.addView(ok);

        b.b.k.i.a_2 builder = new b.b.k.i.a_2(this);
        builder.a.h = !firstStart;
        builder.b(layout);
        b.b.k.i dialog = builder.a();
        ok.setOnClickListener(v -> {
            boolean any = false;
            for (CheckBox box : boxes) {
                any |= box.isChecked();
            }
            if (!any) {
                showToast(getString(R.string.start_hotya_by_odin_yazyk));
                return;
            }
            for (int i = 0; i < boxes.length; i++) {
                appSettings.languages[i] = boxes[i].isChecked();
            }
            appSettings.updateMultiLanguage();
            appSettings.save();
            dialog.dismiss();
            if (firstStart) {
                showTabs();
            }
        });
        dialog.show();
    }

    public void uploadPhoto(String message, Bitmap bitmap) {
    }

    /** true: the pager stays on the exam tab until false. */
    public void setPagerVisible(boolean visible) {
        pagingDisabled = visible;
        if (visible) {
            pager.setCurrentItem(2);
        }
    }

    public void resetVkUserView() {
    }
}

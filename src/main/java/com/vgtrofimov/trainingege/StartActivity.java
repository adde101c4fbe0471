/*
 * Holds the state the drawer menu callback reads and changes: the settings, the category flags,
 * the VK sign-in flag and the exam paging lock. onCreate must load the settings before anything
 * else, because the theme, the category switches, the start window and the language check all read
 * them. The theme and the no-title feature are applied before the content view is set. Changed
 * settings are saved on pause and after each dialog that changes them, and onSignIn and
 * resetVkUserView keep the VK header in step.
 */
package com.vgtrofimov.trainingege;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ege.fragment.StatsPagerAdapter;
import app.imageloader.ImageLoadTask;
import app.settings.AppSettings;
import app.startui.CheckBoxStateListener;
import app.startui.DialogDismissListener;
import app.startui.DialogDismissOnlyListener;
import app.startui.DismissAndFinishListener;
import app.startui.SwitchListener3;
import app.startui.SwitchListener4;
import app.startui.SwitchListener5;
import app.startui.SwitchListener6;
import app.startui.SwitchListener7;
import app.startui.SwitchListener8;
import app.startui.SwitchListener9;
import app.startui.ToggleListener0;
import app.startui.ToggleListener1;
import app.startui.ToggleListener2;
import app.startui.WallPostRequest;
import billing.Purchase;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.methods.VKApiWall;

/**
 * The app's start: loads the settings, applies the theme, builds the drawer and the pager with the
 * statistics, training and exam tabs.
 */
public class StartActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener, VKSdk.Listener {

    public static boolean refreshPending;
    public static boolean reloadPending;

    public AppSettings appSettings;
    /**
     * Working copy of the category flags that the switch listeners change; refreshCategorySwitches
     * copies it into the settings.
     */
    public boolean[] categoryEnabled = new boolean[10];
    /**
     * Set by onSignIn and cleared by resetVkUserView; the drawer callback reads it to choose
     * between login and logout.
     */
    public boolean vkAuthorized;
    /**
     * Passed to VKSdk.login by the drawer callback.
     */
    public String[] sectionNames = {"wall", "photos"};
    /**
     * Set through setPagerVisible; while it is true the page listener returns the pager to tab 2
     * and the drawer refuses a theme change.
     */
    public boolean pagingDisabled;
    public InterstitialAd adManager;

    private ViewPager pager;
    private TextView snackbar;
    private ImageView avatar;
    private TextView userName;
    /** The category switches 0..9 and the listeners a user's toggle reaches. */
    private final CompoundButton[] categorySwitches = new CompoundButton[10];
    /**
     * Index k is the listener for categorySwitches[k].
     */
    private CompoundButton.OnCheckedChangeListener[] categoryListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = new AppSettings(this);
        // A clone, so changing categoryEnabled alone does not change the settings; only
        // refreshCategorySwitches copies it back.
        categoryEnabled = appSettings.selectedCategories.clone();
        // setTheme must come before setContentView for the inflated views to use it; any theme
        // value other than 1 gets the light theme.
        setTheme(appSettings.theme == 1 ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        findViewById(R.id.buttonMenu).setOnClickListener(v -> drawer.openDrawer(Gravity.START));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.inflateHeaderView(R.layout.nav_header);
        navigationView.inflateMenu(R.menu.activity_start_drawer);
        navigationView.setNavigationItemSelectedListener(this);
        adManager = new InterstitialAd(this);
        avatar = findViewById(R.id.imageAvatar);
        userName = findViewById(R.id.textUserName);
        // The token outlives the activity (a theme restart): the header shows the signed-in user again.
        if (VKAccessToken.currentToken() != null) {
            onSignIn(VKAccessToken.currentToken());
        }
        // The id order fixes which switch sits at each index k, matching categoryEnabled[k] and
        // categoryListeners[k].
        int[] switchIds = {R.id.switchCategory0, R.id.switchCategory1, R.id.switchCategory2, R.id.switchCategory3,
                R.id.switchCategory4, R.id.switchCategory5, R.id.switchCategory6, R.id.switchCategory7,
                R.id.switchCategory8, R.id.switchCategory9};
        for (int k = 0; k < switchIds.length; k++) {
            categorySwitches[k] = findViewById(switchIds[k]);
        }
        // Switches 3 to 9 are cast to SwitchCompat for their listeners, so those layout views must
        // be SwitchCompat; listeners 0 to 2 get only the activity.
        categoryListeners = new CompoundButton.OnCheckedChangeListener[] {new ToggleListener0(this),
                new ToggleListener1(this), new ToggleListener2(this),
                new SwitchListener3(this, (SwitchCompat) categorySwitches[3]),
                new SwitchListener4(this, (SwitchCompat) categorySwitches[4]),
                new SwitchListener5(this, (SwitchCompat) categorySwitches[5]),
                new SwitchListener6(this, (SwitchCompat) categorySwitches[6]),
                new SwitchListener7(this, (SwitchCompat) categorySwitches[7]),
                new SwitchListener8(this, (SwitchCompat) categorySwitches[8]),
                new SwitchListener9(this, (SwitchCompat) categorySwitches[9])};
        // Must run after categoryListeners is built, since it reattaches categoryListeners[k] to
        // each switch.
        refreshCategorySwitches(this);

        snackbar = findViewById(R.id.snackbar);
        pager = findViewById(R.id.pager);
        // Keeps the pager on the exam tab while an exam runs.
        pager.addOnPageChangeListener(position -> {
            // Tab index 2 is the exam tab; while pagingDisabled is true, any other page is
            // replaced by it.
            if (pagingDisabled && position != 2) {
                pager.setCurrentItem(2);
            }
        });

        // startWindows[0] is the slot the start window's checkbox listener receives as index 0;
        // until it is true the window appears on each start.
        if (!appSettings.startWindows[0]) {
            showStartWindow();
        }
        // Without a language no question can be made: the tabs wait for the first choice.
        boolean languageChosen = false;
        // One true entry in languages is enough.
        for (boolean language : appSettings.languages) {
            languageChosen |= language;
        }
        if (languageChosen) {
            showTabs();
        } else {
            // true makes the dialog uncancellable and lets its OK build the tabs.
            showLanguageDialog(true);
        }
    }

    /** The tabs' own pause handling runs in super.onPause(); then the settings they changed are saved. */
    @Override
    protected void onPause() {
        super.onPause();
        appSettings.save();
    }

    private void showTabs() {
        String[] titles = {getString(R.string.start_tab_statistika), getString(R.string.start_tab_trenirovka),
                getString(R.string.start_tab_ekzamen)};
        // Titles are given in pager order, with the exam title last at index 2.
        pager.setAdapter(new StatsPagerAdapter(new FragmentManager(this), this, titles, this));
    }

    /** Shows categoryEnabled on the switches and stores it as the selected categories (saved). */
    public static void refreshCategorySwitches(StartActivity activity) {
        for (int k = 0; k < activity.categorySwitches.length; k++) {
            // Set with the listener detached: the listeners flip the flag, so only a user's toggle may reach them.
            activity.categorySwitches[k].setOnCheckedChangeListener(null);
            activity.categorySwitches[k].setChecked(activity.categoryEnabled[k]);
            activity.categorySwitches[k].setOnCheckedChangeListener(activity.categoryListeners[k]);
            // Written element by element, so selectedCategories stays its own array and never
            // aliases categoryEnabled.
            activity.appSettings.selectedCategories[k] = activity.categoryEnabled[k];
        }
        // One save after all ten switches are updated.
        activity.appSettings.save();
    }

    /** Offers the full packet; only a paid purchase sets fullPacket (saved). */
    public void showBuyDialog() {
        // Inflated without a parent; the dialog supplies the window.
        View view = getLayoutInflater().inflate(R.layout.window_drawer_dialog, null);
        AlertDialog dialog = drawerDialog(view, R.string.drawer_polny_paket, R.string.drawer_polny_paket_tekst,
                R.string.drawer_kupit, R.string.knopka_otmena);
        view.findViewById(R.id.drawerYes).setOnClickListener(v -> {
            dialog.dismiss();
            // Purchase.start reports the outcome through the callback's paid flag; an unpaid
            // outcome leaves fullPacket unchanged.
            Purchase.start(this, paid -> {
                if (paid) {
                    appSettings.fullPacket = true;
                    appSettings.save();
                }
                // The snackbar reports the outcome whether or not the purchase was paid.
                showSnackbar(getString(paid ? R.string.drawer_paket_kuplen : R.string.drawer_pokupka_ne_zavershena));
            });
        });
        dialog.show();
    }

    /** The start window, until its "don't show again" box is ticked (saved when it closes). */
    private void showStartWindow() {
        View view = getLayoutInflater().inflate(R.layout.window_drawer_dialog, null);
        // A yes text of 0 hides the yes button, leaving only the close button.
        AlertDialog dialog = drawerDialog(view, R.string.drawer_start_zagolovok, R.string.drawer_start_tekst,
                0, R.string.drawer_zakryt);
        CheckBox box = view.findViewById(R.id.drawerCheck);
        box.setVisibility(View.VISIBLE);
        // The checkbox listener gets index 0, the same slot onCreate checks in startWindows.
        box.setOnClickListener(new CheckBoxStateListener(this, 0, box));
        // Saving on dismiss persists the checkbox state however the window is closed.
        dialog.setOnDismissListener(d -> appSettings.save());
        dialog.show();
    }

    /** The back key asks before leaving. */
    @Override
    public void onBackPressed() {
        View view = getLayoutInflater().inflate(R.layout.window_drawer_dialog, null);
        AlertDialog dialog = drawerDialog(view, R.string.drawer_vyhod_zagolovok, R.string.drawer_vyhod_tekst,
                R.string.drawer_da, R.string.drawer_net);
        // Only the yes button finishes the activity; the no button, set up in drawerDialog, just
        // dismisses.
        view.findViewById(R.id.drawerYes).setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.show();
    }

    /**
     * A dialog of window_drawer_dialog with its caption and text; the "no" button closes it, a button
     * whose text is 0 is hidden.
     */
    private AlertDialog drawerDialog(View view, int caption, int message, int yes, int no) {
        // The builder's other options keep their defaults, so back and outside touches can cancel
        // these dialogs.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((TextView) view.findViewById(R.id.drawerCaption)).setText(caption);
        ((TextView) view.findViewById(R.id.drawerMessage)).setText(message);
        int[][] buttons = {{R.id.drawerYes, yes}, {R.id.drawerNo, no}};
        for (int[] button : buttons) {
            Button buttonView = view.findViewById(button[0]);
            // A text id of 0 hides the button and blanks its text instead of calling getString(0).
            buttonView.setVisibility(button[1] == 0 ? View.GONE : View.VISIBLE);
            buttonView.setText(button[1] == 0 ? "" : getString(button[1]));
        }
        // Every drawer dialog's no button only dismisses; callers attach their own yes action.
        view.findViewById(R.id.drawerNo).setOnClickListener(new DialogDismissOnlyListener(this, dialog));
        return dialog;
    }

    public void showSnackbar(String message) {
        snackbar.setText(message);
        snackbar.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 3000 ms timer, so a second message stays up
        // for its full 3 seconds.
        snackbar.removeCallbacks(hideSnackbar);
        snackbar.postDelayed(hideSnackbar, 3000);
    }

    /**
     * The lambda reads snackbar when it runs, so it works even though the field is assigned later,
     * in onCreate.
     */
    private final Runnable hideSnackbar = () -> snackbar.setVisibility(View.GONE);

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the drawer dialogs, this uses window_message_ok, with its textProgram view hidden.
     */
    public void showMessageDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.window_message_ok, null);
        builder.setView(dialogView);
        ((TextView) dialogView.findViewById(R.id.windowCaption)).setText(title);
        ((TextView) dialogView.findViewById(R.id.textMessage)).setText(message);
        dialogView.findViewById(R.id.textProgram).setVisibility(View.GONE);
        AlertDialog dialog = builder.create();
        dialogView.findViewById(R.id.btnOK).setOnClickListener(new DialogDismissListener(this, dialog));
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
        // 16 dp converted to pixels; for example, density 2.0 gives 32 pixels of padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView caption = new TextView(this);
        caption.setText(R.string.start_vyberite_yazyki);
        layout.addView(caption);
        // The box count comes from languageCount while the labels come from names, so
        // languageCount can be at most 4.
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

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // On first start back and outside taps cannot close it, so a language must be chosen
        // before the tabs exist.
        builder.setCancelable(!firstStart);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        ok.setOnClickListener(v -> {
            boolean any = false;
            for (CheckBox box : boxes) {
                any |= box.isChecked();
            }
            // With nothing ticked a toast is shown and the dialog stays open, so this dialog never
            // leaves languages all false.
            if (!any) {
                showToast(getString(R.string.start_hotya_by_odin_yazyk));
                return;
            }
            for (int i = 0; i < boxes.length; i++) {
                appSettings.languages[i] = boxes[i].isChecked();
            }
            // updateMultiLanguage runs after the flags are written and before the save.
            appSettings.updateMultiLanguage();
            appSettings.save();
            dialog.dismiss();
            if (firstStart) {
                // Tabs are built only on first start; later calls change the settings only.
                showTabs();
            }
        });
        dialog.show();
    }

    /** Uploads the picture through VK; WallPostRequest then posts it with the message to the wall. */
    public void uploadPhoto(String message, Bitmap bitmap) {
        // The upload request is started here; the wall post happens in its listener.
        VKRequest request = new VKApiWall().uploadPhoto(bitmap);
        request.requestListener = new WallPostRequest(this, message);
        request.start();
    }

    /** true: the pager stays on the exam tab until false. */
    public void setPagerVisible(boolean visible) {
        pagingDisabled = visible;
        if (visible) {
            // Jumps to tab 2 immediately; the page listener then keeps it there.
            pager.setCurrentItem(2);
        }
    }

    /** Signed in: the header shows the user's name and photo. */
    @Override
    public void onSignIn(VKAccessToken token) {
        vkAuthorized = true;
        userName.setText(token.name);
        // The photo comes as the avatar's background.
        avatar.setImageDrawable(null);
        new ImageLoadTask(avatar).execute(token.photo);
    }

    /** Signed out: the header shows its defaults again. */
    public void resetVkUserView() {
        vkAuthorized = false;
        userName.setText(R.string.start_vhod_ne_vypolnen);
        // Both the loaded background and the foreground are replaced, undoing what onSignIn set.
        avatar.setBackground(null);
        avatar.setImageResource(android.R.drawable.sym_def_app_icon);
    }
}

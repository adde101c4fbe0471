/*
 * Drives a StartActivity under Robolectric the way a user would. tap() fires a drawer item through
 * the NavigationView's menu, then idle() runs the main looper so posted work and dialogs settle
 * before the assertions. Results are read back from the views, the latest dialog, the snackbar
 * text, the preferences reloaded through a new AppSettings, and the records that Server, VKSdk and
 * Purchase keep in static state. Because that state outlives each test, tearDown resets it. The
 * preferences written in setUp make every start skip the first-start language dialog and the start
 * window.
 */
package com.vgtrofimov.trainingege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;

import app.ege.fragment.ExamFragment;
import app.settings.AppSettings;
import billing.Purchase;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.Server;

/** The drawer's items, the category switches, the start window and the back key of a running StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * Built fresh in setUp for every test. Tests that need another start build a second instance
     * and leave this one in place.
     */
    private StartActivity activity;

    @Before
    public void setUp() {
        // A language is chosen and the start window was turned off, unless a test says otherwise.
        RuntimeEnvironment.getApplication().getSharedPreferences("TESTEGE", 0).edit()
                .putBoolean("language00", true).putBoolean("startWindow0", true).commit();
        // The preferences are committed before the activity is built, because its creation decides
        // from them whether to show the language dialog and the start window.
        activity = start();
    }

    @After
    public void tearDown() {
        // VKSdk's sign-in, Server's recorded posts and photos, and Purchase's paid flag are
        // static. Without this reset, the next test would start signed in, with old posts, or
        // already paid.
        VKSdk.logout();
        Server.posts.clear();
        Server.photos.clear();
        Purchase.setPaidForTest(false);
    }

    /**
     * setup() takes the activity through create, start and resume. The looper is then drained so
     * work posted during startup has finished before any view is read.
     */
    private static StartActivity start() {
        StartActivity started = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return started;
    }

    /**
     * Robolectric's paused main looper keeps posted runnables waiting until this runs every task
     * queued so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer item as its row does: through the menu to NavigationMenuCallback. */
    private MenuItem tap(int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        MenuItem item = navigation.getMenu().findItem(itemId);
        // Flags 0 select the item as a plain tap would, so the activity's menu callback handles it
        // exactly as for a touched row.
        navigation.getMenu().performItemAction(item, 0);
        idle();
        // The item is returned so a caller can check its state after the tap, as the buy test does
        // with isVisible().
        return item;
    }

    /**
     * The decor view of the most recently shown dialog, so findViewById reaches every view it
     * holds. The same dialog is still returned after it has been dismissed, until another dialog
     * is shown.
     */
    private static View latestDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The tests compare this text with the string resource of the message they expect.
     */
    private String snackbar() {
        return ((TextView) activity.findViewById(R.id.snackbar)).getText().toString();
    }

    @Test
    public void signInShowsUserAndSignOutRestoresHeader() throws Exception {
        // Port 0 lets the system pick a free port. The photo address below points at that port, so
        // the avatar is fetched over a real local socket.
        HttpServer server = scores.ScoresServer.start(0);
        try {
            VKSdk.photoAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo_100.png";
            tap(R.id.nav_authorizeVK);
            ImageView avatar = activity.findViewById(R.id.imageAvatar);
            // The avatar arrives asynchronously. The loop waits up to 500 rounds of 10 ms (about 5
            // seconds), running the looper each round so the result can be delivered. It stops as
            // soon as a background is set.
            for (int i = 0; i < 500 && avatar.getBackground() == null; i++) {
                Thread.sleep(10);
                idle();
            }
            assertTrue(activity.vkAuthorized);
            assertEquals(VKSdk.USER_NAME, ((TextView) activity.findViewById(R.id.textUserName)).getText().toString());
            assertEquals(100, ((BitmapDrawable) avatar.getBackground()).getBitmap().getWidth());
            assertTrue("the token survives a restart", start().vkAuthorized);

            // A second tap on the same item signs out, since the item acts on the current
            // vkAuthorized state.
            tap(R.id.nav_authorizeVK);
            assertFalse(activity.vkAuthorized);
            assertEquals(null, VKAccessToken.currentToken());
            assertEquals(activity.getString(R.string.start_vhod_ne_vypolnen),
                    ((TextView) activity.findViewById(R.id.textUserName)).getText().toString());
            // Signing out clears the avatar as well as putting the "not signed in" text back.
            assertEquals(null, avatar.getBackground());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running for
            // later tests.
            server.stop(0);
        }
    }

    @Test
    public void themeRestartsInTheOtherThemeButNotDuringAnExam() {
        // A visible pager stands for a running exam. The theme tap is then refused with a toast,
        // and the activity keeps running.
        activity.setPagerVisible(true);
        tap(R.id.nav_theme);
        assertEquals(activity.getString(R.string.onTestNoChangeTheme), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.setPagerVisible(false);
        // With the pager hidden, the same tap finishes this activity and starts a new one.
        tap(R.id.nav_theme);
        assertTrue(activity.isFinishing());
        // The restart intent is fed to a fresh activity to check that it comes up with theme 1 and
        // the AppTheme_Dark style.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        StartActivity next = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
        assertEquals(1, next.appSettings.theme);
        assertEquals(R.style.AppTheme_Dark, next.getThemeResId());
    }

    @Test
    public void languageDialogStoresTheChoice() {
        tap(R.id.nav_language);
        View dialog = latestDialog();
        // Ticks the fourth box (index 3). Language 0 is already chosen by setUp, so two languages
        // end up stored and multiLanguage is set.
        StartApp.find(dialog, CheckBox.class).get(3).performClick();
        // OK is the first Button that is not a CheckBox, since CheckBox is itself a Button
        // subclass and find returns views in drawing order.
        StartApp.find(dialog, android.widget.Button.class).stream().filter(b -> !(b instanceof CheckBox))
                .findFirst().get().performClick();
        // A new AppSettings reads the preferences again, which proves the choice was saved and not
        // only held in memory.
        AppSettings stored = new AppSettings(activity);
        assertTrue(stored.languages[0] && stored.languages[3] && stored.multiLanguage);
    }

    @Test
    public void getTestCopiesTenQuestionsAndPostsWhenTicked() {
        // Signs in first so that the ticked post can go out.
        tap(R.id.nav_authorizeVK);
        tap(R.id.nav_gettest);
        View dialog = latestDialog();
        String text = ((EditText) dialog.findViewById(R.id.editQuest)).getText().toString();
        String number = activity.getString(R.string.questNumber01);
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one equals
        // the number of occurrences: 20 here, one for each of ten questions and ten answers.
        assertEquals("ten questions and ten answers", 20, text.split(number, -1).length - 1);
        // The numbering reaches 10, so the tenth question is in the text.
        assertTrue(text.contains(number + "10"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Ticking the box and pressing OK posts: Server records one photo and a post whose message
        // begins with the copied text.
        dialog.findViewById(R.id.checkBoxPostVK).performClick();
        dialog.findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(1, Server.photos.size());
        assertTrue(Server.posts.get(0).get("message").toString().startsWith(text));
        assertEquals(activity.getString(R.string.zapis_opublicovana), snackbar());
    }

    @Test
    public void publicAsksToSignInThenUploadsTheStatistics() {
        // Without sign-in, the item shows only a dialog with the refusal caption and posts
        // nothing.
        tap(R.id.nav_public);
        assertEquals(activity.getString(R.string.missia_nevypolnima),
                ((TextView) latestDialog().findViewById(R.id.windowCaption)).getText().toString());

        tap(R.id.nav_authorizeVK);
        tap(R.id.nav_public);
        View dialog = latestDialog();
        // Once signed in, the dialog previews the statistics picture before it is uploaded.
        assertNotNull(((ImageView) dialog.findViewById(R.id.viewStat)).getDrawable());
        dialog.findViewById(R.id.btnOK).performClick();
        idle();
        // The uploaded picture is 800 pixels wide. The post carries the fixed text and goes to the
        // signed-in user's id.
        assertEquals(800, Server.photos.get(0).bitmap.getWidth());
        assertEquals(activity.getString(R.string.textToStatVK), Server.posts.get(0).get("message"));
        assertEquals(VKSdk.USER_ID, Server.posts.get(0).get("owner_id"));
        assertEquals(activity.getString(R.string.zapis_opublicovana), snackbar());
    }

    @Test
    public void buyStaysUnpaidUntilPaidThenHidesItsItem() {
        // Purchase reports unpaid by default, so confirming leaves fullPacket false and shows the
        // not-completed message.
        tap(R.id.nav_buy);
        latestDialog().findViewById(R.id.drawerYes).performClick();
        idle();
        assertFalse(activity.appSettings.fullPacket);
        assertEquals(activity.getString(R.string.drawer_pokupka_ne_zavershena), snackbar());

        // Once paid, the same confirmation saves fullPacket, as the reloaded AppSettings shows.
        Purchase.setPaidForTest(true);
        tap(R.id.nav_buy);
        latestDialog().findViewById(R.id.drawerYes).performClick();
        idle();
        assertTrue(new AppSettings(activity).fullPacket);
        // The current dialog is kept so the following tap can be shown to open nothing new: the
        // item is hidden and no second offer appears.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(tap(R.id.nav_buy).isVisible());
        assertSame("no second offer", offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void telegramAndCommentOpenTheirAddresses() {
        tap(R.id.nav_telegram);
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        tap(R.id.nav_comment);
        // Each intent is taken right after its own tap, because getNextStartedActivity removes the
        // intent it returns. Only the action and the host are checked.
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("t.me", telegram.getData().getHost());
        assertEquals(Intent.ACTION_VIEW, comment.getAction());
        assertEquals("play.google.com", comment.getData().getHost());
    }

    @Test
    public void paidSwitchTogglesWhileUnpaidOneSpringsBack() {
        CompoundButton free = activity.findViewById(R.id.switchCategory0);
        CompoundButton paid = activity.findViewById(R.id.switchCategory3);
        // Category 0 is free, so each click flips both the switch and the stored flag.
        free.performClick();
        assertFalse(free.isChecked() || new AppSettings(activity).selectedCategories[0]);
        free.performClick();
        assertTrue(free.isChecked() && new AppSettings(activity).selectedCategories[0]);

        // Category 3 is paid. Without fullPacket the click is undone, the category stays off in
        // memory and in storage, and the purchase offer with drawerYes opens.
        paid.performClick();
        assertFalse(paid.isChecked() || activity.categoryEnabled[3] || activity.appSettings.selectedCategories[3]);
        assertNotNull(latestDialog().findViewById(R.id.drawerYes));

        // Setting fullPacket in memory alone is enough here, because the switch consults
        // activity.appSettings.
        activity.appSettings.fullPacket = true;
        paid.performClick();
        assertTrue(paid.isChecked() && new AppSettings(activity).selectedCategories[3]);
        paid.performClick();
        assertFalse(paid.isChecked() || new AppSettings(activity).selectedCategories[3]);
    }

    @Test
    public void startWindowShowsUntilTickedAndBackKeyAsks() {
        // Clearing the flag and saving it makes the next start show the start window.
        activity.appSettings.startWindows[0] = false;
        activity.appSettings.save();
        StartActivity next = start();
        Dialog window = ShadowDialog.getLatestDialog();
        View view = window.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.drawer_start_zagolovok),
                ((TextView) view.findViewById(R.id.drawerCaption)).getText().toString());
        // Ticking drawerCheck and then pressing drawerNo closes the window and stores
        // startWindows[0] as true. A later start therefore shows no window, and the latest dialog
        // stays the same object.
        view.findViewById(R.id.drawerCheck).performClick();
        view.findViewById(R.id.drawerNo).performClick();
        idle();
        assertFalse(window.isShowing());
        assertTrue(new AppSettings(activity).startWindows[0]);
        start();
        assertSame(window, ShadowDialog.getLatestDialog());

        // The back key asks in a new dialog. drawerNo keeps the activity running, while drawerYes
        // finishes it.
        next.onBackPressed();
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotSame(window, question);
        question.findViewById(R.id.drawerNo).performClick();
        assertFalse(question.isShowing() || next.isFinishing());
        next.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.drawerYes).performClick();
        assertTrue(next.isFinishing());
    }

    @Test
    public void appSignatureIsTheBase64Sha1OfThePackageSignature() throws Exception {
        // With no signature in the package info, getAppSignature gives null.
        assertEquals(null, ExamFragment.getAppSignature(activity));
        byte[] certificate = {1, 2, 3, 4};
        // The mutable package info lets the test place a signature where the package manager will
        // return it.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[] {new Signature(certificate)};
        // The 20-byte SHA-1 digest encodes to 28 Base64 characters, and Base64.DEFAULT adds a
        // trailing newline. That newline becomes a final '0' in the expected value.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate), Base64.DEFAULT);
        assertEquals(expected.replace('\n', '0'), ExamFragment.getAppSignature(activity));
    }
}

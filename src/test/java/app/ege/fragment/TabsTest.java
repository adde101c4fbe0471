/*
 * Drives StartActivity's three pager tabs under Robolectric the way a user would: training, exam
 * and statistics, plus one check that pausing saves the training counters. setUp starts a local
 * scores server on a free port, points the "scores.url" system property at it and turns on every
 * language flag before any activity exists; tearDown restores the property and stops the server.
 * Each test gets its fragment from start(page), then drives it with the helpers answer, pull,
 * drainAsync and idle, checking views, AppSettings fields and what a fresh AppSettings reads back.
 * Virtual time only moves when idle advances the main looper, so every delayed step the fragments
 * post needs an explicit idle.
 */
package app.ege.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.model.Question;
import app.settings.AppSettings;
import app.stats.Section;
import app.version.VersionInfo;

import com.sun.net.httpserver.HttpServer;
import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import scores.ScoresServer;

/** The three tabs as a user drives them in StartActivity's pager. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * server, url and previousUrl are set per test in setUp and undone in tearDown; controller and
     * activity are set by start and then read by the tests and helpers.
     */
    private HttpServer server;
    private String url;
    private String previousUrl;
    private SharedPreferences prefs;
    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address to
        // build the URL.
        server = ScoresServer.start(0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/editrating.php";
        // setProperty returns the previous value, or null if there was none, so tearDown can put
        // it back.
        previousUrl = System.setProperty("scores.url", url);
        // These preferences are read when StartActivity builds its settings, so every write here
        // and in the tests must come before start. All four language flags and programComments are
        // on, so every training program begins with its language label line.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TESTEGE", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("language00", true).putBoolean("language01", true).putBoolean("language02", true)
                .putBoolean("language03", true).putBoolean("programComments", true).commit();
    }

    @After
    public void tearDown() {
        // A null previous value has to be cleared rather than set, because System.setProperty
        // rejects a null value.
        if (previousUrl == null) {
            System.clearProperty("scores.url");
        } else {
            System.setProperty("scores.url", previousUrl);
        }
        server.stop(0);
    }

    /**
     * Training, issue 4's languages: each language's question shows its theme line, prompt,
     * labelled program and, after the request button, its options; the right option is judged
     * right, another wrong (with the explanation dialog); counters, the next question after a
     * second, a skip by pulling down, and an interstitial every tenth wrong answer.
     */
    @Test
    public void trainingJudgesEachLanguageSkipsAndShowsAds() {
        // Page 1 of the pager holds the training tab.
        TrainingFragment tab = start(1);
        Set<String> judgedRight = new HashSet<>();
        Set<String> judgedWrong = new HashSet<>();
        int right = 0;
        int wrong = 0;
        // The loop runs until all four languages have each been judged once right and once wrong,
        // and at least ten wrong answers have been given for the ad check. The 400 cap bounds the
        // loop, and the assertion on wrong after the loop still requires ten.
        for (int n = 0; n < 400 && (judgedRight.size() < 4 || judgedWrong.size() < 4 || wrong < 10); n++) {
            Question question = tab.question;
            String label = question.comment;
            assertFalse(question.type.isEmpty() || question.explanation.isEmpty());
            assertEquals(question.type, tab.themeView.getText().toString());
            assertEquals(question.explanation, tab.questView.getText().toString());
            // The label line uses Python's comment marker or "//" for the others, then a blank
            // line; for label "Java" the program must start with "// Java\n\n".
            assertTrue(label, tab.programView.getText().toString()
                    .startsWith(("Python".equals(label) ? "# " : "// ") + label + "\n\n"));
            // Options stay hidden until the request button is pressed.
            assertEquals(View.GONE, tab.answerButton1.getVisibility());
            tab.requestAnswerButton.performClick();
            assertEquals(View.VISIBLE, tab.answerButton1.getVisibility());
            // Each language is answered right the first time it comes up and wrong on every later
            // question, so both verdicts get covered.
            boolean pressRight = !judgedRight.contains(label);
            Button pressed = null;
            Button rightButton = null;
            for (Button button : new Button[] {tab.answerButton1, tab.answerButton2, tab.answerButton3, tab.answerButton4}) {
                // questionText holds the right option's text. Comparing the match with pressRight
                // picks the matching button when pressing right and a non-matching one otherwise;
                // if several buttons qualify, the last one wins.
                if (button.getText().toString().equals(question.questionText) == pressRight) {
                    pressed = button;
                }
                if (button.getText().toString().equals(question.questionText)) {
                    rightButton = button;
                }
            }
            // A null here means no option matched, for example when the right text appears on none
            // of the four buttons.
            assertNotNull(label + " " + question.questionText, pressed);
            pressed.performClick();
            assertEquals(View.VISIBLE, rightButton.getVisibility()); // the right answer stays shown
            assertFalse(tab.requestAnswerButton.isEnabled());
            // The chart drawable is kept so the next question can be shown to replace it.
            Object chart = tab.graphView.getDrawable();
            if (pressRight) {
                right++;
                judgedRight.add(label);
                assertEquals(tab.getString(R.string.itsRight), tab.themeView.getText().toString());
            } else {
                wrong++;
                judgedWrong.add(label);
                assertEquals(tab.getString(R.string.noRight), tab.themeView.getText().toString());
                // A wrong answer opens the explanation dialog, whose program text ends with ": "
                // and the right option; OK must close it.
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView program = dialog.findViewById(R.id.textProgram);
                assertTrue(program.getText().toString().endsWith(": " + question.questionText));
                dialog.findViewById(R.id.btnOK).performClick();
                assertFalse(dialog.isShowing());
            }
            assertFalse(tab.answersEnabled);
            // One second of virtual time brings the next question, a new chart and re-enabled
            // answers.
            idle(1000);
            assertNotSame(question, tab.question);
            assertNotSame(chart, tab.graphView.getDrawable());
            assertTrue(tab.answersEnabled);
        }
        // scores is read once and checked again after the skip, so the test relies on the app
        // updating this same array in place. Slot 0 is the total, 1 right, 2 wrong and 3 skips.
        int[] scores = activity.appSettings.testScores;
        assertEquals(right + wrong, scores[0]);
        assertEquals(right, scores[1]);
        assertEquals(wrong, scores[2]);
        // One interstitial per ten wrong answers, counted by integer division; for example, 13
        // wrong answers mean 1 show.
        assertEquals(wrong / 10, activity.adManager.shows);
        assertTrue(wrong >= 10);

        Question skipped = tab.question;
        // A pull-down gesture on the training tab's refresh layout skips the question, counted
        // once in scores[3].
        pull(swipe(tab));
        idle(200);
        assertEquals(1, scores[3]);
        assertNotSame(skipped, tab.question);
    }

    /** Issue 10: StartActivity saves the settings when it pauses, so a training answer survives a restart. */
    @Test
    public void pauseSavesTheTrainingCounters() {
        // Either option counts toward the total, so pressing answerButton1 without checking which
        // option it holds is enough.
        TrainingFragment tab = start(1);
        tab.requestAnswerButton.performClick();
        tab.answerButton1.performClick();
        // A fresh AppSettings reads only what is stored, so 0 before pause and 1 after shows that
        // the pause performed the save.
        assertEquals(0, new AppSettings(activity).testScores[0]);
        controller.pause();
        assertEquals(1, new AppSettings(activity).testScores[0]);
    }

    /**
     * Exam: Start arms the timer and locks the pager on the exam; questions 1..10 come one a second
     * with the countdown in the theme line; each answer lands in the day's section (the older one
     * shifted down), is saved under the TESTEGE keys and comes back through a new AppSettings; the
     * end dialog's export shows the questions and the answer key, each with its language's marker,
     * copies them, and OK starts again.
     */
    @Test
    public void examScoresTheDayAndExportsTheQuestions() {
        // Leaves only Python and Pascal on, turns off two categories and seeds yesterday's slot:
        // section 5 dated 01.01.2000 with one right answer on theme "Old".
        prefs.edit().putBoolean("language01", false).putBoolean("language02", false)
                .putBoolean("selectedCategory1", false).putBoolean("selectedCategory2", false)
                .putString("data05", "01.01.2000").putString("day50_5theme", "Old").putInt("day50_5right", 1).commit();
        ExamFragment tab = start(2);
        // Today's date as the app formats it, expected as the new day section's title.
        String today = new VersionInfo().formatDate();
        beginExam(tab);
        ViewPager pager = activity.findViewById(R.id.pager);
        // The exam locks the pager, so asking for page 0 leaves it on page 2.
        pager.setCurrentItem(0);
        assertEquals(2, pager.getCurrentItem());
        idle(1000);
        // After one more second, the theme line shows the countdown prefix.
        assertTrue(tab.themeView.getText().toString().startsWith(tab.getString(R.string.timeToLeft)));
        for (int n = 1; n <= 10; n++) {
            Question question = tab.currentQuestion;
            // For question 3 the prompt reads the questNumber01 string, then "3. ", then the
            // explanation.
            assertEquals(tab.getString(R.string.questNumber01) + n + ". " + question.explanation, tab.questView.getText().toString());
            // Odd questions are answered right and even ones wrong, giving 5 and 5 by the end.
            answer(tab, n % 2 == 1);
            if (n == 1) {
                // After the first answer, a fresh AppSettings must see today in slot 5, where the
                // entry for the question's type has one right answer and stores the question's
                // index in tertiary. The seeded day must have moved to slot 4.
                Section day = new AppSettings(activity).quizData.sections[5];
                assertEquals(today, day.title);
                int entry = day.indexOfEntry(question.type);
                assertEquals(1, day.entries.get(entry).primary);
                assertEquals(question.index, day.entries.get(entry).tertiary);
                Section older = new AppSettings(activity).quizData.sections[4];
                assertEquals("01.01.2000", older.title);
                assertEquals(1, older.entries.get(older.indexOfEntry("Old")).primary);
            }
            idle(1000);
        }
        assertEquals(5, tab.rightAnswers);
        assertEquals(5, tab.wrongAnswers);
        Dialog end = ShadowDialog.getLatestDialog();
        // The end dialog's first statistic shows the quiz data total.
        assertEquals(String.valueOf(activity.appSettings.getQuizData().total), text(end, R.id.statData01));
        // Ticking the checkbox makes OK open the export dialog instead of simply restarting.
        end.findViewById(R.id.checkboxViewTest).performClick();
        end.findViewById(R.id.btnOK).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        String exported = text(export, R.id.editQuest);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The export text is also placed on the clipboard as its first item.
        assertEquals(exported, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        for (int n = 1; n <= 10; n++) {
            // The loop reads questions 1 to 10 through questions.get(n), matching the numbers
            // shown to the user.
            Question question = tab.questions.get(n);
            String marker = "Python".equals(question.comment) ? "# " : "// ";
            // Each question's block is its marker and number, then a line with the marker and
            // prompt, then the program. Each answer-key line is the marker, the number, ": " and
            // the right option.
            assertTrue(exported.contains(marker + tab.getString(R.string.questNumber01) + n + "\n" + marker + question.explanation
                    + "\n" + question.correctAnswer));
            assertTrue(exported.contains(marker + tab.getString(R.string.questNumber01) + n + ": " + question.questionText + "\n"));
        }
        export.findViewById(R.id.btnOK).performClick();
        // OK on the export closes it, unlocks the pager and resets the exam to its intro, where
        // the second button reads Start again.
        assertFalse(export.isShowing() || activity.pagingDisabled);
        assertEquals(0, tab.questionIndex);
        assertEquals(tab.getString(R.string.start), tab.secondAnswerButton.getText().toString());
    }

    /**
     * The exam ends when time runs out or the activity pauses mid-exam; without timePenalty only
     * the answers count, with it the unanswered questions count as wrong.
     */
    @Test
    public void examEndsOnTimeoutOrPauseWithAndWithoutTimePenalty() {
        ExamFragment tab = start(2);
        beginExam(tab);
        answer(tab, true);
        idle(1000);
        // Skips past the remaining time: maxHasType counts as hours, points as minutes and seconds
        // as seconds, plus one second to pass zero. For example, 0, 29 and 50 give 1791 seconds.
        idle(1000L * (tab.maxHasType * 3600 + tab.points * 60 + tab.seconds + 1));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals(tab.getString(R.string.resultat), tab.themeView.getText().toString());
        assertEquals(1, tab.rightAnswers);
        assertEquals(0, tab.wrongAnswers);
        // Without timePenalty, the nine unanswered questions are not recorded as wrong.
        assertEquals(0, activity.appSettings.getQuizData().secondaryCount);
        end.findViewById(R.id.btnOK).performClick();
        assertEquals(0, tab.questionIndex);

        // With timePenalty on, pausing after one right answer ends the exam and counts the other
        // nine as wrong, both in the fragment and in secondaryCount.
        activity.appSettings.timePenalty = true;
        beginExam(tab);
        answer(tab, true);
        idle(1000);
        Question second = tab.currentQuestion;
        controller.pause();
        end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals(1, tab.rightAnswers);
        assertEquals(9, tab.wrongAnswers);
        assertEquals(9, activity.appSettings.getQuizData().secondaryCount);
        // Resuming after the pause-triggered end keeps the ended exam: the program view still
        // shows the second question's program, and the export can still include it.
        controller.resume(); // back to the ended exam: its questions stay for the export
        assertEquals(1, tab.rightAnswers);
        assertEquals(second.correctAnswer, tab.programView.getText().toString());
        end.findViewById(R.id.checkboxViewTest).performClick();
        end.findViewById(R.id.btnOK).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.editQuest).contains(second.correctAnswer));
    }

    /**
     * Statistics: totals and the themes table by wrong answers; below 50 answers no rating; from
     * 50 a pull down rebuilds the tab, the rating takes the first place over the ratings synced
     * from the scores server (the others shift down), its dialog opens and the three ratings are
     * sent back.
     */
    @Test
    public void statisticsRateFromFiftyAnswersAndUploadANewPlace() throws Exception {
        // Posts three ratings straight to the server before the activity exists, so the statistics
        // tab's sync on creation brings in 150 as rating1.
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("p1=150&p2=100&p3=50".getBytes());
        assertEquals(200, post.getResponseCode());
        // Seeds three themes in slot 5. Right plus wrong answers are 10+1, 20+3 and 13+2,
        // totalling 49; the wrong answers alone total 6.
        prefs.edit().putString("data05", "01.01.2000")
                .putString("day50_5theme", "A").putInt("day50_5right", 10).putInt("day50_5left", 1).putInt("day50_5ballright", 100)
                .putString("day51_5theme", "B").putInt("day51_5right", 20).putInt("day51_5left", 3).putInt("day51_5ballleft", 30)
                .putString("day52_5theme", "C").putInt("day52_5right", 13).putInt("day52_5left", 2).putInt("day52_5ballright", 340)
                .commit();
        StatsFragment tab = start(0);
        // Waits for the sync task started with the tab, then runs its result on the main looper.
        drainAsync();
        assertEquals("49", text(activity, R.id.statData01));
        assertEquals("6", text(activity, R.id.statData03));
        // Below 50 answers, no rating is given and the text ends with the "need to answer" prompt.
        assertTrue(text(activity, R.id.ratingText).endsWith(tab.getString(R.string.nuzhno_otvetit)));
        // Themes are sorted by wrong answers, most first: B 3, C 2, A 1.
        String[] table = {"1. B", "3", "2. C", "2", "3. A", "1"};
        for (int row = 0; row < 3; row++) {
            assertEquals(table[2 * row], tab.themeNames[row].getText().toString());
            assertEquals(table[2 * row + 1], tab.themeCounts[row].getText().toString());
        }
        assertEquals(150f, activity.appSettings.rating1, 0f); // synced from the server when the tab was made

        // One more answer brings the total to 50, the threshold for a rating.
        activity.appSettings.quizData.sections[5].addEntry("A", 1, 0, 10, 0);
        pull(tab.rootView.findViewById(R.id.swipeRefresh01));
        idle(200);
        assertEquals("50", text(activity, R.id.statData01));
        // The new rating of 200 beats the synced 150, so it takes first place. 150 and 100 move
        // down to second and third, and 50 drops out.
        assertEquals(tab.getString(R.string.vy_zanyali_1_mesto), text(ShadowDialog.getLatestDialog(), R.id.textMessage));
        assertEquals(200f, activity.appSettings.rating1, 0f);
        assertEquals(150f, activity.appSettings.rating2, 0f);
        assertEquals(100f, activity.appSettings.rating3, 0f);
        // Waits for the upload, after which a GET on the same URL returns the three ratings
        // separated by spaces.
        drainAsync();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("200.0 150.0 100.0", new String(in.readAllBytes()));
        }

        // T0 to T7 each get one wrong answer in slot 4, making eleven themes with errors. The test
        // expects ties to keep their order, so row 10 is T6 and T7 is cut.
        for (int theme = 0; theme < 8; theme++) { // eleven themes with errors: the table shows the first ten
            activity.appSettings.quizData.sections[4].addEntry("T" + theme, 0, 1, 0, 0);
        }
        pull(tab.rootView.findViewById(R.id.swipeRefresh01));
        idle(200);
        assertEquals("10. T6", tab.themeNames[9].getText().toString());
    }

    /** Starts the activity and shows the tab of the page; returns its fragment. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T start(int page) {
        // setup() runs the activity through create, start and resume, so its views and pager
        // exist.
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        // Runs pending main-looper work so the selected page's fragment is attached before it is
        // fetched.
        idle(0);
        // The fragment manager is read from the adapter's private "fragmentManager" field;
        // indexing its list by page assumes fragments were added in page order.
        FragmentManager fragments = ReflectionHelpers.getField(pager.getAdapter(), "fragmentManager");
        return (T) fragments.getFragments().get(page);
    }

    /** Presses Start on the intro: a second later question 1 shows with the pager locked. */
    private void beginExam(ExamFragment tab) {
        // Before the exam, the first answer button is hidden and the second button serves as
        // Start.
        assertEquals(View.GONE, tab.firstAnswerButton.getVisibility());
        tab.secondAnswerButton.performClick();
        idle(1000);
        assertTrue(activity.pagingDisabled);
        assertEquals(1, tab.questionIndex);
        assertEquals(View.VISIBLE, tab.firstAnswerButton.getVisibility());
    }

    /**
     * Picks the option that matches or differs from the right answer as asked, clicks it and
     * checks the verdict in the theme line. It fails if no button fits.
     */
    private static void answer(ExamFragment tab, boolean right) {
        String expected = tab.getString(right ? R.string.itsRight : R.string.noRight);
        for (Button button : new Button[] {tab.firstAnswerButton, tab.secondAnswerButton, tab.thirdAnswerButton, tab.fourthAnswerButton}) {
            if (button.getText().toString().equals(tab.currentQuestion.questionText) == right) {
                button.performClick();
                assertEquals(expected, tab.themeView.getText().toString());
                return;
            }
        }
        throw new AssertionError("no such option: " + tab.currentQuestion.questionText);
    }

    /**
     * Climbs the parent chain from the theme view to the SwipeRefreshLayout that wraps the
     * training content.
     */
    private static View swipe(TrainingFragment tab) {
        View view = tab.themeView;
        while (!(view instanceof SwipeRefreshLayout)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Pulls the content down from its top, as a finger would. */
    private static void pull(View swipe) {
        // Sends down at y 10, a move to y 600 and up at y 600, 50 ms apart at x 100; the 590-pixel
        // drag from the top is meant to exceed the refresh distance.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0);
            swipe.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits for the tasks queued on AsyncTask's serial executor, then runs their results. */
    private static void drainAsync() throws Exception {
        // The serial executor runs tasks in order, so once this empty marker finishes, every task
        // queued earlier has finished too; the wait gives up after 20 seconds.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(20, TimeUnit.SECONDS);
        // Results posted back by those tasks run only when the main looper idles.
        idle(0);
    }

    /**
     * Reads a TextView's text from either a Dialog or a StartActivity; any other window type fails
     * the cast.
     */
    private static String text(Object window, int id) {
        View view = window instanceof Dialog ? ((Dialog) window).findViewById(id) : ((StartActivity) window).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void idle(long ms) {
        // Advances Robolectric's virtual clock by ms and runs every main-looper task that falls
        // due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

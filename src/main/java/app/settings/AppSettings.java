/*
 * Loads the app's settings and stored quiz progress from the private SharedPreferences file
 * "TESTEGE" when constructed, holds them in public fields for other code to read and change, and
 * writes them back with save. A default applies whenever a key is absent, so a first run gets
 * three selected categories, text size 14 and an answer request count of 3. The six score board
 * sections, ten entries each, are read into quizData here but are not among the keys save writes.
 * multiLanguage is derived from languages, so updateMultiLanguage has to run after languages
 * changes.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.stats.ScoreBoard;

public class AppSettings {
    public boolean[] selectedCategories;
    public Context context;
    public boolean fullPacket;
    public ScoreBoard quizData;
    public int languageCount;
    public boolean[] languages;

    public int lastAdMob;
    public int runCount;
    public boolean multiLanguage;
    public boolean programComments;
    public int textSize;
    public int theme;
    public boolean activated;
    public float rating1;
    public float rating2;
    public float rating3;
    public float myRating;
    public boolean timePenalty;
    public boolean[] startWindows;
    public int[] testScores;
    public boolean viewLeftAnswer;
    public boolean requestAnswers;
    public int requestAnswersCount;

    public AppSettings(Context context) {
        // These array sizes fix the key counts below: ten categories, four languages, twenty start
        // windows and four test scores.
        this.selectedCategories = new boolean[10];
        this.languageCount = 4;
        this.languages = new boolean[this.languageCount];
        this.startWindows = new boolean[20];
        this.testScores = new int[4];
        this.context = context;
        this.quizData = new ScoreBoard();
        SharedPreferences prefs = this.context.getSharedPreferences("TESTEGE", Context.MODE_PRIVATE);

        int i = 0;
        while (i < this.selectedCategories.length) {
            // Only categories 0, 1 and 2 default to selected when no value is stored.
            if (i < 3) {
                this.selectedCategories[i] = prefs.getBoolean("selectedCategory" + i, true);
            } else {
                this.selectedCategories[i] = prefs.getBoolean("selectedCategory" + i, false);
            }
            i++;
        }
        this.runCount = prefs.getInt("countRun", 0);
        this.lastAdMob = prefs.getInt("lastAdMob", 0);
        i = 0;
        while (i < this.languageCount) {
            // Keys run from language00 to language03, the same keys save writes.
            this.languages[i] = prefs.getBoolean("language0" + i, false);
            i++;
        }
        this.programComments = prefs.getBoolean("programComments", false);
        // Must follow the language loop, since it counts the flags just read.
        updateMultiLanguage();
        this.textSize = prefs.getInt("textSize", 14);
        this.theme = prefs.getInt("theme", 0);

        this.rating1 = prefs.getFloat("rating01", 0.0f);
        this.rating2 = prefs.getFloat("rating02", 0.0f);
        this.rating3 = prefs.getFloat("rating03", 0.0f);
        this.myRating = prefs.getFloat("ratingMy", 0.0f);
        // Stored ratings above 500000 are capped on load; myRating is not capped, and setRatings
        // does not cap either.
        if (this.rating1 > 500000.0f) {
            this.rating1 = 500000.0f;
        }
        if (this.rating2 > 500000.0f) {
            this.rating2 = 500000.0f;
        }
        if (this.rating3 > 500000.0f) {
            this.rating3 = 500000.0f;
        }
        this.testScores[0] = prefs.getInt("test0", 0);
        this.testScores[1] = prefs.getInt("test1", 0);
        this.testScores[2] = prefs.getInt("test2", 0);
        this.testScores[3] = prefs.getInt("test3", 0);
        this.viewLeftAnswer = prefs.getBoolean("menu_viewLeftAnswer", true);
        this.fullPacket = prefs.getBoolean("full_packet", false);
        this.activated = prefs.getBoolean("activate", false);
        this.timePenalty = prefs.getBoolean("timeAddShtraf", false);
        this.requestAnswers = prefs.getBoolean("requestAnswers", true);
        this.requestAnswersCount = prefs.getInt("requestAnswersCount", 3);
        i = 0;
        while (i < this.startWindows.length) {
            this.startWindows[i] = prefs.getBoolean("startWindow" + i, false);
            i++;
        }
        int day = 0;
        // Six stored sections, each with ten entries
        while (day < 6) {
            // Keys run from data00 to data05; section 0 falls back to BASEDATA and the others to
            // NullDATA. quizData.sections must hold at least six elements.
            String dataKey = "data0" + day;
            if (day == 0) {
                this.quizData.sections[day].title = prefs.getString(dataKey, "BASEDATA");
            } else {
                this.quizData.sections[day].title = prefs.getString(dataKey, "NullDATA");
            }
            for (int learnCount = 0; learnCount < 10; learnCount++) {
                // day and learnCount are joined as digits, so day 2, entry 7 gives the prefix
                // day27_2 and keys such as day27_2theme and day27_2ballleft; entries are added in
                // learnCount order, with the text null as theme and zero counts when unset.
                String dataKey2 = "day" + day + learnCount + "_" + day;
                this.quizData.sections[day].addEntry(prefs.getString(dataKey2 + "theme", "null"), prefs.getInt(dataKey2 + "right", 0), prefs.getInt(dataKey2 + "left", 0), prefs.getInt(dataKey2 + "ballright", 0), prefs.getInt(dataKey2 + "ballleft", 0));
            }
            day++;
        }
    }

    public void updateMultiLanguage() {
        int selectedCount = 0;
        int i = 0;
        while (i < this.languageCount) {
            if (this.languages[i]) {
                selectedCount++;
            }
            i++;
        }
        // True only with two or more languages selected: {true, false, true, false} counts 2 and
        // gives true, while a single selection gives false.
        if (selectedCount > 1) {
            this.multiLanguage = true;
        } else {
            this.multiLanguage = false;
        }
    }

    public void save() {
        int i;
        // Reset all test scores once any of them grows too large
        for (i = 0; i < this.testScores.length; i++) {
            if (this.testScores[i] > 100000) {
                for (int j = 0; j < this.testScores.length; j++) {
                    this.testScores[j] = 0;
                }
            }
        }
        SharedPreferences prefs = this.context.getSharedPreferences("TESTEGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (i = 0; i < this.languageCount; i++) {
            editor.putBoolean("language0" + i, this.languages[i]);
        }
        editor.putBoolean("programComments", this.programComments);
        editor.putInt("textSize", this.textSize);
        editor.putInt("theme", this.theme);
        editor.putInt("countRun", this.runCount);
        editor.putInt("lastAdMob", this.lastAdMob);
        editor.putInt("test0", this.testScores[0]);
        editor.putInt("test1", this.testScores[1]);
        editor.putInt("test2", this.testScores[2]);
        editor.putInt("test3", this.testScores[3]);
        editor.putFloat("rating01", this.rating1);
        editor.putFloat("rating02", this.rating2);
        editor.putFloat("rating03", this.rating3);
        editor.putFloat("ratingMy", this.myRating);
        editor.putBoolean("menu_viewLeftAnswer", this.viewLeftAnswer);
        editor.putBoolean("activate", this.activated);
        editor.putBoolean("full_packet", this.fullPacket);
        editor.putBoolean("timeAddShtraf", this.timePenalty);
        editor.putBoolean("requestAnswers", this.requestAnswers);
        editor.putInt("requestAnswersCount", this.requestAnswersCount);
        for (i = 0; i < this.selectedCategories.length; i++) {
            editor.putBoolean("selectedCategory" + i, this.selectedCategories[i]);
        }
        for (i = 0; i < this.startWindows.length; i++) {
            editor.putBoolean("startWindow" + i, this.startWindows[i]);
        }
        // commit writes synchronously, blocking until the preferences file is updated or the write
        // fails.
        editor.commit();
    }

    public ScoreBoard getQuizData() {
        // Recalculates on every call and returns the same ScoreBoard instance the constructor
        // filled, not a copy.
        this.quizData.recalculate();
        return this.quizData;
    }

    public int getTest2Score() {
        // Index 2 of testScores, the value stored under key test2.
        return this.testScores[2];
    }

    public void setRatings(float r1, float r2, float r3) {
        this.rating1 = r1;
        this.rating2 = r2;
        this.rating3 = r3;
    }
}

/*
 * Exercises TaskGenerator directly under Robolectric, using a built but unstarted StartActivity
 * only for resources and settings. settings() turns on the chosen languages in a fresh
 * AppSettings, and each test hands it to a generator. generateTasks then receives a ten-character
 * mask whose '1' positions select the templates. Because generation is random, most checks repeat
 * many runs and assert on every result.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class TaskGeneratorTest {

    /**
     * Indexed by language number 0 to 3; these are the values expected in Question.comment.
     */
    private static final String[] LABELS = {"Python", "C++", "Java", "Pascal"};
    /**
     * The category string for each template position in the mask.
     */
    private static final int[] CATEGORIES = {R.string.cat0, R.string.cat1, R.string.cat2, R.string.cat3,
            R.string.cat4, R.string.cat5, R.string.cat6, R.string.cat7, R.string.cat8, R.string.cat9};

    private static AppSettings settings(Context context, int... languages) {
        AppSettings settings = new AppSettings(context);
        for (int language : languages) {
            settings.languages[language] = true;
        }
        // Called once all requested flags are set, so the generator sees the final language set.
        settings.updateMultiLanguage();
        return settings;
    }

    /** Every language and template, alone in the mask, gives a whole question. */
    @Test
    public void everyTemplateGivesAConsistentQuestion() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        for (int language = 0; language < 4; language++) {
            TaskGenerator generator = new TaskGenerator(settings(activity, language), activity);
            // Pascal (language 3) is checked on its first two templates only.
            int templates = language == 3 ? 2 : 10;
            for (int template = 0; template < templates; template++) {
                // One '1' at the template's position; template 2 gives "0010000000".
                char[] mask = "0000000000".toCharArray();
                mask[template] = '1';
                for (int run = 0; run < 30; run++) {
                    Question q = generator.generateTasks(new String(mask));
                    String where = LABELS[language] + " template " + (template + 1) + ": ";
                    List<String> options = Arrays.asList(q.option1, q.option2, q.option3, q.option4);
                    assertTrue(where + q.questionText + " not in " + options, options.contains(q.questionText));
                    assertFalse(where + "no right option", q.questionText.isEmpty());
                    assertFalse(where + "no prompt", q.explanation.isEmpty());
                    assertFalse(where + "no program", q.correctAnswer.isEmpty());
                    assertEquals(where + "category", activity.getString(CATEGORIES[template]), q.type);
                    assertEquals(where + "label", LABELS[language], q.comment);
                    // The generated question index must lie in 1 to 20.
                    assertTrue(where + "index " + q.index, q.index >= 1 && q.index <= 20);
                }
            }
        }
    }

    /** Java and C++ template 2: the program prints a variable, never its own answer as a number. */
    @Test
    public void assignmentProgramsPrintAVariableNotTheAnswer() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        String[] prints = {"cout << ", "System.out.println("};
        for (int language = 1; language <= 2; language++) {
            TaskGenerator generator = new TaskGenerator(settings(activity, language), activity);
            for (int run = 0; run < 300; run++) {
                String program = generator.generateTasks("0100000000").correctAnswer;
                String print = prints[language - 1];
                // The text after the last print call must start with a letter, meaning a variable
                // name rather than a numeric literal.
                String printed = program.substring(program.lastIndexOf(print) + print.length());
                assertTrue(program, Character.isLetter(printed.charAt(0)));
            }
        }
    }

    /** Only the right option of "which number prints the greeting" is a multiple of the divisor. */
    @Test
    public void pythonInputQuestionHasOneOptionThatPrintsTheGreeting() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        TaskGenerator generator = new TaskGenerator(settings(activity, 0), activity);
        Pattern divisor = Pattern.compile("% (\\d+) == 0");
        // Only runs whose prompt is the "which number" question are checked. The divisor k is
        // taken from "% k == 0" in the program, and exactly one option may be divisible by k.
        for (int run = 0; run < 4000; run++) {
            Question q = generator.generateTasks("0010000000");
            if (!q.explanation.equals(activity.getString(R.string.kakoe_chislo_nado))) continue;
            Matcher m = divisor.matcher(q.correctAnswer);
            assertTrue(q.correctAnswer, m.find());
            int k = Integer.parseInt(m.group(1));
            int printing = 0;
            for (String option : Arrays.asList(q.option1, q.option2, q.option3, q.option4)) {
                if (Integer.parseInt(option) % k == 0) printing++;
            }
            assertEquals(q.correctAnswer + " " + Arrays.asList(q.option1, q.option2, q.option3, q.option4), 1, printing);
        }
    }

    /** Template 4 also asks about the loop that updates two variables over a range (index 8). */
    @Test
    public void loopTemplateAlsoGivesTheTwoVariableRangeLoop() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        for (int language = 0; language < 3; language++) {
            TaskGenerator generator = new TaskGenerator(settings(activity, language), activity);
            boolean seen = false;
            // Stops as soon as a question with index 8 appears; after 300 runs without one, the
            // language fails.
            for (int run = 0; run < 300 && !seen; run++) {
                seen = generator.generateTasks("0001000000").index == 8;
            }
            assertTrue(LABELS[language], seen);
        }
    }

    /** Python template 1: "b %= a" with a = 4 - 7 prints 7 % -3, which is -2 in Python. */
    @Test
    public void pythonRemainderTakesTheSignOfTheDivisor() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        TaskGenerator generator = new TaskGenerator(settings(activity, 0), activity);
        // Python's remainder takes the divisor's sign: 7 = (-3)(-3) + (-2), so the result is -2,
        // where Java's % would give 1.
        assertEquals(-2, generator.pythonAssignment.applyOperator(7, 3, -3));
    }

    @Test
    public void programStartsWithItsLanguageCommentWhenSeveralLanguagesAreOn() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).get();
        // With Python and C++ both on and programComments true, every program starts with its own
        // label line. Both languages must show up within 40 runs.
        AppSettings settings = settings(activity, 0, 1);
        settings.programComments = true;
        TaskGenerator generator = new TaskGenerator(settings, activity);
        boolean[] seen = new boolean[2];
        for (int run = 0; run < 40; run++) {
            Question q = generator.generateTasks("1111111111");
            boolean python = q.comment.equals("Python");
            seen[python ? 0 : 1] = true;
            assertTrue(q.correctAnswer, q.correctAnswer.startsWith(python ? "# Python\n\n" : "// C++\n\n"));
        }
        assertTrue(seen[0] && seen[1]);

        // With comments off, neither label line leads the program.
        settings.programComments = false;
        String program = generator.generateTasks("1111111111").correctAnswer;
        assertFalse(program, program.startsWith("# Python\n") || program.startsWith("// C++\n"));
    }
}

/*
 * Builds one multiple-choice question about a short Python for loop over range, from one of four
 * templates: a stepped sum, two variables updated in turn, one variable updated where either its
 * value or the last i is asked, and two variables that update each other. generate writes the
 * snippet into correctAnswer and replays the loop in Java with applyOperator to get the printed
 * number. fillOptions then makes four shuffled options around that number, and randomPhrase picks
 * the explanation text. Strings come from the Context passed to the constructor.
 */
package app.quiz.generator2;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

public class PythonLoopGenerator {

    /**
     * Source of the category and phrase resources; it is set once, in the constructor.
     */
    public final Context context;
    /**
     * generate only draws indices 0..2 or 0..1 into this array, so every update is +=, -= or *=.
     */
    public String[] operators = {"+", "-", "*", "%", "//"};

    public Question generate() {

        Question q = new Question();

        q.comment = "Python";
        q.type = context.getString(R.string.cat3);
        q.index = 6;

        String letters = "abcdefg";

        int i1 = 0;
        int i2 = 0;

        // The two indices are redrawn until they differ, so v1 and v2 are different letters.
        while (i1 == i2) {
            i1 = randomInt(letters.length());
            i2 = randomInt(letters.length());
        }

        final char v1 = letters.charAt(i1);
        final char v2 = letters.charAt(i2);


        // template is 0..14. The branches below get weights of 3, 3, 4 and 5 out of 15.
        int template = (int) (Math.random() * 15);

        String explanation = null;
        String correctAnswer = "";

        //Задание с суммой в цикле с шагом
        if (template < 3) {


            //начало цикла
            int start = (int) (Math.random() * 4) + 2; //2-5

            // end can equal start. Then the range is empty and step works out to 1, so range never
            // gets a zero step.
            int end = (int) (Math.random() * 5) + start;

            int step = 1 + (int) (Math.random() * (end - start));

            int sum = 0;

            String s = v1 + " = 0\n" + "for i in range(" + start + ", " + end;
            s = s + ", " + step + "):\n";
            s = s + "    " + v1 + " += i\n";
            s = s + "print(" + v1 + ")";

            // Replays range(start, end, step). Example: start 3, end 8, step 2 sums 3 + 5 + 7 =
            // 15; an empty range leaves 0.
            for (int j = start; j < end; j += step) {
                sum += j;
            }

            fillOptions(sum, q);

            explanation = randomPhrase();
            correctAnswer = s;


        } else if (template < 6) {

            int times = 1 + (int) (Math.random() * 4); //1-4
            int a = 1 + (int) (Math.random() * 4); //1-4
            int a2 = 1 + (int) (Math.random() * 5); //1-5
            int b = 1 + (int) (Math.random() * 5); //1-5

            String s = v1 + " = " + a + "\n";

            s = s + v2 + " = " + a2 + "\n";

            s = s + "for i in range(" + times + "):\n";

            // Writing the operator in front of = makes a Python compound assignment.
            int operator = randomInt(3);

            s = s + "    " + v1 + " " + operators[operator] + "= " + v2 + "\n";

            int operator2 = randomInt(3);

            s = s + "    " + v2 + " " + operators[operator2] + "= " + b + "\n";

            // Same order as the snippet: v1 uses v2's value from before v2 is updated. Example: a
            // = 2, a2 = 3, times = 2, + for v1 and * by b = 2 for v2: a goes 5, 11 and a2 goes 6,
            // 12.
            for (int j = 0; j < times; j++) {
                a = applyOperator(a, operator, a2);
                a2 = applyOperator(a2, operator2, b);
            }

            if (randomInt(2) < 1) {
                s = s + "print(" + v1 + ")";
                fillOptions(a, q);
            } else {
                s = s + "print(" + v2 + ")";
                fillOptions(a2, q);
            }

            explanation = randomPhrase();
            correctAnswer = s;

        } else if (template < 10) {

            int times = 1 + (int) (Math.random() * 5); //1-5
            int a = 2 + (int) (Math.random() * 4); //2-5
            int a2 = 1 +  (int) (Math.random() * 3); //1-3


            String s = v1 + " = " + a + "\n";
            s = s + "for i in range(" + times + "):\n";

            int operator = randomInt(3);

            s = s + "    " + v1 + " " + operators[operator] + "= " + a2 + "\n";

            // times is at least 1, so v1 is updated at least once.
            for (int j = 0; j < times; j++) {
                a = applyOperator(a, operator, a2);
            }

            if (randomInt(2) < 1) {
                s = s + "print(" + v1 + ")";
                fillOptions(a, q);
                explanation = randomPhrase();
            } else {
                s = s + "print(i)";
                // times is at least 1, so the loop runs and i ends at times - 1. For example,
                // range(4) leaves i = 3.
                times -= 1;
                fillOptions(times, q);
                explanation = randomPhrase();
            }

            correctAnswer = s;

        } else if (template < 15) {

            int start = 2 + (int) (Math.random() * 5); //2-6
            int end = start + 1 + (int) (Math.random() * 5); //3-11
            int a = 2 + (int) (Math.random() * 4); //2-5
            int a2 = 1 + (int) (Math.random() * 3); //1-3

            String s = "";

            // Both forms set the same starting values; only the wording of the snippet differs.
            if (randomInt(2) < 1) {
                s = v1 + ", " + v2 + " = " + a;
                s = s + ", " + a2 + "\n";
            } else {
                s = v1 + " = " + a + "\n";
                s = s + v2 + " = " + a2 + "\n";
            }

            s = s + "for i in range(" + start + ", " + end + "):\n";

            int operator1 = randomInt(2);
            int operator2 = randomInt(2);

            s = s + "    " + v1 + " " + operators[operator1] + "= " + v2 + "\n";
            s = s + "    " + v2 + " " + operators[operator2] + "= " + v1 + "\n";

            // Runs end - start times, 1 to 5, and the second update uses the new a, as the snippet
            // does. Example: a = 2, a2 = 1, range(2, 4), both +: a goes 3, 7 and a2 goes 4, 11, so
            // print(v1 + v2) shows 18.
            for (int i = start; i < end; i++) {
                a = applyOperator(a, operator1, a2);
                a2 = applyOperator(a2, operator2, a);
            }

            // Replaces the index 6 set at the top, for this template only.
            q.index = 8;

            // Picks v1, v2 or their sum as the printed value.
            int answer = randomInt(3);

            if (answer < 1) {
                s = s + "print(" + v1 + ")";
                fillOptions(a, q);
                explanation = randomPhrase();
            } else if (answer < 2) {
                s = s + "print(" + v2 + ")";
                fillOptions(a2, q);
                explanation = randomPhrase();
            } else if (answer < 3) {
                s = s + "print(" + v1 + " + " + v2 + ")";
                fillOptions(a + a2, q);
                explanation = randomPhrase();
            } else {
                return q;
            }

            correctAnswer = s;

        } else {
            //Всегда возвращаем задание
            return q;
        }

        // Every template that reaches this point has set both explanation and the snippet.
        q.explanation = explanation;
        q.correctAnswer = correctAnswer;


        return q;
    }

    /**
     * Works like fillOptions in PythonConditionGenerator: the answer plus three distinct offsets
     * from one of eight patterns, shuffled by five random swaps. The answer is therefore always
     * present and no option repeats.
     */
    public final Question fillOptions(int answer, Question question) {

        int[] options = new int[4];
        int pattern = (int) (Math.random() * 8);

        if (pattern == 0) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer - 1;
            options[3] = answer + 2;
        } else if (pattern == 1) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer + 2;
            options[3] = answer + 3;
        } else if (pattern == 2) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer - 2;
            options[3] = answer - 3;
        } else if (pattern == 3) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer + 1;
            options[3] = answer - 2;
        } else if (pattern == 4) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer - 2;
            options[3] = answer + 4;
        } else if (pattern == 5) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer + 4;
            options[3] =answer + 6;
        } else if (pattern == 6) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer - 4;
            options[3] = answer - 8;
        } else if (pattern == 7) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer + 1;
            options[3] = answer - 6;
        }


        int r1;
        int r2;

        for (int i = 0; i < 5; i++) {

            r1 = (int) (Math.random() * 4);
            r2 = (int) (Math.random() * 4);

            int c = options[r1];
            options[r1] = options[r2];
            options[r2] = c;

        }

        question.option1  = "" + options[0];
        question.option2 =  "" + options[1];
        question.option3  = "" + options[2];
        question.option4  = "" + options[3];

        // questionText gets the answer as text.
        question.questionText = "" + answer;
        return question;

    }

    public PythonLoopGenerator(Context context) {
        this.context = context;
    }

    /**
     * Picks one of ten explanation strings from resources, each equally likely.
     */
    public String randomPhrase() {
        final String[] phrase = new String[]{
                context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10),
        };

        return phrase[(int) (Math.random() * phrase.length)];
    }

    /**
     * Returns 0..border-1 for a positive border, and 0 when border is 0.
     */
    public final int randomInt(int border) {
        return (int) (Math.random() * border);
    }

    /**
     * Computes d op e for an index into operators; with a zero e the % and // cases return 0. The
     * // case floors as Python does, so -7 // 2 gives -4.
     */
    public final int applyOperator(int d, int operator, int e) {
        int value = 0;

        if (operators[operator].equals("+")) {
            value = d + e;
        } else if (operators[operator].equals("-")) {
            value = d - e;
        } else if (operators[operator].equals("*")) {
            value = d * e;
        } else if (operators[operator].equals("%")) {
            if (e != 0) {
                value = d % e;
            }
        } else if (operators[operator].equals("//")) {
            if (e != 0) {
                int q = d / e;
                int r = d % e;
                value = (r != 0 && ((d < 0 && e > 0) || (d > 0 && e < 0))) ? q - 1 : q;
            }
        }
        return value;
    }
}

/*
 * Builds one multiple-choice question about a short Python if/else snippet that uses random
 * one-letter variables and small nonzero starting values. generate picks one of several snippet
 * templates and writes the snippet into correctAnswer. It then computes in Java the number the
 * question asks for, usually the value a variable ends with, using applyOperator to match Python's
 * floored // and divisor-signed %. fillOptions turns that number into four shuffled options and
 * stores its text in questionText, and buildMessage writes the explanation naming the asked
 * variable. All text comes from string resources of the Context given to the constructor.
 */
package app.quiz.generator2;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

public class PythonConditionGenerator {

    /**
     * Source of every string resource read by generate and buildMessage; it is set once, in the
     * constructor.
     */
    public final Context context;
    /**
     * The index order matters: applyOperator maps indices to these symbols, randomOpIndex treats 3
     * and 4 as the two division operators, and randomInt(3) draws limit a template to +, - and *.
     */
    public String[] operators = {"+", "-", "*", "%", "//"};


    public Question generate() {

        Question q = new Question();

        q.comment = "Python";
        q.type = context.getString(R.string.cat2);
        // Default index for this generator; the first template replaces it with 1.
        q.index = 4;

        String letters = "abcdefghmnqrstuwv";
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;

        // The three indices are redrawn until they are pairwise distinct, so v1 and v2 are always
        // different letters.
        while (i1 == i2 || i1 == i3 || i2 == i3) {
            i1 = randomInt(letters.length());
            i2 = randomInt(letters.length());
            i3 = randomInt(letters.length());
        }

        final char v1 = letters.charAt(i1);
        final char v2 = letters.charAt(i2);
        final char v3 = letters.charAt(i2);

        // Each draw casts a value in [-10, 10) toward zero and adds 1, giving -9..10, and the
        // loops redraw 0. So d and e are never zero, which keeps d usable as a divisor further
        // down.
        int d = 0;
        int e = 0;

        while (d == 0) d = (int) (Math.random() * 20.0 + -10.0) + 1;
        while (e == 0) e = (int) (Math.random() * 20.0 + -10.0) + 1;

        int spare = 0;

        while (spare == 0) spare = (int) (Math.random() * 20.0 + -10.0) + 1;

        // template is 0..29 and picks the snippet. The thresholds give weights of 3, 3, 3, 6, 5, 5
        // and 5 out of 30.
        int template = (int) (Math.random() * 30);

        // s collects the snippet text, which ends up in q.correctAnswer.
        String s = "";
        int answer = 0;

                //подбор вводимого числа, кратного m
                if (template < 3) {

                    // m is 10..19, so the draw range 10..109 below always contains a multiple of m,
                    // and no offset of fillOptions (at most 8) reaches another multiple.
                    int m = 10 + randomInt(10);

                    // Here the asked number is the input that makes the if-condition true, not a
                    // value the program prints.
                    String s1 = v1 + " = int(input())\n";

                    s1 = s1 + "if (" + v1 + " % " + m + " == 0):\n";

                    s1 = s1 + "    print(\"" + context.getString(R.string.privet) + "\")";

                    // Starting at 1 forces the loop to draw. It redraws in 10..109 until the value
                    // is a multiple of m. For example, m = 13 could give 26 or 91.
                    answer = 1;

                    while (answer != 0 && answer % m != 0) {
                        answer = randomInt(100) + 10;
                    }

                    // Replaces the index 4 set above, for this template only.
                    q.index = 1;
                    s = s1;
                    fillOptions(answer, q);

                    q.explanation = context.getString(R.string.kakoe_chislo_nado);

                    //изменение значения при кратности
                } else if (template < 6) {

                    //кратность
                    int m = (int) (Math.random() * 20.0 + -10.0) + 1;
                    // m comes from the same -9..10 draw, and 0 is replaced by 2 so the snippet
                    // never takes % 0. A negative m still works because Java and Python agree on
                    // whether a remainder is zero.
                    if (m == 0) m = 2;

                    String s1 = v1 + " = " + d + "\n";

                    s1 = s1 + "if (" + v1 + " % " + m + " == 0):\n";

                    // d is the right operand of m % d and m // d in the assignment below, so
                    // randomOpIndex drops those operators when d is 0.
                    int operator = randomOpIndex(5, d);

                    s1 = s1 + "    " + v1 + " = " + m + " " + operators[operator] + " " + v1;

                    // Replays the snippet: v1 becomes m op v1 only when the condition holds.
                    // Example: d = 6, m = 3 and operator + give 9, while d = 7 stays 7.
                    if (d % m == 0) {
                        d = applyOperator(m, operator, d);
                    }

                    s = s1;

                    fillOptions(d, q);

                    q.explanation = this.buildMessage(v1);


                    //изменение значения при некратности
                } else if (template < 9) {

                    //кратность
                    int m = (int) (Math.random() * 20.0 + -10.0) + 1;
                    // Same as the previous template with the condition negated; here a zero m is
                    // replaced by 3.
                    if (m == 0) m = 3;

                    String s1 = v1 + " = " + d + "\n";

                    s1 = s1 + "if (" + v1 + " % " + m + " != 0):\n";

                    int operator = randomOpIndex(5, d);

                    s1 = s1 + "    " + v1 + " = " + m + " " + operators[operator] + " " + v1;

                    // Example: d = 7, m = 3 and operator * give 21, while d = 6 stays 6.
                    if (d % m != 0) {
                        d = applyOperator(m, operator, d);
                    }

                    s = s1;

                    fillOptions(d, q);

                    q.explanation = this.buildMessage(v1);


                } else if (template < 15) {

                    // The second variable starts one above or one below d, so the comparison
                    // between them never ties.
                    int neighbour = randomInt(2) < 1 ? d + 1 : d - 1;

                    String s1 = v1 + " = " + d + "\n" + v2 + " = " + neighbour + "\n";

                    // Picks one of four conditions, each joining a comparison and a parity test
                    // with and or or.
                    int r = randomInt(4);

                    //if (v1 > v2 and v1 % 2 == 0):
                    if (r < 1) {

                        // Either branch copies one variable into the other, so afterwards both
                        // hold finalValue. That is why either variable can be asked about. For example, d
                        // = 4 and neighbour = 3 makes the condition true, so both end as 3.
                        int finalValue = d;

                        if (d > neighbour && d % 2 == 0) {
                            finalValue = neighbour;
                        }

                        // asked only chooses which variable the explanation names; both variables
                        // end with the same value.
                        int asked = randomInt(2);


                        s1 = s1 + "if (" + v1 + " > " + v2 + " and " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;


                        fillOptions(finalValue, q);

                        if (asked < 1) {
                            q.explanation = buildMessage(v1);
                        } else {
                            q.explanation = buildMessage(v2);
                        }

                        //if (v1 > v2 or v1 % 2 == 0):
                    } else if (r < 2) {

                        int finalValue = d;

                        // With or, a single true part is enough. Example: d = 3, neighbour = 4: 3
                        // > 4 is false and 3 is odd, so the else copies 3 into v2.
                        if (d > neighbour || d % 2 == 0) {
                            finalValue = neighbour;
                        }

                        int asked = randomInt(2);

                        s1 = s1 + "if (" + v1 + " > " + v2 + " or " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;

                        fillOptions(finalValue, q);

                        if (asked < 1) q.explanation = buildMessage(v1);
                        else q.explanation = buildMessage(v2);


                        //if (v1 < v2 and v1 % 2 == 0):
                    } else if (r < 3) {

                        int finalValue = d;

                        // Example: d = 2, neighbour = 3 makes both parts true, so v1 takes 3 and
                        // both end as 3.
                        if (d < neighbour && d % 2 == 0) {
                            finalValue = neighbour;
                        }

                        int asked = randomInt(2);

                        s1 = s1 + "if (" + v1 + " < " + v2 + " and " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;

                        fillOptions(finalValue, q);

                        if (asked < 1) q.explanation = buildMessage(v1);
                        else q.explanation = buildMessage(v2);

                        // if v1 < v2 or v1 % 2 == 0
                    } else if (r < 4) {

                        int finalValue = d;

                        // Example: d = 5, neighbour = 4 makes both parts false, so the else copies
                        // 5 into v2.
                        if (d < neighbour || d % 2 == 0) {
                            finalValue = neighbour;
                        }

                        int asked = randomInt(2);

                        s1 = s1 + "if (" + v1 + " < " + v2 + " or " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;


                        fillOptions(finalValue, q);

                        if (asked < 1) q.explanation = buildMessage(v1);
                        else q.explanation = buildMessage(v2);
                    } else {
                        return q;
                    }

                    s = s1;

                    //вычитание в обеих ветвях
                } else if (template < 20) {

                    String s1 = "";
                    s1 = v1 + " = " + d + "\n";
                    s1 = s1 + v2 + " = " + e + "\n";

                    s1 = s1 + "if (" + v1 + " >= " + v2 + "):\n";
                    s1 = s1 + "    " + v1 + " = " + v1 + " - " + v2 + "\n";
                    s1 = s1 + "else:\n";
                    s1 = s1 + "    " + v2 + " = " + v2 + " - " + v1;


                    // asked picks the variable to ask about, and each path replays only the branch
                    // that changes that variable. Example: d = 3, e = 7 takes the else, so v2
                    // becomes 4 and v1 stays 3.
                    int asked = randomInt(10);

                    if (asked < 5) {

                        if (d >= e) d = d - e;
                        fillOptions(d, q);

                        q.explanation = this.buildMessage(v1);

                    } else {

                        if (d < e) e = e - d;
                        fillOptions(e, q);

                        q.explanation = this.buildMessage(v2);

                    }

                    s = s1;

                    //проверка чётности
                } else if (template < 25) {

                    // d is nonzero, so doubling an odd d or halving an even one cannot give 0.
                    // That keeps d a nonzero divisor for the extended snippet below.
                    String s1 = v1 + " = " + d + "\n";

                    s1 = s1 + "if (" + v1 + " % 2 != 0):\n";
                    s1 = s1 + "    " + v1 + " *= 2\n";
                    s1 = s1 + "else:\n";
                    s1 = s1 + "    " + v1 + " //= 2\n";

                    int asked = randomInt(10);

                    if (asked >= 5) {

                        // d is even on the else path, so Java's / gives the same result as
                        // Python's //, even for a negative d.
                        if (d % 2 != 0) d = d * 2;
                        else d = d / 2;

                        fillOptions(d, q);

                        q.explanation = this.buildMessage(v1);

                    } else {

                        if (d % 2 != 0) d = d * 2;
                        else d = d / 2;

                        // Appends a second block that runs after the parity step, so it sees the
                        // already updated d.
                        s1 = s1 + v2 + " = " + e + "\n";
                        s1 = s1 + "if (" + v2 + " > " + v1 + "):\n";
                        s1 = s1 + "    " + v2 + " = " + v2 + " - " + v1 + "\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + " // " + v1;

                        // Mirrors the block: v2 = v2 - v1, then v1 = v2 // v1, floored. Example: d
                        // = -3 becomes -6, and e = 4 > -6 gives e = 10. 10 / -6 truncates to -1
                        // with a remainder and mixed signs, so the result drops to -2.
                        if (e > d) {
                            e = e - d;
                            //целочисленное деление с округлением вниз, как в Python
                            int quotient = e / d;
                            if (e % d != 0 && ((e < 0) != (d < 0))) quotient--;
                            d = quotient;
                        }

                        // When e <= d the block is skipped, and both variables keep their values
                        // from before it.
                        if (randomInt(10) < 5) {
                            fillOptions(d, q);
                            q.explanation = this.buildMessage(v1);
                        } else {
                            fillOptions(e, q);
                            q.explanation = this.buildMessage(v2);
                        }

                    }

                    s = s1;


                    //операция над двумя переменными с веткой else
                } else if (template < 30) {

                    randomInt(2);

                    String s1 = v1 + " = " + d + "\n" + v2 + " = " + e + "\n";

                    s1 = s1 + "if (" + v1 + " < " + v2 + "):\n";

                    // e is the right operand of v1 op v2, so % and // are excluded when e is 0.
                    int operator = randomOpIndex(5, e);

                    s1 = s1 + "    " + v2 + " = " + v1 + " " + operators[operator] + " " + v2;

                    int asked = randomInt(10);

                    if (asked < 5) {

                        // result starts as e because v2 is left alone when v1 < v2 is false.
                        int result = e;

                        if (d < e) {
                            result = applyOperator(d, operator, e);
                        }

                        fillOptions(result, q);

                        q.explanation = this.buildMessage(v2);
                    } else {

                        // The else branch assigns v1 or v2 from v2 op (2 * v1), with operator2
                        // limited to +, - and *.
                        s1 = s1 + "\nelse:\n";

                        int b = randomInt(2);

                        if (b < 1) {

                            int operator2 = randomInt(3);
                            s1 = s1 + "    " + v1 + " = " + v2 + " " + operators[operator2] + " (2 * " + v1 + ")";

                            // When d < e the if-branch changes only v2, so v1 keeps d. Otherwise
                            // v1 becomes e operator2 2d; for example e = 3, d = 5 and operator2 -
                            // give -7.
                            if (d < e) {
                                applyOperator(d, operator, e);
                            } else {
                                d = applyOperator(e, operator2, d * 2);
                            }

                            fillOptions(d, q);

                            q.explanation = this.buildMessage(v1);

                        } else {

                            int operator2 = randomInt(3);
                            s1 = s1 + "    " + v2 + " = " + v2 + " " + operators[operator2] + " (2 * " + v1 + ")";

                            int result;

                            // v2 is assigned in both branches: to d op e when d < e, and otherwise
                            // to e operator2 2d. Example: d = 4, e = 1 and operator2 * give 8.
                            if (d < e) {
                                result = applyOperator(d, operator, e);
                            } else {
                                result = applyOperator(e, operator2, d * 2);
                            }

                            fillOptions(result, q);

                            q.explanation = this.buildMessage(v2);
                        }


                    }

                    s = s1;

                } else {

                    String s1;

                    s1 = "if (" + v1 + " > " + v2 + "):\n";

                    int operator = randomOpIndex(5, d);

                    s1 = s1 + "    " + v1 + " = " + v2 + " " + operators[operator] + " " + v1;

                    if (d > e) {
                        d = applyOperator(e, operator, d);
                    }

                    fillOptions(d, q);

                    q.explanation = this.buildMessage(v1);

                    s = s1;


                }

        // The snippet text is stored as correctAnswer; fillOptions has already put the answer
        // number into questionText.
        q.correctAnswer = s;


        return q;
    }

    /**
     * options[0] is the answer, and the pattern adds three different offsets between -8 and +6. So
     * the answer is always among the options and no option repeats. Example: answer 5 with pattern
     * 4 gives 5, 7, 3, 9 before shuffling. Returns the same question it was given.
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
            options[3] = answer + 6;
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

        // Five random swaps shuffle the array. A swap with r1 == r2 changes nothing, and the set
        // of values is kept.
        for (int i = 0; i < 5; i++) {

            r1 = (int) (Math.random() * 4);
            r2 = (int) (Math.random() * 4);

            int c = options[r1];
            options[r1] = options[r2];
            options[r2] = c;

        }

        question.option1 = "" + options[0];
        question.option2 = "" + options[1];
        question.option3 = "" + options[2];
        question.option4 = "" + options[3];


        // The answer number itself goes into questionText as text, separately from the options.
        question.questionText = "" + answer;

        return question;
    }

    public PythonConditionGenerator(Context context) {
        this.context = context;
    }

    /**
     * Joins a random prefix from five resources, the variable letter, and a random suffix from
     * five more, each picked on its own.
     */
    public String buildMessage(char v) {

        String[] prefixes = new String[]{
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05)
        };

        String[] suffixes = new String[]{
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05)
        };

        return prefixes[(int) (Math.random() * prefixes.length)] + " " + v + " " + suffixes[(int) (Math.random() * suffixes.length)];
    }

    /**
     * Returns 0..border-1 for a positive border, and 0 when border is 0.
     */
    public final int randomInt(int border) {
        return (int) (Math.random() * border);
    }

    //при нулевом делителе исключаются % и //
    public final int randomOpIndex(int size, int a) {

        // Redraws only while a is 0 and the draw is 3 or 4. For a nonzero a the first draw is
        // returned, so with size 5 every operator is equally likely.
        int result;
        do {
            result = randomInt(size);
        } while (a == 0 && (result == 3 || result == 4));

        return result;
    }

    /**
     * Computes d op e. When e is zero, the % and // cases return 0.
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
            // Example: -7 % 3 is -1 in Java. Its sign differs from the divisor's, so 3 is added,
            // giving Python's 2.
            if (e != 0) {
                //остаток со знаком делителя, как в Python
                value = d % e;
                if (value != 0 && ((value < 0) != (e < 0))) value += e;
            }
        } else if (operators[operator].equals("//")) {
            if (e != 0) {
                // Floors the truncated quotient when there is a remainder and the signs differ.
                // Example: -7 // 2 truncates to -3 with remainder -1, so it becomes -4.
                int q = d / e;
                int r = d % e;
                value = (r != 0 && ((d < 0 && e > 0) || (d > 0 && e < 0))) ? q - 1 : q;
            }
        }
        return value;
    }
}

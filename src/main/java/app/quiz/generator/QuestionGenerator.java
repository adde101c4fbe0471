/*
 * Builds multiple-choice quiz questions that show a short random Java main method built around if
 * statements and ask for a printed value or a matching input. buildQuestion picks three distinct
 * variable letters and nonzero constants, then uses a random variant to choose one program
 * template and assemble its source text. It works out the expected result by repeating the same
 * arithmetic in Java, and hands that result to fillAnswers, which writes four shuffled numeric
 * options. Prompt text comes from Android string resources through the held Context. The
 * templates, randomOperator and applyOperator all index the same operators array.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

/**
 * The only instance state is the Context and the operators array, which these methods only read,
 * so each buildQuestion call fills a fresh Question independently.
 */
public class QuestionGenerator {

    public final Context context;

    public QuestionGenerator(Context context) {
        this.context = context;
    }

    /**
     * Index order matters: randomOperator excludes indices 3 and 4 as the division-style
     * operators, and randomInt(3) in buildQuestion reaches only "+", "-" and "*".
     */
    public String[] operators = {"+", "-", "*", "%", "/"};

    public String pickRandomQuestionText() {
        String[] options = {
            context.getString(R.string.questTest_kakoe_chislo01), context.getString(R.string.questTest_kakoe_chislo02),
            context.getString(R.string.questTest_kakoe_chislo03), context.getString(R.string.questTest_kakoe_chislo04),
            context.getString(R.string.questTest_kakoe_chislo05), context.getString(R.string.questTest_kakoe_chislo06),
            context.getString(R.string.questTest_kakoe_chislo07), context.getString(R.string.questTest_kakoe_chislo08),
            context.getString(R.string.questTest_kakoe_chislo09), context.getString(R.string.questTest_kakoe_chislo10)
        };
        // Math.random() is in [0, 1), so the index is always 0 to 9 and stays inside the ten-entry
        // array.
        return options[(int) (Math.random() * options.length)];
    }

    public final Question fillAnswers(int answer, Question question) {
        int[] answers = new int[4];
        // Each of the eight patterns puts the true answer at index 0 and three other distinct
        // offsets after it. For example, answer 7 with pattern 4 gives 7, 9, 5, 11, so no
        // distractor can equal the answer.
        int pattern = (int) (Math.random() * 8);
        if (pattern == 0) {
            answers[0] = answer;
            answers[1] = answer + 1;
            answers[2] = answer - 1;
            answers[3] = answer + 2;
        } else if (pattern == 1) {
            answers[0] = answer;
            answers[1] = answer + 1;
            answers[2] = answer + 2;
            answers[3] = answer + 3;
        } else if (pattern == 2) {
            answers[0] = answer;
            answers[1] = answer - 1;
            answers[2] = answer - 2;
            answers[3] = answer - 3;
        } else if (pattern == 3) {
            answers[0] = answer;
            answers[1] = answer - 1;
            answers[2] = answer + 1;
            answers[3] = answer - 2;
        } else if (pattern == 4) {
            answers[0] = answer;
            answers[1] = answer + 2;
            answers[2] = answer - 2;
            answers[3] = answer + 4;
        } else if (pattern == 5) {
            answers[0] = answer;
            answers[1] = answer + 2;
            answers[2] = answer + 4;
            answers[3] = answer + 6;
        } else if (pattern == 6) {
            answers[0] = answer;
            answers[1] = answer - 2;
            answers[2] = answer - 4;
            answers[3] = answer - 8;
        } else if (pattern == 7) {
            answers[0] = answer;
            answers[1] = answer - 2;
            answers[2] = answer + 1;
            answers[3] = answer - 6;
        }

        // Five random swaps of two positions; a and b may be equal, making a swap a no-op, so the
        // answer can still end up in the first slot.
        for (int i = 0; i < 5; i++) {
            int a = (int) (Math.random() * 4);
            int b = (int) (Math.random() * 4);
            int t = answers[a];
            answers[a] = answers[b];
            answers[b] = t;
        }
        // Concatenating with "" turns each int into its decimal text, for example -3 becomes "-3".
        question.option1 = "" + answers[0];
        question.option2 = "" + answers[1];
        question.option3 = "" + answers[2];
        question.option4 = "" + answers[3];

        question.questionText = "" + answer;

        // Returns the same object it was given; buildQuestion ignores the return value and relies
        // on these field writes.
        return question;
    }

    public Question buildQuestion() {
        Question question;
        question = new Question();
        question.comment = "Java";
        question.type = context.getString(R.string.cat2);
        question.index = 4;

        // All three start at 0, so the loop runs at least once and repeats until c, d and e are
        // pairwise different indices.
        int c = 0, d = 0, e = 0;
        while ((c == d) || (c == e) || (d == e)) {
            c = randomInt(17);
            d = randomInt(17);
            e = randomInt(17);
        }

        // The string has 17 characters, which matches the bound of 17 used to draw c, d and e.
        String letters = "abcdefghmnqrstuwv";
        char variable_1 = letters.charAt(c);
        char variable_2 = letters.charAt(d);
        char variable_3 = letters.charAt(d);

        int number_1 = 0;
        int eq = 0;
        int x = 0;

        // Each loop redraws until the value is nonzero, so later "% 2" checks, divisions by these
        // values and randomOperator calls never see a zero from them.
        while (number_1 == 0) {
            number_1 = (int) StringHelper.randomNumber(20, -10) + 1;
        }
        while (eq == 0) {
            eq = (int) StringHelper.randomNumber(20, -10) + 1;
        }
        while (x == 0) {
            x = (int) StringHelper.randomNumber(20, -10) + 1;
        }

        // variant is 0 to 29. The bands below cover every value, so correctAnswer is always set before
        // the closing brace is appended.
        int variant = (int) (Math.random() * 30);

        if (variant < 3) {//остаток от деления - nextInt
            // k is 10 to 19 here, so the printed condition is a remainder test against a two-digit
            // divisor.
            int k = randomInt(10) + 10;
            x = 1;
            String code =
                    "public static void main (String args[]) {\n"
                            + "    int " + variable_1 + " = 0;\n"
                            + "    Scanner in = new Scanner(System.in);\n"
                            + "    " + variable_1 + " = in.nextInt();\n"
                            + "    if (" + variable_1 + " % " + k + " == 0) {\n"
                            + "        System.out.println(\"" + context.getString(R.string.privet) + "\");\n"
                            + "    }";
            // x starts at 1, and 1 % k is never 0 for k of at least 10, so the loop always runs.
            // It keeps drawing from 10 to 109 until it finds a multiple of k, for example 36 for k
            // = 12. That value makes the printed if true.
            while ((x != 0) && (x % k != 0)) {
                x = randomInt(100) + 10;
            }
            question.index = 1;

            fillAnswers(x, question);

            question.explanation = (context.getString(R.string.kakoe_chislo_nado));
            question.correctAnswer = code;
        } else if (variant < 6) {//остаток от деления -if
            int k = (int) StringHelper.randomNumber(20, -10) + 1;
            if (k == 0) {
                k = 2;
            }
            String code = "public static void main (String args[]) {\n"
                    + "    int " + variable_1 + " = " + number_1 + ";\n"
                    + "    if (" + variable_1 + " % " + k + " == 0) {\n";

            // number_1 is never zero, so randomOperator returns its first draw and any of the five
            // operators can appear.
            int x1 = randomOperator(5, number_1);
            int eq1 = number_1;
            code = code + "        " + variable_1 + " = " + k + " " + operators[x1] + " " + variable_1 + ";\n"
                    + "    }\n"
                    + "    System.out.println(" + variable_1 + ");";

            // Mirrors the printed statement "v = k op v", so k is the left operand. For example,
            // number_1 = 6, k = 3 and "-" give 6 % 3 == 0, so the result is 3 - 6 = -3. When the
            // remainder is nonzero the value is printed unchanged.
            eq1 = (eq1 % k == 0) ? applyOperator(k, x1, eq1) : eq1;

            fillAnswers(eq1, question);

            String[] heading = {context.getString(R.string.znachenie_peremennoy01_01),
                    context.getString(R.string.znachenie_peremennoy01_02),
                    context.getString(R.string.znachenie_peremennoy01_03),
                    context.getString(R.string.znachenie_peremennoy01_04),
                    context.getString(R.string.znachenie_peremennoy01_05)};
            String[] followup = {context.getString(R.string.znachenie_peremennoy02_01),
                    context.getString(R.string.znachenie_peremennoy02_02),
                    context.getString(R.string.znachenie_peremennoy02_03),
                    context.getString(R.string.znachenie_peremennoy02_04),
                    context.getString(R.string.znachenie_peremennoy02_05)};

            // Both arrays have five entries, so indices 0 to 4 are always valid; the chosen
            // variable letter sits between the two resource strings.
            String material = heading[(int) (Math.random() * 5)] + " " + variable_1 + " " + followup[(int) (Math.random() * 5)];
            question.explanation = (material);
            question.correctAnswer = code;

        } else if (variant < 9) {//остаток от деления - if (true)
            // Same scheme as the previous band but with an inverted test; a zero k becomes 3. For
            // example, number_1 = 7, k = 3 and "*" give 7 % 3 != 0, so the result is 3 * 7 = 21.
            int k = (int) StringHelper.randomNumber(20, -10) + 1;
            if (k == 0) {
                k = 3;
            }
            String code = "public static void main (String args[]) {\n"
                    + "    int " + variable_1 + " = " + number_1 + ";\n"
                    + "    if (" + variable_1 + " % " + k + " != 0) {\n";

            int x1 = randomOperator(5, number_1);
            int eq1 = number_1;
            code = code + "        " + variable_1 + " = " + k + " " + operators[x1] + " " + variable_1 + ";\n"
                    + "    }\n"
                    + "    System.out.println(" + variable_1 + ");";

            eq1 = (eq1 % k != 0) ? applyOperator(k, x1, eq1) : eq1;

            fillAnswers(eq1, question);

            question.explanation = pickRandomQuestionText();
            question.correctAnswer = code;
        } else if (variant < 15) {

            // y differs from number_1 by exactly one, so the two values never tie in the
            // comparisons below.
            int y = (randomInt(2) < 1) ? number_1 + 1 : number_1 - 1;
            String code = "public static void main (String args[]) {\n"
                    + "    int " + variable_1 + " = " + number_1 + ";\n"
                    + "    int " + variable_2 + " = " + y + ";\n";

            switch (randomInt(4)) {
                case 0:
                    code += "    if (" + variable_1 + " > " + variable_2 + " && " + variable_1 + " % 2 == 0) {\n"
                            + "        " + variable_1 + " = " + variable_2 + ";\n"
                            + "    } \n"
                            + "    else {\n"
                            + "        " + variable_2 + " = " + variable_1 + ";\n"
                            + "    }";
                    // Whichever branch runs, one variable is copied into the other, so both end up
                    // equal and the printed value is eq whichever letter is printed. For example,
                    // 4 and 3: 4 > 3 and 4 is even, so both become 3.
                    eq = (number_1 > y && number_1 % 2 == 0) ? y : number_1;
                    if (randomInt(2) >= 1) {
                        fillAnswers(eq, question);
                        code += "\n    System.out.println(" + variable_2 + ");";
                    } else {
                        fillAnswers(eq, question);
                        code += "\n    System.out.println(" + variable_1 + ");";
                    }
                    break;
                case 1:
                    code += "    if (" + variable_1 + " > " + variable_2 + " || " + variable_1 + " % 2 == 0) {\n"
                            + "        " + variable_1 + " = " + variable_2 + ";\n"
                            + "    } \n"
                            + "    else {\n"
                            + "        " + variable_2 + " = " + variable_1 + ";\n"
                            + "    }\n";
                    // Same idea with "||": the if branch runs when either test holds, leaving both
                    // equal to y, and otherwise both equal number_1.
                    eq = (number_1 > y || number_1 % 2 == 0) ? y : number_1;
                    if (randomInt(2) < 1) {
                        fillAnswers(eq, question);
                        code += "    System.out.println(" + variable_1 + ");";
                    } else {
                        fillAnswers(eq, question);
                        code += "    System.out.println(" + variable_2 + ");";
                    }
                    break;
                case 2:
                    code += "    if (" + variable_1 + " < " + variable_2 + " && " + variable_1 + " % 2 == 0) {\n"
                            + "        " + variable_1 + " = " + variable_2 + ";\n"
                            + "    } \n"
                            + "    else {\n"
                            + "        " + variable_2 + " = " + variable_1 + ";\n"
                            + "    }";
                    // Mirrors the "<" and "&&" template; both variables again end up equal, so
                    // either print gives eq.
                    eq = (number_1 < y && number_1 % 2 == 0) ? y : number_1;
                    if (randomInt(2) < 1) {
                        fillAnswers(eq, question);
                        code += "\n    System.out.println(" + variable_1 + ");";
                    } else {
                        fillAnswers(eq, question);
                        code += "\n    System.out.println(" + variable_2 + ");";
                    }
                    break;
                case 3:
                    code += "    if (" + variable_1 + " < " + variable_2 + " || " + variable_1 + " % 2 == 0) {\n"
                            + "        " + variable_1 + " = " + variable_2 + ";\n"
                            + "    }\n"
                            + "    else {\n"
                            + "        " + variable_2 + " = " + variable_1 + ";\n"
                            + "    }";
                    // Mirrors the "<" and "||" template with the same equal-variables result.
                    eq = (number_1 < y || number_1 % 2 == 0) ? y : number_1;
                    if (randomInt(2) < 1) {
                        fillAnswers(eq, question);
                        code += "\n    System.out.println(" + variable_1 + ");";
                    } else {
                        fillAnswers(eq, question);
                        code += "\n    System.out.println(" + variable_2 + ");";
                    }
                    break;
            }

            question.explanation = pickRandomQuestionText();
            question.correctAnswer = code;
        } else if (variant < 20) {
            // Reuses the nonzero eq as the second variable's starting value.
            int y = eq;
            String code = "public static void main (String args[]) {\n"
                    + "    int " + variable_1 + " = " + number_1 + ";\n"
                    + "    int " + variable_2 + " = " + y + ";\n"
                    + "    if (" + variable_1 + " >= " + variable_2 + ") {\n"
                    + "        " + variable_1 + " = " + variable_1 + " - " + variable_2 + ";\n"
                    + "    }\n"
                    + "    else {\n"
                    + "        " + variable_2 + " = " + variable_2 + " - " + variable_1 + ";\n"
                    + "    }";
            if (randomInt(10) < 5) {
                // Value of the first variable after the if. For example, 5 and 3: 5 >= 3, so it
                // becomes 2. When the else branch runs it keeps number_1.
                int chunk = (number_1 >= y) ? number_1 - y : number_1;
                fillAnswers(chunk, question);
                code += "\n    System.out.println(" + variable_1 + ");";
            } else {
                // Value of the second variable: unchanged y when the first branch runs, otherwise
                // y - number_1. For example, 2 and 7 give 5.
                int chunk = (number_1 >= y) ? y : y - number_1;
                fillAnswers(chunk, question);
                code += "\n    System.out.println(" + variable_2 + ");";
            }

            question.explanation = pickRandomQuestionText();
            question.correctAnswer = code;
        } else if (variant < 25) {
            int y = eq;
            String code = "public static void main (String args[]) {\n"
                    + "    int " + variable_1 + " = " + number_1 + ";\n"
                    + "    if (" + variable_1 + " % 2 != 0) {\n"
                    + "        " + variable_1 + " *= 2;\n"
                    + "    }\n"
                    + "    else {\n"
                    + "        " + variable_1 + " /= 2;\n"
                    + "    }";
            if (randomInt(10) >= 5) {
                // Java's % gives -1 for negative odd numbers, so negatives take the same branch
                // here as in the printed code. / truncates toward zero in both, for example -6 / 2
                // = -3.
                int chunk = (number_1 % 2 != 0) ? number_1 * 2 : number_1 / 2;
                fillAnswers(chunk, question);
                code += "\n    System.out.println(" + variable_1 + ");";
            } else {
                int chunk = (number_1 % 2 != 0) ? number_1 * 2 : number_1 / 2;
                code += "\n    int " + variable_2 + " = " + y + ";\n"
                        + "    if (" + variable_2 + " > " + variable_1 + ") {\n"
                        + "        " + variable_2 + " = " + variable_2 + " - " + variable_1 + ";\n"
                        + "        " + variable_1 + " = " + variable_2 + " / " + variable_1 + ";\n"
                        + "    }";
                // Replays the appended block in its printed order: the second variable is reduced
                // first and then divided by the first. For example, chunk = 6 and y = 10 give x =
                // 4 and chunk = 4 / 6 = 0.
                x = y;
                if (x > chunk) {
                    x -= chunk;
                    chunk = x / chunk;
                }

                if (randomInt(10) < 5) {
                    fillAnswers(chunk, question);
                    code += "\n    System.out.println(" + variable_1 + ");";
                } else {
                    fillAnswers(x, question);
                    code += "\n    System.out.println(" + variable_2 + ");";
                }
            }

            question.explanation = pickRandomQuestionText();
            question.correctAnswer = code;
        } else if (variant < 30) {

            randomInt(2);
            // The declaration is written either as two int statements or as one comma-separated
            // statement; both give the same values.
            String code = "public static void main (String args[]) {\n"
                    + "    int ";

            if (randomInt(2) < 1) {
                code += variable_1 + " = " + number_1 + ";\n"
                        + "    int " + variable_2 + " = " + eq + ";\n";
            } else {
                code += variable_1 + " = " + number_1 + ", "
                        + variable_2 + " = " + eq + ";\n";
            }

            code += "    if (" + variable_1 + " < " + variable_2 + ") {\n";

            // eq is nonzero, so any of the five operators can be drawn. The printed assignment is
            // "v2 = v1 op v2", matching applyOperator(number_1, x1, eq).
            int x1 = randomOperator(5, eq);

            code += "        " + variable_2 + " = " + variable_1 + " " + operators[x1] + " " + variable_2 + ";\n"
                    + "    }";

            if (randomInt(10) < 5) {
                int eq1 = number_1 < eq ? applyOperator(number_1, x1, eq) : eq;
                fillAnswers(eq1, question);
                code += "\n    System.out.println(" + variable_2 + ");";
            } else {

                // Adds an else branch to the if, so exactly one of the two assignments runs.
                code += "    else {\n";

                if (randomInt(2) < 1) {
                    // randomInt(3) limits the else operator to "+", "-" or "*".
                    int x2 = randomInt(3);
                    code += "        " + variable_1 + " = " + variable_2 + " " + operators[x2] + " (2 * " + variable_1 + ");\n"
                            + "    }";
                    // When number_1 < eq the if branch changes only the second variable, so the
                    // printed first variable keeps number_1.
                    if (number_1 < eq) {
                        applyOperator(number_1, x1, eq);
                    } else {
                        // Else branch as printed: v1 = v2 op (2 * v1). For example, number_1 = 5,
                        // eq = 2 and "*" give 2 * 10 = 20.
                        number_1 = applyOperator(eq, x2, number_1 * 2);
                    }
                    fillAnswers(number_1, question);
                    code += "\n    System.out.println(" + variable_1 + ");";
                } else {
                    int x2 = randomInt(3);
                    code += "        " + variable_2 + " = " + variable_2 + " " + operators[x2] + " (2 * " + variable_1 + ");\n"
                            + "    }";
                    // Chooses which branch's update applies to the second variable: v1 op v2 when
                    // number_1 < eq, otherwise v2 op (2 * v1).
                    fillAnswers((number_1 < eq) ? applyOperator(number_1, x1, eq) : applyOperator(eq, x2, 2 * number_1), question);
                    code += "\n    System.out.println(" + variable_2 + ");";
                }
            }

            question.explanation = pickRandomQuestionText();
            question.correctAnswer = code;
        }

        // Every template leaves main's opening brace unmatched, so this adds the single closing
        // brace.
        question.correctAnswer = question.correctAnswer + "\n}";
        return question;
    }

    public final int randomInt(int bound) {
        // Returns 0 to bound - 1; a bound of 0 or 1 always yields 0.
        return (int) (Math.random() * bound);
    }

    // picks an operator index, skipping "%" and "/" when the operand is zero
    public final int randomOperator(int bound, int operand) {
        int op;
        // With a nonzero operand the first draw is returned. With a zero operand it redraws until
        // it gets an index other than 3 or 4.
        do {
            op = randomInt(bound);
        } while (operand == 0 && (op == 3 || op == 4));
        return op;
    }

    /**
     * op indexes operators and must be 0 to 4. A zero divisor for "/" or "%" yields 0 instead of
     * throwing an exception.
     */
    public final int applyOperator(int a, int op, int b) {
        // Matches by symbol rather than position, so int overflow in "+", "-" or "*" wraps
        // silently. Java's / and % truncate toward zero, for example -7 / 2 = -3 and -7 % 2 = -1.
        if (operators[op].equals("+"))
            return a + b;
        if (operators[op].equals("-"))
            return a - b;
        if (operators[op].equals("*"))
            return a * b;
        if (operators[op].equals("/"))
            return b == 0 ? 0 : a / b;
        if (operators[op].equals("%"))
            return b == 0 ? 0 : a % b;

        return 0;
    }
}

/*
 * Generates randomized multiple-choice questions that show a short Python program and ask what it
 * prints. createQuestion picks two distinct one-letter variable names and one of seventeen
 * template branches, fills the template with random constants, and mirrors the program's loop in
 * Java to compute the printed value. That value goes through fillOptions, which writes it and
 * three nearby distractors into the Question in shuffled order, while the program text is stored
 * with setCorrectAnswer and a prompt from randomPrompt with setExplanation. One shared index into
 * the operators array drives both the operator written into the Python code and the arithmetic
 * done by applyOperator.
 */
package app.quiz.generator2;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

public class QuestionGenerator2 {

    /**
     * Source of the localized strings read in createQuestion and randomPrompt; assigned once in
     * the constructor.
     */
    public final Context context;

    public QuestionGenerator2(Context context) {
        this.context = context;
    }


    /**
     * Returns a fresh Question on each call. Every template branch ends with the options and
     * questionText set by fillOptions, the explanation from randomPrompt and the generated program
     * text as the correct answer. Some branches return early after these three steps; the others
     * fall through to the shared tail at the end.
     */
    public Question createQuestion() {
        Question question = new Question();
        question.setComment("Python");
        question.setType(context.getString(R.string.cat5));
        // Default index only; each template branch below overwrites it with 7, 8 or 9.
        question.setIndex(8);

        String code1 = "";
        String code2 = "";

        String s = "";

        // Candidate variable names for the generated program. Its fifteen letters are all
        // different, so two distinct indices always give two distinct names.
        String alphabet = "abcdefghqrstuvw";
        int a = 0;
        int b = 0;
        char c = ' ';
        char d = ' ';

        // a and b both start at 0, so the loop runs at least once and redraws until the indices
        // differ. This keeps c and d apart in the program.
        while (a == b) {
            a = nextRandom(alphabet.length());
            b = nextRandom(alphabet.length());
        }
        c = alphabet.charAt(a);
        d = alphabet.charAt(b);
        // Each branch builds a short Python program and computes the value it prints
        int choose = (int) (Math.random() * 17);

        // Math.random() stays below 1, so choose is 0 to 16 and selects exactly one template
        // below. Template 0 walks the digits of a number from 10 to 100, starting from the right.
        // It adds or subtracts the current digit into d whenever the remaining number modulo add_2
        // exceeds d.
        if (choose < 1) {
            question.setIndex(9);
            int num = 0;
            // num is drawn from 10 to 100 and can never be 0, so this loop body runs once. The
            // same guard pattern recurs in every template and only has an effect where a draw can
            // be zero.
            while (num == 0) {
                num = ((int) (Math.random() * 91) + 10);
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 5) + 2);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 25) + 1);
            }
            int add = 0;
            while (add == 0) {
                add = (int) (Math.random() * 20) + 1 - 10;
            }
            int add_2 = 0;
            // add_2 is drawn from 2 to 10 and redrawn if it equals del. It becomes the modulus in
            // the emitted condition, so it is never zero.
            while (add_2 == 0 || add_2 == del) {
                add_2 = ((int) (Math.random() * 9) + 2);
            }

            // nextRandom(10) < 5 holds for 5 of its 10 outcomes, so the two initial assignments
            // appear in either order with equal odds. The printed result does not depend on that
            // order.
            if (nextRandom(10) < 5) {
                code1 = s + c + " = " + num + "\n";
                code2 = code1 + d + " = " + 0 + "\n";
            } else {
                code1 = s + d + " = " + 0 + "\n";
                code2 = code1 + c + " = " + num + "\n";
            }
            code2 += "while (" + c + " > 0):\n";
            code2 += "    if (" + c + " % " + add_2 + " > " + d + "):\n";

            // Only indices 0 and 1 are drawn, so the emitted operator is += or -=. The same index
            // drives applyOperator in the simulation below.
            int action = nextRandom(2);
            code2 += "        " + d + " " + operators[action] + "= " + c + " % 10\n";

            if (nextRandom(10) < 5) {
                // Both spellings of integer division mean the same thing in Python, so this choice
                // changes only how the program looks.
                code2 += "    " + c + " = " + c + " // 10\n";
            } else {
                code2 += "    " + c + " //= 10\n";
            }
            code2 += "print(" + d + ")";

            // Mirrors the Python loop, with i standing for c and otv for d. Example: num 57, add_2
            // 3, action 0. 57 % 3 is 0, which is not above 0, so nothing changes. i becomes 5, and
            // 5 % 3 is 2 > 0, so otv = 0 + 5 = 5. i then becomes 0 and the loop ends, giving 5.
            int otv = 0;
            for (int i = num; i > 0; i /= 10) {
                if (i % add_2 > otv) {
                    otv = applyOperator(otv, action, i % 10);
                }
            }
            // Writes the answer and three distractors into question; the return value can be
            // ignored because it is the same object.
            fillOptions(otv, question);
        }

        else if (choose < 2) {

            // Template 1: num has six digits (100000 to 999999), and d starts at x, which is from
            // -50 to 49 but never 0. The loop walks the digits from the right until it meets a
            // digit equal to minus (2 to 6) or runs out of digits.
            int num = 0;
            while (num == 0) {
                num = (int) (Math.random() * 900000) + 100000;
            }
            int x = 0;
            while (x == 0) {
                x = (int) (Math.random() * 100) - 50;
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 5) + 2);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 25) + 1);
            }
            int add = 0;
            // add ranges over -9 to 10. A 0 is redrawn, so the else arm of the two-arm variant
            // always changes d.
            while (add == 0) {
                add = (int) (Math.random() * 20) + 1 - 10;
            }
            int add_2 = 0;
            while (add_2 == 0 || add_2 == del) {
                add_2 = ((int) (Math.random() * 9) + 1);
            }
            if (nextRandom(10) < 5) {
                code1 = s + c + " = " + num + "\n";
                code2 = code1 + d + " = " + x + "\n";
            } else {
                code1 = s + d + " = " + x + "\n";
                code2 = code1 + c + " = " + num + "\n";
            }

            // Half the time the single-arm program (odd digits only, index 8) is emitted;
            // otherwise the if/else program (index 9) is emitted.
            if (nextRandom(10) < 5) {
                // The emitted backslash-newline continues the Python condition on a second line;
                // the Java literal \\\n yields one backslash followed by a newline.
                code2 += "while (" + c + " % 10 != " + minus + " and \\\n";
                code2 += "       " + c + " > 0):\n";
                code2 += "    if (" + c + " % 2 != 0):\n";

                int action = nextRandom(2);
                code2 += "        " + d + " " + operators[action] + "= " + del + "\n";
                code2 += "    " + c + " //= 10\n";
                code2 += "print(" + d + ")";

                // Example: num 123456, minus 4, x 10, del 3, action 0. Digit 6 is even and
                // skipped. Digit 5 is odd, so otv becomes 13. Digit 4 then equals minus and the
                // loop stops, giving 13.
                int otv = x;
                // The condition is checked before each digit, in the same order as the Python
                // while, so the stopping digit itself is never processed.
                for (int i = num; i % 10 != minus && i > 0; i /= 10) {
                    if (i % 2 != 0) {
                        otv = applyOperator(otv, action, del);
                    }
                }
                fillOptions(otv, question);
                question.setIndex(8);
            } else {
                code2 += "while (" + c + " % 10 != " + minus + " and \\\n";
                code2 += "       " + c + " > 0):\n";
                code2 += "    if (" + c + " % 2 != 0):\n";

                int action_1 = nextRandom(2);
                code2 += "        " + d + " " + operators[action_1] + "= " + del + "\n";
                code2 += "    else:\n";

                int action_2 = nextRandom(2);
                code2 += "        " + d + " " + operators[action_2] + "= " + add + "\n";
                code2 += "    " + c + " //= 10\n";
                code2 += "print(" + d + ")";

                // Odd digits apply action_1 with del and even digits apply action_2 with add,
                // matching the if and else arms of the emitted code.
                int otv = x;
                for (int i = num; i % 10 != minus && i > 0; i /= 10) {
                    if (i % 2 != 0) {
                        otv = applyOperator(otv, action_1, del);
                    } else {
                        otv = applyOperator(otv, action_2, add);
                    }
                }
                fillOptions(otv, question);
                question.setIndex(9);
            }
        }

        else if (choose < 3) {

            // Template 2: the same as template 1, except that the if tests for an even digit
            // instead of an odd one. It returns directly instead of falling through to the shared
            // tail.
            int num = 0;
            while (num == 0) {
                num = 100000 + ((int) (Math.random() * 900000));
            }
            int x = 0;
            while (x == 0) {
                x = (int) (Math.random() * 100) - 50;
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 5) + 2);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 25) + 1);
            }
            int add = 0;
            while (add == 0) {
                add = (int) (Math.random() * 20) + 1 - 10;
            }
            int add_2 = 0;
            while (add_2 == 0 || add_2 == del) {
                add_2 = ((int) (Math.random() * 9) + 1);
            }
            if (nextRandom(10) < 5) {
                code1 = s + c + " = " + num + "\n";
                code2 = code1 + d + " = " + x + "\n";
            } else {
                code1 = s + d + " = " + x + "\n";
                code2 = code1 + c + " = " + num + "\n";
            }

            // As in template 1, the single-arm variant gets index 8 and the if/else variant gets
            // index 9.
            if (nextRandom(10) < 5) {
                code2 += "while (" + c + " % 10 != " + minus + " and \\\n";
                code2 += "       " + c + " > 0):\n";
                code2 += "    if (" + c + " % 2 == 0):\n";

                int action = nextRandom(2);
                code2 += "        " + d + " " + operators[action] + "= " + del + "\n";
                code2 += "    " + c + " //= 10\n";
                code2 += "print(" + d + ")";

                // Example: num 246135, minus 3, x 5, del 2, action 1. Digit 5 is odd and skipped.
                // Digit 3 then equals minus, so the loop ends and otv stays 5.
                int otv = x;
                for (int i = num; i % 10 != minus && i > 0; i /= 10) {
                    if (i % 2 == 0) {
                        otv = applyOperator(otv, action, del);
                    }
                }
                fillOptions(otv, question);
                question.setIndex(8);
            } else {
                code2 += "while (" + c + " % 10 != " + minus + " and \\\n";
                code2 += "       " + c + " > 0):\n";
                code2 += "    if (" + c + " % 2 == 0):\n";

                int action_1 = nextRandom(2);
                code2 += "        " + d + " " + operators[action_1] + "= " + del + "\n";
                code2 += "    else:\n";

                int action_2 = nextRandom(2);
                code2 += "        " + d + " " + operators[action_2] + "= " + add + "\n";
                code2 += "    " + c + " //= 10\n";
                code2 += "print(" + d + ")";

                int otv = x;
                for (int i = num; i % 10 != minus && i > 0; i /= 10) {
                    if (i % 2 == 0) {
                        otv = applyOperator(otv, action_1, del);
                    } else {
                        otv = applyOperator(otv, action_2, add);
                    }

                }
                fillOptions(otv, question);
                question.setIndex(9);
            }
            // Template 2 returns here after the same three final steps as the shared tail.
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code2);
            return question;
        }

        else if (choose < 4) {

            // Template 3: like template 2, but the loop continues only while the last digit is
            // greater than minus. It therefore stops at the first digit from the right that is at
            // most minus.
            int num = 0;
            while (num == 0) {
                num = 100000 + ((int) (Math.random() * 900000));
            }
            int x = 0;
            while (x == 0) {
                x = (int) (Math.random() * 100) - 50;
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 5) + 2);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 25) + 1);
            }
            int add = 0;
            while (add == 0) {
                add = (int) (Math.random() * 20) + 1 - 10;
            }
            int add_2 = 0;
            while (add_2 == 0 || add_2 == del) {
                add_2 = ((int) (Math.random() * 9) + 1);
            }
            if (nextRandom(10) < 5) {
                code1 = s + c + " = " + num + "\n";
                code2 = code1 + d + " = " + x + "\n";
            } else {
                code1 = s + d + " = " + x + "\n";
                code2 = code1 + c + " = " + num + "\n";
            }

            if (nextRandom(10) < 5) {
                code2 += "while (" + c + " % 10 > " + minus + " and \\\n";
                code2 += "       " + c + " > 0):\n";
                code2 += "    if (" + c + " % 2 == 0):\n";

                int action = nextRandom(2);
                code2 += "        " + d + " " + operators[action] + "= " + del + "\n";
                code2 += "    " + c + " //= 10\n";
                code2 += "print(" + d + ")";

                // Example: num 987654, minus 5. The last digit 4 is not above 5, so the loop never
                // runs and the answer is x itself.
                int otv = x;
                for (int i = num; i % 10 > minus && i > 0; i /= 10) {
                    if (i % 2 == 0) {
                        otv = applyOperator(otv, action, del);
                    }
                }
                fillOptions(otv, question);
                question.setIndex(8);
            } else {
                code2 += "while (" + c + " % 10 > " + minus + " and \\\n";
                code2 += "       " + c + " > 0):\n";
                code2 += "    if (" + c + " % 2 == 0):\n";

                int action_1 = nextRandom(2);
                code2 += "        " + d + " " + operators[action_1] + "= " + del + "\n";
                code2 += "    else:\n";

                int action_2 = nextRandom(2);
                code2 += "        " + d + " " + operators[action_2] + "= " + add + "\n";
                code2 += "    " + c + " //= 10\n";
                code2 += "print(" + d + ")";

                int otv = x;
                for (int i = num; i % 10 > minus && i > 0; i /= 10) {
                    if (i % 2 == 0) {
                        otv = applyOperator(otv, action_1, del);
                    } else {
                        otv = applyOperator(otv, action_2, add);
                    }
                }
                fillOptions(otv, question);
                question.setIndex(9);
            }
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code2);
            return question;
        }


        else if (choose < 5) {

            // Template 4: num has four digits (1000 to 9999), and d starts at del, which is from
            // -50 to 49 but never 0. Each digit equal to add or add_2 applies the chosen operator
            // with except.
            int num = 0;
            while (num == 0) {
                num = ((int) (Math.random() * 9000) + 1000);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 100) - 50);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 15) + del + 1);
            }
            int except = 0;
            while (except == 0) {
                except = ((int) (Math.random() * 25) + 1);
            }
            int add = 0;
            while (add == 0) {
                add = (int) (Math.random() * 9) + 1;
            }
            int add_2 = 0;
            // add_2 is redrawn until it differs from add, so the or condition names two different
            // digits.
            while (add_2 == 0 || add_2 == add) {
                add_2 = (int) (Math.random() * 9) + 1;
            }

            if (nextRandom(10) < 5) {
                code1 = s + c + " = " + num + "\n";
                code2 = code1 + d + " = " + del + "\n";
            } else {
                code1 = s + d + " = " + del + "\n";
                code2 = code1 + c + " = " + num + "\n";
            }

            // Here the while runs over every digit of num; there is no stop digit as in templates
            // 1 to 3.
            code2 += "while (" + c + " > 0):\n";
            code2 += "    if (" + c + " % 10 == " + add + " or \\\n";
            code2 += "        " + c + " % 10 == " + add_2 + "):\n";

            int action = nextRandom(2);
            code2 += "        " + d + " " + operators[action] + "= " + except + "\n";
            code2 += "    " + c + " //= 10\n";
            code2 += "print(" + d + ")";

            // Example: num 1212, add 1, add_2 2, except 3, action 1, del 10. All four digits
            // match, so otv = 10 - 3 - 3 - 3 - 3 = -2.
            int otv = del;
            for (int i = num; i > 0; i /= 10) {
                if (i % 10 == add || i % 10 == add_2) {
                    otv = applyOperator(otv, action, except);
                }
            }
            fillOptions(otv, question);
            question.setIndex(7);

            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code2);
            return question;
        }

        else if (choose < 6) {

            // Template 5: num is 1 to 5 and del lies between num+1 and num+10, so d starts above
            // c. The loop counts d down, subtracting c's last digit as well whenever d is odd. A
            // random operator then combines c and d in the print.
            int num = 0;
            while (num == 0) {
                num = ((int) (Math.random() * 5) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 10) + num + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 15) + del + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 4) + 1);
            }
            int odd = 0;
            while (odd == 0) {
                odd = ((int) (Math.random() * 10) + 1);
            }

            // Here the initial assignments are always emitted in a fixed order: d first, then c.
            code1 = s + d + " = " + del + "\n";
            code2 = code1 + c + " = " + num + "\n";

            code2 = code2 + "while (" + d + " >= " + c + "):\n";
            code2 += "    if (" + d + " % 2 != 0):\n";
            code2 += "        " + d + " -= " + c + " % 10\n";
            code2 += "    " + d + " -= 1\n";

            // otv plays d, and the for step otv-- is the emitted d -= 1. Example: num 3, del 7. 7
            // is odd, so 7 - 3 = 4, then 3. 3 is odd, so 0, then -1. Since -1 < 3, the loop ends,
            // leaving -1.
            int otv = del;
            for (; otv >= num; otv--) {
                if (otv % 2 != 0) {
                    otv -= num % 10;
                }
            }

            nextRandom(3);
            // no % or // when the divisor is zero
            int action = pickOperator(5, otv);
            // The operator is drawn from all five symbols, so the print may divide; pickOperator
            // excludes the two division forms only when d is 0.
            code2 += "print(" + c + " " + operators[action] + " " + d + ")";

            // Evaluates c op d with c as num, which still holds its initial value after the loop.
            // Continuing the example with action 4: 3 // -1 is -3.
            otv = applyOperator(num, action, otv);
            fillOptions(otv, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code2);
            return question;
        }


        else if (choose < 7) {

            // Template 6: c starts at num (1 to 5), below d = del. c climbs by one on each pass,
            // plus d's last digit whenever c is odd, and the final c is printed.
            int num = 0;
            while (num == 0) {
                num = ((int) (Math.random() * 5) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 10) + num + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 15) + del + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 4) + 1);
            }
            int odd = 0;
            while (odd == 0) {
                odd = ((int) (Math.random() * 10) + 1);
            }

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            code2 = code2 + "while (" + c + " < " + d + "):\n";
            code2 += "    if (" + c + " % 2 != 0):\n";
            code2 += "        " + c + " += " + d + " % 10\n";
            code2 += "    " + c + " += 1\n";

            // otv plays c, and otv++ is the emitted c += 1. Example: num 2, del 9. 2 is even, so c
            // becomes 3. 3 is odd, so 3 + 9 = 12, then 13. 13 < 9 fails, so the answer is 13.
            int otv = num;
            for (; otv < del; otv++) {
                if (otv % 2 != 0) {
                    otv += del % 10;
                }
            }

            code2 += "print(" + c + ")";

            fillOptions(otv, question);
            question.setIndex(8);
        }

        else if (choose < 8) {

            // Template 7: a single variable c and a stepped for over range(del, x, plus). The loop
            // applies the operator with odd whenever i is a multiple of odd.
            int num = 0;
            while (num == 0) {
                num = ((int) (Math.random() * 20) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                // x lies from del+1 to del+15, so the range always contains at least its start
                // value.
                x = ((int) (Math.random() * 15) + del + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int minus = 0;
            while (minus == 0) {
                minus = ((int) (Math.random() * 10) + 1);
            }
            int odd = 0;
            while (odd == 0) {
                odd = ((int) (Math.random() * 4) + 1);
            }
            code2 = code1 + c + " = " + num + "\n";
            code2 = code2 + "for i in range(" + del + ", " + x + ", " + plus + "):\n";

            code2 = code2 + "    if (i % " + odd + " == 0):\n";
            int action = nextRandom(2);
            code2 += "        " + c + " " + operators[action] + "= " + odd + "\n";
            code2 += "print(" + c + ")";

            // The Java for uses the same start, stop and step as the range, so both visit the same
            // i values. Example: num 5, del 2, x 10, plus 3, odd 2, action 0. i = 2 adds 2, giving
            // 7. i = 5 is skipped. i = 8 adds 2, giving 9.
            int otv = num;
            for (int i = del; i < x; i += plus) {
                if (i % odd == 0) {
                    otv = applyOperator(otv, action, odd);
                }
            }
            fillOptions(otv, question);
            question.setIndex(7);

        }


        else if (choose < 9) {

            // Template 8: num is -3 to 4, never 0. On each pass the loop either combines c with i
            // when c is a multiple of odd, or otherwise replaces c with c + c or c - c.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 5) + del + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 2);
            }
            int odd = 0;
            while (odd == 0) {
                odd = (((int) (Math.random() * 5) + 2));
            }
            code2 = code1 + c + " = " + num + "\n";
            code2 += "for i in range(" + del + ", " + x + ", " + plus + "):\n";
            // The test reads c, not i, so which arm runs on each pass depends on the running value
            // of c.
            code2 += "    if (" + c + " % " + odd + " == 0):\n";
            int action_1 = nextRandom(2);
            code2 += "        " + c + " " + operators[action_1] + "= i\n";
            int action_2 = nextRandom(2);
            code2 += "    else:\n";
            code2 += "        " + c + " = " + c + " " + operators[action_2] + " " + c + "\n";
            code2 += "print(" + c + ")";

            // Example: num 2, odd 2, del 1, x 4, plus 2, both actions 0. At i = 1, 2 is even,
            // giving 3. At i = 3, 3 is odd, giving 3 + 3 = 6.
            int otv = num;
            for (int i = del; i < x; i += plus) {
                // Comparing the remainder with zero gives the same outcome in Java and Python even
                // when otv is negative, because both remainders are 0 exactly on multiples.
                if (otv % odd == 0) {
                    otv = applyOperator(otv, action_1, i);
                } else {
                    otv = applyOperator(otv, action_2, otv);
                }
            }
            fillOptions(otv, question);
            question.setIndex(9);
        }


        else if (choose < 10) {

            // Template 9: c changes on every pass and may change again when d is a multiple of
            // odd. d itself is never assigned in the emitted program, so the printed value is del.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                // x lies from plus+1 to plus+3, so range(plus, x) runs one to three times.
                x = ((int) (Math.random() * 3) + 1 + plus);
            }
            // nextRandom(3) + 1 makes odd 1 to 3, so it is never 0 as a divisor.
            int odd = nextRandom(3) + 1;

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            code2 += "for i in range(" + plus + ", " + x + "):\n";

            int action_1 = nextRandom(2);
            code2 += "    " + c + " " + operators[action_1] + "= i\n";
            code2 += "    if (" + d + " % " + odd + " == 0):\n";

            int action = nextRandom(2);
            code2 += "        " + c + " " + operators[action] + "= " + odd + "\n";
            code2 += "print(" + d + ")";

            int otv = num;
            for (int i = plus; i < x; i += 1) {
                otv = applyOperator(otv, action_1, i);
                if (del % odd == 0) {
                    otv = applyOperator(otv, action, odd);
                }
            }
            // The answer passed on is del, the unchanged value of d; the otv loop above does not
            // feed into it.
            fillOptions(del, question);

            question.setIndex(9);
        }


        else if (choose < 11) {

            // Template 10: the same program as template 9, but it prints c, so the simulated otv
            // is the answer. The test on d has the same outcome on every pass because d never
            // changes.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 3) + 1 + plus);
            }
            int odd = nextRandom(3) + 1;

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            code2 += "for i in range(" + plus + ", " + x + "):\n";
            int action_1 = nextRandom(2);
            code2 += "    " + c + " " + operators[action_1] + "= i\n";
            code2 += "    if (" + d + " % " + odd + " == 0):\n";
            int action = nextRandom(2);
            code2 += "        " + c + " " + operators[action] + "= " + odd + "\n";
            code2 += "print(" + c + ")";

            // Example: num 1, del 2, plus 2, x 4, odd 2, action_1 0, action 0. At i = 2, c becomes
            // 3, and since 2 % 2 is 0 it then gains 2, giving 5. At i = 3, c becomes 8, then 10.
            int otv = num;
            for (int i = plus; i < x; i += 1) {
                otv = applyOperator(otv, action_1, i);
                if (del % odd == 0) {
                    otv = applyOperator(otv, action, odd);
                }
            }
            fillOptions(otv, question);
            question.setIndex(9);

        }

        else if (choose < 12) {

            // Template 11: the test moves onto c, checked after c's update on each pass. When it
            // succeeds it changes d, which is what gets printed.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 3) + 1 + plus);
            }
            int odd = nextRandom(3) + 1;

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            code2 += "for i in range(" + plus + ", " + x + "):\n";
            int action_1 = nextRandom(2);
            code2 += "    " + c + " " + operators[action_1] + "= i\n";
            code2 += "    if (" + c + " % " + odd + " == 0):\n";
            int action = nextRandom(2);
            code2 += "        " + d + " " + operators[action] + "= " + odd + "\n";
            code2 += "print(" + d + ")";

            int otv = num;
            for (int i = plus; i < x; i += 1) {
                otv = applyOperator(otv, action_1, i);
                if (otv % odd == 0) {
                    // del tracks d, so it is updated in place here and later passed to fillOptions
                    // as the answer.
                    del = applyOperator(del, action, odd);
                }
            }

            fillOptions(del, question);

            question.setIndex(9);

        }


        else if (choose < 13) {

            // Template 12: the program of template 11, but printing c, so the answer is otv and
            // the updates to del do not affect it.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 3) + 1 + plus);
            }
            int odd = nextRandom(3) + 1;

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            code2 += "for i in range(" + plus + ", " + x + "):\n";
            int action_1 = nextRandom(2);
            code2 += "    " + c + " " + operators[action_1] + "= i\n";
            code2 += "    if (" + c + " % " + odd + " == 0):\n";
            int action = nextRandom(2);
            code2 += "        " + d + " " + operators[action] + "= " + odd + "\n";
            code2 += "print(" + c + ")";

            int otv = num;
            for (int i = plus; i < x; i += 1) {
                otv = applyOperator(otv, action_1, i);
                if (otv % odd == 0) {
                    del = applyOperator(del, action, odd);
                }
            }

            fillOptions(otv, question);
            question.setIndex(7);

        }


        else if (choose < 14) {

            // Template 13: range(plus) runs plus times (1 to 5). Each pass may bump d when c is a
            // multiple of x, then folds the new d into c; d is printed.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 5) + 1);
            }

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            // range(plus) yields 0 to plus-1. The loop variable is not used in the body, so only
            // the number of passes matters.
            code2 += "for i in range(" + plus + "):\n";
            int action = nextRandom(2);

            code2 += "    if (" + c + " % " + x + " == 0):\n";
            code2 += "        " + d + " += 1\n";
            code2 += "    " + c + " " + operators[action] + "= " + d + "\n";
            code2 += "print(" + d + ")";

            // otv tracks d and num tracks c. The bump must come before applyOperator because the
            // emitted code uses the already bumped d. Example: num 2, x 2, del 1, plus 2, action
            // 0. First pass: d = 2, c = 4. Second pass: d = 3, c = 7. The answer is 3.
            int otv = del;
            for (int i = 0; i < plus; i++) {
                if (num % x == 0) {
                    otv += 1;
                }
                num = applyOperator(num, action, otv);
            }
            fillOptions(otv, question);
            question.setIndex(8);

        }


        else if (choose < 15) {

            // Template 14: the same program as template 13, but printing c, so here otv tracks c
            // and del tracks d.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int x = 0;
            while (x == 0) {
                x = ((int) (Math.random() * 5) + 1);
            }
            int oddd = 0;
            while (oddd == 0) {
                oddd = ((int) (Math.random() * 5) + 1);
            }

            code1 = s + c + " = " + num + "\n";
            code2 = code1 + d + " = " + del + "\n";

            code2 += "for i in range(" + plus + "):\n";
            int action = nextRandom(2);

            code2 += "    if (" + c + " % " + x + " == 0):\n";
            code2 += "        " + d + " += 1\n";
            code2 += "    " + c + " " + operators[action] + "= " + d + "\n";
            code2 += "print(" + c + ")";

            // With the template 13 example values, the printed c is 7.
            int otv = num;

            for (int i = 0; i < plus; i++) {
                if (otv % x == 0) {
                    del += 1;
                }
                otv = applyOperator(otv, action, del);
            }
            fillOptions(otv, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code2);
            return question;
        }


        else if (choose < 16) {


            // Template 15: each of the plus passes first applies the operator to c with odd, then
            // bumps d when the new c is a multiple of oddd; c is printed.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int oddd = 0;
            while (oddd == 0) {
                oddd = ((int) (Math.random() * 5) + 1);
            }
            int odd = 0;
            while (odd == 0) {
                odd = ((int) (Math.random() * 5) + 1);
            }

            code2 = code1 + c + " = " + num + "\n";
            code2 += d + " = " + del + "\n";
            code2 += "for i in range(" + plus + "):\n";
            int action = nextRandom(2);

            code2 += "    " + c + " " + operators[action] + "= " + odd + "\n";
            code2 += "    if (" + c + " % " + oddd + " == 0):\n";
            code2 += "        " + d + " += 1\n";
            code2 += "print(" + c + ")";

            // Example: num 3, odd 2, oddd 5, plus 3, action 0. c goes 5, 7, 9. Only 5 is a
            // multiple of 5, so d rises by one, and the printed c is 9.
            int otv = num;

            for (int i = 0; i < plus; i++) {
                otv = applyOperator(otv, action, odd);
                if (otv % oddd == 0) {
                    del += 1;
                }
            }
            fillOptions(otv, question);
            question.setIndex(8);

        } else if (choose < 17) {
            // Template 16: the program of template 15, but printing d, so the answer is del after
            // its bumps.
            int num = 0;
            while (num == 0) {
                num = (((int) (Math.random() * 8) - 4) + 1);
            }
            int del = 0;
            while (del == 0) {
                del = ((int) (Math.random() * 5) + 1);
            }
            int plus = 0;
            while (plus == 0) {
                plus = ((int) (Math.random() * 5) + 1);
            }
            int oddd = 0;
            while (oddd == 0) {
                oddd = ((int) (Math.random() * 5) + 1);
            }
            int odd = 0;
            while (odd == 0) {
                odd = ((int) (Math.random() * 5) + 1);
            }

            code2 = code1 + c + " = " + num + "\n";
            code2 += d + " = " + del + "\n";
            code2 += "for i in range(" + plus + "):\n";
            int action = nextRandom(2);

            code2 += "    " + c + " " + operators[action] + "= " + odd + "\n";
            code2 += "    if (" + c + " % " + oddd + " == 0):\n";
            code2 += "        " + d + " += 1\n";
            code2 += "print(" + d + ")";

            int otv = num;

            for (int i = 0; i < plus; i++) {
                otv = applyOperator(otv, action, odd);
                if (otv % oddd == 0) {
                    del += 1;
                }
            }
            // With the template 15 example and del 1, d ends at 2.
            fillOptions(del, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code2);
            return question;
        } else {

            return question;
        }

        // Shared tail for the templates that did not return above.
        question.setExplanation(randomPrompt());
        question.setCorrectAnswer(code2);
        return question;
    }


    /**
     * Picks one of ten prompt strings with equal odds. All ten are read from resources on every
     * call before one is chosen.
     */
    public String randomPrompt() {
        String[] explanation = {
                context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10)
        };
        // The index is 0 to 9, because Math.random() is below 1 and the cast truncates.
        return explanation[(int) (Math.random() * explanation.length)];
    }


    /**
     * Returns a value from 0 to parameter - 1 for a positive parameter, and 0 when parameter is 0.
     */
    public final int nextRandom(int parameter) {
        return (int) (Math.random() * parameter);
    }

    /**
     * Picks an index into operators below parameter. When otv is nonzero, a single draw is taken.
     * When otv is 0, the draw repeats until it lands on 0, 1 or 2; with parameter 5, each draw
     * succeeds three times in five.
     */
    public final int pickOperator(int parameter, int otv) {
        int result;
        do {
            result = nextRandom(parameter);
        } while (otv == 0 && (result == 3 || result == 4)); // "%" and "//" are not allowed with a zero operand
        return result;
    }


    /**
     * Applies operators[action] to otv and a, comparing the stored strings, so the result follows
     * whatever symbol sits at that index. +, - and * use plain int arithmetic and wrap like any
     * Java int on overflow.
     */
    public final int applyOperator(int otv, int action, int a) {
        if (operators[action].equals("+")) {
            return otv + a;
        } else if (operators[action].equals("-")) {
            return otv - a;
        } else if (operators[action].equals("*")) {
            return otv * a;
        } else if (operators[action].equals("//")) {
            if (a == 0) return 0; // Avoid division by zero
            // Handle floor division correctly for negative numbers
            int result = otv / a;
            // Java division truncates toward zero, so a nonzero remainder with operands of
            // opposite sign needs one step down. Example: -7 / 2 is -3 with remainder -1 and the
            // signs differ, so the result is -4; 7 / 2 stays 3.
            if (otv % a != 0 && ((otv < 0 && a > 0) || (otv > 0 && a < 0))) {
                result--;
            }
            return result;
        } else if (operators[action].equals("%")) {
            if (a == 0) return 0; // Avoid modulo by zero
            return otv % a;
        }
        return 0; // Default case
    }

    /**
     * Operator symbols indexed by the action values drawn in createQuestion. The same index
     * selects both the symbol written into the Python code and the arithmetic in applyOperator,
     * and pickOperator treats indices 3 and 4 as the two division forms.
     */
    public String[] operators = {"+", "-", "*", "%", "//"};

    /**
     * Builds four answer choices from otv and writes them, with otv itself as questionText, into
     * the given question, which is also returned.
     */
    public final Question fillOptions(int otv, Question question) {
        int[] variants = new int[4];

        // Each of the eight patterns puts otv at position 0 and adds three distinct nonzero
        // offsets, so the four options are distinct. Example: choose 6 with otv 10 gives 10, 8, 6,
        // 2.
        int choose = (int) (Math.random() * 8);
        if (choose == 0) {
            variants[0] = otv;
            variants[1] = otv + 1;
            variants[2] = otv - 1;
            variants[3] = otv + 2;
        } else if (choose == 1) {
            variants[0] = otv;
            variants[1] = otv + 1;
            variants[2] = otv + 2;
            variants[3] = otv + 3;

        } else if (choose == 2) {
            variants[0] = otv;
            variants[1] = otv - 1;
            variants[2] = otv - 2;
            variants[3] = otv - 3;
        } else if (choose == 3) {
            variants[0] = otv;
            variants[1] = otv - 1;
            variants[2] = otv + 1;
            variants[3] = otv - 2;
        } else if (choose == 4) {
            variants[0] = otv;
            variants[1] = otv + 2;
            variants[2] = otv - 2;
            variants[3] = otv + 4;
        } else if (choose == 5) {
            variants[0] = otv;
            variants[1] = otv + 2;
            variants[2] = otv + 4;
            variants[3] = otv + 6;
        } else if (choose == 6) {
            variants[0] = otv;
            variants[1] = otv - 2;
            variants[2] = otv - 4;
            variants[3] = otv - 8;
        } else if (choose == 7) {
            variants[0] = otv;
            variants[1] = otv - 2;
            variants[2] = otv + 1;
            variants[3] = otv - 6;
        }

        // Five swaps of two randomly drawn positions, which may coincide, mix the options. Swaps
        // only move values, so otv always remains among the four.
        for (int i = 0; i < 5; i++) {
            int index1 = (int) (Math.random() * 4);
            int index2 = (int) (Math.random() * 4);

            int temp = variants[index1];
            variants[index1] = variants[index2];
            variants[index2] = temp;
        }

        question.option1 = "" + variants[0];
        question.option2 = "" + variants[1];
        question.option3 = "" + variants[2];
        question.option4 = "" + variants[3];

        // questionText receives the computed answer as text, equal to one of the four options.
        question.questionText = "" + otv;

        return question;
    }
}

/*
 * Builds random multiple-choice questions that ask what a short generated C++ program prints.
 * generateTask picks two distinct one-letter variable names and one of seventeen program
 * templates, and fills the template with random constants and operators. It then runs the same
 * logic in Java to get the printed value. fillAnswers turns that value into four shuffled numeric
 * options, and applyOperator is the shared arithmetic that keeps each Java trace in step with the
 * operator symbol written into the C++ text. The finished C++ source is stored as the question's
 * correct answer, and its closing lines are appended once the chosen template branch has run.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Keeps no per-question state in fields: generateTask works only on locals, so each call is
 * independent. The context is used only to read string resources.
 */
public class CppQuestionGenerator2 {
    public final Context context;
    /**
     * Operator symbols that applyOperator looks up by index and that the templates write into the
     * C++ text. Indices 0 and 1 are + and -, and randomInt(2) can only reach those two. Only
     * template 6 draws from all five, through randomOperatorIndex, which treats indices 3 and 4 as
     * the dividing ones.
     */
    public String[] operators = {"+","-","*","%","/"};

    /**
     * Only stores the context for later getString calls; no resource is read at construction.
     */
    public CppQuestionGenerator2(Context context) {
        this.context = context;
    }


    /**
     * Returns a new Question on each call. Every branch builds the C++ text in code and computes
     * the printed value with a Java loop that mirrors it, so a change to one side must be made to
     * the other. Each branch also fills the options, the index, the explanation and the correct
     * answer, and the closing program lines are appended after the chain.
     */
    public Question generateTask() {
        Question question = new Question();
        String code = "";
        int lx = 0;
        int ly = 0;

        // Fifteen letters for variable names. Neither i nor j is among them, so a chosen name
        // never clashes with the loop counter i that several templates declare in the C++ text.
        String alphabet = "abcdefghqrstuvw";
        // bl holds the starting value of the second variable or the traced result in most
        // templates, but in template 9 it is an operator index. The other locals are reused with
        // different meanings per template. j is mostly the first variable's start value, i a
        // second start value or loop start, and l and z are operator indices.
        int bl = 0;
        int i = 0;
        int j = 0;
        int h = 0;
        int c = 0;
        int d = 0;
        int l = 0;
        int z = 0;

        question.setComment("C++");
        question.setType(context.getString(R.string.cat5) );
        question.setIndex(8);
        // Redraws until the two indices differ, so the program never declares the same name twice.
        // With 15 letters a retry happens with probability 1/15 per draw.
        do {
            lx = randomInt(alphabet.length());
            ly = randomInt(alphabet.length());
        }while (lx == ly);
        String alx=String.valueOf(alphabet.charAt(lx));
        String aly=String.valueOf(alphabet.charAt(ly));


        // Uniform over 0..16, because Math.random() is below 1. Each test in the chain is qtype <
        // n with n rising by one, so each value selects exactly one template.
        int qtype = (int) (Math.random() * (17));

//1
        if (qtype < 1) {
            // Template 1: x starts at 10..100 and y at 0. The loop walks x's decimal digits from
            // the right and adds or subtracts the current digit to y whenever x % d exceeds y. A
            // do-while whose range excludes zero, like this one, runs exactly once.
            do {
                j = (int) (Math.random() * (91)) + 10;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 2;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (25)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (20)) + 1 - 10;
            } while (c == 0);
            do {
                // d is 2..10 and must differ from h, which is 1..25. d is the divisor in the
                // printed condition, so its range keeps it away from zero.
                d = (int) (Math.random() * (9)) + 2;
            } while (d == 0 || d == h);
            bl = 0;
            // Randomly swaps the order of the two declarations. The order does not change the
            // output; it only varies the program text.
            if (randomInt(10) < 5) {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + alx + " = " + j + ";\n" +
                        "    int " + aly + " = 0;\n";
            } else {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + aly + " = 0;\n" +
                        "    int " + alx + " = " + j + ";\n";
            }
            code += "    while (" + alx + " > 0) {\n" +
                    "        if (" + alx + " % " + d + " > " + aly + ") {\n";
            // Index 0 or 1, so y gains or loses the last digit of x each time the test passes.
            l = randomInt(2);
            code += "            " + aly + " " + operators[l] + "= " + alx + " % 10;\n" +
                    "        }\n";
            // Two spellings of the same integer division step are chosen at random. The Java trace
            // uses one form for both.
            if (randomInt(10) < 5) {
                code += "        " + alx + " = " + alx + " / 10;\n";
            } else {
                code += "        " + alx + " /= 10;\n";
            }
            code += "    }\n" +
                    "    cout << " + aly + " << endl;";
            //ответ
            while (j > 0) {
                // Trace of the loop above, with bl standing for y and j for x. Example: j=52, d=4,
                // l=0. 52%4 is 0, not above 0, so nothing changes. Then j=5 and 5%4 is 1, above 0,
                // so bl=5. Then j=0 ends the loop, and the answer is 5.
                if (j % d > bl) {
                    bl = applyOperator(bl, l, j % 10);
                }
                j /= 10;
            }
            // Besides the options, fillAnswers writes the right value into questionText. The
            // generated source is stored as the correct answer and gets its closing lines at the
            // end of generateTask.
            fillAnswers(bl, question);
            // Every template sets its own index (7, 8 or 9), replacing the value set before the
            // branch.
            question.setIndex(9);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//2
        else if (qtype < 2) {
            // Template 2: x is a six-digit number 100000..999999, and y starts at a nonzero value
            // in -50..49. The loop reads x's digits from the right and stops at the first digit
            // equal to i (2..6), or when x reaches 0.
            do {
                j = 100000 + (int) (Math.random() * (900000));
            } while (j == 0);
            do {
                bl = (int) (Math.random() * (100)) - 50;
            } while (bl == 0);
            do {
                i = (int) (Math.random() * (5)) + 2;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (25)) + 1;
            } while (h == 0);
            do {
                // (int)(r*20) is 0..19, so c is -9..10 with 0 rejected. A negative c combined with
                // the minus operator makes y grow.
                c = (int) (Math.random() * (20)) + 1 - 10;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (9)) + 1;
            } while (d == 0 || d == h);
            // Same random declaration order as in template 1; only y's start value is now nonzero.
            if (randomInt(10) < 5) {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + alx + " = " + j + ";\n" +
                        "    int " + aly + " = " + bl + ";\n";
            } else {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + aly + " = " + bl + ";\n" +
                        "    int " + alx + " = " + j + ";\n";
            }
            // Variant with an else. Odd digits move y by h and even digits by c, each with its own
            // operator. This variant sets index 9; the variant without else sets 8.
            if (randomInt(10) >= 5) {
                code += "    while (" + alx + " % 10 != " + i + " && " + alx + " > 0) {\n" +
                        "        if (" + alx + " % 2 != 0) {\n";
                l = randomInt(2);
                code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                        "        }\n" +
                        "        else {\n";
                z = randomInt(2);
                code += "            " + aly + " " + operators[z] + "= " + c + ";\n" +
                        "        }\n" +
                        "        " + alx + " /= 10;\n" +
                        "    }\n" +
                        "    cout << " + aly + " << endl;";
                //ответ
                while (j % 10 != i && j > 0) {
                    // Example: j=123456, i=4, bl=10, l=0, h=5, z=1, c=3. Digit 6 is even, so
                    // bl=10-3=7. Digit 5 is odd, so bl=12. Digit 4 equals i and the loop stops,
                    // giving the answer 12.
                    if (j % 2 != 0) {
                        bl = applyOperator(bl, l, h);
                    } else {
                        bl = applyOperator(bl, z, c);
                    }
                    j /= 10;
                }
                fillAnswers(bl, question);
                question.setIndex(9);
            } else {
                // Without the else, only odd digits change y. The division step follows the if, so
                // it runs on every pass.
                code += "    while (" + alx + " % 10 != " + i + " && " + alx + " > 0) {\n" +
                        "        if (" + alx + " % 2 != 0) {\n";
                l = randomInt(2);
                code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                        "        }\n" +
                        "    " + alx + " /= 10;\n" +
                        "    }\n" +
                        "    cout << " + aly + " << endl;";
                //ответ
                while (j % 10 != i && j > 0) {
                    // Even digits leave bl unchanged, matching the C++ text that has no else.
                    if (j % 2 != 0) {
                        bl = applyOperator(bl, l, h);
                    }
                    j /= 10;
                }
                fillAnswers(bl, question);
                question.setIndex(8);
            }
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//3
        else if (qtype < 3) {
            // Template 3 mirrors template 2 with the parity test flipped, so even digits take the
            // h step. The coin flip is inverted too: here the first variant has no else and sets
            // index 8.
            do {
                j = 100000 + (int) (Math.random() * (900000));
            } while (j == 0);
            do {
                bl = (int) (Math.random() * (100)) - 50;
            } while (bl == 0);
            do {
                i = (int) (Math.random() * (5)) + 2;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (25)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (20)) + 1 - 10;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (9)) + 1;
            } while (d == 0 || d == h);
            if (randomInt(10) < 5) {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + alx + " = " + j + ";\n" +
                        "    int " + aly + " = " + bl + ";\n";
            } else {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + aly + " = " + bl + ";\n" +
                        "    int " + alx + " = " + j + ";\n";
            }
            if (randomInt(10) < 5) {
                code += "    while (" + alx + " % 10 != " + i + " && " + alx + " > 0) {\n" +
                        "        if (" + alx + " % 2 == 0) {\n";
                l = randomInt(2);
                code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                        "        }\n" +
                        "        " + alx + " /= 10;\n" +
                        "    }\n" +
                        "    cout << " + aly + " << endl;";
                //ответ
                while (j % 10 != i && j > 0) {
                    // Example: j=135246, i=2, bl=5, l=1, h=4. Digit 6 is even, so bl=1. Digit 4 is
                    // even, so bl=-3. Digit 2 equals i and the loop stops, giving the answer -3.
                    if (j % 2 == 0) {
                        bl = applyOperator(bl, l, h);
                    }
                    j /= 10;
                }
                fillAnswers(bl, question);
                question.setIndex(8);
            } else {
                code += "    while (" + alx + " % 10 != " + i + " && " + alx + " > 0) {\n" +
                        "        if (" + alx + " % 2 == 0) {\n";
                l = randomInt(2);
                code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                        "        }\n" +
                        "        else {\n";
                z = randomInt(2);
                code += "            " + aly + " " + operators[z] + "= " + c + ";\n" +
                        "        }\n" +
                        "        " + alx + " /= 10;\n" +
                        "    }\n" +
                        "    cout << " + aly + " << endl;";
                //ответ
                while (j % 10 != i && j > 0) {
                    // Odd digits take the c step with operator z, matching the else branch written
                    // above.
                    if (j % 2 == 0) {
                        bl = applyOperator(bl, l, h);
                    } else {
                        bl = applyOperator(bl, z, c);
                    }
                    j /= 10;
                }
                fillAnswers(bl, question);
                question.setIndex(9);
            }
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//4
        else if (qtype < 4) {
            // Template 4 keeps the two template 3 bodies but changes the loop test to x % 10 > i.
            // The loop stops at the first digit not greater than i, which may already be the last
            // digit, leaving y unchanged.
            do {
                j = 100000 + (int) (Math.random() * (900000));
            } while (j == 0);
            do {
                bl = (int) (Math.random() * (100)) - 50;
            } while (bl == 0);
            do {
                i = (int) (Math.random() * (5)) + 2;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (25)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (20)) + 1 - 10;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (9)) + 1;
            } while (d == 0 || d == h);
            if (randomInt(10) < 5) {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + alx + " = " + j + ";\n" +
                        "    int " + aly + " = " + bl + ";\n";
            } else {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + aly + " = " + bl + ";\n" +
                        "    int " + alx + " = " + j + ";\n";
            }
            if (randomInt(10) < 5) {
                code += "    while (" + alx + " % 10 > " + i + " && " + alx + " > 0) {\n" +
                        "        if (" + alx + " % 2 == 0) {\n";
                l = randomInt(2);
                code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                        "        }\n" +
                        "        " + alx + " /= 10;\n" +
                        "    }\n" +
                        "    cout << " + aly + " << endl;";
                //ответ
                while (j % 10 > i && j > 0) {
                    // Example: j=100879, i=5, bl=3, l=0, h=7. Digits 9 and 7 are above 5 but odd,
                    // so they are skipped. Digit 8 is even, so bl=10. Digit 0 is not above 5 and
                    // the loop stops, giving the answer 10.
                    if (j % 2 == 0) {
                        bl = applyOperator(bl, l, h);
                    }
                    j /= 10;
                }
                fillAnswers(bl, question);
                question.setIndex(8);
            } else {
                code += "    while (" + alx + " % 10 > " + i + " && " + alx + " > 0) {\n" +
                        "        if (" + alx + " % 2 == 0) {\n";
                l = randomInt(2);
                code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                        "        }\n" +
                        "        else {\n";
                z = randomInt(2);
                code += "            " + aly + " " + operators[z] + "= " + c + ";\n" +
                        "        }\n" +
                        "        " + alx + " /= 10;\n" +
                        "    }\n" +
                        "    cout << " + aly + " << endl;";
                //ответ
                while (j % 10 > i && j > 0) {
                    // The test order must stay as in the C++ text: the loop condition is checked
                    // on the current digit before any parity step, and the division follows the
                    // parity step.
                    if (j % 2 == 0) {
                        bl = applyOperator(bl, l, h);
                    } else {
                        bl = applyOperator(bl, z, c);
                    }
                    j /= 10;
                }
                fillAnswers(bl, question);
                question.setIndex(9);
            }
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//5
        else if (qtype < 5) {
            // Template 5: x has four digits, 1000..9999. Every digit equal to d or c moves y by h
            // with operator l, and the loop runs until x reaches 0.
            do {
                j = (int) (Math.random() * (9000)) + 1000;
            } while (j == 0);
            do {
                bl = (int) (Math.random() * (100)) - 50;
            } while (bl == 0);
            do {
                i = (int) (Math.random() * (15)) + bl + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (25)) + 1;
            } while (h == 0);
            do {
                // d and c are both 1..9, so a zero digit is never counted.
                d = (int) (Math.random() * (9)) + 1;
            } while (d == 0);
            do {
                // c is redrawn until it differs from d, so the two digits tested in the printed
                // condition are distinct.
                c = (int) (Math.random() * (9)) + 1;
            } while (c == 0 || c == d);
            if (randomInt(10) < 5) {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + alx + " = " + j + ";\n" +
                        "    int " + aly + " = " + bl + ";\n";
            } else {
                code = "#include <iostream>;\n" +
                        "using namespace std;\n" +
                        "\n" +
                        "int main() {\n" +
                        "    int " + aly + " = " + bl + ";\n" +
                        "    int " + alx + " = " + j + ";\n";
            }
            code += "    while (" + alx + " > 0) {\n" +
                    "        if (" + alx + " % 10 == " + d + " || " + alx + " % 10 == " + c + ") {\n";
            l = randomInt(2);
            code += "            " + aly + " " + operators[l] + "= " + h + ";\n" +
                    "        }\n" +
                    "        " + alx + " /= 10;\n" +
                    "    }\n" +
                    "    cout << " + aly + " << endl;";
            //ответ
            while (j > 0) {
                // Example: j=2727, d=7, c=2, bl=1, l=0, h=3. All four digits match, so
                // bl=1+4*3=13.
                int digit = j % 10;
                if (digit == d || digit == c) {
                    bl = applyOperator(bl, l, h);
                }
                j /= 10;
            }
            fillAnswers(bl, question);
            question.setIndex(7);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }


//6
        else if (qtype < 6) {
            // Template 6: y starts above x and counts down. i is j+1..j+10 and j is 1..5. An odd y
            // also loses x's last digit. The loop ends as soon as y drops below x, so the final y
            // can be zero or negative.
            do {
                j = (int) (Math.random() * (5)) + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (10)) + j + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (15)) + i + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (5)) + 1;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (4)) + 1;
            } while (d == 0);
            do {
                d = (int) (Math.random() * (10)) + 1;
            } while (d == 0);
            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    int " + alx + " = " + j + ";\n";
            // z chooses between an unbraced if with a single statement and a braced block. In both
            // forms only the subtraction of x % 10 is conditional, and the decrement after it
            // always runs. The closing brace is added below only when z is 1.
            z = randomInt(2);
            code += "    while (" + aly + " >= " + alx + ") {\n" +
                    "        if (" + aly;
            if (z < 1) {
                code += " % 2 != 0)\n";
            } else {
                code += " % 2 != 0) {\n";
            }
            code += "            " + aly + " -= " + alx + " % 10;\n";
            if (z == 1) {
                code += "        }\n";
            }
            code += "        " + aly + " -= 1;\n" +
                    "    }\n";

            //ответ
            while (i >= j) {
                // Example: j=3, i=8. 8 is even, so i=7. 7 is odd, so i=7-3-1=3. 3 is odd, so
                // i=3-3-1=-1, which is below 3, so bl=-1.
                if (i % 2 != 0) {
                    i -= j % 10;
                }
                i--;
            }
            bl = i;
            randomInt(3);
            // Any of the five operators may be chosen, but % and / are excluded when the final y
            // is 0. The printed expression therefore never divides by zero.
            l = randomOperatorIndex(5,bl);
            // The printed line is x op y, and x never changes in this loop, so the answer combines
            // the start value j with the traced y. With j=3, bl=-1 and *, it is -3.
            bl = applyOperator(j, l, bl);
            code += "    cout << " + alx + " " + operators[l] + " " + aly + " << endl;";
            fillAnswers(bl, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//7
        else if (qtype < 7) {
            // Template 7 reverses template 6: x counts up toward y, and an odd x also gains y's
            // last digit. The loop stops once x is no longer below y, so the answer can overshoot
            // y.
            do {
                j = (int) (Math.random() * (5)) + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (10)) + j + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (15)) + i + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (5)) + 1;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (4)) + 1;
            } while (d == 0);
            do {
                d = (int) (Math.random() * (10)) + 1;
            } while (d == 0);
            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    while (" + alx + " < " + aly + ") {\n" +
                    "        if (" + alx;
            // Same brace choice as in template 6. The increment by 1 runs on every pass in either
            // form.
            z = randomInt(2);
            if (z == 0) {
                code += " % 2 != 0)\n";
            } else {
                code += " % 2 != 0) {\n";
            }
            code += "            " + alx + " += " + aly + " % 10;\n";
            if (z == 1) {
                code += "        }\n";
            }
            code += "        " + alx + " += 1;\n" +
                    "    }\n" +
                    "    cout << " + alx + " << endl;";

            //ответ
            while (j < i) {
                // Only y % 10 is added, so with y=12 an odd x gains 2. Example: j=1, i=5. 1 is
                // odd, so j=1+5+1=7, which is not below 5, giving the answer 7.
                if (j % 2 != 0) {
                    j += i % 10;
                }
                j++;
            }
            bl = j;

            fillAnswers(bl, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//8
        else if (qtype < 8) {
            // Template 8: a counted for loop runs from i (1..5) while below h (i+1..i+15), in
            // steps of c (1..5). Each counter value divisible by d (1..4) moves x by d. With d=1,
            // every pass matches.
            do {
                j = (int) (Math.random() * (20)) + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (15)) + i + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (5)) + 1;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (4)) + 1;
            } while (d == 0);
            do {
                l = (int) (Math.random() * (10)) + 1;
            } while (l == 0);
            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    for (int i = " + i + "; i < " + h + "; i += " + c + ") {\n" +
                    "        if (i % " + d;
            // z again only chooses whether the if body is braced; both forms run the same single
            // statement.
            z = randomInt(2);
            if (z == 0) {
                code += " == 0) \n";
            } else {
                code += " == 0) {\n";
            }
            // l is redrawn here as 0 or 1, so the written and traced operator is always + or -.
            l = randomInt(2);
            code += "            " + alx + " " + operators[l] + "= " + d + ";\n";
            if (z == 1) {
                code += "        }\n";
            }

            code += "    }\n" +
                    "    cout << " + alx + " << endl;";

            //ответ
            while (i < h) {
                // Example: j=10, i=1, h=7, c=2, d=3, l=0. The counter takes 1, 3 and 5, and only 3
                // is divisible by 3, giving the answer 13.
                if (i % d == 0) {
                    j = applyOperator(j, l, d);
                }
                i += c;
            }
            bl = j;
            fillAnswers(bl, question);
            question.setIndex(7);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//9
        else if (qtype < 9) {
            // Template 9: (int)(r*8) is 0..7, so after -4+1 x starts at -3..4 with 0 rejected.
            // Each pass either moves x by the counter value or, when x is not a multiple of d,
            // replaces x with x+x or x-x.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + i + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (5)) + 2;
            } while (c == 0);
            do {
                d = (int) (Math.random() * (5)) + 2;
            } while (d == 0);
            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    for (int i = " + i + "; i < " + h + "; i += " + c + ") {\n" +
                    "        if (" + alx + " % " + d + " == 0)\n";
            l = randomInt(2);
            code += "            " + alx + " " + operators[l] + "= i;\n";
            // bl holds an operator index in this template, not a value. With index 1 the else line
            // sets x to 0, after which x % d is 0 on every later pass.
            bl = randomInt(2);
            code += "        else\n" +
                    "            " + alx + " = " + alx + " " + operators[bl] + " " + alx + ";\n";

            code += "    }\n" +
                    "    cout << " + alx + " << endl;";


            //ответ
            while (i < h) {
                // Java's % truncates toward zero like C++, so a negative x gives the same
                // remainder in both, e.g. -3 % 2 is -1. Example: j=2, i=1, h=5, c=2, d=2, l=0,
                // bl=0. Counter 1 gives j=3. Counter 3 finds 3 odd, so j=6. Counter 5 stops the
                // loop, giving the answer 6.
                if (j % d == 0) {
                    j = applyOperator(j, l, i);
                } else {
                    j = applyOperator(j, bl, j);
                }
                i += c;
            }
            fillAnswers(j, question);

            question.setIndex(9);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//10
        else if (qtype < 10) {
            // Templates 10 to 13 share one loop. The counter runs from h (1..5) up to c
            // (h+1..h+3), x is moved by the counter on each pass, and a second, conditional update
            // uses d. They differ in which variable the condition tests, which one it updates, and
            // which one is printed.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (3)) + 1 + h;
            } while (c == 0);
            // randomInt(3)+1 gives 1..3 and never 0, so the printed % d always has a nonzero
            // divisor.
            d = randomInt(3) + 1;

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = " + h + "; i < " + c + "; i++) {\n";
            l = randomInt(2);
            z = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= i;\n" +
                    "        if (" + aly + " % " + d + " == 0)\n";
            code += "            " + alx + " " + operators[z] + "= " + d + ";\n";
            code += "    }\n" +
                    "    cout << " + aly + " << endl;";


            //ответ
            while (h < c) {
                // The trace changes only j. aly is printed, and the loop never assigns it, so the
                // answer is its start value i.
                j = applyOperator(j, l, h);
                if (i % d == 0) {
                    j = applyOperator(j, z, d);
                }
                h++;
            }
            bl = i;
            fillAnswers(bl, question);

            question.setIndex(9);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//11
        else if (qtype < 11) {
            // Template 11 is template 10's program with x printed, so the traced j becomes the
            // answer.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (3)) + 1 + h;
            } while (c == 0);
            d = randomInt(3) + 1;

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = " + h + "; i < " + c + "; i++) {\n";
            l = randomInt(2);
            z = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= i;\n" +
                    "        if (" + aly + " % " + d + " == 0)\n";
            code += "            " + alx + " " + operators[z] + "= " + d + ";\n";
            code += "    }\n" +
                    "    cout << " + alx + " << endl;";


            //ответ
            while (h < c) {
                // The condition tests y, which never changes, so either every pass or no pass
                // applies the d step. Example: j=2, i=3, h=1, c=3, d=3, l=0, z=1. Pass 1 gives 3,
                // then 0. Pass 2 gives 2, then -1. The answer is -1.
                j = applyOperator(j, l, h);
                if (i % d == 0) {
                    j = applyOperator(j, z, d);
                }
                h++;
            }

            fillAnswers(j, question);

            question.setIndex(9);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//12
        else if (qtype < 12) {
            // Template 12 tests x after its update and changes y, then prints y.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (3)) + 1 + h;
            } while (c == 0);
            d = randomInt(3) + 1;

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = " + h + "; i < " + c + "; i++) {\n";
            l = randomInt(2);
            z = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= i;\n" +
                    "        if (" + alx + " % " + d + " == 0)\n";
            code += "            " + aly + " " + operators[z] + "= " + d + ";\n";
            code += "    }\n" +
                    "    cout << " + aly + " << endl;";


            //ответ
            while (h < c) {
                // The test must follow the update of j to match the C++ order. Example: j=1, i=2,
                // h=1, c=3, d=2, l=0, z=0. j=2 is even, so i=4. j=4 is even, so i=6. The answer is
                // 6.
                j = applyOperator(j, l, h);
                if (j % d == 0) {
                    i = applyOperator(i, z, d);
                }
                h++;
            }

            fillAnswers(i, question);

            question.setIndex(9);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//13
        else if (qtype < 13) {
            // Template 13 has template 12's body but prints x, so the updates to y do not affect
            // the answer; it sets index 7 instead of 9.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                c = (int) (Math.random() * (3)) + 1 + h;
            } while (c == 0);
            d = randomInt(3) + 1;

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = " + h + "; i < " + c + "; i++) {\n";
            l = randomInt(2);
            z = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= i;\n" +
                    "        if (" + alx + " % " + d + " == 0)\n";
            code += "            " + aly + " " + operators[z] + "= " + d + ";\n";
            code += "    }\n" +
                    "    cout << " + alx + " << endl;";


            //ответ
            while (h < c) {
                j = applyOperator(j, l, h);
                if (j % d == 0) {
                    i = applyOperator(i, z, d);
                }
                h++;
            }

            fillAnswers(j, question);

            question.setIndex(7);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }

//14
        else if (qtype < 14) {
            // Templates 14 to 17 loop h (1..5) times, with d in 1..5. In 14 and 15, y is
            // incremented before x is updated by y. In 16 and 17, x is updated by the constant c
            // first and the test comes after.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                d = (int) (Math.random() * (5)) + 1;
            } while (d == 0);

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = 0; i < " + h + "; i++) {\n" +
                    "        if (" + alx + " % " + d + " == 0)\n" +
                    "            " + aly + " += 1;\n";
            l = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= " + aly + ";\n" +
                    "    }\n" +
                    "    cout << " + aly + " << endl;";

            //ответ
            for (int k = 0; k < h; k++) {
                // k stands in for the C++ counter because i already holds y's value in this trace.
                // Example: j=2, i=1, h=2, d=2, l=0. Pass 1: 2 is even, so i=2 and j=4. Pass 2: i=3
                // and j=7. The answer is 3.
                if (j % d == 0) {
                    i++;
                }
                j = applyOperator(j, l, i);
            }
            fillAnswers(i, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }
//15
        else if (qtype < 15) {
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                d = (int) (Math.random() * (5)) + 1;
            } while (d == 0);
            do {
                c = (int) (Math.random() * (5)) + 1;
            } while (c == 0);

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = 0; i < " + h + "; i++) {\n" +
                    "        if (" + alx + " % " + d + " == 0)\n" +
                    "            " + aly + " += 1;\n";
            l = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= " + aly + ";\n" +
                    "    }\n" +
                    "    cout << " + alx + " << endl;";

            //ответ
            for (int k = 0; k < h; k++) {
                // Same trace as template 14; here j is the printed value, 7 in that example.
                if (j % d == 0) {
                    i++;
                }
                j = applyOperator(j, l, i);
            }
            fillAnswers(j, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }
//16
        else if (qtype < 16) {
            // Template 16 prints x. x's updates use only the constant c, so y's increments cannot
            // change the printed value.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                d = (int) (Math.random() * (5)) + 1;
            } while (d == 0);
            do {
                c = (int) (Math.random() * (5)) + 1;
            } while (c == 0);

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = 0; i < " + h + "; i++) {\n";
            l = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= " + c + ";\n" +
                    "        if (" + alx + " % " + d + " == 0)\n" +
                    "            " + aly + " += 1;\n" +
                    "    }\n" +
                    "    cout << " + alx + " << endl;";

            //ответ
            for (int k = 0; k < h; k++) {
                // The trace skips y because it does not feed into x. With j=-1, c=3, l=0 and h=2,
                // j becomes 2, then 5.
                j = applyOperator(j, l, c);
                z = j % d;
            }
            fillAnswers(j, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }
//17
        else if (qtype < 17) {
            // Template 17 has template 16's body but prints y, so the trace must apply each test
            // to the value of x just after its update.
            do {
                j = (int) (Math.random() * (8)) - 4 + 1;
            } while (j == 0);
            do {
                i = (int) (Math.random() * (5)) + 1;
            } while (i == 0);
            do {
                h = (int) (Math.random() * (5)) + 1;
            } while (h == 0);
            do {
                d = (int) (Math.random() * (5)) + 1;
            } while (d == 0);
            do {
                c = (int) (Math.random() * (5)) + 1;
            } while (c == 0);

            code = "#include <iostream>;\n" +
                    "using namespace std;\n" +
                    "\n" +
                    "int main() {\n" +
                    "    int " + alx + " = " + j + ";\n" +
                    "    int " + aly + " = " + i + ";\n" +
                    "    for (int i = 0; i < " + h + "; i++) {\n";
            l = randomInt(2);
            code += "        " + alx + " " + operators[l] + "= " + c + ";\n" +
                    "        if (" + alx + " % " + d + " == 0)\n" +
                    "            " + aly + " += 1;\n" +
                    "    }\n" +
                    "    cout << " + aly + " << endl;";

            //ответ
            for (int k = 0; k < h; k++) {
                // Example: j=1, c=1, l=0, d=2, h=3, i=1. x becomes 2, 3 and 4, and the even values
                // 2 and 4 each add one, giving the answer 3.
                j = applyOperator(j, l, c);
                if (j % d == 0) {
                    i++;
                }
            }
            fillAnswers(i, question);
            question.setIndex(8);
            question.setExplanation(randomPrompt());
            question.setCorrectAnswer(code);
        }
        // Runs after whichever branch was taken. Each branch stored its code as the correct
        // answer, so this appends the pause call, the return and the brace that closes main,
        // completing the C++ text.
        question.setCorrectAnswer(question.getCorrectAnswer()+
                "\n" +
                "    system(\"pause\");\n" +
                "    return(0);\n" +
                "}");




        return question;
    }
    /**
     * Always produces four distinct values, because every pattern adds three different nonzero
     * offsets to right. The right value starts in options[0], and the swaps below move it to a
     * random position. The same Question is returned with the options and questionText filled.
     */
    public final Question fillAnswers(int right, Question question) {
        int[] options = new int[4];

            // the right answer plus three distractors in one of eight patterns
            int pattern = (int) (Math.random()*8);
            // Example: right=12 with pattern 4 gives 12, 14, 10 and 16 before shuffling.
            if (pattern==0){
                options[0] =right; options[1] =right+1; options[2] =right-1; options[3] =right+2;}
            else if (pattern==1){
                options[0] =right; options[1] =right+1; options[2] =right+2; options[3] =right+3;}
            else if (pattern==2){
                options[0] =right; options[1] =right-1; options[2] =right-2; options[3] =right-3;}
            else  if (pattern==3){
                options[0] =right; options[1] =right-1; options[2] =right+1; options[3] =right-2;}
            else if (pattern==4){
                options[0] =right; options[1] =right+2; options[2] =right-2; options[3] =right+4;}
            else if (pattern==5){
                options[0] =right; options[1] =right+2; options[2] =right+4; options[3] =right+6;}
            else if (pattern==6){
                options[0] =right; options[1] =right-2; options[2] =right-4; options[3] =right-8;}
            else if (pattern==7){
                options[0] =right; options[1] =right-2; options[2] =right+1; options[3] =right-6;}
            int first;
            int second;
            // Makes five random pair swaps. A draw with first == second changes nothing, so the array can
            // keep its original order.
            for (int i = 0; i < 5; i++) {
                first = (int) (Math.random()*options.length);
                second = (int) (Math.random()*options.length);
                int temp = options[first];
                options[first] = options[second];
                options[second] = temp;
            }

            // Values are turned into decimal strings by concatenation, so a negative answer keeps
            // its leading minus sign.
            question.option1 = ""+ options[0];
            question.option2 = ""+ options[1];
            question.option3 = ""+ options[2];
            question.option4 = ""+ options[3];
            // questionText receives the right value, not a prompt text; the prompt goes into the
            // explanation through randomPrompt.
            question.questionText = "" + right;

            return question;

    }

    // picks one of ten prompt texts at random
    public String randomPrompt() {
        // All ten resource strings are read on each call, then one is chosen with an index in
        // 0..9.
        String[] prompts = {context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10) };

        return prompts[(int) (Math.random() * prompts.length)];
    }

    /**
     * Returns 0..maxInt-1 for a positive maxInt, and 0 when maxInt is 0. The templates use
     * randomInt(2) for operator index 0 or 1, and randomInt(10) < 5 as an even coin flip.
     */
    public final int randomInt(int maxInt) {
        return (int)(Math.random()*maxInt);
    }

    // avoids "%" and "/" when the divisor would be zero
    public final int randomOperatorIndex(int operatorNumbers ,int zeroTest) {
        // Redraws while zeroTest is 0 and the draw is index 3 or 4. With operatorNumbers 5 and
        // zeroTest 0, each draw has a 3/5 chance of being kept.
        int nextInt;
        do {
            nextInt = randomInt(operatorNumbers);
        } while (zeroTest==0&&(nextInt==3||nextInt==4));
        return nextInt;
    }

    /**
     * Maps the index to a symbol through the operators array and returns a op b using Java int
     * arithmetic. Division and remainder by zero return 0 instead of throwing, and an index
     * outside 0..4 fails at the array lookup. Java truncates / and % toward zero as C++ does, so
     * negative operands give the C++ result, e.g. -7 / 2 is -3 and -7 % 2 is -1.
     */
    public final int applyOperator(int a, int operatorIndex, int b) {
        int result=0;
        if (operators[operatorIndex].equals("+")){result = a + b;}
            else if (operators[operatorIndex].equals("-")) {result = a - b;}
                else if (operators[operatorIndex].equals("*")){result=a*b;}
                    else if (operators[operatorIndex].equals("/")){
                        if (b!=0){result=a/b;}}
                        else if (operators[operatorIndex].equals("%")){
                            if (b!=0){result=a%b;}}
        return result;
    }

}

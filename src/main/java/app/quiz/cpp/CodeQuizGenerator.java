/*
 * Generates random multiple-choice questions that ask what a short C++ program prints.
 * createQuestion picks distinct one-letter variable names, chooses one of several program
 * templates with random constants, and builds the C++ source as text. It then replays the same
 * loop in Java to get the printed value, and fillOptions turns that value into four shuffled
 * numeric options. The prompt comes from getRandomVariant or assignmentText, which read string
 * resources through the held Context. The program text, with its closing lines added last, is
 * stored as the question's correct answer, and applyOperator and getRandomOperatorNumber share the
 * operators table so a printed symbol and its computed value match.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Each createQuestion call draws fresh values from Math.random, so two calls almost never give the
 * same program, and nothing persists between calls except the Context and the operator table.
 */
public class CodeQuizGenerator {

    /**
     * Every string lookup in this class goes through this Context: the question type, the ten
     * prompt variants and the two phrase lists used by assignmentText.
     */
    public final Context context;

    public CodeQuizGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Question on every call. The template choice is weighted: caseNum values 0
     * through 12 each select one fixed template with a 1-in-37 chance, 13 to 18 select the
     * two-counter loop (6 in 37), 19 to 26 the single-variable loop (8 in 37) and 27 to 36 the
     * paired-counter loop (10 in 37).
     */
    public Question createQuestion() {
        Question question = new Question();
        question.setComment("C++");
        question.setType(context.getString(R.string.cat4));
        // Index 7 is only the starting value: templates 0 to 12 replace it with 6 and templates 13
        // to 18 with 8, while the branches for 19 to 36 never call setIndex, so those questions
        // keep 7.
        question.setIndex(7);
        // Nineteen candidate letters; each C++ variable name in the generated program is a single
        // character taken from this string by index.
        String varLit = "abcdehklmnopqrstuvw";

        int a = 0;
        int b = 0;
        // Both indexes start at 0, so at least one draw happens. The loop ends only when the two
        // indexes differ, so the two C++ variable names are distinct.
        while (a == b) {
            a = getRandomInt(varLit.length());
            b = getRandomInt(varLit.length());
        }
        char literalA = varLit.charAt(a);
        char literalB = varLit.charAt(b);

        // Pick one of the task templates
        int caseNum = (int) (Math.random() * 37);
        // Every branch below assigns code and stores it through setCorrectAnswer, so this empty
        // value is never the final text.
        String code = "";
        // Template 0: three counters run until the first one reaches bValue. The second is
        // declared with aStep and the third with bStep, and the program prints the third, which
        // loses aStep on each pass, so the answer depends only on the number of passes.
        if (caseNum < 1) {

            // Starting c at b forces at least one draw, and the loop repeats until c differs from
            // both a and b, so the three variable names are distinct.
            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            char literalC = varLit.charAt(c);

            // aValue is 4..13 and bValue is 15..44, so the start is always below the bound and the
            // loop runs at least once; each step is 2..6.
            int aValue = (int) (Math.random() * 10) + 4;
            int bValue = (int) (Math.random() * 30) + 15;
            int aStep = (int) (Math.random() * 5) + 2;
            int bStep = (int) (Math.random() * 5) + 2;
            int cStep = (int) (Math.random() * 5) + 2;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + aStep + ";\n" +
                    "    int " + literalC + " = " + bStep + ";\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + cStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "        " + literalC + " -= " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalC + " << endl;";
            // Example: aValue 10, bValue 20, cStep 4, aStep 3, bStep 5. The first variable goes
            // 10, 14, 18, 22, which is three passes, so the printed value is 5 - 3*3 = -4, and
            // negative answers are possible.
            int result = bStep;
            while (aValue < bValue) {
                aValue += cStep;
                result -= aStep;
            }
            // The answer is passed to fillOptions, the prompt goes into the explanation, and index
            // 6 replaces the starting 7.
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 1 && caseNum < 2) {

            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            char literalC = varLit.charAt(c);

            int aValue = (int) (Math.random() * 10) + 4;
            int bValue = (int) (Math.random() * 30) + 15;
            int aStep = (int) (Math.random() * 5) + 2;
            int bStep = (int) (Math.random() * 5) + 2;
            int cStep = (int) (Math.random() * 5) + 2;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + aStep + ";\n" +
                    "    int " + literalC + " = " + bStep + ";\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + cStep + ";\n" +
                    "        " + literalB + " -= " + bStep + ";\n" +
                    "        " + literalC + " += " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalC + " << endl;";
            // With the numbers from the template 0 example (three passes, aStep 3, bStep 5), the
            // printed value is 5 + 9 = 14.
            int result = bStep;
            while (aValue < bValue) {
                aValue += cStep;
                result += aStep;
            }
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 2 && caseNum < 3) {

            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            char literalC = varLit.charAt(c);

            int aValue = (int) (Math.random() * 10) + 4;
            int bValue = (int) (Math.random() * 30) + 15;
            int aStep = (int) (Math.random() * 5) + 2;
            int bStep = (int) (Math.random() * 5) + 2;
            int cStep = (int) (Math.random() * 5) + 2;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + aStep + ";\n" +
                    "    int " + literalC + " = " + bStep + ";\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + cStep + ";\n" +
                    "        " + literalB + " -= " + bStep + ";\n" +
                    "        " + literalC + " += " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalB + " << endl;";
            // Example: three passes with aStep 3 and bStep 5 give 3 - 15 = -12.
            int result = aStep;
            while (aValue < bValue) {
                aValue += cStep;
                result -= bStep;
            }
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 3 && caseNum < 4) {

            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            char literalC = varLit.charAt(c);

            int aValue = (int) (Math.random() * 10) + 4;
            int bValue = (int) (Math.random() * 30) + 15;
            int aStep = (int) (Math.random() * 5) + 2;
            int bStep = (int) (Math.random() * 5) + 2;
            int cStep = (int) (Math.random() * 5) + 2;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + aStep + ";\n" +
                    "    int " + literalC + " = " + bStep + ";\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + cStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "        " + literalC + " += " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalB + " << endl;";
            // Example: three passes with aStep 3 and bStep 5 give 3 + 15 = 18.
            int result = aStep;
            while (aValue < bValue) {
                aValue += cStep;
                result += bStep;
            }
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 4 && caseNum < 5) {

            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            char literalC = varLit.charAt(c);

            // The start here is 2..6 and the bound is 10..39, which is lower than in templates 0
            // to 3, so the loop still runs at least once.
            int aValue = (int) (Math.random() * 5) + 2;
            int bValue = (int) (Math.random() * 30) + 10;
            int aStep = (int) (Math.random() * 5) + 2;
            int bStep = (int) (Math.random() * 5) + 2;
            int cStep = (int) (Math.random() * 5) + 2;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + aStep + ";\n" +
                    "    int " + literalC + " = " + bStep + ";\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + cStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "        " + literalC + " += " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalA + " << endl;";
            // Only the loop variable matters for this answer. Example: aValue 3, bValue 10, cStep
            // 4 gives 3, 7, 11, so the answer is 11.
            int result = aValue;
            while (result < bValue) {
                result += cStep;
            }
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 5 && caseNum < 6) {

            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            varLit.charAt(c);

            // Both starting values are 20..69, so neither is zero and at least one pass runs;
            // equal values finish after a single pass.
            int aValue = (int) (Math.random() * 50) + 20;
            int bValue = (int) (Math.random() * 50) + 20;
            int tempB;
            int tempC;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + bValue + ";\n" +
                    "    while (" + literalA + " != 0 && " + literalB + " != 0) {\n" +
                    "        " + literalA + " = " + literalA + " % " + literalB + ";\n" +
                    "        int tmp = " + literalA + ";\n" +
                    "        " + literalA + " = " + literalB + ";\n" +
                    "        " + literalB + " = tmp;\n" +
                    "    }\n" +
                    "    cout << " + literalA + " + " + literalB + " << endl;";

            // The replay follows the C++ steps: tempB keeps the old second value before the first
            // is replaced. Example: 48 and 36 become 36 and 12, then 12 and 0, so the answer is
            // 12.
            while (aValue != 0 && bValue!=0) {
                tempB = bValue;
                aValue = aValue%bValue;
                tempC = aValue;
                aValue = tempB;
                bValue = tempC;
            }
            // When the loop stops, one variable is zero, so this sum is just the surviving value.
            int result = aValue + bValue;
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 6 && caseNum < 7) {

            int c = b;
            while (a == c || b == c) {
                c = getRandomInt(varLit.length());
            }
            char literalC = varLit.charAt(c);

            int aValue = (int) (Math.random() * 50) + 20;
            int bValue = (int) (Math.random() * 50) + 20;
            int tempB;
            int tempC;
            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + bValue + ";\n" +
                    "    int " + literalC + " = " + (aValue+bValue) + ";\n" +
                    "    while (" + literalA + " != 0 && " + literalB + " != 0) {\n" +
                    "        " + literalA + " = " + literalA + " % " + literalB + ";\n" +
                    "        " + literalC + " = " + literalA + ";\n" +
                    "        " + literalA + " = " + literalB + ";\n" +
                    "        " + literalB + " = " + literalC + ";\n" +
                    "    }\n" +
                    "    cout << " + literalA + " + " + literalB + " << endl;";

            // The same replay as template 5 serves here because the C++ loop differs only in which
            // name holds the temporary value.
            while (aValue != 0 && bValue!=0) {
                tempB = bValue;
                aValue = aValue%bValue;
                tempC = aValue;
                aValue = tempB;
                bValue = tempC;
            }
            int result = aValue + bValue;
            fillOptions(result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 7 && caseNum < 8) {

            int aValue = (int) (Math.random() * 50) + 20;
            int bValue = (int) (Math.random() * 5) + 5;
            int aStep = (int) (Math.random() * 4) + 2;
            int bStep = (int) (Math.random() * 4) + 2;

            code = "#include <iostream>;\nusing namespace std;\n\nint main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = 0;\n" +
                    "    while (" + literalA + " > " + bValue + ") {\n" +
                    "        " + literalA + " -= " + literalA + " / " + aStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalA + " + " + literalB + " << endl;";

            // While the value stays above a bound of at least 5 and aStep is at most 5, aValue /
            // aStep is at least 1, so the value strictly falls and the loop ends. Java int
            // division matches C++ for these non-negative values.
            int result = 0;
            while (aValue > bValue) {
                aValue = aValue - aValue / aStep;
                result += bStep;
            }

            // Example: aValue 20, bound 5, aStep 2, bStep 3. The value goes 20, 10, 5 in two
            // passes, the counter reaches 6, and the answer is 5 + 6 = 11.
            fillOptions(aValue + result, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 8 && caseNum < 9) {

            int aValue = (int) (Math.random() * 50) + 20;
            int bValue = (int) (Math.random() * 5) + 5;
            int aStep = (int) (Math.random() * 4) + 2;
            int bStep = (int) (Math.random() * 4) + 2;

            code = "#include <iostream>;\nusing namespace std;\n\nint main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = 0;\n" +
                    "    while (" + literalA + " > " + bValue + ") {\n" +
                    "        " + literalA + " -= " + literalA + " / " + aStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalB + " << endl;";

            int result = 0;
            while (aValue > bValue) {
                aValue = aValue - aValue / aStep;
                result += bStep;
            }

            // The answer is bStep times the number of passes; with the template 7 example, that is
            // 6.
            fillOptions(result, question);
            question.setExplanation(assignmentText(literalB));
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 9 && caseNum < 10) {

            int aValue = (int) (Math.random() * 5) + 5;
            int bValue = (int) (Math.random() * 50) + 20;

            int aStep = (int) (Math.random() * 4) + 2;
            int bStep = (int) (Math.random() * 4) + 2;

            code = "#include <iostream>;\nusing namespace std;\n\nint main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = 0;\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + literalA + " / " + aStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalA + " + " + literalB + " << endl;";

            int result = 0;
            while (aValue < bValue) {
                aValue = aValue + aValue / aStep;
                result = result + bStep;
            }

            // Example: aValue 5, bound 20, aStep 2, bStep 3. The value goes 5, 7, 10, 15, 22 in
            // four passes, the counter reaches 12, and the answer is 34.
            fillOptions(result + aValue, question);
            question.setExplanation(getRandomVariant());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 10 && caseNum < 11) {

            int aValue = (int) (Math.random() * 5) + 5;
            int bValue = (int) (Math.random() * 50) + 20;

            int bStep = (int) (Math.random() * 4) + 2;
            int cStep = (int) (Math.random() * 4) + 2;

            code = "#include <iostream>;\nusing namespace std;\n\nint main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = 0;\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + literalA + " / " + cStep + ";\n" +
                    "        " + literalB + " += " + bStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalB + " << endl;";

            int result = 0;
            while (aValue < bValue) {
                aValue = aValue + aValue / cStep;
                result = result + bStep;
            }

            fillOptions(result, question);
            question.setExplanation(assignmentText(literalB));
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 11 && caseNum < 12) {

            int aValue = (int) (Math.random() * 5) + 5;
            int bValue = (int) (Math.random() * 50) + 20;
            int aStep = (int) (Math.random() * 4) + 2;

            code = "#include <iostream>;\nusing namespace std;\n\nint main() {\n" +
                    "    int " + literalA + " = " + bValue + ";\n" +
                    "    while (" + literalA + " > " + aValue + ") {\n" +
                    "        " + literalA + " -= " + literalA + " / " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalA + " << endl;";

            // Example: start 30, bound 5, aStep 3. The value goes 30, 20, 14, 10, 7, 5, and the
            // loop stops because 5 is not greater than 5, so the answer is 5.
            while (bValue > aValue) {
                bValue = bValue - bValue / aStep;
            }

            fillOptions(bValue, question);
            question.setExplanation(assignmentText(literalA));
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 12 && caseNum < 13) {

            int aValue = (int) (Math.random() * 5) + 5;
            int bValue = (int) (Math.random() * 50) + 20;
            int aStep = (int) (Math.random() * 4) + 2;

            code = "#include <iostream>;\nusing namespace std;\n\nint main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    while (" + literalA + " < " + bValue + ") {\n" +
                    "        " + literalA + " += " + literalA + " / " + aStep + ";\n" +
                    "    }\n" +
                    "    cout << " + literalA + " << endl;";

            // Example: start 5, bound 20, aStep 2 gives 5, 7, 10, 15, 22, so the answer is 22.
            while (aValue < bValue) {
                aValue = aValue + aValue / aStep;
            }

            fillOptions(aValue, question);
            question.setExplanation(assignmentText(literalA));
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (caseNum >= 13 && caseNum < 19) {

            int aValue = 0;
            int bValue = 0;
            int cValue = 0;
            int aStep = 0;
            int bStep = 0;
            int cStep = 0;

            while (aValue == 0) aValue = getRandomInt(5) + 1;
            while (bValue == 0) bValue = getRandomInt(5) + aValue;
            while (aStep == 0) aStep = getRandomInt(5) + 1;
            while (bStep == 0) bStep = getRandomInt(5) + 2;
            while (cStep == 0) cStep = getRandomInt(5) * 5 + aValue * 2;
            // The bound equals cStep, which is 2*aValue plus a multiple of 5 from 0 to 20. Since
            // aValue is 1..5, the bound is always above the start and the loop runs at least once.
            cValue = cStep;

            code = "#include <iostream>;\n" +
                    "using namespace std;\n\n" +
                    "int main() {\n" +
                    "    int " + literalA + " = " + aValue + ";\n" +
                    "    int " + literalB + " = " + bValue + ";\n";

            int conditionRandom = getRandomInt(4);
            if (conditionRandom < 4) {
                code +=
                        "    while (" + literalA + " < " + cValue + ") {\n";
                // Index 0 or 1 selects "+" or "-" from operators. The C++ text writes it as a
                // compound assignment, and applyOperator replays it with the same index.
                int operatorNumber = getRandomInt(2);
                code +=
                        "        " + literalA + " += " + aStep + ";\n" +
                                "        " + literalB + " " + operators[operatorNumber] + "= " + bStep + ";\n" +
                                "    }\n";

                // Example: aValue 2, bound 9, aStep 3, bValue 4, operator "-" with bStep 2. The
                // first variable goes 2, 5, 8, 11 in three passes, so the second ends at 4 - 6 =
                // -2.
                while (aValue < cValue) {
                    aValue += aStep;
                    bValue = applyOperator(bValue, operatorNumber, bStep);
                }

                // Even odds of printing the first variable or the second; the options are built
                // from whichever is printed.
                if (getRandomInt(2) < 1) {
                    code += "    cout << " + literalA + " << endl;";
                    fillOptions(aValue, question);
                } else {
                    code += "    cout << " + literalB + " << endl;";
                    fillOptions(bValue, question);
                }

                question.setIndex(8);
                question.setExplanation(getRandomVariant());
                question.setCorrectAnswer(code);
            }
        } else if (caseNum >= 19 && caseNum < 27) {

            int aValue = 0;
            int bValue = 0;

            int aStep = 0;

            int conditionType = getRandomInt(4);
            if (conditionType < 1) {
                while (aValue == 0) aValue = (int) (Math.random() * 4) + 2;
                while (bValue == 0) bValue = (int) (Math.random() * 20) + 1 + aValue;
                while (aStep == 0) aStep = (int) (Math.random() * bValue) + 1;
                // The start is 2..5, the bound is 1 to 20 above the start, and the step is
                // 1..bValue, so the loop runs at least once and always ends.
                code = "#include <iostream>;\n" +
                        "using namespace std;\n\n" +
                        "int main() {\n" +
                        "    int " + literalA + " = " + aValue + ";\n" +
                        "    while (" + literalA + " < " + bValue + ") {\n" +
                        "        " + literalA + " += " + aStep + ";\n" +
                        "    }\n" +
                        "    cout << " + literalA + " << endl;";

                // Example: start 3, bound 10, step 4 gives 3, 7, 11, so the answer is 11.
                while (aValue < bValue) {
                    aValue += aStep;
                }

                question.setExplanation(getRandomVariant());
                fillOptions(aValue, question);
                question.setCorrectAnswer(code);
            } else if (conditionType >= 2 && conditionType < 3) {
                while (aValue == 0) aValue = (int) (Math.random() * 4) + 2;
                while (bValue == 0) bValue = (int) (Math.random() * 20) + 1 + aValue;
                while (aStep == 0) aStep = (int) (Math.random() * bValue) + 1;
                // The "<=" form also runs a pass when the value equals the bound. Example: start
                // 3, bound 11, step 4 gives 3, 7, 11, 15, so the answer is 15.
                code = "#include <iostream>;\n" +
                        "using namespace std;\n\n" +
                        "int main() {\n" +
                        "    int " + literalA + " = " + aValue + ";\n" +
                        "    while (" + literalA + " <= " + bValue + ") {\n" +
                        "        " + literalA + " += " + aStep + ";\n" +
                        "    }\n" +
                        "    cout << " + literalA + " << endl;";

                while (aValue <= bValue) {
                    aValue += aStep;
                }

                question.setExplanation(getRandomVariant());
                fillOptions(aValue, question);
                question.setCorrectAnswer(code);
            } else if (conditionType >= 3 && conditionType < 4) {
                while (aValue == 0) aValue = (int) (Math.random() * 20) + 2;
                while (bValue == 0) bValue = (int) (Math.random() * aValue) + 1;
                while (aStep == 0) aStep = (int) (Math.random() * bValue) + 1;

                // The decreasing forms start at 2..21 with a bound of 1..start, so the start is
                // never below the bound. With ">=", a start equal to the bound still runs one
                // pass.
                code = "#include <iostream>;\n" +
                        "using namespace std;\n\n" +
                        "int main() {\n" +
                        "    int " + literalA + " = " + aValue + ";\n" +
                        "    while (" + literalA + " >= " + bValue + ") {\n" +
                        "        " + literalA + " -= " + aStep + ";\n" +
                        "    }\n" +
                        "    cout << " + literalA + " << endl;";

                // Example: start 12, bound 5, step 3 gives 12, 9, 6, 3, because 6 >= 5 allows one
                // more pass, so the answer is 3.
                while (aValue >= bValue) {
                    aValue -= aStep;
                }

                question.setExplanation(getRandomVariant());
                fillOptions(aValue, question);
                question.setCorrectAnswer(code);
            } else if (conditionType == 1) {
                while (aValue == 0) aValue = (int) (Math.random() * 20) + 2;
                while (bValue == 0) bValue = (int) (Math.random() * aValue) + 1;
                while (aStep == 0) aStep = (int) (Math.random() * bValue) + 1;
                // This branch handles conditionType 1; it appears last, but the checks do not
                // overlap. Because the bound may equal the start, the ">" loop can run zero times,
                // and then the answer is the start itself.
                code = "#include <iostream>;\n" +
                        "using namespace std;\n\n" +
                        "int main() {\n" +
                        "    int " + literalA + " = " + aValue + ";\n" +
                        "    while (" + literalA + " > " + bValue + ") {\n" +
                        "        " + literalA + " -= " + aStep + ";\n" +
                        "    }\n" +
                        "    cout << " + literalA + " << endl;";

                // Example: start 12, bound 6, step 3 gives 12, 9, 6, and the loop stops because 6
                // is not greater than 6, so the answer is 6.
                while (aValue > bValue) {
                    aValue -= aStep;
                }

                question.setExplanation(getRandomVariant());
                fillOptions(aValue, question);
                question.setCorrectAnswer(code);
            }
        } else if (caseNum >= 27 && caseNum < 37) {

            int conditionType = getRandomInt(2);
            if (conditionType < 1) {
                // aValue is 2..5 and bValue is 2 to 6 above it, so range is 2..6 and both steps
                // are 1..range.
                int aValue = (int) (Math.random() * 4) + 2;
                int bValue = (int) (Math.random() * 5) + aValue + 2;
                int range = bValue - aValue;
                int bStep = (int) (Math.random() * range) + 1;
                int aStep = (int) (Math.random() * range) + 1;
                code = "#include <iostream>;\n" +
                        "using namespace std;\n\n" +
                        "int main() {\n" +
                        "    int " + literalA + " = " + aValue + ";\n" +
                        "    int " + literalB + " = " + bValue + ";\n";
                // Loop bound lies a whole number of steps above the start
                int limit = (int) (Math.random() * bStep * 2.0 + 1.0) * bStep + bValue;
                // The multiplier is 1..2*bStep, so the loop runs exactly that many passes and the
                // second variable ends equal to limit. Example: bValue 8, bStep 2 and multiplier 3
                // give limit 14, reached as 8, 10, 12, 14.
                code += "    while (" + literalB + " < " + limit + ") {\n" +
                        "        " + literalA + " += " + aStep + ";\n" +
                        "        " + literalB + " += " + bStep + ";\n" +
                        "    }\n";

                // The first variable gains aStep once per pass, so it ends at its start plus aStep
                // times the multiplier.
                while (bValue < limit) {
                    aValue += aStep;
                    bValue += bStep;
                }

                // printType 0 prints the first variable, 1 prints the second, and 2 prints an
                // expression combining them.
                int printType = getRandomInt(3);
                if (printType >= 1) {
                    if (printType < 2) {
                        code += "    cout << " + literalB + " << endl;";
                        fillOptions(bValue, question);
                        question.setExplanation(getRandomVariant());
                        question.setCorrectAnswer(code);
                    } else if (printType < 3) {
                        // In this upward form the second variable ends at limit, which is
                        // positive, so any of the five operators can be returned.
                        int operatorNumber = getRandomOperatorNumber(5, bValue);
                        code += "    cout << " + literalA + " " + operators[operatorNumber] + " " + literalB + " << endl;";
                        // applyOperator uses the same operators index as the printed symbol. Java
                        // int division and remainder truncate toward zero, as C++ does.
                        fillOptions(applyOperator(aValue, operatorNumber, bValue), question);
                        question.setExplanation(getRandomVariant());
                        question.setCorrectAnswer(code);
                    }
                } else {
                    code += "    cout << " + literalA + " << endl;";
                    fillOptions(aValue, question);
                    question.setExplanation(getRandomVariant());
                    question.setCorrectAnswer(code);
                }
            } else if (conditionType < 2) {
                int aValue = (int) (Math.random() * 4) + 2;
                int bValue = (int) (Math.random() * 5) + aValue + 2;
                int range = bValue - aValue;
                int bStep = (int) (Math.random() * range) + 1;
                int aStep = (int) (Math.random() * range) + 1;
                code = "#include <iostream>;\n" +
                        "using namespace std;\n\n" +
                        "int main() {\n" +
                        "    int " + literalB + " = " + bValue + ";\n" +
                        "    int " + literalA + " = " + aValue + ";\n";
                // Loop bound lies a whole number of steps below the start
                int limit = bValue - (int) (Math.random() * bStep * 2.0 + 1.0) * bStep;
                // Example: bValue 8, bStep 2 and multiplier 3 give limit 2, reached as 8, 6, 4, 2.
                // Larger multipliers make the limit zero or negative.
                code += "    while (" + literalB + " > " + limit + ") {\n" +
                        "        " + literalA + " += " + aStep + ";\n" +
                        "        " + literalB + " -= " + bStep + ";\n" +
                        "    }\n";

                while (bValue > limit) {
                    aValue += aStep;
                    bValue -= bStep;
                }

                // The mapping differs from the upward form: printType 0 prints the first variable,
                // 2 prints an expression, and 1 falls to the final else and prints the second.
                int printType = getRandomInt(3);
                if (printType < 1) {
                    code += "    cout << " + literalA + " << endl;";
                    fillOptions(aValue, question);
                    question.setExplanation(getRandomVariant());
                    question.setCorrectAnswer(code);
                } else if (printType >= 2) {
                    if (printType < 3) {
                        // The final second value can be zero here. In that case
                        // getRandomOperatorNumber redraws until it avoids % and /, so the printed
                        // expression never divides by zero.
                        int operatorNumber = getRandomOperatorNumber(5, bValue);
                        code += "    cout << " + literalA + " " + operators[operatorNumber] + " " + literalB + " << endl;";
                        fillOptions(applyOperator(aValue, operatorNumber, bValue), question);
                        question.setExplanation(getRandomVariant());
                        question.setCorrectAnswer(code);
                    }
                } else {
                    code += "    cout << " + literalB + " << endl;";
                    fillOptions(bValue, question);
                    question.setExplanation(getRandomVariant());
                    question.setCorrectAnswer(code);
                }
            }
        }

        // Each branch stored its program text through setCorrectAnswer, ending with the cout line,
        // so reading it back here picks up whichever template ran.
        code = question.getCorrectAnswer();
        // These lines close main after the cout statement; they are appended here once instead of
        // in every template.
        code += "\n    system(\"pause\");" + "\n    return(0);\n}";
        question.setCorrectAnswer(code);
        return question;
    }

    /**
     * Order matters: index 0 and 1 give the "+" and "-" used in templates 13 to 18, and
     * getRandomOperatorNumber checks 3 and 4 as % and /. applyOperator looks up the symbol by the
     * same index.
     */
    public String[] operators = {"+", "-", "*", "%", "/"};

    // Builds four answer options around the correct value and shuffles them
    public final Question fillOptions(int answer, Question question) {
        int[] options = new int[4];
        // i is 0..7 and selects one of eight offset patterns. Each pattern puts the answer in slot
        // 0 and three distinct values around it, for example answer-1, answer-2 and answer-3 when
        // i is 2.
        int i = (int) (Math.random() * 8);
        if (i == 0) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer - 1;
            options[3] = answer + 2;
        } else if (i == 1) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer + 2;
            options[3] = answer + 3;
        } else if (i == 2) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer - 2;
            options[3] = answer - 3;
        } else if (i == 3) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer + 1;
            options[3] = answer - 2;
        } else if (i == 4) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer - 2;
            options[3] = answer + 4;
        } else if (i == 5) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer + 4;
            options[3] = answer + 6;
        } else if (i == 6) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer - 4;
            options[3] = answer - 8;
        } else if (i == 7) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer + 1;
            options[3] = answer - 6;
        }
        // Five random swaps mix the slots. x and y can be equal, which makes that swap do nothing,
        // so the answer may stay in the first slot.
        i = 0;
        while (i < 5) {
            int x = (int) (Math.random() * options.length);
            int y = (int) (Math.random() * options.length);
            int z = options[x];
            options[x] = options[y];
            options[y] = z;
            i++;
        }
        // The options are stored as decimal strings; a negative answer keeps its minus sign.
        question.option1 = "" + options[0];
        question.option2 = "" + options[1];
        question.option3 = "" + options[2];
        question.option4 = "" + options[3];

        // questionText receives the correct value as text, while createQuestion sets the prompt
        // separately through setExplanation.
        question.questionText = String.valueOf(answer);
        return question;
    }

    /**
     * Joins a random phrase from each of two five-entry resource lists around the given variable
     * letter, with single spaces between the parts.
     */
    public String assignmentText(char literalB) {
        String[] value1 = {
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05)
        };
        String[] value2 = {
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05)
        };

        // Each index is floor(random * 5), which is 0..4, so both lookups stay inside their
        // arrays.
        return value1[(int) (Math.random() * value1.length)] + " " + literalB + " " + value2[(int) (Math.random() * value2.length)];
    }

    /**
     * Picks one of ten prompt strings with equal odds. All ten are read from resources on every
     * call, and the index 0..9 matches the array length.
     */
    public String getRandomVariant() {
        return new String[]{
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
        }[(int) (Math.random() * 10)];
    }

    /**
     * This returns 0..max-1 for positive max, since Math.random() is below 1.
     */
    public final int getRandomInt(int max) {
        // Truncating the product toward zero gives each value in 0..max-1 an equal chance; a max
        // of zero returns 0.
        return (int) (Math.random() * max);
    }

    // Division and remainder are never chosen when the right operand is zero
    public final int getRandomOperatorNumber(int max, int divisor) {
        // With max of 5, indexes 0..2 stay available, so the redraw loop ends even when the operand
        // is zero.
        int operatorNumber = getRandomInt(max);
        // Indexes 3 and 4 are % and / in operators, so the redraw runs only when the right operand
        // is zero and one of those two was drawn.
        while (divisor == 0 && (operatorNumber == 3 || operatorNumber == 4)) {
            operatorNumber = getRandomInt(max);
        }
        return operatorNumber;
    }

    /**
     * Computes first op second with Java int arithmetic for the symbol at operatorNum. Division
     * and remainder give 0 when second is zero, and an index outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int applyOperator(int first, int operatorNum, int second) {
        int result = 0;
        if (operators[operatorNum].equals("+")) {
            result = first + second;
        } else if (operators[operatorNum].equals("-")) {
            result = first - second;
        } else if (operators[operatorNum].equals("*")) {
            result = first * second;
        } else if (operators[operatorNum].equals("/")) {
            if (second != 0) result = first / second;
        } else if (operators[operatorNum].equals("%")) {
            if (second != 0) result = first % second;
        }
        return result;
    }
}

/*
 * Generates one randomized Java tracing exercise on each createQuestion call. It writes a short
 * main method as text, then runs the same arithmetic in Java to get the printed value. Variable
 * names come from two distinct letters, and operators are drawn with randomBelow and evaluated by
 * applyOperator over the same operators array the text uses. fillChoices turns the result into
 * four shuffled numeric options. The program text is stored in correctAnswer, a prompt from
 * pickQuestionText in explanation, and the correct number in questionText.
 */
package app.quiz.generator;

import android.content.Context;

import app.model.Question;

import com.vgtrofimov.trainingege.R;

public class JavaQuestionFactory {
    /**
     * Indexed by applyOperator and written into the code as compound assignments such as "+=".
     * createQuestion draws indices only from 0-2 or 0-1, so the generated Java uses only +, - and
     * *.
     */
    public String operators[] = {"+", "-", "*", "%", "/"};
    public final Context context;

    public JavaQuestionFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Question on each call. Each branch of the option switch builds the code text
     * and the simulated value side by side, so the choices match what the printed program would
     * output.
     */
    public Question createQuestion() {
        Question question = new Question();
        question.comment = "Java";
        question.type = context.getString(R.string.cat3);
        // Default index for these shapes; options 10-14 overwrite it with 8.
        question.index = 6;

        int val1 = 0;
        int val2 = 0;
        // Both start at 0, so the loop runs at least once and redraws until the two indices in 0-6
        // differ, giving two distinct variable names.
        while (val1 == val2) {
            val1 = randomBelow(7);
            val2 = randomBelow(7);
        }

        char var1 = "abcdefg".charAt(val1);
        char var2 = "abcdefg".charAt(val2);

        String code = "";
        // Range 0-14: 3-5, 6-9 and 10-14 pick the loop branches below, and 0-2 fall to default.
        int option = (int) (Math.random() * 15);
        int value1 = 0;
        int value2 = 0;
        int operator1 = 0;
        int operator2 = 0;
        switch (option) {
            case 3:
            case 4:
            case 5: {
                // repeatCount is 1-4, value1 is 1-4, and value2 and value3 are 1-5. All start
                // positive, but subtraction can push them to zero or below in later rounds.
                int repeatCount = (int) (Math.random() * 4) + 1;
                value1 = (int) (Math.random() * 4) + 1;
                value2 = (int) (Math.random() * 5) + 1;
                int value3 = (int) (Math.random() * 5) + 1;

                code = code + "public static void main (String args[]) {\n";
                code = code + "    int " + var1 + " = " + value1 + ";\n";
                code = code + "    int " + var2 + " = " + value2 + ";\n";
                code = code + "    for (int i = 0; i < " + repeatCount + "; i++) {\n";
                // randomBelow(3) limits the operator to +, - or *, so applyOperator never reaches
                // its division branches here.
                operator1 = randomBelow(3);
                code = code + "        " + var1 + " " + operators[operator1] + "= " + var2 + ";\n";
                operator2 = randomBelow(3);
                code = code + "        " + var2 + " " + operators[operator2] + "= " + value3 + ";\n";
                code = code + "    }\n";

                // Replays the generated loop body in the same order, so value1 is updated with the
                // old value2 before value2 changes. For example, starting values 2, 3, 1 with two
                // rounds of += and *= give value1 5, then 8, while value2 stays 3.
                for (int i = 0; i < repeatCount; i++) {
                    value1 = applyOperator(value1, operator1, value2);
                    value2 = applyOperator(value2, operator2, value3);
                }

                // Half the time the program prints the first variable, otherwise the second; the
                // choices follow whichever value is printed.
                int varAsk = randomBelow(2);
                if (varAsk < 1) {
                    code = code + "    System.out.println(" + var1 + ");";
                    fillChoices(value1, question);
                } else {
                    code = code + "    System.out.println(" + var2 + ");";
                    fillChoices(value2, question);
                }
                question.explanation = pickQuestionText();
                question.correctAnswer = code;
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9: {
                int repeatCount = (int) (Math.random() * 5) + 1;
                value1 = (int) (Math.random() * 4) + 2;
                value2 = (int) (Math.random() * 3) + 1;

                code = code + "public static void main (String args[]) {\n";
                code = code + "    int " + var1 + " = " + value1 + ";\n";
                // Declaring i outside the for keeps it in scope for the println(i) variant below.
                code = code + "    int i = 0;\n";
                code = code + "    for (i = 0; i < " + repeatCount + "; i++) {\n";
                operator1 = randomBelow(3);
                code = code + "        " + var1 + " " + operators[operator1] + "= " + value2 + ";\n";
                code = code + "    }\n";

                for (int i = 0; i < repeatCount; i++) {
                    value1 = applyOperator(value1, operator1, value2);
                }

                int varAsk = randomBelow(2);
                if (varAsk < 1) {
                    code = code + "    System.out.println(" + var1 + ");";
                    fillChoices(value1, question);
                } else {
                    code = code + "    System.out.println(i);";
                    // the loop counter ends at the repeat count
                    fillChoices(repeatCount, question);
                }
                question.explanation = pickQuestionText();
                question.correctAnswer = code;
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                // from is 2-6 and to is from+1 to from+5, so the loop runs between one and five
                // times.
                int from = (int) (Math.random() * 5) + 2;
                int to = (int) (Math.random() * 5) + from + 1;
                value1 = (int) (Math.random() * 4) + 2;
                value2 = (int) (Math.random() * 3) + 1;

                code = code + "public static void main (String args[]) {\n";
                int initVar1Separately = randomBelow(2);
                if (initVar1Separately < 1) {
                    code = code + "    int " + var1 + " = " + value1 + ", " + var2 + " = " + value2 + ";\n";
                } else {
                    code = code + "    int " + var1 + " = " + value1 + ";\n";
                    code = code + "    int " + var2 + " = " + value2 + ";\n";
                }
                code = code + "    for (int i = " + from + "; i < " + to + "; i++) {\n";
                operator1 = randomBelow(2);
                operator2 = randomBelow(2);
                code = code + "        " + var1 + " " + operators[operator1] + "= " + var2 + ";\n";
                code = code + "        " + var2 + " " + operators[operator2] + "= " + var1 + ";\n";
                code = code + "    }\n";

                // The second update uses the value1 just computed, as the generated body does.
                // With from 2, to 4, values 3 and 1 and both operators +, round one gives 4 and 5,
                // and round two gives 9 and 14.
                for (int i = from; i < to; i++) {
                    value1 = applyOperator(value1, operator1, value2);
                    value2 = applyOperator(value2, operator2, value1);
                }

                question.index = 8;
                // Three outcomes: print the first variable, the second, or their sum. The final
                // else-if is always true when reached, so every path sets correctAnswer.
                int varAsk = randomBelow(3);
                if (varAsk < 1) {
                    code = code + "    System.out.println(" + var1 + ");";
                    fillChoices(value1, question);
                    question.explanation = pickQuestionText();
                    question.correctAnswer = code;
                } else if (varAsk < 2) {
                    code = code + "    System.out.println(" + var2 + ");";
                    fillChoices(value2, question);
                    question.explanation = pickQuestionText();
                    question.correctAnswer = code;
                } else if (varAsk < 3) {
                    code = code + "    System.out.println(" + var1 + " + " + var2 + ");";
                    fillChoices(value1 + value2, question);
                    question.explanation = pickQuestionText();
                    question.correctAnswer = code;
                }
                break;
            }
            default: {
                // options 0-2: summing loop with a step
                int from = (int) (Math.random() * 4) + 2;
                // to ranges from from up to from+4, and step from 1 up to to-from. When to equals
                // from, the random term is zero, step becomes 1 and the loop runs zero times, so
                // the answer is 0.
                int to = (int) (Math.random() * 5) + from;
                int step = (int) (Math.random() * (to - from)) + 1;

                code = code + "public static void main (String args[]) {\n";
                code = code + "    int " + var1 + " = 0;\n";
                code = code + "    for (int i = " + from + "; i < " + to + "; i += " + step + ") {\n";
                code = code + "        " + var1 + " += i;\n";
                code = code + "    }\n";
                code = code + "    System.out.println(" + var1 + ");";

                int sum = 0;
                // Mirrors the printed loop; for example, from 2, to 6 and step 2 visit 2 and 4,
                // giving a sum of 6.
                for (int i = from; i < to; i += step) {
                    sum += i;
                }
                fillChoices(sum, question);
                question.explanation = pickQuestionText();
                question.correctAnswer = code;

                break;
            }
        }

        // Closes the main method after the println; every branch above has already assigned
        // correctAnswer.
        question.correctAnswer += "\n}";

        return question;
    }

    // Fills four answer options around the correct value and shuffles them
    public final Question fillChoices(int correctValue, Question question) {
        int choices[] = new int[4];
        // Draws 0-7, which matches the eight cases exactly, so one of them always fills the array.
        int waysToFillChoices = (int) (Math.random() * 8);
        switch (waysToFillChoices) {
            case 0: {
                choices[0] = correctValue;
                choices[1] = correctValue + 1;
                choices[2] = correctValue - 1;
                choices[3] = correctValue + 2;
                break;
            }
            case 1: {
                choices[0] = correctValue;
                choices[1] = correctValue + 1;
                choices[2] = correctValue + 2;
                choices[3] = correctValue + 3;
                break;
            }
            case 2: {
                choices[0] = correctValue;
                choices[1] = correctValue - 1;
                choices[2] = correctValue - 2;
                choices[3] = correctValue - 3;
                break;
            }
            case 3: {
                choices[0] = correctValue;
                choices[1] = correctValue - 1;
                choices[2] = correctValue + 1;
                choices[3] = correctValue - 2;
                break;
            }
            case 4: {
                choices[0] = correctValue;
                choices[1] = correctValue + 2;
                choices[2] = correctValue - 2;
                choices[3] = correctValue + 4;
                break;
            }
            case 5: {
                choices[0] = correctValue;
                choices[1] = correctValue + 2;
                choices[2] = correctValue + 4;
                choices[3] = correctValue + 6;
                break;
            }
            case 6: {
                choices[0] = correctValue;
                choices[1] = correctValue - 2;
                choices[2] = correctValue - 4;
                choices[3] = correctValue - 8;
                break;
            }
            case 7: {
                choices[0] = correctValue;
                choices[1] = correctValue - 2;
                choices[2] = correctValue + 1;
                choices[3] = correctValue - 6;
                break;
            }
        }
        // Five random swaps. pos1 and pos2 can coincide, so a swap may do nothing and the correct
        // answer can stay in the first slot.
        for (int i = 0; i < 5; i++) {
            int pos1 = (int) (Math.random() * 4);
            int pos2 = (int) (Math.random() * 4);
            int tmp = choices[pos1];
            choices[pos1] = choices[pos2];
            choices[pos2] = tmp;
        }
        question.option1 = "" + choices[0];
        question.option2 = "" + choices[1];
        question.option3 = "" + choices[2];
        question.option4 = "" + choices[3];

        // questionText receives the correct number itself, separate from the prompt that
        // createQuestion stores in explanation.
        question.questionText = "" + correctValue;
        return question;
    }

    /**
     * Evaluates a op b with Java int arithmetic, so overflow wraps as it would in the printed
     * program. A zero divisor for / or % yields 0 instead of throwing.
     */
    public final int applyOperator(int a, int operator, int b) {
        int result = 0;
        if (operators[operator].equals("+")) {
            result = a + b;
        } else if (operators[operator].equals("-")) {
            result = a - b;
        } else if (operators[operator].equals("*")) {
            result = a * b;
        } else if (operators[operator].equals("/")) {
            if (b != 0) {
                result = a / b;
            } else {
                result = 0;
            }
        } else if (operators[operator].equals("%")) {
            if (b != 0) {
                result = a % b;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Math.random lies in [0, 1), so the result is 0 to dispersion-1. For example, randomBelow(7)
     * gives an index into the seven-letter name string.
     */
    public final int randomBelow(int dispersion) {
        return (int) (Math.random() * dispersion);
    }

    /**
     * Builds all ten prompt strings on each call and returns one chosen by an index of 0-9.
     */
    public String pickQuestionText() {
        String[] questionText=new String[]{
                context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10)};
        int index = (int) (Math.random() * 10);
        return questionText[index];
    }
}

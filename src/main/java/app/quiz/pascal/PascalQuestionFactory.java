/*
 * Generates one randomized Pascal tracing exercise on each createQuestion call, writing a short
 * program as text and computing its printed value with applyOperator over the same operators
 * array. createQuestion stores the new Question in the question field and prefixes the code with
 * buildDeclarations for the variables it uses. It then appends "end." to close the program.
 * Operator draws whose divisor is a variable go through randomOperatorIndex, which drops mod and
 * div when that divisor is zero. fillChoices turns the result into four shuffled options, and
 * pickQuestionText or pickCondition supplies the prompt.
 */
package app.quiz.pascal;

import android.content.Context;

import app.model.Question;

import app.util.StringHelper;
import com.vgtrofimov.trainingege.R;

public class PascalQuestionFactory {
    public final Context context;
    /**
     * mod and div sit at indices 3 and 4. randomOperatorIndex excludes exactly those two indices,
     * and applyOperator maps them to Java % and /.
     */
    public String operators[] = {"+", "-", "*", "mod", "div"};
    /**
     * createQuestion replaces this with a fresh Question on each call and returns it. A later call
     * leaves the earlier result untouched but does change this field.
     */
    public Question question;

    public PascalQuestionFactory(Context context){
        this.context=context;
    }

    /**
     * option 0-5 selects a program shape, and every shape assigns correctAnswer before the closing
     * "end." is appended.
     */
    public Question createQuestion() {
        question = new Question();
        question.comment = "Pascal";
        question.index = 1;
        question.type = context.getString(R.string.cat0);

        int val1 = 0;
        int val2 = 0;
        int val3 = 0;
        // All three start at 0, so at least one draw happens; the loop redraws until the three
        // indices in 0-18 differ.
        while (val1 == val2 || val2 == val3 || val1 == val3) {
            val1 = randomBelow(19);
            val2 = randomBelow(19);
            val3 = randomBelow(19);
        }

        // Only the first two indices become variable names.
        char var1 = "abcdehklmnopqrstuvw".charAt(val1);
        char var2 = "abcdehklmnopqrstuvw".charAt(val2);
        "abcdehklmnopqrstuvw".charAt(val3);

        String code = "";
        int option = (int) (Math.random() * 6);
        int value1 = 0;
        int value2 = 0;
        int operator1 = 0;
        int operator2 = 0;
        int operator3 = 0;
        switch (option) {
            case 0:
            case 1: {
                value1 = (int) (Math.random() * 10) + 1;
                value2 = (int) (Math.random() * 10) + 1;

                code = code + buildDeclarations(var1);

                code = code + "    " + var1 + " := " + value1 + ";\n";
                // value2 is at least 1 here, so all five operators are possible. For example, 7
                // mod 3 writes "a := a mod 3" and yields 1.
                operator1 = randomOperatorIndex(5, value2);
                code = code + "    " + var1 + " := " + var1 + " " + operators[operator1] + " " + value2 + ";\n";

                value1 = applyOperator(value1, operator1, value2);
                fillChoices(value1, question);
                question.explanation = pickQuestionText();
                question.correctAnswer = code + "    writeln(" + var1 + ");";
                break;
            }
            case 2: {
                value1 = (int) (Math.random() * 10) + 1;
                value2 = (int) (Math.random() * 10) + 1;

                code = code + buildDeclarations(var1, var2);

                code = code + "    " + var1 + " := " + value1 + ";\n";
                code = code + "    " + var2 + " := " + value2 + ";\n";
                operator1 = randomOperatorIndex(5, value2);
                code = code + "    " + var1 + " := " + var1 + " " + operators[operator1] + " " + var2 + ";\n";
                value1 = applyOperator(value1, operator1, value2);
                // value1 has already been updated and may now be 0, for example after 6 mod 3 or 4
                // - 4. Drawing operator2 after that update lets randomOperatorIndex keep mod and
                // div off a zero divisor.
                operator2 = randomOperatorIndex(5, value1);
                code = code + "    " + var2 + " := " + var2 + " " + operators[operator2] + " " + var1 + ";\n";
                value2 = applyOperator(value2, operator2, value1);

                int varAsk = randomBelow(2);
                if (varAsk < 1) {
                    code = code + "    writeln(" + var1 + ");";
                    fillChoices(value1, question);
                    question.explanation = pickQuestionText();
                    question.correctAnswer = code;
                } else {
                    code = code + "    writeln(" + var2 + ");";
                    fillChoices(value2, question);
                    // A prompt naming var2 comes from pickCondition, while the var1 path above
                    // uses a generic prompt.
                    question.explanation = pickCondition(var2);
                    question.correctAnswer = code;
                }
                break;
            }
            case 3:
            case 4: {
                value1 = (int) (Math.random() * 10) + 1;
                value2 = (int) (Math.random() * 10) + 1;

                code = code + buildDeclarations(var1, var2);

                // operator1 and operator2 hold constant operands 1-9, not operator indices.
                // Because they are nonzero, any of the five operators drawn into operator3 is
                // allowed, and operator3 is reused for both lines.
                operator1 = randomBelow(9) + 1;
                operator2 = randomBelow(9) + 1;

                code = code + "    " + var1 + " := " + value1 + ";\n";
                code = code + "    " + var2 + " := " + value2 + ";\n";
                operator3 = randomBelow(5);
                code = code + "    " + var1 + " := " + var1 + " " + operators[operator3] + " " + operator1 + ";\n";
                value1 = applyOperator(value1, operator3, operator1);
                operator3 = randomBelow(5);
                code = code + "    " + var2 + " := " + var2 + " " + operators[operator3] + " " + operator2 + ";\n";
                value2 = applyOperator(value2, operator3, operator2);
                // 0 prints the first variable, 1 the second and 2 their sum; the last branch is
                // always taken when reached.
                int data = randomBelow(3);
                if (data < 1) {
                    code = code + "    writeln(" + var1 + ");";
                    fillChoices(value1, question);
                    question.explanation = pickCondition(var1);
                } else if (data < 2) {
                    code = code + "    writeln(" + var2 + ");";
                    fillChoices(value2, question);
                    question.explanation = pickCondition(var2);
                } else if (data < 3) {
                    code = code + "    writeln(" + var1 + " + " + var2 + ");";
                    fillChoices(value1 + value2, question);
                    question.explanation = pickQuestionText();
                }
                question.correctAnswer = code;
                break;
            }
            case 5: {
                value1 = (int) (Math.random() * 10) + 1;
                value2 = (int) (Math.random() * 10) + 1;

                randomBelow(9);
                randomBelow(9);
                code = code + buildDeclarations(var1, var2);

                code = code + "    " + var1 + " := " + value1 + ";\n";
                code = code + "    " + var2 + " := " + value2 + ";\n";
                // data below 5, half of the 0-9 range, updates var1 by var2; otherwise var2 is
                // updated by var1. Only one assignment appears, so the other variable keeps its
                // starting value.
                int data = randomBelow(10);
                if (data < 5) {
                    operator1 = randomOperatorIndex(5, value2);
                    code = code + "    " + var1 + " := " + var1 + " " + operators[operator1] + " " + var2 + ";\n";
                    value1 = applyOperator(value1, operator1, value2);
                    question.correctAnswer = code + "    writeln(" + var1 + ");";
                    fillChoices(value1, question);
                    question.explanation = context.getString(R.string.kakoe_chislo_okazhetsya);
                } else {
                    operator2 = randomOperatorIndex(5, value1);
                    code = code + "    " + var2 + " := " + var2 + " " + operators[operator2] + " " + var1 + ";\n";
                    value2 = applyOperator(value2, operator2, value1);
                    question.correctAnswer = code + "    writeln(" + var2 + ");";
                    fillChoices(value2, question);
                    question.explanation = pickQuestionText();
                }
                break;
            }
            default: {
            }
        }
        // Closes the begin emitted by buildDeclarations.
        question.correctAnswer += "\nend.";

        return question;
    }

    // Fills four answer options around the correct value and shuffles them
    public final Question fillChoices(int correctValue, Question question) {
        int choices[] = new int[4];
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
        // A swap may pick the same slot twice, so the order can stay partly or wholly unchanged.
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

        question.questionText = "" + correctValue;
        return question;
    }

    // Program header with a numeric suffix, the var section and "begin"
    public final String buildDeclarations(char... vars) {
        String declare = "Program math";
        declare = declare + (int) StringHelper.random(700.0, StringHelper.random(1E06, 1521.0));

        declare += ";\n";
        declare += "var ";
        // Every name but the last is followed by a comma, and only the last receives the type. An
        // empty argument list therefore leaves "var " with no names.
        for (int i = 0; i < vars.length; i++) {
            if (i < vars.length - 1) {
                declare = declare + vars[i] + ", ";
            } else {
                declare = declare + vars[i] + ": integer;\n";
            }
        }
        declare += "\n";
        declare += "begin\n";
        return declare;
    }

    /**
     * Evaluates a op b. div uses Java / and mod uses %; both truncate toward zero, and the
     * remainder takes the sign of a. A zero divisor gives 0.
     */
    public final int applyOperator(int a, int operator, int b) {
        int result = 0;
        if (operators[operator].equals("+")) {
            result = a + b;
        } else if (operators[operator].equals("-")) {
            result = a - b;
        } else if (operators[operator].equals("*")) {
            result = a * b;
        } else if (operators[operator].equals("div")) {
            if (b != 0) {
                result = a / b;
            } else {
                result = 0;
            }
        } else if (operators[operator].equals("mod")) {
            if (b != 0) {
                result = a % b;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Joins a random left phrase, the variable letter and a random right phrase with single
     * spaces; each phrase is picked from five resources.
     */
    public String pickCondition(char var) {
        String[] varsLeft = new String[]{
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05),
        };
        String[] varsRight = new String[]{
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05),
        };
        return varsLeft[(int) (Math.random() * 5)] + " " + var + " " + varsRight[(int) (Math.random() * 5)];
    }

    /**
     * Builds the ten generic prompts on each call and returns one chosen by an index of 0-9.
     */
    public String pickQuestionText() {
        String[] questionText = new String[]{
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
        int index = (int) (Math.random() * 10);
        return questionText[index];
    }

    /**
     * Returns 0 to dispersion-1, since Math.random lies in [0, 1).
     */
    public final int randomBelow(int dispersion) {
        return (int) (Math.random() * dispersion);
    }

    // Avoids mod/div when the second operand is zero
    public final int randomOperatorIndex(int dispersion, int secondValue) {
        // -1 marks the zero-divisor case and forces the redraw loop below.
        int operator = secondValue == 0 ? -1 : randomBelow(dispersion);

        if (operator == -1) {
            do {
                operator = randomBelow(dispersion);
            }
            while (!(operator != 3 && operator != 4));
        }
        return operator;
    }
}

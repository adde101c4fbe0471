/*
 * Builds one random quiz item: a short Java main method with one or two int variables and compound
 * or binary assignments, plus four numeric answer choices. createTask picks a task form and
 * appends each statement to the program text. It computes the same value through applyOperator and
 * passes the printed value to setChoices, which writes options and questionText into the task
 * field. randomOperatorIndex keeps "%" and "/" away from a zero divisor. The prompt comes from
 * randomQuestion, randomAssignmentText or a fixed string, all read from resources through the
 * stored Context.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Генерация задач по языку программирования Java
 * */
public class JavaTaskGenerator {

    /**
     * Used only to read string resources for the category and prompts.
     */
    public final Context context;

    /**
     * randomOperatorIndex relies on this order: indices 3 and 4 are the operators it skips for a
     * zero divisor.
     */
    public String[] operators = {"+", "-", "*", "%", "/"};
    /**
     * Holds the Question under construction; each createTask call assigns a new one, fills it and
     * returns it.
     */
    public Question task;

    public JavaTaskGenerator(Context context) {
        this.context = context;
    }

    /**
     * Получить задачу.
     */
    public Question createTask() {
        task = new Question();
        task.comment = "Java";
        // Fixed index for Java tasks, set before any branch runs.
        task.index = 1;
        task.type = context.getString(R.string.cat0);

        int v1 = 0;
        int v2 = 0;
        int v3 = 0;

        String letters = "abcdehklmnopqrstuvw";
        // All three indices start at 0, so the loop draws at least once and repeats until three
        // distinct letters are picked.
        while (v1 == v2 || v2 == v3 || v1 == v3) {
            v1 = randomBelow(letters.length());
            v2 = randomBelow(letters.length());
            v3 = randomBelow(letters.length());
        }

        char a = (letters.charAt(v1));
        char b = (letters.charAt(v2));
        char x = (letters.charAt(v3));

        String source = "public static void main (String args[]) {\n";

        // i is reused as the operator index in every branch.
        int i = 0;

        // variant is 0..5: 0–1 one variable, 2 two compound assignments, 3 and 4 explicit binary
        // expressions, 5 one assignment chosen by a coin flip.
        int variant = (int) (Math.random() * 6);

        // <===========================================================================>

        if (variant >= 0 && variant < 2) {
            /** Простое задание: одна переменная и одна операция */
            int A = (int) (Math.random() * 10) + 1;
            // A and B are both 1..10, so B is never zero and randomOperatorIndex returns its first
            // draw; all five operators can appear. Example: a=7, "%" with 3 prints 1.
            int B = (int) (Math.random() * 10) + 1;

            source += "    int " + a + " = " + A + ";\n";

            i = randomOperatorIndex(5, B);
            source += "    " + a + " " + operators[i] + "= " + B + ";\n";
            A = applyOperator(A, i, B);

            source += "    System.out.println(" + a + ");";
            setChoices(A, task);
            task.explanation = randomQuestion();
        }

        // <===========================================================================>

        else if (variant >= 2 && variant < 3) {
            /** Задание со смешанными операторами
             *<br/>a= A
             *<br/>b = B
             *<br/>a = a-b
             *<br/>b = a-b
             */
            int A = (int) (Math.random() * 10) + 1;
            int B = (int) (Math.random() * 10) + 1;

            source += "    int " + a + " = " + A + ";\n";
            source += "    int " + b + " = " + B + ";\n";

            // The first divisor B is 1..10, so any operator is possible here.
            i = randomOperatorIndex(5, B);
            source += "    " + a + " " + operators[i] + "= " + b + ";\n";
            A = applyOperator(A, i, B);

            // A may now be 0 (for example 4 - 4, 6 % 3 or 2 / 5); then only "+", "-" or "*" are
            // allowed for b op= a.
            i = randomOperatorIndex(5, A);
            source += "    " + b + " " + operators[i] + "= " + a + ";\n";
            // Uses the updated A, matching the order of the two emitted statements.
            B = applyOperator(B, i, A);

            if (randomBelow(2) < 1) {
                source += "    System.out.println(" + a + ");";
                setChoices(A, task);
                task.explanation = randomQuestion();
            } else {
                source += "    System.out.println(" + b + ");";
                setChoices(B, task);
                // When b is printed, the prompt names the variable through randomAssignmentText.
                task.explanation = randomAssignmentText(b);
            }


        }

        // <===========================================================================>

        else if (variant >= 3 && variant < 4) {
            /** Задание с операциями над числами
             *<br/>a = A
             *<br/>b = B
             *<br/>a = a op S
             *<br/>b = b op T
             */

            int A = (int) (Math.random() * 10) + 1;
            int B = (int) (Math.random() * 10) + 1;

            // S and T are 1..9, never zero, so all five operators are drawn directly with
            // randomBelow(5).
            int S = randomBelow(9) + 1;
            int T = randomBelow(9) + 1;

            source += "    int " + a + " = " + A + ";\n";
            source += "    int " + b + " = " + B + ";\n";

            i = randomBelow(5);
            source += "    " + a + " = " + a + " " + operators[i] + " " + S + ";\n";
            // Example: a=6 with "%" and S=4 gives 2; b=3 with "*" and T=5 gives 15; printing a + b
            // then expects 17.
            A = applyOperator(A, i, S);

            i = randomBelow(5);
            source += "    " + b + " = " + b + " " + operators[i] + " " + T + ";\n";
            B = applyOperator(B, i, T);

            // make the main question, build expression
            int printed = randomBelow(3);
            if (printed < 1) {
                source += "    System.out.println(" + a + ");";
                setChoices(A, task);
                task.explanation = randomAssignmentText(a);
            } else if (printed < 2) {
                source += "    System.out.println(" + b + ");";
                setChoices(B, task);
                task.explanation = randomAssignmentText(b);
            } else if (printed < 3) {
                source += "    System.out.println(" + a + " + " + b + ");";
                // B is reused to hold the printed sum, since its own value is no longer needed.
                B += A;
                setChoices(B, task);
                task.explanation = randomQuestion();
            }
        }

        // <===========================================================================>

        else if (variant >= 4 && variant < 5) {
            /** Задание с операциями над числами
             *<br/>a = A
             *<br/>b = B
             *<br/>a = a op S
             *<br/>b = b op T
             */
            int A = (int) (Math.random() * 10) + 1;
            int B = (int) (Math.random() * 10) + 1;

            int S = randomBelow(9) + 1;
            int T = randomBelow(9) + 1;

            source += "    int " + a + " = " + A + ";\n";
            source += "    int " + b + " = " + B + ";\n";

            // Same construction as the previous branch: a binary expression with a nonzero
            // constant operand, so division and modulo are allowed.
            i = randomBelow(5);
            source += "    " + a + " = " + a + " " + operators[i] + " " + S + ";\n";
            A = applyOperator(A, i, S);

            i = randomBelow(5);
            source += "    " + b + " = " + b + " " + operators[i] + " " + T + ";\n";
            B = applyOperator(B, i, T);

            // make the main question, build expression
            int printed = randomBelow(3);
            if (printed < 1) {
                source += "    System.out.println(" + a + ");";
                setChoices(A, task);
                task.explanation = randomAssignmentText(a);
            } else if (printed < 2) {
                source += "    System.out.println(" + b + ");";
                setChoices(B, task);
                task.explanation = randomAssignmentText(b);
            } else if (printed < 3) {
                source += "    System.out.println(" + a + " + " + b + ");";
                // The sum is stored in B before the choices are built.
                B += A;
                setChoices(B, task);
                task.explanation = randomQuestion();
            }
        }

        // <===========================================================================>

        else if (variant >= 5 && variant < 6) {
            /** Задание с разными операторами и условием.*/
            int A = (int) (Math.random() * 10) + 1;
            int B = (int) (Math.random() * 10) + 1;

            int S = randomBelow(9);
            int T = randomBelow(9);

            source += "    int " + a + " = " + A + ";\n";
            source += "    int " + b + " = " + B + ";\n";

            // randomBelow(10) < 5 selects either branch with equal chance.
            if (randomBelow(10) < 5) {
                // A and B are both still 1..10 here, never zero, so all five operators remain
                // possible in either branch.
                i = randomOperatorIndex(5, B);
                source += "    " + a + " " + operators[i] + "= " + b + ";\n";
                A = applyOperator(A, i, B);

                // make the main question, build expression
                source += "    System.out.println(" + a + ");";
                setChoices(A, task);
                // This branch uses one fixed prompt string rather than a random one.
                task.explanation = context.getString(R.string.kakoe_chislo_okazhetsya);

            } else {
                i = randomOperatorIndex(5, A);
                source += "    " + b + " " + operators[i] + "= " + a + ";\n";
                B = applyOperator(B, i, A);

                // make the main question, build expression
                source += "    System.out.println(" + b + ");";
                setChoices(B, task);
                task.explanation = randomQuestion();
            }
        }

        // Closes the main method text; the whole program is stored as the task's correctAnswer.
        task.correctAnswer = source + "\n}";

        return task;
    }

    // ================================================================================

    public final int randomBelow(int limit) {
        // Returns 0..limit-1 for a positive limit.
        return (int) (limit * Math.random());
    }

    /** Индекс оператора; при нулевом делителе "%" и "/" не выбираются */
    public final int randomOperatorIndex(int limit, int divisor) {
        // Rejects indices 3 and 4, which map to "%" and "/" in operators.
        int i;
        do {
            // Always terminates: indices 0..2 are accepted, so with divisor zero three of five draws
            // succeed; for a nonzero divisor the first draw is returned.
            i = randomBelow(limit);
        }
        while (divisor == 0 && (i == 3 || i == 4));
        return i;
    }

    public final int applyOperator(int a, int i, int b) {
        int result = 0;
        // Same rule as in the C++ generator: the symbol is compared by text, and a zero divisor
        // with "/" or "%" yields 0.
        if (operators[i].equals("+")) result = a + b;
        else if (operators[i].equals("-")) result = a - b;
        else if (operators[i].equals("*")) result = a * b;
        else if (operators[i].equals("/")) {
            if (b != 0) result = a / b;
        } else if (operators[i].equals("%")) {
            if (b != 0) result = a % b;
        }
        return result;
    }

    // ================================================================================

    /**
     * Выбрать правильный вариант ответа
     */
    public final Question setChoices(int correct, Question question) {
        // Builds the correct value plus three distractors, shuffles them, and writes them and
        // questionText into the given Question.
        int[] ans = new int[4];
        // (int)pattern is 0..7 and every case fills all four slots; within each case the offsets are
        // distinct and nonzero, so the options differ.
        double pattern = Math.random() * 8;

        // pattern is drawn once and cast at each test, so exactly one case applies. Example:
        // correct=-3 and pattern 6 give -3, -5, -7, -11.
        if ((int) pattern == 0)
        {
            ans[0] = correct;
            ans[1] = correct + 1;
            ans[2] = correct - 1;
            ans[3] = correct + 2;
        } else if ((int) pattern == 1)
        {
            ans[0] = correct;
            ans[1] = correct + 1;
            ans[2] = correct + 2;
            ans[3] = correct + 3;
        } else if ((int) pattern == 2)
        {
            ans[0] = correct;
            ans[1] = correct - 1;
            ans[2] = correct - 2;
            ans[3] = correct - 3;
        } else if ((int) pattern == 3)
        {
            ans[0] = correct;
            ans[1] = correct - 1;
            ans[2] = correct + 1;
            ans[3] = correct - 2;
        } else if ((int) pattern == 4)
        {
            ans[0] = correct;
            ans[1] = correct + 2;
            ans[2] = correct - 2;
            ans[3] = correct + 4;
        } else if ((int) pattern == 5)
        {
            ans[0] = correct;
            ans[1] = correct + 2;
            ans[2] = correct + 4;
            ans[3] = correct + 6;
        } else if ((int) pattern == 6)
        {
            ans[0] = correct;
            ans[1] = correct - 2;
            ans[2] = correct - 4;
            ans[3] = correct - 8;
        } else if ((int) pattern == 7)
        {
            ans[0] = correct;
            ans[1] = correct - 2;
            ans[2] = correct + 1;
            ans[3] = correct - 6;
        }

        int a, b, r;
        // Five random swaps, possibly of a slot with itself; the correct value's position varies,
        // while questionText keeps it.
        for (int i = 0; i < 5; i++) {
            a = (int) (Math.random() * 4);
            b = (int) (Math.random() * 4);
            r = ans[a];
            ans[a] = ans[b];
            ans[b] = r;
        }

        question.option1 = "" + ans[0];
        question.option2 = "" + ans[1];
        question.option3 = "" + ans[2];
        question.option4 = "" + ans[3];
        question.questionText = "" + correct;

        return question;
    }

    // ================================================================================


    /**
     * Вопрос о значении переменной variable.
     */
    public String randomAssignmentText(char variable) {
        // Five prefixes and five suffixes are drawn independently and joined around the variable
        // letter with spaces.
        String[] prefixes = {
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05)
        };
        String[] suffixes = {
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05),
        };

        return (prefixes[(int) (Math.random() * 5)] + " " + variable + " " + suffixes[(int) (Math.random() * 5)]);
    }

    // ================================================================================
    // ================================================================================

    /**
     * "Какое число получится?"-задание, вставить нужный вопрос.
     */
    public String randomQuestion() {
        // All ten prompts are read from resources on each call.
        String[] prompts = {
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
        // v is 0..9, matching the ten entries.
        int v = (int) (Math.random() * 10);

        return (prompts[v]);
    }


}

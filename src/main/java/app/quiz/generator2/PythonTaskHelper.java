/*
 * Provides prompt selection, random operator choice, Python-style evaluation and option building
 * for Python tasks, without generating listings itself. Callers pick an operator index with
 * randomInt or randomOperator, compute each statement's result with applyOperator, and pass the
 * final value to fillAnswers, which writes four shuffled options and the answer text into the
 * given Question. applyOperator returns 0 for // and % when the divisor is zero.
 */
package app.quiz.generator2;

import android.content.Context;

import app.model.Question;

import com.vgtrofimov.trainingege.R;

public class PythonTaskHelper {

    //В Питоне:
    //% - остаток от деления
    //// - целочисленное деление
    public String[] operators = {"+", "-", "*", "%", "//"};
    public Question task;

    public final Context context;

    public PythonTaskHelper(Context context) {
        this.context = context;
    }

    /**
     * Puts the variable letter between one of five prefixes and one of five suffixes, chosen
     * independently, with a space on each side.
     */
    public String describeVariables(char z) {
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
                context.getString(R.string.znachenie_peremennoy02_05)
        };
        return prefixes[(int)(Math.random()*prefixes.length)] + " " + z + " " + suffixes[(int)(Math.random()*suffixes.length)];
    }

    /**
     * Picks one of ten prompt strings, each with equal chance.
     */
    public String randomQuestion() {
        String[] array = {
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
        return array[(int)(Math.random()*array.length)];
    }

    // Рандомное целое число в диапазоне [0; max-1]
    public final int randomInt(int max) {
        // Math.random is below 1, so the result runs from 0 to max-1; called with 2 or 3, it
        // selects only among +, - and *.
        return (int)(Math.random()*max);
    }

    // Случайно выбирает знак операции, запрещая использовать div и mod
    // в зависимости от ограничений
    public final int randomOperator(int size, int a){
        // Pass the value that will act as divisor as a; only when it is 0 are % and // redrawn, so
        // a = 0 yields 0, 1 or 2.
        int res;
        // Проверка деления на ноль
        do {
            res = randomInt(size);
        } while (a == 0 && (res == 3 || res == 4));
        return res;
    }

    // Применяем к числам arg1 и arg2 заданный оператор
    public final int applyOperator(int arg1, int operator, int arg2) {
        int res = 0;
        if (operators[operator].equals("+")) {
            res = arg1+arg2;
        } else if (operators[operator].equals("-")) {
            res = arg1-arg2;
        } else if (operators[operator].equals("*")) {
            res = arg1*arg2;
        } else if (operators[operator].equals("//")) {
            // A zero divisor leaves res at 0 instead of throwing ArithmeticException. Otherwise an
            // inexact quotient with mixed signs is lowered by one, so 7 // -2 gives -3, then -4,
            // as in Python.
            if (arg2 != 0) {
                res = arg1/arg2;
                if ((arg1 % arg2 != 0) && ((arg1 < 0 && arg2 > 0) || (arg1 > 0 && arg2 < 0)))
                    res--;
            }
        } else if (operators[operator].equals("%")) {
            // Python's % takes the sign of the divisor, as floorMod does.
            if (arg2 != 0) res = Math.floorMod(arg1, arg2);
        }
        // For example -7 % 3 gives 2 and -7 // 3 gives -3, so (a // b) * b + a % b gives back a,
        // as in Python.
        return res;
    }

    /**
     * Surrounds answer with three distractors from one of eight offset patterns, each holding four
     * distinct offsets including 0, then swaps random pairs five times. The given Question is
     * filled in place and returned.
     */
    public final Question fillAnswers(int answer, Question task) {
        // Варианты ответов
        int[] options = new int[4];
        // 0, 1, 2, 3, ..., 7 случай
        int pattern = (int)(Math.random()*8);
        if (pattern == 0) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer - 1;
            options[3] = answer + 2;
        }
        else if (pattern == 1) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer + 2;
            options[3] = answer + 3;
        }
        else if (pattern == 2) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer - 2;
            options[3] = answer - 3;
        }
        else if (pattern == 3) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer + 1;
            options[3] = answer - 2;
        }
        else if (pattern == 4) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer - 2;
            options[3] = answer + 4;
        }
        else if (pattern == 5) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer + 4;
            options[3] = answer + 6;
        }
        else if (pattern == 6) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer - 4;
            options[3] = answer - 8;
        }
        else if (pattern == 7) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer + 1;
            options[3] = answer - 6;
        }
        // Перемешиваем варианты ответов
        for (int i = 0; i < 5; i++) {
            // k and k1 can be equal, and then that pass changes nothing.
            int k = (int) (Math.random() * 4);
            int k1 = (int) (Math.random() * 4);
            int t = options[k];
            options[k] = options[k1];
            options[k1] = t;
        }

        // Записываем ответы
        task.option1 = (new StringBuilder("").append(options[0])).toString();
        task.option2 = (new StringBuilder("").append(options[1])).toString();
        task.option3 = (new StringBuilder("").append(options[2])).toString();
        task.option4 = (new StringBuilder("").append(options[3])).toString();

        // Identify the correct answer
        task.questionText = (new StringBuilder("")).append(answer).toString();

        // questionText receives the answer's decimal text, which matches the option string that
        // holds it.
        return task;
    }

}

/*
 * Generates Pascal multiple-choice tasks of one shape: a program sets b and a, applies two
 * arithmetic statements to a and prints it. generate picks the numbers and operators, builds the
 * program text and computes each statement with applyOperator. It passes the final value of a to
 * fillAnswers, which fills four shuffled options and the answer text. The operator table has mod
 * and div at indices 3 and 4, and randomOperator holds them back when the divisor is zero.
 */
package app.quiz.pascal;

import android.content.Context;

import app.model.Question;

import com.vgtrofimov.trainingege.R;

public class PascalTaskGenerator {

    // В Паскале:
    //Mod - остаток от деления
    //Div - целочисленное деление
    public String[] operators = {"+", "-", "*", "mod" , "div"};

    public final Context context;

    public PascalTaskGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns one of ten prompt strings, picked at random.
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

    public Question generate() {

        Question task = new Question();
        task.comment = "Pascal";
        task.type = context.getString(R.string.cat1);
        task.index = 2;

        int a,b,c,x = 0,y = 0;
        String code, listing = "";
        while (x == y) {
            x = randomInt(17);
            y = randomInt(17);
        }
        String z = Character.toString("abcdefghmnqrstuwv".charAt(x));
        String z1 = Character.toString("abcdefghmnqrstuwv".charAt(y));

        int commonTask1 = (int)(Math.random()*2);
        // a is in 1..5, aa (the value assigned to b in the listing) is a multiple of a, and b (the
        // literal in the second statement) is in 5..9. Both divisors are at least 1, so neither
        // randomOperator call has to reject div or mod.
        a = (int)(Math.random()*5)+1;
        int aa = (randomInt(4) + 2) * a;              //nod(b,a)=a
        b = (int)(Math.random()*5)+5;
        // Half the time both assignments share a line; the program is the same either way.
        if (randomInt(2) < 1) {
            code = "var a, b: integer;\nbegin\n    b := " + aa + "; a := " + a + ";\n";
        }
        else
            code = "var a, b: integer;\nbegin\n    b := " + aa + ";\n    a := " + a + ";\n";
        c = randomOperator(5, a);
        listing = code + "    a := b "+operators[c]+" a;\n";
        // aa1 is the value of a after a := b op a; for example a = 2 and aa = 6 with div give 3.
        // Because aa is a multiple of a, mod here gives 0.
        int aa1 = applyOperator(aa, c, a);
        c = randomOperator(5, b);
        listing += "    a := a "+operators[c]+" "+b+";\n";
        // Нужно расчитать ответ:
        aa = applyOperator(aa1, c, b);
        // Continuing the example, b = 7 with mod gives 3 mod 7 = 3, the answer passed to
        // fillAnswers. All operands here are non-negative and the divisors positive, so Java's /
        // and % give the same results as Pascal's div and mod.
        listing += "    writeln(a);";

        task = fillAnswers(aa, task);
        task.explanation = randomQuestion();
        task.correctAnswer = listing;

        // "end." is appended after the listing is stored, closing the begin block opened in the
        // header.
        task.correctAnswer += "\nend.";
        return task;
    }

    // Рандомное целое число в диапазоне [0; max-1]
    public final int randomInt(int max) {
        // Truncates Math.random()*max, so results run from 0 to max-1.
        return (int)(Math.random()*max);
    }

    // Случайно выбирает знак операции, запрещая использовать div и mod
    // в зависимости от ограничений
    public final int randomOperator(int size, int a){
        // a is the value that will divide. When it is 0 the loop redraws until it gets +, - or *.
        int res;
        // Проверка деления на ноль
        do {
            res = randomInt(size);
        } while (a == 0 && (res == 3 || res == 4));
        return res;
    }

    // Применяем к числам arg1 и arg2 заданный оператор
    public final int applyOperator(int arg1, int operator, int arg2) {
        // Selects by operator text, and a zero divisor for div or mod leaves the result at 0.
        int res = 0;
        if (operators[operator].equals("+")) {
            res = arg1+arg2;
        } else if (operators[operator].equals("-")) {
            res = arg1-arg2;
        } else if (operators[operator].equals("*")) {
            res = arg1*arg2;
        } else if (operators[operator].equals("div")) {
            if (arg2 != 0) res = arg1/arg2;
        } else if (operators[operator].equals("mod")) {
            if (arg2 != 0) res = arg1 % arg2;
        }
        return res;
    }

    /**
     * Builds four distinct options around answer from one of eight offset patterns, then applies
     * five random swaps; for example pattern 6 uses the offsets 0, -2, -4 and -8.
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

        // questionText holds the answer in the same text form as its option.
        return task;
    }

}

/*
 * Builds random multiple-choice tasks that show a short Python listing and ask for the value a
 * variable ends with or prints. generate picks one of six listing templates. It writes the code
 * text and computes the effect of each statement in Java through applyOperator, then hands the
 * final value to fillAnswers, which writes four distinct shuffled options around it. Operators are
 * chosen by index into operators, and randomOperator and pickOperator let % and // (indices 3 and
 * 4) through only when their divisor argument is non-zero or positive. The listing ends up in
 * correctAnswer, the answer text in questionText and a prompt string from Android resources in
 * explanation.
 */
package app.quiz.generator2;

import android.content.Context;

import app.model.Question;

import com.vgtrofimov.trainingege.R;

/**
 * Each call to generate builds a new Question, so nothing carries over from one task to the next.
 */
public class PythonTaskGenerator {

    // В Питоне:
    // % - остаток от деления
    // // - целочисленное деление
    public String[] operators = {"+", "-", "*", "%", "//"};

    /**
     * Used here only to read string resources for the prompts and the task category.
     */
    public final Context context;

    public PythonTaskGenerator(Context context) {
        this.context = context;
    }

    /**
     * Builds the prompt for template 4 by putting the variable letter between a random prefix and
     * a random suffix resource, with a space on each side. The two are picked independently, which
     * gives 25 combinations.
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
     * Returns one of ten generic prompt strings, each equally likely, for the templates that end
     * with a print.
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

    /**
     * Every branch calls fillAnswers first, which fills options and questionText, and only then
     * sets explanation and correctAnswer on the returned task.
     */
    public Question generate() {

        Question task = new Question();
        task.comment = "Python";
        task.type = context.getString(R.string.cat1);
        task.index = 2;

        int a,b,c,d,e,x = 0,y = 0;
        String code, listing;

        // Draws two indexes until they differ, so z and z1 are two different variable names; x and
        // y both start at 0 so that the loop draws at least once.
        while (x == y) {
            x = randomInt(17);
            y = randomInt(17);
        }

        // The letter string has 17 characters, matching randomInt(17); for example x = 3 and y =
        // 10 give z = d and z1 = q.
        char z = "abcdefghmnqrstuwv".charAt(x);
        char z1 = "abcdefghmnqrstuwv".charAt(y);

        // template is 0..5, and each branch below takes exactly one value, so every template is
        // equally likely.
        int template = (int)(Math.random()*6);
        // Template 0 sets a and b in 1..10, then writes a += b or a -= b, because randomInt(2)
        // reaches only + and -; for example a = 3, b = 5 with - gives "a -= b" and the answer -2.
        if (template < 1) {
            a = (int)(Math.random()*10) + 1;
            b = (int)(Math.random()*10) + 1;
            code = "a, b = " + a + ", " + b + "\na ";
            c = randomInt(2);
            listing = code + operators[c]+"= b\nprint(a)";
            task = fillAnswers(applyOperator(a, c, b), task);

            task.explanation = randomQuestion();
            task.correctAnswer = listing;
        }
        else if (template < 2) {
            // Template 1 chains three statements over the two letter variables, with e tracking z
            // and d tracking z1; for a = 4, b = 2, the operators *, + and - give z = 8, then z1 =
            // 10, then z = -2.
            a = (int)(Math.random()*10) + 1;
            b = (int)(Math.random()*10) + 1;

            // Half the time both values are assigned in one tuple line and otherwise on two lines;
            // the values are the same either way.
            int choice = randomInt(10);
            if (choice < 5)
                code = z + ", " + z1 + " = " + a + ", " + b + "\n";
            else
                code = z + " = " + a + "\n" + z1 + " = " + b + "\n";
            // This step uses only +, - and *, and the two later steps only + and -, so no division
            // is ever generated in this template.
            c = randomInt(3);
            code += z + " "+operators[c]+"= " + z1 + "\n";
            e = applyOperator(a, c, b);
            c = randomInt(2);
            code += z1 + " = " + z + " "+operators[c]+" " + z1 + "\n";
            d = applyOperator(e, c, b);
            c = randomInt(2);
            code += z + " "+operators[c]+"= " + z1 + "\n";
            e = applyOperator(e, c, d);

            // Either variable may be printed, and the answer follows that choice: e for z, d for
            // z1.
            choice = randomInt(2);
            if (choice < 1) {
                code += "print(" + z + ")";
                task = fillAnswers(e, task);
            }
            else {
                code += "print(" + z1 + ")";
                task = fillAnswers(d, task);
            }

            task.explanation = randomQuestion();
            task.correctAnswer = code;
        }
        else if (template < 3) {

            // Template 2 sets b to a value from a to a+4. After a = b both variables hold b, so
            // the answer is b op b; for example b = 6 with * gives 36, and - gives 0 for any b.
            a = (int)(Math.random()*10)+1;
            b = (int)(Math.random()*5)+a;
            code = "a, b = " + a + ", " + b + "\n";
            code += "a = b\n";
            c = randomInt(3);
            code += "b "+operators[c]+"= a\n";
            e = applyOperator(b, c, b);
            listing = code + "print(b)";

            task = fillAnswers(e, task);
            task.explanation = randomQuestion();
            task.correctAnswer = listing;
        }
        else if (template < 4) {
            // НОД(x,y) - наибольший общий делитель чисел a,b
            a = (int)(Math.random()*5)+1;
            b = (randomInt(4) + 2) * a;              //nod(b,a)=a
            c = (int)(Math.random()*5)+5;
            code = "b, a = " + b + ", " + a + "\n";
            d = randomOperator(5, a);
            code += "a = b "+operators[d]+" a\n";
            // Worked example: a = 3 and b = 12 with // give a = 4, then c = 7 with % gives 4 % 7 =
            // 4, the answer. Because b is a multiple of a, choosing % in the first step gives 0.
            e = applyOperator(b, d, a);
            d = randomOperator(5, c);
            code += "a "+operators[d]+"= "+c+"\n";
            int e1 = applyOperator(e, d, c);
            listing = code + "print(a)";

            task = fillAnswers(e1, task);
            task.explanation = randomQuestion();
            task.correctAnswer = listing;
        }
        else if (template < 5) {
            int c1;

            // Template 4 starts a and b in -10..9 and redraws them until neither is zero. From
            // here on c1 holds the current value of z and b holds the current value of z1.
            a = 0;
            b = 0;
            while (a == 0 || b == 0) {
                a = randomInt(20)-10;
                b = randomInt(20)-10;
            }
            code = z + " = " + a + "\n" + z1 + " = " + b + "\n";
            // Writes either z = z1 op z or z = z op z1. The operands go to pickOperator in the
            // same order as to applyOperator, so % and // run only when both operands, and
            // therefore the divisor, are positive. Every pickOperator call below keeps that
            // pairing.
            if (randomInt(2) < 1) {
                c = pickOperator(b, a);
                code += z + " = " + z1 + " " + operators[c] + " " + z + "\n";
                c1 = applyOperator(b, c, a);
            }
            else {
                c = pickOperator(a, b);
                code += z + " = " + z + " " + operators[c] + " " + z1 + "\n";
                c1 = applyOperator(a, c, b);
            }
            // Each of the next two statements is added with a probability of one half, updating
            // first z and then z1.
            if (randomInt(2) < 1) {
                c = pickOperator(c1, b);
                code += z + " " + operators[c] + "= " + z1 + "\n";
                c1 = applyOperator(c1, c, b);
            }
            if (randomInt(2) < 1) {
                c = pickOperator(b, c1);
                code += z1 + " " + operators[c] + "= " + z + "\n";
                b = applyOperator(b, c, c1);
            }
            // Adds one of four closing statements, each with a chance of 1/4. None ends with a
            // newline or a print, because the prompt names the variable to evaluate.
            c = randomInt(4);
            if (c < 1) {
                // b is set to z + z1 first so that it can serve as the bracketed right operand,
                // and the result is then stored back as the value of z1; for example c1 = 3 and b
                // = 2 with * give z1 = 15.
                b += c1;
                c = pickOperator(c1, b);
                code += z1 + " = " + z + " " + operators[c] + " (" + z + " + " + z1 + ")";
                b = applyOperator(c1, c, b);
            }
            else if (c < 2) {
                // diff is the bracketed z - z1. Only z changes here, so b still holds the value of
                // z1.
                int diff = c1 - b;
                c = pickOperator(c1, diff);
                code += z + " = " + z + " " + operators[c] + " (" + z + " - " + z1 + ")";
                c1 = applyOperator(c1, c, diff);
            }
            else if (c < 3) {
                c = pickOperator(b, c1);
                code += z1 + " = (" + z1 + " " + operators[c] + " " + z + ") - " + z1;
                // For example b = 4 and c1 = 6 with + give z1 = 10 - 4 = 6.
                b = applyOperator(b, c, c1) - b;
            }
            else if (c < 4) {
                c = pickOperator(b, c1);
                code += z + " = (" + z1 + " " + operators[c] + " " + z + ") + " + z1;
                c1 = applyOperator(b, c, c1) + b;
            }


            // Asks for z or z1 with equal chance, and the letter passed to describeVariables is
            // the one whose value becomes the answer.
            if (randomInt(2) < 1) {
                task = fillAnswers(c1, task);
                task.explanation = describeVariables(z);

            }
            else {
                task = fillAnswers(b, task);
                task.explanation = describeVariables(z1);
            }
            task.correctAnswer = code;
        }
        else if (template < 6) {
            int c1, e1, f, f1;
            // Template 5 sets c in 1..20 after the increment and f in 1..3, so b starts as c * f,
            // a multiple of a.
            c = (int)(Math.random()*20.0D);

            c++;
            f = (int)(Math.random() * 3.0D + 1.0D);
            e1 = c * f;
            code = "a, b = " + c + ", " + e1 + "\n";
            // c is at least 1, so all five operators are allowed for b op= a.
            f1 = randomOperator(5, c);
            code += "b " + operators[f1] + "= a\n";
            b = applyOperator(e1, f1, c);
            // b can be 0 at this point, either from - with f = 1 or from % because b was a
            // multiple of a. Passing b to randomOperator keeps % and // out of a op= b in that
            // case.
            f1 = randomOperator(5, b);
            code += "a " + operators[f1] + "= b\n";
            c1 = applyOperator(c, f1, b);
            // The last step uses only + or -. For example c = 4 and f = 2: b //= a gives 2, a *= b
            // gives 8, and b -= a gives -6.
            f1 = randomInt(2);
            code += "b " + operators[f1] + "= a\n";
            d = applyOperator(b, f1, c1);
            code += "print(b)";

            task = fillAnswers(d, task);
            task.explanation = randomQuestion();
            task.correctAnswer = code;
        }
        return task;
    }

    // Рандомное целое число в диапазоне [0; max-1]
    public final int randomInt(int max) {
        // Called with max 2 or 3 to pick among the first operators only: + and -, or +, - and *.
        return (int)(Math.random()*max);
    }

    // Случайно выбирает знак операции, запрещая использовать div и mod
    // в зависимости от ограничений
    public final int randomOperator(int size, int a){
        // a is the value that will act as divisor. When it is 0 the loop keeps drawing until it
        // gets 0, 1 or 2; otherwise the first draw is accepted.
        int res;
        // Проверка деления на ноль
        do {
            res = randomInt(size);
        } while (a == 0 && (res == 3 || res == 4));
        return res;
    }

    // Случайно выбирает знак операции
    public final int pickOperator(int a, int b) {
        // Allows all five operators only when both a and b are positive, and then randomOperator
        // accepts its first draw because a > 0. Otherwise it returns only +, - or *; for example
        // pickOperator(-3, 2) never yields % or //.
        if ((a > 0) && (b > 0))
            return randomOperator(5, a);
        return randomInt(3);
    }

    // Применяем к числам arg1 и arg2 заданный оператор
    public final int applyOperator(int arg1, int operator, int arg2) {
        // Matches on the operator text rather than the index, so the operator must be a valid
        // index into operators.
        int res = 0;
        if (operators[operator].equals("+")) {
            res = arg1+arg2;
        } else if (operators[operator].equals("-")) {
            res = arg1-arg2;
        } else if (operators[operator].equals("*")) {
            res = arg1*arg2;
        } else if (operators[operator].equals("//")) {
            // Java's / truncates toward zero. When there is a remainder and the signs differ, the
            // result is lowered by one to round down, as Python's // does: -7 // 2 gives -3, then
            // -4.
            res = arg1/arg2;
            if ((arg1 % arg2 != 0) && ((arg1 < 0 && arg2 > 0) || (arg1 > 0 && arg2 < 0)))
                res--;
        } else if (operators[operator].equals("%")) {
            res = arg1 % arg2;
        }
        return res;
    }

    /**
     * Builds four options from answer plus one of eight fixed offset patterns. Each pattern
     * contains offset 0 and four distinct offsets, so the correct value appears exactly once among
     * the options.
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
            // Each of the five passes swaps two random positions, which may be the same position
            // and then change nothing; the answer ends in whatever slot the swaps leave it.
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

        // questionText holds the answer in the same decimal form as the option that contains it;
        // generate sets correctAnswer to the listing afterwards.
        return task;
    }

}

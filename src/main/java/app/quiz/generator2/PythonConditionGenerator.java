package app.quiz.generator2;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

/**
 * Builds one multiple-choice question from a short random Python snippet with an if statement.
 * correctAnswer holds the snippet text and questionText holds the expected value, which
 * fillOptions sets.
 */
public class PythonConditionGenerator {

    public final Context context;
    /**
     * Indices 0..2 are the plain operators and 3..4 are the dividing ones. randomOpIndex and the
     * randomInt(3) calls depend on this order.
     */
    public String[] operators = {"+", "-", "*", "%", "//"};


    public Question generate() {

        Question q = new Question();

        q.comment = "Python";
        q.type = context.getString(R.string.cat2);
        q.index = 4;

        String key = "abcdefghmnqrstuwv";
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;

        // All indices start at 0, so the loop runs at least once. It redraws until the indices are
        // pairwise distinct, so two snippet variables never share a name.
        while (i1 == i2 || i1 == i3 || i2 == i3) {
            i1 = randomInt(key.length());
            i2 = randomInt(key.length());
            i3 = randomInt(key.length());
        }

        final char v1 = key.charAt(i1);
        final char v2 = key.charAt(i2);
        final char v3 = key.charAt(i2);

        // Each draw below truncates a value in [-10, 10) toward zero, giving -9..9, then adds 1.
        // Zero is redrawn, so d and e lie in -8..10 and are never 0. For example, random 0.25
        // gives -5, then -4.
        int d = 0;
        int e = 0;

        while (d == 0) d = (int) (Math.random() * 20.0 + -10.0) + 1;
        while (e == 0) e = (int) (Math.random() * 20.0 + -10.0) + 1;

        int spare = 0;

        while (spare == 0) spare = (int) (Math.random() * 20.0 + -10.0) + 1;

        // rand2 is 0..29 and picks the template. The thresholds give weights of 3, 3, 3, 6, 5, 5
        // and 5 out of 30.
        int rand2 = (int) (Math.random() * 30);

        String s = "";
        int answer = 0;

                //подбор вводимого числа, кратного m
                if (rand2 < 3) {

                    // m is 10..19, so the draw range 10..109 below always contains a multiple of m,
                    // and no offset of fillOptions (at most 8) reaches another multiple.
                    int m = 10 + randomInt(10);

                    String s1 = v1 + " = int(input())\n";

                    s1 = s1 + "if (" + v1 + " % " + m + " == 0):\n";

                    s1 = s1 + "    print(\"" + context.getString(R.string.privet) + "\")";

                    // Starting at 1 forces the loop to draw. It redraws in 10..109 until the value
                    // is a multiple of m. For example, m = 13 could give 26 or 91.
                    answer = 1;

                    while (answer != 0 && answer % m != 0) {
                        answer = randomInt(100) + 10;
                    }

                    q.index = 1;
                    s = s1;
                    fillOptions(answer, q);

                    q.explanation = context.getString(R.string.kakoe_chislo_nado);

                    //изменение значения при кратности
                } else if (rand2 < 6) {

                    //кратность
                    int m = (int) (Math.random() * 20.0 + -10.0) + 1;
                    // m is -8..10. Zero is replaced so the snippet's % never divides by zero.
                    if (m == 0) m = 2;

                    String s1 = v1 + " = " + d + "\n";

                    s1 = s1 + "if (" + v1 + " % " + m + " == 0):\n";

                    // v1 (= d) is the right-hand operand, so % and // are excluded when d is 0.
                    int operand = randomOpIndex(5, d);

                    s1 = s1 + "    " + v1 + " = " + m + " " + operators[operand] + " " + v1;

                    // Java's remainder is zero exactly when Python's is, so this test matches the
                    // snippet even for negative values.
                    if (d % m == 0) {
                        // The argument order gives m op d, matching the printed "v1 = m op v1".
                        d = applyOperator(m, operand, d);
                    }

                    s = s1;

                    fillOptions(d, q);

                    q.explanation = this.buildMessage(v1);


                    //изменение значения при некратности
                } else if (rand2 < 9) {

                    //кратность
                    int m = (int) (Math.random() * 20.0 + -10.0) + 1;
                    // m is -8..10. Zero is replaced so the snippet's % never divides by zero.
                    if (m == 0) m = 3;

                    String s1 = v1 + " = " + d + "\n";

                    s1 = s1 + "if (" + v1 + " % " + m + " != 0):\n";

                    int operand = randomOpIndex(5, d);

                    s1 = s1 + "    " + v1 + " = " + m + " " + operators[operand] + " " + v1;

                    // A remainder is non-zero in Java exactly when it is non-zero in Python,
                    // whatever the signs.
                    if (d % m != 0) {
                        d = applyOperator(m, operand, d);
                    }

                    s = s1;

                    fillOptions(d, q);

                    q.explanation = this.buildMessage(v1);


                } else if (rand2 < 15) {

                    // v2 differs from v1 by exactly one, so the comparison result depends only on
                    // this coin flip.
                    int aa = randomInt(2) < 1 ? d + 1 : d - 1;

                    String s1 = v1 + " = " + d + "\n" + v2 + " = " + aa + "\n";

                    int r = randomInt(4);

                    //if (v1 > v2 and v1 % 2 == 0):
                    if (r < 1) {

                        // Either branch copies one variable into the other, so afterwards both
                        // hold mv. That is why either variable can be asked about. For example, d
                        // = 4 and aa = 3 makes the condition true, so both end as 3.
                        int mv = d;

                        if (d > aa && d % 2 == 0) {
                            mv = aa;
                        }

                        // Which variable the explanation names does not change the answer, because
                        // both end equal.
                        int ai = randomInt(2);


                        s1 = s1 + "if (" + v1 + " > " + v2 + " and " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;


                        fillOptions(mv, q);

                        if (ai < 1) {
                            q.explanation = buildMessage(v1);
                        } else {
                            q.explanation = buildMessage(v2);
                        }

                        //if (v1 > v2 or v1 % 2 == 0):
                    } else if (r < 2) {

                        int mv = d;

                        if (d > aa || d % 2 == 0) {
                            mv = aa;
                        }

                        int ai = randomInt(2);

                        s1 = s1 + "if (" + v1 + " > " + v2 + " or " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;

                        fillOptions(mv, q);

                        if (ai < 1) q.explanation = buildMessage(v1);
                        else q.explanation = buildMessage(v2);


                        //if (v1 < v2 and v1 % 2 == 0):
                    } else if (r < 3) {

                        int mv = d;

                        if (d < aa && d % 2 == 0) {
                            mv = aa;
                        }

                        int ai = randomInt(2);

                        s1 = s1 + "if (" + v1 + " < " + v2 + " and " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;

                        fillOptions(mv, q);

                        if (ai < 1) q.explanation = buildMessage(v1);
                        else q.explanation = buildMessage(v2);

                        // if v1 < v2 or v1 % 2 == 0
                    } else if (r < 4) {

                        int mv = d;

                        if (d < aa || d % 2 == 0) {
                            mv = aa;
                        }

                        int ai = randomInt(2);

                        s1 = s1 + "if (" + v1 + " < " + v2 + " or " + v1 + " % 2 == 0):\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + "\n";
                        s1 = s1 + "else:\n";
                        s1 += "    " + v2 + " = " + v1;


                        fillOptions(mv, q);

                        if (ai < 1) q.explanation = buildMessage(v1);
                        else q.explanation = buildMessage(v2);
                    } else {
                        return q;
                    }

                    s = s1;

                    //вычитание в обеих ветвях
                } else if (rand2 < 20) {

                    String s1 = "";
                    s1 = v1 + " = " + d + "\n";
                    s1 = s1 + v2 + " = " + e + "\n";

                    s1 = s1 + "if (" + v1 + " >= " + v2 + "):\n";
                    s1 = s1 + "    " + v1 + " = " + v1 + " - " + v2 + "\n";
                    s1 = s1 + "else:\n";
                    s1 = s1 + "    " + v2 + " = " + v2 + " - " + v1;


                    int answ = randomInt(10);

                    if (answ < 5) {

                        // v1 changes only when the condition holds. Otherwise it keeps d. For
                        // example, d = 5 and e = 3 gives 2.
                        if (d >= e) d = d - e;
                        fillOptions(d, q);

                        q.explanation = this.buildMessage(v1);

                    } else {

                        // This is the else branch of the snippet, so v2 changes only when d < e.
                        if (d < e) e = e - d;
                        fillOptions(e, q);

                        q.explanation = this.buildMessage(v2);

                    }

                    s = s1;

                    //проверка чётности
                } else if (rand2 < 25) {

                    String s1 = v1 + " = " + d + "\n";

                    s1 = s1 + "if (" + v1 + " % 2 != 0):\n";
                    s1 = s1 + "    " + v1 + " *= 2\n";
                    s1 = s1 + "else:\n";
                    s1 = s1 + "    " + v1 + " //= 2\n";

                    int answ = randomInt(10);

                    if (answ >= 5) {

                        // Halving an even number in Java equals Python's // exactly, including for
                        // negatives.
                        if (d % 2 != 0) d = d * 2;
                        else d = d / 2;

                        fillOptions(d, q);

                        q.explanation = this.buildMessage(v1);

                    } else {

                        // The second block reads v1 after the first if, so d must be updated
                        // first. Because d is never 0 and |d| is at least 2 when even, the result
                        // is never 0, so the division below cannot be by zero.
                        if (d % 2 != 0) d = d * 2;
                        else d = d / 2;

                        s1 = s1 + v2 + " = " + e + "\n";
                        s1 = s1 + "if (" + v2 + " > " + v1 + "):\n";
                        s1 = s1 + "    " + v2 + " = " + v2 + " - " + v1 + "\n";
                        s1 = s1 + "    " + v1 + " = " + v2 + " // " + v1;

                        // For example, d = -8 becomes -4, and e = 3 becomes 7. Then 7 // -4 gives
                        // -2 in Python, while Java's 7 / -4 gives -1, which the adjustment lowers.
                        if (e > d) {
                            e = e - d;
                            //целочисленное деление с округлением вниз, как в Python
                            int quotient = e / d;
                            if (e % d != 0 && ((e < 0) != (d < 0))) quotient--;
                            d = quotient;
                        }

                        if (randomInt(10) < 5) {
                            fillOptions(d, q);
                            q.explanation = this.buildMessage(v1);
                        } else {
                            fillOptions(e, q);
                            q.explanation = this.buildMessage(v2);
                        }

                    }

                    s = s1;


                    //операция над двумя переменными с веткой else
                } else if (rand2 < 30) {

                    randomInt(2);

                    String s1 = v1 + " = " + d + "\n" + v2 + " = " + e + "\n";

                    s1 = s1 + "if (" + v1 + " < " + v2 + "):\n";

                    // e is the right-hand operand, which would be the divisor.
                    int operand = randomOpIndex(5, e);

                    s1 = s1 + "    " + v2 + " = " + v1 + " " + operators[operand] + " " + v2;

                    int answ = randomInt(10);

                    if (answ < 5) {

                        int result = e;

                        // v2 keeps e when the condition is false.
                        if (d < e) {
                            result = applyOperator(d, operand, e);
                        }

                        fillOptions(result, q);

                        q.explanation = this.buildMessage(v2);
                    } else {

                        s1 = s1 + "\nelse:\n";

                        int b = randomInt(2);

                        if (b < 1) {

                            // Only indices 0..2, so the else branch never divides.
                            int operand2 = randomInt(3);
                            s1 = s1 + "    " + v1 + " = " + v2 + " " + operators[operand2] + " (2 * " + v1 + ")";

                            if (d < e) {
                                applyOperator(d, operand, e);
                            } else {
                                // The snippet computes v2 op (2 * v1), so e goes first and the
                                // doubled d second.
                                d = applyOperator(e, operand2, d * 2);
                            }

                            fillOptions(d, q);

                            q.explanation = this.buildMessage(v1);

                        } else {

                            int operand2 = randomInt(3);
                            s1 = s1 + "    " + v2 + " = " + v2 + " " + operators[operand2] + " (2 * " + v1 + ")";

                            int result;

                            if (d < e) {
                                result = applyOperator(d, operand, e);
                            } else {
                                // The else branch runs when d >= e and computes v2 op (2 * v1).
                                result = applyOperator(e, operand2, d * 2);
                            }

                            fillOptions(result, q);

                            q.explanation = this.buildMessage(v2);
                        }


                    }

                    s = s1;

                } else {

                    String s1;

                    s1 = "if (" + v1 + " > " + v2 + "):\n";

                    int operand = randomOpIndex(5, d);

                    s1 = s1 + "    " + v1 + " = " + v2 + " " + operators[operand] + " " + v1;

                    if (d > e) {
                        d = applyOperator(e, operand, d);
                    }

                    fillOptions(d, q);

                    q.explanation = this.buildMessage(v1);

                    s = s1;


                }

        q.correctAnswer = s;


        return q;
    }

    /**
     * Fills four distinct options around answer. Every offset pattern keeps answer and three
     * different neighbours. The same question object is returned.
     */
    public final Question fillOptions(int answer, Question question) {

        int[] ans = new int[4];
        // Selects one of eight offset patterns, 0..7.
        int rand = (int) (Math.random() * 8);

        if (rand == 0) {
            ans[0] = answer;
            ans[1] = answer + 1;
            ans[2] = answer - 1;
            ans[3] = answer + 2;
        } else if (rand == 1) {
            ans[0] = answer;
            ans[1] = answer + 1;
            ans[2] = answer + 2;
            ans[3] = answer + 3;
        } else if (rand == 2) {
            ans[0] = answer;
            ans[1] = answer - 1;
            ans[2] = answer - 2;
            ans[3] = answer - 3;
        } else if (rand == 3) {
            ans[0] = answer;
            ans[1] = answer - 1;
            ans[2] = answer + 1;
            ans[3] = answer - 2;
        } else if (rand == 4) {
            ans[0] = answer;
            ans[1] = answer + 2;
            ans[2] = answer - 2;
            ans[3] = answer + 4;
        } else if (rand == 5) {
            ans[0] = answer;
            ans[1] = answer + 2;
            ans[2] = answer + 4;
            ans[3] = answer + 6;
        } else if (rand == 6) {
            ans[0] = answer;
            ans[1] = answer - 2;
            ans[2] = answer - 4;
            ans[3] = answer - 8;
        } else if (rand == 7) {
            ans[0] = answer;
            ans[1] = answer - 2;
            ans[2] = answer + 1;
            ans[3] = answer - 6;
        }


        int r1;
        int r2;

        // Five random swaps, where a swap may pick the same slot twice. This moves the correct
        // value to an arbitrary position without a uniform shuffle.
        for (int i = 0; i < 5; i++) {

            r1 = (int) (Math.random() * 4);
            r2 = (int) (Math.random() * 4);

            int c = ans[r1];
            ans[r1] = ans[r2];
            ans[r2] = c;

        }

        question.option1 = "" + ans[0];
        question.option2 = "" + ans[1];
        question.option3 = "" + ans[2];
        question.option4 = "" + ans[3];


        // The expected value as text, not the snippet.
        question.questionText = "" + answer;

        return question;
    }

    public PythonConditionGenerator(Context context) {
        this.context = context;
    }

    /**
     * Wraps the variable name between one of five prefixes and one of five suffixes.
     */
    public String buildMessage(char v) {

        String[] adj01 = new String[]{
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05)
        };

        String[] adj02 = new String[]{
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05)
        };

        return adj01[(int) (Math.random() * 5)] + " " + v + " " + adj02[(int) (Math.random() * 5)];
    }

    /**
     * Returns 0..border-1. A border of 0 yields 0.
     */
    public final int randomInt(int border) {
        return (int) (Math.random() * border);
    }

    //при нулевом делителе исключаются % и //
    public final int randomOpIndex(int m_size, int a) {

        int result;
        do {
            result = randomInt(m_size);
        } while (a == 0 && (result == 3 || result == 4));

        return result;
    }

    /**
     * Computes d op e with Python's semantics for % and //. A zero divisor for either yields 0.
     */
    public final int applyOperator(int d, int operand, int e) {
        int value = 0;

        if (operators[operand].equals("+")) {
            value = d + e;
        } else if (operators[operand].equals("-")) {
            value = d - e;
        } else if (operators[operand].equals("*")) {
            value = d * e;
        } else if (operators[operand].equals("%")) {
            if (e != 0) {
                //остаток со знаком делителя, как в Python
                value = d % e;
                // For example, -7 % 3 is -1 in Java, and adding 3 gives Python's 2.
                if (value != 0 && ((value < 0) != (e < 0))) value += e;
            }
        } else if (operators[operand].equals("//")) {
            if (e != 0) {
                int q = d / e;
                int r = d % e;
                // Java truncates toward zero, while Python floors. For example, -7 // 2 is -3 in
                // Java with remainder -1, so it becomes -4.
                value = (r != 0 && ((d < 0 && e > 0) || (d > 0 && e < 0))) ? q - 1 : q;
            }
        }
        return value;
    }
}

/*
 * Builds one multiple-choice question about a small recursive Java program. buildQuestion picks
 * one of 27 templates, writes the program's text with randomly drawn constants and parameter
 * names, and computes the expected answer by running a Java method that follows the same
 * recursion. That number goes to fillAnswers, which stores it beside three nearby values as
 * shuffled options and also writes it into questionText. The program text becomes the question's
 * correct answer and the prompt its explanation, with wording taken from localized strings through
 * context. The fields sum, total and count are accumulators written by the void recursive helpers,
 * so each template that calls such a helper zeroes the matching field first.
 */
package app.quiz.generator;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

/**
 * One instance holds the question under construction and the three accumulators, so two
 * buildQuestion runs on the same instance must not overlap.
 */
public class QuestionGenerator2 {

    /**
     * Used for every getString call in buildQuestion and randomQuestText, so it must be set before
     * either runs.
     */
    public final Context context;
    /**
     * Replaced by a new Question at the start of every buildQuestion call; the method returns this
     * same object.
     */
    public Question question;
    /**
     * Running total for addFunctionDouble, which only adds to it; template 4 sets it to 0 before
     * the run.
     */
    public int sum;
    /**
     * Running total for addFunctionDoubleAscending, which only adds to it; template 3 sets it to 0
     * first, while templates 6, 7 and 8 overwrite it directly with a computed result.
     */
    public int total;
    /**
     * Incremented once per simulated print by countSteps; template 0 resets it to 0 before calling
     * that method.
     */
    public int count;

    public QuestionGenerator2(Context context) {
        this.context = context;
    }

    /**
     * Writes four distinct numeric options, one of them x, into q and returns the same q; callers
     * ignore the return value and rely on the change in place. It also overwrites q.questionText
     * with x as text.
     */
    public final Question fillAnswers(int x, Question q) {
        // Slot 0 always holds x before shuffling; every pattern below uses four different offsets,
        // so the options never repeat.
        int[] answers = new int[4];
        // Стратегия заполнения вариантов ответов
        switch ((int) (Math.random() * 8)) {
            case 0:
                answers[0] = x;
                answers[1] = x + 1;
                answers[2] = x - 1;
                answers[3] = x + 2;
                break;
            case 1:
                answers[0] = x;
                answers[1] = x + 1;
                answers[2] = x + 2;
                answers[3] = x + 3;
                break;
            case 2:
                answers[0] = x;
                answers[1] = x - 1;
                answers[2] = x - 2;
                answers[3] = x - 3;
                break;
            case 3:
                answers[0] = x;
                answers[1] = x - 1;
                answers[2] = x + 1;
                answers[3] = x - 2;
                break;
            case 4:
                answers[0] = x;
                answers[1] = x + 2;
                answers[2] = x - 2;
                answers[3] = x + 4;
                break;
            case 5:
                answers[0] = x;
                answers[1] = x + 2;
                answers[2] = x + 4;
                answers[3] = x + 6;
                break;
            case 6:
                answers[0] = x;
                answers[1] = x - 2;
                answers[2] = x - 4;
                answers[3] = x - 8;
                break;
            case 7:
                answers[0] = x;
                answers[1] = x - 2;
                answers[2] = x + 1;
                answers[3] = x - 6;
                break;
        }
        // Five random swaps of two slots each; when pos1 equals pos2 a swap does nothing, so the
        // order can come out unchanged and x can stay in option1.
        for (int i = 0; i < 5; i++) {
            int pos1 = (int) (Math.random() * 4);
            int pos2 = (int) (Math.random() * 4);
            int temp = answers[pos1];
            answers[pos1] = answers[pos2];
            answers[pos2] = temp;
        }
        // Concatenating with an empty string turns each int into its decimal text, so negative
        // answers keep their minus sign.
        q.option1 = answers[0] + "";
        q.option2 = answers[1] + "";
        q.option3 = answers[2] + "";
        q.option4 = answers[3] + "";
        // questionText receives the correct answer itself, not the prompt; the prompt goes into
        // the explanation.
        q.questionText = "" + x;
        return q;
    }

    /**
     * For n > 0 the result is evenly spread over 0 to n - 1; buildQuestion uses it to pick indexes
     * into the letter string and to choose between two variants.
     */
    public final int randomBelow(int n) {
        return (int) (Math.random() * n);
    }

    // === Общие рекурсивные функции ===
    // ---------------------------------------------------------------

    // Сумма чисел 2k - 1 при убывании k на 1, пока k > b
    public int sumOddDescending(int k, int b) {
        // The base case adds 1, not 0. Example (4, 2): 7 + f(3, 2) = 7 + 5 + f(2, 2) = 7 + 5 + 1 =
        // 13, the same value the generated program for template 6 returns.
        return k > b ? 2 * k - 1 + sumOddDescending(k - 1, b) : 1;
    }

    // Произведение чисел от k до b + 1
    public int productDescending(int k, int b) {
        // The base case returns 1 once k is no longer above b. Example (4, 1): 4 * 3 * 2 * f(1, 1)
        // = 24, mirroring f(x - 1) * x in template 8.
        return k > b ? k * productDescending(k - 1, b) : 1;
    }

    // Произведение чисел (k + 1) при убывании k на 1, пока k > b
    public int productAscending(int k, int b) {
        // Each level multiplies by k + 1 rather than k. Example (3, 0): 4 * 3 * 2 * f(0, 0) = 24,
        // mirroring f(x - 1) * (x + 1) in template 7.
        return k > b ? (k + 1) * productAscending(k - 1, b) : 1;
    }

    // Сумма чисел 2k - 1 при убывании k на step, пока k > b
    public int sumOddSkipping(int k, int b, int step) {
        // step must be positive or k never falls to b. Example (7, 1, 3): 13 + f(4) = 13 + 7 +
        // f(1) = 13 + 7 + 1 = 21.
        return k > b ? 2 * k - 1 + sumOddSkipping(k - step, b, step) : 1;
    }

    //gcd - наибольший общий делитель - алгоритм Евклида
    public int gcdEuclid(int m, int n) {
        // When one argument is 0 the sum m + n equals the other one. If m < n the first call just
        // swaps them. Example (12, 42): (42, 12), (12, 6), (6, 0), result 6.
        return m == 0 || n == 0 ? m + n : gcdEuclid(n, m % n);
    }

    /**
     * Computes template 1's f(x) = g(x / k) - x, where g(m) = g(m - step) + m for m > 0 and g(m) =
     * 1 otherwise. Adding quotient to sumWithStepRev(quotient - step) unrolls g's first level;
     * when quotient is 0, g(0) = 1 gives 1 - n. Example (7, 2, 3): quotient 3, g(3) = 3 + 1 = 4,
     * result 4 - 7 = -3. A non-positive n returns 1, as the generated f does.
     */
    public int divisionSumMinus(int n, int k, int step) {
        if (n > 0) {
            int quotient = n / k;
            return quotient > 0
                            ? quotient + sumWithStepRev(quotient - step, k, step) - n
                            : 1 - n;
        }
        return 1;
    }

    /**
     * Counts the dollar signs printed by template 0's pair f and g: subtracting k plays f calling
     * g, the increment plays g's print, and the recursion with n - step plays g calling f. Adds to
     * count without resetting it. Example (5, 1, 2): 5 becomes 4 (count 1), then f(2) gives 1
     * (count 2), and 1 is not above 1, so count ends at 2.
     */
    public void countSteps(int n, int k, int step) {
        if (n > 0) {
            n -= k;
            count++;
            if (n > 1) {
                countSteps(n - step, k, step);
            }
        }
    }

    /**
     * Value of f(n) in case 2: f(n) = g(n / k) + n, where g(m) = g(m - step) - m. Below the top
     * level, subtractWithStep plays g with step as its decrement. Example (7, 2, 3): g(3) = g(0)
     * - 3 = -2, result -2 + 7 = 5.
     */
    public int sumWithStep(int n, int k, int step) {
        if (n > 0) {
            int quotient = n / k;
            // The top level of g is unrolled here: subtracting quotient after recursing from
            // quotient - step gives g(quotient). k travels along as subtractWithStep's unused
            // middle argument. With quotient 0, g(0) = 1 makes the result 1 + n.
            return quotient > 0
                            ? subtractWithStep(quotient - step, k, step) - quotient + n
                            : 1 + n;
        }
        return 1;
    }

    /**
     * Adds n, n - step, n - 2*step and so on while positive, then 1 from the base case; k is only
     * forwarded. Example (5, k, 2): 5 + 3 + 1 + 1 = 10.
     */
    public int sumWithStepRev(int n, int k, int step) {
        if (n > 0) {
            return sumWithStepRev(n - step, k, step) + n;
        }
        return 1;
    }

    // Сумма аргументов всех вызовов функции с двумя рекурсивными вызовами
    public void addFunctionDouble(int n, int a, int b) {
        // Every call adds its argument before testing it, so the non-positive leaves count too, as
        // they are printed in template 4. Example (2, 1, 2): arguments 2, 1, 0, -1, 0 give sum 2.
        // a and b must be positive for the recursion to end, and the call count grows
        // exponentially with n.
        sum += n;
        if (n > 0) {
            addFunctionDouble(n - a, a, b);
            addFunctionDouble(n - b, a, b);
        }
    }

    // Сумма аргументов всех вызовов функции с двумя рекурсивными вызовами, пока n < s
    public void addFunctionDoubleAscending(int n, int t, int k, int s) {
        // The argument is added before the n < s test, so the final calls that stop the recursion
        // are counted too. Example (2, 1, 2, 3): 2 spawns 3 and 4, neither below 3, so total gains
        // 2 + 3 + 4 = 9.
        total += n;
        if (n < s) {
            addFunctionDoubleAscending(n + t, t, k, s);
            addFunctionDoubleAscending(n + k, t, k, s);
        }
    }

    // Рекурсивная функция с вычитанием
    public int subtractWithStep(int n, int t, int k) {
        // Gives 1 minus the sum of n, n - k, n - 2k and so on while positive; t is only forwarded.
        // Example (5, t, 2): f(1) = 1 - 1 = 0, f(3) = -3, f(5) = -8.
        if (n > 0) return subtractWithStep(n - k, t, k) - n;
        return 1;
    }

    // Рекурсивная функция для вычисления суммы элементов арифм. прогр.
    public int computeSeries(int n, int t) {
        // Sums n, n - t, n - 2t and so on while positive, with 0 at the base. Example (7, 3): 7 +
        // 4 + 1 = 12. t must be positive or n never reaches 0.
        return n <= 0 ? 0 : computeSeries(n - t, t) + n;
    }

    // Рекурсивное увеличение переменной на константу
    public int accumulate(int n, int acc, int t, int k) {
        // Adds t to acc once for each positive value of n as n drops by k, then returns acc.
        // Example (5, 2, 3, 2): n passes 5, 3, 1 before reaching -1, so acc = 2 + 3 * 3 = 11.
        if (n > 0) {
            return accumulate(n - k, acc + t, t, k);
        }
        return acc;
    }

    // Рекурсивное уменьшение переменной на константу
    public int accumulateDecreasing(int n, int acc, int t, int k) {
        // Subtracts t from acc once for each positive value of n as n drops by k. Example (4, 10,
        // 3, 2): n passes 4 and 2 before reaching 0, so the result is 10 - 6 = 4.
        if (n > 0) {
            return accumulateDecreasing(n - k, acc - t, t, k);
        }
        return acc;
    }

    // Рекурсивное вычисление суммы чисел n, n - t, n - 2t и т.д.,
    // пока они больше нуля
    public int accumulateSum(int n, int acc, int t) {
        // Adds each positive n to acc while n drops by t, matching f(x - c, y + x) in template 24.
        // Example (5, 2, 2): 2 + 5 + 3 + 1 = 11.
        if (n > 0) {
            return accumulateSum(n - t, acc + n, t);
        }
        return acc;
    }

    // Прибавляет 2 за каждое значение n, большее k, уменьшая n на t
    public int accumulateTwo(int n, int t, int k, int acc) {
        // Models template 14, where each call prints its argument twice; the caller starts acc at
        // 2 for the last call, whose argument is at most k. Example (10, 3, 4, 2): 10 and 7 exceed
        // 4, adding 4, so the result is 6 for three calls f(10), f(7), f(4).
        if (n > k) {
            return accumulateTwo(n - t, t, k, acc + 2);
        }
        return acc;
    }

    // Прибавляет 2 за каждое отрицательное значение n, пока n > k уменьшается на t
    public int accumulateMinusTwo(int n, int t, int k, int acc) {
        // The sign test comes before the threshold test, so the last call, which prints but does
        // not recurse, is counted too. Example (3, 4, -6, 0): arguments 3, -1, -5, -9 include
        // three negatives, giving 6.
        if (n < 0) acc += 2;
        if (n > k) return accumulateMinusTwo(n - t, t, k, acc);
        return acc;
    }

    // Прибавляет 2 за каждое положительное значение n, пока n > k уменьшается на t
    public int accumulatePlusTwo(int n, int t, int k, int acc) {
        // Zero is not positive and adds nothing. Example (5, 2, 0, 0): arguments 5, 3, 1 add 2
        // each and -1 stops the recursion, giving 6.
        if (n > 0) acc += 2;
        if (n > k) return accumulatePlusTwo(n - t, t, k, acc);
        return acc;
    }

    /**
     * @param n Число для анализа
     * @param b Основание логарифма, должно быть > 1
     * @return Целая часть логарифма n по основанию b, или -1 при n <= 0
     */
    public int log(int n, int b) {
        // Counts the divisions until n reaches 0, then subtracts 1 at the base. Example (100, 3):
        // 100, 33, 11, 3, 1 each add 1 and 0 gives -1, so the result is 4, since 81 <= 100 < 243.
        return n > 0 ? 1 + log(n / b, b) : -1;
    }

    /**
     * Mirrors template 22: while n is a multiple of divisor it drops by step, then returns the
     * integer quotient n / step. Example (12, 3, 4): 12 is a multiple of 3, so n becomes 8; 8 is
     * not, giving 8 / 4 = 2.
     */
    public int divideUntilNonDivisible(int n, int divisor, int step) {
        return (n % divisor == 0)
            ? divideUntilNonDivisible(n - step, divisor, step)
            : n / step;
    }

    /**
     * Mirrors template 21: while n is a multiple of divisor it grows by step, then returns n / (2
     * * step) with integer division. Example (12, 3, 4): 12 becomes 16, and 16 / 8 = 2.
     */
    public int multiplyUntilNonDivisible(int n, int divisor, int step) {
        return (n % divisor == 0)
            ? multiplyUntilNonDivisible(n + step, divisor, step)
            : n / (2 * step);
    }

    /**
     * Returns the last number template 20's program prints: the call whose argument drops below 1
     * prints that argument minus 1 and both recursive calls are tail calls, so nothing follows it.
     * step1 only shifts a middle print and is just forwarded. Example (10, 5, c, 3, 4): 10 is a
     * multiple of 5 so it becomes 7, then 3, then -1, giving -2.
     */
    public int reduceUntilDivisible(int n, int k, int step1, int step2, int k2) {
        return (n >= 1)
            ? ((n % k == 0)
                ? reduceUntilDivisible(n - step2, k, step1, step2, k2)
                : reduceUntilDivisible(n - k2, k, step1, step2, k2))
            : n - 1;
    }

    // Функция числа Фибоначчи
    public int fibonacci(int n) {
        // Every n <= 0 returns 1, so the values run 1, 2, 3, 5, 8 for n = 0 to 4 and reach 144 at
        // n = 10, the largest value template 10 draws.
        return n > 0 ? fibonacci(n - 1) + fibonacci(n - 2) : 1;
    }

    // Рекуррентно задаваемая функция с двумя рекурсивными вызовами
    public int countBaseCalls(int n, int k, int s) {
        // Each leaf returns 1 and inner calls only add, so the result is the number of calls that
        // reach n <= 0. Example (3, 2, 1): f(1) = 2, f(2) = 3, f(3) = 5. k and s must be positive.
        return n > 0 ? countBaseCalls(n - k, k, s) + countBaseCalls(n - s, k, s) : 1;
    }

    // НОД вычитанием
    public int subtractionEuclidean(int a, int b) {
        // Both arguments must be positive for the recursion to end; templates 17 and 18 draw them
        // from 10 to 39. Example (12, 20): (12, 8), (4, 8), (4, 4), result 4.
        if (a > b) {
            return subtractionEuclidean(a - b, b);
        } else if (a < b) {
            return subtractionEuclidean(a, b - a);
        } else return a;
    }

    // Факториал - произведение всех чисел от 1 до n
    public int factorial(int n) {
        // n must not be negative, because only 0 ends the recursion; template 23 draws 1 to 6,
        // giving at most 720.
        return n == 0 ? 1 : factorial(n - 1) * n;
    }

    /**
     * Returns a new question whose correct answer holds a recursive program's text and whose
     * options hold the number that program prints or returns. Every template sets its own index
     * and explanation and calls fillAnswers; the closing brace of main is added once after the
     * switch.
     */
    public Question buildQuestion() {
        question = new Question();
        // The index set here is overwritten by every template below, each of which sets its own.
        question.setComment("Java");
        question.setIndex(19);
        question.setType(context.getString(R.string.cat8));

        // Opens main without closing it; the closing brace is appended after the switch, so each
        // template must end source inside main's body.
        String initialLines = "public static void main (String args[]) {\n";
        // The letters f and g are absent, so a parameter name drawn from this string never clashes
        // with the generated functions f and g.
        String variables = "abcdehklmnopqrstuvw";
        int p1 = 0, p2 = 0, p3 = 0;
        // All three start at 0, so the loop runs at least once and repeats until the three indexes
        // differ pairwise.
        while ((p1 == p2) || (p2 == p3) || (p3 == p1)) {
            p1 = randomBelow(variables.length());
            p2 = randomBelow(variables.length());
            p3 = randomBelow(variables.length());
        }
        char g = variables.charAt(p1);
        char h = variables.charAt(p2);
        char i = variables.charAt(p3);
        // Draws 0 to 26, one value for each template in the switch.
        int entryExerciseType = (int) (Math.random() * 27);
        // Имена переменных для кода задания, отличные от трех выбранных выше
        int p4;
        int p5;
        char second;
        char arg;
        int a, b, c, d, e;
        int method;
        String source = "";

        switch (entryExerciseType) {
            case 0:
                // Количество знаков доллара при взаимной рекурсии
                p4 = p3;
                // Seeding p4 with p3 forces at least one draw, and the loop stops once p4 differs
                // from p1, p2 and p3; the p5 loop below also excludes p4, so arg and second always
                // differ.
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 16 and b, c from 1 to 3, so both subtractions are at least 1 and the
                // mutual recursion ends.
                a = (int) (Math.random() * 15) + 2;
                b = (int) (Math.random() * 3) + 1;
                c = (int) (Math.random() * 3) + 1;

                source = "public static void f(int " + arg + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        g(" + arg + " - " + b + ");\n";
                source += "};\n\n";
                source += "public static void g(int " + arg + ") {\n";
                source += "    System.out.println(\"$\");\n";
                source += "    if (" + arg + " > 1)\n";
                source += "        f(" + arg + " - " + c + ");\n";
                source += "};\n\n";

                // 0 puts the call into main's text; 1 leaves a comment there and names the call
                // f(a) in the prompt instead. Either way the answer is computed from a.
                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    f(" + a + ");";
                    question.setExplanation(context.getString(R.string.skolko_znakov_dollara));
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.skolko_znakov_pri_vyzove) + " f(" + a + ")?");
                }
                // countSteps only increments count, so a value left from an earlier question would
                // be added to this answer.
                count = 0;
                countSteps(a, b, c);
                // The return value is ignored; fillAnswers changes question in place.
                fillAnswers(count, question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 1:
                // Две функции: f через деление, g через вычитание
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 11, b from 2 to 5 and c from 1 to 5, so a / b is at most 5 and g's
                // chain stays short.
                a = (int) (Math.random() * 10) + 2;
                b = (int) (Math.random() * 4) + 2;
                c = (int) (Math.random() * 5) + 1;

                source = "public static int f(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return g(" + arg + " / " + b + ") - " + arg + ";" + "\n";
                source += "    return 1;" + "\n";
                source += "}\n\n";

                source += "public static int g(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return g(" + arg + " - " + c + ") + " + arg + ";" + "\n";
                source += "    return 1;" + "\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                // Example a = 7, b = 2, c = 3: g(3) = g(0) + 3 = 4, so f(7) = 4 - 7 = -3 becomes
                // the correct option.
                fillAnswers(divisionSumMinus(a, b, c), question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 2:
                // Две функции: f через деление, g через вычитание, знаки наоборот
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 10) + 2;
                b = (int) (Math.random() * 4) + 2;
                c = (int) (Math.random() * 5) + 1;

                source = "public static int f(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return g(" + arg + " / " + b + ") + " + arg + ";" + "\n";
                source += "    return 1;" + "\n";
                source += "}\n\n";

                source += "public static int g(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return g(" + arg + " - " + c + ") - " + arg + ";" + "\n";
                source += "    return 1;" + "\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                // Same draws as template 1 with the signs swapped: f adds x and g subtracts, which
                // sumWithStep evaluates.
                fillAnswers(sumWithStep(a, b, c), question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 3:
                // Сумма напечатанных чисел, рекурсия с увеличением
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 3) + 2;
                b = (int) (Math.random() * 3) + 1;
                c = (int) (Math.random() * 5) + 1;
                // d runs from a + 1 to a + 5, so the first call always recurses at least once.
                d = (int) (Math.random() * 5) + a + 1;

                source = "public static void f(int " + arg + ") {\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "    if (" + arg + " < " + d + ") {\n";
                source += "        f(" + arg + " + " + b + ");\n";
                source += "        f(" + arg + " + " + c + ");\n";
                source += "    }\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    f(" + a + ");";
                    question.setExplanation(context.getString(R.string.chemu_ravna_summa));
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.chemu_ravna_summa_pri_vyzove) + " f(" + a + ")?");
                }
                // addFunctionDoubleAscending only adds to total, so it is cleared first.
                total = 0;
                // Arguments map as n = a, t = b, k = c, s = d, matching f(x + b), f(x + c) and the
                // test x < d in the generated text.
                addFunctionDoubleAscending(a, b, c, d);
                fillAnswers(total, question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 4:
                // Сумма напечатанных чисел, рекурсия с уменьшением
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 7 with both steps from 1 to 3, which keeps the exponential number of
                // calls small.
                a = (int) (Math.random() * 6) + 2;
                b = (int) (Math.random() * 3) + 1;
                c = (int) (Math.random() * 3) + 1;

                source = "public static void f(int " + arg + ") {\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "    if (" + arg + " > 0) {\n";
                source += "        f(" + arg + " - " + b + ");\n";
                source += "        f(" + arg + " - " + c + ");\n";
                source += "    }\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    f(" + a + ");";
                    question.setExplanation(context.getString(R.string.chemu_ravna_summa));
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.chemu_ravna_summa_pri_vyzove) + " f(" + a + ")?");
                }
                // addFunctionDouble only adds to sum, so it is cleared first.
                sum = 0;
                addFunctionDouble(a, b, c);
                fillAnswers(sum, question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 5:
                // Сумма 2k - 1 с шагом
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 8) + 2;
                // b is the threshold, from 0 to 2, and c the step, from 1 to 5; sumOddSkipping
                // receives them in that order.
                b = (int) (Math.random() * 3);
                c = (int) (Math.random() * 5) + 1;

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " > " + b + ")\n";
                source += "        return f(" + arg + " - " + c + ") + (2 * " + arg + " - 1);\n";
                source += "    return 1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                fillAnswers(sumOddSkipping(a, b, c), question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 6:
                // Сумма 2k - 1
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 8) + 2;
                b = (int) (Math.random() * 3);
                Math.random();
                Math.random();

                source = "public static int f(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > " + b + ")\n";
                source += "        return f(" + arg + " - 1) + (2 * " + arg + " - 1);\n";
                source += "    return 1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                // total is assigned directly here, so no reset is needed.
                total = sumOddDescending(a, b);
                fillAnswers(total, question);
                question.setIndex(18);
                question.setCorrectAnswer(source);
                break;
            case 7:
                // Произведение чисел (k + 1)
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 6 and b from 0 to 2, so the largest product is 7 * 6 * 5 * 4 * 3 * 2
                // = 5040.
                a = (int) (Math.random() * 5) + 2;
                b = (int) (Math.random() * 3);
                Math.random();
                Math.random();

                source = "public static int f(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > " + b + ")\n";
                source += "        return f(" + arg + " - 1) * (" + arg + " + 1);\n";
                source += "    return 1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                total = productAscending(a, b);
                fillAnswers(total, question);
                question.setIndex(17);
                question.setCorrectAnswer(source);
                break;
            case 8:
                // Произведение чисел
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 6 and b from 0 to 2, so the largest product is 6 * 5 * 4 * 3 * 2 * 1
                // = 720.
                a = (int) (Math.random() * 5) + 2;
                b = (int) (Math.random() * 3);
                Math.random();
                Math.random();

                source = "public static int f(int " + arg + ") {" + "\n";
                source += "    if (" + arg + " > " + b + ")\n";
                source += "        return f(" + arg + " - 1) * " + arg + ";\n";
                source += "    return 1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                total = productDescending(a, b);
                fillAnswers(total, question);
                question.setIndex(17);
                question.setCorrectAnswer(source);
                break;
            case 9:
                // Два рекурсивных вызова с разными шагами
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 10, b from 2 to 6 and c from 1 to 5; with c = 1 the call tree is
                // largest.
                a = (int) (Math.random() * 9) + 2;
                b = (int) (Math.random() * 5) + 2;
                c = (int) (Math.random() * 5) + 1;

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return f(" + arg + " - " + b + ") + f(" + arg + " - " + c + ");\n";
                source += "    return 1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                // The order of the two recursive calls does not change the sum, so
                // countBaseCalls(a, b, c) matches f(x - b) + f(x - c).
                fillAnswers(countBaseCalls(a, b, c), question);
                question.setIndex(20);
                question.setCorrectAnswer(source);
                break;
            case 10:
                // Рекурсия по типу чисел Фибоначчи
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 10 gives answers from 3 to 144 under fibonacci's base of 1 for every
                // n <= 0.
                a = (int) (Math.random() * 9) + 2;
                Math.random();
                Math.random();
                Math.random();

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return f(" + arg + " - 1) + f(" + arg + " - 2);\n";
                source += "    return 1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ")?");
                }
                fillAnswers(fibonacci(a), question);
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 11:
                // Целая часть логарифма через деление
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 10 to 99 and base b from 2 to 6, so the answer is at least 1. Example a =
                // 50, b = 3: 50, 16, 5, 1 add 4 and 0 gives -1, result 3.
                a = (int) (Math.random() * 90 + 10);
                b = (int) (Math.random() * 5) + 2;

                // The base is passed as a second parameter, so this template prints second as well
                // as arg.
                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return f(" + arg + " / " + second + ", " + second + ") + 1;\n";
                source += "    return -1;\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + ", " + b + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ", " + b + ")?");
                }
                fillAnswers(log(a, b), question);
                question.setIndex(18);
                question.setCorrectAnswer(source);
                break;
            case 12:
                // Количество напечатанных положительных чисел
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 1 to 20, b from 1 to 15, and c from -a to a - 1, so c is always below a
                // and f(a) recurses at least once.
                a = (int) (Math.random() * 20 + 1);
                b = (int) (Math.random() * 15) + 1;
                c = -a + (int) (Math.random() * (a * 2));

                source = "public static void f(int " + arg + ") {\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "    if (" + arg + " > " + c + ")\n";
                source += "        f(" + arg + " - " + b + ");\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "}\n\n";
                source += initialLines;
                source += "    f(" + a + ");";

                // Each call prints its argument twice, so accumulatePlusTwo adds 2 per positive
                // argument, starting from 0.
                fillAnswers(accumulatePlusTwo(a, b, c, 0), question);
                question.setExplanation(context.getString(R.string.skolko_vsego_polozhitelnih));
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 13:
                // Количество напечатанных отрицательных чисел
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 20 + 1);
                b = (int) (Math.random() * 15) + 1;
                c = -a + (int) (Math.random() * (a * 2));

                source = "public static void f(int " + arg + ") {\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "    if (" + arg + " > " + c + ")\n";
                source += "        f(" + arg + " - " + b + ");\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "}\n\n";
                source += initialLines;
                source += "    f(" + a + ");";

                // Same program as template 12; the answer counts two prints per negative argument
                // instead.
                fillAnswers(accumulateMinusTwo(a, b, c, 0), question);
                question.setExplanation(context.getString(R.string.skolko_vsego_otricatelnih));
                question.setIndex(19);
                question.setCorrectAnswer(source);
                break;
            case 14:
                // Количество всех напечатанных чисел
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 20 + 1);
                b = (int) (Math.random() * 5) + 1;
                // c from 0 to a - 1, so the first call recurses, and b from 1 to 5.
                c = (int) (Math.random() * a);

                source = "public static void f(int " + arg + ") {\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "    if (" + arg + " > " + c + ")\n";
                source += "        f(" + arg + " - " + b + ");\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "}\n\n";
                source += initialLines;
                source += "    f(" + a + ");";

                // The starting value 2 counts the two prints of the last call, whose argument is
                // at most c.
                fillAnswers(accumulateTwo(a, b, c, 2), question);
                question.setExplanation(context.getString(R.string.skolko_vsego_chisel));
                question.setIndex(17);
                question.setCorrectAnswer(source);
                break;
            case 15:
                // Последнее напечатанное число
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a, b and c are drawn, and d from 0 to a - 1; the answer depends only on the
                // starting argument, because each call prints its argument again after the
                // recursion returns, so the outermost call's print comes last.
                a = (int) (Math.random() * 20 + 1);
                b = (int) (Math.random() * 20) + 1;
                c = (int) (Math.random() * 5) + 1;
                d = (int) (a * Math.random());

                source = "public static void f(int " + arg + ") {\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "    if (" + arg + " > " + d + ")\n";
                source += "        f(" + arg + " - " + c + ");\n";
                source += "    System.out.println(" + arg + ");\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    f(" + a + ");";
                    question.setExplanation(context.getString(R.string.kakoe_poslednee_chislo));
                    // The program shown calls f(a), so its last printed number is a.
                    fillAnswers(a, question);
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_poslednee_vyzov) + " f(" + b + ")?");
                    // The prompt asks about f(b) while main only holds a comment, so the last
                    // printed number is b.
                    fillAnswers(b, question);
                }
                question.setIndex(12);
                question.setCorrectAnswer(source);
                break;
            case 16:
                // НОД по алгоритму Евклида
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 10 to 29 and b from 30 to 99, so a < b and the first step only swaps
                // them.
                a = (int) (Math.random() * 20 + 10);
                b = (int) (Math.random() * 70) + 30;

                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + arg + " != 0 && " + second + " != 0)\n";
                source += "        return f(" + second + ", " + arg + " % " + second + ");\n";
                // Either order of the sum gives the same value, so the answer does not depend on
                // this choice.
                if (randomBelow(2) < 1) {
                    source += "    return " + arg + " + " + second;
                } else {
                    source += "    return " + second + " + " + arg;
                }
                source += ";\n";
                source += "}\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + ", " + b + "));";
                    question.setExplanation(randomQuestText());
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                    question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ", " + b + ")?");
                }
                fillAnswers(gcdEuclid(a, b), question);
                question.setIndex(17);
                question.setCorrectAnswer(source);
                break;
            case 17:
                // НОД вычитанием с печатью промежуточных значений
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 10 to 29 and b from 20 to 39; when they are equal f returns a at once and
                // prints nothing.
                a = (int) (Math.random() * 20 + 10);
                b = (int) (Math.random() * 20) + 20;

                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + second + " < " + arg + ") {\n";
                // These prints do not affect the answer, which is the returned value, the same gcd
                // by subtraction as subtractionEuclidean.
                source += "        System.out.println(((" + second + " % " + arg + ") * 2 - " + second + "));\n";
                source += "        return f(" + arg + " - " + second + ", " + second + ");\n";
                source += "    }\n";
                source += "    else if (" + arg + " < " + second + ") {\n";
                source += "        System.out.println((" + second + " + " + arg + "));\n";
                source += "        return f(" + arg + ", " + second + " - " + arg + ");\n";
                source += "    }\n";
                source += "    return " + arg + ";\n";
                source += "}\n\n";

                method = randomBelow(2);
                source += initialLines;
                if (method < 1) {
                    source += "    System.out.println(f(" + a + ", " + b + "));";
                } else {
                    source += "    // " + context.getString(R.string.vyzov_functsii);
                }
                // Set after the branch, so both variants name the call f(a, b) in the prompt.
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + a + ", " + b + ")?");
                fillAnswers(subtractionEuclidean(a, b), question);
                question.setIndex(17);
                question.setCorrectAnswer(source);
                break;
            case 18:
                // НОД вычитанием
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 20 + 10);
                b = (int) (Math.random() * 20) + 20;

                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + arg + " > " + second + ")\n";
                source += "        return f(" + arg + " - " + second + ", " + second + ");\n";
                source += "    else if (" + second + " > " + arg + ")\n";
                source += "        return f(" + arg + ", " + second + " - " + arg + ");\n";
                source += "    return " + arg + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + ", " + b + "));";

                fillAnswers(subtractionEuclidean(a, b), question);
                question.setIndex(17);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 19:
                // Сумма чисел с шагом
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 1 to 10 and b from 2 to 6. Example a = 7, b = 3: 7 + 4 + 1 + 0 = 12.
                a = (int) (Math.random() * 10 + 1);
                b = (int) (Math.random() * 5) + 2;

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " <= 0)\n";
                source += "        return 0;\n";
                source += "    return f(" + arg + " - " + b + ") + " + arg + ";\n";
                source += "}\n\n";
                source += initialLines + "    System.out.println(f(" + a + "));";

                fillAnswers(computeSeries(a, b), question);
                question.setIndex(16);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 20:
                // Последнее напечатанное число при уменьшении с проверкой делимости
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 10 to 44, divisor b from 2 to 5, print offset c from 2 to 7, and steps d
                // from 1 to 3 and e from 1 to 5.
                a = (int) (Math.random() * 35 + 10);
                b = (int) (Math.random() * 4) + 2;
                c = (int) (Math.random() * 6) + 2;
                d = (int) (Math.random() * 3) + 1;
                e = (int) (Math.random() * 5) + 1;

                source = "public static int f(int " + arg + ") {\n";
                source += "    System.out.println((" + arg + " - 1));\n";
                source += "    if (" + arg + " < 1)\n";
                source += "        return 0;\n";
                source += "    else if (" + arg + " % " + b + " == 0) {\n";
                source += "        System.out.println(" + arg + " - " + c + ");\n";
                source += "        return f(" + arg + " - " + d + ");\n";
                source += "    }\n";
                source += "    return f(" + arg + " - " + e + ");\n";
                source += "}\n\n";
                source += initialLines;
                source += "    f(" + a + ");";

                // Arguments map as k = b, step1 = c, step2 = d, k2 = e; c only shifts a middle
                // print, so it cannot change the last number.
                fillAnswers(reduceUntilDivisible(a, b, c, d, e), question);
                question.setIndex(20);
                question.setExplanation(context.getString(R.string.kakoe_poslednee_chislo));
                question.setCorrectAnswer(source);
                break;
            case 21:
                // Увеличение на константу, пока число делится нацело
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 35 + 10);
                b = (int) (Math.random() * 4) + 2;
                // c = b + 1 means x + c has remainder 1 modulo b whenever x is a multiple of b, so
                // at most one recursive call happens.
                c = b + 1;

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " % " + b + " == 0)\n";
                source += "        return f(" + arg + " + " + c + ");\n";
                // The divisor is computed here and shown as a constant, matching the 2 * step
                // inside multiplyUntilNonDivisible.
                source += "    return " + arg + " / " + (c * 2) + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + "));";

                fillAnswers(multiplyUntilNonDivisible(a, b, c), question);
                question.setIndex(19);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 22:
                // Уменьшение на константу, пока число делится нацело
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 35 + 10);
                b = (int) (Math.random() * 4) + 2;
                // With c = b + 1, x - c is never a multiple of b when x is, so at most one
                // recursive call happens before x / c is returned.
                c = b + 1;

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " % " + b + " == 0)\n";
                source += "        return f(" + arg + " - " + c + ");\n";
                source += "    return " + arg + " / " + c + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + "));";

                fillAnswers(divideUntilNonDivisible(a, b, c), question);
                question.setIndex(19);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 23:
                // Факториал
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 1 to 6, so the answer is at most 720.
                a = (int) (Math.random() * 6 + 1);
                Math.random();
                Math.random();
                Math.random();

                source = "public static int f(int " + arg + ") {\n";
                source += "    if (" + arg + " == 0)\n";
                source += "        return 1;\n";
                source += "    return f(" + arg + " - 1) * " + arg + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + "));";

                fillAnswers(factorial(a), question);
                question.setIndex(19);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 24:
                // Накопление суммы во втором аргументе
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // a from 2 to 9 is the counter, b from 2 to 11 the starting sum, c from 1 to 3 the
                // step.
                a = (int) (Math.random() * 8 + 2);
                b = (int) (Math.random() * 10) + 2;
                c = (int) (Math.random() * 3) + 1;

                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return f(" + arg + " - " + c + ", " + second + " + " + arg + ");\n";
                source += "    else\n";
                source += "        return " + second + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + ", " + b + "));";

                // Arguments map as n = a, acc = b, t = c, matching f(x - c, y + x).
                fillAnswers(accumulateSum(a, b, c), question);
                question.setIndex(19);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 25:
                // Уменьшение второго аргумента на константу
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                a = (int) (Math.random() * 8 + 2);
                b = (int) (Math.random() * 10) + 2;
                c = (int) (Math.random() * 5) + 1;
                // d is the step of arg and c the amount taken from second at each step.
                d = (int) (Math.random() * 3) + 1;

                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return f(" + arg + " - " + d + ", " + second + " - " + c + ");\n";
                source += "    else\n";
                source += "        return " + second + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + ", " + b + "));";

                // Arguments map as n = a, acc = b, t = c, k = d, matching f(x - d, y - c). Example
                // a = 4, b = 10, c = 3, d = 2: two steps give 10 - 6 = 4.
                fillAnswers(accumulateDecreasing(a, b, c, d), question);
                question.setIndex(19);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
            case 26:
                // Увеличение второго аргумента на константу
                p4 = p3;
                while (p4 == p3 || p4 == p2 || p4 == p1) {
                    p4 = randomBelow(variables.length());
                }
                second = variables.charAt(p4);
                p5 = p4;
                while (p5 == p4 || p5 == p3 || p5 == p2 || p5 == p1) {
                    p5 = randomBelow(variables.length());
                }
                arg = variables.charAt(p5);
                // Same draws as template 25; here second grows by c at each step.
                a = (int) (Math.random() * 8 + 2);
                b = (int) (Math.random() * 10) + 2;
                c = (int) (Math.random() * 5) + 1;
                d = (int) (Math.random() * 3) + 1;

                source = "public static int f(int " + arg + ", int " + second + ") {\n";
                source += "    if (" + arg + " > 0)\n";
                source += "        return f(" + arg + " - " + d + ", " + second + " + " + c + ");\n";
                source += "    else\n";
                source += "        return " + second + ";\n";
                source += "}\n\n";
                source += initialLines;
                source += "    System.out.println(f(" + a + ", " + b + "));";

                // Same order as accumulateDecreasing, matching f(x - d, y + c).
                fillAnswers(accumulate(a, b, c, d), question);
                question.setIndex(19);
                question.setExplanation(randomQuestText());
                question.setCorrectAnswer(source);
                break;
        }
        // Closes the main method that initialLines opened; every template has already stored its
        // text, so getCorrectAnswer returns that text here.
        question.setCorrectAnswer(question.getCorrectAnswer() + "\n}");
        return question;
    }

    /**
     * Returns one of ten localized prompts, each equally likely; all ten strings are fetched on
     * every call.
     */
    public String randomQuestText() {
        String[] testQuestions = new String[]{
                context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10) };
        // The index runs from 0 to length - 1, because Math.random() is below 1.
        return testQuestions[(int) (Math.random() * testQuestions.length)];
    }

}

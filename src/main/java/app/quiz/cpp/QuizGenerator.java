/*
 * Builds random multiple-choice questions about short recursive C++ programs. generate picks one
 * of 27 templates, fills it with random constants and one-letter parameter names, and stores the
 * listing through setCorrectAnswer. A Java method here repeats the listed recursion to compute the
 * number the program returns or prints, and fillOptions turns that number into four shuffled
 * choices and writes it to questionText. State is kept between calls: question is replaced by
 * every generate, and stepTotal, weightTotal and callCount collect results from void recursions,
 * so each is set to 0 right before its method runs.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * generate and the recursion helpers write this class's public fields, so overlapping calls on one
 * instance would mix their results.
 */
public class QuizGenerator {
    /**
     * Source of every localized string used here, from the question phrasings to the category
     * label; randomQuestionText and generate both call getString on it, so it has to be set before
     * either runs.
     */
    public final Context context;
    /**
     * Holds the Question built by the latest generate call; each call assigns a fresh object here
     * before filling it and returns that same object, and until the first call it is null.
     */
    public Question question;

    /**
     * Only stores the context; no question exists until generate runs.
     */
    public QuizGenerator(final Context context) {
        this.context = context;
    }

    /* C++ Тесты */

    public String randomQuestionText() {
        // The ten phrasings are read from resources on every call rather than cached, and each has
        // equal chance of being picked.
        String[] texts = {
                context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10),
        };
        // Math.random() is below 1, so the index stays within 0..texts.length - 1.
        return texts[(int) (Math.random() * texts.length)];
    }

    /**
     * Mirrors the listing where f(a) returns g(a / g1) - a and g(a) returns g(a - g2) + a, both
     * falling back to 1 when their argument is not positive; z is the call argument, d plays g1
     * and p plays g2. Example: z = 5, d = 2, p = 1 gives z0 = 2, g(2) = 2 + 1 + 1 = 4, and the
     * result 4 - 5 = -1.
     */
    public int divideResultMinus(int z, int d, int p) {
        // For z ≤ 0 the listed f skips its recursive branch and returns 1, and so does this
        // method.
        if (z > 0) {
            int e = 1;
            // Java int division truncates toward zero as C++ does, so z0 is the argument f hands
            // to g; d must not be 0, and generate passes 2 to 5.
            int z0 = z / d;
            // When z < d, z0 is 0, g(0) returns 1 at once, and e keeps its start value 1.
            if (z0 > 0) {
                // g(z0) unrolls to z0 plus g(z0 - p), and sumDown computes that tail with the same
                // base value 1.
                e = z0 + sumDown(z0 - p, d, p);
            }
            // f subtracts its own argument from g's result, which is why z, not z0, is taken off
            // here.
            return e - z;
        }
        return 1;
    }

    /**
     * Mirrors the listing where f(a) returns g(a / g1) + a and g(a) returns g(a - g2) - a, with 1
     * as the base value of both; d plays g1 and p plays g2. Example: z = 5, d = 2, p = 1 gives z0
     * = 2, g(2) = (1 - 1) - 2 = -2, and the result -2 + 5 = 3.
     */
    public int divideResultPlus(int z, int d, int p) {
        if (z > 0) {
            int e = 1;
            int z0 = z / d;
            if (z0 > 0) {
                // g(z0) equals g(z0 - p) - z0, and diffDown returns g(z0 - p) because it uses the
                // same subtraction and base value.
                e = diffDown(z0 - p, d, p) - z0;
            }
            // f adds its argument back after g returns; when z0 is 0 this gives 1 + z.
            return e + z;
        }
        return 1;
    }

    /**
     * Returns z + (z - p) + (z - 2p) + ... over the positive terms, plus 1 from the base case; p
     * must be positive or the recursion never ends. Example: sumDown(5, d, 2) = 5 + 3 + 1 + 1 =
     * 10.
     */
    public int sumDown(int z, int d, int p) {
        if (z > 0) {
            return z + sumDown(z - p, d, p);
        }
        // The base value is 1, not 0, to match the listed g, which returns 1 once its argument is
        // no longer positive.
        return 1;
    }

    /**
     * Walks down like sumDown but subtracts each positive term from the base value 1. Example:
     * diffDown(5, d, 2) = 1 - 1 - 3 - 5 = -8.
     */
    public int diffDown(int z, int d, int p) {
        if (z > 0) {
            return diffDown(z - p, d, p) - z;
        }
        return 1;
    }

    /**
     * Tail recursion that carries the running sum in k: each step adds the current z to k and
     * lowers z by p, and k is returned once z is no longer positive, as in the listed f(a1, a2)
     * returning f(a1 - g1, a2 + a1). Example: z = 5, k = 2, p = 2 passes through (3, 7), (1, 10),
     * (-1, 11) and returns 11.
     */
    public int sumStepped(int z, int k, int p) {
        if (z > 0) {
            return sumStepped(z - p, k + z, p);
        }
        return k;
    }

    /**
     * Adds k to p once for every step that lowers q by i while q is still positive, that is ceil(q
     * / i) times for positive q and i. Example: q = 5, p = 2, k = 3, i = 2 steps through 5, 3 and
     * 1, so the result is 2 + 3 * 3 = 11.
     */
    public int accumulateAdd(int q, int p, int k, int i) {
        if (q > 0) {
            return accumulateAdd(q - i, p + k, k, i);
        }
        return p;
    }

    /**
     * Same walk as accumulateAdd, but k is subtracted at each step. Example: q = 5, p = 2, k = 3,
     * i = 2 gives 2 - 9 = -7; for q ≤ 0, p comes back unchanged.
     */
    public int accumulateSub(int q, int p, int k, int i) {
        if (q > 0) {
            return accumulateSub(q - i, p - k, k, i);
        }
        return p;
    }

    /**
     * Adds the odd number 2a - 1 for each a above b, moving a down by d, and ends with 1; d must
     * be positive for the recursion to end. Example: a = 5, b = 0, d = 2 gives 9 + 5 + 1 + 1 = 16.
     */
    public int sumOddStepped(int a, int b, int d) {
        if (a > b) {
            return a * 2 - 1 + sumOddStepped(a - d, b, d);
        }
        return 1;
    }

    /**
     * Sums x, x - h, x - 2h, ... while they are positive; the base is 0 here, not 1, because the
     * listed f returns 0 for arguments ≤ 0. Example: x = 7, h = 3 gives 7 + 4 + 1 = 12.
     */
    public int sumStepDown(int x, int h) {
        if (x > 0) {
            return x + sumStepDown(x - h, h);
        }
        return 0;
    }

    /**
     * Step-1 case of sumOddStepped: adds 2a - 1 for a from its start down to b + 1, then 1.
     * Example: a = 4, b = 1 gives 7 + 5 + 3 + 1 = 16.
     */
    public int sumOddDown(int a, int b) {
        if (a > b) {
            return a * 2 - 1 + sumOddDown(a - 1, b);
        }
        return 1;
    }

    /**
     * Multiplies a, a - 1, ... down to b + 1 and returns 1 when a ≤ b. Example: a = 5, b = 2 gives
     * 5 * 4 * 3 = 60; generate keeps a at 6 or below, so the largest product is 720.
     */
    public int productDown(int a, int b) {
        if (a > b) {
            return productDown(a - 1, b) * a;
        }
        return 1;
    }

    /**
     * Like productDown but each factor is a + 1. Example: a = 3, b = 1 gives 4 * 3 = 12; with a =
     * 6 and b = 0, the largest generate allows, the result is 7 * 6 * 5 * 4 * 3 * 2 = 5040.
     */
    public int productShifted(int a, int b) {
        if (a > b) {
            return (a + 1) * productShifted(a - 1, b);
        }
        return 1;
    }

    /**
     * Both x = 0 and x = -1 hit the base case and return 1, so the values run 1, 2, 3, 5, 8, ...
     * for x = 0, 1, 2, 3, 4, and x = 10, the largest generate passes, gives 144. The call tree
     * grows exponentially with x.
     */
    public int fibonacci(int x) {
        if (x > 0) {
            return fibonacci(x - 1) + fibonacci(x - 2);
        }
        return 1;
    }

    /**
     * Generalizes fibonacci to the steps h1 and h2; both must be positive or a branch never
     * reaches x ≤ 0. Example: x = 3, h1 = 2, h2 = 1 gives f(1) + f(2) = 2 + 3 = 5.
     */
    public int fibonacciGeneral(int x, int h1, int h2) {
        if (x > 0) {
            return fibonacciGeneral(x - h1, h1, h2) + fibonacciGeneral(x - h2, h1, h2);
        }
        return 1;
    }

    /**
     * Counts negative numbers printed by the listing in which f prints its argument, calls f(a -
     * h) while a > d, then prints the argument again; every visited value is printed twice, so
     * each negative one adds 2. Example: x = 5, h = 4, d = -4 visits 5, 1, -3, -7 and returns 4.
     */
    public int countNegativeSteps(int x, int h, int d, int k) {
        // The sign is tested before the stop test so the last visited value, the first one not
        // above d, is counted too; the listing prints that one as well.
        if (x < 0) {
            k += 2;
        }
        // h must be positive for the walk to get past d; generate draws it from 1 to 15.
        if (x > d) {
            return countNegativeSteps(x - h, h, d, k);
        }
        return k;
    }

    /**
     * Follows the listing where f prints its argument minus 1, returns 0 when the argument is
     * below 1, and otherwise moves down by c if the argument is a multiple of the modulus a, else
     * by d; the value returned is the last number the listing prints. Example: x = 10, a = 3, c =
     * 2, d = 5 visits 10, 5, 0 and returns -1.
     */
    public int reduceMixed(int x, int a, int b, int c, int d) {
        if (x > 0) {
            // In the listing this branch also prints the argument minus h, but that happens before
            // the recursive call, so it is never the last output and needs no counterpart here.
            if (x % a == 0) {
                return reduceMixed(x - c, a, b, c, d);
            }
            return reduceMixed(x - d, a, b, c, d);
        }
        // x - 1 is what the last call prints before the listing returns 0; the test x > 0 above is
        // the integer form of the listing's a < 1 check reversed.
        return x - 1;
    }

    /**
     * Mirrors a listing that adds h while x is divisible by a, then returns x / (2h). generate
     * passes h = a + 1 with a ≥ 2, so x + h leaves remainder 1 modulo a and at most one step
     * happens. Example: x = 12, a = 3, h = 4 moves to 16 and returns 16 / 8 = 2.
     */
    public int reduceDivideDouble(int x, int a, int h) {
        if (x % a == 0) {
            return reduceDivideDouble(x + h, a, h);
        }
        // Integer division, like the listing's return line, where generate writes the product 2h
        // as a single constant.
        return x / (h * 2);
    }

    /**
     * Subtracting variant: with h = a + 1 and a ≥ 2, x - h leaves remainder a - 1 modulo a, so
     * again at most one step happens. Example: x = 12, a = 4, h = 5 moves to 7 and returns 7 / 5 =
     * 1.
     */
    public int reduceDivide(int x, int a, int h) {
        if (x % a == 0) {
            return reduceDivide(x - h, a, h);
        }
        return x / h;
    }

    /**
     * Computes x! for x ≥ 0; a negative x never reaches the base case, and generate passes only 1
     * to 6, so the largest result is 720.
     */
    public int factorial(int x) {
        if (x == 0) {
            return 1;
        }
        return x * factorial(x - 1);
    }

    /**
     * Same walk as countNegativeSteps, but counts printed positive values, each printed twice.
     * Example: x = 5, h = 4, d = -4 visits 5, 1, -3, -7; only 5 and 1 are positive, so 4 is
     * returned.
     */
    public int countPositiveSteps(int x, int h, int d, int k) {
        if (x > 0) {
            k += 2;
        }
        if (x > d) {
            return countPositiveSteps(x - h, h, d, k);
        }
        return k;
    }

    /**
     * Subtraction form of Euclid's algorithm: takes the smaller value from the larger until both
     * match, which leaves their greatest common divisor. Both arguments must be positive; generate
     * uses 10 to 29 and 20 to 39. Example: (12, 20) → (12, 8) → (4, 8) → (4, 4) → 4.
     */
    public int reduceDifference(int a, int b) {
        if (a > b) {
            return reduceDifference(a - b, b);
        }
        if (a < b) {
            return reduceDifference(a, b - a);
        }
        return a;
    }

    /**
     * Remainder form of Euclid's algorithm, matching the listing's f(a2, a1 % a2); once one
     * argument is 0 the sum equals the other. Example: (12, 42) → (42, 12) → (12, 6) → (6, 0) → 6.
     */
    public int gcd(final int a, final int b) {
        if (a == 0 || b == 0) {
            return a + b;
        }
        return gcd(b, a % b);
    }

    /**
     * Counts every number the listing prints: each visited value is printed twice, and generate
     * starts k at 2 for the final value, which stops the walk but is still printed. Example: x =
     * 10, h = 3, d = 2, k = 2 visits 10, 7, 4, 1 and returns 8.
     */
    public int countDecrements(int x, int h, int d, int k) {
        if (x > d) {
            return countDecrements(x - h, h, d, k + 2);
        }
        return k;
    }

    /**
     * Counts how often a can be divided by x before it reaches 0, minus one, which is the floor of
     * the base-x logarithm for a ≥ 1. x must be at least 2 for a to shrink; generate uses 2 to 6.
     * Example: a = 50, x = 3 goes 50, 16, 5, 1, 0, giving -1 + 4 = 3.
     */
    public int integerLog(int a, int x) {
        if (a > 0) {
            return integerLog(a / x, x) + 1;
        }
        return -1;
    }

    /**
     * Running sum built by accumulateStep; that method only adds to it, so the caller sets it to 0
     * first.
     */
    public int stepTotal;

    /**
     * Adds every value the listing prints, where f prints a and, while a < c, calls f(a + b) and
     * then f(a + d); b and d must be positive for every branch to reach c. Example: a = 2, b = 1,
     * d = 2, c = 3 adds 2, 3 and 4, so 9.
     */
    public void accumulateStep(final int a, final int b, final int d, final int c) {
        stepTotal += a;
        if (a < c) {
            accumulateStep(a + b, b, d, c);
            accumulateStep(a + d, b, d, c);
        }
    }

    /**
     * Running sum built by accumulateWeight, cleared by the caller before each use.
     */
    public int weightTotal;

    /**
     * Adds every value printed by the listing that prints b and, while b > 0, calls itself with b
     * - e1 and b - e2; values at or below 0 are added too, since each call prints before its test.
     * Example: b = 2, e1 = 1, e2 = 2 adds 2, 1, 0, -1, 0 for a total of 2.
     */
    public void accumulateWeight(final int b, final int e1, final int e2) {
        weightTotal += b;
        if (b > 0) {
            accumulateWeight(b - e1, e1, e2);
            accumulateWeight(b - e2, e1, e2);
        }
    }

    /**
     * Number of dollar signs counted by countSteps; reset by the caller before each use.
     */
    public int callCount;

    /**
     * Walks the mutual recursion where f(a) calls g(a - g1) when a > 0, and g prints $ and calls f
     * with its argument minus g2 when that argument exceeds 1; each call with v > 0 stands for one
     * g call, hence one $. Example: v = 7, a = 2, c = 1 visits 7, 4, 1 and counts 3.
     */
    public void countSteps(final int v, final int a, final int c) {
        if (v > 0) {
            callCount++;
            // v - a is the argument g receives; g prints before its own test, so the count is
            // taken first and this test only decides whether f runs again.
            if (v - a > 1) {
                countSteps(v - a - c, a, c);
            }
        }
    }

    /**
     * Returns 0 to i - 1 for positive i, since Math.random() is below 1 and the cast truncates.
     */
    public final int randomBelow(int i) {
        return (int) (Math.random() * i);
    }

    /**
     * Assembles one question in a fixed order: header fields, a random template with its listing,
     * the computed answer and the option set, then the closing lines of the listing's main
     * function.
     */
    public Question generate() {
        // A new Question on each call, so an object returned earlier is not touched by this one.
        question = new Question();
        // Header values shared by all templates; several branches later replace the index with
        // their own value.
        question.setComment("C++");
        question.setIndex(19);
        question.setType(context.getString(R.string.cat8));
        int i = 0;
        int j = 0;
        int k = 0;
        // i, j and k start equal, so the loop draws at least once and repeats until all three
        // differ; each lies in 0 to 18, one per letter of the 19-letter name pool below.
        while ((i == j) || (j == k) || (i == k)) {
            i = (int) (Math.random() * 19);
            j = (int) (Math.random() * 19);
            k = (int) (Math.random() * 19);
        }

        final char a = "abcdehklmnopqrstuvw".charAt(i);
        final char b = "abcdehklmnopqrstuvw".charAt(j);
        final char c = "abcdehklmnopqrstuvw".charAt(k);

        // taskType is 0..26 and picks one template with equal chance. The last branch tests taskType < 27,
        // which always holds when it is reached.
        final int taskType = (int) (Math.random() * 27);
        // taskType 0: mutual recursion between f and g; the question asks how many $ signs get
        // printed.
        if (taskType < 1) {
            // two more variable names, distinct from each other and from the three above
            int m = k;
            // m starts equal to k, so the loop draws at least once and keeps drawing until m
            // differs from i, j and k; n below likewise differs from all four, so a1 and a2 are
            // two distinct names. Every branch repeats this selection.
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            // x from 2 to 16 and steps from 1 to 3 keep the count small; countSteps receives the
            // same x, g1 and g2 that appear in the listing.
            final int x = (int) (Math.random() * 15) + 2;
            final int g1 = (int) (Math.random() * 3) + 1;
            final int g2 = (int) (Math.random() * 3) + 1;
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int);\n");
            builder.append("void g(int);\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        g(").append(a1).append(" - ").append(g1).append(");\n");
            builder.append("};\n\n");
            builder.append("void g(int ").append(a1).append(") {\n");
            builder.append("    cout << \"$\";\n");
            builder.append("    if (").append(a1).append(" > 1)\n");
            builder.append("        f(").append(a1).append(" - ").append(g2).append(");\n");
            builder.append("};\n\n");

            String code;
            // showCall picks whether the listing ends with the call itself or with a comment. In the
            // comment case the explanation carries the call's arguments instead.
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    f(").append(x).append(");").toString();
                question.setExplanation(context.getString(R.string.skolko_znakov_dollara));
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.skolko_znakov_pri_vyzove) + " f(" + x + ")?");
            }
            // callCount keeps its value from earlier questions, so it is cleared right before
            // countSteps adds to it.
            callCount = 0;
            countSteps(x, g1, g2);
            // fillOptions also writes the count into questionText.
            fillOptions(callCount, question);
            question.setIndex(19);
            // The listing is stored still open; the closing lines of main are appended once after
            // the branch chain.
            question.setCorrectAnswer(code);
        } else if (taskType < 2) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            // g1 is at least 2, so the value f passes to g is below x, and g2 is at least 1, so
            // g's descent ends.
            final int x = (int) (Math.random() * 10) + 2;
            final int g1 = (int) (Math.random() * 4) + 2;
            final int g2 = (int) (Math.random() * 5) + 1;
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int);\n");
            builder.append("int g(int);\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return g(").append(a1).append(" / ").append(g1);
            builder.append(") - ").append(a1).append(";\n");
            builder.append("    return 1;\n}\n\n");
            builder.append("int g(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return g(").append(a1).append(" - ").append(g2);
            builder.append(") + ").append(a1).append(";\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            // The parameters are passed in the order divideResultMinus expects: call argument,
            // divisor, then g's step.
            fillOptions(divideResultMinus(x, g1, g2), question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 3) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 10) + 2;
            final int g1 = (int) (Math.random() * 4) + 2;
            final int g2 = (int) (Math.random() * 5) + 1;
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int);\n");
            builder.append("int g(int);\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return g(").append(a1).append(" / ").append(g1);
            builder.append(") + ").append(a1).append(";\n");
            builder.append("    return 1;\n}\n\n");
            builder.append("int g(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return g(").append(a1).append(" - ").append(g2);
            builder.append(") - ").append(a1).append(";\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(divideResultPlus(x, g1, g2), question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 4) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            // x from 2 to 4 with a limit at most 5 above it keeps the two-way call tree small.
            final int x = (int) (Math.random() * 3) + 2;
            final int g1 = (int) (Math.random() * 3) + 1;
            final int g2 = (int) (Math.random() * 5) + 1;
            // limit is at least x + 1, so the first call always branches into both recursive calls.
            final int limit = (int) (Math.random() * 5) + x + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("    if (").append(a1).append(" < ").append(limit).append(") {\n");
            builder.append("        f(").append(a1).append(" + ").append(g1).append(");\n");
            builder.append("        f(").append(a1).append(" + ").append(g2).append(");\n");
            builder.append("    }\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    f(").append(x).append(");").toString();
                question.setExplanation(context.getString(R.string.chemu_ravna_summa));
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.chemu_ravna_summa_pri_vyzove) + " f(" + x + ")?");
            }
            // stepTotal is shared between questions, so it is cleared before accumulateStep adds
            // to it.
            stepTotal = 0;
            accumulateStep(x, g1, g2, limit);
            fillOptions(stepTotal, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 5) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 6) + 2;
            final int g1 = (int) (Math.random() * 3) + 1;
            final int g2 = (int) (Math.random() * 3) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("    if (").append(a1).append(" > 0) {\n");
            builder.append("        f(").append(a1).append(" - ").append(g1).append(");\n");
            builder.append("        f(").append(a1).append(" - ").append(g2).append(");\n");
            builder.append("    }\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    f(").append(x).append(");").toString();
                question.setExplanation(context.getString(R.string.chemu_ravna_summa));
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.chemu_ravna_summa_pri_vyzove) + " f(" + x + ")?");
            }
            // weightTotal is cleared for the same reason as stepTotal.
            weightTotal = 0;
            accumulateWeight(x, g1, g2);
            fillOptions(weightTotal, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 6) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 8) + 2;
            final int g1 = (int) (Math.random() * 3);
            final int g2 = (int) (Math.random() * 5) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > ").append(g1).append(")\n");
            builder.append("        return f(").append(a1).append(" - ").append(g2);
            builder.append(") + (2 * ").append(a1).append(" - 1);\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(sumOddStepped(x, g1, g2), question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 7) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 8) + 2;
            final int g1 = (int) (Math.random() * 3);
            Math.random();
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > ").append(g1).append(")\n");
            builder.append("        return f(").append(a1).append(" - 1) + (2 * ").append(a1).append(" - 1);\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(sumOddDown(x, g1), question);
            // From here on several templates replace the earlier index 19 with their own value.
            question.setIndex(18);
            question.setCorrectAnswer(code);
        } else if (taskType < 8) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 5) + 2;
            final int g1 = (int) (Math.random() * 3);
            Math.random();
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > ").append(g1).append(")\n");
            builder.append("        return f(").append(a1).append(" - 1) * (").append(a1).append(" + 1);\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(productShifted(x, g1), question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (taskType < 9) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 5) + 2;
            final int g1 = (int) (Math.random() * 3);
            Math.random();
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > ").append(g1).append(")\n");
            builder.append("        return f(").append(a1).append(" - 1) * ").append(a1).append(";\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(productDown(x, g1), question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (taskType < 10) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 9) + 2;
            final int g1 = (int) (Math.random() * 5) + 2;
            final int g2 = (int) (Math.random() * 5) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return f(").append(a1).append(" - ").append(g1);
            builder.append(") + f(").append(a1).append(" - ").append(g2).append(");\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(fibonacciGeneral(x, g1, g2), question);
            question.setIndex(20);
            question.setCorrectAnswer(code);
        } else if (taskType < 11) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 9) + 2;
            Math.random();
            Math.random();
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return f(").append(a1).append(" - 1) + f(").append(a1).append(" - 2);\n");
            builder.append("    return 1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ")?");
            }
            fillOptions(fibonacci(x), question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 12) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            // x from 10 to 99 with base h from 2 to 6 gives answers from 1 to 6.
            final int x = (int) (Math.random() * 90 + 10);
            final int h = (int) (Math.random() * 5) + 2;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return f(").append(a1).append(" / ").append(a2);
            builder.append(", ").append(a2).append(") + 1;\n");
            builder.append("    return -1;\n}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                // This form shows both arguments in the call; in the other form the explanation
                // names them instead.
                code = builder.append("    cout << f(").append(x).append(", ").append(h).append(") << endl;").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ", " + h + ")?");
            }
            fillOptions(integerLog(x, h), question);
            question.setIndex(18);
            question.setCorrectAnswer(code);
        } else if (taskType < 13) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 1);
            final int h = (int) (Math.random() * 15) + 1;
            // d lies between -x and x - 1, so the first call always recurses and the walk may
            // cross into negative values.
            final int d = -x + (int) (Math.random() * (x * 2));

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("    if (").append(a1).append(" > ").append(d).append(")\n");
            builder.append("        f(").append(a1).append(" - ").append(h).append(");\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("}\n\n");
            builder.append("int main() {\n");
            final String code = builder.append("    f(").append(x).append(");").toString();

            // k starts at 0 because every positive value, the final one included, is added inside
            // countPositiveSteps.
            fillOptions(countPositiveSteps(x, h, d, 0), question);
            question.setExplanation(context.getString(R.string.skolko_vsego_polozhitelnih));
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 14) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 1);
            final int h = (int) (Math.random() * 15) + 1;
            final int d = -x + (int) (Math.random() * (x * 2));

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("    if (").append(a1).append(" > ").append(d).append(")\n");
            builder.append("        f(").append(a1).append(" - ").append(h).append(");\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("}\n\n");
            builder.append("int main() {\n");
            final String code = builder.append("    f(").append(x).append(");").toString();

            fillOptions(countNegativeSteps(x, h, d, 0), question);
            question.setExplanation(context.getString(R.string.skolko_vsego_otricatelnih));
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (taskType < 15) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 1);
            final int h = (int) (Math.random() * 5) + 1;
            final int d = (int) (Math.random() * x);

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("    if (").append(a1).append(" > ").append(d).append(")\n");
            builder.append("        f(").append(a1).append(" - ").append(h).append(");\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("}\n\n");
            builder.append("int main() {\n");
            final String code = builder.append("    f(").append(x).append(");").toString();

            // The starting count 2 covers the final value, which stops the recursion but is still
            // printed twice.
            fillOptions(countDecrements(x, h, d, 2), question);
            question.setExplanation(context.getString(R.string.skolko_vsego_chisel));
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (taskType < 16) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 1);
            // y is used only when the listing hides the call and the explanation names f(y).
            final int y = (int) (Math.random() * 20) + 1;
            final int h = (int) (Math.random() * 5) + 1;
            final int d = (int) (x * Math.random());

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("void f(int ").append(a1).append(") {\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("    if (").append(a1).append(" > ").append(d).append(")\n");
            builder.append("        f(").append(a1).append(" - ").append(h).append(");\n");
            builder.append("    cout << ").append(a1).append(" << endl;\n");
            builder.append("}\n\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    f(").append(x).append(");").toString();
                question.setExplanation(context.getString(R.string.kakoe_poslednee_chislo));
                fillOptions(x, question);
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_poslednee_vyzov) + " f(" + y + ")?");
                fillOptions(y, question);
            }
            // This template uses index 12.
            question.setIndex(12);
            question.setCorrectAnswer(code);
        } else if (taskType < 17) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 10);
            final int h = (int) (Math.random() * 70) + 30;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a1).append(" != 0 && ").append(a2).append(" != 0)\n");
            builder.append("        return f(").append(a2).append(", ").append(a1).append(" % ").append(a2).append(");\n");
            // Both return orders yield the same sum, so this draw changes only the listing's text,
            // not the answer.
            if (randomBelow(2) < 1) {
                builder.append("    return ").append(a1).append(" + ").append(a2).append(";\n");
            } else {
                builder.append("    return ").append(a2).append(" + ").append(a1).append(";\n");
            }
            builder.append("}\n");

            String code;
            final boolean showCall = (int) (Math.random() * 2) < 1;
            builder.append("int main() {\n");
            if (showCall) {
                code = builder.append("    cout << f(").append(x).append(", ").append(h).append(");").toString();
                question.setExplanation(randomQuestionText());
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
                question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ", " + h + ")?");
            }

            fillOptions(gcd(x, h), question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (taskType < 18) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 10);
            final int h = (int) (Math.random() * 20) + 20;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a2).append(" < ").append(a1).append(") {\n");
            builder.append("        cout << ((").append(a2).append(" % ").append(a1).append(") * 2 - ").append(a2).append(") << endl;\n");
            builder.append("        return f(").append(a1).append(" - ").append(a2).append(", ").append(a2).append(");\n");
            builder.append("    }\n");
            builder.append("    else if (").append(a1).append(" < ").append(a2).append(") {\n");
            builder.append("        cout << (").append(a2).append(" + ").append(a1).append(") << endl;\n");
            builder.append("        return f(").append(a1).append(", ").append(a2).append(" - ").append(a1).append(");\n");
            builder.append("    }\n");
            builder.append("    return ").append(a1).append(";\n");
            builder.append("}\n\n");

            String code;
            builder.append("int main() {\n");
            // Unlike most branches, the explanation here is the same in both forms and always
            // names the arguments.
            if (randomBelow(2) < 1) {
                code = builder.append("    cout << f(").append(x).append(", ").append(h).append(");").toString();
            } else {
                code = builder.append("    // ").append(context.getString(R.string.vyzov_functsii)).toString();
            }
            question.setExplanation(context.getString(R.string.kakoe_chislo_vernet_functsia) + " f(" + x + ", " + h + ")?");

            fillOptions(reduceDifference(x, h), question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (taskType < 19) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 20 + 10);
            final int h = (int) (Math.random() * 20) + 20;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a1).append(" > ").append(a2).append(")\n");
            builder.append("        return f(").append(a1).append(" - ").append(a2).append(", ").append(a2).append(");\n");
            builder.append("    else if (").append(a2).append(" > ").append(a1).append(")\n");
            builder.append("        return f(").append(a1).append(", ").append(a2).append(" - ").append(a1).append(");\n");
            builder.append("    return ").append(a1).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(", ").append(h).append(") << endl;").toString();

            fillOptions(reduceDifference(x, h), question);
            question.setIndex(17);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 20) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 10 + 1);
            final int g1 = (int) (Math.random() * 5) + 2;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" <= 0)\n");
            builder.append("        return 0;\n");
            builder.append("    return f(").append(a1).append(" - ").append(g1).append(") + ").append(a1).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(") << endl;").toString();

            fillOptions(sumStepDown(x, g1), question);
            question.setIndex(16);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 21) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 35 + 10);
            final int d = (int) (Math.random() * 4) + 2;
            final int h = (int) (Math.random() * 6) + 2;
            final int g1 = (int) (Math.random() * 3) + 1;
            final int g2 = (int) (Math.random() * 5) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    cout << (").append(a1).append(" - 1) << endl;\n");
            builder.append("    if (").append(a1).append(" < 1)\n");
            builder.append("        return 0;\n");
            builder.append("    else if (").append(a1).append(" % ").append(d).append(" == 0) {\n");
            builder.append("        cout << ").append(a1).append(" - ").append(h).append(" << endl;\n");
            builder.append("        return f(").append(a1).append(" - ").append(g1).append(");\n");
            builder.append("    }\n");
            builder.append("    return f(").append(a1).append(" - ").append(g2).append(");\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            String code = builder.append("    f(").append(x).append(");").toString();

            // Arguments follow reduceMixed's order: modulus d, then h, then g1 for multiples of d
            // and g2 for the rest.
            fillOptions(reduceMixed(x, d, h, g1, g2), question);
            question.setIndex(20);
            question.setExplanation(context.getString(R.string.kakoe_poslednee_chislo));
            question.setCorrectAnswer(code);
        } else if (taskType < 22) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 35 + 10);
            final int g1 = (int) (Math.random() * 4) + 2;
            final int g2 = g1 + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" % ").append(g1).append(" == 0)\n");
            builder.append("        return f(").append(a1).append(" + ").append(g2).append(");\n");
            // g2 * 2 is computed here, so the listing shows one constant.
            builder.append("    return ").append(a1).append(" / ").append(g2 * 2).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(") << endl;").toString();

            fillOptions(reduceDivideDouble(x, g1, g2), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 23) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 35 + 10);
            final int g1 = (int) (Math.random() * 4) + 2;
            final int g2 = g1 + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" % ").append(g1).append(" == 0)\n");
            builder.append("        return f(").append(a1).append(" - ").append(g2).append(");\n");
            builder.append("    return ").append(a1).append(" / ").append(g2).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(") << endl;").toString();

            fillOptions(reduceDivide(x, g1, g2), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 24) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 6 + 1);
            Math.random();
            Math.random();
            Math.random();

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(") {\n");
            builder.append("    if (").append(a1).append(" == 0)\n");
            builder.append("        return 1;\n");
            builder.append("    return f(").append(a1).append(" - 1) * ").append(a1).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(") << endl;").toString();

            fillOptions(factorial(x), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 25) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 8 + 2);
            final int h = (int) (Math.random() * 10) + 2;
            final int g1 = (int) (Math.random() * 3) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return f(").append(a1).append(" - ").append(g1).append(", ").append(a2).append(" + ").append(a1).append(");\n");
            builder.append("    else\n");
            builder.append("        return ").append(a2).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(", ").append(h).append(") << endl;").toString();

            fillOptions(sumStepped(x, h, g1), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 26) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 8 + 2);
            final int h = (int) (Math.random() * 10) + 2;
            final int g1 = (int) (Math.random() * 5) + 1;
            final int g2 = (int) (Math.random() * 3) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return f(").append(a1).append(" - ").append(g2).append(", ");
            builder.append(a2).append(" - ").append(g1).append(");\n");
            builder.append("    else\n");
            builder.append("        return ").append(a2).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(", ").append(h).append(") << endl;").toString();

            fillOptions(accumulateSub(x, h, g1, g2), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (taskType < 27) {
            int m = k;
            while ((m == k) || (m == j) || (m == i)) {
                m = randomBelow(19);
            }
            final char a2 = "abcdehklmnopqrstuvw".charAt(m);
            int n = m;
            while ((n == m) || (n == k) || (n == j) || (n == i)) {
                n = randomBelow(19);
            }
            final char a1 = "abcdehklmnopqrstuvw".charAt(n);

            final int x = (int) (Math.random() * 8 + 2);
            final int h = (int) (Math.random() * 10) + 2;
            final int g1 = (int) (Math.random() * 5) + 1;
            final int g2 = (int) (Math.random() * 3) + 1;

            final StringBuilder builder = new StringBuilder("#include <iostream>;\nusing namespace std;\n\n");
            builder.append("int f(int ").append(a1).append(", int ").append(a2).append(") {\n");
            builder.append("    if (").append(a1).append(" > 0)\n");
            builder.append("        return f(").append(a1).append(" - ").append(g2).append(", ");
            builder.append(a2).append(" + ").append(g1).append(");\n");
            builder.append("    else\n");
            builder.append("        return ").append(a2).append(";\n");
            builder.append("}\n\n");

            builder.append("int main() {\n");
            final String code = builder.append("    cout << f(").append(x).append(", ").append(h).append(") << endl;").toString();

            fillOptions(accumulateAdd(x, h, g1, g2), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        }

        // Every branch has set the listing by now; this appends the pause call, the return and the
        // closing brace of main to it.
        question.setCorrectAnswer(question.getCorrectAnswer() + "\n    system(\"pause\");\n    return(0);\n}");
        return question;
    }

    // the correct value plus three nearby wrong ones, shuffled
    public final Question fillOptions(int answer, final Question question) {
        // One slot per option; every slot is set by the pattern branch chosen below.
        int[] options = new int[4];

        // Each pattern holds four distinct values, so answer appears exactly once among the options.
        // Example: answer = 10 with pattern = 6 gives 10, 8, 6, 2.
        final int pattern = (int) (Math.random() * 8);
        if (pattern == 0) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer - 1;
            options[3] = answer + 2;
        } else if (pattern == 1) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer + 2;
            options[3] = answer + 3;
        } else if (pattern == 2) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer - 2;
            options[3] = answer - 3;
        } else if (pattern == 3) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer + 1;
            options[3] = answer - 2;
        } else if (pattern == 4) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer - 2;
            options[3] = answer + 4;
        } else if (pattern == 5) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer + 4;
            options[3] = answer + 6;
        } else if (pattern == 6) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer - 4;
            options[3] = answer - 8;
        } else if (pattern == 7) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer + 1;
            options[3] = answer - 6;
        }

        // Five swaps of two random slots; i1 may equal i2, in which case that swap changes
        // nothing, so the correct value can still end in the first slot.
        for (int j = 0; j < 5; j++) {
            final int i1 = (int) (Math.random() * options.length);
            final int i2 = (int) (Math.random() * options.length);
            final int temp = options[i1];
            options[i1] = options[i2];
            options[i2] = temp;
        }
        // Options are stored as decimal strings in the order the shuffle left them.
        question.option1 = "" + options[0];
        question.option2 = "" + options[1];
        question.option3 = "" + options[2];
        question.option4 = "" + options[3];

        // The answer itself, unshuffled, goes into questionText as a decimal string.
        question.questionText = "" + answer;
        return question;
    }
}

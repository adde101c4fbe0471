/*
 * Builds one multiple-choice quiz task per buildTask call: a short Java program, assembled as a
 * string from random numbers and four distinct one-letter names, whose printed output is the
 * answer to find. For each program shape, buildTask also runs the matching helper (squarePlus,
 * sumOfNumbersN, theBigger and the rest) on the same numbers, so the expected output is computed
 * here rather than by running the generated code. That value goes to randomPosNumberOptions or
 * amountOfNumbersOptions, which fill the four options of the shared task Question. applyOperator
 * evaluates the same operators array that the generated code prints. The context supplies the
 * category and prompt strings from resources.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

public class ExerciseGenerator2 {

    /**
     * Used only to read resource strings: the task category and the ten prompts.
     */
    public final Context context;
    /**
     * The Question most recently built; buildTask replaces it with a new object on each call and
     * returns that same object.
     */
    public Question task;

    /**
     * Order matters: applyOperator and randomOperatorIndex refer to symbols by position (3 is "%",
     * 4 is "/"), and the shapes with a sign draw only index 0 or 1, so "+" or "-".
     */
    public String[] operators = {"+", "-", "*", "%", "/"};

    public ExerciseGenerator2(Context context) {
        this.context = context;
    }

    /**
     * Mirrors the f of shape 8: x = 3 gives 9 + ifPositive, while zero or any negative x takes
     * otherwise, so x = -2 gives 4 + otherwise.
     */
    public int squarePlus(int x, int ifPositive, int otherwise) {
        return x > 0 ? x * x + ifPositive : x * x + otherwise;
    }

    // Adds 0 + 1 + ... + (count - 1) to start.
    public int addSumBelow(int count, int start) {
        // A count of zero or less skips the loop and returns start unchanged; count 4 and start 2
        // give 2 + 0 + 1 + 2 + 3 = 8.
        for (int i = 0; i < count; i++) {
            start += i;
        }
        return start;
    }

    // 2 * (x^2 - 1)^2 + y
    public int squareExpression(int x, int y) {
        // x = 2 and y = 3 give t = 3 and 2 * 9 + 3 = 21; x = 1 or -1 gives t = 0 and just y.
        int t = x * x - 1;
        return t * 2 * t + y;
    }

    // 1 when x^2 is divisible by y, else 0.
    public int isSquareDivisible(int x, int y) {
        // y must not be zero, or the % throws ArithmeticException; buildTask only passes divisors
        // from 2 to 6. x = 4, y = 8: 16 % 8 == 0 gives 1.
        return (x * x % y == 0) ? 1 : 0;
    }

    /**
     * Mirrors the f of shape 5: a greater x returns y + 1, otherwise (equal values included) x -
     * 1; x = 5, y = 2 gives 3, and x = 2, y = 5 gives 1.
     */
    public int adjacentValue(int x, int y) {
        return (x > y) ? y + 1 : x - 1;
    }

    /**
     * Mirrors the f of shape 4: x below y gives y + z, otherwise x - r, so equal values take the x
     * - r branch, unlike theBigger.
     */
    public int compare(int x, int y, int z, int r) {
        return (x < y) ? y + z : x - r;
    }

    /**
     * The length falls in minSize to maxSize - 1 and each value in minValue to maxValue - 1,
     * because randomInt excludes its bound; buildTask's call (4, 10, 10, 100) gives 4 to 9 values
     * from 10 to 99.
     */
    public final int[] randomValues(int minSize, int maxSize, int minValue, int maxValue) {
        int n = minSize + randomInt(maxSize - minSize);
        int[] nums = new int[n];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = minValue + randomInt(maxValue - minValue);
        }
        return nums;
    }

    /**
     * Same branches as compare, after an equality test that returns 0: x = 3, y = 3 gives 0; x =
     * 1, y = 4, a = 2 gives 6.
     */
    public int theBigger(int x, int y, int a, int b) {
        return (x == y) ? 0 : (x < y) ? y + a : x - b;
    }

    /**
     * Sums decimal digits, so 345 gives 3 + 4 + 5 = 12; zero and negative x skip the loop and give
     * 0.
     */
    public int sumOfNumbers(int x) {
        int sum = 0;
        while (x > 0) {
            sum += x % 10;
            x /= 10;
        }
        return sum;
    }

    // Sums each decimal digit step's remainder modulo the given divisor.
    public int sumOfDigitsMod(int x, int divisor) {
        int sum = 0;
        while (x > 0) {
            // x = 345 with divisor 4 adds 345 % 4 = 1, 34 % 4 = 2 and 3 % 4 = 3, for 6. Only x is
            // divided by 10, and the divisor must be nonzero.
            sum += x % divisor;
            x /= 10;
        }
        return sum;
    }

    /**
     * Digit sum of x written in base b: x = 10, b = 3 (101 in base 3) adds 1, 0, 1 for 2. b must
     * be at least 2, since b = 1 never shrinks x and b = 0 throws.
     */
    public int sumOfNumbersN(int x, int b) {
        int sum = 0;
        while (x > 0) {
            sum += x % b;
            x /= b;
        }
        return sum;
    }

    /**
     * Builds one task: a Java program whose main calls a small static function, one shape for
     * each helper above, which computes what the program prints. The shape decides the options
     * (randomPosNumberOptions, or amountOfNumbersOptions with the other branch's value) and the
     * index.
     */
    public Question buildTask() {
        // A fresh Question on each call, so options from an earlier task never carry over.
        task = new Question();
        task.setComment("Java");
        task.setType(context.getString(R.string.cat7));
        // Four distinct names from 19 letters that leave out f, g, i and j, which the programs use.
        String letters = "abcdehklmnopqrstuvw";
        int p1 = 0, p2 = 0, p3 = 0, p4 = 0;
        // All four start at 0, so the loop runs at least once and redraws every index until no two
        // are equal.
        while (p1 == p2 || p1 == p3 || p1 == p4 || p2 == p3 || p2 == p4 || p3 == p4) {
            p1 = randomInt(letters.length());
            p2 = randomInt(letters.length());
            p3 = randomInt(letters.length());
            p4 = randomInt(letters.length());
        }
        // x is the parameter of every generated f, and a, b and c take roles that depend on the
        // shape; being distinct from each other and from i, they never clash within one scope.
        char a = letters.charAt(p1), b = letters.charAt(p2), c = letters.charAt(p3), x = letters.charAt(p4);
        String main = "public static void main (String args[]) {\n";
        String code;
        int answer;
        int index;
        // Fourteen equally likely values; the branches below take 3, 3, 1, 2, 1, 1 and 3 of them,
        // so the digit-sum, two-variable and array groups come up most often.
        int shape = randomInt(14);
        if (shape < 3) {
            // Digit sums over a range: in base k (sumOfNumbersN), remainders by k (sumOfDigitsMod),
            // decimal digits (sumOfNumbers).
            int from = 10 + randomInt(90);
            // from is 10 to 99, and to lies 2 to 6 above it and is exclusive, so the loop covers 2
            // to 6 numbers.
            int to = from + 2 + randomInt(5);
            int k = 2 + randomInt(8);
            // answer begins as the printed program's starting value of a, then collects f(i)
            // exactly as the generated loop does.
            answer = 1 + randomInt(10);
            code = "public static int f(int " + x + ") {\n"
                    + "    int " + c + " = 0;\n"
                    + "    while (" + x + " > 0) {\n"
                    + "        " + c + " += " + x + " % " + (shape == 2 ? 10 : k) + ";\n"
                    + "        " + x + " /= " + (shape == 0 ? k : 10) + ";\n"
                    + "    }\n"
                    + "    return " + c + ";\n"
                    + "}\n\n" + main
                    + "    int " + a + " = " + answer + ";\n"
                    + "    for (int i = " + from + "; i < " + to + "; i++)\n"
                    + "        " + a + " += f(i);\n"
                    + "    System.out.println(" + a + ");";
            // Shape 2 with from 10, to 12 and a start of 5 adds f(10) = 1 and f(11) = 2, giving 8.
            for (int i = from; i < to; i++) {
                answer += shape == 0 ? sumOfNumbersN(i, k) : shape == 1 ? sumOfDigitsMod(i, k) : sumOfNumbers(i);
            }
            randomPosNumberOptions(answer, task);
            // Only the decimal digit-sum shape gets index 15; the two shapes that use k get 16.
            index = shape == 2 ? 15 : 16;
        } else if (shape < 6) {
            // Two variables stepped by f(p, q): theBigger (equal values give 0), compare,
            // adjacentValue. The second line reads the value the first one stored.
            int low = randomInt(8) - 8;
            int high = low + 2 + randomInt(10);
            int plus = 1 + randomInt(7);
            int minus = 1 + randomInt(7);
            code = "public static int f(int " + b + ", int " + x + ") {\n";
            if (shape == 3) {
                code += "    if (" + b + " == " + x + ")\n        return 0;\n";
            }
            if (shape == 5) {
                // Shape 5 ignores plus and minus; this if/return pair is adjacentValue(b, x)
                // written as code.
                code += "    if (" + b + " > " + x + ")\n        return " + x + " + 1;\n"
                        + "    return " + b + " - 1;\n";
            } else {
                // Shapes 3 and 4 share this pair, which is compare(b, x, plus, minus); shape 3's
                // earlier equality test turns it into theBigger.
                code += "    if (" + b + " < " + x + ")\n        return " + x + " + " + plus + ";\n"
                        + "    return " + b + " - " + minus + ";\n";
            }
            code += "}\n\n" + main
                    + "    int " + a + " = " + low + ";\n"
                    + "    int " + c + " = " + high + ";\n"
                    + "    for (int i = " + low + "; i < " + high + "; i++) {\n"
                    + "        " + a + " = f(" + a + ", " + c + ");\n"
                    + "        " + c + " = f(" + c + ", " + a + ");\n"
                    + "    }\n";
            // Shape 4 with low -2, high 0, plus 1 and minus 1: the first pass gives p = f(-2, 0) =
            // 1 and q = f(0, 1) = 2, the second p = f(1, 2) = 3 and q = f(2, 3) = 4.
            int p = low;
            int q = high;
            for (int i = low; i < high; i++) {
                p = shape == 3 ? theBigger(p, q, plus, minus) : shape == 4 ? compare(p, q, plus, minus) : adjacentValue(p, q);
                q = shape == 3 ? theBigger(q, p, plus, minus) : shape == 4 ? compare(q, p, plus, minus) : adjacentValue(q, p);
            }
            // The printed expression is drawn independently of the shape, and answer follows the
            // same draw.
            int printed = randomInt(3);
            if (printed == 0) {
                code += "    System.out.println(" + a + " + " + c + ");";
                answer = p + q;
            } else if (printed == 1) {
                code += "    System.out.println(" + a + " - " + c + ");";
                answer = p - q;
            } else {
                code += "    System.out.println(" + c + ");";
                answer = q;
            }
            randomPosNumberOptions(answer, task);
            index = shape == 5 ? 14 : 15;
        } else if (shape < 7) {
            // A while loop that counts, through g, the squares divisible by the divisor
            // (isSquareDivisible).
            int start = 2 + randomInt(8);
            int step = 2 + randomInt(5);
            int divisor = 2 + randomInt(5);
            answer = 10 + randomInt(50);
            // Only "+" or "-" can be drawn; the same symbol appears in the compound assignment and
            // in the final print.
            int sign = randomInt(2);
            code = "public static int f(int " + x + ") {\n"
                    + "    return " + x + " * " + x + ";\n"
                    + "}\n\n"
                    + "public static int g(int " + x + ") {\n"
                    + "    if (f(" + x + ") % " + divisor + " == 0)\n"
                    + "        return 1;\n"
                    + "    return 0;\n"
                    + "}\n\n" + main
                    + "    int " + a + " = " + start + ";\n"
                    + "    int " + b + " = " + (-start) + ";\n"
                    + "    int " + c + " = " + answer + ";\n"
                    + "    while (" + a + " > " + b + ") {\n"
                    + "        " + c + " " + operators[sign] + "= g(" + a + ");\n"
                    + "        " + a + " -= " + step + ";\n"
                    + "    }\n"
                    + "    System.out.println(" + c + " " + operators[sign] + " " + a + ");";
            // The loop mutates start itself, while end keeps the original -start, and the code
            // string already holds the original value. Example: start 4, step 3, divisor 2, answer
            // 20 with "+": a = 4, 1, -2 add 1, 0, 1, giving 22.
            for (int end = -start; start > end; start -= step) {
                answer = applyOperator(answer, sign, isSquareDivisible(start, divisor));
            }
            // After the loop, start holds the value a has when the while ends, so the example
            // prints 22 + (-5) = 17.
            answer = applyOperator(answer, sign, start);
            randomPosNumberOptions(answer, task);
            index = 16;
        } else if (shape < 9) {
            // The argument (shape 7, squareExpression) or the value (shape 8, squarePlus) of the
            // first smallest f(i) over a range.
            int from = -2 - randomInt(5);
            int to = from + 3 + randomInt(8);
            int plus = 1 + randomInt(20);
            int other = 1 + randomInt(20);
            // Shape 7 leaves other unused; its f is squareExpression spelled out as four
            // statements.
            if (shape == 7) {
                code = "public static int f(int " + x + ") {\n"
                        + "    int " + b + " = " + x + " * " + x + " - 1;\n"
                        + "    " + b + " *= " + b + ";\n"
                        + "    " + b + " *= 2;\n"
                        + "    " + b + " += " + plus + ";\n"
                        + "    return " + b + ";\n"
                        + "}\n\n";
            } else {
                code = "public static int f(int " + x + ") {\n"
                        + "    if (" + x + " > 0)\n"
                        + "        return " + x + " * " + x + " + " + plus + ";\n"
                        + "    return " + x + " * " + x + " + " + other + ";\n"
                        + "}\n\n";
            }
            // The strict < keeps the first i with the smallest f. This matters for shape 7, whose
            // f depends only on x * x, so i and -i tie.
            code += main
                    + "    int " + a + " = f(" + from + ");\n"
                    + "    int " + c + " = " + from + ";\n"
                    + "    for (int i = " + from + "; i <= " + to + "; i++) {\n"
                    + "        if (f(i) < " + a + ") {\n"
                    + "            " + a + " = f(i);\n"
                    + "            " + c + " = i;\n"
                    + "        }\n"
                    + "    }\n"
                    + "    System.out.println(" + (shape == 7 ? c : a) + ");";
            // Shape 7 example: from -2, to 1 and plus 3 give f = 21, 3, 5, 3 for i = -2 to 1; the
            // 3 at i = -1 comes before the tie at 1, so the answer is -1.
            int best = from;
            int value = shape == 7 ? squareExpression(from, plus) : squarePlus(from, plus, other);
            for (int i = from; i <= to; i++) {
                int y = shape == 7 ? squareExpression(i, plus) : squarePlus(i, plus, other);
                if (y < value) {
                    value = y;
                    best = i;
                }
            }
            answer = shape == 7 ? best : value;
            randomPosNumberOptions(answer, task);
            index = 18;
        } else if (shape < 10) {
            // f(n) adds 0 + 1 + ... + (n - 1) to a start value (addSumBelow); main adds or
            // subtracts f(i) for each i below the count.
            int count = 2 + randomInt(8);
            int start = 2 + randomInt(8);
            int sign = randomInt(2);
            code = "public static int f(int " + x + ") {\n"
                    + "    int " + c + " = " + start + ";\n"
                    + "    for (int i = 0; i < " + x + "; i++)\n"
                    + "        " + c + " += i;\n"
                    + "    return " + c + ";\n"
                    + "}\n\n" + main
                    + "    int " + a + " = " + count + ";\n"
                    + "    for (int i = 0; i < " + count + "; i++)\n"
                    + "        " + a + " " + operators[sign] + "= f(i);\n"
                    + "    System.out.println(" + a + ");";
            // Example: count 3, start 2, "+": f(0) = 2, f(1) = 2, f(2) = 3, so 3 + 7 = 10.
            answer = count;
            for (int i = 0; i < count; i++) {
                answer = applyOperator(answer, sign, addSumBelow(i, start));
            }
            randomPosNumberOptions(answer, task);
            index = 16;
        } else if (shape < 11) {
            // f takes one of two operator lines by divisibility (randomOperatorIndex,
            // applyOperator); the other line's value is offered as a wrong option.
            int argument = 10 + randomInt(30);
            int first = 1 + randomInt(10);
            int second = 1 + randomInt(10);
            int divisor = 2 + randomInt(4);
            // first and second are at least 1, so either draw can land on any of the five
            // operators, "%" and "/" included.
            int firstOperator = randomOperatorIndex(5, first);
            int secondOperator = randomOperatorIndex(5, second);
            code = "public static int f(int " + x + ") {\n"
                    + "    if (" + x + " % " + divisor + " == 0)\n"
                    + "        return " + x + " " + operators[firstOperator] + " " + first + ";\n"
                    + "    return " + x + " " + operators[secondOperator] + " " + second + ";\n"
                    + "}\n\n" + main
                    + "    System.out.println(f(" + argument + "));";
            // even only means divisible by divisor: argument 12 with divisor 4 takes the first
            // return line.
            boolean even = argument % divisor == 0;
            answer = even ? applyOperator(argument, firstOperator, first) : applyOperator(argument, secondOperator, second);
            // wrong is the value of the branch not taken, which amountOfNumbersOptions places
            // beside the answer.
            int wrong = even ? applyOperator(argument, secondOperator, second) : applyOperator(argument, firstOperator, first);
            amountOfNumbersOptions(answer, wrong, task);
            // amountOfNumbersOptions may repeat a value; then the nearby options are used.
            java.util.Set<String> options = new java.util.HashSet<>(java.util.Arrays.asList(task.option1, task.option2, task.option3, task.option4));
            // Options are compared as text; randomPosNumberOptions adds four distinct offsets to
            // the answer in each of its eight patterns, so its options never repeat.
            if (options.size() < 4) {
                randomPosNumberOptions(answer, task);
            }
            index = 10;
        } else {
            // A function over an array (randomValues, formatArrayDeclaration; formatArray shows
            // the values in a comment): smallest, largest, mean, or a count of even elements.
            int kind = shape - 11;
            int[] values = randomValues(4, 10, 10, 100);
            if (kind == 2) {
                kind = randomInt(2) + 2;
            }
            if (kind < 2) {
                // Reads x[0] first and loops from 1, so the array must not be empty; randomValues
                // always returns at least 4 values here.
                code = "public static int f(int " + x + "[]) {\n"
                        + "    int " + c + " = " + x + "[0];\n"
                        + "    for (int i = 1; i < " + x + ".length; i++)\n"
                        + "        if (" + x + "[i] " + (kind == 0 ? "<" : ">") + " " + c + ")\n"
                        + "            " + c + " = " + x + "[i];\n"
                        + "    return " + c + ";\n"
                        + "}\n\n";
                // Replays the loop with Math.min or Math.max; comparing values[0] with itself
                // changes nothing.
                answer = values[0];
                for (int value : values) {
                    answer = kind == 0 ? Math.min(answer, value) : Math.max(answer, value);
                }
            } else if (kind == 2) {
                code = "public static int f(int " + x + "[]) {\n"
                        + "    int " + c + " = 0;\n"
                        + "    for (int i = 0; i < " + x + ".length; i++)\n"
                        + "        " + c + " += " + x + "[i];\n"
                        + "    return " + c + " / " + x + ".length;\n"
                        + "}\n\n";
                answer = 0;
                for (int value : values) {
                    answer += value;
                }
                // Integer division truncates just as the generated c / x.length does: 10, 11 and
                // 13 sum to 34 and give 11.
                answer /= values.length;
            } else {
                // This f takes one int rather than the array; main applies it to each element and
                // sums the ones.
                code = "public static int f(int " + x + ") {\n"
                        + "    if (" + x + " % 2 == 0)\n"
                        + "        return 1;\n"
                        + "    return 0;\n"
                        + "}\n\n";
                answer = 0;
                for (int value : values) {
                    answer += value % 2 == 0 ? 1 : 0;
                }
            }
            // formatArray's text follows the "//" as a comment line, and the array declaration
            // comes after it.
            code += main
                    + "    // " + a + " = " + formatArray(values)
                    + formatArrayDeclaration(values, a);
            if (kind < 3) {
                code += "    System.out.println(f(" + a + "));";
            } else {
                code += "    int " + c + " = 0;\n"
                        + "    for (int i = 0; i < " + a + ".length; i++)\n"
                        + "        " + c + " += f(" + a + "[i]);\n"
                        + "    System.out.println(" + c + ");";
            }
            randomPosNumberOptions(answer, task);
            // The even count gets index 10, like shape 10; minimum, maximum and mean get 12.
            index = kind == 3 ? 10 : 12;
        }
        task.setIndex(index);
        // The prompt goes into the explanation and the program into the correct answer, while the
        // option methods have already put the numeric answer into questionText.
        task.setExplanation(randomQuestion());
        // main is left open by every shape and closed here.
        task.setCorrectAnswer(code + "\n}");
        return task;
    }

    /**
     * Offers x plus three nearby values from one of eight fixed offset patterns; for example, x =
     * 10 with pattern 4 gives 10, 12, 8 and 14 before shuffling.
     */
    public final Question randomPosNumberOptions(int x, Question question) {
        int answers[] = new int[4];
        // Math.random() is below 1, so pattern is 0 to 7 and one branch always fills the array.
        int pattern = (int) (Math.random() * 8);
        if (pattern == 0) {
            answers[0] = x;
            answers[1] = x + 1;
            answers[2] = x - 1;
            answers[3] = x + 2;
        } else if (pattern == 1) {
            answers[0] = x;
            answers[1] = x + 1;
            answers[2] = x + 2;
            answers[3] = x + 3;
        } else if (pattern == 2) {
            answers[0] = x;
            answers[1] = x - 1;
            answers[2] = x - 2;
            answers[3] = x - 3;
        } else if (pattern == 3) {
            answers[0] = x;
            answers[1] = x - 1;
            answers[2] = x + 1;
            answers[3] = x - 2;
        } else if (pattern == 4) {
            answers[0] = x;
            answers[1] = x + 2;
            answers[2] = x - 2;
            answers[3] = x + 4;
        } else if (pattern == 5) {
            answers[0] = x;
            answers[1] = x + 2;
            answers[2] = x + 4;
            answers[3] = x + 6;
        } else if (pattern == 6) {
            answers[0] = x;
            answers[1] = x - 2;
            answers[2] = x - 4;
            answers[3] = x - 8;
        } else if (pattern == 7) {
            answers[0] = x;
            answers[1] = x - 2;
            answers[2] = x + 1;
            answers[3] = x - 6;
        }
        // Shuffle the options.
        for (int i = 0; i < 5; i++) {
            // Five swaps of randomly chosen slots, possibly a slot with itself, so the correct
            // value can end up in any slot, the first included.
            int ind1 = (int) (Math.random() * 4);
            int ind2 = (int) (Math.random() * 4);
            int temp = answers[ind1];
            answers[ind1] = answers[ind2];
            answers[ind2] = temp;
        }
        question.option1 = StringHelper.newBuilder("").append(answers[0]).toString();
        question.option2 = StringHelper.newBuilder("").append(answers[1]).toString();
        question.option3 = StringHelper.newBuilder("").append(answers[2]).toString();
        question.option4 = StringHelper.newBuilder("").append(answers[3]).toString();
        // questionText receives the answer itself, built from x through StringHelper.
        question.questionText = StringHelper.concat("", x);
        return question;
    }

    /**
     * Offers a, b and two values derived from both; pattern 0 with a = 36 and b = 14 adds 50 + r
     * and 22 - r for r from 0 to 9. These can coincide with a or b, which buildTask checks after
     * the call.
     */
    public final Question amountOfNumbersOptions(int a, int b, Question question) {
        int[] nums = new int[4];
        nums[0] = a;
        nums[1] = b;
        int pattern = randomInt(4);
        if (pattern == 0) {
            nums[2] = (a + b) + randomInt(10);
            nums[3] = (a - b) - randomInt(10);
        } else if (pattern == 1) {
            nums[2] = (a - b) + randomInt(10);
            nums[3] = (a + b) - randomInt(10);
        } else if (pattern == 2) {
            // b / 2 and a / 2 truncate toward zero; a = 0 with r = 0 gives nums[3] = 0, the same
            // as a.
            nums[2] = b / 2 + randomInt(10);
            nums[3] = a / 2 - randomInt(10);
        } else if (pattern == 3) {
            nums[2] = -a + randomInt(10);
            nums[3] = -b - randomInt(10);
        }
        // Shuffle the options.
        for (int i = 0; i < 5; i++) {
            int ind1 = (int) (Math.random() * 4);
            int ind2 = (int) (Math.random() * 4);
            int temp = nums[ind1];
            nums[ind1] = nums[ind2];
            nums[ind2] = temp;
        }
        question.option1 = StringHelper.newBuilder("").append(nums[0]).toString();
        question.option2 = StringHelper.newBuilder("").append(nums[1]).toString();
        question.option3 = StringHelper.newBuilder("").append(nums[2]).toString();
        question.option4 = StringHelper.newBuilder("").append(nums[3]).toString();
        // questionText holds a, the value passed in as correct.
        question.questionText = StringHelper.concat("", a);
        return question;
    }


    /**
     * Reads all ten resource strings on each call and returns one at random; the index is 0 to 9
     * because Math.random() is below 1.
     */
    public String randomQuestion() {
        String[] questions = new String[10];
        questions[0]  = context.getString(R.string.questTest_kakoe_chislo01);
        questions[1]  = context.getString(R.string.questTest_kakoe_chislo02);
        questions[2]  = context.getString(R.string.questTest_kakoe_chislo03);
        questions[3]  = context.getString(R.string.questTest_kakoe_chislo04);
        questions[4]  = context.getString(R.string.questTest_kakoe_chislo05);
        questions[5]  = context.getString(R.string.questTest_kakoe_chislo06);
        questions[6]  = context.getString(R.string.questTest_kakoe_chislo07);
        questions[7]  = context.getString(R.string.questTest_kakoe_chislo08);
        questions[8]  = context.getString(R.string.questTest_kakoe_chislo09);
        questions[9]  = context.getString(R.string.questTest_kakoe_chislo10);

        return questions[(int) (Math.random() * 10)];
    }

    /**
     * A positive end gives 0 to end - 1; an end of 0 gives 0, so randomValues with equal sizes
     * returns exactly minSize values.
     */
    public final int randomInt(int end) {
        return (int) (Math.random() * end);
    }

    // When operand is 0, the "%" and "/" operators (indices 3 and 4) are never picked.
    public final int randomOperatorIndex(int bound, int operand) {
        int operatorIndex;
        // A nonzero operand keeps the first draw; with operand 0 the draw repeats, so only indices
        // 0 to 2 come back when bound is 5.
        do {
            operatorIndex = randomInt(bound);
        } while (operand == 0 && (operatorIndex == 3 || operatorIndex == 4));
        return operatorIndex;
    }

    /**
     * Writes the values after "[" with ", " between them and hands the result to appendSuffix with
     * "];\n", for the comment line in generated main.
     */
    public final String formatArray(int[] arr) {
        String s = "[";
        for (int i = 0; i < arr.length; i++) {
            // n is the last index, so every element except the last gets ", " after it; an empty
            // array skips the loop and only "[" reaches appendSuffix.
            int n = arr.length - 1;
            StringBuilder builder = StringHelper.createBuilder(s);
            if (i < n) {
                builder.append(arr[i])
                        .append(", ");
            } else
                builder.append(arr[i]);

            s = builder.toString();
        }

        return StringHelper.appendSuffix(s, "];\n");
    }

    public final String formatArrayDeclaration(int[] arr, char letter) {
        // Starts the declaration with the letter as the array's name, then lists the values as
        // formatArray does, closing with " };\n".
        String s = StringHelper.buildPrefix("    int ", letter, "[] = { ");

        for (int i = 0; i < arr.length; i++) {
            // Same separator rule as formatArray: no ", " after the last element.
            int n = arr.length - 1;
            StringBuilder builder = StringHelper.createBuilder(s);
            if (i < n) {
                builder.append(arr[i])
                        .append(", ");
            } else
                builder.append(arr[i]);

            s = builder.toString();
        }

        return StringHelper.appendSuffix(s, " };\n");
    }

    // Division and modulo by zero yield 0.
    public final int applyOperator(int a, int operatorIndex, int b) {
        if (operators[operatorIndex].equals("+")) {
            return a + b;
        } else if (operators[operatorIndex].equals("-")) {
            return a - b;
        } else if (operators[operatorIndex].equals("*")) {
            return a * b;
        } else if (operators[operatorIndex].equals("/")) {
            return b == 0 ? 0 : a / b;
        } else if (operators[operatorIndex].equals("%")) {
            return b == 0 ? 0 : a % b;
        }
        // Reached only when the symbol at operatorIndex is none of the five; an index outside 0 to
        // 4 throws before any comparison.
        return 0;
    }
}

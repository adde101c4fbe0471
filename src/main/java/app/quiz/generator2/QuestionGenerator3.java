/*
 * Generates one random multiple-choice question per createQuestion call: a short Python program is
 * assembled as text through StringHelper, and the value it prints is worked out separately in
 * Java. A task number from 0 to 51 picks the program shape, and each branch reproduces the
 * program's arithmetic with the small helpers further down, such as digitSum, jumpOrZero,
 * squarePlus, sumRange and applyOperator. The resulting value goes to fillNearbyOptions or
 * fillPairOptions, which write four shuffled options and the question text into the Question. The
 * branch index, a random prompt and the program text are set last. The question field and the
 * index order of operators are shared between createQuestion and the helpers.
 */
package app.quiz.generator2;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

/**
 * Builds questions that ask for the output of a short generated Python program.
 */
public class QuestionGenerator3 {
    /**
     * Used only to look up string resources: the category title in createQuestion and the ten
     * prompt texts in randomPrompt.
     */
    public final Context context;
    /**
     * The positions matter elsewhere. randomOperatorIndex treats indexes 3 and 4 ("%" and "//") as
     * the ones that need a nonzero right operand. The counting task draws only index 0 or 1, so
     * its loop gets "+=" or "-=". The chosen symbol is pasted into the Python text and also passed
     * to applyOperator, which compares the symbol itself, so program and answer stay in step as
     * long as the guarded indexes still point at "%" and "//".
     */
    public String[] operators = {"+", "-", "*", "%", "//"};

    /**
     * Each createQuestion call replaces this with a new Question, so a Question returned earlier
     * is not touched by later calls. The option helpers write into whichever Question they are
     * given; createQuestion hands them this field.
     */
    public Question question;

    /**
     * Keeps the Context for later resource lookups. No question exists yet, so the question field
     * stays null until createQuestion runs.
     */
    public QuestionGenerator3(Context context) {
        this.context = context;
    }

    /**
     * Fills the four options with a (the correct value), b and two decoys derived from them. a is
     * also written to questionText as text.
     */
    public final Question fillPairOptions(int a, int b, Question question) {
        int one = a;
        int two = b;
        int three = 0;
        int four = 0;
        // variant is 0..3 and picks the formulas for the two decoys. Each formula adds a fresh
        // 0..9 offset to three and subtracts another from four. Example: a=12, b=7, variant 0,
        // offset draws 4 and 2 give three = 12+7+4 = 23 and four = 12-7-2 = 3, so the options are
        // 12, 7, 23 and 3 in shuffled order.
        int variant = this.randomBelow(4);
        if (variant == 0) {
            three = one + two;
            three += this.randomBelow(10);
            four = one - two - this.randomBelow(10);
        } else if (variant == 1) {
            three = one - two;
            three += this.randomBelow(10);
            four = two + one - this.randomBelow(10);
        } else if (variant == 2) {
            // Java int division truncates toward zero. b=7 gives three a base of 3, and a=-9 gives
            // four a base of -4 before the random offset is subtracted.
            three = two / 2;
            three += this.randomBelow(10);
            four = one / 2 - this.randomBelow(10);
        } else if (variant == 3) {
            three = -one;
            three += this.randomBelow(10);
            four = -two - this.randomBelow(10);
        }

        // The correct value always starts in slot 0 here; only the swap loop below decides which
        // option slot it ends in.
        int num_option = 4;
        int[] arr_options = new int[num_option];
        arr_options[0] = one;
        arr_options[1] = two;
        arr_options[2] = three;
        arr_options[3] = four;

        // Five swaps between two randomly drawn slots shuffle the four options. A draw can hit the
        // same slot twice, which makes that swap do nothing, so after all five passes the correct
        // value can still sit in slot 0.
        for (int i = 0; i < 5; ++i) {
            int i1 = (int) (Math.random() * (double) num_option);
            int i2 = (int) (Math.random() * (double) num_option);
            int tmp = arr_options[i1];
            arr_options[i1] = arr_options[i2];
            arr_options[i2] = tmp;
        }
        // StringHelper.newBuilder returns a StringBuilder, and appending an int to it writes the
        // decimal digits, so a negative option keeps its minus sign.
        question.option1 = StringHelper.newBuilder("").append(arr_options[0]).toString();
        question.option2 = StringHelper.newBuilder("").append(arr_options[1]).toString();
        question.option3 = StringHelper.newBuilder("").append(arr_options[2]).toString();
        question.option4 = StringHelper.newBuilder("").append(arr_options[3]).toString();
        // a is the value shown as the question text, so callers must pass the correct result first
        // and the decoy base second. In createQuestion, the branch that ran decides which of the
        // two computed values comes first.
        question.questionText = StringHelper.concatInt("", a);

        return question;
    }

    /**
     * Fills the four options with the correct value plus three offsets from one of eight fixed
     * patterns. Every pattern uses four different offsets, so the options are always distinct and
     * exactly one equals a. The correct value is also written to questionText.
     */
    public final Question fillNearbyOptions(int a, Question question) {
        int var = a;
        // selector is 0..7, each value equally likely. Example: a=10 with selector 4 gives 10, 12,
        // 8 and 14. With selector 6 it gives 10, 8, 6 and 2. The offsets stay within -8..+6 of the
        // answer, so the decoys are close enough that a guess cannot rule them out by size.
        int selector = (int)(Math.random()*8);
        int num_options = 4;
        int[] arr_options = new int[num_options];
        if (selector==0) {
            arr_options[0] = var;
            arr_options[1] = var+1;
            arr_options[2] = var-1;
            arr_options[3] = var+2;
        } else if (selector==1) {
            arr_options[0] = var;
            arr_options[1] = var+1;
            arr_options[2] = var+2;
            arr_options[3] = var+3;
        } else if (selector==2) {
            arr_options[0] = var;
            arr_options[1] = var-1;
            arr_options[2] = var-2;
            arr_options[3] = var-3;
        } else if (selector==3) {
            arr_options[0] = var;
            arr_options[1] = var - 1;
            arr_options[2] = var + 1;
            arr_options[3] = var-2;
        } else if (selector==4) {
            arr_options[0] = var;
            arr_options[1] = var+2;
            arr_options[2] = var-2;
            arr_options[3] = var+4;
        } else if (selector==5) {
            arr_options[0] = var;
            arr_options[1] = var+2;
            arr_options[2] = var+4;
            arr_options[3] = var+6;
        } else if (selector==6) {
            arr_options[0] = var;
            arr_options[1] = var-2;
            arr_options[2] = var-4;
            arr_options[3] = var-8;
        } else if (selector==7) {
            arr_options[0] = var;
            arr_options[1] = var-2;
            arr_options[2] = var+1;
            arr_options[3] = var-6;
        }

        // This is the same five-swap shuffle as in fillPairOptions, and it has the same property
        // that a swap of a slot with itself leaves the order unchanged.
        for (int i = 0; i < 5; ++i) {
            int i1 = (int) (Math.random() * (double) num_options);
            int i2 = (int) (Math.random() * (double) num_options);
            int tmp = arr_options[i1];
            arr_options[i1] = arr_options[i2];
            arr_options[i2] = tmp;
        }
        question.option1 = StringHelper.newBuilder("").append(arr_options[0]).toString();
        question.option2 = StringHelper.newBuilder("").append(arr_options[1]).toString();
        question.option3 = StringHelper.newBuilder("").append(arr_options[2]).toString();
        question.option4 = StringHelper.newBuilder("").append(arr_options[3]).toString();
        question.questionText = StringHelper.concatInt("", a);
        return question;
    }

    /**
     * Follows a generated Python function of the form "if x > 0: return x*x + add / else: return
     * x*x + otherAdd". Zero takes the else branch. Example with positiveAdd 20 and otherAdd 25:
     * x=3 gives 29, x=0 gives 25, x=-1 gives 26.
     */
    public int squarePlus(int x, int positiveAdd, int otherAdd) {
        if (x > 0) {
            return x * x + positiveAdd;
        }
        return x * x + otherAdd;
    }

    /**
     * Returns start + 0 + 1 + ... + (count-1), which equals start + count*(count-1)/2. This
     * matches a Python f whose body adds i for i in range(bound) to a total that starts at start.
     * A count of 0 or below leaves start unchanged. Example: count 4, start 3 gives 3+0+1+2+3 = 9.
     */
    public int sumRange(int count, int start) {
        for (int k = 0; k < count; k++) {
            start += k;
        }
        return start;
    }

    /**
     * Computes 2*(x*x-1)^2 + add, the same steps as the Python lines res = x*x - 1, res *= res,
     * res *= 2, res += add. Example: x=2 gives base 3, then 3*2*3 = 18, plus add. x=1 and x=-1
     * make base 0, so the result is just add, the smallest value this can return.
     */
    public int squaredTerm(int x, int add) {
        int base = x * x - 1;
        return base * 2 * base + add;
    }

    /**
     * Returns 1 when x squared is a multiple of divisor, else 0. Squaring removes the sign of x,
     * so Java's remainder and Python's agree here. Example with divisor 4: x=2 gives 4%4 = 0, so
     * 1; x=3 gives 9%4 = 1, so 0; x=-6 gives 36, so 1. A zero divisor would throw
     * ArithmeticException; the callers pass 2..6.
     */
    public int squareDivisible(int x, int divisor) {
        if (x * x % divisor == 0) {
            return 1;
        }
        return 0;
    }

    /**
     * If a is larger, the result is one above b; otherwise, including when a equals b, it is one
     * below a. Example: (5,2) gives 3 and (2,5) gives 1. The two-variable loop calls this with its
     * arguments swapped on alternate lines.
     */
    public int stepTowards(int a, int b) {
        if (a > b) {
            return b + 1;
        }
        return a - 1;
    }

    /**
     * When a is below b the result jumps past b by add; otherwise, including when a equals b, it
     * drops a by sub. Example: a=-3, b=0, add=3 gives 3; a=4, b=4, sub=2 gives 2.
     */
    public int jump(int a, int b, int add, int sub) {
        if (a < b) {
            return b + add;
        }
        return a - sub;
    }

    /**
     * Same as jump, but the equality test comes first, so equal inputs give 0 instead of a-sub.
     * This matches the generated f that starts with "if a == b: return 0". Example: (4,4,3,2)
     * gives 0, where jump would give 2.
     */
    public int jumpOrZero(int a, int b, int add, int sub) {
        if (a == b) {
            return 0;
        }
        if (a < b) {
            return b + add;
        }
        return a - sub;
    }

    /**
     * Takes the last decimal digit with %10 and drops it with /10 until nothing is left. Zero and
     * negative values return 0 because the loop never runs. Example: 1234 gives 4+3+2+1 = 10.
     */
    public int digitSum(int value) {
        int sum = 0;
        for (; value > 0; value /= 10) {
            sum += value % 10;
        }
        return sum;
    }

    // Adds the whole remaining number modulo mod while dropping one decimal digit per step
    public int remainderSum(int value, int mod) {
        // Example: value 1234 with mod 7 gives 1234%7=2, 123%7=4, 12%7=5 and 1%7=1, for a total of
        // 12. With mod 10 the result equals digitSum of the same value.
        int sum = 0;
        for (; value > 0; value /= 10) {
            sum += value % mod;
        }
        return sum;
    }

    /**
     * Sums the digits of value written in the given base. Example: 10 in base 3 is 101, so the
     * result is 1+0+1 = 2. The base must be at least 2: with base 1 the value never shrinks and
     * the loop never ends, and base 0 throws. The only caller passes 2..9.
     */
    public int digitSumInBase(int value, int base) {
        int sum = 0;
        for (; value > 0; value /= base) {
            sum += value % base;
        }
        return sum;
    }

    /**
     * The length falls in [minLength, maxLength) and each element in [minValue, maxValue); both
     * upper bounds are exclusive. When the two length bounds are equal, randomBelow(0) is 0 and
     * the length is exactly minLength. Example: randomArray(2, 7, 1, 6) gives 2 to 6 elements,
     * each from 1 to 5.
     */
    public final int[] randomArray(int minLength, int maxLength, int minValue, int maxValue) {
        int length = this.randomBelow(maxLength - minLength) + minLength;
        int[] values = new int[length];

        for (int i = 0; i < length; ++i) {
            values[i] = this.randomBelow(maxValue - minValue) + minValue;
        }
        return values;
    }

    public Question createQuestion() {
        this.question = new Question();
        // The index 14 set here is overwritten by setIndex(index) at the end, so only the branch's
        // own value remains on the returned Question.
        question.setComment("Python");
        question.setIndex(14);
        question.setType(context.getString(R.string.cat7));

        // All three indexes start at 0, so the loop body always runs at least once. It redraws
        // until i, j and l are pairwise different, which gives three distinct one-letter Python
        // names. Each draw is 0..18, matching the 19 characters of the name pool.
        int i =0; int j=0; int l=0;
        while (i==j || j==l || i==l) {
            i = this.randomBelow(19);
            j = this.randomBelow(19);
            l = this.randomBelow(19);
        }
        char first = "abcdehklmnopqrstuvw".charAt(i);
        char second = "abcdehklmnopqrstuvw".charAt(j);
        char third = "abcdehklmnopqrstuvw".charAt(l);
        // numberTask is 0..51, each value equally likely, and the first threshold above it picks
        // the branch. There is no "< 35" test, so 34 and 35 both reach the "< 36" branch and that
        // task is twice as likely; 51 falls through to the final else.
        int numberTask = (int)(Math.random() * 52.0);
        // Each task builds the Python source and fills the answer options with its printed result
        String code;
        // Every branch assigns index before the end of the chain, so the compiler accepts the
        // setIndex call below. The values used range from 9 to 19.
        int index;
        if (numberTask < 1) {
            // Task 0: rangeStart is a two-digit value 10..99 and rangeEnd lies 2..6 above it, so
            // the range has 2 to 6 values. answer starts at 1..10, which is also the printed
            // total's starting value. base is 2..9.
            int rangeStart = (int) (Math.random() * 90.0) + 10;
            int rangeEnd = (int) (Math.random() * 5.0) + rangeStart + 2;
            double random = Math.random();
            double random1 = Math.random();
            int answer = (int) (random * 10.0) + 1;
            int base = (int) (random1 * 8.0) + 2;
            // argIndex starts equal to l, so its loop runs at least once and ends on a fourth name
            // different from i, j and l. totalIndex then finds a fifth name that also differs from
            // argIndex. Parameter and total therefore never clash with the three shared names.
            int argIndex = l;
            while (argIndex == l || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            int totalIndex = argIndex;
            while (totalIndex == argIndex || totalIndex == l || totalIndex == j || totalIndex == i) {
                totalIndex = this.randomBelow(19);
            }
            char total = "abcdehklmnopqrstuvw".charAt(totalIndex);
            // The fragments here give f a loop that adds arg % base and then floor-divides arg by
            // base until it reaches 0. That is the calculation digitSumInBase repeats below.
            String s = StringHelper.concat(StringHelper.appendStep(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", arg, "):\n"), "    ", third, " = 0\n"), "    while (", arg, " > 0):\n"), "        ", third, " += ", arg), " % ", base, "\n"), "        ", arg, " //= ", base).append("\n").toString(), "    return ", third, "\n\n");
            s = StringHelper.assignInt(s, first, " = ", rangeStart, "\n");
            s = StringHelper.assignInt(s, second, " = ", rangeEnd, "\n");
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendRange(StringHelper.assignInt(s, total, " = ", answer, "\n"), "for i in range(", rangeStart, ", ", rangeEnd).append("):\n").toString(), "    ", total, " += f(i)\n"), "print(", total, ")");
            // The loop runs over the same half-open range as Python's range(rangeStart, rangeEnd).
            // Example: rangeStart 10, rangeEnd 12, base 3, starting answer 5: 10 is 101 in base 3,
            // adding 2, and 11 is 102, adding 3, so the answer is 10.
            for (int x = rangeStart; x < rangeEnd; x++) {
                answer += digitSumInBase(x, base);
            }
            fillNearbyOptions(answer, question);
            index = 19;
        } else if (numberTask < 2) {
            // Task 1 uses a one-digit start, 1..9. f takes the remainder by mod but always
            // floor-divides by 10, which is why remainderSum rather than digitSum reproduces it.
            int rangeStart = (int) (Math.random() * 9.0) + 1;
            int rangeEnd = (int) (Math.random() * 5.0) + rangeStart + 2;
            double random = Math.random();
            double random1 = Math.random();
            int answer = (int) (random * 10.0) + 1;
            int mod = (int) (random1 * 8.0) + 2;
            int argIndex = l;
            while (argIndex == l || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            int totalIndex = argIndex;
            while (totalIndex == argIndex || totalIndex == l || totalIndex == j || totalIndex == i) {
                totalIndex = this.randomBelow(19);
            }
            char total = "abcdehklmnopqrstuvw".charAt(totalIndex);
            String s = StringHelper.concat(StringHelper.concat(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", arg, "):\n"), "    ", third, " = 0\n"), "    while (", arg, " > 0):\n"), "        ", third, " += ", arg), " % ", mod, "\n"), "        ", arg, " //= 10\n"), "    return ", third, "\n\n");
            s = StringHelper.assignInt(s, first, " = ", rangeStart, "\n");
            s = StringHelper.assignInt(s, second, " = ", rangeEnd, "\n");
            // The loop header uses the variables first and second instead of literal bounds. They
            // were assigned rangeStart and rangeEnd just above, so the result is computed from the
            // same range.
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.assignInt(s, total, " = ", answer, "\n"), "for i in range(", first, ", ", second).append("):\n").toString(), "    ", total, " += f(i)\n"), "print(", total, ")");
            for (int x = rangeStart; x < rangeEnd; x++) {
                // Example: rangeStart 3, rangeEnd 5, mod 2, starting answer 1: remainderSum(3,2) =
                // 1 and remainderSum(4,2) = 0, so the answer is 2.
                answer += remainderSum(x, mod);
            }
            fillNearbyOptions(answer, question);
            index = 13;
        } else if (numberTask < 3) {
            // Task 2 repeats task 1's function with a two-digit start 10..99 and literal range
            // bounds. For instance remainderSum(12, 5) adds 12%5 = 2 and 1%5 = 1, giving 3.
            int rangeStart = (int) (Math.random() * 90.0) + 10;
            int rangeEnd = (int) (Math.random() * 5.0) + rangeStart + 2;
            double random = Math.random();
            double random1 = Math.random();
            int answer = (int) (random * 10.0) + 1;
            int mod = (int) (random1 * 8.0) + 2;
            int argIndex = l;
            while (argIndex == l || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            int totalIndex = argIndex;
            while (totalIndex == argIndex || totalIndex == l || totalIndex == j || totalIndex == i) {
                totalIndex = this.randomBelow(19);
            }
            char total = "abcdehklmnopqrstuvw".charAt(totalIndex);
            String s = StringHelper.concat(StringHelper.concat(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", arg, "):\n"), "    ", third, " = 0\n"), "    while (", arg, " > 0):\n"), "        ", third, " += ", arg), " % ", mod, "\n"), "        ", arg, " //= 10\n"), "    return ", third, "\n\n");
            s = StringHelper.assignInt(s, first, " = ", rangeStart, "\n");
            s = StringHelper.assignInt(s, second, " = ", rangeEnd, "\n");
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendRange(StringHelper.assignInt(s, total, " = ", answer, "\n"), "for i in range(", rangeStart, ", ", rangeEnd).append("):\n").toString(), "    ", total, " += f(i)\n"), "print(", total, ")");
            for (int x = rangeStart; x < rangeEnd; x++) {
                answer += remainderSum(x, mod);
            }
            fillNearbyOptions(answer, question);
            index = 16;
        } else if (numberTask < 4) {
            double random = Math.random();
            // Task 3 uses a four-digit start 1000..9999, and f sums the plain decimal digits,
            // hence digitSum. Example: range 1000 to 1002 with starting answer 4 adds 1 for 1000
            // and 2 for 1001, giving 7.
            int rangeStart = (int) (random * 9000.0) + 1000;
            int rangeEnd = (int) (Math.random() * 5.0) + rangeStart + 2;
            double random1 = Math.random();
            int answer = (int) (random1 * 10.0) + 1;
            Math.random();
            int argIndex = l;
            while (argIndex == l || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            int totalIndex = argIndex;
            while (totalIndex == argIndex || totalIndex == l || totalIndex == j || totalIndex == i) {
                totalIndex = this.randomBelow(19);
            }
            char total = "abcdehklmnopqrstuvw".charAt(totalIndex);
            String s = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", arg, "):\n"), "    ", third, " = 0\n"), "    while (", arg, " > 0):\n"), "        ", third, " += ", arg).append(" % 10\n").toString(), "        ", arg, " //= 10\n"), "    return ", third, "\n\n");
            s = StringHelper.assignInt(s, first, " = ", rangeStart, "\n");
            s = StringHelper.assignInt(s, second, " = ", rangeEnd, "\n");
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.assignInt(s, total, " = ", answer, "\n"), "for i in range(", first, ", ", second).append("):\n").toString(), "    ", total, " += f(i)\n"), "print(", total, ")");
            for (int x = rangeStart; x < rangeEnd; x++) {
                answer += digitSum(x);
            }
            fillNearbyOptions(answer, question);
            index = 15;
        } else if (numberTask < 5) {
            // Tasks 4 to 8 share this setup. high lies 2..11 above low, so the Python loop and the
            // Java loop both run 2 to 11 times. add and sub are each 1..7.
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            int add = (int) (Math.random() * 7.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            // other is a fourth name, distinct from the three shared ones. third holds the first
            // loop variable, starting at low; other holds the second, starting at high.
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " == ", second).append("):\n").toString(), "        return 0\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", third, " - ", other).append(")").toString();
            // x mirrors third and y mirrors other. x is updated first and y then uses the new x,
            // matching the order of the two lines in the Python loop body; swapping these lines
            // would change the answer. Example: low -8, high -6, add 3, sub 2 gives x=-3, y=0,
            // then x=3, y=6, so third - other prints -3.
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                x = jumpOrZero(x, y, add, sub);
                y = jumpOrZero(y, x, add, sub);
            }
            fillNearbyOptions(x - y, question);
            index = 15;
        } else if (numberTask < 6) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            int add = (int) (Math.random() * 7.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " == ", second).append("):\n").toString(), "        return 0\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", third, " + ", other).append(")").toString();
            // Same simulation as task 4, but the print adds the two variables. The example with
            // low -8, high -6, add 3, sub 2 therefore gives 3+6 = 9.
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                x = jumpOrZero(x, y, add, sub);
                y = jumpOrZero(y, x, add, sub);
            }
            fillNearbyOptions(x + y, question);
            index = 15;
        } else if (numberTask < 7) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            int add = (int) (Math.random() * 7.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " == ", second).append("):\n").toString(), "        return 0\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.concat(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", third, ")");
            // Only third is printed here, so the answer is x after the loop, even though y still
            // has to be simulated because each update reads the other variable.
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                x = jumpOrZero(x, y, add, sub);
                y = jumpOrZero(y, x, add, sub);
            }
            fillNearbyOptions(x, question);
            index = 15;
        } else if (numberTask < 8) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            int add = (int) (Math.random() * 7.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " == ", second).append("):\n").toString(), "        return 0\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.concat(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", other, ")");
            // Only other is printed here, so the answer is y after the loop. x must still be
            // updated in the same order, since every y step reads it.
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                x = jumpOrZero(x, y, add, sub);
                y = jumpOrZero(y, x, add, sub);
            }
            fillNearbyOptions(y, question);
            index = 15;
        } else if (numberTask < 9) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            int add = (int) (Math.random() * 7.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            // From task 8 on, f has no equality branch, so the Java side switches from jumpOrZero
            // to jump. Equal arguments then give a - sub instead of 0.
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.concat(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", other, ")");
            int x = low;
            int y = high;
            // Example: low -2, high 0, add 1, sub 2: x = jump(-2,0) = 1, y = jump(0,1) = 2, x =
            // jump(1,2) = 3, y = jump(2,3) = 4, so other prints 4.
            for (int step = low; step < high; step++) {
                x = jump(x, y, add, sub);
                y = jump(y, x, add, sub);
            }
            fillNearbyOptions(y, question);
            index = 15;
        } else if (numberTask < 10) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            int add = (int) (Math.random() * 7.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.concat(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", third, ")");
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                x = jump(x, y, add, sub);
                y = jump(y, x, add, sub);
            }
            fillNearbyOptions(x, question);
            index = 15;
        } else if (numberTask < 11) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            // Task 10 draws add from 1..6 rather than 1..7, and it prints the sum of both
            // variables.
            int add = (int) (Math.random() * 6.0) + 1;
            double random = Math.random();
            int sub = (int) (random * 7.0) + 1;
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            String s = StringHelper.appendStep(StringHelper.concatLines(StringHelper.appendStep(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " < ", second).append("):\n").toString(), "        return ", second, " + ", add).append("\n").toString(), "    else:\n"), "        return ", first, " - ", sub).append("\n\n").toString();
            s = StringHelper.assignInt(s, other, " = ", high, "\n");
            code = StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(s, third, " = ", low, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", third, " + ", other).append(")").toString();
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                x = jump(x, y, add, sub);
                y = jump(y, x, add, sub);
            }
            fillNearbyOptions(x + y, question);
            index = 15;
        } else if (numberTask < 12) {
            int low = (int) StringHelper.randomRange(8.0, 2.0) - 10;
            int high = (int) (Math.random() * 10.0) + 2 + low;
            Math.random();
            Math.random();
            int otherIndex = l;
            while (otherIndex == l || otherIndex == j || otherIndex == i) {
                otherIndex = this.randomBelow(19);
            }
            char other = "abcdehklmnopqrstuvw".charAt(otherIndex);
            // f here returns the second argument plus 1 when the first is larger, and otherwise
            // the first minus 1. stepTowards repeats exactly that rule.
            String s = StringHelper.concat(StringHelper.concatLines(StringHelper.concat(StringHelper.appendPair(StringHelper.appendChars("def f(", first, ", ", second, "):\n"), "    if (", first, " > ", second).append("):\n").toString(), "        return ", second, " + 1\n"), "    else:\n"), "        return ", first, " - 1\n\n");
            code = StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendRange(StringHelper.assignInt(StringHelper.assignInt(s, third, " = ", low, "\n"), other, " = ", high, "\n"), "for i in range(", low, ", ", high).append("):\n").toString(), "    ", third, " = f(", third), ", ", other, ")\n"), "    ", other, " = f(", other), ", ", third, ")\n"), "print(", third, " + ", other).append(")").toString();
            int x = low;
            int y = high;
            // Example: low -3, high -1: x = stepTowards(-3,-1) = -4, y = stepTowards(-1,-4) = -3,
            // x = stepTowards(-4,-3) = -5, y = stepTowards(-3,-5) = -4, so the sum prints -9.
            for (int step = low; step < high; step++) {
                x = stepTowards(x, y);
                y = stepTowards(y, x);
            }
            fillNearbyOptions(x + y, question);
            index = 14;
        } else if (numberTask < 13) {
            int start = (int) StringHelper.randomRange(8.0, 2.0);
            // Tasks 12 and 13: step is 2..6, the starting answer 10..59 and divisor 2..6. The
            // Python loop runs while first is above second, and second is -start.
            int step = (int) (Math.random() * 5.0) + 2;
            int answer = (int) (Math.random() * 50.0) + 10;
            int divisor = (int) (Math.random() * 5.0) + 2;
            StringBuilder builder = StringHelper.startAssign(StringHelper.assignInt(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines(StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", third, "):\n"), "    return (", third, " * ", third).append(")\n\n").toString(), "def g(", third, "):\n"), "    if (f(", third, ") % ", divisor).append(" == 0):\n").toString(), "        return 1\n"), "    else:\n"), "        return 0\n\n"), first, " = ", start, "\n"), second, " = ");
            int end = -start;
            code = StringHelper.appendPair(StringHelper.appendStep(StringHelper.appendPair(StringHelper.appendPair(StringHelper.assignInt(StringHelper.appendNumber(builder, end, "\n"), third, " = ", answer, "\n"), "while (", first, " > ", second).append("):\n").toString(), "    ", third, " -= g(", first).append(")\n").toString(), "    ", first, " -= ", step).append("\n").toString(), "print(", third, " - ", first).append(")").toString();
            // Example: start 5, step 3, divisor 2, starting answer 30: the squares 25, 4, 1 and 16
            // give hits at 2 and -4, so the answer becomes 28. start then ends at -7.
            for (; start > end; start -= step) {
                answer -= squareDivisible(start, divisor);
            }
            // When the loop ends, start holds the first value at or below end, which is what first
            // holds once the Python loop exits. That is why the printed third - first uses it. In
            // the example, 28 - (-7) = 35.
            fillNearbyOptions(answer - start, question);
            index = 16;
        } else if (numberTask < 14) {
            int start = (int) StringHelper.randomRange(8.0, 2.0);
            int step = (int) (Math.random() * 5.0) + 2;
            int answer = (int) (Math.random() * 50.0) + 10;
            double random = Math.random();
            int divisor = (int) (random * 5.0) + 2;
            StringBuilder builder = StringHelper.startAssign(StringHelper.assignInt(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines(StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", third, "):\n"), "    return (", third, " * ", third).append(")\n\n").toString(), "def g(", third, "):\n"), "    if (f(", third, ") % ", divisor).append(" == 0):\n").toString(), "        return 1\n"), "    else:\n"), "        return 0\n\n"), first, " = ", start, "\n"), second, " = ");
            int end = -start;
            code = StringHelper.appendPair(StringHelper.appendStep(StringHelper.appendPair(StringHelper.appendPair(StringHelper.assignInt(StringHelper.appendNumber(builder, end, "\n"), third, " = ", answer, "\n"), "while (", first, " > ", second).append("):\n").toString(), "    ", third, " += g(", first).append(")\n").toString(), "    ", first, " -= ", step).append("\n").toString(), "print(", third, " + ", first).append(")").toString();
            // Task 13 adds the hits and prints third + first. With the same numbers the answer is
            // 30 + 2 + (-7) = 25.
            for (; start > end; start -= step) {
                answer += squareDivisible(start, divisor);
            }
            fillNearbyOptions(answer + start, question);
            index = 16;
        } else if (numberTask < 15) {
            int start = (int) StringHelper.randomRange(8.0, 2.0);
            int answer = (int) StringHelper.randomUpTo(50.0) + 10;
            int divisor = (int) (Math.random() * 5.0) + 2;
            StringBuilder builder = StringHelper.startAssign(StringHelper.assignInt(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines(StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", third, "):\n"), "    return (", third, " * ", third).append(")\n\n").toString(), "def g(", third, "):\n"), "    if (f(", third, ") % ", divisor).append(" == 0):\n").toString(), "        return 1\n"), "    else:\n"), "        return 0\n\n"), first, " = ", start, "\n"), second, " = ");
            int end = -start;
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.assignInt(StringHelper.appendNumber(builder, end, "\n"), third, " = ", answer, "\n"), "while (", first, " > ", second).append("):\n").toString(), "    ", third, " += g(", first).append(")\n").toString(), "    ", first, " -= 1\n"), "print(", third, ")");
            // Tasks 14 and 15 step by 1 and print only third, so the final loop position does not
            // matter. Example: start 3, divisor 3 visits 3, 2, 1, 0, -1, -2, and the squares of 3
            // and 0 are multiples of 3, so two hits are counted.
            for (; start > end; start--) {
                answer += squareDivisible(start, divisor);
            }
            fillNearbyOptions(answer, question);
            index = 16;
        } else if (numberTask < 16) {
            int start = (int) StringHelper.randomRange(8.0, 2.0);
            int answer = (int) StringHelper.randomUpTo(50.0) + 10;
            int divisor = (int) (Math.random() * 5.0) + 2;
            StringBuilder builder = StringHelper.startAssign(StringHelper.assignInt(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines(StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", third, "):\n"), "    return (", third, " * ", third).append(")\n\n").toString(), "def g(", third, "):\n"), "    if (f(", third, ") % ", divisor).append(" == 0):\n").toString(), "        return 1\n"), "    else:\n"), "        return 0\n\n"), first, " = ", start, "\n"), second, " = ");
            int end = -start;
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.assignInt(StringHelper.appendNumber(builder, end, "\n"), third, " = ", answer, "\n"), "while (", first, " > ", second).append("):\n").toString(), "    ", third, " -= g(", first).append(")\n").toString(), "    ", first, " -= 1\n"), "print(", third, ")");
            for (; start > end; start--) {
                answer -= squareDivisible(start, divisor);
            }
            fillNearbyOptions(answer, question);
            index = 16;
        } else if (numberTask < 17) {
            // value and loopVar are drawn so that they differ from each other and from the three
            // shared names. All three picks start from an index that is already taken, so each
            // loop runs at least once.
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            int loopIndex = valueIndex;
            while (loopIndex == valueIndex || loopIndex == l || loopIndex == j || loopIndex == i) {
                loopIndex = this.randomBelow(19);
            }
            char loopVar = "abcdehklmnopqrstuvw".charAt(loopIndex);
            int argIndex = loopIndex;
            while (argIndex == loopIndex || argIndex == valueIndex || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            // otherAdd is add plus 1..20, so it is always strictly greater than add. The Python f
            // with an "if > 0" branch depends on this, because it makes a non-positive argument
            // cost more than a positive one of the same size.
            int limit = (int) StringHelper.randomRange(15.0, 5.0);
            int add = (int) StringHelper.randomUpTo(50.0) + 10;
            int otherAdd = (int) (Math.random() * 20.0) + add + 1;
            StringBuilder builder = StringHelper.startAssign(StringHelper.concatLines(StringHelper.concatNumber(StringHelper.concatLines(StringHelper.concatLines(StringHelper.appendPair(StringHelper.header("def f(", arg, "):\n"), "    res = ", arg, " * ", arg).append(" - 1\n").toString(), "    res *= res\n"), "    res *= 2\n"), "    res += ", add, "\n"), "    return res\n\n"), first, " = ");
            // The Python first holds -limit and second holds limit, and range(first, second + 1)
            // includes both ends. The Java loops below therefore run while the counter is below
            // limit + 1.
            int start = -limit;
            String s = StringHelper.assignInt(StringHelper.appendNumber(builder, start, "\n"), second, " = ", limit, "\n");
            StringBuilder builder1;
            // This coin flip only changes how third is first assigned in the text. With "<=" the
            // first iteration compares f(first) with itself, succeeds, and sets third to first
            // anyway, so the "<=" tasks print the same result under either choice.
            if (this.randomBelow(2) < 1) {
                builder1 = StringHelper.assignBuilder(s, third, " = ", first, "\n");
            } else {
                builder1 = StringHelper.assignBuilder(s, third, " = ", second, " + ");
                builder1.append(first);
                builder1.append(" * 2\n");
            }
            s = StringHelper.appendChars(builder1.toString(), value, " = f(", first, ")\n");
            code = StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(s, "for ", loopVar, " in range(", first), ", ", second, " + 1):\n"), "    if (f(", loopVar, ") <= ", value).append("):\n").toString(), "        ", third, " = ", loopVar).append("\n").toString(), "        ", value, " = f(", loopVar).append(")\n").toString(), "print(", third, ")");
            int best = squarePlus(start, add, otherAdd);
            int bestX = start;
            // The loop walks -limit..limit in order. Because the test is "<=", a later x that ties
            // the running minimum replaces bestX, just as the Python assignment under "<=" does.
            for (; start < limit + 1; start++) {
                if (squaredTerm(start, add) <= best) {
                    best = squaredTerm(start, add);
                    bestX = start;
                }
            }
            fillNearbyOptions(bestX, question);
            index = 18;
        } else if (numberTask < 18) {
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            int loopIndex = valueIndex;
            while (loopIndex == valueIndex || loopIndex == l || loopIndex == j || loopIndex == i) {
                loopIndex = this.randomBelow(19);
            }
            int argIndex = loopIndex;
            while (argIndex == loopIndex || argIndex == valueIndex || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            char loopVar = "abcdehklmnopqrstuvw".charAt(loopIndex);
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            int limit = (int) StringHelper.randomRange(15.0, 5.0);
            int add = (int) StringHelper.randomUpTo(50.0) + 10;
            int otherAdd = (int) (Math.random() * 20.0) + add + 1;
            String s = StringHelper.header("def f(", arg, "):\n");
            StringBuilder builder = StringHelper.startAssign(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concat(s, "    if (", arg, " > 0):\n"), "        return ", arg, " * ", arg), " + ", add, "\n"), "    else:\n"), "        return ", arg, " * ", arg), " + ", otherAdd, "\n\n"), first, " = ");
            int start = -limit;
            s = StringHelper.assignInt(StringHelper.appendNumber(builder, start, "\n"), second, " = ", limit, "\n");
            StringBuilder builder1;
            if (this.randomBelow(2) < 1) {
                builder1 = StringHelper.assignBuilder(s, third, " = ", first, "\n");
            } else {
                builder1 = StringHelper.assignBuilder(s, third, " = ", second, " + ");
                builder1.append(first);
                builder1.append(" * 2\n");
            }
            s = StringHelper.appendChars(builder1.toString(), value, " = f(", first, ")\n");
            code = StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(s, "for ", loopVar, " in range(", first), ", ", second, " + 1):\n"), "    if (f(", loopVar, ") <= ", value).append("):\n").toString(), "        ", third, " = ", loopVar).append("\n").toString(), "        ", value, " = f(", loopVar).append(")\n").toString(), "print(", value, ")");
            // Task 17 prints value, the smallest squarePlus result over the range. Example: add
            // 20, otherAdd 25, limit 3 gives 34, 29, 26, 25, 21, 24 and 29 for x = -3..3, so the
            // answer is 21. With limit at least 1 and otherAdd above add, the minimum is always
            // add + 1 at x = 1.
            int best = squarePlus(start, add, otherAdd);
            for (; start < limit + 1; start++) {
                if (squarePlus(start, add, otherAdd) <= best) {
                    best = squarePlus(start, add, otherAdd);
                }
            }
            fillNearbyOptions(best, question);
            index = 18;
        } else if (numberTask < 19) {
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            int loopIndex = valueIndex;
            while (loopIndex == valueIndex || loopIndex == l || loopIndex == j || loopIndex == i) {
                loopIndex = this.randomBelow(19);
            }
            int argIndex = loopIndex;
            while (argIndex == loopIndex || argIndex == valueIndex || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            char loopVar = "abcdehklmnopqrstuvw".charAt(loopIndex);
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            int limit = (int) StringHelper.randomRange(15.0, 5.0);
            int add = (int) StringHelper.randomUpTo(50.0) + 10;
            int otherAdd = (int) (Math.random() * 20.0) + add + 1;
            String s = StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concat(StringHelper.header("def f(", arg, "):\n"), "    if (", arg, " > 0):\n"), "        return ", arg, " * ", arg), " + ", add, "\n"), "    else:\n"), "        return ", arg, " * ", arg), " + ", otherAdd, "\n\n");
            StringBuilder builder = StringHelper.startAssign(s, first, " = ");
            int start = -limit;
            s = StringHelper.appendNumber(builder, start, "\n");
            s = StringHelper.assignInt(s, second, " = ", limit, "\n");
            StringBuilder builder1;
            if (this.randomBelow(2) < 1) {
                builder1 = StringHelper.assignBuilder(s, third, " = ", first, "\n");
            } else {
                builder1 = StringHelper.assignBuilder(s, third, " = ", second, " + ");
                builder1.append(first);
                builder1.append(" * 2\n");
            }
            s = StringHelper.appendChars(builder1.toString(), value, " = f(", first, ")\n");
            code = StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(s, "for ", loopVar, " in range(", first), ", ", second, " + 1):\n"), "    if (f(", loopVar, ") <= ", value).append("):\n").toString(), "        ", third, " = ", loopVar).append("\n").toString(), "        ", value, " = f(", loopVar).append(")\n").toString(), "print(", third, ")");
            // Task 18 prints third, the x where the "<=" scan last reached the minimum. In the
            // example above that is x = 1. Any tie at a later x would move bestX there.
            int bestX = start;
            int best = squarePlus(bestX, add, otherAdd);
            for (int x = bestX; x < limit + 1; x++) {
                if (squarePlus(x, add, otherAdd) <= best) {
                    best = squarePlus(x, add, otherAdd);
                    bestX = x;
                }
            }
            fillNearbyOptions(bestX, question);
            index = 18;
        } else if (numberTask < 20) {
            int limit = (int) StringHelper.randomRange(15.0, 5.0);
            int add = (int) StringHelper.randomUpTo(50.0) + 10;
            int otherAdd = (int) (Math.random() * 20.0) + add + 1;
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            int loopIndex = valueIndex;
            while (loopIndex == valueIndex || loopIndex == l || loopIndex == j || loopIndex == i) {
                loopIndex = this.randomBelow(19);
            }
            int argIndex = loopIndex;
            while (argIndex == loopIndex || argIndex == valueIndex || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            char loopVar = "abcdehklmnopqrstuvw".charAt(loopIndex);
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            StringBuilder builder = StringHelper.startAssign(StringHelper.concatLines(StringHelper.concatNumber(StringHelper.concatLines(StringHelper.concatLines(StringHelper.appendPair(StringHelper.header("def f(", arg, "):\n"), "    res = ", arg, " * ", arg).append(" - 1\n").toString(), "    res *= res\n"), "    res *= 2\n"), "    res += ", add, "\n"), "    return res\n\n"), first, " = ");
            int start = -limit;
            String s = StringHelper.appendNumber(builder, start, "\n");
            s = StringHelper.assignInt(s, second, " = ", limit, "\n");
            StringBuilder builder1;
            if (this.randomBelow(2) < 1) {
                builder1 = StringHelper.assignBuilder(s, third, " = ", first, "\n");
            } else {
                builder1 = StringHelper.assignBuilder(s, third, " = ", second, " + ");
                builder1.append(first);
                builder1.append(" * 2\n");
            }
            s = StringHelper.appendChars(builder1.toString(), value, " = f(", first, ")\n");
            code = StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(s, "for ", loopVar, " in range(", first), ", ", second, " + 1):\n"), "    if (f(", loopVar, ") > ", value).append("):\n").toString(), "        ", third, " = ", loopVar).append("\n").toString(), "        ", value, " = f(", loopVar).append(")\n").toString(), "print(", third, ")");
            int best = squarePlus(start, add, otherAdd);
            int bestX = start;
            for (; start < limit + 1; start++) {
                if (squaredTerm(start, add) > best) {
                    best = squaredTerm(start, add);
                    bestX = start;
                }
            }
            fillNearbyOptions(bestX, question);
            index = 18;
        } else if (numberTask < 21) {
            int limit = (int) StringHelper.randomRange(15.0, 5.0);
            int add = (int) StringHelper.randomUpTo(50.0) + 10;
            int otherAdd = (int) (Math.random() * 20.0) + add + 1;
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            int loopIndex = valueIndex;
            while (loopIndex == valueIndex || loopIndex == l || loopIndex == j || loopIndex == i) {
                loopIndex = this.randomBelow(19);
            }
            int argIndex = loopIndex;
            while (argIndex == loopIndex || argIndex == valueIndex || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            char loopVar = "abcdehklmnopqrstuvw".charAt(loopIndex);
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            StringBuilder builder = StringHelper.startAssign(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concatLines(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.concat(StringHelper.header("def f(", arg, "):\n"), "    if (", arg, " > 0):\n"), "        return ", arg, " * ", arg), " + ", add, "\n"), "    else:\n"), "        return ", arg, " * ", arg), " + ", otherAdd, "\n\n"), first, " = ");
            int start = -limit;
            String s = StringHelper.appendNumber(builder, start, "\n");
            s = StringHelper.assignInt(s, second, " = ", limit, "\n");
            StringBuilder builder1;
            if (this.randomBelow(2) < 1) {
                builder1 = StringHelper.assignBuilder(s, third, " = ", first, "\n");
            } else {
                builder1 = StringHelper.assignBuilder(s, third, " = ", second, " + ");
                builder1.append(first);
                builder1.append(" * 2\n");
            }
            s = builder1.toString();
            code = StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendPair(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendChars(s, value, " = f(", first, ")\n"), "for ", loopVar, " in range(", first), ", ", second, " + 1):\n"), "    if (f(", loopVar, ") <= ", value).append("):\n").toString(), "        ", third, " = ", loopVar).append("\n").toString(), "        ", value, " = f(", loopVar).append(")\n").toString(), "print(", third, " + ", value).append(")").toString();
            // Task 20 prints third + value. The example with add 20, otherAdd 25 and limit 3 gives
            // bestX 1 and best 21, so the answer is 22.
            int bestX = start;
            int best = squarePlus(bestX, add, otherAdd);
            for (int x = bestX; x < limit + 1; x++) {
                if (squarePlus(x, add, otherAdd) <= best) {
                    best = squarePlus(x, add, otherAdd);
                    bestX = x;
                }
            }
            fillNearbyOptions(best + bestX, question);
            index = 18;
        } else if (numberTask < 22) {
            // scale is a multiple of 10, shift is 10..37 in steps of 3, and limit and offset are
            // each 10..59. The Python loop uses a strict "<", so the first (leftmost) minimum is
            // kept.
            int scale = (int) StringHelper.randomRange(5.0, 1.0) * 10;
            int shift = (int) (Math.random() * 10.0) * 3 + 10;
            int limit = (int) (Math.random() * 50.0) + 10;
            double random = Math.random();
            int offset = (int) (random * 50.0) + 10;
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            StringBuilder builder = StringHelper.startAssign(StringHelper.concatLines(StringHelper.appendRange("def f(x):\n", "    r = x - ", scale, " * abs(x) + ", shift).append("\n").toString(), "    return r\n\n"), first, " = ");
            int start = -limit;
            String s = StringHelper.assignInt(StringHelper.appendNumber(builder, start, "\n"), second, " = ", limit, "\n");
            code = StringHelper.appendStep(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.appendChars(StringHelper.appendChars(s, third, " = ", first, "\n"), value, " = f(", first, ")\n"), "for i in range(", first, ", ", second).append(" + 1):\n").toString(), "    if (f(i) < ", value, "):\n"), "        ", third, " = i\n"), "        ", value, " = f(i)\n"), "print(", third, " + ", offset).append(")").toString();
            // With scale not negative, x - scale*|x| + shift is lowest at x = -limit. Negative x
            // rise toward 0, and f(-limit) - f(limit) = -2*limit. bestX therefore stays at -limit
            // and the answer is offset - limit; for example limit 12 and offset 30 give 18.
            int best = start - Math.abs(start) * scale + shift;
            int bestX = start;
            for (; start < limit + 1; start++) {
                if (start - Math.abs(start) * scale + shift < best) {
                    best = start - Math.abs(start) * scale + shift;
                    bestX = start;
                }
            }
            fillNearbyOptions(bestX + offset, question);
            index = 17;
        } else if (numberTask < 23) {
            int valueIndex = l;
            while (valueIndex == l || valueIndex == j || valueIndex == i) {
                valueIndex = this.randomBelow(19);
            }
            char value = "abcdehklmnopqrstuvw".charAt(valueIndex);
            int scale = (int) StringHelper.randomRange(5.0, 1.0) * 10;
            int shift = (int) (Math.random() * 10.0) * 3 + 10;
            int limit = (int) (Math.random() * 50.0) + 10;
            int offset = (int) (Math.random() * 50.0) + 10;
            StringBuilder builder = StringHelper.startAssign(StringHelper.concatLines(StringHelper.appendRange("def f(x):\n", "    r = x * x - ", scale, " * abs(x) + ", shift).append("\n").toString(), "    return r\n\n"), first, " = ");
            int start = -limit;
            code = StringHelper.appendStep(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.appendChars(StringHelper.appendChars(StringHelper.assignInt(StringHelper.appendNumber(builder, start, "\n"), second, " = ", limit, "\n"), third, " = ", first, "\n"), value, " = f(", first, ")\n"), "for i in range(", first, ", ", second).append(" + 1):\n").toString(), "    if (f(i) < ", value, "):\n"), "        ", third, " = i\n"), "        ", value, " = f(i)\n"), "print(", third, " + ", offset).append(")").toString();
            // f here is x*x - scale*|x| + shift. When scale/2 lies within the range it has equal
            // minima at -scale/2 and +scale/2, and the strict "<" keeps the negative one because
            // it is reached first. Example: scale 10, limit 12 makes f(-5) and f(5) both shift -
            // 25, so the answer is offset - 5.
            int best = start * start - Math.abs(start) * scale + shift;
            int bestX = start;
            for (; start < limit + 1; start++) {
                int square = start * start;
                if (square - Math.abs(start) * scale + shift < best) {
                    best = square - Math.abs(start) * scale + shift;
                    bestX = start;
                }
            }
            fillNearbyOptions(bestX + offset, question);
            index = 17;
        } else if (numberTask < 24) {
            // value is 2..11, target is value squared plus 0..49, and step is 10..59.
            int value = (int) (Math.random() * 10.0) + 2;
            int target = value * value + (int) (Math.random() * 50.0);
            int step = (int) (Math.random() * 50.0) + 10;
            code = StringHelper.concat(StringHelper.concatLines(StringHelper.concat(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.appendStep(StringHelper.appendPair(StringHelper.assignInt(StringHelper.assignInt(StringHelper.concatLines("def f(x):\n", "    return x * x - x\n\n"), first, " = ", target, "\n"), second, " = ", value, "\n"), "while (f(", second, ") < ", first).append("):\n").toString(), "    ", second, " += ", step).append("\n").toString(), "if (f(", second, ") <= ", first), " - f(", second, " - 1)):\n"), "    print(", first, ")\n"), "else:\n"), "    print(", second, ")");
            int fValue;
            // Advances value by step until value*value - value reaches target, the same f and the
            // same test as the Python while loop. fValue keeps f of the final value for the
            // comparison that follows.
            while (true) {
                fValue = value * value - value;
                if (fValue >= target) {
                    break;
                }
                value += step;
            }
            int previous = value - 1;
            if (fValue <= target - previous * previous - previous) {
                fillNearbyOptions(target, question);
            } else {
                fillNearbyOptions(value, question);
            }
            index = 16;
        } else if (numberTask < 25) {
            // value has five digits (10000..99999), base is 2..16 and mod is 2..6. Each pass adds
            // the lowest base digit taken mod mod, then drops that digit.
            int value = (int) (Math.random() * 90000.0) + 10000;
            int base = (int) (Math.random() * 15.0) + 2;
            int mod = (int) (Math.random() * 5.0) + 2;
            code = StringHelper.concat(StringHelper.appendStep(StringHelper.appendPair(StringHelper.concat(StringHelper.header(StringHelper.assignInt(StringHelper.concatNumber(StringHelper.concatLines(StringHelper.concatNumber("def f(x):\n", "    return x % ", base, "\n\n"), "def g(x):\n"), "    return f(x) % ", mod, "\n\n"), first, " = ", value, "\n"), second, " = 0\n"), "while (", first, " > 0):\n"), "    ", second, " += g(", first).append(")\n").toString(), "    ", first, " //= ", base).append("\n").toString(), "print(", second, ")");
            int answer = 0;
            // Example: 10000 with base 16 has the digits 2, 7, 1, 0 (that is, 0x2710). With mod 3
            // these contribute 0 + 1 + 1 + 2 = 4.
            for (; value > 0; value /= base) {
                answer += value % base % mod;
            }
            fillNearbyOptions(answer, question);
            index = 16;
        } else if (numberTask < 26) {
            int value = (int) (Math.random() * 90000.0) + 10000;
            int mod = (int) (Math.random() * 5.0) + 2;
            code = StringHelper.concat(StringHelper.appendStep(StringHelper.appendPair(StringHelper.concat(StringHelper.header(StringHelper.assignInt(StringHelper.concatNumber(StringHelper.concatLines(StringHelper.concatNumber("def f(x):\n", "    return x % ", 10, "\n\n"), "def g(x):\n"), "    return f(x) % ", mod, "\n\n"), first, " = ", value, "\n"), second, " = 0\n"), "while (", first, " > 0):\n"), "    ", second, " += g(", first).append(")\n").toString(), "    ", first, " //= ", 10).append("\n").toString(), "print(", second, ")");
            int answer = 0;
            // The base is fixed at 10 here. Example: 12345 with mod 2 gives 1 + 0 + 1 + 0 + 1 = 3.
            for (; value > 0; value /= 10) {
                answer += value % 10 % mod;
            }
            fillNearbyOptions(answer, question);
            index = 14;
        } else if (numberTask < 27) {
            int value = (int) (Math.random() * 10.0) + 2;
            int factor = (int) (Math.random() * 30.0) + 10;
            int constant = (int) (Math.random() * 30.0) + 10;
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.assignInt(StringHelper.appendRange(StringHelper.concatLines(StringHelper.concatLines("def f(n):\n", "    return n * n\n\n"), "def g(n):\n"), "    return ", constant, " + ", factor).append(" * n\n\n").toString(), second, " = ", value, "\n"), "while (f(", second, ") < g(", second).append(")):\n").toString(), "    ", second, " *= 2\n"), "print(", second, ")");
            // Doubles value while its square is below factor*value + constant. Example: start 3,
            // factor 10, constant 10: 9 < 40, 36 < 70, then 144 >= 130, so the answer is 12.
            for (; value * value < factor * value + constant; value *= 2) {}
            fillNearbyOptions(value, question);
            index = 13;
        } else if (numberTask < 28) {
            int value = (int) (Math.random() * 30.0) + 5;
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendPair(StringHelper.header(StringHelper.assignInt(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines("def f(n):\n", "    return n * n * n\n\n"), "def g(x):\n"), "    return 1 + 2 * x\n\n"), first, " = ", value, "\n"), second, " = 1\n"), "while (f(", second, ") < g(", first).append(")):\n").toString(), "    ", second, " += 1\n"), "print(", second, ")");
            int answer;
            // Finds the smallest answer from 1 up whose cube reaches 2*value + 1. Example: value
            // 13 needs 27, and 3 cubed is 27, so the answer is 3.
            for (answer = 1; answer * answer * answer < value * 2 + 1; answer++) {}
            fillNearbyOptions(answer, question);
            index = 13;
        } else if (numberTask < 29) {
            int value = (int) (Math.random() * 30.0) + 5;
            code = StringHelper.concat(StringHelper.concat(StringHelper.appendCallStep(StringHelper.appendPair(StringHelper.header(StringHelper.assignInt(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines("def f(x):\n", "    return x * x\n\n"), "def g(x):\n"), "    return x * x * x\n\n"), first, " = ", value, "\n"), second, " = 1\n"), "while (g(", second, ") <= ", first), " * f(", second, ")):\n"), "    ", second, " += 1\n"), "print(", second, ")");
            // Stops at the first answer whose cube exceeds value times its square. Since answer is
            // positive, that means answer > value, so the result is always value + 1. Example:
            // value 5 gives 6, because 125 > 125 fails and 216 > 180 holds.
            int answer = 1;
            while (true) {
                int square = answer * answer;
                if (square * answer > square * value) {
                    break;
                }
                answer++;
            }
            fillNearbyOptions(answer, question);
            index = 13;
        } else if (numberTask < 30) {
            // divisor is 2..5 and operator is 0 or 1, so the generated loop uses "+=" or "-=".
            // Counting x from 0 upward, the hits are the multiples of divisor below count.
            int count = (int) StringHelper.randomUpTo(30.0) + 10;
            int divisor = (int) (Math.random() * 4.0) + 2;
            int operator = this.randomBelow(2);
            code = StringHelper.concat(StringHelper.appendTexts(StringHelper.startCharBuilder(StringHelper.concatNumber(StringHelper.header(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatNumber("def f(x):\n", "    if (x % ", divisor, " == 0):\n"), "        return 1\n"), "    return 0\n\n"), first, " = 0\n"), "for i in range(", count, "):\n"), "    ", first, " "), operators[operator], "= f(i)\n"), "print(", first, ")");
            int answer = 0;
            // Example: count 10, divisor 3, operator "-": the hits at 0, 3, 6 and 9 give -4. With
            // "+" the same hits give 4.
            for (int x = 0; x < count; x++) {
                if (x % divisor == 0) {
                    answer = applyOperator(answer, operator, 1);
                }
            }
            fillNearbyOptions(answer, question);
            index = 11;
        } else if (numberTask < 31) {
            // argument is 10..39 and each operand is 1..10, so an operand can collide with
            // argument only when both are 10, and only then is it redrawn.
            int argument = (int) (Math.random() * 30.0) + 10;
            int firstOperand;
            for (firstOperand = argument; firstOperand == argument; firstOperand = (int) (Math.random() * 10.0) + 1) {}
            int secondOperand = firstOperand;
            double random;
            // A new random number is drawn at the top of each pass, and the loop breaks before
            // using it once the operands already differ. The draw from that final pass then sets
            // divisor, 2..5.
            while (true) {
                random = Math.random();
                if (secondOperand != firstOperand) {
                    break;
                }
                secondOperand = (int) (random * 10.0) + 1;
            }
            int divisor = (int) (random * 4.0) + 2;
            // Both operands are at least 1, so randomOperatorIndex accepts its first draw and any
            // of the five operators can appear.
            int firstOperator = randomOperatorIndex(5, firstOperand);
            int secondOperator = randomOperatorIndex(5, secondOperand);
            code = StringHelper.concatNumber(StringHelper.appendOperation(StringHelper.startBuilder(StringHelper.concatLines(StringHelper.appendOperation(StringHelper.startBuilder(StringHelper.concatNumber("def f(x):\n", "    if (x % ", divisor, " == 0):\n"), "        return x "), operators[firstOperator], " ", firstOperand, "\n"), "    else:\n"), "        return x "), operators[secondOperator], " ", secondOperand, "\n\n"), "print(f(", argument, "))");
            int answer;
            int wrong;
            // The Python f picks its branch by argument % divisor == 0, and the branch not taken
            // gives the decoy base. Example: argument 12, divisor 4, first branch "* 3", second
            // branch "- 5" gives 36 as the answer and 7 as the decoy.
            if (argument % divisor == 0) {
                answer = applyOperator(argument, firstOperator, firstOperand);
                wrong = applyOperator(argument, secondOperator, secondOperand);
            } else {
                answer = applyOperator(argument, secondOperator, secondOperand);
                wrong = applyOperator(argument, firstOperator, firstOperand);
            }
            fillPairOptions(answer, wrong, question);
            index = 10;
        } else if (numberTask < 32) {
            int argument = (int) (Math.random() * 30.0) + 10;
            int firstOperand;
            for (firstOperand = argument; firstOperand == argument; firstOperand = (int) (Math.random() * 10.0) + 1) {}
            int secondOperand;
            for (secondOperand = firstOperand; secondOperand == firstOperand; secondOperand = (int) (Math.random() * 10.0) + 1) {}
            int firstOperator = randomOperatorIndex(5, firstOperand);
            int secondOperator = randomOperatorIndex(5, secondOperand);
            code = StringHelper.concatNumber(StringHelper.appendOperation(StringHelper.startBuilder(StringHelper.concatLines(StringHelper.appendOperation(StringHelper.startBuilder(StringHelper.concatLines("def f(x):\n", "    if (x % 2 == 0):\n"), "        return x "), operators[firstOperator], " ", firstOperand, "\n"), "    else:\n"), "        return x "), operators[secondOperator], " ", secondOperand, "\n\n"), "print(f(", argument, "))");
            int answer;
            int wrong;
            // The same two-branch shape as the previous task, but the condition is parity, so
            // argument's evenness alone picks the correct branch.
            if (argument % 2 == 0) {
                answer = applyOperator(argument, firstOperator, firstOperand);
                wrong = applyOperator(argument, secondOperator, secondOperand);
            } else {
                answer = applyOperator(argument, secondOperator, secondOperand);
                wrong = applyOperator(argument, firstOperator, firstOperand);
            }
            fillPairOptions(answer, wrong, question);
            index = 10;
        } else if (numberTask < 33) {
            // argument is 10..109. evenResult is at least argument + 10 and oddResult at least
            // evenResult + 10, so the two returned constants always differ. For example, an odd
            // argument of 15 makes oddResult the answer and evenResult the decoy.
            int argument = (int) (Math.random() * 100.0) + 10;
            int evenResult = (int) (Math.random() * 100.0) + argument + 10;
            int oddResult = (int) (Math.random() * 100.0) + evenResult + 10;
            code = StringHelper.concatNumber(StringHelper.concatNumber(StringHelper.concatLines(StringHelper.concatNumber(StringHelper.concatLines("def f(x):\n", "    if (x % 2 == 0):\n"), "        return ", evenResult, "\n"), "    else:\n"), "        return ", oddResult, "\n\n"), "print(f(", argument, "))");
            if (argument % 2 == 0) {
                fillPairOptions(evenResult, oddResult, question);
            } else {
                fillPairOptions(oddResult, evenResult, question);
            }
            index = 9;
        } else if (numberTask < 34) {
            int positionIndex = l;
            while (positionIndex == l || positionIndex == j || positionIndex == i) {
                positionIndex = this.randomBelow(19);
            }
            // positionVar and listVar are two more distinct names, used as f's parameters. They
            // are chosen so they never collide with the three shared names.
            char positionVar = "abcdehklmnopqrstuvw".charAt(positionIndex);
            int listIndex = positionIndex;
            while (listIndex == positionIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            // length is 2..10 and factor is 2..length. Passing length as both bounds to
            // randomArray fixes the array length exactly, with elements from 0 to 9.
            int length = (int) (Math.random() * 9.0) + 2;
            double random2 = Math.random();
            double last = length - 1;
            int queryIndex = (int) StringHelper.scaleRandom(last, last, random2, last);
            double random3 = Math.random();
            int factor = (int) (random3 * last) + 2;
            int[] values = randomArray(length, length, 0, 10);
            int[] others = randomArray(length, length, 0, 10);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.appendChars("def f(", listVar, ", ", positionVar, "):\n"), "    return ", listVar, "[", positionVar), "] * ", factor, "\n\n");
            code = StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.assignText(StringHelper.assignText(s, first, " = ", valuesText), second, " = ", othersText), "for i in range(len(", first, ")):\n"), "    if (", first, "[i] > ", second).append("[i]):\n").toString(), "        tmp = ", first, "[i]\n"), "        ", first, "[i] = ", second).append("[i]\n").toString(), "        ", second, "[i] = tmp\n"), "print(f(", first, ", ", queryIndex).append("))\n").toString();
            // After this pass, values holds the smaller and others the larger of each pair,
            // matching the Python swap when first[i] > second[i]. Example: [7, 2] and [3, 5]
            // become [3, 2] and [7, 5]. With queryIndex 0 and factor 4 the answer is 12.
            for (int x = 0; x < values.length; x++) {
                if (values[x] > others[x]) {
                    int tmp = values[x];
                    values[x] = others[x];
                    others[x] = tmp;
                }
            }
            // The answer reads values after the swap loop has run, so the loop must stay before
            // this line.
            fillNearbyOptions(values[queryIndex] * factor, question);
            index = 14;
        } else if (numberTask < 36) {
            // This branch serves both numberTask 34 and 35. The swap runs when values is smaller,
            // so others ends up with the element-wise minimum and the print reads f(second, ...).
            int positionIndex = l;
            while (positionIndex == l || positionIndex == j || positionIndex == i) {
                positionIndex = this.randomBelow(19);
            }
            char positionVar = "abcdehklmnopqrstuvw".charAt(positionIndex);
            int listIndex = positionIndex;
            while (listIndex == positionIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            int length = (int) (Math.random() * 9.0) + 2;
            double random2 = Math.random();
            double last = length - 1;
            int queryIndex = (int) StringHelper.scaleRandom(last, last, random2, last);
            double random3 = Math.random();
            int factor = (int) (last * random3) + 2;
            int[] values = randomArray(length, length, 0, 10);
            int[] others = randomArray(length, length, 0, 10);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.appendChars("def f(", listVar, ", ", positionVar, "):\n"), "    return ", listVar, "[", positionVar), "] * ", factor, "\n\n");
            s = StringHelper.assignText(s, first, " = ", valuesText);
            code = StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.assignText(s, second, " = ", othersText), "for i in range(len(", first, ")):\n"), "    if (", first, "[i] < ", second).append("[i]):\n").toString(), "        tmp = ", first, "[i]\n"), "        ", first, "[i] = ", second).append("[i]\n").toString(), "        ", second, "[i] = tmp\n"), "print(f(", second, ", ", queryIndex).append("))\n").toString();
            // Example: [7, 2] and [3, 5] become values [7, 5] and others [3, 2]. With queryIndex 1
            // and factor 3 the answer is 6.
            for (int x = 0; x < values.length; x++) {
                if (values[x] < others[x]) {
                    int tmp = values[x];
                    values[x] = others[x];
                    others[x] = tmp;
                }
            }
            fillNearbyOptions(others[queryIndex] * factor, question);
            index = 14;
        } else if (numberTask < 37) {
            int positionIndex = l;
            while (positionIndex == l || positionIndex == j || positionIndex == i) {
                positionIndex = this.randomBelow(19);
            }
            char positionVar = "abcdehklmnopqrstuvw".charAt(positionIndex);
            int listIndex = positionIndex;
            while (listIndex == positionIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            double random2 = Math.random();
            int length = (int) (random2 * 9.0) + 2;
            double random3 = Math.random();
            double last = length - 1;
            int queryIndex = (int) StringHelper.scaleRandom(last, last, random3, last);
            double random4 = Math.random();
            int factor = (int) (random4 * last) + 2;
            int[] values = randomArray(length, length, 0, 10);
            int[] others = randomArray(length, length, 0, 10);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.assignText(StringHelper.appendIntLine(StringHelper.appendPair(StringHelper.appendChars("def f(", listVar, ", ", positionVar, "):\n"), "    return ", listVar, "[", positionVar), "] * ", factor, "\n\n"), first, " = ", valuesText);
            code = StringHelper.appendStep(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.assignText(s, second, " = ", othersText), "for i in range(len(", first, ")):\n"), "    if (", first, "[i] < ", second).append("[i]):\n").toString(), "        tmp = ", first, "[i]\n"), "        ", first, "[i] = ", second).append("[i]\n").toString(), "        ", second, "[i] = tmp\n"), "print(f(", first, ", ", queryIndex).append("))\n").toString();
            // Same swap as the previous task, but the print reads first, so the answer is the
            // element-wise maximum at queryIndex times factor.
            for (int x = 0; x < values.length; x++) {
                if (values[x] < others[x]) {
                    int tmp = values[x];
                    values[x] = others[x];
                    others[x] = tmp;
                }
            }
            fillNearbyOptions(values[queryIndex] * factor, question);
            index = 14;
        } else if (numberTask < 38) {
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int listIndex = unusedIndex;
            while (listIndex == unusedIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            // Both arrays have 2..6 elements, each from 1 to 5. The Python f overwrites its result
            // with each element in turn, so it returns the last element.
            int[] values = randomArray(2, 7, 1, 6);
            int[] others = randomArray(2, 7, 1, 6);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.header("def f(", listVar, "):\n");
            s = StringHelper.assignText(StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(s, "    ", third, " = 0\n"), "    for i in range(len(", listVar, ")):\n"), "        ", third, " = ", listVar).append("[i]\n").toString(), "    return ", third, "\n\n"), first, " = ", valuesText);
            code = StringHelper.appendPair(StringHelper.assignText(s, second, " = ", othersText), "print(f(", first, ") + f(", second).append("))").toString();
            int valuesLast = 0;
            // These loops yield the last element of each array. Both arrays have at least 2
            // elements, so the starting 0 is always replaced. Example: [3, 1, 4] and [2, 5] give 4
            // + 5 = 9.
            for (int x = 0; x < values.length; x++) {
                valuesLast = values[x];
            }
            int othersLast = 0;
            for (int x = 0; x < others.length; x++) {
                othersLast = others[x];
            }
            fillNearbyOptions(valuesLast + othersLast, question);
            index = 14;
        } else if (numberTask < 39) {
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int listIndex = unusedIndex;
            while (listIndex == unusedIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            int[] values = randomArray(2, 7, 1, 6);
            int[] others = randomArray(2, 7, 1, 6);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", listVar, "):\n"), "    ", third, " = 0\n"), "    for i in range(len(", listVar, ")):\n"), "        ", third, " = ", listVar).append("[i]\n").toString(), "    return ", third, "\n\n");
            s = StringHelper.assignText(s, first, " = ", valuesText);
            code = StringHelper.appendPair(StringHelper.assignText(s, second, " = ", othersText), "print(f(", first, ") - f(", second).append("))").toString();
            int valuesLast = 0;
            for (int x = 0; x < values.length; x++) {
                valuesLast = values[x];
            }
            int othersLast = 0;
            for (int x = 0; x < others.length; x++) {
                othersLast = others[x];
            }
            // This version prints a difference. For the same arrays it gives 4 - 5 = -1.
            fillNearbyOptions(valuesLast - othersLast, question);
            index = 14;
        } else if (numberTask < 40) {
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int listIndex = unusedIndex;
            while (listIndex == unusedIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            int[] values = randomArray(2, 7, 1, 6);
            int[] others = randomArray(2, 7, 1, 6);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            // f here accumulates with "+=", so it returns the sum of the list rather than its last
            // element.
            String s = StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", listVar, "):\n"), "    ", third, " = 0\n"), "    for i in range(len(", listVar, ")):\n"), "        ", third, " += ", listVar).append("[i]\n").toString(), "    return ", third, "\n\n");
            s = StringHelper.assignText(s, first, " = ", valuesText);
            code = StringHelper.appendPair(StringHelper.assignText(s, second, " = ", othersText), "print(f(", first, ") - f(", second).append("))").toString();
            int valuesSum = 0;
            for (int x = 0; x < values.length; x++) {
                valuesSum += values[x];
            }
            int othersSum = 0;
            for (int x = 0; x < others.length; x++) {
                othersSum += others[x];
            }
            // Example: [3, 1, 4] and [2, 5] give 8 - 7 = 1. The next task adds the sums instead,
            // giving 15.
            fillNearbyOptions(valuesSum - othersSum, question);
            index = 14;
        } else if (numberTask < 41) {
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int listIndex = unusedIndex;
            while (listIndex == unusedIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            int[] values = randomArray(2, 7, 1, 6);
            int[] others = randomArray(2, 7, 1, 6);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", listVar, "):\n"), "    ", third, " = 0\n"), "    for i in range(len(", listVar, ")):\n"), "        ", third, " += ", listVar).append("[i]\n").toString(), "    return ", third, "\n\n");
            s = StringHelper.assignText(s, first, " = ", valuesText);
            code = StringHelper.appendPair(StringHelper.assignText(s, second, " = ", othersText), "print(f(", first, ") + f(", second).append("))").toString();
            int valuesSum = 0;
            for (int x = 0; x < values.length; x++) {
                valuesSum += values[x];
            }
            int othersSum = 0;
            for (int x = 0; x < others.length; x++) {
                othersSum += others[x];
            }
            fillNearbyOptions(valuesSum + othersSum, question);
            index = 14;
        } else if (numberTask < 42) {
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int listIndex = unusedIndex;
            while (listIndex == unusedIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            // The arrays have 4..9 elements; the first holds values from 10 to 28, the second from
            // 15 to 34.
            int[] values = randomArray(4, 10, 10, 29);
            int[] others = randomArray(4, 10, 15, 35);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", listVar, "):\n"), "    ", third, " = ", listVar).append("[0]\n").toString(), "    for i in range(1, len(", listVar, ")):\n"), "        if (", listVar, "[i] < ", third).append("):\n").toString(), "            ", third, " = ", listVar).append("[i]\n").toString(), "    return ", third, "\n\n");
            s = StringHelper.assignText(s, first, " = ", valuesText);
            code = StringHelper.appendPair(StringHelper.assignText(s, second, " = ", othersText), "print(f([f(", first, "), f(", second).append(")]))").toString();
            // Both scans start from element 0 and compare from index 1, like the Python f. The
            // outer f over the two-element list of results then takes the smaller minimum. On a
            // tie the else branch picks othersMin, which has the same value.
            int valuesMin = values[0];
            for (int x = 1; x < values.length; x++) {
                if (values[x] < valuesMin) {
                    valuesMin = values[x];
                }
            }
            int othersMin = others[0];
            for (int x = 1; x < others.length; x++) {
                if (others[x] < othersMin) {
                    othersMin = others[x];
                }
            }
            int answer;
            if (valuesMin < othersMin) {
                answer = valuesMin;
            } else {
                answer = othersMin;
            }
            fillNearbyOptions(answer, question);
            index = 14;
        } else if (numberTask < 43) {
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int listIndex = unusedIndex;
            while (listIndex == unusedIndex || listIndex == l || listIndex == j || listIndex == i) {
                listIndex = this.randomBelow(19);
            }
            char listVar = "abcdehklmnopqrstuvw".charAt(listIndex);
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            int[] values = randomArray(4, 10, 10, 29);
            int[] others = randomArray(4, 10, 15, 35);
            String valuesText = formatArray(values);
            String othersText = formatArray(others);
            String s = StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", listVar, "):\n"), "    ", third, " = ", listVar).append("[0]\n").toString(), "    for i in range(1, len(", listVar, ")):\n"), "        if (", listVar, "[i] > ", third).append("):\n").toString(), "            ", third, " = ", listVar).append("[i]\n").toString(), "    return ", third, "\n\n");
            s = StringHelper.assignText(s, first, " = ", valuesText);
            code = StringHelper.appendPair(StringHelper.assignText(s, second, " = ", othersText), "print(f([f(", first, "), f(", second).append(")]))").toString();
            // This mirrors the minimum search with ">" in both scans and in the final pick. For
            // example, maxima 27 and 33 give 33.
            int valuesMax = values[0];
            for (int x = 1; x < values.length; x++) {
                if (values[x] > valuesMax) {
                    valuesMax = values[x];
                }
            }
            int othersMax = others[0];
            for (int x = 1; x < others.length; x++) {
                if (others[x] > othersMax) {
                    othersMax = others[x];
                }
            }
            int answer;
            if (valuesMax > othersMax) {
                answer = valuesMax;
            } else {
                answer = othersMax;
            }
            fillNearbyOptions(answer, question);
            index = 14;
        } else if (numberTask < 44) {
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            // The array has 4..9 elements from 1 to 8, all positive, so Java's "/" floors just
            // like Python's "//". Example: [1, 2, 4, 8] gives 15 / 4 = 3.
            int[] values = randomArray(4, 10, 1, 9);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.assignText(StringHelper.appendPair(StringHelper.appendPair(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", third, "):\n"), "    ", second, " = 0\n"), "    for i in range(len(", third, ")):\n"), "        ", second, " += ", third).append("[i]\n").toString(), "    return ", second, " // len(", third).append(")\n\n").toString(), first, " = ", valuesText), "print(f(", first, "))");
            int sum = 0;
            for (int x = 0; x < values.length; x++) {
                sum += values[x];
            }
            fillNearbyOptions(sum / values.length, question);
            index = 12;
        } else if (numberTask < 45) {
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            // Elements are 10..19. The answer is the smallest, found the same way as the Python f,
            // starting from element 0.
            int[] values = randomArray(4, 10, 10, 20);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.assignText(StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", third, "):\n"), "    ", second, " = ", third).append("[0]\n").toString(), "    for i in range(1, len(", third, ")):\n"), "        if (", third, "[i] < ", second).append("):\n").toString(), "            ", second, " = ", third).append("[i]\n").toString(), "    return ", second, "\n\n"), first, " = ", valuesText), "print(f(", first, "))");
            int min = values[0];
            for (int x = 1; x < values.length; x++) {
                if (values[x] < min) {
                    min = values[x];
                }
            }
            fillNearbyOptions(min, question);
            index = 12;
        } else if (numberTask < 46) {
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            int[] values = randomArray(4, 10, 10, 20);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.assignText(StringHelper.concat(StringHelper.appendPair(StringHelper.appendPair(StringHelper.concat(StringHelper.appendPair(StringHelper.header("def f(", third, "):\n"), "    ", second, " = ", third).append("[0]\n").toString(), "    for i in range(1, len(", third, ")):\n"), "        if (", third, "[i] > ", second).append("):\n").toString(), "            ", second, " = ", third).append("[i]\n").toString(), "    return ", second, "\n\n"), first, " = ", valuesText), "print(f(", first, "))");
            int max = values[0];
            for (int x = 1; x < values.length; x++) {
                if (values[x] > max) {
                    max = values[x];
                }
            }
            fillNearbyOptions(max, question);
            index = 12;
        } else if (numberTask < 47) {
            // bonus is 2..9. Elements are 10..98 and always positive, so Java's "%" gives the same
            // remainder as Python's.
            int bonus = (int) (Math.random() * 8.0) + 2;
            int divisor = StringHelper.addOffset((int) (Math.random() * 3.0), 2);
            int[] values = randomArray(4, 10, 10, 99);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.assignText(StringHelper.concat(StringHelper.appendStep(StringHelper.appendStep(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", third, "):\n"), "    ", second, " = 0\n"), "    for i in range(len(", third, ")):\n"), "        if (", third, "[i] % ", divisor).append(" == 1):\n").toString(), "            ", second, " += ", bonus).append("\n").toString(), "    return ", second, "\n\n"), first, " = ", valuesText), "print(f(", first, "))");
            // Example: [10, 13, 22] with divisor 3 and bonus 5: each element leaves remainder 1,
            // so the answer is 15.
            int answer = 0;
            for (int x = 0; x < values.length; x++) {
                if (values[x] % divisor == 1) {
                    answer += bonus;
                }
            }
            fillNearbyOptions(answer, question);
            index = 14;
        } else if (numberTask < 48) {
            int divisor = StringHelper.addOffset((int) StringHelper.randomUpTo(5.0), 2);
            int[] values = randomArray(4, 10, 10, 99);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.assignText(StringHelper.concat(StringHelper.concat(StringHelper.appendStep(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", third, "):\n"), "    ", second, " = 0\n"), "    for i in range(len(", third, ")):\n"), "        if (", third, "[i] % ", divisor).append(" != 0):\n").toString(), "            ", second, " += 1\n"), "    return ", second, "\n\n"), first, " = ", valuesText), "print(f(", first, "))");
            // This counts the elements that are not multiples of divisor. Example: [10, 15, 21]
            // with divisor 5 counts only 21, giving 1.
            int answer = 0;
            for (int x = 0; x < values.length; x++) {
                if (values[x] % divisor != 0) {
                    answer++;
                }
            }
            fillNearbyOptions(answer, question);
            index = 14;
        } else if (numberTask < 49) {
            int divisor = StringHelper.addOffset((int) StringHelper.randomUpTo(5.0), 2);
            int[] values = randomArray(4, 10, 10, 99);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.assignText(StringHelper.concat(StringHelper.concat(StringHelper.appendStep(StringHelper.concat(StringHelper.concat(StringHelper.header("def f(", third, "):\n"), "    ", second, " = 0\n"), "    for i in range(len(", third, ")):\n"), "        if (", third, "[i] % ", divisor).append(" == 0):\n").toString(), "            ", second, " += 1\n"), "    return ", second, "\n\n"), first, " = ", valuesText), "print(f(", first, "))");
            // This counts the exact multiples instead. The same example, [10, 15, 21] with divisor
            // 5, gives 2.
            int answer = 0;
            for (int x = 0; x < values.length; x++) {
                if (values[x] % divisor == 0) {
                    answer++;
                }
            }
            fillNearbyOptions(answer, question);
            index = 14;
        } else if (numberTask < 50) {
            Math.random();
            Math.random();
            Math.random();
            Math.random();
            int unusedIndex = l;
            while (unusedIndex == l || unusedIndex == j || unusedIndex == i) {
                unusedIndex = this.randomBelow(19);
            }
            "abcdehklmnopqrstuvw".charAt(unusedIndex);
            int argIndex = unusedIndex;
            while (argIndex == unusedIndex || argIndex == l || argIndex == j || argIndex == i) {
                argIndex = this.randomBelow(19);
            }
            char arg = "abcdehklmnopqrstuvw".charAt(argIndex);
            // The array has 3..7 elements from 0 to 9. The Python helper adds 1 for each even
            // element, and 0 counts as even. Java's loop variable named x is unrelated to the
            // Python function named x.
            int[] values = randomArray(3, 8, 0, 10);
            String valuesText = formatArray(values);
            code = StringHelper.concat(StringHelper.appendPair(StringHelper.concat(StringHelper.header(StringHelper.assignText(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concatLines(StringHelper.concat(StringHelper.header("def x(", arg, "):\n"), "    if (", arg, " % 2 == 0):\n"), "        return 1\n"), "    else:\n"), "        return 0\n\n"), first, " = ", valuesText), second, " = 0\n"), "for i in range(len(", first, ")):\n"), "    ", second, " += x(", first).append("[i])\n").toString(), "print(", second, ")");
            int answer = 0;
            for (int x = 0; x < values.length; x++) {
                if (values[x] % 2 == 0) {
                    answer++;
                }
            }
            fillNearbyOptions(answer, question);
            index = 10;
        } else if (numberTask < 51) {
            int count = StringHelper.addOffset((int) (Math.random() * 8.0), 2);
            double random = Math.random();
            // start is 2..9 and is the initial total inside f. first begins at count in both the
            // Python text and the Java answer.
            int start = (int) (random * 8.0) + 2;
            int boundIndex = l;
            while (boundIndex == l || boundIndex == j || boundIndex == i) {
                boundIndex = this.randomBelow(19);
            }
            char bound = "abcdehklmnopqrstuvw".charAt(boundIndex);
            int totalIndex = boundIndex;
            while (totalIndex == boundIndex || totalIndex == l || totalIndex == j || totalIndex == i) {
                totalIndex = this.randomBelow(19);
            }
            char total = "abcdehklmnopqrstuvw".charAt(totalIndex);
            code = StringHelper.concat(StringHelper.concat(StringHelper.concatNumber(StringHelper.assignInt(StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.appendStep(StringHelper.header("def f(", bound, "):\n"), "    ", total, " = ", start).append("\n").toString(), "    for i in range(", bound, "):\n"), "        ", total, " += i\n"), "    return ", total, "\n\n"), first, " = ", count, "\n"), "for i in range(", count, "):\n"), "    ", first, " -= f(i)\n"), "print(", first, ")");
            int answer = count;
            // Each f(i) in the Python loop equals sumRange(i, start). Example: count 3, start 2
            // gives f values 2, 2 and 3, so the answer is 3 - 7 = -4.
            for (int x = 0; x < count; x++) {
                answer -= sumRange(x, start);
            }
            fillNearbyOptions(answer, question);
            index = 16;
        } else {
            double random = Math.random();
            int count = StringHelper.addOffset((int) (random * 8.0), 2);
            int start = (int) (Math.random() * 8.0) + 2;
            int boundIndex = l;
            while (boundIndex == l || boundIndex == j || boundIndex == i) {
                boundIndex = this.randomBelow(19);
            }
            char bound = "abcdehklmnopqrstuvw".charAt(boundIndex);
            int totalIndex = boundIndex;
            while (totalIndex == boundIndex || totalIndex == l || totalIndex == j || totalIndex == i) {
                totalIndex = this.randomBelow(19);
            }
            char total = "abcdehklmnopqrstuvw".charAt(totalIndex);
            String s = StringHelper.concat(StringHelper.concat(StringHelper.concat(StringHelper.appendStep(StringHelper.header("def f(", bound, "):\n"), "    ", total, " = ", start).append("\n").toString(), "    for i in range(", bound, "):\n"), "        ", total, " += i\n"), "    return ", total, "\n\n");
            code = StringHelper.concat(StringHelper.concat(StringHelper.concatNumber(StringHelper.assignInt(s, first, " = ", count, "\n"), "for i in range(", count, "):\n"), "    ", first, " += f(i)\n"), "print(", first, ")");
            // The final else serves only numberTask 51, and it adds the f values. Example: count
            // 3, start 2 gives 3 + 7 = 10.
            int answer = count;
            for (int x = 0; x < count; x++) {
                answer += sumRange(x, start);
            }
            fillNearbyOptions(answer, question);
            index = 15;
        }
        // These three calls run after every branch. The branch's index replaces the earlier 14,
        // the prompt is drawn fresh, and the generated program text is stored with
        // setCorrectAnswer.
        question.setIndex(index);
        question.setExplanation(randomPrompt());
        question.setCorrectAnswer(code);
        return question;
    }


    /**
     * Picks one of ten prompt resources, each equally likely. The multiplier 10 must match the
     * array length: more entries would never be picked, and fewer would cause an index error.
     */
    public String randomPrompt() {
                String[] array = new String[] {
                        context.getString(R.string.questTest_kakoe_chislo01), context.getString(R.string.questTest_kakoe_chislo02), context.getString(R.string.questTest_kakoe_chislo03), context.getString(R.string.questTest_kakoe_chislo04), context.getString(R.string.questTest_kakoe_chislo05), context.getString(R.string.questTest_kakoe_chislo06), context.getString(R.string.questTest_kakoe_chislo07), context.getString(R.string.questTest_kakoe_chislo08), context.getString(R.string.questTest_kakoe_chislo09), context.getString(R.string.questTest_kakoe_chislo10)};

                int index = (int)(Math.random() * 10);
                return array[index];
    }

    public final int randomBelow(int max) {
        // Returns 0..max-1 for a positive max, because Math.random() is below 1.0. It returns 0
        // for max 0, which is what lets randomArray accept equal length bounds.
        return (int)(Math.random() * (double)max);
    }

    // Avoids "%" and "//" when the right operand is zero
    public final int randomOperatorIndex(int maxOperators, int maxSubtraction) {
        int operatorIndex;
        // With a nonzero maxSubtraction the first draw is returned. With zero, the loop redraws
        // until it gets 0, 1 or 2, the operators that accept a zero right operand.
        do {
            operatorIndex = this.randomBelow(maxOperators);
        } while(maxSubtraction == 0 && (operatorIndex == 3 || operatorIndex == 4));

        return operatorIndex;
    }

    public final String formatArray(int[] numbers) {
        // Example: [3, 1, 4] builds "[3, 1, 4", and the "]\n" fragment then closes the list and
        // ends the line. An empty array skips the loop and yields only the opening bracket plus
        // that fragment.
        String result = "[";
        for (int i = 0; i < numbers.length; i++) {
            int lastIndex = numbers.length - 1;
            StringBuilder builder = StringHelper.newBuilder(result);
            // The separator is written only before elements that are not last, so the list text
            // never ends with a trailing comma.
            if (i < lastIndex) {
                builder.append(numbers[i]);
                builder.append(", ");
            } else {
                builder.append(numbers[i]);
            }
            result = builder.toString();
        }
        return StringHelper.concatLines(result, "]\n");
    }

    public final int applyOperator(int left, int operatorIndex, int right) {
        // The operator is chosen by comparing the symbol at operatorIndex, so the index must be
        // 0..4. Any operator with no matching branch, and "%" or "//" with a right operand of 0,
        // return the initial 0.
        boolean isPlus = this.operators[operatorIndex].equals("+");
        int result = 0;
        if (isPlus) {
            result = left + right;
        } else if (this.operators[operatorIndex].equals("-")) {
            result = left - right;
        } else if (this.operators[operatorIndex].equals("*")) {
            result = left * right;
        } else if (this.operators[operatorIndex].equals("//")) {
            if (right != 0) {
                // Example: -7 // 2 truncates in Java to -3. The remainder is -1 and the signs
                // differ, so the adjustment below lowers the result to -4, as Python gives. 7 // 2
                // needs no adjustment and stays 3.
                result = left / right;
                // Python's // rounds towards negative infinity
                if (left % right != 0 && (left < 0 && right > 0 || left > 0 && right < 0)) {
                    result--;
                }
            }
        } else if (this.operators[operatorIndex].equals("%") && right != 0) {
            // In this class "%" comes only from the two-branch tasks, where left is 10..39 and
            // right is 1..10. Both are positive there, so Java's remainder equals Python's.
            result = left % right;
        }
        return result;
    }
}

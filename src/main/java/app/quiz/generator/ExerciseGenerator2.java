package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

public class ExerciseGenerator2 {

    public final Context context;
    public Question choice;

    public String[] operators = {"+", "-", "*", "%", "/"};

    public ExerciseGenerator2(Context context) {
        this.context = context;
    }

    public int squarePlus(int x, int ifPositive, int otherwise) {
        // x = 0 takes the otherwise branch.
        return x > 0 ? x * x + ifPositive : x * x + otherwise;
    }

    // Adds 0 + 1 + ... + (count - 1) to start.
    public int addSumBelow(int count, int start) {
        // Zero or negative count returns start unchanged. For example, count 4 and start 10 give
        // 16.
        for (int i = 0; i < count; i++) {
            start += i;
        }
        return start;
    }

    // 2 * (x^2 - 1)^2 + y
    public int squareExpression(int x, int y) {
        int t = x * x - 1;
        // For example, x = 2 and y = 1 give t = 3 and 2 * 9 + 1 = 19.
        return t * 2 * t + y;
    }

    // 1 when x^2 is divisible by y, else 0.
    public int isSquareDivisible(int x, int y) {
        // A y of 0 throws ArithmeticException. x * x overflows int once |x| exceeds 46340.
        return (x * x % y == 0) ? 1 : 0;
    }

    public int adjacentValue(int x, int y) {
        // Equal x and y give x - 1.
        return (x > y) ? y + 1 : x - 1;
    }

    public int compare(int x, int y, int z, int r) {
        return (x < y) ? y + z : x - r;
    }

    public final int[] randomValues(int min, int max, int mn, int mx) {
        int n = min + randomInt(max - min);
        int[] nums = new int[n];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = mn + randomInt(mx - mn);
        }
        return nums;
    }

    public int theBigger(int x, int y, int a, int b) {
        // Equal inputs give 0 before either offset is applied.
        return (x == y) ? 0 : (x < y) ? y + a : x - b;
    }

    public int sumOfNumbers(int x) {
        int sum = 0;
        // Zero and negative x skip the loop and give 0. For example, 345 gives 12.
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
            // For example, x = 345 and divisor 4 give 1 + 2 + 3 = 6. A divisor of 0 throws
            // ArithmeticException once x > 0.
            sum += x % divisor;
            x /= 10;
        }
        return sum;
    }

    public int sumOfNumbersN(int x, int b) {
        int d = 0;
        while (x > 0) {
            // This is the digit sum in base b, e.g. x = 6, b = 2 gives 110 and so 2. b must be at
            // least 2: with 1, x never shrinks.
            d += x % b;
            x /= b;
        }
        return d;
    }

    public final Question randomPosNumberOptions(int x, Question question) {
        int n = 4;
        int answers[] = new int[n];
        // Every pattern keeps x plus three different offsets, so the four options are always
        // distinct and x is always among them.
        int rand = (int) (Math.random() * 8);
        if (rand == 0) {
            answers[0] = x;
            answers[1] = x + 1;
            answers[2] = x - 1;
            answers[3] = x + 2;
        } else if (rand == 1) {
            answers[0] = x;
            answers[1] = x + 1;
            answers[2] = x + 2;
            answers[3] = x + 3;
        } else if (rand == 2) {
            answers[0] = x;
            answers[1] = x - 1;
            answers[2] = x - 2;
            answers[3] = x - 3;
        } else if (rand == 3) {
            answers[0] = x;
            answers[1] = x - 1;
            answers[2] = x + 1;
            answers[3] = x - 2;
        } else if (rand == 4) {
            answers[0] = x;
            answers[1] = x + 2;
            answers[2] = x - 2;
            answers[3] = x + 4;
        } else if (rand == 5) {
            answers[0] = x;
            answers[1] = x + 2;
            answers[2] = x + 4;
            answers[3] = x + 6;
        } else if (rand == 6) {
            answers[0] = x;
            answers[1] = x - 2;
            answers[2] = x - 4;
            answers[3] = x - 8;
        } else if (rand == 7) {
            answers[0] = x;
            answers[1] = x - 2;
            answers[2] = x + 1;
            answers[3] = x - 6;
        }
        // Shuffle the options.
        for (int i = 0; i < 5; i++) {
            // Swaps only reorder the array, so the set of options is kept; a swap with ind1 equal
            // to ind2 changes nothing.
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
        question.questionText = StringHelper.concat("", x);
        return question;
    }

    public final Question amountOfNumbersOptions(int a, int b, Question question) {
        int[] nums = new int[4];
        nums[0] = a;
        nums[1] = b;
        int rand = randomInt(4);
        // The distractors in nums[2] and nums[3] follow no distinctness rule, so they can equal a,
        // b or each other.
        if (rand == 0) {
            nums[2] = (a + b) + randomInt(10);
            nums[3] = (a - b) - randomInt(10);
        } else if (rand == 1) {
            nums[2] = (a - b) + randomInt(10);
            nums[3] = (a + b) - randomInt(10);
        } else if (rand == 2) {
            nums[2] = b / 2 + randomInt(10);
            nums[3] = a / 2 - randomInt(10);
        } else if (rand == 3) {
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
        question.questionText = StringHelper.concat("", a);
        return question;
    }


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

        // The index is 0 to 9 and matches the array size of 10, so adding a question means
        // changing both numbers.
        return questions[(int) (Math.random() * 10)];
    }

    public final int randomInt(int end) {
        // Returns 0 to end - 1; end 0 always gives 0.
        return (int) (Math.random() * end);
    }

    // When start is 0, the "%" and "/" operators (indices 3 and 4) are never picked.
    public final int randomOperandIndex(int length, int start) {
        // Indices 3 and 4 are "%" and "/" only because of the order of operators, so reordering
        // that array changes what is excluded.
        int operandIndex;
        do {
            operandIndex = randomInt(length);
        } while (start == 0 && (operandIndex == 3 || operandIndex == 4));
        return operandIndex;
    }

    public final String formatArray(int[] arr) {
        String s = "[";
        for (int i = 0; i < arr.length; i++) {
            // Every element except the last gets ", ", so there is no trailing separator; an empty
            // array adds no elements.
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
        String s = StringHelper.buildPrefix("    int ", letter, "[] = { ");

        for (int i = 0; i < arr.length; i++) {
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
        // Matches on the symbol rather than the index; an unmatched symbol falls through to 0.
        if (operators[operatorIndex].equals("+")) {
            return a + b;
        } else if (operators[operatorIndex].equals("-")) {
            return a - b;
        } else if (operators[operatorIndex].equals("*")) {
            // int overflow wraps silently.
            return a * b;
        } else if (operators[operatorIndex].equals("/")) {
            // Java truncates toward zero and % takes the sign of a: -7 / 2 = -3, -7 % 2 = -1.
            return b == 0 ? 0 : a / b;
        } else if (operators[operatorIndex].equals("%")) {
            return b == 0 ? 0 : a % b;
        }
        return 0;
    }
}

/*
 * Generates a multiple-choice C++ question. generate picks one of five program shapes at random,
 * writes its source text from random parameters and four distinct variable letters, and repeats
 * the program's steps in Java to get the value it prints. fillOptions mixes that value with three
 * offset decoys, randomQuestion picks a prompt string, and randomInt feeds every random choice.
 * The question field holds the object from the latest generate call, so each call replaces it. The
 * Context is needed for every string lookup.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Builds C++ questions on small functions that the program calls (template 8). Each task writes
 * the program as text and walks the same steps in Java, so the value the program prints is the
 * right option.
 */
public class ExerciseGenerator {
    /**
     * Used only for string resource lookups in generate and randomQuestion.
     */
    public final Context context;
    /**
     * Overwritten by each generate call and returned from it, so a caller holding an earlier
     * question keeps its own object.
     */
    public Question question;

    /** Offsets of the three distractors from the right value; each row holds three distinct non-zero offsets. */
    public static final int[][] OFFSETS = {{1, -1, 2}, {1, 2, 3}, {-1, -2, -3}, {-1, 1, -2},
            {2, -2, 4}, {2, 4, 6}, {-2, -4, -8}, {-2, 1, -6}};

    public ExerciseGenerator(Context context) {
        this.context = context;
    }

    public Question generate() {
        question = new Question();
        question.setComment("C++");
        question.setType(context.getString(R.string.cat7));
        // Four distinct variable names; f, g, i and j are left out, as they name the functions
        // and loop counters.
        String pool = "abcdehklmnopqrstuvw";
        char[] names = new char[4];
        for (int k = 0; k < names.length; k++) {
            int p = randomInt(pool.length());
            names[k] = pool.charAt(p);
            // Each pick removes its letter from pool, so the four names always differ. Starting
            // from 19 letters, the pool never runs out in four picks.
            pool = pool.substring(0, p) + pool.substring(p + 1);
        }
        char a = names[0], b = names[1], c = names[2], n = names[3];
        String code = "#include <iostream>;\nusing namespace std;\n\n";
        int answer;
        int index;
        // Picks one of five tasks, 0 to 4; the final else branch handles task 4.
        int task = randomInt(5);
        if (task == 0) {
            // f(n) is the digit sum of n in base `base`; main adds f(i) over [low, high).
            int base = randomInt(8) + 2;
            int low = randomInt(90) + 10;
            int high = low + randomInt(5) + 2;
            // answer starts as the program's initial a and then takes the same additions the
            // program makes. For example, with base 2, low 10, high 12 and start 1: 10 is 1010
            // (digit sum 2) and 11 is 1011 (digit sum 3), so 6 is printed.
            answer = randomInt(10) + 1;
            code += "int f(int " + n + ") {\n    int " + c + " = 0;\n    while (" + n + " > 0) {\n        " + c
                    + " += " + n + " % " + base + ";\n        " + n + " /= " + base + ";\n    }\n    return " + c
                    + ";\n}\n\nint main() {\n    int " + a + " = " + answer + ";\n    for (int i = " + low
                    + "; i < " + high + "; i++)\n        " + a + " += f(i);\n    cout << " + a + " << endl;";
            for (int x = low; x < high; x++) {
                // Works on a copy y so that x stays the loop counter, just as the C++ f changes
                // only its own parameter n.
                for (int y = x; y > 0; y /= base) {
                    answer += y % base;
                }
            }
            index = 15;
        } else if (task == 1) {
            // Two values step after each other through f; with `zero`, equal arguments give 0.
            int low = randomInt(8) - 8;
            int high = low + randomInt(10) + 2;
            int add = randomInt(7) + 1;
            int sub = randomInt(7) + 1;
            boolean zero = randomInt(2) == 0;
            code += "int f(int " + a + ", int " + b + ") {\n"
                    + (zero ? "    if (" + a + " == " + b + ")\n        return 0;\n" : "")
                    + "    if (" + a + " < " + b + ")\n        return " + b + " + " + add + ";\n    else\n        return "
                    + a + " - " + sub + ";\n}\n\nint main() {\n    int " + c + " = " + low + ", " + n + " = " + high
                    + ";\n    for (int i = " + low + "; i < " + high + "; i++) {\n        " + c + " = f(" + c + ", " + n
                    + ");\n        " + n + " = f(" + n + ", " + c + ");\n    }\n";
            int x = low;
            int y = high;
            for (int step = low; step < high; step++) {
                // y is updated from the new x, as the program passes c after reassigning it. For
                // example, with zero false, add 1, sub 1, low -2 and high 0: step -2 gives x 1,
                // then y 2; step -1 gives x 3, then y 4.
                x = zero && x == y ? 0 : x < y ? y + add : x - sub;
                y = zero && y == x ? 0 : y < x ? x + add : y - sub;
            }
            int shown = randomInt(3);
            String printed = shown == 0 ? "" + c : shown == 1 ? "" + n : c + " - " + n;
            // Case 2 prints the difference c - n, so the answer is x - y.
            answer = shown == 0 ? x : shown == 1 ? y : x - y;
            code += "    cout << " + printed + " << endl;";
            index = 15;
        } else if (task == 2) {
            // g(n) is 1 when f(n) = n * n is divisible by `divisor`; main walks a down by `step`.
            int start = randomInt(8) + 2;
            int step = randomInt(3) + 1;
            int divisor = randomInt(5) + 2;
            answer = randomInt(50) + 10;
            boolean plus = randomInt(2) == 0;
            code += "int f(int " + n + ") {\n    return (" + n + " * " + n + ");\n}\n\nint g(int " + n
                    + ") {\n    if (f(" + n + ") % " + divisor + " == 0)\n        return 1;\n    else\n        return 0;\n}\n\n"
                    + "int main() {\n    int " + a + " = " + start + ", " + b + " = " + -start + ";\n    int " + c + " = "
                    + answer + ";\n    while (" + a + " > " + b + ") {\n        " + c + (plus ? " += g(" : " -= g(") + a
                    + ");\n        " + a + " -= " + step + ";\n    }\n    cout << " + c + " << endl;";
            // Stops once x is no longer above -start. With start 3 and step 2 it visits 3, 1 and
            // -1; with divisor 3 only 9 qualifies, so the answer moves by one.
            for (int x = start; x > -start; x -= step) {
                // x * x is never negative, so Java's % gives the same zero test as the C++
                // remainder.
                answer += (x * x % divisor == 0 ? 1 : 0) * (plus ? 1 : -1);
            }
            index = 16;
        } else if (task == 3) {
            // f gets an array and its length: the smallest, the largest, or the count of elements
            // divisible by `divisor`.
            int length = randomInt(6) + 4;
            int[] values = new int[length];
            String list = "";
            for (int k = 0; k < length; k++) {
                // Values are 10..98, so every array element is at least two digits.
                values[k] = randomInt(89) + 10;
                list += (k == 0 ? "" : ", ") + values[k];
            }
            int kind = randomInt(3);
            int divisor = randomInt(4) + 2;
            String body = kind == 2
                    ? "    int " + c + " = 0;\n    for (int i = 0; i < " + n + "; i++)\n        if (" + b + "[i] % "
                    + divisor + " == 0)\n            " + c + " += 1;\n"
                    : "    int " + c + " = " + b + "[0];\n    for (int i = 1; i < " + n + "; i++)\n        if (" + b
                    + "[i] " + (kind == 0 ? "<" : ">") + " " + c + ")\n            " + c + " = " + b + "[i];\n";
            code += "int f(int " + b + "[], int " + n + ") {\n" + body + "    return " + c + ";\n}\n\nint main() {\n    int "
                    + a + "[] = { " + list + " };\n    cout << f(" + a + ", " + length + ") << endl;";
            // Starting the min or max from values[0] and visiting it again in the loop changes
            // nothing, which matches the C++ loop that starts at index 1.
            answer = kind == 2 ? 0 : values[0];
            for (int x : values) {
                answer = kind == 2 ? answer + (x % divisor == 0 ? 1 : 0) : kind == 0 ? Math.min(answer, x) : Math.max(answer, x);
            }
            index = kind == 2 ? 14 : 12;
        } else {
            // f(n) adds 0 + 1 + ... + (n - 1) to `start`; main adds or takes f(i) for i below count.
            int count = randomInt(8) + 2;
            int start = randomInt(8) + 2;
            boolean plus = randomInt(2) == 0;
            code += "int f(int " + n + ") {\n    int " + c + " = " + start + ";\n    for (int i = 0; i < " + n
                    + "; i++)\n        " + c + " += i;\n    return " + c + ";\n}\n\nint main() {\n    int " + a + " = "
                    + count + ";\n    for (int i = 0; i < " + count + "; i++)\n        " + a + (plus ? " += f(i);\n" : " -= f(i);\n")
                    + "    cout << " + a + " << endl;";
            answer = count;
            for (int x = 0; x < count; x++) {
                // x * (x - 1) / 2 is the closed form of f's loop sum 0 + ... + (x - 1). For
                // example, count 3, start 2 and plus give 3 + 2 + 2 + 3 = 10.
                answer += (start + x * (x - 1) / 2) * (plus ? 1 : -1);
            }
            index = plus ? 15 : 16;
        }
        fillOptions(answer, question);
        question.setIndex(index);
        question.setExplanation(randomQuestion());
        // The closing lines are appended here for every task. The full program text is stored
        // through setCorrectAnswer, while the prompt goes through setExplanation.
        question.setCorrectAnswer(code + "\n    system(\"pause\");\n    return(0);\n}");
        return question;
    }

    /** Puts the right value and three distractors into the options in random order. */
    public final Question fillOptions(int answer, Question question) {
        // A random row gives three distinct non-zero offsets, so the four options always differ
        // from each other.
        int[] offsets = OFFSETS[randomInt(OFFSETS.length)];
        int[] options = {answer, answer + offsets[0], answer + offsets[1], answer + offsets[2]};
        // Five random swaps mix the order. first and second may coincide, which makes that swap a
        // no-op, so the right value can stay in first place.
        for (int k = 0; k < 5; k++) {
            int first = randomInt(options.length);
            int second = randomInt(options.length);
            int tmp = options[first];
            options[first] = options[second];
            options[second] = tmp;
        }
        question.option1 = "" + options[0];
        question.option2 = "" + options[1];
        question.option3 = "" + options[2];
        question.option4 = "" + options[3];
        // The right value is also kept as text in questionText.
        question.questionText = "" + answer;
        return question;
    }

    public String randomQuestion() {
        int[] ids = {R.string.questTest_kakoe_chislo01, R.string.questTest_kakoe_chislo02,
                R.string.questTest_kakoe_chislo03, R.string.questTest_kakoe_chislo04,
                R.string.questTest_kakoe_chislo05, R.string.questTest_kakoe_chislo06,
                R.string.questTest_kakoe_chislo07, R.string.questTest_kakoe_chislo08,
                R.string.questTest_kakoe_chislo09, R.string.questTest_kakoe_chislo10};
        // Picks one of the ten prompt strings with equal chance.
        return context.getString(ids[randomInt(ids.length)]);
    }

    /** Returns 0..max-1. */
    public final int randomInt(int max) {
        // Math.random() is below 1, so the truncated product is at most max - 1; a max of 0 gives
        // 0.
        return (int) (Math.random() * max);
    }
}

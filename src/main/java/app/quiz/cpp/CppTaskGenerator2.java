/*
 * Builds random multiple-choice questions that show a short C++ program over an int array and ask
 * for the number it prints. createTask picks three distinct one-letter variable names and one of
 * 21 program shapes. It then concatenates the C++ source from a fixed header and the
 * array-declaration and loop-header helpers, and replays the same loop in Java on the same array
 * to get the printed value. fillOptions turns that value into four shuffled option strings,
 * applyOperator performs whichever operator the source shows, and randomQuestionText supplies a
 * prompt from string resources. The finished Question carries the source in its correct-answer
 * field, the value in questionText and the prompt in its explanation.
 */
package app.quiz.cpp;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

/**
 * Instances hold only the Context and the operator table, so separate createTask calls share
 * nothing but these two fields.
 */
public class CppTaskGenerator2 {
    /**
     * The generated source and the Java replay index this same array, so the operator printed and
     * the one applyOperator performs agree. Branches draw index 0 or 1 to get only + or -, or 0 to
     * 4 to get any of the five; reordering the entries changes which operators those narrower
     * draws can produce.
     */
    public String[] operators = { "+", "-", "*", "%", "/" };

    /**
     * Used only for getString lookups of resource texts, so it must be non-null before
     * randomQuestionText or createTask runs.
     */
    public final Context context;

    public CppTaskGenerator2(Context context) {
        this.context = context;
    }

    /**
     * Draws one of ten resource prompts uniformly; createTask stores the result as the question's
     * explanation.
     */
    public String randomQuestionText() {
        String[] texts = new String[] {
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

        // Math.random() is in [0, 1), so the product stays below 10 and the truncating cast gives
        // an index from 0 to 9.
        return texts[(int) (Math.random() * texts.length)];
    }

    /**
     * Truncates a value in [0, bound) to an int, giving 0 to bound - 1 for positive bounds; a
     * bound of 0 yields 0, which randomIntArray relies on when its two size limits are equal.
     */
    public final int randomInt(int bound) {
        return (int) (Math.random() * bound);
    }

    /**
     * Writes the correct value and three distractors into the question's four option fields and
     * the value itself into questionText, then returns the same Question object it was given. Each
     * of the eight offset patterns keeps the four values distinct, so exactly one option text
     * equals the answer, as long as the additions do not overflow.
     */
    public final Question fillOptions(int correctAnswer, Question question) {
        int[] options = new int[4];
        int pattern = 0;
        pattern = (int) (Math.random() * 8);

        // Example: correctAnswer 7 with pattern 4 gives 7, 9, 5, 11; with pattern 6 it gives 7, 5,
        // 3, -1. The correct value starts in slot 0 in every pattern and only the shuffle below
        // moves it.
        if (pattern == 0) {
            options[0] = correctAnswer; options[1] = correctAnswer + 1; options[2] = correctAnswer - 1; options[3] = correctAnswer + 2;
        } else if (pattern == 1) {
            options[0] = correctAnswer; options[1] = correctAnswer + 1; options[2] = correctAnswer + 2; options[3] = correctAnswer + 3;
        } else if (pattern == 2) {
            options[0] = correctAnswer; options[1] = correctAnswer - 1; options[2] = correctAnswer - 2; options[3] = correctAnswer - 3;
        } else if (pattern == 3) {
            options[0] = correctAnswer; options[1] = correctAnswer - 1; options[2] = correctAnswer + 1; options[3] = correctAnswer - 2;
        } else if (pattern == 4) {
            options[0] = correctAnswer; options[1] = correctAnswer + 2; options[2] = correctAnswer - 2; options[3] = correctAnswer + 4;
        } else if (pattern == 5) {
            options[0] = correctAnswer; options[1] = correctAnswer + 2; options[2] = correctAnswer + 4; options[3] = correctAnswer + 6;
        } else if (pattern == 6) {
            options[0] = correctAnswer; options[1] = correctAnswer - 2; options[2] = correctAnswer - 4; options[3] = correctAnswer - 8;
        } else if (pattern == 7) {
            options[0] = correctAnswer; options[1] = correctAnswer - 2; options[2] = correctAnswer + 1; options[3] = correctAnswer - 6;
        }

        // Five random pair swaps mix the slots; j and k may coincide, in which case that pass
        // changes nothing, and the correct value can stay in slot 0.
        for (int ii = 0 ; ii < 5 ; ii++) {
            int j = (int) (Math.random() * options.length);
            int k = (int) (Math.random() * options.length);
            int temp = options[j]; options[j] = options[k]; options[k] = temp;
        }

        // Concatenating with an empty string yields the plain decimal form, e.g. -3 becomes "-3",
        // the same form questionText gets below, so the answer text equals exactly one option
        // text.
        question.option1 = "" + options[0];
        question.option2 = "" + options[1];
        question.option3 = "" + options[2];
        question.option4 = "" + options[3];

        question.questionText = "" + correctAnswer;
        return question;
    }

    /**
     * Performs operators[oper] on two ints in Java, mirroring the compound assignment shown in the
     * C++ text. Java int division truncates toward zero and % takes the sign of the dividend, as
     * C++ integer arithmetic does, so applyOperator(-7, 4, 2) gives -3 and applyOperator(-7, 3, 2)
     * gives -1 in both. An oper outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    public final int applyOperator(int val, int oper, int val2) {
        int result = 0;
        if (operators[oper].equals("+")) {
            result = val + val2;
        } else if (operators[oper].equals("-")) {
            result = val - val2;
        } else if (operators[oper].equals("*")) {
            result = val * val2;
        } else if (operators[oper].equals("/")) {
            // A zero divisor leaves result at 0 rather than throwing ArithmeticException; in
            // createTask, / and % only receive lim0, which is at least 2, so this guard is not
            // reached from there.
            if (val2 != 0) result = val / val2;
        } else if (operators[oper].equals("%")) {
            if (val2 != 0) result = val % val2;
        }
        return result;
    }

    /**
     * The length is in [minSize, maxSize) and each element is in [min, max). Example: (5, 8, 0, 10)
     * gives 5 to 7 elements, each 0 to 9. Equal limits give exactly minSize elements.
     */
    public final int[] randomIntArray(int minSize, int maxSize, int min, int max) {
        // With maxSize equal to minSize, randomInt(0) returns 0 and the size is exactly minSize.
        int size = randomInt(maxSize - minSize) + minSize;
        int[] a = new int[size];
        for (int ii = 0 ; ii < size ; ii++) {
            // Each element is drawn independently, so duplicates are allowed; branches that
            // compare neighbours or count matches depend on such ties, e.g. the != swap or the >=
            // count.
            a[ii] = randomInt(max - min) + min;
        }
        return a;
    }

    /**
     * Renders the array as a C++ initialiser indented to sit inside main, e.g. {3, 0, 7} with 'a'
     * gives "    int a[] = { 3, 0, 7 };" plus a newline. Callers pass the same array they later
     * simulate on, and this method only reads it, so the printed literals are the starting values.
     */
    public final String buildArrayDeclaration(final int[] array, char arrVar) {
        String arrStr = "    int " + arrVar + "[] = { ";
        for (int ii = 0 ; ii < array.length ; ii++) {

            // Only elements before the last get a trailing ", ", so no comma follows the final
            // value.
            if (ii < array.length - 1) {
                arrStr += array[ii] + ", ";
            } else {
                arrStr += array[ii];
            }
        }
        arrStr += " };\n";
        return arrStr;
    }

    /**
     * Emits two C++ lines: lArr, the element count obtained as sizeof(array) / sizeof(int), and a
     * for header whose bound is lArr followed by extraCond and whose step is step. For (0, 'a', "
     * - 2", 1) it yields "for (int i = 0; i < lArr - 2; i += 1) {". The header opens a brace the
     * caller must close with "    }\n", and since it declares lArr it can appear only once per
     * generated main.
     */
    public final String buildSteppedLoopHeader(int start, char var, String extraCond, int step) {
        return "    int lArr = sizeof("+var+") / sizeof(int);\n    for (int i = " + start + "; i < lArr" + extraCond + "; i += " + step +") {\n";
    }

    /**
     * Same lArr line as buildSteppedLoopHeader followed by a plain i++ loop over every index; the
     * caller closes the opened brace too.
     */
    public final String buildForLoopHeader(int start, char var) {
        return "    int lArr = sizeof("+var+") / sizeof(int);\n    for (int i = " + start + "; i < lArr; i++) {\n";
    }

    /**
     * Returns a new Question each call. The program text accumulates in str; the chosen branch
     * stores it through setCorrectAnswer together with an index and a prompt, and the closing
     * lines of main are appended only after the branch, so every branch must call setCorrectAnswer
     * before that point.
     */
    public Question createTask() {
        String str = "", lineEnd = ";\n";
        // Kept in its own variable because the branches for type 15, 16 and 17 restart str from
        // it, one time in three adding a setlocale line right after the opening of main.
        String header = "#include <iostream>" + lineEnd + "using namespace std;\n\nint main() {\n";
        str = header;

        // lim0 to lim3, op1 and op2 are redrawn inside each branch that uses them; type picks the
        // program shape.
        int lim0 = 2, lim1, lim2, lim3, op1, op2, ran, type = 0;
        Question q = new Question();
        q.setComment("C++");
        q.setType(context.getString(R.string.cat6));
        // Every branch overwrites this index with its own value from 8 to 14.
        q.setIndex(12);

        // Алфавит, из которого берутся буквы, используемые в вопросе
        final char[] alphaArray = "abcdefghklmnopqrstuvwxyz".toCharArray();
        // The alphabet above has no i, so a picked name can never clash with the loop counter i
        // declared in the generated for loops. r1, r2 and r3 start equal so the redraw loop runs
        // at least once and ends with three different indices.
        int r1 = 0, r2 = 0, r3 = 0;
        while (r1 == r2 || r2 == r3 || r1 == r3) {
            r1 = randomInt(alphaArray.length);
            r2 = randomInt(alphaArray.length);
            r3 = randomInt(alphaArray.length);
        }

        // var1 always names the array; var2 and var3 serve as accumulator, index, length or pivot
        // depending on the branch.
        char var1 = alphaArray[r1], var2 = alphaArray[r2], var3 = alphaArray[r3];

        // type is uniform over 0..20 and the chain of type < n tests maps each value to one
        // branch, so each of the 21 program shapes is equally likely.
        type = (int) (Math.random() * 21);

        // Type 0: the loop adds a[i] - a[i + 2] to the accumulator for every i up to length - 3,
        // and half the time it also divides the accumulator when a[i] is a multiple of lim2.
        if (type < 1 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            // lim2 here is 2, 3 or 4, the divisor of the second variant; it is never 0, so the %
            // in both the C++ text and the Java replay is defined.
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 3) + 2;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            // op1 ranges over -9..10 and is redrawn on 0; op2 ranges over 2..10 and is redrawn
            // while it equals lim3.
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // 5 to 7 elements of 0..9, so the i + 2 access below has at least three starting
            // positions.
            int[] a = randomIntArray(5, 8, 0, 10);
            ran = (int) (Math.random() * (a.length / 2));
            int answer = 0;
            str += buildArrayDeclaration(a, var1);
            str += "    int " + var2 + " = " + 0 + lineEnd;
            // The " - 2" bound stops i at length - 3, keeping var1[i + 2] inside the array.
            str += buildSteppedLoopHeader(0, var1, " - 2", 1);
            str += "        " + var2 + " += " + var1 + "[i] - " + var1 + "[i + 2];\n";

            // First variant: the sum telescopes to a[0] + a[1] - a[n-2] - a[n-1]; for {3, 1, 4, 1,
            // 5} the steps are -1, 0, -1, giving -2, which matches 3 + 1 - 1 - 5.
            if ((int) (Math.random() * 10) < 5) {
                str += "    }\n";
                str += "    cout << " + var2 + " << endl;";
                // Replays the C++ loop with the same bound so answer matches what cout prints.
                for (int ii = 0 ; ii < a.length - 2 ; ii++) {
                    answer += a[ii] - a[ii+2];
                }
                fillOptions(answer, q);
                q.setIndex(13);
                q.setExplanation(randomQuestionText());
                q.setCorrectAnswer(str);
            } else {
                // Second variant: the addition happens before the divisibility test, matching the
                // order of the Java lines below. With {4, 1, 2, 0, 3} and lim2 = 2: 0 + 2 = 2,
                // then 4 is even so 1; 1 + 1 = 2, 1 is odd; 2 - 1 = 1, then 2 is even so 1 / 2 =
                // 0. The answer is 0.
                str += "        if (" + var1 + "[i] % " + lim2 + " == 0)\n";
                str += "            " + var2 + " = " + var2 + " / " + lim2 + lineEnd;
                str += "    }\n";
                str += "    cout << " + var2 + " << endl;";
                for (int ii = 0 ; ii < a.length - 2 ; ii++) {
                    answer += a[ii] - a[ii+2];
                    if (a[ii] % lim2 == 0) answer /= lim2;
                }
                fillOptions(answer, q);
                q.setIndex(14);
                q.setExplanation(randomQuestionText());
                q.setCorrectAnswer(str);
            }
        } else
        if (type < 2 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 3) + 2;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // Type 1: 3 to 6 elements of 0..5. ac0 = ran + length / 2 with ran below length / 2
            // lies in the second half and never past the last index; for length 5, ac0 is 2 or 3,
            // for length 3 it is 1.
            int[] a = randomIntArray(3, 7, 0, 6);
            ran = (int) (Math.random() * (a.length / 2));
            int answer = 0, ac0 = ran + a.length / 2;

            str += buildArrayDeclaration(a, var1);
            str += "    int " + var2 + " = " + 0 + lineEnd;
            str += buildForLoopHeader(0, var1);
            // ran is reused as the operator index once ac0 is fixed, limited to 0 or 1 so the body
            // is += or -=.
            ran = (int) (Math.random() * 2);
            // The body reads the same fixed element ac0 on every pass, so the result is length
            // times a[ac0], negated for -=; with {2, 5, 1, 4}, ac0 = 3 and -= the program prints
            // -16.
            str += "        " + var2 + " " + operators[ran] + "= " + var1 + "[";
            str += ac0 + "];\n";
            str += "    }\n";
            str += "    cout << " + var2 + " << endl;";

            // Applies the operator length times to a[ac0], exactly as many times as the C++ loop
            // runs.
            for (int ii = 0 ; ii < a.length ; ii++) {
                answer = applyOperator(answer, ran, a[ac0]);
            }
            fillOptions(answer, q);
            q.setIndex(8);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 3 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 3) + 2;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(3, 7, 0, 6);
            ran = (int) (Math.random() * (a.length / 2));
            int answer = 0, ac0 = a.length / 2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var2 + " = " + 0 + lineEnd;
            str += buildForLoopHeader(0, var1);
            // Type 2: op1 is redrawn as 0 or 1, so the loop either sums the array or subtracts
            // every element from 0; {1, 4, 2} gives 7 or -7.
            op1 = (int) (Math.random() * 2);
            str += "        " + var2 + " " + operators[op1] + "= " + var1 + "[i];\n";
            str += "    }\n";
            str += "    cout << " + var2 + " << endl;";

            for (int ii = 0 ; ii < a.length ; ii++) {
                answer = applyOperator(answer, op1, a[ii]);
            }
            fillOptions(answer, q);
            q.setIndex(9);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 4 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 3) + 2;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // фрагмент
            int[] a = randomIntArray(3, 10, 2, 10);
            ran = (int) (Math.random() * (a.length / 2));
            // Type 3: ac0 is an index in the second half of the 3 to 9 element array, as in type
            // 1, and names the element printed at the end.
            int ac0 = ran + a.length / 2;
            int answer = 0;
            // само задание
            str += buildArrayDeclaration(a, var1);
            str += "    int " + var2 + " = " + 0 + lineEnd;
            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            // var2 is the index, var3 the length. Each element not divisible by lim2 is replaced
            // by its mirror a[n - 1 - j] plus 1, working in place from left to right, so positions
            // past the middle read mirrors that may already have been changed.
            str += "    while(" + var2 + " < " + var3 + ") {\n";
            str += "        if (" + var1 + "[" + var2 + "] % " + lim2 + " != 0)\n";
            str += "            " + var1 + "[" + var2 + "] = " + var1 + "[" + var3 + " - 1 - " + var2 + "] + 1;\n";
            str += "        " + var2 + " += 1;\n";
            str += "    }\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // The Java loop changes a in the same order and in place, so those already-changed
            // mirrors match. With {3, 4, 5} and lim2 = 2: a[0] becomes 5 + 1 = 6, 4 stays, a[2]
            // becomes the new a[0] + 1 = 7, and ac0 = 1 prints 4.
            for (int ii = 0 ; ii < a.length; ii++) {
                if (a[ii] % lim2 != 0) {
                    a[ii] = a[a.length - 1 - ii] + 1;
                }
            }
            answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(12);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 5 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 3) + 2;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // фрагмент
            int[] a = randomIntArray(3, 10, 2, 10);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;
            int answer = 0;
            // само задание
            str += buildArrayDeclaration(a, var1);
            str += "    int " + var2 + " = " + 0 + lineEnd;
            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    while (" + var2 + " < " + var3 + ") {\n";
            // Type 4: same shape as type 3 but replaces the elements that are divisible by lim2;
            // with {3, 4, 5} and lim2 = 2 only a[1] changes, to its own mirror a[1] plus 1, so 5.
            str += "        if (" + var1 + "[" + var2 + "] % " + lim2 + " == 0)\n";
            str += "            " + var1 + "[" + var2 + "] = " + var1 + "[" + var3 + " - 1 - " + var2 + "] + 1;\n";
            str += "        " + var2 + " += 1;\n";
            str += "    }\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            for (int ii = 0 ; ii < a.length; ii++) {
                if (a[ii] % lim2 == 0) {
                    a[ii] = a[a.length - 1 - ii] + 1;
                }
            }
            answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(12);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 6 ) {
            // Type 5 draws no limits: 3 to 9 elements of 0..9, and the loop copies the last
            // element into a[0] whenever some neighbour pair descends.
            int[] a = randomIntArray(3, 10, 0, 10);
            int answer;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 0; i < " + var3 + " - 1; i++) \n";
            // Only a[0] is ever written and the loop reads it only at i = 0, before any write, so
            // the comparisons use the original values; a[n - 1] is never changed.
            str += "        if (" + var1 + "[i] > " + var1 + "[i + 1])\n";
            str += "            " + var1 + "[0] = " + var1 + "[" + var3 + " - 1];\n";

            // A coin flip decides whether the program prints a[0] or the last element; with {5, 2,
            // 8} there is a descent at i = 0, so a[0] becomes 8 and both choices print 8.
            if ((int) (Math.random() * 2) < 1) {
                str += "    cout << " + var1 + "[0] << endl;";
                for (int ii = 0 ; ii < a.length - 1 ; ii++) {
                    if (a[ii] > a[ii+1]) {
                        a[0] = a[a.length - 1];
                    }
                }
                answer = a[0];
            } else {
                str += "    cout << " + var1 + "[" + var3 + " - 1] << endl;";
                for (int ii = 0 ; ii < a.length - 1 ; ii++) {
                    if (a[ii] > a[ii+1]) {
                        a[0] = a[a.length - 1];
                    }
                }
                // The last element is read after the replay, but since the loop never writes it,
                // this equals its original value.
                answer = a[a.length - 1];
            }
            fillOptions(answer, q);
            q.setIndex(10);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 7 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            // Type 6 draws lim2 from 10..19 instead of 2..4; types 6 to 18 share that wider range.
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // 5 to 9 elements of 0..4; ac0 again falls in the second half.
            int[] a = randomIntArray(5, 10, 0, 5);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;
            int answer = 0;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var2 + " = 0" + lineEnd;
            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 0; i < " + var3 + "; i++) {\n";
            // op1 0 or 1 makes the update a[i] + var2 or a[i] - var2.
            op1 = (int) (Math.random() * 2);
            // var2 is a running sum that includes the current element before that element is
            // changed; answer plays this role below.
            str += "        " + var2 + " = " + var2 + " + " + var1 + "[i];\n";
            str += "        " + var1 + "[i] = " + var1 + "[i] " + operators[op1] + " " + var2 + lineEnd;
            str += "    }\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // With + and {1, 2, 3, 0, 4}: sums 1, 3, 6, 6, 10 give the array {2, 5, 9, 6, 14}, so
            // ac0 = 2 prints 9 and ac0 = 3 prints 6.
            for (int ii = 0 ; ii < a.length ; ii++) {
                answer += a[ii];
                a[ii] = applyOperator(a[ii], op1, answer);
            }
            // The printed element, not the running sum in answer, is the value handed to
            // fillOptions.
            fillOptions(a[ac0], q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 8 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(5, 10, 0, 5);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            // Type 7: one pass from i = 1 adds the already updated left neighbour to a[i] whenever
            // a[i] is at least that neighbour, so sums can chain along runs.
            str += "    for (int i = 1; i < " + var3 + "; i++)\n";
            str += "        if (" + var1 + "[i] >= " + var1 + "[i - 1])\n";
            str += "            " + var1 + "[i] = " + var1 + "[i - 1] + " + var1 + "[i];\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // With {1, 1, 0, 2, 3}: a[1] becomes 2, 0 stays, 2 >= 0 gives 2, 3 >= 2 gives 5, so
            // the array ends {1, 2, 0, 2, 5}.
            for (int ii = 1 ; ii < a.length ; ii++) {
                if (a[ii] >= a[ii-1]) {
                    a[ii] = a[ii-1] + a[ii];
                }
            }
            int answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(13);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 9 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(5, 10, 0, 5);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 1; i < " + var3 + "; i++)\n";
            // Type 8: the same pass but triggered by a[i] being smaller than the updated
            // neighbour.
            str += "        if (" + var1 + "[i] < " + var1 + "[i - 1])\n";
            str += "            " + var1 + "[i] = " + var1 + "[i - 1] + " + var1 + "[i];\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // With {3, 1, 4, 0, 2}: 1 < 3 gives 4, 4 < 4 fails, 0 < 4 gives 4, 2 < 4 gives 6,
            // ending {3, 4, 4, 4, 6}.
            for (int ii = 1 ; ii < a.length ; ii++) {
                if (a[ii] < a[ii-1]) {
                    a[ii] = a[ii-1] + a[ii];
                }
            }
            int answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(13);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 10 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(5, 10, 5, 15);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 1; i < " + var3 + "; i++)\n";
            // Type 9: the for has no braces, so its whole body is this if with its block; var2 is
            // a temporary for swapping a[i] with a[i - 1] whenever the two differ. Values 5..14 in
            // 5 to 9 elements make equal neighbours possible, which are the only pairs left
            // unswapped.
            str += "        if (" + var1 + "[i] != " + var1 + "[i - 1]) {\n";
            str += "            int " + var2 + " = " + var1 + "[i];\n";
            str += "            " + var1 + "[i] = " + var1 + "[i - 1];\n";
            str += "            " + var1 + "[i - 1] = " + var2 + lineEnd;
            str += "        }\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // With {5, 7, 7, 9, 6} each step swaps, carrying the 5 to the end: {7, 7, 9, 6, 5}.
            for (int ii = 1 ; ii < a.length ; ii++) {
                if (a[ii] != a[ii-1]) {
                    int t = a[ii];
                    a[ii] = a[ii-1];
                    a[ii-1] = t;
                }
            }
            int answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 11 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(5, 10, 5, 15);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 1; i < " + var3 + "; i++)\n";
            // Type 10: one bubble pass that swaps when the right element is larger, so the
            // smallest value ends in the last slot.
            str += "        if (" + var1 + "[i] > " + var1 + "[i - 1]) {\n";
            str += "            int " + var2 + " = " + var1 + "[i];\n";
            str += "            " + var1 + "[i] = " + var1 + "[i - 1];\n";
            str += "            " + var1 + "[i - 1] = " + var2 + lineEnd;
            str += "        }\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // With {6, 9, 5, 8, 7}: 9 and 6 swap, 5 stays, 8 and 5 swap, 7 and 5 swap, giving {9,
            // 6, 8, 7, 5}; ac0 = 2 prints 8.
            for (int ii = 1 ; ii < a.length ; ii++) {
                if (a[ii] > a[ii-1]) {
                    int t = a[ii];
                    a[ii] = a[ii-1];
                    a[ii-1] = t;
                }
            }
            int answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(14);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 12 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(5, 10, 5, 15);
            ran = (int) (Math.random() * (a.length / 2));
            int ac0 = ran + a.length / 2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 1; i < " + var3 + "; i++)\n";
            // Type 11: the mirror pass swapping when the right element is smaller, so the largest
            // value ends last.
            str += "    if (" + var1 + "[i] < " + var1 + "[i - 1]) {\n";
            str += "        int " + var2 + " = " + var1 + "[i];\n";
            str += "        " + var1 + "[i] = " + var1 + "[i - 1];\n";
            str += "        " + var1 + "[i - 1] = " + var2 + lineEnd;
            str += "        }\n";
            str += "    cout << " + var1 + "[" + ac0 + "] << endl;";

            // With {6, 9, 5, 8, 7} the 9 moves right step by step, giving {6, 5, 8, 7, 9}.
            for (int ii = 1 ; ii < a.length ; ii++) {
                if (a[ii] < a[ii-1]) {
                    int t = a[ii];
                    a[ii] = a[ii-1];
                    a[ii-1] = t;
                }
            }
            int answer = a[ac0];
            fillOptions(answer, q);
            q.setIndex(14);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 13 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            int[] a = randomIntArray(4, 8, 2, 5);
            // Type 12: answer starts at lim2 like var2 in the program, and each match applies one
            // of the five operators with lim0, which is 2..6.
            int answer = lim2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    int " + var2 + " = " + lim2 + lineEnd;
            // The bound length - 1 skips the last element, and at i = 0 the test compares a[0]
            // with itself, so only indices 1 to length - 2 can match.
            str += "    for (int i = 0; i < " + var3 + " - 1; i++)\n";
            str += "        if (" + var1 + "[0] < " + var1 + "[i])\n";

            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + lineEnd;
            str += "    cout << " + var2 + " << endl;";

            // With lim2 = 12, lim0 = 5, % and {2, 3, 4, 2}: i = 1 and i = 2 match, giving 12 % 5 =
            // 2 and then 2 % 5 = 2.
            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[0] < a[ii]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 14 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // Type 13: same scheme with 3 to 6 elements of 1..6 and the test reversed, applying
            // the operator once for each index from 1 to length - 2 whose value is smaller than
            // a[0].
            int[] a = randomIntArray(3, 7, 1, 7);
            int answer = lim2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var2 + " = " + lim2 + lineEnd;
            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    for (int i = 0; i < " + var3 + " - 1; i++)\n";
            str += "        if (" + var1 + "[0] > " + var1 + "[i])\n";

            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + lineEnd;
            str += "    cout << " + var2 + " << endl;";

            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[0] > a[ii]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 15 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // Type 14 repeats type 12 with elements limited to 2 and 3, so many comparisons tie
            // and do not match.
            int[] a = randomIntArray(3, 7, 2, 4);
            int answer = lim2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    int " + var2 + " = " + lim2 + lineEnd;
            str += "    for (int i = 0; i < " + var3 + " - 1; i++)\n";
            str += "        if (" + var1 + "[0] < " + var1 + "[i])\n";

            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + lineEnd;
            str += "    cout << " + var2 + " << endl;";

            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[0] < a[ii]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 16 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // фрагмент
            int[] a = randomIntArray(3, 7, 3, 12);
            // Type 15: ran decides whether the for gets braces and op whether the if does;
            // together with the random declaration order and the optional setlocale line these
            // change only how the source looks, not the number it prints.
            ran = (int) (Math.random() * 2);
            int op = (int) (Math.random() * 2);
            int answer = lim2;
            // само задание
            str = (int) (Math.random() * 3) < 1 ? header + "    setlocale(LC_CTYPE, \"RU\");\n" : header;
            str += buildArrayDeclaration(a, var1);
            if ((int) (Math.random() * 2) < 1) {
                str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
                str += "    int " + var2 + " = " + lim2 + ";\n";
            } else {
                str += "    int " + var2 + " = " + lim2 + ";\n";
                str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            }
            if (ran == 0) {
                str += "    for (int i = 0; i < " + var3 + " - 1; i++)\n";
            } else {
                str += "    for (int i = 0; i < " + var3 + " - 1; i++) {\n";
            }
            if (op == 0) {
                str += "        if (" + var1 + "[i + 1] < " + var1 + "[i])\n";
            } else {
                str += "        if (" + var1 + "[i + 1] < " + var1 + "[i]) {\n";
            }
            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + ";\n";
            // The closing braces are added in the reverse order they were opened, the if's before
            // the for's.
            if (op == 1) str += "        }\n";
            if (ran == 1) {
                str += "    }\n";
            }
            str += "    cout << " + var2 + " << endl;";

            // Applies the operator once per descent, e.g. lim2 = 15, lim0 = 3, - and {8, 4, 6, 3}
            // has descents at i = 0 and i = 2, giving 9.
            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[ii+1] < a[ii]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 17 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // фрагмент
            int[] a = randomIntArray(3, 7, 4, 9);
            int answer = lim2;
            // само задание
            str = (int) (Math.random() * 3) < 1 ? header + "    setlocale(LC_CTYPE, \"RU\");\n" : header;
            str += buildArrayDeclaration(a, var1);
            str += "    int " + var2 + " = " + lim2 + ";\n";
            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";

            // Type 16: ascents instead of descents, with the brace choice only on the for.
            ran = (int) (Math.random() * 2);
            if (ran == 0) {
                str += "    for (int i = 0; i < " + var3 + " - 1; i++)\n";
            } else {
                str += "    for (int i = 0; i < " + var3 + " - 1; i++) {\n";
            }

            str += "        if (" + var1 + "[i + 1] > " + var1 + "[i])\n";

            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + ";\n";
            if (ran == 1) {
                str += "    }\n";
            }
            str += "    cout << " + var2 + " << endl;";

            // With lim2 = 10, lim0 = 2, * and {4, 6, 5, 8}: ascents at i = 0 and i = 2 give 10 * 2
            // * 2 = 40.
            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[ii+1] > a[ii]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 18 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // фрагмент
            int[] a = randomIntArray(5, 8, 11, 19);
            int answer = lim2;
            // само задание
            str = (int) (Math.random() * 3) < 1 ? header + "    setlocale(LC_CTYPE, \"RU\");\n" : header;
            str += buildArrayDeclaration(a, var1);
            // Type 17: declaration order and braces are random, and the test a[i] > a[i + 1] is
            // another way to write a descent; values 11..18.
            if ((int) (Math.random() * 2) < 1) {
                str += "    int " + var2 + " = " + lim2 + ";\n";
                str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            } else {
                str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
                str += "    int " + var2 + " = " + lim2 + ";\n";
            }

            ran = (int) (Math.random() * 2);
            str += "    for (int i = 0; i < " + var3 + (ran == 0 ? " - 1; i++)\n" : " - 1; i++) {\n");

            str += "        if (" + var1 + "[i] > " + var1 + "[i + 1])\n";
            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + ";\n";
            if (ran == 1) {
                str += "    }\n";
            }
            str += "    cout << " + var2 + " << endl;";

            // With lim2 = 14, lim0 = 4, / and {18, 12, 15, 11, 16}: descents at i = 0 and i = 2
            // give 14 / 4 = 3 and 3 / 4 = 0.
            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[ii] > a[ii+1]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 19 ) {
            lim0 = 0; while (lim0 == 0) lim0 = (int) (Math.random() * 5) + 2;
            lim1 = 0; while (lim1 == 0) lim1 = (int) (Math.random() * 5) + 2;
            lim2 = 0; while (lim2 == 0) lim2 = (int) (Math.random() * 10) + 10;
            lim3 = 0; while (lim3 == 0) lim3 = (int) (Math.random() * 25) + 1;
            op1 = 0; while (op1 == 0) op1 = (int) (Math.random() * 20) + 1 - 10;
            op2 = 0; while (op2 == 0 || op2 == lim3) op2 = (int) (Math.random() * 9) + 2;
            // Type 18: ascents written as a[i] < a[i + 1] over 3 to 6 elements of 10..49, with a
            // fixed layout.
            int[] a = randomIntArray(3, 7, 10, 50);
            int answer = lim2;

            str += buildArrayDeclaration(a, var1);

            str += "    int " + var3 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    int " + var2 + " = " + lim2 + lineEnd;
            str += "    for (int i = 0; i < " + var3 + " - 1; i++)\n";
            str += "        if (" + var1 + "[i] < " + var1 + "[i + 1])\n";

            op1 = (int) (Math.random() * 5);
            str += "            " + var2 + " " + operators[op1] + "= " + lim0 + lineEnd;
            str += "    cout << " + var2 + " << endl;";

            for (int ii = 0 ; ii < a.length - 1; ii++) {
                if (a[ii] < a[ii+1]) {
                    answer = applyOperator(answer, op1, lim0);
                }
            }
            fillOptions(answer, q);
            q.setIndex(11);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 20 ) {
            // четвёртая буква, отличная от трёх уже выбранных
            int r4 = r3;
            while (r4 == r3 || r4 == r2 || r4 == r1) r4 = randomInt(alphaArray.length);
            // Type 19: r4 starts equal to r3, so the loop draws at least once and ends with a
            // fourth name different from the other three, used here for the length.
            char var4 = alphaArray[r4];
            // фрагмент
            int[] a = randomIntArray(3, 7, 10, 50);
            // ac0 may be any index, and its value is written into the source as a plain number, so
            // the program compares against a literal pivot.
            int ac0 = randomInt(a.length);
            int answer = 0;
            // само задание
            str += buildArrayDeclaration(a, var1);
            str += "    int " + var4 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            str += "    int " + var2 + " = " + a[ac0] + lineEnd;
            str += "    int " + var3 + " = 0" + lineEnd;
            str += "    for (int i = 0; i < " + var4 + "; i++)\n";
            str += "        if (" + var1 + "[i] < " + var2 + ")\n";

            // op1 is 0 or 1, so var3 ends as the number of elements strictly smaller than the
            // pivot, or its negative. With {20, 35, 12, 40} and pivot 35: two matches print 2 or
            // -2.
            op1 = (int) (Math.random() * 2);
            str += "            " + var3 + " " + operators[op1] + "= " + "1;\n";

            str += "    cout << " + var3 + " << endl;";

            for (int ii = 0 ; ii < a.length; ii++) {
                if (a[ii] < a[ac0]) {
                    answer = applyOperator(answer, op1, 1);
                }
            }
            fillOptions(answer, q);
            q.setIndex(10);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        } else
        if (type < 21 ) {
            // четвёртая буква, отличная от трёх уже выбранных
            int r4 = r3;
            while (r4 == r3 || r4 == r2 || r4 == r1) r4 = randomInt(alphaArray.length);
            char var4 = alphaArray[r4];
            // фрагмент
            int[] a = randomIntArray(3, 7, 10, 50);
            int ac0 = randomInt(a.length);
            int answer = 0;
            // само задание
            str += buildArrayDeclaration(a, var1);
            // Type 20: ran picks one of three declaration orders, and only the first also wraps
            // the loop body in braces.
            ran = (int) (Math.random() * 3);
            if (ran == 0) {
                str += "    int " + var2 + " = " + a[ac0] + lineEnd;
                str += "    int " + var3 + " = 0" + lineEnd;
                str += "    int " + var4 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            } else if (ran == 1) {
                str += "    int " + var3 + " = 0" + lineEnd;
                str += "    int " + var2 + " = " + a[ac0] + lineEnd;
                str += "    int " + var4 + " = sizeof(" + var1 + ") / sizeof(int);\n";
            } else if (ran == 2) {
                str += "    int " + var4 + " = sizeof(" + var1 + ") / sizeof(int);\n";
                str += "    int " + var3 + " = 0" + lineEnd;
                str += "    int " + var2 + " = " + a[ac0] + lineEnd;
            }
            str += "    for (int i = 0; i < " + var4 + (ran == 0 ? "; i++) {\n" : "; i++)\n");
            // The test uses >=, so the pivot itself matches and the count is at least 1 in size;
            // with {20, 35, 12, 40} and pivot 35 the matches are 35 and 40, giving 2 or -2.
            str += "        if (" + var1 + "[i] >= " + var2 + ")\n";

            op1 = (int) (Math.random() * 2);
            str += "            " + var3 + " " + operators[op1] + "= " + "1;\n";
            if (ran == 0) {
                str += "    }\n";
            }

            str += "    cout << " + var3 + " << endl;";

            for (int ii = 0 ; ii < a.length; ii++) {
                if (a[ii] >= a[ac0]) {
                    answer = applyOperator(answer, op1, 1);
                }
            }
            fillOptions(answer, q);
            q.setIndex(10);
            q.setExplanation(randomQuestionText());
            q.setCorrectAnswer(str);
        }
        // Runs after whichever branch ran and appends the pause call, the return and the brace
        // that closes the main opened in header, so the stored source is complete only from here
        // on.
        q.setCorrectAnswer(q.getCorrectAnswer() + "\n    system(\"pause\");\n    return(0);\n}");
        return q;
    }

}

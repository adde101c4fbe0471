/*
 * Generates one multiple-choice question about a short Java program. buildQuestion picks one of 21
 * program shapes at random, writes the source of a main method that declares an int array and
 * loops over it, then runs the same loop directly on that array to get the number the program
 * would print. fillOptions turns that number into four shuffled numeric options and stores the
 * number itself in questionText; the program text becomes the correct answer and a random resource
 * prompt becomes the explanation. arrayDeclaration, forLoopHeader and forLoopWithStep emit source
 * fragments, and applyOperator evaluates operators taken from the shared operators table, so the
 * printed code and the computed result use the same operator.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Holds only the Context and the operator table. Each buildQuestion call creates and fills a new
 * Question, so no question data carries over from one call to the next.
 */
public class CodeQuestionGenerator {

    /**
     * Used for every string resource lookup: the category in buildQuestion and the ten prompts in
     * randomPrompt. A null Context fails on the first getString call.
     */
    public final Context context;

    /**
     * Stores the Context and does nothing else; no resources are read until a question is built.
     */
    public CodeQuestionGenerator(Context context) {
        this.context = context;
    }
    /**
     * The position in this array is the operator number used everywhere. Index 0 is "+", 1 is "-",
     * 2 is "*", 3 is "%" and 4 is "/". randomBelow(2) therefore picks only + or -, and
     * randomBelow(5) picks any of the five. Both the generated text and applyOperator read this
     * same array, so the code shown and the computed answer agree.
     */
    public String[] operators = {"+", "-", "*", "%", "/"};
    /**
     * Sets the fixed comment and category, then picks letters for the variable names and a variant
     * number. The chosen branch builds the source in line, computes its printed value into the
     * options, and sets index. The shared tail then stores the index, the prompt and the source.
     * Every branch assigns both line and index, which Java's definite-assignment check requires
     * before the tail can read them.
     */
    public Question buildQuestion() {
        Question question = new Question();
        question.setComment("Java");
        question.setType(context.getString(R.string.cat6));
        // This value is replaced by setIndex(index) at the end, since every branch assigns
        // index.
        question.setIndex(12);
        // The number passed to setIndex. Each branch assigns its own fixed value, from 8 to 14.
        int index;
        int k;
        String line;

        // The names used in the generated program for the array, a working variable and a second
        // variable (usually the length). All three are distinct letters.
        char arrayVar, firstVar, secondVar;

        int from, to, count;
        // Only variants 19 and 20 set this. It names the length variable there because secondVar
        // holds the counter in those variants.
        char fromIndexChar;

        int start, step;

        // Built by randomArray and then changed in place by most simulations. The declaration text
        // must be generated before the simulation runs, so the question shows the original values.
        int [] array;

        // An integer from 0 to 20. The if/else chain maps each value to exactly one variant.
        int variant;
        int arrayVarIndex, firstVarIndex, secondVarIndex;

        // Redraws until all three indices differ, so the generated program never declares the same
        // name twice. With 24 letters the loop usually ends on the first or second try.
        do {
            arrayVarIndex = randomBelow(24);
            firstVarIndex = randomBelow(24);
            secondVarIndex = randomBelow(24);
        } while (arrayVarIndex == firstVarIndex || firstVarIndex == secondVarIndex || arrayVarIndex == secondVarIndex);

        // The 24-letter pool leaves out i and j, so no chosen name can collide with the loop
        // variable i in the generated loops.
        arrayVar = "abcdefghklmnopqrstuvwxyz".charAt(arrayVarIndex);
        firstVar = "abcdefghklmnopqrstuvwxyz".charAt(firstVarIndex);
        secondVar = "abcdefghklmnopqrstuvwxyz".charAt(secondVarIndex);
        // Math.random() is below 1, so the product is below 21 and the cast gives 0..20. Each
        // variant has the same 1 in 21 chance.
        variant = (int) (Math.random() * 21);
        // Most variants draw the same set of random parameters; only some of them end up in the generated code.
        if (variant < 1) {
//******************************************************************** variant 0
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 3) + 2;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..7 and values 0..9, since randomArray treats both upper bounds as exclusive.
            array = randomArray(5, 8, 0, 10);
            randomBelow(array.length / 2);
            to = array.length / 2;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + 0 + ";\n";
            // Emits "int lArr = <array>.length;" and a loop "for (int i = 0; i < lArr - 2; i += 1)
            // {". The " - 2" postfix keeps the read of element i + 2 inside the array.
            line += forLoopWithStep(0, arrayVar, " - 2", 1);
            // Without the optional if, the sum telescopes to a[0] + a[1] - a[n-2] - a[n-1]. For
            // example {3, 1, 4, 1, 5} gives -1, then -1, then -2, which matches 3 + 1 - 1 - 5 =
            // -2.
            line += "        " + firstVar + " += " + arrayVar + "[i] - " + arrayVar + "[i + 2];\n";
            int result = 0;
            // An even split between the plain sum (index 13) and the sum with the division step
            // (index 14). The closing brace is written inside each branch because only the second
            // one adds lines to the loop body.
            if (randomBelow(10) < 5) {
                line += "    }\n";
                line += "    System.out.println(" + firstVar + ");";
                // Mirrors the generated loop exactly, with i1 ranging over 0..n-3.
                for (int i1 = 0; i1 < array.length - 2; i1++) {
                    result = result + array[i1] - array[i1 + 2];
                }
                fillOptions(result, question);

                index = 13;
            } else {
                // count here is 2..4. Java int division truncates toward zero, and the simulation
                // also uses int /, so negative partial sums round the same way in both.
                line += "        if (" + arrayVar + "[i] % " + count + " == 0)\n";
                line += "            " + firstVar + " = " + firstVar + " / " + count + ";\n";
                line += "    }\n";
                line += "    System.out.println(" + firstVar + ");";
                // The sum is updated before the divisibility test, in the same order as the
                // generated body. The test reads the unchanged array element, not the running sum.
                // For count 2 and {4, 1, 3, 0, 2}: 4 - 3 = 1, then 1 / 2 = 0; next 0 + 1 - 0 = 1;
                // next 1 + 3 - 2 = 2. The result is 2.
                for (int i1 = 0; i1 < array.length - 2; i1++) {
                    result = result + array[i1] - array[i1 + 2];
                    if (array[i1] % count == 0) {
                        result /= count;
                    }
                }
                fillOptions(result, question);

                index = 14;
            }
        } else if (variant < 2) {
//******************************************************************** variant 1
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 3) + 2;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..6 and values 0..5.
            array = randomArray(3, 7, 0, 6);
            // from is below length/2, so to = length/2 + from is at most length - 1 and always a
            // valid index. For length 5, from is 0 or 1 and to is 2 or 3. For length 3, from must
            // be 0 and to is 1.
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + 0 + ";\n";
            line += forLoopHeader(0, arrayVar);
            // Only + or -, so the variable changes by the same element on every pass.
            int operatorNumber = randomBelow(2);
            line += "        " + firstVar + " " + operators[operatorNumber] + "= " + arrayVar + "[";
            line += to + "];\n";
            line += "    }\n";
            line += "    System.out.println(" + firstVar + ");";
            int result = 0;
            // Every iteration applies the same element, so the result is length × a[to] or its
            // negative. For length 4, a[2] = 3 and "-", the result is -12.
            for (int i1 = 0; i1 < array.length; i1++) {
                result = applyOperator(result, operatorNumber, array[to]);
            }
            fillOptions(result, question);

            index = 8;
        } else if (variant < 3) {
//******************************************************************** variant 2
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 3) + 2;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..6 and values 0..5. The generated body accumulates every element in turn.
            array = randomArray(3, 7, 0, 6);
            randomBelow(array.length / 2);
            to = array.length / 2;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + 0 + ";\n";
            line += forLoopHeader(0, arrayVar);
            int operatorNumber = randomBelow(2);
            line += "        " + firstVar + " ";
            line += operators[operatorNumber] + "= " + arrayVar + "[i];\n";
            line += "    }\n";
            line += "    System.out.println(" + firstVar + ");";
            int result = 0;
            // The result is the sum of the array or its negative. For {2, 0, 5} it is 7 with + and
            // -7 with -.
            for (int i1 = 0; i1 < array.length; i1++) {
                result = applyOperator(result, operatorNumber, array[i1]);
            }
            fillOptions(result, question);

            index = 9;
        } else if (variant < 4) {
//******************************************************************** variant 3
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 3) + 2;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..9 and values 2..9. count was drawn as 2..4 above and is the divisor in the
            // generated test.
            array = randomArray(3, 10, 2, 10);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + 0 + ";\n";
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    while(" + firstVar + " < " + secondVar + ") {\n";
            // For every index that is not a multiple of count, the element is replaced by its
            // mirror element plus one. The array changes while the loop runs, so indices in the
            // second half can read values the first half already rewrote.
            line += "        if (" + arrayVar + "[" + firstVar + "] % " + count + " != 0)\n";
            line += "            " + arrayVar + "[" + firstVar + "] = " + arrayVar + "[" + secondVar + " - 1 - " + firstVar + "] + 1;\n";
            line += "        " + firstVar + " += 1;\n";
            line += "    }\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // Mutates the array in the same order as the while loop, which preserves the
            // dependence on already-rewritten mirror elements. For count 3 and {4, 6, 5}: a[0]
            // becomes a[2] + 1 = 6, a[1] stays because 6 % 3 == 0, and a[2] becomes the new a[0] +
            // 1 = 7. With length 3, to is 1, so the answer is 6.
            for (int i1 = 0; i1 < array.length; i1++) {
                if (array[i1] % count != 0) {
                    array[i1] = array[array.length - 1 - i1] + 1;
                }
            }
            fillOptions(array[to], question);

            index = 12;
        } else if (variant < 5) {
//******************************************************************** variant 4
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 3) + 2;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Same ranges as variant 3. The test is inverted: only multiples of count are
            // rewritten from their mirror element.
            array = randomArray(3, 10, 2, 10);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + 0 + ";\n";
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    while (" + firstVar + " < " + secondVar + ") {\n";
            line += "        if (" + arrayVar + "[" + firstVar + "] % " + count + " == 0)\n";
            line += "            " + arrayVar + "[" + firstVar + "] = " + arrayVar + "[" + secondVar + " - 1 - " + firstVar + "] + 1;\n";
            line += "        " + firstVar + " += 1;\n";
            line += "    }\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // For count 2 and {4, 3, 5}: a[0] = 4 is even and becomes a[2] + 1 = 6, and no other
            // element is even. a[1] = 3 is printed.
            for (int i1 = 0; i1 < array.length; i1++) {
                if (array[i1] % count == 0) {
                    array[i1] = array[array.length - 1 - i1] + 1;
                }
            }
            fillOptions(array[to], question);

            index = 12;
        } else if (variant < 6) {
//******************************************************************** variant 5
            array = randomArray(3, 10, 0, 10);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            // The loop only ever writes index 0, and only the first comparison reads index 0. So
            // a[0] becomes the last element if any adjacent pair decreases, and otherwise keeps
            // its value.
            line += "    for (int i = 0; i < " + secondVar + " - 1; i++) \n";
            line += "        if (" + arrayVar + "[i] > " + arrayVar + "[i + 1])\n";
            line += "            " + arrayVar + "[0] = " + arrayVar + "[" + secondVar + " - 1];\n";
            int result;
            // An even split between printing a[0] and printing the last element. Both branches run
            // the same simulation before reading the answer.
            if (randomBelow(2) < 1) {
                line += "    System.out.println(" + arrayVar + "[0]);";
                for (int i1 = 0; i1 < array.length - 1; i1++) {
                    if (array[i1] > array[i1 + 1]) {
                        array[0] = array[array.length - 1];
                    }
                }
                result = array[0];
            } else {
                // Index 0 and the last index differ because the length is at least 3, so the last
                // element is never written. This branch's answer is always the original last
                // value.
                line += "    System.out.println(" + arrayVar + "[" + secondVar + " - 1]);";
                for (int i1 = 0; i1 < array.length - 1; i1++) {
                    if (array[i1] > array[i1 + 1]) {
                        array[0] = array[array.length - 1];
                    }
                }
                result = array[array.length - 1];
            }
            fillOptions(result, question);

            index = 10;
        } else if (variant < 7) {
//******************************************************************** variant 6
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..9 and values 0..4. to is at most length - 1 for the same reason as in
            // variant 1.
            array = randomArray(5, 10, 0, 5);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = 0;\n";
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    for (int i = 0; i < " + secondVar + "; i++) {\n";
            int operatorNumber = randomBelow(2);
            // The running variable is added to before the element is changed, and each element is
            // changed only at its own step. So the variable is the prefix sum of the original
            // values. Element i becomes a[i] + prefix or a[i] - prefix, where the latter equals
            // minus the sum of the earlier elements.
            line += "        " + firstVar + " = " + firstVar + " + " + arrayVar + "[i];\n";
            line += "        " + arrayVar + "[i] = " + arrayVar + "[i] " + operators[operatorNumber] + " " + firstVar + ";\n";
            line += "    }\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            int sum = 0;
            // For {1, 2, 3, 0, 4} and to = 2, the prefix at index 2 is 6. With + the element
            // becomes 3 + 6 = 9; with - it becomes 3 - 6 = -3.
            for (int i1 = 0; i1 < array.length; i1++) {
                sum += array[i1];
                array[i1] = applyOperator(array[i1], operatorNumber, sum);
            }
            fillOptions(array[to], question);

            index = 11;
        } else if (variant < 8) {
//******************************************************************** variant 7
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..9 and values 0..4.
            array = randomArray(5, 10, 0, 5);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    for (int i = 1; i < " + secondVar + "; i++)\n";
            line += "        if (" + arrayVar + "[i] >= " + arrayVar + "[i - 1])\n";
            // The comparison and the sum read the already-updated left neighbour, so the additions
            // chain along non-decreasing runs.
            line += "            " + arrayVar + "[i] = " + arrayVar + "[i - 1] + " + arrayVar + "[i];\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // Starting at i1 = 1 matches the generated loop. For {1, 2, 0, 3, 3}: 2 becomes 3, 0
            // stays, 3 stays (3 >= 0, so it becomes 0 + 3 = 3), and the last 3 becomes 6. The
            // result is {1, 3, 0, 3, 6}.
            for (int i1 = 1; i1 < array.length; i1++) {
                if (array[i1] >= array[i1 - 1]) {
                    array[i1] = array[i1 - 1] + array[i1];
                }
            }
            fillOptions(array[to], question);

            index = 13;
        } else if (variant < 9) {
//******************************************************************** variant 8
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Same ranges as variant 7, with the comparison reversed.
            array = randomArray(5, 10, 0, 5);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    for (int i = 1; i < " + secondVar + "; i++)\n";
            line += "        if (" + arrayVar + "[i] < " + arrayVar + "[i - 1])\n";
            line += "            " + arrayVar + "[i] = " + arrayVar + "[i - 1] + " + arrayVar + "[i];\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // For {3, 1, 4, 2, 2}: 1 becomes 4, 4 stays, 2 becomes 6, and the last 2 becomes 8.
            // The result is {3, 4, 4, 6, 8}.
            for (int i1 = 1; i1 < array.length; i1++) {
                if (array[i1] < array[i1 - 1]) {
                    array[i1] = array[i1 - 1] + array[i1];
                }
            }
            fillOptions(array[to], question);

            index = 13;
        } else if (variant < 10) {
//******************************************************************** variant 9
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..9 and values 5..14.
            array = randomArray(5, 10, 5, 15);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    for (int i = 1; i < " + secondVar + "; i++)\n";
            // Each swap carries the original first value one place to the right, and an equal
            // neighbour leaves the same value in place. The pass therefore rotates the array left
            // by one position.
            line += "        if (" + arrayVar + "[i] != " + arrayVar + "[i - 1]) {\n";
            line += "            int " + firstVar + " = " + arrayVar + "[i];\n";
            line += "            " + arrayVar + "[i] = " + arrayVar + "[i - 1];\n";
            line += "            " + arrayVar + "[i - 1] = " + firstVar + ";\n";
            line += "        }\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // For {5, 7, 5, 9}: the first swap gives {7, 5, 5, 9}, the equal pair is skipped, and
            // the last swap gives {7, 5, 9, 5}, which is the left rotation. The printed value is
            // the original element at to + 1. When the length is even and to is the last index, it
            // is the original first element.
            for (int i1 = 1; i1 < array.length; i1++) {
                if (array[i1] != array[i1 - 1]) {
                    int temp = array[i1];
                    array[i1] = array[i1 - 1];
                    array[i1 - 1] = temp;
                }
            }
            fillOptions(array[to], question);

            index = 11;
        } else if (variant < 11) {
//******************************************************************** variant 10
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..9 and values 5..14.
            array = randomArray(5, 10, 5, 15);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    for (int i = 1; i < " + secondVar + "; i++)\n";
            line += "        if (" + arrayVar + "[i] > " + arrayVar + "[i - 1]) {\n";
            line += "            int " + firstVar + " = " + arrayVar + "[i];\n";
            line += "            " + arrayVar + "[i] = " + arrayVar + "[i - 1];\n";
            line += "            " + arrayVar + "[i - 1] = " + firstVar + ";\n";
            line += "        }\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // This is one descending bubble pass, so the smallest value ends at the last index.
            // For {6, 9, 7, 5}: swap to {9, 6, 7, 5}, swap to {9, 7, 6, 5}, and 5 > 6 fails,
            // leaving {9, 7, 6, 5}.
            for (int i1 = 1; i1 < array.length; i1++) {
                if (array[i1] > array[i1 - 1]) {
                    int temp = array[i1];
                    array[i1] = array[i1 - 1];
                    array[i1 - 1] = temp;
                }
            }
            fillOptions(array[to], question);

            index = 14;
        } else if (variant < 12) {
//******************************************************************** variant 11
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..9 and values 5..14.
            array = randomArray(5, 10, 5, 15);
            from = randomBelow(array.length / 2);
            to = array.length / 2 + from;
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    for (int i = 1; i < " + secondVar + "; i++)\n";
            // This line and the block below are indented less than in variants 9 and 10, but the
            // braces are the same. The loop body is still the whole if block.
            line += "    if (" + arrayVar + "[i] < " + arrayVar + "[i - 1]) {\n";
            line += "        int " + firstVar + " = " + arrayVar + "[i];\n";
            line += "        " + arrayVar + "[i] = " + arrayVar + "[i - 1];\n";
            line += "        " + arrayVar + "[i - 1] = " + firstVar + ";\n";
            line += "        }\n";
            line += "    System.out.println(" + arrayVar + "[" + to + "]);";
            // This is one ascending bubble pass, so the largest value ends at the last index. For
            // {8, 5, 9, 6}: swap to {5, 8, 9, 6}, skip, and swap to {5, 8, 6, 9}.
            for (int i1 = 1; i1 < array.length; i1++) {
                if (array[i1] < array[i1 - 1]) {
                    int temp = array[i1];
                    array[i1] = array[i1 - 1];
                    array[i1 - 1] = temp;
                }
            }
            fillOptions(array[to], question);

            index = 14;
        } else if (variant < 13) {
//******************************************************************** variant 12
            from = 0;
            // from lands in 2..6 and becomes the literal operand of the compound assignment.
            // Because it is never 0, the / and % cases in applyOperator always compute a real
            // value.
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            // count lands in 10..19 and is the starting value of the printed variable.
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 4..7 and values 2..4.
            array = randomArray(4, 8, 2, 5);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    int " + firstVar + " = " + count + ";\n";
            line += "    for (int i = 0; i < " + secondVar + " - 1; i++)\n";
            // At i = 0 the test compares a[0] with itself and is false, and the loop stops before
            // the last element. So only indices 1..n-2 can trigger the update.
            line += "        if (" + arrayVar + "[0] < " + arrayVar + "[i])\n";
            // Any of the five operators. With "*", at most five updates of at most 6 from a start
            // of at most 19 give 19 × 6^5 = 147744, well inside int range.
            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            line += "    System.out.println(" + firstVar + ");";
            int result = count;

            // For count 12, from 3, "*" and {2, 4, 2, 3, 4}: index 1 gives 36, index 2 is skipped,
            // and index 3 gives 108. The last element is not tested, so the result is 108.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[0] < array[i1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }

            fillOptions(result, question);

            index = 11;
        } else if (variant < 14) {
//******************************************************************** variant 13
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..6 and values 1..6. The test counts elements below the first one, and the
            // last element is excluded.
            array = randomArray(3, 7, 1, 7);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + count + ";\n";
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";

            line += "    for (int i = 0; i < " + secondVar + " - 1; i++)\n";
            line += "        if (" + arrayVar + "[0] > " + arrayVar + "[i])\n";
            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            line += "    System.out.println(" + firstVar + ");";
            int result = count;
            // For count 15, from 4, "%" and {5, 2, 6, 3}: index 1 gives 15 % 4 = 3, index 2 fails,
            // and the last index is not tested. The result is 3.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[0] > array[i1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }
            fillOptions(result, question);

            index = 11;
        } else if (variant < 15) {
//******************************************************************** variant 14
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Values are only 2 or 3, so the condition holds only when the first element is 2 and
            // a later element, not the last, is 3.
            array = randomArray(3, 7, 2, 4);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    int " + firstVar + " = " + count + ";\n";

            line += "    for (int i = 0; i < " + secondVar + " - 1; i++)\n";
            line += "        if (" + arrayVar + "[0] < " + arrayVar + "[i])\n";
            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            line += "    System.out.println(" + firstVar + ");";
            int result = count;
            // For count 10, from 2, "-" and {2, 3, 3, 2}: indices 1 and 2 both hold 3, giving 10 -
            // 2 - 2 = 6.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[0] < array[i1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }
            fillOptions(result, question);

            index = 11;
        } else if (variant < 16) {
//******************************************************************** variant 15
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..6 and values 3..11. The condition counts strict descents between neighbours.
            array = randomArray(3, 7, 3, 12);
            // These flags change only the braces around the loop body and the if body. The single
            // statement inside means the program's meaning and result are the same either way.
            int loopBraces = randomBelow(2);
            int ifBraces = randomBelow(2);

            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            // Only the order of the two declarations changes. Both are initialised independently,
            // so the printed value does not depend on the order.
            if (randomBelow(2) < 1) {
                line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
                line += "    int " + firstVar + " = " + count + ";\n";
            } else {
                line += "    int " + firstVar + " = " + count + ";\n";
                line += "    int " + secondVar + " = " + arrayVar + ".length;\n";

            }
            line += "    for (int i = 0; i < " + secondVar + (loopBraces == 0 ? " - 1; i++)\n" : " - 1; i++) {\n");
            if (ifBraces == 0) {
                line += "        if (" + arrayVar + "[i + 1] < " + arrayVar + "[i])\n";
            } else {
                line += "        if (" + arrayVar + "[i + 1] < " + arrayVar + "[i]) {\n";
            }

            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            if (ifBraces == 1) {
                line += "        }\n";
            }
            if (loopBraces == 1) {
                line += "    }\n";
            }
            line += "    System.out.println(" + firstVar + ");";
            int result = count;
            // The counted condition is a[i1 + 1] < a[i1] over every adjacent pair. For {9, 4, 7,
            // 3}, two descents with count 11, from 2 and "+" give 15.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[i1 + 1] < array[i1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }

            fillOptions(result, question);

            index = 11;
        } else if (variant < 17) {
//******************************************************************** variant 16
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..6 and values 4..8. The condition counts strict ascents.
            array = randomArray(3, 7, 4, 9);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + firstVar + " = " + count + ";\n";
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            int loopBraces = randomBelow(2);

            // The if has no braces in this variant, so only the loop brace needs a matching close
            // below.
            line += "    for (int i = 0; i < " + secondVar + (loopBraces == 0 ? " - 1; i++)\n" : " - 1; i++) {\n");
            line += "        if (" + arrayVar + "[i + 1] > " + arrayVar + "[i])\n";

            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            if (loopBraces == 1) {
                line += "    }\n";
            }
            line += "    System.out.println(" + firstVar + ");";
            int result = count;
            // For {4, 6, 6, 8}, the ascents at pairs 0-1 and 2-3 apply the operator twice. With
            // count 13, from 5 and "/": 13 / 5 = 2, then 2 / 5 = 0.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[i1 + 1] > array[i1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }

            fillOptions(result, question);

            index = 11;
        } else if (variant < 18) {
//******************************************************************** variant 17
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 5..7 and values 11..18. The condition counts strict descents, written with the
            // larger index on the right.
            array = randomArray(5, 8, 11, 19);

            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            if (randomBelow(2) < 1) {
                line += "    int " + firstVar + " = " + count + ";\n";
                line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            } else {
                line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
                line += "    int " + firstVar + " = " + count + ";\n";

            }
            int loopBraces = randomBelow(2);
            // Same brace pairing as variant 16: an opening brace here requires the closing line
            // further down.
            line += "    for (int i = 0; i < " + secondVar + (loopBraces == 0 ? " - 1; i++)\n" : " - 1; i++) {\n");
            line += "        if (" + arrayVar + "[i] > " + arrayVar + "[i + 1])\n";

            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            if (loopBraces == 1) {
                line += "    }\n";
            }
            line += "    System.out.println(" + firstVar + ");";
            int result = count;
            // For {15, 12, 12, 18, 11}, the descents at pairs 0-1 and 3-4 count. With count 10,
            // from 3 and "-", the result is 4.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[i1] > array[i1 + 1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }

            fillOptions(result, question);

            index = 11;
        } else if (variant < 19) {
//******************************************************************** variant 18
            from = 0;
            while (from == 0) {
                from = (int) (Math.random() * 5) + 2;
            }
            to = 0;
            while (to == 0) {
                to = (int) (Math.random() * 5) + 2;
            }
            count = 0;
            while (count == 0) {
                count = (int) (Math.random() * 10) + 10;
            }
            start = 0;
            while (start == 0) {
                start = (int) (Math.random() * 25) + 1;
            }
            step = 0;
            while (step == 0) {
                step = (int) (Math.random() * 20) + 1 - 10;
            }
            k = 0;
            while (k == 0 || k == start) {
                k = (int) (Math.random() * 9) + 2;
            }
            // Size 3..6 and values 10..49. The condition counts strict ascents.
            array = randomArray(3, 7, 10, 50);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + secondVar + " = " + arrayVar + ".length;\n";
            line += "    int " + firstVar + " = " + count + ";\n";

            line += "    for (int i = 0; i < " + secondVar + " - 1; i++)\n";
            line += "        if (" + arrayVar + "[i] < " + arrayVar + "[i + 1])\n";
            int operatorNumber = randomBelow(5);
            line += "            " + firstVar + " " + operators[operatorNumber] + "= " + from + ";\n";
            line += "    System.out.println(" + firstVar + ");";
            int result = count;
            // For {20, 35, 30} there is one ascent. With count 17, from 6 and "%", the result is
            // 17 % 6 = 5.
            for (int i1 = 0; i1 < array.length - 1; i1++) {
                if (array[i1] < array[i1 + 1]) {
                    result = applyOperator(result, operatorNumber, from);
                }
            }
            fillOptions(result, question);

            index = 11;
        } else if (variant < 20) {
//******************************************************************** variant 19
            do {
                // Draws a fourth letter distinct from the other three, because secondVar is used
                // as the counter here and the length needs its own name.
                fromIndexChar = "abcdefghklmnopqrstuvwxyz".charAt(randomBelow(24));
            } while (fromIndexChar == secondVar || fromIndexChar == firstVar || fromIndexChar == arrayVar);

            // Size 3..6 and values 10..49. from is a valid index because randomBelow(length) stays
            // below length.
            array = randomArray(3, 7, 10, 50);
            from = randomBelow(array.length);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            line += "    int " + fromIndexChar + " = " + arrayVar + ".length;\n";
            // The generated program receives the chosen element's value as a literal, not its
            // index. The reader must compare every element with that number.
            line += "    int " + firstVar + " = " + array[from] + ";\n";
            line += "    int " + secondVar + " = 0;\n";
            line += "    for (int i = 0; i < " + fromIndexChar + "; i++)\n";
            line += "        if (" + arrayVar + "[i] < " + firstVar + ")\n";
            // Only + or - with an operand of 1, so the result is plus or minus the number of
            // elements strictly below the chosen value.
            int operatorNumber = randomBelow(2);

            line += "            " + secondVar + " " + operators[operatorNumber] + "= " + 1 + ";\n";
            line += "    System.out.println(" + secondVar + ");";
            int result = 0;
            // For {20, 35, 12, 40} and from = 1 (value 35), the elements 20 and 12 are smaller.
            // The result is 2 with + and -2 with -.
            for (int i1 = 0; i1 < array.length; i1++) {
                if (array[i1] < array[from]) {
                    result = applyOperator(result, operatorNumber, 1);
                }
            }

            fillOptions(result, question);
            index = 10;
        } else {
//******************************************************************** variant 20
            do {
                // Same distinct fourth letter as in variant 19, used for the length.
                fromIndexChar = "abcdefghklmnopqrstuvwxyz".charAt(randomBelow(24));
            } while (fromIndexChar == secondVar || fromIndexChar == firstVar || fromIndexChar == arrayVar);

            array = randomArray(3, 7, 10, 50);
            // Any index of the array. Its value is printed as a literal, as in variant 19.
            from = randomBelow(array.length);
            line = "public static void main (String args[]) {\n";
            line += arrayDeclaration(array, arrayVar);
            // Values 0..2 choose one of three declaration orders. Layout 0 also wraps the loop
            // body in braces, and that choice controls both the header text and the closing line.
            int layout = randomBelow(3);

            if (layout == 0) {
                line += "    int " + firstVar + " = " + array[from] + ";\n";
                line += "    int " + secondVar + " = 0;\n";
                line += "    int " + fromIndexChar + " = " + arrayVar + ".length;\n";
            } else if (layout == 1) {
                line += "    int " + secondVar + " = 0;\n";
                line += "    int " + firstVar +  " = " + array[from] + ";\n";
                line += "    int " + fromIndexChar + " = " + arrayVar + ".length;\n";
            } else if (layout == 2) {
                line += "    int " + fromIndexChar + " = " + arrayVar + ".length;\n";
                line += "    int " + secondVar + " = 0;\n";
                line += "    int " + firstVar + " = " + array[from] + ";\n";
            }
            // The brace opened here only for layout 0 is closed only for layout 0 further down.
            // Both checks must use the same condition.
            line += "    for (int i = 0; i < " + fromIndexChar + (layout == 0 ? "; i++) {\n" : "; i++)\n");
            line += "        if (" + arrayVar + "[i] >= " + firstVar + ")\n";
            int operatorNumber = randomBelow(2);
            line += "            " + secondVar + " " + operators[operatorNumber] + "= " + 1 + ";\n";
            if (layout == 0) {
                line += "    }\n";
            }
            line += "    System.out.println(" + secondVar + ");";

            int result = 0;
            // The comparison is >=, so the chosen element always counts itself and the magnitude
            // is at least 1. For {20, 35, 12, 40} and value 35, it counts 35 and 40, giving 2 or
            // -2.
            for (int i1 = 0; i1 < array.length; i1++) {
                if (array[i1] >= array[from]) {
                    result = applyOperator(result, operatorNumber, 1);
                }
            }

            fillOptions(result, question);

            index = 10;
        }

        // The tail shared by all variants. index and line are both set by whichever branch ran.
        question.setIndex(index);
        question.setExplanation(randomPrompt());
        // Every generated text ends with the println statement and no newline. Appending "\n}"
        // puts the closing brace of main on its own line.
        question.setCorrectAnswer(line);
        question.setCorrectAnswer(question.getCorrectAnswer() + "\n}");
        return question;
    }

    /**
     * Returns a length declaration named lArr followed by a for header with an opening brace; the
     * caller must add the closing "    }\n". The name lArr is longer than one letter, so it cannot
     * clash with the single-letter variables chosen in buildQuestion.
     */
    public final String forLoopHeader(int start, char arrayVar) {
        String line = "    int lArr = " + arrayVar + ".length;\n";
        line += "    for (int i = " + start + "; i < lArr; i++) {\n";
        return line;
    }

    /**
     * Like forLoopHeader, but postfix is pasted right after lArr in the bound and step sets the
     * increment. start 0, " - 2" and step 1 give "for (int i = 0; i < lArr - 2; i += 1) {".
     */
    public final String forLoopWithStep(int start, char arrayVar, String postfix, int step) {
        String line = "    int lArr = " + arrayVar + ".length;\n";
        line += "    for (int i = " + start + "; i < lArr" + postfix + "; i += " + step + ") {\n";
        return line;
    }

    /**
     * Returns one of ten prompt resources chosen uniformly. All ten strings are fetched on every
     * call, so each resource must exist even if it is not picked.
     */
    public String randomPrompt() {
        int index;

        // Math.random() * 10 truncates to 0..9, exactly the ten array positions.
        index = (int) (Math.random() * 10);

        String[] prompts = {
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
        return prompts[index];
    }

    /**
     * Both bounds are exclusive at the top: the size lies in min_size..max_size-1 and each value
     * in min_value..max_value-1. For (3, 7, 10, 50) the size is 3..6 and the values are 10..49.
     * Equal bounds give exactly the lower bound, because randomBelow(0) returns 0.
     */
    public final int[] randomArray(int min_size, int max_size, int min_value, int max_value) {
        int size, i;
        // min_size must be at least 0, or new int[size] throws NegativeArraySizeException.
        size = randomBelow(max_size - min_size) + min_size;
        int[] array = new int[size];

        for (i = 0; i < array.length; i++) {
            // Each element is drawn independently, so duplicates are possible. The variants that
            // compare neighbours handle equal values explicitly.
            array[i] = (randomBelow(max_value - min_value) + min_value);
        }
        return array;
    }

    /**
     * For positive n the result is 0..n-1, and for n = 0 it is 0. A negative n yields values from
     * n+1 up to 0, because the cast truncates toward zero.
     */
    public final int randomBelow(int n) {
        return (int) (Math.random() * n);
    }

    /**
     * Produces text like "    int a[] = { 3, 1, 4 };\n", with a comma after every element except
     * the last. An empty array gives braces with two spaces inside.
     */
    public final String arrayDeclaration(int[] array, char v) {
        String declaration = "    int " + v + "[] = { ";
        for (int i = 0; i < array.length; i++) {
            // The last element is written without a trailing separator; every earlier element is
            // followed by ", ".
            final int lastIndex = array.length - 1;
            if (i < lastIndex) {
                declaration += array[i] + ", ";
            } else {
                declaration += array[i];
            }
        }
        declaration += " };\n";
        return declaration;
    }

    /**
     * Builds four distinct numbers around key, shuffles them into option1..option4 as strings, and
     * writes key to questionText. The same Question object is returned so the call can be chained,
     * although buildQuestion ignores the return value.
     */
    public final Question fillOptions(int key, Question q) {
        int[] options = new int[4];

        // One of eight offset patterns, chosen uniformly. Each pattern includes offset 0 and three
        // other offsets that differ from each other, so key appears exactly once among the
        // options.
        int pattern = (int) (Math.random() * 8);

        // For key 7, pattern 4 would give 7, 9, 5 and 11 before shuffling. The offsets stay within
        // -8..+6, so the result cannot overflow for the keys that buildQuestion produces.
        if (pattern == 0) {
            options[0] = key;
            options[1] = key + 1;
            options[2] = key - 1;
            options[3] = key + 2;
        } else if (pattern == 1) {
            options[0] = key;
            options[1] = key + 1;
            options[2] = key + 2;
            options[3] = key + 3;
        } else if (pattern == 2) {
            options[0] = key;
            options[1] = key - 1;
            options[2] = key - 2;
            options[3] = key - 3;
        } else if (pattern == 3) {
            options[0] = key;
            options[1] = key - 1;
            options[2] = key + 1;
            options[3] = key - 2;
        } else if (pattern == 4) {
            options[0] = key;
            options[1] = key + 2;
            options[2] = key - 2;
            options[3] = key + 4;
        } else if (pattern == 5) {
            options[0] = key;
            options[1] = key + 2;
            options[2] = key + 4;
            options[3] = key + 6;
        } else if (pattern == 6) {
            options[0] = key;
            options[1] = key - 2;
            options[2] = key - 4;
            options[3] = key - 8;
        } else if (pattern == 7) {
            options[0] = key;
            options[1] = key - 2;
            options[2] = key + 1;
            options[3] = key - 6;
        }

        // Five random swaps of two positions, which may be the same position, move key away from
        // slot 0. questionText is stored by value, so the final position of key does not matter.
        for (int j = 0; j < 5; ++j) {
            int first = (int) (Math.random() * 4);
            int second = (int) (Math.random() * 4);
            int t = options[first];
            options[first] = options[second];
            options[second] = t;
        }
        // The options are formatted with the default int-to-string conversion, so negative keys
        // and negative options keep their minus sign.
        q.option1 = options[0] + "";
        q.option2 = options[1] + "";
        q.option3 = options[2] + "";
        q.option4 = options[3] + "";

        // questionText receives the computed answer as text, while buildQuestion stores the
        // program source separately as the correct answer.
        q.questionText = "" + key;

        return q;
    }

    /**
     * Looks up the operator string by number and applies it to value and operand with Java int
     * arithmetic. Integer / truncates toward zero and % takes the dividend's sign, exactly as in
     * the generated program. An operatorNumber outside 0..4 throws ArrayIndexOutOfBoundsException
     * at the first lookup.
     */
    public final int applyOperator(int value, int operatorNumber, int operand) {
        if (operators[operatorNumber].equals("+")) {
            return value + operand;
        } else if (operators[operatorNumber].equals("-")) {
            return value - operand;
        } else if (operators[operatorNumber].equals("*")) {
            return value * operand;
        } else if (operators[operatorNumber].equals("/")) {
            // A zero operand skips the division and falls through to the final return 0. The same
            // applies to % below.
            if (operand != 0) {
                return value / operand;
            }
        } else if (operators[operatorNumber].equals("%")) {
            if (operand != 0) {
                return value % operand;
            }
        }
        // Also reached for any operator string that matches none of the five cases, for example if
        // the shared operators array is altered.
        return 0;
    }
}

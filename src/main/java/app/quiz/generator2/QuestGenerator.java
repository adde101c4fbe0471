/*
 * Generates one random multiple-choice question: a short Python program over a random integer
 * list, together with the number that program prints. createQuestion picks a template by a random
 * caseNumber and writes the Python source as text. It then repeats the same steps in Java on the
 * same array to compute the printed value, and passes that value to fillOptions, which builds four
 * shuffled numeric choices on the Question. Every template shares the helpers randomInt,
 * randomArray, arrayToString and applyOperator. applyOperator looks up symbols in the operators
 * array, so the order of that array fixes what each operator index means in both the shown code
 * and the computed answer.
 */
package app.quiz.generator2;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

public class QuestGenerator {
    /**
     * The Context is used only for string resource lookups in createQuestion and randomPrompt; a
     * null context fails with a NullPointerException once getString is called, not here.
     */
    public QuestGenerator(Context context){
        this.context = context;
    }

    public final Context context;
    /**
     * The order is a contract: templates that call randomInt(2) can only produce index 0 or 1, so
     * they only ever emit += or -=, while randomInt(5) templates can emit all five. Each entry is
     * written into the Python text and also matched by applyOperator, so editing one string
     * changes both the displayed code and the simulated answer.
     */
    public String[] operators = new String[] {"+", "-", "*", "%", "//"};

    /**
     * Math.random() is in [0, 1), so the result is 0..max_exclusive-1; for example, randomInt(24)
     * yields 0..23, exactly the valid indices of the 24-letter name alphabet used below. An
     * argument of 0 always yields 0.
     */
    public final int randomInt(int max_exclusive) {
        return (int)(Math.random() * max_exclusive);
    }

    // Вспомогательная: массив случайной длины в диапазоне [lenMin..lenMax) со значениями [vMin..vMax).
    public final int[] randomArray(int lenMin, int lenMax, int vMin, int vMax) {
        // The length is lenMin plus 0..(lenMax-lenMin-1); for example, randomArray(5, 8, 0, 10)
        // gives length 5, 6 or 7. Equal bounds give exactly lenMin elements.
        int n = lenMin + randomInt(lenMax - lenMin);
        int[] arr = new int[n];
        // Each value is vMin..vMax-1 independently, so duplicates are possible; with (0, 10) each
        // element is 0..9.
        for (int i = 0; i < n; i++) arr[i] = vMin + randomInt(vMax - vMin);
        return arr;
    }

    // Вспомогательная: арифметический оператор по индексу (0:'+', 1:'-', 2:'*', 3:'%', 4:'//').
    public final int applyOperator(int a, int opIndex, int b) {
        // Dispatch compares the symbol string rather than the index itself. An index outside 0..4
        // throws ArrayIndexOutOfBoundsException, and an entry matching no branch falls through to
        // 0.
        if (operators[opIndex].equals("+")) return a + b;
        if (operators[opIndex].equals("-")) return a - b;
        if (operators[opIndex].equals("*")) return a * b;
        if (operators[opIndex].equals("//")) {
            // A zero divisor returns 0 instead of letting Java throw ArithmeticException.
            if (b == 0) return 0;
            // // — деление с округлением вниз, как в Python
            int res = a / b;
            // Java's / truncates toward zero, so when the signs differ and there is a remainder,
            // one is subtracted to round down. Example: -7 // 2 gives -3 in Java, remainder -1 is
            // nonzero and a < 0 < b, so the result becomes -4; 7 // 2 stays 3.
            if ((a % b != 0) && ((a < 0) && (b > 0) || (a > 0) && (b < 0))) res--;
            return res;
        }
        if (operators[opIndex].equals("%")) {
            if (b == 0) return 0;
            // Java's % takes the sign of the dividend, for example -7 % 3 is -1 and 7 % 3 is 1.
            return a % b;
        }
        return 0;
    }

    // Вспомогательная: печать массива в виде [a, b, c]
    public final String arrayToString(int[] arr) {
        // Output has the form "[3, 1, 4]\n"; the trailing newline lets callers append the next
        // Python statement directly after the list literal. An empty array gives "[]\n".
        String s = "[";
        for (int i = 0; i < arr.length; i++) {
            if (i < arr.length - 1) s += "" + arr[i] + ", ";
            else s += "" + arr[i];
        }
        s += "]\n";
        return s;
    }

    // Случайная формулировка вопроса "какое число будет выведено".
    public String randomPrompt() {
        // All ten resource strings are fetched on every call and one is picked by index 0..9;
        // Math.random() * 10 never reaches 10, so the index stays in bounds.
        return new String[]{context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02), context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04), context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06), context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08), context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10)}[(int)(Math.random() * 10)];
    }

    public Question createQuestion() {
        Question quest = new Question();
        // The metadata is filled first; the index 12 set here is provisional and is replaced at
        // the end for every template that reaches the common tail.
        quest.setComment("Python");
        quest.setType(context.getString(R.string.cat6));
        quest.setIndex(12);

        /*Уникальные переменные quest'а*/
        int rand1 = 0;
        int rand2 = 0;
        int rand3 = 0;
        // All three indices are redrawn until they are pairwise different, so the list, auxiliary
        // and counter variables in the generated Python never share a name.
        while(rand1 == rand2 || rand2 == rand3 || rand1 == rand3){
            rand1 = randomInt(24);
            rand2 = randomInt(24);
            rand3 = randomInt(24);
        }
        // The alphabet has 24 letters and leaves out i and j, so no chosen name can collide with
        // the loop variable i that the templates print.
        String ABC = "abcdefghklmnopqrstuvwxyz";
        char listVar = ABC.charAt(rand1);
        char auxVar = ABC.charAt(rand2);
        char countVar = ABC.charAt(rand3);
        int questIndex = 0;
        String question;
        // caseNumber is 0..20, each value equally likely. Some templates cover several values
        // (7–8, 9–11, 19–20), so they are chosen more often, and inside those branches the exact
        // number picks the comparison operator.
        int caseNumber = (int)(Math.random() * 21);
        /*0.Сумма разностей элементов через один (возможно с делением) */
        if(caseNumber < 1){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int divisor = 0;
            while(divisor == 0){ divisor = 2 + (int)(Math.random() * 3); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] int_values = randomArray(5, 8, 0, 10);
            String array_str = arrayToString(int_values);
            randomInt(int_values.length/2);
            int correct_indx = int_values.length/2;
            // Shared program head: the list literal, the accumulator set to 0, and a loop over
            // range(len - 2) that adds the difference between each element and the one two places
            // later. Because it ends inside the loop body, the division branch below can append
            // further body lines at four-space indentation.
            String base = listVar + " = " + array_str + auxVar + " = " + 0 + "\n" +
                    "for i in range(len(" + listVar + ") - 2):\n" +
                    "    " + auxVar + " += " + listVar + "[i] - " + listVar + "[i + 2]\n";
            // Half of the time the program prints the plain sum; otherwise a conditional floor
            // division is added to the loop.
            if(randomInt(10) < 5){
                question = base + "print(" + auxVar + ")";
                int true_answer = 0;
                // k runs to length-3, mirroring range(len(x) - 2). Example [3, 1, 4, 1, 5]: (3-4)
                // + (1-1) + (4-5) = -2.
                for(int k = 0; k < int_values.length - 2; k++){
                    true_answer = true_answer + int_values[k] - int_values[k + 2];
                }
                fillOptions(true_answer, quest);
                questIndex = 13;
            }
            else{
                // The if is at loop-body level, so it runs after the += of the same iteration and
                // tests the current element, not the accumulator.
                question = base + "    if (" + listVar + "[i] % " + divisor + " == 0):\n" +
                        "        " + auxVar + " = " + auxVar + " // " + divisor + "\n" +
                        "print(" + auxVar + ")";
                int true_answer = 0;
                for(int k = 0; k < int_values.length - 2; k++){
                    true_answer = true_answer + int_values[k] - int_values[k + 2];
                    // The running total is updated before the divisibility test, matching the
                    // Python order. Example divisor 2, values [4, 1, 0]: at k=0 the total is 4-0 =
                    // 4, and since 4 is even it becomes 2; at k=1 nothing more happens, because
                    // len-2 is 1.
                    if(int_values[k] % divisor == 0){
                        // // в Python округляет вниз и для отрицательных чисел
                        int quotient = true_answer / divisor;
                        // The divisor is always 2..4 and positive, so only the total's sign
                        // matters: -7 / 2 is -3 in Java and is lowered to -4.
                        if(true_answer % divisor != 0 && true_answer < 0) quotient--;
                        true_answer = quotient;
                    }
                }
                fillOptions(true_answer, quest);
                questIndex = 14;
            }
        }
        /*1.Применение операции с фиксированным элементом списка */
        else if(caseNumber < 2){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int operation = 0;
            while(operation == 0){ operation = 2 + (int)(Math.random() * 3); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] int_values = randomArray(3, 7, 0, 6);
            String array_str = arrayToString(int_values);
            // offset is below length/2, so correct_indx stays inside the array: length 5 gives
            // 2..3, length 6 gives 3..5, and length 3 gives exactly 1.
            int offset = randomInt(int_values.length/2);
            int correct_indx = int_values.length/2 + offset;
            String base = listVar + " = " + array_str + auxVar + " = " + 0 + "\n" +
                    "for i in range(len(" + listVar + ")):\n";
            // Only + or - is drawn here, so the accumulator grows or shrinks by the same fixed
            // element each pass.
            int opIndex = randomInt(2);
            question = base +
                    "    " + auxVar + " " + operators[opIndex]  + "= " + listVar + "[" + correct_indx + "]\n" +
                    "print(" + auxVar + ")";
            int true_answer = 0;
            // The same element is applied once per list position, so the answer is ±length ×
            // element; for example, length 4, element 3 with "-" gives -12.
            for(int k = 0; k < int_values.length; k++){
                true_answer = applyOperator(true_answer, opIndex, int_values[correct_indx]);
            }
            fillOptions(true_answer, quest);
            questIndex = 8;
        }
        /*2.Суммирование элементов списка */
        else if(caseNumber < 3){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int operation = 0;
            while(operation == 0){ operation = 2 + (int)(Math.random() * 3); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }

            int[] int_values = randomArray(3, 7, 0, 6);
            String array_str = arrayToString(int_values);
            randomInt(int_values.length/2);
            int correct_indx = int_values.length/2;
            String base = listVar + " = " + array_str + auxVar + " = " + 0 + "\n" +
                    "for i in range(len(" + listVar + ")):\n";
            // Again + or - only; the answer is either the sum of all elements or its negation.
            int opIndex = randomInt(2);
            question = base +
                    "    " + auxVar + " " + operators[opIndex]  + "= " + listVar + "[i]\n" +
                    "print(" + auxVar + ")";
            int true_answer = 0;
            for(int k = 0; k < int_values.length; k++){
                // Each element is applied in list order starting from 0, mirroring "aux op=
                // list[i]"; since the operator is + or -, the order does not change the result.
                true_answer = applyOperator(true_answer, opIndex, int_values[k]);
            }
            fillOptions(true_answer, quest);
            questIndex = 9;
        }
        /*3.Замена элементов, не кратных числу */
        else if(caseNumber < 4){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int divisor = 0;
            while(divisor == 0){ divisor = 2 + (int)(Math.random() * 3); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            // The values are 2..9, so there are no zeros, and the length is 3..9.
            int[] int_values = randomArray(3, 10, 2, 10);
            String array_str = arrayToString(int_values);
            // The printed index is length/2 + 0..(length/2 - 1), which always lands in the second
            // half and inside bounds; for length 3 it is 1.
            int targetIndex = int_values.length/2 + randomInt(int_values.length/2);
            // The Python walks the list with a while loop and replaces each element that is not a
            // multiple with its mirror element plus one. Past the middle, that mirror may already
            // have been replaced.
            question = listVar + " = " + array_str + auxVar + " = " + 0 + "\n" +
                    "while (" + auxVar + " < len(" + listVar + ")):\n" +
                    "    if (" + listVar + "[" + auxVar + "] % " + divisor + " != 0):\n" +
                    "        " + listVar + "[" + auxVar + "] = " + listVar + "[len(" + listVar + ") - 1 - " + auxVar + "] + 1\n" +
                    "    " + auxVar + " += 1\n" +
                    "print(" + listVar + "[" + targetIndex + "])";
            // The array is updated in place, left to right, so later mirror reads see earlier
            // replacements, just as the Python does. Example divisor 2 with [3, 4, 5]: 3 becomes
            // 5+1 = 6, 4 stays, and 5 becomes the new first value 6+1 = 7, giving [6, 4, 7].
            for (int k = 0; k < int_values.length; k++) {
                if (int_values[k] % divisor != 0) {
                    int_values[k] = int_values[int_values.length - 1 - k] + 1;
                }
            }
            fillOptions(int_values[targetIndex], quest);
            questIndex = 12;
        }
        /*4.Замена элементов, кратных числу */
        else if(caseNumber < 5){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int divisor = 0;
            while(divisor == 0){ divisor = 2 + (int)(Math.random() * 3); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] int_values = randomArray(3, 10, 2, 10);
            String array_str = arrayToString(int_values);
            int targetIndex = int_values.length/2 + randomInt(int_values.length/2);
            question = listVar + " = " + array_str + auxVar + " = " + 0 + "\n" +
                    "while (" + auxVar + " < len(" + listVar + ")):\n" +
                    "    if (" + listVar + "[" + auxVar + "] % " + divisor + " == 0):\n" +
                    "        " + listVar + "[" + auxVar + "] = " + listVar + "[len(" + listVar + ") - 1 - " + auxVar + "] + 1\n" +
                    "    " + auxVar + " += 1\n" +
                    "print(" + listVar + "[" + targetIndex + "])";
            for (int k = 0; k < int_values.length; k++) {
                // The same walk as the previous template with the test inverted. Example divisor 3
                // with [3, 4, 6]: 3 becomes 6+1 = 7, 4 stays, and 6 becomes 7+1 = 8.
                if (int_values[k] % divisor == 0) {
                    int_values[k] = int_values[int_values.length - 1 - k] + 1;
                }
            }
            fillOptions(int_values[targetIndex], quest);
            questIndex = 12;
        }
        /*5.Замена первого элемента списка последним */
        else if(caseNumber < 6){
            // Length is 5..11 and values 0..9; this template uses only the list variable.
            int[] int_values = randomArray(5, 12, 0, 10);
            String array_str = arrayToString(int_values);
            question = listVar + " = " + array_str +
                    "for i in range(len(" + listVar + ") - 1):\n";
            question += "    if (" + listVar + "[i] > ";
            question += listVar;
            question += "[i + 1]):\n";
            question += "        " + listVar + "[0] = ";
            question += listVar;
            question += "[len(" + listVar + ") - 1]\n"; // Замена 0го с последним.
            int true_answer;
            // Both branches run the same simulation and differ only in which index is printed and
            // returned.
            if(randomInt(2) < 1) {// Вернуть 0й эл-т
                question += "print(" + listVar + "[0])";
                for (int k = 0; k < int_values.length - 1; k++) {
                    // Every descent between neighbours copies the last element into position 0,
                    // and later comparisons read the updated first value. Example [5, 2, 7, 1, 3]:
                    // at k=0, 5 > 2 sets a[0] = 3, so a[0] ends as 3.
                    if (int_values[k] > int_values[k + 1]) {
                        int_values[0] = int_values[int_values.length - 1];
                    }
                }
                true_answer = int_values[0];
            }
            else{ // Вернуть последний
                question += "print(" + listVar + "[" + (int_values.length - 1) + "])" ;
                for (int k = 0; k < int_values.length - 1; k++) {
                    if (int_values[k] > int_values[k + 1]) {
                        int_values[0] = int_values[int_values.length - 1];
                    }
                }
                // Only index 0 is ever written, and the length is at least 5, so this branch
                // always answers with the original last element.
                true_answer = int_values[int_values.length - 1];
            }
            fillOptions(true_answer, quest);
            questIndex = 10;
        }
        /*6.Накопление суммы и изменение элементов списка */
        else if(caseNumber < 7){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int startValue = 0;
            while(startValue == 0){ startValue = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(5, 10, 0, 5);
            String array_str = arrayToString(intValues);
            // The printed index is in the second half of the list, computed as in the earlier
            // templates, so it is always in bounds.
            int targetIndex = intValues.length/2 + randomInt(intValues.length/2);
            String base = listVar + " = " + array_str + auxVar + " = 0\n" +
                    "for i in range(len(" + listVar + ")):\n";
            int opIndex = randomInt(2);
            // The generated loop first adds the current element to the running total and then
            // combines that element with the new total.
            question = base +
                    "    " + auxVar + " = " + auxVar + " + " + listVar + "[i]\n" +
                    "    " + listVar + "[i] = " + listVar + "[i] " + operators[opIndex] + " " + auxVar + "\n" +
                    "print(" + listVar + "[" + targetIndex + "])";
            int sum = 0;
            // The sum is updated before applyOperator so it includes the current element. Example
            // "+" with [1, 2]: a[0] = 1+1 = 2, then the sum is 3 and a[1] = 2+3 = 5. With "-" the
            // values become 0 and -1.
            for (int k = 0; k < intValues.length; k++) {
                sum += intValues[k];
                intValues[k] = applyOperator(intValues[k], opIndex, sum);
            }
            fillOptions(intValues[targetIndex], quest);
            questIndex = 11;
        }
        /*7.Прибавляется пред. эл-т к тек. элементу (в зависимости от условия прибавляем)*/
        else if(caseNumber < 9){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int startValue = 0;
            while(startValue == 0){ startValue = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(5, 10, 0, 5);
            String array_str = arrayToString(intValues);
            // caseNumber 7 keeps ">=" and 8 switches to "<", so each is drawn with probability
            // 1/21.
            String comparison = ">=";
            if (caseNumber == 8) {
                comparison = "<";
            }
            int targetIndex = intValues.length/2 + randomInt(intValues.length/2);
            question = listVar + " = " + array_str +
                    "for i in range(1, len(" + listVar + ")):\n" +
                    "    if (" + listVar + "[i] " + comparison + " " + listVar + "[i - 1]):\n" +
                    "        " + listVar + "[i] = " + listVar + "[i - 1] + " + listVar + "[i]\n" +
                    "print(" + listVar + "[" + targetIndex + "])";
            // The comparison reads a[k-1] after it may already have been increased, so the changes
            // cascade. Example ">=" with [1, 2, 3]: 2 ≥ 1 gives 3, then 3 ≥ 3 gives 6, so the list
            // becomes [1, 3, 6].
            for (int k = 1; k < intValues.length; k++) {
                if (comparison.equals("<")) {
                    if (intValues[k] < intValues[k - 1]) {
                        intValues[k] = intValues[k - 1] + intValues[k];
                    }
                }
                else{
                    if (intValues[k] >= intValues[k - 1]) {
                        intValues[k] = intValues[k - 1] + intValues[k];
                    }
                }
            }
            fillOptions(intValues[targetIndex], quest);
            questIndex = 13;
        }
        /*8.Обмен соседних элементов по условию */
        else if(caseNumber < 12){
            int sym1 = 0;
            while(sym1 == 0){ sym1 = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int startValue = 0;
            while(startValue == 0){ startValue = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(5, 10, 5, 15);
            String array_str = arrayToString(intValues);
            // caseNumber 9 uses "!=", 10 uses ">", and 11 uses "<".
            String comparison = "!=";
            if (caseNumber == 10) {
                comparison = ">";
            }
            else if (caseNumber == 11) {
                comparison = "<";
            }
            int targetIndex = intValues.length/2 + randomInt(intValues.length/2);
            question = listVar + " = " + array_str +
                    "for i in range(1, len(" + listVar + ")):\n" +
                    "    if (" + listVar + "[i] " + comparison + " " + listVar + "[i - 1]):\n" +
                    "        " + auxVar + " = " + listVar + "[i]\n" +
                    "        " + listVar + "[i] = " + listVar + "[i - 1]\n" +
                    "        " + listVar + "[i - 1] = " + auxVar + "\n" +
                    "print(" + listVar + "[" + targetIndex + "])";
            // A single left-to-right pass of neighbour swaps; a swapped value moves on and is
            // compared again at the next step. Example ">" with [1, 3, 2]: 3 > 1 swaps to [3, 1,
            // 2], then 2 > 1 swaps to [3, 2, 1].
            for (int k = 1; k < intValues.length; k++) {
                boolean needSwap;
                if (comparison.equals("!=")) {
                    needSwap = intValues[k] != intValues[k - 1];
                }
                else if (comparison.equals(">")) {
                    needSwap = intValues[k] > intValues[k - 1];
                }
                else {
                    needSwap = intValues[k] < intValues[k - 1];
                }
                if (needSwap) {
                    int temp = intValues[k];
                    intValues[k] = intValues[k - 1];
                    intValues[k - 1] = temp;
                }
            }
            fillOptions(intValues[targetIndex], quest);
            // The "!=" variant is given index 11, while the ">" and "<" variants get 14.
            if (caseNumber == 9) {
                questIndex = 11;
            }
            else {
                questIndex = 14;
            }
        }
        /*9.Изменение переменной, если первый элемент меньше текущего */
        else if(caseNumber < 13){
            // Templates 9 to 15 share one shape: the accumulator starts at 10..19, the loop covers
            // the first length-1 positions, and a condition applies "aux op= step". They differ
            // only in the condition and the value ranges.
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(4, 8, 2, 5);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[0] < " + listVar + "[i]):\n";
            // Any of the five operators can be drawn here, so %= and //= appear. step is 2..6 and
            // never zero, so applyOperator's zero guard is not triggered.
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            // k stops at length-2, mirroring range(len(x) - 1), so the last element is never
            // tested. At k=0 the first element is compared with itself, which is never true.
            // Example aux 12, "+" 3, [2, 4, 3, 2]: 4 and 3 exceed 2, so the result is 18.
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[0] < intValues[k]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*10.Изменение переменной, если первый элемент больше текущего */
        else if(caseNumber < 14){
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            // The values are 1..6, and the condition now counts positions whose value is below the
            // first element.
            int[] intValues = randomArray(3, 7, 1, 7);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[0] > " + listVar + "[i]):\n";
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[0] > intValues[k]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*11.Изменение переменной, если первый элемент меньше текущего (другой диапазон) */
        else if(caseNumber < 15){
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            // The values are only 2 or 3, so the condition holds exactly at positions (other than
            // the last) holding 3 when the list starts with 2, and never when it starts with 3.
            int[] intValues = randomArray(3, 7, 2, 4);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[0] < " + listVar + "[i]):\n";
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[0] < intValues[k]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*12.Изменение переменной, если следующий элемент меньше текущего */
        else if(caseNumber < 16){
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(3, 7, 3, 12);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[i + 1] < " + listVar + "[i]):\n";
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            // Each adjacent pair (k, k+1) up to the final pair is tested once. Example aux 17,
            // "//" 4, [9, 5, 7]: 5 < 9 fires once, and 17 // 4 gives 4.
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[k + 1] < intValues[k]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*13.Изменение переменной, если следующий элемент больше текущего */
        else if(caseNumber < 17){
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(3, 7, 4, 9);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[i + 1] > " + listVar + "[i]):\n";
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            // An increase from one element to the next triggers the update. Example aux 10, "%" 3,
            // [4, 6, 8]: two rises, 10 % 3 = 1 and then 1 % 3 = 1.
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[k + 1] > intValues[k]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*14.Изменение переменной, если текущий элемент больше следующего */
        else if(caseNumber < 18){
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(5, 8, 11, 19);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[i] > " + listVar + "[i + 1]):\n";
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            // Values are 11..18 and the length is 5..7. Every descent between neighbours applies
            // the operator once.
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[k] > intValues[k + 1]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*15.Изменение переменной, если текущий элемент меньше следующего */
        else if(caseNumber < 19){
            int step = 0;
            while(step == 0){ step = 2 + (int)(Math.random() * 5); }
            int sym2 = 0;
            while(sym2 == 0){ sym2 = 2 + (int)(Math.random() * 5); }
            int trueAnswer = 0;
            while(trueAnswer == 0){ trueAnswer = 10 + (int)(Math.random() * 10); }
            int varRand_1 = 0;
            while(varRand_1 == 0){ varRand_1 = 1 + (int)(Math.random() * 25); }
            int varRand_2 = 0;
            while(varRand_2 == 0){ varRand_2 = 1 + (int)(Math.random() * 20) - 10; }
            int iterator = 0;
            while(iterator == 0 || iterator == varRand_1){ iterator = 2 + (int)(Math.random() * 9); }
            int[] intValues = randomArray(3, 7, 10, 50);
            String base = listVar + " = " + arrayToString(intValues) + auxVar + " = " + trueAnswer + "\n" +
                    "for i in range(len(" + listVar + ") - 1):\n" +
                    "    if (" + listVar + "[i] < " + listVar + "[i + 1]):\n";
            int operation = randomInt(5);
            question = base + "        " + auxVar + " " + operators[operation] + "= " + step + "\n" +
                    "print(" + auxVar + ")";
            // Values are 10..49; every rise between neighbours applies the operator once, and
            // equal neighbours do not.
            for (int k = 0; k < intValues.length - 1; k++) {
                if (intValues[k] < intValues[k + 1]) {
                    trueAnswer = applyOperator(trueAnswer, operation, step);
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 11;
        }
        /*16.Подсчёт элементов списка относительно выбранного элемента */
        else if(caseNumber < 21){
            int[] intValues = randomArray(3, 7, 10, 50);
            String array_str = arrayToString(intValues);
            // The pivot value is a random element of the list itself, printed into the program as
            // the auxiliary variable's value.
            int targetIndex = randomInt(intValues.length);
            String comparison = "<";
            // caseNumber 19 counts smaller elements and 20 counts elements greater than or equal
            // to the pivot; the second always counts at least the pivot itself.
            if (caseNumber == 20) {
                comparison = ">=";
            }
            String base = listVar + " = " + array_str;
            base += auxVar + " = " + intValues[targetIndex] + "\n";
            base += countVar + " = " + 0 + "\n";
            base += "for i in " + listVar + ":\n";
            base += "    if (i " + comparison + " " + auxVar + "):\n";
            // With "+" the answer is the count; with "-" it is its negation. Example [10, 30, 20]
            // with pivot 20 and "<": only 10 qualifies, so the answer is 1 or -1.
            int operation = randomInt(2);
            question = base + "        " + countVar + " " + operators[operation] + "= " + 1 + "\n";
            question += "print(" + countVar + ")";
            int trueAnswer = 0;
            for (int k = 0; k < intValues.length; k++) {
                if (comparison.equals("<")) {
                    if (intValues[k] < intValues[targetIndex]) {
                        trueAnswer = applyOperator(trueAnswer, operation, 1);
                    }
                }
                else {
                    if (intValues[k] >= intValues[targetIndex]) {
                        trueAnswer = applyOperator(trueAnswer, operation, 1);
                    }
                }
            }
            fillOptions(trueAnswer, quest);
            questIndex = 10;
        }
        else{
            return quest;
        }
        // This overwrites the provisional index 12 set above. The answer options have already been
        // filled by fillOptions inside the chosen case.
        quest.setIndex(questIndex);
        // The randomly worded prompt is stored as the explanation and the generated Python source
        // as the correct answer; the printed number was already placed in questionText by
        // fillOptions.
        quest.setExplanation(randomPrompt());
        quest.setCorrectAnswer(question);

        return quest;
    }

    // Заполняет варианты ответа: верный и три соседних значения в случайном порядке.
    public final Question fillOptions(int trueAnswer, Question quest){
        // In every pattern the three offsets are nonzero and distinct, so the four options are
        // always distinct and exactly one equals trueAnswer.
        int[] options = new int[4];
        // pattern 0..7 chooses an offset scheme; some schemes place every distractor above the
        // answer (1, 5), some below (2, 6), and others mix both sides.
        int pattern = (int)(Math.random() * 8);
        if(pattern == 0){
            options[0] = trueAnswer;
            options[1] = trueAnswer + 1;
            options[2] = trueAnswer - 1;
            options[3] = trueAnswer + 2;
        }
        else if(pattern == 1){
            options[0] = trueAnswer;
            options[1] = trueAnswer + 1;
            options[2] = trueAnswer + 2;
            options[3] = trueAnswer + 3;
        }
        else if(pattern == 2){
            options[0] = trueAnswer;
            options[1] = trueAnswer - 1;
            options[2] = trueAnswer - 2;
            options[3] = trueAnswer - 3;
        }
        else if(pattern == 3){
            options[0] = trueAnswer;

            options[1] = trueAnswer - 1;
            options[2] = trueAnswer + 1;
            options[3] = trueAnswer - 2;
        }
        else if(pattern == 4){
            options[0] = trueAnswer;
            options[1] = trueAnswer + 2;
            options[2] = trueAnswer - 2;
            options[3] = trueAnswer + 4;
        }
        else if(pattern == 5){
            options[0] = trueAnswer;
            options[1] = trueAnswer + 2;
            options[2] = trueAnswer + 4;
            options[3] = trueAnswer + 6;
        }
        else if(pattern == 6){
            options[0] = trueAnswer;
            options[1] = trueAnswer - 2;
            options[2] = trueAnswer - 4;
            options[3] = trueAnswer - 8;
        }
        else if(pattern == 7){
            options[0] = trueAnswer;
            options[1] = trueAnswer - 2;
            options[2] = trueAnswer + 1;
            options[3] = trueAnswer - 6;
        }
        // Five random swaps, each possibly a no-op when both indices match, so the true answer can
        // end up in any slot, including the first.
        for (int k = 0; k < 5; k++) {
            int index1 = (int)(Math.random() * 4);
            int index2 = (int)(Math.random() * 4);
            int temp = options[index1];
            options[index1] = options[index2];
            options[index2] = temp;
        }


        // The options are stored as decimal strings, and questionText receives the same number as
        // text for trueAnswer.
        quest.option1 = "" + options[0];
        quest.option2 = "" + options[1];
        quest.option3 = "" + options[2];
        quest.option4 = "" + options[3];
        quest.questionText = "" + trueAnswer;
        return quest;
    }
}

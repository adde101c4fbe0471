package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.common.util.text.StringHelper;

public class ExerciseGenerator2 {

    public String[] operators = {"+", "-", "*", "%", "/"};
    public final Context context;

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

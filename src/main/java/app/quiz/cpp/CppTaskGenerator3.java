/*
 * Builds random multiple-choice questions about short C++ programs that fill and scan
 * two-dimensional arrays. generateTask draws a task type from 0 to 46, picks distinct one-letter
 * variable names, and then, inside one branch, both writes the C++ listing as text and runs the
 * same computation in Java on an int matrix to get the expected number. fillOptions turns that
 * number into four shuffled numeric options, and randomQuestionText or variableValueText supply
 * the prompt from string resources. The fields question and count are working state reused on
 * every call, so the caller should keep the Question that generateTask returns rather than read
 * the field later.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

public class CppTaskGenerator3 {
    /**
     * Used only to look up string resources: the question type, the prompt phrases and the fixed
     * prompt pieces. generateTask reads R.string.cat9 through it on every call, so it must be set
     * before any question is generated.
     */
    public final Context context;

    public CppTaskGenerator3(Context context) {
        this.context = context;
    }

    // Random matrix with values in [min, max)
    public final int[][] randomMatrix(int rows, int columns, int min, int max) {
        int[][] matrix = new int[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // Math.random() is in [0, 1), so the scaled value truncates to 0 .. max - min - 1
                // and the shift gives min .. max - 1. With min 10 and max 100 every cell is two
                // digits (10..99), and with 0 and 10 every cell is one digit. If max equals min
                // every cell is min.
                matrix[i][j] = (int) (Math.random() * (max - min)) + min;
            }
        }
        return matrix;
    }

    /**
     * Produces the two nested loop headers used under the array declaration. Only the inner loop
     * opens a brace, so the caller must later close it with its own "        }\n", and the outer
     * loop's body is just the inner loop. Callers pass size - 1 when the loop body reads index i +
     * 1 or j + 1, which keeps the printed bounds equal to the bounds of the Java loop that
     * computes the answer.
     */
    public final String loopHeader(int rows, int columns) {
        return StringHelper.joinInt("    for (int i = 0; i < " + rows + "; i++)\n", "        for (int j = 0; j < ", columns,
                "; j++) {\n");
    }

    // C++ declaration of a two-dimensional array with an initializer list
    public final String matrixDeclaration(int[][] matrix, char name, int rows, int columns) {
        // Starts with the header line, for example "    int a[2][2] =\n". Each row is then
        // appended with its own braces, and the text grows row by row until the final semicolon.
        String text = StringHelper.finishInt(new StringBuilder().append("    int ").append(name).append("[").append(rows)
                .append("]["), columns, "] =\n");
        for (int i = 0; i < rows; i++) {
            // The first row opens both the outer list and its own inner list with "{ {". Later
            // rows get one extra leading space instead, so their inner braces line up under the
            // first row's inner brace.
            String line = new StringBuilder().append(text).append(i == 0 ? "        { {" : "         {").toString();
            for (int j = 0; j < columns; j++) {
                StringBuilder builder = StringHelper.start(line);
                String separator;
                // Every value except the last in a row is followed by ", ". The last value is
                // followed by "}", which closes that row's inner list.
                if (j != columns - 1) {
                    builder.append(matrix[i][j]);
                    separator = ", ";
                } else {
                    builder.append(matrix[i][j]);
                    separator = "}";
                }
                line = builder.append(separator).toString();
            }
            // Rows before the last end with ", \n", and the last row ends with " }", which closes
            // the outer list. For matrix {{1, 2}, {3, 4}} named a, the result is "    int a[2][2]
            // =\n        { {1, 2}, \n         {3, 4} };\n". Because the values are printed
            // straight from the array, the caller must render the declaration before it changes
            // the matrix.
            text = StringHelper.start(line).append(i < rows - 1 ? ", \n" : " }").toString();
        }
        return StringHelper.concat(text, ";\n");
    }

    public Question generateTask() {
        // A fresh Question is made on every call and also stored in the field, replacing the
        // previous one. The index 17 set here is only a starting value, since each task branch
        // below sets its own index.
        question = new Question();
        question.setComment("C++");
        question.setIndex(17);
        question.setType(context.getString(R.string.cat9));

        int indexA = 0;
        int indexB = 0;
        int indexC = 0;
        // Variable names come from this 19-letter pool. It contains neither i nor j, the loop
        // counters written into every listing, nor f, the function name used by tasks 6 to 11, so
        // a generated name never clashes with them.
        String letters = "abcdehklmnopqrstuvw";

        // All three indices start at 0, so the loop always runs at least once. It repeats until
        // the three letters differ; a single try succeeds with probability 19·18·17 / 19³, about
        // 0.85.
        while (indexA == indexB || indexB == indexC || indexA == indexC) {
            indexA = randomInt(letters.length());
            indexB = randomInt(letters.length());
            indexC = randomInt(letters.length());
        }

        char varA = letters.charAt(indexA);
        char varB = letters.charAt(indexB);
        char varC = letters.charAt(indexC);

        // Each value from 0 to 46 is equally likely. Each branch below takes the values between
        // the previous bound and its own bound, so its share is that width over 47. For example,
        // "taskType < 6" after "< 3" covers 3, 4 and 5, which is 3/47.
        int taskType = (int) (Math.random() * 47);

        // Task 0: the cells are filled with j * 2 + i, and b counts the cells divisible by the
        // divisor, starting from start. Rows and columns are 4..10, the divisor 1..4 and start
        // 0..9. Example: 4×4, divisor 2, start 3. Here j * 2 + i is even exactly when i is even,
        // so rows 0 and 2 give 4 hits each and b = 3 + 8 = 11. A divisor of 1 makes every cell
        // count.
        if (taskType < 1) {
            int rows = (int) (Math.random() * 7.0) + 4;
            int columns = (int) (Math.random() * 7.0) + 4;
            int divisor = (int) (Math.random() * 4.0) + 1;
            int start = (int) (Math.random() * 10.0);
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = (j * 2 + i);\n\n");
            codeText = StringHelper.startCharInt(codeText, "    int ", varB, " = ", start).append(";\n").toString();
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.startCharInt(codeText, "            if(", varA, "[i][j] % ", divisor)
                    .append(" == 0)\n").toString();
            codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");

            // The Java matrix and loops mirror the printed C++ exactly, so count ends up equal to
            // what the listing would print.
            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = j * 2 + i;
                }
            }
            // count starts where b starts in the listing, because the answer is start plus the
            // number of hits, not the hits alone.
            count = start;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(14);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 2) {
            // Task 1: each cell holds its column index j, so the answer is start + rows × (the
            // number of j in 0..columns-1 with j % divisor == 0). Example: 4 rows, 5 columns,
            // divisor 2. Here j = 0, 2 and 4 hit, giving 3 per row and 12 in all, and start 600
            // gives 612. Start is 500..1499 here.
            int rows = (int) (Math.random() * 7.0) + 4;
            int columns = (int) (Math.random() * 7.0) + 4;
            int divisor = (int) (Math.random() * 4.0) + 1;
            int start = (int) (Math.random() * 1000.0) + 500;
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = j;\n\n");
            codeText = StringHelper.startCharInt(codeText, "    int ", varB, " = ", start).append(";\n").toString();
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.startCharInt(codeText, "            if(", varA, "[i][j] % ", divisor)
                    .append(" == 0)\n").toString();
            codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");

            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = j;
                }
            }
            count = start;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(14);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 3) {
            // Task 2: each cell holds its row index i, so the answer is start + columns × (the
            // number of rows with i % divisor == 0). Example: 5 rows, 4 columns, divisor 3. Rows 0
            // and 3 hit, giving 2 × 4 = 8 on top of start.
            int rows = (int) (Math.random() * 7.0) + 4;
            int columns = (int) (Math.random() * 7.0) + 4;
            int divisor = (int) (Math.random() * 4.0) + 1;
            int start = (int) (Math.random() * 1000.0) + 500;
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i;\n\n");
            codeText = StringHelper.startCharInt(codeText, "    int ", varB, " = ", start).append(";\n").toString();
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.startCharInt(codeText, "            if(", varA, "[i][j] % ", divisor)
                    .append(" == 0)\n").toString();
            codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");

            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = i;
                }
            }
            count = start;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(14);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 6) {
            // Tasks 3 to 5: the listing hides the array's fill behind "..." and prints only the
            // update loops. The Java copy therefore starts every cell at 1, and the prompt text
            // names the array, its size and the value whose occurrences must be counted (1..4).
            // Rows and columns are 4..10.
            int rows = (int) (Math.random() * 7.0) + 4;
            int columns = (int) (Math.random() * 7.0) + 4;
            int value = (int) (Math.random() * 4.0) + 1;
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.concat(codeText, "\n    ...\n\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < (", rows, " - 1); i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < (", columns, " - 1); j++) {\n");
            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = 1;
                }
            }
            // The loop bounds are rows - 1 and columns - 1, so the reads of i + 1 and j + 1 stay
            // inside the array. Each step may read cells that earlier steps wrote. In task 3, at i
            // = 0, j = 0, a[0][0] becomes 1 - 1 = 0 and a[1][1] becomes 1 + 1 = 2, and a[1][1] is
            // read again when i = 1. The Java loops must therefore run in the same row-major order
            // as the printed ones.
            if (taskType < 4) {
                codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i][j] -= ", varA)
                        .append("[i + 1][j + 1];\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i + 1][j + 1] += ", varA)
                        .append("[i][j + 1];\n").toString();
                codeText = StringHelper.concat(codeText, "        }");
                for (int i = 0; i < rows - 1; i++) {
                    for (int j = 0; j < columns - 1; j++) {
                        matrix[i][j] = matrix[i][j] - matrix[i + 1][j + 1];
                        matrix[i + 1][j + 1] += matrix[i][j + 1];
                    }
                }
            } else if (taskType < 5) {
                // Task 4 differs from task 3 only in the first update, which adds the diagonal
                // neighbour instead of subtracting it. At i = 0, j = 0, a[0][0] becomes 2 and
                // a[1][1] becomes 2.
                codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i][j] += ", varA)
                        .append("[i + 1][j + 1];\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i + 1][j + 1] += ", varA)
                        .append("[i][j + 1];\n").toString();
                codeText = StringHelper.concat(codeText, "        }");
                for (int i = 0; i < rows - 1; i++) {
                    for (int j = 0; j < columns - 1; j++) {
                        matrix[i][j] = matrix[i][j] + matrix[i + 1][j + 1];
                        matrix[i + 1][j + 1] += matrix[i][j + 1];
                    }
                }
            } else {
                // Task 5 adds right-hand neighbours instead. Each step first grows a[i][j] from
                // a[i][j + 1], then grows a[i + 1][j] from a[i + 1][j + 1], and both may already
                // have been changed by earlier iterations.
                codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i][j] += ", varA)
                        .append("[i][j + 1];\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i + 1][j] += ", varA)
                        .append("[i + 1][j + 1];\n").toString();
                codeText = StringHelper.concat(codeText, "        }");
                for (int i = 0; i < rows - 1; i++) {
                    for (int j = 0; j < columns - 1; j++) {
                        matrix[i][j] = matrix[i][j] + matrix[i][j + 1];
                        matrix[i + 1][j] += matrix[i + 1][j + 1];
                    }
                }
            }
            // After the updates, count is the number of cells that equal value across the whole
            // array, including the last row and column, which the loops only write into. The
            // listing has no output statement; the prompt asks for this number.
            count = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (matrix[i][j] == value) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            // The prompt is assembled from three resource strings around the array letter,
            // "[rows][columns]" and the target value. The last call stores the finished text in
            // the question.
            StringBuilder builder = new StringBuilder();
            StringHelper.appendResourceChar(context, R.string.pervonachalno_spisok01, builder, " ", varA);
            StringHelper.appendTwoInts(builder, "[", rows, "][", columns);
            builder.append("] ");
            StringHelper.appendResourceInt(context, R.string.pervonachalno_spisok02, builder, " ", value);
            StringHelper.appendResourceToQuestion(context, R.string.pervonachalno_spisok03, builder.append(" "), question);
            question.setIndex(18);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 11) {
            // Two extra letters: the row parameter and the array parameter of f()
            int paramIndex;
            // The do-while loops pick two more letters, each distinct from a, b, c and from each
            // other. With 19 letters and at most four taken, a free letter always exists, so the
            // loops end.
            do {
                paramIndex = randomInt(letters.length());
            } while (paramIndex == indexC || paramIndex == indexB || paramIndex == indexA);
            char paramName = letters.charAt(paramIndex);
            int arrayIndex;
            do {
                arrayIndex = randomInt(letters.length());
            } while (arrayIndex == paramIndex || arrayIndex == indexC || arrayIndex == indexB || arrayIndex == indexA);
            char arrayParam = letters.charAt(arrayIndex);

            // Task 6: f sums the elements of one row that are divisible by the divisor. main fills
            // a[i][j] = i * j and calls f(a, rowIndex, columns). Rows and columns are 2..5 and the
            // divisor 2..4. Example: rowIndex 2, 4 columns, divisor 3. The row is 0, 2, 4, 6, and
            // 0 and 6 qualify, so the answer is 6. Row 0 is all zeros and always gives 0.
            if (taskType < 7) {
                int rows = (int) (Math.random() * 4.0) + 2;
                int columns = (int) (Math.random() * 4.0) + 2;
                int divisor = (int) (Math.random() * 3.0) + 2;
                Math.random();
                // rowIndex is in 0 .. rows - 1, so f's row parameter always names a real row. The
                // loop bound passed to f is columns, which is why the Java check below scans
                // exactly one row, across all its columns.
                int rowIndex = (int) (rows * Math.random());
                String codeText = StringHelper.finishWithChar(StringHelper.startCharInt(
                        "#include <iostream>;\nusing namespace std;\n\n", "int f(int ", arrayParam, "[", rows)
                        .append("][").append(columns).append("], int ").append(paramName), ", int ", varB, ") {\n");
                codeText = StringHelper.joinChar(codeText, "    int ", varC, " = 0;\n");
                codeText = StringHelper.joinChar(codeText, "    for (int i = 0; i < ", varB, "; i++)\n");
                codeText = StringHelper.finishWithInt(StringHelper.startTwoChars(codeText, "        if (", arrayParam, "[",
                        paramName), "][i] % ", divisor, " == 0)\n");
                codeText = StringHelper.finishWithChar(StringHelper.startTwoChars(codeText, "            ", varC, " += ",
                        arrayParam), "[", paramName, "][i];\n");
                codeText = StringHelper.joinChar(codeText, "    return (", varC, ");\n");
                codeText = StringHelper.concat(codeText, "}\n\n");
                codeText = StringHelper.concat(codeText, "int main() {\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    int ", varA, "[", rows), "][",
                        columns, "];\n");
                codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
                codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i * j;\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << f(", varA, ", ",
                        rowIndex), ", ", columns, ") << endl;");

                int[][] matrix = new int[rows][columns];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = i * j;
                    }
                }
                // Java walks row rowIndex only, as f does. Example: rowIndex 2, 4 columns, divisor
                // 2. Every value in 0, 2, 4, 6 is even, so count = 12.
                count = 0;
                for (int j = 0; j < columns; j++) {
                    if (matrix[rowIndex][j] % divisor == 0) {
                        count += matrix[rowIndex][j];
                    }
                }
                fillOptions(count, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(18);
                question.setCorrectAnswer(codeText);
            } else if (taskType < 8) {
                // Task 7: same setup as task 6, but f counts the qualifying elements instead of
                // summing them. Zero is divisible by any divisor, so the answer is at least 1
                // (column 0), and row 0 gives columns.
                int rows = (int) (Math.random() * 4.0) + 2;
                int columns = (int) (Math.random() * 4.0) + 2;
                int divisor = (int) (Math.random() * 3.0) + 2;
                int rowIndex = (int) (rows * Math.random());
                String codeText = StringHelper.finishWithChar(StringHelper.startCharInt(
                        "#include <iostream>;\nusing namespace std;\n\n", "int f(int ", arrayParam, "[", rows)
                        .append("][").append(columns).append("], int ").append(paramName), ", int ", varB, ") {\n");
                codeText = StringHelper.joinChar(codeText, "    int ", varC, " = 0;\n");
                codeText = StringHelper.joinChar(codeText, "    for (int i = 0; i < ", varB, "; i++)\n");
                codeText = StringHelper.finishWithInt(StringHelper.startTwoChars(codeText, "        if (", arrayParam, "[",
                        paramName), "][i] % ", divisor, " == 0)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varC, " += 1;\n");
                codeText = StringHelper.joinChar(codeText, "    return (", varC, ");\n");
                codeText = StringHelper.concat(codeText, "}\n\n");
                codeText = StringHelper.concat(codeText, "int main() {\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    int ", varA, "[", rows), "][",
                        columns, "];\n");
                codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
                codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i * j;\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << f(", varA, ", ",
                        rowIndex), ", ", columns, ") << endl;");

                int[][] matrix = new int[rows][columns];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = i * j;
                    }
                }
                count = 0;
                for (int j = 0; j < columns; j++) {
                    if (matrix[rowIndex][j] % divisor == 0) {
                        count++;
                    }
                }
                fillOptions(count, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(18);
                question.setCorrectAnswer(codeText);
            } else if (taskType < 9) {
                // Task 8: cells hold i + j, and f counts the row's elements divisible by a divisor
                // of 2..6. Example: rowIndex 1, 4 columns, divisor 2. The row is 1, 2, 3, 4, and 2
                // and 4 hit, so the answer is 2.
                int rows = (int) (Math.random() * 4.0) + 2;
                int columns = (int) (Math.random() * 4.0) + 2;
                int divisor = (int) (Math.random() * 5.0) + 2;
                Math.random();
                int rowIndex = (int) (rows * Math.random());
                String codeText = StringHelper.finishWithChar(StringHelper.startCharInt(
                        "#include <iostream>;\nusing namespace std;\n\n", "int f(int ", arrayParam, "[", rows)
                        .append("][").append(columns).append("], int ").append(paramName), ", int ", varB, ") {\n");
                codeText = StringHelper.joinChar(codeText, "    int ", varC, " = 0;\n");
                codeText = StringHelper.joinChar(codeText, "    for (int i = 0; i < ", varB, "; i++)\n");
                codeText = StringHelper.finishWithInt(StringHelper.startTwoChars(codeText, "        if (", arrayParam, "[",
                        paramName), "][i] % ", divisor, " == 0)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varC, " += 1;\n");
                codeText = StringHelper.joinChar(codeText, "    return (", varC, ");\n");
                codeText = StringHelper.concat(codeText, "}\n\n");
                codeText = StringHelper.concat(codeText, "int main() {\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    int ", varA, "[", rows), "][",
                        columns, "];\n");
                codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
                codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i + j;\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << f(", varA, ", ",
                        rowIndex), ", ", columns, ") << endl;");

                int[][] matrix = new int[rows][columns];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = i + j;
                    }
                }
                count = 0;
                for (int j = 0; j < columns; j++) {
                    if (matrix[rowIndex][j] % divisor == 0) {
                        count++;
                    }
                }
                fillOptions(count, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(17);
                question.setCorrectAnswer(codeText);
            } else if (taskType < 10) {
                // Task 9: f starts its local at start (50..149) and subtracts every element of the
                // row. For cells i + j the row sum is columns × rowIndex + columns × (columns - 1)
                // / 2. Example: rowIndex 1, 3 columns. The row is 1 + 2 + 3 = 6, so start 80 gives
                // 74.
                int rows = (int) (Math.random() * 4.0) + 2;
                int columns = (int) (Math.random() * 4.0) + 2;
                int start = (int) (Math.random() * 100.0) + 50;
                Math.random();
                int rowIndex = (int) (rows * Math.random());
                String codeText = StringHelper.finishWithChar(StringHelper.startCharInt(
                        "#include <iostream>;\nusing namespace std;\n\n", "int f(int ", arrayParam, "[", rows)
                        .append("][").append(columns).append("], int ").append(paramName), ", int ", varB, ") {\n");
                codeText = StringHelper.startCharInt(codeText, "    int ", varC, " = ", start).append(";\n").toString();
                codeText = StringHelper.joinChar(codeText, "    for (int i = 0; i < ", varB, "; i++)\n");
                codeText = StringHelper.finishWithChar(StringHelper.startTwoChars(codeText, "        ", varC, " -= ",
                        arrayParam), "[", paramName, "][i];\n");
                codeText = StringHelper.joinChar(codeText, "    return (", varC, ");\n");
                codeText = StringHelper.concat(codeText, "}\n\n");
                codeText = StringHelper.concat(codeText, "int main() {\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    int ", varA, "[", rows), "][",
                        columns, "];\n");
                codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
                codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i + j;\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << f(", varA, ", ",
                        rowIndex), ", ", columns, ") << endl;");

                int[][] matrix = new int[rows][columns];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = i + j;
                    }
                }
                count = start;
                for (int j = 0; j < columns; j++) {
                    count -= matrix[rowIndex][j];
                }
                fillOptions(count, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(19);
                question.setCorrectAnswer(codeText);
            } else {
                // Task 10: f returns the plain sum of the row, using the same i + j fill and the
                // same formula as task 9 without the starting value. rowIndex 0 with 4 columns
                // gives 0 + 1 + 2 + 3 = 6.
                int rows = (int) (Math.random() * 4.0) + 2;
                int columns = (int) (Math.random() * 4.0) + 2;
                int rowIndex = (int) (rows * Math.random());
                String codeText = StringHelper.finishWithChar(StringHelper.startCharInt(
                        "#include <iostream>;\nusing namespace std;\n\n", "int f(int ", arrayParam, "[", rows)
                        .append("][").append(columns).append("], int ").append(paramName), ", int ", varB, ") {\n");
                codeText = StringHelper.joinChar(codeText, "    int ", varC, " = 0;\n");
                codeText = StringHelper.joinChar(codeText, "    for (int i = 0; i < ", varB, "; i++)\n");
                codeText = StringHelper.finishWithChar(StringHelper.startTwoChars(codeText, "        ", varC, " += ",
                        arrayParam), "[", paramName, "][i];\n");
                codeText = StringHelper.joinChar(codeText, "    return (", varC, ");\n");
                codeText = StringHelper.concat(codeText, "}\n\n");
                codeText = StringHelper.concat(codeText, "int main() {\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    int ", varA, "[", rows), "][",
                        columns, "];\n");
                codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
                codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i + j;\n");
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << f(", varA, ", ",
                        rowIndex), ", ", columns, ") << endl;");

                int[][] matrix = new int[rows][columns];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = i + j;
                    }
                }
                count = 0;
                for (int j = 0; j < columns; j++) {
                    count += matrix[rowIndex][j];
                }
                fillOptions(count, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(19);
                question.setCorrectAnswer(codeText);
            }
        } else if (taskType < 12) {
            int paramIndex;
            do {
                paramIndex = randomInt(letters.length());
            } while (paramIndex == indexC || paramIndex == indexB || paramIndex == indexA);
            char paramName = letters.charAt(paramIndex);
            int arrayIndex;
            do {
                arrayIndex = randomInt(letters.length());
            } while (arrayIndex == paramIndex || arrayIndex == indexC || arrayIndex == indexB || arrayIndex == indexA);
            char arrayParam = letters.charAt(arrayIndex);

            // Task 11: cells hold i * 2 + j, f sums a row and returns half of it. The row sum is 2
            // × rowIndex × columns + columns × (columns - 1) / 2. Rows are 2..5, and columns come
            // from StringHelper.add.
            int rows = (int) (Math.random() * 4.0) + 2;
            int columns = StringHelper.add((int) (Math.random() * 4.0), 2);
            int rowIndex = (int) (Math.random() * rows);
            String codeText = StringHelper.finishWithChar(StringHelper.startCharInt(
                    "#include <iostream>;\nusing namespace std;\n\n", "int f(int ", arrayParam, "[", rows)
                    .append("][").append(columns).append("], int ").append(paramName), ", int ", varB, ") {\n");
            codeText = StringHelper.joinChar(codeText, "    int ", varC, " = 0;\n");
            codeText = StringHelper.joinChar(codeText, "    for (int i = 0; i < ", varB, "; i++)\n");
            codeText = StringHelper.finishWithChar(StringHelper.startTwoChars(codeText, "        ", varC, " += ",
                    arrayParam), "[", paramName, "][i];\n");
            codeText = StringHelper.joinChar(codeText, "    return (", varC, " / 2);\n");
            codeText = StringHelper.concat(codeText, "}\n\n");
            codeText = StringHelper.concat(codeText, "int main() {\n");
            codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    int ", varA, "[", rows), "][",
                    columns, "];\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i * 2 + j;\n");
            codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << f(", varA, ", ",
                    rowIndex), ", ", columns, ") << endl;");

            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = i * 2 + j;
                }
            }
            count = 0;
            for (int j = 0; j < columns; j++) {
                count += matrix[rowIndex][j];
            }
            // The sum is never negative, so Java's truncating division matches C++ integer
            // division. Example: rowIndex 1, 3 columns. The row is 2 + 3 + 4 = 9, and both
            // languages give 9 / 2 = 4.
            fillOptions(count / 2, question);
            StringBuilder builder = new StringBuilder();
            // The prompt is built from two resources around the text " f(", the array letter and
            // the row index. This task does not use randomQuestionText.
            StringHelper.appendResourceChar(context, R.string.kakoe_chislo_vernet_spisok01, builder, " f(", varA);
            StringBuilder tail = builder.append(", ").append(rowIndex).append(") ");
            StringHelper.appendResourceToQuestion(context, R.string.kakoe_chislo_vernet_spisok02, tail, question);
            question.setIndex(19);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 14) {
            int sumIndex;
            do {
                sumIndex = randomInt(letters.length());
            } while (sumIndex == indexC || sumIndex == indexB || sumIndex == indexA);
            char sumName = letters.charAt(sumIndex);

            // Tasks 12 and 13: every cell is set to the same value (2..6), and c, starting at the
            // divisor, grows by one after every hit. A cell is added only while c divides value.
            // Task 13 prints s; task 12 leaves the output out and asks for the variable's value
            // instead.
            int rows = (int) (Math.random() * 4.0) + 2;
            int columns = (int) (Math.random() * 4.0) + 2;
            int value = (int) (Math.random() * 5.0) + 2;
            int divisor = (int) StringHelper.randomTimes(5.0) + 2;
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.startCharInt(codeText, "    int ", varC, " = ", divisor).append(";\n").toString();
            codeText = StringHelper.joinChar(codeText, "    int ", sumName, " = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++) {\n");
            codeText = StringHelper.startCharInt(codeText, "            ", varA, "[i][j] = ", value).append(";\n")
                    .toString();
            codeText = StringHelper.startTwoChars(codeText, "            if (", varA, "[i][j] % ", varC)
                    .append(" == 0) {\n").toString();
            codeText = StringHelper.startTwoChars(codeText, "                ", sumName, " += ", varA)
                    .append("[i][j];\n").toString();
            codeText = StringHelper.joinChar(codeText, "                ", varC, " += 1;\n");
            codeText = StringHelper.concat(codeText, "            }\n");
            codeText = StringHelper.concat(codeText, "        }\n");
            if (taskType >= 13) {
                codeText = StringHelper.joinChar(codeText, "    cout << ", sumName, " << endl;");
            }

            // divisor plays the role of c and grows after each hit, just as c does in the listing.
            // Example: value 6, divisor 2, 2×2 array. 6 % 2 hits (s = 6, c = 3), 6 % 3 hits (s =
            // 12, c = 4), then 6 % 4 fails for the rest, so the answer is 12.
            int[][] matrix = new int[rows][columns];
            count = 0;
            int sum = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = value;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                        divisor++;
                    }
                }
            }
            fillOptions(sum, question);
            // Only task 12, whose listing has no cout, asks for the value of the named variable.
            // Task 13 uses a generic prompt.
            if (taskType < 13) {
                question.setExplanation(variableValueText(sumName));
            } else {
                question.setExplanation(randomQuestionText());
            }
            question.setIndex(19);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 19) {
            int sumIndex;
            do {
                sumIndex = randomInt(letters.length());
            } while (sumIndex == indexC || sumIndex == indexB || sumIndex == indexA);
            char sumName = letters.charAt(sumIndex);

            // Tasks 14 to 18 fill the array with an arithmetic sequence in row-major order: b
            // starts at 2..6 and grows by step (1..5) after each cell. The tasks then differ in
            // how s and c react to multiples. Rows and columns are 2..5.
            int rows = (int) (Math.random() * 4.0) + 2;
            int columns = (int) (Math.random() * 4.0) + 2;
            int start = (int) (Math.random() * 5.0) + 2;
            int step;
            int divisor;
            if (taskType < 15) {
                step = (int) (Math.random() * 5.0) + 1;
                divisor = (int) (Math.random() * 5.0) + 2;
            } else {
                step = (int) (Math.random() * 5.0) + 1;
                divisor = (int) (Math.random() * 5.0) + 2;
            }
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.startCharInt(codeText, "    int ", varB, " = ", start).append(";\n").toString();
            codeText = StringHelper.startCharInt(codeText, "    int ", varC, " = ", divisor).append(";\n").toString();
            codeText = StringHelper.joinChar(codeText, "    int ", sumName, " = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++) {\n");
            codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i][j] = ", varB).append(";\n")
                    .toString();
            codeText = StringHelper.startCharInt(codeText, "            ", varB, " += ", step).append(";\n").toString();

            // start and divisor are changed in place below, standing in for b and c in the
            // listing. Each subcase therefore works on its own copies, and only one subcase runs
            // per call.
            int[][] matrix = new int[rows][columns];
            count = 0;
            int result = 0;
            // Task 14 sums the hits and raises c after each hit. Example: 2×2, start 2, step 1,
            // divisor 2, so the values are 2, 3, 4, 5. 2 % 2 gives s = 2 and c = 3; 3 % 3 gives s
            // = 5 and c = 4; 4 % 4 gives s = 9 and c = 5; 5 % 5 gives s = 14.
            if (taskType < 15) {
                codeText = StringHelper.startTwoChars(codeText, "            if (", varA, "[i][j] % ", varC)
                        .append(" == 0) {\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", sumName, " += ", varA)
                        .append("[i][j];\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varC, " += 1;\n");
                codeText = StringHelper.concat(codeText, "            }\n");
                codeText = StringHelper.concat(codeText, "        }\n");
                codeText = StringHelper.joinChar(codeText, "    cout << ", sumName, " << endl;");
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = start;
                        start += step;
                        if (matrix[i][j] % divisor == 0) {
                            result += matrix[i][j];
                            divisor++;
                        }
                    }
                }
                fillOptions(result, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(19);
            } else if (taskType < 16) {
                // Task 15 counts the hits instead of summing them, with the same growing divisor.
                // The example from task 14 gives 4, because every cell hits.
                codeText = StringHelper.startTwoChars(codeText, "            if (", varA, "[i][j] % ", varC)
                        .append(" == 0) {\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", sumName, " += 1;\n");
                codeText = StringHelper.joinChar(codeText, "                ", varC, " += 1;\n");
                codeText = StringHelper.concat(codeText, "            }\n");
                codeText = StringHelper.concat(codeText, "        }\n");
                codeText = StringHelper.joinChar(codeText, "    cout << ", sumName, " << endl;");
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = start;
                        start += step;
                        if (matrix[i][j] % divisor == 0) {
                            result++;
                            divisor++;
                        }
                    }
                }
                fillOptions(result, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(17);
            } else if (taskType < 17) {
                // Task 16 writes the if without braces, so only the sum is conditional and c never
                // changes. The listing has no cout, so the prompt asks for s. Example: values 2,
                // 3, 4, 5 with divisor 2 give 2 + 4 = 6.
                codeText = StringHelper.startTwoChars(codeText, "            if (", varA, "[i][j] % ", varC)
                        .append(" == 0)\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", sumName, " += ", varA)
                        .append("[i][j];\n").toString();
                codeText = StringHelper.concat(codeText, "        }\n");
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = start;
                        start += step;
                        if (matrix[i][j] % divisor == 0) {
                            result += matrix[i][j];
                        }
                    }
                }
                fillOptions(result, question);
                question.setExplanation(variableValueText(sumName));
                question.setIndex(19);
            } else if (taskType < 18) {
                // Task 17 is task 16 with the printed output, so it uses a generic prompt. The
                // same example gives 6.
                codeText = StringHelper.startTwoChars(codeText, "            if (", varA, "[i][j] % ", varC)
                        .append(" == 0)\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", sumName, " += ", varA)
                        .append("[i][j];\n").toString();
                codeText = StringHelper.concat(codeText, "        }\n");
                codeText = StringHelper.joinChar(codeText, "    cout << ", sumName, " << endl;");
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = start;
                        start += step;
                        if (matrix[i][j] % divisor == 0) {
                            result += matrix[i][j];
                        }
                    }
                }
                fillOptions(result, question);
                question.setExplanation(randomQuestionText());
                question.setIndex(19);
            } else {
                // Task 18 repeats task 14's growing-divisor sum but omits the cout and asks for s.
                // The task 14 example again gives 14.
                codeText = StringHelper.startTwoChars(codeText, "            if (", varA, "[i][j] % ", varC)
                        .append(" == 0) {\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", sumName, " += ", varA)
                        .append("[i][j];\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varC, " += 1;\n");
                codeText = StringHelper.concat(codeText, "            }\n");
                codeText = StringHelper.concat(codeText, "        }\n");
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        matrix[i][j] = start;
                        start += step;
                        if (matrix[i][j] % divisor == 0) {
                            result += matrix[i][j];
                            divisor++;
                        }
                    }
                }
                fillOptions(result, question);
                question.setExplanation(variableValueText(sumName));
                question.setIndex(19);
            }
            // The listing is stored once here after whichever subcase ran, because each subcase
            // only extends codeText.
            question.setCorrectAnswer(codeText);
        } else if (taskType < 20) {
            // Task 19: cells hold i * j, and b counts the cells divisible by a divisor of 2..6.
            // Rows are 5..11 and columns 1..6. Row 0 and column 0 are all zeros, so the answer is
            // at least rows + columns - 1. Example: 5 rows, 2 columns, divisor 2. Column 0 gives 5
            // hits and column 1 (values 0..4) gives 3, so the answer is 8.
            int rows = (int) (Math.random() * 7.0) + 5;
            int columns = (int) (Math.random() * 6.0) + 1;
            int divisor = (int) (Math.random() * 5.0) + 2;
            Math.random();
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(
                    "#include <iostream>;\nusing namespace std;\n\n" + "int main() {\n", "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinChar(codeText, "    int ", varB, " = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++) {\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i * j;\n");
            codeText = StringHelper.startCharInt(codeText, "            if (", varA, "[i][j] % ", divisor)
                    .append(" == 0)\n").toString();
            codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
            codeText = StringHelper.concat(codeText, "        }\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");

            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = i * j;
                }
            }
            count = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(17);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 22) {
            // Tasks 20 and 21 use a square array: 5..9 wide with i * j, or 5..14 wide with i + j.
            // The listing has no counter and no output; the prompt, built from two resources with
            // the array letter and the divisor, asks how many elements qualify.
            int size;
            if (taskType < 21) {
                size = (int) (Math.random() * 5.0) + 5;
            } else {
                size = (int) (Math.random() * 10.0) + 5;
            }
            int divisor = (int) StringHelper.randomTimes(5.0) + 2;
            Math.random();
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(
                    "#include <iostream>;\nusing namespace std;\n\n" + "int main() {\n", "    int ", varA, "[", size),
                    "][", size, "];\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", size, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", size, "; j++)\n");
            int[][] matrix = new int[size][size];
            if (taskType < 21) {
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i * j;\n");
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        matrix[i][j] = i * j;
                    }
                }
            } else {
                codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i + j;\n");
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        matrix[i][j] = i + j;
                    }
                }
            }
            // count covers the whole square. Example: task 20, size 5, divisor 3. Here i * j is a
            // multiple of 3 exactly when i or j is 0 or 3, which is 5·2 + 5·2 - 2·2 = 16 cells.
            count = 0;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            StringBuilder builder = new StringBuilder();
            StringHelper.appendResourceChar(context, R.string.kratny01, builder, " ", varA);
            builder.append(" ");
            StringHelper.appendResourceInt(context, R.string.kratny02, builder, " ", divisor);
            question.setExplanation(builder.append("?").toString());
            // The index differs by fill: 18 for the i * j square and 17 for the i + j square.
            if (taskType < 21) {
                question.setIndex(18);
            } else {
                question.setIndex(17);
            }
            question.setCorrectAnswer(codeText);
        } else if (taskType < 23) {
            // Task 22: cells hold i + j, and b counts the multiples of a divisor of 2..6. Rows are
            // 5..14 and columns 1..10. Example: 5 rows, 1 column, divisor 2. The values are 0..4,
            // so 0, 2 and 4 give 3.
            int rows = (int) (Math.random() * 10.0) + 5;
            int columns = (int) (Math.random() * 10.0) + 1;
            int divisor = (int) (Math.random() * 5.0) + 2;
            Math.random();
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(
                    "#include <iostream>;\nusing namespace std;\n\n" + "int main() {\n", "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinChar(codeText, "    int ", varB, " = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++) {\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = i + j;\n");
            codeText = StringHelper.startCharInt(codeText, "            if (", varA, "[i][j] % ", divisor)
                    .append(" == 0)\n").toString();
            codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
            codeText = StringHelper.concat(codeText, "            }\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");

            int[][] matrix = new int[rows][columns];
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = i + j;
                }
            }
            count = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(17);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 25) {
            // Tasks 23 and 24 use a square of size 5..14 with every cell equal to value, then
            // shift values inside the top-left part. Task 23 hides the fill behind "..." and
            // states it in the prompt, while task 24 prints the fill loop. step is 1..5.
            int size = (int) (Math.random() * 10.0) + 5;
            int step = (int) (Math.random() * 5.0) + 1;
            int value;
            if (taskType < 24) {
                value = (int) (Math.random() * 10.0) + 1;
            } else {
                value = (int) (Math.random() * 5.0) + 1;
            }
            Math.random();
            String head = StringHelper.finishWithInt(StringHelper.startCharInt(
                    "#include <iostream>;\nusing namespace std;\n\n" + "int main() {\n", "    int ", varA, "[", size),
                    "][", size, "];\n");
            StringBuilder builder;
            if (taskType < 24) {
                builder = StringHelper.startPair(StringHelper.concat(head, "\n    ...\n\n"), "    for (int i = 0; i < ");
            } else {
                head = StringHelper.joinInt(head, "    for (int i = 0; i < ", size, "; i++)\n");
                head = StringHelper.joinInt(head, "        for (int j = 0; j < ", size, "; j++)\n");
                head = StringHelper.startCharInt(head, "            ", varA, "[i][j] = ", value).append(";\n\n").toString();
                builder = StringHelper.startPair(head, "    for (int i = 0; i < ");
            }
            // half = size / 2 bounds both loops. The largest indices written are i + 1 ≤ half and
            // j + 2 ≤ half + 1, and both stay below size for any size of 4 or more, so every
            // access is in range for sizes 5..14.
            int half = size / 2;
            String codeText = StringHelper.joinInt(builder.append(half).append("; i++)\n").toString(),
                    "        for (int j = 0; j < ", half, "; j++) {\n");
            codeText = StringHelper.finishWithInt(StringHelper.startTwoChars(codeText, "            ", varA,
                    "[i + 1][j] = ", varA), "[i][j + 1] - ", step, ";\n");
            codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i][j + 2] = ", varA)
                    .append("[i][j + 1];\n").toString();
            codeText = StringHelper.concat(codeText, "        }\n");

            int[][] matrix = new int[size][size];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    matrix[i][j] = value;
                }
            }
            // Trace for size 5, value 3, step 1. At i = 0, a[1][0] and a[1][1] become 2 while
            // a[0][2] and a[0][3] stay 3. At i = 1, a[2][0] and a[2][1] become 1, and a[1][2] and
            // a[1][3] become 2.
            count = 0;
            for (int i = 0; i < half; i++) {
                for (int j = 0; j < half; j++) {
                    matrix[i + 1][j] = matrix[i][j + 1] - step;
                    matrix[i][j + 2] = matrix[i][j + 1];
                }
            }
            // Six cells no longer equal 3 in the trace above, so count = 25 - 6 = 19. The whole
            // square is scanned, not only the changed part.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (matrix[i][j] == value) {
                        count++;
                    }
                }
            }
            fillOptions(count, question);
            StringBuilder text = new StringBuilder();
            // Task 23's prompt combines three resources with the size printed twice and the value.
            // Task 24 needs only one resource with the value, because its listing already shows
            // the fill.
            if (taskType < 24) {
                StringHelper.appendResourceInt(context, R.string.do_prived_bloka01, text, " ", size);
                text.append(" \u0445 ");
                text.append(size);
                text.append(" ");
                StringHelper.appendResourceInt(context, R.string.do_prived_bloka02, text, " ", value);
                StringHelper.appendResourceToQuestion(context, R.string.do_prived_bloka03, text, question);
            } else {
                StringHelper.appendResourceInt(context, R.string.skolko_elementov_spiska_ravny, text, " ", value);
                question.setExplanation(text.append("?").toString());
            }
            question.setIndex(17);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 29) {
            // Tasks 25 to 28 show a square loop that writes value only where the index condition
            // holds, and ask for the sum of all elements. Tasks 25 and 26 use sizes 2..6 with i <
            // j or i > j; tasks 27 and 28 use sizes 2..21 with i != j or i == j.
            int size;
            int value;
            String condition;
            if (taskType < 27) {
                size = (int) (Math.random() * 5.0) + 2;
                value = StringHelper.add((int) (Math.random() * 5.0), 2);
                condition = taskType < 26 ? "            if (i < j)\n" : "            if (i > j)\n";
            } else {
                size = (int) (Math.random() * 20.0) + 2;
                value = StringHelper.add((int) (Math.random() * 10.0), 2);
                condition = taskType < 28 ? "            if (i != j)\n" : "            if (i == j)\n";
            }
            // The listing hides the array declaration and fill behind "...". The last line, the
            // conditional assignment, is added with plain + concatenation and has no trailing
            // newline; the closing lines are appended at the end of generateTask.
            String codeText = StringHelper.concat(StringHelper.joinInt(StringHelper.joinInt(StringHelper.concat(
                    StringHelper.concat("#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"),
                    "\n    ...\n\n"), "    for (int i = 0; i < ", size, "; i++)\n"),
                    "        for (int j = 0; j < ", size, "; j++)\n"), condition)
                    + "                " + varA + "[i][j] = " + value + ";";

            // Java clears each cell to 0 before applying the condition, so the sum is value times
            // the number of matching cells. That number is n(n - 1)/2 for i < j or i > j, n(n - 1)
            // for i != j, and n for i == j. Example: size 4, value 3, i < j gives 6 cells and a
            // sum of 18.
            int[][] matrix = new int[size][size];
            count = 0;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    matrix[i][j] = 0;
                    boolean filled;
                    if (taskType < 26) {
                        filled = i < j;
                    } else if (taskType < 27) {
                        filled = i > j;
                    } else if (taskType < 28) {
                        filled = i != j;
                    } else {
                        filled = i == j;
                    }
                    if (filled) {
                        matrix[i][j] = value;
                    }
                    count += matrix[i][j];
                }
            }
            fillOptions(count, question);
            StringBuilder builder = new StringBuilder();
            StringHelper.appendResourceChar(context, R.string.v_spiske_hranilis_nuli01, builder, " ", varA);
            StringHelper.appendTwoInts(builder, "[", size, "][", size);
            builder.append("] ");
            StringHelper.appendResourceChar(context, R.string.v_spiske_hranilis_nuli02, builder, " ", varA);
            StringHelper.appendResourceToQuestion(context, R.string.v_spiske_hranilis_nuli03, builder.append(" "),
                    question);
            // The index is 15 for tasks 25 to 27 and 14 for the diagonal-only task 28.
            if (taskType < 28) {
                question.setIndex(15);
            } else {
                question.setIndex(14);
            }
            question.setCorrectAnswer(codeText);
        } else if (taskType < 30) {
            // Task 29 prints both the zero fill and the diagonal assignment, so the sum is size ×
            // value. Example: size 5, value 4 gives 20. The prompt is a single fixed resource.
            int size = (int) (Math.random() * 20.0) + 2;
            int value = StringHelper.add((int) (Math.random() * 10.0), 2);
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", size),
                    "][", size, "];\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", size, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", size, "; j++)\n");
            codeText = StringHelper.startCharInt(codeText, "            ", varA, "[i][j] = ", 0).append(";\n\n")
                    .toString();
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", size, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", size, "; j++)\n");
            codeText = StringHelper.concat(codeText, "            if (i == j)\n");
            codeText = StringHelper.startCharInt(codeText, "                ", varA, "[i][j] = ", value).append(";")
                    .toString();

            int[][] matrix = new int[size][size];
            count = 0;
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    matrix[i][j] = 0;
                    if (i == j) {
                        matrix[i][j] = value;
                    }
                    count += matrix[i][j];
                }
            }
            fillOptions(count, question);
            question.setExplanation(context.getString(R.string.chemu_ravna_summa_arrays));
            question.setIndex(17);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 31) {
            // Task 30: b starts at 0 and grows by step (1..3) per cell in row-major order, so
            // a[r][c] = (r × columns + c) × step. Example: 4 columns, step 2, a[1][2] = (4 + 2) ×
            // 2 = 12.
            int rows = (int) (Math.random() * 5.0) + 2;
            int columns = (int) (Math.random() * 5.0) + 2;
            int step = (int) (Math.random() * 3.0) + 1;
            int rowIndex = (int) (Math.random() * rows);
            int columnIndex = (int) (Math.random() * columns);
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinChar(codeText, "    int ", varB, " = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++) {\n");
            codeText = StringHelper.startTwoChars(codeText, "            ", varA, "[i][j] = ", varB).append(";\n")
                    .toString();
            codeText = StringHelper.startCharInt(codeText, "            ", varB, " += ", step).append(";\n").toString();
            codeText = StringHelper.concat(codeText, "        }");
            // The coin flip chooses how the index is asked. Half the time the listing prints
            // a[r][c] and a generic prompt follows; otherwise there is no output line and the
            // prompt itself names the index through a resource.
            if (randomInt(2) < 1) {
                codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "\n    cout << ", varA, "[",
                        rowIndex), "][", columnIndex, "] << endl;");
                question.setExplanation(randomQuestionText());
            } else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendResourceInt(context, R.string.kakoe_chislo_nahoditsya_po_indexu, builder, " [",
                        rowIndex);
                question.setExplanation(builder.append("][").append(columnIndex).append("]?").toString());
            }
            int[][] matrix = new int[rows][columns];
            int value = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    matrix[i][j] = value;
                    value += step;
                }
            }
            fillOptions(matrix[rowIndex][columnIndex], question);
            question.setIndex(17);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 32) {
            // Task 31 is a bare loop fragment with no declaration or main. value comes from a
            // StringHelper draw plus rows + 1, and only cells with even i and even j receive it.
            // Rows and columns are 2..11.
            int rows = (int) (Math.random() * 10.0) + 2;
            int columns = (int) (Math.random() * 10.0) + 2;
            int value = (int) StringHelper.randomTimes(5.0) + rows + 1;
            String codeText = StringHelper.joinInt("for (int i = 0; i < " + rows + "; i++)\n",
                    "    for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.concat(codeText, "        if (i % 2 == 0 && j % 2 == 0)\n");
            codeText = StringHelper.startCharInt(codeText, "            ", varA, "[i][j] = ", value).append(";")
                    .toString();

            // Cells that do not match keep Java's default 0, so the sum is value × ceil(rows/2) ×
            // ceil(columns/2). Example: 3 rows, 5 columns gives 2 × 3 = 6 cells.
            int[][] matrix = new int[rows][columns];
            count = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (i % 2 == 0 && j % 2 == 0) {
                        matrix[i][j] = value;
                    }
                    count += matrix[i][j];
                }
            }
            fillOptions(count, question);
            StringBuilder builder = new StringBuilder();
            StringHelper.appendResourceChar(context, R.string.v_spiske_hranilis_nuli01, builder, " ", varA);
            StringHelper.appendTwoInts(builder, "[", rows, "][", columns);
            builder.append("] ");
            StringHelper.appendResourceChar(context, R.string.v_spiske_hranilis_nuli02, builder, " ", varA);
            StringHelper.appendResourceToQuestion(context, R.string.v_spiske_hranilis_nuli03, builder.append(" "),
                    question);
            question.setIndex(19);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 35) {
            // Tasks 32 to 34 assign value where the parity condition holds and -value everywhere
            // else, adding each cell to b as it is written. If P cells match in a rows × columns
            // array, b = value × (2P - rows × columns).
            int rows = (int) (Math.random() * 10.0) + 2;
            int columns = (int) (Math.random() * 10.0) + 2;
            int value = (int) StringHelper.randomTimes(5.0) + rows + 1;
            String condition;
            if (taskType < 33) {
                condition = "            if (i % 2 != 0 && j % 2 == 0)\n";
            } else if (taskType < 34) {
                condition = "            if (i % 2 != 0 && j % 2 != 0)\n";
            } else {
                condition = "            if (i % 2 == 0 && j % 2 == 0)\n";
            }
            String codeText = StringHelper.finishWithInt(StringHelper.startCharInt(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"), "    int ", varA, "[", rows),
                    "][", columns, "];\n");
            codeText = StringHelper.joinChar(codeText, "    int ", varB, " = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.joinChar(codeText, "            ", varA, "[i][j] = 0;\n");
            codeText = StringHelper.joinInt(codeText, "    for (int i = 0; i < ", rows, "; i++)\n");
            codeText = StringHelper.joinInt(codeText, "        for (int j = 0; j < ", columns, "; j++) {\n");
            codeText = StringHelper.concat(codeText, condition);
            codeText = StringHelper.startCharInt(codeText, "                ", varA, "[i][j] = ", value).append(";\n")
                    .toString();
            codeText = StringHelper.concat(codeText, "            else\n");
            codeText = StringHelper.startCharInt(codeText, "                ", varA, "[i][j] = -", value).append(";\n")
                    .toString();
            codeText = StringHelper.startTwoChars(codeText, "        ", varB, " += ", varA).append("[i][j];\n")
                    .toString();
            codeText = StringHelper.concat(codeText, "        }\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");

            // Example: task 32 (odd i, even j) on a 3×3 array. Only i = 1 with j = 0 or 2 match,
            // so P = 2 and the sum is value × (4 - 9) = -5 × value.
            int[][] matrix = new int[rows][columns];
            count = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    boolean positive;
                    if (taskType < 33) {
                        positive = i % 2 != 0 && j % 2 == 0;
                    } else if (taskType < 34) {
                        positive = i % 2 != 0 && j % 2 != 0;
                    } else {
                        positive = i % 2 == 0 && j % 2 == 0;
                    }
                    if (positive) {
                        matrix[i][j] = value;
                    } else {
                        matrix[i][j] = -value;
                    }
                    count += matrix[i][j];
                }
            }
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(19);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 36) {
            // Task 35 is the fragment form of task 34's condition with an else, so every cell is
            // written. The same formula applies: a 3×3 array has P = 4 and a sum of -value.
            int rows = (int) (Math.random() * 10.0) + 2;
            int columns = (int) (Math.random() * 10.0) + 2;
            int value = (int) StringHelper.randomTimes(5.0) + rows + 1;
            String codeText = StringHelper.joinInt("for (int i = 0; i < " + rows + "; i++)\n",
                    "    for (int j = 0; j < ", columns, "; j++)\n");
            codeText = StringHelper.concat(codeText, "        if (i % 2 == 0 && j % 2 == 0)\n");
            codeText = StringHelper.startCharInt(codeText, "            ", varA, "[i][j] = ", value).append(";\n")
                    .toString();
            codeText = StringHelper.concat(codeText, "        else\n");
            codeText = StringHelper.startCharInt(codeText, "            ", varA, "[i][j] = -", value).append(";")
                    .toString();

            int[][] matrix = new int[rows][columns];
            count = 0;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (i % 2 == 0 && j % 2 == 0) {
                        matrix[i][j] = value;
                    } else {
                        matrix[i][j] = -value;
                    }
                    count += matrix[i][j];
                }
            }
            fillOptions(count, question);
            StringBuilder builder = new StringBuilder();
            StringHelper.appendResourceChar(context, R.string.v_spiske_hranilis_nuli01, builder, " ", varA);
            StringHelper.appendTwoInts(builder, "[", rows, "][", columns);
            builder.append("] ");
            StringHelper.appendResourceChar(context, R.string.v_spiske_hranilis_nuli02, builder, " ", varA);
            StringHelper.appendResourceToQuestion(context, R.string.v_spiske_hranilis_nuli03, builder.append(" "),
                    question);
            question.setIndex(19);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 37) {
            // Task 36: a random square of size 2..6 with digits 0..9 gets a swap pass that moves
            // larger values down each column, and the question asks for one element after the
            // pass.
            int size = (int) (Math.random() * 5.0) + 2;
            Math.random();
            int rowIndex = (int) (Math.random() * size);
            int columnIndex = (int) (Math.random() * size);
            int[][] matrix = randomMatrix(size, size, 0, 10);
            // The declaration is rendered from matrix before the Java loop below swaps its cells.
            // Reversing the order would print the swapped values instead of the starting ones.
            StringBuilder builder = StringHelper.start(StringHelper.joinChar(StringHelper.start(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"))
                    .append(matrixDeclaration(matrix, varA, size, size)).toString(), "\n    int ", varB, " = 0;\n"));
            int last = size - 1;
            String codeText = StringHelper.startTwoChars(builder.append(loopHeader(last, last)).toString(),
                    "            if (", varA, "[i][j] > ", varA).append("[i + 1][j]) {\n").toString();
            codeText = StringHelper.startTwoChars(codeText, "                int ", varC, " = ", varA).append("[i][j];\n")
                    .toString();
            codeText = StringHelper.startTwoChars(codeText, "                ", varA, "[i][j] = ", varA)
                    .append("[i + 1][j];\n").toString();
            codeText = StringHelper.startTwoChars(codeText, "                ", varA, "[i + 1][j] = ", varC)
                    .append(";\n").toString();
            codeText = StringHelper.concat(codeText, "            }\n");
            codeText = StringHelper.concat(codeText, "        }\n\n");
            codeText = StringHelper.finishWithInt(StringHelper.startCharInt(codeText, "    cout << ", varA, "[",
                    rowIndex), "][", columnIndex, "] << endl;");

            count = 0;
            // For each column below last, the comparisons run from the top row down, which is one
            // bubble pass carrying that column's largest value to row last. The last column is
            // never touched. Example column 5, 2, 7: the first step swaps to 2, 5, 7 and the
            // second leaves it, so the column ends as 2, 5, 7.
            for (int i = 0; i < last; i++) {
                for (int j = 0; j < last; j++) {
                    if (matrix[i][j] > matrix[i + 1][j]) {
                        int temp = matrix[i][j];
                        matrix[i][j] = matrix[i + 1][j];
                        matrix[i + 1][j] = temp;
                    }
                }
            }
            fillOptions(matrix[rowIndex][columnIndex], question);
            question.setExplanation(randomQuestionText());
            question.setIndex(16);
            question.setCorrectAnswer(codeText);
        } else if (taskType < 41) {
            // Tasks 37 to 40 use a random square of size 2..4 with two-digit values and count
            // neighbour pairs where the first value is larger. The array is only read here, so the
            // declaration and the count agree in either order.
            int size = (int) (Math.random() * 3.0) + 2;
            Math.random();
            Math.random();
            Math.random();
            int[][] matrix = randomMatrix(size, size, 10, 100);
            StringBuilder builder = StringHelper.start(StringHelper.joinChar(StringHelper.start(StringHelper.concat(
                    "#include <iostream>;\nusing namespace std;\n\n", "int main() {\n"))
                    .append(matrixDeclaration(matrix, varA, size, size)).toString(), "\n    int ", varB, " = 0;\n"));
            int last = size - 1;
            String codeText;
            count = 0;
            // Task 37 compares each cell with its lower-right diagonal neighbour, task 38 with the
            // cell to its right, and task 39 with the cell below. Each scans only the (size - 1)²
            // cells that have such a neighbour.
            if (taskType < 38) {
                codeText = StringHelper.startTwoChars(builder.append(loopHeader(last, last)).toString(),
                        "        if (", varA, "[i][j] - ", varA).append("[i + 1][j + 1] > 0)\n").toString();
                codeText = StringHelper.joinChar(codeText, "            ", varB, " += 1;\n");
                for (int i = 0; i < last; i++) {
                    for (int j = 0; j < last; j++) {
                        if (matrix[i][j] - matrix[i + 1][j + 1] > 0) {
                            count++;
                        }
                    }
                }
            } else if (taskType < 39) {
                codeText = StringHelper.startTwoChars(builder.append(loopHeader(last, last)).toString(),
                        "            if (", varA, "[i][j] - ", varA).append("[i][j + 1] > 0)\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
                for (int i = 0; i < last; i++) {
                    for (int j = 0; j < last; j++) {
                        if (matrix[i][j] - matrix[i][j + 1] > 0) {
                            count++;
                        }
                    }
                }
            } else if (taskType < 40) {
                codeText = StringHelper.startTwoChars(builder.append(loopHeader(last, last)).toString(),
                        "            if (", varA, "[i][j] - ", varA).append("[i + 1][j] > 0)\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
                for (int i = 0; i < last; i++) {
                    for (int j = 0; j < last; j++) {
                        if (matrix[i][j] - matrix[i + 1][j] > 0) {
                            count++;
                        }
                    }
                }
            } else {
                // Task 40 scans the full square, comparing a[j][i] with a[i][j]. Each off-diagonal
                // pair of unequal values is counted exactly once, from the side where the
                // transposed value is larger, and the diagonal never counts. Example: {{10, 20},
                // {30, 40}} gives 1.
                codeText = StringHelper.startTwoChars(builder.append(loopHeader(size, size)).toString(),
                        "            if (", varA, "[j][i] - ", varA).append("[i][j] > 0)\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < size; j++) {
                        if (matrix[j][i] - matrix[i][j] > 0) {
                            count++;
                        }
                    }
                }
            }
            codeText = StringHelper.concat(codeText, "        }\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            // The index is 14 for the three neighbour comparisons and 17 for the transpose
            // comparison.
            if (taskType < 40) {
                question.setIndex(14);
            } else {
                question.setIndex(17);
            }
            question.setCorrectAnswer(codeText);
        } else if (taskType < 47) {
            // Tasks 41 to 46 scan a random rows × columns array of two-digit values with a single
            // if. Tasks 41 to 44 use a divisor of 2..8; tasks 45 and 46 use none. Rows are 2..5.
            int rows = (int) (Math.random() * 4.0) + 2;
            int columns;
            // The zero start is needed for Java's definite-assignment rule, because only tasks
            // below 45 assign a divisor, and only those tasks read it.
            int divisor = 0;
            if (taskType < 45) {
                columns = (int) (Math.random() * 4.0) + 2;
                divisor = (int) (Math.random() * 7.0) + 2;
                Math.random();
            } else {
                columns = StringHelper.add((int) (Math.random() * 4.0), 2);
            }
            int[][] matrix = randomMatrix(rows, columns, 10, 100);
            String start = StringHelper.start(StringHelper.concat("#include <iostream>;\nusing namespace std;\n\n",
                    "int main() {\n")).append(matrixDeclaration(matrix, varA, rows, columns)).toString();
            String codeText;
            // b starts at 0 for the counting tasks 41 and 42, and at a[0][0] for tasks 43 to 46,
            // whose answers build on or replace the first element.
            if (taskType < 43) {
                codeText = StringHelper.start(StringHelper.joinChar(start, "\n    int ", varB, " = 0;\n"))
                        .append(loopHeader(rows, columns)).toString();
            } else {
                codeText = StringHelper.start(StringHelper.startTwoChars(start, "\n    int ", varB, " = ", varA)
                        .append("[0][0];\n").toString()).append(loopHeader(rows, columns)).toString();
            }
            // Task 41 counts elements that are not multiples of the divisor. Example: {{12, 15},
            // {20, 7}} with divisor 4 gives 2 (15 and 7).
            if (taskType < 42) {
                codeText = StringHelper.startCharInt(codeText, "            if (", varA, "[i][j] % ", divisor)
                        .append(" != 0)\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
                count = 0;
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        if (matrix[i][j] % divisor != 0) {
                            count++;
                        }
                    }
                }
            } else if (taskType < 43) {
                // Task 42 counts the multiples instead. The same example gives 2 (12 and 20).
                codeText = StringHelper.startCharInt(codeText, "            if (", varA, "[i][j] % ", divisor)
                        .append(" == 0)\n").toString();
                codeText = StringHelper.joinChar(codeText, "                ", varB, " += 1;\n");
                count = 0;
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        if (matrix[i][j] % divisor == 0) {
                            count++;
                        }
                    }
                }
            } else if (taskType < 44) {
                // Task 43 adds every multiple to b, which already holds a[0][0], so a[0][0] is
                // counted twice when it is itself a multiple. The example gives 12 + 12 + 20 = 44.
                codeText = StringHelper.startCharInt(codeText, "            if (", varA, "[i][j] % ", divisor)
                        .append(" == 0)\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", varB, " += ", varA)
                        .append("[i][j];\n").toString();
                count = matrix[0][0];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        if (matrix[i][j] % divisor == 0) {
                            count += matrix[i][j];
                        }
                    }
                }
            } else if (taskType < 45) {
                // Task 44 ends with the last multiple in row-major order, or a[0][0] if there is
                // none. The example gives 20.
                codeText = StringHelper.startCharInt(codeText, "            if (", varA, "[i][j] % ", divisor)
                        .append(" == 0)\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", varB, " = ", varA)
                        .append("[i][j];\n").toString();
                count = matrix[0][0];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        if (matrix[i][j] % divisor == 0) {
                            count = matrix[i][j];
                        }
                    }
                }
            } else if (taskType < 46) {
                // Task 45 keeps the smallest element, since b is replaced whenever it exceeds the
                // current cell. The example gives 7.
                codeText = StringHelper.startTwoChars(codeText, "            if (", varB, " > ", varA)
                        .append("[i][j])\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", varB, " = ", varA)
                        .append("[i][j];\n").toString();
                count = matrix[0][0];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        if (count > matrix[i][j]) {
                            count = matrix[i][j];
                        }
                    }
                }
            } else {
                // Task 46 keeps the largest element by the mirrored comparison. The example gives
                // 20.
                codeText = StringHelper.startTwoChars(codeText, "            if (", varB, " < ", varA)
                        .append("[i][j])\n").toString();
                codeText = StringHelper.startTwoChars(codeText, "                ", varB, " = ", varA)
                        .append("[i][j];\n").toString();
                count = matrix[0][0];
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < columns; j++) {
                        if (count < matrix[i][j]) {
                            count = matrix[i][j];
                        }
                    }
                }
            }
            // This brace closes the inner loop that loopHeader opened, before the output line is
            // added.
            codeText = StringHelper.concat(codeText, "        }\n");
            codeText = StringHelper.joinChar(codeText, "    cout << ", varB, " << endl;");
            fillOptions(count, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(14);
            question.setCorrectAnswer(codeText);
        }

        // Tasks 31 and 35 show only a loop fragment, without main()
        if (taskType != 31 && taskType != 35) {
            // This reads back the listing that the chosen branch stored, so it must run after
            // every branch. The closing brace here matches the "int main() {" that each full
            // listing opens.
            question.setCorrectAnswer(question.getCorrectAnswer() + "\n    system(\"pause\");\n    return(0);\n}");
        }
        return question;
    }

    /**
     * Picks a lead phrase and a trailing phrase independently from five resources each and places
     * the variable letter between them, which gives 25 possible wordings. Both indices are 0..4
     * because Math.random() stays below 1.
     */
    public String variableValueText(char varName) {
        int startIndex = (int) (Math.random() * 5);
        String[] variableValues1 = {context.getString(R.string.znachenie_peremennoy01_01), context.getString(R.string.znachenie_peremennoy01_02), context.getString(R.string.znachenie_peremennoy01_03), context.getString(R.string.znachenie_peremennoy01_04), context.getString(R.string.znachenie_peremennoy01_05)};
        String[] variableValues2 = {context.getString(R.string.znachenie_peremennoy02_01), context.getString(R.string.znachenie_peremennoy02_02), context.getString(R.string.znachenie_peremennoy02_03), context.getString(R.string.znachenie_peremennoy02_04), context.getString(R.string.znachenie_peremennoy02_05)};
        int endIndex = (int) (Math.random() * 5);
        return variableValues1[startIndex] + " " + varName + " " + variableValues2[endIndex];
    }

    /**
     * Loads all ten prompt resources on each call and returns one chosen uniformly. The index is
     * 0..9 because the length multiplies a value below 1.
     */
    public String randomQuestionText() {
        String[] questionText = {context.getString(R.string.questTest_kakoe_chislo01), context.getString(R.string.questTest_kakoe_chislo02), context.getString(R.string.questTest_kakoe_chislo03), context.getString(R.string.questTest_kakoe_chislo04), context.getString(R.string.questTest_kakoe_chislo05), context.getString(R.string.questTest_kakoe_chislo06), context.getString(R.string.questTest_kakoe_chislo07), context.getString(R.string.questTest_kakoe_chislo08), context.getString(R.string.questTest_kakoe_chislo09), context.getString(R.string.questTest_kakoe_chislo10)};
        return questionText[(int) (Math.random() * questionText.length)];
    }

    /**
     * Holds the question being built by the latest generateTask call. It is replaced on every
     * call, and fillOptions receives it as an argument rather than reading it.
     */
    public Question question;
    /**
     * Working total for the current task's answer. Some branches compute into other locals (sum,
     * result) or pass an array element directly, so its value after a call is not always the
     * answer.
     */
    public int count;

    /**
     * Turns one correct number into four distinct numeric options and stores the number as the
     * answer text. It returns the same Question it was given; the callers in generateTask ignore
     * that return value.
     */
    public final Question fillOptions(int correctAnswer, Question question) {
        int[] options = new int[4];
        // Each of the eight patterns uses four different offsets from the correct value, so the
        // correct number appears exactly once among the options. Values can go negative: a correct
        // 0 with pattern 2 gives 0, -1, -2, -3.
        int pattern = (int) (Math.random() * 8);

        if (pattern == 0) {
            options[0] = correctAnswer;
            options[1] = correctAnswer + 1;
            options[2] = correctAnswer - 1;
            options[3] = correctAnswer + 2;
        } else if (pattern == 1) {
            options[0] = correctAnswer;
            options[1] = correctAnswer + 1;
            options[2] = correctAnswer + 2;
            options[3] = correctAnswer + 3;
        } else if (pattern == 2) {
            options[0] = correctAnswer;
            options[1] = correctAnswer - 1;
            options[2] = correctAnswer - 2;
            options[3] = correctAnswer - 3;
        } else if (pattern == 3) {
            options[0] = correctAnswer;
            options[1] = correctAnswer - 1;
            options[2] = correctAnswer + 1;
            options[3] = correctAnswer - 2;
        } else if (pattern == 4) {
            options[0] = correctAnswer;
            options[1] = correctAnswer + 2;
            options[2] = correctAnswer - 2;
            options[3] = correctAnswer + 4;
        } else if (pattern == 5) {
            options[0] = correctAnswer;
            options[1] = correctAnswer + 2;
            options[2] = correctAnswer + 4;
            options[3] = correctAnswer + 6;
        } else if (pattern == 6) {
            options[0] = correctAnswer;
            options[1] = correctAnswer - 2;
            options[2] = correctAnswer - 4;
            options[3] = correctAnswer - 8;
        } else if (pattern == 7) {
            options[0] = correctAnswer;
            options[1] = correctAnswer - 2;
            options[2] = correctAnswer + 1;
            options[3] = correctAnswer - 6;
        }

        // Five swaps of random positions, where both positions may be the same. The correct value
        // can end up in any slot, including the first. questionText is stored separately, so it does not
        // depend on the option order.
        for (int i = 0; i < 5; i++) {
            int firstIndex = (int) (Math.random() * options.length);
            int secondIndex = (int) (Math.random() * options.length);
            int temp = options[firstIndex];
            options[firstIndex] = options[secondIndex];
            options[secondIndex] = temp;
        }

        // The options are written as decimal strings in their shuffled order.
        question.option1 = StringHelper.start("").append(options[0]).toString();
        question.option2 = StringHelper.start("").append(options[1]).toString();
        question.option3 = StringHelper.start("").append(options[2]).toString();
        question.option4 = StringHelper.start("").append(options[3]).toString();
        // The correct number is kept as text, which lets the answer be matched against the chosen
        // option string rather than against a slot position.
        question.questionText = StringHelper.concatInt("", correctAnswer);

        return question;
    }

    /**
     * Returns a value in 0 .. range - 1 by truncating a scaled Math.random(). generateTask uses it
     * for letter indices and the task 30 coin flip.
     */
    public final int randomInt(int range) {
        return (int) (Math.random() * range);
    }
}

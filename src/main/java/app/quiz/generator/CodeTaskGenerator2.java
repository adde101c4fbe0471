/*
 * Builds multiple-choice quiz items about Java code that works on two-dimensional int arrays.
 * generateTask picks one of 47 cases at random, writes a short Java program as text, then runs the
 * same logic on a real array to get the number that program would give. fillAnswers turns that
 * number into four shuffled options. randomMatrix, arrayDeclaration and loopHeader supply random
 * data and matching source text for the later cases. randomQuestion and variableQuestion pick the
 * prompt wording from string resources of the Context given at construction. The program text is
 * stored with setCorrectAnswer, and the correct number, as a string, is stored in questionText.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Holds one Context plus the result of the most recent generateTask call. Each call to
 * generateTask replaces both task and answer, so a caller that needs an earlier Question must keep
 * its own reference to it.
 */
public class CodeTaskGenerator2 {

    /**
     * The Question built by the latest generateTask call, and the same object that call returns.
     * It is null until generateTask runs for the first time.
     */
    public Question task;
    /**
     * Working value that most branches use to compute their result. It does not always match the
     * value offered as correct: some branches pass sum, count, a halved total or a matrix cell to
     * fillAnswers instead. The value actually offered is the one stored in questionText of task.
     */
    public int answer;
    /**
     * Only ever used to read string resources: the category name, the question prompts and the
     * explanation fragments. It must be non-null before generateTask, randomQuestion or
     * variableQuestion is called.
     */
    public final Context context;

    /**
     * Заполнение вариантов ответа: верное значение и три близких к нему числа в случайном порядке
     */
    public final Question fillAnswers(int value, Question question) {
        // Before shuffling, slot 0 always holds value, so the correct number is always one of the
        // four options. No pattern repeats an offset, so the four options are always distinct.
        int[] variants = new int[4];
        // pattern is 0..7, so exactly one pattern below fills the array. Each pattern gives four
        // distinct numbers. For small values the distractors can be negative: value 0 with pattern 6
        // gives -2, -4 and -8.
        int pattern = (int) (Math.random() * 8.0);
        // Pattern 0 spreads the distractors on both sides of the answer. For value 7 it gives 7,
        // 8, 6 and 9.
        if (pattern == 0) {
            variants[0] = value;
            variants[1] = value + 1;
            variants[2] = value - 1;
            variants[3] = value + 2;
        } else if (pattern == 1) {
            // Patterns 1 and 5 put every distractor above value, so the correct answer is the
            // smallest option. Pattern 5 with value 10 gives 10, 12, 14 and 16.
            variants[0] = value;
            variants[1] = value + 1;
            variants[2] = value + 2;
            variants[3] = value + 3;
        } else if (pattern == 2) {
            // Patterns 2 and 6 put every distractor below value, so the correct answer is the
            // largest option. Pattern 2 with value 3 gives 3, 2, 1 and 0.
            variants[0] = value;
            variants[1] = value - 1;
            variants[2] = value - 2;
            variants[3] = value - 3;
        } else if (pattern == 3) {
            variants[0] = value;
            variants[1] = value - 1;
            variants[2] = value + 1;
            variants[3] = value - 2;
        } else if (pattern == 4) {
            // Pattern 4 uses even offsets on both sides. Value 5 gives 5, 7, 3 and 9.
            variants[0] = value;
            variants[1] = value + 2;
            variants[2] = value - 2;
            variants[3] = value + 4;
        } else if (pattern == 5) {
            variants[0] = value;
            variants[1] = value + 2;
            variants[2] = value + 4;
            variants[3] = value + 6;
        } else if (pattern == 6) {
            variants[0] = value;
            variants[1] = value - 2;
            variants[2] = value - 4;
            variants[3] = value - 8;
        } else if (pattern == 7) {
            // Pattern 7 mixes offsets of different sizes. Value 10 gives 10, 8, 11 and 4.
            variants[0] = value;
            variants[1] = value - 2;
            variants[2] = value + 1;
            variants[3] = value - 6;
        }
        // Перемешивание вариантов
        for (int i = 0; i < 5; i++) {
            // Each of the five rounds swaps two randomly chosen slots. When first equals second,
            // that round changes nothing. Swaps only reorder the array, so the four numbers
            // themselves are kept. After all rounds the correct answer may still sit in slot 0.
            int first = (int) (Math.random() * 4.0);
            int second = (int) (Math.random() * 4.0);
            int temp = variants[first];
            variants[first] = variants[second];
            variants[second] = temp;
        }
        // The options and questionText use the same int-to-string conversion, so questionText equals
        // one of the four options character for character. The same Question object is filled and
        // returned.
        question.option1 = "" + variants[0];
        question.option2 = "" + variants[1];
        question.option3 = "" + variants[2];
        question.option4 = "" + variants[3];
        question.questionText = "" + value;
        return question;
    }

    /**
     * Stores the Context that every later string lookup depends on. Nothing else is set up here:
     * task stays null and answer stays 0 until generateTask is called.
     */
    public CodeTaskGenerator2(Context context) {
        this.context = context;
    }

    /**
     * Построение матрицы из случайных чисел от min (включительно) до max (не включительно)
     */
    public final int[][] randomMatrix(int row, int col, int min, int max) {
        // Rows and columns take their sizes from row and col. Each cell gets its own independent
        // draw.
        int[][] matrix = new int[row][col];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // Math.random() returns a value in [0, 1), so the offset runs from 0 to max - min
                // - 1. With min 10 and max 100, every cell is a value from 10 to 99. With max
                // equal to min, every cell equals min.
                matrix[i][j] = min + (int) (Math.random() * ((max - min)));
            }
        }
        return matrix;
    }

    /**
     * Печать заголовка с двумя циклами for
     */
    public final String loopHeader(int row, int col) {
        // loopHeader(3, 3) returns "    for (int i = 0; i < 3; i++)\n        for (int j = 0; j <
        // 3; j++) {\n". The outer loop gets no brace and the inner one opens a brace. Callers must
        // therefore append a line holding a closing brace after the loop body.
        return "    for (int i = 0; i < " + row + ";" + " i++)\n"
                + "        for (int j = 0; j < " + col + ";" + " j++) {\n";
    }

    /**
     * Объявление и инициализация двумерного массива
     */
    public final String arrayDeclaration(int[][] matrix, char sym, int row, int col) {
        // Only the first row rows and first col columns of matrix are read, so matrix must be at
        // least that large. For sym 'a' and the 2x2 matrix {{1, 2}, {3, 4}}, the result is "
        // int a[][] =\n        { {1, 2}, \n         {3, 4} };\n".
        String initDecl = "    int " + sym + "[][] =\n";
        for (int i = 0; i < row; i++) {
            // The first row also opens the outer brace of the initializer. Every later row opens
            // only its own brace.
            if (i == 0) initDecl += "        { {";
            else initDecl += "         {";
            // Within a row, every value except the last is followed by ", ". The last value closes
            // the row with "}".
            for (int j = 0; j < col; j++)
                initDecl += j != (col - 1)
                        ? matrix[i][j] + ", "
                        : matrix[i][j] + "}";
            // Rows are separated by a comma and a line break. After the last row comes " }", which
            // closes the outer brace, and then the final semicolon is added.
            initDecl += i < (row - 1)
                    ? ", \n"
                    : " }";
        }
        initDecl += ";\n";
        return initDecl;
    }

    /**
     * Builds one complete question. It picks distinct variable letters, draws k to choose a case,
     * and writes the program text and explanation. It replays the program on a Java array to get
     * the number for fillAnswers. Finally it closes the text with a brace unless the case is a
     * bare fragment.
     */
    public Question generateTask() {
        // A new Question is created on every call, so values from the previous task never leak
        // into this one.
        task = new Question();
        task.setComment("Java");
        // This index is a default only. Each of the 47 branches below calls setIndex again, so the
        // value actually kept comes from the chosen branch.
        task.setIndex(17);
        task.setType(context.getString(R.string.cat9));

        // All three positions start at 0, which makes the loop below run at least once. It keeps
        // redrawing until the three indices into the 19-letter string are pairwise distinct. About
        // 85 percent of draws (19*18*17 out of 19^3) pass on the first try.
        int pos1 = 0;
        int pos2 = 0;
        int pos3 = 0;
        while (((pos1 == pos2) || (pos2 == pos3)) || (pos1 == pos3)) {
            pos1 = randomInt(19);
            pos2 = randomInt(19);
            pos3 = randomInt(19);
        }

        // The letter string contains no f, i or j. The chosen names therefore never collide with
        // the loop counters i and j or with the function f that some generated programs declare.
        char a = "abcdehklmnopqrstuvw".charAt(pos1);
        char b = "abcdehklmnopqrstuvw".charAt(pos2);
        char c = "abcdehklmnopqrstuvw".charAt(pos3);

        // k runs from 0 to 46. Each test has the form k < t and is reached only when k >= t - 1,
        // so every branch handles exactly one value of k. For example, the branch tested with k <
        // 32 handles only k == 31.
        int k = (int) (47 * Math.random());
        if (k < 1) {
            // Кол-во кратных заданному числу элементов, массив заполнен (j * 2 + i)
            int n = 4 + (int) (7 * Math.random());
            int m = 4 + (int) (7 * Math.random());
            int y = 1 + (int) (4 * Math.random());
            int x = (int) (10 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = (j * 2 + i);\n\n"
                    + "    int " + b + " = " + x + ";\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            if(" + a + "[i][j] % " + y + " == 0)\n"
                    + "                " + b + " += 1;\n"
                    + "    System.out.println(" + b + ");";
            // The program is replayed on a real array instead of derived by formula. If the text
            // above is changed, this loop must change the same way, or the offered answer will not
            // match the shown code.
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = (j * 2 + i);
                }
            }
            answer = x;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % y == 0) {
                        answer += 1;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 2) {
            // Кол-во кратных заданному числу элементов, массив заполнен номером столбца
            int n = 4 + (int) (7 * Math.random());
            int m = 4 + (int) (7 * Math.random());
            int y = 1 + (int) (4 * Math.random());
            int x = 500 + (int) (1000 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = j;\n\n"
                    + "    int " + b + " = " + x + ";\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            if(" + a + "[i][j] % " + y + " == 0)\n"
                    + "                " + b + " += 1;\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = j;
                }
            }
            answer = x;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % y == 0) {
                        answer += 1;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 3) {
            // Кол-во кратных заданному числу элементов, массив заполнен номером строки
            int n = 4 + (int) (7 * Math.random());
            int m = 4 + (int) (7 * Math.random());
            int y = 1 + (int) (4 * Math.random());
            int x = 500 + (int) (1000 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i;\n\n"
                    + "    int " + b + " = " + x + ";\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            if(" + a + "[i][j] % " + y + " == 0)\n"
                    + "                " + b + " += 1;\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i;
                }
            }
            answer = x;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % y == 0) {
                        answer += 1;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 4) {
            // Изменение единичной матрицы соседними элементами
            int n = 4 + (int) (7 * Math.random());
            int m = 4 + (int) (7 * Math.random());
            int x = 1 + (int) (4 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < (" + n + " - 1);" + " i++)\n"
                    + "        for (int j = 0; j < (" + m + " - 1);" + " j++) {\n"
                    + "            " + a + "[i][j] -= " + a + "[i + 1][j + 1];\n"
                    + "            " + a + "[i + 1][j + 1] += " + a + "[i][j + 1];\n"
                    + "        }";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = 1;
                }
            }
            answer = 0;
            // Updates happen in place, and later steps read cells that earlier steps already
            // changed, so only a step-by-step replay gives the right count. For i = 0: each
            // a[0][j] becomes 1 - 1 = 0, and then a[1][j+1] becomes 1 + 1 = 2. After that pass,
            // row 0 is 0,...,0,1 and row 1 is 1,2,...,2.
            for (int i = 0; i < (n - 1); i++) {
                for (int j = 0; j < (m - 1); j++) {
                    matrix[i][j] -= matrix[i + 1][j + 1];
                    matrix[i + 1][j + 1] += matrix[i][j + 1];
                }
            }
            // Cells are compared with x only after all updates have finished, so a cell that
            // passes through x on the way is not counted.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] == x) {
                        answer += 1;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.pervonachalno_spisok01) + " " + a
                    + "[" + n + "][" + m + "] "
                    + context.getString(R.string.pervonachalno_spisok02) + " " + x + " "
                    + context.getString(R.string.pervonachalno_spisok03));
            task.setIndex(18);
            task.setCorrectAnswer(text);
        } else if (k < 5) {
            // Изменение единичной матрицы соседними элементами
            int n = 4 + (int) (7 * Math.random());
            int m = 4 + (int) (7 * Math.random());
            int x = 1 + (int) (4 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < (" + n + " - 1);" + " i++)\n"
                    + "        for (int j = 0; j < (" + m + " - 1);" + " j++) {\n"
                    + "            " + a + "[i][j] += " + a + "[i + 1][j + 1];\n"
                    + "            " + a + "[i + 1][j + 1] += " + a + "[i][j + 1];\n"
                    + "        }";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = 1;
                }
            }
            answer = 0;
            // k == 4 is the same as k == 3 with addition in the first update. For i = 0: a[0][j]
            // becomes 1 + 1 = 2 and a[1][j+1] becomes 1 + 1 = 2. Row 0 ends as 2,...,2,1, and row
            // 1 feeds the larger values of the next pass.
            for (int i = 0; i < (n - 1); i++) {
                for (int j = 0; j < (m - 1); j++) {
                    matrix[i][j] += matrix[i + 1][j + 1];
                    matrix[i + 1][j + 1] += matrix[i][j + 1];
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] == x) {
                        answer += 1;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.pervonachalno_spisok01) + " " + a
                    + "[" + n + "][" + m + "] "
                    + context.getString(R.string.pervonachalno_spisok02) + " " + x + " "
                    + context.getString(R.string.pervonachalno_spisok03));
            task.setIndex(18);
            task.setCorrectAnswer(text);
        } else if (k < 6) {
            // Изменение единичной матрицы соседними элементами
            int n = 4 + (int) (7 * Math.random());
            int m = 4 + (int) (7 * Math.random());
            int x = 1 + (int) (4 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < (" + n + " - 1);" + " i++)\n"
                    + "        for (int j = 0; j < (" + m + " - 1);" + " j++) {\n"
                    + "            " + a + "[i][j] += " + a + "[i][j + 1];\n"
                    + "            " + a + "[i + 1][j] += " + a + "[i + 1][j + 1];\n"
                    + "        }";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = 1;
                }
            }
            answer = 0;
            // k == 5 adds each right neighbour into rows i and i + 1. Row i + 1 is then processed
            // again as the top row of the next pass. After i = 0, rows 0 and 1 are both 2,...,2,1.
            // When i = 1, row 1 becomes 4,...,4,3,1, so the values grow row by row.
            for (int i = 0; i < (n - 1); i++) {
                for (int j = 0; j < (m - 1); j++) {
                    matrix[i][j] += matrix[i][j + 1];
                    matrix[i + 1][j] += matrix[i + 1][j + 1];
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] == x) {
                        answer += 1;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.pervonachalno_spisok01) + " " + a
                    + "[" + n + "][" + m + "] "
                    + context.getString(R.string.pervonachalno_spisok02) + " " + x + " "
                    + context.getString(R.string.pervonachalno_spisok03));
            task.setIndex(18);
            task.setCorrectAnswer(text);
        } else if (k < 7) {
            // Функция: сумма кратных элементов строки матрицы i * j
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);
            int w = z;
            while ((w == z) || (w == pos3) || (w == pos2) || (w == pos1)) {
                w = randomInt(19);
            }
            char h = "abcdehklmnopqrstuvw".charAt(w);

            // The generated function uses h as the array parameter, g as the row, b as the column
            // count and c as the running total. main passes q as the row and m as the count. q is
            // drawn below n, so row q always exists.
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int l = 2 + (int) (3 * Math.random());
            Math.random();
            int q = (int) (n * Math.random());

            String text = "public static int f(int " + h + "[][], int " + g + ", int " + b + ") {\n"
                    + "    int " + c + " = 0;\n"
                    + "    for (int i = 0; i < " + b + "; i++)\n"
                    + "        if (" + h + "[" + g + "][i] % " + l + " == 0)\n"
                    + "            " + c + " += " + h + "[" + g + "][i];\n"
                    + "    return (" + c + ");\n"
                    + "}\n\n"
                    + "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i * j;\n"
                    + "    System.out.println(f(" + a + ", " + q + ", " + m + "));";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i * j;
                }
            }
            answer = 0;
            // k == 6. Row q of i * j holds 0, q, 2q, and so on. Zero is a multiple of every l, so
            // it always passes the test but adds nothing. With q = 2, m = 4 and l = 2, the row 0,
            // 2, 4, 6 is entirely multiples, so the sum is 12. With l = 3, only 0 and 6 count,
            // giving 6.
            for (int i = 0; i < m; i++) {
                if (matrix[q][i] % l == 0) {
                    answer += matrix[q][i];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(18);
            task.setCorrectAnswer(text);
        } else if (k < 8) {
            // Функция: кол-во кратных элементов строки матрицы i * j
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);
            int w = z;
            while ((w == z) || (w == pos3) || (w == pos2) || (w == pos1)) {
                w = randomInt(19);
            }
            char h = "abcdehklmnopqrstuvw".charAt(w);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int l = 2 + (int) (3 * Math.random());
            // k == 7 counts the multiples instead of adding them. With q = 0 the whole row is
            // zeros, so the result is m. With q = 2, m = 4 and l = 3, the values 0 and 6 count,
            // giving 2.
            int q = (int) (n * Math.random());

            String text = "public static int f(int " + h + "[][], int " + g + ", int " + b + ") {\n"
                    + "    int " + c + " = 0;\n"
                    + "    for (int i = 0; i < " + b + "; i++)\n"
                    + "        if (" + h + "[" + g + "][i] % " + l + " == 0)\n"
                    + "            " + c + " += 1;\n"
                    + "    return (" + c + ");\n"
                    + "}\n\n"
                    + "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i * j;\n"
                    + "    System.out.println(f(" + a + ", " + q + ", " + m + "));";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i * j;
                }
            }
            answer = 0;
            for (int i = 0; i < m; i++) {
                if (matrix[q][i] % l == 0) {
                    answer += 1;
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(18);
            task.setCorrectAnswer(text);
        } else if (k < 9) {
            // Функция: кол-во кратных элементов строки матрицы i + j
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);
            int w = z;
            while ((w == z) || (w == pos3) || (w == pos2) || (w == pos1)) {
                w = randomInt(19);
            }
            char h = "abcdehklmnopqrstuvw".charAt(w);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 8 uses divisors from 2 to 6 on a row of i + j. With q = 1, m = 4 and l = 2, the
            // row is 1, 2, 3, 4, so the count is 2.
            int l = 2 + (int) (5 * Math.random());
            Math.random();
            int q = (int) (n * Math.random());

            String text = "public static int f(int " + h + "[][], int " + g + ", int " + b + ") {\n"
                    + "    int " + c + " = 0;\n"
                    + "    for (int i = 0; i < " + b + "; i++)\n"
                    + "        if (" + h + "[" + g + "][i] % " + l + " == 0)\n"
                    + "            " + c + " += 1;\n"
                    + "    return (" + c + ");\n"
                    + "}\n\n"
                    + "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i + j;\n"
                    + "    System.out.println(f(" + a + ", " + q + ", " + m + "));";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i + j;
                }
            }
            answer = 0;
            for (int i = 0; i < m; i++) {
                if (matrix[q][i] % l == 0) {
                    answer += 1;
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 10) {
            // Функция: начальное значение минус сумма элементов строки
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);
            int w = z;
            while ((w == z) || (w == pos3) || (w == pos2) || (w == pos1)) {
                w = randomInt(19);
            }
            char h = "abcdehklmnopqrstuvw".charAt(w);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 9. x runs from 50 to 149. The largest possible row sum is m*q + m(m-1)/2 = 20 +
            // 10 = 30, reached with m = 5 and q = 4, so the printed value is never below 20.
            int x = 50 + (int) (100 * Math.random());
            Math.random();
            int q = (int) (n * Math.random());

            String text = "public static int f(int " + h + "[][], int " + g + ", int " + b + ") {\n"
                    + "    int " + c + " = " + x + ";\n"
                    + "    for (int i = 0; i < " + b + "; i++)\n"
                    + "        " + c + " -= " + h + "[" + g + "][i];\n"
                    + "    return (" + c + ");\n"
                    + "}\n\n"
                    + "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i + j;\n"
                    + "    System.out.println(f(" + a + ", " + q + ", " + m + "));";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i + j;
                }
            }
            // Row q of i + j sums to m*q + m(m-1)/2. With m = 3 and q = 2 that is 2 + 3 + 4 = 9,
            // so x = 100 gives 91.
            answer = x;
            for (int i = 0; i < m; i++) {
                answer -= matrix[q][i];
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 11) {
            // Функция: сумма элементов строки матрицы i + j
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);
            int w = z;
            while ((w == z) || (w == pos3) || (w == pos2) || (w == pos1)) {
                w = randomInt(19);
            }
            char h = "abcdehklmnopqrstuvw".charAt(w);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 10 prints the plain row sum, m*q + m(m-1)/2. With m = 4 and q = 1 the row is 1,
            // 2, 3, 4, so the sum is 10.
            int q = (int) (n * Math.random());

            String text = "public static int f(int " + h + "[][], int " + g + ", int " + b + ") {\n"
                    + "    int " + c + " = 0;\n"
                    + "    for (int i = 0; i < " + b + "; i++)\n"
                    + "        " + c + " += " + h + "[" + g + "][i];\n"
                    + "    return (" + c + ");\n"
                    + "}\n\n"
                    + "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i + j;\n"
                    + "    System.out.println(f(" + a + ", " + q + ", " + m + "));";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i + j;
                }
            }
            answer = 0;
            for (int i = 0; i < m; i++) {
                answer += matrix[q][i];
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 12) {
            // Функция: половина суммы элементов строки матрицы 2i + j
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);
            int w = z;
            while ((w == z) || (w == pos3) || (w == pos2) || (w == pos1)) {
                w = randomInt(19);
            }
            char h = "abcdehklmnopqrstuvw".charAt(w);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 11. Row q of 2i + j sums to 2qm + m(m-1)/2. The generated function returns that
            // sum divided by 2 with Java integer division.
            int q = (int) (n * Math.random());

            String text = "public static int f(int " + h + "[][], int " + g + ", int " + b + ") {\n"
                    + "    int " + c + " = 0;\n"
                    + "    for (int i = 0; i < " + b + "; i++)\n"
                    + "        " + c + " += " + h + "[" + g + "][i];\n"
                    + "    return (" + c + " / 2);\n"
                    + "}\n\n"
                    + "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = i * 2 + j;\n"
                    + "    System.out.println(f(" + a + ", " + q + ", " + m + "));";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i * 2 + j;
                }
            }
            answer = 0;
            for (int i = 0; i < m; i++) {
                answer += matrix[q][i];
            }
            // Only the halved value reaches the options, while answer keeps the full sum. With q =
            // 1 and m = 3, the row is 2, 3, 4, the sum is 9, and the value offered is 4.
            fillAnswers(answer / 2, task);
            task.setExplanation(context.getString(R.string.kakoe_chislo_vernet_spisok01)
                    + " f(" + a + ", " + q + ") "
                    + context.getString(R.string.kakoe_chislo_vernet_spisok02));
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 13) {
            // Сумма элементов, кратных растущему делителю
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 12. Every cell gets the same value, and the divisor grows by one after each
            // match. With value 6, divisor 2 and a 2x2 array: cell 1 gives 6 % 2 == 0, so the sum
            // is 6 and the divisor becomes 3. Cell 2 gives 6 % 3 == 0, so the sum is 12 and the
            // divisor becomes 4. 6 % 4 is not 0, so the sum stays 12.
            int value = 2 + (int) (5 * Math.random());
            int divisor = 2 + (int) (5 * Math.random());

            // This text has no println, so the question asks for the value of g through
            // variableQuestion instead of the printed number.
            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + value + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0) {\n"
                    + "                " + g + " += " + a + "[i][j];\n"
                    + "                " + c + " += 1;\n"
                    + "            }\n"
                    + "        }\n";

            int[][] matrix = new int[n][m];
            answer = 0;
            int sum = 0;
            // The divisor is changed only here, after text has been built, so the program shows
            // its starting value. If text were built after this loop, it would show the final
            // divisor and the replay would no longer match.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = value;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                        divisor += 1;
                    }
                }
            }
            fillAnswers(sum, task);
            task.setExplanation(variableQuestion(g));
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 14) {
            // Сумма элементов, кратных растущему делителю, с выводом результата
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int value = 2 + (int) (5 * Math.random());
            // k == 13 is the same computation as k == 12, but the program prints g, so a generic
            // "what is printed" prompt from randomQuestion is used.
            int divisor = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + value + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0) {\n"
                    + "                " + g + " += " + a + "[i][j];\n"
                    + "                " + c + " += 1;\n"
                    + "            }\n"
                    + "        }\n"
                    + "    System.out.println(" + g + ");";

            int[][] matrix = new int[n][m];
            answer = 0;
            int sum = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = value;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                        divisor += 1;
                    }
                }
            }
            fillAnswers(sum, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 15) {
            // Арифметическая прогрессия: сумма элементов, кратных растущему делителю
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 14. Cells follow an arithmetic progression, and the divisor grows after each
            // match. start and divisor are both changed by the replay loop below, which is why
            // text must be built before it.
            int start = 2 + (int) (5 * Math.random());
            int step = 1 + (int) (5 * Math.random());
            int divisor = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = " + start + ";\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + b + ";\n"
                    + "            " + b + " += " + step + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0) {\n"
                    + "                " + g + " += " + a + "[i][j];\n"
                    + "                " + c + " += 1;\n"
                    + "            }\n"
                    + "        }\n"
                    + "    System.out.println(" + g + ");";

            int[][] matrix = new int[n][m];
            answer = 0;
            int sum = 0;
            // With start 2, step 3, divisor 2 and a 2x2 array, the cells are 2, 5, 8, 11. 2 % 2 ==
            // 0, so the sum is 2 and the divisor becomes 3. None of 5, 8 or 11 is a multiple of 3,
            // so the sum stays 2.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = start;
                    start += step;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                        divisor += 1;
                    }
                }
            }
            fillAnswers(sum, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 16) {
            // Арифметическая прогрессия: кол-во элементов, кратных растущему делителю
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int start = 2 + (int) (5 * Math.random());
            int step = 1 + (int) (5 * Math.random());
            int divisor = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = " + start + ";\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + b + ";\n"
                    + "            " + b + " += " + step + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0) {\n"
                    + "                " + g + " += 1;\n"
                    + "                " + c + " += 1;\n"
                    + "            }\n"
                    + "        }\n"
                    + "    System.out.println(" + g + ");";

            int[][] matrix = new int[n][m];
            answer = 0;
            // k == 15 counts the matches instead of adding them. With the same start 2, step 3 and
            // divisor 2 on a 2x2 array, only the first cell matches, so the count is 1. answer
            // stays 0; count is what reaches the options.
            int count = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = start;
                    start += step;
                    if (matrix[i][j] % divisor == 0) {
                        count++;
                        divisor += 1;
                    }
                }
            }
            fillAnswers(count, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 17) {
            // Арифметическая прогрессия: сумма элементов, кратных делителю
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int start = 2 + (int) (5 * Math.random());
            int step = 1 + (int) (5 * Math.random());
            // k == 16. The divisor stays fixed here. With start 2, step 3, divisor 2 and a 2x2
            // array, the cells 2, 5, 8, 11 give 2 + 8 = 10.
            int divisor = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = " + start + ";\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + b + ";\n"
                    + "            " + b + " += " + step + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0)\n"
                    + "                " + g + " += " + a + "[i][j];\n"
                    + "        }\n";

            int[][] matrix = new int[n][m];
            answer = 0;
            int sum = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = start;
                    start += step;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                    }
                }
            }
            fillAnswers(sum, task);
            // The text ends without a println, so the prompt names the variable g instead of
            // asking what is printed.
            task.setExplanation(variableQuestion(g));
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 18) {
            // Арифметическая прогрессия: сумма элементов, кратных делителю, с выводом результата
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int start = 2 + (int) (5 * Math.random());
            int step = 1 + (int) (5 * Math.random());
            // k == 17 repeats k == 16 with a printed result, so its explanation comes from
            // randomQuestion.
            int divisor = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = " + start + ";\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + b + ";\n"
                    + "            " + b + " += " + step + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0)\n"
                    + "                " + g + " += " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + g + ");";

            int[][] matrix = new int[n][m];
            answer = 0;
            int sum = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = start;
                    start += step;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                    }
                }
            }
            fillAnswers(sum, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 19) {
            // Арифметическая прогрессия: сумма элементов, кратных растущему делителю, без вывода
            int z = pos3;
            while ((z == pos3) || (z == pos2) || (z == pos1)) {
                z = randomInt(19);
            }
            char g = "abcdehklmnopqrstuvw".charAt(z);

            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int start = 2 + (int) (5 * Math.random());
            int step = 1 + (int) (5 * Math.random());
            // k == 18 is the growing-divisor progression of k == 14 without the println. Its
            // prompt therefore asks for the value of g.
            int divisor = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = " + start + ";\n"
                    + "    int " + c + " = " + divisor + ";\n"
                    + "    int " + g + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + b + ";\n"
                    + "            " + b + " += " + step + ";\n"
                    + "            if (" + a + "[i][j] % " + c + " == 0) {\n"
                    + "                " + g + " += " + a + "[i][j];\n"
                    + "                " + c + " += 1;\n"
                    + "            }\n"
                    + "        }\n";

            int[][] matrix = new int[n][m];
            answer = 0;
            int sum = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = start;
                    start += step;
                    if (matrix[i][j] % divisor == 0) {
                        sum += matrix[i][j];
                        divisor += 1;
                    }
                }
            }
            fillAnswers(sum, task);
            task.setExplanation(variableQuestion(g));
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 20) {
            // Кол-во элементов матрицы i * j, кратных числу
            int n = 5 + (int) (7 * Math.random());
            int m = 1 + (int) (6 * Math.random());
            int d = 2 + (int) (5 * Math.random());
            Math.random();

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = i * j;\n"
                    + "            if (" + a + "[i][j] % " + d + " == 0)\n"
                    + "                " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i * j;
                }
            }
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 21) {
            // Кол-во элементов квадратной матрицы i * j, кратных числу
            int n = 5 + (int) (5 * Math.random());
            // k == 20 works on an n x n array with n from 5 to 9. With n = 5 and d = 2, only
            // products of two odd indices, from {1, 3} x {1, 3}, are odd. That is 4 cells, so the
            // count is 21.
            int d = 2 + (int) (5 * Math.random());
            Math.random();

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + n + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            " + a + "[i][j] = i * j;\n";
            int[][] matrix = new int[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = i * j;
                }
            }
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.kratny01) + " " + a + " "
                    + context.getString(R.string.kratny02) + " " + d + "?");
            task.setIndex(18);
            task.setCorrectAnswer(text);
        } else if (k < 22) {
            // Кол-во элементов квадратной матрицы i + j, кратных числу
            int n = 5 + (int) (10 * Math.random());
            // k == 21. i + j is a multiple of 2 when i and j have the same parity. With n = 5 and
            // d = 2 that is 3*3 + 2*2 = 13 cells.
            int d = 2 + (int) (5 * Math.random());
            Math.random();

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + n + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            " + a + "[i][j] = i + j;\n";
            int[][] matrix = new int[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = i + j;
                }
            }
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.kratny01) + " " + a + " "
                    + context.getString(R.string.kratny02) + " " + d + "?");
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 23) {
            // Кол-во элементов матрицы i + j, кратных числу
            int n = 5 + (int) (10 * Math.random());
            // k == 22 is a rectangular version of k == 21 with a printed counter. m may be 1, in
            // which case the array is a single column holding 0 to n - 1.
            int m = 1 + (int) (10 * Math.random());
            int d = 2 + (int) (5 * Math.random());
            Math.random();

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = i + j;\n"
                    + "            if (" + a + "[i][j] % " + d + " == 0)\n"
                    + "                " + b + " += 1;\n"
                    + "            }\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = i + j;
                }
            }
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 24) {
            // Кол-во элементов, оставшихся равными начальному значению (заполнение пропущено)
            int n = 5 + (int) (10 * Math.random());
            // k == 23. The array is filled with v, and the program counts the cells still equal to
            // v. x is at least 1, so every cell that receives a value minus x ends up below v.
            // With n at least 5, the largest indices touched, half and half + 1, stay below n.
            int x = 1 + (int) (5 * Math.random());
            int v = 1 + (int) (10 * Math.random());
            Math.random();
            int half = n / 2;

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + n + "];\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < " + half + "; i++)\n"
                    + "        for (int j = 0; j < " + half + "; j++) {\n"
                    + "            " + a + "[i + 1][j] = " + a + "[i][j + 1] - " + x + ";\n"
                    + "            " + a + "[i][j + 2] = " + a + "[i][j + 1];\n"
                    + "        }\n";
            int[][] matrix = new int[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = v;
                }
            }
            answer = 0;
            for (int i = 0; i < half; i++) {
                for (int j = 0; j < half; j++) {
                    // Trace with n = 5, so half = 2. First a[1][0] = v - x, a[0][2] = v, a[1][1] =
                    // v - x and a[0][3] = v. Then a[2][0] = a[1][1] - x = v - 2x, a[1][2] = v - x,
                    // a[2][1] = v - 2x and a[1][3] = v - x. Six cells change, so 25 - 6 = 19
                    // remain equal to v.
                    matrix[i + 1][j] = matrix[i][j + 1] - x;
                    matrix[i][j + 2] = matrix[i][j + 1];
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (matrix[i][j] == v) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.do_prived_bloka01) + " " + n
                    + " \u0445 " + n + " "
                    + context.getString(R.string.do_prived_bloka02) + " " + v
                    + context.getString(R.string.do_prived_bloka03));
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 25) {
            // Кол-во элементов, оставшихся равными начальному значению
            int n = 5 + (int) (10 * Math.random());
            // k == 24 repeats k == 23 with the fill loop shown in the text and v limited to 1 to
            // 5. The same index bounds hold because n still starts at 5.
            int x = 1 + (int) (5 * Math.random());
            int v = 1 + (int) (5 * Math.random());
            Math.random();
            int half = n / 2;

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + n + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            " + a + "[i][j] = " + v + ";\n\n"
                    + "    for (int i = 0; i < " + half + "; i++)\n"
                    + "        for (int j = 0; j < " + half + "; j++) {\n"
                    + "            " + a + "[i + 1][j] = " + a + "[i][j + 1] - " + x + ";\n"
                    + "            " + a + "[i][j + 2] = " + a + "[i][j + 1];\n"
                    + "        }\n";
            int[][] matrix = new int[n][n];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = v;
                }
            }
            answer = 0;
            for (int i = 0; i < half; i++) {
                for (int j = 0; j < half; j++) {
                    matrix[i + 1][j] = matrix[i][j + 1] - x;
                    matrix[i][j + 2] = matrix[i][j + 1];
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    if (matrix[i][j] == v) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.skolko_elementov_spiska_ravny) + " " + v + "?");
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 26) {
            // Сумма элементов выше главной диагонали
            int n = 2 + (int) (5 * Math.random());
            // k == 25. Only cells above the diagonal get v, and there are n(n-1)/2 of them. With n
            // = 3 and v = 4, that is 3 cells, giving 12.
            int v = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            if (i < j)\n"
                    + "                " + a + "[i][j] = " + v + ";";
            int[][] matrix = new int[n][n];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Resetting each cell to 0 matches the zeros that the explanation states the
                    // array started with. The running total is added cell by cell in the same
                    // pass.
                    matrix[i][j] = 0;
                    if (i < j) {
                        matrix[i][j] = v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.v_spiske_hranilis_nuli01) + " " + a
                    + "[" + n + "][" + n + "] "
                    + context.getString(R.string.v_spiske_hranilis_nuli02) + " " + a + " "
                    + context.getString(R.string.v_spiske_hranilis_nuli03));
            task.setIndex(15);
            task.setCorrectAnswer(text);
        } else if (k < 27) {
            // Сумма элементов ниже главной диагонали
            int n = 2 + (int) (5 * Math.random());
            // k == 26 mirrors k == 25 below the diagonal, with the same n(n-1)/2 cells. With n = 4
            // and v = 2, that is 6 cells, giving 12.
            int v = 2 + (int) (5 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            if (i > j)\n"
                    + "                " + a + "[i][j] = " + v + ";";
            int[][] matrix = new int[n][n];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = 0;
                    if (i > j) {
                        matrix[i][j] = v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.v_spiske_hranilis_nuli01) + " " + a
                    + "[" + n + "][" + n + "] "
                    + context.getString(R.string.v_spiske_hranilis_nuli02) + " " + a + " "
                    + context.getString(R.string.v_spiske_hranilis_nuli03));
            task.setIndex(15);
            task.setCorrectAnswer(text);
        } else if (k < 28) {
            // Сумма элементов вне главной диагонали
            int n = 2 + (int) (20 * Math.random());
            // k == 27 sets every cell off the diagonal, which is n(n-1) cells. With n = 3 and v =
            // 2, that is 6 cells, giving 12. n may reach 21 here, so the sum can reach 21*20*11 =
            // 4620.
            int v = 2 + (int) (10 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            if (i != j)\n"
                    + "                " + a + "[i][j] = " + v + ";";
            int[][] matrix = new int[n][n];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = 0;
                    if (i != j) {
                        matrix[i][j] = v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.v_spiske_hranilis_nuli01) + " " + a
                    + "[" + n + "][" + n + "] "
                    + context.getString(R.string.v_spiske_hranilis_nuli02) + " " + a + " "
                    + context.getString(R.string.v_spiske_hranilis_nuli03));
            task.setIndex(15);
            task.setCorrectAnswer(text);
        } else if (k < 29) {
            // Сумма элементов главной диагонали
            int n = 2 + (int) (20 * Math.random());
            // k == 28 sets only the n diagonal cells, so the sum is n*v. With n = 4 and v = 5 that
            // is 20.
            int v = 2 + (int) (10 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "\n    ...\n\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            if (i == j)\n"
                    + "                " + a + "[i][j] = " + v + ";";
            int[][] matrix = new int[n][n];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = 0;
                    if (i == j) {
                        matrix[i][j] = v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.v_spiske_hranilis_nuli01) + " " + a
                    + "[" + n + "][" + n + "] "
                    + context.getString(R.string.v_spiske_hranilis_nuli02) + " " + a + " "
                    + context.getString(R.string.v_spiske_hranilis_nuli03));
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 30) {
            // Сумма элементов главной диагонали, полный текст программы
            int n = 2 + (int) (20 * Math.random());
            // k == 29 is the diagonal sum again, but the text shows the zero fill in full and the
            // prompt comes from a fixed resource string.
            int v = 2 + (int) (10 * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + n + "];\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            " + a + "[i][j] = " + 0 + ";\n\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + n + "; j++)\n"
                    + "            if (i == j)\n"
                    + "                " + a + "[i][j] = " + v + ";";
            int[][] matrix = new int[n][n];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    matrix[i][j] = 0;
                    if (i == j) {
                        matrix[i][j] = v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.chemu_ravna_summa_arrays));
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 31) {
            // Значение элемента по индексу в матрице, заполненной с шагом
            int n = 2 + (int) (5 * Math.random());
            // k == 30. The counter b starts at 0 and grows by step after each cell in row-major
            // order, so a[row][col] = (row*m + col)*step. With m = 4, step 3, row 1 and col 2,
            // that gives (4 + 2)*3 = 18.
            int m = 2 + (int) (5 * Math.random());
            int step = 1 + (int) (3 * Math.random());
            int row = (int) (n * Math.random());
            int col = (int) (m * Math.random());

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            " + a + "[i][j] = " + b + ";\n"
                    + "            " + b + " += " + step + ";\n"
                    + "        }";
            // randomInt(2) returns 0 or 1. On 0 the program prints the cell and a generic prompt
            // is used. On 1 the prompt names the index pair instead. Both variants have the same
            // correct value.
            if (randomInt(2) < 1) {
                text += "\n    System.out.println(" + a + "[" + row + "][" + col + "]);";
                task.setExplanation(randomQuestion());
            } else {
                task.setExplanation(context.getString(R.string.kakoe_chislo_nahoditsya_po_indexu)
                        + " [" + row + "][" + col + "]?");
            }
            int[][] matrix = new int[n][m];
            int value = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    matrix[i][j] = value;
                    value += step;
                }
            }
            fillAnswers(matrix[row][col], task);
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 32) {
            // Сумма элементов с чётными индексами (фрагмент без main)
            int n = 2 + (int) (10 * Math.random());
            int m = 2 + (int) (10 * Math.random());
            // k == 31. v runs from n + 1 to n + 5. The text is a bare loop fragment without main,
            // which is why the final brace step skips this k.
            int v = (int) (5 * Math.random()) + n + 1;

            String text = "for (int i = 0; i < " + n + "; i++)\n"
                    + "    for (int j = 0; j < " + m + "; j++)\n"
                    + "        if (i % 2 == 0 && j % 2 == 0)\n"
                    + "            " + a + "[i][j] = " + v + ";";
            // Cells outside the even-even positions keep the Java default of 0, so only
            // ceil(n/2)*ceil(m/2) cells add v. With n = 3 and m = 4, that is 2*2 = 4 cells, giving
            // 4v.
            int[][] matrix = new int[n][m];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (i % 2 == 0 && j % 2 == 0) {
                        matrix[i][j] = v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.v_spiske_hranilis_nuli01) + " " + a
                    + "[" + n + "][" + m + "] "
                    + context.getString(R.string.v_spiske_hranilis_nuli02) + " " + a + " "
                    + context.getString(R.string.v_spiske_hranilis_nuli03));
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 33) {
            // Сумма элементов: нечётная строка и чётный столбец положительны, остальные отрицательны
            int n = 2 + (int) (10 * Math.random());
            int m = 2 + (int) (10 * Math.random());
            // k == 32. Let p = floor(n/2)*ceil(m/2) be the number of cells in odd rows and even
            // columns. The sum is v*p - v*(nm - p) = v*(2p - nm). With n = 2 and m = 3, p = 2, so
            // the result is -2v.
            int v = (int) (5 * Math.random()) + n + 1;

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            if (i % 2 != 0 && j % 2 == 0)\n"
                    + "                " + a + "[i][j] = " + v + ";\n"
                    + "            else\n"
                    + "                " + a + "[i][j] = -" + v + ";\n"
                    + "        " + b + " += " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (i % 2 != 0 && j % 2 == 0) {
                        matrix[i][j] = v;
                    } else {
                        matrix[i][j] = -v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 34) {
            // Сумма элементов: нечётные строка и столбец положительны, остальные отрицательны
            int n = 2 + (int) (10 * Math.random());
            int m = 2 + (int) (10 * Math.random());
            // k == 33 counts odd rows and odd columns, so p = floor(n/2)*floor(m/2). With n = 2
            // and m = 3, p = 1, so the sum is v*(2 - 6) = -4v.
            int v = (int) (5 * Math.random()) + n + 1;

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            if (i % 2 != 0 && j % 2 != 0)\n"
                    + "                " + a + "[i][j] = " + v + ";\n"
                    + "            else\n"
                    + "                " + a + "[i][j] = -" + v + ";\n"
                    + "        " + b + " += " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (i % 2 != 0 && j % 2 != 0) {
                        matrix[i][j] = v;
                    } else {
                        matrix[i][j] = -v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 35) {
            // Сумма элементов: чётные строка и столбец положительны, остальные отрицательны
            int n = 2 + (int) (10 * Math.random());
            int m = 2 + (int) (10 * Math.random());
            // k == 34 counts even rows and even columns, so p = ceil(n/2)*ceil(m/2). With n = 2
            // and m = 3, p = 2, so the sum is v*(4 - 6) = -2v.
            int v = (int) (5 * Math.random()) + n + 1;

            String text = "public static void main (String args[]) {\n"
                    + "    int " + a + "[][] = new int [" + n + "][" + m + "];\n"
                    + "    int " + b + " = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++)\n"
                    + "            " + a + "[i][j] = 0;\n"
                    + "    for (int i = 0; i < " + n + "; i++)\n"
                    + "        for (int j = 0; j < " + m + "; j++) {\n"
                    + "            if (i % 2 == 0 && j % 2 == 0)\n"
                    + "                " + a + "[i][j] = " + v + ";\n"
                    + "            else\n"
                    + "                " + a + "[i][j] = -" + v + ";\n"
                    + "        " + b + " += " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            int[][] matrix = new int[n][m];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (i % 2 == 0 && j % 2 == 0) {
                        matrix[i][j] = v;
                    } else {
                        matrix[i][j] = -v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 36) {
            // Сумма элементов с чётными индексами и отрицательными остальными (фрагмент без main)
            int n = 2 + (int) (10 * Math.random());
            int m = 2 + (int) (10 * Math.random());
            // k == 35 is the same computation as k == 34, but shown as a bare fragment without
            // main. The closing-brace step at the end of the method therefore skips it.
            int v = (int) (5 * Math.random()) + n + 1;

            String text = "for (int i = 0; i < " + n + "; i++)\n"
                    + "    for (int j = 0; j < " + m + "; j++)\n"
                    + "        if (i % 2 == 0 && j % 2 == 0)\n"
                    + "            " + a + "[i][j] = " + v + ";\n"
                    + "        else\n"
                    + "            " + a + "[i][j] = -" + v + ";";
            int[][] matrix = new int[n][m];
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (i % 2 == 0 && j % 2 == 0) {
                        matrix[i][j] = v;
                    } else {
                        matrix[i][j] = -v;
                    }
                    answer += matrix[i][j];
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(context.getString(R.string.v_spiske_hranilis_nuli01) + " " + a
                    + "[" + n + "][" + m + "] "
                    + context.getString(R.string.v_spiske_hranilis_nuli02) + " " + a + " "
                    + context.getString(R.string.v_spiske_hranilis_nuli03));
            task.setIndex(19);
            task.setCorrectAnswer(text);
        } else if (k < 37) {
            // Значение элемента после обменов соседних строк
            int n = 2 + (int) (5 * Math.random());
            Math.random();
            // k == 36. row and col are each drawn below n, so they can point into the last row or
            // the last column.
            int row = (int) (n * Math.random());
            int col = (int) (n * Math.random());
            // Cell values are 0 to 9, and the text prints this exact matrix through
            // arrayDeclaration. The replay therefore starts from the same data.
            int[][] matrix = randomMatrix(n, n, 0, 10);
            int last = n - 1;

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, n)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(last, last)
                    + "            if (" + a + "[i][j] > " + a + "[i + 1][j]) {\n"
                    + "                int " + c + " = " + a + "[i][j];\n"
                    + "                " + a + "[i][j] = " + a + "[i + 1][j];\n"
                    + "                " + a + "[i + 1][j] = " + c + ";\n"
                    + "            }\n"
                    + "        }\n\n"
                    + "    System.out.println(" + a + "[" + row + "][" + col + "]);";
            answer = 0;
            // Swaps only move values between rows i and i + 1 of the same column, so each column j
            // < n - 1 undergoes one downward bubble pass. A column 3, 1, 2 becomes 1, 3, 2 and
            // then 1, 2, 3. The last column is never visited, because j stops at n - 2.
            for (int i = 0; i < last; i++) {
                for (int j = 0; j < last; j++) {
                    if (matrix[i][j] > matrix[i + 1][j]) {
                        int temp = matrix[i][j];
                        matrix[i][j] = matrix[i + 1][j];
                        matrix[i + 1][j] = temp;
                    }
                }
            }
            fillAnswers(matrix[row][col], task);
            task.setExplanation(randomQuestion());
            task.setIndex(16);
            task.setCorrectAnswer(text);
        } else if (k < 38) {
            // Кол-во элементов, больших соседа по диагонали
            int n = 2 + (int) (3 * Math.random());
            Math.random();
            Math.random();
            Math.random();
            int[][] matrix = randomMatrix(n, n, 10, 100);
            int last = n - 1;

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, n)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(last, last)
                    + "        if (" + a + "[i][j] - " + a + "[i + 1][j + 1] > 0)\n"
                    + "            " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            answer = 0;
            for (int i = 0; i < last; i++) {
                for (int j = 0; j < last; j++) {
                    if (matrix[i][j] - matrix[i + 1][j + 1] > 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 39) {
            // Кол-во элементов, больших соседа справа
            int n = 2 + (int) (3 * Math.random());
            Math.random();
            Math.random();
            Math.random();
            int[][] matrix = randomMatrix(n, n, 10, 100);
            int last = n - 1;

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, n)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(last, last)
                    + "            if (" + a + "[i][j] - " + a + "[i][j + 1] > 0)\n"
                    + "                " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            answer = 0;
            for (int i = 0; i < last; i++) {
                for (int j = 0; j < last; j++) {
                    if (matrix[i][j] - matrix[i][j + 1] > 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 40) {
            // Кол-во элементов, больших соседа снизу
            int n = 2 + (int) (3 * Math.random());
            Math.random();
            Math.random();
            Math.random();
            int[][] matrix = randomMatrix(n, n, 10, 100);
            int last = n - 1;

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, n)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(last, last)
                    + "            if (" + a + "[i][j] - " + a + "[i + 1][j] > 0)\n"
                    + "                " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            answer = 0;
            for (int i = 0; i < last; i++) {
                for (int j = 0; j < last; j++) {
                    if (matrix[i][j] - matrix[i + 1][j] > 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 41) {
            // Кол-во элементов, меньших симметричного относительно диагонали
            int n = 2 + (int) (3 * Math.random());
            Math.random();
            Math.random();
            Math.random();
            int[][] matrix = randomMatrix(n, n, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, n)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(n, n)
                    + "            if (" + a + "[j][i] - " + a + "[i][j] > 0)\n"
                    + "                " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // With n = 2, a[0][1] = 30 and a[1][0] = 50: the visit at i = 0, j = 1 gives
                    // 50 - 30 > 0, and the visit at i = 1, j = 0 gives a negative difference. The
                    // answer is 1.
                    if (matrix[j][i] - matrix[i][j] > 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(17);
            task.setCorrectAnswer(text);
        } else if (k < 42) {
            // Кол-во элементов, не кратных числу
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 41. d runs from 2 to 8 and cells from 10 to 99. The program counts the cells
            // that d does not divide.
            int d = 2 + (int) (7 * Math.random());
            Math.random();
            int[][] matrix = randomMatrix(n, m, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, m)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(n, m)
                    + "            if (" + a + "[i][j] % " + d + " != 0)\n"
                    + "                " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % d != 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 43) {
            // Кол-во элементов, кратных числу
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            // k == 42 counts the cells that d divides. For the same matrix and d, this count and
            // the result of k == 41 add up to n*m.
            int d = 2 + (int) (7 * Math.random());
            Math.random();
            int[][] matrix = randomMatrix(n, m, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, m)
                    + "\n    int " + b + " = 0;\n"
                    + loopHeader(n, m)
                    + "            if (" + a + "[i][j] % " + d + " == 0)\n"
                    + "                " + b + " += 1;\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            answer = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer++;
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 44) {
            // Сумма кратных числу элементов, начиная с первого элемента
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int d = 2 + (int) (7 * Math.random());
            Math.random();
            int[][] matrix = randomMatrix(n, m, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, m)
                    + "\n    int " + b + " = " + a + "[0][0];\n"
                    + loopHeader(n, m)
                    + "            if (" + a + "[i][j] % " + d + " == 0)\n"
                    + "                " + b + " += " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            // b starts at a[0][0] and the loop visits a[0][0] again, so a first cell that is a
            // multiple of d is counted twice. With a[0][0] = 12, d = 3 and no other multiples, the
            // result is 24.
            answer = matrix[0][0];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer += matrix[i][j];
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 45) {
            // Последний кратный числу элемент
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int d = 2 + (int) (7 * Math.random());
            Math.random();
            int[][] matrix = randomMatrix(n, m, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, m)
                    + "\n    int " + b + " = " + a + "[0][0];\n"
                    + loopHeader(n, m)
                    + "            if (" + a + "[i][j] % " + d + " == 0)\n"
                    + "                " + b + " = " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            // k == 44 keeps the last multiple of d in row-major order. If no cell is a multiple of
            // d, the result stays a[0][0].
            answer = matrix[0][0];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (matrix[i][j] % d == 0) {
                        answer = matrix[i][j];
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 46) {
            // Минимальный элемент
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int[][] matrix = randomMatrix(n, m, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, m)
                    + "\n    int " + b + " = " + a + "[0][0];\n"
                    + loopHeader(n, m)
                    + "            if (" + b + " > " + a + "[i][j])\n"
                    + "                " + b + " = " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            // k == 45 takes the minimum. Starting from a[0][0] and comparing with > means ties
            // never replace the current value, which does not change the result.
            answer = matrix[0][0];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (answer > matrix[i][j]) {
                        answer = matrix[i][j];
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        } else if (k < 47) {
            // Максимальный элемент
            int n = 2 + (int) (4 * Math.random());
            int m = 2 + (int) (4 * Math.random());
            int[][] matrix = randomMatrix(n, m, 10, 100);

            String text = "public static void main (String args[]) {\n"
                    + arrayDeclaration(matrix, a, n, m)
                    + "\n    int " + b + " = " + a + "[0][0];\n"
                    + loopHeader(n, m)
                    + "            if (" + b + " < " + a + "[i][j])\n"
                    + "                " + b + " = " + a + "[i][j];\n"
                    + "        }\n"
                    + "    System.out.println(" + b + ");";
            // k == 46 takes the maximum in the same way, with the comparison reversed.
            answer = matrix[0][0];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    if (answer < matrix[i][j]) {
                        answer = matrix[i][j];
                    }
                }
            }
            fillAnswers(answer, task);
            task.setExplanation(randomQuestion());
            task.setIndex(14);
            task.setCorrectAnswer(text);
        }

        // Фрагменты без main не закрываются скобкой
        if (k != 31 && k != 35) {
            // The texts that declare main open a brace they never close, so it is added here. k
            // values 31 and 35 are the two bare fragments, taken by the branches tested with k <
            // 32 and k < 36. If branches are added or reordered, these numbers must be updated to
            // match.
            task.setCorrectAnswer(task.getCorrectAnswer() + "\n}");
        }
        return task;
    }

    /**
     * Вопрос о значении переменной после выполнения программы
     *
     * @return текст вопроса со случайной формулировкой
     */
    public String variableQuestion(char variable) {
        // The five prefixes and five suffixes are read from resources on every call, which gives
        // 25 possible wordings.
        String prefixes[] = {
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05),
        };

        String suffixes[] = {
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05),
        };

        // Both indices are 0..4, matching the five strings in each array. variable is placed between
        // the two parts.
        int position1 = (int) (5 * Math.random());
        int position2 = (int) (5 * Math.random());

        // The variable name sits between the two parts with a single space on each side, for
        // example prefix + " k " + suffix for variable 'k'.
        return prefixes[position1] + " " + variable + " " + suffixes[position2];
    }

    /**
     * Случайная формулировка вопроса о выводимом числе
     */
    public String randomQuestion() {
        // Picks one of ten resource prompts for questions about the printed number. The index
        // (int)(10 * Math.random()) runs from 0 to 9, which covers exactly these ten entries.
        String prompts[] = {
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
        int index = (int) (10 * Math.random());
        return prompts[index];
    }

    /**
     * Случайное число от 0 (включительно) до bound (не включительно)
     */
    public final int randomInt(int bound) {
        // Math.random() is below 1, so the result runs from 0 to bound - 1. With bound 19 it
        // always indexes the 19-letter name string, and with bound 2 it gives 0 or 1. A bound of 0
        // gives 0.
        return (int) (Math.random() * bound);
    }

}

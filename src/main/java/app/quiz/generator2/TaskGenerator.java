/*
 * Generates a multiple-choice Python question on a list of lists. createQuestion draws two
 * distinct variable letters, picks one of six program shapes, and builds its text from
 * matrixDeclaration, loopHeader and randomMatrix. It then repeats the same loops in Java to get
 * the printed value. PythonTaskHelper supplies the random numbers, the decoy options and the
 * prompt. The question field is replaced on every createQuestion call.
 */
package app.quiz.generator2;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Builds Python questions on two-dimensional lists (lists of lists): the program text, the value
 * it prints computed the same way in Java, and three nearby decoys (PythonTaskHelper.fillAnswers).
 */
public class TaskGenerator {
    public final Context context;
    public Question question;
    /**
     * Created once per generator and used for every random draw, for the options and for the
     * prompt.
     */
    public final PythonTaskHelper helper;

    public TaskGenerator(Context context) {
        this.context = context;
        this.helper = new PythonTaskHelper(context);
    }

    // Python list of lists, one row a line
    public final String matrixDeclaration(char name, int[][] matrix) {
        // Rows after the first start with five spaces, so they line up under the first row after
        // "a = [". For example, 'a' with {{1, 2}, {3, 4}} gives a = [[1, 2],\n     [3, 4]]\n.
        String text = name + " = [";
        for (int i = 0; i < matrix.length; i++) {
            text += (i > 0 ? ",\n     [" : "[");
            for (int j = 0; j < matrix[i].length; j++) {
                text += (j > 0 ? ", " : "") + matrix[i][j];
            }
            text += "]";
        }
        return text + "]\n";
    }

    // Values in [min, max)
    public final int[][] randomMatrix(int rows, int columns, int min, int max) {
        // Every cell is drawn independently. A negative rows or columns value makes the array
        // allocation throw.
        int[][] matrix = new int[rows][columns];
        for (int i = 0; i < rows; i++)
            for (int j = 0; j < columns; j++)
                matrix[i][j] = min + helper.randomInt(max - min);
        return matrix;
    }

    // Two nested loops over range(rows) and range(columns)
    public final String loopHeader(int rows, int columns) {
        // The header leaves the body at eight spaces of indentation, which the callers' lines
        // supply themselves.
        return "for i in range(" + rows + "):\n    for j in range(" + columns + "):\n";
    }

    public Question createQuestion() {
        question = new Question();
        question.setComment("Python");
        question.setType(context.getString(R.string.cat9));

        int x = 0, y = 0;
        // Redraws until the two indices differ, so the list and the result variable always get
        // different letters from the 19-letter pool.
        while (x == y) {
            x = helper.randomInt(19);
            y = helper.randomInt(19);
        }
        // i and j are the loop counters, so the pool leaves them out
        char a = "abcdehklmnopqrstuvw".charAt(x);
        char b = "abcdehklmnopqrstuvw".charAt(y);

        String code;
        int answer = 0;
        int index;
        int kind = helper.randomInt(6);
        if (kind == 0) {
            // Кол-во кратных числу элементов, список заполнен по формуле
            int n = 3 + helper.randomInt(5);
            int m = 3 + helper.randomInt(5);
            int d = 2 + helper.randomInt(3);
            int start = helper.randomInt(10);
            int formula = helper.randomInt(3);
            String[] fill = {"i * j", "i + j", "j * 2 + i"};
            code = a + " = [[0] * " + m + " for i in range(" + n + ")]\n"
                    + loopHeader(n, m)
                    + "        " + a + "[i][j] = " + fill[formula] + "\n"
                    + b + " = " + start + "\n"
                    + loopHeader(n, m)
                    + "        if (" + a + "[i][j] % " + d + " == 0):\n"
                    + "            " + b + " += 1\n"
                    + "print(" + b + ")";
            // For example, 3 by 3 with d 2 and i * j: row 0 gives 0, 0, 0, row 1 gives 0, 1, 2 and
            // row 2 gives 0, 2, 4. That makes 8 even cells, so start + 8 is printed.
            answer = start;
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    int v = formula == 0 ? i * j : formula == 1 ? i + j : j * 2 + i;
                    if (v % d == 0) answer++;
                }
            index = 14;
        } else if (kind == 1) {
            // Сумма кратных числу элементов, начиная с первого элемента
            int n = 2 + helper.randomInt(3);
            int m = 2 + helper.randomInt(3);
            int d = 2 + helper.randomInt(7);
            int[][] matrix = randomMatrix(n, m, 10, 100);
            code = matrixDeclaration(a, matrix)
                    + b + " = " + a + "[0][0]\n"
                    + loopHeader(n, m)
                    + "        if (" + a + "[i][j] % " + d + " == 0):\n"
                    + "            " + b + " += " + a + "[i][j]\n"
                    + "print(" + b + ")";
            // a[0][0] is counted twice when it is a multiple
            answer = matrix[0][0];
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    if (matrix[i][j] % d == 0) answer += matrix[i][j];
            index = 14;
        } else if (kind == 2) {
            // Сумма элементов выше, ниже или на главной диагонали
            int n = 3 + helper.randomInt(2);
            int[][] matrix = randomMatrix(n, n, 1, 20);
            int where = helper.randomInt(3);
            String[] condition = {"i < j", "i > j", "i == j"};
            code = matrixDeclaration(a, matrix)
                    + b + " = 0\n"
                    + loopHeader(n, n)
                    + "        if (" + condition[where] + "):\n"
                    + "            " + b + " += " + a + "[i][j]\n"
                    + "print(" + b + ")";
            // answer is still 0 from its declaration here, matching the printed b = 0.
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++)
                    if (where == 0 ? i < j : where == 1 ? i > j : i == j) answer += matrix[i][j];
            index = 15;
        } else if (kind == 3) {
            // Кол-во элементов, больших соседа справа или снизу
            int n = 3 + helper.randomInt(2);
            int[][] matrix = randomMatrix(n, n, 10, 100);
            boolean right = helper.randomInt(2) == 0;
            code = matrixDeclaration(a, matrix)
                    + b + " = 0\n"
                    + loopHeader(n - 1, n - 1)
                    + "        if (" + a + "[i][j] > " + a + (right ? "[i][j + 1]" : "[i + 1][j]") + "):\n"
                    + "            " + b + " += 1\n"
                    + "print(" + b + ")";
            for (int i = 0; i < n - 1; i++)
                for (int j = 0; j < n - 1; j++)
                    if (matrix[i][j] > (right ? matrix[i][j + 1] : matrix[i + 1][j])) answer++;
            index = 17;
        } else if (kind == 4) {
            // Минимальный или максимальный элемент
            int n = 2 + helper.randomInt(3);
            int m = 2 + helper.randomInt(3);
            int[][] matrix = randomMatrix(n, m, 10, 100);
            boolean min = helper.randomInt(2) == 0;
            code = matrixDeclaration(a, matrix)
                    + b + " = " + a + "[0][0]\n"
                    + loopHeader(n, m)
                    + "        if (" + b + (min ? " > " : " < ") + a + "[i][j]):\n"
                    + "            " + b + " = " + a + "[i][j]\n"
                    + "print(" + b + ")";
            // Uses the same strict comparisons as the program, so on a tie the earlier value
            // stays.
            answer = matrix[0][0];
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    if (min ? answer > matrix[i][j] : answer < matrix[i][j]) answer = matrix[i][j];
            index = 14;
        } else {
            // Изменение списка из единиц соседними элементами, кол-во элементов, равных числу
            int n = 3 + helper.randomInt(4);
            int m = 3 + helper.randomInt(4);
            // v is 1..4, the value whose cells are counted.
            int v = 1 + helper.randomInt(4);
            code = a + " = [[1] * " + m + " for i in range(" + n + ")]\n"
                    + loopHeader(n - 1, m - 1)
                    + "        " + a + "[i][j] -= " + a + "[i + 1][j + 1]\n"
                    + "        " + a + "[i + 1][j + 1] += " + a + "[i][j + 1]\n"
                    + b + " = 0\n"
                    + loopHeader(n, m)
                    + "        if (" + a + "[i][j] == " + v + "):\n"
                    + "            " + b + " += 1\n"
                    + "print(" + b + ")";
            int[][] matrix = new int[n][m];
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    matrix[i][j] = 1;
            // Same order as the program: the cell written second is read again on the next row
            for (int i = 0; i < n - 1; i++)
                for (int j = 0; j < m - 1; j++) {
                    // For example, with 3 by 3 ones: (0,0) gives a[0][0] 0 and a[1][1] 2; (0,1)
                    // gives a[0][1] 0 and a[1][2] 2; (1,0) gives a[1][0] 0 and a[2][1] 3; (1,1)
                    // gives a[1][1] 1 and a[2][2] 3. The rows become 0 0 1, 0 1 2 and 1 3 3, which
                    // hold three 1s.
                    matrix[i][j] -= matrix[i + 1][j + 1];
                    matrix[i + 1][j + 1] += matrix[i][j + 1];
                }
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    if (matrix[i][j] == v) answer++;
            index = 18;
        }
        // Every branch sets index and code. answer stays 0 before the counting branches add to it.
        helper.fillAnswers(answer, question);
        question.setExplanation(helper.randomQuestion());
        question.setCorrectAnswer(code);
        question.setIndex(index);
        return question;
    }
}

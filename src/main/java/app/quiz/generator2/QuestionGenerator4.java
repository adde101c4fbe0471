/*
 * Builds one randomized multiple-choice question about a short recursive Python program. generate
 * first draws three distinct indices into a 19-letter pool and then a variant number from 0 to 26.
 * The matching branch draws one or two more letters to use as Python parameter names, draws the
 * numeric constants, assembles the program text from string fragments through StringHelper, and
 * picks a prompt from string resources. Each branch gets the expected result from a Java method
 * that replays the same recursion, and fillOptions turns that value into four shuffled choices.
 * The sum, total and count fields pass results from the void recursive counters back to generate,
 * so each one is reset right before its counter runs.
 */
package app.quiz.generator2;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

/**
 * Holds the Android Context only for string-resource lookups: the category label, the prompts and
 * the texts passed to appendPrompt. Randomness comes from Math.random(), and text building comes
 * from static StringHelper calls.
 */
public class QuestionGenerator4 {

    public final Context context;

    // accumulators filled by addToSum, addToTotal and countSteps
    public int sum;
    /**
     * Sum of every value printed by the variant that calls f(t + d) and f(t + p) while t is below
     * a limit; generate zeroes it just before addToTotal.
     */
    public int total;
    /**
     * Number of times g is entered, which is the number of dollar signs printed, in variant 0;
     * countSteps only ever increments it, so generate clears it first.
     */
    public int count;

    public QuestionGenerator4(Context context) {
        this.context = context;
    }

    /**
     * Question being built by the latest generate call; every call replaces it with a fresh
     * instance before filling it in.
     */
    public Question question;

    /**
     * Returns a new Question whose correct-answer field holds the generated Python source, whose
     * explanation holds the prompt, whose option fields hold the four choices, and whose
     * questionText holds the right number as text, set by fillOptions. The comment, type and a
     * default index of 19 are set first, and every branch then sets its own index.
     */
    public Question generate(){
        question = new Question();
        question.setComment("Python");
        question.setIndex(19);
        question.setType(context.getString(R.string.cat8));
        // Pool of 19 candidate parameter letters; its length matches the bound in every
        // randomBelow(19) call, so any drawn index is in range.
        String numbersStr = "abcdehklmnopqrstuvw";
        int a = 0;
        int b = 0;
        int c = 0;
        // a, b and c all start at 0, so the body runs at least once and keeps redrawing until the
        // three indices are pairwise distinct; the parameter letters drawn later are kept apart
        // from all three.
        while(a==b||b==c||a==c){
            a = randomBelow(19);
            b = randomBelow(19);
            c = randomBelow(19);
        }
        numbersStr.charAt(a);
        numbersStr.charAt(b);
        numbersStr.charAt(c);
        // Math.random() is below 1, so number lies in 0..26, and each else-if branch below handles
        // exactly one value; the last test, number < 27, always holds when it is reached.
        int number = (int) (Math.random() * 27);
        // Variant 0: f(t) calls g(t - d) when t > 0, and g(t) prints a dollar sign and then calls
        // f(t - p) when t > 1; the answer is how many signs f(n) prints.
        if (number < 1){
            // a2 starts equal to c, so the test is true at first and a fresh index is drawn until
            // it differs from a, b and c; a5 likewise starts equal to a2, so the letter t avoids
            // all four earlier indices.
            int a2 = c;
            while (a2==c||a2==b||a2==a) {
                a2 = randomBelow(19);
            }
            numbersStr.charAt(a2);
            int a5 = a2;
            while (a5==a2||a5==c||a5==b||a5==a) {
                a5 = randomBelow(19);
            }
            char t = numbersStr.charAt(a5);
            // n is 2..16 and d and p are 1..3; because d and p are at least 1, every f-to-g hop
            // lowers the argument, so both the Python program and countSteps come to an end.
            int n = (int) (Math.random() * 15) + 2;
            int d = (int) (Math.random() * 3) + 1;
            int p = (int) (Math.random() * 3) + 1;
            // The nested calls are evaluated innermost first; read from the innermost fragment
            // outward, the fragments spell out def f, its t > 0 guard and its call to g, then def
            // g with its print of a dollar sign, its t > 1 guard and its return of f(t - p).
            String code =
                    StringHelper.appendCode(
                            StringHelper.appendText(
                                    StringHelper.joinLines(
                                            StringHelper.appendText(
                                                    StringHelper.appendCode(
                                                            StringHelper.appendText(
                                                                    StringHelper.startCode("", "def f(", t, "):\n"),
                                                                    "    if (", t, " > 0):\n"),
                                                            "        g(", t, " - ", d).append(")\n\n").toString(),
                                                    "def g(", t, "):\n"),
                                            "    print(\"$\")\n"),
                                    "    if (", t, " > 1):\n"),
                            "        return f(", t, " - ", p).append(")").toString();
            String text;
            // randomBelow(2) yields 0 or 1, a coin flip. On 0, the call f(n) is appended to the
            // code and a fixed prompt is used; on 1, the code gets no call and the prompt names
            // f(n) through appendPrompt.
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nf(", n, ")");
                text = context.getString(R.string.skolko_znakov_dollara);
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.skolko_znakov_pri_vyzove, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // countSteps only increments count, so it is cleared here. Trace n = 5, d = 1, p = 2:
            // f(5) enters g(4) (count 1), 4 > 1 calls f(2), which enters g(1) (count 2), and 1 > 1
            // stops, giving 2.
            count = 0;
            countSteps(n, d, p);
            question = fillOptions(count, question);
            question.setIndex(19);
            // The program text goes into the correct-answer field, while the numeric answer went
            // into questionText through fillOptions; every branch stores them this way.
            question.setCorrectAnswer(code);
        } else if (number < 2){
            // Variant 1: f(t) returns g(t // d) - t when t > 0, and g(t) returns g(t - p) + t when
            // t > 0; both return 1 otherwise. n is 2..11, d is 2..5 and p is 1..5.
            int a2 = c;
            while (a2==c||a2==b||a2==a) {
                a2 = randomBelow(19);
            }
            numbersStr.charAt(a2);
            int a5 = a2;
            while (a5==a2||a5==c||a5==b||a5==a) {
                a5 = randomBelow(19);
            }
            char t = numbersStr.charAt(a5);
            int n = (int) (Math.random() * 10) + 2;
            int d = (int) (Math.random() * 4) + 2;
            int p = (int) (Math.random() * 5) + 1;
            String code =
                    StringHelper.joinLines(
                            StringHelper.concatLines(
                                    StringHelper.appendCode(
                                            StringHelper.appendText(
                                                    StringHelper.appendText(
                                                            StringHelper.joinLines(
                                                                    StringHelper.concatLines(
                                                                            StringHelper.appendCode(
                                                                                    StringHelper.appendText(
                                                                                            StringHelper.startCode("", "def f(", t, "):\n"),
                                                                                            "    if (", t, " > 0):\n"),
                                                                                    "        return g(", t, " // ", d),
                                                                            ") - ", t, "\n"),
                                                                    "    return 1\n\n"),
                                                            "def g(", t, "):\n"),
                                                    "    if (", t, " > 0):\n"),
                                            "        return g(", t, " - ", p),
                                    ") + ", t, "\n"),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                // The code form prints f(n) and takes one of ten generic prompts; the other form
                // leaves the code without a call and asks about f(n) by name.
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // calcSeriesDiff takes d as its divisor and p as its step, mirroring f and g. With n =
            // 7, d = 2, p = 3: g(3) = g(0) + 3 = 4, so f(7) = 4 - 7 = -3.
            int r = calcSeriesDiff(n, d, p);
            question = fillOptions(r, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 3){
            // Variant 2 flips the signs of variant 1: f adds t to g's result, and g subtracts t at
            // each step while t > 0.
            int a2 = c;
            while (a2==c||a2==b||a2==a) {
                a2 = randomBelow(19);
            }
            numbersStr.charAt(a2);
            int a5 = a2;
            while (a5==a2||a5==c||a5==b||a5==a) {
                a5 = randomBelow(19);
            }
            char t = numbersStr.charAt(a5);
            int n = (int) (Math.random() * 10) + 2;
            int d = (int) (Math.random() * 4) + 2;
            int p = (int) (Math.random() * 5) + 1;
            String code =
                    StringHelper.joinLines(
                            StringHelper.concatLines(
                                    StringHelper.appendCode(
                                            StringHelper.appendText(
                                                    StringHelper.appendText(
                                                            StringHelper.joinLines(
                                                                    StringHelper.concatLines(
                                                                            StringHelper.appendCode(
                                                                                    StringHelper.appendText(
                                                                                            StringHelper.startCode("", "def f(", t, "):\n"),
                                                                                            "    if (", t, " > 0):\n"),
                                                                                    "        return g(", t, " // ", d),
                                                                            ") + ", t, "\n"),
                                                                    "    return 1\n\n"),
                                                            "def g(", t, "):\n"),
                                                    "    if (", t, " > 0):\n"),
                                            "        return g(", t, " - ", p),
                                    ") - ", t, "\n"),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // With n = 7, d = 2, p = 3: n // d = 3, g(3) = g(0) - 3 = -2, and f(7) = -2 + 7 = 5.
            int r = calcSeriesSum(n, d, p);
            question = fillOptions(r, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 4){
            // Variant 3 counts upward: f prints t and, while t < limit, calls f(t + d) and then
            // f(t + p), so the printed values form a binary tree of calls; the prompt asks for
            // their sum.
            int a2 = c;
            while (a2==c||a2==b||a2==a) {
                a2 = randomBelow(19);
            }
            numbersStr.charAt(a2);
            int a5 = a2;
            while (a5==a2||a5==c||a5==b||a5==a) {
                a5 = randomBelow(19);
            }
            char t = numbersStr.charAt(a5);
            int n = (int) (Math.random() * 3) + 2;
            int d = (int) (Math.random() * 3) + 1;
            int p = (int) (Math.random() * 5) + 1;
            // limit lies in n + 1 .. n + 5, so the root call always passes the t < limit test and
            // branches at least once; with n at most 4 and d and p at least 1, the tree stays
            // small.
            int limit = (int) (Math.random() * 5) + n + 1;
            String code =
                    StringHelper.appendCode(
                            StringHelper.appendCode(
                                    StringHelper.appendCode(
                                            StringHelper.appendText(
                                                    StringHelper.appendText("", "def f(", t, "):\n"),
                                                    "    print(", t, ")\n"),
                                            "    if (", t, " < ", limit).append("):\n").toString(),
                                    "        f(", t, " + ", d).append(")\n").toString(),
                            "        f(", t, " + ", p).append(")").toString();
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nf(", n, ")");
                text = context.getString(R.string.chemu_ravna_summa);
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.chemu_ravna_summa_pri_vyzove, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // addToTotal only adds into the total field, so it is zeroed first. With n = 2, d = 1,
            // p = 2, limit = 3, the printed values are 2, then 3 (which stops), then 4 (which
            // stops), giving 9.
            total = 0;
            addToTotal(n, d, p, limit);
            question = fillOptions(total, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 5){
            // Variant 4 counts downward the same way: while t > 0, f calls f(t - d) and then f(t -
            // p), and every call prints its argument, including the zero or negative values that
            // stop the recursion.
            int a2 = c;
            while (a2==c||a2==b||a2==a) {
                a2 = randomBelow(19);
            }
            numbersStr.charAt(a2);
            int a5 = a2;
            while (a5==a2||a5==c||a5==b||a5==a) {
                a5 = randomBelow(19);
            }
            char t = numbersStr.charAt(a5);
            int n = (int) (Math.random() * 6) + 2;
            int d = (int) (Math.random() * 3) + 1;
            int p = (int) (Math.random() * 3) + 1;
            String code =
                    StringHelper.appendCode(
                            StringHelper.appendCode(
                                    StringHelper.appendText(
                                            StringHelper.appendText(
                                                    StringHelper.startCode("", "def f(", t, "):\n"),
                                                    "    print(", t, ")\n"),
                                            "    if (", t, " > 0):\n"),
                                    "        f(", t, " - ", d).append(")\n").toString(),
                            "        f(", t, " - ", p).append(")").toString();
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nf(", n, ")");
                text = context.getString(R.string.chemu_ravna_summa);
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.chemu_ravna_summa_pri_vyzove, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // Trace n = 2, d = 1, p = 2: the printed values are 2, 1, 0, -1 and 0, so addToSum
            // leaves sum at 2.
            sum = 0;
            addToSum(n, d, p);
            question = fillOptions(sum, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 6){
            // Variant 5: f(t) returns f(t - step) + (2 * t - 1) while t > limit, and 1 otherwise;
            // n is 2..9, limit is 0..2 and step is 1..5.
            int a2 = c;
            while (a2==c||a2==b||a2==a) {
                a2 = randomBelow(19);
            }
            numbersStr.charAt(a2);
            int a5 = a2;
            while (a5==a2||a5==c||a5==b||a5==a) {
                a5 = randomBelow(19);
            }
            char t = numbersStr.charAt(a5);
            int n = (int) (Math.random() * 8) + 2;
            int limit = (int) (Math.random() * 3);
            int step = (int) (Math.random() * 5) + 1;
            String code =
                    StringHelper.joinLines(
                            StringHelper.concatLines(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.startCode("", "def f(", t, "):\n"),
                                                    "    if (", t, " > ", limit).append("):\n").toString(),
                                            "        return f(", t, " - ", step),
                                    ") + (2 * ", t, " - 1)\n"),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // n = 5, limit = 1, step = 2 gives 9 + 5 + f(1), and f(1) = 1, so the answer is 15.
            int r = sumOddStep(n, limit, step);
            question = fillOptions(r, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 7){
            // Variant 6 is variant 5 with the step written as 1 in the program text, which
            // sumOddDown mirrors.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) (Math.random() * 8) + 2;
            int limit = (int) (Math.random() * 3);
            Math.random();
            Math.random();
            String code =
                    StringHelper.joinLines(
                            StringHelper.appendPlain(
                                    StringHelper.appendCode("def f(" + t + "):\n",
                                            "    if (", t, " > ", limit).append("):\n").toString(),
                                    "        return f(", t, " - 1) + (2 * ", t).append(" - 1)\n").toString(),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // n = 3, limit = 0 gives 5 + 3 + 1 + f(0) = 5 + 3 + 1 + 1 = 10.
            int r = sumOddDown(n, limit);
            question = fillOptions(r, question);
            question.setIndex(18);
            question.setCorrectAnswer(code);
        } else if (number < 8){
            // Variant 7: f(t) returns f(t - 1) * (t + 1) while t > limit, and 1 otherwise; n is
            // only 2..6, which keeps the product small.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) (Math.random() * 5) + 2;
            int limit = (int) (Math.random() * 3);
            Math.random();
            Math.random();
            String code =
                    StringHelper.joinLines(
                            StringHelper.appendPlain(
                                    StringHelper.appendCode("def f(" + t + "):\n",
                                            "    if (", t, " > ", limit).append("):\n").toString(),
                                    "        return f(", t, " - 1) * (", t).append(" + 1)\n").toString(),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // n = 3, limit = 1: f(3) = f(2) * 4 = f(1) * 3 * 4 = 12.
            int r = productDownPlusOne(n, limit);
            question = fillOptions(r, question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (number < 9){
            // Variant 8: a plain descending product, f(t - 1) * t down to limit, which productDown
            // mirrors; n = 4, limit = 1 gives 4 * 3 * 2 = 24.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) (Math.random() * 5) + 2;
            int limit = (int) (Math.random() * 3);
            Math.random();
            Math.random();
            String code =
                    StringHelper.joinLines(
                            StringHelper.appendPlain(
                                    StringHelper.appendCode("def f(" + t + "):\n",
                                            "    if (", t, " > ", limit).append("):\n").toString(),
                                    "        return f(", t, " - 1) * ", t).append("\n").toString(),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            int r = productDown(n, limit);
            question = fillOptions(r, question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (number < 10){
            // Variant 9: a Fibonacci-like tree, f(t - d) + f(t - p) when t > 0 and 1 otherwise; d
            // is at least 2 and p at least 1, so both calls shrink t and recurFiboB ends.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) (Math.random() * 9) + 2;
            int d = (int) (Math.random() * 5) + 2;
            int p = (int) (Math.random() * 5) + 1;
            String code =
                    StringHelper.joinLines(
                            StringHelper.appendCode(
                                    StringHelper.appendText(
                                            StringHelper.startCode("", "def f(", t, "):\n"),
                                            "    if (", t, " > 0):\n"),
                                    "        return f(", t, " - ", d).append(") + f(").append(t).append(" - ")
                                    .append(p).append(")\n").toString(),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            // n = 2, d = 2, p = 1: f(2) = f(0) + f(1), f(1) = f(-1) + f(0) = 2, so f(2) = 1 + 2 =
            // 3.
            question = fillOptions(recurFiboB(n, d, p), question);
            question.setIndex(20);
            question.setCorrectAnswer(code);
        } else if (number < 11){
            // Variant 10 fixes the two steps at 1 and 2; recurFiboC(3) = f(2) + f(1) = 3 + 2 = 5.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) (Math.random() * 9) + 2;
            Math.random();
            Math.random();
            Math.random();
            String code =
                    StringHelper.joinLines(
                            StringHelper.appendPlain(
                                    StringHelper.appendText(
                                            StringHelper.appendText("", "def f(", t, "):\n"),
                                            "    if (", t, " > 0):\n"),
                                    "        return f(", t, " - 1) + f(", t).append(" - 2)\n").toString(),
                            "    return 1");
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nprint(f(", n, "))");
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = builder.append(")?").toString();
            }
            question.setExplanation(text);
            int r = recurFiboC(n);
            question = fillOptions(r, question);
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 12){
            // Variant 11: f(t, s) returns f(t // s, s) + 1 while t > 0, and -1 otherwise, so the
            // result is the number of base-s digits of t minus one.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            // s comes from a3 and t from a4, and the a4 loop excludes a3, so the two Python
            // parameter names always differ.
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(90.0, 10.0);
            int base = StringHelper.addInts((int) (Math.random() * 5), 2);
            String code =
                    StringHelper.joinLines(
                            StringHelper.concatLines(
                                    StringHelper.appendPlain(
                                            StringHelper.appendText(
                                                    StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                                    "    if (", t, " > 0):\n"),
                                            "        return f(", t, " // ", s),
                                    ", ", s, ") + 1\n"),
                            "    return -1");
            String text;
            if (randomBelow(2) < 1) {
                // The arguments are passed as n and then base; the prompt form below adds the
                // second argument through appendTail so it matches this order.
                code = StringHelper.appendPair(code, "\n\nprint(f(", n, ", ", base).append("))").toString();
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = StringHelper.appendTail(builder, ", ", base, ")?");
            }
            question.setExplanation(text);
            // n = 100, base = 3: the chain 100, 33, 11, 3, 1, 0 gives -1 plus five increments,
            // which is 4.
            int r = countDivisions(n, base);
            question = fillOptions(r, question);
            question.setIndex(18);
            question.setCorrectAnswer(code);
        } else if (number < 13){
            // Variant 12: f prints t, recurses on t - step while t > limit, and prints t again
            // after returning, so each call prints its argument twice; the prompt asks how many
            // printed numbers are positive.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 1.0);
            int step = (int) StringHelper.randomTimes(15.0) + 1;
            // Math.random() * (n * 2) truncates to 0..2n-1, so limit lies in -n .. n - 1 for
            // positive n, and the descending chain can cross zero and print both signs.
            int limit = -n + (int) (Math.random() * (n * 2));
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendText(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.appendText(
                                                            StringHelper.appendText("", "def f(", t, "):\n"),
                                                            "    print(", t, ")\n"),
                                                    "    if (", t, " > ", limit).append("):\n").toString(),
                                            "        f(", t, " - ", step).append(")\n").toString(),
                                    "    print(", t, ")\n\n"),
                            "f(", n, ")");
            // countPos adds 2 for each call with a positive argument. n = 5, step = 3, limit = -2
            // visits 5, 2, -1 and -4, giving 4.
            question = fillOptions(countPos(n, step, limit, 0), question);
            question.setExplanation(context.getString(R.string.skolko_vsego_polozhitelnih));
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 14){
            // Variant 13 reuses variant 12's program and asks about negative numbers; zero is
            // counted by neither countPos nor countMinus. The same example (5, 2, -1, -4) gives 4.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 1.0);
            int step = (int) StringHelper.randomTimes(15.0) + 1;
            int limit = -n + (int) (Math.random() * (n * 2));
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendText(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.appendText(
                                                            StringHelper.appendText("", "def f(", t, "):\n"),
                                                            "    print(", t, ")\n"),
                                                    "    if (", t, " > ", limit).append("):\n").toString(),
                                            "        f(", t, " - ", step).append(")\n").toString(),
                                    "    print(", t, ")\n\n"),
                            "f(", n, ")");
            question = fillOptions(countMinus(n, step, limit, 0), question);
            question.setExplanation(context.getString(R.string.skolko_vsego_otricatelnih));
            question.setIndex(19);
            question.setCorrectAnswer(code);
        } else if (number < 15){
            // Variant 14 asks how many numbers are printed in all; limit is 0..n-1, so the root
            // call prints twice and recurses at least once for positive n.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 1.0);
            int step = (int) StringHelper.randomTimes(5.0) + 1;
            int limit = (int) (Math.random() * n);
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendText(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.appendText(
                                                            StringHelper.appendText("", "def f(", t, "):\n"),
                                                            "    print(", t, ")\n"),
                                                    "    if (", t, " > ", limit).append("):\n").toString(),
                                            "        f(", t, " - ", step).append(")\n").toString(),
                                    "    print(", t, ")\n\n"),
                            "f(", n, ")");
            // The starting sum of 2 counts the first call's two prints, and each deeper call adds
            // 2. n = 5, step = 2, limit = 0 visits 5, 3, 1 and -1, giving 8.
            question = fillOptions(countStepsUntil(n, step, limit, 2), question);
            question.setExplanation(context.getString(R.string.skolko_vsego_chisel));
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (number < 16){
            // Variant 15 asks for the last printed number. That is the argument of the outermost
            // call, because its second print runs after every deeper call has returned; so the
            // answer is n, or m when the prompt names the call f(m).
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 1.0);
            // m is 1..20 and is used only in the prompt form, where the code is left without a
            // call.
            int m = (int) (Math.random() * 20) + 1;
            int step = (int) (Math.random() * 5) + 1;
            int limit = (int) (Math.random() * n);
            String code =
                    StringHelper.appendText(
                            StringHelper.appendCode(
                                    StringHelper.appendCode(
                                            StringHelper.appendText(
                                                    StringHelper.appendText("", "def f(", t, "):\n"),
                                                    "    print(", t, ")\n"),
                                            "    if (", t, " > ", limit).append("):\n").toString(),
                                    "        f(", t, " - ", step).append(")\n").toString(),
                            "    print(", t, ")");
            if (randomBelow(2) < 1) {
                code = StringHelper.appendSuffix(code, "\n\nf(", n, ")");
                question.setExplanation(context.getString(R.string.kakoe_poslednee_chislo));
                question = fillOptions(n, question);
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_poslednee_vyzov, builder, " f(", m);
                question.setExplanation(builder.append(")?").toString());
                question = fillOptions(m, question);
            }
            question.setIndex(12);
            question.setCorrectAnswer(code);
        } else if (number < 17){
            // Variant 16: the remainder form of Euclid's algorithm. f(t, s) returns f(s, t % s)
            // while both are nonzero, and otherwise returns their sum; the coin flip below only
            // picks the order of that sum, which does not change the result.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 10.0);
            int m = StringHelper.addInts((int) (Math.random() * 20), 20);
            String body =
                    StringHelper.concatLines(
                            StringHelper.appendPlain(
                                    StringHelper.appendPlain(
                                            StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                            "    if (", t, " != 0 and ", s).append(" != 0):\n").toString(),
                                    "        return f(", s, ", ", t),
                            " % ", s, ")\n");
            String code = (randomBelow(2) < 1
                    ? StringHelper.appendPlain(body, "    return ", t, " + ", s)
                    : StringHelper.appendPlain(body, "    return ", s, " + ", t)).toString();
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendPair(code, "\n\nprint(f(", n, ", ", m).append("))").toString();
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = StringHelper.appendTail(builder, ", ", m, ")?");
            }
            question.setExplanation(text);
            // gcd mirrors f argument for argument: gcd(12, 18) becomes gcd(18, 12), then gcd(12,
            // 6), then gcd(6, 0), which returns 6.
            int r = gcd(n, m);
            question = fillOptions(r, question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (number < 18){
            // Variant 17: a subtraction-based GCD whose two branches also print values; only the
            // returned value is asked about, so subtractiveGcd leaves out the prints.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 10.0);
            int m = StringHelper.addInts((int) (Math.random() * 20), 20);
            // The final return line is joined with plain + after the helper chain, so it follows
            // the elif block's last fragment.
            String code =
                    StringHelper.concatLines(
                            StringHelper.appendPlain(
                                    StringHelper.appendPlain(
                                            StringHelper.appendPlain(
                                                    StringHelper.concatLines(
                                                            StringHelper.appendPlain(
                                                                    StringHelper.concatLines(
                                                                            StringHelper.appendPlain(
                                                                                    StringHelper.appendPlain(
                                                                                            StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                                                                            "    if (", s, " < ", t).append("):\n").toString(),
                                                                                    "        print((", s, " % ", t),
                                                                            ") * 2 - ", s, ")\n"),
                                                                    "        return f(", t, " - ", s),
                                                            ", ", s, ")\n"),
                                                    "    elif (", t, " < ", s).append("):\n").toString(),
                                            "        print(", s, " + ", t).append(")\n").toString(),
                                    "        return f(", t, ", ", s),
                            " - ", t, ")\n") + "    return " + t;
            String text;
            if (randomBelow(2) < 1) {
                code = StringHelper.appendPair(code, "\n\nprint(f(", n, ", ", m).append("))").toString();
                text = randomQuestionText();
            }
            else {
                StringBuilder builder = new StringBuilder();
                StringHelper.appendPrompt(context, R.string.kakoe_chislo_vernet_functsia, builder, " f(", n);
                text = StringHelper.appendTail(builder, ", ", m, ")?");
            }
            question.setExplanation(text);
            // subtractiveGcd(12, 20) passes through (12, 8), (4, 8) and (4, 4), then returns 4.
            int r = subtractiveGcd(n, m);
            question = fillOptions(r, question);
            question.setIndex(17);
            question.setCorrectAnswer(code);
        } else if (number < 19){
            // Variant 18 is the same recursion without prints, always with print(f(n, m)) appended
            // and a generic prompt.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(20.0, 10.0);
            int m = StringHelper.addInts((int) (Math.random() * 20), 20);
            String code =
                    StringHelper.appendPair(
                            StringHelper.appendText(
                                    StringHelper.concatLines(
                                            StringHelper.appendPlain(
                                                    StringHelper.appendPlain(
                                                            StringHelper.concatLines(
                                                                    StringHelper.appendPlain(
                                                                            StringHelper.appendPlain(
                                                                                    StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                                                                    "    if (", t, " > ", s).append("):\n").toString(),
                                                                            "        return f(", t, " - ", s),
                                                                    ", ", s, ")\n"),
                                                            "    elif (", s, " > ", t).append("):\n").toString(),
                                                    "        return f(", t, ", ", s),
                                            " - ", t, ")\n"),
                                    "    return ", t, "\n\n"),
                            "print(f(", n, ", ", m).append("))").toString();
            question = fillOptions(subtractiveGcd(n, m), question);
            question.setIndex(17);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 20){
            // Variant 19: f(t) returns 0 once t <= 0, and otherwise f(t - step) + t, so sumDownBy
            // adds n, n - step, and so on while the terms are positive.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(10.0, 1.0);
            int step = StringHelper.addInts((int) (Math.random() * 5), 2);
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.concatLines(
                                    StringHelper.appendCode(
                                            StringHelper.joinLines(
                                                    StringHelper.appendText(
                                                            StringHelper.appendText("", "def f(", t, "):\n"),
                                                            "    if (", t, " <= 0):\n"),
                                                    "        return 0\n"),
                                            "    return f(", t, " - ", step),
                                    ") + ", t, "\n\n"),
                            "print(f(", n, "))");
            // n = 7, step = 3 gives 7 + 4 + 1 + 0 = 12.
            question = fillOptions(sumDownBy(n, step), question);
            question.setIndex(16);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 21){
            // Variant 20: f prints t - 1 on entry and returns 0 when t < 1. Otherwise, when t is a
            // multiple of mod, it prints t - printStep and steps down by step1, and when not, it
            // steps down by step2. mod is 2..5, step1 is 1..3 and step2 is 1..5.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(35.0, 10.0);
            int mod = (int) (Math.random() * 4) + 2;
            int printStep = (int) (Math.random() * 6) + 2;
            int step1 = (int) (Math.random() * 3) + 1;
            int step2 = (int) (Math.random() * 5) + 1;
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendCode(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.appendCode(
                                                            StringHelper.joinLines(
                                                                    StringHelper.appendText(
                                                                            StringHelper.appendText(
                                                                                    StringHelper.appendText("", "def f(", t, "):\n"),
                                                                                    "    print(", t, " - 1)\n"),
                                                                            "    if (", t, " < 1):\n"),
                                                                    "        return 0\n"),
                                                            "    elif (", t, " % ", mod).append(" == 0):\n").toString(),
                                                    "        print(", t, " - ", printStep).append(")\n").toString(),
                                            "        return f(", t, " - ", step1).append(")\n").toString(),
                                    "    return f(", t, " - ", step2).append(")\n\n").toString(),
                            "f(", n, ")");
            // The last printed number is the entry print of the final call, so countDownMod
            // returns n - 1 for the first n below 1. With n = 10, mod = 3, step1 = 2, step2 = 3,
            // the chain 10, 7, 4, 1, -2 gives -3.
            question = fillOptions(countDownMod(n, mod, printStep, step1, step2), question);
            question.setIndex(20);
            question.setExplanation(context.getString(R.string.kakoe_poslednee_chislo));
            question.setCorrectAnswer(code);
        } else if (number < 22) {
            // Variant 21: while t is a multiple of mod, f returns f(t + step), and otherwise t //
            // (2 * step), with the product written into the code as a number. Because step = mod +
            // 1, t + step leaves remainder 1, so at most one recursive call happens.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(35.0, 10.0);
            int mod = (int) (Math.random() * 4) + 2;
            int step = mod + 1;
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendOpen(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.startCode("", "def f(", t, "):\n"),
                                                    "    if (", t, " % ", mod).append(" == 0):\n").toString(),
                                            "        return f(", t, " + ", step).append(")\n").toString(),
                                    "    return ", t, " // ").append(step * 2).append("\n\n").toString(),
                            "print(f(", n, "))");
            // n = 12, mod = 3, step = 4: 12 is a multiple of 3, 16 is not, and 16 / 8 = 2.
            question = fillOptions(reduceByStepDouble(n, mod, step), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 23){
            // Variant 22 subtracts step instead and divides by step. t - (mod + 1) for a multiple
            // t of mod is never a multiple of mod, so again at most one recursive call happens.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(35.0, 10.0);
            int mod = (int) (Math.random() * 4) + 2;
            int step = mod + 1;
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendCode(
                                    StringHelper.appendCode(
                                            StringHelper.appendCode(
                                                    StringHelper.startCode("", "def f(", t, "):\n"),
                                                    "    if (", t, " % ", mod).append(" == 0):\n").toString(),
                                            "        return f(", t, " - ", step).append(")\n").toString(),
                                    "    return ", t, " // ", step).append("\n\n").toString(),
                            "print(f(", n, "))");
            // n = 12, mod = 4, step = 5: 12 becomes 7, and 7 / 5 = 1.
            question = fillOptions(reduceByStep(n, mod, step), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 24){
            // Variant 23: factorial with the base case t == 0, mirrored by factorial; f(5) = 120.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(6.0, 1.0);
            Math.random();
            Math.random();
            Math.random();
            String code =
                    StringHelper.appendSuffix(
                            StringHelper.appendPlain(
                                    StringHelper.joinLines(
                                            StringHelper.appendText("def f(" + t + "):\n",
                                                    "    if (", t, " == 0):\n"),
                                            "        return 1\n"),
                                    "    return f(", t, " - 1) * ", t).append("\n\n").toString(),
                            "print(f(", n, "))");
            question = fillOptions(factorial(n), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 25){
            // Variant 24: f(t, s) returns s once t <= 0, and otherwise f(t - step, s + t), so the
            // start value collects n, n - step, and so on.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(8.0, 2.0);
            int start = (int) (Math.random() * 10) + 2;
            int step = (int) StringHelper.randomTimes(3.0) + 1;
            StringBuilder builder =
                    StringHelper.appendCode(
                            StringHelper.appendText(
                                    StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                    "    if (", t, " > 0):\n"),
                            "        return f(", t, " - ", step);
            // appendChars writes the second argument, s + t, onto the same builder before the
            // closing parenthesis and the else branch are added below.
            StringHelper.appendChars(builder, ", ", s, " + ", t);
            String code =
                    StringHelper.appendPair(
                            StringHelper.appendText(
                                    StringHelper.joinLines(builder.append(")\n").toString(), "    else:\n"),
                                    "        return ", s, "\n\n"),
                            "print(f(", n, ", ", start).append("))").toString();
            // n = 5, start = 3, step = 2 passes through (5, 3), (3, 8), (1, 11) and (-1, 12), so
            // the answer is 12.
            question = fillOptions(accSum(n, start, step), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 26){
            // Variant 25: the same countdown, but s drops by delta on each call with t > 0.
            // acc2(5, 10, 2, 2) visits t = 5, 3 and 1, so the result is 10 - 3 * 2 = 4.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(8.0, 2.0);
            int start = (int) (Math.random() * 10) + 2;
            int delta = (int) (Math.random() * 5) + 1;
            int step = (int) (Math.random() * 3) + 1;
            String code =
                    StringHelper.appendPair(
                            StringHelper.appendText(
                                    StringHelper.joinLines(
                                            StringHelper.appendCode(
                                                    StringHelper.appendText(
                                                            StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                                            "    if (", t, " > 0):\n"),
                                                    "        return f(", t, " - ", step).append(", ").append(s)
                                                    .append(" - ").append(delta).append(")\n").toString(),
                                            "    else:\n"),
                                    "        return ", s, "\n\n"),
                            "print(f(", n, ", ", start).append("))").toString();
            question = fillOptions(acc2(n, start, delta, step), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        } else if (number < 27){
            // Variant 26 adds delta instead. acc(5, 3, 4, 3) visits t = 5 and 2, so the result is
            // 3 + 2 * 4 = 11.
            int a3 = c;
            while (a3==c||a3==b||a3==a) {
                a3 = randomBelow(19);
            }
            char s = numbersStr.charAt(a3);
            int a4 = a3;
            while (a4==a3||a4==c||a4==b||a4==a) {
                a4 = randomBelow(19);
            }
            char t = numbersStr.charAt(a4);
            int n = (int) StringHelper.randomPlus(8.0, 2.0);
            int start = (int) (Math.random() * 10) + 2;
            int delta = (int) (Math.random() * 5) + 1;
            int step = (int) (Math.random() * 3) + 1;
            String code =
                    StringHelper.appendPair(
                            StringHelper.appendText(
                                    StringHelper.joinLines(
                                            StringHelper.appendCode(
                                                    StringHelper.appendText(
                                                            StringHelper.appendPlain("", "def f(", t, ", ", s).append("):\n").toString(),
                                                            "    if (", t, " > 0):\n"),
                                                    "        return f(", t, " - ", step).append(", ").append(s)
                                                    .append(" + ").append(delta).append(")\n").toString(),
                                            "    else:\n"),
                                    "        return ", s, "\n\n"),
                            "print(f(", n, ", ", start).append("))").toString();
            question = fillOptions(acc(n, start, delta, step), question);
            question.setIndex(19);
            question.setExplanation(randomQuestionText());
            question.setCorrectAnswer(code);
        }
        // Since number always falls in 0..26, exactly one branch has run, so the returned question
        // has its options, prompt and code set.
        return question;
    }

    // four answer options around the right one, shuffled
    public final Question fillOptions(int right, Question qq) {
        int[] mas = new int[4];
        int n = 0;
        // Picks one of eight fixed offset patterns. Each pattern keeps right in slot 0 and adds
        // three other distinct offsets, so the four options differ; case 6 with right = 10 gives
        // 10, 8, 6 and 2.
        int one = (int) (Math.random() * 8);
        switch (one){
            case 0: {
                mas[0] = right;
                mas[1] = right + 1;
                mas[2] = right - 1;
                mas[3] = right + 2;
                break;
            }
            case 1: {
                mas[0] = right;
                mas[1] = right + 1;
                mas[2] = right + 2;
                mas[3] = right + 3;
                break;
            }
            case 2: {
                mas[0] = right;
                mas[1] = right - 1;
                mas[2] = right - 2;
                mas[3] = right - 3;
                break;
            }
            case 3: {
                mas[0] = right;
                mas[1] = right - 1;
                mas[2] = right + 1;
                mas[3] = right - 2;
                break;
            }
            case 4: {
                mas[0] = right;
                mas[1] = right + 2;
                mas[2] = right - 2;
                mas[3] = right + 4;
                break;
            }
            case 5: {
                mas[0] = right;
                mas[1] = right + 2;
                mas[2] = right + 4;
                mas[3] = right + 6;
                break;
            }
            case 6: {
                mas[0] = right;
                mas[1] = right - 2;
                mas[2] = right - 4;
                mas[3] = right - 8;
                break;
            }
            case 7: {
                mas[0] = right;
                mas[1] = right - 2;
                mas[2] = right + 1;
                mas[3] = right - 6;
                break;
            }
        }
        // Five random swaps mix the slots; a swap may pick the same slot twice and do nothing, so
        // the right value can stay in slot 0.
        while (n<5){
            int in = (int) (Math.random() * 4);
            int out = (int) (Math.random() * 4);
            int tmp = mas[in];
            mas[in] = mas[out];
            mas[out] = tmp;
            n++;
        }
        // Options are written as decimal strings into qq, which is changed in place and also
        // returned.
        qq.option1 = StringHelper.newBuilder("").append(mas[0]).toString();
        qq.option2 = StringHelper.newBuilder("").append(mas[1]).toString();
        qq.option3 = StringHelper.newBuilder("").append(mas[2]).toString();
        qq.option4 = StringHelper.newBuilder("").append(mas[3]).toString();
        // questionText receives right through StringHelper.concatInt; it is the only place where
        // fillOptions stores the right value apart from the options.
        qq.questionText = StringHelper.concatInt("", right);
        return qq;
    }

    /**
     * Mirrors variant 1's f(n), with c as the divisor and d as g's step. For n > 0 it computes g(n
     * / c) and subtracts n; when n / c is 0, the initial r of 1 stands for g(0). For n <= 0 it
     * returns 1, like f's base case.
     */
    public int calcSeriesDiff(int n, int c, int d) {
        int r=1;
        int first;
        if (n > 0) {
            first = n / c;
            if (first>0) r= calcPositiveSum(first - d, c, d) + first;
            r-=n;
        }
        return r;
    }

    /**
     * Mirrors variant 2: g(n / c), computed by calcNegativeSum, plus n, with the same handling of
     * a zero quotient and of n <= 0.
     */
    public int calcSeriesSum(int n, int c, int d) {
        int r=1;
        if (n > 0) {
            int first = n / c;
            if (first>0) r = calcNegativeSum(first - d, c, d) - first;
            r+=n;
        }
        return r;
    }

    /**
     * Returns 1 minus every positive term n, n - d, n - 2d, and so on; d must be positive for the
     * recursion to end. calcNegativeSum(5, c, 2) = 1 - 1 - 3 - 5 = -8.
     */
    public int calcNegativeSum(int n, int c, int d) {
        if (n > 0) {
            return calcNegativeSum(n - d, c, d) - n;
        }
        return 1;
    }

    /**
     * Returns 1 plus the positive terms n, n - d, and so on; calcPositiveSum(5, c, 2) = 1 + 1 + 3
     * + 5 = 10.
     */
    public int calcPositiveSum(int n, int c, int d) {
        if (n > 0) {
            return calcPositiveSum(n - d, c, d) + n;
        }
        return 1;
    }

    /**
     * Counts the leaves of the binary call tree: each call with r <= 0 gives 1, and each inner
     * call adds its two children. Both h and k must be positive or the recursion does not end.
     */
    public int recurFiboB(int r, int h, int k){
        int c = 0;
        if(r>0){
            c = recurFiboB(r - h, h, k) + recurFiboB(r - k, h, k);
        }
        else c = 1;
        return c;
    }

    /**
     * Fixed steps of 1 and 2: r = 0, 1, 2, 3, 4 give 1, 2, 3, 5, 8, and the number of calls grows
     * exponentially with r.
     */
    public int recurFiboC(int r){
        int c = 0;
        if(r>0){
            c = recurFiboC(r - 1) + recurFiboC(r - 2);
        }
        else c = 1;
        return c;
    }

    /**
     * Returns -1 for r <= 0 and adds one per integer division by h; h must be at least 2 for a
     * positive r to reach 0. countDivisions(8, 2) goes 8, 4, 2, 1, 0 and returns 3.
     */
    public int countDivisions(int r, int h){
        int c = 0;
        if(r>0){
            c = countDivisions(r / h, h) + 1;
        }
        else c = -1;
        return c;
    }

    /**
     * Sums n, n - k, n - 2k, and so on over the positive terms, returning 0 once n <= 0; k must be
     * positive.
     */
    public int sumDownBy(int n, int k){
        int c = 0;
        if(n>0) {
            c = sumDownBy(n - k, k) + n;
        }
        return c;
    }

    /**
     * Subtracts s while n is a multiple of m, then returns n / s with Java's truncating integer
     * division; m must be nonzero, since % by zero throws ArithmeticException.
     */
    public int reduceByStep(int n, int m, int s){
        int c;
        if(n%m==0)c = reduceByStep(n-s, m, s);
        else c = n/s;
        return c;
    }

    /**
     * Adds s while n is a multiple of m, then divides by 2s; with s = m + 1, as generate passes
     * it, the remainder is 1 after one step, so the recursion stops there.
     */
    public int reduceByStepDouble(int n, int m, int s){
        int c;
        if(n%m==0)c = reduceByStepDouble(n+s, m, s);
        else c = n/(s * 2);
        return c;
    }

    /**
     * Returns n - 1 for the first n below 1. Otherwise it steps down by s1 when n is a multiple of
     * m and by s2 when not; s1 and s2 must be positive and m nonzero.
     */
    public int countDownMod(int n, int m, int d, int s1, int s2){
        int c = n-1;
        if(n>=1) {
            if (n % m == 0) c = countDownMod(n -s1, m, d, s1, s2);
            else c = countDownMod(n - s2, m, d, s1, s2);
        }
        return c;
    }

    /**
     * Repeatedly subtracts the smaller argument from the larger and returns the value once the two
     * are equal. Both must be positive: with one at 0 and the other positive, neither changes and
     * the recursion does not end.
     */
    public int subtractiveGcd(int a, int b) {
        if (a > b) a -= b;
        else if (a < b) b -= a;
        else return a;
        return subtractiveGcd(a, b);
    }

    /**
     * The remainder form of Euclid's algorithm; once either value is 0 it returns the other, and
     * gcd(0, 0) returns 0.
     */
    public int gcd(int a, int b) {
        if (a==0 || b==0) return a+b;
        return gcd(b, a%b);
    }

    /**
     * Returns sum plus 2 for each step from n down by s while the value is still above k; generate
     * starts sum at 2 so the first call's two prints are counted.
     */
    public int countStepsUntil(int n, int s, int k, int sum){
        if(n>k) sum = countStepsUntil(n - s, s, k, sum + 2);
        return sum;
    }

    /**
     * The n < 0 test comes before the descent test, so the value that stops the descent is also
     * counted, adding 2 for each negative value visited.
     */
    public int countMinus(int n, int s, int k, int sum){
        if(n < 0) sum += 2;
        if(n>k) sum = countMinus(n - s, s, k, sum);
        return sum;
    }

    /**
     * Like countMinus but adds 2 for each visited value above zero, including the value that stops
     * the descent.
     */
    public int countPos(int n, int s, int k, int sum){
        if(n > 0) sum += 2;
        if(n>k) sum = countPos(n - s, s, k, sum);
        return sum;
    }

    /**
     * Multiplies n, n - 1, and so on down to d + 1, and returns 1 once n <= d; productDown(4, 1) =
     * 4 * 3 * 2 = 24.
     */
    public int productDown(int n, int d) {
        if (n > d) {
            return productDown(n - 1, d) * n;
        }
        return 1;
    }

    /**
     * Multiplies n + 1, n, and so on down to d + 2; productDownPlusOne(3, 1) = 4 * 3 = 12.
     */
    public int productDownPlusOne(int n, int d) {
        if (n > d) {
            return (n + 1) * productDownPlusOne(n - 1, d);
        }
        return 1;
    }

    /**
     * n must be non-negative because the only base case is n == 0; the int result is exact only up
     * to n = 12, since 13! exceeds the int range.
     */
    public int factorial(int n){
        int c = 0;
        if(n==0) c = 1;
        else c = factorial(n-1) * n;
        return c;
    }

    /**
     * Adds a to r once for each step from n down by s while n > 0, then returns the collected r.
     */
    public int acc(int n, int r, int a, int s) {
        if (n > 0) return (acc(n-s, r+a, a, s));
        else return r;
    }

    /**
     * Like acc but subtracts d from r once per step.
     */
    public int acc2(int n, int r, int d, int s) {
        if (n > 0) return (acc2(n-s, r-d, d, s));
        else return r;
    }

    /**
     * Adds the current n to r on each step, so the result is r plus n + (n - s) + ... over the
     * positive terms.
     */
    public int accSum(int n, int r, int s) {
        if (n > 0) return (accSum(n-s, r+n, s));
        else return r;
    }

    /**
     * Adds 2n - 1 for each n down to d + 1, plus 1 from the base case; sumOddDown(3, 0) = 5 + 3 +
     * 1 + 1 = 10.
     */
    public int sumOddDown(int n, int d) {
        if (n > d) {
            return n * 2 - 1 + sumOddDown(n - 1, d);
        }
        return 1;
    }

    /**
     * Like sumOddDown but steps down by s, so only every s-th odd term is added; s must be
     * positive.
     */
    public int sumOddStep(int n, int d, int s) {
        if (n > d) {
            return n * 2 - 1 + sumOddStep(n - s, d, s);
        }
        return 1;
    }

    /**
     * Adds r to the sum field for every call, including the non-positive calls that stop, then
     * branches to r - h and r - k; h and k must be positive.
     */
    public void addToSum(int r, int h, int k){
        sum+=r;
        if(r>0) {
            addToSum(r - h, h, k);
            addToSum(r - k, h, k);
        }
    }

    /**
     * Adds r to total for every call and branches upward while r < depth; h and k must be positive
     * for the values to reach depth.
     */
    public void addToTotal(int r, int h, int k, int depth){
        total+=r;
        if(r<depth) {
            addToTotal(r + h, h, k, depth);
            addToTotal(r + k, h, k, depth);
        }
    }

    /**
     * Each pass subtracts h and counts once, then continues with r - k only while the reduced
     * value is above 1, matching g's t > 1 guard; for r <= 0 nothing is counted.
     */
    public void countSteps(int r, int h, int k){
        if(r>0){
            r-=h;
            count++;
            if(r>1) countSteps(r - k , h, k);
        }
    }

    public String randomQuestionText() {
        // All ten prompt strings are looked up through the Context on each call, although only one
        // is returned.
        String[] texts = {context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02), context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04), context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06), context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08), context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10)};
        // Math.random() * 10 lies in [0, 10), so the index is 0..9 and stays inside the array.
        return texts[(int) (Math.random() * 10)];
    }

    public final int randomBelow(int bound) {
        // For a positive bound the result is 0..bound-1: bound 2 gives a coin flip, and bound 19
        // matches the letter pool.
        return (int) (Math.random() * bound);
    }
}

/*
 * Builds multiple-choice quiz items that show a short Java main method and ask what it prints.
 * generateTask picks a random template, fills it with distinct variable letters and random
 * constants, and renders the listing as text. It then reruns the same arithmetic on local ints to
 * get the true output. fillOptions turns that value into four shuffled numeric options, while
 * randomQuestionText or randomVariableText picks a prompt from the Android string resources
 * reached through context. operators is shared by the listings and applyOperator, so a symbol
 * index chosen for the text is replayed on the numbers, and the listing's closing brace is added
 * only at the end of generateTask.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;
import app.util.StringHelper;

/**
 * Holds only the context and the operator table; each generateTask call builds a fresh Question,
 * so nothing else carries over between questions.
 */
public class CodeTaskGenerator {

    /**
     * Used only to resolve string resources for the category name and the prompt texts.
     */
    public final Context context;
    /**
     * Order matters: indices 0 and 1 are "+" and "-", used for compound assignments, and indices 3
     * and 4 are "%" and "/", which randomOperatorIndex screens when the right operand is zero.
     */
    public String operators[] = new String[]{"+", "-", "*", "%", "/"};

    /**
     * Keeps the context for later resource lookups.
     */
    public CodeTaskGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Question whose correct-answer field holds the listing, whose explanation field
     * holds the prompt, and whose options come from fillOptions with the value the listing prints.
     * Each branch builds the listing text first and then replays the same loop on local ints, so
     * the answer follows Java int arithmetic, including truncating division.
     */
    public Question generateTask() {
        int a1 = 0;
        int a2 = 0;
        final Question question = new Question();
        question.setComment("Java");
        question.setType(context.getString(R.string.cat4));
        // Index 7 stays only for variants 19..36; branches 0..12 overwrite it with 6 and branches
        // 13..18 with 8.
        question.setIndex(7);
        // Both indices start at 0, so this loop runs at least once and ends with two distinct
        // indices in 0..18, which are valid positions in the 19-character letters string.
        while (a1 == a2) {
            a1 = randomInt(19);
            a2 = randomInt(19);
        }
        char s1;
        char s2;
        String letters = "abcdehklmnopqrstuvw";
        s1 = letters.charAt(a1);
        s2 = letters.charAt(a2);
        // variant is 0..36. Cases 0..12 each get one slot, 13..18 share six, 19..26 eight and 27..36
        // ten, which sets how often each kind of task appears.
        int variant = (int) (Math.random() * 37);
        // Variants 0 to 3 share one template, with s2 starting at iplus and s3 at iplus2; they
        // differ only in whether s2 or s3 is printed and whether each grows or shrinks.
        if (variant < 1) {
            // three variables, while loop
            int a3 = a2;
            char s3;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            s3 = letters.charAt(a3);
            // istart is 4..13 and iend is 15..44, so istart always starts below iend and the loop
            // body runs at least once; each step is 2..6.
            int istart = (int) (Math.random() * 10) + 4;
            int iend = (int) (Math.random() * 30) + 15;
            int iplus = (int) (Math.random() * 5) + 2;
            int iplus2 = (int) (Math.random() * 5) + 2;
            int iplus3 = (int) (Math.random() * 5) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = "+iplus+";\n" +
                    "    int "+s3+" = "+iplus2+";\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+iplus3+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "        "+s3+" -= "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s3+");";
            // Only s1 and the printed s3 need replaying, since s2 never affects the output.
            // Example: istart 4, iend 15, iplus3 5, iplus 3, iplus2 2 gives s1 values 9, 14, 19,
            // so three passes yield 2 - 9 = -7.
            int result = iplus2;
            int counter = istart;
            while (counter < iend) {
                counter += iplus3;
                result -= iplus;
            }
            fillOptions(result, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);

        } else if (variant < 2) {
            // three variables, while loop
            int a3 = a2;
            char s3;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            s3 = letters.charAt(a3);
            int istart = (int) (Math.random() * 10) + 4;
            int iend = (int) (Math.random() * 30) + 15;
            int iplus = (int) (Math.random() * 5) + 2;
            int iplus2 = (int) (Math.random() * 5) + 2;
            int iplus3 = (int) (Math.random() * 5) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = "+iplus+";\n" +
                    "    int "+s3+" = "+iplus2+";\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+iplus3+";\n" +
                    "        "+s2+" -= "+iplus2+";\n" +
                    "        "+s3+" += "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s3+");";
            // Same loop as the variant above, but s3 grows, so the result is iplus2 plus iplus
            // times the number of passes.
            int result = iplus2;
            int counter = istart;
            while (counter < iend) {
                counter += iplus3;
                result += iplus;
            }
            fillOptions(result, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 3) {
            // three variables, while loop
            int a3 = a2;
            char s3;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            s3 = letters.charAt(a3);
            int istart = (int) (Math.random() * 10) + 4;
            int iend = (int) (Math.random() * 30) + 15;
            int iplus = (int) (Math.random() * 5) + 2;
            int iplus2 = (int) (Math.random() * 5) + 2;
            int iplus3 = (int) (Math.random() * 5) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = "+iplus+";\n" +
                    "    int "+s3+" = "+iplus2+";\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+iplus3+";\n" +
                    "        "+s2+" -= "+iplus2+";\n" +
                    "        "+s3+" += "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s2+");";
            // Here s2 is printed, so the replay starts from its initial value iplus and subtracts
            // iplus2 on each pass.
            int result = iplus;
            int counter = istart;
            while (counter < iend) {
                counter += iplus3;
                result -= iplus2;
            }
            fillOptions(result, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 4) {
            // three variables, while loop
            int a3 = a2;
            char s3;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            s3 = letters.charAt(a3);
            int istart = (int) (Math.random() * 10) + 4;
            int iend = (int) (Math.random() * 30) + 15;
            int iplus = (int) (Math.random() * 5) + 2;
            int iplus2 = (int) (Math.random() * 5) + 2;
            int iplus3 = (int) (Math.random() * 5) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = "+iplus+";\n" +
                    "    int "+s3+" = "+iplus2+";\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+iplus3+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "        "+s3+" += "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s2+");";
            // s2 grows by iplus2 on each pass, starting from iplus.
            int result = iplus;
            int counter = istart;
            while (counter < iend) {
                counter += iplus3;
                result += iplus2;
            }
            fillOptions(result, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 5) {
            // three variables, while loop, the counter is printed
            int a3 = a2;
            char s3;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            s3 = letters.charAt(a3);
            // istart is 2..6 and iend is 10..39, so the loop runs at least once.
            int istart = (int) (Math.random() * 5) + 2;
            int iend = (int) (Math.random() * 30) + 10;
            int iplus = (int) (Math.random() * 5) + 2;
            int iplus2 = (int) (Math.random() * 5) + 2;
            int iplus3 = (int) (Math.random() * 5) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = "+iplus+";\n" +
                    "    int "+s3+" = "+iplus2+";\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+iplus3+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "        "+s3+" += "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s1+");";
            // Only the counter matters: the printed value is the first istart + k*iplus3 that
            // reaches iend. For example, start 2, step 4 and end 10 go 6, 10 and print 10.
            int d = istart;
            while (d < iend) {
                d += iplus3;
            }
            fillOptions(d, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 6) {
            // Euclid's algorithm with a temporary variable
            int a3 = a2;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            letters.charAt(a3);
            // Both operands are 20..69 and never zero, so the listing's loop runs at least once.
            int x = (int) (Math.random() * 50) + 20;
            int y = (int) (Math.random() * 50) + 20;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+x+";\n" +
                    "    int "+s2+" = "+y+";\n" +
                    "    while ("+s1+" != 0 && "+s2+" != 0) {\n" +
                    "        "+s1+" = "+s1+" % "+s2+";\n" +
                    "        int tmp = "+s1+";\n" +
                    "        "+s1+" = "+s2+";\n" +
                    "        "+s2+" = tmp;\n" +
                    "    }\n" +
                    "    System.out.println("+s1+" + "+s2+");";
            // The replay swaps through rest where the listing uses tmp, and both produce the same
            // pairs. Once one side reaches zero the other holds the greatest common divisor, so
            // the printed sum equals it: 48 and 36 go to (36, 12), then (12, 0), printing 12.
            while (x != 0 && y != 0) {
                int rest = x % y;
                x = y;
                y = rest;
            }
            fillOptions(x + y, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 7) {
            // Euclid's algorithm with a third variable
            int a3 = a2;
            char s3;
            while (a1 == a3 || a2 == a3) {
                a3 = randomInt(letters.length());
            }
            s3=letters.charAt(a3);
            int x = (int) (Math.random() * 50) + 20;
            int y = (int) (Math.random() * 50) + 20;
            // The initial s3 of x + y never reaches the output, because the loop always runs here
            // and overwrites s3 before reading it.
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+x+";\n" +
                    "    int "+s2+" = "+y+";\n" +
                    "    int "+s3+" = "+(y + x)+";\n" +
                    "    while ("+s1+" != 0 && "+s2+" != 0) {\n" +
                    "        "+s1+" = "+s1+" % "+s2+";\n" +
                    "        "+s3+" = "+s1+";\n" +
                    "        "+s1+" = "+s2+";\n" +
                    "        "+s2+" = "+s3+";\n" +
                    "    }\n" +
                    "    System.out.println("+s1+" + "+s2+");";
            // Same replay as the previous Euclid variant, since s3 only acts as the temporary.
            while (x != 0 && y != 0) {
                int rest = x % y;
                x = y;
                y = rest;
            }
            fillOptions(x + y, question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 8) {
            // while loop with division
            int istart = (int) (Math.random() * 50) + 20;
            int iend = (int) (Math.random() * 5) + 5;
            int iplus = (int) (Math.random() * 4) + 2;
            int iplus2 = (int) (Math.random() * 4) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = 0;\n" +
                    "    while ("+s1+" > "+iend+") {\n" +
                    "        "+s1+" -= "+s1+" / "+iplus+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "    }\n" +
                    "    System.out.println("+s1+" + "+s2+");";
            // Example: istart 20, iend 5, iplus 2, iplus2 3 takes counter through 10 and 5 in two
            // passes, giving result 6 and a printed sum of 11.
            int result = 0;
            int counter = istart;
            while (counter > iend) {
                counter -= counter / iplus;
                result += iplus2;
            }
            fillOptions((counter + result), question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 9) {
            // while loop with division
            int istart = (int) (Math.random() * 50) + 20;
            int iend = (int) (Math.random() * 5) + 5;
            int iplus = (int) (Math.random() * 4) + 2;
            int iplus2 = (int) (Math.random() * 4) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = 0;\n" +
                    "    while ("+s1+" > "+iend+") {\n" +
                    "        "+s1+" -= "+s1+" / "+iplus+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "    }\n" +
                    "    System.out.println("+s2+");";
            // Same loop as the variant above, but only s2 is printed, so the prompt names that
            // variable through randomVariableText.
            int result = 0;
            int counter = istart;
            while (counter > iend) {
                counter -= counter / iplus;
                result += iplus2;
            }
            fillOptions(result, question);
            question.setExplanation(randomVariableText(s2));
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 10) {
            // while loop with division
            int istart = (int) (Math.random() * 5) + 5;
            int iend = (int) (Math.random() * 50) + 20;
            int iplus = (int) (Math.random() * 4) + 2;
            int iplus2 = (int) (Math.random() * 4) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = 0;\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+s1+" / "+iplus+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "    }\n" +
                    "    System.out.println("+s1+" + "+s2+");";
            // Example: start 5, end 20 and iplus 2 take the counter through 7, 10, 15, 22 in four
            // passes, so s2 ends at 4 * iplus2.
            int result = 0;
            int counter = istart;
            while (counter < iend) {
                counter += counter / iplus;
                result += iplus2;
            }
            fillOptions((result + counter), question);
            question.setExplanation(randomQuestionText());
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 11) {
            // while loop with division
            int istart = (int) (Math.random() * 5) + 5;
            int iend = (int) (Math.random() * 50) + 20;
            // rnd1 is drawn before iplus2, but it still gives iplus the same 2..5 range as in the
            // other division variants.
            double rnd1=(Math.random());
            int iplus2 = (int) (Math.random() * 4) + 2;
            int iplus = (int) (rnd1 * 4) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    int "+s2+" = 0;\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+s1+" / "+iplus+";\n" +
                    "        "+s2+" += "+iplus2+";\n" +
                    "    }\n" +
                    "    System.out.println("+s2+");";
            int result = 0;
            int counter = istart;
            while (counter < iend) {
                counter += counter / iplus;
                result += iplus2;
            }
            fillOptions((result), question);
            question.setExplanation(randomVariableText(s2));
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 12) {
            // while loop with division
            int iend = (int) (Math.random() * 5) + 5;
            int istart = (int) (Math.random() * 50) + 20;
            int iplus = (int) (Math.random() * 4) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    while ("+s1+" > "+iend+") {\n" +
                    "        "+s1+" -= "+s1+" / "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s1+");";
            // Example: 30 with iplus 3 and iend 8 goes 20, 14, 10, 7 and prints 7.
            int counter = istart;
            while (counter > iend) {
                counter -= counter / iplus;
            }
            fillOptions(counter, question);
            question.setExplanation(randomVariableText(s1));
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant < 13) {
            // while loop with division
            int istart = (int) (Math.random() * 5) + 5;
            int iend = (int) (Math.random() * 50) + 20;
            int iplus = (int) (Math.random() * 4) + 2;
            String code = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+istart+";\n" +
                    "    while ("+s1+" < "+iend+") {\n" +
                    "        "+s1+" += "+s1+" / "+iplus+";\n" +
                    "    }\n" +
                    "    System.out.println("+s1+");";
            // Example: 6 with iplus 4 and iend 20 goes 7, 8, 10, 12, 15, 18, 22 and prints 22.
            int counter = istart;
            while (counter < iend) {
                counter += counter / iplus;
            }
            fillOptions(counter, question);
            question.setExplanation(randomVariableText(s1));
            question.setIndex(6);
            question.setCorrectAnswer(code);
        } else if (variant >= 13 && variant < 19) {
            // counter loop, the second variable changes by + or -
            int a = randomInt(5) + 1;
            int b = 0;
            int c = 0;
            int e = 0;
            while (b == 0) {
                b = randomInt(5) + a;
            }
            // c is 1..5 and e is 2..6, so this loop and the next also make only one draw.
            while (c == 0) {
                c = randomInt(5) + 1;
            }
            while (e == 0) {
                e = randomInt(5) + 2;
            }
            // d = 5k + 2a is at least 2 and always above the starting a, so the listing's loop
            // runs at least once.
            int d = 0;
            while (d == 0) {
                d = randomInt(5) * 5 + a * 2;
            }
            String t = "public static void main (String args[]) {\n" +
                    "    int "+s1+" = "+a+";\n" +
                    "    int "+s2+" = "+b+";\n";

            // sinz is 0..3, so the guarded block runs on every draw and the listing is always set
            // here.
            int sinz = randomInt(4);
            if (sinz < 4) {
                // sign 0 or 1 picks "+" or "-" from operators, written as "+=" or "-=".
                // applyOperator replays the same symbol.
                int sign = randomInt(2);
                // The listing is built before the replay below changes a and b, so the text keeps
                // their initial values.
                t =t +  "    while ("+s1+" < "+d+") {\n" +
                        "        "+s1+" += "+c+";\n" +
                        "        "+s2+" "+operators[sign]+"= "+e+";\n" +
                        "    }\n";
                // Example: a 3, b 4, c 2, d 6, sign 1 and e 2 give the pairs (5, 2) and (7, 0), so
                // the listing prints 7 or 0.
                while (a < d) {
                    a += c;
                    b = applyOperator(b, sign, e);
                }
                // Half the time the counter s1 is printed; otherwise s2 is printed.
                if (randomInt(2) < 1) {
                    t = t+"    System.out.println("+s1+");";
                    fillOptions(a, question);
                } else {
                    t = t+"    System.out.println("+s2+");";
                    fillOptions(b, question);
                }
                question.setIndex(8);
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(t);
            }
        } else if (variant >= 19 && variant < 27) {
            // single variable while loop
            int loopKind = randomInt(4);
            // Branches 0 and 2 count up from istart with < or <=, while branches 1 and 3 count
            // down from the value held in iend with > or >=.
            if (loopKind < 1) {
                // istart is 2..5 and iend is istart + 1..istart + 20, so the loop starts below its
                // bound. It ends only if iplus is positive, and the printed value is the first
                // istart + k*iplus not below iend: 3, step 4, bound 10 goes 7, 11 and prints 11.
                int istart = (int) (Math.random() * 4) + 2;
                int iend = (int) (Math.random() * 20) + 1 + istart;
                int iplus = (int) (StringHelper.randomScaled(iend, iend, iend, Math.random())) + 1;
                String code = "public static void main (String args[]) {\n" +
                        "    int "+s1+" = "+istart+";\n" +
                        "    while ("+s1+" < "+iend+") {\n" +
                        "        "+s1+" += "+iplus+";\n" +
                        "    }\n" +
                        "    System.out.println("+s1+");";
                // istart is changed only after the listing is built, so the text still shows the
                // starting value.
                while (istart < iend) {
                    istart += iplus;
                }
                fillOptions(istart, question);
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(code);
            } else if (loopKind < 2) {
                // Here iend holds the starting value of s1 and istart the lower bound. Example:
                // start 10, bound 3 and step 4 go 6, 2 and print 2.
                int iend = (int) (Math.random() * 20) + 2;
                int istart = (int) (StringHelper.randomScaled(iend, iend, Math.random(), iend)) + 1;
                int iplus = (int)(StringHelper.randomScaled(istart, istart, Math.random(), istart))+ 1;
                String code = "public static void main (String args[]) {\n" +
                        "    int "+s1+" = "+iend+";\n" +
                        "    while ("+s1+" > "+istart+") {\n" +
                        "        "+s1+" -= "+iplus+";\n" +
                        "    }\n" +
                        "    System.out.println("+s1+");";
                // Stops at the first value not above istart, so a step larger than the remaining
                // gap can leave the result below the bound.
                while (iend > istart) {
                    iend = iend-iplus;
                }
                fillOptions(iend, question);
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(code);
            } else if (loopKind < 3) {

                // With <= the loop also steps past a value equal to iend: 3, step 4, bound 11 goes
                // 7, 11, 15 and prints 15.
                int istart = (int) (Math.random() * 4) + 2;
                int iend = (int) (Math.random() * 20) + 1 + istart;
                int iplus = (int) (StringHelper.randomScaled(iend, iend, iend, Math.random())) + 1;
                String code = "public static void main (String args[]) {\n" +
                        "    int "+s1+" = "+istart+";\n" +
                        "    while ("+s1+" <= "+iend+") {\n" +
                        "        "+s1+" += "+iplus+";\n" +
                        "    }\n" +
                        "    System.out.println("+s1+");";
                while (istart <= iend) {
                    istart += iplus;
                }
                fillOptions(istart, question);
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(code);
            } else if (loopKind < 4) {
                // With >= a value equal to istart is also stepped past, so the loop exits only
                // once the value is below istart.
                int iend = (int) (Math.random() * 20) + 2;
                int istart = (int) (StringHelper.randomScaled(iend, iend, iend, Math.random())) + 1;
                int iplus = (int)(StringHelper.randomScaled(istart, istart, istart, Math.random()))+ 1;
                String code = "public static void main (String args[]) {\n" +
                        "    int "+s1+" = "+iend+";\n" +
                        "    while ("+s1+" >= "+istart+") {\n" +
                        "        "+s1+" -= "+iplus+";\n" +
                        "    }\n" +
                        "    System.out.println("+s1+");";
                while (iend >= istart) {
                    iend = iend - iplus;
                }
                fillOptions(iend, question);
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(code);
            }
        } else if (variant >= 27 && variant < 37) {
            // two variables while loop
            int direction = randomInt(2);
            if (direction < 1) {
                // a is 2..5 and b is a + 2..a + 6, so b - a is 2..6 and d is 1..b - a.
                int a = (int) (Math.random() * 4) + 2;
                int b = (int) (Math.random() * 5) + a + 2;
                int c = (int) (StringHelper.randomScaled(b - a, b - a, Math.random(), b - a)) + 1;
                int d = (int) ((b - a) * Math.random()) + 1;
                String t = "public static void main (String args[]) {\n" +
                        "    int "+s1+" = "+a+";\n" +
                        "    int "+s2+" = "+b+";\n";
                // The cast covers only the parenthesised product, so for positive c it gives a
                // whole k from 1 to 2c, and end = b + k*c. Because end - b is a multiple of c, the
                // loop stops with b equal to end after exactly k passes, leaving a at a + k*d.
                int end = (int) (Math.random() * c * 2.0 + 1.0) * c + b;
                t = t+"    while ("+s2+" < "+end+") {\n" +
                        "        "+s1+" += "+d+";\n" +
                        "        "+s2+" += "+c+";\n" +
                        "    }\n";
                // Example: a 2, b 6, c 3, d 2 and k 2 give end 12; b goes 9, 12 and a goes 4, 6.
                while (b < end) {
                    b += c;
                    a += d;
                }
                // 0 prints s1, 1 prints s2, and 2 prints s1 combined with s2 through a random
                // operator.
                int printed = randomInt(3);
                if (printed < 1) {
                    t = t + "    System.out.println("+s1+");";
                    fillOptions(a, question);
                } else if (printed < 2) {
                    t = t+"    System.out.println("+s2+");";
                    fillOptions(b, question);
                } else if (printed < 3) {
                    // b now equals end, which lies above a positive start, so the zero guard does
                    // not resample here.
                    int opIndex = randomOperatorIndex(5, b);
                    t = t + "    System.out.println("+s1+" "+operators[opIndex]+" "+s2+");";
                    // applyOperator uses the same index as the printed text, so the stored answer
                    // follows Java int semantics; for example, 6 % 12 is 6.
                    fillOptions(applyOperator(a, opIndex, b), question);
                }
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(t);
            } else if (direction < 2) {
                int a = (int) (Math.random() * 4) + 2;
                int b = (int) (Math.random() * 5) + a + 2;
                int c = (int) (StringHelper.randomScaled(b - a, b - a, Math.random(), b - a)) + 1;
                int d = (int) ((b - a) * Math.random()) + 1;
                // This listing declares s2 before s1, which does not change the result.
                String t = "public static void main (String args[]) {\n" +
                        "    int "+s2+" = "+b+";\n" +
                        "    int "+s1+" = "+a+";\n";
                // Same k as above, but subtracted, so end = b - k*c can be zero or negative, and
                // the loop again stops with b equal to end after k passes. Example: b 6, c 3 and k
                // 2 give end 0, so b goes 3, 0.
                int end = b - (int) (Math.random() * c * 2.0 + 1.0) * c;
                t = t+"    while ("+s2+" > "+end+") {\n" +
                        "        "+s1+" += "+d+";\n" +
                        "        "+s2+" -= "+c+";\n" +
                        "    }\n";
                while (b > end) {
                    b -= c;
                    a += d;
                }
                int printed = randomInt(3);
                if (printed < 1) {
                    t = t+("    System.out.println("+s1+");");
                    fillOptions(a, question);
                } else if (printed < 2) {
                    t = t+("    System.out.println("+s2+");");
                    fillOptions(b, question);
                } else if (printed < 3) {
                    // b is the right operand, so passing it as the operand keeps "%" and "/" out when s2
                    // ends at zero. Java int "/" and "%" truncate toward zero, so a negative b
                    // gives the same value as the printed listing.
                    int opIndex = randomOperatorIndex(5, b);
                    t = t + "    System.out.println("+s1+" " +operators[opIndex]+" "+s2+");";
                    fillOptions(applyOperator(a, opIndex, b), question);
                }
                question.setExplanation(randomQuestionText());
                question.setCorrectAnswer(t);
            }
        }

        // Every branch leaves the listing without the closing brace of main, so it is appended
        // once here.
        question.setCorrectAnswer(question.getCorrectAnswer() + "\n}");
        return question;
    }

    /**
     * Puts answer and three distractors into the four options. Every offset pattern gives four
     * distinct values, so exactly one option equals answer. answer itself is also stored as text in
     * questionText.
     */
    public final Question fillOptions(int answer, Question question) {
        final int[] answers = new int[4];
        // Chooses one of eight offset sets; for example, pattern 6 with answer 10 gives 10, 8, 6,
        // 2 before shuffling.
        int pattern = (int) (Math.random() * 8);
        if (pattern == 0) {
            answers[0] = answer;
            answers[1] = answer + 1;
            answers[2] = answer - 1;
            answers[3] = answer + 2;
        } else if (pattern == 1) {
            answers[0] = answer;
            answers[1] = answer + 1;
            answers[2] = answer + 2;
            answers[3] = answer + 3;
        } else if (pattern == 2) {
            answers[0] = answer;
            answers[1] = answer - 1;
            answers[2] = answer - 2;
            answers[3] = answer - 3;
        } else if (pattern == 3) {
            answers[0] = answer;
            answers[1] = answer - 1;
            answers[2] = answer + 1;
            answers[3] = answer - 2;
        } else if (pattern == 4) {
            answers[0] = answer;
            answers[1] = answer + 2;
            answers[2] = answer - 2;
            answers[3] = answer + 4;
        } else if (pattern == 5) {
            answers[0] = answer;
            answers[1] = answer + 2;
            answers[2] = answer + 4;
            answers[3] = answer + 6;
        } else if (pattern == 6) {
            answers[0] = answer;
            answers[1] = answer - 2;
            answers[2] = answer - 4;
            answers[3] = answer - 8;
        } else if (pattern == 7) {
            answers[0] = answer;
            answers[1] = answer - 2;
            answers[2] = answer + 1;
            answers[3] = answer - 6;
        }
        // Five random swaps, where first may equal second. The order is mixed but not uniform, and
        // answer can stay in option1.
        for (int i = 0; i < 5; i++) {
            int first = (int) (Math.random() * 4);
            int second = (int) (Math.random() * 4);
            int temp = answers[first];
            answers[first] = answers[second];
            answers[second] = temp;
        }
        // Options are written straight into the public fields, and the method returns the same
        // Question it was given.
        question.option1 = "" + answers[0];
        question.option2 = "" + answers[1];
        question.option3 = "" + answers[2];
        question.option4 = "" + answers[3];
        question.questionText = "" + answer;
        return question;
    }

    /**
     * Builds a prompt that names one variable: a random first phrase, the variable letter, then a
     * random second phrase, giving 25 possible pairings. All ten resource strings are looked up on
     * every call.
     */
    public String randomVariableText(char variable) {
        String firstParts[] = new String[] {context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02), context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04), context.getString(R.string.znachenie_peremennoy01_05)};
        String secondParts[] =new String[] {context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02), context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04), context.getString(R.string.znachenie_peremennoy02_05)};
        String part1 = firstParts[(int) (Math.random() * 5)];
        String part2 = secondParts[(int) (Math.random() * 5)];
        return part1+" "+variable+" "+part2;
    }

    /**
     * Returns one of ten fixed prompts; Math.random() is below 1, so the index stays within 0..9.
     */
    public String randomQuestionText() {
        String texts[] = new String[]{context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02), context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04), context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06), context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08), context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10)};
        return texts[(int) (Math.random()*10)];
    }

    /**
     * Returns a value in 0..max - 1 for positive max; max 0 yields 0.
     */
    public final int randomInt(int max) {
       return (int) (Math.random() * max);

    }

    // avoids "%" and "/" when the right operand is zero
    public final int randomOperatorIndex(int bound, int operand) {
        // With bound 5 any operator can be drawn; a bound of 3 or less never reaches the guarded
        // indices.
        int i = randomInt(bound);
        // Resamples only when operand is 0, since indices 3 and 4 are "%" and "/".
        while (operand == 0 && (i == 3 || i == 4)) {
            i = randomInt(bound);
        }
        return i;
    }

    /**
     * index must be 0..4, since any other value makes the operators lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int applyOperator(final int a, final int index, final int b)
    {
        // Dispatch goes by the symbol stored in operators, so reordering that array changes which
        // index means which operator.
        if (operators[index].equals("+")) {
            return a + b;
        } else if (operators[index].equals("-")) {
            return a - b;
        } else if (operators[index].equals("*")) {
            return a * b;
        } else if (operators[index].equals("/")) {
            // A zero divisor falls through to the final return of 0, as an unmatched symbol does.
            if (b!=0) {
                return a / b;
            }
        } else if (operators[index].equals("%")) {
            if (b!=0) {
                return a % b;
            }
        }
        // Shared fallback for a zero divisor in "/" or "%" and for any symbol other than the five
        // handled above.
        return 0;
    }
}

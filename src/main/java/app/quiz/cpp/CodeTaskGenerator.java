/*
 * Generates random multiple-choice questions that show a short C++ program and ask what number it
 * prints. generateTask picks one of six program templates and writes the source text line by line.
 * It mirrors each statement in Java arithmetic through applyOperator, then hands the final value
 * to fillOptions, which builds four shuffled numeric options. The operator indices drawn by
 * randomBelow, pickOperator and pickSafeOperator index the shared operators array, so the operator
 * shown in the program text and the one used to compute the result are always the same. Prompt
 * wording comes from Android string resources read through the stored Context.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

public class CodeTaskGenerator {

    /**
     * Index order matters: 0..2 are +, -, * and are the only ones reachable by randomBelow(2) or
     * randomBelow(3); 3 and 4 are % and /, which pickOperator excludes when the divisor is zero.
     */
    public String[] operators = new String[]{"+", "-", "*", "%", "/"};
    /**
     * Used only to read string resources for the question type and prompt text.
     */
    public final Context context;

    public CodeTaskGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Question: correctAnswer holds the full program source, the option fields and
     * questionText come from fillOptions, and explanation holds a prompt phrase. Each branch ends
     * its text right after the cout line so the shared tail at the end can close main.
     */
    public Question generateTask() {
        Question question = new Question();
        question.comment = "C++";
        // 17 letters; templates 1 and 4 take their two variable names from here, while the other
        // templates hard-code a and b.
        String alphabet = "abcdefghmnqrstuwv";
        int firstIndex, secondIndex;
        // Both indices start equal so the loop below runs at least once and redraws the pair until
        // they differ.
        firstIndex = 0;
        secondIndex = 0;
        // выбираем две разные буквы для имён переменных
        while (firstIndex==secondIndex){
            firstIndex= randomBelow(alphabet.length());
            secondIndex= randomBelow(alphabet.length());
        }
        char firstVar = alphabet.charAt(firstIndex);
        char secondVar = alphabet.charAt(secondIndex);

        question.type = context.getString(R.string.cat1);
        question.index = 2;
        int rnd;
        // rnd is 0..5, one template per value; the last else-if catches 5.
        rnd = (int) (Math.random()*6);
        if (rnd < 1) {

            // Template 0: a op= b with x and y in 1..10 and only + or -, e.g. x=3, y=7, sign 1
            // gives a -= b and answer -4.
            int x, y, sign, answer;
            x = (int) (Math.random() * 10) +1;
            y = (int) (Math.random() * 10) +1;
            sign= randomBelow(2);
            answer = applyOperator(x, sign , y);
            String s = "";
            s = s + "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
            s = s + "    int a = " + x + ", b = " + y;

            s = s +";\n    a "+operators[sign]+"= b;\n";

            s = s + "    cout << a << endl;";
            fillOptions(answer,question);
            question.explanation = pickChoiceText();
            question.correctAnswer = s;

        } else if (rnd < 2) {
            // Template 1: three compound steps on two named variables. z is first reused as a coin
            // flip that declares both variables in one statement or two, then holds the running
            // value of the first variable, while answer tracks the second.
            int x, y, z, sign1, sign2, sign3, answer;
            x = (int) (Math.random() * 10) +1;
            y = (int) (Math.random() * 10) +1;
            z = randomBelow(10);;
            String s = "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
            s = s + "    int " +firstVar + " = " + x;
            if (z<5){
                s = s +", " +secondVar + " = " + y;
                s= s+";\n";
            }else {
                s = s +";\n";
                s = s + "    int " +secondVar + " = " + y;
                s= s+";\n";
            }
            sign1 = randomBelow(3);
            s= s +"    "+firstVar+" "+operators[sign1]+"= "+secondVar+";\n";
            // Trace: x=2, y=3, sign1=2 gives z=6; sign2=0 makes the second variable 6+3=9; sign3=1
            // makes the first 6-9=-3.
            z = applyOperator(x,sign1,y);
            sign2= randomBelow(2);
            s= s+"    "+secondVar+" = "+firstVar+" "+operators[sign2]+" "+secondVar+";\n";
            answer= applyOperator(z,sign2,y);
            sign3= randomBelow(2);
            s= s +"    "+firstVar+" "+operators[sign3]+"= "+secondVar+";\n";
            // The third step reads the already updated second variable, so answer, not y, is the
            // right operand.
            z = applyOperator(z,sign3,answer);
            int printed = randomBelow(2);

            if (printed<1){
                s = s+"    cout << "+firstVar+" << endl;";
            }else {
                s = s+"    cout << "+secondVar+" << endl;";}
            // printed picks which tracked value becomes the correct option, matching the variable
            // in the cout line.
            if(printed<1){
                fillOptions(z,question);
            }else {
                fillOptions(answer,question);}
            question.explanation = pickChoiceText();
            question.correctAnswer = s;
        } else if (rnd < 3) {
            // Template 2: after a = b both hold y, so b op= a reduces to y op y; with y=5 the
            // answers are 10, 0 or 25 for +, -, *. x only sets y's range x..x+4 and never reaches
            // the answer.
            int x, y, sign, answer;
            x = (int) (Math.random()*10) +1;
            y = (int) (Math.random()*5) +x;
            String s = "";
            s = s + "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
            s = s + "    int a = " + x + ", b = " + y;

            s = s +";\n";
            s= s+"    a = b;\n";

            sign= randomBelow(3);
            s= s+"    b "+operators[sign]+"= a;\n";

            answer = applyOperator(y,sign,y);

            s = s + "    cout << b << endl;";
            fillOptions(answer, question);
            question.explanation = pickChoiceText();
            question.correctAnswer = s;
        } else if (rnd < 4) {
            // Template 3: y is built as m*x with m in 2..5, so b / a is exact and b % a is 0. z is
            // in 5..9 and never zero, so pickOperator allows all five operators in both steps.
            int x, y, z, sign1, sign2, tmp, answer, m;
            x = (int) (Math.random()*5) +1;
            m= randomBelow(4)+2;
            y = m * x;
            z = (int) (Math.random()*5) +5;
            String s = "";
            if (randomBelow(2)<1) {
                s = s + "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
                s = s + "    int b = " + y+", a = " + x;
            }else {
                s = s + "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
                s = s + "    int b = " + y+";\n    int a = " + x;
            }

            s = s +";\n";

            sign1= pickOperator(5, x);

            s= s+"    a = b "+operators[sign1]+" a;\n";
            // Trace: x=3, m=4 gives y=12; sign1=4 (/) gives tmp=4; z=7 with sign2=3 (%) gives
            // answer 4 % 7 = 4.
            tmp = applyOperator(y, sign1, x);

            sign2= pickOperator(5, z);
            s = s + "    a "+operators[sign2]+"= "+z+";\n";
            answer = applyOperator(tmp,sign2,z);

            s = s + "    cout << a << endl;";

            fillOptions(answer, question);
            question.explanation = pickChoiceText();
            question.correctAnswer = s;
        } else if (rnd < 5) {
            int x, y, sign, answer;
            x = 0;
            y = 0;
            // x and y fall in -10..9; the loop rejects zero so neither starts as a zero operand.
            while (x==0 || y==0) {
                x = randomBelow(20) - 10;
                y = randomBelow(20) - 10;
            }
            String s = "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
            s = s + "    int "+ firstVar+ " = " + x;
            s = s +";\n";
            s = s + "    int "+ secondVar+ " = " + y;
            s = s +";\n";

            // далее answer — значение первой переменной, y — второй
            if (randomBelow(2)<1) {
                // pickSafeOperator takes the left operand first and the right second; it allows /
                // and % only when both are positive, so those operators never see a zero or
                // negative operand.
                sign = pickSafeOperator(y, x);
                s= s+"    "+firstVar+" = "+secondVar+" "+ operators[sign]+" "+firstVar+";\n";
                answer = applyOperator(y,sign,x);
            } else {
                sign = pickSafeOperator(x, y);
                s= s+"    "+firstVar+" = "+firstVar+" "+ operators[sign]+" "+secondVar+";\n";
                answer = applyOperator(x,sign,y);
            }
            if (randomBelow(2)<1) {
                //3й шаг не всегда
                sign = pickSafeOperator(answer, y);
                s= s+"    "+firstVar+" "+ operators[sign]+"= "+ secondVar+";\n";
                answer = applyOperator(answer,sign,y);
            }
            if (randomBelow(2)<1){
                //4й шаг тоже не всегда
                sign = pickSafeOperator(y, answer);
                s= s+"    "+secondVar+" "+ operators[sign]+"= "+ firstVar+";\n";
                // From here y tracks the second variable's current value, which the closing
                // statement and the printed result read.
                y = applyOperator(y,sign,answer);
            }
            //далее усложнение, 4 на выбор
            int variant;
            // Each of the four closing statements mirrors its C++ expression, including the
            // parenthesised sum or difference used as the right operand. The statement text ends
            // without a newline, so the cout lines below begin with one.
            variant = randomBelow(4);
            if(variant<1) {
                // Example: answer=4, y=2 makes both arguments positive, so / is possible, giving 4
                // / 6 = 0.
                sign = pickSafeOperator(answer, answer + y);
                s= s+"    "+secondVar+" = "+firstVar+" "+ operators[sign]+" ("+ firstVar+" + "+secondVar+");";
                y= applyOperator(answer,sign,answer+y);
            } else if (variant<2) {
                sign = pickSafeOperator(answer, answer - y);
                s= s+"    "+firstVar+" = "+firstVar+" "+ operators[sign]+" ("+firstVar+" - "+secondVar+");";
                answer= applyOperator(answer,sign,answer-y);
            }else if (variant<3){
                sign = pickSafeOperator(y, answer);
                s= s+"    "+secondVar+" = ("+secondVar+" "+ operators[sign]+" "+ firstVar+") - "+secondVar+";";
                // The trailing subtraction is fixed by the template, so it is applied outside
                // applyOperator; y on the right is still the old value of the second variable, as
                // in C++, where the right side is evaluated before assignment.
                y= applyOperator(y,sign,answer) - y;
            }else if (variant<4){
                sign = pickSafeOperator(y, answer);
                s= s+"    "+firstVar+" = ("+secondVar+" "+ operators[sign]+" "+ firstVar+") + "+secondVar+";";
                answer= applyOperator(y,sign,answer)+y;
            }

            int printed;
            if(randomBelow(2)<1) {
                s = s + "\n    cout << " + firstVar + " << endl;";
                printed=0;
            }else {
                s = s + "\n    cout << " + secondVar + " << endl;";
                printed=1;
            }

            // printed decides both which tracked value becomes the correct option and which
            // variable letter the explanation phrase names.
            if (printed>0) {
                fillOptions(y, question);
                question.explanation = buildPhrase(secondVar);
            }else {
                fillOptions(answer, question);
                question.explanation = buildPhrase(firstVar);
            }
            question.correctAnswer = s;
        } else if (rnd < 6) {
            int x, y, z, answer;
            // Template 5: x is in 1..20 and y = k*x with k in 1..3, so b op= a gives an exact
            // quotient or a zero remainder.
            x = (int) (Math.random() * 20) +1;
            y = (randomBelow(3) +1)*x;
            String s = "#include <iostream>;\nusing namespace std;\n\nint main() {\n";
            s = s + "    int a = " + x + ", b = "+y;
            s = s +";\n";
            int sign1 = pickOperator(5, x);
            s= s+"    b "+operators[sign1]+"= a;\n";
            // z can be zero here (b -= a with k=1, or b %= a), which is why the next operator is
            // drawn with z as the divisor guard.
            z = applyOperator(y,sign1,x);
            int sign2= pickOperator(5, z);
            s= s +"    a "+operators[sign2]+"= b;\n";
            // Trace: x=4, k=2 gives y=8; sign1=3 (%) gives z=0; sign2 is then limited to +, -, *,
            // and * gives answer 0; sign3 + leaves z at 0.
            answer = applyOperator(x,sign2,z);
            int sign3= randomBelow(2);
            s= s +"    b "+operators[sign3]+"= a;\n";
            // Only + or - is drawn here, so answer needs no divisor check.
            z = applyOperator(z,sign3,answer);
            int printed = randomBelow(2);
            if (printed>=1) {
                s = s + "    cout << a << endl;";
            }else {
                s = s + "    cout << b << endl;";}

            if (printed>=1){
                fillOptions(answer, question);
            }else {
                fillOptions(z,question);}
            question.explanation = pickChoiceText();
            question.correctAnswer = s;

        }
        // Shared tail for every template: closes main after the cout line.
        String s = question.correctAnswer;
        s = s+"\n    system(\"pause\");\n    return(0);\n}";
        question.correctAnswer=s;
        return question;
    }

    /**
     * Builds four distinct numbers from one of eight offset patterns around answer, so exactly one
     * option equals the correct value; e.g. pattern 4 with answer 10 gives 10, 12, 8, 14. It
     * writes them to option1..option4, stores the answer text in questionText, and returns the
     * same Question it was given.
     */
    public final Question fillOptions(int answer, Question question) {
        final int[] options = new int[4];
        int i = (int) (Math.random() * 8);
        if (i == 0) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer - 1;
            options[3] = answer + 2;
        } else if (i == 1) {
            options[0] = answer;
            options[1] = answer + 1;
            options[2] = answer + 2;
            options[3] = answer + 3;
        } else if (i == 2) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer - 2;
            options[3] = answer - 3;
        } else if (i == 3) {
            options[0] = answer;
            options[1] = answer - 1;
            options[2] = answer + 1;
            options[3] = answer - 2;
        } else if (i == 4) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer - 2;
            options[3] = answer + 4;
        } else if (i == 5) {
            options[0] = answer;
            options[1] = answer + 2;
            options[2] = answer + 4;
            options[3] = answer + 6;
        } else if (i == 6) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer - 4;
            options[3] = answer - 8;
        } else if (i == 7) {
            options[0] = answer;
            options[1] = answer - 2;
            options[2] = answer + 1;
            options[3] = answer - 6;
        }

        // Перемешаем варианты
        for (i = 0; i < 5; i++) {
            // Five random pair swaps, reusing i as the counter. Because a and b may coincide, some
            // passes change nothing, and the correct value can stay in the first slot.
            int a = (int) (Math.random() * options.length);
            int b = (int) (Math.random() * options.length);
            int tmp = options[a];
            options[a] = options[b];
            options[b] = tmp;
        }
        question.option1 = "" + options[0];
        question.option2 = "" + options[1];
        question.option3 = "" + options[2];
        question.option4 = "" + options[3];
        question.questionText = "" + answer;
        return question;
    }

    /**
     * Строит фразу вида "<начало> <имя переменной> <окончание>"
     *
     * @param varName имя переменной
     * @return фразу
     */
    public String buildPhrase(char varName) {
        final String[] phraseStarts = new String[] {
                context.getString(R.string.znachenie_peremennoy01_01),
                context.getString(R.string.znachenie_peremennoy01_02),
                context.getString(R.string.znachenie_peremennoy01_03),
                context.getString(R.string.znachenie_peremennoy01_04),
                context.getString(R.string.znachenie_peremennoy01_05)
        };

        final String[] phraseEnds = new String[] {
                context.getString(R.string.znachenie_peremennoy02_01),
                context.getString(R.string.znachenie_peremennoy02_02),
                context.getString(R.string.znachenie_peremennoy02_03),
                context.getString(R.string.znachenie_peremennoy02_04),
                context.getString(R.string.znachenie_peremennoy02_05)
        };

        // Start and end are drawn independently, giving 25 possible combinations around the
        // variable letter.
        return phraseStarts[(int) (Math.random() * phraseStarts.length)] + " " + varName + " " + phraseEnds[(int) (Math.random() * phraseEnds.length)];
    }

    /**
     * Returns one of ten prompt strings chosen uniformly; the resources are read again on each
     * call.
     */
    public String pickChoiceText() {
        String[] s = new String[]{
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
        return s[(int) (Math.random() * s.length)];
    }


    /**
     * Math.random is in [0, 1), so the cast truncates to 0..max-1 for positive max; max 0 yields
     * 0.
     */
    public final int randomBelow(int max) {
        return (int) (Math.random() * max);
    }

    /**
     * Redraws while divisor is zero and the draw is % or /; e.g. max 5 with divisor 0 ends on 0, 1
     * or 2. With a nonzero divisor, or max at most 3, the first draw is returned.
     */
    public final int pickOperator(int max, int divisor) {
        int sign;
        do {
            sign = randomBelow(max);
        } while (divisor == 0 && (sign == 3 || sign == 4));
        return sign;
    }

    /**
     * Allows all five operators only when both operands are positive; pickOperator then never
     * redraws, since first is nonzero. Otherwise it returns +, - or *.
     */
    public final int pickSafeOperator(int first, int second) {
        if (first > 0 && second > 0) {
            return pickOperator(5, first);
        }
        return randomBelow(3);
    }

    /**
     * Compares operator text, so it follows the operators array order. / and % with right 0 return
     * 0 instead of throwing, and a sign outside 0..4 throws ArrayIndexOutOfBoundsException. Java /
     * and % truncate toward zero, e.g. -7 / 2 = -3 and -7 % 2 = -1.
     */
    public final int applyOperator(int left, int sign, int right) {
        int result = 0;
        if (operators[sign].equals("+")) {
            result = left + right;
        } else if (operators[sign].equals("-")) {
            result = left - right;
        } else if (operators[sign].equals("*")) {
            result = left * right;
        } else if (operators[sign].equals("/")) {
            if (right != 0) {
                result = left / right;
            }
        } else if (operators[sign].equals("%")) {
            if (right != 0) {
                result = left % right;
            }
        }
        return result;
    }
}

/*
 * Builds one random quiz item: a short C++ program with loops and compound assignments, plus four
 * numeric answer choices. createTask picks one of four program shapes and writes the C++ text line
 * by line. At the same time it runs the same arithmetic in Java through applyOperator, then hands
 * the computed value to setChoices, which fills the options and questionText on the Question.
 * randomQuestion supplies the prompt from string resources through the stored Context, which the
 * constructor requires. The finished program text is stored in correctAnswer.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/***
 * Генерация задач по языку программирования C++
 * */
public class CppTaskGenerator {

    /**
     * Only used to look up localized strings for the category name and the prompts.
     */
    public final Context context;
    /**
     * Index order matters: createTask draws operator indices with randomBelow(3) or
     * randomBelow(2), so only "+", "-" and "*" ever appear in C++ tasks; "%" and "/" sit at
     * indices 3 and 4.
     */
    public String[] operators = { "+","-", "*","%", "/" };

    public CppTaskGenerator(Context context)
    {
        this.context = context;
    }

    /** Get a task */
    public Question createTask()
    {
        // A fresh Question per call; each branch below fills its options, questionText and
        // explanation through setChoices and randomQuestion.
        Question result = new Question();

        result.comment = "C++";
        result.type = context.getString(R.string.cat3);
        // Default index for this generator; the two-variable range branch overrides it with 8.
        result.index = 6;

        int v1 = 0;
        int v2 = 0;

        // Both indices start at 0, so the loop body runs at least once and repeats until the two
        // letters differ, giving two distinct variable names.
        while (v1 == v2) {
            v1 = randomBelow( "abcdefg".length() );
            v2 = randomBelow( "abcdefg".length() );
        }

        char a = ("abcdefg".charAt(v1) );
        char b = ("abcdefg".charAt(v2) );
        // Program prefix; each branch appends declarations, a loop and one cout line, and the
        // closing lines are added after the branches.
        String source = "#include <iostream>;\n"
                + "using namespace std;\n\n"
                + "int main() {\n";

        // i and l serve as loop start and limit in the first and last branches, and are reused
        // afterwards as scratch counters.
        int i = 0;
        int l = 0;

        // taskType is 0..14: values 0–2 give the summing loop, 3–5 the two-variable loop, 6–9 the
        // single-variable loop, 10–14 the two-variable loop over a range.
        int taskType = (int) ( Math.random()*15 );

        // <===========================================================================>

        if (taskType < 3)
        {
            /** Простое задание: сумма счётчика в цикле с шагом */

            i = (int) (4 * Math.random() )+2;
            // i is 2..5 and l is i..i+4, so l may equal i; then the C++ loop and its Java copy
            // both run zero times and the answer is 0.
            l = (int) (5 * Math.random() )+i;

            // step is 1..(l-i), or 1 when l equals i. Example: i=3, l=7, step=2 visits 3 and 5, so
            // the printed sum is 8.
            int step=(int) (Math.random()*(l-i))+1;
            source += "    int "+a+" = 0;\n";
            source += "    for (int i = "+i+"; i < "+l+"; i += "+step+") {\n";
            source += "        "+a+" += i;\n    }\n";
            source += "    cout << "+a+" << endl;";

            int my = 0;
            // Replays the emitted for-loop on i, leaving i at or past l afterwards.
            for (; i<l; i+=step) { my += i; }

            setChoices(my, result);
            result.explanation = randomQuestion();

        }

        // <===========================================================================>

        else if (taskType < 6)
        { /** Задание со смешанными операторами в цикле */

            // passes is 1..4; my, x and y are the initial a, the initial b and the constant
            // applied to b each pass.
            int passes = 1+(int) (Math.random()*4);

            int my = 1+(int) (Math.random()*4);
            int x = 1+(int) (Math.random()*5);
            int y = 1+(int) (Math.random()*5);
            // Working copies: my and x must stay as the values written into the declarations while
            // aValue and bValue track the run.
            int aValue = my, bValue = x;

            source += "    int "+a+" = "+my+";\n";
            source += "    int "+b+" = "+x+";\n";
            source += "    for (int i = 0; i < "+passes+"; i++) {\n";

            // Indices 0..2 only, so no division or modulo occurs and applyOperator's zero-divisor
            // guards are not reached here.
            int op1 = randomBelow(3), op2 = randomBelow(3);

            source += "        "+a+" "+operators[op1]+"= "+b+";\n";
            source += "        "+b+" "+operators[op2]+"= "+y+";\n";
            source += "    }\n";
            // Same order as the C++ body: a is updated with the current b, then b with the
            // constant y. Example: a=2, b=3, y=1, ops + and *, two passes: a=5, b=3, then a=8,
            // b=3.
            for (i=0; i<passes; i++)
            {
                aValue = applyOperator(aValue, op1, bValue);
                bValue = applyOperator(bValue, op2, y);
            }

            // A coin flip decides whether a or b is printed, and the answer choices are built from
            // the matching simulated value.
            if (randomBelow(2) < 1) { source += "    cout << "+a+" << endl;"; setChoices(aValue, result); }
            else { source += "    cout << "+b+" << endl;"; setChoices(bValue, result); }
            result.explanation = randomQuestion();

        }

        // <===========================================================================>

        else if (taskType < 10)
        {
            /** Задание с циклом: значение переменной или счётчика после цикла */

            int passes = 1+(int) (Math.random()*5);
            // Starting value is 2..5 and operand x is 1..3; passes is 1..5.
            int my = 2+(int) (Math.random()*4);
            int x = 1+(int) (Math.random()*3);

            int aValue = my;
            source += "    int "+a+" = "+my+";\n";
            source += "    int i = 0;\n";
            source += "    for (i = 0; i < "+passes+"; i++) {\n";

            // One of "+", "-", "*" applied passes times. Example: a=4, x=3, "-", passes=2 gives 1
            // then -2.
            int op = randomBelow(3);

            source += "        "+a+" "+operators[op]+"= "+x+";\n";
            source += "    }\n";
            for (i=0; i<passes; i++)
            {
                aValue = applyOperator(aValue, op, x);
            }

            // For the counter variant, the Java i after the simulation loop equals passes, just as
            // the C++ i does.
            if (randomBelow(2) < 1) { source += "    cout << "+a+" << endl;"; setChoices(aValue, result); }
            else { source += "    cout << i << endl;"; setChoices(i, result); }
            result.explanation = randomQuestion();
        }

        // <===========================================================================>

        else if (taskType < 15)
        {
            /** Задание с двумя переменными в цикле.*/

            i = 2 + (int) (5 * Math.random() );   // init for I
            // l is i+1..i+5, so the loop always runs between one and five times.
            l = i+1+(int) (5 * Math.random() );   // limit for I

            int my = 2 + (int) (4 * Math.random());   // * X values *
            int m2 = 1 + (int) (3 * Math.random());   // * Y values *

            // header part
            //====================================================================
            if (randomBelow(2) < 1)
            {
                source += "    int "+a+" = "+my+", "+b+" = "+m2+";\n";
            }
            else
            {
                source += "    int "+a+" = "+my+";\n";
                source += "    int "+b+" = "+m2+";\n";
            }
            source += "    for (int i = "+i+"; i < "+l+"; i++) {\n";

            int aValue = my;
            int bValue = m2;
            // Only "+" or "-" is chosen in this branch, for both statements.
            int op1 = randomBelow(2);
            int op2 = randomBelow(2);
            source += "        "+a+" "+operators[op1]+"= "+b+";\n";
            source += "        "+b+" "+operators[op2]+"= "+a+";\n";
            source += "    }\n";

            // simulate
            //====================================================================
            for (; i<l; i++)
            {
                aValue = applyOperator(aValue, op1, bValue);
                // b is updated with the already updated a, matching the C++ statement order.
                // Example: a=3, b=2, one pass, ops + and -: a=5, then b=2-5=-3.
                bValue = applyOperator(bValue, op2, aValue);
            }

            // make the main question, build expression
            result.index = 8;
            // i is free once the simulation is done and is reused as a three-way selector: print
            // a, b, or their sum.
            i = randomBelow(3);
            if (i < 1) {
                source += "    cout << "+a+" << endl;";
                my = aValue;
            }
            else if (i < 2) {
                source += "    cout << "+b+" << endl;";
                my = bValue;
            }
            else if (i < 3) {
                source += "    cout << "+a+" + "+b+" << endl;";
                my = aValue+bValue;
            }
            setChoices(my, result);
            result.explanation = randomQuestion();

        }

        // <===========================================================================>

        result.correctAnswer = source+"\n    system(\"pause\");\n    return(0);\n}";

        // The returned Question holds the program text in correctAnswer and the expected output as
        // a string in questionText.
        return result;
    }

    // ================================================================================
    public final int randomBelow(int limit)
    {
        // For a positive limit the result is 0..limit-1, since Math.random() is below 1.
        return (int) (limit * Math.random() );
    }
    public final int applyOperator(int a, int operatorIndex, int b)
    {   int result = 0;
        // Looks the operator up by index and compares the symbol text; a zero divisor for "/" or
        // "%" and an unmatched symbol both yield 0.
        if (operators[operatorIndex].equals("+") ) result = a+b;
        else if (operators[operatorIndex].equals("-") ) result = a-b;
        else if (operators[operatorIndex].equals("*") ) result = a*b;
        else if (operators[operatorIndex].equals("/") ) { if (b!=0) result = a/b; }
        else if (operators[operatorIndex].equals("%") ) { if (b!=0) result = a%b; }
        return result;
    }

    // ================================================================================
    /** Выбрать правильный вариант ответа */
    public final Question setChoices(int correct, Question result)
    {
        // Fills four options with the correct value and three distractors, shuffles them, and
        // writes them into the given Question, which is also returned.
        int[] options = new int[4];
        // pattern is 0..7 and every case fills all four slots; within each case the offsets are
        // distinct and nonzero, so the four options differ.
        int pattern = (int) (Math.random()*8);

        // Example: correct=7 with pattern 3 gives 7, 6, 8, 5 before the shuffle.
        if ( pattern == 0)
        {
            options[0] = correct; options[1] = correct+1; options[2] = correct-1; options[3] = correct+2;
        }
        else if ( pattern == 1)
        {
            options[0] = correct; options[1] = correct+1; options[2] = correct+2; options[3] = correct+3;
        }
        else if ( pattern == 2)
        {
            options[0] = correct; options[1] = correct-1; options[2] = correct-2; options[3] = correct-3;
        }
        else if ( pattern == 3)
        {
            options[0] = correct; options[1] = correct-1; options[2] = correct+1; options[3] = correct-2;
        }
        else if ( pattern == 4)
        {
            options[0] = correct; options[1] = correct+2; options[2] = correct-2; options[3] = correct+4;
        }
        else if ( pattern == 5)
        {
            options[0] = correct; options[1] = correct+2; options[2] = correct+4; options[3] = correct+6;
        }
        else if ( pattern == 6)
        {
            options[0] = correct; options[1] = correct-2; options[2] = correct-4; options[3] = correct-8;
        }
        else if ( pattern == 7)
        {
            options[0] = correct; options[1] = correct-2; options[2] = correct+1; options[3] = correct-6;
        }

        int a, b,temp;
        // Five swaps of two random positions, which may coincide, so the correct value can stay in
        // the first slot; questionText records it separately.
        for (int i=0; i<5; i++)
        {
            a = (int) (Math.random()*options.length);
            b = (int) (Math.random()*options.length);
            temp=options[a]; options[a]=options[b]; options[b]=temp;
        }

        result.option1 = ""+options[0];
        result.option2 = ""+options[1];
        result.option3 = ""+options[2];
        result.option4 = ""+options[3];
        result.questionText = ""+correct;

        return result;
    }

    // ================================================================================
    // ================================================================================
    /** "Какое число получится?"-задание, вставить нужный вопрос.
     */
    public String randomQuestion()
    {
        // The ten prompt strings are looked up again on every call; one is returned at random.
        String[] questions = {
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
        // The index is 0..9, one per entry.
        return (questions[(int) (Math.random()*questions.length)]);
    }


}

/*
 * Builds randomized multiple-choice exercises that ask for the output of a short Java program.
 * createQuestion picks one of seventeen templates and fills it with random literals and two
 * distinct single-letter variable names. It assembles the program text line by line while running
 * the same arithmetic natively to get the value the program would print. Each compound-assignment
 * operator is drawn as an index into the shared symbol array s, and performOperation receives that
 * same index, so the printed code and the computed answer stay in step. choiceOptions turns the
 * computed value into four numeric options stored on the Question. createQuestion then stores the
 * program text, a prompt from getRandomQuestionText and an index of 7, 8 or 9.
 */
package app.quiz.generator;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.model.Question;

/**
 * Holds only the Context and the operator table; each createQuestion call builds a fresh Question,
 * so nothing carries over between calls.
 */
public class ProblemGenerator {

    /**
     * Used for every string resource lookup in createQuestion and getRandomQuestionText, so it
     * must be non-null before either is called.
     */
    public final Context context;
    /**
     * Operator symbols by position: 0 '+', 1 '-', 2 '*', 3 '%', 4 '/'. randomInt(2) can therefore
     * only pick + or -, randomOperatorInt treats 3 and 4 as the divisions to avoid, and
     * performOperation maps an index back to arithmetic through these same strings, so reordering
     * the array changes all three.
     */
    public String[] s = {"+", "-", "*", "%", "/"};

    /**
     * Stores the context as given; no resource is read until createQuestion runs.
     */
    public ProblemGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Question whose options, questionText, explanation, correctAnswer and index are
     * all set before it returns. Every template leaves the body of main open in fixStart, and the
     * brace is closed after the switch. Within a case the operator indexes are drawn while the
     * text is built, so the native simulation that uses them must stay after that text code.
     */
    public Question createQuestion(){
        Question question = new Question();
        // The comment and type are the same for every template; only the index, explanation,
        // answer text, options and questionText vary.
        question.setComment("Java");
        question.setType(context.getString(R.string.cat5));
        question.setIndex(8);

        char varX, varY;
        int x = 0, y = 0;
        // Every case from 0 to 16 assigns both strings and indexQuest, and numTask covers exactly
        // that range, so none of them keeps its initial value.
        String correctAnswer="",questionText=""; int indexQuest = 0;

        // Две разные переменные
        while(x==y){ x = randomInt(15); y = randomInt(15); }
        // x and y both start at 0, so the loop above draws at least once and repeats until the two
        // indexes in 0..14 differ. The 15 letters here are all distinct, so varX and varY are
        // always different names.
        varX = "abcdefghqrstuvw".charAt(x);
        varY = "abcdefghqrstuvw".charAt(y);

        //==================================================================================================

        //Выбор типа задания (случайный):
        int numTask = (int) (Math.random() * 17);

        // numTask is in 0..16 with one case per value, so exactly one template runs per call.
        switch (numTask){
            case 0:{   // цифры числа, сравнение остатка с varY
                // Ranges: C is 10..100, A is 1..25, and E is 2..10 and never equal to A. res is
                // both the value printed for varY and the accumulator of the simulation below.
                int C, D, A, B, E;
                C = 0;
                    while (C==0) {C=(int)(Math.random()*91)+10;}
                D = 0;     // не используется
                    while (D==0) {D=(int)(Math.random()*5)+2;}
                A = 0;
                    while (A==0) {A=(int)(Math.random()*25)+1;}
                B = 0;     // не используется
                    while (B==0) {B=(int)(Math.random()*20)+1-10;}
                E = 0;
                    // E is the modulus in the generated test varX % E > varY; it starts at 2, so
                    // the test is never taken modulo 0 or 1.
                    while (E==0 || E==A) {E=(int)(Math.random()*9)+2;}

                String fixStart; String fixVal1; String fixVal2; int ind; int res = 0;

                fixStart = "public static void main (String args[]) {\n";
                fixVal1 = String.format("    int %s = %s",varX,C);
                // varY is declared with res while res is still 0, so the generated program starts
                // from the same value as the simulation.
                fixVal2 = String.format("    int %s = %s",varY,res);
                // The two declarations are emitted in random order; neither depends on the other,
                // so the printed result is the same either way.
                if ( ((int)(Math.random()*10) < 5) ){
                    fixStart += fixVal1+";\n";
                    fixStart += fixVal2;
                }
                else{
                    fixStart += fixVal2+";\n";
                    fixStart += fixVal1;
                }
                fixStart += ";\n";
                fixStart += "    while ("+varX+" > 0) {\n";
                fixStart += "        if ("+varX+" % "+E+" > "+varY+") {\n";
                // ind is assigned inside this expression, so only += or -= can appear. The
                // simulation below reuses it, and the amount is varX % 10, matching C % 10.
                fixStart += "            "+varY+" "+s[(ind=randomInt(2))]+"= "+varX+" % 10;\n";
                fixStart += "        }\n";
                // Either form of the division may be emitted; both drop the last decimal digit of
                // varX.
                if ( (int)(Math.random()*10) < 5)
                    fixStart += "        "+varX+" = "+varX+" / 10;\n";
                else
                    fixStart += "        "+varX+" /= 10;\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println("+varY+");";

                // Mirrors the generated loop on real numbers. Example: C = 57, E = 3, ind = 0: 57
                // % 3 = 0 is not > 0, so C becomes 5; 5 % 3 = 2 > 0, so res = 0 + 5 = 5; C becomes
                // 0 and the answer is 5.
                while (C > 0) {
                    if (C % E > res)
                        res = performOperation(res,ind,C % 10);
                    C/=10;
                }
                // choiceOptions writes the four options and questionText into the same object it
                // returns, so the return value can be ignored here and in every other case.
                choiceOptions( res , question );
                indexQuest = 9;

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();
            } break;

            case 1:{   // цифры числа до заданной цифры, нечётные цифры
                // Ranges: C is a six-digit number 100000..999999, V is -50..49 without 0, D is
                // 2..6, A is 1..25, and B is -9..10 without 0.
                int C, V, D, A, B, E;
                C = 0;
                    while (C==0) {C=100000+(int)(Math.random()*900000);}
                V = 0;
                    while (V==0) {V=(int)(Math.random()*100)-50;}
                D = 0;
                    while (D==0) {D=(int)(Math.random()*5)+2;}
                A = 0;
                    while (A==0) {A=(int)(Math.random()*25)+1;}
                B = 0;
                    while (B==0) {B=(int)(Math.random()*20)+1-10;}
                E = 0;     // не используется
                    while (E==0 || E==A) {E=(int)(Math.random()*9)+1;}

                String fixStart; String fixVal1; String fixVal2;

                fixStart = "public static void main (String args[]) {\n";
                fixVal1 = String.format("    int %s = %s",varX,C);
                fixVal2 = String.format("    int %s = %s",varY,V);
                if ( ((int)(Math.random()*10) < 5) ){
                    fixStart += fixVal1+";\n";
                    fixStart += fixVal2;
                }
                else{
                    fixStart += fixVal2+";\n";
                    fixStart += fixVal1;
                }
                fixStart += ";\n";
                // Picks randomly between a template with both odd and even branches (indexQuest 9)
                // and one with only the odd branch (indexQuest 8).
                if ( (int)(Math.random()*10) >= 5){
                    // The loop walks digits from the right and stops at the first digit equal to
                    // D, before acting on it, or when varX reaches 0; the C > 0 part of the
                    // simulation ends numbers that contain no D.
                    fixStart += "    while ("+varX+" % 10 != "+D+" && "+varX+" > 0) {\n";
                    fixStart += "        if ("+varX+" % 2 != 0) {\n"; int ind1,ind2;
                    fixStart += "            "+varY+" "+s[(ind1=randomInt(2))]+"= "+A+";\n";
                    fixStart += "        }\n";
                    fixStart += "        else {\n";
                    // B may be negative, which prints as, for example, "y += -3"; that is still
                    // valid Java, and performOperation gives the same result for it.
                    fixStart += "            "+varY+" "+s[(ind2=randomInt(2))]+"= "+B+";\n";
                    fixStart += "        }\n";
                    fixStart += "        "+varX+" /= 10;\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    // Example: C = 123456, D = 4: 6 is even, so V op B; 5 is odd, so V op A; 4
                    // equals D and the loop stops, so V changes twice.
                    while (C % 10 != D && C > 0) {
                        if (C % 2 != 0)
                            V = performOperation(V,ind1,A);
                        else
                            V = performOperation(V,ind2,B);
                        C/=10;
                    }
                    choiceOptions( V , question );
                    indexQuest = 9;
                }

                else {
                    // Same stopping rule as the branch above; even digits pass through without
                    // changing varY.
                    fixStart += "    while ("+varX+" % 10 != "+D+" && "+varX+" > 0) {\n";
                    fixStart += "        if ("+varX+" % 2 != 0) {\n"; int ind;
                    fixStart += "            "+varY+" "+s[(ind=randomInt(2))]+"= "+A+";\n";
                    fixStart += "        }\n";
                    fixStart += "    "+varX+" /= 10;\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    while (C % 10 != D && C > 0) {
                        if (C % 2 != 0)
                            V = performOperation(V,ind,A);
                        C/=10;
                    }
                    choiceOptions( V , question );
                    indexQuest = 8;
                }

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();

            } break;

            case 2:{    // цифры числа до заданной цифры, чётные цифры
                // Draws the same value ranges as case 1.
                int C, V, D, A, B, E;
                C = 0;
                    while (C==0) {C=100000+(int)(Math.random()*900000);}
                V = 0;
                    while (V==0) {V=(int)(Math.random()*100)-50;}
                D = 0;
                    while (D==0) {D=(int)(Math.random()*5)+2;}
                A = 0;
                    while (A==0) {A=(int)(Math.random()*25)+1;}
                B = 0;
                    while (B==0) {B=(int)(Math.random()*20)+1-10;}
                E = 0;     // не используется
                    while (E==0 || E==A) {E=(int)(Math.random()*9)+1;}

                String fixStart; String fixVal1; String fixVal2;

                fixStart = "public static void main (String args[]) {\n";
                fixVal1 = String.format("    int %s = %s",varX,C);
                fixVal2 = String.format("    int %s = %s",varY,V);
                if ( ((int)(Math.random()*10) < 5) ){
                    fixStart += fixVal1+";\n";
                    fixStart += fixVal2;
                }
                else{
                    fixStart += fixVal2+";\n";
                    fixStart += fixVal1;
                }
                fixStart += ";\n";
                // Case 1 with the parity test flipped. Here the template with only the even test
                // comes from the draw below 5 and gets indexQuest 8; the one with an else gets 9.
                if ( (int)(Math.random()*10) < 5){
                    fixStart += "    while ("+varX+" % 10 != "+D+" && "+varX+" > 0) {\n";
                    fixStart += "        if ("+varX+" % 2 == 0) {\n"; int ind;
                    fixStart += "            "+varY+" "+s[(ind=randomInt(2))]+"= "+A+";\n";
                    fixStart += "        }\n";
                    fixStart += "        "+varX+" /= 10;\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    while (C % 10 != D && C > 0) {
                        // Example: C = 135246, D = 2, ind = 0, A = 5, V = 10: 6 is even, so V =
                        // 15; 4 is even, so V = 20; 2 equals D and stops the loop, so the answer
                        // is 20.
                        if (C % 2 == 0)
                            V = performOperation(V,ind,A);
                        C/=10;
                    }
                    choiceOptions( V , question );
                    indexQuest = 8;
                }

                else {
                    fixStart += "    while ("+varX+" % 10 != "+D+" && "+varX+" > 0) {\n";
                    fixStart += "        if ("+varX+" % 2 == 0) {\n"; int ind1,ind2;
                    fixStart += "            "+varY+" "+s[(ind1=randomInt(2))]+"= "+A+";\n";
                    fixStart += "        }\n";
                    fixStart += "        else {\n";
                    fixStart += "            "+varY+" "+s[(ind2=randomInt(2))]+"= "+B+";\n";
                    fixStart += "        }\n";
                    fixStart += "        "+varX+" /= 10;\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    while (C % 10 != D && C > 0) {
                        if (C % 2 == 0)
                            V = performOperation(V,ind1,A);
                        else
                            V = performOperation(V,ind2,B);
                        C/=10;
                    }
                    choiceOptions( V , question );
                    indexQuest = 9;
                }

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();

            } break;

            case 3:{   // цифры числа, пока последняя цифра больше заданной
                // Draws the same value ranges as cases 1 and 2.
                int C, V, D, A, B, E;
                C = 0;
                    while (C==0) {C=100000+(int)(Math.random()*900000);}
                V = 0;
                    while (V==0) {V=(int)(Math.random()*100)-50;}
                D = 0;
                    while (D==0) {D=(int)(Math.random()*5)+2;}
                A = 0;
                    while (A==0) {A=(int)(Math.random()*25)+1;}
                B = 0;
                    while (B==0) {B=(int)(Math.random()*20)+1-10;}
                E = 0;     // не используется
                    while (E==0 || E==A) {E=(int)(Math.random()*9)+1;}

                String fixStart; String fixVal1; String fixVal2;

                fixStart = "public static void main (String args[]) {\n";
                fixVal1 = String.format("    int %s = %s",varX,C);
                fixVal2 = String.format("    int %s = %s",varY,V);
                if ( ((int)(Math.random()*10) < 5) ){
                    fixStart += fixVal1+";\n";
                    fixStart += fixVal2;
                }
                else{
                    fixStart += fixVal2+";\n";
                    fixStart += fixVal1;
                }
                fixStart += ";\n";
                if ( (int)(Math.random()*10) < 5){
                    // The loop runs only while the last digit is greater than D, so a last digit
                    // of D or less ends it at once and leaves varY unchanged. Example: C = 123498,
                    // D = 5: 8 and 9 are processed, then 4 stops it.
                    fixStart += "    while ("+varX+" % 10 > "+D+" && "+varX+" > 0) {\n";
                    fixStart += "        if ("+varX+" % 2 == 0) {\n"; int ind;
                    fixStart += "            "+varY+" "+s[(ind=randomInt(2))]+"= "+A+";\n";
                    fixStart += "        }\n";
                    fixStart += "        "+varX+" /= 10;\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    while (C % 10 > D && C > 0 ) {
                        if (C % 2 == 0)
                            V = performOperation(V,ind,A);
                        C/=10;
                    }
                    choiceOptions( V , question );
                    indexQuest = 8;
                }

                else {
                    fixStart += "    while ("+varX+" % 10 > "+D+" && "+varX+" > 0) {\n";
                    fixStart += "        if ("+varX+" % 2 == 0) {\n"; int ind1,ind2;
                    fixStart += "            "+varY+" "+s[(ind1=randomInt(2))]+"= "+A+";\n";
                    fixStart += "        }\n";
                    fixStart += "        else {\n";
                    fixStart += "            "+varY+" "+s[(ind2=randomInt(2))]+"= "+B+";\n";
                    fixStart += "        }\n";
                    fixStart += "        "+varX+" /= 10;\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    while (C % 10 > D && C > 0) {
                        if (C % 2 == 0)
                            V = performOperation(V,ind1,A);
                        else
                            V = performOperation(V,ind2,B);
                        C/=10;
                    }
                    choiceOptions( V , question );
                    indexQuest = 9;
                }

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();
            } break;

            case 4:{   // цифры числа, равные одной из двух заданных
                // C is four digits 1000..9999, V is -50..49 without 0, A is 1..25, and D1 and D2
                // are digits 1..9.
                int C, V, E, A, D1, D2;
                C = 0;
                    while (C==0) {C=(int)(Math.random()*9000)+1000;}
                V = 0;
                    while (V==0) {V=(int)(Math.random()*100)-50;}
                E = 0;     // не используется
                    while (E==0) {E=(int)(Math.random()*15)+V+1;}
                A = 0;
                    while (A==0) {A=(int)(Math.random()*25)+1;}
                D1 = 0;
                    while (D1==0) {D1=(int)(Math.random()*9)+1;}
                D2 = 0;
                    // D2 is redrawn until it differs from D1, so the two digits in the generated
                    // condition are never equal.
                    while (D2==0 || D2==D1) {D2=(int)(Math.random()*9)+1;}

                String fixStart; String fixVal1; String fixVal2;

                fixStart = "public static void main (String args[]) {\n";
                fixVal1 = String.format("    int %s = %s",varX,C);
                fixVal2 = String.format("    int %s = %s",varY,V);
                if ( ((int)(Math.random()*10) < 5) ){
                    fixStart += fixVal1+";\n";
                    fixStart += fixVal2;
                }
                else{
                    fixStart += fixVal2+";\n";
                    fixStart += fixVal1;
                }
                fixStart += ";\n";
                fixStart += "    while ("+varX+" > 0) {\n";
                fixStart += "        if ("+varX+" % 10 == "+D1+" || "+varX+" % 10 == "+D2+") {\n"; int ind;
                fixStart += "            "+varY+" "+s[(ind=randomInt(2))]+"= "+A+";\n";
                fixStart += "        }\n";
                fixStart += "        "+varX+" /= 10;\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println("+varY+");";

                // Every digit is visited, and the operation is applied once per digit equal to D1
                // or D2, repeats included. Example: C = 3733, D1 = 3, D2 = 5, ind = 1, A = 2, V =
                // 10: three 3s give 10 - 6 = 4.
                while (C > 0) {
                    int digit = C % 10;
                    if (digit == D1 || digit == D2)
                        V = performOperation(V,ind,A);
                    C/=10;
                }
                choiceOptions( V , question );
                indexQuest = 7;

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();
            } break;

            case 5:{    //ПРОСТЫЕ ЦИКЛЫ
                // x1 is 1..5 and x2 is x1+1..x1+10, so the generated while loop always runs at
                // least once.
                String fixStart; int ind1, ind2; int x1,x2,x3;

                    x1 = 0;
                    while (x1 == 0) {x1 = (int)(Math.random()*5)+1;}
                        x2 = 0;
                        while (x2 == 0) { x2 = (int)(Math.random()*10)+x1+1; }
                            // значения x3 не используются
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*15)+x2+1; }
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*4)+1; }
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*10)+1; }

                    //Нач. часть кода
                    fixStart = "public static void main (String args[]) {\n";
                    fixStart += "    int "+varY+" = "+x2+";\n";
                    fixStart += "    int "+varX+" = "+x1+";\n";
                    // ind1 only decides whether the if body gets braces; both forms hold one
                    // statement, so behaviour does not change.
                    fixStart += "    while ("+varY+" >= "+varX+") {\n"; ind1 = randomInt(2);
                    fixStart += "        if ("+varY+(ind1 < 1 ? " % 2 != 0)\n": " % 2 != 0) {\n");
                    fixStart += "            "+varY+" -= "+varX+" % 10;\n";
                    if (ind1 == 1) fixStart += "        }\n";
                    fixStart += "        "+varY+" -= 1;\n";
                    fixStart += "    }\n";

                    //А тело цикла
                    while (x2 >= x1) { if (x2 % 2 != 0) x2 -= x1 % 10; x2--; }

                    // x2 now holds varY after the printed loop. It drops by at least 1 per pass,
                    // so the loop ends; because x1 % 10 is x1 for x1 up to 5, odd values drop by
                    // x1 + 1. Example: x1 = 2, x2 = 5: 5 is odd, so 3 then 2; 2 is even, so 1; 1 <
                    // 2 ends it with x2 = 1.
                    correctAnswer=fixStart+"    System.out.println(";

                    randomInt(3);
                    // The final operator is drawn from all five. x2 can end at 0 (x1 = 2, x2 = 3)
                    // or below it (x1 = 5, x2 = 6 ends at -1); when it is 0, % and / are excluded,
                    // so the printed expression never divides by zero.
                    ind2 = randomOperatorInt(5,x2);
                    correctAnswer+=varX+" "+s[ind2]+" "+varY+");";

                    // The answer is varX op varY using the values after the loop; that loop never
                    // changes x1.
                    choiceOptions(performOperation(x1,ind2,x2) , question );

                indexQuest = 8;

                questionText = getRandomQuestionText();
            } break;

            case 6:{    //ПРОСТЫЕ ЦИКЛЫ
                String fixStart; int ind1; int x1,x2,x3;

                    x1 = 0;
                    while (x1 == 0) {x1 = (int)(Math.random()*5)+1;}
                        x2 = 0;
                        while (x2 == 0) { x2 = (int)(Math.random()*10)+x1+1; }
                            // значения x3 не используются
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*15)+x2+1; }
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*4)+1; }
                            x3 = 0;
                            while (x3 == 0) { x3 = (int)(Math.random()*10)+1; }

                    //Нач. часть кода
                    fixStart = "public static void main (String args[]) {\n";
                    fixStart += "    int "+varX+" = "+x1+";\n";
                    fixStart += "    int "+varY+" = "+x2+";\n";
                    // varX starts below varY and only grows, so the loop ends; odd values also
                    // gain the last digit of varY. Example: x1 = 3, x2 = 7: 3 is odd, so 3 + 7 + 1
                    // = 11, which is not < 7, and the answer is 11.
                    fixStart += "    while ("+varX+" < "+varY+") {\n"; ind1 = randomInt(2);
                    // As in case 5, ind1 only adds or omits braces around a single statement.
                    fixStart += "        if ("+varX+(ind1 == 0 ? " % 2 != 0)\n": " % 2 != 0) {\n");
                    fixStart += "            "+varX+" += "+varY+" % 10;\n";
                    if (ind1 == 1) fixStart += "        }\n";
                    fixStart += "        "+varX+" += 1;\n";
                    fixStart += "    }\n";

                    //А тело цикла
                    while (x1 < x2) { if (x1 % 2 != 0) x1 += x2 % 10; x1++; }

                    correctAnswer=fixStart+"    System.out.println("+varX+");";

                    choiceOptions(x1 , question );

                indexQuest = 8;

                questionText = getRandomQuestionText();
            } break;

            case 7:{    //for
                String fixStart; int ind1, ind2; int x1,x2,x3,x4, x5, x6;
                x1 = 0;
                while (x1 == 0) {x1 = (int)(Math.random()*20)+1;} // Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; }// Начальное значение переменной цикла
                x3 = 0;     // Конечное значение переменной цикла
                while (x3 == 0) { x3 = (int)(Math.random()*15)+x2+1; }
                x4 = 0;     // Шаг цикла
                while (x4 == 0) { x4 = (int)(Math.random()*5)+1; }
                x5 = 0;                                              //Изменение varX
                while (x5 == 0) { x5 = (int)(Math.random()*4)+1; }
                x6 = 0;     // не используется
                while (x6 == 0) { x6 = (int)(Math.random()*10)+1; }

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                // The loop starts at x2 (1..5) and stops before x3 (x2+1..x2+15), stepping by x4
                // (1..5), so it runs at least once.
                fixStart += "    for (int i = "+x2+"; i < "+x3+"; i += "+x4+") {\n";
                ind1 = randomInt(2);
                fixStart += "        if (i % "+x5;
                fixStart += ind1 == 0 ? " == 0) \n" : " == 0) {\n";
                        // ind2 is assigned here and reused by the simulation below; the amount
                        // applied is the same x5 used as the divisor in the test.
                        fixStart += "            "+varX+" "+s[(ind2 = randomInt(2))]+"= "+x5 + ";\n";

                fixStart += ind1 == 1 ? "        }\n" : "";
                fixStart += "    }\n";
                fixStart += "    System.out.println("+varX+");";

            // Example: x1 = 10, x2 = 1, x3 = 8, x4 = 2, x5 = 3, ind2 = 0: i takes 1, 3, 5, 7; only
            // 3 is divisible by 3, so the answer is 13.
            for (int i = x2; i < x3; i+=x4) {
                if (i % x5 == 0)
                    x1 = performOperation(x1,ind2,x5);
            }

            correctAnswer = fixStart;

            choiceOptions(x1 , question );

            indexQuest = 7;

            questionText = getRandomQuestionText();

            } break;

            case 8:{      // цикл с if/else
                String fixStart; int ind1, ind2; int x1,x2,x3,x4, x5;
                x1 = 0;
                // x1 falls in -3..4 with 0 rejected; x4 and x5 are both 2..6, and x3 is
                // x2+1..x2+5.
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; }// Начальное значение переменной цикла
                x3 = 0;     // Конечное значение переменной цикла
                while (x3 == 0) { x3 = (int)(Math.random()*5)+x2+1; }
                x4 = 0;     // Шаг цикла
                while (x4 == 0) { x4 = (int)(Math.random()*5)+2; }
                x5 = 0;
                while (x5 == 0) { x5 = (int)(Math.random()*5)+2; }

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    for (int i = "+x2+"; i < "+x3+"; i += "+x4+") {\n";
                fixStart += "        if ("+varX+" % "+x5+" == 0)\n";
                ind1 = randomInt(2);
                fixStart += "            "+varX+" "+s[ind1]+"= i;\n";
                ind2 = randomInt(2);
                fixStart += "        else\n";
                // The else branch combines varX with itself: + doubles it and - gives 0. After a
                // 0, the next pass takes the if branch, because 0 % x5 is 0.
                fixStart += "            "+varX+" = "+varX+" "+s[ind2]+" "+varX+";\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println(" + varX + ");";
                // Example: x1 = 3, x2 = 1, x3 = 6, x4 = 2, x5 = 2, ind1 = ind2 = 0: at i = 1, 3 is
                // odd, so 6; at i = 3, 6 is even, so 9; at i = 5, 9 is odd, so 18, the answer.
                for (int i=x2; i<x3; i+=x4) {
                    if (x1 % x5 == 0)
                        x1 = performOperation(x1,ind1,i);
                    else
                        x1 = performOperation(x1,ind2,x1);
                }

                choiceOptions(x1 , question );

                indexQuest = 9;

                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 9:{         // цикл, условие по varY
                String fixStart; int ind1, ind2; int x1,x2,x3,x4, x5;
                x1 = 0;
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; } // Начальное значение переменной varY
                x3 = 0;
                while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Начальное значение переменной цикла
                x4 = 0;     // Конечное значение переменной цикла
                while (x4 == 0) { x4 = (int)(Math.random()*3)+1+x3; }
                // x5 is 1..3 and x4 is x3+1..x3+3, so the for loop runs one to three times.
                x5 = randomInt(3)+1;

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    int "+varY+" = "+x2+";\n";
                fixStart += "    for (int i = "+x3+"; i < "+x4+"; i++) {\n";
                ind1 = randomInt(2);
                ind2 = randomInt(2);
                fixStart += "        "+varX+" "+s[ind1]+"= i;\n";
                fixStart += "        if ("+varY+" % "+x5+" == 0)\n";
                        fixStart += "            "+varX+" "+s[ind2]+"= "+x5 + ";\n";
                fixStart += "    }\n";
                // Only varY is printed, and no statement in the template assigns it, so the answer
                // is its initial value x2; the loop below still updates x1 in step with the
                // printed code.
                fixStart += "    System.out.println(" + varY + ");";
                for (int i=x3; i<x4; i++) {
                    x1 = performOperation(x1,ind1,i);
                    if (x2 % x5 == 0) x1 = performOperation(x1,ind2,x5);
                }

                choiceOptions(x2 , question );

                indexQuest = 9;

                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 10:{         // цикл, условие по varY, вывод varX
                String fixStart; int ind1, ind2; int x1,x2,x3,x4, x5;
                x1 = 0;
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; } // Начальное значение переменной varY
                x3 = 0;
                while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Начальное значение переменной цикла
                x4 = 0;     // Конечное значение переменной цикла
                while (x4 == 0) { x4 = (int)(Math.random()*3)+1+x3; }
                x5 = randomInt(3)+1;

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    int "+varY+" = "+x2+";\n";
                fixStart += "    for (int i = "+x3+"; i < "+x4+"; i++) {\n";
                ind1 = randomInt(2);
                ind2 = randomInt(2);
                fixStart += "        "+varX+" "+s[ind1]+"= i;\n";
                // The condition reads varY, which never changes, so the second update happens
                // either on every pass or on none.
                fixStart += "        if ("+varY+" % "+x5+" == 0)\n";
                        fixStart += "            "+varX+" "+s[ind2]+"= "+x5 + ";\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println(" + varX + ");";
                // Example: x1 = 2, x2 = 4, x3 = 1, x4 = 3, x5 = 2, ind1 = 0, ind2 = 1: 4 % 2 == 0,
                // so each pass adds i and then subtracts 2; i = 1 gives 1, i = 2 gives 1, and the
                // answer is 1.
                for (int i=x3; i<x4; i++) {
                    x1 = performOperation(x1,ind1,i);
                    if (x2 % x5 == 0) x1 = performOperation(x1,ind2,x5);
                }

                choiceOptions(x1 , question );

                indexQuest = 9;

                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 11:{         // цикл, условие по varX, вывод varY
                String fixStart; int ind1, ind2; int x1,x2,x3,x4, x5;
                x1 = 0;
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; } // Начальное значение переменной varY
                x3 = 0;
                while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Начальное значение переменной цикла
                x4 = 0;     // Конечное значение переменной цикла
                while (x4 == 0) { x4 = (int)(Math.random()*3)+1+x3; }
                x5 = randomInt(3)+1;

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    int "+varY+" = "+x2+";\n";
                fixStart += "    for (int i = "+x3+"; i < "+x4+"; i++) {\n";
                ind1 = randomInt(2);
                ind2 = randomInt(2);
                fixStart += "        "+varX+" "+s[ind1]+"= i;\n";
                // The condition reads varX after it was updated with i on the same pass, so the
                // simulation must keep the two statements in the printed order.
                fixStart += "        if ("+varX+" % "+x5+" == 0)\n";
                        fixStart += "            "+varY+" "+s[ind2]+"= "+x5 + ";\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println(" + varY + ");";
                for (int i=x3; i<x4; i++) {
                    x1 = performOperation(x1,ind1,i);
                    // Example: x1 = 1, x2 = 5, x3 = 2, x4 = 4, x5 = 3, ind1 = ind2 = 0: i = 2
                    // makes x1 3, which is divisible, so x2 = 8; i = 3 makes x1 6, so x2 = 11; the
                    // answer is 11.
                    if (x1 % x5 == 0) x2 = performOperation(x2,ind2,x5);
                }

                choiceOptions(x2 , question );

                indexQuest = 9;

                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 12:{         // цикл, условие по varX, вывод varX
                String fixStart; int ind1, ind2; int x1,x2,x3,x4, x5;
                x1 = 0;
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; } // Начальное значение переменной varY
                x3 = 0;
                while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Начальное значение переменной цикла
                x4 = 0;     // Конечное значение переменной цикла
                while (x4 == 0) { x4 = (int)(Math.random()*3)+1+x3; }
                x5 = randomInt(3)+1;

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    int "+varY+" = "+x2+";\n";
                fixStart += "    for (int i = "+x3+"; i < "+x4+"; i++) {\n";
                ind1 = randomInt(2);
                ind2 = randomInt(2);
                fixStart += "        "+varX+" "+s[ind1]+"= i;\n";
                fixStart += "        if ("+varX+" % "+x5+" == 0)\n";
                        fixStart += "            "+varY+" "+s[ind2]+"= "+x5 + ";\n";
                fixStart += "    }\n";
                // Same loop as case 11, but varX is printed, so the updates to varY do not affect
                // the answer.
                fixStart += "    System.out.println(" + varX + ");";
                for (int i=x3; i<x4; i++) {
                    x1 = performOperation(x1,ind1,i);
                    if (x1 % x5 == 0) x2 = performOperation(x2,ind2,x5);
                }

                choiceOptions(x1 , question );

                indexQuest = 7;

                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 13:{          // 1) линейный алгоритм, вывод varY
                String fixStart; int ind1; int x1,x2,x3,x4;
                x1 = 0;
                    while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                    while (x2 == 0) { x2 = (int)(Math.random()*5)+1; }   //Начальное значение переменной varY
                x3 = 0;
                    while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Конечное значение переменной цикла
                x4 = 0;
                    while (x4 == 0) { x4 = (int)(Math.random()*5)+1; }

                    //Нач. часть кода

                    fixStart = "public static void main (String args[]) {\n";
                    fixStart += "    int "+varX+" = "+x1+";\n";
                    fixStart += "    int "+varY+" = "+x2+";\n";
                    // The loop runs x3 times (1..5). The test reads varX before it is updated, and
                    // the update then uses varY after any increment.
                    fixStart += "    for (int i = 0; i < "+x3+"; i++) {\n";
                    fixStart += "        if ("+varX+" % "+x4+" == 0)\n";
                    fixStart += "            "+varY+" += 1;\n";
                    fixStart +="        "+varX+" "+s[(ind1=randomInt(2))]+"= "+varY+";\n";
                    fixStart += "    }\n";
                    fixStart += "    System.out.println("+varY+");";

                    // Example: x1 = 4, x2 = 1, x3 = 2, x4 = 2, ind1 = 1: 4 % 2 == 0, so x2 = 2 and
                    // x1 = 2; 2 % 2 == 0, so x2 = 3 and x1 = -1; the answer is 3. With x4 = 1,
                    // every pass increments, so varY ends at x2 + x3.
                    for (int i=0; i<x3; i++){
                        if ((x1%x4)==0) x2++;
                        x1 = performOperation(x1,ind1,x2);
                    }

                choiceOptions(x2 , question );

                indexQuest = 8;
                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 14:{          // 1) линейный алгоритм, вывод varX
                String fixStart; int ind1; int x1,x2,x3,x4,x5;
                x1 = 0;
                    while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                    while (x2 == 0) { x2 = (int)(Math.random()*5)+1; }   //Начальное значение переменной varY
                x3 = 0;
                    while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Конечное значение переменной цикла
                x4 = 0;
                    while (x4 == 0) { x4 = (int)(Math.random()*5)+1; }
                x5 = 0;     // не используется
                    while (x5 == 0) { x5 = (int)(Math.random()*5)+1; }

                    //Нач. часть кода

                    fixStart = "public static void main (String args[]) {\n";
                    fixStart += "    int "+varX+" = "+x1+";\n";
                    fixStart += "    int "+varY+" = "+x2+";\n";
                    fixStart += "    for (int i = 0; i < "+x3+"; i++) {\n";
                    fixStart += "        if ("+varX+" % "+x4+" == 0)\n";
                    fixStart += "            "+varY+" += 1;\n";
                    fixStart +="        "+varX+" "+s[(ind1=randomInt(2))]+"= "+varY+";\n";
                    fixStart += "    }\n";
                    // Same loop as case 13 with varX printed instead, so x1 depends on how often
                    // varY was incremented before each use.
                    fixStart += "    System.out.println("+varX+");";

                    for (int i=0; i<x3; i++){
                        if ((x1%x4)==0) x2++;
                        x1 = performOperation(x1,ind1,x2);
                    }

                choiceOptions(x1 , question );

                indexQuest = 8;
                correctAnswer = fixStart;

                questionText = getRandomQuestionText();
            } break;

            case 15:{          // 1) линейный алгоритм, вывод varX
                String fixStart; int ind1; int x1,x2,x3,x4,x5;
                x1 = 0;
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; }   //Начальное значение переменной varY
                x3 = 0;
                while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Конечное значение переменной цикла
                x4 = 0;
                while (x4 == 0) { x4 = (int)(Math.random()*5)+1; }
                x5 = 0;     // Изменение varX
                while (x5 == 0) { x5 = (int)(Math.random()*5)+1; }

                //Нач. часть кода

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    int "+varY+" = "+x2+";\n";
                fixStart += "    for (int i = 0; i < "+x3+"; i++) {\n";
                // varX changes by the constant x5 each pass with a fixed operator, so the answer
                // is x1 + x3 * x5 or x1 - x3 * x5. The if on varY has no effect on the printed
                // varX. Example: x1 = 2, x3 = 3, x5 = 4, ind1 = 0 gives 14.
                fixStart +="        "+varX+" "+s[(ind1=randomInt(2))]+"= "+x5+";\n";
                fixStart += "        if ("+varX+" % "+x4+" == 0)\n";
                fixStart += "            "+varY+" += 1;\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println("+varX+");";

                //настоящие вычисления
                for (int i = 0; i < x3; i++) {
                    x1 = performOperation(x1,ind1,x5);
                    int rest = x1 % x4;   // значение не используется
                }

                choiceOptions(x1 , question );
                indexQuest = 8;

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();
            } break;

            case 16:{          // 1) линейный алгоритм, вывод varY
                String fixStart; int ind1; int x1,x2,x3,x4,x5;
                x1 = 0;
                while (x1 == 0) { x1 = (int)(Math.random()*8)-4+1; }// Начальное значение переменной varX
                x2 = 0;
                while (x2 == 0) { x2 = (int)(Math.random()*5)+1; }   //Начальное значение переменной varY
                x3 = 0;
                while (x3 == 0) { x3 = (int)(Math.random()*5)+1; }// Конечное значение переменной цикла
                x4 = 0;
                while (x4 == 0) { x4 = (int)(Math.random()*5)+1; }
                x5 = 0;     // Изменение varX
                while (x5 == 0) { x5 = (int)(Math.random()*5)+1; }

                //Нач. часть кода

                fixStart = "public static void main (String args[]) {\n";
                fixStart += "    int "+varX+" = "+x1+";\n";
                fixStart += "    int "+varY+" = "+x2+";\n";
                fixStart += "    for (int i = 0; i < "+x3+"; i++) {\n";
                fixStart +="        "+varX+" "+s[(ind1=randomInt(2))]+"= "+x5+";\n";
                // The test runs after varX is updated on the same pass, so the simulation applies
                // the operation before checking x1 % x4.
                fixStart += "        if ("+varX+" % "+x4+" == 0)\n";
                fixStart += "            "+varY+" += 1;\n";
                fixStart += "    }\n";
                fixStart += "    System.out.println("+varY+");";

                //настоящие вычисления
                for (int i = 0; i < x3; i++) {
                    // Example: x1 = 1, x2 = 2, x3 = 3, x4 = 3, x5 = 1, ind1 = 0: x1 becomes 2, 3,
                    // 4; only 3 is divisible by 3, so x2 ends at 3.
                    x1 = performOperation(x1,ind1,x5);
                    if ((x1%x4)==0) x2++; }

                choiceOptions(x2 , question );
                indexQuest = 8;

                correctAnswer = fixStart;
                questionText = getRandomQuestionText();
                break; }
        }

        //==================================================================================================

        question.setIndex(indexQuest);
        // The randomly chosen prompt goes into the explanation field; choiceOptions has already
        // put the correct value into questionText.
        question.setExplanation(questionText);
        question.setCorrectAnswer(correctAnswer);
        // Every template leaves main open, so the closing brace is appended to the stored program
        // text here.
        question.setCorrectAnswer(question.getCorrectAnswer() +"\n}");
        return question;
    }

    /**
     * Picks one of ten prompt resources uniformly; Math.random() is below 1.0, so the index is
     * 0..9 and stays in bounds. All ten strings are fetched on each call.
     */
    public String getRandomQuestionText(){
        return new String[]{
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
        }[((int) (Math.random() * 10))];
    }

    /**
     * Returns 0..max-1 for a positive max, and 0 when max is 0 or 1.
     */
    public final int randomInt(int max) {
        return (int) (Math.random() * max);
    }

    // При нулевом операнде не выбирает % и /
    public final int randomOperatorInt(int max, int alpha) {
        // Rejection sampling: with alpha 0 it redraws until o is neither 3 nor 4 (% and / in s),
        // so with max 5 the result is 0..2; for any other alpha the first draw is returned.
        while (true) {
            int o = randomInt(max);
            if (alpha == 0) if (o==3 || o==4) continue;
            return o;
        }
    }

    /**
     * Resolves the index through the symbols in s, so the arithmetic follows whatever symbol sits
     * at that position. Division and remainder by zero return 0 instead of throwing. Integer /
     * truncates toward zero and % keeps the dividend's sign, e.g. -7 / 2 is -3 and -7 % 2 is -1.
     */
    public final int performOperation(int a, int o, int b) {
        return s[o].equals("+") ? a + b :
                s[o].equals("-") ? a - b :
                        s[o].equals("*") ? a * b :
                                s[o].equals("/")? b != 0 ? a / b : 0:
                                        s[o].equals("%") ? b != 0 ? a % b : 0 : 0;
    }

    /**
     * Builds four answers from one of eight offset patterns. Each pattern puts the correct value
     * in slot 0 and uses distinct offsets, so the four options differ. Example: correctVariant 10
     * with pattern 4 gives 10, 12, 8, 14.
     */
    public final Question choiceOptions(int correctVariant, Question question) {
        int mas[] = new int[4];
        switch ((int) (Math.random() * 8)) {
            case 0: mas[0] = correctVariant; mas[1] = correctVariant + 1; mas[2] = correctVariant - 1; mas[3] = correctVariant + 2; break;
            case 1: mas[0] = correctVariant; mas[1] = correctVariant + 1; mas[2] = correctVariant + 2; mas[3] = correctVariant + 3; break;
            case 2: mas[0] = correctVariant; mas[1] = correctVariant - 1; mas[2] = correctVariant - 2; mas[3] = correctVariant - 3; break;
            case 3: mas[0] = correctVariant; mas[1] = correctVariant - 1; mas[2] = correctVariant + 1; mas[3] = correctVariant - 2; break;
            case 4: mas[0] = correctVariant; mas[1] = correctVariant + 2; mas[2] = correctVariant - 2; mas[3] = correctVariant + 4; break;
            case 5: mas[0] = correctVariant; mas[1] = correctVariant + 2; mas[2] = correctVariant + 4; mas[3] = correctVariant + 6; break;
            case 6: mas[0] = correctVariant; mas[1] = correctVariant - 2; mas[2] = correctVariant - 4; mas[3] = correctVariant - 8; break;
            case 7: mas[0] = correctVariant; mas[1] = correctVariant - 2; mas[2] = correctVariant + 1; mas[3] = correctVariant - 6; break;
        }
        // Five random swaps shuffle the options. a and b may coincide, in which case a swap does
        // nothing, so the correct value can stay in the first slot.
        for (int i = 0; i < 5; i++) {
            int a = (int) (Math.random() * 4);
            int b = (int) (Math.random() * 4);
            int tmp = mas[a];
            mas[a] = mas[b];
            mas[b] = tmp;
        }
        // Options are stored as decimal strings, and questionText receives the correct value in
        // the same decimal form.
        question.option1 = new StringBuilder("").append(mas[0]).toString();
        question.option2 = new StringBuilder("").append(mas[1]).toString();
        question.option3 = new StringBuilder("").append(mas[2]).toString();
        question.option4 = new StringBuilder("").append(mas[3]).toString();
        question.questionText = "" + correctVariant;
        return question;
    }
}

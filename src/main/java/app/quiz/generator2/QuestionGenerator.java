/*
 * Builds a random multiple-choice question about a short Python while-loop program. createQuestion
 * picks one of 37 template slots, draws the literals and writes the program text. It then runs the
 * same loop on Java ints to get the value the program prints. buildChoices places that value among
 * three nearby distractors in shuffled order and writes them onto the Question, while randomPrompt
 * or describeVariable gives the explanation text from string resources. applyOperator and
 * randomOperatorIndex reproduce Python's "+", "-", "*", "%" and "//" for the templates that update
 * a variable or print an expression with an operator.
 */
package app.quiz.generator2;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

    /**
     * Holds a Context and the operator table; each createQuestion call creates a new Question and
     * otherwise works only on its own locals.
     */
    public class QuestionGenerator {
        /**
         * Every user-visible string (category, prompts, variable phrases) is resolved through this
         * context, so it must be usable before createQuestion, describeVariable or randomPrompt is
         * called.
         */
        public final Context context;

        /**
         * Stores the context without checking it; the first getString call is the first use.
         */
        public QuestionGenerator(Context context) {
            this.context = context;
        }

        /**
         * Index order matters: applyOperator looks up the symbol by index, randomOperatorIndex
         * treats indices 3 and 4 as the division operators to avoid for a zero right operand, and
         * templates 13..18 use only indices 0 and 1, i.e. "+" and "-". The same text is pasted
         * into the Python listing, so each entry must be a valid Python operator.
         */
        public String[] operators = {"+","-","*","%","//"};

        /**
         * In the chosen branch, resultInput receives the Python source, and the branch computes
         * its printed value from copies of the same literals. The value goes to buildChoices and
         * the source to setCorrectAnswer at the end, so both must describe the same program.
         */
        public Question createQuestion() {
            Question question = new Question();
            question.setComment("Python");
            question.setType(context.getString(R.string.cat4));
            // Default index: templates 0..12 overwrite it with 6 and templates 13..18 with 8, so
            // only templates 19..36 return with 7.
            question.setIndex(7);

            char symbForVar1, symbForVar2, symbForVar3;

            // The zero starting values matter in templates 13..18, whose while guards draw a value
            // only while it is still 0.
            int numberForVar1 = 0, numberForVar2 = 0, numberForVar3 = 0;
            int general_number = 0;
            int increasingValue1 = 0;
            int decreasingValue1 = 0, decreasingValue2 = 0;
            int operatorIndex = 0;
            String resultInput = "";

            // Variable names are drawn from these 19 letters; every index draw uses
            // allSymb.length(), so the set can change without touching the draws.
            String allSymb = "abcdehklmnopqrstuvw";
            int varIndex1 = 0, varIndex2 = 0, varIndex3 = 0;

            // Both indices start at 0, so the body always runs at least once and repeats until the
            // first two Python variables have different letters.
            while (varIndex1 == varIndex2) {
                varIndex1 = (int) (Math.random() * allSymb.length());
                varIndex2 = (int) (Math.random() * allSymb.length());
            }
            // From here on, symbForVar1 and symbForVar2 are fixed for every template; symbForVar3
            // is assigned only inside the branches that print it in the listing.
            symbForVar1 = allSymb.charAt(varIndex1);
            symbForVar2 = allSymb.charAt(varIndex2);
            // the third variable index is always drawn at least once
            varIndex3 = varIndex2;

            // pick one of the task templates
            int template = (int) (Math.random() * 37);

            // template is 0..36. Templates 0..12 each get 1 chance in 37, 13..18 get 6, 19..26 get 8
            // and 27..36 get 10.
            if (template < 1) {
                // Redraws until the third letter differs from both others; each draw succeeds with
                // probability 17/19.
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }
                symbForVar3 = allSymb.charAt(varIndex3);

                // Ranges: start 4..13 and bound 15..44, so the start is always below the bound and
                // the loop runs at least once; the step and the other two starting values are
                // 2..6.
                numberForVar1 = (int) (Math.random() * 10) + 4 ;
                general_number = (int) (Math.random() * 30) + 15 ;
                numberForVar2 = (int) (Math.random() * 5) + 2 ;
                numberForVar3 = (int) (Math.random() * 5) + 2 ;
                increasingValue1 = (int) (Math.random() * 5) + 2 ;

                // Body lines use four-space indentation as Python requires; every line ends with a
                // newline except the final print.
                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        symbForVar3 + " = " + numberForVar3 + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                        "    " + symbForVar2 + " += " + numberForVar3 + "\n" +
                        "    " + symbForVar3 + " -= " + numberForVar2 + "\n" +
                        "print(" + symbForVar3 + ")";

                // Only the loop variable and the printed third variable are simulated, because the
                // second variable's update does not affect the output. Example: start 10, bound
                // 20, step 5, third 4, decrement 3: the first variable goes 15 then 20, the third
                // goes 1 then -2, so the answer is -2.
                int varForComputing1 = numberForVar1;
                int varForComputing3 = numberForVar3;

                while (varForComputing1 < general_number){
                    varForComputing1 += increasingValue1;
                    varForComputing3 -= numberForVar2;
                }
                // The simulated printed value, not the listing, decides the four options.
                buildChoices(varForComputing3, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            } else if (1 <= template && template < 2) {
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }
                symbForVar3 = allSymb.charAt(varIndex3);

                // Same draws as template 0, but the third variable now grows by numberForVar2 each
                // pass, so the answer is its start plus numberForVar2 times the pass count.
                numberForVar1 = (int) (Math.random() * 10) + 4 ;
                general_number = (int) (Math.random() * 30) + 15 ;
                numberForVar2 = (int) (Math.random() * 5) + 2 ;
                numberForVar3 = (int) (Math.random() * 5) + 2 ;
                increasingValue1 = (int) (Math.random() * 5) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        symbForVar3 + " = " + numberForVar3 + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                        "    " + symbForVar2 + " -= " + numberForVar3 + "\n" +
                        "    " + symbForVar3 + " += " + numberForVar2 + "\n" +
                        "print(" + symbForVar3 + ")";

                int varForComputing1 = numberForVar1;
                int varForComputing3 = numberForVar3;

                while (varForComputing1 < general_number){
                    varForComputing1 += increasingValue1;
                    varForComputing3 += numberForVar2;
                }
                buildChoices(varForComputing3, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            } else if (2 <= template && template < 3) {
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }
                symbForVar3 = allSymb.charAt(varIndex3);

                // Here the second variable is printed, so it alone is simulated, falling by the
                // third variable's starting value each pass; the third variable's own update does
                // not matter.
                numberForVar1 = (int) (Math.random() * 10) + 4 ;
                general_number = (int) (Math.random() * 30) + 15 ;
                numberForVar2 = (int) (Math.random() * 5) + 2 ;
                numberForVar3 = (int) (Math.random() * 5) + 2 ;
                increasingValue1 = (int) (Math.random() * 5) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        symbForVar3 + " = " + numberForVar3 + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                        "    " + symbForVar2 + " -= " + numberForVar3 + "\n" +
                        "    " + symbForVar3 + " += " + numberForVar2 + "\n" +
                        "print(" + symbForVar2 + ")";

                int varForComputing1 = numberForVar1;
                int varForComputing2 = numberForVar2;

                while (varForComputing1 < general_number){
                    varForComputing1 += increasingValue1;
                    varForComputing2 -= numberForVar3;
                }
                buildChoices(varForComputing2, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            } else if (3 <= template && template < 4) {
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }
                symbForVar3 = allSymb.charAt(varIndex3);

                numberForVar1 = (int) (Math.random() * 10) + 4 ;
                general_number = (int) (Math.random() * 30) + 15 ;
                numberForVar2 = (int) (Math.random() * 5) + 2 ;
                numberForVar3 = (int) (Math.random() * 5) + 2 ;
                increasingValue1 = (int) (Math.random() * 5) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        symbForVar3 + " = " + numberForVar3 + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                        "    " + symbForVar2 + " += " + numberForVar3 + "\n" +
                        "    " + symbForVar3 + " += " + numberForVar2 + "\n" +
                        "print(" + symbForVar2 + ")";

                // Example: start 5, bound 20, step 6, second 2, third 3: the first variable goes
                // 11, 17, 23, giving three passes, so the answer is 2 + 3*3 = 11.
                int varForComputing1 = numberForVar1;
                int varForComputing2 = numberForVar2;

                while (varForComputing1 < general_number){
                    varForComputing1 += increasingValue1;
                    varForComputing2 += numberForVar3;
                }
                buildChoices(varForComputing2, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

        } else if (4 <= template && template < 5) {
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }
                symbForVar3 = allSymb.charAt(varIndex3);

                // The start is lower here (2..6) and the bound is 10..39, still always above the
                // start. Only the first variable is printed. Example: start 3, bound 12, step 4
                // gives 7, 11, 15, so the answer is 15.
                numberForVar1 = (int) (Math.random() * 5) + 2 ;
                general_number = (int) (Math.random() * 30) + 10 ;
                numberForVar2 = (int) (Math.random() * 5) + 2 ;
                numberForVar3 = (int) (Math.random() * 5) + 2 ;
                increasingValue1 = (int) (Math.random() * 5) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        symbForVar3 + " = " + numberForVar3 + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                        "    " + symbForVar2 + " += " + numberForVar3 + "\n" +
                        "    " + symbForVar3 + " += " + numberForVar2 + "\n" +
                        "print(" + symbForVar1 + ")";

                int varForComputing1 = numberForVar1;

                while (varForComputing1 < general_number){
                    varForComputing1 += increasingValue1;
                }
                buildChoices(varForComputing1, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

        } else if (5 <= template && template < 6) {

                // the third variable is drawn but not used by this template
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }

                // Both starts are 20..69, so neither is zero at first and the first % in the
                // listing never divides by zero.
                numberForVar1 = (int) (Math.random() * 50) + 20 ;
                numberForVar2 = (int) (Math.random() * 50) + 20 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        "while (" + symbForVar1 + " != 0 and " + symbForVar2 + " != 0):" + "\n" +
                        "    " + symbForVar1 + " = " + symbForVar1 + " % " + symbForVar2 + "\n" +
                        "    " + symbForVar1 + ", " + symbForVar2 + " = " + symbForVar2 + ", " + symbForVar1 + "\n" +
                        "print(" + symbForVar1 + " + " + symbForVar2 + ")";

                // The Python loop replaces the pair (a, b) with (b, a % b) each pass; Java does
                // the same with remainder. When one value reaches 0 the other is their greatest
                // common divisor, so the printed sum equals it. Example: 48 and 36 become (36,
                // 12), then (12, 0), so the answer is 12.
                int varForComputing1 = numberForVar1;
                int varForComputing2 = numberForVar2;

                while (varForComputing1 != 0 && varForComputing2 != 0) {
                    int remainder = varForComputing1 % varForComputing2;
                    varForComputing1 = varForComputing2;
                    varForComputing2 = remainder;
                }
                buildChoices(varForComputing1 + varForComputing2, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            } else if (6 <= template && template < 7) {
                while (varIndex1 == varIndex3 || varIndex2 == varIndex3) {
                    varIndex3 = (int) (Math.random() * allSymb.length());
                }
                // The third letter is the temporary for the swap in the listing, which is why it
                // must differ from both others.
                symbForVar3 = allSymb.charAt(varIndex3);

                numberForVar1 = (int) (Math.random() * 50) + 20 ;
                numberForVar2 = (int) (Math.random() * 50) + 20 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + numberForVar2 + "\n" +
                        "while (" + symbForVar1  + " != 0 and " + symbForVar2 + " != 0):" + "\n" +
                        "    " + symbForVar1 + " = " + symbForVar1 + " % " + symbForVar2 + "\n" +
                        "    " + symbForVar3 + " = " + symbForVar1 + "\n" +
                        "    " + symbForVar1 + " = " + symbForVar2 + "\n" +
                        "    " + symbForVar2 + " = " + symbForVar3 + "\n" +
                        "print(" + symbForVar1 +" + " + symbForVar2 + ")";

                // The temporary needs no simulation: the three assignments in the listing perform
                // the same swap as in template 5, so the computation is identical.
                int varForComputing1 = numberForVar1;
                int varForComputing2 = numberForVar2;

                while (varForComputing1 != 0 && varForComputing2 != 0) {
                    int remainder = varForComputing1 % varForComputing2;
                    varForComputing1 = varForComputing2;
                    varForComputing2 = remainder;
                }
                buildChoices(varForComputing1 + varForComputing2, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            } else if (7 <= template && template < 8) {

                // Start 20..69, bound 5..9, divisor 2..5. The loop runs only while a exceeds the
                // bound, which is at least 5, so a // divisor is at least 1 and a strictly falls,
                // so the loop ends. Java's / equals Python's // here because both operands are
                // positive.
                numberForVar1 = (int) (Math.random() * 50) + 20 ;
                general_number = (int) (Math.random() * 5) + 5 ;
                numberForVar3 = (int) (Math.random() * 4) + 2 ;
                increasingValue1 = (int) (Math.random() * 4) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + "0" + "\n" +
                        "while (" + symbForVar1 + " > " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " -= " + symbForVar1 + " // " + numberForVar3 + "\n" +
                        "    " + symbForVar2 + " += " + increasingValue1  + "\n" +
                        "print(" + symbForVar1 + " + " + symbForVar2 + ")";

                // Example: start 30, bound 6, divisor 3, step 2: a goes 20, 14, 10, 7, 5 while b
                // reaches 10, so print shows 15.
                int varForComputing1 = numberForVar1;
                int varForComputing2 = 0;

                while (varForComputing1 > general_number){
                    varForComputing1 -= varForComputing1/numberForVar3;
                    varForComputing2 += increasingValue1;
                }
                buildChoices(varForComputing1 + varForComputing2, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            }  else if (8 <= template && template < 9) {

                // Same loop as template 7, but only the counter is printed; it equals the step
                // times the pass count. The explanation names that variable instead of using a
                // generic prompt.
                numberForVar1 = (int) (Math.random() * 50) + 20 ;
                general_number = (int) (Math.random() * 5) + 5 ;
                numberForVar3 = (int) (Math.random() * 4) + 2 ;
                increasingValue1 = (int) (Math.random() * 4) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + "0" + "\n" +
                        "while (" + symbForVar1 + " > " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " -= " + symbForVar1 + " // " + numberForVar3 + "\n" +
                        "    " + symbForVar2 + " += " + increasingValue1  + "\n" +
                        "print(" + symbForVar2 + ")";

                int varForComputing1 = numberForVar1;
                int varForComputing2 = 0;

                while (varForComputing1 > general_number){
                    varForComputing1 -= varForComputing1/numberForVar3;
                    varForComputing2 += increasingValue1;
                }
                buildChoices(varForComputing2, question);
                question.setExplanation(describeVariable(symbForVar2));
                question.setIndex(6);

            } else if (9 <= template && template < 10) {

                // Growing form: start 5..9, bound 20..69, divisor 2..5. Since a is at least 5, a
                // // divisor is at least 1, so a strictly rises and the loop ends.
                numberForVar1 = (int) (Math.random() * 5) + 5 ;
                general_number = (int) (Math.random() * 50) + 20 ;
                numberForVar3 = (int) (Math.random() * 4) + 2 ;
                increasingValue1 = (int) (Math.random() * 4) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + "0" + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + symbForVar1 + " // " + numberForVar3 + "\n" +
                        "    " + symbForVar2 + " += " + increasingValue1  + "\n" +
                        "print(" + symbForVar2 + " + " + symbForVar1 + ")";

                // Example: start 6, bound 20, divisor 4, step 3: a goes 7, 8, 10, 12, 15, 18, 22
                // over seven passes, b is 21, and the printed sum is 43.
                int varForComputing1 = numberForVar1;
                int varForComputing2 = 0;

                while (varForComputing1 < general_number){
                    varForComputing1 += varForComputing1/numberForVar3;
                    varForComputing2 += increasingValue1;
                }
                buildChoices(varForComputing2 + varForComputing1, question);
                question.setExplanation(randomPrompt());
                question.setIndex(6);

            } else if (10 <= template && template < 11) {

                // Same draws and loop as template 9, but only the counter is printed.
                numberForVar1 = (int) (Math.random() * 5) + 5;
                general_number = (int) (Math.random() * 50) + 20;
                numberForVar3 = (int) (Math.random() * 4) + 2;
                increasingValue1 = (int) (Math.random() * 4) + 2;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        symbForVar2 + " = " + "0" + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + symbForVar1 + " // " + numberForVar3 + "\n" +
                        "    " + symbForVar2 + " += " + increasingValue1 + "\n" +
                        "print(" + symbForVar2 + ")";

                int varForComputing1 = numberForVar1;
                int varForComputing2 = 0;

                while (varForComputing1 < general_number) {
                    varForComputing1 += varForComputing1 / numberForVar3;
                    varForComputing2 += increasingValue1;
                }
                buildChoices(varForComputing2, question);
                question.setExplanation(describeVariable(symbForVar2));
                question.setIndex(6);

            } else if (11 <= template && template < 12) {

                // A single shrinking variable, with the same termination argument as template 7.
                general_number = (int) (Math.random() * 5) + 5 ;
                numberForVar1 = (int) (Math.random() * 50) + 20 ;
                numberForVar3 = (int) (Math.random() * 4) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        "while (" + symbForVar1 + " > " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " -= " + symbForVar1 + " // " + numberForVar3 + "\n" +
                        "print(" + symbForVar1 + ")";

                // Example: start 40, bound 8, divisor 4: 30, 23, 18, 14, 11, 9, 7, so the answer
                // is 7.
                int varForComputing1 = numberForVar1;
                while (varForComputing1 > general_number) {
                    varForComputing1 -= varForComputing1 / numberForVar3;
                }
                buildChoices(varForComputing1, question);
                question.setExplanation(describeVariable(symbForVar1));
                question.setIndex(6);

            } else if (12 <= template && template < 13) {

                numberForVar1 = (int) (Math.random() * 5) + 5 ;
                general_number = (int) (Math.random() * 50) + 20 ;
                numberForVar3 = (int) (Math.random() * 4) + 2 ;

                resultInput = "" +

                        symbForVar1 + " = " + numberForVar1 + "\n" +
                        "while (" + symbForVar1 + " < " + general_number + "):" + "\n" +
                        "    " + symbForVar1 + " += " + symbForVar1  + " // " + numberForVar3 + "\n" +
                        "print(" + symbForVar1 + ")";

                // Example: start 5, bound 20, divisor 2: 7, 10, 15, 22, so the answer is 22.
                int varForComputing1 = numberForVar1;
                while (varForComputing1 < general_number){
                    varForComputing1 += varForComputing1/numberForVar3;
                }

                buildChoices(varForComputing1, question);
                question.setExplanation(describeVariable(symbForVar1));
                question.setIndex(6);

            } else if (13 <= template && template < 19) {
                while (numberForVar1 == 0) numberForVar1 = (int) (Math.random() * 5) + 1;
                while (numberForVar2 == 0) numberForVar2 = (int) (Math.random() * 5) + numberForVar1;
                while (numberForVar3 == 0) numberForVar3 = (int) (Math.random() * 5) + 1;
                while (decreasingValue2 == 0) decreasingValue2 = (int) (Math.random() * 5) + 2;
                while (general_number == 0) general_number = numberForVar1 * 2 + (int) (Math.random() * 5) * 5;

                // Each while guard above runs once, since every draw is at least 1. The start is
                // 1..5, the second value is the start plus 0..4, the step is 1..5 and the operand
                // is 2..6. The bound is twice the start plus 0..20 in steps of 5, so it always
                // exceeds the start and the loop runs at least once.
                resultInput = "";

                resultInput = resultInput + symbForVar1 + " = " + numberForVar1 + "\n";
                resultInput = resultInput + symbForVar2 + " = " + numberForVar2 + "\n";

                int conditionSignIndex2 = (int) (Math.random() * 4);
                if (conditionSignIndex2 >= 4) {
                    return question;
                }
                resultInput = resultInput + "while (" + symbForVar1 + " < " + general_number + "):" + "\n";

                // Index 0 or 1 selects "+" or "-" from operators; the listing prints that symbol
                // and the simulation passes the same index to applyOperator, so the two match.
                int incrementIndex = (int) (Math.random() * 2);
                resultInput = resultInput + "    " + symbForVar1 + " += " + numberForVar3 + "\n";
                resultInput = resultInput + "    " + symbForVar2 + " " + operators[incrementIndex] + "= " + decreasingValue2 + "\n";

                // The loop changes numberForVar1 and numberForVar2 directly; their starting values
                // survive only in resultInput. Example: start 2, second 4, step 3, operand 2,
                // bound 9, "-": the first goes 5, 8, 11 and the second 2, 0, -2.
                while (numberForVar1 < general_number) {
                    numberForVar1 += numberForVar3;
                    numberForVar2 = applyOperator(numberForVar2, incrementIndex, decreasingValue2);
                }
                // A coin flip chooses which variable is printed, and the matching simulated value
                // becomes the answer: in the example above, 11 or -2.
                int printChoice = (int) (Math.random() * 2);
                if (printChoice < 1) {
                    resultInput = resultInput + "print(" + symbForVar1 + ")";
                    buildChoices(numberForVar1, question);
                } else {
                    resultInput = resultInput + "print(" + symbForVar2 + ")";
                    buildChoices(numberForVar2, question);
                }
                question.setIndex(8);
                question.setExplanation(randomPrompt());
            } else if (19 <= template && template < 27) {
                // Four single-variable cases, chosen by the comparison in the loop: "<", ">", "<="
                // and ">=" in that order.
                int conditionSignIndex2 = (int) (Math.random() * 4);

                if (conditionSignIndex2 < 1) {
                    // Upward case: start 2..5, bound 1..20 above the start, step 1..bound, so the
                    // loop runs at least once and always ends. Example: start 3, bound 10, step 4
                    // gives 7, 11, so the answer is 11.
                    decreasingValue1 = (int) (Math.random() * 4) + 2 ;
                    decreasingValue2 = (int) (Math.random() * 20) + 1 + decreasingValue1 ;
                    increasingValue1 = (int) (Math.random() * decreasingValue2) + 1 ;

                    resultInput = "" +

                            symbForVar1 + " = " + decreasingValue1 + "\n" +
                            "while (" + symbForVar1 + " < " + decreasingValue2 + "):" + "\n" +
                            "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                            "print(" + symbForVar1 + ")";

                    int varForComputing1 = decreasingValue1;
                    while (varForComputing1 < decreasingValue2) {
                        varForComputing1 += increasingValue1;
                    }

                    buildChoices(varForComputing1, question);

                } else if (1 <= conditionSignIndex2 && conditionSignIndex2 < 2) {
                    // Downward case: start 2..21, bound 1..start, step 1..bound. If the bound
                    // equals the start, the loop runs zero times and the answer is the start.
                    // Example: start 15, bound 6, step 4 gives 11, 7, 3, so the answer is 3.
                    decreasingValue1 = (int) (Math.random() * 20) + 2 ;
                    increasingValue1 = (int) (Math.random() * decreasingValue1) + 1 ;
                    decreasingValue2 = (int) (Math.random() * increasingValue1) + 1 ;

                    resultInput = "" +

                            symbForVar1 + " = " + decreasingValue1 + "\n" +
                            "while (" + symbForVar1  + " > " + increasingValue1 + "):" + "\n" +
                            "    " + symbForVar1 + " -= " + decreasingValue2 + "\n" +
                            "print(" + symbForVar1 + ")";

                    int varForComputing1 = decreasingValue1;
                    while (varForComputing1 > increasingValue1) {
                        varForComputing1 -= decreasingValue2;
                    }

                    buildChoices(varForComputing1, question);

                } else if (2 <= conditionSignIndex2 && conditionSignIndex2 < 3) {
                    // Same draws as the "<" case, but "<=" also runs a pass when the variable
                    // equals the bound. Start 3, bound 11, step 4 gives 7, 11, 15, so the answer
                    // is 15 rather than 11.
                    decreasingValue1 = (int) (Math.random() * 4) + 2 ;
                    decreasingValue2 = (int) (Math.random() * 20) + 1 + decreasingValue1 ;
                    increasingValue1 = (int) (Math.random() * decreasingValue2) + 1 ;

                    resultInput = "" +

                            symbForVar1 + " = " + decreasingValue1 + "\n" +
                            "while (" + symbForVar1  + " <= " + decreasingValue2 + "):" + "\n" +
                            "    " + symbForVar1 + " += " + increasingValue1 + "\n" +
                            "print(" + symbForVar1 + ")";

                    int varForComputing1 = decreasingValue1;
                    while (varForComputing1 <= decreasingValue2) {
                        varForComputing1 += increasingValue1;
                    }

                    buildChoices(varForComputing1, question);

                } else {
                    if (conditionSignIndex2 >= 4) {
                        return question;
                    }
                    // This mirrors the ">" case with ">=". The start is never below the bound, so
                    // the loop runs at least once. Example: start 15, bound 7, step 4 gives 11, 7,
                    // 3, so the answer is 3.
                    decreasingValue1 = (int) (Math.random() * 20) + 2 ;
                    increasingValue1 = (int) (Math.random() * decreasingValue1) + 1 ;
                    decreasingValue2 = (int) (Math.random() * increasingValue1) + 1 ;

                    resultInput = "" +

                            symbForVar1 + " = " + decreasingValue1 + "\n" +
                            "while (" + symbForVar1  + " >= " + increasingValue1 + "):" + "\n" +
                            "    " + symbForVar1 + " -= " + decreasingValue2 + "\n" +
                            "print(" + symbForVar1 + ")";

                    int varForComputing1 = decreasingValue1;
                    while (varForComputing1 >= increasingValue1) {
                        varForComputing1 -= decreasingValue2;
                    }

                    buildChoices(varForComputing1, question);
                }
                // All four cases share one generic prompt, and no setIndex call follows, so the
                // question keeps index 7.
                question.setExplanation(randomPrompt());
            }else if (27 <= template && template < 37) {
                // The second variable controls the loop and the first only accumulates. Variant 0
                // counts up and variant 1 counts down; both are built so the loop runs exactly k
                // times for a drawn k.
                int variant = (int) (Math.random() * 2);
                int varForComputing1;
                int varForComputing2;

                if (variant < 1) {
                    numberForVar1 = (int) (Math.random() * 4) + 2 ;
                    numberForVar2 = (int) (Math.random() * 5) + numberForVar1 + 2 ;
                    increasingValue1 = (int) (Math.random() * (numberForVar2 - numberForVar1)) + 1 ;
                    numberForVar3 = (int) (Math.random() * (numberForVar2 - numberForVar1)) + 1 ;
                    // k = (int)(random*inc*2+1) lies in 0..2*inc and the bound is v2 + k*inc, so
                    // the control variable lands exactly on the bound after k passes; k = 0 means
                    // no pass. Example: v1 3, v2 7, inc 2, v3 3, k 2: the bound is 11, and the
                    // loop ends with v2 = 11 and v1 = 9.
                    general_number = (int) (Math.random() * increasingValue1 * 2 + 1) * increasingValue1 + numberForVar2 ;

                    resultInput = "" +

                            symbForVar1 + " = " + numberForVar1 + "\n" +
                            symbForVar2 + " = " + numberForVar2 + "\n" +
                            "while (" + symbForVar2 + " < " + general_number + "):" + "\n" +
                            "    " + symbForVar1 + " += " + numberForVar3 + "\n" +
                            "    " + symbForVar2 + " += " + increasingValue1 + "\n" ;

                    // After the loop, varForComputing2 equals general_number and varForComputing1
                    // equals v1 + k*v3. Both are declared before the branches because the print
                    // step below reads them.
                    varForComputing1 = numberForVar1;
                    varForComputing2 = numberForVar2;

                    while (varForComputing2 < general_number){
                        varForComputing1 += numberForVar3;
                        varForComputing2 += increasingValue1;
                    }
                } else {
                    if (variant >= 2) {
                        return question;
                    }
                    numberForVar1 = (int) (Math.random() * 4) + 2 ;
                    numberForVar2 = (int) (Math.random() * 5) + numberForVar1 + 2 ;
                    increasingValue1 = (int) (Math.random() * (numberForVar2 - numberForVar1)) + 1 ;
                    numberForVar3 = (int) (Math.random() * (numberForVar2 - numberForVar1)) + 1 ;
                    // The bound is v2 - k*inc, which can be zero or negative (v2 7, inc 4, k 2
                    // gives -1). So the printed control value, and the operator's right operand,
                    // can be 0 or negative.
                    general_number = numberForVar2 - (int) (Math.random() * increasingValue1 * 2 + 1) * increasingValue1 ;

                    resultInput = "" +

                            symbForVar1 + " = " + numberForVar1 + "\n" +
                            symbForVar2 + " = " + numberForVar2 + "\n" +
                            "while (" + symbForVar2 + " > " + general_number + "):" + "\n" +
                            "    " + symbForVar1 + " += " + numberForVar3 + "\n" +
                            "    " + symbForVar2 + " -= " + increasingValue1 + "\n" ;

                    varForComputing1 = numberForVar1;
                    varForComputing2 = numberForVar2;

                    while (varForComputing2 > general_number){
                        varForComputing1 += numberForVar3;
                        varForComputing2 -= increasingValue1;
                    }
                }

                // A three-way choice: print the first variable, print the second, or print both
                // joined by a random operator.
                int printChoice = (int) (Math.random() * 3);
                if (printChoice < 1 ){
                    resultInput += "print(" + symbForVar1 + ")";
                    buildChoices(varForComputing1, question);
                } else if (1 <= printChoice && printChoice < 2) {
                    resultInput += "print(" + symbForVar2 + ")";
                    buildChoices(varForComputing2, question);
                } else {
                    if (printChoice >= 3) {
                        return question;
                    }
                    // varForComputing2 is the right operand, so passing it lets
                    // randomOperatorIndex exclude "%" and "//" when it is 0; 5 is the length of
                    // operators.
                    operatorIndex = randomOperatorIndex(5, varForComputing2);
                    resultInput += "print(" + symbForVar1 + " " + operators[operatorIndex] + " " + symbForVar2 + ")";
                    // general_number is reused to hold the expression's value because the listing
                    // no longer needs the bound. Example: 8 and -3 with "//" give -3, as Python
                    // does.
                    general_number = applyOperator(varForComputing1, operatorIndex, varForComputing2);
                    buildChoices(general_number, question);
                }
                question.setExplanation(randomPrompt());
            }
            // The finished Python listing is stored through setCorrectAnswer, while buildChoices
            // has already put the numeric answer into questionText and the options.
            question.setCorrectAnswer( resultInput);
            return question;
        }

        /**
         * Writes four option strings and the answer text onto the given Question and returns that
         * same object. Each of the eight patterns uses distinct offsets, so the four options are
         * always different values, with the answer first before the shuffle. Example: pattern 4
         * with answer 10 gives 10, 12, 8, 14.
         */
        public final Question buildChoices(int answer, Question question) {
            int pattern;
            int[] options = new int[4];
            // Patterns 1 and 5 put every distractor above the answer, patterns 2 and 6 put every
            // distractor below it, and the rest mix directions.
            pattern = (int) (Math.random() * 8);
            if (pattern == 0) {
                options[0] = answer;
                options[1] = answer + 1;
                options[2] = answer - 1;
                options[3] = answer + 2;
            }
            else if (pattern == 1) {
                options[0] = answer;
                options[1] = answer + 1;
                options[2] = answer + 2;
                options[3] = answer + 3;
            }
            else if (pattern == 2) {
                options[0] = answer;
                options[1] = answer - 1;
                options[2] = answer - 2;
                options[3] = answer - 3;
            }
            else if (pattern == 3) {
                options[0] = answer;
                options[1] = answer - 1;
                options[2] = answer + 1;
                options[3] = answer - 2;
            }
            else if (pattern == 4) {
                options[0] = answer;
                options[1] = answer + 2;
                options[2] = answer - 2;
                options[3] = answer + 4;
            }
            else if (pattern == 5) {
                options[0] = answer;
                options[1] = answer + 2;
                options[2] = answer + 4;
                options[3] = answer + 6;
            }
            else if (pattern == 6) {
                options[0] = answer;
                options[1] = answer - 2;
                options[2] = answer - 4;
                options[3] = answer - 8;
            }
            else if (pattern == 7) {
                options[0] = answer;
                options[1] = answer - 2;
                options[2] = answer + 1;
                options[3] = answer - 6;
            }

            // Five random swaps of two slots. A swap with i equal to j changes nothing, so the
            // answer can still be in option1 afterwards.
            int iter = 0;
            while (iter < 5) {
                int i = (int) (Math.random() * 4);
                int j = (int) (Math.random() * 4);
                int tempVal = options[i];
                options[i] = options[j];
                options[j] = tempVal;
                iter++;
            }

            // Options are stored as decimal strings, and questionText gets the correct value in
            // the same format, so an option and the answer can be compared as strings.
            question.option1 = ""+options[0];
            question.option2 = ""+options[1];
            question.option3 = ""+options[2];
            question.option4 = ""+options[3];
            question.questionText = ""+answer;

            return question;
        }

        /**
         * Builds a sentence naming one variable from a random one of five prefix resources, the
         * letter padded with spaces, and a random one of five suffix resources. Templates 8, 10,
         * 11 and 12 use it, each of which prints a single named variable.
         */
        public String describeVariable (char variable){
            String result = "";

            String[] prefixes = {context.getString(R.string.znachenie_peremennoy01_01), context.getString(R.string.znachenie_peremennoy01_02),
                    context.getString(R.string.znachenie_peremennoy01_03), context.getString(R.string.znachenie_peremennoy01_04),
                    context.getString(R.string.znachenie_peremennoy01_05)};

            String[] suffixes = {context.getString(R.string.znachenie_peremennoy02_01), context.getString(R.string.znachenie_peremennoy02_02),
                    context.getString(R.string.znachenie_peremennoy02_03), context.getString(R.string.znachenie_peremennoy02_04),
                    context.getString(R.string.znachenie_peremennoy02_05)};

            // (int)(Math.random()*length) is 0..length-1, so both lookups stay in range.
            result += prefixes[(int) (Math.random() * prefixes.length)];
            result += " " + variable + " ";
            result += suffixes[(int) (Math.random() * suffixes.length)];

            return result;
        }

        /**
         * Returns one of ten prompt resources chosen uniformly; all ten are resolved on every call
         * even though only one is returned.
         */
        public String randomPrompt (){
            String[] prompts = {context.getString(R.string.questTest_kakoe_chislo01), context.getString(R.string.questTest_kakoe_chislo02),
                    context.getString(R.string.questTest_kakoe_chislo03), context.getString(R.string.questTest_kakoe_chislo04),
                    context.getString(R.string.questTest_kakoe_chislo05), context.getString(R.string.questTest_kakoe_chislo06),
                    context.getString(R.string.questTest_kakoe_chislo07), context.getString(R.string.questTest_kakoe_chislo08),
                    context.getString(R.string.questTest_kakoe_chislo09), context.getString(R.string.questTest_kakoe_chislo10)};

            int randomIndex = (int) (Math.random() * prompts.length);
            return prompts[randomIndex];
        }

        /**
         * Returns 0..limit-1 for a positive limit, and 0 when limit is 0.
         */
        public final int randomBelow(int limit) {
            return (int) (limit * Math.random());
        }

        /**
         * With a nonzero right operand the first draw is returned. With a zero operand and limit
         * 5, each draw is accepted with probability 3/5 ("+", "-" or "*").
         */
        public final int randomOperatorIndex(int limit, int rightOperand) {
            int operatorIndex;

            // "%" and "//" are not chosen when the right operand is zero
            do
                operatorIndex = randomBelow(limit);
            while (rightOperand == 0 && (operatorIndex == 3 || operatorIndex == 4));

            return operatorIndex;
        }
        /**
         * Dispatches on the operator text rather than the index, and follows Python semantics for
         * "//" and "%". An index outside 0..4 throws ArrayIndexOutOfBoundsException.
         */
        public final int applyOperator(int varForComputing1, int operatorIndex, int varForComputing2) {
            // Each branch assigns at most once, so this 0 is what is returned for any symbol not
            // matched below.
            int result = 0;

            // "+", "-" and "*" use plain int arithmetic; with the small operands drawn in
            // createQuestion these match Python's results.
            if (operators[operatorIndex].equals("+")) result = (varForComputing1 + varForComputing2);
            else if (operators[operatorIndex].equals("-")) result = (varForComputing1 - varForComputing2);
            else if (operators[operatorIndex].equals("*")) result = (varForComputing1 * varForComputing2);
            else if (operators[operatorIndex].equals("//")) {
                if (varForComputing2 != 0) {
                    // Example: -7 // 2: Java's / gives -3, the remainder -1 is nonzero and the
                    // signs differ, so the result becomes -4, as in Python.
                    result = (varForComputing1 / varForComputing2);

                    // Python's floor division rounds towards negative infinity
                    if (varForComputing1 % varForComputing2 != 0) {
                        if ((varForComputing1 < 0 && varForComputing2 > 0) || (varForComputing1 > 0 && varForComputing2 < 0)) {
                            result -= 1;
                        }
                    }
                }
            }
            else if (operators[operatorIndex].equals("%")) {
                // A zero divisor yields 0 rather than throwing. The same holds for "//" above.
                // Python's % takes the sign of the divisor, as floorMod does.
                if (varForComputing2 != 0) result = Math.floorMod(varForComputing1, varForComputing2);
            }
            // Example for "%": floorMod(8, -3) is -1, the same as Python's 8 % -3, whereas Java's
            // % would give 2.
            return result;
        }
}

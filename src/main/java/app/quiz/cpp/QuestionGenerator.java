/*
 * Builds randomized pieces of a numeric quiz item: localized prompt text read from string
 * resources through the held Context, random operator indices, the integer result of applying an
 * operator, and four shuffled answer options around that result. randomOperatorIndex and
 * applyOperator both index into operators, and a divisor of 0 keeps randomOperatorIndex away from
 * positions 3 and 4, which hold "%" and "/". fillOptions writes into the Question passed to it,
 * not the question field, and returns that same object.
 */
package app.quiz.cpp;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

public class QuestionGenerator {
	/**
	 * Used only to read string resources; each prompt method reads them again on every call.
	 */
	public final Context context;
    /**
     * Order matters: randomOperatorIndex treats positions 3 and 4 as the ones that need a nonzero
     * divisor, and applyOperator picks its branch by the symbol at the given position.
     */
    public String[] operators = new String[] {"+", "-", "*", "%", "/"};
    public Question question;
    
    /**
     * Fills question's four options with n and three distractors, stores n as text in questionText, and
     * returns the same instance. Each of the eight offset patterns gives four distinct values;
     * pattern 6 with n = 5 gives 5, 3, 1, -3.
     */
    public final Question fillOptions(int n, Question question) {
  	  int[] options = new int[4];
      // Math.random() is below 1, so pattern is 0 to 7 and exactly one branch runs; the right
      // answer always starts in options[0].
      int pattern = (int)(Math.random()*8);
      if (pattern == 0) {
      	options[0] = n;
      	options[1] = n+1;
      	options[2] = n-1;
      	options[3] = n+2;
      } else if (pattern == 1) {
      	options[0] = n;
      	options[1] = n+1;
      	options[2] = n+2;
      	options[3] = n+3;
      } else if (pattern == 2) {
      	options[0] = n;
      	options[1] = n-1;
      	options[2] = n-2;
      	options[3] = n-3;
      } else if (pattern == 3) {
      	options[0] = n;
      	options[1] = n-1;
      	options[2] = n+1;
      	options[3] = n-2;
      } else if (pattern == 4) {
      	options[0] = n;
      	options[1] = n+2;
      	options[2] = n-2;
      	options[3] = n+4;
      } else if (pattern == 5) {
      	options[0] = n;
      	options[1] = n+2;
      	options[2] = n+4;
      	options[3] = n+6;
      } else if (pattern == 6) {
      	options[0] = n;
      	options[1] = n-2;
      	options[2] = n-4;
      	options[3] = n-8;
      } else if (pattern == 7) {
      	options[0] = n;
      	options[1] = n-2;
      	options[2] = n+1;
      	options[3] = n-6;
      }
      // Shuffle the answer options
      for (int i = 0; i < 5; i++) {
      	int num1 = (int) (Math.random() * options.length);
      	int num2 = (int) (Math.random() * options.length);
      	int temp = options[num1];
      	options[num1] = options[num2];
      	options[num2] = temp;
      }
      // Options are written in shuffled order, while questionText holds n itself, the text that
      // matches exactly one option.
      question.option1 = "" + options[0];
      question.option2 = "" + options[1];
      question.option3 = "" + options[2];
      question.option4 = "" + options[3];
      question.questionText = "" + n;
      return question;
    }

    public QuestionGenerator(Context context) {
        this.context = context;
    }

    /**
     * Picks one of five phrase starts and one of five phrase ends from string resources.
     */
    public String variableValuePrompt(char varName) {
        // Both arrays hold five entries, so any of 25 start and end pairs can come out.
        String[] phraseStarts = new String[] { context.getString(R.string.znachenie_peremennoy01_01),
        		context.getString(R.string.znachenie_peremennoy01_02),
        		context.getString(R.string.znachenie_peremennoy01_03),
        		context.getString(R.string.znachenie_peremennoy01_04),
        		context.getString(R.string.znachenie_peremennoy01_05)
        		};

        String[] phraseEnds = new String[] { context.getString(R.string.znachenie_peremennoy02_01),
        		context.getString(R.string.znachenie_peremennoy02_02),
        		context.getString(R.string.znachenie_peremennoy02_03),
        		context.getString(R.string.znachenie_peremennoy02_04),
        		context.getString(R.string.znachenie_peremennoy02_05)
        		};

        String phraseStart = phraseStarts[(int)(Math.random()*phraseStarts.length)];
        String phraseEnd = phraseEnds[(int)(Math.random()*phraseEnds.length)];
        // Because a String comes first, varName is appended as a character, not as its numeric
        // code.
        return phraseStart +" " +varName +" " +phraseEnd;
    }

    /**
     * Returns one of ten resource prompts, each equally likely; the index is 0 to 9 because
     * Math.random() is below 1.
     */
    public String randomQuestion() {
        String[] questions = new String[] { context.getString(R.string.questTest_kakoe_chislo01),
        		context.getString(R.string.questTest_kakoe_chislo02),
        		context.getString(R.string.questTest_kakoe_chislo03),
        		context.getString(R.string.questTest_kakoe_chislo04),
        		context.getString(R.string.questTest_kakoe_chislo05),
        		context.getString(R.string.questTest_kakoe_chislo06),
        		context.getString(R.string.questTest_kakoe_chislo07),
        		context.getString(R.string.questTest_kakoe_chislo08),
        		context.getString(R.string.questTest_kakoe_chislo09),
        		context.getString(R.string.questTest_kakoe_chislo10)};
        return questions[(int) (Math.random() * questions.length)];
    }

	public final int randomInt(int maxValue) {
        // For positive maxValue the result lies in 0 to maxValue - 1, so randomInt(5) never
        // returns 5 and covers every index of operators.
        return (int) (Math.random() * maxValue);
    }

	/**
	 * When divisor is 0, draws of 3 or 4 are repeated. Any other value ends the loop, and 0
	 * is always possible.
	 */
	public final int randomOperatorIndex(int maxValue, int divisor) {
        int index;
        // Redraws while divisor is 0 and the draw is 3 or 4; with maxValue 5 each pass has a 2 in
        // 5 chance to repeat, and with maxValue of 3 or less the loop runs once.
        do {
            index = randomInt(maxValue);
        } while (divisor == 0 && (index == 3 || index == 4));
        return index;
    }

	public final int applyOperator(int operandOne, int operatorIndex, int operandTwo) {
        // Stays 0 when "/" or "%" gets a zero operandTwo; an operatorIndex outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        int result = 0;
        // Sums, differences and products wrap around silently on int overflow.
        if (operators[operatorIndex].equals("+")) {
            result = operandOne + operandTwo;
        } else if (operators[operatorIndex].equals("-")) {
            result = operandOne - operandTwo;
        } else if (operators[operatorIndex].equals("*")) {
            result = operandOne * operandTwo;
        } else if (operators[operatorIndex].equals("/")) {
            if (operandTwo != 0) {
                // Java integer division truncates toward zero: 7 / 2 is 3 and -7 / 2 is -3.
                result = operandOne / operandTwo;
            }
        } else if (operators[operatorIndex].equals("%")) {
            // The remainder takes the sign of operandOne: -7 % 2 is -1 and 7 % -2 is 1.
            if (operandTwo != 0)
                result = operandOne % operandTwo;
        }
        return result;
    }
}

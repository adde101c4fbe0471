package app.quiz.cpp;

import android.content.Context;

import app.model.Question;
import com.vgtrofimov.trainingege.R;

public class QuestionGenerator {
	public final Context context;
    public String[] operators = new String[] {"+", "-", "*", "%", "/"};
    public Question question;
    
    /**
     * Fills question's four options with n and three distractors, stores n as text in questionText, and
     * returns the same instance. Each of the eight offset patterns gives four distinct values;
     * pattern 6 with n = 5 gives 5, 3, 1, -3.
     */
    public final Question ot(int n, Question question) {
  	  int[] otYes = new int[4];
      int ot = (int)(Math.random()*8);
      if (ot == 0) {
      	otYes[0] = n;
      	otYes[1] = n+1;
      	otYes[2] = n-1;
      	otYes[3] = n+2;
      } else if (ot == 1) {
      	otYes[0] = n;
      	otYes[1] = n+1;
      	otYes[2] = n+2;
      	otYes[3] = n+3;
      } else if (ot == 2) {
      	otYes[0] = n;
      	otYes[1] = n-1;
      	otYes[2] = n-2;
      	otYes[3] = n-3;
      } else if (ot == 3) {
      	otYes[0] = n;
      	otYes[1] = n-1;
      	otYes[2] = n+1;
      	otYes[3] = n-2;
      } else if (ot == 4) {
      	otYes[0] = n;
      	otYes[1] = n+2;
      	otYes[2] = n-2;
      	otYes[3] = n+4;
      } else if (ot == 5) {
      	otYes[0] = n;
      	otYes[1] = n+2;
      	otYes[2] = n+4;
      	otYes[3] = n+6;
      } else if (ot == 6) {
      	otYes[0] = n;
      	otYes[1] = n-2;
      	otYes[2] = n-4;
      	otYes[3] = n-8;
      } else if (ot == 7) {
      	otYes[0] = n;
      	otYes[1] = n-2;
      	otYes[2] = n+1;
      	otYes[3] = n-6;
      }
      // Shuffle the answer options
      for (int i = 0; i < 5; i++) {
      	// Both indices may coincide, and five swaps can leave n in the first slot.
      	int num1 = (int) (Math.random() * otYes.length);
      	int num2 = (int) (Math.random() * otYes.length);
      	int tempY = otYes[num1];
      	otYes[num1] = otYes[num2];
      	otYes[num2] = tempY;
      }
      question.option1 = "" + otYes[0];
      question.option2 = "" + otYes[1];
      question.option3 = "" + otYes[2];
      question.option4 = "" + otYes[3];
      question.questionText = "" + n;
      return question;
    }

    public QuestionGenerator(Context context) {
        this.context = context;
    }

    /**
     * Picks one of five first operands and one of five second operands from string resources.
     */
    public String buildVariableExpression(char operator) {
        String[] operands1 = new String[] { context.getString(R.string.znachenie_peremennoy01_01),
        		context.getString(R.string.znachenie_peremennoy01_02),
        		context.getString(R.string.znachenie_peremennoy01_03),
        		context.getString(R.string.znachenie_peremennoy01_04),
        		context.getString(R.string.znachenie_peremennoy01_05)
        		};

        String[] operands2 = new String[] { context.getString(R.string.znachenie_peremennoy02_01),
        		context.getString(R.string.znachenie_peremennoy02_02),
        		context.getString(R.string.znachenie_peremennoy02_03),
        		context.getString(R.string.znachenie_peremennoy02_04),
        		context.getString(R.string.znachenie_peremennoy02_05)
        		};

        String peremennoy1 = operands1[(int)(Math.random()*operands1.length)];
        String peremennoy2 = operands2[(int)(Math.random()*operands2.length)];
        // Because a String comes first, operator is appended as a character, not as its numeric
        // code.
        return peremennoy1 +" " +operator +" " +peremennoy2;
    }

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
        // Picks one of the ten question strings, each equally likely.
        return questions[(int) (Math.random() * (double) questions.length)];
    }

	/**
	 * Returns 0 to maxValue - 1 for positive maxValue, and 0 when maxValue is 0.
	 */
	public final int randomInt(int maxValue) {
        return (int) (Math.random() * (double) maxValue);
    }

	/**
	 * When operatorIndex is 0, draws of 3 or 4 are repeated. Any other value ends the loop, and 0
	 * is always possible.
	 */
	public final int randomOperandIndex(int maxValue, int operatorIndex) {
        int deeld;
        do {
            deeld = randomInt(maxValue);
        } while (operatorIndex == 0 && (deeld == 3 || deeld == 4));
        return deeld;
    }

	/**
	 * operatorIndex selects from operators: 0 "+", 1 "-", 2 "*", 3 "%", 4 "/". Any other index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public final int applyOperator(int operandEne, int operatorIndex, int operandTwo) {
        int result = 0;
        if (operators[operatorIndex].equals("+")) {
            result = operandEne + operandTwo;
        } else if (operators[operatorIndex].equals("-")) {
            result = operandEne - operandTwo;
        } else if (operators[operatorIndex].equals("*")) {
            result = operandEne * operandTwo;
        } else if (operators[operatorIndex].equals("/")) {
            // A zero divisor yields 0 instead of an ArithmeticException. Integer division
            // truncates toward zero, so -7 / 2 is -3.
            if (operandTwo != 0) {
                result = operandEne / operandTwo;
            }
        } else if (operators[operatorIndex].equals("%")) {
            // The remainder takes the dividend's sign, so -7 % 3 is -1. A zero divisor leaves 0.
            if (operandTwo != 0)
                result = operandEne % operandTwo;
        }
        return result;
    }
}

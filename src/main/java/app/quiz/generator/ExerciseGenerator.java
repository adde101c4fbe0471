/*
 * Builds one random multiple-choice question about what a short Java main method prints.
 * generateQuestion draws a case number from 0 to 5 and writes a small program text into
 * correctAnswer through StringHelper calls. Alongside the text it tracks each variable's value
 * with applyOperator, so the printed value is known. fillChoices turns that value into four
 * shuffled numeric options, and randomPromptText or buildVariableText supplies the explanation
 * from string resources held by the context. The operators array is shared by the text builders
 * and applyOperator, so an index means the same operator in the shown code and in the computed
 * value.
 */
package app.quiz.generator;

import android.content.Context;

import app.model.Question;
import app.util.StringHelper;
import com.vgtrofimov.trainingege.R;

public class ExerciseGenerator {
	/**
	 * Index order is relied on throughout: 0 to 2 are +, - and *, 3 is % and 4 is /. So
	 * randomInt(2) picks + or -, randomInt(3) adds *, and only a bound of 5 can reach % or /.
	 */
	public String[] operators;
	/**
	 * Used only to read string resources for the category, the prompts and the variable phrases.
	 */
	public final Context context;

	public ExerciseGenerator(Context context) {
		this.operators = new String[] { "+", "-", "*", "%", "/" };
		this.context = context;
	}

	/**
	 * Each case keeps a Java int for every variable in the printed program and updates it with
	 * applyOperator right after emitting the matching statement. The answer options come from the
	 * value of whichever variable the final println shows, and a closing brace is appended before
	 * return.
	 */
	public Question generateQuestion() {
		Question question = new Question();
		question.comment = "Java";
		// Category label comes from resources; comment and index are the same for every question
		// from this generator.
		question.type = this.context.getString(R.string.cat1);
		question.index = 2;
		// Letter pool for the two variable names used by cases 1 and 4.
		String letters = "abcdefghmnqrstuwv";
		int idx1 = 0;
		int idx2 = 0;
		// Both indexes start at 0 so the loop runs at least once, and it repeats until the two
		// letters differ, so v1 and v2 never name the same variable.
		while (idx1 == idx2) {
			idx1 = randomInt(letters.length());
			idx2 = randomInt(letters.length());
		}
		char v1 = letters.charAt(idx1);
		char v2 = letters.charAt(idx2);
		// Values run 0 to 5: 0 is case 0, 1 falls through to the final else, and 2 to 5 each have
		// their own branch.
		int randVar = (int) (Math.random() * 6.0D);
		if (randVar < 1) {
			int a = (int) (Math.random() * 10.0D) + 1;
			int b = (int) (Math.random() * 10.0D) + 1;
			// Only + or -, giving "a += b" or "a -= b"; for a = 3, b = 7 and index 1 the program
			// prints -4.
			int opIdx = randomInt(2);
			String str = StringHelper.finishStatement(
					StringHelper.beginProgram("public static void main (String args[]) {\n", "    int a = ", a, ", b = ", b)
							.append(";\n    a "),
					this.operators[opIdx], "= b;\n    System.out.println(a);");
			int result = applyOperator(a, opIdx, b);
			fillChoices(result, question);

			question.explanation = randomPromptText();
			question.correctAnswer = str;
		} else {
			if (randVar >= 2) {

				if (randVar < 3) {
					// a takes the value of b, then b is combined with a
					int a = (int) (Math.random() * 10.0D) + 1;
					// b ranges from a to a + 4, so it is never below a.
					int b = (int) (Math.random() * 5.0D) + a;
					String str = StringHelper
							.beginProgram("public static void main (String args[]) {\n", "    int a = ", a, ", b = ", b).append(";\n").toString();
					str = StringHelper.appendLine(str, "    a = b;\n");
					// After "a = b" both hold b's value, hence applyOperator(b, opIdx, b); for b =
					// 6 the printed b is 12, 0 or 36 for +, - or *.
					int opIdx = randomInt(3);
					str = StringHelper.finishStatement(StringHelper.beginStatement(str, "    b "), this.operators[opIdx], "= a;\n");
					int result = applyOperator(b, opIdx, b);
					str = StringHelper.appendPrintlnValue(str, "    System.out.println(", "b", ");");

					fillChoices(result, question);
					question.explanation = randomPromptText();
					question.correctAnswer = str;
				} else {
					if (randVar < 4) {
						// b is a multiple of a; a is changed in two steps
						int a = (int) (Math.random() * 5.0D) + 1;
						// b is 2 to 5 times a, so "b / a" divides exactly and "b % a" is 0.
						int b = (randomInt(4) + 2) * a;
						// c is 5 to 9 and never zero, so the second step may use any operator.
						int c = (int) (Math.random() * 5.0D) + 5;
						StringBuilder sb;
						String separator;
						// Either layout declares the same values; only the shown text differs.
						if (randomInt(2) < 1) {
							// both in one declaration
							sb = new StringBuilder();
							sb.append("public static void main (String args[]) {\n");
							sb.append("    int b = ");
							sb.append(b);
							separator = ", a = ";
						} else {
							// separate declarations
							sb = new StringBuilder();
							sb.append("public static void main (String args[]) {\n");
							sb.append("    int b = ");
							sb.append(b);
							separator = ";\n    int a = ";
						}
						String str = StringHelper.finishDeclaration(sb, separator, a, ";\n");

						// a is 1 to 5, so all five operators are possible here.
						int opIdx1 = pickOperatorIndex(5, a);
						str = StringHelper.finishStatement(StringHelper.beginStatement(str, "    a = b "), this.operators[opIdx1], " a;\n");

						int intermediate = applyOperator(b, opIdx1, a);

						int opIdx2 = pickOperatorIndex(5, c);
						str = StringHelper.finishIntStatement(StringHelper.beginStatement(str, "    a "), this.operators[opIdx2], "= ", c, ";\n");

						// Example: a = 3, b = 9 and "/" give intermediate 3; with c = 7 and "%",
						// the result is 3 % 7 = 3.
						int result = applyOperator(intermediate, opIdx2, c);
						str += "    System.out.println(a);";

						fillChoices(result, question);
						question.explanation = randomPromptText();
						question.correctAnswer = str;
					} else {
						if (randVar < 5) {
							// two non-zero letter variables updated in several steps
							int a = 0;
							int b = 0;
							// Each value is from -10 to 9; the loop rejects zero so both start
							// non-zero, though later steps may reach zero.
							while ((a == 0) || (b == 0)) {
								a = randomInt(20) - 10;
								b = randomInt(20) - 10;
							}
							String str = StringHelper.declareVariables(
									StringHelper.declareVariables("public static void main (String args[]) {\n", "    int ", v1, " = ", a)
											.append(";\n").toString(), "    int ", v2, " = ", b).append(";\n").toString();

							// From here intermediate holds v1's current value and b holds v2's,
							// matching what the emitted lines do to the letter variables.
							int intermediate;
							if (randomInt(2) < 1) {
								// Emits "v1 = v2 op v1", so b is the left operand and a the
								// divisor; % and / are possible only when both are positive.
								var idx = pickSafeOperatorIndex(b, a);
								str = StringHelper.finishOperation(StringHelper.startAssignment(str, "    ", v1, " = ", v2).append(" "),
										this.operators[idx], " ", v1, ";\n");
								intermediate = applyOperator(b, idx, a);
							} else {
								// Mirrors the other branch: emits "v1 = v1 op v2", with a on the
								// left and b as divisor.
								var idx = pickSafeOperatorIndex(a, b);
								str = StringHelper.finishOperation(StringHelper.startAssignment(str, "    ", v1, " = ", v1).append(" "),
										this.operators[idx], " ", v2, ";\n");
								intermediate = applyOperator(a, idx, b);
							}
							if (randomInt(2) < 1) {
								// idx2 is reused here as an operator index. v2 was already read
								// from it, so the letter does not change. Emits "v1 op= v2".
								idx2 = pickSafeOperatorIndex(intermediate, b);

								str = StringHelper.finishOperation(StringHelper.startOperatorAssignment(str, "    ", v1, " "), this.operators[idx2],
										"= ", v2, ";\n");
								intermediate = applyOperator(intermediate, idx2, b);
							}
							if (randomInt(2) < 1) {
								// Optional "v2 op= v1", which updates b from the current v1.
								var idx3 = pickSafeOperatorIndex(b, intermediate);

								str = StringHelper.finishOperation(StringHelper.startOperatorAssignment(str, "    ", v2, " "), this.operators[idx3],
										"= ", v1, ";\n");
								b = applyOperator(b, idx3, intermediate);
							}
							// Picks one of four closing statements, each combining both variables
							// once more.
							var actionIndex = randomInt(4);
							if (actionIndex < 1) {
								// Emits "v2 = v1 op (v1 + v2)". The parenthesised sum is computed
								// first so it can serve as the divisor checked by
								// pickSafeOperatorIndex.
								var opPair = b + intermediate;

								var idx = pickSafeOperatorIndex(intermediate, opPair);
								var sb = StringHelper.startAssignment(str, "    ", v2, " = ", v1);
								sb.append(" ");
								StringHelper.appendOperation(sb, this.operators[idx], " (", v1, " + ");
								str = StringHelper.endExpression(sb, v2, ");");
								b = applyOperator(intermediate, idx, opPair);
							} else if (actionIndex < 2) {
								// Emits "v1 = v1 op (v1 - v2)", with the difference precomputed
								// the same way as in the previous case.
								var opPair = intermediate - b;
								var idx = pickSafeOperatorIndex(intermediate, opPair);
								var sb = StringHelper.startAssignment(str, "    ", v1, " = ", v1);
								sb.append(" ");

								StringHelper.appendOperation(sb, this.operators[idx], " (", v1, " - ");
								str = StringHelper.endExpression(sb, v2, ");");
								intermediate = applyOperator(intermediate, idx, opPair);
							} else if (actionIndex < 3) {
								// Emits "v2 = (v2 op v1) - v2"; for v2 = 4, v1 = 3 and "-", (4 -
								// 3) - 4 gives -3, as does the tracking line below.
								int idx = pickSafeOperatorIndex(b, intermediate);
								var sb = StringHelper.startAssignment(str, "    ", v2, " = (", v2);
								sb.append(" ");
								StringHelper.appendOperation(sb, this.operators[idx], " ", v1, ") - ");
								str = StringHelper.endExpression(sb, v2, ";");
								b = applyOperator(b, idx, intermediate) - b;
							} else if (actionIndex < 4) {
								// Emits "v1 = (v2 op v1) + v2"; only intermediate changes, and b
								// keeps v2's value.
								int idx = pickSafeOperatorIndex(b, intermediate);
								var sb = StringHelper.startAssignment(str, "    ", v1, " = (", v2);
								sb.append(" ");
								StringHelper.appendOperation(sb, this.operators[idx], " ", v1, ") + ");
								str = StringHelper.endExpression(sb, v2, ";");
								intermediate = applyOperator(b, idx, intermediate) + b;
							}
							// Prints v1 or v2 at even odds; the explanation names the printed
							// letter instead of using a generic prompt.
							if (randomInt(2) < 1) {

								str = StringHelper.appendPrintln(str, "\n    System.out.println(", v1, ");");
								fillChoices(intermediate, question);

								question.explanation = buildVariableText(v1);
							} else {
								str = StringHelper.appendPrintln(str, "\n    System.out.println(", v2, ");");
								fillChoices(b, question);

								question.explanation = buildVariableText(v2);
							}
							question.correctAnswer = str;
						} else if (randVar < 6) {
							// a and b are changed in turn over three steps

							int a = (int) (Math.random() * 20.0D) + 1;
							// b is a times the integer part of the StringHelper.power result.
							int b = (int) StringHelper.power(3.0D, 1.0D) * a;

							String str = StringHelper
									.beginProgram("public static void main (String args[]) {\n", "    int a = ", a, ", b = ", b).append(";\n").toString();

							// a is at least 1, so "b op= a" may use any operator.
							int opIdx = pickOperatorIndex(5, a);
							str = StringHelper.finishStatement(StringHelper.beginStatement(str, "    b "), this.operators[opIdx], "= a;\n");
							var intermediate = applyOperator(b, opIdx, a);

							// The divisor here is the updated b, so % and / are skipped when it
							// has become 0.
							int opIdx2 = pickOperatorIndex(5, intermediate);
							str = StringHelper.finishStatement(StringHelper.beginStatement(str, "    a "), this.operators[opIdx2], "= b;\n");
							int intermediate2 = applyOperator(a, opIdx2, intermediate);

							// Only + or - for the last "b op= a", which combines the updated b
							// (intermediate) with the updated a (intermediate2).
							int opIdx3 = randomInt(2);
							str = StringHelper.finishStatement(StringHelper.beginStatement(str, "    b "), this.operators[opIdx3], "= a;\n");
							int intermediate3 = applyOperator(intermediate, opIdx3, intermediate2);

							int result;
							// Either a or b is printed, and the other final value is not used.
							if (randomInt(2) >= 1) {

								result = intermediate2;
								str += "    System.out.println(a);";
								fillChoices(result, question);
							} else {

								result = intermediate3;
								str += "    System.out.println(b);";
								fillChoices(result, question);
							}
							question.explanation = randomPromptText();
							question.correctAnswer = str;
						}
					}
				}
			} else {
				// two letter variables with positive constants, changed in three steps
				int a = (int) (Math.random() * 10.0D) + 1;
				int b = (int) (Math.random() * 10.0D) + 1;
				// Values below 5, half of the ten, put both names in one declaration; otherwise v2
				// gets its own line.
				int randDeclaration = randomInt(10);

				StringBuilder sb = StringHelper.declareVariables("public static void main (String args[]) {\n", "    int ", v1, " = ", a);

				if (randDeclaration < 5) {
					sb.append(", ");
					sb.append(v2);
					sb.append(" = ");
					sb.append(b);
				} else {
					sb = StringHelper.declareVariables(sb.append(";\n").toString(), "    int ", v2, " = ", b);
				}

				String str = sb.append(";\n").toString();
				// First step is "v1 op= v2" with +, - or *; result holds v1 afterwards.
				int randAction = randomInt(3);
				str = StringHelper.finishOperation(StringHelper.startOperatorAssignment(str, "    ", v1, " "), this.operators[randAction], "= ", v2,
						";\n");
				int result = applyOperator(a, randAction, b);
				randAction = randomInt(2);
				str = StringHelper.finishOperation(StringHelper.startAssignment(str, "    ", v2, " = ", v1).append(" "), this.operators[randAction], " ",
						v2, ";\n");
				// resultV2 holds v2 after "v2 = v1 op v2". Example: a = 2, b = 5 with *, then -,
				// then + makes v1 10, then v2 5, then v1 15.
				int resultV2 = applyOperator(result, randAction, b);
				randAction = randomInt(2);
				str = StringHelper.finishOperation(StringHelper.startOperatorAssignment(str, "    ", v1, " "), this.operators[randAction], "= ", v2,
						";\n");
				// Third step "v1 op= v2" uses v2's new value, resultV2.
				int result2 = applyOperator(result, randAction, resultV2);

				if (randomInt(2) < 1) {

					str = StringHelper.appendPrintln(str, "    System.out.println(", v1, ");");
					fillChoices(result2, question);
				} else {

					str = StringHelper.appendPrintln(str, "    System.out.println(", v2, ");");
					fillChoices(resultV2, question);
				}
				question.explanation = randomPromptText();
				question.correctAnswer = str;

			}
			// Appends the closing brace of main to the finished text; case 0 returns through the
			// identical lines after this block.
			question.correctAnswer = StringHelper.finishStatement(new StringBuilder(), question.correctAnswer, "\n}");
			return question;
		}
		question.correctAnswer = StringHelper.finishStatement(new StringBuilder(), question.correctAnswer, "\n}");
		return question;
	}

	/**
	 * Fills the four options and questionText from result and returns the same question object.
	 * Each of the eight offset patterns pairs result with three distinct values that differ from
	 * it, so exactly one option matches.
	 */
	public final Question fillChoices(int result, Question question) {
		int[] choices = new int[4];
		// Example: pattern 4 with result 10 gives 10, 12, 8 and 14 before shuffling.
		int pattern = (int) (Math.random() * 8.0D);

		if (pattern == 0) {
			choices[0] = result;
			choices[1] = (result + 1);
			choices[2] = (result - 1);
			choices[3] = (result + 2);
		} else if (pattern == 1) {
			choices[0] = result;
			choices[1] = (result + 1);
			choices[2] = (result + 2);
			choices[3] = (result + 3);
		} else if (pattern == 2) {
			choices[0] = result;
			choices[1] = (result - 1);
			choices[2] = (result - 2);
			choices[3] = (result - 3);
		} else if (pattern == 3) {
			choices[0] = result;
			choices[1] = (result - 1);
			choices[2] = (result + 1);
			choices[3] = (result - 2);
		} else if (pattern == 4) {
			choices[0] = result;
			choices[1] = (result + 2);
			choices[2] = (result - 2);
			choices[3] = (result + 4);
		} else if (pattern == 5) {
			choices[0] = result;
			choices[1] = (result + 2);
			choices[2] = (result + 4);
			choices[3] = (result + 6);
		} else if (pattern == 6) {
			choices[0] = result;
			choices[1] = (result - 2);
			choices[2] = (result - 4);
			choices[3] = (result - 8);
		} else if (pattern == 7) {
			choices[0] = result;
			choices[1] = (result - 2);
			choices[2] = (result + 1);
			choices[3] = (result - 6);
		}

		// Five random swaps mix the order; a swap with k equal to p changes nothing, so result may
		// stay first.
		for (int i = 0; i < 5; i++) {
			int k = (int) (Math.random() * 4.0D);
			int p = (int) (Math.random() * 4.0D);
			int tmp = choices[k];
			choices[k] = choices[p];
			choices[p] = tmp;
		}

		question.option1 = StringHelper.newBuilder("").append(choices[0]).toString();
		question.option2 = StringHelper.newBuilder("").append(choices[1]).toString();
		question.option3 = StringHelper.newBuilder("").append(choices[2]).toString();
		question.option4 = StringHelper.newBuilder("").append(choices[3]).toString();
		// questionText holds the correct value as text, while correctAnswer holds the program.
		question.questionText = StringHelper.concat("", result);
		return question;
	}

	/**
	 * Joins one of five prefixes, the variable letter and one of five postfixes with single
	 * spaces; prefix and postfix are chosen independently.
	 */
	public String buildVariableText(char variable) {
		String[] prefixes = new String[5];
		prefixes[0] = this.context.getString(R.string.znachenie_peremennoy01_01);
		prefixes[1] = this.context.getString(R.string.znachenie_peremennoy01_02);
		prefixes[2] = this.context.getString(R.string.znachenie_peremennoy01_03);
		prefixes[3] = this.context.getString(R.string.znachenie_peremennoy01_04);
		prefixes[4] = this.context.getString(R.string.znachenie_peremennoy01_05);
		String[] postfixes = new String[5];
		postfixes[0] = this.context.getString(R.string.znachenie_peremennoy02_01);
		postfixes[1] = this.context.getString(R.string.znachenie_peremennoy02_02);
		postfixes[2] = this.context.getString(R.string.znachenie_peremennoy02_03);
		postfixes[3] = this.context.getString(R.string.znachenie_peremennoy02_04);
		postfixes[4] = this.context.getString(R.string.znachenie_peremennoy02_05);
		int selPrefix = (int) (Math.random() * 5.0D);
		int selPost = (int) (Math.random() * 5.0D);
		return prefixes[selPrefix] + " " + variable + " " + postfixes[selPost];
	}

	/**
	 * Returns one of ten prompt resources, each with equal chance.
	 */
	public String randomPromptText() {
		String[] prompts = new String[10];
		prompts[0] = this.context.getString(R.string.questTest_kakoe_chislo01);
		prompts[1] = this.context.getString(R.string.questTest_kakoe_chislo02);
		prompts[2] = this.context.getString(R.string.questTest_kakoe_chislo03);
		prompts[3] = this.context.getString(R.string.questTest_kakoe_chislo04);
		prompts[4] = this.context.getString(R.string.questTest_kakoe_chislo05);
		prompts[5] = this.context.getString(R.string.questTest_kakoe_chislo06);
		prompts[6] = this.context.getString(R.string.questTest_kakoe_chislo07);
		prompts[7] = this.context.getString(R.string.questTest_kakoe_chislo08);
		prompts[8] = this.context.getString(R.string.questTest_kakoe_chislo09);
		prompts[9] = this.context.getString(R.string.questTest_kakoe_chislo10);
		int choice = (int) (Math.random() * 10.0D);
		return prompts[choice];
	}

	/**
	 * Returns 0 to maxExclusive - 1 for a positive bound, since Math.random is always below 1.
	 */
	public final int randomInt(int maxExclusive) {
		return (int) (Math.random() * maxExclusive);
	}

	// avoids % and / when the divisor is zero
	public final int pickOperatorIndex(int maxIndex, int divisor) {
		// Redraws only when divisor is 0 and % or / was drawn. With a bound of 3 or less those
		// indexes never occur, so the loop ends at once.
		int idx = randomInt(maxIndex);
		while ((divisor == 0) && ((idx == 3) || (idx == 4))) {
			idx = randomInt(maxIndex);
		}
		return idx;
	}

	// all operators for two positive operands, otherwise only +, - and *
	public final int pickSafeOperatorIndex(int a, int b) {
		// The divisor passed on is a, which is already positive here, so pickOperatorIndex never
		// redraws in this path.
		if ((a > 0) && (b > 0)) {
			return pickOperatorIndex(5, a);
		}
		return randomInt(3);
	}

	/**
	 * Follows Java int semantics, so / truncates toward zero and % takes the dividend's sign. A
	 * zero divisor makes % or / return 0 instead of throwing, and an opIndex outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final int applyOperator(int a, int opIndex, int b) {
		int result = 0;
		if (this.operators[opIndex].equals("+")) {
			result = a + b;
		} else if (this.operators[opIndex].equals("-")) {
			result = a - b;
		} else if (this.operators[opIndex].equals("*")) {
			result = a * b;
		} else if (this.operators[opIndex].equals("/")) {
			if (b != 0) {
				result = a / b;
			}
		} else if (this.operators[opIndex].equals("%")
				&& (b != 0)) {
			result = a % b;
		}
		return result;
	}
}

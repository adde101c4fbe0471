/*
 * Builds a randomized multiple-choice question about a short C++ program. generateQuestion picks
 * distinct one-letter variable names and nonzero starting values, then rolls 0–29 to choose one of
 * seven program templates. It writes the program text line by line and repeats the same arithmetic
 * in Java to get the number the program would print. fillOptions turns that number into four
 * shuffled nearby options, applyOperator evaluates the chosen operator, and randomIntNotDiv0 and
 * randomInt supply the random indices. Every localized label comes from the Context, so it must be
 * set before a question is generated.
 */
package app.quiz.cpp;

import android.content.Context;

import com.vgtrofimov.trainingege.R;

import app.util.StringHelper;
import app.model.Question;

/**
 * Генератор вопросов по C++.
 */
public class CppQuestionGenerator {
    // 5 стандартных операторов
    public String operators[] = {"+", "-", "*", "%", "/"};

    /**
     * Source of every localized string; generateQuestion and pickQuestionText both call getString
     * on it, so it must not be null.
     */
    public final Context context;

    public CppQuestionGenerator(Context context) {
        this.context = context;
    }

    /**
     * Returns a new Question on each call. Each template writes C++ text and also recomputes that
     * program's output in Java, so an edit to one side must be matched on the other.
     */
    public Question generateQuestion() {
        Question q = new Question();
        q.comment = "C++";
        q.type = this.context.getString(R.string.cat2);
        // Default index; only the first template, whose answer is an input value, changes it to 1.
        q.index = 4;

        int x = 0;
        int y = 0;
        int z = 0;
        // Seventeen letters, so each index drawn below is in 0..16.
        String alphabet = "abcdefghmnqrstuwv";
        // All three start at 0 so the loop runs at least once, and it repeats until x, y and z are
        // pairwise distinct; firstVar and secondVar are therefore never the same letter.
        while (x == y || x == z || y == z) {
            x = randomInt(alphabet.length());
            y = randomInt(alphabet.length());
            z = randomInt(alphabet.length());
        }
        char firstVar = alphabet.toCharArray()[x];
        char secondVar = alphabet.toCharArray()[y];
        char thirdVar = alphabet.toCharArray()[y];
        int var1_const = 0;
        int var2_const = 0;
        int var3_const = 0;
        // Each draw truncates StringHelper.random(20.0, -10.0) to int, adds 1 and repeats until
        // the result is nonzero. The templates later divide by these values, take remainders of
        // them or test their parity. A nonzero var1_const also means randomIntNotDiv0 never
        // redraws in templates 2 and 3.
        while (var1_const == 0) {
            var1_const = (int) StringHelper.random(20.0, -10.0) + 1;
        }
        while (var2_const == 0) {
            var2_const = (int) StringHelper.random(20.0, -10.0) + 1;
        }
        while (var3_const == 0) {
            var3_const = (int) StringHelper.random(20.0, -10.0) + 1;
        }
        // rand is 0..29 and selects the template: 0–2 input check, 3–5 and 6–8 modulo-guarded
        // update, 9–14 comparison with && or ||, 15–19 subtraction, 20–24 halving or doubling,
        // 25–29 comparison with an operator. Every value lands in exactly one branch.
        int rand = (int) (Math.random() * 30);

        // Shared header. Each branch appends indented statements, and the closing footer is added
        // after the branch chain.
        String code = "#include <iostream>;\n" +
                "using namespace std;\n\n" +
                "int main() {\n";

        // 1
        // if (firstVar % kof == 0) cout << ...
        if (rand < 3) {
            // This program reads firstVar from input, so the answer is an input value, not a
            // printed result: any multiple of kof makes the greeting appear.
            code += "    setlocale(LC_ALL, \"RU\");\n";
            code += "    int ".concat(String.valueOf(firstVar).concat(" = 0;\n"));
            code += "    cin >> ".concat(String.valueOf(firstVar).concat(";\n"));
            // kof is in 10..19.
            int kof = 10 + randomInt(10);
            code += "    if (".concat(String.valueOf(firstVar) + " % " + kof + " == 0".concat(") {\n"));
            code += "        cout << \"".concat(this.context.getString(R.string.privet).concat("\" << endl;\n"));
            code += "    }";
            int result = 0;
            // result starts at 0 so the loop runs. It redraws in 10..109 until the value is a
            // multiple of kof; for example, kof 12 accepts 12, 24 and so on up to 108. kof itself
            // always lies in that range, so the loop can end.
            while (result == 0 || result % kof != 0) {
                result = 10 + randomInt(100);
            }
            q.index = 1;
            fillOptions(result, q);
            q.explanation = this.context.getString(R.string.kakoe_chislo_nado);
        }
        // 2 - if (firstVar % kof == 0) firstVar = kof op firstVar;
        else if (rand < 6) {
            int kof = 0;
            int operatorIndex = 0;
            String operatorText = "";
            // result defaults to the unchanged value, which is what the program prints when the if
            // body is skipped.
            int result = var1_const;
            kof = (int) StringHelper.random(20.0, -10.0) + 1;
            // A zero kof would make both the generated "x % 0" and the Java check below divide by
            // zero, so it is replaced with 2.
            if (kof == 0) {
                kof = 2;
            }
            code += "    int ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(var1_const)).concat(";\n")));
            code += "    if (".concat(String.valueOf(firstVar) + " % " + kof + " == 0".concat(") {\n"));
            // var1_const is the right operand of "kof op firstVar"; it is nonzero, so any of the
            // five operators may be chosen.
            operatorIndex = randomIntNotDiv0(5, var1_const);
            operatorText = operators[operatorIndex];
            code += "        ".concat(String.valueOf(firstVar) + " = ".concat(String.valueOf(kof).concat(" ".concat(operatorText.concat(" ".concat(String.valueOf(firstVar).concat(";\n")))))));
            code = code + "    }\n";
            code = code + "    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
            // Repeats the generated condition in Java. For example, var1_const 6, kof 3 and "-"
            // give 3 - 6 = -3, while var1_const 7 stays 7 because 7 % 3 is not 0.
            if (var1_const % kof == 0) {
                result = applyOperator(kof, operatorIndex, var1_const);
            }
            fillOptions(result, q);
            // The explanation joins a random opening, the variable letter and a random ending,
            // each picked independently of the other.
            String startStrings_Final[] = new String[]
                    {
                            this.context.getString(R.string.znachenie_peremennoy01_01),
                            this.context.getString(R.string.znachenie_peremennoy01_02),
                            this.context.getString(R.string.znachenie_peremennoy01_03),
                            this.context.getString(R.string.znachenie_peremennoy01_04),
                            this.context.getString(R.string.znachenie_peremennoy01_05)
                    };
            String endStrings_Final[] = new String[]
                    {
                            this.context.getString(R.string.znachenie_peremennoy02_01),
                            this.context.getString(R.string.znachenie_peremennoy02_02),
                            this.context.getString(R.string.znachenie_peremennoy02_03),
                            this.context.getString(R.string.znachenie_peremennoy02_04),
                            this.context.getString(R.string.znachenie_peremennoy02_05)
                    };
            int startIndex = (int) (Math.random() * startStrings_Final.length);
            int endIndex = (int) (Math.random() * endStrings_Final.length);
            q.explanation = startStrings_Final[startIndex] + " " + firstVar + " " + endStrings_Final[endIndex];
        }
        // 3 - if (firstVar % kof != 0) firstVar = kof op firstVar;
        else if (rand < 9) {
            int kof = 0;
            int operatorIndex = 0;
            String operatorText = "";
            int result = var1_const;
            kof = (int) StringHelper.random(20.0, -10.0) + 1;
            // Same shape as the previous template with the condition negated; here a zero kof is
            // replaced with 3.
            if (kof == 0) {
                kof = 3;
            }
            code += "    int ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(var1_const)).concat(";\n")));
            code += "    if (".concat(String.valueOf(firstVar) + " % " + kof + " != 0".concat(") {\n"));
            operatorIndex = randomIntNotDiv0(5, var1_const);
            operatorText = operators[operatorIndex];
            code += "        ".concat(String.valueOf(firstVar) + " = ".concat(String.valueOf(kof).concat(" ".concat(operatorText.concat(" ".concat(String.valueOf(firstVar).concat(";\n")))))));
            code = code + "    }\n";
            code = code + "    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
            // Example: var1_const 7, kof 3 and "*" give 3 * 7 = 21; var1_const 9 stays 9 because 9
            // % 3 is 0.
            if (var1_const % kof != 0) {
                result = applyOperator(kof, operatorIndex, var1_const);
            }
            fillOptions(result, q);
        }
        // 4 -
        // if (firstVar > secondVar && firstVar % 2 == 0) firstVar = secondVar; else secondVar = firstVar;
        //  + варианты с || и с <
        else if (rand < 15) {
            int variant = 0;
            int var2_const2;
            // secondVar starts one above or one below firstVar, so this coin toss alone decides
            // the comparison, and parity decides the rest of the condition.
            if (randomInt(2) < 1) {
                var2_const2 = var1_const + 1;
            } else {
                var2_const2 = var1_const - 1;
            }
            code += "    int ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(var1_const)).concat(";\n")));
            code += "    int ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(var2_const2)).concat(";\n")));
            // variant 0..3 picks one of four conditions: > with &&, > with ||, < with &&, and <
            // with ||.
            variant = randomInt(4);
            if (variant < 1) {
                code += "    if (".concat(String.valueOf(firstVar).concat(" > ".concat(String.valueOf(secondVar).concat(" && ".concat(String.valueOf(firstVar).concat(" % 2 == 0".concat(") {\n")))))));
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(secondVar).concat(";\n"))));
                code = code + "    } \n    else {\n";
                code = code + "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(firstVar).concat(";\n"))));
                code = code + "    }";
                // Example: firstVar 4 and secondVar 3 make this && condition true, so var1_const
                // becomes 3; with firstVar 5 the condition is false and var1_const stays 5. Either
                // way, var1_const is the printed value.
                if (var1_const > var2_const2 && var1_const % 2 == 0) {
                    var1_const = var2_const2;
                }
            } else if (variant < 2) {
                code += "    if (".concat(String.valueOf(firstVar).concat(" > ".concat(String.valueOf(secondVar).concat(" || ".concat(String.valueOf(firstVar).concat(" % 2 == 0".concat(") {\n")))))));
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(secondVar).concat(";\n"))));
                code = code + "    } \n    else {\n";
                code = code + "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(firstVar).concat(";\n"))));
                code = code + "    }";
                if (var1_const > var2_const2 || var1_const % 2 == 0) {
                    var1_const = var2_const2;
                }
            } else if (variant < 3) {
                code += "    if (".concat(String.valueOf(firstVar).concat(" < ".concat(String.valueOf(secondVar).concat(" && ".concat(String.valueOf(firstVar).concat(" % 2 == 0".concat(") {\n")))))));
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(secondVar).concat(";\n"))));
                code = code + "    } \n    else {\n";
                code = code + "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(firstVar).concat(";\n"))));
                code = code + "    }";
                if (var1_const < var2_const2 && var1_const % 2 == 0) {
                    var1_const = var2_const2;
                }
            } else if (variant < 4) {
                code += "    if (".concat(String.valueOf(firstVar).concat(" < ".concat(String.valueOf(secondVar).concat(" || ".concat(String.valueOf(firstVar).concat(" % 2 == 0".concat(") {\n")))))));
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(secondVar).concat(";\n"))));
                code = code + "    }\n    else {\n";
                code = code + "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(firstVar).concat(";\n"))));
                code = code + "    }";
                if (var1_const < var2_const2 || var1_const % 2 == 0) {
                    var1_const = var2_const2;
                }
            }
            // после ветвления обе переменные равны var1_const
            if (randomInt(2) < 1) {
                fillOptions(var1_const, q);
                code = code + "\n    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
            } else {
                fillOptions(var1_const, q);
                code = code + "\n    cout << ".concat(String.valueOf(secondVar).concat(" << endl;"));
            }
        }
        // 5 -
        // if (firstVar >= secondVar) firstVar = firstVar - secondVar; else secondVar = secondVar - firstVar;
        else if (rand < 20) {
            int variant = 0;
            // Work on copies so var1_const and var2_const keep their declared values; only the
            // copy of the printed variable is updated.
            int var1_temp = var1_const;
            int var2_temp = var2_const;
            code += "    int ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(var1_const)).concat(";\n")));
            code += "    int ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(var2_const)).concat(";\n")));
            code += "    if (".concat(String.valueOf(firstVar).concat(" >= ".concat(String.valueOf(secondVar).concat(") {\n"))));
            // variant below 5 prints firstVar and otherwise secondVar. Each branch tracks only the
            // variable it prints, because the other arm of the if never changes that variable.
            variant = randomInt(10);
            if (variant < 5) {
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(firstVar).concat(" - ".concat(String.valueOf(secondVar).concat(";\n"))))));
                code = code + "    }\n    else {\n";
                code = code + "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(secondVar).concat(" - ".concat(String.valueOf(firstVar).concat(";\n"))))));
                code = code + "    }";
                // Example: 7 and 3 give firstVar 7 - 3 = 4; with 3 and 7 the else arm runs and
                // firstVar stays 3.
                if (var1_temp >= var2_temp) {
                    var1_temp = var1_temp - var2_temp;
                }
                fillOptions(var1_temp, q);
                code = code + "\n    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
            } else {
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(firstVar).concat(" - ".concat(String.valueOf(secondVar).concat(";\n"))))));
                code = code + "    }\n    else {\n";
                code = code + "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(secondVar).concat(" - ".concat(String.valueOf(firstVar).concat(";\n"))))));
                code = code + "    }";
                // Mirrors the else arm: with 3 and 7, secondVar becomes 4; with 7 and 3, it stays
                // 3.
                if (var1_temp < var2_temp) {
                    var2_temp = var2_temp - var1_temp;
                }
                fillOptions(var2_temp, q);
                code = code + "\n    cout << ".concat(String.valueOf(secondVar).concat(" << endl;"));
            }
        }
        // 6 -
        // if (firstVar % 2 != 0) firstVar *= 2; else firstVar /= 2;
        // + if (secondVar > firstVar) { secondVar = secondVar - firstVar; firstVar = secondVar / firstVar; }
        else if (rand < 25) {
            int variant = 0;
            int var1_temp = var1_const;
            // variant 5..9 prints the halved or doubled value alone; 0..4 appends a second block
            // that uses secondVar.
            variant = randomInt(10);
            code += "    int ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(var1_const)).concat(";\n")));
            code += "    if (".concat(String.valueOf(firstVar).concat(" % 2 != 0".concat(") {\n")));
            code += "        ".concat(String.valueOf(firstVar).concat(" *= 2;\n"));
            code = code + "    }\n    else {\n";
            code = code + "        ".concat(String.valueOf(firstVar).concat(" /= 2;\n"));
            code = code + "    }";
            // Java's % and / truncate toward zero, as C++ int arithmetic does, so negative values
            // get the same parity test and halving as in the program: -3 becomes -6 and -4 becomes
            // -2.
            if (var1_temp % 2 != 0) {
                var1_temp = var1_temp * 2;
            } else {
                var1_temp = var1_temp / 2;
            }
            if (variant >= 5) {
                fillOptions(var1_temp, q);
                code = code + "\n    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
            } else {
                int var2_temp = var2_const;
                // Starts with a newline because the code so far ends at a closing brace.
                code += "\n    int ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(var2_const)).concat(";\n")));
                code += "    if (".concat(String.valueOf(secondVar).concat(" > ".concat(String.valueOf(firstVar).concat(") {\n"))));
                code += "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(secondVar).concat(" - ".concat(String.valueOf(firstVar).concat(";\n"))))));
                code += "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(secondVar).concat(" / ".concat(String.valueOf(firstVar).concat(";\n"))))));
                code = code + "    }";
                // var1_temp cannot be zero here: var1_const is nonzero, doubling keeps it nonzero,
                // and halving a nonzero even number gives at least 1 in magnitude. Example:
                // firstVar 5 becomes 10, secondVar 14 becomes 4, then firstVar becomes 4 / 10 = 0.
                if (var2_temp > var1_temp) {
                    var2_temp = var2_temp - var1_temp;
                    var1_temp = var2_temp / var1_temp;
                }
                if (randomInt(10) < 5) {
                    fillOptions(var1_temp, q);
                    code = code + "\n    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
                } else {
                    fillOptions(var2_temp, q);
                    code = code + "\n    cout << ".concat(String.valueOf(secondVar).concat(" << endl;"));
                }
            }
        }
        // 7 -
        // if (firstVar < secondVar) secondVar = firstVar op secondVar;
        // + else firstVar (или secondVar) = ... op (2 * firstVar);
        else if (rand < 30) {
            int kof = 0;
            int var2_temp = var2_const;
            kof = randomInt(2);
            kof = randomInt(2);

            code += "    int ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(var1_const))));
            // kof 0 writes two separate declarations; kof 1 joins them with a comma in a single
            // statement.
            if (kof < 1) {
                code = code.concat(";\n");
                code += "    int ";
            } else {
                code = code + ", ";
            }
            code = code + String.valueOf(secondVar).concat(" = ".concat(String.valueOf(var2_const)).concat(";\n"));

            code += "    if (".concat(String.valueOf(firstVar).concat(" < ".concat(String.valueOf(secondVar).concat(") {\n"))));
            // Index of the operator in "firstVar op secondVar"; % and / are excluded only when
            // var2_const is zero.
            kof = randomIntNotDiv0(5, var2_const);
            code += "        ".concat(String.valueOf(secondVar).concat(" = ".concat(String.valueOf(firstVar).concat(" ".concat(operators[kof])).concat(" ".concat(String.valueOf(secondVar)).concat(";\n")))));
            code = code + "    }";

            // Half the time the program ends after the if. Otherwise an else arm is added that
            // assigns "secondVar op (2 * firstVar)" to one of the two variables.
            if (randomInt(10) < 5) {
                if (var1_const < var2_const) {
                    // Example: 2 < 5 with "*" prints 10; if firstVar is not smaller, secondVar
                    // keeps var2_const.
                    var2_temp = applyOperator(var1_const, kof, var2_const);
                }
                fillOptions(var2_temp, q);
                code = code + "\n    cout << ".concat(String.valueOf(secondVar).concat(" << endl;"));
            } else {
                code = code + "    else {\n";
                if (randomInt(2) < 1) {
                    // randomInt(3) reaches only indices 0–2, which are +, - and *, so the else arm
                    // never divides.
                    int operatorIndex = randomInt(3);
                    code = code + "        ".concat(String.valueOf(firstVar).concat(" = ".concat(String.valueOf(secondVar)).concat(" ".concat(operators[operatorIndex])).concat(" (2 * ".concat(String.valueOf(firstVar)).concat(");\n"))));
                    code = code + "    }";
                    if (var1_const < var2_const) {
                        applyOperator(var1_const, kof, var2_const);
                    } else {
                        // The else arm sets firstVar = secondVar op (2 * firstVar); for example,
                        // firstVar 4, secondVar 1 and "-" give 1 - 8 = -7. When the if arm runs
                        // instead, firstVar is untouched and var1_const already holds the answer.
                        var1_const = applyOperator(var2_const, operatorIndex, var1_const * 2);
                    }
                    fillOptions(var1_const, q);
                    code = code + "\n    cout << ".concat(String.valueOf(firstVar).concat(" << endl;"));
                } else {
                    int operatorIndex = randomInt(3);
                    code = code + "        ".concat(String.valueOf(secondVar).concat(" = ").concat(String.valueOf(secondVar)).concat(" ".concat(operators[operatorIndex])).concat(" ".concat("(2 * ".concat(String.valueOf(firstVar).concat(");\n")))));
                    code = code + "    }";
                    if (var1_const < var2_const) {
                        // The if arm gives secondVar = firstVar op secondVar. Otherwise secondVar
                        // = secondVar op (2 * firstVar); for example, 6 and 2 with "+" give 2 + 12
                        // = 14.
                        var2_const = applyOperator(var1_const, kof, var2_const);
                    } else {
                        var2_const = applyOperator(var2_const, operatorIndex, var1_const * 2);
                    }
                    fillOptions(var2_const, q);
                    code = code + "\n    cout << ".concat(String.valueOf(secondVar).concat(" << endl;"));
                }
            }
        }
        // Closes main for every template.
        code = code + "\n    system(\"pause\");\n    return(0);\n}";
        // Templates 1 and 2 (rand below 6) keep the explanation they set themselves; all the
        // others get a random prompt.
        if (rand >= 6) {
            q.explanation = pickQuestionText();
        }
        // The program text goes into correctAnswer, while fillOptions has already put the numeric
        // answer into questionText.
        q.correctAnswer = code;
        return q;
    }

    /**
     * Заполняет 4 варианта ответа, отличающихся от правильного на одну или несколько единиц,
     * и перемешивает их.
     */
    public final Question fillOptions(int correct_answ, Question q) {
        // Slot 0 starts as the correct value, and the other three are fixed offsets from it.
        // Within each pattern the offsets are distinct, so the four options always differ.
        // Example: correct 7 with choice 4 gives 7, 9, 5 and 11.
        int[] options = {0, 0, 0, 0};
        int i1 = 0, i2 = 1, i3 = 2, i4 = 3;
        // choice is 0..7, one value per pattern below, so every slot of the array is always set.
        int choice = (int) (Math.random() * 8);
        if (choice == 0) {
            options[i1] = correct_answ;
            options[i2] = correct_answ + 1;
            options[i3] = correct_answ - 1;
            options[i4] = correct_answ + 2;
        } else if (choice == 1) {
            options[i1] = correct_answ;
            options[i2] = correct_answ + 1;
            options[i3] = correct_answ + 2;
            options[i4] = correct_answ + 3;
        } else if (choice == 2) {
            options[i1] = correct_answ;
            options[i2] = correct_answ - 1;
            options[i3] = correct_answ - 2;
            options[i4] = correct_answ - 3;
        } else if (choice == 3) {
            options[i1] = correct_answ;
            options[i2] = correct_answ - 1;
            options[i3] = correct_answ + 1;
            options[i4] = correct_answ - 2;
        } else if (choice == 4) {
            options[i1] = correct_answ;
            options[i2] = correct_answ + 2;
            options[i3] = correct_answ - 2;
            options[i4] = correct_answ + 4;
        } else if (choice == 5) {
            options[i1] = correct_answ;
            options[i2] = correct_answ + 2;
            options[i3] = correct_answ + 4;
            options[i4] = correct_answ + 6;
        } else if (choice == 6) {
            options[i1] = correct_answ;
            options[i2] = correct_answ - 2;
            options[i3] = correct_answ - 4;
            options[i4] = correct_answ - 8;
        } else if (choice == 7) {
            options[i1] = correct_answ;
            options[i2] = correct_answ - 2;
            options[i3] = correct_answ + 1;
            options[i4] = correct_answ - 6;
        }
        // Five swaps of two randomly chosen slots; a swap may pick the same slot twice, and the
        // correct value can end in any of the four positions, including the first.
        for (int i = 0; i < 5; i++) {
            int id1 = (int) (Math.random() * options.length);
            int id2 = (int) (Math.random() * options.length);
            int temp = options[id1];
            options[id1] = options[id2];
            options[id2] = temp;
        }
        // Options are stored as decimal strings in the order the swaps left them.
        q.option1 = "" + options[0];
        q.option2 = "" + options[1];
        q.option3 = "" + options[2];
        q.option4 = "" + options[3];
        q.questionText = "" + correct_answ;
        return q;
    }

    /**
     * Chooses uniformly among ten localized prompts; the index is 0..9 because Math.random() is
     * below 1.
     */
    public String pickQuestionText() {
        String variants_str_kakoe_chislo[] = {context.getString(R.string.questTest_kakoe_chislo01),
                context.getString(R.string.questTest_kakoe_chislo02),
                context.getString(R.string.questTest_kakoe_chislo03),
                context.getString(R.string.questTest_kakoe_chislo04),
                context.getString(R.string.questTest_kakoe_chislo05),
                context.getString(R.string.questTest_kakoe_chislo06),
                context.getString(R.string.questTest_kakoe_chislo07),
                context.getString(R.string.questTest_kakoe_chislo08),
                context.getString(R.string.questTest_kakoe_chislo09),
                context.getString(R.string.questTest_kakoe_chislo10)};

        return variants_str_kakoe_chislo[(int) (Math.random() * variants_str_kakoe_chislo.length)];
    }

    // при нулевом втором операнде не выбирает "%" и "/"
    public final int randomIntNotDiv0(int maxrand, int divisor) {
        // Indices 3 and 4 in operators are "%" and "/". They are redrawn only when divisor is
        // zero, so with a nonzero divisor the first draw is returned unchanged.
        int result = randomInt(maxrand);
        while (divisor == 0 && (result == 3 || result == 4)) {
            result = randomInt(maxrand);
        }
        return result;
    }

    /**
     * Returns 0..maxrand-1 for a positive maxrand, because Math.random() is in [0, 1) and the cast
     * truncates; maxrand 0 gives 0.
     */
    public final int randomInt(int maxrand) {
        return (int) (Math.random() * maxrand);
    }

    /**
     * Computes "left op right" with the operator chosen by index. A zero divisor for "/" or "%"
     * yields 0 instead of throwing.
     */
    public final int applyOperator(int left, int operatorIndex, int right) {
        // Matching is by symbol, so the order of the operators array decides which operation each
        // index means; an index outside 0..4 throws ArrayIndexOutOfBoundsException.
        int result = 0;
        if (operators[operatorIndex].equals("+")) {
            result = left + right;
        } else if (operators[operatorIndex].equals("-")) {
            result = left - right;
        } else if (operators[operatorIndex].equals("*")) {
            result = left * right;
        } else if (operators[operatorIndex].equals("/")) {
            // Java integer division truncates toward zero, as C++ int division does, so -7 / 2
            // gives -3 in both.
            if (right != 0)
                result = left / right;
        } else if (operators[operatorIndex].equals("%")) {
            // The remainder takes the sign of the dividend, matching C++: -7 % 2 is -1.
            if (right != 0)
                result = left % right;
        }
        return result;
    }
}

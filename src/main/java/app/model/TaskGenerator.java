/*
 * Builds one quiz question per call from a set of per-language generators. The constructor creates
 * every generator up front, all sharing the same activity. generateTasks reads the language
 * switches in settings and a flag string in which character i equal to '1' enables template i+1.
 * It gathers one Question from each enabled generator into a list, picks a single element through
 * StringHelper.randomIndex, can put a language label line in front of its program text, and
 * returns it. Template 1 for Python and C++ is assembled inline, writing into the helper object's
 * own question field.
 */
package app.model;

import app.quiz.cpp.CodeQuizGenerator;
import app.quiz.cpp.CppQuestionGenerator;
import app.quiz.cpp.CppTaskGenerator;
import app.quiz.cpp.CppTaskGenerator2;
import app.quiz.cpp.CppTaskGenerator3;
import app.quiz.cpp.QuizGenerator;
import app.quiz.generator.CodeQuestionGenerator;
import app.quiz.generator.CodeTaskGenerator2;
import app.quiz.generator.ExerciseGenerator2;
import app.quiz.generator.JavaQuestionFactory;
import app.quiz.generator.JavaTaskGenerator;
import app.quiz.generator.ProblemGenerator;
import app.quiz.generator2.PythonConditionGenerator;
import app.quiz.generator2.PythonLoopGenerator;
import app.quiz.generator2.PythonTaskGenerator;
import app.quiz.generator2.PythonTaskHelper;
import app.quiz.generator2.QuestGenerator;
import app.quiz.generator2.QuestionGenerator3;
import app.quiz.generator2.QuestionGenerator4;
import app.quiz.pascal.PascalQuestionFactory;
import app.quiz.pascal.PascalTaskGenerator;
import app.settings.AppSettings;
import app.util.StringHelper;
import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

import java.util.Vector;

/**
 * Instances hold state across calls: generateTasks overwrites flags and the helper objects' task
 * and question fields. Two calls running at once on one instance would share those fields.
 */
public class TaskGenerator {

	/**
	 * Every generator constructor receives this same activity object, and the inline templates
	 * reach string resources through the helper's context.
	 */
	public StartActivity activity;

       /*
        * Объекты генераторов задач для разных языков
        * 
        */
       
	//генераторы задания для питона
	public PythonTaskHelper pythonAssignment;
	/**
	 * The Python fields are declared in template order: pythonAssignment backs template 1 and
	 * pythonSort backs template 10, so the n-th field here is the one generateTasks calls for flag
	 * character n-1.
	 */
	public PythonTaskGenerator pythonLoop;
	public PythonConditionGenerator pythonBranch;
	public PythonLoopGenerator pythonArray;
	/**
	 * These types are written fully qualified because classes with the same simple names are
	 * imported from the cpp and generator packages, so a bare name would be ambiguous.
	 */
	public app.quiz.generator2.QuestionGenerator  pythonFunction;
	public app.quiz.generator2.QuestionGenerator2 pythonString;
	public QuestGenerator pythonMath;
	public QuestionGenerator3 pythonRecursion;
	public QuestionGenerator4 pythonCondition;
	/**
	 * This type must be qualified: inside this class the simple name TaskGenerator refers to the
	 * enclosing class itself.
	 */
	public app.quiz.generator2.TaskGenerator pythonSort;
	
	//генераторы задания для С++
	public app.quiz.cpp.QuestionGenerator cppAssignment;
	/**
	 * The C++ fields follow the same template order as the Python ones. cppAssignment is not asked
	 * to build a question; its question field, operators, context and helper methods are driven
	 * step by step from generateTasks.
	 */
	public app.quiz.cpp.CodeTaskGenerator cppLoop;
	public CppQuestionGenerator  cppBranch;
	public CppTaskGenerator cppArray;
	public CodeQuizGenerator cppFunction;
	public app.quiz.cpp.CppQuestionGenerator2 cppString;
	public CppTaskGenerator2 cppMath;
	public app.quiz.cpp.ExerciseGenerator cppRecursion;
	public QuizGenerator  cppCondition;
	public CppTaskGenerator3 cppSort;

	//генераторы задания для Java
	public JavaTaskGenerator javaAssignment;
	/**
	 * The Java fields also run from template 1 to template 10. Every Java question, template 1
	 * included, comes from a single generator call with no inline assembly.
	 */
	public app.quiz.generator.ExerciseGenerator javaLoop;
	public app.quiz.generator.QuestionGenerator javaBranch;
	public JavaQuestionFactory javaArray;
	public app.quiz.generator.CodeTaskGenerator javaFunction;
	public ProblemGenerator javaString;
	public CodeQuestionGenerator javaMath;
	public ExerciseGenerator2 javaRecursion;
	public app.quiz.generator.QuestionGenerator2 javaCondition;
	public CodeTaskGenerator2 javaSort;
	
	//генераторы задания для Pascal
	public PascalQuestionFactory pascalAssignment;
	/**
	 * Pascal has only two generators, for templates 1 and 2. When Pascal is enabled, flag
	 * characters from the third onward have no effect on it.
	 */
	public PascalTaskGenerator pascalMath;

        /*
         * Основные параметры генерации контрольных
         * 
         */
	public String flags;
	/**
	 * generateTasks reads languages[0] to [3] as Python, C++, Java and Pascal, and reads
	 * multiLanguage and programComments at the end. The object is kept by reference, so later
	 * changes to it are seen by the next call.
	 */
	public AppSettings settings;

	
	//конструктор класса-генератора контрольных
	public TaskGenerator(AppSettings settings,
			StartActivity activity) {
		
		//сохраняем указатель на объект настроек для всех функций генератора заданий
		this.settings = settings;
		
		//сохраняем указатель на StartActivity для всех функций генератора заданий
		this.activity = activity;
                
                       /*
                        * Для каждого языка создаем объекты генераторов заданий
                        * 
                        */
			                           //генераторы задания для питона
					                    pythonAssignment = new PythonTaskHelper(activity);
                                                    // Every generator is built here whatever languages
                                                    // the settings enable, so generateTasks can call any
                                                    // of them without a null check, even after the
                                                    // settings change.
                                                    pythonLoop = new PythonTaskGenerator(activity);
                                                    pythonBranch = new PythonConditionGenerator(activity);
                                                    pythonArray = new PythonLoopGenerator(activity);
                                                    pythonFunction = new app.quiz.generator2.QuestionGenerator(activity);
                                                    pythonString = new app.quiz.generator2.QuestionGenerator2(activity);
                                                    pythonMath = new QuestGenerator(activity);
                                                    pythonRecursion = new QuestionGenerator3(activity);
                                                    pythonCondition = new QuestionGenerator4(activity);
                                                    pythonSort = new app.quiz.generator2.TaskGenerator(activity);
				
			                           //генераторы задания для С++
                                                    cppAssignment = new app.quiz.cpp.QuestionGenerator(activity);
                                                    cppLoop = new app.quiz.cpp.CodeTaskGenerator(activity);
                                                    cppBranch = new CppQuestionGenerator(activity);
						    cppArray = new CppTaskGenerator(activity);
                                                    cppFunction = new CodeQuizGenerator(activity);
                                                    cppString = new app.quiz.cpp.CppQuestionGenerator2(activity);
                                                    cppMath = new CppTaskGenerator2(activity);
                                                    cppRecursion = new app.quiz.cpp.ExerciseGenerator(activity);
                                                    cppCondition = new app.quiz.cpp.QuizGenerator(activity);
                                                    cppSort = new CppTaskGenerator3(activity);
				
			                           //генераторы задания для Java
				                    javaAssignment = new JavaTaskGenerator(activity);
                                                    javaLoop = new app.quiz.generator.ExerciseGenerator(activity);
						    javaBranch = new app.quiz.generator.QuestionGenerator(activity);
						    javaArray = new JavaQuestionFactory(activity);
                                                    javaFunction = new app.quiz.generator.CodeTaskGenerator(activity);
                                                    javaString = new ProblemGenerator(activity);
                                                    javaMath = new CodeQuestionGenerator(activity);
                                                    javaRecursion = new ExerciseGenerator2(activity);
                                                    javaCondition = new app.quiz.generator.QuestionGenerator2(activity);
                                                    javaSort = new CodeTaskGenerator2(activity);
							
			                           //генераторы задания для Pascal
                                                    pascalAssignment = new PascalQuestionFactory(activity);
                                                    pascalMath = new PascalTaskGenerator(activity);
	}

	
	/**
	 * Precondition: when Python, C++ or Java is enabled, flag must have at least ten characters,
	 * because charAt(9) is read; with only Pascal enabled, two are enough. A shorter string throws
	 * StringIndexOutOfBoundsException. If no enabled language has an enabled template, the list
	 * stays empty and elementAt throws ArrayIndexOutOfBoundsException.
	 */
	public Question generateTasks(String flag) {
		// Entries are added in language order and then in template order, so the list holds at
		// most 10 + 10 + 10 + 2 = 32 questions before one is chosen.
		Vector<Question> list = new Vector<Question>();
		// The flag string is stored in the field and stays there after the call returns.
		flags = flag;

                

		//если пользователь указал генерировать заданию для Python, то
		if (settings.languages[0]) {
			
			//указанный в настройках шаблон 1
			if (flags.charAt(0) == '1') {
				// Template 1 is assembled here rather than inside the generator. helper.task
				// has to point at the new Question before any helper call, because the answer and
				// text are read back through helper.task afterwards.
				PythonTaskHelper helper = pythonAssignment;
				// A new Question is created on each call, so the Python template-1 result returned
				// now is not the same object as one returned earlier.
				Question question = new Question();
				helper.task = question;
				question.comment = "Python";
				question.index = 1;
				// The category text comes from the string resource cat0, read through the helper's
				// context.
				question.type = helper.context.getString(R.string.cat0);

				//выбираем три разные буквы для имён переменных
				int firstIndex = 0;
				int secondIndex = 0;
				int thirdIndex = 0;
				// All three indices start at 0, so the loop runs at least once and repeats until
				// the three are pairwise different. Each index goes into charAt on a 19-character
				// string, so randomInt(19) must stay below 19.
				while (firstIndex == secondIndex || secondIndex == thirdIndex || firstIndex == thirdIndex) {
					firstIndex = helper.randomInt(19);
					secondIndex = helper.randomInt(19);
					thirdIndex = helper.randomInt(19);
				}
				// Only the first two letters are used in the program text; the distinctness loop
				// keeps them different, so the two variables never share a name.
				char firstVar = "abcdehklmnopqrstuvw".charAt(firstIndex);
				char secondVar = "abcdehklmnopqrstuvw".charAt(secondIndex);
				"abcdehklmnopqrstuvw".charAt(thirdIndex);

				// Math.random() * 6.0 truncates to 0..5. Cases 0 and 1 share one body and cases 3
				// and 4 share another, so each of those bodies runs with chance 2/6 and cases 2
				// and 5 with chance 1/6 each.
				switch ((int) (Math.random() * 6.0)) {
				case 0:
				case 1: {
					// (int) (Math.random() * 10.0) gives 0..9, so with the +1 each starting value
					// lies in 1..10.
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					// For example, with firstVar a and firstValue 7 the text so far is "a = 7\n".
					String text = firstVar + " = " + firstValue + "\n";
					// The same operation index drives both the operator printed from
					// helper.operators and the value computed by applyOperator. The program text
					// and the expected answer stay consistent only while both use one index.
					int operation = helper.randomOperator(5, secondValue);
					// This line prints as a compound assignment of the form "a <op>= 3", with the
					// literal second value on the right.
					text = text + firstVar + " " + helper.operators[operation] + "= " + secondValue + "\n";
					int result = helper.applyOperator(firstValue, operation, secondValue);
					String code = text + "print(" + firstVar + ")";
					// fillAnswers is given the expected value and the question; assigning current
					// back afterwards leaves helper.task pointing at that same question.
					Question current = helper.task;
					helper.fillAnswers(result, current);
					helper.task = current;
					current.explanation = helper.randomQuestion();
					// The full program text is what is stored in correctAnswer; the computed
					// number reaches the question only through fillAnswers.
					helper.task.correctAnswer = code;
					break;
				}
				case 2: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (10.0 * Math.random()) + 1;
					String text = firstVar + " = " + firstValue + "\n" + secondVar + " = " + secondValue + "\n";
					// randomOperator is given secondValue, which is the right operand that the
					// chosen operator will be applied with.
					int firstOperation = helper.randomOperator(5, secondValue);
					text = text + firstVar + " " + helper.operators[firstOperation] + "= " + secondVar + "\n";
					int firstResult = helper.applyOperator(firstValue, firstOperation, secondValue);
					// The second line updates the second variable using the first variable's new
					// value, so the operation is chosen against firstResult, not firstValue. For
					// example, with a = 4 and b = 2, the printed b equals applyOperator(2, op2,
					// firstResult).
					int secondOperation = helper.randomOperator(5, firstResult);
					// The second update uses firstVar on the right, so it is written as "b <op>=
					// a" and evaluated against firstResult.
					text = text + secondVar + " " + helper.operators[secondOperation] + "= " + firstVar + "\n";
					int secondResult = helper.applyOperator(secondValue, secondOperation, firstResult);
					String code;
					Question current;
					// A draw of 1 prints the second variable and its prompt names that variable
					// through describeVariables; a draw of 0 prints the first one with a generic
					// prompt.
					if (helper.randomInt(2) >= 1) {
						code = text + "print(" + secondVar + ")";
						current = helper.task;
						helper.fillAnswers(secondResult, current);
						helper.task = current;
						current.explanation = helper.describeVariables(secondVar);
					} else {
						code = text + "print(" + firstVar + ")";
						current = helper.task;
						helper.fillAnswers(firstResult, current);
						helper.task = current;
						current.explanation = helper.randomQuestion();
					}
					helper.task.correctAnswer = code;
					break;
				}
				case 3:
				case 4: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					int firstStep = helper.randomInt(9) + 1;
					int secondStep = helper.randomInt(9) + 1;
					String text = firstVar + " = " + firstValue + "\n" + secondVar + " = " + secondValue + "\n";
					// Here randomInt(5) picks the operator directly instead of going through
					// randomOperator. The index must stay within the five entries of
					// helper.operators.
					int firstOperation = helper.randomInt(5);
					// Unlike the other cases, the update here is written in the long form "a = a
					// <op> 3", with a literal step as the right operand.
					text = text + firstVar + " = " + firstVar + " " + helper.operators[firstOperation] + " " + firstStep + "\n";
					int firstResult = helper.applyOperator(firstValue, firstOperation, firstStep);
					int secondOperation = helper.randomInt(5);
					text = text + secondVar + " = " + secondVar + " " + helper.operators[secondOperation] + " " + secondStep + "\n";
					int secondResult = helper.applyOperator(secondValue, secondOperation, secondStep);
					//что выводится: первая переменная, вторая или их сумма
					int printed = helper.randomInt(3);
					if (printed < 1) {
						String code = text + "print(" + firstVar + ")";
						Question current = helper.task;
						helper.fillAnswers(firstResult, current);
						helper.task = current;
						current.explanation = helper.describeVariables(firstVar);
						helper.task.correctAnswer = code;
					} else if (printed < 2) {
						String code = text + "print(" + secondVar + ")";
						Question current = helper.task;
						helper.fillAnswers(secondResult, current);
						helper.task = current;
						current.explanation = helper.describeVariables(secondVar);
						helper.task.correctAnswer = code;
					} else if (printed < 3) {
						// The printed expression is the sum of both variables, which matches the
						// total passed to fillAnswers below.
						String code = text + "print(" + firstVar + " + " + secondVar + ")";
						Question current = helper.task;
						helper.fillAnswers(firstResult + secondResult, current);
						helper.task = current;
						current.explanation = helper.randomQuestion();
						helper.task.correctAnswer = code;
					}
					break;
				}
				case 5: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					helper.randomInt(9);
					helper.randomInt(9);
					String text = firstVar + " = " + firstValue + "\n" + secondVar + " = " + secondValue + "\n";
					int result;
					String code;
					// A draw below 5 updates and prints the first variable; otherwise the second
					// one is updated and printed. In each branch randomOperator receives the value
					// used as the right operand.
					if (helper.randomInt(10) < 5) {
						int operation = helper.randomOperator(5, secondValue);
						text = text + firstVar + " " + helper.operators[operation] + "= " + secondVar + "\n";
						result = helper.applyOperator(firstValue, operation, secondValue);
						code = text + "print(" + firstVar + ")";
					} else {
						int operation = helper.randomOperator(5, firstValue);
						text = text + secondVar + " " + helper.operators[operation] + "= " + firstVar + "\n";
						result = helper.applyOperator(secondValue, operation, firstValue);
						code = text + "print(" + secondVar + ")";
					}
					Question current = helper.task;
					helper.fillAnswers(result, current);
					helper.task = current;
					current.explanation = helper.randomQuestion();
					helper.task.correctAnswer = code;
					break;
				}
				}
				// All cases leave their result in helper.task, so that object is what gets
				// added to the list.
				list.add(helper.task);
			}
			
			//указанный в настройках шаблон 2
			if (flags.charAt(1) == '1') {
				// Templates 2 to 10 are delegated whole: each call returns a Question that goes
				// straight into the list.
				list.add(pythonLoop.generate());
			}
			
			//указанный в настройках шаблон 3
			if (flags.charAt(2) == '1') {
				list.add(pythonBranch.generate());
			}
			
			//указанный в настройках шаблон 4
			if (flags.charAt(3) == '1') {
				list.add(pythonArray.generate());
			}
			
			//указанный в настройках шаблон 5
			if (flags.charAt(4) == '1') {
				// The generator classes use different method names (generate, createQuestion and
				// others), so each call must match the method of the field's own class.
				list.add(pythonFunction.createQuestion());
			}
			
			//указанный в настройках шаблон 6
			if (flags.charAt(5) == '1') {
				list.add(pythonString.createQuestion());
			}
			
			//указанный в настройках шаблон 7
			if (flags.charAt(6) == '1') {
				list.add(pythonMath.createQuestion());
			}
			
			//указанный в настройках шаблон 8
			if (flags.charAt(7) == '1') {
				list.add(pythonRecursion.createQuestion());
			}
			
			//указанный в настройках шаблон 9
			if (flags.charAt(8) == '1') {
				list.add(pythonCondition.generate());
			}
			
			//указанный в настройках шаблон 10
			if (flags.charAt(9) == '1') {
				list.add(pythonSort.createQuestion());
			}
			
		}
                
		//если пользователь указал генерировать заданию для C++, то
		if (settings.languages[1]) {
			//указанный в настройках шаблон 1
			if (flags.charAt(0) == '1') {
				// C++ template 1 follows the Python assembly, but it writes into helper.question
				// and uses randomOperatorIndex and fillOptions. Its program text is wrapped in a
				// main function.
				app.quiz.cpp.QuestionGenerator helper = cppAssignment;
				Question question = new Question();
				helper.question = question;
				question.comment = "C++";
				question.index = 1;
				question.type = helper.context.getString(R.string.cat0);

				//выбираем три разные буквы для имён переменных
				int firstIndex = 0;
				int secondIndex = 0;
				int thirdIndex = 0;
				while (firstIndex == secondIndex || secondIndex == thirdIndex || firstIndex == thirdIndex) {
					firstIndex = helper.randomInt(19);
					secondIndex = helper.randomInt(19);
					thirdIndex = helper.randomInt(19);
				}
				char firstVar = "abcdehklmnopqrstuvw".charAt(firstIndex);
				char secondVar = "abcdehklmnopqrstuvw".charAt(secondIndex);
				"abcdehklmnopqrstuvw".charAt(thirdIndex);

				// The header opens the program and main. Every statement after it is indented four
				// spaces and ends with a semicolon, and the closing lines are added after the
				// switch.
				String header = "#include <iostream>;\nusing namespace std;\n\nint main() {\n";

				switch ((int) (Math.random() * 6.0)) {
				case 0:
				case 1: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					// For example, with firstVar a and firstValue 7 this adds "    int a = 7;\n"
					// after the header.
					String text = header + "    int " + firstVar + " = " + firstValue + ";\n";
					int operation = helper.randomOperatorIndex(5, secondValue);
					text = text + "    " + firstVar + " " + helper.operators[operation] + "= " + secondValue + ";\n";
					int result = helper.applyOperator(firstValue, operation, secondValue);
					// The cout line has no trailing newline, so the closing text appended after
					// the switch starts with "\n".
					String code = text + "    cout << " + firstVar + " << endl;";
					Question current = helper.question;
					helper.fillOptions(result, current);
					helper.question = current;
					current.explanation = helper.randomQuestion();
					helper.question.correctAnswer = code;
					break;
				}
				case 2: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					String text = header + "    int " + firstVar + " = " + firstValue + ";\n"
							+ "    int " + secondVar + " = " + secondValue + ";\n";
					int firstOperation = helper.randomOperatorIndex(5, secondValue);
					text = text + "    " + firstVar + " " + helper.operators[firstOperation] + "= " + secondVar + ";\n";
					int firstResult = helper.applyOperator(firstValue, firstOperation, secondValue);
					int secondOperation = helper.randomOperatorIndex(5, firstResult);
					text = text + "    " + secondVar + " " + helper.operators[secondOperation] + "= " + firstVar + ";\n";
					int secondResult = helper.applyOperator(secondValue, secondOperation, firstResult);
					String code;
					Question current;
					// The branch order is reversed from Python: here a draw of 0 prints the first
					// variable and 1 prints the second.
					if (helper.randomInt(2) < 1) {
						code = text + "    cout << " + firstVar + " << endl;";
						current = helper.question;
						helper.fillOptions(firstResult, current);
						helper.question = current;
						current.explanation = helper.randomQuestion();
					} else {
						code = text + "    cout << " + secondVar + " << endl;";
						current = helper.question;
						helper.fillOptions(secondResult, current);
						helper.question = current;
						current.explanation = helper.variableValuePrompt(secondVar);
					}
					helper.question.correctAnswer = code;
					break;
				}
				case 3:
				case 4: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					int firstStep = helper.randomInt(9) + 1;
					int secondStep = helper.randomInt(9) + 1;
					String text = header + "    int " + firstVar + " = " + firstValue + ";\n"
							+ "    int " + secondVar + " = " + secondValue + ";\n";
					int firstOperation = helper.randomInt(5);
					text = text + "    " + firstVar + " = " + firstVar + " " + helper.operators[firstOperation] + " " + firstStep + ";\n";
					int firstResult = helper.applyOperator(firstValue, firstOperation, firstStep);
					int secondOperation = helper.randomInt(5);
					text = text + "    " + secondVar + " = " + secondVar + " " + helper.operators[secondOperation] + " " + secondStep + ";\n";
					int secondResult = helper.applyOperator(secondValue, secondOperation, secondStep);
					//что выводится: первая переменная, вторая или их сумма
					int printed = helper.randomInt(3);
					if (printed < 1) {
						String code = text + "    cout << " + firstVar + " << endl;";
						Question current = helper.question;
						helper.fillOptions(firstResult, current);
						helper.question = current;
						current.explanation = helper.variableValuePrompt(firstVar);
						helper.question.correctAnswer = code;
					} else if (printed < 2) {
						String code = text + "    cout << " + secondVar + " << endl;";
						Question current = helper.question;
						helper.fillOptions(secondResult, current);
						helper.question = current;
						current.explanation = helper.variableValuePrompt(secondVar);
						helper.question.correctAnswer = code;
					} else if (printed < 3) {
						String code = text + "    cout << " + firstVar + " + " + secondVar + " << endl;";
						Question current = helper.question;
						helper.fillOptions(firstResult + secondResult, current);
						helper.question = current;
						current.explanation = helper.randomQuestion();
						helper.question.correctAnswer = code;
					}
					break;
				}
				case 5: {
					int firstValue = (int) (Math.random() * 10.0) + 1;
					int secondValue = (int) (Math.random() * 10.0) + 1;
					helper.randomInt(9);
					helper.randomInt(9);
					String text = header + "    int " + firstVar + " = " + firstValue + ";\n"
							+ "    int " + secondVar + " = " + secondValue + ";\n";
					if (helper.randomInt(10) < 5) {
						int operation = helper.randomOperatorIndex(5, secondValue);
						text = text + "    " + firstVar + " " + helper.operators[operation] + "= " + secondVar + ";\n";
						int result = helper.applyOperator(firstValue, operation, secondValue);
						String code = text + "    cout << " + firstVar + " << endl;";
						Question current = helper.question;
						helper.fillOptions(result, current);
						helper.question = current;
						// This branch takes its prompt from a fixed string resource instead of
						// randomQuestion.
						current.explanation = helper.context.getString(R.string.kakoe_chislo_okazhetsya);
						helper.question.correctAnswer = code;
					} else {
						int operation = helper.randomOperatorIndex(5, firstValue);
						text = text + "    " + secondVar + " " + helper.operators[operation] + "= " + firstVar + ";\n";
						int result = helper.applyOperator(secondValue, operation, firstValue);
						String code = text + "    cout << " + secondVar + " << endl;";
						Question current = helper.question;
						helper.fillOptions(result, current);
						helper.question = current;
						current.explanation = helper.randomQuestion();
						helper.question.correctAnswer = code;
					}
					break;
				}
				}
				//завершаем текст программы
				helper.question.correctAnswer = helper.question.correctAnswer + "\n    system(\"pause\");\n    return(0);\n}";
				// The question is added only after the closing lines are appended, so the list
				// entry holds the complete program.
				list.add(helper.question);
			}
			
			//указанный в настройках шаблон 2
			if (flags.charAt(1) == '1') {
				list.add(cppLoop.generateTask());
			}
			
			//указанный в настройках шаблон 3
			if (flags.charAt(2) == '1') {
				list.add(cppBranch.generateQuestion());
			}
			
			//указанный в настройках шаблон 4
			if (flags.charAt(3) == '1') {
				list.add(cppArray.createTask());
			}
			
			//указанный в настройках шаблон 5
			if (flags.charAt(4) == '1') {
				list.add(cppFunction.createQuestion());
			}
			
			//указанный в настройках шаблон 6
			if (flags.charAt(5) == '1') {
				list.add(cppString.generateTask());
			}
			
			//указанный в настройках шаблон 7
			if (flags.charAt(6) == '1') {
				list.add(cppMath.createTask());
			}
			
			//указанный в настройках шаблон 8
			if (flags.charAt(7) == '1') {
				list.add(cppRecursion.generate());
			}
			
			//указанный в настройках шаблон 9
			if (flags.charAt(8) == '1') {
				list.add(cppCondition.generate());
			}
			
			//указанный в настройках шаблон 10
			if (flags.charAt(9) == '1') {
				list.add(cppSort.generateTask());
			}
			
		}
		
		//если пользователь указал генерировать заданию для Java, то
		if (settings.languages[2]) {
			
			//указанный в настройках шаблон 1
			if (flags.charAt(0) == '1') {
				// Java template 1 comes from the generator in one call, unlike the inline assembly
				// used for Python and C++.
				list.add(javaAssignment.createTask());
			}
			
			//указанный в настройках шаблон 2
			if (flags.charAt(1) == '1') {
				list.add(javaLoop.generateQuestion());
			}
			
			//указанный в настройках шаблон 3
			if (flags.charAt(2) == '1') {
				list.add(javaBranch.buildQuestion());
			}
			
			//указанный в настройках шаблон 4
			if (flags.charAt(3) == '1') {
				list.add(javaArray.createQuestion());
			}
			
			//указанный в настройках шаблон 5
			if (flags.charAt(4) == '1') {
				list.add(javaFunction.generateTask());
			}
			
			//указанный в настройках шаблон 6
			if (flags.charAt(5) == '1') {
				list.add(javaString.createQuestion());
			}
			
			//указанный в настройках шаблон 7
			if (flags.charAt(6) == '1') {
				list.add(javaMath.buildQuestion());
			}
			
			//указанный в настройках шаблон 8
			if (flags.charAt(7) == '1') {
				list.add(javaRecursion.buildTask());
			}
			
			//указанный в настройках шаблон 9
			if (flags.charAt(8) == '1') {
				list.add(javaCondition.buildQuestion());
			}
			
			//указанный в настройках шаблон 10
			if (flags.charAt(9) == '1') {
				list.add(javaSort.generateTask());
			}
			
		}
		
		//если пользователь указал генерировать заданию для Pascal, то
		if (settings.languages[3]) {
			//указанный в настройках шаблон 1
			if (flags.charAt(0) == '1') {
				// For Pascal only flag characters 0 and 1 are read.
				list.add(pascalAssignment.createQuestion());
			}
			
			//указанный в настройках шаблон 2
			if (flags.charAt(1) == '1') {
				list.add(pascalMath.generate());
			}
		}
		
       /*
	*
	* выбираем случайное задание
	*
        */
		double random = Math.random();
		// The size is converted to double here because randomIndex is called with double
		// arguments.
		double size = list.size();
		int position = (int) StringHelper.randomIndex(size, size, random, size);
		
                // The label is added only when both settings are true. It goes in front of
                // correctAnswer, which holds the program text, so it appears as the first line of
                // the shown code.
                if (settings.multiLanguage && settings.programComments){
                     String comment = "";
                     // The comment field is matched against four labels; the inline Python and C++
                     // templates set "Python" and "C++" themselves. If none matches, the prefix
                     // stays empty and the text is unchanged apart from being rebuilt. Python gets
                     // a "#" line and the others a "//" line.
                     if (list.elementAt(position).comment.equals("Python")) comment = "# Python\n\n";
                     if (list.elementAt(position).comment.equals("C++")) comment = "// C++\n\n";
                     if (list.elementAt(position).comment.equals("Java")) comment = "// Java\n\n";
                     if (list.elementAt(position).comment.equals("Pascal")) comment = "// Pascal\n\n";
                     
                     StringBuilder sb = new StringBuilder()
                               .append(comment)
                               .append(list.elementAt(position).correctAnswer);
                   
                     // The prefixed text is written back into the chosen element, so the returned
                     // object carries the label.
                     list.elementAt(position).correctAnswer = sb.toString();
                }
            
		// Only the chosen question is returned; the other questions built in this call are dropped
		// with the list.
		return list.elementAt(position);
	}

}

/*
 * Runs a multiple-choice exam screen. It builds a batch of generated questions behind an
 * introductory start card, checks each button press against the question's accepted option, and
 * keeps per-day score statistics that it draws as bar charts. onCreate picks or creates today's
 * statistics section, shifting the six stored sections on a new day; onCreateView wires the views
 * and shows the start card. onAnswer records each result both in the fragment's own counters and
 * in the shared ScoreBoard, then writes all six sections to SharedPreferences. The activity,
 * settings and program view are static fields shared by every instance, so newInstance must run
 * before onCreate. showEndDialog, also reached through showEndExam or from onPause while a timer
 * is set, charts the exam and then either exports the questions to the clipboard or restarts.
 */
package app.ege.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.util.StringHelper;
import app.chart.BarChart;
import app.chart.RgbColor;
import app.model.Question;
import app.model.TaskGenerator;
import app.settings.AppSettings;
import app.stats.QuestionStat;
import app.stats.ScoreBoard;
import app.stats.Section;
import app.version.VersionInfo;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

import java.security.MessageDigest;
import java.util.Vector;

public class ExamFragment extends Fragment {
    /**
     * Number of scored questions per exam; loadQuestions generates one more than this, and the
     * export and penalty loops cover positions 1 through questionCount.
     */
    public int questionCount = 10;
    public VersionInfo today;
    /**
     * Checked by every answer button's listener; while false, presses never reach onAnswer.
     */
    public boolean answersEnabled = true;

    /**
     * Position 0 holds the start card when loadQuestions ran with questionIndex 0, so exam
     * questions then begin at position 1.
     */
    public Vector<Question> questions;
    public TaskGenerator questionLoader;
    public Question currentQuestion;
    /**
     * Position in questions shown by showCurrentQuestion; 0 means the start card, which onResume
     * and onAnswer use to decide whether to rebuild the batch.
     */
    public int questionIndex;
    /**
     * Holds six sections indexed 0 to 5; after the shift in onCreate, index 5 is the newest day.
     */
    public ScoreBoard session;

    public String dayTitle;

    public Button firstAnswerButton, secondAnswerButton, thirdAnswerButton, fourthAnswerButton;
    public TextView themeView, questView;
    /**
     * Static so that the static applyTextStyle can restyle it; it refers to the view of whichever
     * instance ran onCreateView last.
     */
    public static TextView programView;
    public TextView resultView;
    /**
     * Factor applied to each question's index when loadQuestions totals weightSum.
     */
    public int scoreMultiplier = 11;
    public ImageView graphView;
    /**
     * Random value in 0..19, chosen once per instance; loadQuestions maps 0 to slogan01 through 19
     * to slogan20.
     */
    public int sloganIndex = (int) (20 * Math.random());

    /**
     * Per-exam counters cleared by resetCounters; unlike session they are not saved, and they feed
     * only the end dialog chart.
     */
    public int rightAnswers=0, wrongAnswers=0, rightPoints=0, wrongPoints=0;

    public View rootView;

    /**
     * Set by newInstance, so all instances read one settings object; onAnswer also stores the
     * session back into it.
     */
    public static AppSettings settings; //Настройки приложения
    public static StartActivity mainActivity;
    /**
     * Index of today's section in session.sections, looked up after the shift in onCreate.
     */
    public int themeIndex;
    public int weightSum;
    public boolean answerLocked;
    public CountDownTimer timer;
    public int maxHasType;
    public int points;
    public int seconds;
    public int totalWeight;


    /**
     * Stores the activity and its settings in static fields, so they always refer to the most
     * recent call. The page number is put into the same Bundle already passed to setArguments, so
     * it is present when onCreate reads the arguments.
     */
    public static ExamFragment newInstance(int page, StartActivity a) {
        Bundle args = new Bundle();
        mainActivity = a;
        ExamFragment fragment = new ExamFragment();
        fragment.setArguments(args);
        args.putInt("ARG_PAGE", page);
        settings = a.appSettings;
        return fragment;
    }

    /**
     * Only callable after onCreateView has set programView. Above size 12 the program text stops
     * wrapping and scrolls horizontally with a scrollbar that stays visible. At 12 or below the
     * movement method is removed and lines wrap again.
     */
    public static void applyTextStyle() {
        programView.setTextSize(settings.textSize);
        if (settings.textSize>12) {
            programView.setMovementMethod(new ScrollingMovementMethod());
            programView.setScrollbarFadingEnabled(false);
            programView.setHorizontallyScrolling(true);
        } else {
            programView.setMovementMethod(null);
            programView.setHorizontallyScrolling(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("ARG_PAGE");
        }

        //Создать генератор вопросов
        questionLoader = new TaskGenerator(mainActivity.appSettings, mainActivity);
        currentQuestion= new Question();
        questions = new Vector<Question>();
        // The session comes from settings, so the changes made here apply to the same data that
        // onAnswer later saves.
        session = settings.getQuizData();
        questionIndex=0;

        today = new VersionInfo();


        // The formatted date is the title of today's section. If no section has that title yet,
        // section 1 is folded into section 0, sections 2..5 move down to 1..4, and section 5
        // starts empty. For titles A,B,C,D,E,F on a new day G, the result is A (now holding B's
        // entries too),C,D,E,F,G.
        dayTitle = today.formatDate();


        //Раздела ученика ещё нет - сдвигаю разделы и создаю его последним
        if (session.findSectionIndex(dayTitle)==-1) {
            //Записи раздела 1 добавляю в раздел 0
            for (int i = 0; i< session.sections[1].entries.size(); i++) {
                // Section 0 keeps its own title and entries; section 1's entries are added to it
                // one by one through addEntry.
                session.sections[0].addEntry(session.sections[1].entries.elementAt(i).name,
                        session.sections[1].entries.elementAt(i).primary,
                        session.sections[1].entries.elementAt(i).secondary,
                        session.sections[1].entries.elementAt(i).tertiary,
                        session.sections[1].entries.elementAt(i).score
                );
            }

            //Остальные сдвигаю на одну позицию вниз
            for (int s=1; s<5; s++) {
                // Slots 1 to 4 are each rebuilt as a new Section copied from the next slot, so no
                // two slots share a Section object; slot 5 is read here before it is replaced
                // below.
                session.sections[s] = new Section();
                session.sections[s].title = session.sections[s+1].title;
                for (int i = 0; i< session.sections[s+1].entries.size(); i++) {
                    session.sections[s].addEntry(session.sections[s+1].entries.elementAt(i).name,
                            session.sections[s+1].entries.elementAt(i).primary,
                            session.sections[s+1].entries.elementAt(i).secondary,
                            session.sections[s+1].entries.elementAt(i).tertiary,
                            session.sections[s+1].entries.elementAt(i).score
                    );
                }
            }

            // Today's section always ends at index 5 and starts with no entries.
            session.sections[5] = new Section();
            session.sections[5].title = dayTitle;
        }
        // After the shift this is 5; on a day already recorded it is whatever index holds today's
        // title.
        themeIndex = session.findSectionIndex(dayTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment03, container, false);
        rootView = view;

        themeView = rootView.findViewById(R.id.textTheme);
        questView = rootView.findViewById(R.id.textQuest);
        programView = rootView.findViewById(R.id.textProgram);
        resultView = rootView.findViewById(R.id.textResultGraph);
        // Must follow the programView assignment, because applyTextStyle uses the static field.
        applyTextStyle();

        //Обработчик нажатий на график
        graphView = rootView.findViewById(R.id.viewGraph);
        // Tapping the chart shows a message dialog, through the activity, that explains the legend
        // and how the forecast is computed.
        graphView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showMessageDialog(
                        ExamFragment.this.getString(R.string.legenda_diagrammy),
                        ExamFragment.this.getString(R.string.raschet_prognoza)
                );
            }});


        //Инициализировать кнопки ответов
        firstAnswerButton = rootView.findViewById(R.id.answer01);
        secondAnswerButton = rootView.findViewById(R.id.answer02);
        thirdAnswerButton = rootView.findViewById(R.id.answer03);
        fourthAnswerButton = rootView.findViewById(R.id.answer04);

        // Each button passes itself as sender, so that onAnswer compares that button's visible
        // text with the accepted answer.
        firstAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answersEnabled) {
                    onAnswer(ExamFragment.this, firstAnswerButton, rootView);
                }
            }
        });
        secondAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answersEnabled) {
                    onAnswer(ExamFragment.this, secondAnswerButton, rootView);
                }
            }
        });
        thirdAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answersEnabled) {
                    onAnswer(ExamFragment.this, thirdAnswerButton, rootView);
                }
            }
        });
        fourthAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answersEnabled) {
                    onAnswer(ExamFragment.this, fourthAnswerButton, rootView);
                }
            }
        });

        // resetCounters needs the buttons and resultView found above, because it hides three
        // buttons on the start card; loadQuestions must come before showCurrentQuestion reads
        // position questionIndex.
        resetCounters();
        questions = loadQuestions();
        showCurrentQuestion();
        updateGraph();

        // Static flag on StartActivity; it is set here and in onResume and cleared in onPause.
        StartActivity.reloadPending = true;

        return view;
    }

    /**
     * Charts six percentages for today's section: the shares of right and wrong answers, the
     * completion and error rates at 20 points per answer, and the ScoreBoard's primaryPercent and
     * secondaryPercent. The rendered bitmap replaces the image in graphView.
     */
    public final void updateGraph() {
        RgbColor backgroundColor;//цвет фона Bitmap
        RgbColor textColor;      //цвет текста на Bitmap

        int rightAnswerPercentage = 0; //Отличники
        int wrongAnswerPercentage = 0; //Двоечники
        int weightedScore = 0; //взвешенный баллл
        int averageScore = 0; //Средний балл
        int currentScorePercentage = 0; //Текущий процент выполнения заданий
        int errorProbability = 0; //Вероятность ошибок

        RgbColor[] barColors = new RgbColor[6]; //Цвета столбцов диаграммы
        String[] graphLabels;                  //Подписи графика
        int[] graphData = new int[6];           //Данные для графика

        // All four percentages below share this denominator: right (sumPoints) plus wrong
        // (sumCorrect) answers. For example, 3 right and 1 wrong give a total of 4, then 75% and
        // 25%. Each answer is worth at most 20 points, hence 20*total. With total 4 and 40 points of
        // right answers (sumAttempts) the result is 100/80*40 = 50%. The int casts truncate.
        int totalAttempts = session.sections[themeIndex].sumPoints() + session.sections[themeIndex].sumCorrect();

        // With no recorded answers every bar stays 0, which also avoids dividing by zero. The
        // wrong share is 100 minus the truncated right share, so the pair always sums to 100: for
        // 3 of 7, 42.86 truncates to 42 and the wrong share is 58.
        if (totalAttempts>0) {
            //Считаем безошибочно выполненные
            rightAnswerPercentage = (int) (100f/totalAttempts*session.sections[themeIndex].sumPoints());
            //Считаем прочие
            wrongAnswerPercentage = 100-rightAnswerPercentage;
            //Средний процент выполнения
            currentScorePercentage = (int) (100f/(20*totalAttempts)*session.sections[themeIndex].sumAttempts());

            //Вероятность ошибок
            errorProbability = (int) (100f/(20*totalAttempts)*session.sections[themeIndex].sumScore());

        } else {
            //Или все нулевые
            rightAnswerPercentage=0;
            wrongAnswerPercentage=0;
            currentScorePercentage=0;
            errorProbability=0;
        }
        //**********************
        //Взвешенный средний балл
        //**********************
        session.recalculate();
        averageScore = (session.primaryPercent);
        weightedScore = (session.secondaryPercent);

        //данные
        graphData[0] = rightAnswerPercentage;
        graphData[1] = wrongAnswerPercentage;
        graphData[2] = currentScorePercentage;
        graphData[3] = errorProbability;
        graphData[4] = averageScore;
        graphData[5] = weightedScore;

        //Подписи ряда графиков
        graphLabels = new String[]{getString(R.string.xtitle01),getString(R.string.xtitle02),getString(R.string.xtitle03),getString(R.string.xtitle04),getString(R.string.xtitle05),getString(R.string.xtitle06)};


        barColors[0] = new RgbColor(108,174,126);   //Отличники
        barColors[1] = new RgbColor(250,175,60); //двоечники

        barColors[2] = new RgbColor(108,174,126);  //Процент выполнения
        barColors[3] = new RgbColor(240,92,66);       //Вероятность ошибок

        barColors[4] = new RgbColor(250,175,60); //Средний балл
        barColors[5] = new RgbColor(4, 132, 133); //Взвешенный средний балл



        //Цвета Bitmap
        backgroundColor = new RgbColor(0,0,0);
        textColor = new RgbColor(0,0,0);

        // Theme 0 gives a white background with dark grey text, and theme 1 a dark grey background
        // with light text; any other value leaves both colours at 0,0,0.
        if (settings.theme==0) {
            //фон
            backgroundColor.setRgb(255,255,255);
            textColor.setRgb(55,55,55);
        } else if (settings.theme==1)  {  //Dark Theme
            //фон
            backgroundColor.setRgb(66,66,66);
            textColor.setRgb(200,200,200);
        }

        DisplayMetrics dMetrics = new DisplayMetrics();
        // The chart is 80% of the screen width in pixels, for example 864 px on a 1080 px display;
        // the 200 dp height and 11 dp text size are converted to pixels with
        // StringHelper.toPixels.
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        //Строю Bitmap
        BarChart b = new BarChart(graphData,  //Данные
                graphLabels,                   //Ряд подписей
                barColors,                     //Цвета
                backgroundColor,               //Цвет фона диаграммы
                (int) (dMetrics.widthPixels*0.8f),                       //Ширина
                (int) StringHelper.toPixels(mainActivity,TypedValue.COMPLEX_UNIT_DIP, 200),     //Высота
                "%",                           //единица
                textColor);                    //Цвет текста
        b.textSize = (int) StringHelper.toPixels(mainActivity,TypedValue.COMPLEX_UNIT_DIP, 11);
        graphView.setImageBitmap(b.render());

    }


    @Override
    public void onResume() {
        // An exam that ended mid-way keeps its questions for the end dialog's export.
        if (questionIndex==0) {
            // The batch is rebuilt only at position 0; in the middle of an exam, the questions and
            // counters stay untouched.
            resetCounters();
            questions = loadQuestions();
            showCurrentQuestion();
            updateGraph();
        }
        StartActivity.reloadPending = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        StartActivity.reloadPending = false;
        // A non-null timer is taken as an exam still running, so leaving the fragment ends it and
        // shows the results.
        if (timer != null) {
            //Экзамен прерван - показываю итоги
            showEndDialog();
        }
        super.onPause();
    }

    public final void showCurrentQuestion() {
        // The batch must hold position questionIndex, or elementAt throws
        // ArrayIndexOutOfBoundsException.
        currentQuestion = questions.elementAt(questionIndex);
        // On the start card the theme line shows the card's type and no number appears. Later
        // positions get questNumber01 and the index, so position 3 shows that string, then "3. ",
        // then the explanation.
        if (questionIndex!=0) {
            questView.setText(getString(R.string.questNumber01)+questionIndex+". "+currentQuestion.explanation);
        } else {
            themeView.setText(currentQuestion.type);
            questView.setText(currentQuestion.explanation);
        }
        // correctAnswer goes to the program view; the option that onAnswer compares presses
        // against is questionText, not this field.
        programView.setText(currentQuestion.correctAnswer);
        firstAnswerButton.setText(currentQuestion.option1);
        secondAnswerButton.setText(currentQuestion.option2);
        thirdAnswerButton.setText(currentQuestion.option3);
        fourthAnswerButton.setText(currentQuestion.option4);
    }

    /**
     * Stops and drops the timer, optionally charges unanswered questions, then shows a
     * non-cancelable dialog. The dialog charts this exam's counters next to the ScoreBoard totals.
     * Its OK button either opens an export dialog or restarts from the start card.
     */
    public final void showEndDialog() {
        themeView.setText(getString(R.string.resultat));
        //Снимаю таймер времени испытания
        if (timer!=null) timer.cancel();
        timer = null;
        System.gc();
        //Вычитаю баллы за неотвеченные
        if (settings.timePenalty) {
            // With timePenalty on, each position from questionIndex through questionCount is
            // recorded as wrong, with a penalty of 20 minus its index. For questionCount 10 and
            // questionIndex 8 that is positions 8, 9 and 10; with indices 5, 12 and 20,
            // wrongPoints grows by 15+8+0 = 23.
            if (questionIndex-1<questionCount) {
                for (int i = questionIndex; i <= questionCount; i++) {
                    session.sections[themeIndex].addEntry(
                            questions.elementAt(i).type,  //Тип
                            0,     //Верно
                            1,     //Не верно
                            0,                                                  //Компетеция
                            20 - questions.elementAt(i).index   //Вычесть баллы
                    );
                    //Подсчитываю баллы
                    wrongAnswers++;
                    wrongPoints+=(20-(questions.elementAt(i).index));
                }
            }
        }

        //Создаём диалоговое окно
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        // Not cancelable, so the dialog can only be closed through the OK button handled below.
        builder.setCancelable(false);

        //Пользовательская вёрстка диалогового окна
        LayoutInflater inflater = getLayoutInflater();
        if (inflater==null) inflater = onGetLayoutInflater(null);
        View dialogWindow = inflater.inflate(R.layout.window_endexam, mainActivity.findViewById(R.id.windowMessageOK));
        builder.setView(dialogWindow); //Вставляем
        ImageView graphView = dialogWindow.findViewById(R.id.viewGraph);
        RgbColor[] barColors;
        //Подсчитываем результат
        int rightAnswerPercentage = 0; //Отличники
        int wrongAnswerPercentage = 0; //двоечники
        int currentScorePercentage = 0; //Текущий процент выполнения заданий
        int errorProbability = 0; //Вероятность ошибок

        int[] graphData = new int[4];
        String[] graphLabels;      //Подписи графика

        // Uses this exam's counters, not the stored section. For example, 6 right, 4 wrong and
        // rightPoints 42 give 60%, 40% and 100/200*42 = 21%.
        int totalAnswers = rightAnswers+wrongAnswers;
        if (totalAnswers>0) {
            //Считаем безошибочно выполненные
            rightAnswerPercentage = (int) (100f/totalAnswers*rightAnswers);
            //Считаем прочие
            wrongAnswerPercentage = 100-rightAnswerPercentage;
            //Средний процент выполнения
            currentScorePercentage = (int) (100f/(20*totalAnswers)*rightPoints);

            //Вероятность ошибок
            errorProbability = (int) (100f/(20*totalAnswers)*wrongPoints);

        } else {
            //Или все нулевые
            rightAnswerPercentage=0;
            wrongAnswerPercentage=0;
            currentScorePercentage=0;
            errorProbability=0;
        }

        //данные
        graphData[0] = rightAnswerPercentage;
        graphData[1] = wrongAnswerPercentage;
        graphData[2] = currentScorePercentage;
        graphData[3] = errorProbability;
        //Подписи ряда графиков
        graphLabels = new String[]{
                getString(R.string.xtitle01),
                getString(R.string.xtitle02),
                getString(R.string.xtitle03),
                getString(R.string.xtitle04)};


        barColors = new RgbColor[4];
        barColors[0] = new RgbColor(108,174,126);   //Отличники
        barColors[1] = new RgbColor(250,175,60);    //двоечники

        barColors[2] = new RgbColor(108,174,126);  //% выполнения
        barColors[3] = new RgbColor(240,92,66);    //вероятность ошибок
        //Цвета Bitmap
        RgbColor backgroundColor = new RgbColor(0,0,0);
        RgbColor textColor = new RgbColor(0,0,0);

        if (settings.theme==0) {
            //фон
            backgroundColor.setRgb(255,255,255);
            textColor.setRgb(55,55,55);
        } else if (settings.theme==1)  {  //Dark Theme
            //фон
            backgroundColor.setRgb(66,66,66);
            textColor.setRgb(200,200,200);
        }

        DisplayMetrics dMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        //Строю Bitmap
        BarChart b = new BarChart(graphData,  //Данные
                graphLabels,                   //Ряд подписей
                barColors,                     //Цвета
                backgroundColor,               //Цвет фона диаграммы
                (int) (dMetrics.widthPixels*0.8f),                       //Ширина
                (int) StringHelper.toPixels(mainActivity,TypedValue.COMPLEX_UNIT_DIP, 200),     //Высота
                "%",                           //единица
                textColor);                    //Цвет текста
        b.textSize = (int) StringHelper.toPixels(mainActivity,TypedValue.COMPLEX_UNIT_DIP, 11);
        graphView.setImageBitmap(b.render());
        TextView dataMessage = dialogWindow.findViewById(R.id.textMessage);
        TextView dataLabel01 = dialogWindow.findViewById(R.id.statMessage01);
        TextView dataValue01 = dialogWindow.findViewById(R.id.statData01);
        TextView dataLabel02 = dialogWindow.findViewById(R.id.statMessage02);
        TextView dataValue02 = dialogWindow.findViewById(R.id.statData02);
        TextView dataLabel03 = dialogWindow.findViewById(R.id.statMessage03);
        TextView dataValue03 = dialogWindow.findViewById(R.id.statData03);
        TextView dataLabel04 = dialogWindow.findViewById(R.id.statMessage04);
        TextView dataValue04 = dialogWindow.findViewById(R.id.statData04);

        // The four text rows come from ScoreBoard fields refreshed by recalculate rather than from
        // this exam's counters, so they can differ from the chart above.
        session.recalculate();
        dataLabel01.setText(getString(R.string.vsego_zadach));
        dataValue01.setText(""+session.total);

        dataLabel02.setText(getString(R.string.otvecheno_pravilno));
        dataValue02.setText(""+session.primaryPercent+"%");

        dataLabel03.setText(getString(R.string.effectivnost));
        dataValue03.setText(""+session.secondaryPercent+"%");

        dataLabel04.setText(getString(R.string.veroyztnost_oshibok));
        dataValue04.setText(""+session.computeScorePercent()+"%");

        Button okButton = dialogWindow.findViewById(R.id.btnOK);
        CheckBox viewTestCheckBox = dialogWindow.findViewById(R.id.checkboxViewTest);


        // The dialog is created before the listener is set, so that the listener can dismiss it
        // after either branch.
        final AlertDialog dialog = builder.create();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box exports the questions; an unchecked box restarts at the start
                // card. In both cases the results dialog is dismissed at the end.
                if (viewTestCheckBox.isChecked()) {
                    //Создаём диалоговое окно
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(mainActivity);
                    builder2.setCancelable(false);
                    //Пользовательская вёрстка диалогового окна
                    LayoutInflater inflater = getLayoutInflater();
                    if (inflater==null) inflater = onGetLayoutInflater(null);
                    View dialogWindow2 = inflater.inflate(R.layout.window_viewtest, mainActivity.findViewById(R.id.windowMessageOK));
                    builder2.setView(dialogWindow2); //Вставляем
                    final EditText textMessage = (EditText)
                            dialogWindow2.findViewById(R.id.editQuest);
                    Button okBtn = dialogWindow2.findViewById(R.id.btnOK);
                    final CheckBox postVK = dialogWindow2.findViewById(R.id.checkBoxPostVK);
                    //если авторизован на VK, можно расшарить пост на стенку
                    if (mainActivity.vkAuthorized) {
                        // The share checkbox can be used only while mainActivity.vkAuthorized is
                        // true.
                        postVK.setEnabled(true);
                    } else {
                        postVK.setEnabled(false);
                    }

                    final AlertDialog dialog2 = builder2.create();
                    String buffer="";

                    // TabSign is the comment marker for the export. It is not reset for each
                    // question, so a question whose comment matches none of the languages reuses
                    // the last matching marker; it stays "" until one matches.
                    String TabSign="";
                    for (int i=1;i<(questionCount+1);i++) {
                        // For each position 1 to questionCount, adds through StringHelper a marked
                        // heading with the question number, then that question's explanation and
                        // correctAnswer text.
                        if (questions.elementAt(i).comment.equals("Python")   ) {
                            TabSign="#";
                        } else if (questions.elementAt(i).comment.equals("C++")||
                                questions.elementAt(i).comment.equals("Java")||
                                questions.elementAt(i).comment.equals("Pascal")
                                ) {
                            TabSign="//";
                        }
                        buffer=StringHelper.withSuffix(
                                StringHelper.appendLine(
                                        StringHelper.newBuilder(
                                                StringHelper.appendLine(
                                                        StringHelper.startBuilder(
                                                                StringHelper.startBuilder(buffer, TabSign, " ")
                                                                        .append(getString(R.string.questNumber01))
                                                                        .append(i)
                                                                        .append("\n").toString(), TabSign, " "),
                                                        questions.elementAt(i).explanation, "\n")
                                        ),
                                        questions.elementAt(i).correctAnswer, "\n"), "\n\n");
                    }
                    // A marked separator line using the otvety string sits between the questions
                    // and the answer list.
                    buffer=StringHelper.startBuilder(buffer, TabSign, " --------- ")
                            .append(getString(R.string.otvety))
                            .append(" -----------\n").toString();

                    // Each answer line carries its question's marker, as in the first loop.
                    for (int i=1;i<(questionCount+1);i++) {
                        // Here the language names come from string resources, except "Pascal",
                        // which is a literal. Each answer line holds the question number and
                        // questionText, the option that onAnswer accepts as right.
                        if (questions.elementAt(i).comment.equals(getString(R.string.Python))  ) {
                            TabSign="#";
                        } else if ( questions.elementAt(i).comment.equals(getString(R.string.CPP))||
                                questions.elementAt(i).comment.equals(getString(R.string.Java))||
                                questions.elementAt(i).comment.equals("Pascal")
                                ) {
                            TabSign="//";
                        }
                        buffer=StringHelper.appendLine(
                                StringHelper.startBuilder(buffer, TabSign, " ")
                                        .append(getString(R.string.questNumber01))
                                        .append(i)
                                        .append(": "), questions.elementAt(i).questionText, "\n");
                    }
                    //вставляем шильдик
                    buffer=buffer+"\n\n"+TabSign+" "+getString(R.string.voprosy_exportirovany)+"\n"+TabSign+" "+getString(R.string.trenazher_dlya_resheniy)+"\n"+TabSign+" https://play.google.com/store/apps/details?id=com.example.examtrainer";

                    // The same text fills the editable field and is copied to the clipboard at
                    // once, before the export dialog's OK is pressed; a toast confirms the copy.
                    textMessage.setText(buffer);
                    //Копируем вопросы в буфер обмена
                    ClipboardManager clipboardManager = (ClipboardManager)getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData
                            .newPlainText(getString(R.string.test_program), buffer);
                    clipboardManager.setPrimaryClip(clipData);
                    mainActivity.showToast(getString(R.string.voprosy_skopirovany));

                    okBtn.setOnClickListener(new ShareClickListener(ExamFragment.this, textMessage, postVK, dialog2));

                    dialog2.show();
                } else {
                    // Hides the pager through the activity, returns to position 0, and then runs
                    // the same rebuild steps as onResume.
                    mainActivity.setPagerVisible(false);
                    //Начало экзамена заново
                    questionIndex = 0;
                    resetCounters();
                    questions = loadQuestions();
                    showCurrentQuestion();
                    updateGraph();
                }
                dialog.dismiss();
            } });

        dialog.show();


    }

    //Загрузка вопросов
    public Vector loadQuestions(){
        //Начинаю новый тест
        Vector<Question> testQuestions = new Vector<Question>(); //Вопросы
        //Маска выбранных тем: по символу "1"/"0" на тему
        String questionTypeFilter = "";
        // Builds a ten-character mask from selectedCategories[0..9] in order; selecting categories
        // 0 and 2 gives "1010000000". The same mask goes to generateTasks for every question.
        for (int i=0; i<10; i++) {
            boolean isSelected = settings.selectedCategories[i];
            questionTypeFilter = StringHelper.newBuilder(questionTypeFilter).append(isSelected ? "1" : "0").toString();
        }
        // Only at position 0 is the start card put first; otherwise the batch holds only generated
        // questions, and position 0 is a real question.
        if (questionIndex==0) {
            testQuestions.add(new Question());  //Вводный вопрос с нулевым индексом
            String commentPrefix="";
            // The marker comes from a fresh Question's comment: "Python" gives "#"; C++, Java or
            // Pascal give "//"; anything else gives no marker.
            if (testQuestions.lastElement().comment.equals("Python")) {
                commentPrefix="#";
            } else if (testQuestions.lastElement().comment.equals("C++")||
                    testQuestions.lastElement().comment.equals("Java")||
                    testQuestions.lastElement().comment.equals("Pascal"))  {

                commentPrefix="//";
            } else  { commentPrefix=""; }


            testQuestions.lastElement().type = getString(R.string.ready);
            // The explanation joins vas_zhdut, the question count and zadaniy with one of twenty
            // slogans chosen by sloganIndex.
            testQuestions.lastElement().explanation = getString(R.string.vas_zhdut)+
                    " "+questionCount+" "+getString(R.string.zadaniy)+" "+ (
                    sloganIndex==0?
                            getString(R.string.slogan01)
                            :sloganIndex==1?
                            getString(R.string.slogan02)
                            :sloganIndex==2?
                            getString(R.string.slogan03)
                            :sloganIndex==3?
                            getString(R.string.slogan04)
                            :sloganIndex==4?
                            getString(R.string.slogan05)
                            :sloganIndex==5?
                            getString(R.string.slogan06)
                            :sloganIndex==6?
                            getString(R.string.slogan07)
                            :sloganIndex==7?
                            getString(R.string.slogan08)
                            :sloganIndex==8?
                            getString(R.string.slogan09)
                            :sloganIndex==9?
                            getString(R.string.slogan10)
                            :sloganIndex==10?
                            getString(R.string.slogan11)
                            :sloganIndex==11?
                            getString(R.string.slogan12)
                            :sloganIndex==12?
                            getString(R.string.slogan13)
                            :sloganIndex==13?
                            getString(R.string.slogan14)
                            :sloganIndex==14?
                            getString(R.string.slogan15)
                            :sloganIndex==15?
                            getString(R.string.slogan16)
                            :sloganIndex==16?
                            getString(R.string.slogan17)
                            :sloganIndex==17?
                            getString(R.string.slogan18)
                            :sloganIndex==18?
                            getString(R.string.slogan19)
                            :sloganIndex==19?
                            getString(R.string.slogan20)
                            :
                            "");

            // Each of the three intro lines shown in the program view begins with commentPrefix.
            testQuestions.lastElement().correctAnswer =
                    StringHelper.newBuilder(commentPrefix).append(getString(R.string.proverte_temy))
                            .append("\n"+commentPrefix)
                            .append(getString(R.string.po_nim_budut_voprosy))
                            .append("\n"+commentPrefix)
                            .append(getString(R.string.soberites_i_start))
                            .toString();

            // questionText and option2 are both the start string, so only the second button
            // matches; the other options are empty, and resetCounters hides their buttons.
            testQuestions.lastElement().questionText = getString(R.string.start);
            testQuestions.lastElement().option1 = "";
            testQuestions.lastElement().option2 = getString(R.string.start);
            testQuestions.lastElement().option3 = "";
            testQuestions.lastElement().option4 = "";
        }

        // weightSum restarts at 0 for each batch.
        weightSum = 0;
        //Создаю нужное количество вопросов в пределах заданных тем
        for (int i=0; i<questionCount+1; i++) {
            testQuestions.add(questionLoader.generateTasks(
                    questionTypeFilter));//Генератор
            // Adds questionCount+1 generated questions, 11 with the default count. The sum reads
            // elements 0..questionCount of the growing vector, which include the start card when
            // it was added. With scoreMultiplier 11, indices totalling 60 give 660.
            weightSum += testQuestions.elementAt(i).index*scoreMultiplier; //вес вопроса
        }

        // totalWeight keeps the same total as weightSum.
        totalWeight = weightSum;


        return testQuestions;
    }


    //Обработка нажатия на кнопку ответа: проверка, подсчёт баллов и сохранение статистики
    public static void onAnswer (ExamFragment frag, Button sender, View rootView) {
        // All four buttons stop taking clicks before the answer is judged, so further presses are
        // not handled until the buttons become clickable again.
        frag.firstAnswerButton.setClickable(false);
        frag.secondAnswerButton.setClickable(false);
        frag.thirdAnswerButton.setClickable(false);
        frag.fourthAnswerButton.setClickable(false);

        // Position 0 means the start card was pressed. The batch is regenerated,
        // TimerStartRunnable runs 500 ms later, and no score is recorded.
        if (frag.questionIndex==0) {
            //Обычно после нажатия #0 "Старт"
            frag.resetCounters(); //Обнулить счётчики
            frag.questions = frag.loadQuestions();  //Подготовить вопросы
            new Handler().postDelayed(new TimerStartRunnable(frag, rootView),500);

        } else {
            // The chart is redrawn before this answer is recorded, so it still shows the totals
            // from before the press.
            frag.updateGraph(); //Обновить граффик
            //Проверка правильности
            if (sender.getText().toString().equals(frag.currentQuestion.questionText) ) {
                //Отличник
                frag.firstAnswerButton.setText("");
                frag.secondAnswerButton.setText("");
                frag.thirdAnswerButton.setText("");
                frag.fourthAnswerButton.setText("");

                sender.setText(sender.getText().toString());
                frag.themeView.setText(frag.getString(R.string.itsRight));
                // A right answer adds an entry with 1 right, 0 wrong and the question's index as
                // the third count. rightPoints rises by that index, so index 7 adds 7.
                frag.answerLocked = false;
                //Расчёт баллов
                frag.session.sections[frag.themeIndex].addEntry(
                        frag.currentQuestion.type,                       //Категория вопроса
                        1,                                          //Верно
                        0,                                          //Не верно
                        frag.currentQuestion.index,                       //Компетеция
                        0       //Вычесть баллы
                );

                //Добавляем в статистику ответ "Отлично"
                frag.rightAnswers++;
                frag.rightPoints+=frag.currentQuestion.index;
            } else {
                //Двоечник
                if (!frag.firstAnswerButton.getText().toString().equals(frag.currentQuestion.questionText)) {
                    // On a wrong answer only the button showing questionText keeps its text, so
                    // the accepted option stays visible.
                    frag.firstAnswerButton.setText("");
                }
                if (!frag.secondAnswerButton.getText().toString().equals(frag.currentQuestion.questionText)) {
                    frag.secondAnswerButton.setText("");
                }
                if (!frag.thirdAnswerButton.getText().toString().equals(frag.currentQuestion.questionText)) {
                    frag.thirdAnswerButton.setText("");
                }
                if (!frag.fourthAnswerButton.getText().toString().equals(frag.currentQuestion.questionText)) {
                    frag.fourthAnswerButton.setText("");
                }

                frag.themeView.setText(frag.getString(R.string.noRight));
                frag.answerLocked = false;


                //Ответ засчитывается сразу же
                //Расчёт баллов - Отрицательное приращение
                frag.wrongAnswers++;
                // The penalty is 20 minus the index: index 7 costs 13 and index 20 costs nothing.
                // The same value goes into the entry's score field.
                frag.wrongPoints+=(20-frag.currentQuestion.index);
                //Занести в журнал результат
                frag.session.sections[frag.themeIndex].addEntry(
                        frag.currentQuestion.type,                       //Категория вопроса
                        0,                                          //Верно
                        1,                                          //Не верно
                        0,                                          //Компетеция
                        20-frag.currentQuestion.index               //Вычесть баллы
                );

            }
        }

        //Переключаем вопрос
        new Handler().postDelayed(new TimerStepRunnable(frag, rootView),1000);
        //После всего обновить в настройках приложения
        settings.quizData = frag.session;
        //Сохраню изменения на диск
        SharedPreferences quizHistory = settings.context.getSharedPreferences("TESTEGE", Context.MODE_PRIVATE);
        // Runs after every press, the start card included. TimerStepRunnable has already been
        // posted for 1 s later, and all six sections are now rewritten into the private TESTEGE
        // preferences.
        SharedPreferences.Editor editor = quizHistory.edit();
        // Each section's title is stored under a key built by StringHelper.withIndex from "data0"
        // and the section index.
        for (int i = 0; i < 6; i++) {
            editor.putString(StringHelper.withIndex("data0", i), settings.quizData.sections[i].title);
            Vector<QuestionStat> entries = settings.quizData.sections[i].entries;
            for (int j=0; j<entries.size(); j++) {
                //Приписка для удобства чтения сохранений
                final String id="day"+i+""+j+"_"+i;
                // Entry keys start with "day", then the section index, the entry index, "_" and
                // the section index again. Section 2, entry 5 gives "day25_2", then
                // "day25_2right", "day25_2left", "day25_2ballright" and "day25_2ballleft" for the
                // four counts.
                editor.putString(StringHelper.withSuffix(id,"theme"), entries.elementAt(j).name);
                editor.putInt(id+"right", entries.elementAt(j).primary);
                editor.putInt(id+"left", entries.elementAt(j).secondary);
                editor.putInt(id+"ballright", entries.elementAt(j).tertiary);
                editor.putInt(id+"ballleft", entries.elementAt(j).score);
            }
        }
        // commit writes synchronously on the calling thread before this method returns.
        editor.commit();
    }


    /**
     * Static entry point that runs showEndDialog on the given instance.
     */
    public static void showEndExam(ExamFragment examFragment) {
        examFragment.showEndDialog();

    }

    /** Вернуть подпись приложения (SHA, Base64) */
    public static String getAppSignature(Context context) {
        String sigBase64 = null;
        try {
            // Hashes each signing certificate with "SHA", which standard Java providers resolve to
            // SHA-1, and Base64-encodes the digest. With several signatures, the last one is
            // returned. Any exception leaves the result null.
            for (final Signature signature : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES).signatures) {
                final MessageDigest messageDigest = MessageDigest
                        .getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // A 20-byte digest becomes 28 Base64 characters, and Base64.DEFAULT adds a
                // trailing newline, so the returned string has 29 characters and ends in '0'.
                sigBase64 = Base64.encodeToString(
                        messageDigest.digest(), Base64.DEFAULT);
            }
        } catch (final Exception e) {
        }
        // Each newline becomes '0', so the result is a single line; a package without a signature gives null.
        return sigBase64 == null ? null : sigBase64.replace('\n', '0');
    }

    /**
     * Clears the four per-exam counters and sets the results heading, leaving the saved session
     * untouched. On the start card only the second button stays visible; this method never makes
     * the others visible again.
     */
    public final void resetCounters() {
        rightAnswers=0;
        wrongAnswers=0;
        wrongPoints=0;
        rightPoints=0;

        // This uses the same formatted value as dayTitle, the title of the day's section.
        resultView.setText(getString(R.string.resultaty)+" "+today.formatDate()+":");

        //На стартовом экране видна только кнопка "Старт"
        if (questionIndex == 0) {
            firstAnswerButton.setVisibility(View.GONE);
            thirdAnswerButton.setVisibility(View.GONE);
            fourthAnswerButton.setVisibility(View.GONE);
        }
    }

}

/*
 * Drives the practice tab. Each task comes from TaskGenerator for the selected categories and is
 * shown as a program text with four answer buttons; results are scored into the shared settings
 * object examState. A click compares the button label with question.questionText, marks the answer
 * right or wrong, updates testScores and may show an explanation dialog. It then posts
 * ReloadRunnable, which one second later redraws the chart and loads the next task, while
 * answersEnabled blocks clicks in between. activity, examState and programView are static, so
 * newInstance has to run before a view is created.
 */
package app.ege.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.BarChart;
import app.chart.RgbColor;
import app.model.Question;
import app.model.TaskGenerator;
import app.settings.AppSettings;
import app.startui.DialogDismissListener;
import app.startui.StartActivityTask;
import app.util.StringHelper;

import com.google.android.gms.ads.AdRequest;
import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

public class TrainingFragment extends Fragment {
    /**
     * Set by newInstance and shared by every instance; onCreateView, drawGraph and the click
     * handler all read it, so no view may be created before newInstance has run.
     */
    public static StartActivity   activity;

    /**
     * Static and reassigned on every onCreateView, so updateProgramText acts on the most recently
     * created view.
     */
    public static TextView programView;

    /**
     * Same object as activity.appSettings. In testScores, index 0 counts all answers, 1 the right
     * ones, 2 the wrong ones and 3 the tasks skipped by swipe.
     */
    public static AppSettings examState;

    public TextView themeView;
    public TextView questView;
    public ImageView graphView;
    public Button    answerButton1;
    public Button    answerButton2;
    public Button    answerButton3;
    public Button    answerButton4;
    public Button    requestAnswerButton;

    /**
     * Flipped to false at the end of an answer click and back to true by ReloadRunnable one second
     * later; the button listeners ignore clicks while it is false.
     */
    public boolean answersEnabled = true;

    public TaskGenerator questionLoader;
    /**
     * Replaced on every loadQuestion; questionText holds the text of the right option, which the
     * click handler compares against the button labels.
     */
    public Question      question;

    /**
     * реагировать на выбор ответа
     */
    public static void onAnswerClicked( TrainingFragment frag, Button thisBtn, View view ) {

        // The chart is drawn before the scores change, so it still shows the old counts;
        // ReloadRunnable redraws it with the new ones.
        frag.drawGraph();

        // The button listeners call this only when the flag is true, so from them this branch
        // always runs.
        if( frag.answersEnabled ) {
            String showedText = thisBtn.getText().toString();
            // A right answer blanks all four buttons and then restores the chosen one, leaving
            // only that button labelled.
            if( showedText.equals( frag.question.questionText ) ) {
                // правильный ответ
                frag.answerButton1.setText( "" );
                frag.answerButton2.setText( "" );
                frag.answerButton3.setText( "" );
                frag.answerButton4.setText( "" );
                thisBtn.setText( showedText );
                frag.themeView.setText( frag.getString( R.string.itsRight ) );

                // обновить статистику ответов
                ++TrainingFragment.examState.testScores[0];
                ++TrainingFragment.examState.testScores[1];
            } else {
                // неправильный, закрыть 3 кнопки
                if( !frag.answerButton1.getText().toString().equals( frag.question.questionText ) ) frag.answerButton1.setText( "" );
                if( !frag.answerButton2.getText().toString().equals( frag.question.questionText ) ) frag.answerButton2.setText( "" );
                if( !frag.answerButton3.getText().toString().equals( frag.question.questionText ) ) frag.answerButton3.setText( "" );
                if( !frag.answerButton4.getText().toString().equals( frag.question.questionText ) ) frag.answerButton4.setText( "" );

                frag.themeView.setText( frag.getString( R.string.noRight ) );

                // обновить статистику ответов
                ++TrainingFragment.examState.testScores[0];
                ++TrainingFragment.examState.testScores[2];

                // With viewLeftAnswer on, a dialog shows the explanation, the program text and the
                // right answer.
                if( TrainingFragment.examState.viewLeftAnswer ) {

                    StartActivity act = TrainingFragment.activity;
                    String title = frag.getString( R.string.oshibka );
                    String message = frag.getString( R.string.nepravilno_skopiruyte_text ) + " " + frag.question.explanation;
                    String program = frag.question.correctAnswer + "\n\n" + frag.getString( R.string.otvet ) + ": " + frag.question.questionText;

                    AlertDialog.Builder builder = new AlertDialog.Builder( act );
                    // The dialog is not cancelable, so only the OK button, through
                    // DialogDismissListener, closes it.
                    builder.setCancelable( false );
                    View dialogView = act.getLayoutInflater().inflate( R.layout.window_message_ok, act.findViewById( R.id.windowMessageOK ) );
                    builder.setView( dialogView );
                    ((TextView)dialogView.findViewById( R.id.windowCaption )).setText( title );
                    TextView messageView = dialogView.findViewById( R.id.textMessage );
                    messageView.setText( message );
                    EditText programText = dialogView.findViewById( R.id.textProgram );
                    if( program.equals( "" ) ) {
                        messageView.setTextSize( 12.0F );
                        programText.setVisibility( View.GONE );
                    } else {
                        programText.setText( program );
                    }
                    Button okButton = dialogView.findViewById( R.id.btnOK );
                    AlertDialog dialog = builder.create();
                    okButton.setOnClickListener( new DialogDismissListener( act, dialog ) );
                    dialog.show();

                } // показать сообщение об ошибке

            } // блок для неверно решенной задачи

        } // выбрать ответ

        // обновить вопрос спустя сколько-то секунд
        Handler handler = new Handler();
        handler.postDelayed( new ReloadRunnable( frag, view ), 1000 );

        // показывать рекламу после каждых 10 ответов
        if( ( TrainingFragment.examState.getTest2Score() % 10 == 0 ) && ( TrainingFragment.examState.lastAdMob != TrainingFragment.examState.getTest2Score() ) ) {
            AppSettings settings = TrainingFragment.activity.appSettings;
            if( !settings.fullPacket && !settings.activated ) {
                AdRequest adRequest = new AdRequest.Builder().build();
                TrainingFragment.activity.adManager.loadAd( adRequest );
                TrainingFragment.activity.adManager.setAdListener( new StartActivityTask( TrainingFragment.activity ) );
            }
            TrainingFragment.examState.lastAdMob = TrainingFragment.examState.getTest2Score();
        }
        // Called from a listener, this always leaves it false until ReloadRunnable runs.
        frag.answersEnabled = !frag.answersEnabled;
    }

    /**
     * Each call overwrites the static activity and examState for all instances.
     */
    public static TrainingFragment newInstance( int page, StartActivity act ) {
        Bundle args = new Bundle();
        activity = act;
        TrainingFragment fragment = new TrainingFragment();
        fragment.setArguments( args );
        args.putInt( "ARG_PAGE", page );
        examState = act.appSettings;
        return fragment;
    }

    /**
     * настроить правила прокрутки для текста программы
     */
    public static void updateProgramText() {
        // Above size 12 the program text scrolls horizontally with a permanent scrollbar instead
        // of wrapping; for example, 14 scrolls and 12 wraps.
        programView.setTextSize( examState.textSize );
        if( examState.textSize > 12 ) {
            programView.setMovementMethod( new ScrollingMovementMethod() );
            programView.setScrollbarFadingEnabled( false );
            programView.setHorizontallyScrolling( true );
        } else {
            programView.setMovementMethod( null );
            programView.setHorizontallyScrolling( false );
        }
    }

    @Override
    public void onPause() {
        // refreshPending follows the fragment's pause and resume; onCreateView also sets it true
        // once the view is built.
        StartActivity.refreshPending = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        StartActivity.refreshPending = true;
        super.onResume();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        Bundle args = getArguments();
        if( args != null ) {
            @SuppressWarnings( "unused" )
            int page = args.getInt( "ARG_PAGE" );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate( R.layout.tab_fragment02, container, false );

        // Both are rebuilt with each view from the activity's settings, so newInstance must
        // already have set activity.
        questionLoader = new TaskGenerator( TrainingFragment.activity.appSettings, TrainingFragment.activity );
        question = new Question();

        /* настроить управление для свайпа */
        final SwipeRefreshLayout swipeRefresh = view.findViewById( R.id.swipeRefresh01 );
        swipeRefresh.setColorSchemeResources( R.color.vk_share_blue_color, R.color.vk_light_color, R.color.vk_share_gray_line, R.color.vk_share_link_title_color );

        /* заголовок темы теста */
        this.themeView = view.findViewById( R.id.textTheme );
        /* поясняющий тест теста */
        this.questView = view.findViewById( R.id.textQuest );
        /* вывод текста программы */
        programView = view.findViewById( R.id.textProgram );
        updateProgramText();
        programView.setTextSize( examState.textSize );

        /* панель вывода диаграммы процесса выполнения теста */
        this.graphView = view.findViewById( R.id.viewGraph );
        // Tapping the chart shows its legend.
        this.graphView.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View view ) {
                activity.showMessageDialog( getString( R.string.legenda_diagrammy ), getString( R.string.legend_workout ) );
            }
        } );

        /* кнопки ответов */
        this.answerButton1 = view.findViewById( R.id.answer01 );
        this.answerButton2 = view.findViewById( R.id.answer02 );
        this.answerButton3 = view.findViewById( R.id.answer03 );
        this.answerButton4 = view.findViewById( R.id.answer04 );

        this.requestAnswerButton = view.findViewById( R.id.btnRequestAnswer );

        // The hint button reveals all four answers and disables itself until
        // updateAnswerVisibility re-enables it on the next task. The answers are revealed even
        // when no hints remain; the counter only drops while above zero, and only then is the
        // snackbar shown.
        this.requestAnswerButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View view ) {
                requestAnswerButton.setEnabled( false );
                answerButton1.setVisibility( View.VISIBLE );
                answerButton2.setVisibility( View.VISIBLE );
                answerButton3.setVisibility( View.VISIBLE );
                answerButton4.setVisibility( View.VISIBLE );

                // обновить количество оставшихся подсказок ответа
                if( examState.requestAnswersCount > 0 ) {
                    examState.requestAnswersCount--;
                    if( examState.requestAnswersCount < 0 ) { examState.requestAnswersCount = 0; }
                    activity.showSnackbar( activity.getResources().getString( R.string.helperGetAnswersKey ) );
                } // еще есть подсказки по ответам в этой сессии
            }
        } );

        // loadQuestion sets this again later through updateAnswerVisibility.
        requestAnswerButton.setVisibility( examState.requestAnswers ? View.VISIBLE : View.GONE );

        // Each listener passes the fragment's root view, not the clicked button, and does nothing
        // while answersEnabled is false.
        answerButton1.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                if( answersEnabled ) onAnswerClicked( TrainingFragment.this, answerButton1, view );
            }

        } );
        answerButton2.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                if( answersEnabled ) onAnswerClicked( TrainingFragment.this, answerButton2, view );
            }

        } );
        answerButton3.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                if( answersEnabled ) onAnswerClicked( TrainingFragment.this, answerButton3, view );
            }

        } );
        answerButton4.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                if( answersEnabled ) onAnswerClicked( TrainingFragment.this, answerButton4, view );
            }

        } );

        // Must run after all the views and buttons above are assigned, since it writes to each of
        // them.
        loadQuestion();

        // обновить данные по свайпу
        swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {

            /**
             * при свайпе вниз загрузить новое задание
             */
            @Override
            public void onRefresh() {
                // After 200 ms the spinner stops, the skip counter testScores[3] grows, and the
                // chart and a new task are loaded; answersEnabled is left as it is.
                new Handler().postDelayed( new Runnable() {
                    @Override public void run() {
                        swipeRefresh.setRefreshing( false );
                        ++TrainingFragment.examState.testScores[3];
                        drawGraph();
                        loadQuestion();
                    }
                }, 200 );
            }
        } );

        drawGraph();

        StartActivity.refreshPending = true;

        return view;
    }

    public final void drawGraph() {
        // Four bars: all answers, right answers, getTest2Score() and swipe skips.
        int[] scores = {TrainingFragment.examState.testScores[0], TrainingFragment.examState.testScores[1], TrainingFragment.examState.getTest2Score(), TrainingFragment.examState.testScores[3]};
        String[] captions = { getString( R.string.xtitle_02_01 ), getString( R.string.xtitle_02_02 ), getString( R.string.xtitle_02_03 ), getString( R.string.xtitle_02_04 ) };
        RgbColor[] colors = new RgbColor[4];
        RgbColor backColor = new RgbColor( 0, 0, 0 );
        RgbColor textColor = new RgbColor( 0, 0, 0 );

        // The first and third bars share one colour.
        colors[0] = new RgbColor( 108, 174, 126 );
        colors[1] = new RgbColor( 250, 175, 60 );
        colors[2] = new RgbColor( 108, 174, 126 );
        colors[3] = new RgbColor( 240, 92, 66 );

        // Themes 0 and 1 each pick a background and text colour; any other value leaves both at 0,
        // 0, 0.
        if( TrainingFragment.examState.theme == 0 ) {
            backColor.setRgb( 255, 255, 255 );
            textColor.setRgb( 55, 55, 55 );
        } else if( TrainingFragment.examState.theme == 1 ) {
            backColor.setRgb( 66, 66, 66 );
            textColor.setRgb( 200, 200, 200 );
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );

        int width = metrics.widthPixels;
        // ширина диаграммы 80% от ширины экрана
        width *= 0.8F;
        // высота диаграммы 200
        int height = (int)StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 200.0F );
        // масштабировать шрифт
        BarChart histogram = new BarChart( scores, captions, colors, backColor, width, height, "", textColor );
        histogram.textSize = (int)StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 13.0F );
        // The rendered bitmap replaces the previous chart image.
        Bitmap bitmap = histogram.render();

        graphView.setImageBitmap( bitmap );
    }

    /**
     * загрузить задание
     */
    public final void loadQuestion() {
        String mask = "";
        // One character per category for indexes 0 to 9; for example, only 0 and 3 selected gives
        // 1001000000, and selectedCategories needs at least 10 entries.
        for( int i = 0; i < 10; i++ ) { mask += examState.selectedCategories[i] ? "1" : "0"; }
        question = questionLoader.generateTasks( mask );

        // Task fields map to views: type to the heading, explanation to the prompt, correctAnswer
        // to the program text, and option1 to option4 to the buttons.
        themeView.setText( question.type );
        questView.setText( question.explanation );
        programView.setText( question.correctAnswer );

        answerButton1.setText( question.option1 );
        answerButton2.setText( question.option2 );
        answerButton3.setText( question.option3 );
        answerButton4.setText( question.option4 );

        // Resets the button visibility for the new task and, in hint mode, re-enables the hint
        // button.
        updateAnswerVisibility();
    }

    /**
     * показать кнопку запроса ответа или сами кнопки ответов
     */
    public void updateAnswerVisibility() {
        // In hint mode the answers stay hidden until the hint button is pressed.
        if( examState.requestAnswers ) {
            requestAnswerButton.setEnabled( true );
            requestAnswerButton.setVisibility( View.VISIBLE );
            answerButton1.setVisibility( View.GONE );
            answerButton2.setVisibility( View.GONE );
            answerButton3.setVisibility( View.GONE );
            answerButton4.setVisibility( View.GONE );
        } else {
            requestAnswerButton.setVisibility( View.GONE );
            answerButton1.setVisibility( View.VISIBLE );
            answerButton2.setVisibility( View.VISIBLE );
            answerButton3.setVisibility( View.VISIBLE );
            answerButton4.setVisibility( View.VISIBLE );
        }
    }
}

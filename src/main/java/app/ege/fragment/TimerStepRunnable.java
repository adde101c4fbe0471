/*
 * Runs one step of the step-by-step exam. It makes the answer buttons clickable again, advances
 * questionIndex and redraws the graph. It then either shows the next question or, once the index
 * passes questionCount, unlocks answers and opens the end dialog.
 */
package app.ege.fragment;

import android.view.View;

/**
 * отложенное выполнение функции для пошагового режима экзамена
 */
public
class TimerStepRunnable implements Runnable {
    public final ExamFragment exam;
    public final View         view;

    public TimerStepRunnable( ExamFragment ef, View v ) {
        exam = ef;
        view = v;
    }

    @Override public
    void run() {
        // дать возможность отвечать
        exam.firstAnswerButton.setClickable( true );
        exam.secondAnswerButton.setClickable( true );
        exam.thirdAnswerButton.setClickable( true );
        exam.fourthAnswerButton.setClickable( true );
        // Index 0 marks a fresh start: the pager is shown and the question list is rebuilt before
        // the first increment.
        if( exam.questionIndex == 0 ) {
            ExamFragment.mainActivity.setPagerVisible( true );
            exam.questions.clear();
            exam.questions = exam.loadQuestions();
            exam.firstAnswerButton.setVisibility( View.VISIBLE );
            exam.thirdAnswerButton.setVisibility( View.VISIBLE );
            exam.fourthAnswerButton.setVisibility( View.VISIBLE );
        }
        // перейти к следующему вопросу
        exam.questionIndex++;
        exam.updateGraph();
        // With questionCount 10, the steps reaching indices 1 to 10 show questions and the one
        // reaching 11 ends the exam.
        if( exam.questionIndex > exam.questionCount ) {

            exam.answerLocked = false;
            exam.showEndDialog();
        } else {

            exam.answerLocked = true;
            exam.showCurrentQuestion();
        }
    }
}

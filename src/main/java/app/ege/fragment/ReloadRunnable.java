/*
 * Runs when the delay posted by onAnswerClicked expires. It redraws the score chart, loads the
 * next task and flips answersEnabled back so the answer buttons accept clicks again.
 */
package app.ege.fragment;

import android.view.View;

/**
 * обновить вопрос после показа ответа
 */
public
class ReloadRunnable implements Runnable {
    public final TrainingFragment fragment;
    public final View             view;

    public ReloadRunnable( TrainingFragment frag, View v ) {
        fragment = frag;
        view = v;
    }

    @Override public
    void run() {
        fragment.drawGraph();
        fragment.loadQuestion();
        fragment.answersEnabled = !Boolean.valueOf( fragment.answersEnabled );
    }
}

/*
 * Starts the timed exam. It makes the four answer buttons clickable and splits exam.totalWeight,
 * treated as a count of seconds, into hours, minutes and seconds held in maxHasType, points and
 * seconds. It then starts a CountDownTimer for that total with one-second ticks. Each tick counts
 * the three fields down and writes them as hh:mm:ss into themeView, and the end of the countdown
 * hands over to ExamFragment.showEndExam.
 */
package app.ege.fragment;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.vgtrofimov.trainingege.R;

/**
 * запускатель работы таймера
 */
public
class TimerStartRunnable implements Runnable {
    public final ExamFragment exam;
    public final View         view;

    public TimerStartRunnable( ExamFragment ef, View v ) {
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
        // выставить время
        int h = exam.totalWeight / 60 / 60;
        exam.totalWeight %= 3600;
        int m = exam.totalWeight / 60;
        int s = exam.totalWeight % 60;
        exam.maxHasType = h;
        exam.points = m;
        exam.totalWeight = s;
        exam.seconds = s;

        // For the example, 1 * 3600 + 2 * 60 + 5 = 3725 seconds gives 3725000 ms, ticking every
        // 1000 ms.
        exam.timer = new CountDownTimer( ( exam.maxHasType * 60 * 60 + exam.points * 60 + exam.seconds ) * 1000, 1000 ) {

            @Override
            public void onTick( long millis ) {

                // уменьшить счетчики
                if( --exam.seconds < 0 ) {
                    exam.seconds = 59;
                    --exam.points;
                }
                if( exam.points < 0 ) {
                    exam.points = 59;
                    --exam.maxHasType;
                }

                // перевести в строки
                String hour = exam.maxHasType < 10 ? "0" + exam.maxHasType : "" + exam.maxHasType;
                String min = exam.points < 10 ? "0" + exam.points : "" + exam.points;
                String sec = exam.seconds < 10 ? "0" + exam.seconds : "" + exam.seconds;

                // показать время
                try {
                    // The remaining time is written only while answers are locked.
                    if( exam.answerLocked ) {
                        exam.themeView.setText( exam.getString( R.string.timeToLeft ) + " " + hour + ":" + min + ":" + sec );
                    }
                } catch( IllegalThreadStateException exc ) {
                    Log.e( "TESTEGE", "Illegal State error: " + exc.getMessage() + ", " + hour + ":" + min + ":" + sec );
                }
            }

            @Override
            public void onFinish() {
                ExamFragment.showEndExam( exam );
            }
        };
        exam.timer.start();
        exam.showCurrentQuestion();
    }
}

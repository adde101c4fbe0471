/*
 * Handles the confirm button of the share-results dialog. It appends the hash-tag string to the
 * typed message and, when the checkbox is ticked, posts it with a bundled picture through the main
 * activity. It then closes the dialog, hides the pager and restarts the exam.
 */
package app.ege.fragment;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.util.StringHelper;

import com.vgtrofimov.trainingege.R;

/**
 * обработчик нажатия на кнопку поделиться результатами
 */
public
class ShareClickListener implements View.OnClickListener {
    public final ExamFragment exam;
    public final EditText     messageText;
    public final CheckBox     postToVkBox;
    public final AlertDialog dialog;

    public ShareClickListener( ExamFragment ex, EditText editor, CheckBox check, AlertDialog dial ) {
        exam = ex;
        messageText = editor;
        postToVkBox = check;
        dialog = dial;
    }

    /**
     * разместить текст результата в ВК, если отмечен флажок, и начать экзамен заново
     */
    @Override public
    void onClick( View view ) {
        // отправить сообщение
        String message = StringHelper.builderOf( messageText.getText().toString(), "\n\n" ) + exam.getString( R.string.hash_tags );

        // The upload happens only when the checkbox is ticked; the dialog is closed and the exam
        // restarted either way.
        if( postToVkBox.isChecked() ) {
            ExamFragment.mainActivity.uploadPhoto( message, BitmapFactory.decodeResource( exam.getResources(), R.drawable.picture_in_vk ) );
        }
        dialog.dismiss();
        ExamFragment.mainActivity.setPagerVisible( false );
        // Index, counters and question list are all reset before showCurrentQuestion and
        // updateGraph run, so the refreshed view is drawn from the restarted state.
        exam.questionIndex = 0;
        exam.resetCounters();
        exam.questions = exam.loadQuestions();

        // обновить вид
        exam.showCurrentQuestion();
        exam.updateGraph();
    }
}

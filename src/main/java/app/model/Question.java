package app.model;

/**
 * Holder for one quiz item: type is the theme line (category), explanation the prompt,
 * correctAnswer the program text, option1..4 the answer buttons, questionText the right option's
 * text, comment the language label and index the weight.
 */
public class Question {
    public String comment;
    public String correctAnswer;
    public String explanation;
    public String type;
    public int index;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String questionText;

    /**
     * All text fields start empty. type stays null and index stays 0 until set.
     */
    public Question() {
        this.explanation = "";
        this.correctAnswer = "";
        this.questionText = "";
        this.comment = "";
        this.option1 = "";
        this.option2 = "";
        this.option3 = "";
        this.option4 = "";
    }

    public String getCorrectAnswer() {
        return this.correctAnswer;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setComment(String s) {
        this.comment = s;
    }

    public void setCorrectAnswer(String s) {
        this.correctAnswer = s;
    }

    public void setExplanation(String s) {
        this.explanation = s;
    }

    public void setType(String s) {
        this.type = s;
    }
}

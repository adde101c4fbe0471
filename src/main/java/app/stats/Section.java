package app.stats;

import java.util.Vector;

public class Section {

    public String title = "";
    public Vector<QuestionStat> entries = new Vector<QuestionStat>();

    /**
     * Returns the last index whose name equals id, or -1 if none does.
     */
    public final int indexOfEntry(String id) {
        int result = -1;

        for (int a = 0; a < entries.size(); a++) {
            if (entries.elementAt(a).name.equals(id)) {
                result = a;
            }
        }
        return result;
    }

    /**
     * Each sum is zero for an empty section.
     */
    public int sumPoints() {
        int result = 0;
        for (int a = 0; a < entries.size(); a++) {
            result += entries.elementAt(a).primary;
        }
        return result;
    }

    public int sumCorrect() {
        int result = 0;
        for (int a = 0; a < entries.size(); a++) {
            result += entries.elementAt(a).secondary;
        }
        return result;
    }

    public int sumAttempts() {
        int result = 0;
        for (int a = 0; a < entries.size(); a++) {
            result += entries.elementAt(a).tertiary;
        }
        return result;
    }

    public int sumScore() {
        int result = 0;
        for (int a = 0; a < entries.size(); a++) {
            result += entries.elementAt(a).score;
        }
        return result;
    }

    /**
     * Merges by id. An unseen id appends a new entry, and a repeated id adds each figure onto the
     * existing entry. primary counts right answers, secondary wrong answers, tertiary the points of
     * right answers and score the penalty points; sumPoints, sumCorrect, sumAttempts and sumScore
     * total them in that order.
     */
    public void addEntry(String id, int points, int attempts, int correct, int score) {
        if (indexOfEntry(id) == -1) {
            entries.add(new QuestionStat());
            entries.lastElement().name = id;
            entries.lastElement().primary = points;
            entries.lastElement().secondary = attempts;
            entries.lastElement().tertiary = correct;
            entries.lastElement().score = score;
        } else {
            // Scans the list a second time to locate the entry already known to exist.
            int index = indexOfEntry(id);
            entries.elementAt(index).primary += points;
            entries.elementAt(index).tertiary += correct;
            entries.elementAt(index).secondary += attempts;
            entries.elementAt(index).score += score;
        }
    }
}

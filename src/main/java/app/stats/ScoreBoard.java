/*
 * Holds six sections of per-question figures and rolls them into board-wide totals and
 * percentages. recalculate must run before computeScorePercent, which reads the maxScore it sets.
 */
package app.stats;

public class ScoreBoard {

    public Section[] sections = new Section[6];

    public int primaryCount, secondaryCount, tertiaryCount;
    public int total, maxScore, score;
    public int primaryPercent, secondaryPercent;

    public void recalculate() {
        total = primaryCount = secondaryCount = maxScore = tertiaryCount = score = 0;

        for (int a = 0; a < 6; a++) {
            for (int b = 0; b < sections[a].entries.size(); b++) {
                primaryCount += sections[a].entries.elementAt(b).primary;
                secondaryCount += sections[a].entries.elementAt(b).secondary;
                tertiaryCount += sections[a].entries.elementAt(b).tertiary;
                score += sections[a].entries.elementAt(b).score;
            }
        }

        // maxScore is 20 times total; primary 3 and secondary 1 give total 4 and maxScore 80.
        total = primaryCount + secondaryCount;
        maxScore = total * 20;

        // Each percent updates only when its divisor is positive, so an empty board keeps the old
        // values; primary 3 of total 4 gives 75.
        if (total > 0) primaryPercent = (int)(100.0f / total * primaryCount);
        if (maxScore > 0) secondaryPercent = (int)(100.0f / maxScore * tertiaryCount);
    }

    public int computeScorePercent() {
        int result = 0;
        if (maxScore != 0) result = (int)(100.0f / maxScore * score);
        return result;
    }

    public int findSectionIndex(String title) {
        int result = -1;
        // With no break, the last matching section wins; the result is -1 if none match.
        for (int a = 0; a < 6; a++) {
            if (sections[a].title.equals(title)) {
                result = a;
            }
        }
        return result;
    }

    public ScoreBoard() {
        for (int a = 0; a < 6; a++) {
            sections[a] = new Section();
        }
    }
}

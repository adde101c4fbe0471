/*
 * Plain holder of one theme's name and four counters, read and written directly with no checks.
 */
package app.stats;

/**
 * One theme's figures in a Section: primary counts right answers, secondary wrong answers,
 * tertiary the points of right answers and score the penalty points.
 */
public class QuestionStat {
    public String name;
    public int primary;
    public int secondary;
    public int tertiary;
    public int score;
}

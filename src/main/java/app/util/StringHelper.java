/*
 * Collects static helpers used by the question code: random numbers from Math.random, small int
 * sums, pixel conversion, label drawing, and many text joiners. Every joiner funnels into the
 * private append, and many methods share one body under different names. To change the behaviour
 * of one name, change that method, not the shared append. Helpers that take a builder mutate it,
 * so the returned text and the builder match after the call.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import app.model.Question;

/**
 * The one helper class for the text, number and pixel helpers that the generators, fragments and
 * drawer call. The text helpers only join their arguments in the order given, as
 * {@link StringBuilder#append(Object)} writes them (a char as the character, an int or double as
 * its decimal text): every space, semicolon, line break and indentation of a generated program
 * comes from the caller's pieces. A helper whose first argument is a String starts a new builder
 * with it; one whose first argument is a StringBuilder appends to that builder, which the caller
 * may go on using.
 */
public final class StringHelper {

    /**
     * Private constructor; only the static methods are used.
     */
    private StringHelper() {
    }

    /**
     * Appends each part with StringBuilder.append(Object). A null part becomes the text null, and
     * an empty parts list returns the builder unchanged.
     */
    private static StringBuilder append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    // Random numbers: Math.random() scaled by the first argument and shifted by the second.

    public static double random(double scale, double offset) {
        // For a positive scale the result lies in [offset, offset + scale). For example,
        // random(10, 2) gives 2 up to below 12, and an int cast gives 2..11.
        return Math.random() * scale + offset;
    }

    public static double randomNumber(double scale, double offset) {
        // Delegates to random, so its range is the same.
        return random(scale, offset);
    }

    public static double randomPlus(double scale, double offset) {
        return random(scale, offset);
    }

    public static double randomRange(double scale, double offset) {
        return random(scale, offset);
    }

    public static double randomTimes(double scale) {
        // The range is [0, scale); a negative scale flips it to (scale, 0].
        return Math.random() * scale;
    }

    public static double randomUpTo(double scale) {
        return Math.random() * scale;
    }

    /**
     * a - b + c * d: the callers pass the same bound as a and b and, as c and d, the bound and a
     * Math.random() value (in either order), so the result lies in 0 .. bound (bound excluded);
     * cast to int it is a position 0 .. bound - 1.
     */
    public static double randomIndex(double a, double b, double c, double d) {
        // For example, a = b = 5, c = 5 and d = 0.7 give 0 + 3.5, which an int cast turns into 3.
        return a - b + c * d;
    }

    public static double randomScaled(double a, double b, double c, double d) {
        // Delegates to randomIndex with the arguments in the same order.
        return randomIndex(a, b, c, d);
    }

    public static double scaleRandom(double a, double b, double c, double d) {
        return randomIndex(a, b, c, d);
    }

    /**
     * Also Math.random() * scale + offset: ExerciseGenerator draws b = (int) power(3, 1) * a, 1 to 3
     * times a, and its comments count on b being equal to a at times.
     */
    public static double power(double scale, double offset) {
        // Delegates to random, so the result is a uniform draw in [offset, offset + scale). For
        // example, power(3, 1) lies from 1 up to below 4.
        return random(scale, offset);
    }

    public static int add(int a, int b) {
        // Plain int addition, which wraps on overflow: add(Integer.MAX_VALUE, 1) is
        // Integer.MIN_VALUE.
        return a + b;
    }

    public static int addInts(int a, int b) {
        return a + b;
    }

    public static int addOffset(int a, int b) {
        return a + b;
    }

    // Pixels: the value in the given TypedValue unit, converted with the context's display metrics.

    public static float applyDimension(Context context, int unit, float value) {
        // For COMPLEX_UNIT_DIP the value is scaled by the display density, so 16 at density 2.0
        // gives 32 pixels. COMPLEX_UNIT_PX returns the value unchanged.
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static float toPixels(Context context, int unit, float value) {
        return applyDimension(context, unit, value);
    }

    /** Draws the label at (x, y) and returns an empty builder for the value drawn beside it. */
    public static StringBuilder drawLabel(Canvas canvas, String label, float x, float y, Paint paint) {
        // y is the text baseline, as Canvas.drawText uses it. The returned builder is not tied to
        // the canvas, so the caller must draw its content separately.
        canvas.drawText(label, x, y, paint);
        return new StringBuilder();
    }

    // Prompts: the string resource, then the given pieces, appended to the caller's builder.

    public static StringBuilder appendPrompt(Context context, int resId, StringBuilder builder, Object a, Object b) {
        // The resource text goes first, then a and b, all into the caller's builder, which is also
        // returned.
        return append(builder, context.getString(resId), a, b);
    }

    public static StringBuilder appendResourceChar(Context context, int resId, StringBuilder builder, Object a, Object b) {
        return append(builder, context.getString(resId), a, b);
    }

    public static StringBuilder appendResourceInt(Context context, int resId, StringBuilder builder, Object a, Object b) {
        return append(builder, context.getString(resId), a, b);
    }

    /** Appends the string resource and makes the whole text the question's prompt. */
    public static void appendResourceToQuestion(Context context, int resId, StringBuilder builder, Question question) {
        // The builder is changed too: after the call it holds the full prompt, with the resource
        // text at the end.
        question.setExplanation(builder.append(context.getString(resId)).toString());
    }

    // Text: each joins its arguments in order.

    public static String appendCallStep(StringBuilder sb, Object a, Object b, Object c) {
        // Appends to sb and returns its whole text, not just the new parts. For example, sb
        // holding x with parts =, 1 and ; returns x=1; and leaves sb holding the same.
        return append(sb, a, b, c).toString();
    }

    public static String appendChars(String s, Object a, Object b, Object c, Object d) {
        // A String first argument starts a fresh builder, so s itself is never changed; a null s
        // appends the text null.
        return append(new StringBuilder().append(s), a, b, c, d).toString();
    }

    public static String appendChars(StringBuilder sb, Object a, Object b, Object c, Object d) {
        // Chosen over the String overload when the first argument's static type is StringBuilder.
        // Calling it twice on one builder repeats the parts.
        return append(sb, a, b, c, d).toString();
    }

    public static StringBuilder appendCode(String s, Object a, Object b, Object c, Object d) {
        // Returns the builder rather than text, so the caller can keep appending lines before
        // taking the text.
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static StringBuilder appendCode(StringBuilder sb, Object a, Object b, Object c, Object d) {
        // Returns the same builder it was given, already extended.
        return append(sb, a, b, c, d);
    }

    public static String appendIntLine(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c).toString();
    }

    public static String appendLine(String s, Object a) {
        // Joins exactly two pieces; any line break must already be in s or a.
        return append(new StringBuilder().append(s), a).toString();
    }

    public static String appendLine(StringBuilder sb, Object a, Object b) {
        return append(sb, a, b).toString();
    }

    public static String appendNumber(StringBuilder sb, Object a, Object b) {
        return append(sb, a, b).toString();
    }

    public static StringBuilder appendOpen(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c);
    }

    public static String appendOperation(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return append(sb, a, b, c, d).toString();
    }

    public static StringBuilder appendPair(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static StringBuilder appendPlain(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static String appendPrintln(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static String appendPrintlnValue(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static StringBuilder appendRange(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static StringBuilder appendStep(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static String appendSuffix(String s, Object a) {
        return append(new StringBuilder().append(s), a).toString();
    }

    public static String appendSuffix(String s, Object a, Object b, Object c) {
        // The one-part and three-part overloads share the same join and differ only in arity.
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static String appendTail(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c).toString();
    }

    public static String appendText(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static String appendText(StringBuilder sb, Object a, Object b, Object c) {
        // Same join as the String overload above, but it extends sb in place.
        return append(sb, a, b, c).toString();
    }

    public static String appendTexts(StringBuilder sb, Object a, Object b) {
        return append(sb, a, b).toString();
    }

    public static String appendTwoInts(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return append(sb, a, b, c, d).toString();
    }

    public static StringBuilder assignBuilder(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static String assignInt(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d).toString();
    }

    public static String assignText(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static StringBuilder beginProgram(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static StringBuilder beginStatement(String s, Object a) {
        return append(new StringBuilder().append(s), a);
    }

    public static String buildPrefix(String s, Object a, Object b) {
        return append(new StringBuilder().append(s), a, b).toString();
    }

    public static StringBuilder builderOf(String s, Object a) {
        return append(new StringBuilder().append(s), a);
    }

    public static String concat(String s, Object a) {
        // For example, concat("x", 3) gives x3; no separator is ever added.
        return append(new StringBuilder().append(s), a).toString();
    }

    public static String concat(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static String concatInt(String s, Object a) {
        return append(new StringBuilder().append(s), a).toString();
    }

    public static String concatLines(String s, Object a) {
        return append(new StringBuilder().append(s), a).toString();
    }

    /**
     * Unlike the String overload, this one writes into sb.
     */
    public static String concatLines(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c).toString();
    }

    public static String concatNumber(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static StringBuilder createBuilder(String s) {
        // With no further parts, the builder holds just s.
        return append(new StringBuilder().append(s));
    }

    public static StringBuilder declareVariables(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static String endExpression(StringBuilder sb, Object a, Object b) {
        return append(sb, a, b).toString();
    }

    public static String finishDeclaration(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c).toString();
    }

    public static String finishInt(StringBuilder sb, Object a, Object b) {
        return append(sb, a, b).toString();
    }

    public static String finishIntStatement(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return append(sb, a, b, c, d).toString();
    }

    public static String finishOperation(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return append(sb, a, b, c, d).toString();
    }

    public static String finishStatement(StringBuilder sb, Object a, Object b) {
        return append(sb, a, b).toString();
    }

    public static String finishWithChar(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c).toString();
    }

    public static String finishWithInt(StringBuilder sb, Object a, Object b, Object c) {
        return append(sb, a, b, c).toString();
    }

    public static String header(String s, Object a, Object b) {
        return append(new StringBuilder().append(s), a, b).toString();
    }

    public static String joinChar(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static String joinInt(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c).toString();
    }

    public static String joinLines(String s, Object a) {
        return append(new StringBuilder().append(s), a).toString();
    }

    public static StringBuilder newBuilder(String s) {
        // Same as createBuilder and start: a new builder holding only s.
        return append(new StringBuilder().append(s));
    }

    public static StringBuilder start(String s) {
        return append(new StringBuilder().append(s));
    }

    public static StringBuilder startAssign(String s, Object a, Object b) {
        return append(new StringBuilder().append(s), a, b);
    }

    public static StringBuilder startAssignment(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static StringBuilder startBuilder(String s, Object a) {
        return append(new StringBuilder().append(s), a);
    }

    public static StringBuilder startBuilder(String s, Object a, Object b) {
        // Two-part overload of startBuilder; it always begins a new builder.
        return append(new StringBuilder().append(s), a, b);
    }

    public static StringBuilder startCharBuilder(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c);
    }

    public static StringBuilder startCharInt(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static StringBuilder startCode(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c);
    }

    public static StringBuilder startOperatorAssignment(String s, Object a, Object b, Object c) {
        return append(new StringBuilder().append(s), a, b, c);
    }

    public static StringBuilder startPair(String s, Object a) {
        return append(new StringBuilder().append(s), a);
    }

    public static StringBuilder startTwoChars(String s, Object a, Object b, Object c, Object d) {
        return append(new StringBuilder().append(s), a, b, c, d);
    }

    public static String withIndex(String s, Object a) {
        // For example, withIndex("a[", 2) gives a[2; any closing bracket has to come from the
        // caller.
        return append(new StringBuilder().append(s), a).toString();
    }

    public static String withSuffix(String s, Object a) {
        // Same join as withIndex and the one-part concat.
        return append(new StringBuilder().append(s), a).toString();
    }
}

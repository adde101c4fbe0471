/*
 * Mutable holder for one colour's red, green and blue components, read by BarChart.
 */
package app.chart;

public class RgbColor {
	public int red, green, blue;

	public RgbColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}
	
	public void setRgb(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}
}

/*
 * Draws a bar chart into a new ARGB bitmap: background, grid lines, two axes, one bar per value,
 * each value with its unit above its bar, and each label below the baseline. barColors needs an
 * entry per value, and labels no more entries than values.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BarChart {

	public int width, height;
	public int textSize;
	public String unit;
	public int[] values;
	public String[] labels;
	public RgbColor[] barColors;
	public RgbColor backgroundColor;
	public RgbColor textColor;

	public BarChart(int[] values, String[] labels, RgbColor[] barColors, RgbColor bg, int w, int h, String u, RgbColor textColor) {
		
		this.values = values;
		this.labels = labels;
		this.barColors = barColors;
		backgroundColor = bg;
		this.textColor = textColor;
		width = w;
		height = h;
		unit = u;
	}
	
	public Bitmap render() {
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);		
		Canvas c = new Canvas(result);
		
		c.drawColor(Color.rgb(backgroundColor.red, backgroundColor.green, backgroundColor.blue));
				
		// Margins are 1% of width and 10% of height; 1000x500 gives marginX 10, marginY 50,
		// barsWidth 979 and barsHeight 395.
		int marginX = (int)(width * 0.01f);
		int marginY = (int)(height * 0.1f);
		int barsWidth = (int)(width - marginX * 2.1);
		int barsHeight =(int)(height - marginY * 2.1);
		int length = values.length;
		int maxValue = 1;
		
		for (int a = 0; a < values.length; a++) {
			if (values[a] > maxValue) maxValue = values[a];
		}
		
		float scale = (float)barsHeight / (float)((maxValue > 0) ? maxValue : 1);
		// integer division: each bar slot gets a whole number of pixels
		float barWidth = barsWidth / length;
		
		// A bar fills 0.2 to 0.8 of its slot.
		float depth = barWidth * 0.8f;
		float x1 = barWidth * 0.2f;
		
		p.setColor(Color.rgb(215, 215, 215));
		// n+3 grid lines rise from the baseline, the top one under 90% of the plot height.
		float hDistance = (height - marginY * 2f) * 0.90f / (values.length + 3);		
		for (float val = 0; val < values.length + 3; val++) {
			c.drawLine(marginX, height - marginY * 2 - val * hDistance, width - marginX, height - marginY * 2 - val * hDistance, p);			
		}
		
		p.setColor(Color.rgb(37, 37, 37));		
		c.drawLine(marginX, height - marginY * 2, width - marginX, height - marginY * 2, p);
		c.drawLine(marginX, height - marginY * 2, marginX, marginY, p);
		
		for (int a = 0; a < length; a++) {
			
			p.setColor(Color.rgb(barColors[a].red, barColors[a].green, barColors[a].blue));
			
			float x = marginX + barWidth * a;
			float y = height - marginY * 2;
			float x2 = x + depth;
			// The largest value reaches 80% of barsHeight: max 10 with barsHeight 395 gives scale
			// 39.5 and a 316-pixel bar.
			float y2 = height - marginY * 2 - ((float)values[a] * scale * 0.8f);
			
			c.drawRect(x + x1, y, x2, y2, p);
		}
		
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(textSize);
		p.setColor(Color.rgb(textColor.red, textColor.green, textColor.blue));
		
		for (int a = 0; a < labels.length; a++) {
			
			float dx = marginX / 2 + a * barWidth + barWidth / 2;
			// Value text sits 0.1*marginY above its bar and is nudged right by textSize/5; labels
			// sit marginY below the baseline.
			float dy = height - marginY * 2.1f - ((float)values[a] * scale * 0.8f);
			
			c.drawText(values[a] + " " + unit, dx + textSize / 5, dy, p);
			c.drawText(labels[a], dx, height - marginY, p);
		}
		
		return result;
	}
}

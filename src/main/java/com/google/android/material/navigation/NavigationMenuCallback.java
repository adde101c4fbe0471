/*
 * Handles taps in the navigation drawer's menu by dispatching on the item id to actions of the
 * hosting StartActivity. These are VK sign-in and sign-out, a theme switch with restart, language
 * choice, building a ten-question test text, publishing a statistics picture, purchase, and two
 * external links. The activity is reached by casting the NavigationView's listener, and most
 * actions read or write its appSettings and vkAuthorized state. Whatever branch runs, the drawer
 * is closed afterwards and the tap is reported as handled.
 */
package com.google.android.material.navigation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.drawerlayout.widget.DrawerLayout;

import app.startui.DialogCloseListener;
import app.startui.ShareDialogListener;
import app.startui.SharePostListener;
import app.chart.BarChart;
import app.chart.RgbColor;
import app.model.Question;
import app.model.TaskGenerator;
import app.util.StringHelper;
import app.stats.ScoreBoard;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;
import com.vk.sdk.VKSdk;

import java.util.Vector;

public class NavigationMenuCallback implements MenuBuilder.Callback {

	/**
	 * The view whose listener field supplies the activity; it is read on each tap, so a later
	 * listener change takes effect.
	 */
	public final NavigationView navigationView;

	public NavigationMenuCallback(NavigationView aNavigationView) {
		navigationView = aNavigationView;
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		// Handle navigation view item clicks here.
		NavigationView.OnNavigationItemSelectedListener listener = navigationView.listener;
		// result stays false only when the view has no listener.
		boolean result = false;
		// Without a listener nothing is handled, the drawer is left alone and false is returned.
		if (listener != null) {
			// The cast requires the listener to be a StartActivity; any other listener throws
			// ClassCastException.
			StartActivity activity = (StartActivity) listener;

			int id = item.getItemId();
			// Every item is made non-checkable before dispatch, so no item stays highlighted after
			// a tap.
			item.setCheckable(false);
			// One item toggles VK: when signed in it signs out and resets the header, otherwise it
			// starts the login.
			if (id == R.id.nav_authorizeVK) {
				// Авторизация ВКонтакте
				if (activity.vkAuthorized) {
					item.setChecked(false);
					// resetVkUserView clears vkAuthorized and restores the header defaults before
					// VKSdk.logout runs.
					activity.resetVkUserView();
					VKSdk.logout();
				} else {
					// Login is started with the activity's sectionNames, {"wall", "photos"};
					// vkAuthorized is set later by the activity's onSignIn, not here.
					VKSdk.login(activity, activity.sectionNames);
				}
			} else if (id == R.id.nav_theme) {
				// Смена темы оформления
				if (activity.pagingDisabled) {
					// pagingDisabled is true while the activity holds the pager on the exam tab,
					// so the theme cannot change mid-exam.
					activity.showToast(activity.getString(R.string.onTestNoChangeTheme));
				} else {
					// Only themes 0 and 1 are swapped; any other value is kept but still saved and
					// the activity is still restarted.
					switch (activity.appSettings.theme) {
						case 0 -> activity.appSettings.theme = 1;
						case 1 -> activity.appSettings.theme = 0;
						default -> {
						}
					}
					// Saved before the restart because the new activity's onCreate builds a fresh
					// AppSettings and picks its theme from it.
					activity.appSettings.save();
					// The intent is read before finish() so the same activity restarts with the
					// new theme.
					Intent intent = activity.getIntent();
					activity.finish();
					activity.startActivity(intent);
				}
			} else if (id == R.id.nav_language) {
				// Показать диалог выбора языка
				activity.showLanguageDialog(false);
			} else if (id == R.id.nav_gettest) {
				// Генерировать вариант заданий
				TaskGenerator gen = new TaskGenerator(activity.appSettings, activity);

				//Генерация вопросов для варианта
				Vector<Question> questions = new Vector<>();
				StringBuilder categoriesBuilder = new StringBuilder();
				// Reads exactly the first 10 category flags, so selectedCategories must have at
				// least 10 entries. For example, only the first two selected gives "1100000000".
				for (int i = 0; i < 10; i++) {
					categoriesBuilder.append(activity.appSettings.selectedCategories[i] ? "1" : "0");
				}

				String categories = categoriesBuilder.toString();
				// All 10 questions are generated from the same category mask.
				for (int i = 0; i < 10; i++) {
					questions.add(gen.generateTasks(categories));
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Not cancellable by back or outside touch; the dialog object is handed to the OK
				// listener below.
				builder.setCancelable(false);

				// создаем view из window_viewtest.xml
				LayoutInflater inflater = activity.getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.window_viewtest,
						activity.findViewById(R.id.windowMessageOK));
				// устанавливаем его, как содержимое тела диалога
				builder.setView(dialogView);

				EditText editQuest = dialogView.findViewById(R.id.editQuest);
				Button btnOK = dialogView.findViewById(R.id.btnOK);
				CheckBox checkBoxPostVK = dialogView.findViewById(R.id.checkBoxPostVK);
				// Posting to VK is offered only while signed in.
				if (activity.vkAuthorized) {
					checkBoxPostVK.setEnabled(true);
				} else {
					checkBoxPostVK.setEnabled(false);
				}
				// str accumulates the whole export; comment holds the line-comment prefix of the
				// last matched question language.
				String str = "";
				String comment = "";
				// The dialog is built before the text so the OK listener can close it.
				AlertDialog dialog = builder.create();

				// When a question's language is none of the four listed, the previous prefix is
				// kept. The prefix is empty before the first match.
				for (int i = 0; i < questions.size(); i++) {
					if (questions.elementAt(i).comment.equals("Python")) {
						comment = "#";
					} else if (questions.elementAt(i).comment.equals("C++") || questions.elementAt(i).comment.equals("Java") || questions.elementAt(i).comment.equals("Pascal")) {
						comment = "//";
					}

					// Appends question i+1's block to str: a prefixed number header, its
					// explanation and its correctAnswer, then a blank-line separator.
					str = StringHelper.withSuffix(StringHelper.appendLine(StringHelper.newBuilder(StringHelper.appendLine(StringHelper.startBuilder(StringHelper.startBuilder(str, comment, " ").append(activity.getString(R.string.questNumber01)).append(i + 1).append("\n").toString(), comment, " "), questions.elementAt(i).explanation, "\n")), questions.elementAt(i).correctAnswer, "\n"), "\n\n");
				}

				// The answer header uses the prefix left by the last question.
				str = StringHelper.startBuilder(str, comment, " --------- ").append(activity.getString(R.string.otvety)).append(" -----------\n").toString();
				// The second pass starts from the prefix the first pass ended with, not from
				// empty.
				for (int j = 0; j < questions.size(); j++) {
					if (questions.elementAt(j).comment.equals("Python")) {
						comment = "#";
					} else if (questions.elementAt(j).comment.equals("C++") || questions.elementAt(j).comment.equals("Java") || questions.elementAt(j).comment.equals("Pascal")) {
						comment = "//";
					}

					// Each line pairs the question number with its questionText and uses the same
					// prefix rule as above.
					str = StringHelper.appendLine(StringHelper.startBuilder(str, comment, " ").append(activity.getString(R.string.questNumber01)).append(j + 1).append(": "), questions.elementAt(j).questionText, "\n");
				}

				// The footer lines also use the last question's prefix.
				str += "\n\n" + comment + " " + activity.getString(R.string.voprosy_exportirovany) + "\n" + comment + " " + activity.getString(R.string.trenazher_dlya_resheniy) + "\n" + comment + " " + "https://play.google.com/store/apps/details?id=com.example.trainer";

				// The dialog shows the same text that is copied to the clipboard below.
				editQuest.setText(str);

				//copy to Clipboard
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The text is copied as soon as it is built, before the dialog is shown and
				// whether or not OK is pressed.
				ClipData clip = ClipData.newPlainText("TestEGE", str);
				// setPrimaryClip replaces whatever the clipboard held before.
				clipboard.setPrimaryClip(clip);
				activity.showToast(activity.getString(R.string.voprosy_skopirovany));

				// The OK listener receives the edit field, the VK checkbox and the dialog, not the
				// built string.
				btnOK.setOnClickListener(new SharePostListener(activity, editQuest, checkBoxPostVK, dialog));

				dialog.show();

			} else if (id == R.id.nav_public) {
				// Опубликовать свою статистику ВКонтакте
				if (!activity.vkAuthorized) {
					// Without a VK session only an information message is shown and no picture is
					// built.
					activity.showMessageDialog(activity.getString(R.string.missia_nevypolnima), activity.getString(R.string.publikaciya_statistiki));
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setCancelable(false);

					// создаем view из window_publish_stat_vk.xml
					LayoutInflater inflater = activity.getLayoutInflater();
					View dialogView = inflater.inflate(R.layout.window_publish_stat_vk,
							activity.findViewById(R.id.windowMessageOK));
					// устанавливаем его, как содержимое тела диалога
					builder.setView(dialogView);

					TextView textViewStatMessage = dialogView.findViewById(R.id.statMessage02);
					ImageView imageView = dialogView.findViewById(R.id.viewStat);

					// Инициализация статистических данных
					ScoreBoard data = activity.appSettings.getQuizData();

					// Новая картинка фона графиков
					Bitmap image0 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.background_stat);
					// Fixed 800x450 canvas. The background is stretched to fill it whatever its
					// own aspect ratio.
					Bitmap image = Bitmap.createBitmap(800, 450, Bitmap.Config.ARGB_8888);
					// imageCanvas draws straight into image, so everything below ends up in that
					// one bitmap.
					Canvas imageCanvas = new Canvas(image);
					// One Paint is reused for the background, all text, the separator lines and
					// both charts, so its size and color are reset before each group.
					Paint paintSmallText = new Paint(Paint.ANTI_ALIAS_FLAG);

					imageCanvas.drawBitmap(image0,
							new Rect(0, 0, image0.getWidth(), image0.getHeight()),
							new Rect(0, 0, 800, 450), paintSmallText);

					// Counters must be recalculated before any of them is read below.
					data.recalculate();

					// Формируем текст статистики для картинки
					paintSmallText.setTextSize(18);
					paintSmallText.setColor(Color.rgb(37, 37, 37));
					// Text layout: labels start at x 315 and values at x 525, on baselines 15
					// pixels apart from 130 down to 205, under a heading at 100.
					imageCanvas.drawText("СТАТИСТИКА:", 315, 100, paintSmallText);
					float fontSize = 11f;
					paintSmallText.setTextSize(fontSize);
					// Each value is drawn at x 525 on the same baseline as its label; total,
					// primaryCount and secondaryCount appear as plain integers.
					imageCanvas.drawText(StringHelper.drawLabel(imageCanvas, "Всего задач:", 315, 130, paintSmallText).append("").append(data.total).toString(), 525, 130, paintSmallText);
					imageCanvas.drawText(StringHelper.drawLabel(imageCanvas, "Правильных ответов:", 315, 145, paintSmallText).append("").append(data.primaryCount).toString(), 525, 145, paintSmallText);
					imageCanvas.drawText(StringHelper.drawLabel(imageCanvas, "Неправильных ответов:", 315, 160, paintSmallText).append("").append(data.secondaryCount).toString(), 525, 160, paintSmallText);
					imageCanvas.drawText(StringHelper.appendLine(StringHelper.drawLabel(imageCanvas, "Эффективность:", 315, 175, paintSmallText), data.secondaryPercent, "%"), 525, 175, paintSmallText);
					// This row's value comes from computeScorePercent rather than from a stored
					// field.
					imageCanvas.drawText(StringHelper.drawLabel(imageCanvas, "Вероятность ошибок:", 315, 190, paintSmallText).append(data.computeScorePercent()).append("%").toString(), 525, 190, paintSmallText);
					String toDraw4 = "0.00";
					// The guard avoids division by zero. With no tertiary entries the text stays
					// "0.00".
					if (data.tertiaryCount > 0) {
						// Rounds to two decimals. For example, score 7 over tertiaryCount 3 gives
						// 2.333, times 100 is 233.33, rounded to 233, divided by 100 is 2.33.
						toDraw4 = StringHelper.newBuilder("").append((float) (Math.round((double) data.score / (double) data.tertiaryCount * 100) / 100.00)).toString();
					}
					imageCanvas.drawText(StringHelper.appendLine(StringHelper.drawLabel(imageCanvas, "Неправильно/Правильно:", 315, 205, paintSmallText), toDraw4, "%"), 525, 205, paintSmallText);
					paintSmallText.setStrokeWidth(1);
					paintSmallText.setColor(Color.rgb(240, 92, 66));
					// Each separator sits 2px below a text baseline: 103 under the header at 100,
					// then 132, 147 and so on up to 207.
					float y = 105;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);
					y = 132 + 2;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);
					y = 147 + 2;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);
					y = 162 + 2;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);
					y = 177 + 2;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);
					y = 192 + 2;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);
					y = 207 + 2;
					imageCanvas.drawLine(315, y - 2, 575, y - 2, paintSmallText);

					// Добавляем преобразованную картинку с графиками Рейтинга
					int values_1[] = new int[4];

					//от 0 до 200000
					float valueToChart;

					// The own rating is clamped to 0..200000 and written back into the settings
					// object. The three leader ratings are cast to int without clamping.
					if (activity.appSettings.myRating < 0) {
						valueToChart = 0;
					} else if (activity.appSettings.myRating > 200000) {
						valueToChart = 200000;
					} else {
						valueToChart = activity.appSettings.myRating;
					}
					// Writing the clamped value back changes myRating in the settings, and it is
					// persisted when they are next saved, for example in the activity's onPause.
					activity.appSettings.myRating = valueToChart;
					// Chart slot 0 is the player's own clamped rating and slots 1 to 3 are the
					// three leader ratings, matching labels_1.
					values_1[0] = (int) valueToChart;
					values_1[1] = (int) activity.appSettings.rating1;
					values_1[2] = (int) activity.appSettings.rating2;
					values_1[3] = (int) activity.appSettings.rating3;

					String[] labels_1 = {"Я", "1 место", "2 место", "3 место"};
					RgbColor[] colors_1 = new RgbColor[4];
					RgbColor bgColor = new RgbColor(0, 0, 0);
					RgbColor txtColor = new RgbColor(0, 0, 0);

					// Bar colors are matched to values_1 and labels_1 by index.
					colors_1[0] = new RgbColor(102, 176, 51);
					colors_1[1] = new RgbColor(254, 39, 18);
					colors_1[2] = new RgbColor(252, 151, 7);
					colors_1[3] = new RgbColor(134, 1, 176);

					// For a theme other than 0 or 1, both chart colors keep their initial 0,0,0.
					switch (activity.appSettings.theme) {
						case 0 -> {
							bgColor.setRgb(255, 255, 255);
							txtColor.setRgb(55, 55, 55);
						}
						case 1 -> {
							bgColor.setRgb(66, 66, 66);
							txtColor.setRgb(200, 200, 200);
						}
					}

					DisplayMetrics metrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

					// Rendered at 170x105 and drawn into a 170x105 rectangle at 615,130, so the
					// chart is not scaled.
					BarChart barChart_1 = new BarChart(values_1, labels_1, colors_1, bgColor, 170, 105, "", txtColor);
					int paintTextSize = 8;
					// Set before render() so the rendered labels can use it.
					barChart_1.textSize = paintTextSize;
					Bitmap image1 = barChart_1.render();
					imageCanvas.drawBitmap(image1,
							new Rect(0, 0, image1.getWidth(), image1.getHeight()),
							new Rect(615, 130, 785, 235), paintSmallText);
					fontSize = 10f;
					paintSmallText.setTextSize(fontSize);
					paintSmallText.setColor(Color.rgb(37, 37, 37));
					// Caption under the rating chart, below its bottom edge at 235.
					imageCanvas.drawText("МОЙ РЕЙТИНГ", 615, 240, paintSmallText);


					// Добавляем полученную картинку с Общей статистикой
					int values_2[] = new int[4];

					// Recalculated again before the second chart reads total and the counters.
					data.recalculate();

					// total is an int, so the float comparison below is the same as total > 0.
					int total = data.total;
					// The guard avoids division by zero. With no tasks, all four bars are 0.
					if (total > 0.0f) {
						// Percentage correct, truncated. For example, total 40 with 30 correct
						// gives 100/40*30 = 75, and the second bar is 100 - 75 = 25.
						values_2[0] = (int) ((100.f / total) * data.primaryCount);
						// The second bar is the complement of the first, not a value computed from
						// secondaryCount.
						values_2[1] = 100 - values_2[0];
						// The scale is relative to total*20. For example, total 40 gives a part of
						// 100/800 = 0.125, so a tertiaryCount of 200 gives a bar of 25.
						float part = 100.f / (total * 20);
						values_2[2] = (int) (part * data.tertiaryCount);
						// The score bar uses the same total*20 scale as the tertiary bar.
						values_2[3] = (int) (part * data.score);
					} else {
						values_2[0] = 0;
						values_2[1] = 0;
						values_2[2] = 0;
						values_2[3] = 0;
					}

					String[] labels_2 = {"Прав.", "Неправ.", "Эффект.", "Ошиб."};
					RgbColor[] colors_2 = new RgbColor[4];
					RgbColor bgColor2 = new RgbColor(0, 0, 0);
					RgbColor txtColor2 = new RgbColor(0, 0, 0);

					// Bars 0 and 2 share a color; each color pairs with values_2 by index.
					colors_2[0] = new RgbColor(108, 174, 126);
					colors_2[1] = new RgbColor(250, 175, 60);
					colors_2[2] = new RgbColor(108, 174, 126);
					colors_2[3] = new RgbColor(240, 92, 66);

					// Same theme rule as for the first chart: other themes keep both colors black.
					switch (activity.appSettings.theme) {
						case 0 -> {
							bgColor2.setRgb(255, 255, 255);
							txtColor2.setRgb(55, 55, 55);
						}
						case 1 -> {
							bgColor2.setRgb(66, 66, 66);
							txtColor2.setRgb(200, 200, 200);
						}
					}

					DisplayMetrics metrics2 = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metrics2);

					// Rendered 195 wide but drawn into a 175-wide rectangle (485..660), so it is
					// squeezed horizontally; the height of 100 matches.
					BarChart barChart_2 = new BarChart(values_2, labels_2, colors_2, bgColor2, 195, 100, "", txtColor2);
					paintTextSize = 8;
					barChart_2.textSize = paintTextSize;
					Bitmap image2 = barChart_2.render();
					imageCanvas.drawBitmap(image2,
							new Rect(0, 0, image2.getWidth(), image2.getHeight()),
							new Rect(485, 310, 660, 410), paintSmallText);
					fontSize = 10f;
					paintSmallText.setTextSize(fontSize);
					paintSmallText.setColor(Color.rgb(37, 37, 37));
					// Caption under the second chart, whose bottom edge is at 410.
					imageCanvas.drawText("ОБЩИЕ СВЕДЕНИЯ", 485, 420, paintSmallText);

					//Готово! Показываем картинку с графиками
					imageView.setImageBitmap(image);

					Button btnOK = dialogView.findViewById(R.id.btnOK);
					Button btnCANCEL = dialogView.findViewById(R.id.btnCANCEL);

					// The dialog is created before the buttons' listeners, which each receive it.
					AlertDialog dialog = builder.create();

					// textToStatVK is the message passed along with the picture to the share
					// listener.
					String textToStatVK = activity.getResources().getString(R.string.textToStatVK);

					// The full composed bitmap, not only what the ImageView displays, is handed to
					// the share listener.
					btnOK.setOnClickListener(new ShareDialogListener(activity, dialog, textToStatVK, image));

					btnCANCEL.setOnClickListener(new DialogCloseListener(activity, dialog));

					dialog.show();
				}
			} else if (id == R.id.nav_buy) {
				// Купить полный пакет
				if (activity.appSettings.fullPacket || activity.appSettings.activated) {
					// Once the packet is bought or activated, the item hides itself instead of
					// opening the purchase dialog.
					item.setVisible(false);
				} else {
					// showBuyDialog sets fullPacket only after a paid purchase, so after buying,
					// the item stays visible until it is tapped again.
					activity.showBuyDialog();
				}
			} else if (id == R.id.nav_telegram) {
				// Открываем Телеграм канал
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
				// Opens the channel link in whichever app handles ACTION_VIEW for it.
				activity.startActivity(intent);
			} else if (id == R.id.nav_comment) {
				// Переходим в Google Play
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.trainer"));
				// Opens the app's store page the same way.
				activity.startActivity(intent);
			}

			// The suppression covers a possibly null findViewById result; drawer_layout belongs to
			// activity_start, which the activity sets as its content.
			@SuppressWarnings("ConstantConditions")
			DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
			// The drawer is closed after every branch, including after a theme restart has already
			// called finish().
			drawer.closeDrawer(Gravity.START);
			// Any item id, including ones not matched above, counts as handled once a listener
			// exists.
			result = true;
		}
		return result;
	}

	/**
	 * Required by MenuBuilder.Callback; mode changes need no handling here.
	 */
	@Override
	public void onMenuModeChange(MenuBuilder menu) {
		// Do nothing
	}
}

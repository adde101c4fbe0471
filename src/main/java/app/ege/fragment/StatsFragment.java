/*
 * Builds the statistics tab from the shared score data. On each refresh it recalculates the
 * ScoreBoard and derives a rating once at least 50 answers exist. It then draws two BarChart
 * bitmaps, six text figures, a table of up to ten themes sorted by each entry's score field, and a
 * hand-drawn line chart over sections 1 to 5. onCreateView must run first, because it builds the
 * theme rows and sets the rootView, appSettings and userStats that refreshStats reads.
 * onActivityCreated and the swipe-to-refresh gesture both trigger refreshStats, and the
 * StartActivity is held in a static field, so every instance shares the last one passed to
 * newInstance.
 */
package app.ege.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.BarChart;
import app.chart.RgbColor;
import app.settings.AppSettings;
import app.stats.ScoreBoard;
import app.stats.Section;
import app.upload.RatingUploadTask;
import app.upload.SyncTask;

import app.util.StringHelper;

import com.vgtrofimov.trainingege.R;
import com.vgtrofimov.trainingege.StartActivity;

public class StatsFragment extends Fragment
{

  /**
   * Static, so it is shared by all instances; it must be set through newInstance before onCreate
   * runs, because onCreate starts a SyncTask with it.
   */
  public static StartActivity activity;

  public View rootView;

  public ImageView graphImage;

  public TableRow[] themeRows;

  public TextView[] themeNames;

  public TextView[] themeCounts;

  public ScoreBoard userStats;

  public AppSettings appSettings;

  /**
   * The page number is put into the Bundle after setArguments, which still reaches the fragment
   * because setArguments keeps that Bundle object itself.
   */
  public static StatsFragment newInstance(int page, StartActivity activity )
  {

    Bundle args = new Bundle();
    StatsFragment.activity = activity;
    StatsFragment fragment = new StatsFragment();
    fragment.setArguments( args );
    args.putInt( "ARG_PAGE", page );
    return fragment;

  }

  @Override
  public void onResume()
  {
    super.onResume();
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {

    // refreshStats reads rootView, appSettings and userStats, which are set in onCreateView, and
    // the fragment lifecycle runs onCreateView before onActivityCreated.
    refreshStats();
    super.onActivityCreated( savedInstanceState );
  }

  /**
   * Recomputes every figure on the tab from userStats and redraws all three charts; it runs on
   * creation and after each swipe refresh, and it starts a RatingUploadTask when the new rating
   * earns a stored place.
   */
  public void refreshStats()
  {

    /****************************************************************************************  Загружаем статистические данные **/
    userStats.recalculate();

    TextView ratingText = rootView.findViewById( R.id.ratingText );
    ratingText.setText( getString( R.string.rasschitivaetsya_na_osnove ) );

    int[] value = new int[4];
    float currentScore = appSettings.myRating;
    int totalAnswers = userStats.total;

    float score = 0;

    // Below 50 answers no rating is computed, so score stays 0 and the first bar of the rating
    // chart shows 0.
    if ( totalAnswers < 50 )
    {
      ratingText.setText( ratingText.getText() + " " + getString( R.string.nuzhno_otvetit ) );

    } else
    {

      // Example: tertiaryCount 100, score 50 and total 200 give (100 + 400000 - 50) / 100 =
      // 4000.5, then times 200 / 1000 = 800.1, so sc below is 800.
      score = ( userStats.tertiaryCount + 400000f - userStats.score ) / 100f * totalAnswers / 1000f;
      appSettings.myRating = score;

      int sc = (int) score;
      int r1 = (int) appSettings.rating1;
      int r2 = (int) appSettings.rating2;
      int r3 = (int) appSettings.rating3;

      // Places are checked from first to third against the ratings read before any change, and sc
      // must differ from the other two stored ratings. The matching branch shifts the lower
      // ratings down: a first place stores (sc, r1, r2) and drops r3, then uploads through
      // loadStatistics. If no branch matches, nothing is stored or uploaded.
      if ( sc > r1 && sc != r2 && sc != r3 )
      {
        activity.showMessageDialog( getString( R.string.bezuprechno ), getString( R.string.vy_zanyali_1_mesto ));
        appSettings.myRating = sc;
        appSettings.setRatings( sc, r1, r2 );
        loadStatistics();
      } else if ( sc > r2 && sc != r1 && sc != r3 )
      {
        activity.showMessageDialog( getString( R.string.velikolepno ), getString( R.string.vy_zanyali_2_mesto ));
        appSettings.myRating = sc;
        appSettings.setRatings( r1, sc, r2 );
        loadStatistics();
      } else if ( sc > r3 && sc != r1 && sc != r2 )
      {
        activity.showMessageDialog( getString( R.string.otlichno ), getString( R.string.vy_zanyali_3_mesto ));
        appSettings.myRating = sc;
        appSettings.setRatings( r1, r2, sc );
        loadStatistics();
      }

    }

    // Whichever branch ran, myRating ends as the unrounded float score, or 0 below 50 answers,
    // replacing the int value stored inside the branches.
    appSettings.myRating = score;

    // The three rating bars are read back from appSettings after any setRatings call, so a newly
    // won place already shows in this chart.
    value[0] = (int) appSettings.myRating;
    value[1] = (int) appSettings.rating1;
    value[2] = (int) appSettings.rating2;
    value[3] = (int) appSettings.rating3;

    String[] columnTitle = new String[4];
    columnTitle[0] = getString( R.string.xtitle_03_01 );
    columnTitle[1] = getString( R.string.xtitle_03_02 );
    columnTitle[2] = getString( R.string.xtitle_03_03 );
    columnTitle[3] = getString( R.string.xtitle_03_04 );

    RgbColor[] chartBarColor = new RgbColor[4];
    RgbColor textColor = new RgbColor( 0, 0, 0 );

    RgbColor chartBackgroundColor = new RgbColor( 0, 0, 0 );

    chartBarColor[0] = new RgbColor( 102, 176, 51 );
    chartBarColor[1] = new RgbColor( 254, 39, 18 );
    chartBarColor[2] = new RgbColor( 252, 151, 7 );
    chartBarColor[3] = new RgbColor( 134, 1, 176 );

    // Only themes 0 and 1 change these colours; any other theme value leaves both the text and the
    // background black.
    if ( appSettings.theme == 0 )
    {
      textColor.setRgb( 255, 255, 255 );
      chartBackgroundColor.setRgb( 55, 55, 55 );
    } else if ( appSettings.theme == 1 )
    {
      textColor.setRgb( 66, 66, 66 );
      chartBackgroundColor.setRgb( 200, 200, 200 );
    }

    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );

    // Sized to 80% of the display width in pixels and 200 dp converted to pixels, with the text
    // size set to 11 dp just below.
    BarChart newG = new BarChart( value, columnTitle, chartBarColor, textColor, (int) (metrics.widthPixels * 0.8f),
        (int) StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 200 ), "", chartBackgroundColor );
    newG.textSize = (int) StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 11 );
    ImageView viewGraphRating = rootView.findViewById( R.id.viewGraphRating02 );
    viewGraphRating.setImageBitmap( newG.render() );

    TextView tvMessage01 = rootView.findViewById( R.id.statMessage01 );
    TextView tvData01 = rootView.findViewById( R.id.statData01 );

    TextView tvMessage02 = rootView.findViewById( R.id.statMessage02 );
    TextView tvData02 = rootView.findViewById( R.id.statData02 );

    TextView tvMessage03 = rootView.findViewById( R.id.statMessage03 );
    TextView tvData03 = rootView.findViewById( R.id.statData03 );

    TextView tvMessage04 = rootView.findViewById( R.id.statMessage04 );
    TextView tvData04 = rootView.findViewById( R.id.statData04 );

    TextView tvMessage05 = rootView.findViewById( R.id.statMessage05 );
    TextView tvData05 = rootView.findViewById( R.id.statData05 );

    TextView tvMessage06 = rootView.findViewById( R.id.statMessage06 );
    TextView tvData06 = rootView.findViewById( R.id.statData06 );

    userStats.recalculate();

    tvMessage01.setText( getString( R.string.vsego_zadach ) );
    tvData01.setText( userStats.total + "" );
    tvMessage02.setText( getString( R.string.otvecheno_pravilno ) );
    tvData02.setText( userStats.primaryCount + "" );
    tvMessage03.setText( getString( R.string.otvecheno_nepravilno ) );
    tvData03.setText( userStats.secondaryCount + "" );
    tvMessage04.setText( getString( R.string.effectivnost ) );
    tvData04.setText( userStats.secondaryPercent + "%" );
    tvMessage05.setText( getString( R.string.veroyztnost_oshibok ) );
    tvData05.setText( userStats.computeScorePercent() + "%" );
    tvMessage06.setText( getString( R.string.coeff_prav_neprav ) );
    // Ratio of score to tertiaryCount rounded to two decimals, e.g. 7 / 3 = 2.333, times 100
    // rounds to 233, giving 2.33; a zero tertiaryCount shows 0.00 instead of dividing by zero.
    if( userStats.tertiaryCount > 0 )
      tvData06.setText( "" + ( (double) Math.round( (double) userStats.score / (double) userStats.tertiaryCount * 100 ) ) / 100 );
    else
      tvData06.setText(  "0.00" );

    value = new int[4];
    userStats.recalculate();
    // The first two bars split total, e.g. total 50 and primaryCount 40 give 80 and 20. The last
    // two scale by total * 20, so tertiaryCount 250 out of 50 answers gives 25. With no answers
    // all four stay 0, which avoids a division by zero.
    if ( userStats.total > 0 )
    {
      value[0] = (int) ( 100f / (float) userStats.total * userStats.primaryCount );
      value[1] = 100 - value[0];
      value[2] = (int) ( 100f / (float) ( userStats.total * 20 ) * userStats.tertiaryCount );
      value[3] = (int) ( 100f / (float) ( userStats.total * 20 ) * userStats.score );
    } else
    {
      value[0] = 0;
      value[1] = 0;
      value[2] = 0;
      value[3] = 0;
    }

    columnTitle = new String[4];
    columnTitle[0] = getString( R.string.xtitle01 );
    columnTitle[1] = getString( R.string.xtitle02 );
    columnTitle[2] = getString( R.string.xtitle03 );
    columnTitle[3] = getString( R.string.xtitle04 );

    chartBarColor = new RgbColor[4];
    textColor = new RgbColor( 0, 0, 0 );

    chartBackgroundColor = new RgbColor( 0, 0, 0 );

    chartBarColor[0] = new RgbColor( 108, 174, 126 );
    chartBarColor[1] = new RgbColor( 250, 175, 60 );
    chartBarColor[2] = new RgbColor( 108, 174, 126 );
    chartBarColor[3] = new RgbColor( 240, 92, 66 );

    if ( appSettings.theme == 0 )
    {
      textColor.setRgb( 255, 255, 255 );
      chartBackgroundColor.setRgb( 55, 55, 55 );
    } else if ( appSettings.theme == 1 )
    {
      textColor.setRgb( 66, 66, 66 );
      chartBackgroundColor.setRgb( 200, 200, 200 );
    }

    metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );

    newG = new BarChart( value, columnTitle, chartBarColor, textColor, (int) (metrics.widthPixels * 0.8f),
        (int) StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 200 ), "%", chartBackgroundColor );
    newG.textSize = (int) StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 11 );
    graphImage.setImageBitmap( newG.render() );

/*************************************************************************************************************   Таблица по темам */

    Section statOrganizer = new Section();

    // This assumes sections holds at least six entries. Section 0 is included here but left out of
    // the line chart below. Wrong answers (secondary) go into statOrganizer's score slot and the
    // penalty points into its secondary slot, so score below is the number of wrong answers.
    for ( int j = 0; j < 6; j++ )
      {
      // Copies every entry of sections 0 to 5 into one combined list.
      for ( int i = 0; i < userStats.sections[j].entries.size(); i++ )
        statOrganizer.addEntry( userStats.sections[j].entries.elementAt( i ).name, userStats.sections[j].entries.elementAt( i ).primary,
            userStats.sections[j].entries.elementAt( i ).score,
            userStats.sections[j].entries.elementAt( i ).tertiary,
            userStats.sections[j].entries.elementAt( i ).secondary );
      }

    // Сортировка тем по убыванию числа ошибок
    for ( int i = 0; i < statOrganizer.entries.size() - 1; i++ )
      for ( int j = 0; j < statOrganizer.entries.size() - i - 1; j++ )
        {
        // Bubble sort by score, largest first. The five fields are swapped one by one between the
        // two entry objects, so the objects keep their places in the vector while their contents
        // move, and the strict comparison leaves equal scores in their original order.
        if ( statOrganizer.entries.elementAt( j ).score < statOrganizer.entries.elementAt( j + 1 ).score )
          {
          String tmpName = statOrganizer.entries.elementAt( j ).name;
          statOrganizer.entries.elementAt( j ).name = statOrganizer.entries.elementAt( j + 1 ).name;
          statOrganizer.entries.elementAt( j + 1 ).name = tmpName;

          int tmp = statOrganizer.entries.elementAt( j ).primary;
          statOrganizer.entries.elementAt( j ).primary = statOrganizer.entries.elementAt( j + 1 ).primary;
          statOrganizer.entries.elementAt( j + 1 ).primary = tmp;

          tmp = statOrganizer.entries.elementAt( j ).score;
          statOrganizer.entries.elementAt( j ).score = statOrganizer.entries.elementAt( j + 1 ).score;
          statOrganizer.entries.elementAt( j + 1 ).score = tmp;

          tmp = statOrganizer.entries.elementAt( j ).tertiary;
          statOrganizer.entries.elementAt( j ).tertiary = statOrganizer.entries.elementAt( j + 1 ).tertiary;
          statOrganizer.entries.elementAt( j + 1 ).tertiary = tmp;

          tmp = statOrganizer.entries.elementAt( j ).secondary;
          statOrganizer.entries.elementAt( j ).secondary = statOrganizer.entries.elementAt( j + 1 ).secondary;
          statOrganizer.entries.elementAt( j + 1 ).secondary = tmp;
          }
        }

    if ( statOrganizer.entries.size() > 1 )
    {
      int nSub = 1;
      // Rows are indexed by sorted position, but numbering uses nSub, so the visible numbers stay
      // consecutive when entries named "null" or with score 0 are skipped.
      // Only the ten themes with the most errors fit the ten rows.
      for ( int j = 0; j < statOrganizer.entries.size() && j < themeRows.length; j++ )
        if ( !statOrganizer.entries.elementAt( j ).name.equals( "null" ) )
          if ( statOrganizer.entries.elementAt( j ).score > 0 )
          {
            themeNames[j].setText( nSub + ". " + statOrganizer.entries.elementAt( j ).name );
            themeCounts[j].setText( statOrganizer.entries.elementAt( j ).score + "" );
            nSub++;
            themeRows[j].setVisibility( View.VISIBLE );
          }
    } else
      {
      // Reached with zero or one combined entry; only the first row is shown, holding the
      // themy_otsutstvuyut text.
      themeNames[0].setText( getString( R.string.themy_otsutstvuyut ));
      themeRows[0].setVisibility( View.VISIBLE );
      }

      /**************************************************************************************************************  Дианмка ответов */


      ImageView graphImageDynamic03 = rootView.findViewById( R.id.graphImageDynamic03 );
    TextView legendGraphDynamic = rootView.findViewById( R.id.legendGraphDynamic );


    // Three groups of five, one slot per section 1 to 5. Indices 0-4 hold the sumPoints share of
    // sumPoints + sumCorrect, and 5-9 and 10-14 hold the sumAttempts and sumScore shares of their
    // sum. A group whose denominator is 0 keeps 0; e.g. sumPoints 3 and sumCorrect 1 give 100 / 4
    // * 3 = 75.
    int[] results = new int[15];
    for( int i = 0; i < results.length; i++ )
      results[i] = 0;

    for( int i=1; i<6; i++ ) {
      int pR = userStats.sections[i].sumPoints();
      int pR2 = pR + userStats.sections[i].sumCorrect();
      int sR = userStats.sections[i].sumAttempts();
      int sR2 = sR + userStats.sections[i].sumScore();
      if( pR2 > 0 )
      results[i-1] = (int) ( 100f / (float) pR2 * (float) userStats.sections[i].sumPoints() );
      if( sR2 > 0 )
      {
        results[i+5-1] = (int) ( 100f / (float) sR2 * (float) userStats.sections[i].sumAttempts() );
        results[i+10-1] = (int) ( 100f / (float) sR2 * (float) userStats.sections[i].sumScore() );
      }
    }

    String[] legend = new String[5];

    // A section titled NullDATA gets an empty legend label.
    legend[0] = userStats.sections[1].title.equals( "NullDATA" ) ? "" : userStats.sections[1].title;
    legend[1] = userStats.sections[2].title.equals( "NullDATA" ) ? "" : userStats.sections[2].title;
    legend[2] = userStats.sections[3].title.equals( "NullDATA" ) ? "" : userStats.sections[3].title;
    legend[3] = userStats.sections[4].title.equals( "NullDATA" ) ? "" : userStats.sections[4].title;
    legend[4] = userStats.sections[5].title.equals( "NullDATA" ) ? "" : userStats.sections[5].title;

    // One line colour per group of five results, in the same group order.
    RgbColor[] colors = new RgbColor[3];

    colors[0] = new RgbColor( 102, 176, 51 );
    colors[1] = new RgbColor( 252, 151, 7 );
    colors[2] = new RgbColor( 254, 39, 18 );

    // Theme 1 uses a dark background with light labels; other themes keep the white background,
    // with grey 55 labels for theme 0 and black labels otherwise.
    int backGround = Color.rgb( 255, 255, 255 );
    int axis = Color.rgb( 37, 37, 37 );
    int cell = Color.rgb( 215,215,215 );
    int text = 0;

    if ( appSettings.theme == 0 )
    {

      text = 55;


    } else if ( appSettings.theme == 1 )
    {

      text = 200;
      backGround = Color.rgb( 66, 66 , 66 );

    }

    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );

    int screenWidth = displayMetrics.widthPixels;

    int height = (int) StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 200 );
    int width = (int) ( (float) screenWidth * 0.8f );
    int fontsize = (int) StringHelper.applyDimension( activity, TypedValue.COMPLEX_UNIT_DIP, 9 );

    Paint p = new Paint( Paint.ANTI_ALIAS_FLAG );

    Bitmap bitmapOrg = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
    Canvas bmOverlay = new Canvas( bitmapOrg );
    bmOverlay.drawColor( backGround );

    // x0 is 1% of the width and y0 is 10% of the height; the baseline sits at height - 2 * y0,
    // which leaves a band below it for the legend.
    int x0 = (int) ( (float) width * 0.01f );

    int y0 = (int) ( 0.1f * (float) height );

    int valW = width - x0;
    // The plot height leaves 3.8 * y0 unused, e.g. a height of 400 px gives y0 40 and valH 248, so
    // the top value reaches 320 - 248 = 72 px from the top, below the axis end at y0.
    int valH = (int) ( (double) height - (double) y0 * 3.8 );

    // max starts at 1, so yS is always defined and all-zero results draw flat lines on the
    // baseline; yS maps the largest result to valH pixels.
    int max = 1;
    for ( int i = 0; i < 15; i++ )
      if ( results[i] > max ) max = results[i];

    float yS = 0;
    if ( max > 0 ) yS = (float) valH / (float) max;

    // valW / 5 is integer division done before the float conversion; xr shifts each point to the
    // middle of its column.
    float xStep = valW / 5;

    float xr = xStep * 0.5f;

    // Fifteen grid lines spread over 90% of the space above the baseline, starting on the baseline
    // itself, e.g. (400 - 80) * 0.9 / 15 = 19.2 px apart.
    int stepsY = 15;
    float step = ( (float) height - (float) y0 * 2 );
    float stepy = step * 0.9f/ stepsY;

    p.setColor( cell );

    for ( float i = 0f; i <  stepsY; i+=1f )
      bmOverlay.drawLine(  x0, height - y0 * 2 - i * stepy , valW, height - y0 * 2 - i * stepy, p );

    // The axes are drawn after the grid so they lie on top: the baseline spans the width, and the
    // vertical axis runs from the baseline up to y0.
    p.setColor( axis );
    bmOverlay.drawLine( x0, height - y0 * 2 , width - x0, height - y0 * 2, p );
    bmOverlay.drawLine( x0, height - y0 * 2 , x0, y0, p );

    p.setTextAlign( Paint.Align.CENTER );
    p.setTextSize( fontsize );


    // ofs walks results: each group draws four segments joining its five points, and the extra
    // increment then moves to the next group's first index, e.g. group 0 joins 0-1 through 3-4 and
    // group 1 starts at 5.
    int ofs = 0;

    for ( int j = 0; j < 3; j++ )
    {
      for ( int i = 0; i < 4; i++ )
      {
        p.setColor( Color.rgb( colors[j].red, colors[j].green, colors[j].blue  ) );
        p.setStrokeWidth( 4 );
        bmOverlay.drawLine( (float) i * (float)xStep + x0 + xr, (float) height - (float) y0 * 2f - (float) results[ofs] * (float) yS,
            (float) ( i + 1 ) * (float)xStep + x0 + xr, (float) height - (float) y0 * 2f - (float) results[ofs+1] * (float) yS, p );
        ofs++;
      }
      ofs++;
    }

    for ( int i = 0; i < 5; i++ )
    {
      p.setColor( Color.rgb( text, text, text ) );
      // Labels are centred under the columns at height - y0, between the baseline and the bottom
      // edge; x0 / 2 is an integer half of the margin.
      bmOverlay.drawText( legend[i], xStep / 2 + ( (float) i * xStep + x0 / 2 ), (float) height - (float) y0, p );

    }

    graphImageDynamic03.setImageBitmap( bitmapOrg );

  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {

    super.onCreate( savedInstanceState );
    Bundle args = getArguments();
    if ( args != null )
    {
      args.getInt( "ARG_PAGE" );
    }


    // A SyncTask is started on every fragment creation, using the shared static activity.
    SyncTask st = (SyncTask) new SyncTask( activity ).execute();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState)
  {

    rootView = inflater.inflate(
        R.layout.tab_fragment01, container, false );

    final SwipeRefreshLayout swipeRefresh = rootView.findViewById( R.id.swipeRefresh01 );

    swipeRefresh.setColorSchemeResources( R.color.vk_share_blue_color, R.color.vk_light_color, R.color.vk_share_gray_line,
        R.color.vk_share_link_title_color );

    swipeRefresh.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener()
    {

      @Override
      public void onRefresh()
      {
        // 200 ms after the pull, the spinner is stopped and the stats are redrawn, on the looper
        // of the thread that created this Handler, the same thread that called onRefresh.
        new Handler().postDelayed( new Runnable()
        {
          public void run()
          {
            swipeRefresh.setRefreshing( false );
            refreshStats();
          }
        }, 200 );
      }

    } );

    // A bold header row comes first, then ten fixed rows that start hidden; refreshStats fills and
    // shows them, so at most ten themes can appear.
    TableLayout table = rootView.findViewById( R.id.tableLatoutForThemes );
    TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams( TableLayout.LayoutParams.MATCH_PARENT,
        TableLayout.LayoutParams.MATCH_PARENT );

    TableRow tr = new TableRow( rootView.getContext() );

    TextView text1 = new TextView( rootView.getContext() );
    text1.setText( getString( R.string.themes ) );
    text1.setTextSize( 13 );
    text1.setTypeface( Typeface.DEFAULT_BOLD );

    TextView text2 = new TextView( rootView.getContext() );
    text2.setText( getString( R.string.oshibki ) );
    text2.setTextSize( 13 );
    text2.setTypeface( Typeface.DEFAULT_BOLD );

    tr.addView( text1 );
    tr.addView( text2 );

    table.addView( tr );

    themeRows = new TableRow[10];
    themeNames = new TextView[10];
    themeCounts = new TextView[10];

    for ( int i = 0; i < 10; i++ )
    {
      themeRows[i] = new TableRow( rootView.getContext() );
      themeNames[i] = new TextView( rootView.getContext() );
      themeCounts[i] = new TextView( rootView.getContext() );

      themeNames[i].setTextSize( 11 );
      themeCounts[i].setTextSize( 11 );

      themeCounts[i].setTextAlignment( View.TEXT_ALIGNMENT_VIEW_END );

      themeRows[i].addView( themeNames[i] );
      themeRows[i].addView( themeCounts[i] );


      table.addView( themeRows[i] );

      themeRows[i].setVisibility( View.GONE );
    }



  // These three must be set before refreshStats runs: appSettings comes from the shared activity,
  // and the ScoreBoard comes from its getQuizData.
  graphImage = rootView.findViewById( R.id.viewGraph01 );

  appSettings = activity.appSettings;
  userStats = appSettings.getQuizData();

    return rootView;
  }

  public void loadStatistics( )
  {
    // Within this class, it is called only when refreshStats stores a new place.
    new RatingUploadTask( activity ).execute();
  }

}

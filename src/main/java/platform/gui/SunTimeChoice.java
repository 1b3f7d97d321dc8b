/*
 * Lets the user choose a day, a month and a half-hour time from 06:00 to 18:00 in the current
 * year, and reports the choice in UTC. The day picker, the month-label picker and a 25-step seek
 * bar all lead to processProgress. That method shows the chosen local time and passes the UTC
 * moment to processDateTimeEvent, a hook for subclasses. The year is read once, at construction.
 */
package platform.gui;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.WidgetFrame;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.WidgetStatus;

public class SunTimeChoice extends WidgetFrame implements SeekBar.OnSeekBarChangeListener {
  /**
   * Indexed 0 to 11 like Calendar.MONTH, so the month picker's value is a Calendar month index.
   */
  private final static String[] MONTHS = new String[] { "Jan", "Feb","Mär","Apr","Mai","Jun","Jul","Aug","Sep","Okt","Nov","Dez"};
  Calendar mRightNow;
  SeekBar mSeekBar;
  MyNumberPicker mDay;
  MyNumberPicker mMonth;
  TextView mTextView;


  public SunTimeChoice() {
    super(StringTable.mShadowtime,true, false);
    mRightNow = Calendar.getInstance();
    ScrollView scrollView = new ScrollView(MIDlet.getContext());
    final LinearLayout mainView = new LinearLayout(getContext());
    mainView.setOrientation(LinearLayout.VERTICAL);
    mainView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    final TableRow rowDate = new TableRow(MIDlet.getContext());
    final TableRow rowName = new TableRow(MIDlet.getContext());

    mSeekBar = new SeekBar(MIDlet.getContext());
    // Steps 0 to 24 are half hours: step 0 is 06:00 and step 24 is 18:00.
    mSeekBar.setMax(24);
    mDay = new MyNumberPicker(1,31) {
      @Override
      public void onValueChange(int value) {
        // A date change reruns the time processing with the seek bar position unchanged.
        processProgress(mSeekBar.getProgress());
      }
    };
    mDay.setValue(mRightNow.get(Calendar.DAY_OF_MONTH));
    mMonth = new MyNumberPicker(MONTHS) {
      @Override
      public void onValueChange(int value) {
        processProgress(mSeekBar.getProgress());
      }
    };
    mMonth.setValue(mRightNow.get(Calendar.MONTH));
    TextView textDay = new TextView(MIDlet.getContext());
    textDay.setGravity(Gravity.CENTER);
    TextView textMonth = new TextView(MIDlet.getContext());
    textMonth.setGravity(Gravity.CENTER);
    textDay.setText(StringTable.mDay);
    textMonth.setText(StringTable.mMonth);

    rowName.addView(textDay);
    rowName.addView(textMonth);
    rowName.setGravity(Gravity.CENTER);
    rowDate.addView(mDay);
    rowDate.addView(mMonth);
    rowDate.setGravity(Gravity.CENTER);
    final TableLayout tableDate = new TableLayout(MIDlet.getContext());
    tableDate.addView(rowName);
    tableDate.addView(rowDate);
    mainView.addView(tableDate);

    mTextView = new TextView(MIDlet.getContext());
    mTextView.setGravity(Gravity.CENTER);
    mTextView.setPadding(0,16,0,0);
    mainView.addView(mTextView);

    int hour = mRightNow.get(Calendar.HOUR_OF_DAY);
    int minutes = mRightNow.get(Calendar.MINUTE);
    // The current time is clamped to 6..18 hours and turned into half-hour steps, truncating. For
    // example, 09:45 gives 9.75, then 7.5, so step 7, which shows 09:30.
    float time_hours = (hour*60+minutes)/60F;
    if(time_hours<6){
      time_hours = 6;
    } else if(time_hours > 18) {
      time_hours = 18;
    }
    int time_val = (int)((time_hours - 6) * 2F);
    mSeekBar.setProgress(time_val);
    mSeekBar.setSecondaryProgress(time_val);
    mSeekBar.setOnSeekBarChangeListener(this);
    mSeekBar.setPadding(4,0,4,0);

    mainView.addView(mSeekBar);
    // Fills the time text at once. The listener ignores its arguments and reads the bar itself.
    onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);

    setBackgroundColor(0xFF000000);

    mainView.setGravity(Gravity.CENTER);

    processProgress(mSeekBar.getProgress());
    scrollView.addView(mainView);
    setContentView(scrollView);
  }

  public int getYear() {
    return mRightNow.get(Calendar.YEAR);
  }

  public int getMonth() {
    // The picker holds the 0-based month index, so one is added.
    return mMonth.getValue() + 1;
  }

  public int getDay() {
    return mDay.getValue();
  }

  public int getHour() {
    // Always -1; the chosen time is passed on only through processDateTimeEvent.
    return -1;
  }

  public int getMinute() {
    return -1;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    processProgress(mSeekBar.getProgress());
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  private void processProgress(int progress) {
    TimeZone tz = TimeZone.getDefault();

    // Offset by 12 half hours so that step 0 means 06:00. For example, step 5 becomes 17, giving
    // 08 hours and 30 minutes.
    progress+=12;
    int minutes = 0;
    int hours = progress/2;
    if(progress%2 != 0) {
      minutes = 30;
    }
    int year = mRightNow.get(Calendar.YEAR);
    mTextView.setText(String.format(StringTable.mShadowtime + ": %02d:%02d", hours, minutes));
    // Converts the displayed local date and time to UTC, using the offset valid on the chosen
    // date; the day is limited to the length of the chosen month.
    Calendar local = Calendar.getInstance(tz);
    // Clearing zeroes the seconds and milliseconds, so the converted instant falls exactly on the
    // chosen minute.
    local.clear();
    local.set(year, mMonth.getValue(), 1);
    int day = Math.min(mDay.getValue(), local.getActualMaximum(Calendar.DAY_OF_MONTH));
    local.set(year, mMonth.getValue(), day, hours, minutes);
    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    utc.setTimeInMillis(local.getTimeInMillis());
    // The month is passed 1-based, unlike Calendar.MONTH.
    processDateTimeEvent(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH), utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE));
  }

  /**
   * Empty hook; subclasses receive the chosen moment in UTC.
   */
  public void processDateTimeEvent(int year, int month, int day, int hour, int minute) {

  }

  public String getWidgetId() {
    // Uses the runtime class name as the widget id, so a subclass gets its own id.
    return getClass().getName();
  }

  public void onWidgetStatusChanged(WidgetStatus newStatus) {
  }

  public String getIconName() {
    return null;
  }
}

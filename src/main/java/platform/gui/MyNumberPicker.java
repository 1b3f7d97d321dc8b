/*
 * Vertical up/down picker that steps through either integers between a minimum and a maximum or
 * indexes of a label array. It wraps around at both ends and shows the current number or label
 * between the arrows.
 */
package platform.gui;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

class MyNumberPicker extends LinearLayout implements View.OnClickListener {
  private ImageButton mUp;
  private ImageButton mDown;
  private TextView mText;
  private int mMin;
  private int mMax;
  private int mPos;
  private String[] mShowValues;

  public MyNumberPicker(int min, int max) {
    // Builds the views in numeric mode before the range is assigned, so the shown value is 0 until
    // setValue is called.
    this(null);
    mMin = min;
    mMax = max;
  }

  public MyNumberPicker(String[] values) {
    super(MIDlet.getContext());
    setOrientation(VERTICAL);
    mUp = new ImageButton(MIDlet.getContext());
    mUp.setImageResource(android.R.drawable.arrow_up_float);
    mUp.setOnClickListener(this);
    mDown = new ImageButton(MIDlet.getContext());
    mDown.setImageResource(android.R.drawable.arrow_down_float);
    mDown.setOnClickListener(this);
    mText = new TextView(MIDlet.getContext());
    mShowValues = values;
    mPos = mMin;
    mText.setTextSize(Font.SIZE_SMALL);
    mText.setGravity(Gravity.CENTER);
    addView(mUp);
    addView(mText);
    addView(mDown);
    initText();
    setMinimumWidth(Font.SIZE_SMALL*4);
  }

  private void initText() {
    if(mShowValues == null) {
      mText.setText(""+mPos);
    } else {
      mText.setText(""+mShowValues[mPos]);
    }
  }

  public int getValue() {
    return mPos;
  }

  public void setValue(int value) {
    // No range check is done. In label mode the value must be a valid array index, or initText
    // throws.
    mPos = value;
    initText();
  }

  public void onClick(View v) {
    if(v == mUp) {
      // Up wraps from the maximum back to the minimum; with 12 labels, index 11 goes to 0.
      if(mShowValues == null) {
        if (mPos < mMax) {
          mPos++;
        } else {
          mPos = mMin;
        }
      } else {
        if (mPos < mShowValues.length - 1) {
          mPos++;
        } else {
          mPos = 0;
        }
      }
    } else if(v == mDown) {
      if(mShowValues == null) {
        if (mPos > mMin) {
          mPos--;
        } else {
          mPos = mMax;
        }
      } else {
        if (mPos > 0) {
          mPos--;
        } else {
          mPos = mShowValues.length - 1;
        }
      }
    }
    initText();
    // Subclass hook, called only for arrow clicks and not for setValue.
    onValueChange(mPos);
  }

  public void onValueChange(int value) {

  }
}

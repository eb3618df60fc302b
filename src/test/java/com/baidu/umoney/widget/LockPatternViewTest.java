package com.baidu.umoney.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    @Test
    public void aPatternSurvivesTheTripThroughItsString() {
        // Each character is one cell index, kept in order.
        List pattern = LockPatternView.stringToPattern("0148");
        assertEquals(Arrays.asList(0, 1, 4, 8), pattern);
        assertEquals("0148", LockPatternView.patternToString(pattern));
    }

    @Test
    public void aDragReportsTheCellsItCrossesInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockPatternView view = new LockPatternView(activity, null);
        // At 300 by 300 px the 3x3 grid has 100 px cells, numbered row by row from 0 at the top
        // left.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        final String[] detected = new String[1];
        view.setOnPatternListener(new RecordingPatternListener(detected));

        // Cells are 100 px squares: top left, across to top right, then down to bottom right.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The move jumps from cell 0 to cell 2 in one event, yet cell 1 is still reported: cells
        // passed over in between are filled in.
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, 250, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 250, 250, 0));

        // The path 0 to 2, then 2 to 8, yields 0,1,2 and then 5,8.
        assertEquals("01258", detected[0]);
    }

    /**
     * The pattern goes into an array slot so the test can read what the callback recorded.
     */
    static final class RecordingPatternListener implements PatternListener {
        private final String[] detected;

        RecordingPatternListener(String[] detected) {
            this.detected = detected;
        }

        @Override
        public void onPatternDetected(List pattern) {
            detected[0] = LockPatternView.patternToString(pattern);
        }
    }
}

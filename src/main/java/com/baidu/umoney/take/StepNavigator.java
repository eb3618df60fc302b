/*
 * Passes step progress between screens through the step intent extra and shows it in the TitleBar
 * as current/total, for example 1/3.
 */
package com.baidu.umoney.take;

import android.content.Intent;

import com.baidu.umoney.widget.TitleBar;

public final class StepNavigator {

    public static StepInfo restoreStep(TitleBar bar, Intent intent) {
        // Returns null, and leaves the bar unchanged, when the screen was opened without a step
        // extra.
        StepInfo stepInfo = (StepInfo)intent.getSerializableExtra("step");
        if(stepInfo != null) {
            showStepProgress(bar, stepInfo);
        }

        return stepInfo;
    }

    public static void putNextStep(Intent intent, StepInfo stepInfo) {
        // Writes a new object, so the caller's StepInfo is unchanged; step 0 of 3 becomes 1 of 3
        // here.
        intent.putExtra("step", new StepInfo(stepInfo.getCurrent() + 1, stepInfo.getTotal()));
    }

    public static void showStepProgress(TitleBar bar, StepInfo stepInfo) {
        bar.setProgressText(String.format("%d/%d", stepInfo.getCurrent(), stepInfo.getTotal()));
    }

}

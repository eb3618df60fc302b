/*
 * Serializable current/total step counter that screens pass to each other as the step extra. The
 * empty constructor leaves both values at 0, and nothing changes them afterwards.
 */
package com.baidu.umoney.take;

import java.io.Serializable;

public final class StepInfo implements Serializable {
    private int current;
    private int total;

    public StepInfo() {
    }

    public StepInfo(int current, int total) {
        this.current = current;
        this.total = total;
    }

    public final int getCurrent() {
        return this.current;
    }

    public final int getTotal() {
        return this.total;
    }

}

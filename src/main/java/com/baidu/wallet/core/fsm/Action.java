package com.baidu.wallet.core.fsm;

/**
 * The work a StateMachine transition runs once it has moved to its target status.
 */
public interface Action {
    /**
     * Runs with the status already at the target; events it sends wait until it returns.
     */
    void execute();
}

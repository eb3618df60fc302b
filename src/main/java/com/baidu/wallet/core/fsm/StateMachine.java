package com.baidu.wallet.core.fsm;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Table-driven state machine. An event fires the transition registered for the current status and
 * that event; the status moves to the target before the action runs, and any other event is
 * ignored. Events sent while an action runs are queued and handled after it returns, in order.
 */
public class StateMachine {

    /**
     * Guarded by this.
     */
    private int currentStatus;

    private final List<Transition> transitions = new ArrayList<Transition>();

    private final LinkedList<Integer> pendingEvents = new LinkedList<Integer>();

    /**
     * True while an event is handled; a nested handleEvent from an action then queues instead of
     * recursing.
     */
    private boolean dispatching = false;

    public StateMachine(int initialStatus) {
        this.currentStatus = initialStatus;
    }

    public synchronized void addTransition(Transition transition) {
        transitions.add(transition);
    }

    /**
     * Changes the status without firing any transition.
     */
    public synchronized void setCurrentStatus(int status) {
        this.currentStatus = status;
    }

    /**
     * Handles the event now, then every event its action (and theirs) sent.
     */
    public synchronized void handleEvent(int event) {
        // The lock is reentrant, so only the dispatching thread itself reaches this; other threads
        // block until dispatch ends.
        if (dispatching) {
            pendingEvents.add(event);
            return;
        }
        dispatching = true;
        try {
            fire(event);
            while (!pendingEvents.isEmpty()) {
                fire(pendingEvents.removeFirst());
            }
        } finally {
            // If an action throws, queued events are dropped, the status stays at the target and
            // the exception reaches the caller.
            pendingEvents.clear();
            dispatching = false;
        }
    }

    /**
     * For actions and listeners: inside a running action the event waits until the action
     * returns, otherwise it is handled at once.
     */
    public void sendEvent(int event) {
        handleEvent(event);
    }

    private void fire(int event) {
        for (Transition transition : transitions) {
            // The first matching transition in order of addition wins; only one fires per event.
            if (transition.from == currentStatus && transition.event == event) {
                currentStatus = transition.to;
                if (transition.action != null) {
                    transition.action.execute();
                }
                return;
            }
        }
    }

    /**
     * Inner class, so it is made through a machine: machine.new Transition(from, to, event,
     * action).
     */
    public class Transition {
        final int from;
        final int to;
        final int event;
        final Action action;

        public Transition(int from, int to, int event, Action action) {
            this.from = from;
            this.to = to;
            this.event = event;
            this.action = action;
        }
    }
}

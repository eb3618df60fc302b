package com.baidu.wallet.core.fsm;

import static org.junit.Assert.assertEquals;

import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.EventEnum;
import com.baidu.wallet.core.plugins.pluginupgrade.fsmhandlers.StatusEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The state machine as PluginManager builds it: statuses and events by their enum values,
 * transitions made with {@code stateMachine.new Transition(from, to, event, action)}.
 */
public class StateMachineTest {

    private final List<String> log = new ArrayList<String>();

    /**
     * JUnit makes a new instance for each test, so each test starts with a fresh machine in
     * ORIGINAL and an empty log.
     */
    private final StateMachine machine = new StateMachine(StatusEnum.ORIGINAL.getValue());

    /** Logs its name when run, then runs the extra work, if any. */
    private Action action(final String name, final Runnable then) {
        // The extra work runs inside execute, so sendEvent calls made there happen while an action
        // is still running.
        return new Action() {
            @Override
            public void execute() {
                log.add(name);
                if (then != null) {
                    then.run();
                }
            }
        };
    }

    private void add(StatusEnum from, StatusEnum to, EventEnum event, Action action) {
        // Transition is an inner class of StateMachine and needs machine.new.
        machine.addTransition(machine.new Transition(from.getValue(), to.getValue(), event.getValue(), action));
    }

    @Test
    public void matchingEventFromMatchingStatusRunsTheActionAndMoves() {
        add(StatusEnum.ORIGINAL, StatusEnum.INIT, EventEnum.EVENT_INIT, action("init", null));
        add(StatusEnum.INIT, StatusEnum.LOAD, EventEnum.EVENT_LOAD, action("load", null));

        machine.handleEvent(EventEnum.EVENT_INIT.getValue());
        machine.handleEvent(EventEnum.EVENT_LOAD.getValue());

        assertEquals("[init, load]", log.toString());
    }

    @Test
    public void eventWithoutTransitionFromTheStatusIsIgnored() {
        add(StatusEnum.ORIGINAL, StatusEnum.INIT, EventEnum.EVENT_INIT, action("init", null));
        add(StatusEnum.INIT, StatusEnum.LOAD, EventEnum.EVENT_LOAD, action("load", null));

        // There is no transition for LOAD from ORIGINAL, and none for DOWNLOADCOMPLETE at all.
        // Both are dropped without throwing and leave the status alone, so INIT still matches
        // afterwards.
        machine.handleEvent(EventEnum.EVENT_LOAD.getValue());
        machine.handleEvent(EventEnum.EVENT_DOWNLOADCOMPLETE.getValue());
        machine.handleEvent(EventEnum.EVENT_INIT.getValue());

        assertEquals("[init]", log.toString());
    }

    @Test
    public void sameEventIsIgnoredOnceTheStatusHasMoved() {
        add(StatusEnum.ORIGINAL, StatusEnum.INIT, EventEnum.EVENT_INIT, action("init", null));

        machine.handleEvent(EventEnum.EVENT_INIT.getValue());
        machine.handleEvent(EventEnum.EVENT_INIT.getValue());

        assertEquals("[init]", log.toString());
    }

    @Test
    public void transitionPicksTheActionOfItsEvent() {
        add(StatusEnum.INIT, StatusEnum.DOWNLOADING, EventEnum.EVENT_SLIENTDOWNLOAD, action("silent", null));
        add(StatusEnum.INIT, StatusEnum.LOAD, EventEnum.EVENT_LOAD, action("load", null));
        add(StatusEnum.INIT, StatusEnum.DOWNLOADING, EventEnum.EVENT_FORCEDOWNLOAD, action("force", null));
        // This jumps straight to INIT without running any action.
        machine.setCurrentStatus(StatusEnum.INIT.getValue());

        machine.handleEvent(EventEnum.EVENT_FORCEDOWNLOAD.getValue());

        assertEquals("[force]", log.toString());
    }

    @Test
    public void eventSentFromAnActionRunsAfterItFromTheNewStatus() {
        add(StatusEnum.ORIGINAL, StatusEnum.INIT, EventEnum.EVENT_INIT, action("init", new Runnable() {
            @Override
            public void run() {
                // An event sent from inside an action is queued: "init done" is logged before
                // "load". The event then matches from INIT, the status after init's transition.
                machine.sendEvent(EventEnum.EVENT_LOAD.getValue());
                log.add("init done");
            }
        }));
        add(StatusEnum.INIT, StatusEnum.LOAD, EventEnum.EVENT_LOAD, action("load", null));

        machine.handleEvent(EventEnum.EVENT_INIT.getValue());

        assertEquals("[init, init done, load]", log.toString());
    }

    @Test
    public void eventsSentFromActionsRunInTheOrderSent() {
        // The queued INIT matches ORIGINAL's transition, not this one. So the status set inside
        // the action is not replaced by this transition's target. If the status were DOWNLOADING,
        // the queued INIT would run restart again.
        add(StatusEnum.DOWNLOADING, StatusEnum.DOWNLOADING, EventEnum.EVENT_INIT, action("restart", new Runnable() {
            @Override
            public void run() {
                machine.setCurrentStatus(StatusEnum.ORIGINAL.getValue());
                machine.sendEvent(EventEnum.EVENT_INIT.getValue());
                machine.sendEvent(EventEnum.EVENT_LOAD.getValue());
            }
        }));
        add(StatusEnum.ORIGINAL, StatusEnum.INIT, EventEnum.EVENT_INIT, action("init", null));
        add(StatusEnum.INIT, StatusEnum.LOAD, EventEnum.EVENT_LOAD, action("load", null));
        machine.setCurrentStatus(StatusEnum.DOWNLOADING.getValue());

        machine.handleEvent(EventEnum.EVENT_INIT.getValue());

        assertEquals("[restart, init, load]", log.toString());
    }

    @Test
    public void sendEventOutsideAnActionIsHandledAtOnce() {
        add(StatusEnum.DOWNLOADING, StatusEnum.DOWNLOADCOMPLETE, EventEnum.EVENT_DOWNLOADCOMPLETE, action("complete", null));
        machine.setCurrentStatus(StatusEnum.DOWNLOADING.getValue());

        // With no action running, sendEvent handles the event at once, before returning.
        machine.sendEvent(EventEnum.EVENT_DOWNLOADCOMPLETE.getValue());

        assertEquals("[complete]", log.toString());
    }

    @Test
    public void setCurrentStatusPutsTheMachineBack() {
        add(StatusEnum.ORIGINAL, StatusEnum.INIT, EventEnum.EVENT_INIT, action("init", null));
        machine.handleEvent(EventEnum.EVENT_INIT.getValue());

        // After the status is reset, the same transition can fire again.
        machine.setCurrentStatus(StatusEnum.ORIGINAL.getValue());
        machine.handleEvent(EventEnum.EVENT_INIT.getValue());

        assertEquals("[init, init]", log.toString());
    }
}

/*
 * Collects callbacks to run when the platform exits, pauses or resumes the game. The register
 * methods append to one of three lists and return this for chaining. onPause sets a paused flag
 * and runs the pause callbacks, then the leave callbacks. onExit runs the exit callbacks, and runs
 * the leave callbacks only when no pause has happened since the last resume, so a pause followed
 * directly by exit runs them once.
 */
package com.galrovel.hairdash.game;

import com.badlogic.gdx.utils.Array;

public class OnOSOperations {


    private final Array<Runnable> leaveOneTimeOperations = new Array<>();
    private final Array<Runnable> exitOperations = new Array<>();
    private final Array<Runnable> pauseOperations = new Array<>();
    /**
     * Set by onPause and cleared by onResume; onExit reads it to avoid repeating leave callbacks
     * that already ran during the pause.
     */
    private boolean paused = false;

    public OnOSOperations registerExitOperation(Runnable exitOperation) {
        exitOperations.add(exitOperation);
        return this;
    }


    public OnOSOperations registerPauseOperation(Runnable pauseOperation) {
        pauseOperations.add(pauseOperation);
        return this;
    }

    public OnOSOperations registerLeaveOneTimeOperation(Runnable leaveOneTimeOperation) {
        leaveOneTimeOperations.add(leaveOneTimeOperation);
        return this;
    }

    void onExit() {
        System.out.println("on exit");
        for (Runnable exitOperation : exitOperations) {
            exitOperation.run();
        }
        // Exit callbacks still run when paused; only the leave callbacks are skipped.
        if (paused) {
            System.out.println("Already paused before, exitting without triggering leaveOperations");
            return;
        }
        for (Runnable leaveOneTimeOperation : leaveOneTimeOperations) {
            leaveOneTimeOperation.run();
        }
    }

    void onPause() {
        paused = true;
        System.out.println("on pause");
        for (Runnable pauseOperation : pauseOperations) {
            pauseOperation.run();
        }
        for (Runnable leaveOneTimeOperation : leaveOneTimeOperations) {
            leaveOneTimeOperation.run();
        }
    }


    void onResume() {
        paused = false;
        System.out.println("on resume");
    }

}

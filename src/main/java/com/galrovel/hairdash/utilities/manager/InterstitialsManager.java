/*
 * Decides when to show an interstitial ad after a rogue game over, a failed level or a completed
 * level. Game overs and level completions each have a counter that is compared with a threshold
 * that varies at random on every check. When the threshold is met, the ad service gets the
 * onClosed callback and the counter goes back to 0; otherwise onClosed runs at once, so callers
 * can continue in the same way either way. Level events are skipped when the install-age rule is
 * not met, but rogue game overs are always counted.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class InterstitialsManager {
    private static final int NB_GAME_OVER = 3;
    private static final int NB_LEVEL_COMPLETE = 2;

    private int nbGameOvers = 0;
    /**
     * Starting at the threshold means the first eligible completion raises it to 3, which meets
     * either possible threshold, so that completion shows an ad.
     */
    private int nbLevelCompleted = NB_LEVEL_COMPLETE;
	private Supplier<Boolean> interstitialsEnabled;
    

    public InterstitialsManager(Supplier<Integer> installDaysCounter, Supplier<Integer> installVersionCodeCounter) {
    	// Both counters are read again on every check, e.g. day 2 with a version counter of 1
    	// gives false, day 2 with 2 gives true, and any day above 2 gives true.
    	this.interstitialsEnabled = () ->
    			(installDaysCounter.get() == 2 && installVersionCodeCounter.get() > 1) ||
    				installDaysCounter.get() > 2;
    }

    public void onRogueGameOver(boolean shouldTryToAppear, Runnable onClosed) {
        nbGameOvers++;
        // shouldTryToAppear forces an ad regardless of the counter, and this path never checks the
        // install-age rule.
        if (shouldTryToAppear || doesShowAdForGameOver()) {
            // nbGameOvers has already been incremented.
            showAdForGameOver(onClosed);
        } else {
            onClosed.run();
        }
    }

    public void onLevelFailed(Runnable onClosed) {
    	if (!interstitialsEnabled.get()) {
    		onClosed.run();
    		return;
    	}
    		
        nbGameOvers++;
        if (doesShowAdForGameOver()) {
            // nbGameOvers has already been incremented.
            showAdForGameOver(onClosed);
        } else {
            onClosed.run();
        }
    }

    public void onLevelComplete(Runnable onClosed) {
    	if (!interstitialsEnabled.get()) {
    		onClosed.run();
    		return;
    	}
    	
        nbLevelCompleted++;
        if (doesShowAdForLevelComplete()) {
            // nbLevelCompleted has already been incremented.
            showAdForLevelComplete(onClosed);
        } else {
            onClosed.run();
        }
    }

    private void showAdForGameOver(Runnable onClosed) {
        ServiceProvider.get(AdService.class).showInterstitialVideoWithResizable(onClosed);
        // The counter is cleared right after the ad is requested, not when it closes.
        nbGameOvers = 0;
    }

    private void showAdForLevelComplete(Runnable onClosed) {
        ServiceProvider.get(AdService.class).showInterstitialVideoWithResizable(onClosed);
        nbLevelCompleted = 0;
    }

    private boolean doesShowAdForGameOver() {
        //threshold varies randomly by -1 to +1 game overs
        int randomVariance = MathUtils.random(-1, 1);
        // The threshold is 2, 3 or 4, so with a count of 2 an ad shows only when the variance
        // comes out as -1.
        return nbGameOvers >= NB_GAME_OVER + randomVariance;
    }

    private boolean doesShowAdForLevelComplete() {
        //threshold varies randomly by -1 to 0 clears
        int randomVariance = MathUtils.random(-1, 0);
        // The threshold is 1 or 2, so a count of 2 or more always shows an ad.
        return nbLevelCompleted >= NB_LEVEL_COMPLETE + randomVariance;
    }
}

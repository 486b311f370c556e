package com.galrovel.hairdash.game.main.game_life_cycle;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;

/* Provide delegate for game life cycle, allowing both concrete logic and transitions to notify a change in the state in
the game in order to propagate correctly the updates. */
public interface GameLifeCycleObserver {
    /* Called before entering a new round; endCode is to be run once the observer is done. */
    void onPreRoundStarted(final Layer homeLayer, final Runnable endCode);

    /* Called after the first home has been shown. */
    void onPostFirstHomeShown(final Layer homeLayer);

    /* Called right after the round has started and has been shown. */
    void onPostRoundStarted();

    /* Called before calling the home. */
    void onPreHomeStarted();

    /* Called after the home has been set up and shown. */
    void onPostHomeShown(final Layer homeLayer);

    /* Called after the transition layer has shown. */
    void onPostTransitionLayerStarted();

    /* Called before opening the game over layer; endCode is to be run once the observer is done. */
    void onPreGameOver(final Layer currentHomeLayer, final boolean isKIA, final Runnable endCode);

    /* Called after opening post game over layer. */
    void onPostOpenGameOverLayer();

    /* Called after opening the home layer. */
    void onPostOpenHomeLayer();

    /* Called after the game over has been shown. */
    void onPostGameOverShown();

    /* Called when the game is paused. */
    void onInGamePause();

    /* Called when the game is resumed. */
    void onInGameResume();

    /* Called upon the beginning of the load of a game mode. */
    void onPreRoundLoaded(final MainStage.GameMode homeGameMode);

    /* End of the current cycle. */
    void onCycleEnded();

    /* Called before the revive handling; endCode is to be run once the observer is done. */
    void onPreRevive(final Layer currentHomeLayer, final Runnable endCode);

    /* Whether the observer is to be removed after a transition. */
    boolean removeDuringRestart();
}

/*
 * Shows a full-screen dimmed layer with a spinning indicator while an ad plays, and reduces the
 * four ad callbacks to a single outcome. Either completion callback runs onAdSuccessful and either
 * cancellation runs onAdCancelled, and then the overlay is hidden through
 * ActionBuilders.hideAction. A finished flag lets only the first callback act, so later or
 * repeated events are ignored.
 */
package com.galrovel.hairdash.game.main.entities.ads;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * A resizable overlay that waits for a video or interstitial ad to complete or be cancelled.
 * When completed, calls the onAdSuccessful {@link Runnable}; when cancelled, calls onAdCancelled.
 */
public class WaitingAdResizable extends NonOpaqueResizable implements VideoAdObserver {
    private final Runnable onAdSuccessful;
    private final Runnable onAdCancelled;
    private final boolean isInterstitial;
    private final AdService adService;
    /**
     * False until the first ad callback; it is never cleared, so each instance reports at most one
     * outcome.
     */
    private boolean finished;

    public WaitingAdResizable(Runnable onAdSuccessful, Runnable onAdCancelled, AdService adService,
                              boolean isInterstitial) {
        this.adService = adService;
        this.isInterstitial = isInterstitial;
        this.onAdSuccessful = onAdSuccessful;
        this.onAdCancelled = onAdCancelled;
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // Black at 80% opacity dims whatever lies behind the overlay.
        final Drawable background = Layouts.tableBackground(new Color(0, 0, 0, 0.8f), skin);
        final TextureActor spinner = Layouts.actor(skin, "Hd/UI/Common/spinner-circle");
        // A centred origin makes the spinner turn in place instead of around its bottom-left
        // corner.
        spinner.setOrigin(Align.center);
        spinner.getColor().a = 0.7f;
        final Table mainTable = new Table(skin);
        // Filling the parent lets the background and the touch listener cover the whole overlay.
        mainTable.setFillParent(true);
        mainTable.background(background);
        mainTable.add(spinner);
        addActor(mainTable);
        // Turns -180 degrees every half second, forever, which is one full clockwise turn per
        // second.
        spinner.addAction(Actions.forever(Actions.rotateBy(-180, 0.5f)));
        setTouchable(Touchable.enabled);
        // Returning true from touchDown marks touches on the overlay as handled while the ad is
        // pending.
        mainTable.addListener(new InputListener() {
                                  @Override
                                  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                      return true;
                                  }
                              }
        );
    }

    @Override
    public void onVideoCompleted() {
        // Each callback checks and sets finished before running its Runnable, so a completion
        // after a cancellation, or a second completion, does nothing.
        if (finished) {
            return;
        }

        finished = true;
        // The outcome Runnable runs before the hide action is started on this overlay.
        onAdSuccessful.run();
        ActionBuilders.hideAction(this);
    }

    @Override
    public void onVideoCancelled() {
        if (finished) {
            return;
        }

        finished = true;
        // Runs the cancel Runnable, then hides the overlay, in the same order as the success path.
        onAdCancelled.run();
        ActionBuilders.hideAction(this);
    }

    @Override
    public void onInterstitialCompleted() {
        if (finished) {
            return;
        }

        finished = true;
        // Interstitial completion takes the same success path as video completion.
        onAdSuccessful.run();
        ActionBuilders.hideAction(this);
    }


    @Override
    public void onInterstitialCancelled() {
        if (finished) {
            return;
        }

        finished = true;
        // Interstitial cancellation takes the same cancel path as video cancellation.
        onAdCancelled.run();
        ActionBuilders.hideAction(this);
    }

    /**
     * Empty because the overlay keeps no state to pause or resume; only the spinner action and the
     * finished flag change.
     */
    @Override
    public void pause() { }

    @Override
    public void resume() { }
}

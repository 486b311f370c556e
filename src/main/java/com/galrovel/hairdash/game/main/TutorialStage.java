/*
 * A HighResolutionStage built with the same scale and batch, adding no behavior.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.g2d.Batch;

public class TutorialStage extends HighResolutionStage{

    public TutorialStage(int scale, Batch batch) {
        super(scale, batch);
    }

}

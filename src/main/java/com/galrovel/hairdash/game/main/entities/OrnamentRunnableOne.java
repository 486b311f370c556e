/*
 * Holds an Ornament, a skin, two labels and three texture actors so they can be passed later, as a
 * Runnable, to the static Ornament._lambda$new$1. It has the same shape as the rarity variant but
 * carries no rarity.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class OrnamentRunnableOne implements Runnable {
    private final Ornament ornament;
    private final Skin skin;
    private final ScalableLabel firstLabel;
    private final ScalableLabel secondLabel;
    private final TextureActor firstActor;
    private final TextureActor secondActor;
    private final TextureActor thirdActor;

    /**
     * Keeps references only; nothing is copied or validated.
     */
    public OrnamentRunnableOne(Ornament ornament, Skin skin, ScalableLabel scalableLabel, ScalableLabel scalableLabel2, TextureActor textureActor, TextureActor textureActor2, TextureActor textureActor3) {
        this.ornament = ornament;
        this.skin = skin;
        this.firstLabel = scalableLabel;
        this.secondLabel = scalableLabel2;
        this.firstActor = textureActor;
        this.secondActor = textureActor2;
        this.thirdActor = textureActor3;
    }

    @Override
    public final void run() {
        // Forwards the seven stored values in constructor order, so each run repeats the same call
        // on the same objects.
        Ornament._lambda$new$1(this.ornament, this.skin, this.firstLabel, this.secondLabel, this.firstActor, this.secondActor, this.thirdActor);
    }
}

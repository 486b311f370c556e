/*
 * Packages an Ornament together with a skin, two labels, three texture actors and a set rarity so
 * the work can be handed off as a Runnable and done later. run passes every stored value unchanged
 * to the static Ornament._lambda$new$0.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class OrnamentRarityRunnable implements Runnable {
    private final Ornament ornament;
    private final Skin skin;
    private final ScalableLabel firstLabel;
    private final ScalableLabel secondLabel;
    private final TextureActor firstActor;
    private final TextureActor secondActor;
    private final TextureActor thirdActor;
    private final CharacterCustomizationData.SetRarity rarity;

    /**
     * Only stores references, with no checks or copies, so a null argument reaches
     * Ornament._lambda$new$0 as null when run executes.
     */
    public OrnamentRarityRunnable(Ornament ornament, Skin skin, ScalableLabel scalableLabel, ScalableLabel scalableLabel2, TextureActor textureActor, TextureActor textureActor2, TextureActor textureActor3, CharacterCustomizationData.SetRarity setRarity) {
        this.ornament = ornament;
        this.skin = skin;
        this.firstLabel = scalableLabel;
        this.secondLabel = scalableLabel2;
        this.firstActor = textureActor;
        this.secondActor = textureActor2;
        this.thirdActor = textureActor3;
        this.rarity = setRarity;
    }

    @Override
    public final void run() {
        // The argument order must match that method's parameter list: ornament, skin, first and
        // second label, first to third actor, then rarity. Each call of run repeats the call with
        // the same objects.
        Ornament._lambda$new$0(this.ornament, this.skin, this.firstLabel, this.secondLabel, this.firstActor, this.secondActor, this.thirdActor, this.rarity);
    }
}

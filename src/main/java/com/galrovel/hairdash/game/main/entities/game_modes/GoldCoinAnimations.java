/*
 * Static factory for in-game gold coin actors: each call builds a new texture actor from the
 * skin's in-game gold region and enlarges it 1.4 times.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class GoldCoinAnimations {


    /**
     * Throwing here blocks instances even when the constructor is reached by reflection.
     */
    private GoldCoinAnimations() {
        throw new UnsupportedOperationException(
                "This is a utility class and cannot be instantiated");
    }

    public static Actor createInGameGoldJump(Skin skin) {
        final TextureActor newInGameGold = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));
        Layouts.scaleSize(newInGameGold, 1.4f);
        return newInGameGold;
    }
}

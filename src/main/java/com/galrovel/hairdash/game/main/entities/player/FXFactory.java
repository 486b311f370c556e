/*
 * Static helpers that build animation actors for attack, dash and slide effects. Each positions
 * the actor at the given point, and for LEFT it flips the actor by setting the x scale to -1.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

/**
 * Factory class for creating FX animation actors.
 */
public final class FXFactory {
    /**
     * The throwing constructor also blocks instantiation by reflection.
     */
    private FXFactory() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    static CustomDurationAnimationActor createAttackFX(float x, float y, float scaleX, float scaleY, Direction dir, CustomDurationAnimation animation) {
        CustomDurationAnimationActor ret = CustomDurationAnimationActor.createAnimationActor(animation);

        // The flip is set before the extra scale is multiplied in: LEFT with scaleX 2 ends at -2,
        // and RIGHT with scaleX 2 ends at 2.
        if (dir == Direction.LEFT){
            ret.setScale(-1f, 1f);
        }
        ret.setScale(ret.getScaleX()*scaleX, ret.getScaleY()*scaleY);
        // Centres on x using the width, which the scale does not change, and places the actor 7
        // units below y.
        ret.setPosition(x - ret.getWidth()/2, y- 7);
        return ret;
    }

    public static AnimationActor createDashFX(float x, float y, Direction dir, Skin uiSkin) {
        // Three dash frames at 0.1 seconds each.
        Animation<TextureRegion> dashAnimation = new Animation<>(.1f, new TextureRegion[]
                {uiSkin.getRegion("Entities/FX/1_dash"),
                        uiSkin.getRegion("Entities/FX/2_dash"),
                        uiSkin.getRegion("Entities/FX/3_dash")});

        AnimationActor ret = AnimationActor.createAnimationActor(dashAnimation);

        if (dir == Direction.LEFT){
            ret.setScale(-1f, 1f);
        }
        // Only the left-facing dash is shifted by half its width; the right-facing one starts at
        // x.
        ret.setPosition((dir == Direction.LEFT)?x -ret.getWidth()/2:x, y - 7);
        return ret;
    }

    public static AnimationActor createSlideFX(float x, float y, Direction dir, Skin uiSkin) {
        // Three slide frames at 0.09 seconds each.
        Animation<TextureRegion> slideAnimation = new Animation<>(.09f, new TextureRegion[]
                {uiSkin.getRegion("Entities/FX/1_enemyslide"),
                        uiSkin.getRegion("Entities/FX/2_enemyslide"),
                        uiSkin.getRegion("Entities/FX/3_enemyslide")});

        AnimationActor ret = AnimationActor.createAnimationActor(slideAnimation);

        if (dir == Direction.LEFT){
            ret.setScale(-1f, 1f);
        }
        // Centres the slide on the point in both axes.
        ret.setPosition(x -ret.getWidth()/2, y - ret.getHeight()/2);

        return ret;
    }
}

/*
 * Chooses the tutorial controller for a rogue run or a campaign level, returning an empty
 * controller whenever no tutorial matches.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

public final class FTUEStages {

    private FTUEStages() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }


    /**
     * The empty controller has no sequences and a layer whose isUIShown is always false, with its
     * pause consumer taken from Utility.nullConsumer().
     */
    public static FTUEController nullPattern() {
        return new FTUEController(new Array<>(), new FTUEResizable(Utility.nullConsumer()) {

            @Override
            boolean isUIShown() {
                return false;
            }
        });
    }

    public static FTUEController tutorialForRogue(int tutorialLevel, Consumer<Boolean> pauseEntities) {
        // Only rogue tutorial level 0 has a shop tutorial; every other value gets nullPattern.
        if (tutorialLevel == 0) {
            return FTUERogue.shopTutorial(pauseEntities);
        }
        return nullPattern();
    }

    /**
     * The level is an Integer, so a null level throws when it is unboxed in the comparison.
     */
    public static FTUEController tutorialForStage(int stageNumber, Integer level, Consumer<Boolean> pauseEntities) {
        // level is unboxed for ==, so values are compared, not references; levels 1 and 4 to 9 of
        // stage 1 each map to a builder, while levels 2 and 3, or any other stage, fall back to
        // nullPattern.
        if (stageNumber == 1 && level == 1) {
            return FTUEStage1Level1.stage1Level1(pauseEntities);
        } else if (stageNumber == 1 && level == 4) {
            return FTUEStages1LevelArchers.stage1Level4(pauseEntities);
        } else if (stageNumber == 1 && level == 5) {
            return FTUEStages1LevelArchers.stage1Level5(pauseEntities);
        } else if (stageNumber == 1 && level == 6) {
            return FTUEStages1LevelArchers.stage1Level6(pauseEntities);
        } else if (stageNumber == 1 && level == 7) {
            return FTUEStages1Level7SwiftGold.stage1Level7SwiftGold(pauseEntities);
        } else if (stageNumber == 1 && level == 8) {
            return FTUEStages1Level8TankAndParrotGold.stage1Level8TankGold(pauseEntities);
        } else if (stageNumber == 1 && level == 9) {
            return FTUEStages1Level8TankAndParrotGold.stage1Level9ParrotGold(pauseEntities);
        }

        return nullPattern();
    }
}

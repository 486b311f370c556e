/*
 * Draws a stage progress bar: a row of dot blocks, one per level with the last on a different
 * background, and a marker above pointing at the current level. Levels are 1-based, and the dots
 * of every level up to and including the current one show their fill. focusLevel places the marker
 * and fills at once, while animateToLevel slides the marker and updates the fills only after it
 * arrives.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class LevelStageProgressionViewHD extends Table {

    private final HorizontalGroup dots;
    private final Actor currentLevelMarker;

    LevelStageProgressionViewHD(int currentLevel, int levelsNumber, Skin skin) {
        super(skin);

        TextureActor leftBorder = createExtremityBlockLeft(skin);
        TextureActor rightBorder = createExtremityBlockRight(skin);

        leftBorder.setVisible(false);
        rightBorder.setVisible(false);

        dots = createDots(levelsNumber, skin);
        currentLevelMarker = Layouts.actor(skin, "Hd/UI/Icons/btnIconDown").color(UIS.EXIT_BUTTON_BACKGROUND_COLOR);

        VerticalGroup verticalGroup = new VerticalGroup();
        verticalGroup.space(4);
        verticalGroup.addActor(currentLevelMarker);
        verticalGroup.addActor(dots);

        add(leftBorder).bottom();
        add(verticalGroup);
        add(rightBorder).bottom();

        focusLevel(currentLevel);
    }

    /**
     * Dot index i is 0-based against a 1-based level, so i < currentLevel fills levels 1 through
     * currentLevel: for currentLevel 3, dots 0, 1 and 2 fill and the rest clear.
     */
    private void styleDotLevels(int currentLevel) {
        SnapshotArray<Actor> completedLevels = dots.getChildren();

        for (int i = 0; i < completedLevels.size; i++) {
            Container<Stack> completedLevelContainer = (Container<Stack>) completedLevels.get(i);
            // Child 1 of each stack is the fill drawn over the background
            Container<Actor> fill = (Container<Actor>) completedLevelContainer.getActor().getChildren().get(1);

            if (i < currentLevel) {
                fill.setVisible(true);
                completedLevelContainer.invalidate();
            } else {
                fill.setVisible(false);
                completedLevelContainer.invalidate();
            }
        }
    }

    void prepareAnimation(int level) {
        focusLevel(level);
    }

    /**
     * Clearing earlier actions stops an unfinished slide from fighting the new one; the fills
     * change only in the run step, after the 0.2 second move ends.
     */
    void animateToLevel(int level) {
        float currentLevelAbsoluteXPosition = getDotLevelXCoordinate(level);

        currentLevelMarker.clearActions();
        currentLevelMarker.addAction(Actions.sequence(
                Actions.moveTo(Layouts.getCenterOnX(currentLevelMarker, currentLevelAbsoluteXPosition), currentLevelMarker.getY(), .2f),
                Actions.run(() -> styleDotLevels(level))
        ));
    }

    private void focusLevel(int level) {
        // Lays out the table first so the dots have their final positions before the marker's x is
        // read from them; in the constructor nothing has laid them out yet.
        validate();

        float currentLevelAbsoluteXPosition = getDotLevelXCoordinate(level);

        Layouts.centerOnX(currentLevelMarker, currentLevelAbsoluteXPosition);

        styleDotLevels(level);
    }

    /**
     * Maps the originX of dot level-1's fill into the coordinates of the dots' parent, the
     * vertical group that also holds the marker, so the result can be used directly as the
     * marker's x. level must lie between 1 and the number of dots, or the child lookup fails.
     */
    private float getDotLevelXCoordinate(int level) {
        Container<Stack> stack = (Container<Stack>) dots.getChildren().get(level - 1);
        Container<Actor> actorContainer = (Container<Actor>) stack.getActor().getChildren().get(1);
        Actor actor = actorContainer.getActor();
        return actor.localToAscendantCoordinates(dots.getParent(), new Vector2(actor.getOriginX(), 0)).x;
    }

    private static HorizontalGroup createDots(int totalLevelNumber, Skin skin) {
        HorizontalGroup dots = new HorizontalGroup();
        dots.space(0);

        for (int i = 1; i <= totalLevelNumber; i++) {
            Container<Stack> block;

            if (i == totalLevelNumber) {
                block = createRightBlock(skin);
            } else {
                block = createMiddleBlock(skin);
            }

            dots.addActor(block.center());
        }

        return dots;
    }

    /**
     * The fill sits over the background, 6 units in from the left; the right block differs only in
     * its background region.
     */
    private static Container<Stack> createMiddleBlock(Skin skin) {
        Actor bg = Layouts.actor(skin, "Hd/UI/Levels/page_navi_bg_01");
        Container<Actor> tick = Layouts.container(Layouts.actor(skin, "Hd/UI/Levels/page_navi"));

        return Layouts.container(new Stack(bg, tick.left().padLeft(6)));
    }

    private static Container<Stack> createRightBlock(Skin skin) {
        Actor bg = Layouts.actor(skin, "Hd/UI/Levels/page_navi_bg_02");
        Container<Actor> tick = Layouts.container(Layouts.actor(skin, "Hd/UI/Levels/page_navi"));

        return Layouts.container(new Stack(bg, tick.left().padLeft(6)));
    }

    private static TextureActor createExtremityBlockLeft(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Levels/page_navi_bg_01");
    }

    private static TextureActor createExtremityBlockRight(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Levels/page_navi_bg_02");
    }

}

/*
 * Draws a range gauge that follows the player. A faint bar spans the player's range, a red bar and
 * a blue bar stretch toward the closest enemy on the right and left, and animated arrows show on a
 * side while an enemy is in reach. Rows of circles on each side flash when an attack on that side
 * misses. The constructor registers the actor as the player's input and score observer, so the
 * miss callbacks arrive through it. act() recentres and resizes the bars each frame unless hide()
 * has been called, and appearAction() plays the entrance.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class PlayerRangeActor extends BaseGroup implements PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver {
    private static final int PLACEHOLDER_OFFSET = 5;
    private static final int RANGE_HEIGHT_REFACTOR_OFFSET = 7;

    private static final float ARROW_Y = 6;
    private final Player player;
    static final float HEIGHT = 22f;
    private final Array<TextureActor> rightRoadCrosses;
    private final Array<TextureActor> leftRoadCrosses;

    private final TextureActor rangeBar;

    private final TextureActor redRangeBar;
    private final TextureActor blueRangeBar;
    private final TextureActor leftRoadArrow;
    private final TextureActor leftRoadCross;
    private final TextureActor rightRoadArrow;
    private final TextureActor rightRoadCross;
    private final float baseHeight;

    PlayerRangeActor(Player player, Skin skin) {
        super(0,0, 0,0, Touchable.disabled, false);

        this.player = player;
        TextureAtlas.AtlasRegion UI_GAME_RANGE_GAUGE = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_gauge");
        TextureAtlas.AtlasRegion UI_GAME_RANGE_GAUGE_1 = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_gauge");
        TextureAtlas.AtlasRegion UI_GAME_RANGE_ROAD_ARROW = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_road_arrow");
        TextureAtlas.AtlasRegion UI_GAME_RANGE_ROAD_CIRCLE = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_road_circle");

        TextureAtlas.AtlasRegion UI_GAME_RANGE_ROAD_CROSS_STYLE3;
        UI_GAME_RANGE_ROAD_CROSS_STYLE3 = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_road_circle");
        baseHeight = UI_GAME_RANGE_ROAD_CROSS_STYLE3.getRegionHeight();

        // The range minus 5 of padding at each end. For example, a range of 150 gives 140, so the
        // faint bar runs from −140 with width 280.
        float initialRange = this.player.getRange() - 2 * PLACEHOLDER_OFFSET;
        rightRoadCrosses = new Array<>();
        leftRoadCrosses = new Array<>();

        Color highlightColor = new Color(0.988f, 0.964f, 0.784f, 0.8f);
        Color shadowColor = new Color(0, 0, 0, 0.8f);

        rangeBar = new TextureActor(-initialRange, ARROW_Y - 1, UI_GAME_RANGE_GAUGE);
        redRangeBar = new TextureActor(0, ARROW_Y - 1, UI_GAME_RANGE_GAUGE);
        blueRangeBar = new TextureActor(0, ARROW_Y - 1, UI_GAME_RANGE_GAUGE_1);
        leftRoadArrow = new TextureActor(-24 - UI_GAME_RANGE_ROAD_ARROW.originalWidth, ARROW_Y, UI_GAME_RANGE_ROAD_ARROW);
        leftRoadCross = new TextureActor(-24 - UI_GAME_RANGE_ROAD_CROSS_STYLE3.originalWidth, ARROW_Y, UI_GAME_RANGE_ROAD_CIRCLE);

        rightRoadArrow = new TextureActor(24, ARROW_Y, UI_GAME_RANGE_ROAD_ARROW);
        rightRoadCross = new TextureActor(24, ARROW_Y, UI_GAME_RANGE_ROAD_CIRCLE);
        leftRoadArrow.setScaleX(-1);
        leftRoadCross.setScaleX(-1);
        leftRoadArrow.setColor(Color.BLACK);
        leftRoadCross.setColor(Color.BLACK);
        rightRoadArrow.setColor(Color.BLACK);
        rightRoadCross.setColor(Color.BLACK);
        leftRoadArrow.getColor().a = 0.8f;
        leftRoadCross.getColor().a = 0.8f;
        rightRoadArrow.getColor().a = 0.8f;
        rightRoadCross.getColor().a = 0.8f;

        // The colour loop takes 1 s and the 5 px bob takes 0.8 s. Because the parallel ends only
        // when both finish, each cycle the arrow pauses 0.2 s before forever restarts it.
        leftRoadArrow.addAction(
            forever(
                parallel(
                    sequence(
                        Actions.color(highlightColor, 0.5f),
                        Actions.color(shadowColor, 0.5f)
                    ),
                    sequence(
                        Actions.moveBy(-5, 0, 0.4f),
                        Actions.moveBy(5, 0, 0.4f)
                    )
                )
            )
        );
        rightRoadArrow.addAction(
            forever(
                parallel(
                    sequence(
                        Actions.color(highlightColor, 0.5f),
                        Actions.color(shadowColor, 0.5f)
                    ),
                    sequence(
                        Actions.moveBy(5, 0, 0.4f),
                        Actions.moveBy(-5, 0, 0.4f)
                    )
                )
            )
        );
        leftRoadCross.setColor(highlightColor);
        rightRoadCross.setColor(highlightColor);

        blueRangeBar.setVisible(false);
        redRangeBar.setVisible(false);
        leftRoadArrow.setVisible(false);
        rightRoadArrow.setVisible(false);
        addActor(rangeBar);
        addActor(redRangeBar);
        addActor(blueRangeBar);
        addActor(leftRoadArrow);
        addActor(rightRoadArrow);
        addActor(leftRoadCross);
        addActor(rightRoadCross);
        // Circles per side is floor(min(range, 400) / (circle width + 4)) − 2. For example, a
        // range of 140 with 10-wide circles gives floor(140/14) − 2 = 8. A count of zero or less
        // creates none.
        int nbr = MathUtils.floor(Math.min(initialRange, 400) / (UI_GAME_RANGE_ROAD_CROSS_STYLE3.originalWidth + 4f));
        nbr -= 2;
        for (int i = 0; i < nbr; i++) {
            TextureActor areaCircleInLeft = new TextureActor(-24 - UI_GAME_RANGE_ROAD_CIRCLE.originalWidth - i * (UI_GAME_RANGE_ROAD_CIRCLE.originalWidth + 4f), ARROW_Y, UI_GAME_RANGE_ROAD_CIRCLE);
            TextureActor areaCircleInRight = new TextureActor(i * (UI_GAME_RANGE_ROAD_CIRCLE.originalWidth + 4f) + 24, ARROW_Y, UI_GAME_RANGE_ROAD_CIRCLE);
            areaCircleInLeft.setColor(COLOR);
            areaCircleInRight.setColor(COLOR);
            areaCircleInLeft.setScaleX(-1);
            areaCircleInLeft.setVisible(false);
            areaCircleInRight.setVisible(false);
            leftRoadCrosses.add(areaCircleInLeft);
            rightRoadCrosses.add(areaCircleInRight);
            // the outermost circle is drawn larger
            if (i == nbr - 1) {
                Layouts.scaleSize(areaCircleInLeft, 2);
                Layouts.scaleSize(areaCircleInRight, 2);
            }
            addActor(areaCircleInLeft);
            addActor(areaCircleInRight);
        }

        // After reversing, index 0 is the outermost, double-size circle, which crossesAppearAction
        // shifts down.
        leftRoadCrosses.reverse();
        rightRoadCrosses.reverse();


        rangeBar.setWidth(initialRange * 2);
        rangeBar.setColor(1, 1, 1, 0.3f);

        redRangeBar.addAction(
            forever(
                sequence(
                    Actions.color(ColorConstants.RANGE_ACTOR_TOP_RIGHT_RED, 0.5f),
                    Actions.color(ColorConstants.RIGHT_RED, 0.5f)
                )
            )
        );

        blueRangeBar.addAction(
            forever(
                sequence(
                    Actions.color(ColorConstants.RANGE_ACTOR_TOP_LEFT_BLUE, 0.5f),
                    Actions.color(ColorConstants.LEFT_BLUE, 0.5f)
                )
            )
        );

        // Only the initial position. act() replaces x every frame to keep the actor centred on the
        // player.
        setPosition(player.getX(), player.getY() - ARROW_Y);
        player.addInputsAndScoreObserver(this);
    }

    private static final float r = 1;
    private static final Color COLOR = new Color(1, 1, 1, 1);
    private boolean hide;

    @Override
    public void act(float delta) {
        // Child actions still advance while hidden; only the per-frame layout below is skipped.
        super.act(delta);
        if (hide) {
            return;
        }
        setX(player.getX() - getWidth() / 2f);
        // A return of −1 is treated as no enemy on that side, which hides that side's coloured bar
        // and arrow.
        int rightRange = player.rangeToClosestEnemyMinusX(Direction.RIGHT);
        int leftRange = player.rangeToClosestEnemyMinusX(Direction.LEFT);
        leftRoadArrow.setVisible(false);
        rightRoadArrow.setVisible(false);

        leftRoadCross.setVisible(false);
        rightRoadCross.setVisible(false);

        if (rightRange != -1) {
            redRangeBar.setVisible(true);
            // For example, a right range of 80 gives a red width of 80 − 10 + 5 = 75.
            redRangeBar.setWidth(rightRange - 2 * PLACEHOLDER_OFFSET + 5);
            rightRoadArrow.setVisible(true);
            // An enemy in reach on this side cancels any circle flash that a miss started.
            crossesDisappear(rightRoadCrosses);
        }
        else {
            rightRoadCross.setVisible(true);
            redRangeBar.setVisible(false);
        }

        if (leftRange != -1) {
            blueRangeBar.setVisible(true);
            // The same length as the red bar with the sign flipped, so it reaches toward the left
            // side.
            blueRangeBar.setWidth(-leftRange + 2  * PLACEHOLDER_OFFSET - 5);
            leftRoadArrow.setVisible(true);
            crossesDisappear(leftRoadCrosses);
        }
        else {
            leftRoadCross.setVisible(true);
            blueRangeBar.setVisible(false);
        }

        // The looping colour actions also tween alpha, so alpha is forced back to 0.8 after them
        // each frame.
        blueRangeBar.getColor().a = 0.8f;
        redRangeBar.getColor().a = 0.8f;
        leftRoadCross.setVisible(false);
        rightRoadCross.setVisible(false);
    }

    void hide() {
        // Guarded, so repeated calls change nothing. The flag also stops act() from repositioning
        // the actor.
        if (hide) return;
        hide = true;
        setVisible(false);
    }

    void show() {
        if (!hide) return;
        hide = false;
        setVisible(true);
    }

    @Override
    public void onLeftAttackLanded() {

    }

    @Override
    public void onRightAttackLanded() {

    }

    public void appearAction() {
        // Only this group's own actions are cleared; the children's looping actions keep running.
        clearActions();
        moveBy(0, -25);
        getColor().a = 0;
        rangeBar.setVisible(false);
        final PlayerRangeActor that = this;
        // After 0.2 s the gauge rises 25 px over 0.5 s with swingOut and fades in over 0.2 s. At
        // 0.7 s the faint range bar is shown and faded in over 0.1 s.
        addAction(Actions.delay(0.2f, Actions.parallel(
            Actions.moveBy(0, 25, 0.5f, Interpolation.swingOut),
            Actions.fadeIn(0.2f),
            Actions.delay(0.5f, Actions.run(() -> that.rangeBar.addAction(sequence(visible(true), Actions.fadeIn(0.1f)))))
        )));
    }

    @Override
    public void onLeftAttackMissed() {
        crossesAppearAction(leftRoadCrosses);
    }

    @Override
    public void onRightAttackMissed() {
        crossesAppearAction(rightRoadCrosses);
    }

    @Override
    public void onScoreIncreased(int oldScore, int newScore) {

    }

    private void crossesAppearAction(Array<TextureActor> crosses) {
        for (int i = 0; i < crosses.size; i++) {
            TextureActor item = crosses.get(i);
            item.clearActions();
            item.getColor().a = 0;
            // Resetting y first keeps the downward shift of circle 0 from piling up over repeated
            // misses.
            item.setY(ARROW_Y);
            if (i == 0) {
                // The outer circle was scaled to twice its size, so lowering it by half the base
                // height keeps it centred on the row.
                item.setY(item.getY() - baseHeight/2f);
            }
            // Each circle fades in over 0.025 s and is hidden again after size × 0.004 + 0.2 s.
            // With 8 circles that is 0.032 + 0.2 = 0.232 s.
            item.addAction(Actions.parallel(
                delay(crosses.size * 0.004f, sequence(
                    delay(0.2f),
                    visible(false)
                )),
                delay(0 * (crosses.size - i) * 0.02f),
                Actions.moveBy(0, 0, 0.1f),
                sequence(
                    delay(0 * (crosses.size - i) * 0.02f),
                    visible(true),
                    fadeIn(0.025f)
                )
            ));
        }
    }

    private void crossesDisappear(Array<TextureActor> crosses) {
        for (TextureActor item : crosses) {
            item.clearActions();
            item.setVisible(false);
        }
    }
}

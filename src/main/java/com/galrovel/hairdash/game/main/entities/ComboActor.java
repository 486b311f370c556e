/*
 * Shows a "+N" combo label above an enemy and maps combo counts and kill scores to colour levels.
 * On each frame, act resizes the group to its current label and recentres it on the enemy's x plus
 * the tracked view actor's x. updateComboCounter picks one label from valueActors by combo level,
 * places it and flashes it from white to red. startDeadAction fades the whole group out.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.LabelShaded;

public class ComboActor extends BaseGroup {
    /**
     * Y offset for each combo index from computeComboIndex, 0 to 4.
     */
    private static final int[] COMBO_VALUE_ACTOR_DEFAULT_Y = new int[]{-3, -4, -4, -5, -7};
    private static final Color SHADOW_COLOR = new Color(0F, 0F, 0F, 0.2F);

    private final Enemy enemy;
    private final EnemyViewActor tracked;
    private LabelShaded currentValueActor;
    private int lastComboCounter;
    private LabelShaded[] valueActors;


    ComboActor(Enemy enemy, EnemyViewActor tracked) {
        super(0, 0, 0, 0, Touchable.disabled, false);
        this.enemy = enemy;
        this.tracked = tracked;
        FontManager.getInstance();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Layout must run before centring because the x uses the new width: enemy x 100, tracked x
        // 10 and width 20 give x 100.
        layoutGroup();
        setX(enemy.getX() + tracked.getX() - getWidth() / 2F);
    }


    private void layoutGroup() {
        // Before any label has been chosen, the size stays at the zero set in the constructor.
        if (currentValueActor == null) {
            return;
        }
        // The width is the label's right edge, so the group spans from 0 to the end of the text;
        // the height is fixed at 14.
        setSize(currentValueActor.getRight(), 14);
    }


    void updateComboCounter(int counter, boolean noAnimation, boolean spawning) {
        // Stored even when the label ends up hidden.
        lastComboCounter = counter;
        // A zero counter, or a call when not spawning, hides every label but keeps
        // currentValueActor, so layoutGroup still sizes the group to the last shown label.
        if (counter == 0 || !spawning) {
            for (LabelShaded l : valueActors) {
                l.setVisible(false);
            }
        } else {
            // For example, counter 3 gives index 2 and a y offset of -4; any counter of 5 or more
            // uses index 4, so valueActors needs at least five entries.
            int index = computeComboIndex(counter);

            for (LabelShaded l : valueActors) {
                l.setVisible(false);
                // Clearing actions stops an animation started for a previous level from running on
                // a now-hidden label.
                l.clearActions();
            }

            currentValueActor = valueActors[index];
            final LabelShaded currentValueActor = this.currentValueActor;

            currentValueActor.setRotation(0);
            currentValueActor.setVisible(true);
            currentValueActor.setText("+" + counter);

            layoutGroup();
            currentValueActor.setX(0);
            currentValueActor.setY(COMBO_VALUE_ACTOR_DEFAULT_Y[index]);

            final float animationDuration = 0.35F;
            float defaultDelay = 0.65F + (this.lastComboCounter != 0 ? animationDuration * 0F : 0F);

            Color color = Color.RED;

            currentValueActor.setColor(color);
            if (!noAnimation) {
                currentValueActor.clearActions();
                currentValueActor.moveBy(0, 0);
                // The instant white colour action comes first in the parallel, so the 0.35 s tween
                // starts from white and fades back to red.
                currentValueActor.addAction(
                        Actions.parallel(
                                Actions.moveBy(0, 0 - defaultDelay * 0F, 0.65F, Interpolation.swingOut),
                                Actions.color(Color.WHITE),
                                Actions.color(color, animationDuration)
                        )
                );
            }
        }
    }

    /**
     * For example, a kill score of 4 maps to index 2 and COMBO_COUNTER_LEVEL3.
     */
    public static Color computeScoreValueColor(int killScore) {
        int index = computeScoreValueIndex(killScore);
        return getComputedValueColor(index);
    }

    /**
     * Returns a new Color on each call, so callers may change it; level 3 and above are pure red.
     */
    static Color getComboOutlineColor(int levelIndex) {
        switch (levelIndex) {
            case 0:
                return new Color(1, 0.85F, 0.85F, 1);
            case 1:
                return new Color(1, 0.65F, 0.65F, 1);
            case 2:
                return new Color(1, 0.35F, 0.35F, 1);
            case 3:
                return new Color(1, 0, 0, 1);
            default:
                return new Color(1, 0, 0, 1);
        }
    }

    /**
     * Returns the shared ColorConstants instances themselves; any index outside 0 to 3, negatives
     * included, gets LEVEL5.
     */
    private static Color getComputedValueColor(int index) {
        switch (index) {
            case 0:
                return ColorConstants.COMBO_COUNTER_LEVEL1;
            case 1:
                return ColorConstants.COMBO_COUNTER_LEVEL2;
            case 2:
                return ColorConstants.COMBO_COUNTER_LEVEL3;
            case 3:
                return ColorConstants.COMBO_COUNTER_LEVEL4;
            default:
                return ColorConstants.COMBO_COUNTER_LEVEL5;
        }
    }

    void startDeadAction() {
        clearActions();
        float baseDuration = 0.3F;
        float comboValue = 1;
        // comboValue is 1, so the scaling term is zero and baseDuration stays 0.3 s whatever
        // lastComboCounter is.
        baseDuration = (baseDuration + baseDuration * (comboValue - 1) * (lastComboCounter >= 3 ? 0.1F : 0.05F));
        // The group waits 0.1 s and then fades over 0.1 s; the parallel ends with the 0.3 s
        // branch.
        addAction(
                Actions.parallel(
                        Actions.delay(0.1F, Actions.fadeOut(0.1F, Interpolation.circleOut)),
                        Actions.sequence(
                                Actions.moveBy(0, 0, baseDuration, Interpolation.pow2Out),
                                Actions.moveBy(0, 0, 0, Interpolation.pow2Out)
                        )
                )
        );
    }

    private static int computeComboIndex(int comboCounter) {
        // Counts of 1 or less give 0, counts of 2 to 4 give 1 to 3, and 5 or more give 4.
        return comboCounter <= 1 ? 0 : comboCounter <= 2 ? 1 : comboCounter <= 3 ? 2 : comboCounter <= 4 ? 3 : 4;
    }

    public static int computeScoreValueIndex(int killScore) {
        // Scores up to 1 give 0, 2 to 3 give 1, 4 to 5 give 2, 6 to 9 give 3, and 10 or more give
        // 4.
        return killScore <= 1 ? 0 : killScore <= 3 ? 1 : killScore <= 5 ? 2 : killScore <= 9 ? 3 : 4;
    }

    void looseCombo() {
    }
}

/*
 * A HUD widget that shows the player's level as a profile icon overlapping a gold XP bar with two
 * labels. The constructor reads the level and the current-level completion fraction from
 * PlayerStats, layers the icon over the bar, and hangs the stack below its group's origin. Callers
 * then move the bar with updateGauge, which animates toward the new fill, or with setGaugeTo,
 * which jumps there at once.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.scaleSize;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.text;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.textPad;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.whiteSquare;

public class PlayerLevelHUDHD extends Stack {
    private static final String LEVEL = "LEVEL ";
    private static final String SCORE_X = "Score x";
    private final Actor charmingProfile;
    private final XPGauge gauge;

    public PlayerLevelHUDHD(PlayerStats playerStats) {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);
        final int level = playerStats.getLevel();
        final PlayerScoreMultiplier xpLevels = playerStats.getScoreMultiplier();
        charmingProfile = actor(skin, "Hd/UI/CurrencyBar/charming_id");
        final TextureActor bgProfile = actor(skin, "Hd/UI/CurrencyBar/user_info_profile_bg");
        final Actor emptyProfileBgTex = actor(skin, "Hd/UI/CurrencyBar/user_info_profile_empty_bg");
        final Actor emptyProfileBg = scaleSize(emptyProfileBgTex, 1f);

        gauge = new XPGauge(level, playerStats.getScoreMultiplier().currentLevelPercentCompletionXP());

        final Stack charmingIcon = new Stack();
        charmingIcon.add(container(emptyProfileBg));
        charmingIcon.add(container(charmingProfile));
        charmingIcon.add(container(bgProfile));

        final Stack stack = new Stack();
        // The bar's left padding is 70% of the icon's preferred width, so the icon overlaps the
        // start of the bar. The icon is added second, so it draws on top.
        stack.add(container(gauge).left().pad(0, charmingIcon.getPrefWidth() * 0.7f, 20, 0));
        stack.add(charmingIcon);

        final BaseGroup baseGroup = new BaseGroup();
        baseGroup.addActor(stack);
        // Lays out the stack now so that getHeight is known. The stack is then placed at minus its
        // own height, hanging below the group's origin.
        stack.validate();
        stack.setPosition(0, -stack.getHeight());

        add(baseGroup);

        // The labels were first built from PlayerStats.getLevel(). This call rewrites them with
        // the multiplier's own level.
        updateGauge(xpLevels.currentLevelPercentCompletionXP(), xpLevels.getLevel());
    }

    public static Stack createXPIcon() {
        final HDSkin skin = ServiceProvider.get(HDSkin.class);
        final Container<ScalableLabel> window2Text = textPad(text("XP", 64, Color.WHITE));
        final TextureActor goldenRounded2 = whiteSquare(skin, 64, 64, ColorConstants.WHITE_3);
        final Stack stack = new Stack(goldenRounded2, window2Text);
        stack.pack();
        return stack;
    }

    public Vector2 charmingImagePoint() {
        // Maps the profile actor's origin (its bottom-left corner unless an origin was set) into
        // stage coordinates. The result depends on where every ancestor currently sits.
        return charmingProfile.localToStageCoordinates(new Vector2(charmingProfile.getOriginX(), charmingProfile.getOriginY()));
    }

    /**
     * Jumps the bar without animation. A newLevel of -1 or below leaves both labels unchanged, so
     * callers can move only the fill.
     */
    public void setGaugeTo(float percent, int newLevel) {
        gauge.instantPercent(percent);
        if (newLevel > -1) {
            gauge.scoreLabel.setText(LEVEL + newLevel);
            gauge.levelLabel.setText(SCORE_X + newLevel);
        }
    }

    /**
     * Sets the value with the bar's 0.3 s animation and always rewrites the labels. For example,
     * level 2 gives "LEVEL 2" on scoreLabel and "Score x2" on levelLabel.
     */
    public void updateGauge(float percent, int newLevel){
        gauge.progressBar.setValue(percent);
        gauge.scoreLabel.setText(LEVEL + newLevel);
        gauge.levelLabel.setText(SCORE_X + newLevel);
    }

    static class XPGauge extends Stack {
        public static final float ANIMATE_DURATION = 0.3f;
        private final CustomLabel scoreLabel;
        private final CustomLabel levelLabel;
        private final ProgressBar progressBar;

        XPGauge(int level, float xPGaugePercent) {
            scoreLabel = UIS.boldText40(LEVEL + level, Color.WHITE);
            levelLabel = UIS.semiBoldText40(SCORE_X + level, UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR);

            progressBar = UIS.goldBar(0, 1, ANIMATE_DURATION, true, Interpolation.exp5Out);
            progressBar.setHeight(120);

            final VerticalGroup verticalGroup = new VerticalGroup();
            verticalGroup.space(-10);

            verticalGroup.addActor(scoreLabel);
            verticalGroup.addActor(levelLabel);

            add(container(progressBar).width(400).height(200).left());
            add(container(verticalGroup));

            instantPercent(xPGaugePercent);
        }

        /**
         * Setting the duration to zero means setValue starts no new animation. Calling act(1f)
         * then runs past any animation left from an earlier call, since one second exceeds 0.3 s.
         * Restoring the duration keeps later updates animated.
         */
        private void instantPercent(float f) {
            progressBar.setAnimateDuration(0);
            progressBar.setValue(f);
            progressBar.act(1f);
            progressBar.setAnimateDuration(ANIMATE_DURATION);
        }
    }
}

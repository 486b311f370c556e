package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the floating in-game texts. Every effect except createText is centred on the given x with
 * its bottom on y, enters with its AppearActionType, stays 0.6 s, fades and removes itself.
 */
public final class InGameTextEffectBuilder {

    private static final String TITLE_FONT = "data/fonts/awesome_16_style9_complete.fnt";
    private static final String POINTS_FONT = "data/fonts/awesome_16_style1_complete.fnt";
    private static final int TITLE_SIZE = 25;

    private InGameTextEffectBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public enum AppearActionType {
        SLIDE_LEFT, SLIDE_RIGHT, STAMP, STAMP_FAST, SLIDE_FROM_BOTTOM, MARIO_SLIDEUP, BUBBLE
    }

    /**
     * Title of each gold mechanic; PARROT's shows the XP that the spawner passes as the bonus.
     */
    public enum BonusGoldMechanic {
        /**
         * Every title goes through String.format, so a literal percent sign must be written as %%.
         */
        DODGE("Dodge!"), PARROT("+%d XP"), SLAP("Slap!"), CRIT_GOLD("Critical gold!");

        private final String title;

        BonusGoldMechanic(String title) {
            this.title = title;
        }
    }

    /**
     * "+points" of a power-up mechanic (slow motion, score x2, kill all, ...).
     */
    public static Actor createPowerUpMechanicEffect(float x, float y, int points, AppearActionType appear) {
        return effect(x, y, appear, points(points));
    }

    /**
     * The mechanic's title, followed by " x" + bonus when chained (the slap streak), with the
     * "+gold" counter under it when counter is set.
     */
    public static Actor createMechanicTextEffect(float x, float y, BonusGoldMechanic mechanic, int bonus, int gold,
                                                 boolean chained, AppearActionType appear, Skin skin, boolean counter) {
        // For example, SLAP with bonus 3 and chained gives "Slap! x3"; PARROT with bonus 50 gives
        // "+50 XP".
        Actor title = title(String.format(mechanic.title, bonus) + (chained ? " x" + bonus : ""), Color.ORANGE, 1f);
        return counter ? effect(x, y, appear, title, goldCounter(gold, 1f, skin)) : effect(x, y, appear, title);
    }

    /**
     * Score banner points over the tracked enemy, sliding the way it faces.
     */
    public static Actor createScoreTextEffect(PlayerViewActor.Tracked tracked, Integer points, Skin skin) {
        // Starts 16 px above the tracked position, centred on its x.
        return effect(tracked.getX(), tracked.getY() + 16, slide(tracked), points(points));
    }

    /**
     * Points of a special hit over the tracked enemy, under a "Critical xN!" title when the hit is a
     * critical one; bonus hits stamp faster.
     */
    public static Actor createCriticalEffect(PlayerViewActor.Tracked tracked, Integer points, boolean bonus,
                                             boolean critical, int multiplier, Skin skin) {
        AppearActionType appear = bonus ? AppearActionType.STAMP_FAST : AppearActionType.STAMP;
        // 50 px above the tracked position, higher than the score banner's 16.
        float y = tracked.getY() + 50;
        return critical
                ? effect(tracked.getX(), y, appear, title("Critical x" + multiplier + "!", ColorConstants.ACCOLADE_RED, 1f), points(points))
                : effect(tracked.getX(), y, appear, points(points));
    }

    /**
     * Up to two lines of text over a "+gold" counter; empty strings are left out.
     */
    public static Actor createTextAndCounterSlapGold(float x, float y, String text, String subText, float scale,
                                                     Color color, int gold, Skin skin, AppearActionType appear) {
        // Room for both text lines plus the counter.
        List<Actor> lines = new ArrayList<>(3);
        for (String line : new String[]{text, subText}) {
            // Neither text may be null; only empty strings are skipped.
            if (!line.isEmpty()) {
                lines.add(title(line, color, scale));
            }
        }
        lines.add(goldCounter(gold, scale, skin));
        return effect(x, y, appear, lines.toArray(new Actor[0]));
    }

    public static Actor createCounter(float x, float y, float scale, int gold, Skin skin, AppearActionType appear) {
        // Both texts are empty, so only the counter is shown and the colour goes unused.
        return createTextAndCounterSlapGold(x, y, "", "", scale, Color.WHITE, gold, skin, appear);
    }

    public static Actor createTextAndCounter(float x, float y, String text, float scale, Color color, int gold,
                                             Skin skin, AppearActionType appear) {
        return createTextAndCounterSlapGold(x, y, text, "", scale, color, gold, skin, appear);
    }

    /**
     * A plain label that stays until its owner removes it; stamped in when stamp is set.
     */
    public static Actor createText(BitmapFontWrap font, int size, String text, Color color, boolean stamp) {
        // Not wrapped by effect, so it neither fades nor removes itself.
        ScalableLabel label = new ScalableLabel(text, font, size).color(color);
        if (stamp) {
            label.setTransform(true);
            ActionBuilders.prepareStamp(label, 2f);
            label.addAction(ActionBuilders.stamp());
        }
        return label;
    }

    private static Actor title(String text, Color color, float scale) {
        // The size is truncated: a scale of 1.5 gives 37, not 38.
        return createText(FontManager.getInstance().get(TITLE_FONT), (int) (TITLE_SIZE * scale), text, color, false);
    }

    private static Actor points(int points) {
        // Always TITLE_SIZE, whatever scale the other lines use.
        return Layouts.text("+" + points, POINTS_FONT, TITLE_SIZE, ColorConstants.FONT_YELLOW_1);
    }

    private static Actor goldCounter(int gold, float scale, Skin skin) {
        GoldValue counter = new GoldValue(skin);
        counter.setText("+" + gold);
        counter.scaleSize(scale);
        return counter;
    }

    private static AppearActionType slide(PlayerViewActor.Tracked tracked) {
        return tracked.getDir() == Direction.LEFT ? AppearActionType.SLIDE_LEFT : AppearActionType.SLIDE_RIGHT;
    }

    private static Actor effect(float x, float y, AppearActionType appear, Actor... lines) {
        VerticalGroup group = Layouts.verticalGroup(0, lines);
        group.setTouchable(Touchable.disabled);
        // Centred on the width at build time; for example, x 200 and width 80 give a left edge of
        // 160.
        group.setPosition(x - group.getWidth() / 2f, y);
        // Starts fully transparent, so the appear action is what brings the group in.
        group.getColor().a = 0;
        // Visible for the appear time plus 0.6 s, then fades for 0.2 s and removes itself from its
        // parent.
        group.addAction(Actions.sequence(appear(group, appear), Actions.delay(0.6f), Actions.fadeOut(0.2f),
                Actions.removeActor()));
        return group;
    }

    private static Action appear(VerticalGroup group, AppearActionType type) {
        switch (type) {
            case SLIDE_LEFT:
                // The two slides differ only in the sign of the x offset.
                return ActionBuilders.slide(group, 40, 0);
            case SLIDE_RIGHT:
                return ActionBuilders.slide(group, -40, 0);
            case SLIDE_FROM_BOTTOM:
                return ActionBuilders.slide(group, 0, -30);
            case MARIO_SLIDEUP:
                // Rises like a coin popping out of a block, visible from the start.
                return Actions.parallel(Actions.fadeIn(0.05f), Actions.moveBy(0, 30, 0.5f, Interpolation.pow2Out));
            case BUBBLE:
                ActionBuilders.prepareBouncyGrowApparition(group);
                return ActionBuilders.bouncyGrowApparition();
            case STAMP:
                ActionBuilders.prepareStamp(group, 2f);
                // STAMP uses a 0.15 s stamp.
                return ActionBuilders.stamp(0.15f);
            default:
                // STAMP_FAST, and any value without its own case, uses stamp's default duration.
                ActionBuilders.prepareStamp(group, 2f);
                return ActionBuilders.stamp();
        }
    }
}

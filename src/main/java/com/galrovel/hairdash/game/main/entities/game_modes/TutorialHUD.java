/*
 * Draws the tutorial touch guide: two dark half-width pads along the bottom and an upright divider
 * between them. Over each pad sits a health bar with a sword that keeps swinging at it, blue on
 * the left and red on the right. When a pattern starts, the guide fades in. When the pattern ends,
 * it slides down, fades out and removes itself; after that the remove flag makes it ignore further
 * calls and tells the spawner to drop it. Touches light the pressed pad and, from the second touch
 * on, fade the whole guide out.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.Line;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class TutorialHUD extends BaseGroup implements SpawnerObserver {

    /**
     * Full opacity, used both as the shown alpha and as the base for fading on touches.
     */
    private static final float ALPHA = 1f;
    private static final float PAD_HEIGHT = 103.6f;
    private static final Color PAD_COLOR = new Color(0.2f, 0.2f, 0.2f, ALPHA);
    private static final Color PAD_TOUCHED_COLOR = new Color(0.7f, 0.7f, 0.7f, ALPHA);
    private final TextureActor leftPad;
    private final TextureActor rightPad;
    private final Line line;
    private final TextureActor topLine;
    private final Actor leftHPGroup;
    private final Actor rightHPGroup;
    /**
     * Count of touch-downs, which drives the fade in decreaseAlpha.
     */
    private float touch;
    /**
     * Set once by removeSpawnerObservation and never cleared; it guards resize and the spawner
     * notifications.
     */
    private boolean remove;

    TutorialHUD(PatternPoolsSequencer.PatternPoolConfiguration configuration, Skin skin) {
        touch = 0;
        final TextureRegion white = skin.getRegion("UI/Transitions/white_background");
        leftPad = new TextureActor(white);
        rightPad = new TextureActor(white);
        leftPad.color(PAD_COLOR).alphaChannel(0.6f);
        rightPad.color(PAD_COLOR).alphaChannel(0.6f);

        line = new Line(PAD_HEIGHT, 3, 10, 8, 8, white, Color.BLACK);
        topLine = new TextureActor(white);
        topLine.color(Color.WHITE).alphaChannel(0.4f);

        // Turned a quarter turn about its centre so it stands upright between the pads.
        line.setOrigin(line.getWidth() / 2, line.getHeight() / 2);
        line.setRotation(90);

        topLine.setHeight(2);

        TutorialHP blueHP = new TutorialHP(skin.getRegion("UI/GameUI/enemy_health_blue_slim"), skin);
        TutorialHP redHP = new TutorialHP(skin.getRegion("UI/GameUI/enemy_health_red_slim"), skin);
        final TextureRegion sword = skin.getRegion("UI/GameUI/icon_large_Sword_001");
        TextureActor blueSword = new TextureActor(sword);
        TextureActor redSword = new TextureActor(sword);
        // Bars are scaled 4x and swords 2x before the groups are built, since the group layout
        // reads their scaled sizes.
        final int scaledHp = 4;
        final int swordScale = 2;
        Layouts.scaleSize(blueHP, scaledHp);
        Layouts.scaleSize(redHP, scaledHp);
        Layouts.scaleSize(blueSword, swordScale);
        Layouts.scaleSize(redSword, swordScale);
        leftHPGroup = createHPGroup(blueHP, blueSword, 2, false);
        rightHPGroup = createHPGroup(redHP, redSword, 2, true);


        addActor(leftPad);
        addActor(rightPad);
        addActor(line);
        addActor(leftHPGroup);
        addActor(rightHPGroup);

        setVisible(false);
    }


    private Actor createHPGroupArcadeRight(Skin skin) {
        final TextureRegion b = skin.getRegion("UI/Button/button_red_1");
        final TextureRegion d = skin.getRegion("UI/Button/button_red_2");

        TextureRegion[] r = {b, d};

        return new AnimationActor(new Animation<>(0.1f, new Array<>(r), Animation.PlayMode.LOOP));
    }

    private Actor createHPGroupArcadeLeft(Skin skin) {
        final TextureRegion b = skin.getRegion("UI/Button/button_blue_1");
        final TextureRegion d = skin.getRegion("UI/Button/button_blue_2");

        TextureRegion[] r = {b, d};

        return new AnimationActor(new Animation<>(0.1f, new Array<>(r), Animation.PlayMode.LOOP));
    }

    private Actor createHPGroup(TutorialHP hp, TextureActor sword, int paddingTop, boolean right) {
        if (right) {
            sword.setRotation(-90);
        }
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style4_complete.fnt");

        ScalableLabel arrow = new ScalableLabel(right ? "->" : "<-", font, 40);
        BaseGroup hpGroup = new BaseGroup();
        // On the right side the sword's right edge sits 10 units left of the bar; on the left its
        // right edge sits 10 past the bar's right edge. Its origin is set to its bottom-right
        // corner, so swings pivot there.
        sword.setPosition(right ? -10 - sword.getWidth() : (10 + (hp.getRight() - sword.getWidth())), 0);
        sword.setOrigin(sword.getWidth(), 0);
        hp.moveBy(0, paddingTop);
        hpGroup.addActor(hp);
        hpGroup.addActor(sword);
        hpGroup.addActor(arrow);
        // Sized to the bar's right edge and the sword's height so the arrow can be centred; the
        // arrow is then nudged 20 down and the whole group 10 down.
        hpGroup.setSize(hp.getRight(), sword.getHeight());
        Layouts.centerInParent(arrow, hpGroup);
        arrow.moveBy(0, -20);
        hpGroup.moveBy(0, -10);

        startHPAnimation(hp, sword, right);

        return hpGroup;
    }


    void resize(float width, float height) {
        if (remove) {
            return;
        }
        // Each pad takes half the width at PAD_HEIGHT tall, the right pad begins where the left
        // one ends, and each health group is centred on its pad.
        setSize(width, height);

        leftPad.setWidth(width / 2);
        rightPad.setWidth(width / 2);
        leftPad.setHeight(PAD_HEIGHT);
        rightPad.setHeight(PAD_HEIGHT);

        rightPad.setX(leftPad.getRight());

        // The offset uses half the line's width because the line is rotated about its centre.
        line.setY(line.getWidth() / 2 - 4);

        topLine.setWidth(width);

        Layouts.centerXInParent(line, this);
        Layouts.centerXInParent(topLine, this);

        topLine.setY(leftPad.getTop());

        Layouts.center(leftHPGroup, leftPad);
        Layouts.center(rightHPGroup, rightPad);
    }


    private void startHPAnimation(TutorialHP hp, TextureActor sprite, boolean right) {
        // One cycle: swing 45° in 0.6s (negative on the left), then snap back in 0.1s with a
        // bounce, flashing the bar 0.06s in. A 1s rest follows, about 1.7s per loop.
        int rotation = 45;
        if (!right) {
            rotation = -rotation;
        }

        sprite.addAction(Actions.forever(Actions.sequence(
                Actions.rotateBy(rotation, 0.6f, Interpolation.exp5Out),
                Actions.parallel(
                        Actions.rotateBy(-rotation, 0.1f, Interpolation.bounceOut),
                        Actions.delay(0.06f, Actions.run(hp::flash))
                ),
                Actions.delay(1f)
        )));
    }


    void leftTouchDown() {
        leftPad.setColor(PAD_TOUCHED_COLOR);
        decreaseAlpha();
    }

    void rightTouchDown() {
        rightPad.setColor(PAD_TOUCHED_COLOR);
        decreaseAlpha();
    }

    void leftTouchUp() {
        leftPad.setColor(PAD_COLOR);
    }

    void rightTouchUp() {
        rightPad.setColor(PAD_COLOR);
    }

    private void decreaseAlpha() {
        final float alpha = 0.16f;
        // Cancels any fade still running, such as the 0.2s fade-in from a pattern start, so the
        // new alpha takes over.
        clearActions();
        touch++;
        // Worked: touch 1 keeps alpha 1; touch 2 gives 1 - 0.16*4 = 0.36; touch 3 gives 0.2; touch
        // 4 gives 0.04; touch 5 would be -0.12 and is clamped to 0.
        addAction(Actions.alpha(Math.max(0, ALPHA - alpha * (touch >= 2 ? touch + 2 : 0)), 0.01f));
    }

    @Override
    public void notifyPatternStarted(String name, VictoryCondition victoryCondition,
            BiConsumer<RoadObjectManager, Actor> tierStarter, boolean patternInterrupted,
            int tier, Difficulty levelMode) {
        if (remove) {
            return;
        }
        setVisible(true);
        // Starts transparent and fades to full over 0.2s.
        getColor().a = 0;
        addAction(Actions.alpha(ALPHA, 0.2f));
    }

    @Override
    public void notifyPatternEnded() {
        if (remove) {
            return;
        }
        // Blocks touches and cancels running fades, then hides the health groups and fades the
        // lines. Finally it fades the guide over 0.1s while sliding it down by the pad height plus
        // 10 over 0.2s, then removes it.
        setTouchable(Touchable.disabled);
        clearActions();
        topLine.addAction(Actions.fadeOut(0.05f));
        line.addAction(Actions.fadeOut(0.05f));
        leftHPGroup.setVisible(false);
        rightHPGroup.setVisible(false);
        addAction(Actions.parallel(
                Actions.fadeOut(0.1f), Actions.sequence(
                        Actions.moveBy(0, -PAD_HEIGHT - 10, 0.2f, Interpolation.fade),
                        Actions.run(this::removeSpawnerObservation)
                )
        ));
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    void removeSpawnerObservation() {
        setVisible(false);
        remove = true;
        remove();
    }

    @Override
    public boolean removeFromObservedSpawner() {
        return remove;
    }

    /**
     * Banner activation uses the same exit as a pattern end.
     */
    void activatingBanner() {
        notifyPatternEnded();
    }
}

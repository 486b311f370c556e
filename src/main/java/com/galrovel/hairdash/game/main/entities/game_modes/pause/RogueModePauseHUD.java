/*
 * Pause overlay for rogue mode: a colour-cycling "paused" title and a resume and a home button
 * stacked at the right edge. show() slides the buttons in from the right. A tap on either button
 * checks and sets the shared Lock so only one tap acts. Home runs its callback at once, while
 * resume goes through disappear(): the resume callback fires once the home button has slid out,
 * and the overlay removes itself after its exit sequences meet at a barrier.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.pause;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class RogueModePauseHUD extends BaseGroup {

    private final ScalableLabel pausedLabel;
    private final BaseGroup homeButton;
    private final BaseGroup resumeButton;
    private final Group mainGroup;
    /**
     * Kept as a field because resumeAction() is public and may be triggered after construction,
     * not only from the resume button's listener.
     */
    private final Runnable resumeHit;

    public RogueModePauseHUD(Runnable homeHit, Runnable resumeHit, Lock lock, Skin skin) {
        super(0, 0, 480, 320, Touchable.enabled, false);

        this.resumeHit = resumeHit;

        BitmapFontWrap labelFont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        pausedLabel = new ScalableLabel(labelFont, 40);
        pausedLabel.setText(TranslationManager.getTranslationBundle().get("pausedLabel"));
        pausedLabel.setColor(ColorConstants.FONT_YELLOW_1);

        TextureRegion buttonTexture = skin.getRegion("UI/PauseUI/button");

        // HOME
        Actor homeIcon = new TextureActor(skin.getRegion("UI/PauseUI/home_icon"));
        Actor homeButtonDisplay = new TextureActor(buttonTexture);
        homeButton = new BaseGroup(0, 0, homeButtonDisplay.getWidth(), homeButtonDisplay.getHeight(), Touchable.enabled, false);
        homeButton.addActor(homeButtonDisplay);
        homeButton.addActor(homeIcon);
        Layouts.center(homeIcon, homeButton);


        // PLAY
        Actor playIcon = new TextureActor(skin.getRegion("UI/PauseUI/play_icon"));
        Actor resumeButtonDisplay = new TextureActor(buttonTexture);
        resumeButton = new BaseGroup(0, 0, resumeButtonDisplay.getWidth(), resumeButtonDisplay.getHeight(), Touchable.enabled, false);
        resumeButton.addActor(resumeButtonDisplay);
        resumeButton.addActor(playIcon);
        Layouts.center(playIcon, resumeButton);


        homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true while locked still consumes the touch, so a second tap does
                // nothing; this class locks but never unlocks, leaving release to the Lock's
                // owner.
                if (lock.isLocked())
                    return true;

                lock.lock();
                // Press feedback: down 4 then up 4 over 0.2s in total, so the button ends where it
                // started.
                homeButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -4, 0.1f),
                        Actions.moveBy(0, 4, 0.1f)
                ));
                homeHit.run();
                return true;
            }
        });

        resumeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (lock.isLocked())
                    return true;

                lock.lock();
                resumeButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -4, 0.1f),
                        Actions.moveBy(0, 4, 0.1f)
                ));

                // Unlike home, which calls its callback at once, resume first runs the exit
                // animation and hands the callback to it.
                resumeAction();
                return true;
            }
        });


        // Three button heights plus 10: with 40-pixel buttons it is 130 tall, resume sits at y 90
        // and home at y 0.
        mainGroup = new BaseGroup(0, 0, homeButtonDisplay.getWidth(), homeButtonDisplay.getHeight() * 3 + 10, Touchable.enabled, false);
        resumeButton.setY(mainGroup.getHeight() - resumeButton.getHeight());

        mainGroup.addActor(resumeButton);
        mainGroup.addActor(homeButton);

        addActor(mainGroup);
        addActor(pausedLabel);

        setVisible(false);
    }

    public void resumeAction() {
        // Public and not guarded by the Lock, so a caller can trigger the same exit path as the
        // resume button.
        disappear(() -> onResumePlayButtonHit(resumeHit));
    }

    private void onResumePlayButtonHit(Runnable resumeHit) {
        setTouchable(Touchable.disabled);
        resumeHit.run();
    }

    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        mainGroup.setX(width - mainGroup.getWidth());
        Layouts.centerYInParent(mainGroup, this);
        Layouts.centerXInParent(pausedLabel, this);
        pausedLabel.setY(200);
    }

    public void show() {
        setTouchable(Touchable.enabled);
        setVisible(true);
        appearAction(resumeButton, 0);
        appearAction(homeButton, 0.2f);
        // Alpha is zeroed so fadeIn starts from invisible; the loop then tints toward cyan and
        // back with 0.2s pauses, 1.6s per cycle, until disappear() clears it.
        pausedLabel.getColor().a = 0;
        pausedLabel.addAction(Actions.sequence(
                Actions.fadeIn(0.1f),
                Actions.forever(Actions.sequence(
                        Actions.color(new Color(0.1f, 0.9f, 0.9f, 1f), 0.6f),
                        Actions.delay(0.2f),
                        Actions.color(ColorConstants.FONT_YELLOW_1, 0.6f),
                        Actions.delay(0.2f)
                ))
        ));

    }

    /**
     * The actor is first placed one width right of its resting x of 0 and then animated back, so it
     * always ends on its spot. It cannot be tapped until it has arrived.
     */
    private void appearAction(Actor target, float delay) {
        float width = target.getWidth();
        target.setX(width);
        // Clearing first cancels any slide still running from an earlier show or disappear, so the
        // moveBy starts from the reset x.
        target.clearActions();
        target.setTouchable(Touchable.disabled);
        target.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.moveBy(-width, 0, 0.2f, Interpolation.fade),
                Actions.touchable(Touchable.enabled))
        );
    }

    private void disappear(Runnable resumeHit) {
        setTouchable(Touchable.disabled);
        // The count of 3 matches the three sequences below that end in this barrier: resume slide,
        // home slide and title fade.
        CompletionBarrierAction barrier = CustomActions.barrierAction(3);
        disappearAction(resumeButton, 0, barrier);
        // The resume callback rides on the home button's sequence, so it runs at about 0.4s: 0.2s
        // delay plus 0.2s slide.
        disappearAction(homeButton, 0.2f, 0, resumeHit, barrier);
        // Clears the endless colour loop; Actions.color also animates alpha back to full, which
        // would otherwise undo the fade-out.
        pausedLabel.clearActions();
        pausedLabel.addAction(Actions.sequence(
                Actions.fadeOut(0.2f),
                barrier
        ));
        // The overlay detaches from its parent only after barrier.lock() completes in its own
        // sequence; hide() by contrast leaves it attached.
        addAction(Actions.sequence(
                barrier.lock(),
                Actions.removeActor()
        ));
    }
    private void disappearAction(Actor target, float delay, CompletionBarrierAction barrier) {
        disappearAction(target, delay, 0, () -> {}, barrier);
    }

    /**
     * Slides the target right by its own width with circleIn, back to the x that appearAction
     * starts from, then runs andThen and reaches the barrier.
     */
    private void disappearAction(Actor target, float delay, float delay2, Runnable andThen, CompletionBarrierAction barrier) {

        float width = target.getWidth();

        target.clearActions();
        target.setTouchable(Touchable.disabled);

        target.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.moveBy(width, 0, 0.2f, Interpolation.circleIn),
                Actions.delay(delay2),
                Actions.run(andThen),
                barrier
        ));

    }

    public void hide() {
        // Instant counterpart to show(): no animation, no callback, and the group stays in its
        // parent.
        setTouchable(Touchable.disabled);
        setVisible(false);
    }


}

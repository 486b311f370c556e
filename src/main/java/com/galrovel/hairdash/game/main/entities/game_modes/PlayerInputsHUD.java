/*
 * Places two invisible touch zones across the bottom of the screen, one for each half. Pressing a
 * zone tells the TutorialHUD and makes the player attack toward that side; releasing it tells the
 * tutorial again. Behind the zones sit a thin grey middle bar and two pads that are fully
 * transparent at rest. onLeftAttackLanded and onRightAttackLanded briefly flash the matching pad
 * grey. resize must run with the real screen size, because it replaces the zone and pad bounds set
 * in the constructor. hide and show affect only the bar and pads, so the zones keep taking
 * touches.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PlayerInputsHUD extends BaseGroup {

    static final float PAD_HEIGHT = 100f;
    /**
     * Evaluates to about 213.33. The constructor uses half of it, and resize uses all of it.
     */
    private final static float PLAYER_ATTACK_ZONE_HEIGHT = 640f / 3f;
    private static final Color TOUCHED_COLOR = new Color(.7f, .7f, .7f, .08f);
    /**
     * Fully transparent, so the pads are invisible except while showAttackFeedback runs.
     */
    private static final Color HUD_PAD_COLOR = new Color(0, 0, 0, 0f);
    private final Actor leftAttackZone;
    private final Actor rightAttackZone;
    private final TextureActor middleBar;
    private final TextureActor rightHudPad;
    private final TextureActor leftHudPad;

    PlayerInputsHUD(Player player, TutorialHUD tutorialHUD, Skin skin) {
        // childrenOnly keeps the group itself out of hit testing, so only the child zones receive
        // touches.
        super(Touchable.childrenOnly);

        // Uses whatever width the group has at construction. These bounds are temporary until
        // resize is called.
        float screeWidthHalf = getWidth() / 2f;
        leftAttackZone = new Actor();
        rightAttackZone = new Actor();
        leftAttackZone.setBounds(0, 0, screeWidthHalf, PLAYER_ATTACK_ZONE_HEIGHT / 2f);
        rightAttackZone.setBounds(getWidth() - screeWidthHalf, 0, screeWidthHalf, PLAYER_ATTACK_ZONE_HEIGHT / 2f);

        leftAttackZone.setTouchable(Touchable.enabled);
        rightAttackZone.setTouchable(Touchable.enabled);

        leftAttackZone.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tutorialHUD.leftTouchDown();
                player.attack(Direction.LEFT);
                // Returning true claims the touch, which scene2d requires before it delivers the
                // matching touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                tutorialHUD.leftTouchUp();
            }
        });
        rightAttackZone.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tutorialHUD.rightTouchDown();
                player.attack(Direction.RIGHT);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                tutorialHUD.rightTouchUp();
            }
        });

        addActor(leftAttackZone);
        addActor(rightAttackZone);

        TextureRegion whiteLine = skin.getRegion("UI/Transitions/white_background");
        // The 2-wide bar gets its final centred x in resize.
        middleBar = new TextureActor(2, PAD_HEIGHT, 478 / 2f, 0, whiteLine);
        rightHudPad = new TextureActor(getWidth(), PAD_HEIGHT, 0, 0, whiteLine);
        leftHudPad = new TextureActor(getWidth(), PAD_HEIGHT, 0, 0, whiteLine);
        middleBar.setColor(new Color(0.1f, 0.1f, 0.1f, .4f));
        leftHudPad.setColor(HUD_PAD_COLOR);
        rightHudPad.setColor(HUD_PAD_COLOR);
        addActor(rightHudPad);
        addActor(leftHudPad);
        // Moving the pads to the front of the child list puts them behind the zones when drawn.
        // Hit testing walks children from last to first, so the zones are also checked before the
        // pads.
        rightHudPad.toBack();
        leftHudPad.toBack();
        middleBar.toBack();
    }

    public void resize(float screenWidth, float screenHeight) {
        setBounds(0, 0, screenWidth, screenHeight);
        float screeWidthHalf = screenWidth / 2f;
        float xPad = 4f;
        // The left zone starts at -xPad. With a 480-wide screen, the left zone spans -4 to 240 and
        // the right zone spans 240 to 484, so each reaches 4 units past its outer edge.
        leftAttackZone.setBounds(screeWidthHalf - (screeWidthHalf + xPad), 0, screeWidthHalf + xPad, PLAYER_ATTACK_ZONE_HEIGHT);
        rightAttackZone.setBounds(screeWidthHalf, 0, screeWidthHalf + xPad, PLAYER_ATTACK_ZONE_HEIGHT);
        // Centres the bar: with a width of 480, x is (480 - 2) / 2 = 239.
        middleBar.setPosition((screenWidth - middleBar.getWidth()) / 2f, 0);
        // The pads keep the PAD_HEIGHT given in the constructor and each covers one half of the
        // screen.
        leftHudPad.setBounds(0, 0, screeWidthHalf, leftHudPad.getHeight());
        rightHudPad.setBounds(screeWidthHalf, 0, screeWidthHalf, rightHudPad.getHeight());
    }

    /**
     * Only the visuals are hidden. The attack zones stay touchable and keep triggering attacks.
     */
    public void hide() {
        middleBar.setVisible(false);
        leftHudPad.setVisible(false);
        rightHudPad.setVisible(false);
    }

    public void show() {
        middleBar.setVisible(true);
        leftHudPad.setVisible(true);
        rightHudPad.setVisible(true);
    }

    void onLeftAttackLanded() {
        showAttackFeedback(leftHudPad, TOUCHED_COLOR, HUD_PAD_COLOR);
    }

    void onRightAttackLanded() {
        showAttackFeedback(rightHudPad, TOUCHED_COLOR, HUD_PAD_COLOR);
    }

    private void showAttackFeedback(Actor actor, Color color, Color original) {
        // Clearing first means a new hit during a running flash restarts it, rather than queueing
        // another sequence behind it.
        actor.clearActions();
        // Changes to the touched colour in 0.01 s, holds for 0.08 s, then returns in 0.01 s, about
        // 0.1 s in total.
        actor.addAction(Actions.sequence(
                Actions.color(color, .01f),
                Actions.delay(.08f),
                Actions.color(original, .01f)));

    }
}

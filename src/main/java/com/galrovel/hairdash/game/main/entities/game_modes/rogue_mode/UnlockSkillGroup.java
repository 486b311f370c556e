/*
 * Shows a level-up reward panel that announces a skill and its new level, then waits for a tap.
 * The constructor builds a name-and-level row, the description and a thin line, all hidden and
 * stacked beneath a hidden overlay, and setSize centers them. show reveals them through chained
 * callbacks. First the level row's stamp effect runs, then a shake of the whole panel, then the
 * description slides in, the line grows, a blinking TAP! label appears and a full-size touch
 * catcher is added whose touch runs the inherited onCompletion.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModePlayerHUD;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class UnlockSkillGroup extends LevelUpRewardGroup {
    /**
     * Added first, then every other child is inserted before it, so it remains the topmost child.
     */
    private final Actor whiteOverlay;
    private BaseGroup levelGroup;
    private ScalableLabel descriptionLabel;
    private TextureActor horizontalLine;


    public UnlockSkillGroup(SkillsManager skillsManager, SkillsManager.SkillID skillID, int currentLevel, Skin skin) {
        setTouchable(Touchable.enabled);
        whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        whiteOverlay.setVisible(false);
        addActor(whiteOverlay);
        BitmapFontWrap font1 = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        BitmapFontWrap font9 = FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt");
        ScalableLabel levelLabel = new ScalableLabel(font1, 40).setText("lv" + (currentLevel));
        levelLabel.setColor(ColorConstants.FONT_YELLOW_1);
        ScalableLabel skillName = new ScalableLabel(font9, 40).setText(skillID.getName() + " ");

        // Row width is the name, a 5-unit gap and the level label; the label is then right-aligned
        // and raised 5.
        levelGroup = new BaseGroup(0, 0, skillName.getWidth() + 5 + levelLabel.getWidth(), skillName.getHeight(), Touchable.disabled, false);
        levelGroup.addActor(skillName);
        levelGroup.addActor(levelLabel);
        levelLabel.setX(levelGroup.getWidth() - levelLabel.getWidth());
        levelLabel.moveBy(0, 5);

        descriptionLabel = new ScalableLabel(font1, 20).setText(skillsManager.getDescription(skillID));
        descriptionLabel.setColor(ColorConstants.FONT_YELLOW_1);
        // Re-centers on the panel every frame, 30 below center, so the line stays centered while
        // sizeTo widens it in show.
        horizontalLine = new TextureActor(skin.getRegion("UI/Rogue/GameOver/white_pixel")){
            @Override
            public void act(float delta) {
                super.act(delta);
                Layouts.center(this, UnlockSkillGroup.this);
                horizontalLine.moveBy(0, -30);
            }
        };
        horizontalLine.setColor(ColorConstants.FONT_YELLOW_1);

        levelGroup.setVisible(false);
        descriptionLabel.setVisible(false);
        horizontalLine.setVisible(false);

        // Inserting before the overlay keeps the overlay drawn above these children.
        addActorBefore(whiteOverlay, levelGroup);
        addActorBefore(whiteOverlay, horizontalLine);

        addActorBefore(whiteOverlay, descriptionLabel);
    }

    @Override
    public void show() {
        // The row starts transparent and enlarged 1.4 times around its center before the stamp
        // action runs on it.
        levelGroup.getColor().a = 0;
        levelGroup.setTransform(true);
        levelGroup.setOrigin(Align.center);
        levelGroup.setScale(1.4f);

        descriptionLabel.getColor().a = 0;
        horizontalLine.getColor().a = 0;

        levelGroup.setVisible(true);
        descriptionLabel.setVisible(true);
        horizontalLine.setVisible(true);


        levelGroup.setScale(1.4f);
        // Inside the InputListener below, this would mean the listener, so the panel is captured
        // as th.
        UnlockSkillGroup th = this;
        levelGroup.addAction(ActionBuilders.stamp( () -> {
           th.addAction(ActionBuilders.shake( () -> {
               // Drops the description 40 below its laid-out spot, so the 40-unit slide up ends
               // where setSize placed it.
               th.descriptionLabel.moveBy(0, -40);
               th.descriptionLabel.addAction(Actions.parallel(
                        Actions.moveBy(0, 40, .5f, Interpolation.pow2Out),
                        Actions.fadeIn(.4f)
               ));
               // The line waits 0.2 s, then fades in while resizing to 100 by 1.
               th.horizontalLine.addAction(Actions.sequence(
                       Actions.delay(.2f),
                       Actions.parallel(
                            Actions.fadeIn(.2f),
                            Actions.sizeTo(100, 1, .3f, Interpolation.circleOut)
                       )
               ));
               ScalableLabel tapLabel = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 30).setText("TAP!");
               addActor(tapLabel);
                RogueModePlayerHUD.layoutTapLabelAndBlink(tapLabel, getWidth());
               // Full-size invisible group catching the tap that completes the reward
               BaseGroup transparentActor = new BaseGroup(0,0, getWidth(), getHeight(), Touchable.enabled, false);
               // Added last, so it is the topmost child and receives the taps.
               addActor(transparentActor);
               transparentActor.addListener(new InputListener(){
                   @Override
                   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                       // Runs the completion on every touch down; returning true marks the touch
                       // as handled.
                       th.onCompletion.run();
                       return true;
                   }
               });
           }));
        }));
    }

    @Override
    public void setSize(float width, float height) {
        // setBounds also moves the panel back to 0,0.
        setBounds(0,0, width, height);
        // The overlay is 100 larger than the panel in each dimension.
        whiteOverlay.setSize(width + 100, height + 100);
        Layouts.center(levelGroup, this);
        Layouts.center(horizontalLine, this);
        Layouts.center(descriptionLabel, this);
        // Sits 40 below center, the resting point that show's slide returns to.
        descriptionLabel.moveBy(0, -40);
    }
}

/*
 * Builds a full-screen overlay for a hint. It dims the screen behind a translucent black
 * background and shows a framed panel with a title, the hint text, and a row of recommended
 * upgrades. The overlay starts hidden: show() fades it in, and any touch runs the completion
 * callback, fades it out and removes it from its parent. resize() stretches the background to the
 * given size and re-centres the frame.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.Hint;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.UpgradeHint;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.HashMap;
import java.util.List;

public class HintResizable extends NonOpaqueResizable {
    private final Runnable completionCode;
    /**
     * Maps each exact UpgradeHint class to a builder for its icon group. fillRecommendedSkills
     * reads it for every upgrade hint, so it must be filled by prepareHintUpgradeViews before that
     * method runs.
     */
    private final HashMap<Class<? extends UpgradeHint>, Supplier<Group>> hintUpgradeViewBuilders;
    private final TextureActor background;
    private final Frame frame;

    HintResizable(Hint hint, Runnable completionCode, Skin skin)
    {
        this.completionCode = completionCode;
        this.hintUpgradeViewBuilders = new HashMap<>();

        // Touch must be enabled on the whole overlay so that the touchDown listener fires
        // anywhere, including over the dimmed background.
        setTouchable(Touchable.enabled);
        // This has to run before fillRecommendedSkills below, because that method looks up
        // builders in the map.
        prepareHintUpgradeViews(skin);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setColor(new Color(0, 0, 0, 0.7f));

        frame = new Frame("UI/GameUI/tutorial/frame", skin);

        ScalableLabel title = new ScalableLabel(font, 35).setText(TranslationManager.getTranslationBundle().get("hint"));
        title.setWrap(330);
        title.setAlignment(Align.center);


        ScalableLabel hintText = new ScalableLabel(font, 20).setText(hint.getHintText());
        hintText.setWrap(330);
        hintText.setAlignment(Align.center);

        ScalableLabel recommendedSkills = new ScalableLabel(font, 35).setText(TranslationManager.getTranslationBundle().get("recommendedSkills"));

        HorizontalGroup upgrades = new HorizontalGroup();

        fillRecommendedSkills(upgrades, hint.getUpgradeHints(), font);

        frame.addActor(title);
        frame.addActor(hintText);
        frame.addActor(recommendedSkills);
        frame.addActor(upgrades);

        addActor(background);
        addActor(frame);

        // The frame is sized before its children are placed, because the following positions are
        // computed from its width and height.
        frame.setSize(350, 280);
        upgrades.setSize(frame.getWidth() - 20, 100);

        Layouts.centerXInParent(title, frame);
        // With the frame 280 high, the title's top edge lands at 280 + 20 = 300, which is 20 above
        // the frame's top.
        title.setY(frame.getHeight() - title.getHeight() + 20);

        Layouts.centerXInParent(hintText, frame);
        // The hint text's top edge is placed 10 units above the title's bottom edge, so the two
        // overlap slightly.
        hintText.setY(title.getY() + 10 - hintText.getHeight());

        Layouts.centerXInParent(recommendedSkills, frame);
        // The fixed y values stack the rows from the bottom up: upgrades at 10 and the
        // recommended-skills heading at 100.
        recommendedSkills.setY(100);

        Layouts.centerXInParent(upgrades, frame);
        upgrades.setY(10);

        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // Any touch on the overlay dismisses it and consumes the event.
                hideAction();
                return true;
            }
        });

        this.setVisible(false);
    }

    private void fillRecommendedSkills(HorizontalGroup container, List<UpgradeHint> recommendedUpgrades, BitmapFontWrap font)
    {
        for (UpgradeHint hint : recommendedUpgrades)
        {
            container.addActor(new BaseGroup(0,0,5,0, Touchable.disabled,false));

            // The lookup uses the hint's exact runtime class, so a subclass of a registered hint
            // class finds no builder.
            Group upgradeGroup = hintUpgradeViewBuilders.get(hint.getClass()).get();

            ScalableLabel upgradeDescription = new ScalableLabel(font, 20).setText(hint.createDescription());
            upgradeGroup.addActor(upgradeDescription);
            Layouts.centerXInParent(upgradeDescription, upgradeGroup);

            // Hangs the description under the icon group, with its top edge 1 unit below the
            // group's origin.
            upgradeDescription.setY(-1 - upgradeDescription.getHeight());

            container.addActor(upgradeGroup);
            upgradeGroup.setY(container.getHeight() - upgradeGroup.getHeight());
            container.addActor(new BaseGroup(0,0,5,0, Touchable.disabled,false));

        }
    }

    @Override
    public void resize(float width, float height)
    {
        // Fills the given area, centres the frame inside it, and stretches the dim background to
        // cover it all.
        setSize(width,height);

        Layouts.center(frame, this);
        background.setSize(width,height);
    }

    @Override
    public void show()
    {
        setVisible(true);
        // Alpha is reset to 0 before the fade so that every call starts from fully transparent,
        // even if the overlay was visible before.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    private void hideAction()
    {
        // The callback runs at the moment of the touch, before the 0.1 s fade-out. The overlay is
        // then removed from its parent.
        completionCode.run();
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
    }

    private void prepareHintUpgradeViews(Skin skin) {

    }

}

/*
 * Static builders for rogue-mode HUD pieces: a starred title, a coloured touch button, gold and
 * score counters pinned to the parent's top-right, shop item cards, a faded subtitle and a dark
 * backdrop. Each builder loads its font through FontManager and its regions from the given skin,
 * then places children by hand in local coordinates. Buttons and shop items share a Lock through
 * LockListener, so their touch handling runs through that lock. A button unlocks after its code
 * runs unless it is an exit button; the shop item listener never unlocks by itself.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.currencies.views.GoldViewActor;
import com.galrovel.hairdash.game.main.currencies.views.ScoreViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class RogueModeHUDFactories {
    /**
     * Colours are packed RGBA8888 ints. These static Color objects are shared by every caller, so
     * changing their components changes them everywhere.
     */
    public static Color BUTTON_GOLD = new Color(0xfbdd16ff);
    public static Color BUTTON_BROWN = new Color(0xb18518ff);

    /**
     * The label sits between two stars with a 10-unit gap on each side, so width = label + 2 ×
     * star + 20. Both stars are raised 4 units.
     */
    public static Actor createTitle(String title, Skin skin) {
        BaseGroup group = new BaseGroup();
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel label = new ScalableLabel(title, font, 64);

        TextureActor leftStar = new TextureActor(skin.getRegion("UI/Rogue/Victory/star"));
        TextureActor rightStar = new TextureActor(skin.getRegion("UI/Rogue/Victory/star"));

        label.setColor(1f, .9490196f, 0f, 1f);
        group.setSize(label.getWidth() + leftStar.getWidth() * 2 + 20, label.getHeight());

        label.setX(leftStar.getWidth() + 10);
        rightStar.setX(label.getRight() + 10);
        leftStar.setY(4);
        rightStar.setY(4);

        group.addActor(label);
        group.addActor(leftStar);
        group.addActor(rightStar);
        return group;
    }

    /**
     * On touch down the code runs while the lock is held. When exitCode is false the lock is
     * released right after, so the button can fire again. When exitCode is true the lock is left
     * held.
     */
    public static Actor createButton(String text, Runnable code, Color color, Skin skin, Lock buttonLock, boolean exitCode, Color textColor, int width, int height) {
        BaseGroup group = new BaseGroup(Touchable.enabled);
        TextureActor background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setColor(color);
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");

        ScalableLabel label = new ScalableLabel(text, font, 46);
        label.setColor(textColor);

        group.addListener(new LockListener(buttonLock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                code.run();
                if (!exitCode)
                    lock.unlock();
            }
        });

        group.setSize(width, height);
        // The background is resized to width × height to fill the group. The label is centred,
        // then nudged 6 units up.
        Layouts.copySize(background, group);
        Layouts.centerInParent(label, group);
        label.moveBy(0, 6);
        group.addActor(background);
        group.addActor(label);

        return group;
    }

    /**
     * The callback needs the actor to already have a parent. It sets x = parent width − actor
     * width + 6, so the actor overhangs the right edge by 6, and sets y 6 below the top.
     */
    static GoldViewActor createGoldFactory(Skin skin) {
        return new GoldViewActor((g) -> {
            Group parent = g.getParent();
            g.setPosition(parent.getWidth() - g.getWidth() + 6, parent.getHeight() - g.getHeight() - 6);
        }, skin);
    }

    /**
     * The score sits one counter height plus 2 units below the gold position (−2h−8 against −h−6),
     * assuming both actors share a height.
     */
    static ScoreViewActor createScoreFactory(Skin skin) {
        return new ScoreViewActor((g) -> {
            Group parent = g.getParent();
            g.setPosition(parent.getWidth() - g.getWidth() + 6,
                    parent.getHeight() - g.getHeight() * 2 - 8);
        }, skin);
    }

    /**
     * Stacked bottom-up: price row at y 0, then background and icon both at price top + 4, then
     * the text 8 above the icon's top. Width is the widest of text, price row and background; e.g.
     * a 30-high price row puts the background at y 34.
     */
    static Actor createShopItemView(String text, int price, Lock buttonLock, String iconRegion, Consumer<Actor> buyCode, Skin skin) {
        BaseGroup item = new BaseGroup();

        TextureActor background = new TextureActor(skin.getRegion("UI/Rogue/Shop/rogue_silver_background"));
        TextureActor icon = new TextureActor(skin.getRegion(iconRegion));

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel label = new ScalableLabel(text, font, 18);

                /*======  Price label construction  ======*/
        BaseGroup priceGroup = new BaseGroup();
        ScalableLabel priceLabel = new ScalableLabel("" + price, font, 24);
        TextureActor goldIcon = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));

        // The price row is label + icon + a 4-unit gap wide. The icon is pinned to the right end,
        // and the label stays at x 0, raised 4.
        priceGroup.setSize(priceLabel.getWidth() + goldIcon.getWidth() + 4, goldIcon.getHeight());

        priceLabel.setY(4f);
        goldIcon.setX(priceGroup.getWidth() - goldIcon.getWidth());

        priceGroup.addActor(priceLabel);
        priceGroup.addActor(goldIcon);

        label.setAlignment(Align.center);

        item.setSize(Math.max(label.getWidth(), Math.max(priceGroup.getWidth(), background.getWidth())),
                priceGroup.getHeight() + 4 + background.getHeight() + 8 + label.getHeight());

        Layouts.centerXInParent(icon, item);
        Layouts.centerXInParent(background, item);
        priceGroup.setPosition(Layouts.getCenterX(priceGroup, item), 0f);
        background.setY(priceGroup.getTop() + 4f);
        icon.setY(priceGroup.getTop() + 4f);
        label.setPosition(Layouts.getCenterX(label, item), icon.getTop() + 8f);

        item.addActor(background);
        item.addActor(icon);
        item.addActor(priceGroup);
        item.addActor(label);

        // Touch down hands the whole card to buyCode; this listener never releases the lock
        // itself.
        item.setTouchable(Touchable.enabled);
        item.addListener(new LockListener(buttonLock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                buyCode.accept(item);
            }
        });

        return item;
    }

    public static Actor createSubTitle(String text, Skin skin) {
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel subtitle = new ScalableLabel(text, font, 32);
        // White at 35% alpha, so the subtitle reads as a faint caption.
        subtitle.setColor(1f, 1f, 1f, .35f);

        return subtitle;
    }

    /**
     * A white region tinted black at 90% alpha; its size is left to the caller.
     */
    public static Actor createBackground(Skin skin) {
        TextureActor background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setColor(0f, 0f, 0f, .9f);
        return background;
    }
}

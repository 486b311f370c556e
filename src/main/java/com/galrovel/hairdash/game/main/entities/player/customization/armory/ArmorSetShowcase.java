/*
 * Builds one scrollable card for a character set, with a title ornament, a doubled-size preview of
 * the character wearing the set's parts, an ownership indicator and an action button. The
 * indicator and button depend on whether every part is owned: a full set shows a "Set complete!"
 * banner and an EQUIP button, and a partial set shows a gauge with an owned/total label and a gold
 * price tag. Tapping the price tag either rejects the purchase and opens the shop, or spends gold,
 * unlocks the set and equips it. On a purchase the card is rebuilt in place to the completed
 * state. All taps go through the shared lock passed in by the caller.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.Ornament;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class ArmorSetShowcase extends Table {

    ArmorSetShowcase(Skin skin, SkinsManager skinsManager, PlayerStats stats, CharacterSet characterSet, Consumer<Array<BaseCustomizationElement>> equipCallback, Consumer<Layer.Resizable> lockResizable, Lock lock) {
        // The card itself must accept touches so its buttons and listeners receive input inside
        // the parent scroll pane.
        setTouchable(Touchable.enabled);
        float setWidth = 250f;

        String stripedCharacterName = characterSet.getFormattedName();
        background(Layouts.tableBackground(ColorUtils.genColor("392826"), skin));
        top();

        defaults().top();

        Table stripeWrapper = new Table();
        stripeWrapper.padBottom(5).padTop(10);
        Ornament ornament = new Ornament(stripedCharacterName, characterSet.getRarity(), skin);
        ornament.setTransform(true);
        ornament.appear();

        stripeWrapper.background(Layouts.tableBackground(ColorUtils.genColor("271d1b"), skin));
        stripeWrapper.add(ornament);

        // Only the title row is given a fixed 250 width, and that width sets the card's overall
        // column width.
        add(stripeWrapper).width(setWidth);
        row();

        // The parts map values are copied into an array so the preview actor can be built from the
        // set's current parts.
        BaseCustomizationElement[] clothParts = characterSet.getParts().values().toArray(
                new BaseCustomizationElement[0]);
        PlayerViewActor characterView =
                AccessoriesPane.createCharmingActorWithAccessories(skin, skinsManager, clothParts);
        TextureActor shadow = Layouts.actor(skin, "Entities/Shadows/shadow_big");
        characterView.addActor(shadow);
        // Scene2d scale does not change the size a Table reads for layout, so the cell below is
        // explicitly sized to twice the actor's width and height to reserve room for the scaled
        // preview.
        characterView.setScale(2);
        shadow.toBack();
        Layouts.centerXInParent(shadow, characterView);
        // The shadow is centred under the unscaled preview, then nudged 10 units left to sit under
        // the figure's feet.
        shadow.moveBy(-10, 0);
        add(characterView).padLeft(100).size(characterView.getWidth() * 2, characterView.getHeight() * 2).padBottom(30);
        row();

        TextureActor star = Layouts.actor(skin, "UI/GameUI/star_golden");
        TextureActor star2 = Layouts.actor(skin, "UI/GameUI/star_golden");
        star.setScale(0.7f);
        star2.setScale(0.7f);

        Stack completed = new Stack();
        completed.add(Layouts.horizontalGroup(-2,
                star,
                Layouts.text("Set complete!", "data/fonts/awesome_16_style11_complete.fnt", 20),
                new Container<>(star2).padLeft(-3)
        ));
        Stack notCompleted = new Stack();

        Gauge gauge = new Gauge(80, 10, () -> new TextureActor(skin.getRegion("UI/Transitions/white_background")),
                true, ColorConstants.FONT_YELLOW_1, skin, new Color(0.15f, 0.15f, 0.15f, 1f));
        TextureActor whiteSquare = Layouts.whiteSquare(skin, new Color(1, 1, 1, 0.7f));
        notCompleted.add(new Container<>(whiteSquare).fill());
        notCompleted.add(new Container<>(gauge).pad(1));
        ScalableLabel nbItemsLabel =
                Layouts.text(characterSet.nbOwned() + "/" + characterSet.nbParts(),
                        "data/fonts/awesome_16_style1_complete.fnt", 14);
        notCompleted.add(new Container<>(new Container(nbItemsLabel).height(6)));
        // For example, 3 owned of 5 parts gives a gauge fill of 0.6 and a label of "3/5".
        float nbOwnedRatio = ((float) characterSet.nbOwned() / characterSet.nbParts());
        gauge.update(nbOwnedRatio);

        // The cell is kept so a later purchase can swap the gauge stack for the completed banner
        // without rebuilding the table.
        Cell completitionCell = add((characterSet.nbOwned() == characterSet.nbParts()) ? completed : notCompleted);
        row();
        // These defaults apply only to cells added after this point, which means the action button
        // row.
        defaults().padTop(8).padBottom(5);

        Color green = new Color(1f, 1f, 1f, 0.5f);
        // The callback gets a fresh Array of all the set's parts on every call, so the equip path
        // and the post-purchase path both hand over the whole set.
        Runnable onEquip = () -> {
            Array<BaseCustomizationElement> elements = new Array<>(characterSet.getParts().values().toArray(new BaseCustomizationElement[0]));
            equipCallback.accept(elements);
        };
        Group equipButton = Layouts.createTexturedButton("EQUIP", "data/fonts/rework_awesome_16_style1_complete.fnt", 30,
                green, 3, "UI/Armory/large_button", lock, onEquip, skin);

        if(characterSet.nbOwned() == characterSet.nbParts()){
            add(equipButton);
        }
        else{
            Integer price = GameStats.SET_PRICES_SUPPLIER.apply(characterSet.getRarity());

            Color yellowColor = ColorUtils.genColor("f4b91b");
            TextureActor greenButton = Layouts.whiteSquare(skin, 149, 36, yellowColor);
            TextureActor goldIcon = Layouts.actor(skin, "UI/Rogue/InGame/in_game_gold");
            Stack priceTagButton = new Stack(
                    greenButton,
                    Layouts.container(Layouts.horizontalGroup(0,
                            Layouts.textPad(price+" ", 30, Color.WHITE).padBottom(8),
                            goldIcon))
            );

            // The click body is attached after the price cell exists, because the purchase branch
            // replaces that cell's actor with the EQUIP button.
            Mutables.MutableRunnable userClick = new Mutables.MutableRunnable();
            Layouts.addLockTouchdownListener(priceTagButton, lock, userClick);
            Cell priceCell = add(priceTagButton);
            userClick.add(() -> {
                AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
                if (stats.getGolds() < price) {
                    // Clearing first makes a rapid second tap restart the red flash and shake, so
                    // the animations do not pile up.
                    greenButton.clearActions();
                    // The flash goes to red, then fades back to the tag colour over 0.2s, while
                    // the shake moves 2 right, 2 left and back to 0 in three 0.05s steps.
                    greenButton.addAction(Actions.parallel(
                            Actions.sequence(
                                    Actions.color(Color.RED),
                                    Actions.color(yellowColor, 0.2f)
                            ),
                            Actions.sequence(
                                    Actions.moveTo(2, 0, 0.05f),
                                    Actions.moveTo(-2, 0, 0.05f),
                                    Actions.moveTo(0, 0, 0.05f)
                            )
                            )
                    );
                    analyticsManager.onShopOpenedBecauseNoMoney();
                    // The shop opens on top of the UI with an empty callback, so closing it does
                    // not refresh this card.
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(ShopBuilder.createShop(stats,
                            Utility.nullRunnable(), 0));
                }
                else {
                    analyticsManager.onSetBought(price, characterSet.getCharacter() + "." + characterSet.getName(),
                            ((float)characterSet.nbParts())/characterSet.nbOwned());
                    // Gold is deducted before the set is unlocked. The label below is rebuilt from
                    // nbOwned() after unlockSet, so it shows the count reported after unlocking.
                    stats.setGolds(stats.getGolds() - price);
                    skinsManager.unlockSet(characterSet);
                    gauge.update(1.0f);
                    nbItemsLabel.setText(characterSet.nbOwned() + "/" + characterSet.nbParts());
                    onEquip.run();
                    priceCell.setActor(equipButton);
                    // Swapping a cell's actor needs a relayout, so the table is invalidated.
                    ArmorSetShowcase.this.invalidate();
                    // The banner swap waits 0.1s through an action on this table, so it only
                    // happens while the card is on a stage being updated.
                    addAction(Actions.delay(0.1f, Actions.run(() -> completitionCell.setActor(completed))));
                }
            });
        }

        // The card is laid out at once so its preferred size is known before it is added to the
        // parent's horizontal group.
        validate();
    }
}

/*
 * Runs the in-run power-up shop. Opening it hides the power-up HUD and builds a PowerUpShopView
 * from a ShopParameter that bundles the purchase, item-picking, gold and HUD callbacks. A purchase
 * first checks gold, then hands the item to PowerUpOrganizer, which routes it by type; gold
 * deduction and bookkeeping travel inside the callback's success wrapper. Item pickers draw random
 * factories from the type-keyed map and redraw on duplicates, on the excluded item and on maxed
 * passives. When an active item has no usable slot, the organizer overlays a full-screen picker
 * where the player taps a side to replace or taps elsewhere to cancel.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.BiCallback;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.HollowRectangleActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

import lombok.Value;

class PowerUpShopController {

    static final int ONE_ROUND_COST = 180;
    static final int EXPENSIVE_ACTIVES_COST = 20;
    /**
     * Price ceiling for pickCheapItem: any draw priced above 40 is thrown away and redrawn.
     */
    static final int CHEAP_ACTIVES_COST = 40;
    /**
     * Gold granted by the rewarded-video gift that onShop creates.
     */
    static final int RV_GOLD = 100;
    static final int PASSIVE_BASE_COST = 40;
    private final RogueModeController.RogueData rogueData;
    private final PowerUpControllerResizable powerUpController;

    PowerUpShopController(RogueModeController.RogueData rogueData, PowerUpControllerResizable powerUpController) {
        this.rogueData = rogueData;
        this.powerUpController = powerUpController;
    }

    /**
     * The HUD is hidden and made untouchable at once, before the view exists. The view later
     * decides when to bring it back through the appearance runnable and when to end through the
     * exit runnable.
     */
    PowerUpShopView onShop(Runnable onExitShop, EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items, PlayerStats playerStats, int score, int bestScore) {
        powerUpController.setVisible(false);
        powerUpController.setTouchable(Touchable.disabled);

        return new PowerUpShopView(
                new ShopParameter(rogueData, this::buy, sale -> PowerUpShopController.pickItems(items, sale, null), prioritySale -> PowerUpShopController.pickWeightedItems(items, bestScore, prioritySale), () -> pickOneRoundItem(items), new GoldVRGift(RV_GOLD), playerStats, score, bestScore, rogueData::getGameGolds, () -> {
                    // Starting 200 units below makes the 0.1 s pow2Out moveTo slide the HUD up
                    // into its resting place.
                    powerUpController.setPosition(0, -200);
                    powerUpController.setVisible(true);
                    powerUpController.addAction(Actions.moveTo(0, 0, 0.1f, Interpolation.pow2Out));
                    powerUpController.enterShop();
                }, Utility.wrap(onExitShop, () -> {
                    powerUpController.exitShop();
                    // Touch is restored only on exit, which undoes the disable done when the shop
                    // opened.
                    powerUpController.setTouchable(Touchable.enabled);
                }), powerUpController.getFtueObserver())
        );
    }

    private void buy(NewPowerUp newPowerUp, BiCallback callback) {
        // The check is strict, so an exact balance is enough: with 40 gold, a 40-gold item passes.
        // On failure the organizer is never reached.
        if (rogueData.getGameGolds() < newPowerUp.price()) {
            callback.onFailure();
            return;
        }
        // Order of effects on success: the FTUE observer is told first, then gold is deducted and
        // the purchase is recorded, and the item's own buy action runs last.
        Runnable onSuccess = () -> {
            powerUpController.getFtueObserver().onPowerUpBought(newPowerUp);
            rogueData.decreaseGameGold(newPowerUp.price());
            rogueData.powerUpBought(newPowerUp);
            newPowerUp.buy().run();
        };

        powerUpController.getOrganizer().addPowerUp(newPowerUp, callback.onSuccessWrap(onSuccess));
    }

    /**
     * A player with no best score yet gets exactly one active and one passive item, whatever
     * prioritySale is. Otherwise the offer always holds one cheap item plus prioritySale - 1
     * others. For example, prioritySale 3 gives 2 random items and 1 cheap one, and the shuffle
     * keeps the cheap one from always landing last.
     */
    private static Array<NewPowerUp> pickWeightedItems(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items, int bestScore, int prioritySale) {
        if (bestScore == 0) {
            Array<NewPowerUp> res = new Array<>();
            res.add(pickActiveItem(items));
            res.add(pickPassiveItem(items));
            return res;
        }
        NewPowerUp cheapItem = pickCheapItem(items);
        Array<NewPowerUp> stuff = pickItems(items, prioritySale - 1, cheapItem);
        stuff.add(cheapItem);
        stuff.shuffle();
        return stuff;
    }

    /**
     * Returns exactly sale distinct items. Each rejected draw steps i back and retries, so the
     * pools must hold at least sale acceptable distinct items.
     */
    private static Array<NewPowerUp> pickItems(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items, int sale, NewPowerUp excluded) {
        Array<NewPowerUp> stuff = new Array<>();
        for (int i = 0; i < sale; i++) {
            PowerUpComponent.PowerUpType type = PowerUpComponent.PowerUpType.ACTIVE;

            // A fair coin picks the type, independent of how many factories each pool holds.
            if (MathUtils.randomBoolean()) {
                type = PowerUpComponent.PowerUpType.PASSIVE;
            }
            NewPowerUp item = items.get(type).random().get();
            // contains(item, false) compares with equals, so a repeat is caught by value, not by
            // reference. The excluded cheap item is also skipped here so it cannot appear twice in
            // a weighted offer.
            if (stuff.contains(item, false) || item.equals(excluded)) {
                i--;
                continue;

            }

            // The cast assumes every passive-typed item is a PassivePowerUp. A passive already at
            // max level is rejected and redrawn.
            if (item.type() == PowerUpComponent.PowerUpType.PASSIVE && ((PassivePowerUp) item).isMaxLevel()) {
                i--;
            } else {
                stuff.add(item);
            }
        }
        return stuff;
    }

    private static NewPowerUp pickCheapItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items) {
        NewPowerUp item;
        do {
            PowerUpComponent.PowerUpType type = PowerUpComponent.PowerUpType.ACTIVE;

            if (MathUtils.randomBoolean()) {
                type = PowerUpComponent.PowerUpType.PASSIVE;
            }
            item = items.get(type).random().get();
        } while (item.price() > CHEAP_ACTIVES_COST);
        return item;
    }

    private static NewPowerUp pickActiveItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items) {
        return items.get(PowerUpComponent.PowerUpType.ACTIVE).random().get();
    }

    private static NewPowerUp pickPassiveItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items) {
        return items.get(PowerUpComponent.PowerUpType.PASSIVE).random().get();
    }

    private static NewPowerUp pickOneRoundItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> items) {
        return items.get(PowerUpComponent.PowerUpType.ONE_ROUND).random().get();
    }

    @Value
    static class ShopParameter {

        private RogueModeController.RogueData rogueData;
        private BiConsumer<NewPowerUp, BiCallback> buy;
        private Function<Integer, Array<NewPowerUp>> items;
        private Function<Integer, Array<NewPowerUp>> weighedItems;
        private Supplier<NewPowerUp> oneRoundItem;
        private GoldVRGift goldRVItem;
        private PlayerStats playerStats;
        private int score;
        private int bestScore;
        private Supplier<Integer> goldSupplier;
        private Runnable triggerHUDAppearance;
        private Runnable endOfTheShop;
        private PowerUpObserver ftueObserver;

    }

    /**
     * Gold reward offered for watching a rewarded video. consumed turns true only once the ad
     * completes, never on failure.
     */
    static class GoldVRGift {
        private final int goldAmount;
        private final Actor icon;
        private boolean consumed = false;

        private GoldVRGift(int goldAmount) {
            this.goldAmount = goldAmount;
            icon = Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Icons/icon_img_coin_01");
        }

        public boolean isConsumed() {
            return consumed;
        }

        public Actor getIcon() {
            return icon;
        }

        public int getGoldAmount() {
            return goldAmount;
        }

        void showAd(Consumer<Integer> onWatched, Runnable onFailure) {
            ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(() -> {
                // The flag is set before onWatched receives the amount.
                consumed = true;
                onWatched.accept(goldAmount);
            }, onFailure);
        }
    }

    /**
     * Hidden by default and touchable only through its children, so it catches input only while
     * the slot-picker overlay is shown.
     */
    static class PowerUpOrganizer extends NonOpaqueResizable {
        private final Vector2 tmp = new Vector2();
        PowerUpControllerResizable powerUpController;

        PowerUpOrganizer(PowerUpControllerResizable powerUpController) {
            setTouchable(Touchable.childrenOnly);
            this.powerUpController = powerUpController;
            setVisible(false);
        }

        void addPowerUp(NewPowerUp powerUp, BiCallback callback) {
            switch (powerUp.type()) {
                case PASSIVE:
                    powerUpController.addPassivePowerUp(powerUp, callback);
                    // The level is raised after the controller receives the power-up, not before.
                    powerUp.increaseLevel();
                    break;
                case ONE_ROUND:
                    powerUpController.addOneRoundPowerUp(powerUp, callback);
                    break;
                case ACTIVE:
                    addActivePowerUp(powerUp, callback);
                    break;
                default:
                    // Reached only by a type other than the three handled above.
                    throw new IllegalStateException("Unexpected value: " + powerUp.type());
            }
        }

        /**
         * Slot choice goes in this order: the slot already holding this power-up, then any empty
         * slot, and only if neither exists does the player pick a side. The first two paths report
         * success directly.
         */
        private void addActivePowerUp(NewPowerUp powerUp, BiCallback callback) {
            Direction side = powerUpController.getSlotFor(powerUp);
            if (side != null) {
                powerUpController.addPowerUp(powerUp, side, callback::onSuccess);
                return;
            }

            // exists an empty slot
            side = powerUpController.getEmptySlot();
            if (side != null) {
                powerUpController.addPowerUp(powerUp, side, callback::onSuccess);
                return;
            }
            // no free slot: let the player pick which one to replace
            CustomLabel title = UIS.boldText50("Pick a slot for this power up", UIS.LIGHT_YELLOW_TEXT_COLOR);
            NinePatchActor npBkg = UIS.npSubBackground();

            setVisible(true);
            Table table = new Table();
            table.setFillParent(true);
            table.stack(powerUp.shopBackground(), powerUp.shopIcon()).padBottom(20).row();
            table.stack(npBkg, Layouts.container(title).fill().pad(40));
            // The same Lock is shared by the cancel listener and both side selectors.
            Lock lock = new Lock();
            BaseGroup localLayer = createFullSizeLayer();
            addSideSelector(localLayer, powerUp, callback, lock, Direction.LEFT);
            addSideSelector(localLayer, powerUp, callback, lock, Direction.RIGHT);
            // A touch that reaches the layer itself cancels: it hides the organizer, reports
            // failure and removes the overlay.
            localLayer.addListener(new LockListener(lock) {
                @Override
                protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                    PowerUpOrganizer.this.setVisible(false);
                    callback.onFailure();
                    localLayer.remove();
                }
            });
            localLayer.addActor(table); // add the non clickable actors after the layer creation
            addActor(localLayer);

        }

        private void addSideSelector(Group layer, NewPowerUp data, BiCallback callback, Lock lock, Direction newSide) {
            // Converts the slot's bottom-centre into this organizer's coordinates through stage
            // space. For a 100x80 slot whose converted point is (x, y), the outline covers
            // x-50..x+50 by y..y+80, and the title sits 140 above y, centred on x.
            Container<PowerUpControllerResizable.PowerUpController> slot = powerUpController.getPowerUps().get(newSide);
            TextureActor title = UIS.createSelectionActor(ServiceProvider.get(HDSkin.class));
            HollowRectangleActor side = new HollowRectangleActor(10, ServiceProvider.get(Skin.class));

            slot.localToStageCoordinates(tmp.set(slot.getWidth() / 2, 0));
            stageToLocalCoordinates(tmp);
            title.setPosition(tmp.x - title.getWidth() / 2, tmp.y + slot.getHeight() + 60);
            side.setBounds(tmp.x - slot.getWidth() / 2, tmp.y, slot.getWidth(), slot.getHeight());

            side.setTouchable(Touchable.enabled);
            side.addListener(new LockListener(lock) {
                @Override
                protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                    // Tapping a side places the power-up there, replacing what that slot held,
                    // then hides and removes the overlay.
                    powerUpController.addPowerUp(data, newSide, callback::onSuccess);
                    PowerUpOrganizer.this.setVisible(false);
                    layer.remove();
                }
            });
            layer.addActor(title);
            layer.addActor(side);
        }

        /**
         * Builds the overlay layer that follows the organizer's size every frame in act, so it
         * stays full-screen after resizes.
         */
        private BaseGroup createFullSizeLayer() {
            TextureActor bkg = Layouts.whiteSquare(ServiceProvider.get(Skin.class), ColorConstants.BACKGROUND_BLACK);
            BaseGroup res = new BaseGroup(Touchable.enabled) {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    setSize(PowerUpOrganizer.this.getWidth(), PowerUpOrganizer.this.getHeight());
                    bkg.setSize(PowerUpOrganizer.this.getWidth(), PowerUpOrganizer.this.getHeight());
                }
            };
            // The layer itself takes no hits; only its children do, and the background child is
            // made touchable so it absorbs taps meant for actors underneath.
            res.setTouchable(Touchable.childrenOnly);
            bkg.setTouchable(Touchable.enabled);
            bkg.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true; //catch the inputs
                }
            }); // prevent the player to hit other actors
            res.addActor(bkg);
            return res;
        }

    }
}

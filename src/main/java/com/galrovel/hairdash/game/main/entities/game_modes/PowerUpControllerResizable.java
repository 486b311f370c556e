/*
 * Builds and runs the in-game power-up overlay: two bottom slots, LEFT and RIGHT, each holding at
 * most one active power-up button, plus a top-left row with a one-round indicator followed by one
 * icon per passive power-up showing its level. createPowerUpFactories wires each ACTIVE, PASSIVE
 * and ONE_ROUND factory to PowerUpHandler calls, and passive factories read the current level back
 * from passivePowerUpViewData. addPowerUp fills, stacks or replaces a slot. Each slot's
 * PowerUpController then runs READY, ACTIVATED, RECOVERING and back to READY, or empties its slot
 * once its quantity reaches zero. onEndOfTheStage hides the one-round indicator and forces running
 * actives into recovery.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpData.PowerUpDataFactory;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpShopController.PowerUpOrganizer;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PowerUpHandler;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpType;
import com.galrovel.hairdash.utilities.BiCallback;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.BONUS_RANGE;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.CRITICAL_GOLD;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.CRITICAL_HIT;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.DAZZLER;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.DOUBLE_GOLD_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.INFINITE_RANGE_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.KILL_ALL;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.KNIFE_KILLER;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.SCORE_X2;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.SECOND_CHANCE;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.SLOW_MOTION;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpType.ACTIVE;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpType.ONE_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpType.PASSIVE;

@SuppressWarnings("WeakerAccess")
public class PowerUpControllerResizable extends NonOpaqueResizable implements PowerUp.PowerUpDataObserver {
    /**
     * Height of the strip that sits below the screen edge. powerUpsTable is shifted down by it,
     * and each button's icon table adds an empty row of the same height, so the icons stay fully
     * on screen.
     */
    private static final int INVISIBLE_BOTTOM_PART = 30;

    private final PowerUpHandler powerUpHandler;
    private final Supplier<Float> mainStageScaleSupplier;
    private final OneRoundPowerUpView oneRoundPowerUpView;

    private final PassivePowerUpViewData passivePowerUpViewData;

    private final Table passivesTable;
    private final Runnable staggerEnemiesWhenLoosingPowerUps;
    /**
     * One lock shared by every PowerUpController made in instantiatePowerUp, so both slots'
     * buttons go through the same lock.
     */
    private final Lock localLock;

    private final PowerUpOrganizer organizer;
    /**
     * Holds exactly two containers, LEFT and RIGHT, created in the constructor. A container whose
     * actor is null is an empty slot, which is how getEmptySlot, getSlot and addPowerUp read
     * occupancy.
     */
    private final EnumMap<Direction, Container<PowerUpController>> powerUps;
    private final EnumMap<PowerUpType, Array<PowerUpDataFactory>> factories;
    private final PowerUpObserver ftueObserver;

    public PowerUpOrganizer getOrganizer() {
        return this.organizer;
    }
    /**
     * Returns the live map, so changing a container through it changes what the slot methods below
     * see.
     */
    public EnumMap<Direction, Container<PowerUpController>> getPowerUps() {
        return this.powerUps;
    }

    public EnumMap<PowerUpType, Array<PowerUpDataFactory>> getFactories() {
        return this.factories;
    }

    PowerUpObserver getFtueObserver() {
        return this.ftueObserver;
    }

    /**
     * Order matters here. The passive factories read passivePowerUpViewData only when they are
     * called, not when they are created. It must therefore be assigned before the loop below calls
     * them, even though createPowerUpFactories runs first.
     */
    PowerUpControllerResizable(Runnable staggerEnemiesWhenLoosingPowerUps, PowerUpHandler powerUpHandler, Supplier<Float> mainStageScaleSupplier, PowerUpObserver ftueObserver) {
        this.powerUpHandler = powerUpHandler;
        this.mainStageScaleSupplier = mainStageScaleSupplier;
        this.ftueObserver = ftueObserver;
        this.setTouchable(Touchable.childrenOnly);

        this.localLock = new Lock();
        this.organizer = new PowerUpOrganizer(this);
        this.factories = createPowerUpFactories(powerUpHandler);
        this.powerUps = new EnumMap<>(Direction.class);
        this.passivePowerUpViewData = new PassivePowerUpViewData();
        this.staggerEnemiesWhenLoosingPowerUps = staggerEnemiesWhenLoosingPowerUps;

        Container<PowerUpController> leftPowerUpContainer = Layouts.container((PowerUpController) null).fill();
        Container<PowerUpController> rightPowerUpContainer = Layouts.container((PowerUpController) null).fill();
        powerUps.put(Direction.LEFT, leftPowerUpContainer);
        powerUps.put(Direction.RIGHT, rightPowerUpContainer);

        oneRoundPowerUpView = new OneRoundPowerUpView();
        // Added before any passive view, so the one-round indicator is always the leftmost entry
        // in the passives row.
        passivePowerUpViewData.passivesGroup.addActor(oneRoundPowerUpView);

        // Every passive gets a view up front with a null callback. Each factory looks up its own
        // id, which is not yet in the map, so it applies zero level increases. addPassivePowerUp
        // then creates a dim level-0 view, and later purchases go through its level-up branch.
        for (PowerUpDataFactory passiveFactory : factories.get(PowerUpType.PASSIVE))
            this.addPassivePowerUp(passiveFactory.get(), BiCallback.nullCallback());

        Table splittingTable = new Table();
        splittingTable.defaults().grow().uniform();
        splittingTable.add(powerUps.get(Direction.LEFT)).left().spaceRight(10);
        splittingTable.add(powerUps.get(Direction.RIGHT)).right();

        Table powerUpsTable = new Table();
        powerUpsTable.bottom();
        // The two slots share 45% of the overlay width. splittingTable's uniform defaults split
        // that evenly between LEFT and RIGHT.
        Container<Table> tableContainer = Layouts.container(splittingTable).fill(0.45f, 1f);
        // The negative bottom pad pushes the 320-high row down by INVISIBLE_BOTTOM_PART (30),
        // matching the empty row each PowerUpController keeps below its icon.
        powerUpsTable.add(tableContainer).growX().height(320).padBottom(-INVISIBLE_BOTTOM_PART);
        powerUpsTable.setFillParent(true);

        this.passivesTable = new Table();
        passivesTable.top().left().pad(15);
        passivesTable.setFillParent(true);
        passivesTable.add(passivePowerUpViewData.passivesGroup);

        addActor(passivesTable);
        addActor(powerUpsTable);
    }

    /**
     * Each factory entry is a lambda that builds a fresh data object on every call, so the shop
     * can ask for the same power-up again. The icon helpers sit inside suppliers, so each supplier
     * call runs Layouts.actor again.
     */
    private EnumMap<PowerUpType, Array<PowerUpDataFactory>> createPowerUpFactories(PowerUpHandler powerUpHandler) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        EnumMap<PowerUpType, Array<PowerUpDataFactory>> factories = new EnumMap<>(PowerUpType.class);
        Array<PowerUpDataFactory> activePowerUps = new Array<>();
        // Timed active: the start and stop handler calls become activate and end. The duration (5)
        // is both passed to the constructor and written into the text, e.g. "for 5 seconds".
        activePowerUps.add(() -> {
            int cost = 20;
            int duration = 5;
            return new ActivePowerUp(SLOW_MOTION, 1, cost, 2,
                    "Slow motion",
                    "[GOLD]Slows[] enemies down for " + duration + " seconds. \n"
                            + "[GOLD]Unlimited dash[] range for " + duration + " seconds. \n"
                            + "Earn points for each dash for " + duration + " seconds, depending on [GOLD]distance travelled[].",
                            () -> slowMotionIcon(skin), duration,
                    () -> slowMotionIcon(skin),
                    powerUpHandler::startSlowMotion,
                    powerUpHandler::stopSlowMotion);
        });
        activePowerUps.add(() -> {
            int cost = 20;
            int duration = 5;
            return new ActivePowerUp(SCORE_X2, 1, cost, 2,
                    "Score x2",
                    "[GOLD]Doubles every points[] earned for " + duration + " seconds. \nCan cumulate with all the other power ups.",
                    () -> scoreMultiplierIcon(skin), duration,
                    () -> scoreMultiplierIcon(skin),
                    () -> powerUpHandler.start(SCORE_X2),
                    () -> powerUpHandler.stop(SCORE_X2));
        });
        activePowerUps.add(() -> {
            int cost = 20;
            int duration = 5;
            return new ActivePowerUp(KILL_ALL, 1, cost, 2,
                    "Killer",
                    "Defeat enemies in [GOLD]1 hit[] for " + duration + " seconds. \n"
                            + "Earn points depending on [GOLD]number of health points[] on defeated enemies.",
                    () -> killAllIcon(skin), duration,
                    () -> killAllIcon(skin),
                    () -> powerUpHandler.start(KILL_ALL),
                    () -> powerUpHandler.stop(KILL_ALL));
        });

        // Instant active: duration 0 makes PowerUpController leave ACTIVATED on its first tick.
        // Its end action is a no-op runnable, so only powerUpHandler.killProjectiles has an
        // effect.
        activePowerUps.add(() -> {
            int cost = 40;
            return new ActivePowerUp(KNIFE_KILLER, 2, cost, 1,
                    "Knife killer",
                    "[GOLD]Destroys all knives[] currently in the air. \n"
                            + "Earn points depending on [GOLD]number of knives[] destroyed.",
                    () -> knifeKillerIcon(skin), 0,
                    () -> knifeKillerIcon(skin),
                    powerUpHandler::killProjectiles,
                    Utility.nullRunnable());
        });
        // Same instant pattern as the knife killer: duration 0, powerUpHandler.stagger on
        // activation, nothing on end.
        activePowerUps.add(() -> {
            int cost = 40;
            return new ActivePowerUp(DAZZLER, 2, cost, 1,
                    "Dazzler",
                    "[GOLD]Pushes back[] all enemies on the field. \n"
                            + "Earn points depending on [GOLD]number of enemies[] pushed back.",
                    () -> dazzlerIcon(skin), 0,
                    () -> dazzlerIcon(skin),
                    powerUpHandler::stagger,
                    Utility.nullRunnable());
        });

        Array<PowerUpDataFactory> passivePowerUps = new Array<>();
        // Passive data is rebuilt to match the shown view: increaseLevel is called once per level
        // the view displays, before the description is built. For a view at lv 2 that is two
        // calls, and the text shows x(level()+1).
        passivePowerUps.add(() -> {
            PassivePowerUp powerUp = new PassivePowerUp(CRITICAL_HIT, 1, 10, 40, 1,
                    "Critical hits",
                    "",
                    () -> criticalHitsIcon(skin),
                    () -> criticalHitsIcon(skin),
                    () -> powerUpHandler.increaseLevel(CRITICAL_HIT));
            PassivePowerUpView passivePowerUpView = passivePowerUpViewData.passives.get(powerUp.id());
            // A missing view counts as level 0, which is the case while the constructor is still
            // adding the first views.
            int timesToIncrease = passivePowerUpView == null ? 0 : passivePowerUpView.level;
            for (int i = 0; i < timesToIncrease; i++)
                powerUp.increaseLevel();
            powerUp.description("Attacks have [GOLD]10%[] chances to trigger a [GOLD]critical hit[]. \n"
                                    + "Critical hits earn [GOLD]x" + (powerUp.level() + 1) + "[] points.");
            return powerUp;
        });
        passivePowerUps.add(() -> {
            PassivePowerUp powerUp = new PassivePowerUp(CRITICAL_GOLD, 1, 10, 40, 1,
                    "Critical golds",
                    "",
                    () -> criticalGoldsIcon(skin),
                    () -> criticalGoldsIcon(skin),
                    () -> powerUpHandler.increaseLevel(CRITICAL_GOLD));
            PassivePowerUpView passivePowerUpView = passivePowerUpViewData.passives.get(powerUp.id());
            int timesToIncrease = passivePowerUpView == null ? 0 : passivePowerUpView.level;
            for (int i = 0; i < timesToIncrease; i++)
                powerUp.increaseLevel();
            powerUp.description("Attacks have [GOLD]10%[] chances to trigger a [GOLD]critical gold hit[]. \n"
                                    + "Critical gold hits earn [GOLD]+" + powerUp.level() + "[] gold.");
            return powerUp;
        });
        passivePowerUps.add(() -> {
            PassivePowerUp powerUp = new PassivePowerUp(SECOND_CHANCE, 1, 10, 40, 1,
                    "Second chance",
                    "",
                    () -> secondChanceIcon(skin),
                    () -> secondChanceIcon(skin),
                    () -> powerUpHandler.increaseLevel(SECOND_CHANCE));
            PassivePowerUpView passivePowerUpView = passivePowerUpViewData.passives.get(powerUp.id());
            int timesToIncrease = passivePowerUpView == null ? 0 : passivePowerUpView.level;
            for (int i = 0; i < timesToIncrease; i++)
                powerUp.increaseLevel();
            // Chance is level() times 5, so a level() of 3 reads "15%".
            powerUp.description("You have [GOLD]" + (powerUp.level() * 5) + "%[] chances of [GOLD]resisting death[].");
            return powerUp;
        });
        passivePowerUps.add(() -> {
            PassivePowerUp powerUp = new PassivePowerUp(BONUS_RANGE, 1, 10, 40, 1,
                    "Range increased",
                    "",
                    () -> bonusRangeIcon(skin),
                    () -> bonusRangeIcon(skin),
                    () -> powerUpHandler.increaseLevel(BONUS_RANGE));
            PassivePowerUpView passivePowerUpView = passivePowerUpViewData.passives.get(powerUp.id());
            int timesToIncrease = passivePowerUpView == null ? 0 : passivePowerUpView.level;
            for (int i = 0; i < timesToIncrease; i++)
                powerUp.increaseLevel();
            // Same scaling as second chance: a level() of 2 reads "10 meters".
            powerUp.description("[GOLD]Dash range[] increased by [GOLD]" + (powerUp.level() * 5) + "[] meters.");
            return powerUp;
        });

        Array<PowerUpDataFactory> oneRoundPowerUps = new Array<>();
        // One-round entries all use 180 for secondsRemaining and 3 for cost. Their only action is
        // powerUpHandler.start with their id, and no stop call is wired here.
        oneRoundPowerUps.add(() -> {
            int secondsRemaining = 180;
            int cost = 3;
            String name = "Double gold";
            String description = "[GOLD]Double gold[] for the round's duration.";
            return new OneRoundPowerUp(DOUBLE_GOLD_ROUND, secondsRemaining, cost,
                    name,
                    description,
                    () -> doubleGoldIcon(skin),
                    () -> doubleGoldIcon(skin),
                    () -> powerUpHandler.start(DOUBLE_GOLD_ROUND));
        });
        oneRoundPowerUps.add(() -> {
            int secondsRemaining = 180;
            int cost = 3;
            String name = "Double score";
            String description = "[GOLD]Double points[] for the round's duration. \n"
                    + "Cumulates with other score modifiers.";
            return new OneRoundPowerUp(DOUBLE_SCORE_ROUND, secondsRemaining, cost,
                    name,
                    description,
                    () -> scoreMultiplierIcon(skin),
                    () -> scoreMultiplierIcon(skin),
                    () -> powerUpHandler.start(DOUBLE_SCORE_ROUND));
        });
        oneRoundPowerUps.add(() -> {
            int secondsRemaining = 180;
            int cost = 3;
            String name = "Infinite range";
            String description = "[GOLD]Infinite dash[] for the round's duration.";
            return new OneRoundPowerUp(INFINITE_RANGE_ROUND, secondsRemaining, cost,
                    name,
                    description,
                    () -> infiniteRangeIcon(skin),
                    () -> infiniteRangeIcon(skin),
                    () -> powerUpHandler.start(INFINITE_RANGE_ROUND));
        });

        factories.put(ACTIVE, activePowerUps);
        factories.put(PASSIVE, passivePowerUps);
        factories.put(ONE_ROUND, oneRoundPowerUps);
        return factories;
    }

    void enterShop() {
        // Moves the passives row from the top-left corner to the center, raised by 600, and lays
        // it out at once. exitShop undoes both.
        passivesTable.center().padBottom(600).layout();
    }

    void exitShop() {
        // Restores the in-game placement set in the constructor: no bottom pad, anchored top-left.
        passivesTable.padBottom(0).top().left().layout();
    }

    void deactivate() {
        // Disabled ignores touches for this group and its children. activate restores
        // childrenOnly, so the group itself never takes a touch but the slot buttons do.
        setTouchable(Touchable.disabled);
    }

    void activate() {
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Re-raised every frame, so actors added to the same parent later never cover the overlay.
        toFront();
    }

    /**
     * Only swaps the indicator icon and reports success. The power-up's activate runnable is not
     * called here.
     */
    void addOneRoundPowerUp(NewPowerUp newPowerUp, BiCallback buyCallback) {
        oneRoundPowerUpView.activate(newPowerUp.icon());
        buyCallback.onSuccess();
    }

    /**
     * Reports which slot already holds a power-up with the same id, checking LEFT first. Null
     * means neither slot holds it, not that both are full; getEmptySlot answers that.
     */
    Direction getSlotFor(NewPowerUp pu) {
        if (getSlot(pu, Direction.LEFT) != null)
            return Direction.LEFT;
        else if (getSlot(pu, Direction.RIGHT) != null)
            return Direction.RIGHT;
        return null;
    }

    /**
     * Returns direction only when the slot is occupied and its id equals pu's id. Both an empty
     * slot and a different power-up give null.
     */
    private Direction getSlot(NewPowerUp pu, Direction direction) {
        Container<PowerUpController> container = powerUps.get(direction);
        PowerUpController powerUp = container.getActor();
        if (powerUp != null) {
            return powerUp.data.id().equals(pu.id()) ? direction : null;
        }
        return null;
    }

    private void deactivateOneRoundPowerUp() {
        oneRoundPowerUpView.deactivate();
    }

    /**
     * The callback fires before the view changes. A known id gains one level, and an unknown id
     * gets a new level-0 view appended to the row. Both cases flash the view.
     */
    void addPassivePowerUp(NewPowerUp question, BiCallback buyCallback) {
        buyCallback.onSuccess();
        if (passivePowerUpViewData.contains(question.id())) {
            PassivePowerUpView passivePowerUpView = passivePowerUpViewData.passives.get(question.id());
            passivePowerUpView.increaseLevel();
            passivePowerUpView.flash();
        } else {
            PassivePowerUpView view = new PassivePowerUpView(question);
            passivePowerUpViewData.passives.put(question.id(), view);
            passivePowerUpViewData.passivesGroup.addActor(view);
            view.flash();
        }
    }

    /**
     * Three cases: an empty slot gets a new controller, the same id adds pu.quantity() to the
     * existing one, and a different id is replaced. cannotAddPowerUpRunnable runs in every case,
     * and every case ends with the jump animation.
     */
    void addPowerUp(NewPowerUp pu, Direction direction, Runnable cannotAddPowerUpRunnable) {
        Container<PowerUpController> container = powerUps.get(direction);
        PowerUpController powerUp = container.getActor();

        if (powerUp == null) {
            instantiateNewPowerUp(pu, direction, cannotAddPowerUpRunnable);
            makePowerUpJump(direction);
        } else if (powerUp.data.id().equals(pu.id())) {
            increasePowerUpQuantity(cannotAddPowerUpRunnable, powerUp, pu.quantity());
            makePowerUpJump(direction);
        } else {
            replacePowerUp(pu, direction, cannotAddPowerUpRunnable, powerUp);
            makePowerUpJump(direction);
        }
    }

    /**
     * Relies on the slot being filled, which each branch of addPowerUp guarantees just before.
     * Clearing actions first restarts the animation instead of stacking it on a running one.
     */
    private void makePowerUpJump(Direction direction) {
        Container<PowerUpController> container = powerUps.get(direction);
        PowerUpController powerUp = container.getActor();
        powerUp.clearActions();
        powerUp.addAction(ActionBuilders.blinkAndJump(Color.WHITE));
    }

    private void instantiateNewPowerUp(NewPowerUp pu, Direction direction, Runnable cannotAddPowerUpRunnable) {
        instantiatePowerUp(pu, direction);
        cannotAddPowerUpRunnable.run();
    }

    private void increasePowerUpQuantity(Runnable cannotAddPowerUpRunnable, PowerUpController powerUp, int quantity) {
        powerUp.addQuantity(quantity);
        cannotAddPowerUpRunnable.run();
    }

    /**
     * Removing an actor from a scene2d Container empties the container. instantiatePowerUp then
     * sets the new controller in its place.
     */
    private void replacePowerUp(NewPowerUp pu, Direction direction, Runnable cannotAddPowerUpRunnable,
                                PowerUpController oldPowerUp) {
        oldPowerUp.remove();
        instantiateNewPowerUp(pu, direction, cannotAddPowerUpRunnable);
    }

    private void instantiatePowerUp(NewPowerUp pu, Direction direction) {
        // The removal lambda is captured with this slot's direction. When the controller runs out,
        // it clears exactly the slot it was placed in.
        PowerUpController newPowerUp = new PowerUpController(pu, () -> removePowerUp(direction), this.localLock, powerUpHandler, mainStageScaleSupplier);
        powerUps.get(direction).setActor(newPowerUp);
    }

    /**
     * Empties the slot if it is occupied and returns false, or returns true if it was already
     * empty. Used as a Runnable at instantiatePowerUp, where the result is discarded.
     */
    private boolean removePowerUp(Direction direction) {
        Container<PowerUpController> container = powerUps.get(direction);
        PowerUpController oldPowerUp = container.getActor();
        if (oldPowerUp != null) {
            oldPowerUp.remove();
            return false;
        }
        return true;
    }

    /**
     * The one-round indicator is hidden, and both slots are forced to end any running active.
     * Controllers that are READY or already RECOVERING are left alone.
     */
    void onEndOfTheStage() {
        deactivateOneRoundPowerUp();
        deactivateActivePowerUp(Direction.LEFT);
        deactivateActivePowerUp(Direction.RIGHT);
    }

    /**
     * Only an ACTIVATED controller is moved to RECOVERING. With recoverDelay set to 0 there, its
     * end action runs on its next act.
     */
    private void deactivateActivePowerUp(Direction direction) {
        Container<PowerUpController> container = powerUps.get(direction);
        PowerUpController powerUp = container.getActor();
        if (powerUp == null || powerUp.state != PowerUpController.State.ACTIVATED)
            return;
        powerUp.onRecovering();
    }

    /**
     * Prefers LEFT. Null means both slots are occupied.
     */
    Direction getEmptySlot() {
        if (powerUps.get(Direction.LEFT).getActor() == null)
            return Direction.LEFT;
        if (powerUps.get(Direction.RIGHT).getActor() == null)
            return Direction.RIGHT;
        return null;
    }

    /**
     * One slot button: an icon with a quantity label over a half-transparent dark background. It
     * is itself the timer source handed to powerUpHandler.startTimer. Its state machine only
     * advances in act, so nothing progresses while the actor is not acting.
     */
    static class PowerUpController extends Stack implements TimerDataProvider {
        enum State {
            READY, ACTIVATED, RECOVERING, LOCKED
        }

        private final Stack button;

        private final NewPowerUp data;
        /**
         * Set once in the constructor and updated through updateQuantityLabel, which also hides it
         * at zero.
         */
        private CustomLabel quantityLabel;
        private final Runnable onPowerUpConsumed;
        private final Vector2 tmp = new Vector2();
        private final Supplier<Float> mainStageScaleSupplier;

        /**
         * READY accepts a press, ACTIVATED counts activationDuration down, and RECOVERING counts
         * recoverDelay down. LOCKED is never set by the shown code, and like READY it does nothing
         * per tick.
         */
        private State state;

        private int quantity;
        private float activationDuration;
        private float recoverDelay;
        /**
         * Set per activation by onActivated and reset to a no-op after it runs, so a callback
         * fires at most once per activation.
         */
        private Runnable onEndedCallback = Utility.nullRunnable();

        @SuppressWarnings("unchecked")
        private PowerUpController(final NewPowerUp data, final Runnable onPowerUpConsumed,
                                  Lock localLock, final PowerUpHandler powerUpHandler, Supplier<Float> mainStageScaleSupplier) {
            super();
            this.mainStageScaleSupplier = mainStageScaleSupplier;
            this.quantity = data.quantity();
            this.data = data;
            this.onPowerUpConsumed = onPowerUpConsumed;
            this.quantityLabel = UIS.boldText70("" + quantity, UIS.LIGHT_YELLOW_TEXT_COLOR);
            Runnable listener = createActivatePowerUpListener(localLock, powerUpHandler);

            Table iconTable = new Table();
            iconTable
                    .stack(Layouts.container(data.icon()), Layouts.container(quantityLabel).top())
                    .grow().pad(10).row();
            // Empty row matching the strip that powerUpsTable pushes below the screen edge,
            // keeping the icon visible.
            iconTable.add().height(INVISIBLE_BOTTOM_PART);

            button = new Stack();
            Actor darkBkg = UIS.darkBkg();
            darkBkg.getColor().a = 0.5f;
            button.add(darkBkg);
            button.add(iconTable);
            // The activation listener is attached through the shared lock helper, so both slots go
            // through localLock.
            Layouts.addStrictLockTouchdownListener(button, localLock, listener);

            add(button);
            setTouchable(Touchable.enabled);
            addDashTooListener();
            setReadyState();
        }

        @Override
        public void act(float delta) {
            // Time is scaled before it reaches both the state timers and the scene2d actions. With
            // delta 0.016 and a scale of 0.5, each timer drops by 0.008 per frame and the jump
            // animation runs at half speed.
            delta = delta * mainStageScaleSupplier.get();
            updateState(delta);
            super.act(delta);
        }

        void addQuantity(int quantity) {
            this.quantity += quantity;
            updateQuantityLabel();
        }

        /**
         * Only the two timed states do per-tick work.
         */
        void updateState(float delta) {
            switch (state) {
                case RECOVERING:
                    updateRecoveringState(delta);
                    break;
                case ACTIVATED:
                    updateActivatedState(delta);
                    break;
                case READY:
                case LOCKED:
                    break;
            }
        }

        /**
         * onRecovering sets recoverDelay to 0, so the first RECOVERING tick always finishes. end
         * runs first, then the one-shot callback. The slot is then cleared if no uses remain, or
         * returned to READY otherwise.
         */
        private void updateRecoveringState(float delta) {
            recoverDelay -= delta;
            if (recoverDelay <= 0) {
                data.end().run();
                onEndedCallback.run();
                onEndedCallback = Utility.nullRunnable();
                if (quantity == 0)
                    onPowerUpConsumed.run();
                else
                    setReadyState();
            }
        }

        /**
         * Example: duration 5 at scale 1 reaches 0 after about 5 seconds of frames. An instant
         * power-up with duration 0 switches to recovering on its first tick.
         */
        private void updateActivatedState(float delta) {
            activationDuration -= delta;
            if (activationDuration <= 0)
                onRecovering();
        }

        private void onRecovering() {
            state = State.RECOVERING;
            recoverDelay = 0;
        }

        private void setReadyState() {
            state = State.READY;
            setVisible(true);
        }

        /**
         * Quantity is spent at activation, not at the end. Starting from 2, the label drops to 1
         * right away. After the second use it reaches 0, is hidden, and the slot empties once
         * recovery finishes.
         */
        private void onActivated(Runnable onEndedCallback) {
            this.onEndedCallback = onEndedCallback;
            state = State.ACTIVATED;
            quantity--;
            updateQuantityLabel();
            activationDuration = data.duration();
            data.activate().run();
        }

        private void updateQuantityLabel() {
            quantityLabel.setText("" + quantity);
            // Hidden at zero or below, so an exhausted controller shows only its icon while it
            // finishes.
            quantityLabel.setVisible(quantity > 0);
        }

        private void addDashTooListener() {
            // Returning true from touchDown marks the event handled, and scene2d then sends that
            // pointer's later drag and up events to this listener.
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    return true;
                }
            });
        }

        private Runnable createActivatePowerUpListener(Lock lock, PowerUpHandler powerUpHandler) {
            final PowerUpController self = this;
            return () -> {
                // The lock is released before the READY check, so a press that is ignored still
                // unlocks it.
                lock.unlock();
                if (self.state != State.READY)
                    return;
                // Touch stays off until the handler calls back. Only then are the timer,
                // onActivated and touch re-enabling applied. A second press in between cannot
                // start a second activation.
                self.setTouchable(Touchable.disabled);
                powerUpHandler.triggerActivePowerUp(data.id(), data.name(), data.icon(), () -> {
                    powerUpHandler.startTimer(self);
                    self.onActivated(() -> powerUpHandler.activeEnded(data.id()));

                    self.setTouchable(Touchable.enabled);
                });
            };
        }

        public Actor getIcon() {
            return data.icon();
        }

        @Override
        public float getCurrentTime() {
            // Remaining time, counting down. For a 5-second power-up after 2 seconds, this returns
            // 3 while getTotalTime returns 5.
            return activationDuration;
        }

        @Override
        public float getTotalTime() {
            return data.duration();
        }
    }

    /**
     * Indicator for the current one-round power-up: an icon over an orange layer that is
     * transparent while nothing is active.
     */
    static class OneRoundPowerUpView extends Stack {
        private final Actor orangeBkg;
        private Actor icon;

        OneRoundPowerUpView() {
            Actor bkg = UIS.darkBkg();
            bkg.getColor().a = 0.3f;
            orangeBkg = UIS.orangeBkg();
            // Placeholder of 180 by 180 holding an empty actor, so the indicator keeps its size
            // before any one-round power-up is bought.
            icon = Layouts.container(new Actor()).size(180, 180);

            add(bkg);
            add(orangeBkg);
            add(icon);

            orangeBkg.getColor().a = 0f;
        }

        /**
         * The previous icon is removed before the new one is added. The orange layer goes to half
         * alpha to mark the indicator as active.
         */
        void activate(Actor icon) {
            this.icon.remove();
            this.icon = icon;
            add(this.icon);
            orangeBkg.getColor().a = 0.5f;
        }

        /**
         * The field keeps pointing at the removed icon. Calling remove on it again in activate
         * finds no parent and does nothing.
         */
        void deactivate() {
            this.icon.remove();
            orangeBkg.getColor().a = 0f;
        }
    }

    public interface TimerDataProvider {
        float getCurrentTime();
        float getTotalTime();
    }

    /**
     * One passive entry. Level 0 shows a faded icon and an empty label, and the first level-up
     * makes it opaque.
     */
    static class PassivePowerUpView extends Stack {
        private final Actor orangeBkg;
        private final Actor icon;
        private int level;
        private final CustomLabel levelLabel;

        PassivePowerUpView(NewPowerUp pu) {
            Actor bkg = UIS.darkBkg();
            bkg.getColor().a = 0.3f;
            orangeBkg = UIS.orangeBkg();
            icon = Layouts.scaleSize(pu.icon(), 0.65f);
            level = 0;
            levelLabel = UIS.boldOutlineText40("", ColorConstants.FONT_YELLOW_1);
            add(bkg);
            add(orangeBkg);
            add(Layouts.container(icon).pad(-5));
            add(Layouts.container(levelLabel).top().left().padLeft(5f).padTop(5f));

            icon.getColor().a = 0.2f;
            orangeBkg.getColor().a = 0f;
        }

        void increaseLevel() {
            this.icon.getColor().a = 1f;
            // Pre-increment, so the first call shows "lv 1". Passive factories read level to
            // rebuild their data.
            this.levelLabel.setText("lv " + ++level);
        }

        void flash() {
            orangeBkg.getColor().a = 1f;
            // Jumps the orange layer to full alpha, then fades it out over 0.3 seconds.
            orangeBkg.addAction(Actions.fadeOut(0.3f, Interpolation.pow2In));
        }
    }

    static TextureActor criticalHitsIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_critical_hit");
    }

    static TextureActor doubleGoldIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_double_gold");
    }

    static TextureActor criticalGoldsIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_gold_crits");
    }

    private static TextureActor secondChanceIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_second_chance");
    }

    private static TextureActor bonusRangeIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_bonus_range");
    }

    private static TextureActor infiniteRangeIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_infinite_range");
    }

    static TextureActor scoreMultiplierIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/score_multiplier");
    }

    private static TextureActor slowMotionIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_sandglass");
    }

    private static TextureActor knifeKillerIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_sword_B");
    }

    private static TextureActor dazzlerIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_hammer");
    }

    private static TextureActor killAllIcon(Skin skin) {
        return Layouts.actor(skin, "Hd/UI/Icons/icon_skull");
    }

    /**
     * Observer hook with no effect here.
     */
    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {

    }

    @Override
    public boolean onPlayerDyingNextFrame(Player player, Actor danger, Direction collisionDirection, BiConsumer<Direction, Actor> onDodge, BiConsumer<Direction, Actor> onSuccess) {
        return false;
    }

    /**
     * The map lets addPassivePowerUp and the passive factories find a view by id. The group is the
     * row shown in passivesTable, and it also holds the one-round indicator.
     */
    private static class PassivePowerUpViewData {
        private boolean contains(PowerUpID id) {
            return passives.containsKey(id);
        }

        private final EnumMap<PowerUpID, PassivePowerUpView> passives = new EnumMap<>(PowerUpID.class);
        private final HorizontalGroup passivesGroup = new HorizontalGroup().space(10);
    }
}

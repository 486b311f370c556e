/*
 * Builds standalone preview screens: each public factory opens a DynamicParallaxScreen on the
 * sunny dynamic background and fills it with one Scene2D popup, HUD, animation or effect.
 * Callbacks are no-op runnables and consumers from Utility, and values are fixed samples, so each
 * piece can be shown without a real game session. Shared services such as the Skin, the spawner
 * data and the JSON reader come from ServiceProvider. Most factories defer show() through a delay
 * action on the resizable itself instead of calling it at once, and several screens loop forever
 * through Scene2D actions or through recursion.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.RateUsBuilder;
import com.galrovel.hairdash.game.main.entities.ads.VideoAdObserver;
import com.galrovel.hairdash.game.main.entities.ads.WaitingAdResizable;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.LifeActor;
import com.galrovel.hairdash.game.main.entities.enemies.levels.EnergyButtonController;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueCounterHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelCompleteBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.level_mode.LevelFailedResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpScreen;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.PowerUpHUD;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.ActivePowerUpViews;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUpsRewardsBuilder;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RogueFXObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RoguePowerUpFXLayer;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.new_shop.CongratulationsResizable;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.NewCustomizationScreen;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.PartUnlockedScreenBuilder;
import com.galrovel.hairdash.game.main.entities.quests.QuestsPopupBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorControllerFactory;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestsManager;
import com.galrovel.hairdash.game.main.entities.timed_chest.GoldChestPopupBuilder;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;
import java.util.Map;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen factories that contain Scene2D UIs
 */
public final class UIScreens {
    /**
     * Background folder passed to every DynamicParallaxScreen built here; changing it swaps the
     * backdrop of all these screens at once.
     */
    public static final String BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC = "Backgrounds/BackgroundSunnyDynamic/";

    private UIScreens() {
        // Throwing rather than leaving the constructor empty makes even reflective instantiation
        // fail, so the class only serves its static factories.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Test screen showing the unarmed attack dirt frames as mirrored and scale-animated TextureActors.
     */
    public static Screen createTextureActorFromAtlasRegion(final Skin res) {
        // Regions are looked up in the Skin registered with ServiceProvider.
        Skin skin = ServiceProvider.get(Skin.class);
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        Array<TextureRegion> textureRegions = new Array<>();
        // Frames are named attackUnarmed_1 through attackUnarmed_9; the bounds must match the
        // atlas, because libGDX Skin.getRegion throws when a name is missing.
        for (int i = 1; i <= 9; i++) {
            TextureRegion region = skin.getRegion("Entities/Characters/Charming/Swords/FX/" +
                    "Dirt/" + "attackUnarmed" + "_" + i);
            textureRegions.add(region);
        }
        CustomDurationAnimation animation = new CustomDurationAnimation(0.5F,
                textureRegions.toArray(TextureRegion.class));
        // LOOP makes playback wrap back to the first frame after the ninth instead of stopping on
        // it.
        animation.setPlayMode(Animation.PlayMode.LOOP);
        final CustomDurationAnimationActor fx = CustomDurationAnimationActor.createAnimationActor(animation);
        // A negative X scale mirrors the actor horizontally about its origin.
        fx.setScale(-1f, 1f);
        // First column: every frame shown statically mirrored, with debug() drawing its bounds so
        // frame sizes can be compared.
        VerticalGroup verticalGroup = new VerticalGroup();
        for (TextureRegion r : textureRegions) {
            TextureActor textureActor = new TextureActor(r);
            textureActor.setScale(-1f, 1f);
            textureActor.debug();
            verticalGroup.addActor(textureActor);
        }
        Layouts.groupSize(verticalGroup);

        // Second column: each frame scales X from -1 to 1 over 5 s and back over another 5 s, so
        // one full flip cycle takes 10 s.
        VerticalGroup verticalGroup2 = new VerticalGroup();
        for (TextureRegion r : textureRegions) {
            TextureActor textureActor = new TextureActor(r);
            textureActor.addAction(forever(sequence(
                    scaleTo(-1f, 1f, 5f),
                    scaleTo(1f, 1f, 5f))));
            textureActor.debug();
            verticalGroup2.addActor(textureActor);
        }
        Layouts.groupSize(verticalGroup2);

        // The 3000 by 3000 black square is added to ui before both columns; Scene2D draws children
        // in insertion order, so it stays underneath them.
        final TextureActor square = Layouts.whiteSquare(skin, 3000, 3000, Color.BLACK);

        UIS.boldText40("s", Color.WHITE);
        UIS.boldText40("s", Color.WHITE);
        UIS.boldText40("s", Color.WHITE);

        // Positions are applied inside resize so they are set again whenever the view is resized;
        // the second column sits 400 px right of the first, both at y 50.
        NonOpaqueResizable ui = new NonOpaqueResizable() {
            @Override
            public void resize(float width, float height) {
                super.resize(width, height);
                fx.setPosition(600, 200);
                verticalGroup2.setPosition(1200, 50);
                verticalGroup.setPosition(800, 50);
            }
        };
        ui.addActor(square);
        ui.addActor(verticalGroup);
        ui.addActor(verticalGroup2);
        dynamicParallaxScreen.addHDUI(ui);
        // show() runs 0.1 s later through the resizable's own action queue.
        ui.addAction(delay(0.1F, run(ui::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Loops the standard enemy's attacking animation, mirrored, in a plain resizable on top of the
     * background.
     */
    public static Screen createStandardAttackAnimation() {
        Skin skin = ServiceProvider.get(Skin.class);
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        NonOpaqueResizable resizable = new NonOpaqueResizable();


        // Takes the STANDARD_ENEMY entry from the shared spawner configuration map, so the preview
        // uses the same animation data as the spawner.
        EnemyAnimation enemyAnimation = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class)
                .data().get(Spawner.EnemySpawnerEnum.STANDARD_ENEMY).getAnimation();
        CustomDurationAnimationActor standardAttackingAnimation = new CustomDurationAnimationActor(
                enemyAnimation.get("ATTACKING").getAnimation1(), true, 0);
        // Scale X of -1 flips the animation to face the other way.
        standardAttackingAnimation.setScaleX(-1f);
        standardAttackingAnimation.startAnimation();

        resizable.addActor(standardAttackingAnimation);
        dynamicParallaxScreen.addUI(resizable);
        return dynamicParallaxScreen;
    }

    /**
     * Loops a sword swing on the actor. With the origin at the bottom-right corner the rotation
     * pivots there. It rotates -45 degrees over 0.6 s with exp5Out, then +45 degrees in 0.1 s with
     * bounceOut, then waits 1 s. The parallel step lasts as long as its longest child, 0.1 s, so
     * the 0.06 s delay adds nothing. Net rotation per cycle is 0, so the angle never drifts, and
     * one cycle takes 0.6 + 0.1 + 1 = 1.7 s.
     */
    public static void swordAction(TextureActor textureActor) {
        textureActor.setOrigin(textureActor.getWidth(), 0);
        textureActor.addAction(forever(sequence(
                rotateBy(-45, 0.6f, Interpolation.exp5Out),
                parallel(
                        rotateBy(45, 0.1f, Interpolation.bounceOut),
                        delay(0.06f)
                ),
                delay(1f))));

    }

    /**
     * Writes the actor's current width and height into the label and places it left-aligned with
     * the actor, 50 px below it. Example: an actor at y 300 with a 20 px tall label puts the label
     * at y 230. Values are read at call time, so the label must be updated again after the actor
     * resizes.
     */
    private static void updateTextureData(final CustomLabel currentWidthLabel, Actor textureActor) {
        currentWidthLabel.setText(("w: " + textureActor.getWidth() + ", h: " + textureActor.getHeight()));
        currentWidthLabel.setX(textureActor.getX());
        currentWidthLabel.setY(textureActor.getY() - currentWidthLabel.getHeight() - 50);
    }

    /**
     * Drives a LifeActor through a scripted series of hits against a stack of 14 HP entries,
     * switching queue direction at fixed ticks.
     */
    public static Screen createHP(Skin skin) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(
                BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        // Invisible actor used only as a position anchor; the Tracked below reads its coordinates
        // on every call, so moving it moves what LifeActor tracks.
        Actor position = new Actor();
        // Entries are listed bottom to top of the scripted fight; hps[0] is hit first once the
        // copy below is reversed. Block counts sum to 57.
        Enemy.HP[] hps = {
                new Enemy.HP(Enemy.HPDirection.LEFT, 4),
                new Enemy.HP(Enemy.HPDirection.LEFT, 4),
                new Enemy.HP(Enemy.HPDirection.LEFT, 1),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 2), //5
                new Enemy.HP(Enemy.HPDirection.RIGHT, 2),
                new Enemy.HP(Enemy.HPDirection.LEFT, 2),
                new Enemy.HP(Enemy.HPDirection.LEFT, 2),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3), //10
                new Enemy.HP(Enemy.HPDirection.LEFT, 3),
                new Enemy.HP(Enemy.HPDirection.LEFT, 12),
                new Enemy.HP(Enemy.HPDirection.LEFT, 13),
                new Enemy.HP(Enemy.HPDirection.LEFT, 3)
        };
        // The tracked target always faces LEFT and follows the anchor actor.
        final LifeActor lifeActor = new LifeActor(new PlayerViewActor.Tracked() {

            @Override
            public float getX() {
                return position.getX();
            }

            @Override
            public float getY() {
                return position.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        }, new Array<>(hps), skin);
        // A second libGDX Array over the same HP objects, reversed so that its last element is
        // hps[0]. Because the objects are shared, setBlockNumber and setQueue calls made here
        // change the entries that were also handed to LifeActor.
        final Array<Enemy.HP> reversedHPs = new Array<>(hps);
        reversedHPs.reverse();
        NonOpaqueResizable back = new NonOpaqueResizable();
        Layer layer = new Layer(Touchable.disabled);
        back.addActor(lifeActor);
        back.addActor(position);
        layer.addResizable(back);
        dynamicParallaxScreen.addUI(layer);
        // Everything visual starts after 0.01 s: show, centering, then the anchor is placed at
        // (100, 100), the life bar is moved 80 px down, and the HP direction is switched once.
        back.addAction(Actions.delay(0.01f, Actions.run(() -> {
            back.show();
            Layouts.centerInParent(lifeActor, back);
            position.setPosition(100, 100);
            lifeActor.moveBy(0, -80);
            lifeActor.switchHPs();
            // Thirty ticks, 0.9 s apart, for 27 s in total. Each tick consumes one block, and the
            // 57 blocks outnumber the 30 ticks, so reversedHPs never empties and get(size - 1)
            // stays valid. Changing the counts or the repeat total must keep that true.
            lifeActor.addAction(parallel(repeat(30, Actions.delay(0.9f, run(new Runnable() {
                // The repeat reuses the same RunnableAction and therefore this same Runnable, so
                // the counter survives across repetitions and runs 0 to 29.
                private int i = 0;

                @Override
                public void run() {
                    // At ticks 2 and 9 the top entry is requeued LEFT and LifeActor is told to
                    // switch. Trace: ticks 0 and 1 take hps[0] from 4 to 2, tick 2 requeues it and
                    // takes it to 1, and tick 3 pops it.
                    if (i == 2 || i == 9) {
                        lifeActor.switchHP(Enemy.HPDirection.LEFT, 0);
                        reversedHPs.get(reversedHPs.size - 1).setQueue(Enemy.HPDirection.LEFT);
                    }
                    if (i == 5) {
                        lifeActor.switchHPs();
                    }
                    Enemy.HP topHP = reversedHPs.get(reversedHPs.size - 1);
                    // One block left means this hit removes the whole entry, so it is popped and
                    // the next entry becomes the top. Otherwise the entry only loses a block.
                    // Example: an entry with 3 blocks needs two hits and then a third that pops
                    // it.
                    if (topHP.getBlockNumber() == 1) {
                        lifeActor.onEnemyTopHPLost();
                        reversedHPs.pop();
                    } else {
                        lifeActor.onEnemyTopHPHit();
                        topHP.setBlockNumber(topHP.getBlockNumber() - 1);
                    }
                    i++;
                }
            })))));
        })));
        return dynamicParallaxScreen;
    }

    /**
     * Every 2 s creates a gold FX animation actor and a "Dodge" slap-gold text effect, and adds
     * the text effect to the screen.
     */
    public static Screen createInGameGoldTestActor(Skin skin) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        // forever(sequence(run, delay)) runs the body immediately and then once every 2 s. Each
        // pass re-reads the JSON and builds new actors instead of reusing earlier ones.
        dynamicParallaxScreen.addAction(forever(
                sequence(run(() -> {
                    JsonDataReader jsonDataReader = ServiceProvider.get(JsonDataReader.class);
                    // The float arrays keyed by animation name are read from the gold FX JSON; the
                    // "FX_gold" entry is paired with the regions of the same name from the same
                    // file.
                    Map<String, float[]> floatArrays = jsonDataReader.getFloatArrays("Entities/FX/FX_Gold/" +
                            "gold_FX_animations_data" +
                            ".json");
                    CustomDurationAnimationActor animationActor = new CustomDurationAnimationActor(
                            new CustomDurationAnimation(floatArrays.get("FX_gold"), Animation.PlayMode.NORMAL,
                                    TextureUtils.getRegions("Entities/FX/FX_Gold/", "gold_FX_animations_data.json", "FX_gold", skin)), false);
                    Actor actor = InGameTextEffectBuilder.createTextAndCounterSlapGold(0, 200,
                            "Dodge", "", 1f, ColorConstants.BOAT_DODGE, 5, skin,
                            InGameTextEffectBuilder.AppearActionType.SLIDE_FROM_BOTTOM);
                    animationActor.startAnimation();
                    // Centers the animation horizontally on the text actor, shifts it 24 px right
                    // and aligns its Y with the text.
                    Layouts.centerX(animationActor, actor);
                    animationActor.moveBy(24, 0);
                    animationActor.setY(actor.getY());
                    dynamicParallaxScreen.addActor(actor);
                }),
                        Actions.delay(2f))));

        return dynamicParallaxScreen;
    }

    /**
     * Shows the waiting-for-ad popup with a stub AdService. Both availability checks return false
     * and every other method does nothing, so no ad is ever delivered to the popup.
     */
    public static Screen createAdLoading(Skin skin) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        WaitingAdResizable waitingAdResizable = new WaitingAdResizable(Utility.nullRunnable(),
                Utility.nullRunnable(), new AdService() {
            @Override
            public void showInterstitialAd(VideoAdObserver videoAdObserver, AnalyticsManager analyticsManager) {

            }

            @Override
            public void showRewardedVideo(VideoAdObserver videoAdObserver, AnalyticsManager analyticsManager) {

            }

            @Override
            public void adErrorToast(String errorToast) {

            }

            @Override
            public boolean isVideoAdAvailableOrFetch() {
                return false;
            }

            @Override
            public boolean isInterstitialAdAvailableOrFetch() {
                return false;
            }

            @Override
            public void clearListeners() {

            }
        }, false);
        dynamicParallaxScreen.addHDUI(waitingAdResizable);
        // Shown immediately rather than through a delay action.
        waitingAdResizable.show();
        return dynamicParallaxScreen;
    }

    /**
     * Shows the level-failed popup with no-op callbacks and fixed sample arguments, 0.1 s after
     * creation.
     */
    public static Screen createLevelFailed(Skin skin, ProfileManager profileManager) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        LevelFailedResizable resizable = new LevelFailedResizable(Utility.nullRunnable(),
                Utility.nullRunnable(), true, 0, 1, 3, 8);
        dynamicParallaxScreen.addHDUI(resizable);
        resizable.addAction(delay(0.1f, run(resizable::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Shows the rate-us popup built from the profile's player metadata, 1 s after creation.
     */
    public static Screen createRateUsScreen(Skin skin, ProfileManager profileManager) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        PopupResizable popupResizable = RateUsBuilder.create(profileManager.getPlayerMetadata(), Utility.nullRunnable());
        dynamicParallaxScreen.addHDUI(popupResizable);
        popupResizable.addAction(delay(1, run(popupResizable::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Shows the purchase congratulations popup for the region "Hd/UI/Shop/gold_x2", 1 s after
     * creation.
     */
    public static Screen createItemBoughtScreen(Skin skin, ProfileManager profileManager) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        CongratulationsResizable congratulationsResizable = new CongratulationsResizable("Hd/UI/Shop/gold_x2",
                Utility.nullRunnable());
        dynamicParallaxScreen.addHDUI(congratulationsResizable);
        congratulationsResizable.addAction(delay(1f, run(congratulationsResizable::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Previews the level-complete popup wired to a real currency top bar. The bar holds the player
     * level HUD plus energy and gem counters, and the popup talks to them only through the
     * suppliers and consumers built below.
     */
    public static Screen createLevelVictory(Skin skin, ProfileManager profileManager) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        CurrencyTopBarResizable currencyTopBarResizable = new CurrencyTopBarResizable();
        currencyTopBarResizable.addPlayerStats(new PlayerLevelHUDHD(profileManager.getPlayerStats()));
        currencyTopBarResizable.addCurrency(new EnergyButtonController(profileManager.getLevelsManager().getEnergyManager()));
        currencyTopBarResizable.addCurrency(CurrencyButtonController.createGemView(profileManager.getPlayerStats()));
        // The top bar is configured with no background and with the currencies aligned to the
        // right.
        currencyTopBarResizable.noBackground();
        currencyTopBarResizable.currenciesToTheRight();
        // The lambdas look up components by class each time they run, not when they are created,
        // so they see the bar's state at the moment the popup calls them.
        Supplier<Vector2> playerHUDCurrencyPointSupplier = () -> currencyTopBarResizable.getComponent(CurrencyButtonController.class).iconImagePoint();
        Consumer<Integer> integerCounterViewConsumer = integer -> currencyTopBarResizable.getComponent(CurrencyButtonController.class).setValue(integer);
        Supplier<Vector2> charmingLabelSupplier = () -> currencyTopBarResizable.getComponent(PlayerLevelHUDHD.class).charmingImagePoint();
        BiConsumer<Float, Integer> updateGauge = currencyTopBarResizable.getComponent(PlayerLevelHUDHD.class)::updateGauge;
        // Reads the coin count back from the counter's displayed text; Integer.parseInt throws
        // NumberFormatException if that text is not a plain integer.
        Supplier<Integer> coins = () -> {
            String value = currencyTopBarResizable.getComponent(CurrencyButtonController.class).getValue();
            return Integer.parseInt(value);
        };
        // Lets the popup add its own actors, such as flying rewards, directly onto the top bar.
        Consumer<Actor> consumer = currencyTopBarResizable::addActor;

        // Positional sample values for the game-over configuration, followed by the HUD hooks
        // above, no-op runnables, and sample XP and gold evolutions.
        LevelCompleteBuilder.LevelGameOverConfiguration levelGameOverConfiguration = new LevelCompleteBuilder.LevelGameOverConfiguration(
                profileManager, 3, 11.2F,
                13F, 11.5f, false, false, false, 5, 9,
                coins, playerHUDCurrencyPointSupplier, integerCounterViewConsumer,
                charmingLabelSupplier, updateGauge, Utility.nullRunnable(), Utility.nullRunnable(),
                Utility.nullRunnable(), consumer, new PlayerStats.PlayerStatXPEvolution(5, 1, 1, 1F, 1F),
                new PlayerStats.GoldEvolution(0, 5));
        PopupResizable popupResizable = LevelCompleteBuilder.createCompleteScreen(levelGameOverConfiguration);

        dynamicParallaxScreen.addHDUI(popupResizable);
        // The popup shows after 1 s, while the top bar shows after 0.2 s, so the bar is already
        // visible when the popup appears.
        popupResizable.addAction(delay(1f, run(popupResizable::show)));
        dynamicParallaxScreen.addHDUI(currencyTopBarResizable);
        currencyTopBarResizable.addAction(Actions.delay(0.2f, Actions.run(currencyTopBarResizable::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Opens the customization screen on the "charming" set of the CHARMING character, with the
     * ATTACK_FX part passed separately and a no-op consumer.
     */
    public static Screen createCustomizationScreen(ProfileManager profileManager, Skin skin) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        // The composite tracks a fixed point at (0, 0) facing LEFT and is built from every part of
        // the set, copied into an array.
        SkinComposite skinComposite = SkinComposite.of(new PlayerViewActor.Tracked() {
            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }

            @Override
            public float getX() {
                return 0;
            }

            @Override
            public float getY() {
                return 0;
            }
        }, profileManager.getSkinsManager().getSet(CharacterCustomizationData.PlayerCharacter.CHARMING,
                "charming").getParts().values().toArray(new BaseCustomizationElement[0]));
        NewCustomizationScreen customizationScreen = new NewCustomizationScreen(skinComposite, profileManager.getSkinsManager()
                .getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.ATTACK_FX), Utility.nullConsumer(), profileManager);
        dynamicParallaxScreen.addHDUI(customizationScreen);
        customizationScreen.addAction(delay(0.1f, run(customizationScreen::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Shows the part-unlocked popup for the CHARMING "charming" CLOTH part, 0.1 s after creation.
     */
    public static Screen createSkinUnlockedScreen(Skin skin, ProfileManager profileManager) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        PopupResizable popupResizable = PartUnlockedScreenBuilder.createScreen(profileManager,
                profileManager.getSkinsManager().getPart(
                        CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.CLOTH), Utility.nullConsumer(), true, false);
        dynamicParallaxScreen.addHDUI(popupResizable);
        popupResizable.addAction(delay(0.1f, run(popupResizable::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Returns a power-up rewards popup rather than a Screen, so the caller must add it to a screen
     * and show it.
     */
    public static PopupResizable createRewardsScreen(ProfileManager profileManager) {
        SkinComposite skinComposite = SkinComposite.of(new PlayerViewActor.Tracked() {
            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }

            @Override
            public float getX() {
                return 0;
            }

            @Override
            public float getY() {
                return 0;
            }
        }, profileManager.getSkinsManager().getSet(CharacterCustomizationData.PlayerCharacter.CHARMING,
                "charming").getParts().values().toArray(new BaseCustomizationElement[0]));
        // Four sample rewards, two hammers, a sword and a sandglass, each worth 1. Every asActor
        // call builds a new actor from the HD skin.
        Array<PowerUpsRewardsBuilder.RewardData> rewards = new Array<>();
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        rewards.add(new PowerUpsRewardsBuilder.RewardData() {
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_hammer");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        rewards.add(new PowerUpsRewardsBuilder.RewardData() {
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_hammer");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        rewards.add(new PowerUpsRewardsBuilder.RewardData() {
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_sword_B");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        rewards.add(new PowerUpsRewardsBuilder.RewardData() {
            @Override
            public Actor asActor() {
                return Layouts.actor(hdSkin, "Hd/UI/Icons/icon_sandglass");
            }

            @Override
            public int getValue() {
                return 1;
            }
        });
        // The composite and the ATTACK_FX part are passed as in the customization screen, together
        // with fixed sample numbers, the four rewards and no-op callbacks.
        return PowerUpsRewardsBuilder.createScreen(skinComposite, profileManager.getSkinsManager()
                        .getPart(CharacterCustomizationData.PlayerCharacter.CHARMING, "charming",
                                CharacterCustomizationData.CharmingParts.ATTACK_FX),
                3, 11000, 100, rewards, 30, Utility.nullRunnable(), Utility.nullRunnable(),

                Utility.nullRunnable(), profileManager);
    }

    /**
     * Shows the quests popup at once, without a delay.
     */
    public static Screen createQuestsScreen(Skin skin) {
        DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        PopupResizable questsScreen = QuestsPopupBuilder.createPopup();
        dynamicParallaxScreen.addHDUI(questsScreen);
        questsScreen.show();
        return dynamicParallaxScreen;
    }

    /**
     * Shows the shop for the given player stats at once, with a no-op close callback and a 0
     * argument.
     */
    public static Screen createGoldEntry(Skin skin, PlayerStats playerStats) {
        DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        PopupResizable popupResizable = ShopBuilder.createShop(playerStats, Utility.nullRunnable(), 0);
        dynamicParallaxScreen.addHDUI(popupResizable);
        popupResizable.show();
        return dynamicParallaxScreen;
    }

    /**
     * Shows the gold chest popup for the given chests manager at once, with no-op callbacks.
     */
    public static Screen createOpenChest(Skin skin, ChestsManager chestsManager) {
        DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        PopupResizable popupResizable = GoldChestPopupBuilder.createGoldChestPopup(chestsManager, Utility.nullConsumer(), Utility.nullRunnable());
        dynamicParallaxScreen.addHDUI(popupResizable);
        popupResizable.show();
        return dynamicParallaxScreen;
    }

    /**
     * Returns only the background screen, with no UI added.
     */
    public static Screen createWorldVictoryUI(Skin skin) {
        return new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
    }

    /**
     * Every 0.5 s stamps a power-up mechanic text effect with a random magnitude at a random
     * horizontal offset.
     */
    public static Screen createSlapFeedback(Skin skin) {
        DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        // A one-element array so the lambda can assign to it; captured locals must be effectively
        // final.
        final int magnitude[] = {1};
        NonOpaqueResizable nonOpaqueResizable = new NonOpaqueResizable() {
            @Override
            public void resize(float width, float height) {
                super.resize(width, height);
            }
        };
        nonOpaqueResizable.addAction(forever(sequence(
                run(() -> {
                    // MathUtils.random(int, int) includes both ends, so magnitudes range from 1 to
                    // 60 and x ranges from 200 to 400, with y fixed at 200.
                    magnitude[0] = random(1, 60);
                    nonOpaqueResizable.addActor(InGameTextEffectBuilder
                            .createPowerUpMechanicEffect(300 + random(-100, 100), 200, magnitude[0],
                                    InGameTextEffectBuilder.AppearActionType.STAMP_FAST));
                }),
                delay(0.5F)
        )));
        dynamicParallaxScreen.addUI(nonOpaqueResizable);
        nonOpaqueResizable.addAction(delay(0.1f, run(nonOpaqueResizable::show)));
        return dynamicParallaxScreen;
    }

    /**
     * Chains level-up screens. Every screen receives the same MutableRunnable, and the runnable
     * added below creates and shows another LevelUpScreen bound to that same runnable, so each one
     * can open the next.
     */
    public static Screen createLevelUpUI(Skin skin, ProfileManager profileManager) {
        DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        Mutables.MutableRunnable mutableRunnable = new Mutables.MutableRunnable();
        LevelUpScreen levelUpScreen = new LevelUpScreen(mutableRunnable,
                Utility.nullConsumer(), 1, profileManager);
        dynamicParallaxScreen.addUI(levelUpScreen);
        levelUpScreen.show();
        // The callback is registered after the first screen is built and shown, so it has to be in
        // place before that screen invokes mutableRunnable.
        mutableRunnable.add(() -> {
            LevelUpScreen levelUpScreen1 = new LevelUpScreen(mutableRunnable, Utility.nullConsumer(), 1, profileManager);
            dynamicParallaxScreen.addUI(levelUpScreen1);
            levelUpScreen1.show();
        });
        return dynamicParallaxScreen;
    }

    /**
     * Shows the rogue-mode power-up HUD with four active power-up views plus a score counter and a
     * gold counter.
     */
    public static Screen createPowerUpHUD(Skin skin) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        ObjectMap<String, ActivePowerUpViews.ActivePowerUpView> activePowerUpViewMap = new ObjectMap<>();
        // The key ARROW_KILLER is mapped to the knife killer view; the HUD finds views by these
        // string keys.
        activePowerUpViewMap.put("ARROW_KILLER", ActivePowerUpViews.knifeKillerView(skin));
        activePowerUpViewMap.put("MEGA_JUMP", ActivePowerUpViews.megaJump(skin));
        activePowerUpViewMap.put("SLOW_MOTION", ActivePowerUpViews.slowMotion(skin));
        activePowerUpViewMap.put("LIGHTNING_ROD", ActivePowerUpViews.lightningRod(skin));

        PowerUpHUD powerUpHUD = new PowerUpHUD(activePowerUpViewMap, skin);
        RogueCounterHUD scoreHUD = new RogueCounterHUD(skin, "data/fonts/awesome_16_style4_complete.fnt",
                "UI/Rogue/InGame/hit_icon");
        RogueCounterHUD gold = new RogueCounterHUD(skin, "data/fonts/awesome_16_style9_complete.fnt",
                "UI/Rogue/InGame/in_game_gold") {
            // Repositions the gold counter every frame to sit 10 px right of the score counter at
            // the same Y, so it follows the score counter as its width changes.
            @Override
            public void act(float delta) {
                setPosition(scoreHUD.getRight() + 10, scoreHUD.getY());
                super.act(delta);
            }
        };
        // Only the score counter gets a fixed position; the gold counter derives its own from it.
        scoreHUD.setPosition(4, 263);

        powerUpHUD.addActor(scoreHUD);
        powerUpHUD.addActor(gold);
        dynamicParallaxScreen.addUI(powerUpHUD);
        powerUpHUD.show();
        return dynamicParallaxScreen;
    }

    /**
     * Delegates to repeatFX, which keeps replaying the MEGA_JUMP effect.
     */
    public static Screen createPowerUpFX(final Skin skin) {
        final DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, skin);
        repeatFX(dynamicParallaxScreen, skin);
        return dynamicParallaxScreen;
    }

    /**
     * Opens the spawner pattern editor on the shared enemy configurations, reading its files from
     * "data/files/".
     */
    public static Screen createLevelEditor(Skin res) {
        DynamicParallaxScreen dynamicParallaxScreen = new DynamicParallaxScreen(BACKGROUNDS_BACKGROUND_SUNNY_DYNAMIC, res);
        EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enumMap = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();
        EditorController controller = ServiceProvider.get(EditorControllerFactory.class)
                .create(enumMap, res, "data/files/");

        // The HUD goes into the UI layer and the controller's actor into the world stage, and
        // start() is called only after both are attached.
        dynamicParallaxScreen.addUI(controller.getHUD());
        dynamicParallaxScreen.addActor(controller.actor());
        controller.start();
        return dynamicParallaxScreen;
    }

    /**
     * Plays the MEGA_JUMP power-up effect on an invisible anchor actor, then rebuilds itself, so
     * the effect repeats forever.
     */
    private static void repeatFX(DynamicParallaxScreen dynamicParallaxScreen, Skin skin) {
        final Actor actor = new Actor();
        // The observer reports the anchor's live position and always faces LEFT; each call builds
        // a new anchor and a new EntitiesSpeedManager.
        final RoguePowerUpFXLayer fx = new RoguePowerUpFXLayer(new RogueFXObserver() {

            @Override
            public Actor asActor() {
                return actor;
            }

            @Override
            public float getX() {
                return actor.getX();
            }

            @Override
            public float getY() {
                return actor.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        }, skin, new EntitiesSpeedManager());

        dynamicParallaxScreen.addActor(fx);

        // Restart the effect with a fresh layer once it has played
        fx.onFXActivated("MEGA_JUMP", () -> {
            // The recursive call adds the replacement layer before this one is removed, so the
            // stage always holds one FX layer.
            repeatFX(dynamicParallaxScreen, skin);
            fx.remove();
        });
        // The anchor is placed after the callback is registered; the observer reads its position
        // on each call, so the effect appears at the camera's X and at y 120.
        actor.setPosition(dynamicParallaxScreen.getCamera().position.x, 120f);
    }
}

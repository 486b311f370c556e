/*
 * Draws the rogue-mode HUD over the game and turns keyboard and gamepad input into player attacks.
 * It reacts to player score and attack events by updating the tutorial, input and progression
 * overlays. Callers drive it through the package-private on* methods, which stamp animated banners
 * onto this group. The progression HUD is chosen by game mode and lives on the top UI stage, not
 * inside this group. That HUD and LevelStartHUD share timerAppearBarrier, which the start methods
 * hit once the timer may appear. Pausing dims the group and moves keyboard focus through the
 * setTouchable override.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.audio_controllers.TrialAudioController;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TypingLabelBuilder;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.prepareStamp;

/**
 * A HUD group sized 480 wide and HEIGHT tall until resize() gives it the screen size. Every banner
 * method builds throwaway actors, adds them to this group, and lets their own action chains remove
 * them.
 */
public class RogueModePlayerHUD extends BaseGroup {
    private final Player player;
    private final PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode;
    private final TextureActor pauseBackground;
    private final TutorialHUD tutorialHUD;
    private final PlayerInputsHUD playerInputs;
    /**
     * Wraps mainStage::setKeyboardFocus so setTouchable can hand focus to this group or clear it
     * without keeping a reference to the stage.
     */
    private final Consumer<Actor> keyboardFocus;
    /**
     * Red life marker whose text is rebuilt from the player's life on every act() call.
     */
    private final ScalableLabel life;
    /**
     * Built with a count of 1 and shared with the progression HUD. onInfiniteStarted,
     * onSurviveStarted or LevelStartHUD call hit() on it when the timer may be shown.
     */
    private final CompletionBarrierAction timerAppearBarrier;
    /**
     * Infinite or level progression HUD, picked once in the constructor from the game mode and
     * kept for the life of this HUD.
     */
    private final BaseRogueModeProgressionHUD scoreCompletionHUD;
    /**
     * Speed-line emitters, one on each side. They keep emitting from construction on but stay
     * hidden until a blitz level with a positive scale shows them.
     */
    private final ParticleActor speedEffect;
    private final ParticleActor speedEffect2;
    private static final int HEIGHT = 320;

    RogueModePlayerHUD(RogueModeController.RogueData rogueData,
                       Player player,
                       int infiniteBestScore,
                       int levelBestScore,
                       PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode,
                       PatternPoolsSequencer.PatternPoolConfiguration patternPoolConfiguration,
                       int bestScoreToBeat,
                       Supplier<Float> movingObstacleSpeedSource,
                       Skin skin,
                       MainStage mainStage) {
        // Starts at 480 by HEIGHT with touch enabled. resize() later replaces these bounds.
        super(0, 0, 480, HEIGHT, Touchable.enabled, false);
        this.player = Utility.requireNonNull(player);
        this.gameMode = gameMode;
        // The observer reads scoreCompletionHUD, tutorialHUD and playerInputs through this
        // instance when an event fires, not at registration. Those fields are assigned further
        // down in this constructor.
        configurePlayerObservers(player, bestScoreToBeat, gameMode);
        TextureRegion backgroundRegion = skin.getRegion("UI/black_pixel");
        // A black pixel stretched over the whole HUD. It is hidden until setPaused(true) fades it
        // in, so the game behind looks dimmed.
        pauseBackground = new TextureActor(getWidth(), getHeight(), 0, 0, backgroundRegion);
        pauseBackground.setVisible(false);
        final TextureRegion wBackgroundRegion = skin.getRegion("UI/Transitions/white_background");
        TextureActor border1 = new TextureActor(wBackgroundRegion);
        TextureActor border2 = new TextureActor(wBackgroundRegion);
        TextureActor border3 = new TextureActor(wBackgroundRegion);
        TextureActor border4 = new TextureActor(wBackgroundRegion);
        final float borderWidth = 10f;
        // border2 and border4 are 136 by 110 blocks at the origin. The two 10-wide columns stand
        // on top of border2 and fill the rest of the height. With a height of 320 that leaves 210,
        // so border1 sits at x 0 and border3 at x 126, both from y 110.
        border2.setBounds(0, 0, 136, 110);
        border4.setBounds(0, 0, 136, 110);
        float remainingHeight = getHeight() - border2.getHeight();
        border1.setBounds(0, border2.getHeight(), borderWidth, remainingHeight);
        border3.setBounds(border2.getWidth() - borderWidth, border2.getHeight(), borderWidth, remainingHeight);
        // The tutorial HUD is built before the input HUD because PlayerInputsHUD takes it as an
        // argument.
        tutorialHUD = new TutorialHUD(patternPoolConfiguration, skin);
        playerInputs = new PlayerInputsHUD(player, tutorialHUD, skin);
        // Keyboard mapping: LEFT attacks left, RIGHT attacks right and SPACE triggers the arcane.
        // Returning false for any other key leaves it unhandled so other listeners still see it.
        final InputListener inputProcessor = new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.LEFT) {
                    player.attack(Direction.LEFT);
                    return true;
                }
                if (keycode == Input.Keys.RIGHT) {
                    attackRight();
                    return true;
                }
                if (keycode == Input.Keys.SPACE) {
                    player.activateArcaneIfLoaded();
                    return true;
                }

                return false;
            }
        };

        // Clears every gamepad listener registered before, so this adapter becomes the only
        // receiver. Building another HUD replaces this one's gamepad handling the same way.
        Controllers.clearListeners();
        Controllers.addListener(new ControllerAdapter() {
            @Override
            public boolean buttonDown(Controller controller, int buttonCode) {
                // Buttons 8 and 13 attack left and buttons 9 and 12 attack right. The method
                // returns true for every button, mapped or not.
                if (buttonCode == 8 || buttonCode == 13) {
                    player.attack(Direction.LEFT);
                }
                if (buttonCode == 9 || buttonCode == 12) {
                    attackRight();
                }
                return true;
            }
        });
        addListener(inputProcessor);
        // Takes keyboard focus at once so the stage sends keyDown events to the listener added
        // just above.
        keyboardFocus = mainStage::setKeyboardFocus;
        keyboardFocus.accept(this); // focus on stage to receive keys

        // The initial "N HP" text lasts only until the first act() call. After that, 2 lives show
        // "O O", 1 life shows "O", and any other count shows an empty string. The colour is also
        // reset to red every frame.
        life = new ScalableLabel(player.getLife() + " HP",
                FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"),
                22) {
            @Override
            public void act(float delta) {
                super.act(delta);
                StringBuilder stringBuilder = new StringBuilder();
                int lives = player.getLife();
                if (lives == 2) {
                    stringBuilder.append("O O");
                } else if (lives == 1) {
                    stringBuilder.append("O");
                } else
                    stringBuilder.append("");
                setText(stringBuilder.toString());
                setColor(Color.RED);
            }
        };


        timerAppearBarrier = new CompletionBarrierAction(1);
        // ROGUE mode gets the infinite HUD seeded with the infinite best score. Every other mode
        // gets the level HUD with the level best score and the moving-obstacle speed source. Both
        // receive the same barrier.
        scoreCompletionHUD = (gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) ?
                new RogueModeInfiniteProgressionHUD(infiniteBestScore, timerAppearBarrier, skin) :
                new RogueModeLevelProgressionHUD(levelBestScore, movingObstacleSpeedSource, timerAppearBarrier, skin);

        // Registers the progression HUD as a gold observer, so gold changes reach it without going
        // through this class.
        rogueData.addGoldObserver(scoreCompletionHUD);

        // speed particles

        speedEffect = ParticleManager.getInstance().createOldParticleV2("data/Particles/speed_effect.p");
        // Both emitters start 100 units in from their edge at y 50, matching x = 60 + scale * 40
        // in onBlitzLevelIncreased when the scale is 1. Alpha 0 plus hidden keeps them invisible
        // while they already emit.
        speedEffect.setPosition(100, 50f);
        speedEffect.startEmitting();
        speedEffect2 = ParticleManager.getInstance().createOldParticleV2("data/Particles/speed_effect_reversed.p");
        speedEffect2.setPosition(getWidth() - 100f, 50f);
        speedEffect2.startEmitting();
        speedEffect.getColor().a = 0;
        speedEffect2.getColor().a = 0;
        speedEffect.setVisible(false);
        speedEffect2.setVisible(false);

        // The order of addition sets the draw order. The speed effects are drawn under the inputs,
        // the pause background covers the inputs, and the tutorial stays above the pause
        // background.
        addActor(speedEffect);
        addActor(speedEffect2);
        addActor(playerInputs);

        addActor(pauseBackground);

        addActor(tutorialHUD);
        // The progression HUD goes onto the top UI stage instead of this group. Pause dimming and
        // touchable changes here therefore don't affect it, so it is shown and hidden directly.
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(scoreCompletionHUD);
    }

    /**
     * Adds two confetti emitters at y 340, centred on thisHud, with the darker one inserted below
     * topBackground. It also adds a pair of spark emitters below target, offset by y from target's
     * position.
     */
    public static void spawnConfettis(Group thisHud, Actor topBackground, Group target, int y){
        final ParticleActor confetti = ParticleManager.getInstance().createParticle("data/Particles/confettis.p");
        ParticleActor confetti2 = ParticleManager.getInstance().createParticle("data/Particles/confettis_darker.p");
        thisHud.addActor(confetti);
        thisHud.addActorBefore(topBackground, confetti2);
        confetti.setY(340);
        confetti2.setY(340);
        Layouts.centerXInParent(confetti, thisHud);
        Layouts.centerXInParent(confetti2, thisHud);
        // After centring, each emitter is shifted left by half its own width.
        confetti.moveBy(-confetti.getWidth() / 2, 0);
        confetti2.moveBy(-confetti2.getWidth() / 2, 0);
        confetti.startEmitting();
        confetti2.startEmitting();
        // sparks
        ParticleActor lightImpact = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter.p");
        ParticleActor lightImpact2 = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter_inverted.p");

        thisHud.addActorBefore(target, lightImpact);
        thisHud.addActorBefore(target, lightImpact2);
        // position at target
        Layouts.copyPosition(lightImpact, target);
        Layouts.copyPosition(lightImpact2, target);
        // The two sparks land 30 units to each side of target's horizontal middle. For a target
        // 200 wide, the x offsets are 130 and 70, and both are raised by y.
        float xdiff = target.getWidth() / 2 + 30;
        float ydiff = y;
        lightImpact.moveBy(xdiff, ydiff);
        lightImpact2.moveBy(target.getWidth() / 2 - 30, ydiff);
        lightImpact.startEmitting();
        lightImpact2.startEmitting();
    }

    /**
     * Prepares a tap prompt: centred in width, placed at y 150, and grown from zero scale around
     * its bottom edge while it rocks left and right.
     */
    public static void layoutTapLabelAndBlink(ScalableLabel tapLabel,
                                              float width) {
        tapLabel.setColor(ColorConstants.FONT_YELLOW_1);
        // For a width of 480 and a label 100 wide, x is (480 - 100) / 2 = 190.
        tapLabel.setX((width - tapLabel.getWidth()) / 2);
        tapLabel.setY(150f);
        // Transform must be on for the scale and rotation actions to affect how the label is
        // drawn. Scale 0 hides it until the grow action runs.
        tapLabel.setTransform(true);
        tapLabel.setScale(0);
        tapLabel.setOrigin(Align.bottom);
        tapLabel.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(2.6f, 2f));
        tapLabel.addAction(ActionBuilders.rotateLeftAndRight());
    }

    /**
     * Connects player events to the HUD pieces. Scores go to the progression HUD, and landed
     * attacks light up the matching tutorial side and input button.
     */
    private void configurePlayerObservers(Player player, int bestScoreToBeat, PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode) {
        player.addInputsAndScoreObserver(new PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver() {

            @Override
            public void onScoreIncreased(int previousScore, int newScore) {
                scoreCompletionHUD.updateScore(newScore);
                // The record banner fires only when the new score equals bestScoreToBeat exactly,
                // and only in ROGUE mode. If the score jumps over that value, for example from 9
                // to 11 with a best of 10, no banner appears.
                if (newScore == bestScoreToBeat && gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE)
                    onNewRecord(bestScoreToBeat);
            }

            @Override
            public void onLeftAttackLanded() {
                tutorialHUD.leftTouchDown();
                playerInputs.onLeftAttackLanded();
            }

            @Override
            public void onRightAttackLanded() {
                tutorialHUD.rightTouchDown();
                playerInputs.onRightAttackLanded();
            }

            // Missed attacks are ignored by this HUD.
            @Override
            public void onLeftAttackMissed() {

            }

            @Override
            public void onRightAttackMissed() {

            }
        });

    }

    public void show() {

    }

    /**
     * Only detaches the tutorial from this group. The field still refers to it, so spawner and
     * attack events keep reaching it.
     */
    void hideTutorialHUD() {
        tutorialHUD.remove();
    }

    /**
     * Sets this group and the full-screen pieces to the new size. The life marker is placed with
     * its top at y 263, so a label 22 high sits at y 241.
     */
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        playerInputs.resize(width, height);
        pauseBackground.setBounds(0, 0, width, height);
        tutorialHUD.resize(width, height);
        life.setPosition(4, 263 - life.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked every frame, so the input buttons are hidden as soon as the player starts dying
        // and stay hidden afterwards.
        if (player.isDying() || player.isDead())
            playerInputs.hide();
    }

    private void attackRight() {
        player.attack(Direction.RIGHT);
    }

    /**
     * Pausing turns off touch, which also drops keyboard focus through setTouchable, and fades the
     * dim background in over 0.3 s from alpha 0. Resuming fades it out over 0.1 s and then hides
     * it.
     */
    void setPaused(boolean paused) {
        if (paused) {
            setTouchable(Touchable.disabled);
            pauseBackground.getColor().a = 0;
            pauseBackground.setVisible(true);
            // Clearing first stops a fade-out and hide from a quick resume from finishing after
            // the fade-in starts. The same applies the other way round.
            pauseBackground.clearActions();
            pauseBackground.addAction(Actions.fadeIn(0.3f));
        } else {
            setTouchable(Touchable.enabled);
            pauseBackground.clearActions();
            pauseBackground.addAction(sequence(Actions.fadeOut(0.1f), visible(false)));
        }
    }

    /**
     * Returns an observer that forwards pattern start and end to the tutorial HUD. It ignores
     * scenario end and answers false so the spawner keeps it registered.
     */
    SpawnerObserver registerSpawnerObserver() {
        return new SpawnerObserver() {

            @Override
            public void notifyPatternStarted(String patternDescription, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> controlsUpdater, boolean reinforcePattern, int hairScoreThreshold, Difficulty difficulty) {
                tutorialHUD.notifyPatternStarted(patternDescription, victoryCondition, controlsUpdater, reinforcePattern, hairScoreThreshold, difficulty);
            }

            @Override
            public void notifyPatternEnded() {
                tutorialHUD.notifyPatternEnded();
            }

            @Override
            public void notifySpawnerScenarioEnded() {

            }

            @Override
            public boolean removeFromObservedSpawner() {
                return false;
            }
        };
    }

    /**
     * Any change in touchability also moves keyboard focus: to this group when enabled, and to
     * null otherwise, so no actor on that stage gets keys while the HUD is disabled. The null
     * check covers calls made before the constructor assigns keyboardFocus.
     */
    @Override
    public void setTouchable(Touchable touchable) {
        super.setTouchable(touchable);
        if (keyboardFocus == null) {
            return;
        }
        keyboardFocus.accept((touchable == Touchable.enabled) ? this : null);
    }


    /**
     * Adds two spark emitters below subtitle, 30 units to each side of its horizontal middle and
     * raised by y. The arithmetic matches the sparks in spawnConfettis.
     */
    private static void spawnSparks(Group thisHud, Actor subtitle, int y) {
        final ParticleActor lightImpact = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter.p");
        ParticleActor lightImpact2 = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter_inverted.p");
        thisHud.addActorBefore(subtitle, lightImpact);
        thisHud.addActorBefore(subtitle, lightImpact2);
        // position at subtitle
        Layouts.copyPosition(lightImpact, subtitle);
        Layouts.copyPosition(lightImpact2, subtitle);
        float xdiff = subtitle.getWidth() / 2 + 30;
        float ydiff = y;
        lightImpact.moveBy(xdiff, ydiff);
        lightImpact2.moveBy(subtitle.getWidth() / 2 - 30, ydiff);
        lightImpact.startEmitting();
        lightImpact2.startEmitting();
    }

    /**
     * Shows the "SURVIVE!" banner over a gold line and a typed best-score line. The timer barrier
     * is hit only near the end of the banner animation.
     */
    void onInfiniteStarted(Skin skin, int bestScore) {
        float speed = 2.5f;
        HorizontalGroup survive = Layouts.horizontalGroup(0,
                Layouts.text("SURVIVE!", "data/fonts/awesome_16_style1_complete.fnt", 40, ColorConstants.FONT_YELLOW_1));

        TypingLabel subtitle = TypingLabelBuilder.of().font("data/fonts/awesome_16_style1_complete.fnt").size(30).speed(speed)
                .color(ColorConstants.FONT_YELLOW_1).text("Best score: ").color(Color.GOLD).text(String.valueOf(bestScore)).build();

        TextureActor line = Layouts.whiteSquare(skin, 150, 1, ColorConstants.FONT_YELLOW_1);
        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                survive,
                Layouts.container(line).padTop(10f).padBottom(-18),
                subtitle);

        // The subtitle is paused and hidden so it types out only after the stamp. The line starts
        // transparent so it can fade in at the same moment.
        subtitle.pause();
        subtitle.setVisible(false);
        prepareStamp(survive, 2f);
        line.setAlpha(0);
        // When the stamp lands, the HUD shakes, sparks spawn, the line fades in over 0.1 s and the
        // subtitle starts typing. After 0.7 s the barrier is hit and the banner fades out and
        // removes itself.
        survive.addAction(sequence(ActionBuilders.stamp(() -> {
            addAction(ActionBuilders.shake());
            spawnSparks(this, bingoLabels, 30);
            line.addAction(alpha(1f, 0.1f));
            survive.addAction(Actions.sequence(

                    run(() -> {
                        subtitle.setVisible(true);
                        subtitle.restart();
                    }),
                    Actions.delay(0.7f, Actions.run(() -> {
                        timerAppearBarrier.hit();
                        bingoLabels.addAction(sequence(fadeOut(0.1f, Interpolation.circleIn), Actions.removeActor()));
                    })))
            );
        })));
        addActor(bingoLabels);
        Layouts.centerXInParent(bingoLabels, this);

        // The banner's top sits 10 units above the HUD's top edge. With a height of 320 and a
        // banner 100 tall, y is 230.
        bingoLabels.setY(getHeight() - bingoLabels.getHeight() + 10);
        // With no best score to show, the line and subtitle are detached. The stamp callbacks
        // still act on them, but they are no longer drawn.
        if (bestScore == 0) {
            line.remove();
            subtitle.remove();
        }

        // The progression HUD is told at once, without waiting for the banner or the barrier.
        scoreCompletionHUD.onGamemodeStarted();
    }

    /**
     * On a first attempt, both barriers are hit immediately and no banner is shown. After a death,
     * LevelStartHUD takes both barriers and a shake callback and releases them itself.
     */
    void onSurviveStarted(boolean hasBeenDead, int level, float extraTime, CompletionBarrierAction timer) {
        if (!hasBeenDead) {
            timerAppearBarrier.hit();
            timer.hit();
            return;
        }

        HDUIStage hdStage = ServiceProvider.get(HDUIStage.class);

        LevelStartHUD levelStartHUD = new LevelStartHUD(level, extraTime, timerAppearBarrier,
                timer, () -> addAction(ActionBuilders.shake()));
        hdStage.addTopUIResizableAndShow(levelStartHUD);
        levelStartHUD.show();
    }

    /**
     * Shows a scarlet BOSS WARNING banner. The "Level N" line is visible only after a death.
     */
    void onBossPattern(int levelNumber, boolean hasBeenDead) { // called when boss pattern is selected for this level
        ScalableLabel bossLabel = Layouts.text("BOSS", "data/fonts/awesome_16_style1_complete.fnt", 87, Color.SCARLET);
        ScalableLabel warningLabel = Layouts.text("WARNING", "data/fonts/awesome_16_style1_complete.fnt", 40, Color.SCARLET);
        ScalableLabel levelLabel = Layouts.text("Level " + levelNumber, "data/fonts/awesome_16_style1_complete.fnt", 40, Color.WHITE);
        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                bossLabel,
                Layouts.container(warningLabel).padRight(10),
                Layouts.container(levelLabel).padTop(-2));
        Layouts.centerXInParent(bingoLabels, this);

        levelLabel.setVisible(hasBeenDead);

        bingoLabels.setTransform(true);

        prepareStamp(bingoLabels, 2f);
        // The level line starts transparent. After the stamp it jumps 50 up and, 0.3 s later,
        // slides back down over 0.1 s while fading in.
        levelLabel.getColor().a = 0;
        bingoLabels.layout();
        final RogueModePlayerHUD self = this;
        // When the stamp lands, the START audio event plays and the HUD shakes. The banner shakes
        // continuously while a parallel 1.5 s delay fades it out over 0.3 s and removes it.
        bingoLabels.addAction(sequence(ActionBuilders.stamp(() -> {
            AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent("START");
            self.addAction(ActionBuilders.shake());
            bingoLabels.addAction(Actions.parallel(ActionBuilders.infiniteShake(), run(() -> {
                levelLabel.moveBy(0, 50f);
                levelLabel.addAction(Actions.delay(0.3f, parallel(Actions.moveBy(0, -50f, 0.1f, Interpolation.pow2Out),
                        fadeIn(0.1f))));
            }), Actions.delay(1.5f, sequence(fadeOut(0.3f), Actions.removeActor()))));
        })));
        addActor(bingoLabels);
        bingoLabels.setY(getHeight() - bingoLabels.getHeight() - 5);
    }

    /**
     * Hides the progression HUD while the collect phase HUD runs. Its completion callback shows
     * the progression HUD again before running the caller's runnable.
     */
    void onCollectPattern(Runnable collectPatternRunnable) {
        scoreCompletionHUD.setVisible(false);
        HDUIStage hdStage = ServiceProvider.get(HDUIStage.class);
        CollectPhaseHUD collectPhaseHUD = new CollectPhaseHUD(() -> {
            scoreCompletionHUD.setVisible(true);
            collectPatternRunnable.run();
        });
        hdStage.addTopUIResizableAndShow(collectPhaseHUD);
        collectPhaseHUD.show();
    }

    /**
     * Shows "ARMY LV. n" with a typed "Reach N pts" line, where the score has a jump-wave effect
     * in gold.
     */
    void onSpawnArmyStepPreEventMessage(float extraTime, int armyLevel, int requiredHairScore, Skin skin) {
        HorizontalGroup group = Layouts.horizontalGroup(0,
                Layouts.text("ARMY LV.", "data/fonts/awesome_16_style1_complete.fnt", 50, ColorConstants.FONT_YELLOW_1),
                Layouts.text(String.valueOf(armyLevel), "data/fonts/awesome_16_style1_complete.fnt", 50, Color.GOLD));

        float speed = 2f;
        TypingLabel subtitle = TypingLabelBuilder.of().speed(speed).font("data/fonts/awesome_16_style1_complete.fnt").
                text("Reach ").jumpWave().color(Color.GOLD).
                text(String.valueOf(requiredHairScore)).colorClear().jumpClear().text(" pts").build();
        TextureActor line = Layouts.whiteSquare(skin, 150, 1, ColorConstants.FONT_YELLOW_1);
        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                group,
                Layouts.container(line).padTop(10f).padBottom(-15),
                subtitle
        );
        subtitle.pause();
        prepareStamp(group, 2f);
        line.setAlpha(0);
        // When the stamp lands, the HUD shakes and the line fades in. The subtitle is shown and
        // restarted 0.1 s later, then 0.5 s after that the whole banner fades out over 1.5 s and
        // is removed.
        group.addAction(sequence(ActionBuilders.stamp(() -> {
            addAction(ActionBuilders.shake());
            line.addAction(alpha(1f, 0.1f));
            subtitle.addAction(Actions.delay(0.1f, sequence(run(() -> {
                        subtitle.setVisible(true);
                        subtitle.restart();
                    }),
                    Actions.delay(0.5f, Actions.run(() -> {
                bingoLabels.addAction(sequence(fadeOut(1.5f, Interpolation.circleIn), Actions.removeActor()));
            })))));
        })));
        addActor(bingoLabels);
        Layouts.centerXInParent(bingoLabels, this);

        bingoLabels.setY(getHeight() - bingoLabels.getHeight() - 5);
        // Hidden after layout so the subtitle still takes its space in the vertical group and
        // nothing shifts when it appears.
        subtitle.setVisible(false);
    }

    /**
     * Fades the progression HUD out while StageStartHUD plays. When StageStartHUD finishes, the
     * progression HUD switches to the new stage and fades back in.
     */
    void onStageStarted(int stage, boolean victoryMessage, Runnable stageStartedRunnable) {
        scoreCompletionHUD.addAction(fadeOut(0.1f));
        HDUIStage hdStage = ServiceProvider.get(HDUIStage.class);
        StageStartHUD stageStartHUD = new StageStartHUD(stage, victoryMessage, () -> {
            scoreCompletionHUD.onNewStage(stage);
            scoreCompletionHUD.addAction(fadeIn(0.1f));
            // The fade-in and this delay are separate actions that run side by side, so
            // stageStartedRunnable runs 0.5 s after the callback, not after the fade.
            scoreCompletionHUD.addAction(delay(0.5f, Actions.run(stageStartedRunnable)));
        });
        hdStage.addTopUIResizableAndShow(stageStartHUD);
        stageStartHUD.show();

    }

    /**
     * Shows a WARNING banner in the blitz level's colour with "BLITZ n", where n is the enum
     * ordinal. It also updates the progression HUD and, for a positive scale, shows the speed
     * lines.
     */
    void onBlitzLevelIncreased(RogueModeController.BlitzLevel blitzLevel, Skin skin) {
        HorizontalGroup group = Layouts.horizontalGroup(0,
                Layouts.text("WARNING", "data/fonts/awesome_16_style1_complete.fnt", 50, blitzLevel.getColor()));

        float speed = 1.5f;
        TypingLabel subtitle = TypingLabelBuilder.of().font("data/fonts/awesome_16_style1_complete.fnt").size(30).speed(speed).
                text("BLITZ ").color(blitzLevel.getColor()).text(String.valueOf(blitzLevel.ordinal())).build();
        TextureActor line = Layouts.whiteSquare(skin, 150, 1, ColorConstants.FONT_YELLOW_1);
        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                group,
                Layouts.container(line).padTop(10f).padBottom(-18),
                subtitle
        );
        subtitle.setVisible(false);
        prepareStamp(group, 2f);
        line.setAlpha(0);
        group.addAction(sequence(ActionBuilders.stamp(() -> {
            addAction(ActionBuilders.shake());
            spawnSparks(this, bingoLabels, 30);
            line.addAction(alpha(1f, 0.1f));
            // This subtitle was never paused, so it is faded in over 0.1 s instead of restarted.
            // The banner starts its 1.5 s fade-out and removal 0.5 s later.
            subtitle.addAction(Actions.sequence(
                    Actions.run(() -> {
                        subtitle.setVisible(true);
                        subtitle.getColor().a = 0;
                        subtitle.addAction(fadeIn(0.1f));
                    }),
                    Actions.delay(0.5f, Actions.run(() -> {
                bingoLabels.addAction(sequence(fadeOut(1.5f, Interpolation.circleIn), Actions.removeActor()));
            })))
            );
        })));
        addActor(bingoLabels);
        Layouts.centerXInParent(bingoLabels, this);
        bingoLabels.setY(getHeight() - bingoLabels.getHeight() - 40);
        // scoreHud
        scoreCompletionHUD.updateBlitzLevel(blitzLevel);

        if (blitzLevel.getScale() > 0) {
            speedEffect.setVisible(true);
            speedEffect2.setVisible(true);
            // A higher scale pushes both emitters toward the middle by 40 units per step. A scale
            // of 2 gives x 140 on the left and width - 140 on the right.
            float x = 60 + blitzLevel.getScale() * 40;
            speedEffect.setX(x);
            speedEffect2.setX(getWidth() - x);
            // The effects fade to 0.8 alpha over 0.1 s, stay for 6 s, then are hidden. Their alpha
            // stays at 0.8, so the next increase starts its fade from there.
            speedEffect.addAction(Actions.sequence(alpha(0.8f, 0.1f),
                    Actions.delay(6),
                    visible(false)));
            speedEffect2.addAction(Actions.sequence(alpha(0.8f, 0.1f),
                    Actions.delay(6),
                    visible(false)));
        }
    }

    /**
     * Shows "LEVEL n" with a typed scarlet "BLITZ!" and a semi-transparent target-time line. A
     * perfectTime of 12.5 reads "perfect: 12.5s".
     */
    void onBlitzStarted(Skin skin, int blitzCounter, float perfectTime) {
        HorizontalGroup group = Layouts.horizontalGroup(0,
                Layouts.text("LEVEL ", "data/fonts/awesome_16_style1_complete.fnt", 60, ColorConstants.FONT_YELLOW_1),
                Layouts.text(String.valueOf(blitzCounter), "data/fonts/awesome_16_style1_complete.fnt", 60, Color.GOLD));

        float speed = 1.5f;
        TypingLabel subtitle = TypingLabelBuilder.of().font("data/fonts/awesome_16_style1_complete.fnt").size(30).speed(speed).
                color(Color.SCARLET).text("BLITZ! ").build();
        Container<ScalableLabel> labelContainer = Layouts.textPad("perfect: " + perfectTime + "s", "data/fonts/awesome_16_style1_complete.fnt", 20, new Color(1, 1, 1, 0.7f));
        TextureActor line = Layouts.whiteSquare(skin, 150, 1, ColorConstants.FONT_YELLOW_1);
        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                group,
                Layouts.container(line).padTop(10f).padBottom(-18),
                subtitle,
                labelContainer.padTop(-20));
        subtitle.pause();
        subtitle.setVisible(false);
        prepareStamp(group, 2f);
        line.setAlpha(0);
        // When the stamp lands, the HUD shakes, sparks spawn and the line fades in. The subtitle
        // restarts and the time line fades in, and 0.5 s later the banner fades out over 1.5 s and
        // is removed.
        group.addAction(sequence(ActionBuilders.stamp(() -> {
            addAction(ActionBuilders.shake());
            spawnSparks(this, bingoLabels, 30);
            line.addAction(alpha(1f, 0.1f));
            subtitle.addAction(Actions.sequence(
                    Actions.run(() -> {
                        subtitle.setVisible(true);
                        subtitle.restart();
                        labelContainer.addAction(fadeIn(0.1f));
                    }),
                    Actions.delay(0.5f, Actions.run(() -> {
                bingoLabels.addAction(sequence(fadeOut(1.5f, Interpolation.circleIn), Actions.removeActor()));
            })))
            );
        })));
        addActor(bingoLabels);
        Layouts.centerXInParent(bingoLabels, this);
        bingoLabels.setY(getHeight() - bingoLabels.getHeight() - 5);
    }

    /**
     * Shows "NEW RECORD!" with the score. It plays the END audio event with confetti, flashes the
     * title and slides the score in.
     */
    void onNewRecord(int score) {
        ScalableLabel newRecord = Layouts.text("NEW RECORD!", "data/fonts/awesome_16_style1_complete.fnt", 40, Color.CHARTREUSE);
        ScalableLabel scoreLabel = Layouts.text(score + "pts", "data/fonts/awesome_16_style1_complete.fnt", 30, Color.WHITE);
        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                Layouts.container(newRecord),
                Layouts.container(scoreLabel));
        Layouts.centerXInParent(bingoLabels, this);

        bingoLabels.setTransform(true);
        prepareStamp(bingoLabels, 2f);
        scoreLabel.getColor().a = 0;
        // The title flashes white three times. Starting from the stamp, that takes 0.1 s plus
        // three 0.15 s flashes plus two 0.05 s pauses, 0.65 s in all. The banner waits 1.5 s,
        // fades for 1 s and removes itself.
        bingoLabels.addAction(sequence(ActionBuilders.stamp(() -> {
            AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent("END");
            addAction(ActionBuilders.shake());
            // The banner is passed as both the layer to stay above and the spark target, so the
            // darker confetti and the sparks are drawn under it.
            spawnConfettis(this, bingoLabels, bingoLabels, 0);
            newRecord.addAction(sequence(delay(0.1f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                    delay(0.05f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                    delay(0.05f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In)
            ));
            scoreLabel.moveBy(0, 50f);
            scoreLabel.addAction(Actions.parallel(Actions.moveBy(0, -50f, 0.1f, Interpolation.pow2Out),
                    fadeIn(0.1f)));
            bingoLabels.addAction(Actions.delay(1.5f, sequence(fadeOut(1.0f, Interpolation.circleIn), Actions.removeActor())));
        })));
        addActor(bingoLabels);
        bingoLabels.setY(getHeight() - bingoLabels.getHeight() - 55);
    }

    /**
     * Shows BOSS COMPLETE in chartreuse with confetti and the same three white flashes on both
     * labels. runAfter runs once the fade-out ends.
     */
    void onBossPatternWon(Runnable runAfter) {
        ScalableLabel bossLabel = Layouts.text("BOSS", "data/fonts/awesome_16_style1_complete.fnt", 87, Color.CHARTREUSE);
        ScalableLabel warningLabel = Layouts.text("COMPLETE", "data/fonts/awesome_16_style1_complete.fnt", 40, Color.CHARTREUSE);

        VerticalGroup bingoLabels = Layouts.verticalGroup(0,
                bossLabel,
                Layouts.container(warningLabel).padRight(10));
        Layouts.centerXInParent(bingoLabels, this);

        bingoLabels.setTransform(true);
        prepareStamp(bingoLabels, 2f);
        bingoLabels.addAction(sequence(ActionBuilders.stamp(() -> {
            AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent("END");
            addAction(ActionBuilders.shake());
            spawnConfettis(this, bingoLabels, bingoLabels, 0);
            bossLabel.addAction(sequence(delay(0.1f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                    delay(0.05f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                    delay(0.05f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In)
            ));
            warningLabel.addAction(sequence(delay(0.1f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                    delay(0.05f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                    delay(0.05f),
                    color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                    color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In)
            ));

            // runAfter runs about 2 s after the stamp, after a 1 s delay and a 1 s fade, and
            // before the banner is removed.
            bingoLabels.addAction(Actions.delay(1.0f, sequence(fadeOut(1.0f, Interpolation.circleIn),
                    Actions.run(runAfter),
                    Actions.removeActor())));
        })));
        addActor(bingoLabels);
        bingoLabels.setY(getHeight() - bingoLabels.getHeight() - 5);
    }

    /**
     * Shows a green "Stage Completed" label with its top 10 units above the HUD. It is removed
     * after displayDuration seconds with no fade.
     */
    public void onVictoryMessage(float displayDuration) {
        ScalableLabel label = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 74);
        label.setText("Stage Completed");
        label.setColor(Color.GREEN);
        Layouts.centerXInParent(label, this);
        label.setY(getHeight() - label.getHeight() + 10);
        label.addAction(Actions.sequence(Actions.delay(displayDuration), Actions.removeActor(label)));
        addActor(label);
        label.setVisible(true);
    }

    /**
     * Shows the pattern description in tan for 2 s (0.4 s plus 1.6 s), then blinks it twice, 0.15
     * s hidden and 0.15 s shown each time. The label is removed after 2.6 s.
     */
    public void onFirstPattern(String description) {
        ScalableLabel label = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 40);
        label.setText(description);
        label.setColor(Color.TAN);
        Layouts.centerXInParent(label, this);
        label.setY(getHeight() - label.getHeight() + 10);
        label.addAction(Actions.sequence(Actions.delay(0.4f),
                Actions.delay(1.6f),
                Actions.repeat(2, Actions.sequence(
                        Actions.visible(false),
                        Actions.delay(0.15f),
                        Actions.visible(true),
                        Actions.delay(0.15f)
                )),
                Actions.removeActor(label))
        );
        addActor(label);
        label.setVisible(true);
    }

    /**
     * The progression HUD is on another stage, so it is hidden directly while the revive screen is
     * up. onReviveCompleted shows it again.
     */
    void onReviveDisplayed() {
        scoreCompletionHUD.setVisible(false);
    }

    void onReviveCompleted() {
        scoreCompletionHUD.setVisible(true);
    }
}

/*
 * Runs a tutorial scenario as a resizable layer: scriptActions supplies a queue of chapters, and
 * each screen tap moves to the next chapter through setCurrentChapter. Most game, spawner and
 * combat callbacks go to whichever chapter is current. Pre-round, pre-revive and pre-game-over
 * callbacks run their continuation immediately, so the game flow never waits on the scenario. The
 * first constructor builds a non-touchable layer whose end-of-scenario action does nothing. The
 * second builds a touchable layer whose end-of-scenario action hides it, unpauses entities and
 * creates the next scenario class by reflection, handing the new scenario to the supplied
 * consumer.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Base class for tutorial scenari
 */
public class BaseScenario extends Layer.Resizable implements TutorialSequencer {

    /**
     * Passed unchanged to the next scenario's constructor, and the source of the skin.
     */
    protected final TutorialSequencers.TutorialSequencerParameters parameters;
    protected final Skin skin;
    protected final TextBox textBox;
    /**
     * Called with false when moving on to the next scenario, so entities resume before the new
     * scenario takes over.
     */
    protected final Consumer<Boolean> pauseEntities;
    /**
     * Taps remove chapters from the head one by one; once it is empty, the next tap runs
     * nextScenarioRunnable instead.
     */
    protected final Queue<ScenarioChapter> chapters;
    /**
     * Never null: both constructors start it as an empty ScenarioChapter, and setCurrentChapter
     * only swaps in chapters taken from the queue.
     */
    protected ScenarioChapter currentChapter;
    protected final Runnable nextSequenceRunnable;
    protected final Runnable nextScenarioRunnable;

    /**
     * Touch is disabled and no input listener is added, so only direct calls to
     * nextSequenceRunnable can advance this scenario; scenariiConsumer is not stored.
     */
    public  BaseScenario(Consumer<Boolean> pauseEntities, TextBox textBox,
                         Consumer<BaseScenario> scenariiConsumer, TutorialSequencers.TutorialSequencerParameters parameters) {
        super(Touchable.disabled);
        this.parameters = parameters;
        skin = parameters.getSkin();
        this.textBox = textBox;
        this.pauseEntities = pauseEntities;
        // scriptActions runs inside the superclass constructor, before any subclass field
        // initializers, so overrides can only use state that is already set here.
        this.chapters = scriptActions();

        currentChapter = new ScenarioChapter();

        nextSequenceRunnable = nextSequenceRunnableFactory();
        nextScenarioRunnable = () -> {};
    }

    /**
     * endScenario must have a public constructor taking exactly (Consumer, TextBox, Consumer,
     * TutorialSequencerParameters), the same signature as the first constructor; getConstructor
     * only finds public ones.
     */
    public BaseScenario(Class<? extends BaseScenario> endScenario, Consumer<Boolean> pauseEntities, TextBox textBox,
                         Consumer<BaseScenario> scenariiConsumer, TutorialSequencers.TutorialSequencerParameters parameters) {
        super(Touchable.enabled);
        this.pauseEntities = pauseEntities;
        this.textBox = textBox;
        this.parameters = parameters;
        skin = parameters.getSkin();
        this.chapters = scriptActions();
        nextSequenceRunnable = nextSequenceRunnableFactory();
        currentChapter = new ScenarioChapter();
        // Registered before any chapter is shown; each touch-down on the layer runs
        // nextSequenceRunnable.
        configureInputListener();
        textBox.reset();
        // Resets the shared text box and gives it a fixed 200 by 80 size for this scenario.
        textBox.setSize(200, 80);
        try{
            // The lookup is done up front, so a missing constructor fails here with an
            // IllegalStateException listing the public constructors, not on the last tap.
            Constructor<? extends BaseScenario> constructor = endScenario
                    .getConstructor(Consumer.class, TextBox.class, Consumer.class,
                            TutorialSequencers.TutorialSequencerParameters.class);

            // The order matters: this layer is hidden and stops taking touches before the next
            // scenario is created, so later taps reach only the new one.
            nextScenarioRunnable = () -> {
                try {
                    setVisible(false);
                    pauseEntities.accept(false);
                    setTouchable(Touchable.disabled);
                    // The next scenario receives the same pause consumer, text box, scenario
                    // consumer and parameters, so scenarios chained this way share them.
                    scenariiConsumer.accept(constructor.newInstance(pauseEntities, textBox, scenariiConsumer, parameters));
                } catch (Exception e) {
                    // Any reflection failure, including an exception thrown by the next scenario's
                    // constructor, is rethrown with the class, the constructor and the cause's
                    // text in the message.
                    throw new IllegalStateException("Can not instantiate constructor for class: "+ endScenario
                            + "\nconstructor: " + constructor + "\nCause: " + e.toString());
                }
            };
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Can not find constructor for class: " + endScenario
                    + " \n\tconstructors: " + Arrays.toString(endScenario.getConstructors()));

        }
    }

    /**
     * Mapping input events to actions
     * @return queue of actions to be done on each tap on the screen
     */
    @SuppressWarnings("SameReturnValue")
    protected Queue<ScenarioChapter> scriptActions() {
        // The default empty queue makes the first allowed tap go straight to nextScenarioRunnable;
        // subclasses return their own chapters.
        return new LinkedList<>();
    }

    protected void configureInputListener() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                nextSequenceRunnable.run();
                return true;
            }
        });
    }


    /**
     * Hides the old chapter before showing the new one, so at most one chapter's visuals are
     * active.
     */
    protected void setCurrentChapter(ScenarioChapter chapter) {
        currentChapter.hide();
        currentChapter = chapter;
        currentChapter.show();
    }

    /**
     * Next sequence runnable
     * @return runnable moving to the next chapter, or to the next scenario once no chapter is left
     */
    protected Runnable nextSequenceRunnableFactory() {
        // With chapters [A, B], taps go current→A, A→B, then B→next scenario, each only if the
        // chapter being left allows skipping; otherwise the tap is ignored.
        return () -> {
            if (!currentChapter.isSkippedAfterOneClickOnScenario()) {
                return;
            }
            if (chapters.isEmpty()) {
                // The field is read when the lambda runs, not when it is built, so assigning
                // nextScenarioRunnable later in the second constructor still takes effect.
                nextScenarioRunnable.run();
            } else {
                setCurrentChapter(chapters.remove());
            }
        };
    }

    @Override
    public void resize(float width, float height) {
        setSize(width, height);
    }

    @Override
    public void show() {

    }

    @Override
    public void notifyPatternEnded() {
        // Only the pattern-end notification goes to the chapter; pattern start and
        // spawner-scenario end are ignored here.
        currentChapter.notifyPatternEnded();
    }

    @Override
    public void notifyPatternStarted(String patternId, VictoryCondition victoryCondition,
                                     BiConsumer<RoadObjectManager, Actor> patternRoadFeedbackAppearanceCallback,
                                     boolean displayFeedback, int intervalBetweenEnemies,
                                     Difficulty enemyTypeToSpawn) {

    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    @Override
    public boolean removeFromObservedSpawner() {
        // Returns false, so the scenario asks to stay attached to the observed spawner.
        return false;
    }

    @Override
    public void onPostFirstHomeShown(Layer homeLayer) {
        currentChapter.onPostFirstHomeShown(homeLayer);
    }

    @Override
    public void onPreRoundStarted(Layer newLayer, Runnable continuation) {
        // Runs the continuation at once, without consulting the current chapter.
        continuation.run();
    }

    @Override
    public void onPostRoundStarted() {
        currentChapter.onPostRoundStarted();
    }

    @Override
    public void onPreHomeStarted() {
        currentChapter.onPreHomeStarted();
    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {
        currentChapter.onPostHomeShown(homeLayer);
    }

    @Override
    public void onPostTransitionLayerStarted() {
        currentChapter.onPostTransitionLayerStarted();
    }

    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean rewardAlreadyShown, Runnable continuation) {
        continuation.run();
    }

    @Override
    public void onPostOpenGameOverLayer() {
        currentChapter.onPostOpenGameOverLayer();
    }

    @Override
    public void onPostOpenHomeLayer() {
        currentChapter.onPostOpenHomeLayer();
    }

    @Override
    public void onPostGameOverShown() {
        currentChapter.onPostGameOverShown();
    }

    @Override
    public void onPreRevive(Layer continueLayer, Runnable continuation) {
        continuation.run();
    }

    @Override
    public void onInGamePause() {
        currentChapter.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        currentChapter.onInGameResume();
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode newGameMode) {
        currentChapter.onPreRoundLoaded(newGameMode);
    }

    @Override
    public boolean removeDuringRestart() {
        // The restart decision depends on whichever chapter is current at that moment.
        return currentChapter.removeDuringRestart();
    }

    @Override
    public void onCycleEnded() {
        currentChapter.onCycleEnded();
    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyQuest, int distance) {
        currentChapter.onEnemyInRange(enemy, enemyQuest, distance);
    }

    @Override
    public SpawnerScenarii.LeagueScenario getScenario() {
        // Every scenario reports the same league scenario unless a subclass overrides this.
        return SpawnerScenarii.LeagueScenario.LEAGUE_RANDOM_1;
    }

    @Override
    public void onEnemyAttackMissed() {
        currentChapter.onEnemyAttackMissed();
    }

    @Override
    public void onStandardEnemyKilled() {
        currentChapter.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        currentChapter.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        currentChapter.onMageEnemyKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        currentChapter.onHardMageEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        currentChapter.onBombEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        currentChapter.onShieldEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        currentChapter.onArcherEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        currentChapter.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        currentChapter.onTripleArcherEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        currentChapter.onSwiftEnemyKilled();
    }

    /**
     * Boss kills are not forwarded to the current chapter.
     */
    @Override
    public void onSwiftBossKilled() {
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        currentChapter.onHardSwiftEnemyKilled();
    }

    @Override
    public void onProjectileEnemyKilled(float onScreenKillRatio) {
        currentChapter.onProjectileEnemyKilled(onScreenKillRatio);
    }

    @Override
    public void onArrowLanded(float distanceToPlayer) {
        currentChapter.onArrowLanded(distanceToPlayer);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyQuest, float distanceToPlayer) {
        currentChapter.onEnemyKilled(enemyQuest, distanceToPlayer);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage message) {
        currentChapter.onEnemyBlocked(message);
    }

    /**
     * Forwarded with both arguments as is; the chapter sees hits whether or not they killed the
     * enemy.
     */
    @Override
    public void onEnemyHit(Enemy enemy, boolean killed) {
        currentChapter.onEnemyHit(enemy, killed);
    }
}

/*
 * Routes gameplay events to the active quest and moves through quest chapters as quests finish.
 * Each event handler forwards to gameObserver and sometimes records the event in dataProxy. It
 * then calls the matching handler on currentQuest and passes checkCompletion two facts: whether
 * the quest's percent moved and whether the quest reports completion. checkCompletion either tells
 * QuestCompletionObserver listeners about progress or asks currentChapter whether quests remain;
 * it then starts the next quest, or announces the chapter reward and parks on the shared null
 * quest. A chapter is built either from one random easy, medium and hard creator or from a saved
 * key-to-completed map, and each new quest is seeded from dataProxy right after it becomes
 * current.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.observers.GameObserver;
import com.galrovel.hairdash.game.main.entities.player.PlayerDataObserver;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.game_life_cycle.BaseGameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.quests.Quest.EnemyMessage;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestChapter;
import com.galrovel.hairdash.game.quests.QuestChapters.QuestCreator;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.manager.BlastManager.BlastsObserver;
import com.galrovel.hairdash.utilities.manager.GoldManager.GoldObserver;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

import static com.galrovel.hairdash.utilities.Utility.requireNonNull;

/**
 * Implements several listener interfaces so one instance can receive combat, player, gold,
 * spawner, loot and blast events, all of which funnel into currentQuest.
 */
public class QuestManager implements EnemyCombatVisitor,
    PlayerDataObserver, GoldObserver, SpawnerObserver, LootObtentionObserver, BlastsObserver {
  /**
   * Shared sentinels let the instance fields start non-null, so every handler can call
   * currentQuest, gameObserver and currentChapter without null checks.
   */
  private final static Quest NULL_QUEST;
  private final static GameObserver NULL_GAME_OBSERVER;
  private final static GenericDailyQuestChapter NULL_CHAPTER;
  static {
    // NULL_QUEST is assigned before createNullChapter runs, so the null chapter's creator yields a
    // non-null quest even if it is invoked while that chapter is being built.
    NULL_QUEST = new QuestNull();
    NULL_GAME_OBSERVER = new GameObserver();
    NULL_CHAPTER = createNullChapter();
  }

  /**
   * Starts at the shared default observer and reset() puts it back; every forwarding handler calls
   * it before touching the quest.
   */
  private GameObserver gameObserver = NULL_GAME_OBSERVER;
  /**
   * Identity with NULL_QUEST is how the class tells that no quest is running: notifyNewQuest and
   * addCompletionObserver pass that comparison as isNullQuest, and getCurrentQuest turns it into
   * null.
   */
  private Quest currentQuest = NULL_QUEST;
  /**
   * Starts as NULL_CHAPTER so launchNextQuest always has a chapter to ask; eraseChapters does not
   * change it.
   */
  private QuestChapter currentChapter = NULL_CHAPTER;
  /**
   * The quest that becomes current once a chapter's last quest finishes; because it is NULL_QUEST,
   * later events go to it until another chapter is started.
   */
  private final Quest transitionQuest = NULL_QUEST;
  /**
   * Listeners are notified in insertion order; one added twice is notified twice, and
   * ArrayList.remove drops only its first occurrence.
   */
  private final ArrayList<QuestCompletionObserver> observers = new ArrayList<>(2);
  /**
   * Keyed 1 to 24 in insertion order; eraseChapters re-puts the same keys, which swaps in fresh
   * chapter objects without changing their order.
   */
  private final LinkedHashMap<Integer, QuestChapter> chapters = new LinkedHashMap<>(10);
  /**
   * Fed a subset of events ahead of the quest: skins, pattern start and end, scenario end, banner
   * level, activation and end, gold and score thresholds, weapon equip and unequip, and accolades.
   * It is then handed to each newly started quest.
   */
  private final QuestDataProxy dataProxy = new QuestDataProxy();
  private final BaseGameLifeCycleObserver lifeCycleObserver;

  /**
   * Maps each quest key to a factory that, given the key, returns a creator for that quest; the
   * key goes into each quest's constructor and is the same string loadUncompletedChapter later
   * looks up.
   */
  private final HashMap<String, Function<String, QuestCreator>> allQuestCreators;
  /**
   * These arrays exist only for picking a key by random index, so their order, which follows
   * HashMap iteration, carries no meaning.
   */
  private final String[] iterableEasyCreatorKeys;
  private final String[] iterableMediumCreatorKeys;
  private final String[] iterableHardCreatorKeys;

  public QuestManager() {
    // The constructor never starts a chapter, so currentChapter stays NULL_CHAPTER and
    // currentQuest stays NULL_QUEST until generateChapter or loadUncompletedChapter runs.
    instantiateChapters();
    // Overrides only pre-round start and cycle end; getLifeCycleObserver hands this object out in
    // place of the manager.
    this.lifeCycleObserver = new BaseGameLifeCycleObserver() {
      @Override
      public void onPreRoundStarted(Layer layer, Runnable callback) {
        // The callback runs at once, on the same call, so round start never waits on quest logic.
        callback.run();
      }

      @Override
      public void onCycleEnded() {
        gameObserver.onCycleEnded();
      }
    };
    allQuestCreators = new HashMap<>();
    final HashMap<String, Function<String, QuestCreator>> easyCreators = new HashMap<>();
    final HashMap<String, Function<String, QuestCreator>> mediumCreators = new HashMap<>();
    final HashMap<String, Function<String, QuestCreator>> hardCreators = new HashMap<>();

    // Each entry is a two-level lambda: the outer one takes the key, and the inner zero-argument
    // one builds a new quest object with its own state every time it is called.
    easyCreators.put("quest1", key -> () -> new QuestActivateAnyArcaneXTimes(key, 3));
    easyCreators.put("quest2", key -> () -> new QuestCompleteXTrials(key, 4, false));
    easyCreators.put("quest3", key -> () -> new QuestAttackSameDirXTimes(key, 15));
    easyCreators.put("quest4", key -> () -> new QuestEquipXSwords(key, 3, false));
    easyCreators.put("quest5", key -> () -> new QuestTravelXMeters(key, 200));
    mediumCreators.put("quest6",  key -> () -> new QuestActivateXBannerYTimes(key, 2, ArcaneEnum.BONUS_SLOW_MOTION));
    mediumCreators.put("quest7",  key -> () -> new QuestActivateXBannerYTimes(key, 2, ArcaneEnum.BONUS_KILL_ALL));
    mediumCreators.put("quest8",  key -> () -> new QuestCompleteXTrialsYRoundsInARow(key, 2, 2));
    mediumCreators.put("quest9",  key -> () -> new QuestAttackDifferentDirXTimes(key, 10));
    mediumCreators.put("quest10", key -> () -> new QuestGetXBonusPointsWithWeapon(key, 150, false));
    hardCreators.put("quest11", key -> () -> new QuestAttackXTimesInARowWithoutKilling(key, 10));
    hardCreators.put("quest12", key -> () -> new QuestEarnXConsecutivePointsWithoutMissing(key, 200));
    hardCreators.put("quest13", key -> () -> new QuestKeepXAccoladeMoreThanYSeconds(key, 2, 5));
    hardCreators.put("quest14", key -> () -> new QuestKillXEnemiesWhileReviving(key, 5));
    hardCreators.put("quest15", key -> () -> new QuestReachXPointsXTimesInARow(key, 800, 2));

    // The tiers use distinct keys, quest1 to quest15, so merging loses nothing; a key reused
    // across tiers would be overwritten by the later putAll.
    allQuestCreators.putAll(easyCreators);
    allQuestCreators.putAll(mediumCreators);
    allQuestCreators.putAll(hardCreators);

    // Passing a zero-length array lets toArray allocate one of exactly the key count.
    iterableEasyCreatorKeys = easyCreators.keySet().toArray(new String[0]);
    iterableMediumCreatorKeys = mediumCreators.keySet().toArray(new String[0]);
    iterableHardCreatorKeys = hardCreators.keySet().toArray(new String[0]);
  }

  /**
   * The null chapter holds a single key, quest0, whose creator returns the shared NULL_QUEST.
   */
  private static GenericDailyQuestChapter createNullChapter() {
    final LinkedHashMap<String, QuestCreator> questCreators = new LinkedHashMap<>();
    questCreators.put("quest0", () -> NULL_QUEST);
    return new GenericDailyQuestChapter(questCreators);
  }

  /**
   * In a LinkedHashMap, put on an existing key replaces the value but keeps its position. From key
   * 17 on, the key differs from the number in the class name: keys 17 to 23 hold Chapter19 to
   * Chapter25, and key 24 holds Chapter20End.
   */
  private void instantiateChapters() {
    this.chapters.put(1, new Chapter1());
    this.chapters.put(2, new Chapter2());
    this.chapters.put(3, new Chapter3());
    this.chapters.put(4, new Chapter4());
    this.chapters.put(5, new Chapter5());
    this.chapters.put(6, new Chapter6());
    this.chapters.put(7, new Chapter7());
    this.chapters.put(8, new Chapter8());
    this.chapters.put(9, new Chapter9());
    this.chapters.put(10, new Chapter10());
    this.chapters.put(11, new Chapter11());
    this.chapters.put(12, new Chapter12());
    this.chapters.put(13, new Chapter13());
    this.chapters.put(14, new Chapter14());
    this.chapters.put(15, new Chapter15());
    this.chapters.put(16, new Chapter16());
    this.chapters.put(17, new Chapter19());
    this.chapters.put(18, new Chapter20());
    this.chapters.put(19, new Chapter21());
    this.chapters.put(20, new Chapter22());
    this.chapters.put(21, new Chapter23());
    this.chapters.put(22, new Chapter24());
    this.chapters.put(23, new Chapter25());
    this.chapters.put(24, new Chapter20End());
  }

  public GameLifeCycleObserver getLifeCycleObserver() {
    return lifeCycleObserver;
  }

  @Override
  public void onEnemyAttackMissed() {
    // The pattern shared by every event handler below: forward, read the percent, let the quest
    // handle the event, then report to checkCompletion. The percent must be read before the quest
    // call, since that call is what changes it; for example, 0.4 before and 0.6 after with no
    // completion gives progress true, so listeners get onQuestUpdated.
    this.gameObserver.onEnemyAttackMissed();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onEnemyAttackMissed();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onStandardEnemyKilled() {
    this.gameObserver.onStandardEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onStandardEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onSwiftEnemyKilled() {
    this.gameObserver.onSwiftEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onSwiftEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onTankEnemyKilled() {
    this.gameObserver.onTankEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onTankEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onProjectileEnemyKilled(float distance) {
    this.gameObserver.onProjectileEnemyKilled(distance);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onProjectileEnemyKilled(distance);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onArrowLanded(float distance) {
    this.gameObserver.onArrowLanded(distance);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onArrowLanded(distance);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onMageEnemyKilled() {
    this.gameObserver.onMageEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onMageEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onHardMageEnemyKilled() {
    this.gameObserver.onHardMageEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onHardMageEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBombEnemyKilled() {
    this.gameObserver.onBombEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onBombEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onShieldEnemyKilled() {
    this.gameObserver.onShieldEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onShieldEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onArcherEnemyKilled() {
    this.gameObserver.onArcherEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onArcherEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onDwarfGunnerEnemyKilled() {
    this.gameObserver.onDwarfGunnerEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onDwarfGunnerEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onTripleArcherEnemyKilled() {
    this.gameObserver.onTripleArcherEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    // gameObserver gets the triple-archer callback, while the quest receives this kill through
    // onHardArcherEnemyKilled.
    final boolean isCompleted = this.currentQuest.onHardArcherEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onHardSwiftEnemyKilled() {
    this.gameObserver.onHardSwiftEnemyKilled();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onHardSwiftEnemyKilled();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onEnemyKilled(EnemyMessage enemyMessage, float distanceToPlayer) {
    this.gameObserver.onEnemyKilled(enemyMessage, distanceToPlayer);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onEnemyKilled(enemyMessage, distanceToPlayer);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onEnemyBlocked(EnemyMessage enemyMessage) {
    this.gameObserver.onEnemyBlocked(enemyMessage);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onEnemyBlocked(enemyMessage);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onEnemyHit(Enemy enemy, boolean killed) {
    this.gameObserver.onEnemyHit(enemy, killed);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onEnemyHit(enemy, killed);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  public void onNumberOfSkinsUnlocked(int numberOfSkinsUnlocked) {
    // Not an interface override and not forwarded to gameObserver. The skin count goes into
    // dataProxy first, so a follow-on quest seeded during this same call already sees it.
    this.dataProxy.onNumberOfSkinsUnlocked(numberOfSkinsUnlocked);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onNumberOfSkinsUnlocked(numberOfSkinsUnlocked);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  /**
   * Called directly rather than through a listener interface; only the quest sees round end, not
   * gameObserver or dataProxy.
   */
  public void onRoundEnded() {
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onRoundEnded();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void notifyPatternStarted(String name, VictoryCondition condition,
                                   BiConsumer<RoadObjectManager, Actor> initializer,
                                   boolean moveBoss, int patternSize, Difficulty difficulty) {
    this.gameObserver.notifyPatternStarted(name, condition, initializer, moveBoss, patternSize, difficulty);
    // The proxy is updated before the quest. If this event completes the quest, the follow-on
    // quest seeded inside checkCompletion then already includes this pattern.
    this.dataProxy.notifyPatternStarted(name, moveBoss, initializer);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.notifyPatternStarted(name, moveBoss, initializer);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void notifyPatternEnded() {
    this.gameObserver.notifyPatternEnded();
    this.dataProxy.notifyPatternEnded();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    // Pattern end reaches the quest as onPatternEnded, and scenario end reaches it as
    // onSpawnerScenarioEnded.
    final boolean isCompleted = this.currentQuest.onPatternEnded();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void notifySpawnerScenarioEnded() {
    this.gameObserver.notifySpawnerScenarioEnded();
    this.dataProxy.notifySpawnerScenarioEnded();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onSpawnerScenarioEnded();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public boolean removeFromObservedSpawner() {
    // Whatever gameObserver returns is discarded, and this method returns false every time.
    this.gameObserver.removeFromObservedSpawner();
    return false;
  }

  @Override
  public void onScrollsObtained(ArcaneEnum arcane, int amount) {
    this.gameObserver.onScrollsObtained(arcane, amount);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onScrollsObtained(arcane, amount);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBannerLevelReached(ArcaneEnum arcaneEnum, int level) {
    this.gameObserver.onBannerLevelReached(arcaneEnum, level);
    this.dataProxy.onBannerLevelReached(arcaneEnum, level);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onBannerLevelReached(arcaneEnum, level);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);

  }

  public void onGiftOpen(Integer index) {
    // Like onAttackMissed below, this reaches only the quest; the boxed index is passed through as
    // is.
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onGiftOpen(index);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  public void onAttackMissed() {
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onAttackMissed();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  public void eraseChapters() {
    // Replaces every chapter object in the map but leaves currentChapter and currentQuest as they
    // were.
    this.instantiateChapters();
  }

  void generateChapter() {
    // One easy, one medium and one hard creator, inserted in that order, so the chapter's map
    // iterates easy, medium, hard; startChapter then makes the chapter's first uncompleted quest
    // current.
    final LinkedHashMap<String, QuestCreator> questCreator =
        pickQuestCreatorsEasyMediumHard(allQuestCreators, iterableEasyCreatorKeys, iterableMediumCreatorKeys,
            iterableHardCreatorKeys, 3);
    startChapter(new GenericDailyQuestChapter(questCreator));
  }

  void loadUncompletedChapter(LinkedHashMap<String, Boolean> chapterQuestsCompleted,
                              Quest questCompleted) {
    // The supplied quest becomes current directly; the rebuilt chapter is not asked for its next
    // uncompleted quest here.
    requireNonNull(questCompleted);
    final LinkedHashMap<String, QuestCreator> questCreatorsMap = new LinkedHashMap<>(chapterQuestsCompleted.size());
    for (final Entry<String, Boolean> entry : chapterQuestsCompleted.entrySet()) {
      // Every saved key must be one of quest1 to quest15, because an unknown key makes get return
      // null and apply then throws NullPointerException. Fresh creators are built so the chapter
      // can re-create any of its quests from the key.
      questCreatorsMap.put(entry.getKey(), allQuestCreators.get(entry.getKey()).apply(entry.getKey()));
    }
    // This constructor also receives the saved per-key completion flags, unlike the one-argument
    // form that generateChapter uses.
    this.currentChapter = new GenericDailyQuestChapter(chapterQuestsCompleted, questCreatorsMap);
    startAndNotifyNewQuest(questCompleted);
  }

  private static LinkedHashMap<String, QuestCreator> pickQuestCreatorsEasyMediumHard(
      HashMap<String, Function<String, QuestCreator>> allQuestCreators,
      String[] easyKeys,
      String[] mediumKeys,
      String[] hardKeys,
      int size) {
    final LinkedHashMap<String, QuestCreator> questCreators = new LinkedHashMap<>(size);
    // MathUtils.random(int, int) includes both ends, so with five easy keys the index runs from 0
    // to 4; each tier needs at least one key.
    final String easy = easyKeys[MathUtils.random(0, easyKeys.length - 1)];
    final String medium = mediumKeys[MathUtils.random(0, mediumKeys.length - 1)];
    final String hard = hardKeys[MathUtils.random(0, hardKeys.length - 1)];

    // Keys never repeat across tiers, so the map always ends with three entries; size serves only
    // as a capacity hint.
    questCreators.put(easy, allQuestCreators.get(easy).apply(easy));
    questCreators.put(medium, allQuestCreators.get(medium).apply(medium));
    questCreators.put(hard, allQuestCreators.get(hard).apply(hard));
    return questCreators;
  }

  private void startChapter(QuestChapter chapter) {
    this.currentChapter = requireNonNull(chapter);
    // The chapter chooses which quest runs. Listeners then hear onQuestStarted, and the quest is
    // seeded from dataProxy; that seeding can complete it and move on at once.
    startNewQuest(this.currentChapter.instantiateNextQuestUncompleted());
    notifyNewQuest(this.currentQuest);
    onQuestUpdatedByProxy(this.currentQuest);

  }

  private void startAndNotifyNewQuest(Quest quest) {
    // Used by loadUncompletedChapter, in the same start, notify and seed order as startChapter,
    // but with a quest supplied by the caller.
    startNewQuest(quest);
    notifyNewQuest(quest);
    onQuestUpdatedByProxy(quest);
  }

  private void startNewQuest(Quest quest) {
    this.currentQuest = requireNonNull(quest);
  }

  private void onQuestUpdatedByProxy(Quest quest) {
    // Every caller passes the quest that is already current, so reading the old percent from quest
    // and the new one from currentQuest compares the same object. If seeding completes the quest,
    // launchNextQuest seeds the next one in turn, so one call can pass through several quests
    // already satisfied by recorded state.
    final float oldPercent = quest.getPercentCompleted();
    final boolean isCompleted = quest.onQuestUpdatedByProxy(this.dataProxy);
    checkCompletion(oldPercent != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  private void notifyNewQuest(Quest quest) {
    for (final QuestCompletionObserver observer : observers) {
      // isNullQuest is true only for the shared NULL_QUEST instance, compared by identity.
      observer.onQuestStarted(quest.getDescription(), quest == NULL_QUEST);
    }
  }

  public void addCompletionObserver(QuestCompletionObserver observer) {
    // A listener added late gets the current description, null-quest flag and percent at once,
    // without waiting for the next event.
    this.observers.add(requireNonNull(observer));
    // Immediately notify current quest description
    observer.onQuestStarted(this.currentQuest.getDescription(), this.currentQuest == NULL_QUEST);
    observer.onQuestUpdated(this.currentQuest.getDescription(), this.currentQuest.getPercentCompleted());
  }

  public void removeCompletionObserver(QuestCompletionObserver observer) {
    // Removing an observer that was never added leaves the list unchanged.
    this.observers.remove(observer);
  }

  Quest getCurrentQuest() {
    // Package callers see null instead of the sentinel.
    return this.currentQuest == NULL_QUEST ? null: this.currentQuest;
  }

  public float getCurrentQuestPercent() {
    return this.currentQuest.getPercentCompleted();
  }

  public QuestChapter getChapter() {
    // Returns NULL_CHAPTER before any chapter starts, and the finished chapter after
    // launchNextChapter until another one is started.
    return currentChapter;
  }

  public String getCurrentQuestDescription() {
    return this.currentQuest.getDescription();
  }

  public float getPercentCompleted() {
    // Returns the same value as getCurrentQuestPercent.
    return this.currentQuest.getPercentCompleted();
  }

  public void update(final float delta) {
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    // Gives the quest the elapsed frame time, so a time-based quest can progress or complete here
    // without any game event.
    final boolean isCompleted = this.currentQuest.update(delta);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onGoldAmountReached(int amount) {
    this.gameObserver.onGoldAmountReached(amount);
    // Reaching a gold amount is recorded in the proxy, while gold earned in onGoldAmountEarned
    // below goes only to the quest.
    this.dataProxy.onGoldAmountReached(amount);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onGoldAmountReached(amount);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onGoldAmountEarned(int amount) {
    this.gameObserver.onGoldAmountEarned(amount);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onGoldAmountEarned(amount);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onGlobalScoreReached(int amount) {
    this.gameObserver.onGlobalScoreReached(amount);
    this.dataProxy.onGlobalScoreReached(amount);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onGlobalScoreReached(amount);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onPointsAddedToScore(int amount) {
    this.gameObserver.onPointsAddedToScore(amount);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onPointsAddedToScore(amount);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onRightPlay() {
    this.gameObserver.onRightPlay();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onRightPlay();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onLeftPlay() {
    this.gameObserver.onLeftPlay();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onLeftPlay();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onSwordEquipped() {
    this.gameObserver.onSwordEquipped();
    // Equipping and unequipping a sword are recorded in the proxy under its weapon callbacks.
    this.dataProxy.onWeaponEquipped();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onSwordEquipped();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onSwordMultiplierUpgraded(int multiplier) {
    this.gameObserver.onSwordMultiplierUpgraded(multiplier);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onSwordMultiplierUpgraded(multiplier);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onSwordUnequipped() {
    this.gameObserver.onSwordUnequipped();
    this.dataProxy.onWeaponUnequipped();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onSwordUnequipped();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onPlayerStartRevive() {
    this.gameObserver.onPlayerStartRevive();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onPlayerStartRevive();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onPlayerRevived() {
    this.gameObserver.onPlayerRevived();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onPlayerRevived();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onArcanePickedUp() {
    this.gameObserver.onArcanePickedUp();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onArcanePickedUp();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBannerPlanted() {
    this.gameObserver.onBannerPlanted();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onBannerPlanted();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBannerActivated(ArcaneEnum arcaneEnum) {
    this.gameObserver.onBannerActivated(arcaneEnum);
    // Activation and end of a banner are both recorded in the proxy, while planting,
    // post-activation and sword recharge go only to the quest.
    this.dataProxy.onBannerActivated(arcaneEnum);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onBannerActivated(arcaneEnum);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onPostBannerActivated() {
    this.gameObserver.onPostBannerActivated();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onPostBannerActivated();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBannerEnded() {
    this.gameObserver.onBannerEnded();
    this.dataProxy.onBannerEnded();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onBannerEnded();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onNewRecord(float record) {
    this.gameObserver.onNewRecord(record);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onNewRecord(record);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onChestOpened() {
    this.gameObserver.onChestOpened();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onChestOpened();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onDistanceTravelled(float dist) {
    this.gameObserver.onDistanceTravelled(dist);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onDistanceTravelled(dist);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onNewAccolade(int acc) {
    this.gameObserver.onNewAccolade(acc);
    // The accolade value is stored in the proxy before the quest sees it, so a quest seeded in
    // this same call can use it.
    this.dataProxy.onNewAccolade(acc);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onNewAccolade(acc);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBannerRechargedBySword() {
    this.gameObserver.onBannerRechargedBySword();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onBannerRechargedBySword();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onCriticalHit(int swordPoints) {
    this.gameObserver.onCriticalHit(swordPoints);
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onCriticalHit(swordPoints);
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onDeath() {
    this.gameObserver.onDeath();
    final float oldPercentCompleted = this.currentQuest.getPercentCompleted();
    final boolean isCompleted = this.currentQuest.onDeath();
    checkCompletion(oldPercentCompleted != this.currentQuest.getPercentCompleted(), isCompleted);
  }

  @Override
  public void onBarrelBossKilled() {
  }

  @Override
  public void onSwiftBossKilled() {
  }

  public void reset() {
    // Restores the default observer, clears the proxy and resets the current quest. If the percent
    // moved, listeners hear about it, and a quest still reporting completion after reset is
    // advanced like any other.
    this.gameObserver = NULL_GAME_OBSERVER;
    this.dataProxy.reset();
    final float previousPercent = this.currentQuest.getPercentCompleted();
    this.currentQuest.reset();
    checkCompletion(previousPercent != this.currentQuest.getPercentCompleted(), this.currentQuest.isCompleted());
  }

  /**
   * Returns true only when the quest reports completion; the callers in this class ignore the
   * return value.
   */
  private boolean checkCompletion(boolean progress, boolean isCompleted) {
    if (isCompleted) {
      // A completion with no percent change still advances, after a warning on standard error, so
      // a quest that reports done without moving its percent does not stay current.
      if (!progress) {
        System.err.println("Warning the pattern his already completed : " + this.currentQuest.getName());
      }
      launchNextQuest();
      return true;
    }
    // An unchanged percent without completion sends nothing, so events the quest ignored reach no
    // listener.
    if (!progress) {
      return false;
    }
    notifyQuestUpdated();
    return false;
  }

  private void notifyQuestUpdated() {
    for (final QuestCompletionObserver observer : this.observers) {
      observer.onQuestUpdated(this.currentQuest.getDescription(), this.currentQuest.getPercentCompleted());
    }
  }

  private void launchNextQuest() {
    final Quest previousQuest = this.currentQuest;
    // questCompleted returning false means the chapter still has unfinished quests; true means the
    // chapter is done.
    if (!this.currentChapter.questCompleted(previousQuest)) {
      final Quest newQuest = this.currentChapter.instantiateNextQuestUncompleted();
      startNewQuest(newQuest);
      for (final QuestCompletionObserver observer : this.observers) {
        // Listeners get the finished quest's description, then the new quest's description, with
        // the new quest's percent as the third argument.
        observer.onQuestCompleted(
            previousQuest.getDescription(), this.currentQuest.getDescription(), this.currentQuest.getPercentCompleted());
      }
      // Seeding happens after listeners hear about the switch, so if the proxy also completes the
      // new quest, a second onQuestCompleted follows right after.
      onQuestUpdatedByProxy(newQuest);
    } else {
      launchNextChapter();
    }
  }

  private void launchNextChapter() {
    for (final QuestCompletionObserver observer : this.observers) {
      // Listeners run before the quest is swapped, so during their callback currentQuest and
      // currentChapter still hold the finished ones.
      observer.onChapterCompleted(this, this.currentChapter.getReward());
    }
    // From here on, events go to NULL_QUEST, and currentChapter stays the finished chapter until
    // another one is started.
    this.currentQuest = this.transitionQuest;
  }

  /**
   * onQuestStarted fires on chapter start, on load and when a listener is added; onQuestUpdated
   * fires on progress; onQuestCompleted fires on each quest switch inside a chapter;
   * onChapterCompleted carries the manager and the chapter reward.
   */
  public interface QuestCompletionObserver {
    void onQuestStarted(String description, boolean isNullQuest);
    void onQuestCompleted(String previousDescription, String currentDescription, float oldProgress);
    void onQuestUpdated(String description, float progress);
    void onChapterCompleted(QuestManager questManager, int reward);
  }
}

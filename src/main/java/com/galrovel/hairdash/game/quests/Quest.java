/*
 * Defines the contract for every quest: progress queries (raw amount, percent, completion flag,
 * name, translated description) plus one callback per game event, such as taps, enemy kills,
 * banners, gold, score and distance milestones. A quest only reacts to the callbacks matching its
 * goal, and each boolean callback reports whether the quest is completed once the event is
 * applied, so a caller can act on the first true result. The implementations shown extend
 * BaseQuest and override only the events they track, inheriting the rest. reset clears per-run
 * progress to a degree each quest decides, and EnemyMessage gives each enemy kind a display name.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.ArcherEnemy;
import com.galrovel.hairdash.game.main.entities.ArcherHardEnemy;
import com.galrovel.hairdash.game.main.entities.BarrelBoss;
import com.galrovel.hairdash.game.main.entities.BombEnemy;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.CloudSummonerEnemy;
import com.galrovel.hairdash.game.main.entities.DwarfGunnerEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.FogEnemy;
import com.galrovel.hairdash.game.main.entities.HardFogEnemy;
import com.galrovel.hairdash.game.main.entities.MageEnemy;
import com.galrovel.hairdash.game.main.entities.MageGoldEnemy;
import com.galrovel.hairdash.game.main.entities.MageHardEnemy;
import com.galrovel.hairdash.game.main.entities.PlayerSkin;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.ShieldEnemy;
import com.galrovel.hairdash.game.main.entities.StandardEnemy;
import com.galrovel.hairdash.game.main.entities.StandardHardEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftFastEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftGoldEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TankEnemy;
import com.galrovel.hairdash.game.main.entities.TankGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherHardEnemy;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.banners.BannerSkin;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;

public interface Quest {


    /**
     * Raw progress in the quest's own unit: the counting quests return their counter as a float,
     * and the one-shot banner quest returns 0 or 1.
     */
    float getAmountCompleted();

    boolean isCompleted();

    /**
     * The implementations shown return 0 to 100 rather than a 0 to 1 fraction: amount * 100 /
     * target, capped with Math.min so that counting past the target still reads 100.
     */
    float getPercentCompleted();

    String getDescription();

    String getName();

    /**
     * For "reactive" quests, this method must update the status and return it.
     *
     * @return whether the quest is completed
     */
    boolean update(float delta);


    /**
     * Receives the pattern name, whether the pattern is a hard one, and an action that takes a
     * RoadObjectManager and an Actor.
     */
    boolean notifyPatternStarted(String pattern, boolean isHardPattern, BiConsumer<RoadObjectManager, Actor> spawnAction);


    boolean onPatternEnded();

    /**
     * Called when the player plays right
     * @return whether the quest is completed
     */
    boolean onRightPlay();

    /**
     * enemyDead tells whether this hit killed the enemy; QuestAttackXTimesInARowWithoutKilling
     * breaks its streak when it is true.
     */
    boolean onEnemyHit(Enemy enemy, boolean enemyDead);

    /**
     * Quest callback when the enemy is removed from the game.
     *
     * @return whether the quest is completed
     */
    boolean onEnemyKilled(EnemyMessage message, float distanceToPlayer);

    /**
     * The per-kind kill callbacks take no argument, while onEnemyKilled identifies the enemy
     * through an EnemyMessage.
     */
    boolean onStandardEnemyKilled();

    boolean onTankEnemyKilled();

    boolean onSwiftEnemyKilled();

    boolean onArcherEnemyKilled();

    boolean onMageEnemyKilled();

    boolean onShieldEnemyKilled();


    /**
     * Quest callback when the enemy blocks the player's attack.
     *
     * @return whether the quest is completed
     */
    boolean onEnemyBlocked(EnemyMessage message);

    /**
     * Quest callback when the player lets the enemy hit him.
     *
     * @return whether the quest is completed
     */
    boolean onEnemyAttackMissed();

    /**
     * Quest callback when the player attacks while there's no enemy.
     *
     * @return whether the quest is completed
     */
    boolean onAttackMissed();

    /**
     * Quest callback called when the player is revived.
     *
     * @return whether the quest is completed
     */
    boolean onPlayerRevived();

    boolean onPlayerStartRevive();

    boolean onChestOpened();

    boolean onGiftOpen(int firstFreeGift);

    boolean onGoldAmountEarned(int finalGoldCollected);

    boolean onNewAccolade(int newAccolade);

    boolean onBombEnemyKilled();

    boolean onBlastAmountEarned(int blastGauge);

    boolean onDeath();

    /**
     * What is cleared differs per quest: the tap quests clear their counter and completion, the
     * no-kill streak quest clears only its counter, and the activation quests clear nothing.
     */
    void reset();

    boolean onPlayerSkinChanged(PlayerSkin playerSkin);

    boolean onSpawnerScenarioEnded();

    /**
     * The distance to the player is passed through as given. Each quest decides how to read it.
     */
    boolean onArrowLanded(float distanceToPlayer);

    /**
     * power is the arcane whose scrolls were obtained and amount is how many.
     */
    boolean onScrollsObtained(BannerPowerFactory.ArcaneEnum power, int amount);

    boolean onPostBannerActivated();

    boolean onNewRecord(float distance);

    boolean onRoundEnded();

    boolean onProjectileEnemyKilled(float proportionReached);

    boolean onDwarfGunnerEnemyKilled();

    boolean onHardMageEnemyKilled();

    boolean onHardSwiftEnemyKilled();

    boolean onCriticalHit(int dmg);

    boolean onBannerPlanted();

    boolean onNumberOfSkinsUnlocked(int nbSkinsUnlocked);

    boolean onArcanePickedUp();

    boolean onHardArcherEnemyKilled();

    boolean onBannerLevelReached(BannerPowerFactory.ArcaneEnum power, int level);

    boolean onSwordMultiplierUpgraded(int value);

    boolean onGlobalScoreReached(int globalScore);

    boolean onGoldAmountReached(int goldAmount);

    boolean onDistanceTravelled(float distanceTravelled);

    boolean onPointsAddedToScore(int points);

    boolean onBannerChanged(BannerSkin activeBannerSkin);

    /**
     * power is the arcane of the activated banner; QuestActivateXBannerYTimes counts only its own
     * power, while QuestActivateAnyArcaneXTimes counts every call.
     */
    boolean onBannerActivated(BannerPowerFactory.ArcaneEnum power);

    boolean onBannerEnded();

    boolean onBannerRechargedBySword();

    boolean onSwordEquipped();

    boolean onSwordUnequipped();

    /**
     * Counterpart of onRightPlay; the direction quests share one lastDirRight or dirRight flag
     * between the two callbacks to judge streaks.
     */
    boolean onLeftPlay();

    boolean onQuestUpdatedByProxy(QuestDataProxy proxy);

    /**
     * Pairs each enemy kind with the class it is checked against and an English display name.
     */
    public enum EnemyMessage {
        STANDARD(StandardEnemy.class, "Angry Boy"),
        STANDARD_HARD(StandardHardEnemy.class, "Fast Angry Boy"),
        SHIELD(ShieldEnemy.class, "Barrel"),
        TANK(TankEnemy.class, "Big Dummy"),
        SWIFT(SwiftEnemy.class, "Swift"),
        SWIFT_FAST(SwiftFastEnemy.class, "Fast Swift"),
        ARCHER(ArcherEnemy.class, "Knife Thrower"),
        ARCHER_HARD(ArcherHardEnemy.class, "Fast Knife Thrower"),
        DWARF_GUNNER(DwarfGunnerEnemy.class, "Dwarf Gunner"),
        MAGE(MageEnemy.class, "Parrot Thrower"),
        BOMB(BombEnemy.class, "Bomber"),
        PROJECTILE(Projectile.class, "Parrot"),

        HARD_MAGE(MageHardEnemy.class, "Fast Parrot Thrower"),
        HARD_SWIFT(SwiftHardEnemy.class, "Duelist"),
        SWIFT_BOSS(BossEnemy.class, "Duelist Boss"),
        TANK_GOLD(TankGoldEnemy.class, "Gold Big Dummy"),
        SWIFT_GOLD_ENEMY(SwiftGoldEnemy.class, "Gold Swift"),
        SWIFT_HARD_GOLD_ENEMY(SwiftHardGoldEnemy.class, "Gold Duelist"),
        MAGE_GOLD(MageGoldEnemy.class, "Gold Parrot Thrower"),
        PROJECTILE_GOLD(Projectile.class, "Parrot"), //same as Projectile
        BARREL_BOSS(BarrelBoss.class, "Barrel Boss"),
        TRIPLE_ARCHER(TripleArcherEnemy.class, "Triple Knife Thrower"),
        TRIPLE_ARCHER_HARD(TripleArcherHardEnemy.class, "Fast Triple Knife Thrower"),
        /**
         * ARROW stores the same class as ARCHER, just as PROJECTILE_GOLD does with PROJECTILE, so
         * equalsClass cannot tell either pair apart.
         */
        ARROW(ArcherEnemy.class, "Knife"),
        FOG(FogEnemy.class, "Fog"),
        FOG_HARD(HardFogEnemy.class, "Fast Fog"),
        CLOUD_SUMMONER(CloudSummonerEnemy.class, "Cloud Summoner");

        /**
         * Compared by equalsClass only; it is not exposed.
         */
        private final Class<? extends Enemy> clazz;
        private final String enemyName;

        EnemyMessage(Class<? extends Enemy> clazz, String enemyName) {
            this.clazz = clazz;
            this.enemyName = enemyName;
        }

        public String getEnemyName() {
            return enemyName;
        }

        /**
         * Class.equals is an identity match, so a subclass of the stored class does not match;
         * only the exact runtime class returns true.
         */
        public boolean equalsClass(Class<? extends Enemy> c) {
            return clazz.equals(c);
        }

    }
}

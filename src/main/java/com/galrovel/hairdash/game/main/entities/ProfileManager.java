/*
 * Groups seventeen profile subsystems, covering currencies, score, quests, experience, skills,
 * world, levels, gifts, chests and rankings, behind a single object. Each one comes in through the
 * constructor and is handed back by its own getter. There is no logic of its own. All fields are
 * final, so the references never change after construction, but the objects they point to may
 * still change state.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.gifts.GiftsManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.ship.ShipWaveManager;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestsManager;
import com.galrovel.hairdash.game.main.entities.world.WorldManager;
import com.galrovel.hairdash.game.quests.QuestManager;
import com.galrovel.hairdash.utilities.manager.GemsManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;

/**
 * Adding a subsystem means adding a field, a constructor parameter and a getter, and updating
 * every place that constructs this class.
 */
public class ProfileManager {
    private final SkinsManager skinsManager;
    private final GoldManager goldManager;
    private final GemsManager gemsManager;
    private final ScoreManager scoreManager;
    private final QuestManager questManager;
    private final PlayerMetadata playerMetadata;
    private final ExperienceManager experienceManager;
    private final SkillsManager skillsManager;
    private final WorldManager worldManager;
    private final PlayerStats playerStats;
    private final ControllerMessages controllerMessages;
    private final ShipWaveManager shipWaveManager;
    private final LevelsManager levelsManager;
    private final GiftsManager giftsManager;
    private final ChestsManager chestsManager;
    private final RogueLevelManager rogueLevelManager;
    private final HordeRankingManager hordeRankingManager;



    /**
     * Each argument is stored exactly as given, in parameter order, with no null checks. A null
     * argument is kept and later returned by its getter, so the failure appears only where that
     * manager is used.
     */
    public ProfileManager(SkinsManager skinsManager, GoldManager goldManager, GemsManager gemsManager, ScoreManager scoreManager, QuestManager questManager, PlayerMetadata playerMetadata, ExperienceManager experienceManager, SkillsManager skillsManager, WorldManager worldManager, PlayerStats playerStats, ControllerMessages controllerMessages, ShipWaveManager shipWaveManager, LevelsManager levelsManager, GiftsManager giftsManager, ChestsManager chestsManager, RogueLevelManager rogueLevelManager, HordeRankingManager hordeRankingManager) {
        this.skinsManager = skinsManager;
        this.goldManager = goldManager;
        this.gemsManager = gemsManager;
        this.scoreManager = scoreManager;
        this.questManager = questManager;
        this.playerMetadata = playerMetadata;
        this.experienceManager = experienceManager;
        this.skillsManager = skillsManager;
        this.worldManager = worldManager;
        this.playerStats = playerStats;
        this.controllerMessages = controllerMessages;
        this.shipWaveManager = shipWaveManager;
        this.levelsManager = levelsManager;
        this.giftsManager = giftsManager;
        this.chestsManager = chestsManager;
        this.rogueLevelManager = rogueLevelManager;
        this.hordeRankingManager = hordeRankingManager;
    }

    /**
     * Returns the instance given at construction, not a copy, so changes made through it are seen
     * by every holder of this profile.
     */
    public SkinsManager getSkinsManager() {
        return skinsManager;
    }

    public GoldManager getGoldManager() {
        return goldManager;
    }

    public GemsManager getGemsManager() {
        return gemsManager;
    }

    public ScoreManager getScoreManager() {
        return scoreManager;
    }

    public QuestManager getQuestManager() {
        return questManager;
    }

    public PlayerMetadata getPlayerMetadata() {
        return playerMetadata;
    }

    public ExperienceManager getExperienceManager() {
        return experienceManager;
    }

    public SkillsManager getSkillsManager() {
        return skillsManager;
    }

    public WorldManager getWorldManager() {
        return worldManager;
    }

    /**
     * Exposes the stored stats object itself; callers read and change the same instance.
     */
    public PlayerStats getPlayerStats() {
        return playerStats;
    }

    public ControllerMessages getControllerMessages() {
        return controllerMessages;
    }

    public ShipWaveManager getShipWaveManager() {
        return shipWaveManager;
    }

    public LevelsManager getLevelsManager() {
        return levelsManager;
    }

    public GiftsManager getGiftsManager() {
        return giftsManager;
    }

    public ChestsManager getChestsManager() {
        return chestsManager;
    }

    public RogueLevelManager getRogueLevelManager() {
        return rogueLevelManager;
    }

    /**
     * Same shared-reference rule as the other getters: the ranking manager passed to the
     * constructor is returned unchanged.
     */
    public HordeRankingManager getHordeRankingManager() {
        return hordeRankingManager;
    }
}

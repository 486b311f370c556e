/*
 * Maps stage numbers to landscape configurations, each pairing a Landscape background with an
 * asset prefix plus bridge and foreground-wall asset paths. The constructor fills a fixed list
 * once, in stage order, and the lookup methods only read it. Story stages get the entry at their
 * own position, while infinite mode draws at random among the entries up to the given stage. The
 * nested Landscape enum supplies the background folder prefixes.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class LandscapesManager {
    /**
     * Sixteen configurations in stage order, with index 0 belonging to stage 1. Entries repeat
     * freely, so one background can appear for several stages with different bridges and walls.
     */
    private final Array<LandscapeConfiguration> stageConfigurationsUnlocks;

    public LandscapesManager() {
        // The order of the add calls below is the stage order, so inserting or moving a line
        // shifts the landscape of every later stage.
        stageConfigurationsUnlocks = new Array<>();
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_SUNNY_DYNAMIC, Landscape.BACKGROUND_SUNNY_DYNAMIC.getPrefix(), "Backgrounds/Bridges/sand_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/sand_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_PORT, Landscape.BACKGROUND_HILLS.getPrefix(), "Backgrounds/Bridges/grass_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_THAILAND, Landscape.BACKGROUND_THAILAND.getPrefix(), "Backgrounds/Bridges/grass_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_HILLS, Landscape.BACKGROUND_PORT.getPrefix(), "Backgrounds/Bridges/verticalplanks_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_SUNNY_DYNAMIC, Landscape.BACKGROUND_SUNNY_DYNAMIC.getPrefix(), "Backgrounds/Bridges/grass_sand_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/grass_sand_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/grass_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/grass_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/sand_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/horizontalplanks_sand_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_BEACH, Landscape.BACKGROUND_BEACH.getPrefix(), "Backgrounds/Bridges/verticalplanks_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_SNOWY, Landscape.BACKGROUND_SNOWY.getPrefix(), "Backgrounds/Bridges/snowy_bridge", "Backgrounds/ForegroundWalls/woodsnow"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_HILLS, Landscape.BACKGROUND_HILLS.getPrefix(), "Backgrounds/Bridges/grass_sand_brick", "Backgrounds/ForegroundWalls/brick"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_THAILAND, Landscape.BACKGROUND_THAILAND.getPrefix(), "Backgrounds/Bridges/verticalplanks_wood", "Backgrounds/ForegroundWalls/wood"));
        stageConfigurationsUnlocks.add(new LandscapeConfiguration(Landscape.BACKGROUND_THAILAND, Landscape.BACKGROUND_THAILAND.getPrefix(), "Backgrounds/Bridges/horizontalplanks_sand_wood", "Backgrounds/ForegroundWalls/wood"));
    }

    /**
     * Stages are 1-based: stage 1 returns the first entry and stage 16 the last, while stage 17
     * fails the guard and throws.
     */
    public LandscapeConfiguration getBackgroundForStage(int stage) {

        // The list index is stage - 1, and the guard checks only the upper end of it.
        if (stage - 1 >= stageConfigurationsUnlocks.size) {
            throw new IndexOutOfBoundsException("There is no unlock information for stage " + stage);
        }

        return stageConfigurationsUnlocks.get(stage - 1);
    }

    /**
     * Picks uniformly among the first stage entries, so higher stages widen the pool. For stage 3,
     * MathUtils.random(0, 2) is inclusive at both ends and returns 0, 1 or 2, selecting one of the
     * first three configurations.
     */
    public LandscapeConfiguration getBackgroundForInfiniteMode(int stage) {

        // This is the same upper-bound guard as the stage lookup, so infinite mode also tops out
        // at stage 16.
        if (stage - 1 >= stageConfigurationsUnlocks.size) {
            throw new IndexOutOfBoundsException("There is no infinite unlock information for stage " + stage);
        }

        return stageConfigurationsUnlocks.get(MathUtils.random(0, stage - 1));
    }

    /**
     * Returns a new Array holding the same configuration objects. Adding to or removing from the
     * result leaves the manager's list untouched, though the configurations themselves are shared.
     */
    @Deprecated
    Array<LandscapeConfiguration> listAllLandscapes() {
        return new Array<>(stageConfigurationsUnlocks);
    }

    /**
     * Background kinds, each carrying the asset folder prefix that configurations use.
     */
    public enum Landscape {
        BACKGROUND_SUNNY_DYNAMIC("Backgrounds/BackgroundSunnyDynamic/"),
        BACKGROUND_BEACH("Backgrounds/BackgroundBeach/"),
        BACKGROUND_SNOWY("Backgrounds/BackgroundSnowy/"),
        BACKGROUND_HILLS("Backgrounds/BackgroundHills/"),
        BACKGROUND_THAILAND("Backgrounds/BackgroundThailand/"),
        BACKGROUND_PORT("Backgrounds/BackgroundPort/"),;

        private final String prefix;

        Landscape(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }
}

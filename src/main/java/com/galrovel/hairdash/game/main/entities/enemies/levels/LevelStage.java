/*
 * Immutable data for one stage of levels: configuration, star completion, retries and three-star
 * retries as int maps, subtitle and XP per level.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.IntIntMap;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode @ToString @Getter @AllArgsConstructor
final class LevelStage {
    private final LevelsConfigurations levelsConfigurations;
    private final IntIntMap levelsStarsCompletion;
    private final IntIntMap levelsRetries;
    private final IntIntMap threeStarsRetries;
    private final String subTitle;
    private final int xpPerLevel;
}

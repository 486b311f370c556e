/*
 * Hands out started sequencers for the rogue and level scenarios, built by the held
 * InfiniteBuilder and LevelBuilder, whose pattern caches last as long as this object keeps them.
 * When an editor-forced sequencer is set it is returned for both scenarios instead, as the same
 * instance each time, started again and not copied. reloadLevelScenarioForDevelopment swaps in a
 * new LevelBuilder whose cache starts empty, so the next level start reads its files again.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;

public class PatternPoolsSequencersCache {
    private final InfiniteBuilder infiniteBuilder;
    private LevelBuilder levelBuilder;
    private PatternPoolsSequencer editorForcedPattern;

    public InfiniteBuilder getInfiniteBuilder() {
        return infiniteBuilder;
    }

    public LevelBuilder getLevelBuilder() {
        return levelBuilder;
    }

    public void setEditorForcedPattern(PatternPoolsSequencer editorForcedPattern) {
        this.editorForcedPattern = editorForcedPattern;
    }

    PatternPoolsSequencersCache(InfiniteBuilder infiniteBuilder, LevelBuilder levelBuilder) {
        this.infiniteBuilder = infiniteBuilder;
        this.levelBuilder = levelBuilder;
    }

    public void reloadLevelScenarioForDevelopment() {
        levelBuilder = new LevelBuilder();
    }

    public PatternPoolsSequencer startRogueScenario() {
        return startSequencer(editorForcedPattern != null ? editorForcedPattern : infiniteBuilder.createInfiniteSequencer());
    }

    public PatternPoolsSequencer startLevelScenario(int level, int stage) {
        return startSequencer(editorForcedPattern != null ? editorForcedPattern : levelBuilder.createLevel(level, stage));
    }

    private static PatternPoolsSequencer startSequencer(PatternPoolsSequencer patternPoolsSequencer) {
        patternPoolsSequencer.start();
        return patternPoolsSequencer;
    }
}

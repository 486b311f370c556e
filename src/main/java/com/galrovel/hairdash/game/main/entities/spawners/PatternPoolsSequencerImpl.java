/*
 * Implements PatternPoolsSequencer as a chain of PatternPoolSuppliers: a start step plus a map
 * from each supplier to its successor. Each getNextPatternList call builds the current step's pool
 * and moves the cursor along the map. The static factories close the chain into a loop, so after
 * the first pass the sequencer keeps cycling.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;

public class PatternPoolsSequencerImpl implements PatternPoolsSequencer {

    private final PatternPoolSupplier startStep;
    private final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList;

    private PatternPoolSupplier nextStepReturned;

    /**
     * The fourth supplier maps to itself, so it repeats once reached; a supplier passed twice
     * keeps only the later successor, since put overwrites.
     */
    public static PatternPoolsSequencer createRogueSequencer(PatternPoolSupplier firstLevelSupplier,
                                                             PatternPoolSupplier secondLevelSupplier,
                                                             PatternPoolSupplier thirdLevelSupplier,
                                                             PatternPoolSupplier fourthLevelSupplier) {
        final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextSteps = new ObjectMap<>(4);
        nextSteps.put(firstLevelSupplier, secondLevelSupplier);
        nextSteps.put(secondLevelSupplier, thirdLevelSupplier);
        nextSteps.put(thirdLevelSupplier, fourthLevelSupplier);
        nextSteps.put(fourthLevelSupplier, fourthLevelSupplier);
        return new PatternPoolsSequencerImpl(nextSteps, firstLevelSupplier);
    }

    /**
     * Links FUN to BOSS inside each map and BOSS to the next map's FUN; the last BOSS loops to the
     * last FUN. E.g. maps A and B give A.FUN, A.BOSS, B.FUN, B.BOSS, B.FUN, and so on. At least
     * one map is required because suppliers[0] is read.
     */
    @SafeVarargs
    public static PatternPoolsSequencer createRogueStagesSequencers(EnumMap<StepBuilder.PatternType,
            PatternPoolSupplier>... suppliers) {
        final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextSteps = new ObjectMap<>(6);

        final EnumMap<StepBuilder.PatternType, PatternPoolSupplier> firstMap = suppliers[0];
        Map<StepBuilder.PatternType, PatternPoolSupplier> lastMap = firstMap;
        for (int i = 1; i < suppliers.length; i++) {
            final EnumMap<StepBuilder.PatternType, PatternPoolSupplier> supplierEnumMap = suppliers[i];
            nextSteps.put(lastMap.get(StepBuilder.PatternType.FUN), lastMap.get(StepBuilder.PatternType.BOSS));
            nextSteps.put(lastMap.get(StepBuilder.PatternType.BOSS), supplierEnumMap.get(StepBuilder.PatternType.FUN));
            lastMap = supplierEnumMap;
        }
        nextSteps.put(lastMap.get(StepBuilder.PatternType.FUN), lastMap.get(StepBuilder.PatternType.BOSS));
        nextSteps.put(lastMap.get(StepBuilder.PatternType.BOSS), lastMap.get(StepBuilder.PatternType.FUN));
        return new PatternPoolsSequencerImpl(nextSteps, firstMap.get(StepBuilder.PatternType.FUN));
    }

    /**
     * Chains the suppliers in order and links the last back to levelsSuppliers[beginCycleOnLevel]:
     * four suppliers and 2 give s0, s1, s2, s3, s2, s3, and so on. An index outside the array
     * throws.
     */
    public static PatternPoolsSequencer createRogueSequencer(int beginCycleOnLevel,
                                                             PatternPoolSupplier... levelsSuppliers) {
        final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextSteps = new ObjectMap<>(levelsSuppliers.length);
        PatternPoolSupplier lastSupplier = levelsSuppliers[0];
        for (int i = 1; i < levelsSuppliers.length; i++) {
            final PatternPoolSupplier supplier = levelsSuppliers[i];
            nextSteps.put(lastSupplier, supplier);
            lastSupplier = supplier;
        }
        nextSteps.put(levelsSuppliers[levelsSuppliers.length - 1], levelsSuppliers[beginCycleOnLevel]);
        return new PatternPoolsSequencerImpl(nextSteps, levelsSuppliers[0]);
    }


    private PatternPoolsSequencerImpl(ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList,
                                      PatternPoolSupplier startStep) {
        this.nextStepsList = nextStepsList;
        this.startStep = startStep;
    }

    @Override
    public void start() {
        nextStepReturned = startStep;
    }

    @Override
    public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
        // The cursor is null before start and whenever a step had no successor in the map.
        if (nextStepReturned == null) return null;
        // The configuration and pool come from the current step, before the cursor advances.
        final PatternPoolConfiguration configuration = nextStepReturned.getConfiguration();
        final PatternPool currentPatternList = nextStepReturned.apply(spawner);
        nextStepReturned = nextStepsList.get(this.nextStepReturned);
        return new AbstractMap.SimpleEntry<>(configuration, currentPatternList);
    }

    @Override
    public PatternPoolsSequencer copy() {
        // Shares the map and the start step but gets its own cursor, which stays null until start
        // is called.
        return new PatternPoolsSequencerImpl(nextStepsList, startStep);
    }
}

/*
 * Builds fixed enemy layouts as EnemyPattern objects, and filters tagged patterns by tag rules.
 * Each static factory creates a named EnemyPattern, fills its left and right queues with enemies
 * made by builders (each with an x offset, an optional health count and sometimes a BonusMessage),
 * then returns freeze(). Each Mirrored factory rebuilds its base pattern, calls mirror() on it and
 * freezes the result again. On the instance side, a map from tag sets to pattern lists is searched
 * by fetchPatterns, which keeps every list whose tag set passes both checkMandatoryTags and
 * checkForbiddenTags. PatternDifficulty links five difficulty labels, each pointing to the
 * next-numbered level, and the last one points to itself.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.MageBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.MageHardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TripleArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The class holds two unrelated parts: the tag-indexed registry used by fetchPatterns, and the
 * static factories. The factories need no instance and read nothing but their animations argument,
 * so each call runs fresh builder chains and returns its own pattern.
 */
public class EnemyPatternFactories {

    /**
     * Keys are whole tag sets compared with Set equality, so patterns are grouped by the exact
     * combination of tags they were filed under. Each list keeps its patterns in the order they
     * were added under that combination.
     */
    private final HashMap<Set<String>, ArrayList<EnemyPattern>> taggedPatterns = new HashMap<>();

    public EnemyPatternFactories(Animations animations) {

    }

    /**
     * Files a pattern under a tag combination. The containsKey check creates an empty list the
     * first time a combination is seen, so the get() below never returns null. Because HashMap
     * hashes the key, a different Set object with the same members joins the existing list. A key
     * set that is changed after insertion can no longer be found.
     */
    private void addToTaggedPatterns(Set<String> tags, EnemyPattern enemyPattern){
        if(!taggedPatterns.containsKey(tags))
            taggedPatterns.put(tags, new ArrayList<>());
        // Duplicates are not filtered, so filing the same pattern twice under one tag set stores
        // it twice.
        taggedPatterns.get(tags).add(enemyPattern);
    }

    /**
     * Get patterns that get the correct characteristics.
     * Example : if mandatoryTag = {entry, mechanicEnemy} & allowAnyMandatory & forbiddenTag = {archer},
     * a pattern must have at least entry or mechanicEnemy tag but not archer to get picked.
     * @param mandatoryTag tags that are needed for the patterns to be chosen
     * @param allowAnyMandatory if True, a pattern only need one of mandatoryTags to be picked, if False the pattern must have all mandatoryTags
     * @param forbiddenTag tags that must not be in the pattern to be picked
     * @return the patterns whose tags match
     */
    public ArrayList<EnemyPattern> fetchPatterns(ArrayList<String> mandatoryTag, boolean allowAnyMandatory, ArrayList<String> forbiddenTag){
        // A new result list is built on each call, so callers can change it without touching the
        // registry's own lists. The patterns inside are the same objects that were filed, not
        // copies.
        var patterns = new ArrayList<EnemyPattern>();
        // Iteration follows HashMap order, not the order in which tag sets were filed, so the
        // order of tag groups in the result isn't fixed. Within one group, the filing order is
        // kept.
        for(var tmp : taggedPatterns.entrySet()){
            var currentTags = tmp.getKey();
            var currentPatterns = tmp.getValue();
            // Both checks must pass. For example, with mandatory {entry}, allowAnyMandatory false
            // and forbidden {archer}, a group tagged {entry, archer} passes the mandatory test but
            // is dropped by the forbidden test. A pattern filed under two matching tag sets is
            // added once per set, so the result can hold duplicates.
            if(checkMandatoryTags(mandatoryTag, allowAnyMandatory, currentTags)
                 && checkForbiddenTags(forbiddenTag, currentTags))
                    patterns.addAll(currentPatterns);
        }
        // When no group matches, or nothing has been filed, the result is an empty list rather
        // than null.
        return patterns;
    }

    /**
     * Rejects a tag set on the first forbidden tag it contains. An empty forbidden list rejects
     * nothing. The list passed in must be non-null, since the for-each dereferences it.
     */
    private boolean checkForbiddenTags(ArrayList<String> forbiddenTag, Set<String> currentTags) {
        for(String forbidden : forbiddenTag)
            if(currentTags.contains(forbidden))
                return false;
        return true;
    }

    /**
     * Acts as OR or AND over mandatoryTags depending on allowAnyMandatory, and leaves the loop as
     * soon as the answer is known. mandatoryTags must be non-null for the same reason as in
     * checkForbiddenTags.
     */
    private boolean checkMandatoryTags(ArrayList<String> mandatoryTags, boolean allowAnyMandatory, Set<String> currentTags) {
        for(String mandatory : mandatoryTags){
            // In OR mode a single present tag decides true at once. In AND mode a present tag only
            // lets the scan go on to the next one.
            if(currentTags.contains(mandatory)){
                if(allowAnyMandatory)
                    return true;
            }else{
                // In AND mode the first missing tag decides false. For example, mandatory {entry,
                // mechanicEnemy} against tags {mechanicEnemy} fails at entry without checking
                // further.
                if(!allowAnyMandatory)
                    return false;
            }
        }
        // Reached only when no early return fired. In AND mode every tag was present, so the
        // result is true, and also true for an empty list. In OR mode no tag matched, so the
        // result is false unless the list was empty. An empty mandatory list therefore lets every
        // group through in both modes.
        return !allowAnyMandatory || mandatoryTags.isEmpty();
    }

    /**
     * Builds a long right-hand line of eight standards spaced 110 apart (0, 110, 220 … 770). After
     * them comes a 3-hp tank at 880 with a 1-hp shield at 882, only 2 behind it. The left queue
     * holds a single mage at x 0.
     */
    public static EnemyPattern patternMageLongLineEasy(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageLongLineEasy");
        pattern.addToRightQueue(StandardBuilder.builder().x(0f).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(110).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(220).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(330).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(440).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(550).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(660).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(770).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(880).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(882).hpNb(1).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(0f).animations(animations).build());
        // freeze() is the last call in every factory in this class, so all queue additions must
        // come before it.
        return pattern.freeze();
    }

    /**
     * Rebuilds the base layout from scratch, so any edit to patternMageLongLineEasy carries over
     * into this variant. mirror() runs on the already-frozen base, and its result is frozen again.
     * Every Mirrored factory in this class uses the same rebuild, mirror and freeze chain.
     */
    public static EnemyPattern patternMageLongLineEasyMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageLongLineEasy(animations).mirror().freeze();
    }

    /**
     * The right queue has a 7-hp tank at 0, followed by a 1-hp shield at 40. The left queue has a
     * mage at 0, a standard at 30 and a second mage at 60, so the two mages sit 60 apart with a
     * standard between them.
     */
    public static EnemyPattern patternMageDistraction(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageDistraction");
        pattern.addToRightQueue(TankBuilder.builder().x(0f).hpNb(7).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(40f).hpNb(1).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(0f).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(30f).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(60).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageDistractionMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageDistraction(animations).mirror().freeze();
    }

    /**
     * The second right entry passes BonusMessage.SWORD along with its builder, tying that bonus to
     * the mage at x 50. It is the only entry in this pattern that gets one. Right queue: standard
     * 0, mage 50, standard 200, mage 260, 2-hp shield 300. Left queue: 3-hp tank 20, mage 60.
     */
    public static EnemyPattern patternMageChain(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageChain");
        pattern.addToRightQueue(StandardBuilder.builder().x(0f).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(50).animations(animations).build(),
                BonusMessage.SWORD);
        pattern.addToRightQueue(StandardBuilder.builder().x(200f).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(260f).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(300f).hpNb(2).animations(animations).build());

        pattern.addToLeftQueue(TankBuilder.builder().x(20f).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(60).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The base factory attaches the SWORD bonus before freezing, so the mirrored variant is built
     * with it too.
     */
    public static EnemyPattern patternMageChainMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageChain(animations).mirror().freeze();
    }

    /**
     * Three enemies: on the right, a standard at 0 and a shield at 40 with the builder's default
     * health; on the left, a mage at 20, halfway between them.
     */
    public static EnemyPattern patternMageBrawlVerySimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageBrawlVerySimple");
        pattern.addToRightQueue(StandardBuilder.builder().x(0f).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(40f).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(20f).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageBrawlVerySimpleMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageBrawlVerySimple(animations).mirror().freeze();
    }

    /**
     * The right tank is the only entry here with no x set, so it takes the builder's default
     * position. Left queue: 2-hp swift at 10, standard 100, 2-hp tank 200, standard 250, and a
     * shield at 400 with default health.
     */
    public static EnemyPattern patternSwiftSmallComboTrick(Animations animations) {
        // The name string spells the pattern "patternSwiftSmallCombotrick", so anything that
        // matches on the name must use the string as written here.
        EnemyPattern pattern = new EnemyPattern("patternSwiftSmallCombotrick");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(10f).hpNb(2).animations(animations).build());

        pattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(200).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(250).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(400).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftSmallComboTrickMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftSmallComboTrick(animations).mirror().freeze();
    }

    /**
     * Right queue: 3-hp swift at the default x, standards at 200 and 300, 3-hp shield 350,
     * standard 430, 2-hp swift 500. Left queue: 4-hp tank 0, 2-hp shield 50, 2-hp tank 400, which
     * leaves a gap of 350 on the left.
     */
    public static EnemyPattern patternSwiftMegaComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftMegaComboTrick");
        pattern.addToRightQueue(SwiftBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(350).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(430).animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(500).hpNb(2).animations(animations).build());

        pattern.addToLeftQueue(TankBuilder.builder().x(0).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(50).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(400).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftMegaComboTrickMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftMegaComboTrick(animations).mirror().freeze();
    }

    /**
     * The right swifts step position and health together: x 0 (default), 100 and 200 with 2, 3 and
     * 4 hp, one more hp per 100 of x. Left queue: a standard at 20 and a 3-hp tank at 130.
     */
    public static EnemyPattern patternSwiftIncremental(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftIncremental");
        pattern.addToRightQueue(SwiftBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(200).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(130).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftIncrementalMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftIncremental(animations).mirror().freeze();
    }

    /**
     * Right queue: two 2-hp swifts, at the default x and at 50. Left queue: standards at 20 and
     * 50, then a 3-hp tank at 100.
     */
    public static EnemyPattern patternSwiftVerySimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftVerySimple");
        pattern.addToRightQueue(SwiftBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(50).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(100).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftVerySimpleMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftVerySimple(animations).mirror().freeze();
    }

    /**
     * Places the same 3-hp shield at x 30 in both queues.
     */
    public static EnemyPattern patternTutoShieldDouble(Animations animations) {
        var pattern = new EnemyPattern("patternTutoShieldDouble");
        pattern.addToRightQueue(ShieldBuilder.builder().x(30).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(30).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same shields as patternTutoShieldDouble, except the left one moves from 30 to 80, which puts
     * the two sides 50 apart.
     */
    public static EnemyPattern patternTutoShieldDoubleAlternate(Animations animations) {
        var pattern = new EnemyPattern("patternTutoShieldDoubleAlternate");
        pattern.addToRightQueue(ShieldBuilder.builder().x(30).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(80).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldDoubleAlternateMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoShieldDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * Keeps the 30 and 80 placement of patternTutoShieldDoubleAlternate and lowers the left shield
     * to 2 hp.
     */
    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHP(Animations animations){
        var pattern = new EnemyPattern("patternTutoShieldDoubleAlternateDifferentHP");
        pattern.addToRightQueue(ShieldBuilder.builder().x(30).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(80).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHPMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoShieldDoubleAlternateDifferentHP(animations).mirror().freeze();
    }

    /**
     * Same positions as the DifferentHP variant, with the health swapped between queues: the right
     * shield at x 30 now has 2 hp and the left one at x 80 has 3. Unlike the Mirrored factories,
     * the positions stay where they are and only the health moves.
     */
    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHPInverted(Animations animations){
        var pattern = new EnemyPattern("patternTutoShieldDoubleAlternateDifferentHPInverted");
        pattern.addToRightQueue(ShieldBuilder.builder().x(30).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(80).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHPInvertedMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoShieldDoubleAlternateDifferentHPInverted(animations).mirror().freeze();
    }


    /**
     * A single 3-hp shield at x 30 in the left queue, and nothing on the right. Its name string is
     * "patternShield", not the method name.
     */
    public static EnemyPattern patternTutoShieldSingleLeft(Animations animations){
        var pattern = new EnemyPattern("patternShield");
        pattern.addToLeftQueue(ShieldBuilder.builder().x(30).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldSingleLeftMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoShieldSingleLeft(animations).mirror().freeze();
    }

    /**
     * Left queue: standards at the default x and at 150. Right queue: one standard at 40, which
     * falls between the two left ones.
     */
    public static EnemyPattern patternTutoStandardLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardLeft");
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(150).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoStandardLeftMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoStandardLeft(animations).mirror().freeze();
    }

    /**
     * Two left standards, at the default x and at 70. The right queue is left empty.
     */
    public static EnemyPattern patternTutoStandardDoubleLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardDoubleLeft");
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(70).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoStandardDoubleLeftMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoStandardDoubleLeft(animations).mirror().freeze();
    }

    /**
     * Both queues get the same two standards, at the default x and at 100.
     */
    public static EnemyPattern patternTutoStandardMultiple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardMultiple");
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * One standard in each queue, both at the default x.
     */
    public static EnemyPattern patternTutoStandardDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardDouble");
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same as patternTutoStandardDouble, except the left standard is moved to x 70.
     */
    public static EnemyPattern patternTutoStandardDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardDoubleAlternate");
        pattern.addToLeftQueue(StandardBuilder.builder().x(70).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoStandardDoubleAlternateMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoStandardDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * One tank on each side at the default position, with 4 hp on the right and 3 hp on the left.
     */
    public static EnemyPattern patternTutoTankDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankDouble");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankDoubleMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoTankDouble(animations).mirror().freeze();
    }

    /**
     * Same layout as patternTutoTankDouble with each tank one hp lower: 3 on the right and 2 on
     * the left.
     */
    public static EnemyPattern patternTutoTankDoubleLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankDoubleLessHP");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankDoubleLessHPMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoTankDoubleLessHP(animations).mirror().freeze();
    }

    /**
     * A 3-hp tank on the right at the default x, and a 2-hp tank on the left at 70.
     */
    public static EnemyPattern patternTutoTankDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankDoubleAlternate");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(70).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankDoubleAlternateMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoTankDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * A lone 3-hp tank in the left queue.
     */
    public static EnemyPattern patternTutoTankSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankSingle");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Calls the base factory without the class prefix; this resolves to the same static method as
     * the prefixed calls elsewhere.
     */
    public static EnemyPattern patternTutoTankSingleMirrored(Animations animations) {
        return patternTutoTankSingle(animations).mirror().freeze();
    }

    /**
     * Same as patternTutoTankSingle, with the tank lowered to 2 hp.
     */
    public static EnemyPattern patternTutoTankSingleLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankSingleLessHP");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankSingleLessHPMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoTankSingleLessHP(animations).mirror().freeze();
    }

    /**
     * Left queue: a 5-hp tank at the default x. Right queue: standard 50, 5-hp tank 150, standard
     * 300, so the right tank has a standard 100 before it and one 150 after it.
     */
    public static EnemyPattern patternTankDoubleBeefy(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBeefy");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(5).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(150).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(300).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBeefyMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankDoubleBeefy(animations).mirror().freeze();
    }

    /**
     * A smaller form of patternTankDoubleBeefy. Both tanks drop from 5 to 4 hp, and the right line
     * tightens to the default x, 80 and 160, with every gap 80.
     */
    public static EnemyPattern patternTankDoubleBeefyLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBeefyLessHP");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(80).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(160).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBeefyLessHPMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankDoubleBeefyLessHP(animations).mirror().freeze();
    }

    /**
     * A right line of five standards spaced 100 apart (default x, 100, 200, 300, 400), against a
     * lone 3-hp tank on the left.
     */
    public static EnemyPattern patternTankSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankSimple");
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(400).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankSimpleMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankSimple(animations).mirror().freeze();
    }

    /**
     * A longer, tighter line than patternTankSimple: seven standards 80 apart from the default x
     * to 480, against a 6-hp tank.
     */
    public static EnemyPattern patternTankSimple2(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankSimple2");
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(80).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(160).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(240).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(320).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(400).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(480).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(6).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankSimple2Mirrored(Animations animations) {
        return EnemyPatternFactories.patternTankSimple2(animations).mirror().freeze();
    }

    /**
     * Both queues hold a 6-hp tank followed by a 2-hp shield, and all four entries use the default
     * x.
     */
    public static EnemyPattern patternTankAndShield(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankAndShield");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Right queue: 6-hp tank at the default x with a 2-hp shield at 60. Left queue: standard 50,
     * 5-hp tank 100, 2-hp shield 140, so the shield sits 40 behind its tank.
     */
    public static EnemyPattern patternTankAndShieldAndStandard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankAndShieldAndStandard");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(60).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(100).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(140).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankAndShieldAndStandardMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankAndShieldAndStandard(animations).mirror().freeze();
    }

    public static EnemyPattern patternTankBrawl(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankBrawl");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(50).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(70).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(170).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(220).hpNb(5).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankBrawlMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankBrawl(animations).mirror().freeze();
    }

    /**
     * Both sides space their standards 110 apart. Left: 3-hp tank, 3-hp shield at 50, then
     * standards at 160, 270 and 380. Right: standards at 30, 140, 250 and 360, then a 5-hp shield
     * at 380, level with the last left standard.
     */
    public static EnemyPattern patternTankBrawlThrilling(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankBrawlThrilling");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(50).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(160).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(270).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(380).animations(animations).build());

        pattern.addToRightQueue(StandardBuilder.builder().x(30).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(140).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(250).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(360).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(380).hpNb(5).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankBrawlThrillingMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankBrawlThrilling(animations).mirror().freeze();
    }

    /**
     * Each side has two tank-and-shield pairs. Right: a 4-hp tank and 2-hp shield at the default
     * x, a standard at 250, then a 5-hp tank at 350 with a 3-hp shield at 400. Left: pairs with
     * the same health at 20/30 and 370/380, with standards at 280 and 300 between them.
     */
    public static EnemyPattern patternTankAndShieldAlternateHarder(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankAndShieldAlternateHarder");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(250).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(350).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(400).hpNb(3).animations(animations).build());

        pattern.addToLeftQueue(TankBuilder.builder().x(20).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(30).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(280).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(370).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(380).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankAndShieldAlternateHarderMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankAndShieldAlternateHarder(animations).mirror().freeze();
    }

    /**
     * Both lines shrink their gaps as they go. The left standards sit at 0, 120, 230, 330, 420,
     * 510 and 600 (gaps 120, 110, 100, 90, 90, 90). Each right standard sits exactly 100 after its
     * left counterpart (100, 220 … 700).
     */
    public static EnemyPattern patternFastChains(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternFastChains");
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(230).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(330).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(420).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(510).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(600).animations(animations).build());
        // The left line ends in a tight cluster of a 6-hp tank at 700, a 5-hp shield at 710 and a
        // standard at 720, each 10 apart.
        pattern.addToLeftQueue(TankBuilder.builder().x(700).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(710).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(720).animations(animations).build());

        pattern.addToRightQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(220).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(330).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(430).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(520).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(610).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(700).animations(animations).build());
        // The right line ends with a 3-hp tank at 820, 120 after its last standard.
        pattern.addToRightQueue(TankBuilder.builder().x(820).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternFastChainsMirrored(Animations animations) {
        return EnemyPatternFactories.patternFastChains(animations).mirror().freeze();
    }

    /**
     * Left queue: 2-hp shield at the default x, standard 100, 5-hp shield 140. Right queue: a 3-hp
     * shield at the default x and a 4-hp shield at 50, then a long gap before a tank with default
     * health at 450 and a standard at 550.
     */
    public static EnemyPattern patternShieldComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternShieldComboTrick");
        pattern.addToLeftQueue(ShieldBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(140).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(50).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(450).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(550).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternShieldComboTrickMirrored(Animations animations) {
        return EnemyPatternFactories.patternShieldComboTrick(animations).mirror().freeze();
    }

    /**
     * One archer per side: the right one at the default x, the left one at 200.
     */
    public static EnemyPattern patternTutoArchersSuccessive(Animations animations) {
        var pattern = new EnemyPattern("patternTutoArchersSuccessive");
        pattern.addToRightQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(200).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArchersSuccessiveMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoArchersSuccessive(animations).mirror().freeze();
    }

    /**
     * Places four archers that alternate sides as x rises: right 20, left 70, right 150, left 180.
     */
    public static EnemyPattern patternTutoArcherSingle(Animations animations){
        var pattern = new EnemyPattern("patternTutoArcherSingle");
        pattern.addToRightQueue(ArcherBuilder.builder().x(20).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(150).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(70).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArcherSingleMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoArcherSingle(animations).mirror().freeze();
    }

    /**
     * The left archer sits at the default x, and the right archer comes 90 later.
     */
    public static EnemyPattern patternTutoArcherDelayed(Animations animations){
        var pattern = new EnemyPattern("patternTutoArcherDelayed");
        pattern.addToLeftQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(90).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArcherDelayedMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoArcherDelayed(animations).mirror().freeze();
    }

    /**
     * Both queues open with a 6-hp shield at x 0, and the left queue adds an archer at 40 behind
     * its shield. The name string is "Trapped!", while the 8HP and Harder variants use "Trapped",
     * so several patterns share a name and the name alone does not identify the factory.
     */
    public static EnemyPattern patternTutoArchers6HP(Animations animations) {
        var pattern = new EnemyPattern("Trapped!");
        pattern.addToLeftQueue(ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArchers6HPMirrored(Animations animations) {
        return patternTutoArchers6HP(animations).mirror().freeze();
    }

    /**
     * Same as patternTutoArchers6HP, with 8-hp shields.
     */
    public static EnemyPattern patternTutoArchers8HP(Animations animations) {
        var pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(ShieldBuilder.builder().x(0).hpNb(8).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(0).hpNb(8).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArchers8HPMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoArchers8HP(animations).mirror().freeze();
    }

    /**
     * Identical queues on both sides: a 6-hp shield at 0 and an archer at 50.
     */
    public static EnemyPattern patternTutoArchersHarder6HP(Animations animations) {
        var pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same as patternTutoArchersHarder6HP, with 7-hp shields.
     */
    public static EnemyPattern patternTutoArchersHarder7HP(Animations animations) {
        var pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(ShieldBuilder.builder().x(0).hpNb(7).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(0).hpNb(7).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same as patternTutoArchersHarder6HP, with 9-hp shields.
     */
    public static EnemyPattern patternTutoArchersHarder9HP(Animations animations) {
        var pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Right queue: an archer at the default x and a triple archer at 100. Left queue: a standard
     * at 0 and archers at 80 and 120.
     */
    public static EnemyPattern patternArcherHardArcher(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherHardArcher");
        pattern.addToRightQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(100).animations(animations).build());

        pattern.addToLeftQueue(StandardBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(80).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(120).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The archer and second standard are built into locals before being queued, so the left
     * queue's order comes from the add calls: standard at the default x, archer 50, standard 90.
     * Right queue: a 10-hp tank at 2 and an archer at 40.
     */
    public static EnemyPattern patternArcherSimpleTankyTank(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherSimpleTankyTank");
        ArcherBuilder archerBuilder1 = ArcherBuilder.builder().x(50).animations(animations).build();
        StandardBuilder standardBuilder1 = StandardBuilder.builder().x(90).animations(animations).build();
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(archerBuilder1);
        pattern.addToLeftQueue(standardBuilder1);

        pattern.addToRightQueue(TankBuilder.builder().x(2).hpNb(10).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArcherSimpleTankyTankMirrored(Animations animations) {
        return EnemyPatternFactories.patternArcherSimpleTankyTank(animations).mirror().freeze();
    }

    /**
     * The left queue repeats a block every 240 in x: archers at 0 and 60 with a tank at 120,
     * archers at 240 and 300 with a tank at 360, then archers at 480 and 540 with a tank at 600.
     * Tank health rises 3, 4, 5 across the blocks. The right queue holds one mage at the default
     * x.
     */
    public static EnemyPattern patternMixedChainLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMixedChainLeft");
        pattern.addToLeftQueue(ArcherBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(120).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(240).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(360).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(480).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(540).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(600).hpNb(5).animations(animations).build());

        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The SWORD bonus goes with the first archer, at 60. Left queue: a 10-hp tank at the default
     * x, then five archers from 60 to 300 spaced 60 apart. Right queue: a 5-hp tank at 60 and an
     * archer at 120.
     */
    public static EnemyPattern patternTankDoubleBeefyAndArchers(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBeefyAndArchers");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(60).animations(animations).build(), BonusMessage.SWORD);
        pattern.addToLeftQueue(ArcherBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(240).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(300).animations(animations).build());

        pattern.addToRightQueue(TankBuilder.builder().x(60).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(120).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBeefyAndArchersMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankDoubleBeefyAndArchers(animations).mirror().freeze();
    }

    /**
     * Uses the two-argument EnemyPattern constructor with 100f. Left queue: six archers spaced 60
     * apart from the default x to 300, then a 5-hp tank at 360. Right queue: the same spacing
     * starting at 60, so five archers before the matching tank at 360.
     */
    public static EnemyPattern patternTankDoubleBehindArchers(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBehindArchers", 100f);
        pattern.addToLeftQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(240).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(360).hpNb(5).animations(animations).build());

        pattern.addToRightQueue(ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(120).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(240).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(300).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(360).hpNb(5).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBehindArchersMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankDoubleBehindArchers(animations).mirror().freeze();
    }

    /**
     * Three archers in each queue, at the default x, 40 and 80.
     */
    public static EnemyPattern patternTutoArcherLine(Animations animations){
        var pattern = new EnemyPattern("patternTutoArcherLine");
        pattern.addToLeftQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(80).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(80).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArcherLineMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoArcherLine(animations).mirror().freeze();
    }

    /**
     * Left queue only: eight archers spaced 100 apart from the default x to 700, and a 3-hp tank
     * at 800. The constructor is given 100f, as in patternTankDoubleBehindArchers.
     */
    public static EnemyPattern patternArcherLineWithTankAtTheEnd(Animations animations) {
        var pattern = new EnemyPattern("patternArcherLineWithTankAtTheEnd", 100f);
        pattern.addToLeftQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(200).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(400).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(500).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(600).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(700).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(800).hpNb(3).animations(animations).build());

        return pattern.freeze();
    }
    /**
     * Private, so only code in this class can call it. It uses the same rebuild, mirror and freeze
     * chain as the public variants.
     */
    private static EnemyPattern patternArcherLineWithTankAtTheEndMirrored(Animations animations) {
        return EnemyPatternFactories.patternArcherLineWithTankAtTheEnd(animations).mirror().freeze();
    }

    /**
     * Left queue: a 2-hp tank, archers at 40 and 129, and a standard at 218, each 89 apart. Right
     * queue: a tank at 30 with default health and archers at 60 and 179, which are 119 apart.
     */
    private static EnemyPattern patternArcherSimpleMix(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherSimpleMix");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(40f).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(129f).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(218f).animations(animations).build());

        pattern.addToRightQueue(TankBuilder.builder().x(30f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(60f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(179f).animations(animations).build());
        return pattern.freeze();
    }

    private static EnemyPattern patternArcherSimpleMixMirrored(Animations animations) {
        return EnemyPatternFactories.patternArcherSimpleMix(animations).mirror().freeze();
    }

    /**
     * Both queues are identical: a 4-hp tank, a 2-hp shield at 1 and an archer at 10, all packed
     * within 10 of each other.
     */
    private static EnemyPattern patternArchersTanksShieldEasy(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArchersTanksShieldEasy");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(1f).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(10f).animations(animations).build());

        pattern.addToLeftQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(1f).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(10f).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Both queues are identical: an 8-hp tank with archers at 10 and 60.
     */
    private static EnemyPattern patternArcherTankSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherTankSimple");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(8).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(10f).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(60f).animations(animations).build());

        pattern.addToRightQueue(TankBuilder.builder().hpNb(8).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(10f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(60f).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The archers are 89 apart on both sides: on the left at 10 and 99 behind a 3-hp tank, and on
     * the right at 40 and 129 behind a tank with default health at 30.
     */
    public static EnemyPattern patternTankMultipleArcherSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankMultipleArcherSimple");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(10f).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(99f).animations(animations).build());

        pattern.addToRightQueue(TankBuilder.builder().x(30f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(40f).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(129f).animations(animations).build());
        return pattern.freeze();
    }

    private static EnemyPattern patternTankMultipleArcherSimpleMirrored(Animations animations) {
        return EnemyPatternFactories.patternTankMultipleArcherSimple(animations).mirror().freeze();
    }

    /**
     * Left queue: a 3-hp tank with an archer at 50. Right queue: a tank with default health at 30
     * and no archer.
     */
    public static EnemyPattern patternArcherTutoWithTank(Animations animations){
        EnemyPattern pattern = new EnemyPattern("patternArcherTutoWithTank");
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(50f).animations(animations).build());

        pattern.addToRightQueue(TankBuilder.builder().x(30f).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArcherTutoWithTankMirrored(Animations animations){
        return EnemyPatternFactories.patternArcherTutoWithTank(animations).mirror().freeze();
    }

    /**
     * Left queue: tanks at the default x and 50, then archers at 95 and 140, a steady gap of 45
     * from 50 onward. The same left queue appears in patternArchersMixedTrap and
     * patternArcherMageMixed; only the single right entry differs, and here it is an archer at 20.
     */
    public static EnemyPattern patternArcherMixed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherMixed");
        TankBuilder tankBuilder1 = TankBuilder.builder().animations(animations).build();
        TankBuilder tankBuilder2 = TankBuilder.builder().x(50f).animations(animations).build();
        ArcherBuilder archerBuilder1 = ArcherBuilder.builder().x(95f).animations(animations).build();
        ArcherBuilder archerBuilder2 = ArcherBuilder.builder().x(140f).animations(animations).build();

        pattern.addToLeftQueue(tankBuilder1);
        pattern.addToLeftQueue(tankBuilder2);
        pattern.addToLeftQueue(archerBuilder1);
        pattern.addToLeftQueue(archerBuilder2);
        pattern.addToRightQueue(ArcherBuilder.builder().x(20f).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArcherMixedMirrored(Animations animations) {
        return EnemyPatternFactories.patternArcherMixed(animations).mirror().freeze();
    }

    /**
     * Same left queue as patternArcherMixed; the right queue holds a tank at the default x instead
     * of an archer.
     */
    public static EnemyPattern patternArchersMixedTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArchersMixedTrap");
        TankBuilder tankBuilder1 = TankBuilder.builder().animations(animations).build();
        TankBuilder tankBuilder2 = TankBuilder.builder().x(50f).animations(animations).build();
        ArcherBuilder archerBuilder1 = ArcherBuilder.builder().x(95f).animations(animations).build();
        ArcherBuilder archerBuilder2 = ArcherBuilder.builder().x(140f).animations(animations).build();

        pattern.addToLeftQueue(tankBuilder1);
        pattern.addToLeftQueue(tankBuilder2);
        pattern.addToLeftQueue(archerBuilder1);
        pattern.addToLeftQueue(archerBuilder2);

        pattern.addToRightQueue(TankBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArchersMixedTrapMirrored(Animations animations) {
        return patternArchersMixedTrap(animations).mirror().freeze();
    }

    /**
     * A single swift in the left queue, with default position and health.
     */
    public static EnemyPattern patternTutoSwiftSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwiftSingle");
        pattern.addToLeftQueue(SwiftBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoSwiftSingleMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoSwiftSingle(animations).mirror().freeze();
    }

    /**
     * One swift in each queue, both at the default x.
     */
    public static EnemyPattern patternTutoSwiftDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwiftDouble");
        pattern.addToLeftQueue(SwiftBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same as patternTutoSwiftDouble, with the right swift moved to x 70.
     */
    public static EnemyPattern patternTutoSwiftDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwiftDoubleAlternate");
        pattern.addToLeftQueue(SwiftBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(70).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoSwiftDoubleAlternateMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoSwiftDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * Left queue: a swift at the default x, then a 4-hp tank at 100. Right queue: a bomb at the
     * default x.
     */
    public static EnemyPattern patternMechanicSwiftAgainstBomb(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMechanicSwiftAgainstBomb");
        pattern.addToLeftQueue(SwiftBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(100).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(BombBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMechanicSwiftAgainstBombMirrored(Animations animations) {
        return EnemyPatternFactories.patternMechanicSwiftAgainstBomb(animations).mirror().freeze();
    }

    /**
     * Same as patternMechanicSwiftAgainstBomb, with the tank lowered to 3 hp.
     */
    public static EnemyPattern patternMechanicSwiftAgainstBombLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMechanicSwiftAgainstBombLessHP");
        pattern.addToLeftQueue(SwiftBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(BombBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMechanicSwiftAgainstBombLessHPMirrored(Animations animations) {
        return EnemyPatternFactories.patternMechanicSwiftAgainstBombLessHP(animations).mirror().freeze();
    }

    /**
     * Same layout as patternMechanicSwiftAgainstBomb, with a 3-hp shield at 100 in place of the
     * tank.
     */
    public static EnemyPattern patternMechanicSwiftAgainstBombShield(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMechanicSwiftAgainstBombShield");
        pattern.addToLeftQueue(SwiftBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(BombBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMechanicSwiftAgainstBombShieldMirrored(Animations animations) {
        return EnemyPatternFactories.patternMechanicSwiftAgainstBombShield(animations).mirror().freeze();
    }

    /**
     * A single mage in the left queue, with default position.
     */
    public static EnemyPattern patternTutoMageSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoMageSingle");
        pattern.addToLeftQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoMageSingleMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoMageSingle(animations).mirror().freeze();
    }

    /**
     * One mage in each queue, both at the default x.
     */
    public static EnemyPattern patternTutoMageDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoMageDouble");
        pattern.addToLeftQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same as patternTutoMageDouble, with the right mage moved to x 70.
     */
    public static EnemyPattern patternTutoMageDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoMageDoubleAlternate");
        pattern.addToLeftQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(70).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoMageDoubleAlternateMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoMageDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * Left queue: a 6-hp swift, then an archer at 40.
     */
    public static EnemyPattern patternTutoSwift(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwift");
        pattern.addToLeftQueue(SwiftBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoSwiftMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoSwift(animations).mirror().freeze();
    }

    /**
     * Six enemies spaced 45 apart, with the sequence carried across both queues. Left: swifts at 0
     * and 50, archer at 95. Right: swifts at 140 and 185, archer at 230. The right queue's x
     * values continue the left's sequence instead of starting again at 0.
     */
    public static EnemyPattern patternSwiftArcherTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftArcherTrap");
        SwiftBuilder swiftBuilder1 = SwiftBuilder.builder().animations(animations).build();
        SwiftBuilder swiftBuilder2 = SwiftBuilder.builder().x(50f).animations(animations).build();
        ArcherBuilder archerBuilder1 = ArcherBuilder.builder().x(95f).animations(animations).build();
        SwiftBuilder swiftBuilder3 = SwiftBuilder.builder().x(140f).animations(animations).build();
        SwiftBuilder swiftBuilder4 = SwiftBuilder.builder().x(185f).animations(animations).build();
        ArcherBuilder archerBuilder2 = ArcherBuilder.builder().x(230f).animations(animations).build();

        pattern.addToLeftQueue(swiftBuilder1);
        pattern.addToLeftQueue(swiftBuilder2);
        pattern.addToLeftQueue(archerBuilder1);
        pattern.addToRightQueue(swiftBuilder3);
        pattern.addToRightQueue(swiftBuilder4);
        pattern.addToRightQueue(archerBuilder2);
        return pattern.freeze();
    }

    /**
     * Only the left half of patternSwiftArcherTrap; the right queue stays empty.
     */
    public static EnemyPattern patternSwiftArcherTrapEasier(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftArcherTrapEasier");
        SwiftBuilder swiftBuilder1 = SwiftBuilder.builder().animations(animations).build();
        SwiftBuilder swiftBuilder2 = SwiftBuilder.builder().x(50f).animations(animations).build();
        ArcherBuilder archerBuilder1 = ArcherBuilder.builder().x(95f).animations(animations).build();
        pattern.addToLeftQueue(swiftBuilder1);
        pattern.addToLeftQueue(swiftBuilder2);
        pattern.addToLeftQueue(archerBuilder1);
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftArcherTrapEasierMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftArcherTrapEasier(animations).mirror().freeze();
    }

    /**
     * Left queue: a 10-hp shield. Right queue: a mage and a hard mage, both at the default x.
     */
    public static EnemyPattern patternHarderMageSimpleAttack(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternHarderMageSimpleAttack");
        pattern.addToLeftQueue(ShieldBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(MageHardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Left queue: standards at 10, 60 and 100, then a hard mage at 200. Right queue: a 10-hp tank.
     * patternTutoMage uses the same frame with one standard and a plain mage.
     */
    public static EnemyPattern patternTutoHarderMage(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoHarderMage");
        pattern.addToLeftQueue(StandardBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(60).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(MageHardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().hpNb(10).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The left queue steps by 65: tank at the default x, archers at 65 and 130, triple archer 195,
     * a tank with default health at 260, archer 325. Right queue: mage at the default x, archer
     * 195, triple archer 290, standard 610.
     */
    public static EnemyPattern patternHarderArcherThrill(Animations animations) {
        var pattern = new EnemyPattern("patternHarderArcherThrill");
        pattern.addToLeftQueue(TankBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(65).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(130).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(195).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(260).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(325).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(195).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(290).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(610).animations(animations).build());

        return pattern.freeze();
    }

    /**
     * The left queue is identical to patternMixedChainLeft; only the right mage is replaced by a
     * hard mage.
     */
    public static EnemyPattern patternMixedChainLeftHarderMage(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMixedChainLeftHarderMage");
        pattern.addToLeftQueue(ArcherBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(120).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(240).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(360).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(480).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(540).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(600).hpNb(5).animations(animations).build());

        pattern.addToRightQueue(MageHardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Both queues hold a 4-hp tank followed by a triple archer at 1.
     */
    public static EnemyPattern patternTankArcherSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankArcherSimple");
        pattern.addToRightQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(1f).animations(animations).build());

        pattern.addToLeftQueue(TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(1f).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The name string is "Ambush from behind!". Left queue: a 10-hp shield, then an archer at 40.
     * Right queue: standards at the default x, 200, 300 and 400, a gap of 200 followed by steps of
     * 100.
     */
    public static EnemyPattern patternArchersHard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Ambush from behind!");
        pattern.addToLeftQueue(ShieldBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(40).animations(animations).build());

        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(400).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * All three right entries (shield, swift and mage) use the default x and health. The left
     * queue stays empty.
     */
    public static EnemyPattern patternMageTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageTrap");
        pattern.addToRightQueue(ShieldBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageTrapMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageTrap(animations).mirror().freeze();
    }

    /**
     * Left queue: a 10-hp shield. Right queue: mage at the default x, standard 100, mage 200.
     */
    public static EnemyPattern patternMageSimpleAttack(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageSimpleAttack");
        pattern.addToLeftQueue(ShieldBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(200).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternMageSimpleAttackMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageSimpleAttack(animations).mirror().freeze();
    }

    /**
     * Right queue: standard at the default x, 3-hp swift 100, standard 270, 4-hp tank 370, and a
     * mage at 380 just behind the tank. Left queue: standards at 200, 300 and 400, a 2-hp swift at
     * 500, then a tank at 520 and a shield at 540 with default health, 20 apart.
     */
    public static EnemyPattern patternSwiftChain(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftChain");
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(270).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(370).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(380).animations(animations).build());

        pattern.addToLeftQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(400).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(500).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(520).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(540).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftChainMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftChain(animations).mirror().freeze();
    }

    /**
     * Left queue: a 5-hp swift with a mage at 30. Right queue: standards at 150, 250, 350 and 450,
     * a 2-hp tank at 550, a standard at 650, then a swift with default health at 750 and a mage at
     * 770.
     */
    public static EnemyPattern patternSwiftMageFastTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftMageFastTrap");
        pattern.addToLeftQueue(SwiftBuilder.builder().hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(30).animations(animations).build());

        pattern.addToRightQueue(StandardBuilder.builder().x(150).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(250).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(350).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(450).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(550).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(650).animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(750).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(770).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftMageFastTrapMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftMageFastTrap(animations).mirror().freeze();
    }

    /**
     * The constructor is given 130f. The left queue places an entry every 100 from 0 to 700, with
     * a swift in the 500 slot, then a 5-hp tank at 800 and standards at 1100 and 1250 after gaps
     * of 300 and 150. The right queue holds one mage.
     */
    public static EnemyPattern patternComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternComboTrick", 130f);
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(300).animations(animations).build());
        // The SWORD bonus is tied to the standard at 400, the one just before the swift.
        pattern.addToLeftQueue(StandardBuilder.builder().x(400).animations(animations).build(),
                BonusMessage.SWORD);
        pattern.addToLeftQueue(SwiftBuilder.builder().x(500).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(600).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(700).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(800).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(1100).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(1250).animations(animations).build());

        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Left queue: a standard at 10 and a mage at 200. Right queue: a 10-hp tank.
     */
    public static EnemyPattern patternTutoMage(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoMage");
        pattern.addToLeftQueue(StandardBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(MageBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().hpNb(10).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTutoMageMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoMage(animations).mirror().freeze();
    }

    /**
     * Left queue: one mage. Right queue: seven standards spaced 100 apart from the default x to
     * 600, then a tank with default health at 700.
     */
    public static EnemyPattern patternMageLongLineStandard(Animations animations) {
        var pattern = new EnemyPattern("patternMageLongLineStandard");
        pattern.addToLeftQueue(MageBuilder.builder().animations(animations).build());

        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(400).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(500).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(600).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(700).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageLongLineStandardMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageLongLineStandard(animations).mirror().freeze();
    }

    /**
     * Left queue: five standards spaced 50 apart from the default x to 200, then a tank at 250.
     * Right queue: one mage. This is a tighter layout than patternMageLongLineStandard, with the
     * two sides swapped.
     */
    public static EnemyPattern patternMageSimpleStandardLine(Animations animations) {
        var pattern = new EnemyPattern("patternMageSimpleStandardLine");
        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(150).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(250).animations(animations).build());

        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageSimpleStandardLineMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageSimpleStandardLine(animations).mirror().freeze();
    }

    /**
     * The name is "Trapped!", the same as patternTutoArchers6HP, and the constructor is given
     * 130f. Right queue: a 6-hp tank, a 2-hp shield at 40 and an archer at 80. Left queue: a
     * standard at the default x, then the same tank and shield placed 40 later, at 40 and 80.
     */
    public static EnemyPattern patternTankShieldArcher(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped!", 130f);
        pattern.addToRightQueue(TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(40).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(80).animations(animations).build());

        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(40).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(80).hpNb(2).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTankShieldArcherMirrored(Animations animations) {
        return patternTankShieldArcher(animations).mirror().freeze();
    }

    /**
     * Same left queue as patternArcherMixed; the right queue holds a mage at the default x.
     */
    public static EnemyPattern patternArcherMageMixed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherMageMixed");
        TankBuilder tankBuilder1 = TankBuilder.builder().animations(animations).build();
        TankBuilder tankBuilder2 = TankBuilder.builder().x(50f).animations(animations).build();
        ArcherBuilder archerBuilder1 = ArcherBuilder.builder().x(95f).animations(animations).build();
        ArcherBuilder archerBuilder2 = ArcherBuilder.builder().x(140f).animations(animations).build();

        pattern.addToLeftQueue(tankBuilder1);
        pattern.addToLeftQueue(tankBuilder2);
        pattern.addToLeftQueue(archerBuilder1);
        pattern.addToLeftQueue(archerBuilder2);
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArcherMageMixedMirrored(Animations animations) {
        return patternArcherMageMixed(animations).mirror().freeze();
    }

    /**
     * A triple archer at the default x in the right queue; the left queue stays empty.
     */
    public static EnemyPattern patternTutoHarderArcherSingle(Animations animations) {
        var pattern = new EnemyPattern("patternTutoHarderArcherSingle");
        pattern.addToRightQueue(TripleArcherBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoHarderArcherSingleMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoHarderArcherSingle(animations).mirror().freeze();
    }

    /**
     * The name string is "patternArcherHard". One triple archer per side: the right at the default
     * x, the left at 200.
     */
    public static EnemyPattern patternTutoHarderArcherSuccessive(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherHard");
        pattern.addToRightQueue(TripleArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(200).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoHarderArcherSuccessiveMirrored(Animations animations) {
        return EnemyPatternFactories.patternTutoHarderArcherSuccessive(animations).mirror().freeze();
    }

    /**
     * The name string is "patternDoubleArcherHard". One triple archer in each queue, both at the
     * default x.
     */
    public static EnemyPattern patternTutoHarderArcherDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternDoubleArcherHard");
        pattern.addToRightQueue(TripleArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The add calls alternate between queues, but each queue still rises in x. Right queue:
     * standard at the default x, mage 30, 4-hp tank 100, archer 150. Left queue: mage at the
     * default x, 3-hp shield 100, archer 150.
     */
    public static EnemyPattern patternMageMixed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageMixed");
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().x(30).animations(animations).build());

        pattern.addToLeftQueue(MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(100).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(150).animations(animations).build());

        pattern.addToLeftQueue(ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(150).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Both queues are identical: a standard at the default x, a triple archer at 30 and a tank
     * with default health at 60.
     */
    public static EnemyPattern patternDoubleHarderArcherProtectedByStandard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternDoubleHarderArcherProtectedByStandard");
        pattern.addToRightQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(30f).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(60f).animations(animations).build());

        pattern.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(30f).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(60f).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Uses the same rebuild, mirror and freeze chain as the other Mirrored factories, but mirrors
     * patternMixedChainLeft, which is defined well above.
     */
    public static EnemyPattern patternMixedChainLeftMirrored(Animations animations) {
        return EnemyPatternFactories.patternMixedChainLeft(animations).mirror().freeze();
    }

    /**
     * The constructor is given 140f. First block on each side: on the left, a 3-hp tank with
     * triple archers at 40 and 129; on the right, a tank at 30 with triple archers at 70 and 159.
     * Each pair of triple archers is 89 apart, and the right block sits 30 after the left one.
     */
    public static EnemyPattern patternHarderArcherLinesWithTanks(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternHarderArcherLinesWithTanks", 140f);
        pattern.addToLeftQueue(TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(129).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(30f).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(70).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(159).animations(animations).build());

        // The second block is written as sums: tank at 189 + 40 = 229, triple archers at 229 + 40
        // = 269 and 229 + 89 + 40 = 358, again 89 apart. The next three lines give the right queue
        // the same second block, so the two sides line up from here although their first blocks
        // are offset by 30.
        pattern.addToLeftQueue(TankBuilder.builder().x(189 + 40).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(229 + 40).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(229 + 89 + 40).animations(animations).build());

        pattern.addToRightQueue(TankBuilder.builder().x(189 + 40).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(229 + 40).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(229 + 89 + 40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternHarderArcherLinesWithTanksMirrored(Animations animations) {
        return EnemyPatternFactories.patternHarderArcherLinesWithTanks(animations).mirror().freeze();
    }

    public static EnemyPattern patternTutoHarderMageMirrored(Animations animations){
        return EnemyPatternFactories.patternTutoHarderMage(animations).mirror().freeze();
    }

    public static EnemyPattern patternHarderMageSimpleAttackMirrored(Animations animations) {
        return EnemyPatternFactories.patternHarderMageSimpleAttack(animations).mirror().freeze();
    }

    public static EnemyPattern patternComboTrickMirrored(Animations animations) {
        return EnemyPatternFactories.patternComboTrick(animations).mirror().freeze();
    }

    public static EnemyPattern patternArcherHardArcherMirrored(Animations animations) {
        return EnemyPatternFactories.patternArcherHardArcher(animations).mirror().freeze();
    }

    public static EnemyPattern patternSwiftArcherTrapMirrored(Animations animations) {
        return EnemyPatternFactories.patternSwiftArcherTrap(animations).mirror().freeze();
    }

    /**
     * Left queue: eight archers spaced 60 apart from the default x to 420, a tank with default
     * health at 480, then archers at 540 and 600 that keep the 60 step. Right queue: one mage.
     */
    public static EnemyPattern patternArchersLines(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArchersLines");
        pattern.addToLeftQueue(ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(240).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(360).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(420).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(480).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(540).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(600).animations(animations).build());
        pattern.addToRightQueue(MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Mirrors patternArchersHard, so the bonus-free shield, archer and standard layout is rebuilt
     * each call before mirror() runs.
     */
    public static EnemyPattern patternArchersHardMirrored(Animations animations) {
        return EnemyPatternFactories.patternArchersHard(animations).mirror().freeze();
    }

    public static EnemyPattern patternMageMixedMirrored(Animations animations) {
        return EnemyPatternFactories.patternMageMixed(animations).mirror().freeze();
    }

    public static EnemyPattern patternHarderArcherThrillMirrored(Animations animations) {
        return EnemyPatternFactories.patternHarderArcherThrill(animations).mirror().freeze();
    }

    /**
     * Rebuilds patternMixedChainLeftHarderMage, so it carries that pattern's hard mage rather than
     * the plain mage of patternMixedChainLeftMirrored.
     */
    public static EnemyPattern patternMixedChainLeftHarderMageMirrored(Animations animations) {
        return EnemyPatternFactories.patternMixedChainLeftHarderMage(animations).mirror().freeze();
    }

    public static EnemyPattern patternArchersLinesMirrored(Animations animations) {
        return EnemyPatternFactories.patternArchersLines(animations).mirror().freeze();
    }


    /**
     * The constants are declared from the highest number down because each constructor argument
     * must name a constant declared earlier; a forward reference to a later enum constant there
     * does not compile. As a result, ordinal() and values() run 4, 3, 2, 1, 0, the reverse of the
     * numbering, so ordering by ordinal puts DIFFICULTY_4 first.
     */
    public enum PatternDifficulty {
        DIFFICULTY_4("difficulty4", null),
        DIFFICULTY_3("difficulty3", DIFFICULTY_4),
        DIFFICULTY_2("difficulty2", DIFFICULTY_3),
        DIFFICULTY_1("difficulty1", DIFFICULTY_2),
        DIFFICULTY_0("difficulty0", DIFFICULTY_1);

        /**
         * The label string returned by getValue. It is package-private, so code in the same
         * package can read it directly.
         */
        final String value;
        private final PatternDifficulty next;

        PatternDifficulty(String value, PatternDifficulty next) {
            this.value = value;
            // A null argument means there is no further level. DIFFICULTY_4 stores itself instead,
            // so getNext never returns null and repeated calls settle on DIFFICULTY_4: 0 → 1 → 2 →
            // 3 → 4 → 4.
            this.next = next != null ? next : this;
        }

        public String getValue() {
            return value;
        }

        /**
         * Callers can step up levels in a loop without a null check, but they must stop on their
         * own once getNext returns the same constant.
         */
        public PatternDifficulty getNext() {
            return next;
        }
    }

}

package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.Builder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Root of a spawn tree: two queues of top-level nodes, one per side of the level. Nodes can be
 * added until freeze() is called, after which any further add or a second freeze throws
 * IllegalStateException.
 */
public class EnemyPattern implements NodeConsumer {
    private static final float DEFAULT_MINIMAL_DISTANCE = 119;

    /** Left queue */
    private final Array<Node> leftQueue;
    /** Right queue */
    private final Array<Node> rightQueue;
    /** Frozen state, control when  the tree is complete */
    private boolean isFrozen;

    /** Display name */
    private String name;
    /**
     * Defaults to noCondition() so callers never need a null check.
     */
    private VictoryCondition victoryCondition = VictoryConditions.noCondition();
    /**
     * Starts as a no-op consumer, so invoking it is always possible even when no cannon ball spawn
     * was set.
     */
    private BiConsumer<RoadObjectManager, Actor> spawnCanonBall = Utility.nullBiConsumer();
    private int difficulty;
    private int life;
    private int combatToken;
    private int golds;
    /**
     * Copied into every node this pattern creates, and kept by mirror().
     */
    private final float minimalDistance;

    public EnemyPattern(String name) {
       this(name, DEFAULT_MINIMAL_DISTANCE);
    }

    public BiConsumer<RoadObjectManager, Actor> getSpawnCanonBall() {
        return spawnCanonBall;
    }

    public String getName() {
        return name;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getLife() {
        return life;
    }

    public int getCombatToken() {
        return combatToken;
    }

    public int getGolds() {
        return golds;
    }

    public EnemyPattern(String name, float minimalDistance) {
        this.name = name;
        this.minimalDistance = minimalDistance;
        leftQueue = new Array<>();
        rightQueue = new Array<>();
    }

    /**
     * Used only by mirror(); takes the given queues as they are instead of creating empty ones.
     */
    private EnemyPattern(String name, Array<Node> leftQueue, Array<Node> rightQueue, float minimalDistance) {
        this.name = name;
        this.leftQueue = leftQueue;
        this.rightQueue = rightQueue;
        this.minimalDistance = minimalDistance;
    }

    /**
     * Add at of the tree at the left of the level.
     *
     * @param builder The enemy to spawn.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    @Override
    public Node addToLeftQueue(final Builder builder) {
        return addToLeftQueue(builder, BonusMessage.NONE);
    }

    /**
     * Add a bonus that spawn a bonus on the left side of the level.
     *
     * @param bonusMessage The bonus.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    @Override
    public Node addToLeftQueue(final Builder builder, BonusMessage bonusMessage) {
        // The guard runs before the builder is touched, so a frozen pattern leaves the builder's
        // bonus message unchanged.
        frozenGuard("Current EnemyPattern is already frozen.");
        // This mutates the builder passed in, so sharing one builder between two adds leaves both
        // nodes with the last bonus message.
        builder.setBonusMessage(bonusMessage);
        final Node toAdd = new Node(Utility.requireNonNull(builder), minimalDistance);
        addLeftNode(toAdd);
        return toAdd;
    }

    /**
     * Add at of the tree at the right of the level.
     *
     * @param builder The enemy to spawn.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    @Override
    public Node addToRightQueue(final Builder builder) {
        return addToRightQueue(builder, BonusMessage.NONE);
    }

    /**
     * Add a bonus that spawn a bonus on the right side of the level.
     *
     * @param bonusMessage The bonus.
     * @return The Node corresponding to this enemy. Chain all those methods to make an enemy spawn after an other.
     */
    @Override
    public Node addToRightQueue(final Builder builder, BonusMessage bonusMessage) {
        frozenGuard("Current EnemyPattern is already frozen.");
        builder.setBonusMessage(bonusMessage);
        final Node toAdd = new Node(Utility.requireNonNull(builder), minimalDistance);
        addRightNode(toAdd);
        return toAdd;
    }

    public Array<Node> getLeftQueue() {
        return leftQueue;
    }

    public Array<Node> getRightQueue() {
        return rightQueue;
    }

    /**
     * Freeze all the nodes of this tree.
     *
     * @return This.
     */
    public EnemyPattern freeze() {
        // A second freeze() throws rather than silently freezing the nodes again, which would also
        // throw inside Node.freeze().
        frozenGuard("Current EnemyPattern already frozen.");
        isFrozen = true;
        // Only the top-level nodes are frozen; their children keep accepting adds.
        for (Node node : leftQueue)
            node.freeze();
        for (Node node : rightQueue)
            node.freeze();
        return this;
    }

    /**
     * @return A mirrored copy of this pattern, with the left and right queues swapped.
     */
    public EnemyPattern mirror() {
        // Mirroring requires a frozen pattern so the copy is not taken from a tree still being
        // built. The copy itself is not frozen and keeps none of the victory condition, cannon
        // ball, difficulty, life, combat token or gold values.
        if (!isFrozen)
            throw new IllegalStateException("Current EnemyPattern has to be already frozen before mirror.");
        // Each side's queue is mirrored node by node and then placed on the opposite side.
        return new EnemyPattern(name, copyQueue(rightQueue ), copyQueue(leftQueue), minimalDistance);
    }

    private Array<Node> copyQueue(final Array<Node> base) {
        final Array<Node> queue = new Array<>(base.size);
        for (final Node node : base)
            queue.add(node.mirror());
        return queue;
    }

    private void addLeftNode(final Node toAdd) {
        leftQueue.add(toAdd);
    }

    private void addRightNode(final Node toAdd) {
        rightQueue.add(toAdd);
    }

    private void frozenGuard(String message) {
        if (isFrozen)
            throw new IllegalStateException(message);
    }

    public void setVictoryCondition(VictoryCondition vicCdt) {
        this.victoryCondition = vicCdt;
    }

    public VictoryCondition getVictoryCondition() {
        return victoryCondition;
    }

    /**
     * @return nb of hp in this enemy pattern
     */
    public int computeHps() {
        int hpCnt = 0;
        for (final Node node : leftQueue) {
            hpCnt += computeNodeHpsRecursive(node);
        }
        for (final Node node : rightQueue) {
            hpCnt += computeNodeHpsRecursive(node);
        }
        return hpCnt;
    }

    /**
     * Each node adds hps × level, then recurses into both child lists. Example: a node with 2 hps
     * at level 3 and one child with 1 hp at level 1 totals 7. A synchronize child is not reached
     * here, so its hps are not counted.
     */
    private int computeNodeHpsRecursive(final Node node) {
        int hpCnt = 0;
        final Builder builder = node.getBuilder();
        hpCnt += builder.getHpsNb() * builder.getLevel();
        for (Node node1 : node.getRightChildren()) {
            hpCnt += computeNodeHpsRecursive(node1);
        }
        for (Node node1 : node.getLeftChildren()) {
            hpCnt += computeNodeHpsRecursive(node1);
        }
        return hpCnt;
    }

    @Override
    public String toString() {
        return "Left:\n" + leftQueue.toString(" ") + '\n' + "Right:\n" + rightQueue.toString(" ");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public void setCombatToken(int combatToken) {
        this.combatToken = combatToken;
    }

    public void setGolds(int golds) {
        this.golds = golds;
    }
}

/*
 * Builds a spawn tree in which each node carries an enemy builder and two lazily created child
 * lists, one per side, that spawn after their parent. Nodes are added through the NodeConsumer
 * methods until freeze is called, after which any further add throws. Two childless nodes can be
 * tied by synchronize to one shared builder-less child, and after that neither accepts children.
 * mirror produces a deep copy with left and right swapped and every builder mirrored, rebuilding
 * synchronized pairs so both copies again share one mirrored child.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.Builder;
import com.galrovel.hairdash.utilities.Utility;

public class Node implements NodeConsumer{
    private static final  int DEFAULT_ARRAY_CAPACITY = 4;
    /**
     * Returned for every null child list and shared by all nodes, so adding to a returned empty
     * list would change it for every node.
     */
    private static final Array<Node> EMPTY_ARRAY = new Array<>(0);


    /**
     * Used only during mirror: the first node of a synchronized pair to be mirrored parks its copy
     * here so the partner can link to it, and the partner clears it afterwards.
     */
    private Node synchronizeMirrorCopy;
    /** The spawning properties of the node */
    private final Builder element;
    /**
     * Set once by freeze; while true both add methods throw.
     */
    private boolean frozen;
    /** Minimal distance, passed on to every node created from this one */
    private final float minimalDistance;
    /** State flag for empty nodes. */
    private boolean isEmpty;
    /** Nodes to spawn under the parent node */
    private Array<Node> leftChildren;
    /** Nodes to spawn under the parent node */
    private Array<Node> rightChildren;
    /** flag to synchronize nodes */
    private boolean isSynchronized;
    /** Child node shared by two synchronized nodes */
    private Node synchronizeChild;
    /**
     * The other node passed to synchronize with this one; the two point at each other.
     */
    private Node synchronizePair;
    /**
     * Starts as the shared NULL instance rather than null.
     */
    private RoadObjectNode roadObjectNode = RoadObjectNode.NULL;

    /**
     * Builds the shared synchronize child: no builder, no child lists, isEmpty left false.
     */
    private Node(float minimalDistance) {
        this.element = null;
        this.minimalDistance = minimalDistance;
    }

    /**
     * Builds the mirror copy of a synchronized node, marked empty and synchronized from the start
     * so it keeps rejecting children, with the given node as its synchronize child.
     */
    private Node(Builder element, Array<Node> leftChildren, Array<Node> rightChildren, Node synchronizeChild,
                 float minimalDistance) {
        this.element = element;
        this.minimalDistance = minimalDistance;
        this.isEmpty = true;
        this.leftChildren = leftChildren;
        this.rightChildren = rightChildren;
        this.synchronizeChild = synchronizeChild;
        this.isSynchronized = true;
    }

    /**
     * Fails on a null builder; isEmpty is passed in so mirror copies keep the source's value.
     */
    private Node(Builder element, boolean isEmpty, Array<Node> leftChildren, Array<Node> rightChildren, float minimalDistance) {
        this.element = Utility.requireNonNull(element);
        this.minimalDistance = minimalDistance;
        this.isEmpty = isEmpty;
        this.leftChildren = leftChildren;
        this.rightChildren = rightChildren;
    }

    /**
     * Mirror copy of a builder-less synchronize child.
     */
    private Node(boolean isEmpty, Array<Node> leftChildren, Array<Node> rightChildren, float minimalDistance) {
        this.element = null;
        this.minimalDistance = minimalDistance;
        this.isEmpty = isEmpty;
        this.leftChildren = leftChildren;
        this.rightChildren = rightChildren;
    }

    public RoadObjectNode getRoadObjectNode() {
        return roadObjectNode;
    }

    /**
     * A fresh leaf: marked empty and without child lists until the first add.
     */
    Node(Builder element, float minimalDistance) {
       this(element, true, null, null, minimalDistance);
    }

    public Array<Node> getLeftChildren() {
        return listOrEmpty(leftChildren);
    }

    /** @return The children stemming from the right queue, or an empty list if it was null */
    public Array<Node> getRightChildren() {
        return listOrEmpty(rightChildren);
    }

    public boolean hasChildren() {
        return !isEmpty;
    }

    public float getMinimalDistance() {
        return minimalDistance;
    }

    public Builder getBuilder() {
        return element;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public Node getSynchronizePair() {
        return synchronizePair;
    }

    Node getSynchronizeChild() {
        return synchronizeChild;
    }

//---------------------------------------Api

    /** {@inheritDoc} */
    @Override
    public Node addToLeftQueue(Builder builder) {
        return addToLeftQueue(builder, BonusMessage.NONE);
    }

    /** {@inheritDoc} */
    @Override
    public Node addToRightQueue(Builder builder) {
        return addToRightQueue(builder, BonusMessage.NONE);
    }

    /** {@inheritDoc} */
    @Override
    public Node addToLeftQueue(Builder builder, BonusMessage bonusMessage) {
        // The frozen check runs first, so a frozen synchronized node reports being frozen.
        frozenGuard("Node already frozen.");
        synchronizeGuard();
        // Lists are allocated on first use with room for four children; leaves keep null.
        if(leftChildren == null)
            leftChildren = new Array<>(DEFAULT_ARRAY_CAPACITY);
        builder.setBonusMessage(bonusMessage);
        // Clearing the flag makes this node ineligible for synchronize from now on.
        isEmpty = false;
        // The child inherits this node's minimal distance.
        final Node toAdd = new Node(Utility.requireNonNull(builder), minimalDistance);
        leftChildren.add(toAdd);
        return toAdd;
    }

    /** {@inheritDoc} */
    @Override
    public Node addToRightQueue(Builder builder, BonusMessage bonusMessage) {
        frozenGuard("Node already frozen.");
        synchronizeGuard();
        if(rightChildren == null)
            rightChildren = new Array<>(DEFAULT_ARRAY_CAPACITY);
        builder.setBonusMessage(bonusMessage);
        isEmpty = false;
        final Node toAdd = new Node(Utility.requireNonNull(builder), minimalDistance);
        rightChildren.add(toAdd);
        return toAdd;
    }

    /**
     * Throws if called twice, so each node can be frozen only once.
     */
    void freeze() {
        frozenGuard("The Current Node is already frozen : element : " + element);
        frozen = true;
    }

    Node mirror() {
        return mirror(minimalDistance);
    }


    /**
     * Three cases: a builder-less node copies its children with the sides swapped; a synchronized
     * node rebuilds the pair link; any other node mirrors its builder and swaps and recursively
     * mirrors both child lists.
     */
    private Node mirror(float minimalDistance) {
        if(element == null)
            return new Node(isEmpty, copyQueue(rightChildren) , copyQueue(leftChildren), minimalDistance);
        // For a pair A and B with A mirrored first, A finds B's slot empty, so it stores A' with
        // the mirrored shared child S' in its own slot and returns it; when B is mirrored it finds
        // A' in A's slot, builds B' reusing S', links A' and B' to each other and clears the slot,
        // leaving one S' for both copies.
        if(isSynchronized) {
            // Warning specific case for synchronize mirror
            if(synchronizePair.synchronizeMirrorCopy != null) {
                final Node result = new Node(element.mirror(), null, null, synchronizePair.synchronizeMirrorCopy.synchronizeChild, minimalDistance);
                result.synchronizePair = synchronizePair.synchronizeMirrorCopy;
                synchronizePair.synchronizeMirrorCopy.synchronizePair = result;
                synchronizePair.synchronizeMirrorCopy = null;
                return result;
            }
            // This copy's pair link stays unset until the partner is mirrored.
            synchronizeMirrorCopy = new Node(element.mirror(), null, null, synchronizeChild.mirror(), minimalDistance);
            return synchronizeMirrorCopy;
        }
        return new Node(element.mirror(), isEmpty, copyQueue(rightChildren), copyQueue(leftChildren), minimalDistance);
    }

    private Array<Node> copyQueue(final Array<Node> base) {
        // A null list stays null in the copy, keeping the lazy allocation state.
        if(base == null)
            return null;
        final Array<Node> queue = new Array<>(base.size);
        for (final Node node : base) {
            queue.add(node.mirror());
        }
        return queue;
    }


    private void frozenGuard(String message) {
        if(frozen)
            throw new IllegalStateException(message);
    }

    private void synchronizeGuard() {
        if(isSynchronized)
            throw new IllegalStateException("Node already synchronized.");
    }


    private Array<Node> listOrEmpty(Array<Node> base) {
        return base == null ? EMPTY_ARRAY : base;
    }


    /**
     * Synchronize node n1 with node n2.
     *
     * The result of this method will be to create an "empty" node linked between the two nodes (as the
     * synchronize child of both of them).
     *
     * NB: this operation is only permitted if both n1 and n2 are empty and not synchronized yet.
     *
     * @param n1 First synchronise node
     * @param n2 second synchronise node
     * @return The new node to link n1 and n2 to make the synchronization
     */
    public static Node synchronize(Node n1, Node n2) {
        // The shared child takes n1's minimal distance.
        return synchronize(n1, n2, n1.minimalDistance);
    }

    /**
     * All four checks run before either node is changed, so a failed call leaves both untouched.
     */
    public static Node synchronize(Node n1, Node n2, float minimal) {
        if(!n1.isEmpty)
            throw new IllegalStateException("Node n1 has to be empty (no children) to be synchronized with n2.");
        if(!n2.isEmpty)
            throw new IllegalStateException("Node n2 has to be empty (no children) to be synchronized with n1.");
        if(n1.isSynchronized)
            throw new IllegalStateException("Node n1 is already synchronized. I can not be synchronized with n2.");
        if(n2.isSynchronized)
            throw new IllegalStateException("Node n2 is already synchronized. I can not be synchronized with n1.");
        n1.isSynchronized = true;
        n2.isSynchronized = true;
        n1.synchronizePair = n2;
        n2.synchronizePair = n1;

        // The shared child has no builder and is not itself synchronized, so children can still be
        // added to it.
        final Node syncNode = new Node(minimal);
        n1.synchronizeChild = syncNode;
        n2.synchronizeChild = syncNode;
        return syncNode;
    }

    @Override
    public String toString() {
        return description("\t");
    }

    /**
     * Each level doubles the indent string: with the default tab the root line gets one tab, its
     * children two and grandchildren four.
     */
    private String description(String offset) {
        final StringBuilder sb1 = new StringBuilder();
        final StringBuilder sb2 = new StringBuilder();
        if(leftChildren != null) {
            sb1.append('\n').append(offset).append("Left: ").append('\n');
            for (final Node node : leftChildren)
                sb1.append(node.description(offset + offset)).append('\n');
        }
        if(rightChildren != null) {
            sb2.append('\n').append(offset).append("Right: ").append('\n');
            for (final Node node : rightChildren)
                sb2.append(node.description(offset + offset)).append('\n');
        }

        // The shared synchronize child has no builder, so it is described without one.
        return offset + (element == null ? "synchronize child" : "x: " + element.getX() + " type: " + element.getClass().getSimpleName())
                + sb1.toString() + sb2.toString();
    }

}

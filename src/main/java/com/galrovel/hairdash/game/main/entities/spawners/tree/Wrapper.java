/*
 * Tracks one spawned enemy with the node to invoke once it is removed and, for synchronized nodes,
 * a partner wrapper. remove marks this wrapper removed and hands back the shared synchronize child
 * only when the partner is already removed, so the child comes from whichever partner goes second.
 * Equality follows the wrapped enemy, letting a wrapper match another wrapper or an enemy
 * directly. reset clears all state for reuse.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Utility;

/** Links a spawned {@link Enemy} to the {@link Node} to invoke once it is removed. */
public class Wrapper {
    /**
     * Single shared instance behind tmpWrapper.
     */
    private static final Wrapper cache = new Wrapper();


    /** State flag to know if this wrapper represents a dead/removed parent */
    private boolean isRemoved;
    /** Wrapper synchronized with this one */
    private Wrapper synchronizeWrapper;
    private Enemy inner = null;
    private Node toInvoke = null;

    public void setInner(Enemy inner) {
        this.inner = inner;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    public void setSynchronizeWrapper(Wrapper synchronizeWrapper) {
        this.synchronizeWrapper = synchronizeWrapper;
    }

    public void setToInvoke(Node toInvoke) {
        this.toInvoke = toInvoke;
    }

    @Override
    public String toString() {
        return "Wrapper: " + inner + " isRemoved: " + isRemoved;
    }


    /**
     * Each call overwrites and returns the same object, so an earlier result now wraps the latest
     * enemy.
     */
    public static Wrapper tmpWrapper(Enemy enemy) {
        cache.inner = enemy;
        return cache;
    }


    public Enemy getEnemy() {
        return inner;
    }

    public Node getNodeToInvoke() {
        return toInvoke;
    }

    /**
     * Requires toInvoke to be set, otherwise the call throws.
     */
    public boolean hasSynchronizeChild() {
        return toInvoke.isSynchronized();
    }
    public Wrapper getSynchronizeWrapper() {
        return synchronizeWrapper;
    }
    public Node getSynchronizePair() {
        return toInvoke.getSynchronizePair();
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof  Wrapper)
            return inner.equals(((Wrapper) o).inner);
        return o instanceof  Enemy && inner.equals(o);
    }

    /**
     * Example: partners A and B; A.remove() returns null while B is not yet removed; B.remove()
     * then sees A removed and returns B's node's synchronize child. Without a partner wrapper it
     * returns null.
     */
    public Node remove() {
        isRemoved = true;
        if(synchronizeWrapper == null  || !synchronizeWrapper.isRemoved)
            return null;
        return toInvoke.getSynchronizeChild();
    }

    public void setSynchronized(Wrapper wrapper) {
        synchronizeWrapper = Utility.requireNonNull(wrapper);
    }

    public void reset() {
        inner = null;
        toInvoke = null;
        isRemoved = false;
        synchronizeWrapper = null;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

}

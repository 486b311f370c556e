/*
 * Keeps the live enemies in two lanes, left and right of a center x, each ordered with the enemy
 * nearest the center first. It also holds enemies that are taken out of both lanes for a while,
 * and the free projectiles. insertEnemy keeps the lane order on each insert, and sortEnemy(float)
 * rebuilds it after enemies move. setUnsortedEnemy and insertBackUnsortedEnemy take an enemy out
 * of the lanes and later put it back on the side its x now falls. The bulk kill, stagger and
 * projectile methods loop over copies, so changes that kill makes to the live arrays do not
 * disturb the loop.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Utility;

import java.util.Comparator;
import java.util.Iterator;

public class EntitiesContainer {

    private final Logger log = Utility.debugLog(EntitiesContainer.class);

    private final Array<Enemy> leftStack = new Array<>();
    private final Array<Enemy> rightStack = new Array<>();
    private final Array<FreeProjectile> projectiles = new Array<>();
    /**
     * Holds enemies pulled out of both lanes by setUnsortedEnemy until insertBackUnsortedEnemy
     * puts them back; removeEnemy and the all-lanes killEnemies also look here.
     */
    private final Array<Enemy> unsortedEnemy = new Array<>();
    private Spawner spawner;

    public EntitiesContainer() {
        // Both lanes must stay ordered: an unordered libGDX Array fills a removed slot with its
        // last element, which would break the x order that insertEnemy, getPreviousEnemy and
        // getClosesDamageableEnemy rely on.
        leftStack.ordered = true;
        rightStack.ordered = true;
    }

    public void setSpawner(Spawner spawner) {
        this.spawner = spawner;
    }

    /**
     * Returns the neighbour one slot nearer the front of the lane. For the front enemy, index 0
     * becomes -1 and the result is null; for an enemy not in the lane, indexOf gives -1, which
     * becomes -2 and also null.
     */
    Enemy getPreviousEnemy(Enemy enemy, Direction dir) {
        final Array<Enemy> stack = getStack(dir);
        final int index = stack.indexOf(enemy, true) - 1;

        return index <= -1 ? null : stack.get(index);
    }

    int getPosition(Enemy enemy, Direction dir) {
        return getStack(dir).indexOf(enemy, true);
    }

    /**
     * Clamps i to the last index: with size 3 and i = 5 it returns index 2. An empty lane gives
     * min -1, and a negative i gives a negative min; both return null.
     */
    Enemy getEnemy(int i, Direction dir) {
        final Array<Enemy> stack = getStack(dir);

        final int min = Math.min(i, stack.size - 1);
        return min < 0 ? null : stack.get(min);
    }

    /**
     * Tries the given lane first and the opposite lane only if that fails, so a stale queue value
     * still removes the enemy; it is added to the unsorted list either way.
     */
    void setUnsortedEnemy(Enemy enemy, Direction queue) {
        log.debug("setUnsortedEnemy : " + enemy.getClass().getSimpleName() + "_" + enemy.hashCode() + " queue: " + queue);
        final Array<Enemy> correctQueue = getStack(queue);

        if (!correctQueue.removeValue(enemy, true)) {
            final Array<Enemy> wrongQueue = getStack(queue.opposite());

            wrongQueue.removeValue(enemy, true);
        }
        unsortedEnemy.add(enemy);
    }

    /**
     * Takes the enemy off the unsorted list, picks its lane from its current x against centerX,
     * inserts it in x order and then records that lane on the enemy.
     */
    void insertBackUnsortedEnemy(Enemy enemy, float centerX) {
        unsortedEnemy.removeValue(enemy, true);
        final Direction queue = computeEnemyQueue(enemy, centerX);
        log.debug("insertBackUnsortedEnemy: " + enemy.getClass().getSimpleName() + "_" + enemy.hashCode() + "x: " + enemy.getX() + ", middleX: " + centerX + " queue: " + queue);
        sortEnemy(enemy, queue, centerX);
        enemy.changeQueue(queue);
    }

    /**
     * Only updates the lane recorded on the enemy; the arrays are not touched, so the enemy stays
     * in the unsorted list.
     */
    void changeUnsortedEnemyQueue(Enemy enemy, float centerX) {
        final Direction dir = computeEnemyQueue(enemy, centerX);
        enemy.changeQueue(dir);
    }

    /**
     * Removes the enemy from the given lane, then puts it back on the side its x is on. Example:
     * queue RIGHT, x 100, centerX 240 gives isAtLeft true, so it goes into leftStack in order and
     * its queue becomes LEFT.
     */
    void sortEnemy(Enemy enemy, Direction queue, float centerX) {
        Array<Enemy> correctQueue = getStack(queue);
        boolean isAtLeft = enemy.getX() < centerX;

        correctQueue.removeValue(enemy, true);

        if (queue == Direction.LEFT && isAtLeft || queue == Direction.RIGHT && !isAtLeft) {
            insertEnemy(enemy, queue, correctQueue);
        } else {
            Array<Enemy> wrongQueue = isAtLeft ? leftStack : rightStack;
            updateQueue(enemy, wrongQueue, queue.opposite());
        }
    }

    private static Direction computeEnemyQueue(Enemy enemy, float centerX) {
        return enemy.getX() < centerX ? Direction.LEFT : Direction.RIGHT;
    }

    /**
     * Inserts the enemy in x order into source using newQueue's ordering rule, then tells the
     * enemy its new lane.
     */
    private void updateQueue(Enemy enemy, Array<Enemy> source, Direction newQueue) {
        insertEnemy(enemy, newQueue, source);

        enemy.changeQueue(newQueue);
    }

    private Array<Enemy> getStack(Direction dir) {
        return dir == Direction.LEFT ? leftStack : rightStack;
    }

    /**
     * Moves every enemy that crossed centerX into the other lane, then sorts the right lane by x
     * ascending and the left lane by x descending.
     */
    void sortEnemy(float centerX) {

        // Each enemy that reached or passed centerX moves to the end of the right lane. The right
        // pass below sees it again but keeps it, because its x is still at least centerX.
        Iterator<Enemy> leftIter = leftStack.iterator();
        while (leftIter.hasNext()) {
            Enemy enemy = leftIter.next();
            if (enemy.getX() >= centerX) {
                leftIter.remove();
                rightStack.add(enemy);
                enemy.changeQueue(Direction.RIGHT);
            }
        }

        Iterator<Enemy> rightIter = rightStack.iterator();
        while (rightIter.hasNext()) {
            Enemy enemy = rightIter.next();
            if (enemy.getX() < centerX) {
                rightIter.remove();
                leftStack.add(enemy);
                enemy.changeQueue(Direction.LEFT);
            }
        }

        // Ascending x order for the right lane and reversed for the left lane, so both end with
        // the nearest enemy first, matching the order insertEnemy keeps.
        final Comparator<Enemy> comparator =
                (o1, o2) -> {
                    if(o1.getX() == o2.getX()) {
                        return 0;
                    } else {
                        return o1.getX() <= o2.getX() ? - 1 : 1;
                    }
                };

        // Appended enemies break the lane order, so both lanes are re-sorted after the moves. The
        // left comparator swaps its arguments to get descending x.
        rightStack.sort(comparator);
        leftStack.sort((o1, o2) -> comparator.compare(o2, o1));
    }

    /**
     * Scans from the front of the lane, so it returns the enemy nearest the center that this
     * attack can damage. Unsorted enemies are never considered, and null means none qualifies.
     */
    public Enemy getClosesDamageableEnemy(Direction dir, EnemyAttackObserver attackSource) {
        Array<Enemy> stack = dir == Direction.RIGHT ? rightStack : leftStack;
        if (stack.size == 0) {
            return null;
        }
        for(Enemy enemy : stack) {
            if(enemy.canBeDamagedBy(attackSource)) {
                return enemy;
            }
        }
        return null;
    }

    /**
     * Puts the enemy straight in when the lane is empty; otherwise it goes in x order.
     */
    public void addEnemy(Enemy enemy, Direction dir) {
        Array<Enemy> stack = dir == Direction.RIGHT ? rightStack : leftStack;

        if (stack.size == 0) {
            stack.add(enemy);
        } else {
            insertEnemy(enemy, dir, stack);
        }
    }

    /**
     * The right lane is kept in ascending x and the left lane in descending x. Example: right lane
     * x [250, 300] with a new x of 280 stops at i = 1 and gives [250, 280, 300]. The comparison is
     * strict, so an enemy with the same x goes after the ones already there.
     */
    private void insertEnemy(Enemy enemy, Direction dir, Array<Enemy> stack) {
        final float x = enemy.getX();

        for (int i = 0; i < stack.size; i++) {
            float enemyX = stack.get(i).getX();

            if (dir == Direction.RIGHT ? x < enemyX : x > enemyX) {
                stack.insert(i, enemy);
                return;
            }
        }

        // No enemy further out was found, so the new one goes at the back.
        stack.insert(stack.size, enemy);
    }

    /**
     * Falls back to the unsorted list when the enemy is not in the named lane. A failed removal is
     * only logged, unlike removeFreeProjectile, which throws.
     */
    void removeEnemy(Enemy enemy, Direction dir) {
        Array<Enemy> stack = dir == Direction.RIGHT ? rightStack : leftStack;

        final boolean removed;
        if (!stack.removeValue(enemy, true)) {
            removed = unsortedEnemy.removeValue(enemy, true);
        } else {
            removed = true;
        }


        if (!removed) {
            log.error("TRIED TO REMOVE ENEMY BUT DIDN'T WORK : " + enemy
                    + " \nright : " + rightStack + " \nleft : " + leftStack
                    + " \nuntargetstack : " + unsortedEnemy);
        }
    }

    /**
     * The target is the lane opposite currentDir. The enemy is put at index 0, the front, with no
     * x check, so the lane can lose its x order until sortEnemy(float) runs.
     */
    void switchStack(Enemy enemy, Direction currentDir) {
        Array<Enemy> stack = currentDir == Direction.RIGHT ? leftStack : rightStack;
        removeEnemy(enemy, currentDir);

        stack.insert(0, enemy);
    }

    /**
     * Kills every enemy in one lane, but killProjectiles clears projectiles on both sides; clear
     * only empties the local copy.
     */
    public void killEnemies(Direction dir, EnemyAttackObserver attackSource, boolean isStill, BiConsumer<Float, Float> populateDamageSpawnFixedX) {
        Array<Enemy> stack = new Array<>(getStack(dir));

        for (Enemy enemy : stack) {
            enemy.kill(attackSource, true, isStill);
        }

        killProjectiles(populateDamageSpawnFixedX);

        stack.clear();
    }

    /**
     * Needs setSpawner to have been called first. Spawning is paused before the kills and
     * restarted after, and the enemies in both lanes and in the unsorted list are all killed.
     */
    public void killEnemies(EnemyAttackObserver attackSource, boolean isStill, BiConsumer<Float, Float> populateDamageSpawnFixedX) {
        Array<Enemy> stackLeft = new Array<>(this.leftStack);
        Array<Enemy> stackRight = new Array<>(this.rightStack);
        Array<Enemy> stackUnsorted = new Array<>(this.unsortedEnemy);

        spawner.stopSpawnNodesUntilNextPattern();

        for (Enemy enemy : stackLeft) {
            enemy.kill(attackSource, true, isStill);
        }

        for (Enemy enemy : stackRight) {
            enemy.kill(attackSource, true, isStill);
        }

        for (Enemy enemy : stackUnsorted) {
            enemy.kill(attackSource, true, isStill);
        }

        killProjectiles(populateDamageSpawnFixedX);

        stackLeft.clear();
        stackRight.clear();
        stackUnsorted.clear();

        spawner.restartSpawnNodesUntilNextPattern();
    }

    /**
     * Loops over the live lane, not a copy, and kills all projectiles first; the caller gets a
     * snapshot of the lane.
     */
    public Array<Enemy> staggerEnemies(float duration, EnemyAttackObserver attackSource, BiConsumer<Float, Float> populateDamageSpawnFixedX, Direction dir) {
        final Array<Enemy> stack = getStack(dir);
        killProjectiles(populateDamageSpawnFixedX);
        
        for(Enemy enemy : stack) {
            enemy.controller.startStaggered(duration, attackSource, true);
        }

        return new Array<>(stack);
    }

    /**
     * Matches the class exactly, so a subclass of BombEnemy is not collected, and unsorted enemies
     * are not searched. The bombs are gathered before any are killed, so kill can change the lanes
     * safely.
     */
    public void killBombs() {
        Array<Enemy> bombEnemies = new Array<>();
        for (Enemy enemy : rightStack) {
            if (enemy.getClass().equals(BombEnemy.class)) {
                bombEnemies.add(enemy);
            }
        }

        for (Enemy enemy : leftStack) {
            if (enemy.getClass().equals(BombEnemy.class)) {
                bombEnemies.add(enemy);
            }
        }
        BaseEnemyAttackObserver bombObs = new BaseEnemyAttackObserver();

        for (Enemy bomb : bombEnemies) {
            bomb.kill(bombObs, true, false);
        }
    }

    public void killProjectiles(BiConsumer<Float, Float> populateDamageSpawnFixedX) {
        Array<FreeProjectile> copy = new Array<>(projectiles);
        for (FreeProjectile projectile : copy) {
            projectile.killByPlayer(populateDamageSpawnFixedX);
        }
    }

    /**
     * Unlike removeEnemy, a missing projectile throws IllegalStateException.
     */
    public void removeFreeProjectile(FreeProjectile freeProjectile) {
        boolean removed = projectiles.removeValue(freeProjectile, true);

        if (!removed) {
            throw new IllegalStateException("TRIED TO REMOVE FREEM PROJECTILE BUT DIDN'T WORK : " + freeProjectile + "\nprojectiles : " + projectiles);
        }
    }

    void addFreeProjectile(FreeProjectile freeProjectile) {
        projectiles.add(Utility.requireNonNull(freeProjectile));
    }

    /**
     * The distance check is inclusive: with range 50 and x 100, a projectile at 150 gives |100 -
     * 150| = 50 <= 50, so the result is true.
     */
    public boolean isFreeProjectileInRange(float spawnRangeToCheck, float x) {
        if (projectiles.size == 0) {
            return false;
        } else {
            for (FreeProjectile freeProjectile : projectiles) {
                if (Math.abs(x - freeProjectile.getX()) <= spawnRangeToCheck) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The container only stores these for range checks and bulk kills; killByPlayer gets the
     * callback passed to killProjectiles.
     */
    public interface FreeProjectile {
        void killByPlayer(BiConsumer<Float, Float> populateDamageSpawnFixedX);

        float getX();

        float getY();
    }

}

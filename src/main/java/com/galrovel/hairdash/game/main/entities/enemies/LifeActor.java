/*
 * Stacks one HPView per enemy HP entry, with index 0 on top drawn at 1.3 scale, and keeps the
 * stack centred over a tracked actor every frame. As an enemy life observer, a hit greys a block
 * on the top view. Losing the top HP animates that view away and slides the rest up so the next
 * becomes the enlarged top. hps and hpDirections stay index-aligned, and switchHP replaces a view
 * in place when its direction changes.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyLifeObserver;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

public class LifeActor extends BaseGroup implements EnemyLifeObserver {
    private static final float TOP_HP_SCALE = 1.3f;

    private final PlayerViewActor.Tracked tracked;
    private final Skin skin;

    private float topY;

    private Array<HPView> hps;
    private Array<Enemy.HP> hpDirections;

    public LifeActor(PlayerViewActor.Tracked tracked, Array<Enemy.HP> hps,
                     Skin skin) {
        super(0, 0, 0, 0, Touchable.disabled, false);
        this.skin = Utility.requireNonNull(skin);
        this.tracked = Utility.requireNonNull(tracked);
        onRegenerateHPs(hps);
    }

    @Override
    public void onRegenerateHPs(Array<Enemy.HP> hpsBlockLevel) {
        // Rejecting an empty list guarantees hps.get(0) below exists.
        if (hpsBlockLevel.size <= 0) {
            throw new IllegalStateException("Enemy has to have life points.");
        }

        clearChildren();

        hps = new Array<>(true, hpsBlockLevel.size);
        // The array is copied but the HP objects are shared, so setQueue in switchHP writes to the
        // caller's entries.
        hpDirections = new Array<>(hpsBlockLevel);

        for (Enemy.HP hp : hpsBlockLevel) {
            HPView hpView = new HPView(hp.getBlockNumber(), hp.getQueue(), skin);
            hps.add(hpView);
            addActor(hpView);
        }

        HPView topHP = hps.get(0);
        float topHpViewHeight = topHP.getHeight();
        int hpSize = hps.size;
        // For 3 views of height h, totalHeight = 3h - 1 + h = 4h - 1; the top view is placed at y
        // = 3h - 1 and the others at 2h - 1 and h - 1.
        float totalHeight = topHpViewHeight * hpSize + 0 /* padding size */ * (hpSize - 1) - 1; // reduce by 1 because of the overlap between the borders
        totalHeight += topHpViewHeight;

        float accHeight = totalHeight - topHpViewHeight;

        topY = accHeight;

        // anchor for scale is on 0,0 => i.e. on the bottom left corner.
        topHP.setScale(TOP_HP_SCALE, TOP_HP_SCALE);
        topHP.setTransform(true);

        // Unscaled width, so views of equal width get x = 0.
        float ownWidth = topHP.getWidth();
        for (HPView hp : hps) {
            hp.setPosition((ownWidth - hp.getWidth()) / 2, accHeight);
            accHeight -= topHpViewHeight + 0 /* padding size */;
        }

        // Initial bounds only; act overrides the position on every frame.
        this.setBounds(tracked.getX() - ownWidth, 113 - totalHeight, ownWidth, totalHeight);

        updateLifeLabel(hpsBlockLevel.size);
    }

    @Override
    public void onEnemyTopHPHit() {
        HPView topHp = hps.get(0);
        topHp.hitBlock();
    }

    @Override
    public void act (float delta) {
        super.act(delta);
        // Centres on tracked's x and keeps the top edge at y = 115 in parent coordinates.
        setPosition(tracked.getX() - getWidth() / 2, 115 - getHeight());
    }

    private void updateLifeLabel(int hpsSize) {
    }

    /**
     * Rebuilds every view from the direction currently stored on its HP entry.
     */
    public void switchHPs() {
        int i = 0;
        for (Enemy.HP hp : hpDirections) {
            switchHP(hp.getQueue(), i++);
        }
    }

    /**
     * Copies level, transform, scale, position, draw order and spent blocks from the old view to
     * the new one.
     */
    public void switchHP(Enemy.HPDirection direction, int index) {
        hpDirections.get(index).setQueue(direction);

        HPView oldHP = hps.removeIndex(index);
        HPView newHP = new HPView(oldHP.level, direction, skin);
        hps.insert(index, newHP);
        addActor(newHP);

        newHP.setTransform(oldHP.isTransform());
        newHP.setScale(oldHP.getScaleX(), oldHP.getScaleY());
        newHP.setPosition(oldHP.getX(), oldHP.getY());
        // The z index is read before remove(), because the new view was added last and must take
        // the old view's slot.
        int oldIndex = oldHP.getZIndex();
        oldHP.remove();
        newHP.setZIndex(oldIndex);
        // Spent blocks are replayed without flashes.
        newHP.setBlockHit(oldHP.getBlockHit());
    }

    @Override
    public void onEnemyTopHPLost() {
        if (hps.size == 0) {
            throw new IllegalStateException("Can not remove hp since the life actor has no hp remaining.");
        }

        removeTopHP();

        if (hps.size <= 0) {
            return;
        }

        HPView newTopHp = hps.get(0);
        newTopHp.clearActions();

        // After 0.05s the new top moves to topY over 0.1s and snaps to 1.3 scale, since scaleTo
        // has no duration here.
        float targetY = topY;
        newTopHp.setTransform(true);
        newTopHp.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.moveTo(0, targetY, 0.1f), Actions.scaleTo(TOP_HP_SCALE, TOP_HP_SCALE))));

        // Each following view is placed h - 1 below the one above (topY + 1 - h, then topY + 2 -
        // 2h), so adjacent frames overlap by one pixel.
        targetY += 1;

        for (int i = 1; i < hps.size; ++i) {
            HPView otherHP = hps.get(i);

            otherHP.clearActions();

            targetY -= otherHP.getHeight();

            otherHP.addAction(Actions.delay(0.05f, Actions.moveTo((this.getWidth() - otherHP.getWidth()) / 2, targetY, 0.1f, Interpolation.exp5In)));

            targetY += 1;
        }

        updateLifeLabel(hps.size);
    }

    /**
     * Drops the entry from both arrays to keep them aligned, flashes one block on the leaving view
     * and starts its removeAnimation 0.05s later through an action on this actor.
     */
    private void removeTopHP() {
        HPView hpToRemove = hps.removeIndex(0);
        hpDirections.removeIndex(0);

        hpToRemove.clearActions();
        hpToRemove.hitBlock();

        addAction(Actions.delay(0.05f, Actions.run(hpToRemove::removeAnimation)));
    }
}

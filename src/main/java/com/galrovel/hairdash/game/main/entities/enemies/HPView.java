/*
 * Draws one enemy health bar: a dark background under a frame, with a 21-by-4 strip of coloured
 * blocks centred on it. The strip is split by level into that many blocks, with transparent
 * separators between them. Hits grey out blocks one at a time, from the right end for LEFT (blue)
 * bars and from the left end otherwise (red). firstBlockIndex counts spent blocks, and both
 * hitBlock and setBlockHit advance it through blockDestroyedAnimation; only hitBlock adds a short
 * flash overlay. removeAnimation flashes every block, drops the frame and flies the group upward
 * before removing it from its parent.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class HPView extends BaseGroup {
    private static final int BLOCK_TOTAL_WIDTH = 21;
    private static final int BLOCK_TOTAL_HEIGHT = 4;

    private static final Color BACKGROUND_COLOR = ColorUtils.genColor("1a1a1a");

    /**
     * Block actors in left-to-right order, without separators; only removeAnimation walks this
     * list.
     */
    private final Array<TextureActor> blocksActor;
    /**
     * Children alternate block, separator, block, with no separator after the last block, so block
     * i sits at child index 2*i and its right-hand separator at 2*i+1.
     */
    private final Table blocks;
    private final BaseGroup hpBackground;
    /**
     * Block count; LifeActor reads it to rebuild a view with another direction.
     */
    final int level;

    private final Function<Actor, Actor> buildFlash;
    private final TextureRegion greyHPBlock;
    private final Enemy.HPDirection direction;

    /**
     * Number of blocks already greyed, from 0 up to level, counted in hit order and mapped to a
     * child index by computeActorIndex.
     */
    private int firstBlockIndex; // DIRECTION LEFT -> FIRST BLOCK IS THE FAR RIGHT BLOCK

    /**
     * Scratch vector reused by flashBlock so a flash does not allocate a new one.
     */
    private Vector2 tmpCoords = new Vector2(0, 0);

    HPView(int level, Enemy.HPDirection direction, Skin skin) {
        super(Touchable.disabled);

        this.direction = direction;
        this.level = level;
        this.firstBlockIndex = 0;

        greyHPBlock = skin.getRegion("UI/GameUI/Hps/enemy_health_grey_bar");
        buildFlash = (b) -> Layouts.actor(skin, "UI/GameUI/Hps/enemy_health_flash_bar").width(b.getWidth());
        blocksActor = new Array<>();

        // Transform is enabled so a scale set on this group, such as LifeActor's top-bar scale,
        // applies to its children when drawn.
        setTransform(true);

        int separatorWidth = 0;

        int blockWidth = BLOCK_TOTAL_WIDTH;
        int lastBlockWidth = BLOCK_TOTAL_WIDTH;

        // Splits the 21-pixel strip: level 1 is one 21-px block; level 2 is two 10-px blocks with
        // a 1-px gap; level 3 is three 5-px blocks (21/4) with 3-px gaps; level 4 is three 4-px
        // blocks and a 5-px last block with 1-px gaps.
        switch (level) {
            case 1: {
                break;
            }
            case 2: {
                blockWidth = BLOCK_TOTAL_WIDTH / 2;
                lastBlockWidth = blockWidth;
                separatorWidth = 1;
                break;
            }
            case 3: {
                blockWidth = BLOCK_TOTAL_WIDTH / 4;
                lastBlockWidth = blockWidth;
                separatorWidth = 3;
                break;
            }
            case 4: {
                blockWidth = 4;
                lastBlockWidth = 5;
                separatorWidth = 1;
                break;
            }
            // Other levels use 1-px gaps and give the remainder to the last block: for level 5,
            // blockWidth = (21 - 4) / 5 = 3 and lastBlockWidth = 21 - (4*3 + 4*1) = 5.
            default: {
                if (level > 5) {
                    System.err.println("HP Block level shouldn't be so high: " + level);
                }
                separatorWidth = 1;
                int separatorSize = level - 1;

                blockWidth = (BLOCK_TOTAL_WIDTH - (separatorSize * separatorWidth)) / level;
                lastBlockWidth = BLOCK_TOTAL_WIDTH - ((level - 1) * blockWidth + (level - 1) * separatorWidth);
                break;
            }
        }

        hpBackground = buildHPBackground(skin);

        final String blockTextureString = (direction == Enemy.HPDirection.LEFT) ?
                "UI/GameUI/Hps/enemy_health_blue_bar" :
                "UI/GameUI/Hps/enemy_health_red_bar";
        blocks = buildBlocks(level, skin, separatorWidth, blockWidth, lastBlockWidth, blockTextureString);

        // The group takes the frame's size, so the block strip is centred inside the frame.
        Layouts.copySize(this, hpBackground);
        Layouts.centerInParent(blocks, this);

        // Background first so the blocks draw over it.
        addActor(hpBackground);
        addActor(blocks);
    }

    private static BaseGroup buildHPBackground(Skin skin) {
        TextureActor border = Layouts.actor(skin, "UI/GameUI/Hps/enemy_health_frame");
        TextureActor background = Layouts.actor(skin, "UI/GameUI/Hps/enemy_health_background");

        BaseGroup finalGroup = new BaseGroup();
        // The frame is added after the tinted background so it draws on top, and the group is
        // sized to the frame.
        background.setColor(BACKGROUND_COLOR);

        finalGroup.addActor(background);
        finalGroup.addActor(border);
        Layouts.copySize(finalGroup, border);

        return finalGroup;
    }

    private Table buildBlocks(int level, Skin skin, int separatorWidth, int blockWidth, int lastBlockWidth, String blockTextureString) {
        Table blocks = new Table();
        blocks.setSize(BLOCK_TOTAL_WIDTH, BLOCK_TOTAL_HEIGHT);
        blocks.align(Align.left);
        for (int i = 0; i < level; ++i) {
            int width = ((i == level - 1) ? lastBlockWidth : blockWidth);
            TextureActor block = Layouts.actor(skin, blockTextureString).width(width);
            // Separators are tinted fully transparent so they show as gaps; one is built on every
            // pass but only added between blocks.
            TextureActor separator = new TextureActor(skin.getRegion("UI/Transitions/white_background"))
                    .size(separatorWidth, BLOCK_TOTAL_HEIGHT).color(Color.CLEAR);
            blocks.add(block).fillY();

            blocksActor.add(block);
            if (i < level - 1) blocks.add(separator).fillY();
        }

        return blocks;
    }

    void hitBlock() {
        // Hits beyond the block count are ignored.
        if (firstBlockIndex >= level) return;

        int blockHitIndex = computeActorIndex(firstBlockIndex);
        int separatorIndex = computeSeparatorIndex(blockHitIndex);

        blockDestroyedAnimation(blockHitIndex, separatorIndex, this::removeBlockAction);
    }

    /**
     * Maps a hit ordinal to a child index: with level 3 and LEFT, hits 0, 1, 2 map to children 4,
     * 2, 0; otherwise to 0, 2, 4.
     */
    private int computeActorIndex(int blockIndex) {
        return (direction == Enemy.HPDirection.LEFT) ? 2 * (level - 1 - blockIndex) : 2 * blockIndex; // * 2 because of separators
    }

    int getBlockHit() {
        return firstBlockIndex;
    }

    /**
     * Greys blocks instantly, without flashes, until count blocks are spent; a count at or below
     * the current one changes nothing.
     */
    void setBlockHit(int count) {
        blocks.validate();
        while (firstBlockIndex < count) {
            int blockHitIndex = computeActorIndex(firstBlockIndex);
            int separatorIndex = computeSeparatorIndex(blockHitIndex);

            blockDestroyedAnimation(blockHitIndex, separatorIndex, this::instantBlockRemoveAction);
        }
    }

    private int computeSeparatorIndex(int blockHitIndex) {
        return blockHitIndex + 1;
    }

    private void blockDestroyedAnimation(int blockHitIndex, int separatorIndex, Consumer<TextureActor> blockAction) {
        final TextureActor blockActor = (TextureActor) blocks.getChildren().get(blockHitIndex);

        blockAction.accept(blockActor);

        // Skips the index after the last block, which holds no separator: for level 3 the block at
        // child 4 gives 5, beyond the limit 4.
        if (level > 1 && separatorIndex <= ((level - 1) * 2)) {
            blocks.getChildren().get(separatorIndex).setVisible(false);
        }
        // Advancing here is what ends the loop in setBlockHit.
        ++firstBlockIndex;
    }

    private void instantBlockRemoveAction(TextureActor blockActor) {
        blockActor.setRegion(greyHPBlock);
    }

    private void removeBlockAction(TextureActor blockActor) {
        blockActor.setRegion(greyHPBlock);

        flashBlock(blockActor);
    }

    private void flashBlock(TextureActor blockActor) {
        flashBlock(blockActor, 0.025f);
    }

    /**
     * Places a flash of the block's width at the block's position, converted into this group's
     * coordinates because the block sits inside the table; the flash removes itself after duration
     * seconds.
     */
    private void flashBlock(TextureActor blockActor, float duration) {
        Actor flash = buildFlash.apply(blockActor);
        final Vector2 coords = tmpCoords.set(0, 0);
        blockActor.localToAscendantCoordinates(this, coords);
        flash.setPosition(coords.x, coords.y);
        flash.setOrigin(Align.center);
        flash.getColor().a = 0.8f;

        flash.addAction(Actions.sequence(Actions.delay(duration), Actions.removeActor()));
        this.addActor(flash);
    }

    /**
     * Rises by its own height in 0.1s and then 6 more pixels in 0.3s; from 0.08s it fades out over
     * 0.16s, and after the 0.4s parallel it detaches itself.
     */
    void removeAnimation() {
        clearActions();

        for (TextureActor textureActor : blocksActor) {
            flashBlock(textureActor, 0.1f);
        }
        hpBackground.remove();

        toBack();
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(Actions.moveBy(0, getHeight(), 0.1f, Interpolation.exp5Out), Actions.moveBy(0, 6, 0.3f, Interpolation.linear)),
                        Actions.delay(0.08f, Actions.fadeOut(0.16f, Interpolation.exp5Out))
                ),
                Actions.removeActor(this)));
    }
}

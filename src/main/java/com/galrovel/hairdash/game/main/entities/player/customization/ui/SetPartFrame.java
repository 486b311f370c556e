/*
 * Draws one customization part as a framed tile. A faint base character preview sits under a
 * preview showing only the part, clipped inside nine-patch background and border layers, with
 * extra layers for a locked look and a highlighted look. Children are added to the Stack in a
 * fixed order, so later layers draw on top, and state changes only toggle visibility. The locked
 * flag starts as forceLock or not-owned. updateLockedStatus or unlock clear it once and play a
 * lock-break animation, while select and unselect touch only the two highlight layers.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class SetPartFrame extends Stack {

    private final BaseCustomizationElement part;
    private final NinePatchActor backgroundLocked;
    private final NinePatchActor backgroundHighlighted;
    private final NinePatchActor frameLocked;
    private final NinePatchActor frameHighlighted;
    private final Actor lock;
    private final Container<BaseGroup> actorContainer;
    private final Group lockGroup;

    /**
     * Goes only from true to false after construction; unlock checks it so the break animation
     * plays once.
     */
    private boolean locked;

    BaseCustomizationElement getPart() {
        return part;
    }

    /**
     * smallMode shrinks the lock icon to 0.5 instead of 0.6 and pins it to the bottom-left of the
     * frame.
     */
    SetPartFrame(BaseCustomizationElement part,
                 SkinsManager skinsManager,
                 boolean forceLock,
                 Skin skin,
                 HDSkin hdSkin,
                 boolean smallMode) {

        this.part = part;

        PlayerViewActor preview = AccessoriesPane.createPreviewWithAccessoryOnly(skin, part,
                Utility.nullConsumer());

        PlayerViewActor basePreview = AccessoriesPane.createBasePreview(skin, skinsManager);

        part.getRarity().getJsonKey();
        // All six nine-patches use the same split values, so the locked and highlighted layers
        // line up exactly with the base background and border.
        NinePatchActor background = new NinePatchActor(hdSkin.getRegion(
                "Hd/UI/Common/equipment_frame_bg"),
                67, 69, 71, 85
                );
        this.backgroundLocked = new NinePatchActor(hdSkin.getRegion(
                "Hd/UI/Common/equipment_frame_locked_bg"),
                67, 69, 71, 85
                );
        this.backgroundHighlighted = new NinePatchActor(hdSkin.getRegion(
                "Hd/UI/Common/equipment_frame_highlighted_bg"),
                67, 69, 71, 85
                );
        NinePatchActor frame = new NinePatchActor(hdSkin.getRegion(
                "Hd/UI/Common/equipment_frame_border"),
                67, 69, 71, 85
                );
        this.frameLocked = new NinePatchActor(hdSkin.getRegion(
                "Hd/UI/Common/equipment_frame_locked_border"),
                67, 69, 71, 85
                );
        this.frameHighlighted = new NinePatchActor(hdSkin.getRegion(
                "Hd/UI/Common/equipment_frame_highlighted_border"),
                67, 69, 71, 85
                );
        lock = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/LockBreak/lock"),
                smallMode ? .5f : .6f);

        // Both previews start at scale 2. The base preview at alpha 0.3 shows as a faint
        // silhouette behind the part.
        preview.setScale(2);
        basePreview.setScale(2);
        basePreview.getColor().a = .3f;

        backgroundHighlighted.setColor(ColorConstants.FONT_YELLOW_1);
        backgroundHighlighted.getColor().a = .25f;
        frameHighlighted.setColor(ColorConstants.FONT_YELLOW_1);

        backgroundLocked.getColor().a = .8f;


        // Width is four times the preview's unscaled width, and height is its scaled height plus
        // 10. For example, a 20×30 preview at scale 2 gives an 80×70 group.
        BaseGroup group = new BaseGroup(
                0,
                0,
                preview.getWidth() * 4,
                preview.getHeight() * preview.getScaleY() + 10,
                Touchable.disabled,
                true
        );

        group.addActor(basePreview);
        group.addActor(preview);

        // Container.pad takes top, left, bottom and right values. Clipping cuts off whatever the
        // moved previews push outside the 146×102 box.
        actorContainer = new Container<>(group);
        actorContainer.pad(18, 9, 24, 9);
        actorContainer.setClip(true);
        actorContainer.setSize(146, 102);

        lockGroup = new Group();
        lockGroup.addActor(lock);
        Layouts.copySize(lockGroup, lock);

        // Draw order runs bottom to top: background, highlight tint, previews, then the locked
        // background at alpha 0.8 dimming them, the borders, and the lock icon last so it stays on
        // top.
        add(background);
        add(backgroundHighlighted);
        add(actorContainer);
        add(backgroundLocked);
        add(frame);
        add(frameLocked);
        add(frameHighlighted);
        Container lockContainer = Layouts.container(lockGroup);
        add(lockContainer);
        if (smallMode) {
            lockContainer.left().bottom().padBottom(20).padLeft(5);
        }


        // The previews are centred vertically, then shifted right by three preview widths minus 8
        // and down by 5; a width of 20, for example, moves them 52 to the right.
        Layouts.centerYInParent(preview, actorContainer);
        Layouts.centerYInParent(basePreview, actorContainer);

        preview.moveBy(3 * preview.getWidth() - 8, -5);
        basePreview.moveBy(3 * basePreview.getWidth() - 8, -5);

        actorContainer.moveBy(7f, 6);

        // A per-type entry replaces the scale of 2 and adds its offset on top of the placement
        // above. Part types with no entry keep scale 2 and the earlier position.
        SetPartUtility.PreviewData data = SetPartUtility.getDataFor(part.getPartType());

        if(data != null) {
            preview.setScale(data.getScale());
            basePreview.setScale(data.getScale());
            preview.moveBy(data.getXOffset(), data.getYOffset());
            basePreview.moveBy(data.getXOffset(), data.getYOffset());
        }

        // A forced lock shows the locked look even when the part is owned.
        final boolean isLocked = forceLock || !part.isOwned();

        lock.setVisible(isLocked);
        backgroundLocked.setVisible(isLocked);
        frameLocked.setVisible(isLocked);
        backgroundHighlighted.setVisible(false);
        frameHighlighted.setVisible(false);
        this.locked = isLocked;
    }

    /**
     * Unlocks only a frame that is still locked and whose part is now owned, which includes frames
     * locked by forceLock once their part is owned.
     */
    public void updateLockedStatus() {
        if (!locked) return;
        if(locked && !part.isOwned()) return;
        unlock(Utility.nullRunnable(), Utility.nullRunnable());
    }

    /**
     * locked is cleared before the animation starts, so repeated calls during it do nothing.
     * onLockReset runs only after the locked layers are hidden, and onLockEnd is handed straight
     * to UIS.breakLock.
     */
    public void unlock(Runnable onLockReset, Runnable onLockEnd) {
        if(!locked) return;
        locked = false;
        SetPartFrame _this = this;
        UIS.breakLock(lockGroup::addActor, lock, () -> {
            _this.actorContainer.setVisible(true);
            _this.backgroundLocked.setVisible(false);
            _this.frameLocked.setVisible(false);
            onLockReset.run();
        }, onLockEnd, .6f, .7f);
    }

    /**
     * Toggles only the highlight layers and leaves the lock state alone; the highlighted border
     * draws above the locked border.
     */
    public void select() {
        backgroundHighlighted.setVisible(true);
        frameHighlighted.setVisible(true);
    }
    public void unselect() {
        backgroundHighlighted.setVisible(false);
        frameHighlighted.setVisible(false);
    }
}

/*
 * Builds one card in a stage-selection list: a landscape preview behind a lock, a content table
 * with the stage title, subtitle and star ratio, and overlay layers for selection, an unlock
 * flash, a victory flash and a completion check mark. The constructor stacks these layers and ends
 * in the locked state. locked(), selected() and completed() each toggle visibility across the
 * layers. unlockAction() and stageCompletedAction() run timed action sequences that end in one of
 * those states and then call back into the caller. The static spawnExplosion() is also used by the
 * per-level card.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapeGroup;
import com.galrovel.hairdash.game.main.entities.landscape.LandscapesManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

class LevelStageView extends Container<Stack> {
    /**
     * Shown only in the selected state; its height is added to the card height so it sits above
     * the 712-unit panel.
     */
    private final Actor selectionActor;
    /**
     * 400x704 white square used as a flash over the panel; with 4 units of bottom padding and
     * centred width it leaves a 4-unit margin on each side of the 408x712 panel.
     */
    private final TextureActor unlockAnimationLayer;
    private final TextureActor victoryLayer;
    private final Actor checkBox;
    private final LockedLayer landscapeLayer;
    private final StageContentTable content;

    LevelStageView(int stage, StarCompletionData completionData, String description, boolean soonBadge, HDSkin hdSkin) {
        final Skin skin = ServiceProvider.get(Skin.class);

        this.selectionActor = UIS.createSelectionActor(hdSkin);

        this.unlockAnimationLayer = Layouts.whiteSquare(skin, 400f, 704f);
        this.victoryLayer = Layouts.whiteSquare(skin, 400f, 704f);

        this.checkBox = Layouts.actor(hdSkin, "Hd/UI/Common/item_select_check");

        LandscapesManager landscapesManager = ServiceProvider.get(LandscapesManager.class);

        // A stage counts as fully starred when done equals total, for example 3/3, and this picks
        // the completed border; 2/3 picks the locked-style border. 0/0 also counts as full.
        boolean fullStars = completionData.getNbDone() == completionData.getNbTotal();

        landscapeLayer = new LockedLayer(408, 712, fullStars, hdSkin,
                new LandscapeGroup(landscapesManager.getBackgroundForStage(stage), skin));

        content = new StageContentTable(stage, completionData, description, soonBadge, skin);

        final Stack stack = new Stack();

        final Container<LockedLayer> layerLandscape = Layouts.container(landscapeLayer)
                .size(408f, 712f)
                .bottom()
                .padBottom(4f);

        final Container<StageContentTable> contentLayer = Layouts.container(content)
                .size(408f, 712f)
                .bottom()
                .padBottom(4f);

        final Container<Actor> selectionLayer = Layouts.container(selectionActor)
                .top()
                .padTop(0f);

        final Container<TextureActor> unlockAnimationLayer = Layouts.container(this.unlockAnimationLayer)
                .bottom()
                .padBottom(4f);

        final Container<TextureActor> victoryLayer = Layouts.container(this.victoryLayer)
                .bottom()
                .padBottom(4f);

        final Container<Actor> checkBoxLayer = Layouts.container(this.checkBox)
                .bottom()
                .right()
                .padBottom(12f)
                .padRight(0f);

        // Stack draws later children on top, so the order runs from the landscape at the bottom,
        // then the text, the selection frame and the two flash layers, to the check mark on top.
        stack.add(layerLandscape);
        stack.add(contentLayer);
        stack.add(selectionLayer);
        stack.add(unlockAnimationLayer);
        stack.add(victoryLayer);
        stack.add(checkBoxLayer);

        // For example, a selection actor 40 units tall gives a card height of 752.
        final float height = 712f + selectionActor.getHeight();

        this.setActor(stack);
        this.size(408f, height);

        // Every card starts locked; callers switch it to selected or completed afterwards.
        this.locked();
    }

    void selected() {
        selectionActor.setVisible(true);
        unlockAnimationLayer.setVisible(false);
        victoryLayer.setVisible(false);
        checkBox.setVisible(false);

        content.selected();

        landscapeLayer.unlocked();
    }

    void locked() {
        selectionActor.setVisible(false);
        unlockAnimationLayer.setVisible(false);
        victoryLayer.setVisible(false);
        checkBox.setVisible(false);

        content.locked();

        landscapeLayer.locked();
    }

    void completed() {
        victoryLayer.setVisible(false);
        selectionActor.setVisible(false);
        checkBox.setVisible(true);

        content.selected();

        // Only tints the unlock overlay and does not change its visibility.
        unlockAnimationLayer.color(ColorConstants.DISABLED_PANEL)
                .alphaChannel(0.8f);

        landscapeLayer.unlocked();
    }

    /**
     * Timeline: a 0.2s flash in, a 0.4s fade out, then the selection callback, then a 0.6s wait,
     * so the lock breaks about 1.2s after the call. The after-break callback is delayed a further
     * 0.4s once the break animation reports completion.
     */
    void unlockAction(Consumer<LevelStageView> selectStageAction, Runnable afterLockBreakAction) {
        Runnable afterBreak = () -> addAction(delay(0.4f, run(afterLockBreakAction)));
        unlockAnimationLayer.setVisible(true);
        unlockAnimationLayer.color(Color.WHITE);
        unlockAnimationLayer.alphaChannel(0f);

        unlockAnimationLayer.addAction(sequence(fadeIn(0.2f, Interpolation.exp5In),
                fadeOut(0.4f),
                run(() -> selectStageAction.accept(LevelStageView.this)),
                delay(0.6f),
                run(() -> breakLockAction(afterBreak))

        ));
    }

    private void breakLockAction(Runnable afterBreakLockAction) {
        final Stage stage = getStage();

        // The lock's origin is converted to stage coordinates so the break effect, added straight
        // to the stage, appears where the lock was drawn inside the nested containers.
        final Vector2 pos = landscapeLayer.lock.localToStageCoordinates(new Vector2(0f, 0f));

        final Consumer<Actor> addActor = stage::addActor;

        UIS.breakLock(addActor, pos, afterBreakLockAction, Utility.nullRunnable(), 1f, 0f);

        // selected() hides the lock and shows the landscape, so the break effect replaces the icon
        // in the same frame.
        selected();

        // Must follow selected(): selected() sets the text sections to full alpha, and unlocked()
        // then resets them to 0 and fades them in after 0.5s. In the reverse order the sections
        // would stay opaque with no fade.
        content.unlocked();
    }

    void stageCompletedAction(Runnable unlock) {

        // The stamp sequence ends with this barrier, and both later sequences open with
        // barrier.lock(), so the victory flash and the card shake are tied to the check-mark
        // stamp.
        final CompletionBarrierAction barrier = new CompletionBarrierAction(1);

        checkBox.setVisible(true);
        // Sets the check box up at scale factor 2 so the 0.08s stamp action can bring it down onto
        // the card.
        ActionBuilders.prepareStamp(checkBox, 2f);

        final LevelStageView view = this;
        checkBox.addAction(sequence(sequence(ActionBuilders.stamp(0.08f),
                run(() -> {
                    spawnExplosion(view.getStage().getRoot(), view.checkBox);
                }),
                barrier)
        ));

        victoryLayer.setVisible(true);
        victoryLayer.setColor(Color.WHITE);
        victoryLayer.alphaChannel(0f);
        // After the stamp, the flash fades in over 0.1s, tints to lime over 0.1s, then fades out
        // over 0.5s, while completed() is called 0.2s into that fade.
        victoryLayer.addAction(sequence(barrier.lock(),
                fadeIn(0.1f),
                color(Color.LIME, 0.1f),
                parallel(fadeOut(0.5f), delay(0.2f, run(this::completed)))
        ));

        // The caller's unlock callback runs only after the card shake finishes.
        addAction(sequence(barrier.lock(), sequence(ActionBuilders.shake(), run(unlock))));
    }

    void removeSelectionActor() {
        selectionActor.setVisible(false);
    }

    /**
     * Adds two particle effects to the given group at the check box's origin in stage coordinates,
     * moved 120 units down, and starts both. The group should be the stage root so the coordinates
     * match.
     */
    static void spawnExplosion(final Group root, final Actor checkBoxActor) {
        final ParticleActor p = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter.p");
        final ParticleActor p1 = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter_inverted.p");
        root.addActor(p);
        root.addActor(p1);

        Vector2 position = checkBoxActor.localToStageCoordinates(new Vector2(checkBoxActor.getOriginX(), checkBoxActor.getOriginY()));
        p.setPosition(position.x, position.y);
        p1.setPosition(position.x, position.y);

        p.moveBy(0f, -120f);
        p1.moveBy(0f, -120f);

        p.startEmitting();
        p1.startEmitting();
    }


    /**
     * Landscape preview clipped inside a frame, with a locked background and a lock icon drawn
     * over it; locked() and unlocked() swap which of these are visible.
     */
    static class LockedLayer extends Stack {
        private final Actor landscapeGroup;
        private final Actor lock;
        private final Actor lockedBackground;
        private final Actor unLockedBorder;

        private LockedLayer(int w, int h, boolean fullStars, HDSkin hdSkin, LandscapeGroup landscapeGroup) {
            this.landscapeGroup = landscapeGroup;

            this.lock = Layouts.actor(hdSkin, "Hd/UI/Common/icon_lock");
            this.lockedBackground = UIS.levelLockedBackground(hdSkin);
            this.unLockedBorder = fullStars ? UIS.levelFrameCompletedBorder(hdSkin) : UIS.levelFrameLockedBorder(hdSkin);

            final LandscapeGroup background = landscapeGroup;
            // scaleBy adds to the current scale, so a background at scale 1 ends at 2.5.
            // setTransform(true) is needed for a Group's scale to apply when it is drawn.
            background.scaleBy(1.5f);
            background.setTransform(true);

            final Container<Container<LandscapeGroup>> landscapeLayer = new Container<>(Layouts.container(background)
                    .padTop(550f)
                    .padLeft(100f));

            // For the 408x712 layer this gives a 376x680 window, 16 units inside each edge.
            final Container<Container<Container<LandscapeGroup>>> landScapeContainer = Layouts.container(landscapeLayer)
                    .size(w - 32, h - 32);

            // Clipping on the inner container cuts the enlarged, offset landscape down to the
            // window so it does not spill over the frame.
            landscapeLayer.setClip(true);

            this.add(landScapeContainer);
            this.add(unLockedBorder);
            this.add(lockedBackground);
            this.add(Layouts.container(lock).bottom().padBottom(100f));
        }

        void locked() {
            lock.setVisible(true);
            lockedBackground.setVisible(true);
            landscapeGroup.setVisible(false);
            unLockedBorder.setVisible(false);
        }

        void unlocked() {
            lock.setVisible(false);
            lockedBackground.setVisible(false);
            landscapeGroup.setVisible(true);
            unLockedBorder.setVisible(true);
        }
    }

    /**
     * Stage title, a subtitle panel and a done/total star panel, laid out top-down on a table with
     * 80 units of top padding.
     */
    static class StageContentTable extends Table {
        private final Actor starsSection;
        private final Stack subtitleSection;

        StageContentTable(int stage, StarCompletionData completions, String extra, boolean soonBadge, Skin skin) {
            super(skin);

            final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

            // When the stage is marked as coming soon, a grey placeholder title replaces the stage
            // number.
            final CustomLabel header = soonBadge ? UIS.boldText50("COMING SOON", Color.LIGHT_GRAY) : UIS.boldOutlineText70("STAGE " + stage, ColorConstants.FONT_YELLOW_1);
            final CustomLabel ratioText = UIS.boldText50(completions.getNbDone() + "/" + completions.getNbTotal(), Color.WHITE);
            final Actor star = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star"), 0.35f);

            final CustomLabel subtitleLabel = UIS.boldText40(extra, ColorConstants.FONT_YELLOW_1);

            Actor progressBkg = UIS.darkBkg();
            progressBkg.getColor().a = 0.5f;

            starsSection = new Stack(progressBkg, Layouts.container(Layouts.horizontalGroup(5, ratioText, star))
                    .pad(5f)
                    .padLeft(10f)
                    .padRight(10f));

            Actor descriptionBkg = UIS.darkBkg();
            descriptionBkg.getColor().a = 0.7f;

            subtitleSection = new Stack(descriptionBkg, Layouts.container(subtitleLabel)
                    .pad(5f)
                    .padLeft(25f)
                    .padRight(25f)
                    .padBottom(10f));

            this.center().top();

            this.pad(80f, 48f, 24f, 48f);

            Cell<?> headerCell = this.add(header);
            headerCell.padBottom(10f).row();
            if (soonBadge) {
                // For coming-soon stages the header cell also expands vertically and aligns to the
                // bottom, which pushes the title down into the free space.
                headerCell.expandY().bottom();
            }
            this.add(subtitleSection).row();
            // expandY with 90 units of top padding lets the star panel take the remaining height
            // below the subtitle.
            this.add(starsSection).expandY().padTop(90f).row();
        }

        void locked() {
            starsSection.setVisible(false);
            subtitleSection.setVisible(false);
        }

        /**
         * Resets alpha to 1 because unlocked() leaves both sections at 0 until its delayed fade
         * runs.
         */
        public void selected() {
            starsSection.getColor().a = 1f;
            subtitleSection.getColor().a = 1f;

            starsSection.setVisible(true);
            subtitleSection.setVisible(true);
        }

        public void unlocked() {
            starsSection.getColor().a = 0f;
            subtitleSection.getColor().a = 0f;

            starsSection.setVisible(true);
            subtitleSection.setVisible(true);

            starsSection.addAction(delay(0.5f, fadeIn(0.1f)));
            subtitleSection.addAction(delay(0.5f, fadeIn(0.1f)));
        }
    }
}

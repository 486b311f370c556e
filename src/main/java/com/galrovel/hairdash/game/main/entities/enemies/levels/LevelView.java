/*
 * Builds one card in a level-selection list, showing a level number, up to three earned stars and,
 * when the level has one, a preview of the enemy it introduces. A stack layers a locked or
 * unlocked background, the victory flash, the content, the selection frame, the unlock flash, the
 * check mark and a centred lock icon. locked(), selected() and completed() set the visibility of
 * these layers and switch the content between its locked, unlocked and completed forms.
 * selectedAction() and levelCompletedAction() play timed sequences ending in the selected or
 * completed state and then call the caller's callbacks.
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
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerLevelHUDHD;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.constants.FontConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

class LevelView extends Container<Stack> {
    private final Actor selectionActor;
    private final LevelBackground background;
    private final Actor lock;
    private final TextureActor unlockAnimationLayer;
    private final TextureActor victoryLayer;
    private final Actor checkBox;
    private final ContentTable content;

    /**
     * Every actor is built from the HDSkin from the service provider, which is also passed
     * wherever a plain Skin is expected.
     */
    LevelView(int level, int starCount, Spawner.EnemySpawnerEnum enemySpawnerEnum) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        this.selectionActor = UIS.createSelectionActor(hdSkin);

        this.background = new LevelBackground(hdSkin);

        this.lock = UIS.iconShadowPadLeftBot(Layouts.actor(hdSkin, "Hd/UI/Common/icon_lock"));

        this.unlockAnimationLayer = Layouts.whiteSquare(hdSkin, 400f, 704f);
        this.victoryLayer = Layouts.whiteSquare(hdSkin, 400f, 704f);
        this.checkBox = Layouts.actor(hdSkin, "Hd/UI/Common/item_select_check");

        content = new ContentTable(level, enemySpawnerEnum, hdSkin, starCount);

        final Stack stack = new Stack();

        final Container<LevelBackground> layerBackground = Layouts.container(background)
                .size(400f, 704f)
                .bottom()
                .padBottom(4f);

        final Container<ContentTable> contentLayer = Layouts.container(content)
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

        final Container<Actor> lockLayer = Layouts.container(lock).center();

        stack.add(layerBackground);
        // Unlike the stage card, the victory flash sits just above the background and below the
        // content, so the text and stars stay drawn over the lime flash. The lock icon is added
        // last and drawn above every other layer.
        stack.add(victoryLayer);
        stack.add(contentLayer);
        stack.add(selectionLayer);
        stack.add(unlockAnimationLayer);
        stack.add(checkBoxLayer);
        stack.add(lockLayer);

        final float height = 712f + selectionActor.getHeight();

        this.setActor(stack);
        this.size(408f, height);

        this.locked();
    }

    void selected() {
        selectionActor.setVisible(true);
        unlockAnimationLayer.setVisible(false);
        victoryLayer.setVisible(false);
        checkBox.setVisible(false);

        lock.setVisible(false);

        // content.select() shows the animated enemy preview and hides the stars.
        background.unlock();
        content.select();
    }

    void locked() {
        selectionActor.setVisible(false);
        unlockAnimationLayer.setVisible(false);
        victoryLayer.setVisible(false);
        checkBox.setVisible(false);

        lock.setVisible(true);

        background.lock();
        content.lock();
    }

    void completed() {
        victoryLayer.setVisible(false);
        selectionActor.setVisible(false);
        checkBox.setVisible(true);
        lock.setVisible(false);

        background.unlock();
        // Goes through ContentTable.unlock(), which shows the stars and switches the enemy preview
        // to its unlocked, animated form.
        content.unlock();
    }

    /**
     * The lock action runs right after the 0.2s fade in, while the white overlay is fully opaque,
     * so the state change happens behind the flash. Selection follows the 0.4s fade out, and the
     * lock breaks after a further 0.6s.
     */
    void selectedAction(Consumer<LevelView> selectStageAction, Runnable lockAction, Runnable afterLockBreakAction) {
        Runnable afterBreak = () -> addAction(delay(0.4f, run(afterLockBreakAction)));
        unlockAnimationLayer.setVisible(true);
        unlockAnimationLayer.color(Color.WHITE);
        unlockAnimationLayer.alphaChannel(0f);

        unlockAnimationLayer.addAction(sequence(fadeIn(0.2f, Interpolation.exp5In),
                // -> unlock stage
                run(lockAction),
                fadeOut(0.4f),
                run(() -> selectStageAction.accept(LevelView.this)),
                delay(0.6f),
                run(() -> breakLockAction(afterBreak))
        ));
    }

    private void breakLockAction(Runnable afterBreakLockAction) {
        final Stage stage = getStage();

        // The break effect is placed at the lock icon's stage position and added to the stage
        // itself, so it still plays after selected() hides the icon.
        final Vector2 pos = lock.localToStageCoordinates(new Vector2(0f, 0f));

        final Consumer<Actor> addActor = stage::addActor;

        UIS.breakLock(addActor, pos, afterBreakLockAction, Utility.nullRunnable(), 1f, 0f);

        selected();
    }

    void levelCompletedAction(Runnable unlock) {

        final CompletionBarrierAction barrier = new CompletionBarrierAction(1);

        checkBox.setVisible(true);
        ActionBuilders.prepareStamp(checkBox, 2f);

        final LevelView view = this;
        checkBox.addAction(sequence(sequence(ActionBuilders.stamp(0.08f),
                run(() -> {
                    LevelStageView.spawnExplosion(view.getStage().getRoot(), view.checkBox);
                }),
                barrier)
        ));

        victoryLayer.setVisible(true);
        victoryLayer.setColor(Color.WHITE);
        victoryLayer.alphaChannel(0f);
        victoryLayer.addAction(sequence(barrier.lock(),
                fadeIn(0.1f),
                color(Color.LIME, 0.1f),
                parallel(fadeOut(0.5f), delay(0.2f, run(this::completed)))
        ));

        // Second barrier: unlock waits on lastAnim.lock(), and lastAnim is hit by the run action
        // inside the same parallel block that also runs the shake.
        final CompletionBarrierAction lastAnim = new CompletionBarrierAction(1);

        addAction(sequence(barrier.lock(), parallel(run(lastAnim::hit), ActionBuilders.shake(), sequence(lastAnim.lock(), run(unlock)))));
    }

    /**
     * Background that switches between unlocked and locked nine-patch panels.
     */
    static class LevelBackground extends Stack {
        private final NinePatchActor unlockedBackground;
        private final NinePatchActor lockedBackground;

        private LevelBackground(Skin skin) {
            // The actor passed to super is a separate unlocked panel that neither lock() nor
            // unlock() hides, so it stays drawn beneath both.
            super(UIS.levelUnlockedBackground(skin));

            unlockedBackground = UIS.levelUnlockedBackground(skin);
            lockedBackground = UIS.levelLockedBackground(skin);

            add(unlockedBackground);
            add(lockedBackground);
        }

        void lock() {
            lockedBackground.setVisible(true);
            unlockedBackground.setVisible(false);
        }

        void unlock() {
            unlockedBackground.setVisible(true);
            lockedBackground.setVisible(false);
        }
    }

    /**
     * Holds the enemy preview area; each state change builds a fresh actor from one of two
     * suppliers and replaces the previous child of the inner group.
     */
    private static class LevelLockedContent extends Container<Group> {
        private final Supplier<Actor> lockedContent;
        private final Supplier<Actor> unlockedContent;
        /**
         * Both suppliers write to this one label; each enemy factory sets its text before adding
         * it to a new group.
         */
        private final CustomLabel label;

        private static LevelLockedContent enemy(Spawner.EnemySpawnerEnum enemySpawnerEnum) {
            CustomLabel label = UIS.regularText40("", UIS.DISABLED_REGULAR_LABEL_COLOR);
            Supplier<Actor> lockedContent = () -> createLockedEnemyActor(enemySpawnerEnum, label);
            Supplier<Actor> unlockedContent = () -> createUnlockedEnemyActor(enemySpawnerEnum, label);
            return new LevelLockedContent(label, lockedContent, unlockedContent);
        }

        /**
         * Used for levels with no enemy; both states show an empty Actor that draws nothing, so
         * the area stays blank.
         */
        private static LevelLockedContent empty() {
            CustomLabel label = UIS.regularText40("", UIS.DISABLED_REGULAR_LABEL_COLOR);
            Supplier<Actor> lockedContent = Actor::new;
            Supplier<Actor> unlockContent = Actor::new;
            return new LevelLockedContent(label, lockedContent, unlockContent);
        }

        private static Group createLockedEnemyActor(Spawner.EnemySpawnerEnum enemySpawnerEnum, CustomLabel label) {
            final SpawnerScenarii.Animations animations = ServiceProvider.get(SpawnerScenarii.Animations.class);
            EnemyAnimation enemyAnimation = animations.get(enemySpawnerEnum);
            // The locked preview is a still image: the first key frame of the second animation of
            // the "RUNNING" entry, scaled 3x.
            TextureActor image = new TextureActor(enemyAnimation
                    .get("RUNNING")
                    .getAnimation2()
                    .getKeyFrames()[0]);
            Layouts.scaleSize(image, 3f);

            label.setText("New enemy");
            return createLabelledVerticalGroup(image, label);
        }

        private static Group createUnlockedEnemyActor(Spawner.EnemySpawnerEnum enemySpawnerEnum, CustomLabel label) {
            final SpawnerScenarii.Animations animations = ServiceProvider.get(SpawnerScenarii.Animations.class);
            EnemyAnimation enemyAnimation = animations.get(enemySpawnerEnum);

            // The unlocked preview plays the first animation of the same "RUNNING" entry, also
            // scaled 3x, and starts it at once.
            CustomDurationAnimationActor image = new CustomDurationAnimationActor(enemyAnimation
                    .get("RUNNING")
                    .getAnimation1());
            Layouts.scaleSize(image, 3f);
            image.startAnimation();

            label.setText("New enemy");
            return createLabelledVerticalGroup(image, label);
        }

        private static VerticalGroup createLabelledVerticalGroup(Actor image, CustomLabel label) {
            VerticalGroup verticalGroup = new VerticalGroup();
            verticalGroup.columnBottom();
            verticalGroup.space(16);
            verticalGroup.addActor(image);
            verticalGroup.addActor(Layouts.textPad(label));
            verticalGroup.columnCenter();
            // pack() sets the group to its preferred size so the parent can centre it by its
            // width.
            verticalGroup.pack();
            return verticalGroup;
        }

        private LevelLockedContent(CustomLabel label, Supplier<Actor> lockSupplier, Supplier<Actor> unlockSupplier) {
            // The content starts as a locked preview, which matches the locked state the card
            // starts in.
            super(actorGroup(lockSupplier.get()));

            this.lockedContent = lockSupplier;
            this.unlockedContent = unlockSupplier;
            this.label = label;

            // fill() makes the centring group take the container's full size, so children are
            // centred across the whole width.
            this.fill();
        }

        private static BaseGroup actorGroup(Actor subActor) {
            // Anonymous group that re-centres every child horizontally whenever its size or
            // children change, so a replaced preview is placed without another layout pass.
            BaseGroup baseGroup = new BaseGroup() {

                @Override
                protected void sizeChanged() {
                    super.sizeChanged();
                    centerChildren();
                }

                @Override
                protected void childrenChanged() {
                    super.childrenChanged();
                    centerChildren();
                }

                private void centerChildren() {
                    for (Actor child : getChildren()) {
                        Layouts.centerXInParent(child, this);
                    }
                }
            };
            baseGroup.addActor(subActor);
            return baseGroup;
        }

        /**
         * A completed level shows the same unlocked preview as a selected one.
         */
        void complete() {
            select();
        }

        void lock() {
            updateContent(lockedContent.get());
        }

        public void select() {
            updateContent(unlockedContent.get());
        }

        private void updateContent(Actor content) {
            final Group group = getActor();
            // Clearing first keeps exactly one preview in the group; otherwise each state change
            // would add another.
            group.clear();
            group.addActor(content);
        }
    }

    static class ContentTable extends Table {
        private final Table stars;
        private final LevelLockedContent lockedContent;

        ContentTable(int level, Spawner.EnemySpawnerEnum enemySpawnerEnum, Skin skin, int starCount) {
            super(skin);

            this.stars = createStars(starCount, skin);

            this.lockedContent = computeLockedContent(enemySpawnerEnum);

            final CustomLabel header = UIS.boldText70("LEVEL " + level, UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR);

            this.center().top();

            this.pad(80f, 48f, 24f, 48f);

            Cell<?> headerCell = this.add(header);
            headerCell.padBottom(24f).row();
            this.add(stars).padBottom(16f).row();
            // grow() lets the preview take all height left under the header and stars, and
            // bottom() places it at the bottom of that space.
            this.add(lockedContent.bottom()).padBottom(20f).grow().row();
        }

        /**
         * Draws three slots: each has a dim star tinted at alpha 0.4, with a full star laid over
         * it for each index up to starCount. For starCount 2, stars 1 and 2 are filled and star 3
         * stays dim. A value of 0 or less fills none, and 3 or more fills all.
         */
        private static Table createStars(int starCount, Skin skin) {
            final Table stars = new Table();
            stars.defaults().center().spaceRight(12f);
            for (int i = 1; i <= 3; i++) {
                Stack stack = new Stack();
                stack.add(Layouts.actor(skin, "Hd/UI/Levels/icon_count_star")
                        .color(ColorConstants.WHITE_2)
                        .alphaChannel(0.4f));
                if (i <= starCount) {
                    stack.add(Layouts.actor(skin, "Hd/UI/Levels/icon_count_star"));
                }
                Cell<?> cell = stars.add(stack);
                // Padding below the middle star raises it 20 units above its neighbours.
                if (i == 2) {
                    cell.padBottom(20f);
                }
            }
            return stars;
        }

        private static LevelLockedContent computeLockedContent(Spawner.EnemySpawnerEnum enemySpawnerEnum) {
            // The NONE entry gets a blank preview; every other enemy gets the still or animated
            // enemy preview.
            if (enemySpawnerEnum == Spawner.EnemySpawnerEnum.NONE) {
                return LevelLockedContent.empty();
            } else {
                return LevelLockedContent.enemy(enemySpawnerEnum);
            }
        }

        /**
         * Stars are hidden in both the selected and locked states; only unlock() shows them.
         */
        private void select() {
            lockedContent.select();

            stars.setVisible(false);
        }

        private void lock() {
            lockedContent.lock();

            stars.setVisible(false);
        }

        private void unlock() {
            stars.setVisible(true);
            lockedContent.complete();
        }

        /**
         * Horizontal row with a "+xp" label, then the XP icon lowered by 8 units of top padding.
         */
        class XPBonusGroup extends HorizontalGroup {
            private final Stack xpToken;

            XPBonusGroup(int xp) {
                this.xpToken = PlayerLevelHUDHD.createXPIcon();

                this.space(8f);
                this.rowAlign(Align.center);

                this.addActor(Layouts.textPad(FontConstants.subPanelHeader("+" + xp)));
                this.addActor(Layouts.container(xpToken).padTop(8f));
            }
        }
    }
}

/*
 * Builds a stack of horizontally scrolling background layers for a sunset scene. The scene reuses
 * mostly sunny-scene art and adds its own hills image. The constructor creates each
 * InfiniteParallaxLayerActor with its own offset value and sets each layer's vertical region from
 * fixed line constants. It then adds the layers in back-to-front order, with empty Actor markers
 * between groups of layers, so addToLayer, addTemporarily and getAnchorPoint can later insert
 * outside actors at a fixed depth. Helper builders compose tree, tower, flag and fight sprites
 * into BaseGroups, and each group's size is what its layer actor receives.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BackgroundSunsetLayer extends BackgroundLayer {

    /**
     * Offset for the close trees layer; 0.9 sits between the close towers (0.85) and the close
     * wall (1).
     */
    private static final float CLOSE_TREES_OFFSET = 0.9f;
    /**
     * Line for the close trees region, and, plus 105, for the far hills region.
     */
    private static final int CLOSE_TREES_Y = 225;

    /**
     * Line used only for the close wall region.
     */
    private static final int CLOSE_WALL_Y = 172;

    /**
     * Line shared by the far trees and far fights regions.
     */
    private static final int FAR_TREES_Y = 246;
    private static final float FAR_TOWERS_OFFSET = .2f;

    /**
     * Used as is for the far trees, far fights and mid bridges, and as a base for mid towers (0.5
     * + 0.05 = 0.55) and close towers (0.5 + 0.35 = 0.85).
     */
    private static final float MID_BRIDGE_OFFSET = 0.5f;

    /**
     * Line for the mid bridges region; both sea layers use it plus 8.
     */
    private static final int MID_BRIDGE_Y = 210;

    /**
     * Called with true from disable; what it does is up to the caller that supplies it.
     */
    private final Consumer<Boolean> stopBackground;

    /**
     * Empty actors that draw nothing; only their index among this group's children matters, as it
     * marks a depth for later insertions.
     */
    private final Actor farTowersAnchorPoint;
    private final Actor midBridgeAnchorPoint;
    private final Actor closeTreesAnchorPoint;
    private final Actor closeBridgeAnchorPoint;

    public BackgroundSunsetLayer(Consumer<Actor> addToScene2d, Consumer<Boolean> stopBackground, PlayerViewActor.Tracked playerFeetAnchor,
                                 int screenHeight, Skin uiSkin) {
        // The group spans 480 by 320 at the origin, and with Touchable.disabled neither it nor its
        // children take touch input.
        super(addToScene2d, 0, 0, 480, 320, Touchable.disabled, false);
        this.stopBackground = stopBackground;

        //Create layers
        InfiniteParallaxLayerActor farSea = new InfiniteParallaxLayerActor(uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_far_sea"), 0f);
        InfiniteParallaxLayerActor farSeaBot = new InfiniteParallaxLayerActor(uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_far_sea_bot"), 0f);

        InfiniteParallaxLayerActor farHills = new InfiniteParallaxLayerActor(uiSkin.getRegion("Backgrounds/BackgroundSunset/bg_far_hills"), 0f);
        // The offset values rise in the order the layers are drawn: 0 for the sea and hills, 0.2
        // for far towers, 0.5 to 0.55 for the middle, 0.85 and 0.9 for close towers and trees, and
        // 1 for the close wall.
        InfiniteParallaxLayerActor farTowers = new InfiniteParallaxLayerActor(createFarTowersLayer(uiSkin), FAR_TOWERS_OFFSET);
        InfiniteParallaxLayerActor farTrees = new InfiniteParallaxLayerActor(createFarTreesLayer(uiSkin), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor farArrows = new InfiniteParallaxLayerActor(createFarArrowsLayer(uiSkin), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor farFights = new InfiniteParallaxLayerActor(createFarFightsLayer(uiSkin), MID_BRIDGE_OFFSET);

        InfiniteParallaxLayerActor midBridges = new InfiniteParallaxLayerActor(uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_mid_bridge"), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor midTowers = new InfiniteParallaxLayerActor(createMidTowersLayer(uiSkin), MID_BRIDGE_OFFSET + .05f);

        InfiniteParallaxLayerActor closeTowers = new InfiniteParallaxLayerActor(createCloseTowersLayer(uiSkin), MID_BRIDGE_OFFSET + .35f);
        InfiniteParallaxLayerActor closeTrees = new InfiniteParallaxLayerActor(createCloseTreesLayer(uiSkin), CLOSE_TREES_OFFSET);

        InfiniteParallaxLayerActor closeBridge = new InfiniteParallaxLayerActor(uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_close_wall"), 1f);

        //Compute all the camera offsets
        farSea.setWidth(800);
        // Each region Y is a fixed line minus the layer's own height, so the value follows the art
        // height against a constant line; with a 100-high sea image it is 210 + 8 - 100 = 118.
        farSea.setRegionY(MID_BRIDGE_Y + 8 - farSea.getHeight());
        farSeaBot.setWidth(800);
        farSeaBot.setRegionY(MID_BRIDGE_Y + 8 - farSea.getHeight());
        farHills.setRegionY(CLOSE_TREES_Y + 105 - farHills.getHeight());
        farHills.setRegionX(430);

        closeBridge.setRegionY(CLOSE_WALL_Y - closeBridge.getHeight());
        closeTrees.setRegionY(CLOSE_TREES_Y - closeTrees.getHeight());
        midBridges.setRegionY(MID_BRIDGE_Y - midBridges.getHeight());
        farTrees.setRegionY(FAR_TREES_Y - farTrees.getHeight());
        farFights.setRegionY(FAR_TREES_Y - farTrees.getHeight());

        //Add all the layers to the view
        addActor(farSea);
        // Scene2d draws children in the order they were added, so this sequence runs back to
        // front: sea, hills, far towers, far trees and fights, mid bridges and towers, close
        // towers, close trees, close wall.
        addActor(farSeaBot);
        addActor(farHills);
        addActor(farTowers);
        // Sits between far towers and far trees, so an actor inserted next to it appears in front
        // of the towers and behind the trees.
        farTowersAnchorPoint = new Actor();
        addActor(farTowersAnchorPoint);
        addActor(farTrees);
        addActor(farFights);
        // Sits between far fights and mid bridges.
        midBridgeAnchorPoint = new Actor();
        addActor(midBridgeAnchorPoint);
        addActor(midBridges);
        addActor(midTowers);
        addActor(closeTowers);
        // Sits between close towers and close trees.
        closeTreesAnchorPoint = new Actor();
        addActor(closeTreesAnchorPoint);
        addActor(closeTrees);
        // Sits directly before the close wall, the last child.
        closeBridgeAnchorPoint = new Actor();
        addActor(closeBridgeAnchorPoint);
        addActor(closeBridge);
    }

    private BaseGroup createHills(Skin uiSkin) {
        BaseGroup group = new BaseGroup();
        TextureActor hills = new TextureActor(uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_far_hills"));
        group.addActor(hills);
        group.setSize(hills.getWidth(), hills.getHeight());
        hills.setX(430 + 40);
        return group;
    }

    @Override
    public void disable() {
        // Hides the whole stack first, then signals stopBackground with true.
        this.setVisible(false);
        stopBackground.accept(true);
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
    }

    @Override
    public void act(float delta) {
        super.act(delta);


    }

    private BaseGroup createFarTreesLayer(Skin uiSkin) {
        BaseGroup base = new BaseGroup();

        // Layout of the far trees: bushes at y 8 and the tree at y 0, at x 0, 28, 62 and 216.
        TextureRegion tree_far_summer = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_far_tree");
        TextureRegion bush_far_summer = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_far_bush");

        TextureActor treeSprite = new TextureActor(tree_far_summer);

        TextureActor bush1Sprite = new TextureActor(bush_far_summer);
        TextureActor bush2Sprite = new TextureActor(bush_far_summer);
        TextureActor bush3Sprite = new TextureActor(bush_far_summer);

        bush1Sprite.setPosition(0, 8);
        treeSprite.setPosition(28, 0);
        bush2Sprite.setPosition(62, 8);
        bush3Sprite.setPosition(216, 8);

        //Add sprites to layers
        base.addActor(bush1Sprite);
        base.addActor(treeSprite);
        base.addActor(bush2Sprite);
        base.addActor(bush3Sprite);

        //Create base layer
        base.setSize(
                bush3Sprite.getRight() + 90,
                treeSprite.getTop()
        );
        // The size set above is bush3's right edge plus a 90-unit trailing gap (216 + bush width +
        // 90, so 346 for a 40-wide bush), and the tree's height, since the tree sits at y 0.
        return base;
    }

    private BaseGroup createFarArrowsLayer(Skin uiSkin) {
        BaseGroup base = new BaseGroup();

        TextureActor arrowsSprite = new TextureActor(uiSkin.getRegion("UI/Transitions/white_background"));
        arrowsSprite.setSize(0, 10);

        return base;

    }

    private BaseGroup createFarFightsLayer(Skin uiSkin) {
        BaseGroup base = new BaseGroup();
        AnimationActor fight1 = createFightActor(1, uiSkin);
        AnimationActor fight2 = createFightActor(2, uiSkin);
        base.addActor(fight1);
        base.addActor(fight2);

        // Both fighters start fully transparent, so they stay unseen until their first fadeIn.
        fight1.getColor().a = 0;
        fight2.getColor().a = 0;

        // The x ranges split the 1000-wide group into halves, one fighter per half.
        addActionToFight(fight1, 0, 500);
        addActionToFight(fight2, 500, 1000);

        base.getColor().a = 1;

        base.setSize(
                1000,
                fight2.getTop()
        );

        // Height is fight2's top; its y is never set, so this is its own height.
        return base;
    }

    private void addActionToFight(Actor fight, int fromX, int toX) {
        // Each loop picks a spot, pops in over 0.2 s with a bounce scale from 0 to 1 while fading
        // in, holds 3 s, fades out over 0.2 s, then waits. The wait value comes from
        // MathUtils.random(4, 6), which is evaluated once when the action is built, so each
        // fighter keeps one pause of 4, 5 or 6 s and a fixed cycle of 7.4 to 9.4 s.
        fight.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.run(() -> {
                                    // Inside the run lambda, so x is re-rolled on every loop;
                                    // setting scale to 0 makes scaleTo grow the fighter from
                                    // nothing.
                                    fight.setX(MathUtils.random(fromX, toX));
                                    fight.setScale(0);
                                }),
                                Actions.parallel(
                                        Actions.fadeIn(.2f),
                                        Actions.scaleTo(1, 1, 0.2f, Interpolation.bounce)
                                ),
                                Actions.delay(3),
                                Actions.fadeOut(.2f),
                                Actions.delay(MathUtils.random(4, 6))
                        )
                )
        );
    }

    private AnimationActor createFightActor(int fightVariation, Skin uiSkin) {
        // Eight frames at 0.065 s each give a 0.52 s cycle.
        AnimationActor fight = new AnimationActor(new Animation<TextureRegion>(0.065f, new TextureRegion[]{
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_1"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_2"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_3"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_4"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_5"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_6"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_7"),
                uiSkin.getRegion("Backgrounds/BackgroundSunny/fight_8")}));

        // Only variation 1 loops plainly; any other value plays forward then back, so the two
        // fighters move out of step.
        fight.setPlayMode(fightVariation == 1 ? Animation.PlayMode.LOOP : Animation.PlayMode.LOOP_PINGPONG);

        return fight;
    }

    /**
     * Builds two towers, each with a big flag, in their own containers at x 0 and x 800 (y 70).
     * The group is 800 + tower width + 600 wide and as tall as the first container's top.
     */
    private BaseGroup createCloseTowersLayer(Skin uiSkin){
        BaseGroup base = new BaseGroup();

        //Create Sprites
        TextureRegion towerRegion = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_close_tower");

        TextureActor toTowerSprite = new TextureActor(towerRegion);
        TextureActor toTowerFlippedSprite = new TextureActor(towerRegion);

        //Create Layers
        BaseGroup toContainer = new BaseGroup(0f, 0f, toTowerSprite.getWidth(), toTowerSprite.getHeight(), Touchable.disabled, false);
        BaseGroup toFlippedContainer = new BaseGroup(0f, 0f, toTowerFlippedSprite.getWidth(), toTowerFlippedSprite.getHeight(), Touchable.disabled, false);

        AnimationActor leftFlag = createFlagActor(uiSkin, "Backgrounds/BackgroundSunny/Flags/Big/");
        AnimationActor rightFlag = createFlagActor(uiSkin, "Backgrounds/BackgroundSunny/Flags/Big/");

        // The second tower is mirrored with a negative x scale; each flag is added after its
        // tower, so it draws in front of it.
        toTowerFlippedSprite.setScale(-1f, 1f);

        toContainer.addActor(toTowerSprite);
        toContainer.addActor(leftFlag);

        toFlippedContainer.addActor(toTowerFlippedSprite);
        toFlippedContainer.addActor(rightFlag);

        // The flag is centred in its container, shifted right by 10, and raised so its top sits 12
        // above the container's top.
        Layouts.centerXInParent(leftFlag, toContainer);
        leftFlag.setPosition(
                leftFlag.getX() + 10,
                toContainer.getHeight() - leftFlag.getHeight() + 12
        );

        Layouts.centerXInParent(rightFlag, toFlippedContainer);
        rightFlag.setPosition(
                rightFlag.getX() + 40,
                toFlippedContainer.getHeight() - rightFlag.getHeight() + 12
        );
        //Finish layers building

        toContainer.setPosition(0, 70);
        toFlippedContainer.setPosition(2 * 400, 70);

        //Finish layers building
        base.addActor(toContainer);
        base.addActor(toFlippedContainer);

        //Create base layer
        base.setSize(
                toFlippedContainer.getRight() + 600,
                toContainer.getTop()
        );

        return base;
    }

    private AnimationActor createFlagActor(Skin uiSkin, String basePath) {
        // Frame names are basePath followed by 1 to 6, such as
        // "Backgrounds/BackgroundSunny/Flags/Big/1".
        Array<TextureRegion> frames = new Array<>();
        frames.add(uiSkin.getRegion(basePath + 1));
        frames.add(uiSkin.getRegion(basePath + 2));
        frames.add(uiSkin.getRegion(basePath + 3));
        frames.add(uiSkin.getRegion(basePath + 4));
        frames.add(uiSkin.getRegion(basePath + 5));
        frames.add(uiSkin.getRegion(basePath + 6));
        // The frame duration is drawn per flag from 0.08 up to 1, so flags wave at different
        // speeds; at 0.5 the six frames take 3 s.
        return new AnimationActor(new Animation<TextureRegion>(MathUtils.random(0.08f, 1), frames, Animation.PlayMode.LOOP));
    }

    /**
     * Same build as the close towers, but with small flags placed 18 below the container's top.
     * The containers sit at (100, 150) and (600, 150), and the group width is 600 + tower width +
     * 300.
     */
    private BaseGroup createMidTowersLayer(Skin uiSkin){
        BaseGroup base = new BaseGroup();

        //Create Sprites
        TextureRegion towerRegion = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_mid_tower");

        TextureActor toTowerSprite = new TextureActor(towerRegion);
        TextureActor toTowerFlippedSprite = new TextureActor(towerRegion);

        //Create Layers
        BaseGroup toContainer = new BaseGroup(0f, 0f, toTowerSprite.getWidth(), toTowerSprite.getHeight(), Touchable.disabled, false);
        BaseGroup toFlippedContainer = new BaseGroup(0f, 0f, toTowerFlippedSprite.getWidth(), toTowerFlippedSprite.getHeight(), Touchable.disabled, false);

        AnimationActor leftFlag = createFlagActor(uiSkin, "Backgrounds/BackgroundSunny/Flags/Small/");
        AnimationActor rightFlag = createFlagActor(uiSkin, "Backgrounds/BackgroundSunny/Flags/Small/");

        toTowerFlippedSprite.setScale(-1f, 1f);

        toContainer.addActor(toTowerSprite);
        toContainer.addActor(leftFlag);

        toFlippedContainer.addActor(toTowerFlippedSprite);
        toFlippedContainer.addActor(rightFlag);

        Layouts.centerXInParent(leftFlag, toContainer);
        leftFlag.setPosition(
                leftFlag.getX() - 2,
                toContainer.getHeight() - leftFlag.getHeight() - 18
        );

        Layouts.centerXInParent(rightFlag, toFlippedContainer);
        rightFlag.setPosition(
                rightFlag.getX() + 28,
                toFlippedContainer.getHeight() - rightFlag.getHeight() - 18
        );

        //Finish layers building

        toContainer.setPosition(100, 150);
        toFlippedContainer.setPosition(3 * 200, 150);

        //Finish layers building
        base.addActor(toContainer);
        base.addActor(toFlippedContainer);

        //Create base layer
        base.setSize(
                toFlippedContainer.getRight() + 300,
                toContainer.getTop()
        );

        return base;
    }

    /**
     * Same build again with small flags. The left flag's top sits 5 above its container and the
     * right flag's top sits 4 above; the containers sit at x 100 and 500 (y 125), and the width is
     * 500 + tower width + 200.
     */
    private BaseGroup createFarTowersLayer(Skin uiSkin){
        BaseGroup base = new BaseGroup();

        //Create Sprites
        TextureRegion towerRegion = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_far_tower");

        TextureActor toTowerSprite = new TextureActor(towerRegion);
        TextureActor toTowerFlippedSprite = new TextureActor(towerRegion);

        //Create Layers
        BaseGroup toContainer = new BaseGroup(0f, 0f, toTowerSprite.getWidth(), toTowerSprite.getHeight(), Touchable.disabled, false);
        BaseGroup toFlippedContainer = new BaseGroup(0f, 0f, toTowerFlippedSprite.getWidth(), toTowerFlippedSprite.getHeight(), Touchable.disabled, false);

        AnimationActor leftFlag = createFlagActor(uiSkin, "Backgrounds/BackgroundSunny/Flags/Small/");
        AnimationActor rightFlag = createFlagActor(uiSkin, "Backgrounds/BackgroundSunny/Flags/Small/");

        toTowerFlippedSprite.setScale(-1f, 1f);

        toContainer.addActor(toTowerSprite);
        toContainer.addActor(leftFlag);

        toFlippedContainer.addActor(toTowerFlippedSprite);
        toFlippedContainer.addActor(rightFlag);

        Layouts.centerXInParent(leftFlag, toContainer);
        leftFlag.setPosition(
                leftFlag.getX() + 5,
                toContainer.getHeight() - leftFlag.getHeight() + 5
        );

        Layouts.centerXInParent(rightFlag, toFlippedContainer);
        rightFlag.setPosition(
                rightFlag.getX() + 25,
                toFlippedContainer.getHeight() - rightFlag.getHeight() + 4
        );

        //Finish layers building
        toContainer.setPosition(100, 125);
        toFlippedContainer.setPosition(500, 125);
        //Finish layers building
        base.addActor(toContainer);
        base.addActor(toFlippedContainer);

        //Create base layer
        base.setSize(
                toFlippedContainer.getRight() + 200,
                toContainer.getTop()
        );

        return base;
    }

    /**
     * Lays out bushes at y 10 and two trees at y 0, plus a mid tree at (455, 10); the second tree
     * is drawn with a negative width at x 358.
     */
    private BaseGroup createCloseTreesLayer(Skin uiSkin) {
        BaseGroup base = new BaseGroup();

        TextureRegion tree_close_summer = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_close_tree_1");
        TextureRegion tree_close_mid_summer = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_mid_tree");
        TextureRegion bush_close_summer = uiSkin.getRegion("Backgrounds/BackgroundSunny/bg_close_bush");

        TextureActor treeSprite1 = new TextureActor(tree_close_summer);
        TextureActor treeSprite2 = new TextureActor(tree_close_summer);
        TextureActor treeMidSprite = new TextureActor(tree_close_mid_summer);

        TextureActor bush1Sprite = new TextureActor(bush_close_summer);
        TextureActor bush2Sprite = new TextureActor(bush_close_summer);
        TextureActor bush3Sprite = new TextureActor(bush_close_summer);
        TextureActor bush4Sprite = new TextureActor(bush_close_summer);

        //Flip second tree
        treeSprite2.setWidth(-treeSprite2.getWidth());

        bush1Sprite.setPosition(0, 10);
        treeSprite1.setPosition(40, 0);
        bush2Sprite.setPosition(84, 10);
        bush3Sprite.setPosition(343, 10);
        treeSprite2.setPosition(358, 0);
        bush4Sprite.setPosition(440, 10);
        treeMidSprite.setPosition(455, 10);

        //Add sprites to layers
        base.addActor(bush1Sprite);
        base.addActor(treeSprite1);
        base.addActor(bush2Sprite);
        base.addActor(bush3Sprite);
        base.addActor(treeSprite2);
        base.addActor(bush4Sprite);
        base.addActor(treeMidSprite);

        //Create base layer
        base.setSize(
                treeMidSprite.getRight() + 90,
                treeSprite1.getTop()
        );

        // The width is the mid tree's right edge plus 90 (455 + its width + 90), and the height is
        // the first tree's height, since it sits at y 0.
        return base;
    }

    /**
     * Wraps actor in a container as wide as the actor and 320 high, then moves the actor right by
     * offsetPosition. A 300-wide actor with offset 100 ends at x 100 inside a 300-wide container;
     * with offset 400 the call throws.
     */
    public static Actor layer(Actor actor, float offsetPosition) {
        BaseGroup container = new BaseGroup(0, 0, actor.getWidth(), 320, Touchable.disabled, false);

        float containerWidth = actor.getWidth();
        if (containerWidth < offsetPosition)
            throw new IllegalArgumentException("Width can not be smaller than offsetPosition :" + containerWidth + " of : " + offsetPosition);
        actor.setX(offsetPosition);
        container.addActor(actor);
        // With transform off, the container does not apply its own transform matrix when drawing
        // children.
        container.setTransform(false);
        return container;
    }

    /**
     * Layer here is the nested enum below, which hides the inherited BackgroundLayer.Layer inside
     * this class.
     */
    public void addToLayer(BackgroundAnimation animation, Layer layer) {
        switch (layer) {
            case BEHIND_CLOSE_TREES:
                // Inserted just after the anchor: in front of the close towers and behind the
                // close trees.
                addActorAfter(closeTreesAnchorPoint, animation.getView());
                break;
            case ON_BRIDGE_2:
                break;
            case MIDDLE_2_BRIDGES:
                // Inserted just after the anchor: in front of the far fights and behind the mid
                // bridges.
                addActorAfter(midBridgeAnchorPoint, animation.getView());
                break;
            case BEHIND_THE_SEA:
                // Handed to the inherited backgroundConsumer instead of joining this group.
                backgroundConsumer.accept(animation.getView());
                break;
            // Any other constant, including BEHIND_CLOSE_WALL, throws.
            default:
                throw new IllegalStateException("Layer not supported : " + layer);
        }
    }

    public void addTemporarily(Actor actor, Layer layer) {
        switch (layer) {
            case BEHIND_CLOSE_WALL:
                // Inserted before the anchor, so the actor draws in front of the close trees and
                // behind the close wall.
                addActorBefore(closeBridgeAnchorPoint, actor);
                break;
            default:
                throw new IllegalStateException("Layer not supported : " + layer);
        }
    }

    @Override
    protected Actor getAnchorPoint(BackgroundLayer.Layer layer) {
        switch (layer) {
            case BEHIND_CLOSE_TREES:
                return closeTreesAnchorPoint;
            case BEHIND_MIDDLE_BRIDGE:
                return midBridgeAnchorPoint;
            case ON_CLOSE_BRIDGE:
                return closeBridgeAnchorPoint;
            case BEHIND_FAR_TOWERS:
                return farTowersAnchorPoint;
            default:
                throw new IllegalStateException("Layer not supported : " + layer);
        }
    }

    public enum Layer {
        BEHIND_CLOSE_TREES,
        MIDDLE_2_BRIDGES,
        ON_BRIDGE_2,
        BEHIND_THE_SEA,
        BEHIND_CLOSE_WALL
    }

}

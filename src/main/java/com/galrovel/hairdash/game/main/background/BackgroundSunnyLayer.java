/*
 * Builds the sunny scrolling backdrop as a stack of InfiniteParallaxLayerActor strips, each made
 * from a skin region or a hand-positioned BaseGroup of trees, towers, waving flags or animated
 * fights. Children are drawn in the order they are added, so the sea comes first and the close
 * wall is drawn over everything else. Empty anchor actors sit between chosen strips, and
 * getAnchorPoint hands them out so other actors can be slotted in at those depths. A
 * BackgroundAnimationSequencer holds ten octopus animation factories. It is started when the layer
 * gets a stage, advanced every act and stopped by disable.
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
import com.galrovel.hairdash.game.main.background.king_octopus.CloseOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.FarOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.MidOctopusAnimations;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/**
 * Each strip's second constructor argument rises from 0 for the sea and hills, through 0.2, 0.5,
 * 0.55, 0.85 and 0.9, to 1 for the close wall, in step with the draw order.
 */
public class BackgroundSunnyLayer extends BackgroundLayer {

    /**
     * Passed as the second argument for the close trees strip; public, so other code can reuse the
     * value.
     */
    public static final float CLOSE_TREES_OFFSET = 0.9f;
    /**
     * Target top edge for the close trees strip; package-visible. The strip's region Y is set to
     * this minus the strip height.
     */
    static final int CLOSE_TREES_Y = 225;
    /**
     * Target top edge for the close wall; a 40-high wall gives a region Y of 172 - 40 = 132.
     */
    private static final int CLOSE_WALL_Y = 172;

    /**
     * Used only for the far towers strip.
     */
    private static final float FAR_TOWERS_OFFSET = 0.2f;

    /**
     * Shared by the far trees, far arrows, far fights and middle bridge strips. The mid towers
     * strip uses this plus 0.05.
     */
    public static final float MID_BRIDGE_OFFSET = 0.5f;
    /**
     * Target top edge for the middle bridge strip.
     */
    private static final int MID_BRIDGE_Y = 210;

    /**
     * Target top edge shared by the far trees and far fights strips.
     */
    private static final int FAR_TREES_Y = 246;
    /**
     * Called with true from disable.
     */
    private final Consumer<Boolean> stopBackground;
    /**
     * The four anchors are empty actors used only as markers in the child order. getAnchorPoint
     * maps each Layer value to one of them.
     */
    private final Actor farTowersAnchorPoint;
    private final Actor midBridgeAnchorPoint;
    private final Actor closeTreesAnchorPoint;
    private final Actor closeBridgeAnchorPoint;

    /**
     * Created after all strips are added; it gets this layer as its constructor argument.
     */
    private final BackgroundAnimationSequencer animationSequencer;

    /**
     * addToParentFunc goes straight to the superclass. playerTracker and skin are captured by the
     * animation factories registered below, so they stay in use after construction.
     */
    public BackgroundSunnyLayer(Consumer<Actor> addToParentFunc, Consumer<Boolean> stopBackground,
                                PlayerViewActor.Tracked playerTracker, int bestScore, Skin skin) {
        // Fixed 480 by 320 size and non-touchable, so input passes through the whole background.
        super(addToParentFunc, 0, 0, 480, 320, Touchable.disabled, false);

        this.stopBackground = stopBackground;

        // initialize background layers for parallax
        InfiniteParallaxLayerActor farSea = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_far_sea"), 0);
        // For the sea and hills strips the second argument is 0, the lowest value in the stack.
        InfiniteParallaxLayerActor farSeaBottom = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_far_sea_bot"), 0);
        InfiniteParallaxLayerActor hills = new InfiniteParallaxLayerActor(createHills(skin), 0);
        InfiniteParallaxLayerActor farTowers = new InfiniteParallaxLayerActor(createFarTowersLayer(skin), FAR_TOWERS_OFFSET);
        InfiniteParallaxLayerActor farTrees = new InfiniteParallaxLayerActor(createFarTreesLayer(skin), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor farArrows = new InfiniteParallaxLayerActor(createFarArrowsLayer(skin), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor farFights = new InfiniteParallaxLayerActor(createFarFightsLayer(skin), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor midBridge = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_mid_bridge"), MID_BRIDGE_OFFSET);
        InfiniteParallaxLayerActor midTowers = new InfiniteParallaxLayerActor(createMidTowersLayer(skin), MID_BRIDGE_OFFSET + 0.05f);
        InfiniteParallaxLayerActor closeTowers = new InfiniteParallaxLayerActor(createCloseTowersLayer(skin), 0.84999996f);
        InfiniteParallaxLayerActor closeTrees = new InfiniteParallaxLayerActor(createCloseTreesLayer(skin), CLOSE_TREES_OFFSET);
        InfiniteParallaxLayerActor closeWall = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_close_wall"), 1.f);
        BestScoreSign bestScoreSign =  new BestScoreSign(bestScore, this, skin);

        // The sea strips are widened to 800. Their region Y is 218 minus the far sea height, which
        // lines the far sea's top edge up with 218.
        farSea.setWidth(800);
        farSea.setRegionY(218 - farSea.getHeight());

        farSeaBottom.setWidth(800);
        farSeaBottom.setRegionY(218 - farSea.getHeight());

        // With a 90-high hills group, the region Y is 330 - 90 = 240.
        hills.setRegionY(330 - hills.getHeight());
        closeWall.setRegionY(CLOSE_WALL_Y - closeWall.getHeight());
        closeTrees.setRegionY(CLOSE_TREES_Y - closeTrees.getHeight());
        midBridge.setRegionY(MID_BRIDGE_Y - midBridge.getHeight());

        // Both far strips use the far trees height here.
        farTrees.setRegionY(FAR_TREES_Y - farTrees.getHeight());
        farFights.setRegionY(FAR_TREES_Y - farTrees.getHeight());

        // Add order sets depth. Each anchor is added directly above the strip it follows, so
        // anything inserted at an anchor is drawn over the strips added before it and under those
        // added after it.
        addActor(farSea);
        addActor(farSeaBottom);
        addActor(hills);
        addActor(farTowers);
        // anchor point
        farTowersAnchorPoint = new Actor();
        addActor(farTowersAnchorPoint);
        addActor(farTrees);
        addActor(farFights);
        // anchor point
        midBridgeAnchorPoint = new Actor();
        addActor(midBridgeAnchorPoint);
        addActor(midBridge);
        addActor(midTowers);
        addActor(closeTowers);
        // anchor point
        closeTreesAnchorPoint = new Actor();
        addActor(closeTreesAnchorPoint);
        addActor(closeTrees);
        // Added after the close trees and before the close-bridge anchor and the close wall, so
        // the wall is drawn over the sign.
        addActor(bestScoreSign);
        // anchor point
        closeBridgeAnchorPoint = new Actor();
        addActor(closeBridgeAnchorPoint);
        addActor(closeWall);

        // The sequencer is built only after every strip and anchor is in place.
        animationSequencer = new BackgroundAnimationSequencer(this);

        // Ten factories are registered: three close, four mid and three far. Each lambda receives
        // the sequencer and passes it, with the skin, a motion description and, for close and mid,
        // the player tracker, into the octopus builder.
        animationSequencer.register((sequencer) -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesAndGo(), playerTracker, sequencer));
        animationSequencer.register((sequencer) -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesMultipleTimes(), playerTracker, sequencer));
        animationSequencer.register((sequencer) -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesFollow(), playerTracker, sequencer));

        animationSequencer.register((sequencer) -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeRight(), playerTracker, sequencer));
        animationSequencer.register((sequencer) -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeft(), playerTracker, sequencer));
        animationSequencer.register((sequencer) -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(), playerTracker, sequencer));
        animationSequencer.register((sequencer) -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(), playerTracker, sequencer));

        animationSequencer.register((sequencer) -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
        animationSequencer.register((sequencer) -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
        animationSequencer.register((sequencer) -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
    }

    /**
     * Puts the hills texture inside a group sized to that texture. The texture is then shifted
     * right by half its width: a 400-wide texture ends up spanning x 200 to 600 in a group 400
     * wide.
     */
    private BaseGroup createHills(Skin skin) {
        BaseGroup hills = new BaseGroup();
        TextureActor hillsActor = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_far_hills"));

        hills.addActor(hillsActor);
        hills.setSize(hillsActor.getWidth(), hillsActor.getHeight());

        hillsActor.setX(hillsActor.getWidth() / 2f);

        return hills;
    }

    /**
     * Stops the sequencer before hiding the layer, then reports true through stopBackground.
     */
    @Override
    public void disable() {
        animationSequencer.stop();

        setVisible(false);
        stopBackground.accept(true);
    }

    /**
     * scene2d calls this when the actor joins or leaves a stage. super runs first so the stage is
     * set before the sequencer decides whether to start.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);

        animationSequencer.startIfRequired();
    }

    /**
     * super.act runs the child actors and their actions, such as the fight loops and flag
     * animations; the sequencer is advanced after them with the same delta.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        animationSequencer.update(delta);
    }

    /**
     * Lays out three bushes at y 8 around one tree at y 0. The group's width runs to bushThree's
     * right edge plus 90: 216 + bush width + 90. Its height is the tree's top, which equals the
     * tree height because the tree sits at y 0.
     */
    private BaseGroup createFarTreesLayer(Skin skin) {
        BaseGroup farTreesGroup = new BaseGroup();
        TextureRegion farTree = skin.getRegion("Backgrounds/BackgroundSunny/bg_far_tree");

        TextureRegion farBush = skin.getRegion("Backgrounds/BackgroundSunny/bg_far_bush");

        TextureActor treeActor = new TextureActor(farTree);
        TextureActor bushOne = new TextureActor(farBush);
        TextureActor bushTwo = new TextureActor(farBush);
        TextureActor bushThree = new TextureActor(farBush);

        bushOne.setPosition(0, 8);
        treeActor.setPosition(28, 0);
        bushTwo.setPosition(62, 8);
        bushThree.setPosition(216, 8);

        farTreesGroup.addActor(bushOne);
        farTreesGroup.addActor(treeActor);
        farTreesGroup.addActor(bushTwo);
        farTreesGroup.addActor(bushThree);

        // 90px blank on right of bushThree
        float treesWidth = bushThree.getRight() + 90;
        float treesHeight = treeActor.getTop();

        farTreesGroup.setSize(treesWidth, treesHeight);

        return farTreesGroup;
    }

    private BaseGroup createFarArrowsLayer(Skin skin) {
        BaseGroup farArrowsLayer = new BaseGroup();

        TextureActor arrow = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        arrow.setSize(0, 10);

        return farArrowsLayer;
    }

    /**
     * Two fight animations share one 1000-wide group. The first reappears at a random x from 0 to
     * 500 and the second from 500 to 1000, so each keeps to its own half.
     */
    private BaseGroup createFarFightsLayer(Skin skin) {
        BaseGroup fightsLayer = new BaseGroup();

        AnimationActor f1 = createFightActor(1, skin);
        AnimationActor f2 = createFightActor(2, skin);

        // group layer
        fightsLayer.addActor(f1);
        fightsLayer.addActor(f2);

        // start invisible
        f1.getColor().a = 0;
        f2.getColor().a = 0;

        // The actions are attached here but run only once the strip is acting, during act.
        addActionToFight(f1, 0, 500);
        addActionToFight(f2, 500, 1000);

        fightsLayer.getColor().a = 1;

        // The height is f2's top. Both fights are left at y 0, so this equals the animation frame
        // height.
        float containerWidth = 1000;
        float fightsHeight = f2.getTop();

        fightsLayer.setSize(containerWidth, fightsHeight);

        return fightsLayer;
    }

    /**
     * Loops forever. Each cycle jumps to a random whole x in the inclusive range minX to maxX and
     * starts at scale 0. It fades in and bounces up to full size in 0.2 s, holds for 3 s, then
     * fades out over 0.2 s. The fade out leaves alpha at 0, so the next fadeIn starts from
     * transparent again.
     */
    private void addActionToFight(Actor f, int minX, int maxX) {
        // MathUtils.random(4,6) is evaluated once, when the sequence is built. Each actor
        // therefore waits the same 4, 5 or 6 s every cycle, giving a cycle of 7.4 to 9.4 s.
        f.addAction(Actions.forever(Actions.sequence(
                Actions.run( () -> { f.setX(MathUtils.random(minX, maxX)); f.setScale(0); }),
                Actions.parallel(Actions.fadeIn(0.2f), Actions.scaleTo(1, 1, 0.2f, Interpolation.bounce)),
                Actions.delay(3),
                Actions.fadeOut(.2f),
                Actions.delay(MathUtils.random(4,6))
        )));
    }

    /**
     * Eight frames at 0.065 s each give 0.52 s per pass. Index 1 plays in LOOP mode and any other
     * index in LOOP_PINGPONG, so the two fights do not move in step.
     */
    private AnimationActor createFightActor(int index, Skin skin) {
        float animationDelay = .065f;

        Animation<TextureRegion> f1A = new Animation<>(animationDelay,
                skin.getRegion("Backgrounds/BackgroundSunny/fight_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_5"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_6"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_7"),
                skin.getRegion("Backgrounds/BackgroundSunny/fight_8"));

        AnimationActor f1 = new AnimationActor(f1A);
        f1.setPlayMode(index == 1 ? Animation.PlayMode.LOOP : Animation.PlayMode.LOOP_PINGPONG);

        return f1;
    }

    /**
     * Builds two copies of the big tower, each in its own group with a big flag. The right copy is
     * mirrored with an x scale of -1. The groups sit at x 0 and 800, y 70.
     */
    private BaseGroup createCloseTowersLayer(Skin skin) {
        BaseGroup closeTowersGroup = new BaseGroup();
        TextureRegion closeTower = skin.getRegion("Backgrounds/BackgroundSunny/bg_close_tower");

        TextureActor towerActorLeft = new TextureActor(closeTower);
        TextureActor towerActorRight = new TextureActor(closeTower);

        BaseGroup leftTowerGroup = new BaseGroup(0, 0, towerActorLeft.getWidth(), towerActorLeft.getHeight(), Touchable.disabled, false);
        BaseGroup rightTowerGroup = new BaseGroup(0, 0, towerActorRight.getWidth(), towerActorRight.getHeight(), Touchable.disabled, false);

        AnimationActor flagLeft = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Big/");
        AnimationActor flagRight = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Big/");

        // create Mirror image
        towerActorRight.setScale(-1, 1);

        // group layer
        leftTowerGroup.addActor(towerActorLeft);
        leftTowerGroup.addActor(flagLeft);
        rightTowerGroup.addActor(towerActorRight);
        rightTowerGroup.addActor(flagRight);

        // position
        Layouts.centerXInParent(flagLeft, leftTowerGroup);
        // After centring, the flag is nudged right by 10. Its y is the group height minus the flag
        // height plus 12, so the flag's top sits 12 above the group's top.
        flagLeft.setPosition(flagLeft.getX() + 10, leftTowerGroup.getHeight() - flagLeft.getHeight() + 12);
        Layouts.centerXInParent(flagRight, rightTowerGroup);
        // The mirrored tower needs a larger nudge: 40 to the right instead of 10.
        flagRight.setPosition(flagRight.getX() + 40, rightTowerGroup.getHeight() - flagRight.getHeight() + 12);
        int initialY = 70;
        leftTowerGroup.setPosition(0, initialY);
        rightTowerGroup.setPosition(800, initialY);

        closeTowersGroup.addActor(leftTowerGroup);
        closeTowersGroup.addActor(rightTowerGroup);

        // The width is the right group's right edge plus 600, which is 800 + tower width + 600.
        // The height is 70 + tower height, because the left group sits at y 70.
        float towersWidth = rightTowerGroup.getRight() + 600;
        float towersHeight = leftTowerGroup.getTop();

        closeTowersGroup.setSize(towersWidth, towersHeight);

        return closeTowersGroup;
    }

    /**
     * Loads the frames named flagPath followed by 1 through 6. The frame duration is random, so
     * each flag waves at its own speed.
     */
    private AnimationActor createFlagActor(Skin skin, String flagPath) {
        Array<TextureRegion> keyFrames = new Array<>();
        keyFrames.add(skin.getRegion(flagPath + "1"));
        keyFrames.add(skin.getRegion(flagPath + "2"));
        keyFrames.add(skin.getRegion(flagPath + "3"));
        keyFrames.add(skin.getRegion(flagPath + "4"));
        keyFrames.add(skin.getRegion(flagPath + "5"));
        keyFrames.add(skin.getRegion(flagPath + "6"));

        // MathUtils.random with float bounds gives a frame duration between 0.08 and 1 s, so one
        // full wave of six frames takes between 0.48 and 6 s.
        Animation<TextureRegion> fA = new Animation<>(MathUtils.random(0.08f, 1), keyFrames, Animation.PlayMode.LOOP);

        return new AnimationActor(fA);
    }

    /**
     * Same construction as the close towers, but with the mid tower texture and small flags. The
     * groups sit at x 100 and 600, y 150.
     */
    private BaseGroup createMidTowersLayer(Skin skin) {
        BaseGroup midTowersGroup = new BaseGroup();
        TextureRegion midTower = skin.getRegion("Backgrounds/BackgroundSunny/bg_mid_tower");

        TextureActor towerActorLeft = new TextureActor(midTower);
        TextureActor towerActorRight = new TextureActor(midTower);

        BaseGroup leftTowerGroup = new BaseGroup(0, 0, towerActorLeft.getWidth(), towerActorLeft.getHeight(), Touchable.disabled, false);
        BaseGroup rightTowerGroup = new BaseGroup(0, 0, towerActorRight.getWidth(), towerActorRight.getHeight(), Touchable.disabled, false);

        AnimationActor flagLeft = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");
        AnimationActor flagRight = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");

        // create Mirror image
        towerActorRight.setScale(-1, 1);

        // group layer
        leftTowerGroup.addActor(towerActorLeft);
        leftTowerGroup.addActor(flagLeft);
        rightTowerGroup.addActor(towerActorRight);
        rightTowerGroup.addActor(flagRight);

        // position
        Layouts.centerXInParent(flagLeft, leftTowerGroup);
        // Here the flag's top sits 18 below the group's top. The x nudges are -2 for the left flag
        // and +28 for the mirrored one.
        flagLeft.setPosition(flagLeft.getX() - 2, leftTowerGroup.getHeight() - flagLeft.getHeight() - 18);
        Layouts.centerXInParent(flagRight, rightTowerGroup);
        flagRight.setPosition(flagRight.getX() + 28, rightTowerGroup.getHeight() - flagRight.getHeight() - 18);
        int initialY = 150;
        leftTowerGroup.setPosition(100, initialY);
        rightTowerGroup.setPosition(600, initialY);

        midTowersGroup.addActor(leftTowerGroup);
        midTowersGroup.addActor(rightTowerGroup);

        // Width is 600 + tower width + 300; height is 150 + tower height.
        float towersWidth = rightTowerGroup.getRight() + 300;
        float towersHeight = leftTowerGroup.getTop();

        midTowersGroup.setSize(towersWidth, towersHeight);

        return midTowersGroup;
    }

    /**
     * Same construction again, with the far tower texture and small flags. The groups sit at x 100
     * and 500, y 125.
     */
    private BaseGroup createFarTowersLayer(Skin skin) {
        BaseGroup farTowersGroup = new BaseGroup();
        TextureRegion farTower = skin.getRegion("Backgrounds/BackgroundSunny/bg_far_tower");

        TextureActor towerActorLeft = new TextureActor(farTower);
        TextureActor towerActorRight = new TextureActor(farTower);

        BaseGroup leftTowerGroup = new BaseGroup(0, 0, towerActorLeft.getWidth(), towerActorLeft.getHeight(), Touchable.disabled, false);
        BaseGroup rightTowerGroup = new BaseGroup(0, 0, towerActorRight.getWidth(), towerActorRight.getHeight(), Touchable.disabled, false);

        AnimationActor flagLeft = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");
        AnimationActor flagRight = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");

        // create Mirror image
        towerActorRight.setScale(-1, 1);

        // group layer
        leftTowerGroup.addActor(towerActorLeft);
        leftTowerGroup.addActor(flagLeft);
        rightTowerGroup.addActor(towerActorRight);
        rightTowerGroup.addActor(flagRight);

        // position
        Layouts.centerXInParent(flagLeft, leftTowerGroup);
        // The left flag's top rises 5 above its group and the right flag's rises 4. The x nudges
        // are +5 and +25.
        flagLeft.setPosition(flagLeft.getX() + 5, leftTowerGroup.getHeight() - flagLeft.getHeight() + 5);
        Layouts.centerXInParent(flagRight, rightTowerGroup);
        flagRight.setPosition(flagRight.getX() + 25, rightTowerGroup.getHeight() - flagRight.getHeight() + 4);
        int initialY = 125;
        leftTowerGroup.setPosition(100, initialY);
        rightTowerGroup.setPosition(500, initialY);

        farTowersGroup.addActor(leftTowerGroup);
        farTowersGroup.addActor(rightTowerGroup);

        // Width is 500 + tower width + 200; height is 125 + tower height.
        float towersWidth = rightTowerGroup.getRight() + 200;
        float towersHeight = leftTowerGroup.getTop();

        farTowersGroup.setSize(towersWidth, towersHeight);

        return farTowersGroup;
    }

    /**
     * Places four bushes at y 10 and two copies of the close tree at y 0. A mid tree at x 455 is
     * the rightmost piece.
     */
    private BaseGroup createCloseTreesLayer(Skin skin) {
        BaseGroup treesGroup = new BaseGroup();
        TextureRegion closeTreeOne = skin.getRegion("Backgrounds/BackgroundSunny/bg_close_tree_1");
        TextureRegion midTree = skin.getRegion("Backgrounds/BackgroundSunny/bg_mid_tree");
        TextureRegion closeBush = skin.getRegion("Backgrounds/BackgroundSunny/bg_close_bush");

        TextureActor treeActorOne = new TextureActor(closeTreeOne);
        TextureActor treeActorTwo = new TextureActor(closeTreeOne);
        TextureActor midTreeA = new TextureActor(midTree);
        TextureActor bushS1 = new TextureActor(closeBush);
        TextureActor bushS2 = new TextureActor(closeBush);
        TextureActor bushS3 = new TextureActor(closeBush);
        TextureActor bushS4 = new TextureActor(closeBush);

        // A negative width makes getRight for this actor equal to its x minus the texture width.
        treeActorTwo.setWidth(-treeActorTwo.getWidth());

        bushS1.setPosition(0, 10);
        treeActorOne.setPosition(40, 0);
        bushS2.setPosition(84, 10);
        bushS3.setPosition(343, 10);
        treeActorTwo.setPosition(358, 0);
        bushS4.setPosition(440, 10);
        midTreeA.setPosition(455, 10);

        treesGroup.addActor(bushS1);
        treesGroup.addActor(treeActorOne);
        treesGroup.addActor(bushS2);
        treesGroup.addActor(bushS3);
        treesGroup.addActor(treeActorTwo);
        treesGroup.addActor(bushS4);
        treesGroup.addActor(midTreeA);

        // 90px blank on right of the mid tree
        float treesWidth = midTreeA.getRight() + 90;
        // The width comes from the comment above: 455 + mid tree width + 90. The height is the
        // first tree's top, which is its height because it sits at y 0.
        float treesHeight = treeActorOne.getTop();

        treesGroup.setSize(treesWidth, treesHeight);

        return treesGroup;
    }


    /**
     * Wraps an actor in a non-touchable group as wide as the actor and 320 high, then moves the
     * actor right by offsetPosition. With a 300-wide actor and an offset of 50, the actor spans x
     * 50 to 350 inside a 300-wide group. An offset larger than the width throws
     * IllegalArgumentException.
     */
    public static Actor layer(Actor actor, float offsetPosition) {
        BaseGroup farArrowsLayer = new BaseGroup(0, 0, actor.getWidth(), 320, Touchable.disabled, false);
        float factoredTextureTargetWidth = actor.getWidth();

        // smaller assets aren't supported
        if (factoredTextureTargetWidth < offsetPosition)
            throw new IllegalArgumentException("Width can not be smaller than offsetPosition :" + factoredTextureTargetWidth + " of : " + offsetPosition);

        actor.setX(offsetPosition);

        farArrowsLayer.addActor(actor);
        // With transform off, scene2d draws the group's children without applying the group's own
        // scale or rotation.
        farArrowsLayer.setTransform(false);

        return farArrowsLayer;
    }

    /**
     * Only the four Layer values in the switch are supported. Any other value reaches the
     * IllegalStateException below, and a null layer throws NullPointerException at the switch.
     */
    @Override
    protected Actor getAnchorPoint(Layer layer) {
        switch (layer) {
            case BEHIND_CLOSE_TREES:
                return closeTreesAnchorPoint;
            case BEHIND_MIDDLE_BRIDGE:
                return midBridgeAnchorPoint;
            case ON_CLOSE_BRIDGE:
                return closeBridgeAnchorPoint;
            case BEHIND_FAR_TOWERS:
                return farTowersAnchorPoint;
        }

        throw new IllegalStateException("Layer not supported : " + layer );
    }
}

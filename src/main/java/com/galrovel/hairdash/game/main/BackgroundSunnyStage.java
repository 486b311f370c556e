/*
 * Draws an animated seaside background: a ship with a waving flag and three cannons that keep
 * firing cannonballs and puffing smoke, four looping birds beside it, and a full-screen "kill all"
 * transition made of a black backdrop and a sliding white bar with a grey edge. Every act delta is
 * scaled by the speed manager's background scale. Each frame the camera copies zoom, vertical
 * position and orientation from the game stage camera, so setGameStageCamera must be called before
 * the first act. resize sizes the transition actors to the root and centres the ship and birds on
 * the camera's x. activatekillAll hides the scene behind the transition pair, and
 * deactivatekillAll brings the ship and birds back and fades the pair out.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BackgroundSunnyStage extends AbstractStage {
    private static final int HILLS_Y = 330;
    /**
     * World y of the sea line: the ship sits 2 units below it (216) and the bird group 10 units
     * above it (228).
     */
    public static final int SEA_Y = 218;
    
    /**
     * Supplies the factor applied to every act delta, so all actions and animations on this stage
     * run slower or faster with it.
     */
    private final EntitiesSpeedManager speedManager;
    /**
     * Empty actor used only as an insertion mark: addNearTheShip puts its actor just before it in
     * the root's children, so that actor draws behind the ship, birds and transition actors.
     */
    private final Actor seaAnchor;
    private final Group ship;
    private final Group birds;
    /**
     * Read on every act, so it must be set before the stage first acts.
     */
    private OrthographicCamera gameStageCamera;
    /**
     * Actor given to addNearTheShip; it stays null until then, and resize repositions it only once
     * it is set.
     */
    private Actor ko;
    private Actor killAllBackground;
    /**
     * White bar of the transition; bridgeShadow mirrors its visibility, size and position each
     * frame.
     */
    private final Actor killAllBridge;
    
    public BackgroundSunnyStage(EntitiesSpeedManager speedManager, Skin skin) {
        // Gives the stage its own new SpriteBatch.
        this(speedManager, skin, new SpriteBatch());
    }
    
    public BackgroundSunnyStage(EntitiesSpeedManager speedManager, Skin skin, Batch batch) {
        super(Viewports.createExtendedViewport(), Utility.requireNonNull(batch));
        
        this.speedManager = speedManager;
        
        // CREATE ACTORS
        seaAnchor = new Actor();
        
        TextureActor shipSprite = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship"));
        // Six flag frames at 0.2 s each make a 1.2 s wave cycle.
        Animation flagAnimation = new Animation<TextureRegion>(0.2f,
                skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_1"),
                skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_2"),
                skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_3"),
                skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_4"),
                skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_5"),
                skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_6")
        );
        AnimationActor flag = new AnimationActor(flagAnimation, true, false, true, 0f);
        
        ship = new BaseGroup(Touchable.disabled, true);
        
        // The group takes the hull sprite's size before any child is added, so the flag centring
        // and flag.setY(ship.getTop()) below are measured against the hull.
        Layouts.copySize(ship, shipSprite);
        Layouts.centerXInParent(flag, ship);
        
        AnimationActor canon1 = createCanonAnimation(skin);
        AnimationActor canon2 = createCanonAnimation(skin);
        AnimationActor canon3 = createCanonAnimation(skin);
        
        // Cannons sit 12 units apart at x 31, 43 and 55, 6 units below the group's bottom edge.
        final float cannonY = -6;
        final float cannonSpacing = 12;
        canon1.setPosition(31, cannonY);
        canon2.setPosition(canon1.getX() + cannonSpacing, cannonY);
        canon3.setPosition(canon2.getX() + cannonSpacing, cannonY);
        
        // LAYOUT ACTORS
        flag.setY(ship.getTop());
        flag.moveBy(flag.getWidth() - 2, -3);
        
        // Children draw in the order they are added: hull first, then the flag, then the cannons
        // over it.
        ship.addActor(shipSprite);
        ship.addActor(flag);
        ship.addActor(canon1);
        ship.addActor(canon2);
        ship.addActor(canon3);
        
        // The bird group is 10% wider than the ship and as tall as it; a 100-wide ship gives a
        // 110-wide group.
        birds = new BaseGroup(0, 0, ship.getWidth() * 1.1f, ship.getHeight(), Touchable.disabled, false);
        
        // bird
        Array<TextureRegion> bigBirdFrames = new Array<>();
        bigBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/1"));
        bigBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/2"));
        bigBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/3"));
        bigBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/4"));
        bigBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/5"));
        bigBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/6"));
        
        Array<TextureRegion> smallBirdFrames = new Array<>();
        smallBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/1"));
        smallBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/2"));
        smallBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/3"));
        smallBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/4"));
        smallBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/5"));
        smallBirdFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/6"));
        
        // Each bird gets its own random frame time between 0.07 and 0.1 s, so the wing beats fall
        // out of step even though the frame arrays are shared.
        AnimationActor bigBird1 = new AnimationActor(new Animation<TextureRegion>(MathUtils.random(0.07f, 0.1f), bigBirdFrames,
                Animation.PlayMode.LOOP));
        AnimationActor bigBird2 = new AnimationActor(new Animation<TextureRegion>(MathUtils.random(0.07f, 0.1f), bigBirdFrames,
                Animation.PlayMode.LOOP));
        AnimationActor smallBird1 = new AnimationActor(new Animation<TextureRegion>(MathUtils.random(0.07f, 0.1f), smallBirdFrames,
                Animation.PlayMode.LOOP));
        AnimationActor smallBird2 = new AnimationActor(new Animation<TextureRegion>(MathUtils.random(0.07f, 0.1f), smallBirdFrames,
                Animation.PlayMode.LOOP));
        
        birds.addActor(bigBird1);
        birds.addActor(bigBird2);
        birds.addActor(smallBird1);
        birds.addActor(smallBird2);
        
        // Birds are split between the left edge (x -10..30) and the right edge
        // (width-30..width+10), with one high and one low bird on each side.
        bigBird1.setPosition(MathUtils.random(-10, 30), MathUtils.random(0, 20));
        bigBird2.setPosition(MathUtils.random(birds.getWidth() - 30, birds.getWidth() + 10),
                MathUtils.random(birds.getHeight() - 20, birds.getHeight()));
        
        smallBird1.setPosition(MathUtils.random(-10, 30), MathUtils.random(birds.getHeight() - 20, birds.getHeight()));
        smallBird2.setPosition(MathUtils.random(birds.getWidth() - 30, birds.getWidth() + 10),
                MathUtils.random(10, 20));
        
        ship.setY(SEA_Y - 2);
        birds.setY(SEA_Y + 10);
        
        //transitions
        killAllBackground = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        killAllBridge = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // grey edge that follows the bridge, drawn just below it
        TextureActor bridgeShadow = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                setVisible(killAllBridge.isVisible());
                Layouts.copySize(this, killAllBridge);
                Layouts.copyPosition(this, killAllBridge);
                moveBy(0, -2);
            }
        };
        
        bridgeShadow.setColor(new Color(0.8f, 0.8f, 0.8f, 1));
        killAllBackground.setColor(Color.BLACK);
        killAllBackground.setVisible(false);
        
        killAllBridge.setVisible(false);
        
        // ADD ACTORS
        addActor(seaAnchor);
        addActor(ship);
        addActor(birds);
        addActor(killAllBackground);
        addActor(bridgeShadow);
        addActor(killAllBridge);
    }
    
    /**
     * Fire frames at 0.05 s each make a 0.3 s loop. Each cannon draws its own 3–6 s wait, so the
     * three cannons fire out of step. Each cycle fires a ball, waits 0.2 s, spawns smoke and then
     * waits the cannon's wait plus 0.1 s. A 4 s wait therefore fires every 4.3 s.
     */
    private AnimationActor createCanonAnimation(Skin skin) {
        Array<TextureRegion> fireFrames = new Array<>();
        
        fireFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/1"));
        fireFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/2"));
        fireFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/3"));
        fireFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/4"));
        fireFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/5"));
        fireFrames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/6"));
        
        Array<TextureRegion> smoke1Frames = new Array<>();
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/1"));
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/2"));
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/3"));
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/4"));
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/5"));
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/6"));
        smoke1Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/7"));
        
        Array<TextureRegion> smoke2Frames = new Array<>();
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/1"));
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/2"));
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/3"));
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/4"));
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/5"));
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/6"));
        smoke2Frames.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/7"));
        
        // CREATE ACTORS
        final float canonWaitDuration = MathUtils.random(3f, 6f);
        AnimationActor canon = new AnimationActor(
                new Animation<TextureRegion>(0.05f, fireFrames, Animation.PlayMode.LOOP),
                true,
                canonWaitDuration
        );
        
        TextureRegion cannonballRegion = skin.getRegion("Backgrounds/BackgroundSunny/Ship/cannonball");
        AnimationActor finalCanon = canon;
        canon.addAction(Actions.forever(
                Actions.sequence(
                        Actions.run(() -> spawnCannonBall(finalCanon, cannonballRegion)),
                        Actions.delay(0.20000002f),
                        Actions.run(() -> spawnSmoke(finalCanon, smoke1Frames, smoke2Frames)),
                        Actions.delay(canonWaitDuration + 0.1f))
                )
        );
        return canon;
    }
    
    /**
     * The ball is added to the ship group, so it uses the cannon's local coordinates: it is
     * centred on the cannon and starts 12 units above its bottom. It rises 80–120 units and drifts
     * up to 20 sideways over 0.5 s while growing to 2.5× over 0.6 s. The parallel ends at 0.6 s,
     * then a 0.1 s fade runs and the ball removes itself.
     */
    private void spawnCannonBall(AnimationActor canon, TextureRegion region) {
        TextureActor ball = new TextureActor(region);
        ship.addActor(ball);
        
        ball.setPosition(
                canon.getX() + (canon.getWidth() / 2) - (ball.getWidth() / 2),
                canon.getY() + 12
        );
        
        ball.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(MathUtils.random(-20, 20), MathUtils.random(80, 120), 0.5f),
                        Actions.scaleTo(2.5f, 2.5f, 0.6f, Interpolation.pow2In)
                ),
                Actions.fadeOut(0.1f),
                Actions.removeActor()
        ));
    }
    
    @SafeVarargs
    private final void spawnSmoke(AnimationActor canon, Array<TextureRegion>... smokeFrames) {
        final float duration = 0.15f;
        AnimationActor smoke = new AnimationActor(new Animation<TextureRegion>(duration,
                smokeFrames[MathUtils.random(0, smokeFrames.length - 1)]), true, true, false, 0);
        ship.addActor(smoke);
        
        smoke.setPosition(
                canon.getX() + (canon.getWidth() / 2) - (smoke.getWidth() / 2),
                canon.getY() + 12
        );
        
        // The puff starts fully transparent and fades in over 0.1 s. Its fade-out starts at 0.85 s
        // and lasts 0.2 s, so it reaches zero at 1.05 s, the moment the animation ends.
        smoke.getColor().a = 0;
        smoke.addAction(Actions.fadeIn(0.1f));
        smoke.addAction(Actions.delay(0.8500001f, Actions.fadeOut(0.2f)));
    }
    
    
    /**
     * Clearing the actions first stops a fade still queued by deactivatekillAll, whose trailing
     * visible(false) would otherwise hide the pair again. Every root child is hidden, including
     * the ship, birds, the added actor and the shadow; the shadow reappears on its next act by
     * copying the bridge. Alpha is reset to 1 because the deactivate fade leaves it at 0.
     */
    void activatekillAll() {
        killAllBackground.clearActions();
        killAllBridge.clearActions();
        
        Layouts.centerX(killAllBackground, getRoot());
        Layouts.centerX(killAllBridge, killAllBackground);
        killAllBridge.setY(115);
        
        for (Actor actor : getRoot().getChildren()) {
            actor.setVisible(false);
        }
        
        killAllBackground.setVisible(true);
        killAllBridge.setVisible(true);
        
        killAllBackground.getColor().a = 1f;
        killAllBridge.getColor().a = 1f;
        
        // The bridge is pushed right by its width plus 2 and then slides back over 0.4 s with
        // exp10In, so it starts off to the side and snaps into place at the end.
        killAllBridge.moveBy(killAllBridge.getWidth() + 2, 0);
        killAllBridge.addAction(Actions.moveBy(-(killAllBridge.getWidth() + 2), 0, 0.4f, Interpolation.exp10In));
    }
    
    /**
     * Clears any slide still running. The ship and birds are shown at once, while both transition
     * actors fade out over 0.4 s and are then hidden.
     */
    void deactivatekillAll() {
        killAllBackground.clearActions();
        killAllBridge.clearActions();
        
        ship.setVisible(true);
        birds.setVisible(true);
        
        killAllBridge.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.visible(false)));
        killAllBackground.addAction(Actions.sequence(Actions.fadeOut(0.4f), Actions.visible(false)));
    }
    
    public void setGameStageCamera(OrthographicCamera gameStageCamera) {this.gameStageCamera = gameStageCamera;}
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        Layouts.copySize(killAllBackground, getRoot());
        Layouts.copySize(killAllBridge, getRoot());
        
        killAllBridge.setHeight(9);
        Layouts.scaleSize(killAllBackground, 1.5f);
        Layouts.scaleSize(killAllBridge, 1.5f);
        
        // The ship and the wider bird group are centred on the same camera x and then both shifted
        // 15 left. With centerX 240, a 100-wide ship lands at 175 and a 110-wide bird group at
        // 170.
        final float centerX = getCamera().position.x;
        
        getCamera().update();
        
        ship.setX(centerX - (ship.getWidth() / 2));
        birds.setX(centerX - (birds.getWidth() / 2));
        
        ship.moveBy(-15, 0);
        birds.moveBy(-15, 0);
        
        // The added actor follows the ship only after addNearTheShip has set it.
        if (ko != null) {
            layoutKO();
        }
    }
    
    @Override
    public void act(float delta) {
        // A 0.016 s frame with a background scale of 0.5 advances this stage's actions by 0.008 s.
        super.act(delta * speedManager.getBackgroundScale());
        
        // parallax effect
        OrthographicCamera camera = (OrthographicCamera) getCamera();
        // Only zoom, y and orientation are copied; x keeps the value resize centred on. update()
        // must follow so the projection uses the new values.
        camera.zoom = gameStageCamera.zoom;
        camera.position.y = gameStageCamera.position.y;
        
        camera.direction.set(gameStageCamera.direction);
        camera.up.set(gameStageCamera.up);
        camera.update();
    }
    
    /**
     * A null argument is ignored and leaves any earlier actor in place. A second call adds another
     * actor, but only the newest one is repositioned on resize. The actor's y is left as the
     * caller set it.
     */
    public void addNearTheShip(Actor ko) {
        if (ko == null) {
            return;
        }
        this.ko = ko;
        getRoot().addActorBefore(seaAnchor, ko);
        layoutKO();
    }
    
    private void layoutKO() {
        // 10 units right of the hull: a ship at x 175 and 100 wide puts the actor at 285.
        ko.setX(ship.getRight() + 10);
    }
}

/*
 * Models an archer's knife aimed at a fixed ground x (xTarget): a crosshair sign marks that spot,
 * and setState, called from outside, drives the effects. ATTACKING_DOWN arms the knife and adds a
 * flash actor; if the target is then within the wide x range around xTarget, a warning line is
 * drawn from the spike to the spot and lastChanceAttackTriggered is set. While armed, act() hits
 * the target only if that flag is set and the target is in the narrow x range and the spike's
 * vertical band. ARMLESS fades the helpers and reports the landing distance; DYING drops the knife
 * from the container. The sign, line, smoke and flash actors are removed together with the knife.
 */
package com.galrovel.hairdash.game.main.entities.free_projectiles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.maths.Trigonometry;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Set;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class ArcherKnife extends ProjectileLauncherEnemyComponent.KnifeProjectile {

    /**
     * Height of the vertical band tested in targetIsInKnifeBounds, measured up from the spike's
     * bottom, and also the thickness of the warning line.
     */
    private static final int VISUAL_HIT_ZONE_HEIGHT = 20;
    /**
     * Half-width of the x range around xTarget that counts as a hit: xTarget ± 16, narrower than
     * the ± 20 visual range, so a target inside only the wider range sees the warning but is not
     * struck.
     */
    private static final int HIT_ZONE_WIDTH = 16;
    private static final int VISUAL_HIT_ZONE_WIDTH = 20;
    static Vector2 localSpikePosition = new Vector2(0, 7);
    /**
     * Handle point in knife-local coordinates; the constructor makes it the rotation origin, so
     * the knife pivots around the handle.
     */
    static Vector2 localHandlePosition = new Vector2(15, 7);

    /**
     * Last value given to setState; act(), the flash actor and killByPlayer branch on it.
     */
    private ProjectileLauncherEnemyComponent.KnifeState state;
    /**
     * Result of target.hit; when true, the ARMLESS branch skips the landing report and sound.
     */
    private boolean hasHitTheTarget;
    /**
     * Makes killByPlayer take effect at most once.
     */
    private boolean consumedByPlayer;
    private final Player target;
    private final TextureRegion inGroundRegion;
    /**
     * Set on ATTACKING_DOWN; cleared by kill() and when the target is dead or dying, which stops
     * any further hit checks.
     */
    private boolean canKill;
    /**
     * Set only when the target is in the visual range at the moment of arming; act() requires it
     * before any hit.
     */
    private boolean lastChanceAttackTriggered;

    public boolean isLastChanceAttackTriggered() {
        return lastChanceAttackTriggered;
    }

    private final Set<EnemyCombatVisitor> observers;
    /**
     * Offset from the knife's y to the bottom of the spike, used as the base of the vertical hit
     * band.
     */
    private final float heightToAddToYSpikeWhenRotatedDown;
    private final EntitiesSpeedManager speedManager;
    private final EntitiesContainer container;
    /**
     * Starts as an empty actor so remove() can call flash.remove() before any real flash exists.
     */
    private Actor flash = new Actor();
    private Actor smoke;
    private Actor line;
    private Actor sign;
    private final float xTarget;
    private final Skin skin;
    /**
     * Angle given to the warning line and used in its length calculation.
     */
    private final float rotationDown;
    /**
     * Spike offset from the knife's position; lineAppear starts the warning line there.
     */
    private final Vector2 localSpikeGoingDownPosition;
    /**
     * Called once the warning line has faded fully in, with this knife as argument.
     */
    private final Consumer<ProjectileLauncherEnemyComponent.KnifeProjectile> onLastChanceFeedback;

    @Override
    public Actor getSmoke() {
        return smoke;
    }

    @Override
    public Actor getLine() {
        return line;
    }

    @Override
    public Actor getSign() {
        return sign;
    }

    private final Direction direction;

    /**
     * Starts with the in-flight region. The sign is centred on (xTarget, y + 2) but added to no
     * parent here, and smoke and line begin as empty placeholders; lineAppear replaces the line
     * only if a caller has given that placeholder a parent.
     */
    ArcherKnife(float xTarget, float y, float rotationDown, Consumer<ProjectileLauncherEnemyComponent.KnifeProjectile> onLastChanceFeedback, float heightToAddToYSpikeWhenRotatedDown, Vector2 localSpikeGoingDownPosition, Direction direction, Set<EnemyCombatVisitor> observers, EntitiesSpeedManager speedManager, EntitiesContainer container, Player target, Skin skin) {
        super(skin.getRegion("Entities/Arrow_001/weapon_BIG"));
        this.xTarget = xTarget;
        this.direction = direction;
        this.observers = observers;
        this.speedManager = speedManager;
        this.container = container;
        this.target = target;
        this.skin = skin;
        this.onLastChanceFeedback = onLastChanceFeedback;
        this.localSpikeGoingDownPosition = localSpikeGoingDownPosition;
        this.heightToAddToYSpikeWhenRotatedDown = heightToAddToYSpikeWhenRotatedDown;
        this.rotationDown = rotationDown;
        setOrigin(localHandlePosition.x, localHandlePosition.y);
        smoke = new Actor();
        line = new Actor();
        sign = new TextureActor(skin.getRegion("UI/GameUI/range_road_cross"));
        Layouts.centerOn(sign, xTarget, y + 2);
        inGroundRegion = skin.getRegion("Entities/Arrow_001/weapon_BIG_in_ground");
    }

    /**
     * The helper actors live in other parents, so they are removed explicitly; removeActor actions
     * also end up here.
     */
    @Override
    public boolean remove() {
        smoke.remove();
        line.remove();
        sign.remove();
        flash.remove();
        return super.remove();
    }

    @Override
    public void setState(ProjectileLauncherEnemyComponent.KnifeState state) {
        this.state = state;
        switch (state) {
            // Only takes the knife out of the container; the visual death comes from
            // explodeAction.
            case DYING:
                removeFromContainer();
                break;
            case ARMLESS:
                // Clearing first stops a running line sequence, whose last step raises alpha to
                // 0.35, from overriding the fade-out.
                sign.clearActions();
                line.clearActions();
                sign.addAction(Actions.fadeOut(0.7f));
                line.addAction(Actions.fadeOut(0.4f));
                // A landing is reported only if the knife did not strike the target.
                if (!hasHitTheTarget) {
                    notifyArrowLandedToChallengesAndSocial();
                    AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).arrowLanding();
                }
                break;
            case ATTACKING_DOWN:
                // Arming comes before the flash setup, which may also set
                // lastChanceAttackTriggered.
                canKill = true;
                createAndAddFlashActor();
                break;
            default:
                break;
        }
    }

    @Override
    public void act(float delta) {
        // Freezes the knife while the target is not playing, except in DYING, so a death animation
        // still completes.
        if (!target.isPlaying() && state != ProjectileLauncherEnemyComponent.KnifeState.DYING) return;
        // Once the target is dead or dying the knife is disarmed and stops acting, which also
        // halts its actions.
        if (target.isDead() || target.isDying()) {
            canKill = false;
            return;
        }
        // Actions run at the flying-enemy speed scale, so with a scale of 0.5 and delta 0.016 they
        // advance by 0.008 seconds.
        super.act(this.speedManager.getFlyingEnemyScale() * delta);
        if (state != ProjectileLauncherEnemyComponent.KnifeState.ATTACKING_DOWN) return;
        if (!canKill) return;
        if (targetIsInKnifeBounds() && lastChanceAttackTriggered) {
            // If hit reports no hit, the knife stays armed and is tested again next frame.
            hasHitTheTarget = target.hit(this, direction);
            if (!hasHitTheTarget) return;
            setState(ProjectileLauncherEnemyComponent.KnifeState.DYING);
            explodeAction();
            // The knife and the flash are re-added to the stage root, so they are drawn after the
            // actors already there; the flash turns red to mark the hit.
            Stage stage = getStage();
            flash.clearActions();
            flash.setColor(Color.RED);
            stage.addActor(this);
            stage.addActor(flash);
            if (!hasHitTheTarget) {
                for (EnemyCombatVisitor observer : this.observers) {
                    observer.onEnemyBlocked(Quest.EnemyMessage.ARROW);
                }
            } else {
                ServiceProvider.get(AnalyticsManager.class).onKilledByEnemy(Quest.EnemyMessage.ARROW);
            }
        }
    }

    @Override
    public void lineAppear() {
        // The replacement line goes into the placeholder's parent; with no parent there is nowhere
        // to put it.
        Group parent = line.getParent();
        if (parent == null) return;
        line.remove();
        line = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Red while the target is in the hit range; otherwise blue and green move toward 1
                // by a 10 * delta fraction per frame, so b = 0 with delta 0.016 becomes 0.16 and
                // the line returns to white over a few frames.
                if (targetIsInDestinationBounds()) {
                    setColor(1f, 0f, 0f, getColor().a);
                } else {
                    float greenBlue = getColor().b + ((1 - getColor().b) * 10 * delta);
                    setColor(1f, greenBlue, greenBlue, getColor().a);
                }
            }
        };
        parent.addActor(line);
        float rotation = rotationDown;
        float originX = getX() + localSpikeGoingDownPosition.x;
        float originY = getY() + localSpikeGoingDownPosition.y;
        // Turns horizontal distance into slanted length: 100 units at a 60 degree rotation gives
        // 100 / 0.5 = 200; abs covers targets on either side.
        float lineWidth = Math.abs((xTarget - originX) / MathUtils.cosDeg(rotation));
        line.setSize(lineWidth, VISUAL_HIT_ZONE_HEIGHT);
        // Starts invisible; the sequence below fades it in.
        line.getColor().a = 0.0f;
        ArcherKnife knife = this;
        // Snaps to full opacity in 0.08 s, fires the last-chance callback once, holds for 0.1 s,
        // then settles at alpha 0.35.
        line.addAction(sequence(
                alpha(1, 0.08f, Interpolation.exp5In),
                run(() -> onLastChanceFeedback.accept(knife)),
                delay(0.1f),
                alpha(0.35f, 0.05f)));
        // The pivot is the right end, placed at the spike, so rotating swings the line around the
        // spike while it stays vertically centred on it.
        line.setOrigin(line.getWidth(), line.getHeight() / 2);
        line.setPosition(originX - line.getWidth(), Layouts.getCenterOnY(line, originY));
        line.setRotation(rotation);
    }

    @Override
    public void inGround() {
        setRegion(inGroundRegion);
    }

    @Override
    public void stagger() {
        kill();
    }

    @Override
    public void killByPlayer(BiConsumer<Float, Float> effectFactory) {
        // The guard blocks a second effect, report and kill.
        if (consumedByPlayer) return;
        consumedByPlayer = true;
        // Avoids a second container removal when the knife is already dying.
        if (state != ProjectileLauncherEnemyComponent.KnifeState.DYING)
            setState(ProjectileLauncherEnemyComponent.KnifeState.DYING);
        notifyKillToChallengesAndSocial();
        // The effect is spawned at the knife's current position.
        effectFactory.accept(getX(), getY());
        kill();
    }

    @Override
    public void beforeClean() {
        // do nothing
    }

    @Override
    public void clean(Consumer<FlyingProjectile> moveToContainer, Runnable stateChange) {
        // do nothing
    }

    @Override
    public Actor asActor() {
        return this;
    }

    @Override
    public int getGoldValue() {
        return 5;
    }

    public void kill() {
        // Disarming first prevents a hit during the explosion.
        canKill = false;
        explodeAction();
    }

    private void notifyArrowLandedToChallengesAndSocial() {
        // Distance computed by Utility.dist from the target's x and the knife's x, sent to both
        // the observers and the challenge manager.
        float dist = Utility.dist(target.getX(), this.getX());
        for (EnemyCombatVisitor observer : observers) {
            observer.onArrowLanded(dist);
        }
        ServiceProvider.get(ChallengeManager.class).onArrowLanded(dist);
    }

    private void removeFromContainer() {
        container.removeFreeProjectile(this);
    }

    private void notifyKillToChallengesAndSocial() {
        // Squared distance from the knife tip to the target, given to observers with the kill
        // message.
        float particleKillDistance = computeSQUAREDDistance(target.getX(), target.getY());
        for (EnemyCombatVisitor observer : this.observers) {
            observer.onEnemyKilled(Quest.EnemyMessage.ARROW, particleKillDistance);
        }
    }

    private float computeSQUAREDDistance(float pointX, float pointY) {
        // Tip is the right-middle point of the unrotated knife, then rotated about the handle
        // origin; for a knife at (0,0) with width 30, height 14 and no rotation, the tip is
        // (30,7), and a target at (40,10) gives dx² + dy² = 100 + 9 = 109 when direction.v is 1.
        Vector2 knifePositionEnd = new Vector2(getX() + this.getWidth(), this.getY() + getHeight() / 2);
        Trigonometry.rotatePoint(knifePositionEnd, this.getRotation(), getOriginX() + getX(), getOriginY() + getY());
        float dx = Math.abs(pointX - knifePositionEnd.x) * direction.v;
        float dy = knifePositionEnd.y - pointY;
        return dx * dx + dy * dy;
    }

    private void explodeAction() {
        // Replaces any running flight actions with the explosion.
        clearActions();
        // Pushes the knife away from the target: a target left of the knife gives +20 on x.
        int dir = target.getX() < getX() ? 1 : -1;
        float targetDeltaX = dir * 20;
        // Keeps the knife at least 60% visible so the explosion shows even if it had faded.
        this.getColor().a = Math.max(this.getColor().a, 0.6f);
        // Fade over 0.25 s, drift by (±20, 50) over 0.3 s and spin 720 degrees; removal at 0.3 s
        // ends it before the 0.4 s spin completes.
        addAction(Actions.parallel(
                Actions.fadeOut(0.25f),
                Actions.moveBy(targetDeltaX, 50, 0.3f),
                Actions.rotateBy(720, 0.4f),
                Actions.delay(0.3f, Actions.removeActor())
        ));
    }

    private void createAndAddFlashActor() {
        Group parent = this.getParent();
        // The flash is hosted by the knife's parent; without one, neither the warning nor the
        // flash is set up.
        if (parent == null) return;
        // The warning line and the last-chance flag depend on the target being in the visual range
        // at the moment of arming.
        if (targetIsInVisualDestinationBounds()) {
            lineAppear();
            this.lastChanceAttackTriggered = true;
            AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).firstAttackFeedback();
        }
        flash.remove();
        // Each frame the flash takes the knife's position and rotation, removes itself once the
        // knife has no parent, and copies the knife's alpha while dying.
        flash = new TextureActor(skin.getRegion("Entities/Arrow_001/weapon_BIG_flash")) {
            @Override
            public void act(float delta) {
                if (!ArcherKnife.this.hasParent()) {
                    remove();
                    return;
                }
                Layouts.copyPosition(this, ArcherKnife.this);
                setRotation(ArcherKnife.this.getRotation());
                if (ArcherKnife.this.state == ProjectileLauncherEnemyComponent.KnifeState.DYING) {
                    getColor().a = ArcherKnife.this.getColor().a;
                }
                super.act(delta);
            }
        };
        parent.addActor(flash);
        // Scale and origin match the knife so rotation lines up; alpha 0 makes the blink start
        // from invisible.
        flash.setScale(getScaleX(), getScaleY());
        flash.setOrigin(getOriginX(), getOriginY());
        flash.getColor().a = 0;
        ArcherKnife knife = this;
        // Blinks once, then checks the target again: if it left the visual range the flash is
        // removed, otherwise the sign turns orange and the flash blinks a second time.
        flash.addAction(sequence(
                fadeIn(0.02f),
                fadeOut(0.04f, Interpolation.exp10Out),
                run(() -> {
                    if (!knife.targetIsInVisualDestinationBounds())
                        knife.flash.remove();
                    else {
                        knife.sign.setColor(Color.ORANGE);
                        knife.flash.addAction(
                                sequence(
                                        fadeIn(0.02f),
                                        delay(0.1f),
                                        fadeOut(0.04f)));
                    }
                })
        ));
    }

    private boolean targetIsInKnifeBounds() {
        // Bottom of the spike in world y; the hit band runs from here up by the band height.
        float spikeBottomY = getY() +
                heightToAddToYSpikeWhenRotatedDown;
        return targetIsInDestinationBounds() && BoundsUtils.isYInside(target,
                spikeBottomY,
                VISUAL_HIT_ZONE_HEIGHT + spikeBottomY);
    }

    private boolean targetIsInDestinationBounds() {
        // Narrow range: xTarget ± 16.
        return BoundsUtils.isXInside(target, xTarget - HIT_ZONE_WIDTH, xTarget + HIT_ZONE_WIDTH);
    }

    /**
     * Wide range: xTarget ± 20, used for the warning line and sign colour.
     */
    private boolean targetIsInVisualDestinationBounds() {
        return BoundsUtils.isXInside(target, xTarget - VISUAL_HIT_ZONE_WIDTH, xTarget + VISUAL_HIT_ZONE_WIDTH);
    }
}

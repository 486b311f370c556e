/*
 * Drives the player's on-screen look as a scene2d Group: it holds the skin composite and a stack
 * of power-up gauges as children, restarts animations per player state, and spawns dust, slash and
 * attack effects by handing new actors to the injected fxConsumer. Position and facing for those
 * effects come from the Tracked source, or from the group's own position when none is given. The
 * revive, landing and dying methods each clear running actions and then queue one timed action
 * tree whose CompletionBarrierAction steps report progress to the caller. act advances
 * elapsedTime, which changeAnimation resets, and keeps the foot dust at the tracked position.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable;
import com.galrovel.hairdash.game.main.entities.player.customization.AttackFXSpawner;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.FrameReachedObserver;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.effect_factories.Dusts;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;

/**
 * Handles all the things strictly related to the player visual side.
 */
public class PlayerViewActor extends Group {
    /**
     * dieAction tweens y to this value minus 3, so a knocked-down player settles at y = -7.
     */
    public static final int LYING_ON_GROUND_Y = -4;
    /**
     * Y applied at the same moment the DEAD animation starts, in both dying paths that spawn the
     * tomb.
     */
    public static final int TOMBSTONE_OFFSET_Y = -5;
    /**
     * Resting y of the group; resetY restores it, and startReviving snaps to this plus 40 (200 *
     * .2) so its final 40 px drop lands back on it.
     */
    public static final float SPRITES_OFFSET = -3f;
    private static final Color SOUL_COLOR = new Color(1, 1, 1, .15f);
    private final Skin skin;
    /**
     * Source of x, y and facing for every effect spawned here; package-private so same-package
     * code can read it directly.
     */
    Tracked tracked;
    /**
     * Reports a fixed (0, 0) position and always faces LEFT.
     */
    public final static Tracked NULL_TRACKED = new Tracked() {
        @Override
        public float getX() {
            return 0;
        }

        @Override
        public float getY() {
            return 0;
        }

        @Override
        public Direction getDir() {
            return Direction.LEFT;
        }
    };


    /**
     * Created once in the constructor, handed to fxConsumer, moved to the tracked position on
     * every act, and stopped whenever a state other than DASHING is set.
     */
    private final ParticleActor dust;
    private final Actor shadow;
    /**
     * Each get() builds a fresh dust-trail animation; entering DASHING draws two of them.
     */
    private final Supplier<AnimationActor> dustSupplier;
    private final Consumer<Actor> fxConsumer;
    /**
     * Holds one Gauge per active power-up timer; reverse(true) lays children out in the reverse of
     * insertion order.
     */
    private final VerticalGroup timersGroup;
    private SkinComposite skinComposite;
    /**
     * Index 0 is the base attack spawner from construction or replaceAttackFXSpawner; extra
     * entries come and go via toggleAttackFXSpawner, and every entry fires on each ATTACKING
     * change.
     */
    private Array<AttackFXSpawner> fxSpawner;
    /**
     * Seconds since the last changeAnimation, advanced in act and read by isLastAttackAnimation.
     */
    private float elapsedTime;
    /**
     * Switched on when DYING starts and off again before lying on the ground or reviving.
     */
    private boolean drawSoulWhenDying;
    private int accoladeLevel;

    @Override
    public String toString() {
        return "PlayerViewActor(dust=" + dust + ", dustSupplier=" + dustSupplier + ", skin=" + skin + ", timersGroup="
                + timersGroup + ", tracked=" + tracked + ", shadow=" + shadow + ", fxConsumer=" + fxConsumer
                + ", skinComposite=" + skinComposite + ", fxSpawner=" + fxSpawner + ", elapsedTime=" + elapsedTime
                + ", drawSoulWhenDying=" + drawSoulWhenDying + ", accoladeLevel=" + accoladeLevel
                + ", scoreBannerActive=" + scoreBannerActive + ")";
    }

    public void setTracked(Tracked tracked) {
        this.tracked = tracked;
    }


    /**
     * The copy shares skin, tracked, shadow and fxConsumer with the source, gets its own
     * SkinComposite copy, and keeps only spawner index 0, so toggled extra spawners are not
     * carried over; the new constructor run also creates and hands over a new dust particle.
     */
    public static PlayerViewActor copy(PlayerViewActor playerViewActor) {
        return new PlayerViewActor(playerViewActor.skin, playerViewActor.tracked, playerViewActor.shadow,
                playerViewActor.fxConsumer, SkinComposite.copy(playerViewActor.skinComposite), playerViewActor.fxSpawner.get(0));
    }

    /**
     * The spawner is cast to AttackFXSpawner, so any other BaseCustomizationElement fails here
     * with ClassCastException. A null tracked is replaced by one that reads this group's own x,
     * its y raised by 3, and always LEFT.
     */
    PlayerViewActor(Skin skin, Tracked tracked, Actor shadow,
                    Consumer<Actor> fxConsumer, SkinComposite skinComposite, BaseCustomizationElement fxSpawner) {
        this.skin = skin;
        if (tracked == null) {
            this.tracked = new Tracked() {
                @Override
                public float getX() {
                    return PlayerViewActor.this.getX();
                }

                @Override
                public float getY() {
                    return PlayerViewActor.this.getY() + 3;
                }

                @Override
                public Direction getDir() {
                    return Direction.LEFT;
                }
            };
        } else {
            this.tracked = tracked;
        }
        this.shadow = shadow;


        this.fxConsumer = fxConsumer;
        this.skinComposite = skinComposite;
        this.fxSpawner = new Array<>();
        this.fxSpawner.add((AttackFXSpawner) fxSpawner);

        timersGroup = new VerticalGroup().reverse(true);

        // Composite is added before the gauges, so gauges draw on top of the character.
        this.addActor(this.skinComposite);
        this.addActor(timersGroup);


        dust = ParticleManager.getInstance()
                .createParticle("data/Particles/dust_small_foot.p");

        // Must run after dust is assigned, because the non-DASHING branch calls
        // dust.stopWithCompletion; dustSupplier is still null here, which is only fine because
        // IDLE never reads it.
        changeAnimation(Player.State.IDLE);
        setOrigin(32f, 25.5f);
        setSize(40, 51);
        resetY();


        // The particle lives in the effect layer, not in this group; act keeps repositioning it
        // from tracked.
        fxConsumer.accept(dust);

        dustSupplier = () -> Dusts.createDustFootLongTraing(skin);

    }


    public SkinComposite getSkinCompositeCopy() {
        return SkinComposite.copy(skinComposite);
    }


    public SkinComposite getSkinCompositeCopy(Direction dir) {
        return SkinComposite.copy(skinComposite, dir);
    }

    /**
     * Returns the instance stored at index 0 itself.
     */
    public BaseCustomizationElement getFxSpawnerCopy() {
        return fxSpawner.get(0);
    }

    private void resetY() {
        setY(SPRITES_OFFSET);
    }

    /**
     * The new composite is appended after timersGroup, so after a swap it draws above the gauges.
     */
    public void replaceComposite(SkinComposite newComposite) {
        skinComposite.remove();
        skinComposite = newComposite;
        addActor(skinComposite);
    }

    public void replaceAttackFXSpawner(BaseCustomizationElement attackSpawner) {
        // Only slot 0 is replaced; spawners added through toggleAttackFXSpawner stay.
        fxSpawner.set(0, (AttackFXSpawner) attackSpawner);
    }


    /**
     * The gauge starts full and a forever action polls the provider every frame: with 3 s left of
     * 12 it shows 0.25, and once current time drops to 0 or below the gauge removes itself from
     * the group.
     */
    void addTimer(PowerUpControllerResizable.TimerDataProvider timerDataProvider) {
        Gauge timer = new Gauge(60, 8, skin);
        timer.update(1);
        timersGroup.addActor(timer);
        timer.addAction(Actions.forever(Actions.run(() -> {
            float currentTime = timerDataProvider.getCurrentTime();
            if (currentTime <= 0) {
                timer.remove();
            } else {
                timer.update(currentTime / timerDataProvider.getTotalTime());
            }
        })));
    }

    /**
     * Adds or remove the weapon FXs for the attack, based on the bool value.
     *
     * @param toggle true to add, false to remove
     */
    void toggleAttackFXSpawner(BaseCustomizationElement fx, boolean toggle) {
        if (toggle) {
            addAttackFXSpawner(fx);
        } else {
            removeAttackFXSpawner(fx);
        }
    }

    /**
     * Duplicates are allowed, so adding the same element twice needs two removals.
     */
    private void addAttackFXSpawner(BaseCustomizationElement fx) {
        fxSpawner.add((AttackFXSpawner) fx);
    }

    /**
     * Matches by identity and removes only the first occurrence; an element not present leaves the
     * array unchanged.
     */
    private void removeAttackFXSpawner(BaseCustomizationElement fx) {
        fxSpawner.removeValue((AttackFXSpawner) fx, true);
    }


    /**
     * Changes animation on the fly without changing the elapsedTime variable,
     * allowing overriding when previous animation was nearly finished to avoid
     * incomplete animations if replaced.
     *
     * @param newState The new state
     */
    void changeAnimationOnTheFly(Player.State newState) {
        // changeAnimation zeroes elapsedTime, so the snapshot is restored afterwards to keep
        // isLastAttackAnimation counting from the earlier start.
        final float elapsedTimeSnapshot = elapsedTime;
        changeAnimation(newState);
        elapsedTime = elapsedTimeSnapshot;
    }

    /**
     * Stores the accolade level and banner flag before delegating, so they are set by the time the
     * new animation begins.
     */
    public void changeAnimation(Player.State state, int frame, Runnable onFrameReached,
                                Runnable onEnd,
                                int accoladeLevel, boolean showBigAnimation) {

        this.accoladeLevel = accoladeLevel;
        this.scoreBannerActive = showBigAnimation;
        changeAnimation(state, frame, onFrameReached, onEnd);
    }

    private boolean scoreBannerActive;

    public void changeAnimation(Player.State state) {
        // Frame -1 and no-op callbacks; for ATTACKING this means only the animation and effects
        // run.
        changeAnimation(state, -1, Utility.nullRunnable(), Utility.nullRunnable());

    }

    public void changeAnimation(Player.State state, Runnable onEnd) {
        changeAnimation(state, -1, Utility.nullRunnable(), onEnd);
    }

    /**
     * Every call restarts the elapsed clock before picking effects and the skin animation for the
     * state.
     */
    public void changeAnimation(Player.State state, int frame, Runnable onFrame, Runnable onEnd) {
        elapsedTime = 0;


        // Dashing leaves two ground-tinted dust trails behind the player, spaced 1 px and 6 px
        // above the tracked point.
        if (state == Player.State.DASHING) {
            AnimationActor dustFront = dustSupplier.get();
            AnimationActor dustBack = dustSupplier.get();

            Color col = ColorConstants.GROUND;
            // Works on a fresh copy of the ground colour, lightened by 0.4, for the starting tint.
            final Color tgtColor = ColorUtils.lighter(new Color().set(col), 0.4f);

            dustFront.setColor(tgtColor);
            dustBack.setColor(tgtColor);
            dustBack.getColor().a = 0.8f;

            // Scale x comes from the opposite direction's v, mirroring the trail so it points
            // behind the player.
            dustFront.setScale(tracked.getDir().opposite().v, 1f);
            dustBack.setScale(tracked.getDir().opposite().v, 1f);


            Layouts.copyPosition(dustFront, tracked);
            Layouts.copyPosition(dustBack, tracked);

            // When not facing LEFT the trail is shifted left by its width so the mirrored sprite
            // still sits behind the tracked point.
            dustFront.moveBy(tracked.getDir() == Direction.LEFT ? 0 : -dustFront.getWidth()
                    , 1f);
            dustBack.moveBy(tracked.getDir() == Direction.LEFT ? 0 : -dustFront.getWidth(), 6f);



            // Each trail tweens back toward the ground colour over 0.4 s while fading out over 2
            // s.
            dustFront.addAction(Actions.parallel(CustomActions.noAlphaColor(col, 0.4f),
                    Actions.fadeOut(2f)));
            dustBack.addAction(Actions.parallel(CustomActions.noAlphaColor(col, 0.4f),
                    Actions.fadeOut(2f)));

            dustFront.startAnimation();
            dustBack.startAnimation();

            fxConsumer.accept(dustFront);


        } else {
            // Any state other than DASHING winds the foot dust down via stopWithCompletion.
            dust.stopWithCompletion();
        }


        // Picks one of three attack animations with equal odds, then a 1-in-5 roll (random(0, 4)
        // is inclusive) swaps in HAIR_ATTACK, so each ATTACK_n ends up with about 4/15 chance.
        if (state == Player.State.ATTACKING) {
            PlayerAnimationsRegionsBuilder.AnimationType[] types =
                    {PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1, PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_2,
                            PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_3};
            PlayerAnimationsRegionsBuilder.AnimationType chosenType = types[MathUtils.random(0, types.length - 1)];

            if (MathUtils.random(0, 4) == 0) {
                chosenType = PlayerAnimationsRegionsBuilder.AnimationType.HAIR_ATTACK;
            }

            PlayerViewActor unsafeThis = this;

            // When the given frame is reached the caller's onFrame runs first, then a slash effect
            // is spawned; onEnd is passed on for the animation's end.
            skinComposite.changeAnimation(chosenType, new FrameReachedObserver(frame,
                    () -> {

                        //HIT FX
                        onFrame.run();

                        HitFXActor.FXType hitFxType = HitFXActor.FXType.SLASH;

                        // Facing LEFT the slash lands 81 to 85 px left of the tracked x (random
                        // 68..72 plus 13), otherwise the same distance right; y is 20 to 40 px
                        // above.
                        float x = unsafeThis.tracked.getX() + (unsafeThis.tracked.getDir() == Direction.LEFT ? -1 : 1) * (MathUtils.random(68, 72) + 13);
                        float y = unsafeThis.tracked.getY() + MathUtils.random(20, 40);
                        Direction dir = unsafeThis.tracked.getDir();
                        HitFXActor hitFXActor = new HitFXActor(hitFxType, x, y, dir, skin);
                        hitFXActor.getColor().a = MathUtils.random(.7f, .9f);

                        // Origin 1 centres rotation so the random 0 to 360 degree spin happens
                        // around the slash's middle.
                        hitFXActor.setOrigin(1);
                        hitFXActor.setRotation(MathUtils.random(0, 360));
                        unsafeThis.fxConsumer
                                .accept(hitFXActor);


                    }), onEnd);


            // Every registered spawner gets the chosen attack type; each effect it reports is
            // placed at the tracked position plus its offset vector, with this actor's scale and
            // facing opposite to the tracked direction.
            for (AttackFXSpawner spawner : fxSpawner) {


                PlayerViewActor unsafePlayerViewActor = this;
                spawner.spawnFX(chosenType, (customDurationAnimation, vector2) -> {
                    float w = unsafePlayerViewActor.getScaleX();
                    float h = unsafePlayerViewActor.getScaleY();

                    CustomDurationAnimationActor customDurationAnimationActor =
                            FXFactory.createAttackFX(unsafePlayerViewActor.tracked.getX() + vector2.x,
                                    unsafePlayerViewActor.tracked.getY() + vector2.y, w, h,
                                    unsafePlayerViewActor.tracked.getDir().opposite(), customDurationAnimation);

                    unsafePlayerViewActor.fxConsumer.accept(customDurationAnimationActor);
                });
            }

        } else {

            // Non-attack states map straight to their related skin animation with only onEnd
            // attached.
            skinComposite.changeAnimation(state.getRelatedAnimation(), onEnd);
        }
    }


    /**
     * Queues the revive timeline: revived, 0.5 s wait, rise 200 px in 0.3 s, 0.4 s hover, fall 200
     * px in 0.45 s with LANDING at 0.38 s and riseUpEnd at 0.45 s, 0.5 s wait, snap to y 37 with
     * the sword and REVIVING, a 40 px drop over 0.09 s with fallDownEnd at 0.072 s and LANDING at
     * 0.076 s, then preRevive, 0.4 s and maxHeight.
     */
    void startReviving(CompletionBarrierAction riseUpEnd, CompletionBarrierAction fallDownEnd,
                       CompletionBarrierAction preRevive,
                       CompletionBarrierAction revived, CompletionBarrierAction maxHeight,
                       CompletionBarrierAction swordAppearsForPlayer) {
        Utility.requireNonNull(maxHeight);

        // Drops whatever dying or landing timeline is still running so its moves cannot fight this
        // one.
        clearActions();


        drawSoulWhenDying = false;

        this.setColor(Color.WHITE);


        // Puts x at 0 and, through resetY, y at -3, so the timeline's relative moves start from a
        // known spot.
        this.setPosition(0, 0);

        resetY();
        this.setScaleX(1);

        final int heightValue = 200;
        final int fallMoveDown = -heightValue;

        final float riseUpTime = .3f;
        final float fallDownTime = .45f;
        final float handleRev = .2f;

        PlayerViewActor that = this;


        this.addAction(Actions.sequence(
                revived,
                Actions.delay(.5f),
                Actions.moveBy(0, heightValue, riseUpTime, Interpolation.exp10In),

                Actions.delay(.4f),

                Actions.parallel(
                        Actions.moveBy(0, fallMoveDown, fallDownTime, Interpolation.exp10In),
                        Actions.delay(fallDownTime - .07f, Actions.run(() -> that.changeAnimation(Player.State.LANDING))),

                        Actions.delay(fallDownTime, riseUpEnd)),

                Actions.delay(.5f),
                Actions.parallel(
                        swordAppearsForPlayer,
                        Actions.moveTo(0, SPRITES_OFFSET + heightValue * handleRev, 0),
                        Actions.run(() -> that.changeAnimation(Player.State.REVIVING))
                ),
                Actions.parallel(

                        Actions.moveBy(0, fallMoveDown * handleRev, fallDownTime * handleRev,
                                Interpolation.exp10In),
                        Actions.delay(.076f, Actions.run(() -> that.changeAnimation(Player.State.LANDING))),
                        Actions.delay(.072f, fallDownEnd)
                )

                , preRevive,
                Actions.delay(.4f),
                maxHeight
        ));
    }


    /**
     * Drops the actor 300 px in 0.2 s, undoing inTheAirWaitingGameLaunch, while the shadow grows
     * from its centre to full size in 0.16 s; LANDING starts at 0.16 s, then land fires, 0.7 s
     * later illegibleToDie.
     */
    public void startLandingOnStage(CompletionBarrierAction land, CompletionBarrierAction illegibleToDie) {


        clearActions();

        final float landingDuration = .2f;

        shadow.setVisible(true);
        shadow.setOrigin(1);
        shadow.setScale(0);
        shadow.addAction(Actions.scaleTo(1, 1, landingDuration * .8f));

        PlayerViewActor that = this;

        this.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, -300,
                landingDuration, Interpolation.exp5In),

                Actions.delay(landingDuration * .8f, Actions.run(() -> that.changeAnimation(Player.State.LANDING)))),
                land,
                Actions.delay(.7f),
                illegibleToDie));

    }


    /**
     * Relative moves: each call stacks another 300 px, so it is expected to pair with one
     * onTheGround or startLandingOnStage.
     */
    public void inTheAirWaitingGameLaunch() {
        moveBy(0, 300);
        shadow.setVisible(false);
    }

    public void onTheGround() {
        moveBy(0, -300);
        shadow.setVisible(true);
    }

    /**
     * Queues the full death: red-white flashing runs alongside hitParticleEffects at 0.01 s and a
     * sequence that starts DYING, knocks back 11 px and up 20 px in 0.25 s, then lies down and
     * slides 6 px while bouncing to y -7, fires hitFront at 0.35 s, then 0.05 s later spawns the
     * tomb with DEAD at y -5 and 0.15 s after that fires illegibilityApplied.
     */
    void startDyingComplete(Direction startWithThisDirection,
                            CompletionBarrierAction hitParticleEffects,
                            CompletionBarrierAction hitFront,
                            CompletionBarrierAction hitGround, CompletionBarrierAction tombSpawn,
                            CompletionBarrierAction illegibilityApplied) {
        Utility.requireNonNull(illegibilityApplied);

        clearActions();

        // Facing LEFT gives -10, otherwise +10; the knockback uses 1.1 times it and the final
        // slide 0.6 times it.
        final float xAmount =
                computeDeathXAmount(startWithThisDirection.equals(Direction.LEFT) ? -1 : 1);

        PlayerViewActor that = this;

        this.addAction(Actions.parallel(
                createColoredSequence(),

                Actions.delay(.01f, hitParticleEffects),

                Actions.sequence(
                        Actions.run(() -> {
                            {
                                // Called directly inside the run action, so hitGround fires the
                                // instant the sequence starts rather than as a queued step.
                                hitGround.hit();
                                that.changeAnimation(Player.State.DYING);
                                that.drawSoulWhenDying = true;
                            }
                        }),
                        Actions.parallel(Actions.sequence(Actions.moveBy(xAmount * 1.1f, 20, .25f,
                                Interpolation.circleOut),

                                Actions.parallel(Actions.delay(.05f, Actions.run(() -> {
                                    {
                                        that.drawSoulWhenDying = false;
                                        that.changeAnimation(Player.State.LYING_ON_GROUND);
                                        that.setRotation(0);
                                    }
                                })), dieAction(xAmount * 0.6f))),

                                Actions.delay(0.35f, hitFront)
                        ),


                        Actions.delay(.05f, Actions.parallel(tombSpawn, Actions.run(() -> {
                                    {
                                        that.setY(TOMBSTONE_OFFSET_Y);
                                        that.changeAnimation(Player.State.DEAD);
                                    }
                                }
                        ))),
                        Actions.delay(.15f, illegibilityApplied))));
    }

    /**
     * Slides xDelta over 0.3 s while y bounces down to LYING_ON_GROUND_Y - 3.
     */
    private Action dieAction(float xDelta) {
        return Actions.parallel(Actions.moveBy(xDelta, 0, .3f, Interpolation.linear),
                CustomActions.moveToYAction(LYING_ON_GROUND_Y - 3, .3f, Interpolation.bounceOut));
    }

    /**
     * Holds the player in a dying pose until revive: a forever 4 px square wobble taking 1.6 s per
     * loop, fast flashing, hitFront at 0.01 s, a 0.1 s knockback of 11 px and up 20 px, and
     * hitBehind at once. The forever branch keeps the parallel from ending, so this runs until the
     * next clearActions.
     */
    void startDyingWaitingForRevive(Direction whenDyingWatchThisDirection,
                                    CompletionBarrierAction hitFront, CompletionBarrierAction hitBehind) {
        Utility.requireNonNull(hitBehind);

        clearActions();

        final float xAmount =
                computeDeathXAmount(whenDyingWatchThisDirection.equals(Direction.LEFT) ? -1 : 1);

        PlayerViewActor that = this;
        float waitingDur = .4f;

        int yd = 4;
        this.addAction(Actions.sequence
                (
                        Actions.parallel
                                (
                                        Actions.forever(Actions.sequence(
                                                Actions.moveBy(0, -yd, waitingDur),
                                                Actions.moveBy(-yd, 0, waitingDur),
                                                Actions.moveBy(0, yd, waitingDur),
                                                Actions.moveBy(yd, 0, waitingDur))),

                                        createColoredSequenceFast(),

                                        Actions.delay(.01f, hitFront)
                                        ,

                                        Actions.sequence(

                                                Actions.run(() -> {
                                                    {
                                                        that.changeAnimation(Player.State.DYING);
                                                        that.drawSoulWhenDying = true;

                                                    }
                                                }),
                                                Actions.moveBy(xAmount * 1.1f,
                                                        20, .1f,
                                                        Interpolation.circleOut),

                                                Actions.run(() -> {
                                                    that.drawSoulWhenDying = false;

                                                })

                                        ),
                                        Actions.delay(0f, hitBehind)
                                )
                ));
    }

    /**
     * Finishes a death after the revive window without flashing: hitParticleEffects fire, the
     * actor lies down and slides 6 px while bouncing to y -7, hitGround fires at 0.1 s, then the
     * tomb, DEAD at y -5 and illegibilityCreate follow at the same spacing as startDyingComplete.
     */
    void startDyingAfterReviveTimeOut(Direction whenDyingWatchThisDirection,
                                      CompletionBarrierAction hitParticleEffects,
                                      CompletionBarrierAction hitGround,
                                      CompletionBarrierAction tombSpawn,
                                      CompletionBarrierAction illegibilityCreate) {
        Utility.requireNonNull(illegibilityCreate);

        clearActions();

        float w;

        // The sign is used twice: for the slide distance and as the scaleX flip applied when DEAD
        // starts.
        if (whenDyingWatchThisDirection.equals(Direction.LEFT)) {
            w = -1.f;
        } else {
            w = 1;
        }

        final float xAmount = computeDeathXAmount(w);

        PlayerViewActor that = this;
        final float finalW = w;
        this.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(Actions.run(hitParticleEffects::hit),
                                Actions.parallel(
                                        Actions.delay(.05f, Actions.run(() -> {
                                            {
                                                that.drawSoulWhenDying = false;
                                                that.changeAnimation(Player.State.LYING_ON_GROUND);
                                                that.setRotation(0);
                                            }
                                        })),

                                        dieAction(xAmount * 0.6f)
                                )
                        ),
                        Actions.delay(0.1f, hitGround)

                ),

                Actions.delay(.05f, Actions.parallel(tombSpawn, Actions.run(() -> {
                            {
                                that.setScaleX(finalW);
                                that.setY(TOMBSTONE_OFFSET_Y);
                                that.changeAnimation(Player.State.DEAD);
                            }
                        }
                ))),
                Actions.delay(.15f, illegibilityCreate)));
    }


    /**
     * Waits xTime, runs dissolve, then revive.lock(), fires rewind at 0.3 s and fullRewind at 0.4
     * s in parallel, waits 0.15 s and ends with finishAddingSword.
     */
    void gettingSwordTransition(float xTime, CompletionBarrierAction dissolve,
                                CompletionBarrierAction revive, CompletionBarrierAction rewind,
                                CompletionBarrierAction fullRewind, CompletionBarrierAction finishAddingSword) {
        Utility.requireNonNull(dissolve);
        Utility.requireNonNull(revive);
        Utility.requireNonNull(fullRewind);
        clearActions();


        this.addAction(Actions.sequence(
                Actions.delay(xTime),
                dissolve,

                revive.lock(),

                Actions.parallel(
                        Actions.delay(.3f, rewind),
                        Actions.delay(.4f, fullRewind)
                ),

                Actions.delay(.15f),

                finishAddingSword));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }

    /**
     * Flashes red and white over 0.45 s in total and always ends on white, so the tint is cleared
     * afterwards.
     */
    private SequenceAction createColoredSequence() {
        return Actions.sequence(Actions.color(Color.RED),
                Actions.color(Color.WHITE, .05f),
                Actions.color(Color.RED, .05f),
                Actions.color(Color.WHITE, .05f),
                Actions.color(Color.RED, .05f),
                Actions.color(Color.WHITE, .05f),
                Actions.color(Color.RED),
                Actions.color(Color.WHITE, .05f),
                Actions.color(Color.RED, .05f),
                Actions.color(Color.WHITE, .05f),
                Actions.color(Color.RED, .025f),
                Actions.color(Color.WHITE, .025f)
        );
    }

    /**
     * Half-speed flash taking 0.225 s, also ending on white.
     */
    private SequenceAction createColoredSequenceFast() {
        return Actions.sequence(Actions.color(Color.RED),
                Actions.color(Color.WHITE, .025f),
                Actions.color(Color.RED, .025f),
                Actions.color(Color.WHITE, .025f),
                Actions.color(Color.RED, .025f),
                Actions.color(Color.WHITE, .025f),
                Actions.color(Color.RED, .05f),
                Actions.color(Color.WHITE, .05f)
        );
    }


    /**
     * True once more than 0.14 s have passed since the last changeAnimation.
     */
    boolean isLastAttackAnimation() {
        return elapsedTime > 0.14f;
    }


    private float computeDeathXAmount(float dir) {
        return 10 * dir;
    }

    /**
     * Actions run first, so a changeAnimation fired by an action during this frame still has the
     * frame's delta added to the freshly reset clock.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        elapsedTime += delta;

        Layouts.copyPosition(dust, tracked);
    }

    public void changeWeaponState(PlayerAnimationsPool.WeaponState weaponState) {


    }

    /**
     * Position and facing that effects follow; the player view reads it on every dash, attack and
     * frame.
     */
    public interface Tracked {
        float getX();

        float getY();

        Direction getDir();
    }
}

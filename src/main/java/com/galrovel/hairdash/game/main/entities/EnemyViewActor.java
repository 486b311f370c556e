/*
 * Draws an enemy as a scene2d group built from an AnimationCouple: a main animation plus a "blank"
 * animation sampled at the same time and drawn over it with a tint for attack flashes and hit
 * flashes. The EnemyViewController supplies facing direction, state flags, target and timing
 * values. changeAnimation picks a couple by state name, resets the shared frame clock, and then
 * starts state-specific effects such as flashes, death motion or dash bookkeeping. act advances
 * the clock, freezes it while an attack is held and slides the view back to its origin after a
 * side switch. The invisible child actors only hold the colors, visibility and actions that
 * drawEnemy reads.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class EnemyViewActor extends BaseGroup {
    static final float HIT_COLOR_DURATION = 0.125f;
    /**
     * Tint for the staggered and dying hit overlay; its 0.8 alpha is then faded to zero by
     * startHitAnimation.
     */
    static final Color HIT_COLOR = new Color(1f, 0.8f, 0.8f, 0.8f);
    /**
     * Target color handed to CustomActions.noAlphaColor during the hit overlay.
     */
    private static final Color HIT_COLOR_END = new Color(1f, 0, 0, 1);
    EnemyAnimation animations;
    private CustomDurationAnimation currentAnimation;
    /**
     * Overlay animation; it is always indexed with the same frameElapsedTime as currentAnimation,
     * so both stay on the same frame.
     */
    private CustomDurationAnimation currentBlankAnimation;

    /**
     * Stage-space position captured when DASHING starts; notifySideChanged subtracts from it in
     * place, so it is only meaningful once per dash.
     */
    private final Vector2 oldParentPosition = new Vector2();
    /**
     * Shared clock for both current animations, reset to 0 on every animation change and on each
     * frame while an attack is held.
     */
    private float frameElapsedTime;

    private final Vector2 switchingVector = new Vector2();

    /**
     * Receives the thrown weapon in spawnWeapon so the caller decides which parent shows it.
     */
    private final Consumer<Actor> deadWeaponConsumer;

    private final Actor blankHitActor;
    /**
     * blankHitActor and attackActor draw nothing themselves; drawEnemy reads their visibility and
     * color to draw the blank frame as an overlay.
     */
    private final Actor attackActor;
    /**
     * Holds only the pending attack-flash timers, so startHitAnimation can cancel them all with
     * one clearActions.
     */
    private final Actor attackAnimationActor;
    private final Actor bonus;

    protected final EnemyViewController enemyController;
    protected final EnemyViewController e; // the same controller, under the short name the nested view actors use

    public EnemyViewActor(float x, float y, float width, float height, EnemyAnimation animations, EnemyViewController enemyController, Consumer<Actor> WeaponHandler) {
        super(x, y, width, height, Touchable.disabled, false);
        this.enemyController = enemyController;
        this.e = enemyController;
        this.animations = animations;
        this.deadWeaponConsumer = WeaponHandler;

        blankHitActor = new Actor();
        attackActor = new Actor();
        attackAnimationActor = new Actor();

        blankHitActor.setColor(Color.RED);
        attackActor.setColor(Color.WHITE);
        blankHitActor.setVisible(false);
        attackActor.setVisible(false);

        // Starts on the first IDLE frame with the clock at 0.
        setCurrentAnimationAndBlankAnimation(animations.get("IDLE"));
        addActor(attackAnimationActor);
        addActor(blankHitActor);
        addActor(attackActor);

        // Without a bonus a plain Actor is used, so bonus is never null and the later setVisible
        // calls need no check.
        if (enemyController.hasBonus()) {
            BitmapFontWrap fontWrap = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete" +
                    ".fnt");
            bonus = new ScalableLabel("Bonus", fontWrap, 26);
            bonus.setColor(Color.YELLOW);

            // Centred on local x 0 and placed at the top edge of the view.
            bonus.setPosition(-bonus.getWidth() / 2, getHeight());
        } else {
            bonus = new Actor();
        }

        // Hidden until onGround, and hidden again when dying.
        bonus.setVisible(false);
        addActor(bonus);
    }

    static EnemyViewActor createEnemyViewActor(EnemyAnimation animation, EnemyViewController enemyController, Consumer<Actor> consumer) {
        // The view is sized from the first IDLE frame's unpacked size; this cast requires atlas
        // regions.
        TextureAtlas.AtlasRegion idle = (TextureAtlas.AtlasRegion) animation.get("IDLE").getAnimation1().getKeyFrame(0);
        return new EnemyViewActor(0, 0, idle.originalWidth, idle.originalHeight, animation,
                enemyController, consumer);
    }

    void onGround() {
        bonus.setVisible(true);
    }

    public void startLanding() {
        frameElapsedTime = 0;
        if (!changeAnimation("LANDING"))
            setCurrentAnimationAndBlankAnimation(animations.get("LANDING"));
    }

    public void changeAnimation(Enemy.EnemyState enemyState) {
        changeAnimation(enemyState.name());
    }

    /**
     * Either switches and returns true or throws for a state with no animation couple.
     */
    public boolean changeAnimation(String enemyState) {
        AnimationCouple couple = animations.get(enemyState);
        //this only happens if we're trying to set a non-existent animation state
        if (couple == null)
            throw new IllegalArgumentException("State " + enemyState + " isn't in the " +
                    "animations. Make sure you aren't using an old/un-renamed EnemyState and that you're using the " +
                    "proper animation constants in this class.");

        setCurrentAnimationAndBlankAnimation(couple);
        // Runs after the couple is set, so any effect it starts sees a clock already reset to 0.
        onAnimation(enemyState);
        return true;
    }

    private void onAnimation(String enemyState) {
        switch (enemyState) {
            case "ATTACKING":
                startAttacking();
                break;
            case "STAGGERED":
                startHitAnimation(HIT_COLOR);
                break;
            case "DYING":
                startDyingAnimation();
                break;
            case "DASHING":
                // Records the position in stage space for notifySideChanged.
                localToStageCoordinates(oldParentPosition.set(getX(), getY()));
                break;
        }
    }

    void startAttacking() {
        if (!enemyController.doesFlashDuringAttack())
            return;

        setupAttackFlash();

    }

    /**
     * The flashes are timed against how long it takes to reach the attack frame, which must not
     * exceed the ATTACKING frame count. Example: attackFrame 3 with 0.1 s frames gives 0.3 s, so
     * flashes start at 0.12, 0.21 and 0.27 s, last 0.03, 0.015 and 0.0075 s, and reach alpha 0.5,
     * 0.75 and 1.
     */
    private void setupAttackFlash() {
        int attackFrame = enemyController.getAttackFrame();

        float[] durations = animations.get("ATTACKING").getAnimation1().getFrameDurations();
        float attackingTime = 0;
        for (int i = 0; i < attackFrame; i++)
            attackingTime += durations[i];

        addDelayedFlash(attackingTime * 0.4f, attackingTime * 0.1f, 0.5f);
        addDelayedFlash(attackingTime * 0.7f, attackingTime * 0.05f, 0.75f);
        addDelayedFlash(attackingTime * 0.9f, attackingTime * 0.025f, 1f);
    }

    /**
     * The off timer starts after the on step, so the flash ends at delay + duration. All three
     * flashes run as separate actions with clocks that start together.
     */
    void addDelayedFlash(float delay, float duration, float targetAlpha) {
        attackAnimationActor.addAction(
                Actions.sequence(
                        Actions.delay(delay, Actions.run(() -> enableAttackFlash(targetAlpha))),
                        Actions.delay(duration, Actions.run(this::disableAttackFlash))
                )
        );
    }

    /**
     * Cancelling pending flashes and hiding attackActor matters because drawEnemy prefers the
     * attack overlay whenever attackActor is visible.
     */
    void startHitAnimation(Color color) {
        attackAnimationActor.clearActions();

        disableAttackFlash();

        blankHitActor.clearActions();
        blankHitActor.setVisible(true);
        blankHitActor.setColor(color);
        // The color shift takes 4% of the hit duration while alpha fades over the whole duration.
        // Hiding the actor at the end stops the overlay from being drawn.
        blankHitActor.addAction(Actions.parallel(
                CustomActions.noAlphaColor(HIT_COLOR_END, 0.04f * enemyController.getHitColorDuration()),
                Actions.sequence(Actions.fadeOut(enemyController.getHitColorDuration()), Actions.visible(false))));
    }

    void startDyingAnimation() {
        bonus.setVisible(false);
        // Drops any running actions on this group before the death motion starts.
        clearActions();

        float sign = enemyController.getDir().v;
        enemyController.toBack();
        setOrigin(-sign * getWidth() / 2f, getHeight() / 2f);
        // random(0, 4) is inclusive, so there is a 1 in 5 chance of a full 400° spin instead of a
        // 30–45° tilt.
        int chance = MathUtils.random(0, 4);
        boolean bump = chance == 0;

        // Every step starts at once. The fade finishes at 0.4 s, while the inner arc rises 81 and
        // moves 63 backwards, then drops 94.5 and removes the controller's actor after 0.8 s.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.delay(0.03f, Actions.run(enemyController::toFrontDying)),
                        Actions.alpha(0.7f, .1f),
                        Actions.rotateBy(bump ? sign * 400 : MathUtils.random(30, 45) * sign,
                                .7f,
                                Interpolation.pow2Out),
                        Actions.moveBy(-sign * MathUtils.random(15, 90), 0, .7f, Interpolation.exp5Out),
                        Actions.delay(0.3f, Actions.fadeOut(0.1f, Interpolation.linear)),
                        Actions.parallel(
                                Actions.sequence(
                                        Actions.moveBy(-sign * 70 * 0.9f, 81, 0.4f, Interpolation.pow2Out),
                                        Actions.moveBy(0, -94.5f, 0.4f, Interpolation.exp5In),
                                        Actions.removeActor(enemyController.getThis())
                                )
                        )
                )
        ));

        startHitAnimation(HIT_COLOR);
        // The shadow fades out as well, since it is not part of this group's alpha.
        enemyController.getShadow().addAction(Actions.fadeOut(0.1f));

        spawnWeapon(sign);
        disableAttackFlash();
    }

    private void spawnWeapon(float sign) {
        // The weapon starts 10 behind and 10 above the enemy and spins without end. Each frame its
        // alpha follows this view's alpha plus 0.1. It drifts backwards and up and is removed
        // after 0.5 s.
        Actor weapon = animations.createWeapon(enemyController.getDir());

        weapon.setPosition(enemyController.getX() - 10 * sign, enemyController.getY() + 10);
        weapon.setOrigin(Align.center);
        weapon.addAction(Actions.parallel(
                Actions.forever(Actions.rotateBy(160, MathUtils.random(.1f, .3f))),
                Actions.forever(Actions.run(() -> weapon.getColor().a = getColor().a + .1f)),
                Actions.moveBy(-enemyController.getDir().v * MathUtils.random(50, 230), 0,
                        0.5f),
                Actions.moveBy(0, MathUtils.random(30, 150), .4f, Interpolation.pow2Out),
                Actions.delay(0.5f, Actions.removeActor())
        ));

        // Handed over before toBack, so toBack reorders it inside whatever parent the consumer
        // added it to.
        deadWeaponConsumer.accept(weapon);
        weapon.toBack();
    }

    @Override
    public void act(float delta) {
        // Actions run first, so a held attack still runs its flashes and fades.
        super.act(delta);

        // While held, side switching and clock advance are skipped for this frame.
        if (cancelAttackIfWeAreAttacked())
            return;

        updateSwitchingSide();

        frameElapsedTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children such as the bonus label are drawn first, so the enemy frames appear on top of
        // them.
        super.draw(batch, parentAlpha);
        drawEnemy(batch, enemyController.getDir());
        drawOnTopOfEnemy(batch, enemyController.getDir());
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
    }

    void drawEnemy(Batch batch, Direction direction) {
        TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion) currentAnimation.getKeyFrame(frameElapsedTime);
        TextureAtlas.AtlasRegion blankKeyFrame = (TextureAtlas.AtlasRegion) currentBlankAnimation.getKeyFrame(frameElapsedTime);

        // Copied because drawFrame overwrites the batch color, which is restored at the end.
        Color color = batch.getColor().cpy();

        drawFrame(batch, direction, keyFrame, getColor());

        if (attackActor.isVisible())
            drawFrameGroupAlphaProcess(batch, direction, blankKeyFrame, attackActor.getColor());
        else if (blankHitActor.isVisible())
            drawFrameGroupAlphaProcess(batch, direction, blankKeyFrame, blankHitActor.getColor());


        batch.setColor(color);
    }

    /**
     * Clears only attackActor's own actions; timers queued on attackAnimationActor keep running.
     */
    void enableAttackFlash(float alpha) {
        attackActor.clearActions();
        attackActor.setVisible(true);
        attackActor.getColor().a = alpha;
    }

    void disableAttackFlash() {
        attackActor.clearActions();
        attackActor.setVisible(false);
        attackActor.getColor().a = 1;
    }

    /**
     * Empty hook called after drawEnemy each frame.
     */
    void drawOnTopOfEnemy(Batch batch, Direction direction) {

    }

    private void drawFrameGroupAlphaProcess(Batch batch, Direction direction,
                                            TextureAtlas.AtlasRegion keyFrame, Color drawColor) {
        // drawColor is the overlay actor's own Color object, changed in place, so its alpha must
        // be put back. Example: 0.8 × group alpha 0.5 draws at 0.4.
        float tempAlpha = drawColor.a;
        drawColor.a *= getColor().a;
        drawFrame(batch, direction, keyFrame, drawColor);

        // restore alpha
        drawColor.a = tempAlpha;
    }

    protected void drawFrame(Batch batch, Direction direction, TextureAtlas.AtlasRegion keyframe, Color color) {
        drawFrame(batch, direction, keyframe, keyframe.originalHeight, color);
    }

    private void drawFrame(Batch batch, Direction direction,
                           TextureAtlas.AtlasRegion keyframe, float alphaMapHeight, Color color) {
        drawFrame(batch, direction, keyframe, alphaMapHeight, getScaleX(), getScaleY(), color);
    }

    private void drawFrame(Batch batch, Direction direction,
                           TextureAtlas.AtlasRegion keyframe,
                           float alphaMapHeight,
                           float scaleX,
                           float scaleY,
                           Color color) {

        // set offset to adjust texture size difference
        int drawX = keyframe.originalWidth / 2 * direction.v;

        // drawAtlasRegion reads this actor's bounds, so x, width and height are swapped in only
        // for the draw and then restored.
        float oldX = getX(), oldWidth = getWidth(), oldHeight = getHeight();

        setX(oldX + drawX);
        setWidth(-direction.v * keyframe.originalWidth);
        setHeight(keyframe.originalHeight);
        batch.setColor(color);
        TextureActor.drawAtlasRegion(batch, keyframe, this);

        setX(oldX);
        setWidth(oldWidth);
        setHeight(oldHeight);
    }

    int getCurrentFrameNumber() {
        return currentAnimation.getKeyFrameIndex(frameElapsedTime);
    }

    TextureAtlas.AtlasRegion getCurrentBlankFrame() {
        return (TextureAtlas.AtlasRegion) currentBlankAnimation.getKeyFrame(frameElapsedTime);
    }

    boolean isAnimationFinished() {
        return currentAnimation.isAnimationFinished(frameElapsedTime);
    }

    private boolean cancelAttackIfWeAreAttacked() {
        // An attack is held at frame 0 while this enemy attacks, the player targets it, and the
        // player is neither dying nor dead.
        Player target = enemyController.getTarget();
        boolean attacking = enemyController.isAttacking();

        if (attacking) {
            if (target.getTarget() == enemyController.getThis()) {
                if (!target.isDying() && !target.isDead()) {
                    frameElapsedTime = 0;
                    return true;
                }
            }
        }
        return false;
    }

    private void updateSwitchingSide() {
        if (!enemyController.isSwitchingSide())
            return;

        // Each frame moves the position by circleOut(0.1) ≈ 0.436 of the remaining distance to the
        // local origin. For example, x = 100 becomes about 56.4, so the speed depends on frame
        // rate.
        Vector2 vector2 = new Vector2(getX(), getY());
        switchingVector.set(0f, 0f);

        vector2 = vector2.interpolate(switchingVector, 0.1f, Interpolation.circleOut);

        setPosition(vector2.x, vector2.y);

        // Snaps to the origin once within 2 on both axes, because the geometric approach never
        // reaches it exactly.
        if (Math.abs(getX()) < 2 && Math.abs(getY()) < 2) {
            setPosition(0, 0);
        }

        // Called on every frame spent at the origin while the controller still reports switching.
        if (getX() == 0 && getY() == 0) {
            enemyController.startIdle();
        }
    }

    /**
     * After the parent moves, this offset places the view back where it stood in stage space;
     * updateSwitchingSide then slides it home.
     */
    void notifySideChanged() {
        Vector2 localToStage = localToStageCoordinates(new Vector2(getX(), getY()));
        Vector2 subtract = oldParentPosition.sub(localToStage);
        setPosition(subtract.x, subtract.y);
    }

    public void setCurrentAnimationAndBlankAnimation(String enemyState) {
        setCurrentAnimationAndBlankAnimation(animations.get(enemyState));
    }

    public void setCurrentAnimationAndBlankAnimation(AnimationCouple couple) {
        // Each switch restarts from frame 0, even when the same couple is set again.
        frameElapsedTime = 0;
        currentAnimation = couple.getAnimation1();
        currentBlankAnimation = couple.getAnimation2();
    }

    /**
     * The icon is added to the enemy rather than to this view. Every frame it copies the view's
     * position at 80% height and its alpha, until something removes it.
     */
    static void addAngryAction(EnemyViewActor enemyViewActor, Enemy enemy) {
        TextureActor actor = Layouts.actor(ServiceProvider.get(Skin.class), "Entities/FX/angry");
        actor.addAction(
                Actions.forever(Actions.run(() -> {
                    actor.setPosition(enemyViewActor.getX(), enemyViewActor.getY() + enemyViewActor.getHeight() * 0.8f);
                    actor.getColor().a = enemyViewActor.getColor().a;
                }))
        );
        actor.setScale(0.6f);
        enemy.addActor(actor);
        actor.toFront();
    }
}

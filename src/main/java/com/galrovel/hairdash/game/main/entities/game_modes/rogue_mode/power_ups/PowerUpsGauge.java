/*
 * Builds the end-of-run "Power Ups" panel and plays its reveal, in which each reward is stamped in
 * and converted to rogue XP on a level progress bar. Several CompletionBarrierAction gates order
 * the scene2d actions: the header waits on the caller's flags barrier, the bar and level label
 * wait on the header stamp, and the rewards wait on the bar. Rewards are chained one after
 * another, so each waits until the previous one has finished, including any LevelUpScreen it
 * opened. When the last reward settles, or at once if there are none, the caller's xpGain barrier
 * is hit.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpScreen;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.ui.CustomNinePatchDrawable;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Iterator;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.blinkAndJump;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.prepareStamp;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.stamp;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;

/**
 * A Stack with a single VerticalGroup child, so the whole layout is sized by the stack.
 */
class PowerUpsGauge extends Stack {

    /**
     * runOnStamp runs on the header stamp and again on each reward stamp. flags gates the start of
     * the sequence, and xpGain is hit exactly once, when the final reward is done or immediately
     * when rewards is empty.
     */
    PowerUpsGauge(Array<PowerUpsRewardsBuilder.RewardData> rewards,
                  ProfileManager profileManager,
                  PlayerViewActor playerViewActor,
                  Runnable runOnStamp,
                  CompletionBarrierAction flags,
                  CompletionBarrierAction xpGain
    ) {
        final RogueLevelManager rogueLevelManager = profileManager.getRogueLevelManager();
        final RogueLevelManager.RogueLevelBounds levelBounds = rogueLevelManager.getCurrentLevelBounds();
        // Read before any reward adds XP, so the bar opens at the pre-reward amount inside the
        // current level's min..max range.
        final int initXp = rogueLevelManager.getCurrentXp();

        BitmapFontWrap bold = FontManager.getInstance().get("changa_bold_50.fnt");
        final ScalableLabel header = new ScalableLabel("Power Ups", bold, bold.getSize());
        header.setColor(UIS.ORANGE_LABEL_COLOR);
        final ProgressBar bar = UIS.greenBar(levelBounds.getMinXp(), levelBounds.getMaxXp(), 0f, Interpolation.pow2Out);
        bar.setHeight(100f);
        bar.setValue(initXp);
        // Each later setValue animates over 0.15s with the pow2Out interpolation passed above,
        // instead of jumping.
        bar.setAnimateDuration(0.15f);
        final CustomLabel levelLabel1 = UIS.semiBoldText60("Level ", UIS.BEIGE_LABEL_COLOR);
        // A copy, so brightening it by 0.05 leaves the shared UIS.BEIGE_LABEL_COLOR untouched;
        // blinkAndJump later uses this same lighter color.
        final Color lighter = new Color(UIS.BEIGE_LABEL_COLOR);
        ColorUtils.lighter(lighter, 0.05f);
        final CustomLabel levelLabel2 = UIS.semiBoldText60(String.valueOf(rogueLevelManager.getCurrentLevel()), lighter);
        levelLabel2.setColorSupplier(() -> levelLabel2.getStyle().fontColor);
        final Actor icon = Layouts.scaleSize(Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Chest/luckybox_diamond"), 0.35f);

        final HorizontalGroup levelGroup = new HorizontalGroup();
        levelGroup.addActor(levelLabel1);
        levelGroup.addActor(levelLabel2);

        final Table rewardsWrap = new Table();
        final Table barGroup = new Table();
        barGroup.add(bar).growX().padRight(15f);
        barGroup.add(icon);

        final VerticalGroup vg = new VerticalGroup();
        vg.space(15f).grow();
        vg.addActor(container(header).padBottom(10f));
        vg.addActor(container(rewardsWrap).height(180f));
        // The negative top paddings pull the bar and the level row up toward the rewards row above
        // them.
        vg.addActor(container(barGroup).width(800f).fillX().padTop(-20f));
        vg.addActor(container(levelGroup).padTop(-15f));
        this.add(vg);

        // Each barrier is built with a count of 1, so a single hit() releases every action that
        // holds its lock().
        CompletionBarrierAction starsDone = new CompletionBarrierAction(1);
        CompletionBarrierAction barReveal = new CompletionBarrierAction(1);
        header.setTransform(true);
        prepareStamp(header, 1.5f);
        // The header stays still until the caller hits flags; its stamp then releases starsDone.
        header.addAction(sequence(
                flags.lock(),
                stamp(() -> {
                    runOnStamp.run();
                    starsDone.hit();
                })
        ));
        // Hidden until its slide plays, so it never shows before the header stamp.
        barGroup.getColor().a = 0f;
        // barReveal runs as the last step of this sequence, and nothing else in the constructor
        // hits it. Both the level row and the rewards therefore depend on this slide finishing.
        barGroup.addAction(sequence(
                starsDone.lock(),
                ActionBuilders.slide(barGroup, 0, 50),
                barReveal
        ));
        levelGroup.getColor().a = 0f;
        levelGroup.addAction(sequence(
                barReveal.lock(),
                ActionBuilders.slide(levelGroup, 0, 50)
        ));
        // Reward actors are only created here, 0.2s after the bar appears, so rewardsWrap stays
        // empty until then.
        rewardsWrap.addAction(sequence(
                barReveal.lock(),
                delay(0.2f),
                run(() -> {
                    // Pre-hit so the first reward's prev.lock() passes at once; every later reward
                    // locks on the barrier left by the reward before it.
                    CompletionBarrierAction prev = new CompletionBarrierAction(1);
                    prev.hit();

                    // With no rewards there is nothing to chain, so xpGain must be released here
                    // or the caller would wait forever.
                    if (rewards.size == 0) {
                        xpGain.hit();
                        return;
                    }

                    int iter = 0;
                    // Each reward waits on the previous reward's barrier before stamping in
                    for (final PowerUpsRewardsBuilder.RewardData reward : rewards) {
                        iter += 1;
                        // This holds the reward's 1-based position, so levelUps >= rewards.size is
                        // true only for the last reward, which is the one that hits xpGain.
                        final int levelUps = iter;

                        Actor rewardActor = reward.asActor();
                        rewardActor.getColor().a = 0f;
                        // Integer division shares 700 units of width between the rewards; with 3
                        // rewards each cell is capped at 233.
                        rewardsWrap.add(container(rewardActor)).minWidth(0)
                                .maxWidth(700 / rewards.size);

                        final CompletionBarrierAction next = new CompletionBarrierAction(1);
                        prepareStamp(rewardActor, 1.5f);
                        // A one-element array lets the stamp lambda store addXp's result where the
                        // later delayed lambda can read it, because captured locals must be
                        // effectively final.
                        final boolean[] succ = new boolean[1];
                        rewardActor.addAction(sequence(
                                prev.lock(),
                                stamp(() -> {
                                    runOnStamp.run();
                                    // The boolean decides the branch below: false continues to the
                                    // next reward, while true goes through the level-up flow.
                                    succ[0] = rogueLevelManager.addXp(reward.getValue());
                                    // The bar keeps the old level's range here; it is only
                                    // switched to the new level's bounds in the LevelUpScreen
                                    // callback.
                                    bar.setValue(rogueLevelManager.getCurrentXp());
                                    ((CustomNinePatchDrawable) bar.getStyle().knob).flash(true);
                                    ((CustomNinePatchDrawable) bar.getStyle().knobBefore).flash(true);
                                    rewardActor.addAction(sequence(
                                            delay(0.15f),
                                            run(() -> {
                                                ((CustomNinePatchDrawable) bar.getStyle().knob).flash(false);
                                                ((CustomNinePatchDrawable) bar.getStyle().knobBefore).flash(false);
                                                // No level-up, so the chain moves on right after the
                                                // 0.15s flash.
                                                if (!succ[0]) {
                                                    next.hit();
                                                    if (levelUps >= rewards.size) xpGain.hit();
                                                } else {
                                                    // The label shows the new level before blinking, and
                                                    // LevelUpScreen is only built after blinkAndJump
                                                    // finishes.
                                                    levelLabel2.setText(String.valueOf(rogueLevelManager.getCurrentLevel()));
                                                    levelLabel2.addAction(sequence(
                                                            blinkAndJump(lighter),
                                                            run(() -> {
                                                                // This first callback is the only place in the
                                                                // level-up path that hits next. The following
                                                                // reward, and xpGain for the last one, therefore
                                                                // wait until LevelUpScreen invokes it, and only then
                                                                // is the bar moved to the new level's range.
                                                                final LevelUpScreen levelUp = new LevelUpScreen(() -> {
                                                                    RogueLevelManager.RogueLevelBounds llb = rogueLevelManager.getCurrentLevelBounds();
                                                                    bar.setRange(llb.getMinXp(), llb.getMaxXp());
                                                                    bar.setValue(rogueLevelManager.getCurrentXp());
                                                                    next.hit();
                                                                    if (levelUps >= rewards.size) xpGain.hit();
                                                                }, (cd) -> {
                                                                    // The second callback receives the chosen element
                                                                    // cd: it reports it to analytics and puts it on the
                                                                    // player preview.
                                                                    ServiceProvider.get(AnalyticsManager.class)
                                                                            .onEquipmentEquipped(
                                                                                    cd.getID(),
                                                                                    cd.getPartType().getTypeAsName(),
                                                                                    cd.getName()
                                                                            );
                                                                    SkinComposite c = playerViewActor.getSkinCompositeCopy();
                                                                    Array<BaseCustomizationElement> parts = c.getPartsCopy();
                                                                    Iterator<BaseCustomizationElement> partsIterator = parts.iterator();
                                                                    // Removes only the first part with the same part
                                                                    // type as cd, so at most one part is replaced; if
                                                                    // none matches, cd is simply added.
                                                                    while (partsIterator.hasNext()) {
                                                                        if (partsIterator.next().getPartType() == cd.getPartType()) {
                                                                            partsIterator.remove();
                                                                            break;
                                                                        }
                                                                    }
                                                                    parts.add(cd);
                                                                    // A new composite is built from the copied tracked
                                                                    // value and the edited parts array, and then swapped
                                                                    // into the preview actor.
                                                                    playerViewActor.replaceComposite(SkinComposite.of(c.getTracked(), parts.toArray(BaseCustomizationElement.class)));
                                                                    System.out.println("composite replaced");
                                                                }, 1, profileManager);
                                                                // The level-up screen is shown by adding it to the
                                                                // shared LowResolutionStage as a resizable, not to
                                                                // this gauge.
                                                                ServiceProvider.get(LowResolutionStage.class).addResizable(levelUp);
                                                            })
                                                    ));
                                                }
                                            })
                                    ));
                                }, 0.05f)
                        ));
                        // Links the chain: the next loop iteration's reward locks on this reward's
                        // next barrier.
                        prev = next;
                    }
                })
        ));
    }
}

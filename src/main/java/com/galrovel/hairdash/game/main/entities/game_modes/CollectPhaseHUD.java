/*
 * Full-screen intro overlay for the gold-enemy collect phase: cinematic borders, a pulsing
 * heading, three gold enemy drawings and the "defeat them and get gold" line. The animations are
 * chained through one-shot CompletionBarrierActions. show() releases onShowBarrier, which starts
 * the borders and the heading. The heading's slide releases lInfo for the three drawings. The
 * swift drawing's slide releases biDraw for the lower text. After two seconds the lower text
 * releases onFinishBarrier, and the whole HUD then fades, runs onFinish and removes itself.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.tutorial.layers.Layers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.slide;

public class CollectPhaseHUD extends NonOpaqueResizable {
    /**
     * Count-1 barrier that both root and upperLabel wait on. It is hit only in show(), so nothing
     * animates before the HUD is shown.
     */
    private final CompletionBarrierAction onShowBarrier = new CompletionBarrierAction(1);
    private final Layers.CinematicLayer borders;

    CollectPhaseHUD(Runnable onFinish) {
        // The HUD's own closing sequence waits here until lowerInfo's sequence reaches this
        // barrier as its last step.
        CompletionBarrierAction onFinishBarrier = new CompletionBarrierAction(1);
        Skin skin = ServiceProvider.get(Skin.class);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        CustomLabel upperLabel = UIS.boldOutlineText140("SPECIAL MOVES\nENEMIES", Color.GOLD);
        // A line height of 110 keeps the two-line heading tight under the 140-size font.
        upperLabel.setLineHeight(110);
        upperLabel.align(Align.center);

        CustomLabel lowerLabel = UIS.boldOutlineText70("DEFEAT THEM", ColorConstants.FONT_YELLOW_1);

        HorizontalGroup bottomText = Layouts.horizontalGroup(
                0,
                UIS.boldOutlineText70("AND GET ", ColorConstants.FONT_YELLOW_1),
                Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold"));

        // Enemy sprites are scaled up 10 times. The negative X scale mirrors the swift and boss
        // drawings horizontally.
        Actor swiftDrawing = Layouts.scaleSize(Layouts.actor(skin, "Entities/Enemies/Swift_gold/run_2"), 10);
        swiftDrawing.setScale(-1, 1);
        Actor tankDrawing = Layouts.scaleSize(Layouts.actor(skin, "Entities/Enemies/Tank_gold/run_6"), 10);
        Actor bossDrawing = Layouts.scaleSize(Layouts.actor(skin, "Entities/Enemies/Parrot_thrower_gold/attack_43"), 10);
        bossDrawing.setScale(-1, 1);

        borders = new Layers.CinematicLayer(skin);
        VerticalGroup lowerInfo = new VerticalGroup();
        lowerInfo.addActor(lowerLabel);
        lowerInfo.addActor(bottomText);

        Stack stack = new Stack();
        stack.add(Layouts.container(upperLabel).top());
        stack.add(Layouts.container(lowerInfo).bottom().padBottom(100));
        stack.add(Layouts.container(tankDrawing).right().padRight(-400));
        stack.add(Layouts.container(swiftDrawing).left().padLeft(450));
        stack.add(Layouts.container(bossDrawing).left().bottom().padBottom(170).padLeft(600));
        Table root = new Table();
        root.setFillParent(true);
        root.add(stack).grow();

        addActor(borders);
        addActor(root);

        // Closing sequence: wait for the finish barrier, fade the whole HUD over 0.1 seconds, call
        // onFinish, and then remove the HUD from its parent.
        addAction(sequence(
                onFinishBarrier.lock(),
                Actions.fadeOut(0.1f),
                Actions.run(onFinish),
                Actions.removeActor()
        ));

        // Everything except the borders starts fully transparent, so it stays hidden until its own
        // slide runs.
        upperLabel.getColor().a = 0;
        lowerInfo.getColor().a = 0;
        bossDrawing.getColor().a = 0;
        tankDrawing.getColor().a = 0;
        swiftDrawing.getColor().a = 0;
        // lInfo is passed when the heading's slide completes. biDraw is passed when the swift
        // drawing's slide completes, which gates the lower text.
        CompletionBarrierAction lInfo = new CompletionBarrierAction(1);
        CompletionBarrierAction biDraw = new CompletionBarrierAction(1);

        root.addAction(sequence(
                onShowBarrier.lock(),
                run(() -> borders.show())
        ));

        // The heading waits for show, pauses 0.2 seconds and slides by (0, 50), then passes lInfo.
        // After that it pulses forever: it fades to 0.5 over 0.4 seconds, snaps back to 1 and
        // waits 0.2 seconds, a 0.6 second cycle.
        upperLabel.addAction(sequence(
                onShowBarrier.lock(),
                delay(0.2f),
                slide(upperLabel, 0, 50),
                lInfo,
                forever(sequence(
                        alpha(0.5f, 0.4f, Interpolation.pow2In),
                        alpha(1, 0),
                        delay(0.2f)
                ))
        ));

        // Each drawing waits for lInfo and pauses 0.2 seconds. It then slides with the given
        // offset, holds for 2 seconds, and leaves by moving another 400 units the same way while
        // fading over 0.1 seconds.
        bossDrawing.addAction(sequence(
                lInfo.lock(),
                delay(0.2f),
                slide(bossDrawing, -400, 0),
                delay(2),
                parallel(
                        Actions.moveBy(-400, 0, 0.1f, Interpolation.pow2In),
                        fadeOut(0.1f)
                )
        ));

        tankDrawing.addAction(sequence(
                lInfo.lock(),
                delay(0.2f),
                slide(tankDrawing, 400, 0),
                delay(2),
                parallel(
                        Actions.moveBy(400, 0, 0.1f, Interpolation.pow2In),
                        fadeOut(0.1f)
                )
        ));

        // Same motion as the other drawings, except that the swift drawing passes biDraw right
        // after its slide. The lower text therefore starts while the drawings are still holding.
        swiftDrawing.addAction(sequence(
                lInfo.lock(),
                delay(0.2f),
                slide(swiftDrawing, -400, 0),
                biDraw,
                delay(2),
                parallel(
                        Actions.moveBy(-400, 0, 0.1f, Interpolation.pow2In),
                        fadeOut(0.1f)
                )
        ));

        // The lower text slides by (0, -50) and stays for 2 seconds, then hits onFinishBarrier,
        // which starts the HUD's own fade-out and removal.
        lowerInfo.addAction(sequence(
                biDraw.lock(),
                slide(lowerInfo, 0, -50),
                delay(2),
                onFinishBarrier
        ));
    }

    @Override
    public void resize(float width, float height) {
        // The cinematic layer gets its own resize call with the new size after the base resize.
        super.resize(width, height);
        borders.resize(width, height);
    }

    @Override
    public void show() {
        // Hitting the barrier after super.show() starts the whole animation chain. Nothing runs
        // until show() is called.
        super.show();
        onShowBarrier.hit();
    }
}

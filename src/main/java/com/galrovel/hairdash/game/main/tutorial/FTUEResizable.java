/*
 * Runs the visible tutorial as a queue. Sequences added with addSequence wait in order; show, and
 * then the onClicked callback each sequence is given, call nextSequence. nextSequence hides and
 * detaches the current sequence and attaches the next one, sized to the layer. When the queue runs
 * out, the layer removes itself and clears both arrays. Around the sequences it owns a cinematic
 * background, a text box and a red hollow selection rectangle. It also offers helpers that animate
 * the selection onto a screen area and create zones whose touches are relayed to another Stage, so
 * the game underneath still receives them.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.tutorial.layers.Layers;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HollowActor;
import com.galrovel.hairdash.utilities.scene2d.HollowRectangleActor;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * This class is responsible for the visible side of the FTUE system: it shows the queued
 * {@link BaseFTUESequence}s one after another and provides access to some UI elements (text box, background,
 * selection).
 */
public class FTUEResizable extends NonOpaqueResizable {

    /**
     * Starts as an empty placeholder sequence, so the first nextSequence, called from show, has
     * something to remove and hide instead of a null.
     */
    private BaseFTUESequence currentSequence = new BaseFTUESequence();
    final ObjectMap<String, Float> floatBundle = new ObjectMap<>();
    final ObjectMap<String, Actor> actorsBundle = new ObjectMap<>();
    final TextBox textBox;
    // after pressing a button on the tutorial, the game will start and any onscreen ui elements may be targeted
    private final Consumer<Boolean> pauseEntities;
    protected final Layers.CinematicLayer background;
    protected final HollowActor selection;
    /**
     * Pending sequences in FIFO order: addSequence appends at the end, and sequenceForward takes
     * index 0.
     */
    private final Array<BaseFTUESequence> sequences;
    /**
     * Holds at most one element, the sequence currently shown. sequenceForward clears it before
     * adding, and it is empty only before the first sequence is taken or after remove.
     */
    private final Array<BaseFTUESequence> currentSequenceAdapter;
    static final float ENEMY1_Y_CENTER = 520;
    static final int ENEMY_MINIMAL_DIST = 576;
    static final float ENEMY1_WIDTH = 240;
    static final float ENEMY1_HEIGHT = 320;
    /**
     * Seconds the selection takes to move and resize; the colour flashing in selectZone runs
     * longer than this.
     */
    static final float SELECTION_TRANSITION_DURATION = .15f;
    static final Interpolation SELECTION_TRANSITION_INTERPOLATION = Interpolation.sine;

    Array<BaseFTUESequence> getCurrentSequenceAdapter() {
        return currentSequenceAdapter;
    }

    /**
     * Children are added background first, then text box, then selection, so the selection draws
     * over the text box and the background. Sequences attached later by addNextSequence draw over
     * all three. The layer, background and text box all start hidden.
     */
    FTUEResizable(Consumer<Boolean> pauseEntities) {
        final Skin skin = ServiceProvider.get(Skin.class);
        // childrenOnly makes the layer itself transparent to hits, so only its children, such as
        // the text box, background, current sequence or click zones, can take touches.
        setTouchable(Touchable.childrenOnly);
        textBox = new TextBox();
        this.pauseEntities = pauseEntities;
        background = new Layers.CinematicLayer(skin);
        selection = new HollowRectangleActor(8, skin);
        selection.setColor(Color.RED);
        sequences = new Array<>(true, 4);
        currentSequenceAdapter = new Array<>(true, 1);
        background.setVisible(false);
        selection.setTouchable(Touchable.disabled);
        textBox.reset();
        textBox.setVisible(false);
        // The fixed 1000 by 400 size is what setTextBoxToDefaultAnchor uses to centre the box and
        // keep it clear of the top edge.
        textBox.setSize(1000, 400);
        addActor(background);
        addActor(textBox);
        addActor(selection);
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        // Moving to the front every frame keeps the layer above any actors added to the same
        // parent after it.
        toFront();
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // Both queues are emptied before detaching, so a later nextSequence finds nothing queued
        // and just calls remove again instead of showing a stale sequence.
        sequences.clear();
        currentSequenceAdapter.clear();
        return super.remove();
    }

    void addSequence(BaseFTUESequence baseFTUESequence) {
        // Call this before show. Each added sequence gets nextSequence as its onClicked callback,
        // which is what advances the queue.
        sequences.add(baseFTUESequence);
        baseFTUESequence.onClicked(this::nextSequence);
    }

    @Override
    public void show() {
        // The layer becomes visible first, then the first queued sequence is pulled in. If the
        // queue is empty, this removes the layer straight away.
        setVisible(true);
        nextSequence();
    }

    void nextSequence() {
        disableCurrentSequence();
        addNextSequence();
    }

    private void disableCurrentSequence() {
        // The old sequence is taken out of the layer and then hidden before the next one is
        // attached.
        currentSequence.remove();
        currentSequence.hide();
    }

    private void addNextSequence() {
        // An empty queue ends the tutorial by taking the layer out of its parent.
        if (sequences.size <= 0) {
            remove();
            return;
        }
        sequenceForward();
        // The sequence is sized to the layer and shown before it is attached, so it enters the
        // scene already laid out.
        currentSequence.resize(getWidth(), getHeight());
        currentSequence.show();
        addActor(currentSequence);
    }

    private void sequenceForward() {
        // removeIndex(0) on the ordered array shifts the rest down by one, and the adapter is
        // refilled so it mirrors the new current sequence.
        currentSequence = sequences.removeIndex(0);
        currentSequenceAdapter.clear();
        currentSequenceAdapter.add(currentSequence);
    }

    @Override
    public void resize(float viewportWidth, float viewportHeight) {
        // The base resize runs first. The background, the text box anchor and the current sequence
        // then use the layer's getWidth and getHeight as they stand after it.
        super.resize(viewportWidth, viewportHeight);
        background.resize(viewportWidth, viewportHeight);
        setTextBoxToDefaultAnchor();
        currentSequence.resize(getWidth(), getHeight());
    }

    void setTextBoxToDefaultAnchor() {
        // Pins the text box at the top centre, 5 units below the top edge. A 1080 by 1920 layer
        // gives x = (1080 - 1000) / 2 = 40 and y = 1920 - 400 - 5 = 1515.
        final float currentHeight = getHeight();
        textBox.setYAnchor(currentHeight - textBox.getHeight() - 5);
        textBox.setXAnchor((getWidth() - textBox.getWidth()) / 2);
    }

    protected Actor rightZoneTransition(Stage overlayStage) {
        // Overloads without a stage use the UIStage from ServiceProvider, and those without
        // onClick pass Utility.nullRunnable.
        return rightZoneTransition(overlayStage, Utility.nullRunnable());
    }

    protected Actor rightZoneTransition(Runnable onClick) {
        return rightZoneTransition(ServiceProvider.get(UIStage.class), onClick);
    }

    protected Actor rightZoneTransition() {
        return rightZoneTransition(ServiceProvider.get(UIStage.class), Utility.nullRunnable());
    }

    protected Actor rightZoneTransition(Stage stage, Runnable onClick) {
        // Right half of the bottom strip, in red. The strip is a third of the height scaled by
        // 0.76, so a 1080 by 1920 layer gives x 540, width 540 and height 1920 / 3 * 0.76 = 486.4.
        float xArea = (getWidth()) / 2f;
        return zone(stage, xArea, 0, xArea, getHeight() / 3 * .76f, Color.RED, onClick);
    }

    protected Actor leftZoneTransition(Stage stage) {
        return leftZoneTransition(stage, Utility.nullRunnable());
    }

    protected Actor leftZoneTransition(Runnable onClick) {
        return leftZoneTransition(ServiceProvider.get(UIStage.class), onClick);
    }

    protected Actor leftZoneTransition() {
        return leftZoneTransition(ServiceProvider.get(UIStage.class), Utility.nullRunnable());
    }

    protected Actor leftZoneTransition(Stage stage, Runnable onClick) {
        float xArea = (getWidth()) / 2f;
        // The same bottom strip as rightZoneTransition, but the left half starting at x 0, in
        // blue.
        return zone(stage, 0, 0, xArea, getHeight() / 3 * .76f, Color.BLUE, onClick);
    }

    protected Actor zone(Stage overlayStage, float x, float y, float width, float height, Color color,
                         Runnable onClick) {
        // Highlights the area with the shared selection and returns a click zone over the same
        // bounds. The zone is not added to any parent here, so the caller must attach it before it
        // can receive touches.
        selectZone(x, y, width, height, color);
        return createDirectClickZone(x, y, width, height, onClick, overlayStage);
    }

    void selectZone(float x, float y, float width, float height, Color color) {
        selectZone(x, y, width, height, color, selection);
    }

    void selectRightZone(HollowActor selection) {
        float xArea = (getWidth()) / 2f;
        // Same geometry and colour as rightZoneTransition, but it animates the passed rectangle
        // instead of the shared selection and creates no click zone.
        selectZone(xArea, 0, xArea, getHeight() / 3 * .76f, Color.RED, selection);
    }

    void selectZone(float x, float y, float width, float height, Color color, HollowActor selection) {
        // Clearing first stops an unfinished move, fade or flash from competing with the new one.
        // Setting it visible and giving it an opaque colour such as RED also undoes hideSelection
        // and hideSelectionAction, which only lower the alpha.
        selection.clearActions();
        selection.setVisible(true);
        selection.setColor(color);
        // Moving and resizing take 0.15 s with sine easing, while the colour flashes to white and
        // back four times at 0.075 s per half. The parallel action therefore ends after 4 * 0.15 =
        // 0.6 s.
        selection.addAction(
                Actions.parallel(
                        Actions.moveTo(x, y, SELECTION_TRANSITION_DURATION, SELECTION_TRANSITION_INTERPOLATION),
                        Actions.sizeTo(width, height, SELECTION_TRANSITION_DURATION, SELECTION_TRANSITION_INTERPOLATION),
                        Actions.repeat(4,
                                Actions.sequence(
                                        Actions.color(Color.WHITE, .15f / 2),
                                        Actions.color(color, .15f / 2)
                                )
                        )
                )
        );
    }

    Actor createDirectClickZone(float x, float y, float width, float height, Runnable onClick) {
        return createDirectClickZone(x, y, width, height, onClick, ServiceProvider.get(UIStage.class));
    }

    Actor createDirectClickZone(float x, float y, float width, float height, Runnable onClick, Stage overlayStage) {
        // A plain Actor with no drawing, so the zone is invisible. setBounds places it at the
        // given position in the coordinates of whatever parent the caller adds it to.
        Actor zone = new Actor();
        zone.setTouchable(Touchable.enabled);
        zone.addListener(new InputListener() {
            // Screen position of the last touchDown. touchUp forwards at this point rather than
            // where the finger was lifted.
            private Vector2 touchDown = new Vector2();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                //let the touch pass through
                pauseEntities.accept(false);
                // Disabling both the layer and the zone during the forwarded call means that, if
                // they sit in overlayStage, its hit test skips them and the touch reaches whatever
                // lies beneath instead of coming back to the zone.
                setTouchable(Touchable.disabled);
                zone.setTouchable(Touchable.disabled);
                //send touch
                Vector2 localToScreenCoordinates = zone.localToScreenCoordinates(new Vector2(x, y));
                this.touchDown.set(localToScreenCoordinates);
                overlayStage.touchDown((int) localToScreenCoordinates.x, (int) localToScreenCoordinates.y, pointer, button);

                //restore touch
                setTouchable(Touchable.childrenOnly);
                // Touchability is restored before onClick runs, so any change onClick makes, such
                // as hideTools disabling the layer, is the one that stays.
                zone.setTouchable(Touchable.enabled);

                onClick.run();
                // Returning true makes scene2d send this pointer's later touchDragged and touchUp
                // events to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The touchDown's onClick may have moved to a step that turned this layer off.
                Touchable layerTouchable = getTouchable();
                //let the touch pass through
                setTouchable(Touchable.disabled);
                zone.setTouchable(Touchable.disabled);

                //send touch
                overlayStage.touchUp((int) this.touchDown.x, (int) this.touchDown.y, pointer, button);

                //restore touch, unless the forwarded touch changed it
                if (getTouchable() == Touchable.disabled) setTouchable(layerTouchable);
                zone.setTouchable(Touchable.enabled);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // The touchDown's onClick may have moved to a step that turned this layer off.
                Touchable layerTouchable = getTouchable();

                //let the touch pass through
                setTouchable(Touchable.disabled);
                zone.setTouchable(Touchable.disabled);

                //send touch
                Vector2 localToScreenCoordinates = zone.localToScreenCoordinates(new Vector2(x, y));
                // Unlike touchUp, a drag is forwarded at its current position, converted to screen
                // coordinates.
                overlayStage.touchDragged((int) localToScreenCoordinates.x, (int) localToScreenCoordinates.y, pointer);

                //restore touch, unless the forwarded touch changed it
                if (getTouchable() == Touchable.disabled) setTouchable(layerTouchable);
                zone.setTouchable(Touchable.enabled);

            }
        });
        zone.setBounds(x, y, width, height);
        return zone;
    }

    protected void hideSelectionAction() {
        selection.clearActions();
        // Fades out over one second. A later selectZone clears this fade and makes the selection
        // opaque again.
        selection.addAction(Actions.fadeOut(1));
    }

    protected void hideSelection() {
        selection.clearActions();
        // Hides the selection at once by alpha only; the actor stays visible and keeps its bounds.
        selection.getColor().a = 0;
    }

    void hideTools() {
        background.hide();
        textBox.setVisible(false);
        // Unlike hideInfo, this also stops the layer and all its children from taking touches, so
        // sequences and zones on it receive none.
        setTouchable(Touchable.disabled);
    }

    void hideInfo() {
        background.hide();
        textBox.setVisible(false);
    }

    void showInfo() {
        background.show();
        textBox.setVisible(true);
    }

    void showTools() {
        // Reverses hideTools and also makes the layer itself visible.
        setVisible(true);
        background.show();
        textBox.setVisible(true);
        setTouchable(Touchable.childrenOnly);
    }

    void showLayer() {
        // Makes the layer visible and touchable again without bringing back the background or the
        // text box.
        setVisible(true);
        setTouchable(Touchable.childrenOnly);
    }

    boolean isUIShown() {
        // Always true, whichever parts are currently visible.
        return true;
    }
}

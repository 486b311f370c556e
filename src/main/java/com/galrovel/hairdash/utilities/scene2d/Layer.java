/*
 * Holds a screen-sized group that follows the stage camera and hosts Resizable panels, only one of
 * which is visible at a time, with a back stack. Layer sizes are measured against a 480x320 base,
 * and smaller layers are centred inside it. Each act first recentres the layer on the camera, then
 * runs the children's actions. A panel registered with addResizable is resized and linked to the
 * layer. Its show hides the current panel and pushes it on a stack, and going back pops the stack.
 * Removing a panel actor also drops it from the list and the stack.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

public class Layer extends BaseGroup {
    public void show(){}

    /**
     * A panel that adapts to the layer size and takes part in the show/back stack. parentLayer is
     * set only by addResizable, so show and showLastResizableShown need the panel to be registered
     * first.
     */
    public static abstract class Resizable extends BaseGroup {
        private boolean isMainResizableShown;
        private Layer parentLayer;


        public Resizable (Touchable touchable){
            super(touchable);
        }

        public Resizable () { }

        public void show(){
            setNewMainResizableShown();
        }

        protected void setNewMainResizableShown() {
            isMainResizableShown = true;
            parentLayer.setNewCurrentResizableShown(this);
            setVisible(true);
        }

        /**
         * Only a panel that became main through show hands control back. The flag is cleared, so a
         * second call does nothing until the panel is shown again.
         */
        protected void showLastResizableShown() {
            if(!isMainResizableShown) {
                return;
            }

            isMainResizableShown = false;
            parentLayer.showLastResizableShown();
        }

        void setParentLayer(Layer parentLayer) {
            this.parentLayer = parentLayer;
        }

        public void pause() {

        }

        public abstract void resize (float width, float height);

        public void resume() {}
    }

    /**
     * Starts as a placeholder panel, so the first setNewCurrentResizableShown always has something
     * to hide and push.
     */
    private Resizable currentResizableShown;

    private final ArrayList<Resizable> resizables;
    /**
     * Used as a stack: addFirst pushes the most recent panel, and pop takes it back from the
     * front.
     */
    private final LinkedList<Resizable> oldResizableShownQueue;

    public Layer(float width, float height, Touchable touchable) {
        // Centres the layer in the 480x320 base: width 400 and height 300 give a position of (40,
        // 10).
        super((480 - width) / 2, (320 - height) / 2, width, height, touchable, false);

        currentResizableShown = createNullResizable();

        resizables = new ArrayList<>();
        oldResizableShownQueue = new LinkedList<>();
    }

    public static Layer nullLayer() {
        return new Layer(Touchable.disabled) {

        };
    }

    public void resume() {
        for(Resizable resizable : resizables) {
            resizable.resume();
        }
    }

    public void pause() {
        for(Resizable resizable : resizables) {
            resizable.pause();
        }
    }

    public Layer(Touchable touchable) {
        this(480, 320, touchable);
    }

    @Override
    public void act(float delta) {
        // Repositions on the camera before the actions run, so children act with the layer already
        // in place.
        updateCamera(delta);
        updateLayer(delta);
    }

    /**
     * Adds the given resizable to this layer. The resizable will be "moved" to match this layer position and resized if
     * {@link Layer#resize(float, float)} is called.
     */
    public void addResizable(Resizable resizable) {
        resizables.add(Utility.requireNonNull(resizable));
        addActor(resizable);
        // Sized right away to the current layer size, so the panel matches before any later resize
        // call.
        resizable.resize(getWidth(), getHeight());
        resizable.setParentLayer(this);
    }

    protected void setNewCurrentResizableShown(Resizable resizable) {
        oldResizableShownQueue.addFirst(currentResizableShown);
        currentResizableShown.setVisible(false);
        currentResizableShown = resizable;
    }

    protected void showLastResizableShown() {
        // LinkedList.pop throws NoSuchElementException when the stack is empty.
        currentResizableShown = oldResizableShownQueue.pop();
        currentResizableShown.setVisible(true);
    }

    @Override
    public boolean removeActor(Actor actor, boolean unfocus) {
        cleanRemovedResizable(actor);
        return super.removeActor(actor, unfocus);
    }

    @Override
    public boolean removeActor(Actor actor) {
        cleanRemovedResizable(actor);
        return super.removeActor(actor);
    }

    private void cleanRemovedResizable(Actor actor) {
        if(!(actor instanceof Resizable)) { //if we're not removing a resizable
            return;
        }

        resizables.remove(actor);

        // If the removed panel is the visible one, the previous panel is restored; otherwise the
        // removed panel is only taken off the stack so it can't be shown again later.
        if(currentResizableShown == actor) {
            showLastResizableShown();
        } else {
            oldResizableShownQueue.remove(actor);
        }
    }

    protected void updateLayer(float delta) {
        super.act(delta);
    }

    protected void updateCamera(float delta) {
        Stage stage = getStage();

        if(stage == null) {
            return;
        }

        Camera camera = stage.getCamera();

        Vector3 cameraPos = camera.position;

        // Places the bottom-left corner so the layer's centre sits on the camera: a camera at
        // (240, 160) with a 480x320 layer gives (0, 0).
        setPosition((cameraPos.x - getWidth() / 2f), cameraPos.y - getHeight() / 2f);
    }

    public void resize (float width, float height) {
        // Recentres in the base size as the constructor does; while on a stage, the next act
        // overwrites the position with the camera-based one.
        setBounds((480 - width) / 2, (320 - height) / 2, width, height);

        for(Resizable resizable : resizables) {
            resizable. resize(width, height);
        }
    }

    /**
     * Placeholder with no resize behaviour; its parentLayer stays unset.
     */
    private static Resizable createNullResizable() {
        return new Resizable() {
            @Override
            public void resize(float width, float height) {

            }
        };
    }
}

/*
 * Background group that routes animation views to depth slots. Far-tower views go to the consumer
 * given at construction. Close-tree and middle-bridge views are inserted just after an anchor
 * actor that the subclass supplies for that layer. Unsupported layers throw. Subclasses provide
 * the anchors and the disable behaviour.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;

public abstract class BackgroundLayer extends BaseGroup {
    final Consumer<Actor> backgroundConsumer;

    protected BackgroundLayer(Consumer<Actor> backgroundConsumer, int width, int height, int backgroundWidth, int backgroundHeight,
                              Touchable touchable, boolean debug) {
        super(width, height, backgroundWidth, backgroundHeight, touchable, debug);
        this.backgroundConsumer = backgroundConsumer;
    }

    public void addToLayer(BackgroundAnimation backgroundAnimation, Layer layer) {
        switch (layer) {
            case BEHIND_FAR_TOWERS:
                backgroundConsumer.accept(backgroundAnimation.getView());
                return;
            case BEHIND_CLOSE_TREES:
            case BEHIND_MIDDLE_BRIDGE:
                // Inserting after the anchor in this group's child order places the view directly
                // above that actor in draw order.
                addActorAfter(getAnchorPoint(layer), backgroundAnimation.getView());
                return;
            case ON_CLOSE_BRIDGE:
                return;
            // BEHIND_FOREGROUND_WALL and any unlisted layer throw IllegalStateException naming the
            // layer.
            case BEHIND_FOREGROUND_WALL:
            default:
                throw new IllegalStateException("Layer not supported : " + layer);
        }
    }

    protected abstract Actor getAnchorPoint(Layer layer);

    public abstract void disable();

    public enum Layer {
        BEHIND_CLOSE_TREES,
        BEHIND_MIDDLE_BRIDGE,
        ON_CLOSE_BRIDGE,
        BEHIND_FAR_TOWERS,
        BEHIND_FOREGROUND_WALL,
    }
}

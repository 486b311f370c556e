/*
 * Hosts the home screen's base layer: a faded group holding a build label and, in development
 * builds, three small debug squares that open the editor, a rewards popup or the horde mode. One
 * Lock guards the squares. The constructor leaves the lock taken and the layer hidden, show()
 * releases it and shows any queued resizables, and each square listener takes the lock before it
 * acts. The constructor also registers a resizable whose visibility drives every non-resizable
 * child of this layer together with the main stage root. appearAction reveals the layer after a
 * short delay.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.tests_screen.UIScreens;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class HomeLayer extends Layer {

    private final Lock lock;
    private final ScalableLabel version;
    private final Group group;
    /**
     * Resizables held until the next show(), which shows each one and then empties the array.
     */
    private final Array<Resizable> waitingTobeShown = new Array<>();

    public HomeLayer(final EntitiesLayer entitiesLayer,
                     UIStage uiStage,
                     final MainStage mainStage,
                     final ProfileManager profileManager,
                     Skin skin) {
        super(Touchable.enabled);
        Utility.requireNonNull(uiStage);
        Utility.requireNonNull(entitiesLayer);

        // Debug buttons, only shown in development
        Actor cyan = Layouts.whiteSquare(skin, 20, 20, Color.CYAN);
        Actor red = Layouts.whiteSquare(skin, 20, 20, Color.RED);
        Actor green = Layouts.whiteSquare(skin, 20, 20, Color.GREEN);
        cyan.setX(390);
        // Each 20-wide square is placed at the right edge of the previous one: cyan at x 390, red
        // at 410 and green at 430.
        red.setX(cyan.getRight());
        green.setX(red.getRight());

        lock = new Lock();

        version = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 16)
            .setText("alpha 1.0.0 rev. 1");
        // Group alpha multiplies into its children when scene2d draws, so this label's 0.5 and the
        // group's 0.4 give an effective alpha of 0.2.
        version.getColor().a = .5f;

        {
            group = new Group();
            // Without transform the children are drawn directly in the layer's coordinates, with
            // no matrix pushed for the group.
            group.setTransform(false);
            group.getColor().a = .4f;
            // The squares are added to the group and raised to y 60 only in development; otherwise
            // their listeners sit on actors that are never on stage.
            if (ServiceProvider.get(GameConfiguration.class).isDevelopment()) {
                group.addActor(cyan);
                group.addActor(red);
                group.addActor(green);
                cyan.setY(60);
                red.setY(60);
                green.setY(60);
            }
            group.addActor(version);
            addActor(group);
        }

        // hides all actors that are not resizables, along with the main stage root
        createDefaultResizableHidingEverythingHACK(mainStage);

        cyan.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returns true on both paths, so the touch counts as handled whether or not the
                // square acts.
                if (lock.isLocked())
                    return true;

                // The lock is taken before the fade starts, so a second touch during the fade does
                // nothing; within this class only show() releases it.
                lock.lock();
                transitionActionTo(() -> mainStage.startEditorModeButtonHit("data/files/"));
                return true;
            }

        });
        cyan.setTouchable(Touchable.enabled);

        red.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (lock.isLocked())
                    return true;
                lock.lock();
                // The rewards popup opens at once, without the fade the other squares use.
                PopupResizable resizable = UIScreens.createRewardsScreen(profileManager);
                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(resizable);
                return true;
            }
        });
        red.setTouchable(Touchable.enabled);

        green.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (lock.isLocked())
                    return true;
                lock.lock();
                transitionActionTo(mainStage::startRogueModeButtonHit);
                return true;
            }
        });
        green.setTouchable(Touchable.enabled);

        cyan.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (lock.isLocked())
                    return true;
                lock.lock();
                transitionActionTo(() -> mainStage.startEditorModeButtonHit("data/files/DEBUG_MAX/"));
                return true;
            }
        });
        cyan.setTouchable(Touchable.enabled);

        // Sizes the group to the current layer size; the layer then stays hidden and locked until
        // show().
        resize(getWidth(), getHeight());
        setVisible(false);
        lock.lock();

    }

    @Override
    public void show() {
        super.show();
        lock.unlock();
        for (Resizable r : waitingTobeShown) {
            r.show();
        }

        // Cleared after the loop, so each queued resizable is shown at most once per queueing.
        waitingTobeShown.clear();
    }

    private void createDefaultResizableHidingEverythingHACK(MainStage mainStage) {
        Resizable resizable = new Resizable() {

            @Override
            public void resize(float width, float height) {
                // do nothing
            }

            @Override
            public void setVisible(boolean visible) {
                // Both branches skip children that are themselves Resizable, so only plain actors
                // such as the debug group follow this visibility, together with the main stage
                // root.
                if (visible) {
                    for (Actor actor : HomeLayer.this.getChildren()) {
                        if (actor instanceof Resizable) {
                            continue;
                        }
                        actor.setVisible(true);
                    }
                    mainStage.getRoot().setVisible(true);
                } else {
                    for (Actor actor : HomeLayer.this.getChildren()) {
                        if (actor instanceof Resizable) {
                            continue;
                        }
                        actor.setVisible(false);
                    }
                    mainStage.getRoot().setVisible(false);
                }
            }
        };

        addResizable(resizable);
        // Shown right after registration, so the layer starts out managed by this resizable.
        resizable.show();
    }

    private void transitionActionTo(Runnable runnable) {
        // Fades the layer out over 0.1 seconds and runs the action only after the fade ends.
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.run(runnable)));

    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        group.setBounds(0, 0, getWidth(), getHeight());
        // The version label is pinned 10 units from the bottom-left corner of the full-size group.
        version.setPosition(10, 10);
    }

    public void appearAction(final Consumer<Layer> homeWaitScreenConsumer, final Runnable runnable) {
        setVisible(false);
        final HomeLayer layer = this;
        // The layer is hidden at once and made visible after 0.1 seconds. Then the runnable runs,
        // and only after it the layer is passed to homeWaitScreenConsumer, so the consumer gets a
        // visible layer.
        addAction(Actions.delay(0.1f, Actions.sequence(
            Actions.visible(true),
            Actions.run(() -> {
                runnable.run();
                homeWaitScreenConsumer.accept(layer);
            })
        )));
    }

}

/*
 * Provides static helpers for placing and building scene2d actors. The position helpers compute
 * bottom-left coordinates from sizes: center variants add the reference's own x and y, while
 * InParent variants leave them out, for an element that is a child of the reference. The builders
 * put buttons together from a tinted white texture region, labels whose fonts are looked up by
 * path in FontManager, and touch listeners, some of them guarded by a Lock. The tracked and entity
 * factories wrap actors, players, enemies or fixed points as PlayerViewActor.Tracked or Entity
 * views: the wrappers read coordinates when called, and the fixed-point ones return the captured
 * values.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.Entity;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.security.Lock;

public final class Layouts {
    private Layouts() {
        // The constructor is private, and throwing here also stops reflective instantiation.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static float getCenterX(Actor element, Actor reference) {
        // Reference x 100 and width 200 with element width 50 give 100 + 75 = 175.
        return reference.getX() + (reference.getWidth() - element.getWidth()) / 2f;
    }

    public static float getCenterY(Actor element, Actor reference) {
        return reference.getY() + (reference.getHeight() - element.getHeight()) / 2f;
    }

    public static float getCenterXInParent(Actor element, Actor reference) {
        // Leaves out the reference x, giving a coordinate in the reference's own space: widths 200
        // and 50 give 75.
        return (reference.getWidth() - element.getWidth()) / 2f;
    }

    public static float getCenterYInParent(Actor element, Actor reference) {
        return (reference.getHeight() - element.getHeight()) / 2f;
    }

    public static void copySize(Actor element, Actor reference) {
        element.setSize(reference.getWidth(), reference.getHeight());
    }

    public static void copySize(Actor element, BoundsUtils.Bounds bounds) {
        element.setSize(bounds.getWidth(), bounds.getHeight());
    }

    public static void copyPosition(Actor element, Actor reference) {
        element.setPosition(reference.getX(), reference.getY());
    }
    
    public static void copyPosition(Actor element, PlayerViewActor.Tracked reference) {
        element.setPosition(reference.getX(), reference.getY());
    }

    public static void copyPosition(Actor element, BoundsUtils.Bounds reference) {
        element.setPosition(reference.getX(), reference.getY());
    }

    public static void copyPosition(Actor element, Vector2 vector) {
        element.setPosition(vector.x, vector.y);
    }

    /**
     * The value is a multiplier and not 0 to 100: 0.5 halves both sides.
     */
    public static Actor scaleSize(Actor element, float percent) {
        return scaleSize(element, percent, percent);
    }

    public static Actor scaleSize(Actor element, float scaleX, float scaleY) {
        // Changes size only, not scale, so the bottom-left corner stays put and the actor grows up
        // and to the right.
        element.setSize(element.getWidth() * scaleX, element.getHeight() * scaleY);
        return element;
    }

    public static void centerOn(Actor element, float x, float y) {
        element.setPosition(getCenterOnX(element, x), getCenterOnY(element, y));
    }

    public static void centerOnX(Actor element, float x) {
        element.setX(getCenterOnX(element, x));
    }

    public static void centerOnY(Actor element, float y) {
        element.setY(getCenterOnY(element, y));
    }

    public static float getCenterOnX(Actor element, float x) {
        // x 100 with width 40 gives 80, so the element's middle sits on x.
        return x - (element.getWidth() / 2f);
    }

    public static float getCenterOnY(Actor element, float y) {
        return y - (element.getHeight() / 2f);
    }

    public static void position(Actor element, BoundsUtils.Bounds bounds) {
        element.setPosition(bounds.getX(), bounds.getY());
    }

    public static void bounds(Actor element, BoundsUtils.Bounds bounds) {
        element.setBounds(bounds.getX(), bounds.getY(),  bounds.getWidth(), bounds.getHeight());
    }

    public static void centerYInParent(Actor element, Actor parent) {
        element.setY(getCenterYInParent(element, parent));
    }

    public static void centerXInParent(Actor element, Actor parent) {
        // Unlike getCenterXInParent, this uses the scaled width: parent 200 and width 50 at scale
        // 2 give (200 - 100) / 2 = 50.
        element.setX((parent.getWidth() - element.getWidth() * element.getScaleX()) / 2f);
    }

    public static void centerInParent(Actor element, Actor parent) {
        // Uses unscaled sizes, unlike centerXInParent.
        element.setPosition(getCenterXInParent(element, parent),
                getCenterYInParent(element, parent));
    }

    public static void centerX(Actor element, Actor reference) {
        element.setX(getCenterX(element, reference));
    }

    public static void centerY(Actor element, Actor reference) {
        element.setY(getCenterY(element, reference));
    }

    public static void center(Actor element, Actor reference) {
        element.setPosition(getCenterX(element, reference),
                getCenterY(element, reference));
    }

    /**
     * Centers the element on the stage, shifted by the gap between the stage size and the given reference size.
     */
    public static void center(Actor element, Stage stage, int referenceWidth, int referenceHeight) {
        float width = stage.getWidth();
        float height = stage.getHeight();

        // The stage size cancels out, leaving (referenceWidth - elementWidth) / 2: stage 600,
        // reference 480 and element 100 give 250 - 60 = 190.
        element.setPosition(
                (width - element.getWidth()) / 2f - (width - referenceWidth) / 2,
                (height - element.getHeight()) / 2f - (height - referenceHeight) / 2
        );
    }

    public static VerticalGroup verticalGroup(int spance, @SuppressWarnings("SameParameterValue") Actor... elements) {
        // space sets the gap between children; the pack call below sizes the group to its
        // children's preferred size, so its width and height are usable right away.
        VerticalGroup verticalGroup = new VerticalGroup().space(spance);

        for(Actor element : elements) {
            verticalGroup.addActor(element);
        }

        verticalGroup.pack();

        return verticalGroup;
    }

    public static HorizontalGroup horizontalGroup(int spance, @SuppressWarnings("SameParameterValue") Actor... elements) {
        HorizontalGroup horizontalGroup = new HorizontalGroup().space(spance);

        for(Actor element : elements) {
            horizontalGroup.addActor(element);
        }

        horizontalGroup.pack();

        return horizontalGroup;
    }

    public static Drawable tableBackground(Color color, Skin skin) {
        // Skin.getRegion throws if the name is missing from the skin; tint returns a new drawable
        // with the colour applied.
        return new TextureRegionDrawable(skin.getRegion("UI/Transitions/white_background")).tint(color);
    }

    public static <T extends Actor> Container<T> container(T element) {
        return new Container<>(element);
    }

    public static Actor addTouchdownListener(Actor actor, Runnable runnable) {
        // Touchable is set to enabled so hits reach the listener even if the actor was disabled
        // before.
        actor.setTouchable(Touchable.enabled);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                runnable.run();

                // Returning true claims the touch, so this listener also receives the matching
                // touchUp and drag events.
                return true;
            }
        });

        return actor;
    }

    public static Actor addLockTouchdownListener(Actor actor, Lock lock, Runnable runnable) {
        actor.setTouchable( Touchable.enabled);
        actor.addListener(new LockListener (lock, true) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                runnable.run();

                // Unlike addStrictLockTouchdownListener, this releases the lock as soon as the
                // runnable returns.
                lock.unlock();
            }
        });

        return actor;
    }

    public static Actor addStrictLockTouchdownListener(Actor actor, Lock lock, Runnable runnable) {
        actor.setTouchable( Touchable.enabled);
        actor.addListener(new LockListener (lock, true) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // Does not call unlock, unlike addLockTouchdownListener.
                runnable.run();
            }
        });

        return actor;
    }

    public static Group createFlatButton
            (String text, String font, int labelSize, Color labelColor, Color background, int padding, Lock lock,
             Runnable onTouch, Skin uiAtlas) {
        TextureActor backgroundAct = whiteSquare(uiAtlas, background);

        Container<ScalableLabel> textLabel = textPad(text, font, labelSize, labelColor);
        // Stack sizes every child to fill it, so the 10x10 white square stretches behind the
        // padded label.
        Stack flatButton = new Stack(backgroundAct, container(textLabel).pad(padding));

        addLockTouchdownListener(flatButton, lock, onTouch);

        return flatButton;
    }

    public static Group createFlatButton(String key, Color background, int padding, Lock lock,
                                                Runnable onInputDown, Skin uiAtlas) {
        TextureActor backgroundAct = whiteSquare(uiAtlas, background);
        // The key names a texture region in the skin, shown in place of text.
        TextureActor keyActor = actor(uiAtlas, key);

        Stack flatButton = new Stack(backgroundAct, container(keyActor).pad(padding));

        addLockTouchdownListener(flatButton, lock, onInputDown);

        return flatButton;
    }

    public static Group createTexturedButton
            (String text, String font, int labelSize, Color labelColor, float textOffsetY, String textureName, Lock lock,
             Runnable runnable, Skin skin) {

        TextureActor displayActor = actor(skin, textureName);
        Container<ScalableLabel> textLabel = textPad(text, font, labelSize, labelColor);

        // The group takes the texture's size, so the texture sets the hit area and the label is
        // centred within it.
        BaseGroup group = new BaseGroup(0, 0, displayActor.getWidth(), displayActor.getHeight(), Touchable.enabled, false);

        group.addActor(displayActor);
        group.addActor(textLabel);

        center(textLabel, group);

        // With scene2d's y-up axis, a positive offset raises the label.
        textLabel.moveBy(0, textOffsetY);

        addLockTouchdownListener(group, lock, runnable);

        return group;
    }

    public static void groupSize(VerticalGroup group) {
        group.setSize(group.getPrefWidth(), group.getPrefHeight());
    }

    public static void groupSize(HorizontalGroup group) {
        group.setSize(group.getPrefWidth(), group.getPrefHeight());
    }

    public static void addSize(Actor actor, float offset) {
        // The offset is added to both sides: 40x20 with an offset of 4 gives 44x24.
        actor.setSize(actor.getWidth() + offset, actor.getHeight() + offset);
    }

    public static void addWidth(Actor actor, float offset) {
        actor.setWidth(actor.getWidth() + offset);
    }

    public static void addHeight(Actor actor, float offset) {
        actor.setHeight(actor.getHeight() + offset);
    }

    public static Group createButton(String text, int width, int height, Color color, Color backgroundColor,
                                     Runnable action, Consumer<BaseGroup> update, Skin skin, int textSize) {
        // The outer square fills the button with backgroundColor; the inner square, 2 pixels
        // smaller on each axis and centred, leaves a 1-pixel border. At 100x30 the inner square is
        // 98x28 at (1, 1).
        final TextureActor whiteBackground = whiteSquare(skin, width, height, backgroundColor);
        final BaseGroup buttonBackground = new BaseGroup(0, 0, width, height, Touchable.enabled, false) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Runs every frame after the group's own actions and receives the button group, so
                // the caller can restyle the button over time.
                update.accept(this);
            }
        };

        TextureActor whiteSquare = whiteSquare(skin, width - 2, height - 2, color);

        ScalableLabel label = new ScalableLabel(text, FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), textSize);

        buttonBackground.addActor(whiteBackground);
        buttonBackground.addActor(whiteSquare);
        buttonBackground.addActor(label);

        center(whiteSquare, buttonBackground);

        center(label, buttonBackground);

        // After centring, the label is raised 5 pixels.
        label.moveBy(0, 5);

        addTouchdownListener(buttonBackground, action);

        return buttonBackground;
    }

    public static TextureActor actor(Skin skin, String name) {
        return new TextureActor(skin.getRegion(name));
    }

    public static TextureActor whiteSquare(Skin skin, float width, float height) {
        return whiteSquare(skin, width, height, Color.WHITE);
    }

    public static TextureActor whiteSquare(Skin skin, Color color) {
        // The default 10x10 size suits callers such as Stack, which resize the square anyway.
        return whiteSquare(skin, 10, 10, color);
    }

    public static TextureActor whiteSquare(Skin skin) {
        return whiteSquare(skin, 10, 10);
    }

    public static TextureActor whiteSquare(Skin skin, float width, float height, Color color,
                                           Runnable onInputUp) {
        // Despite the parameter name, the callback fires on touchDown.
        return whiteSquare(skin, width, height, color, event -> onInputUp.run());
    }

    public static TextureActor whiteSquare(Skin skin, float width, float height, Color color,
                                           Consumer<InputEvent> onInputUp) {

        TextureActor whiteBackground = whiteSquare(skin, width, height, color);

        whiteBackground.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returns true, so this listener claims the touch.
                onInputUp.accept(event);
                return true;
            }
        });

        return whiteBackground;
    }

    public static TextureActor whiteSquare(Skin skin, float width, float height, Color color) {
        TextureActor whiteBackground = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        whiteBackground.setSize(width, height);
        whiteBackground.setColor(color);
        // Enabled so the square can be hit and receive input.
        whiteBackground.setTouchable(Touchable.enabled);

        return whiteBackground;
    }

    public static Container<ScalableLabel> textPad(String text, int labelSize) {
        return  textPad(text(text, labelSize, Color.WHITE));
    }

    public static Container<ScalableLabel> textPad(String text, int labelSize, Color color) {
        return textPad(text(text, labelSize, color));
    }

    public static Container<ScalableLabel> textPad(String text, String font, int size) {
        return textPad(text(text, font, size));
    }

    public static Container<ScalableLabel> textPad(String text, String font, int size, Color color) {
        return textPad(text(text, font, size, color));
    }

    public static <T extends Actor> Container<T> textPad(T typingLabel) {
        // Adds 2 pixels of padding below the wrapped actor.
        return new Container<>(typingLabel).padBottom(2f);
    }

    public static DynamicScalableLabel dynamicText(String text, String font, int sizeToScale, Color color) {
        DynamicScalableLabel label = new DynamicScalableLabel(text, FontManager.getInstance().get(font), sizeToScale);
        label.setColor(color);
        return label;
    }

    public static ScalableLabel text(String text, String font, int sizeToScale) {
        return text(text, font, sizeToScale, Color.WHITE);
    }

    public static ScalableLabel text(String text, int labelSize, Color color) {
        // Uses a default font path when none is given.
        return text(text, "data/fonts/rework_awesome_16_style1_complete.fnt", labelSize, color);
    }

    public static ScalableLabel text(String text, String font, int sizeToScale, Color color) {
        ScalableLabel label = new ScalableLabel(text, FontManager.getInstance().get(font), sizeToScale);
        label.setColor(color);
        return label;
    }

    public static TypingLabel typingText(String text, int labelSize)
    {
        return typingText(text, labelSize, "data/fonts/rework_awesome_16_style1_complete.fnt");
    }

    public static Container<TypingLabel> typingTextPad(String text, int labelSize) {
        return textPad(typingText(text, labelSize, "data/fonts/rework_awesome_16_style1_complete.fnt"));
    }

    public static TypingLabel typingText(String text, int labelSize, String font) {
        BitmapFontWrap wrap = FontManager.getInstance().get(font);
        BitmapFont bitmapFont = wrap.getFont();

        Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);

        TypingLabel typingLabel = new TypingLabel(text, labelStyle);
        // Scales the font by the ratio of the wanted size to the wrapper's size: labelSize 32 with
        // a size of 16 gives a scale of 2.
        typingLabel.setFontScale((float) labelSize / wrap.getSize());

        return typingLabel;
    }

    public static Actor trackedActor(PlayerViewActor.Tracked tracked) {
        // getX and getY read the tracked object on every call, so setPosition on this actor
        // doesn't change the coordinates it reports.
        return new Actor() {
            @Override
            public float getX() {
                return tracked.getX();
            }

            @Override
            public float getY() {
                return tracked.getY();
            }
        };
    }

    public static PlayerViewActor.Tracked tracked(Actor tracker) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return tracker.getX();
            }

            @Override
            public float getY() {
                return tracker.getY();
            }

            @Override
            public Direction getDir() {
                // The direction is always LEFT, whatever the actor does.
                return Direction.LEFT;
            }
        };
    }

    public static PlayerViewActor.Tracked tracked(float x, float y) {
        // The values are captured once and don't follow later changes.
        return tracked(x, y, Direction.LEFT);
    }

    public static PlayerViewActor.Tracked tracked(float x, float y, Direction dir) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return x;
            }

            @Override
            public float getY() {
                return y;
            }

            @Override
            public Direction getDir() {
                return dir;
            }
        };
    }

    public static PlayerViewActor.Tracked tracked(Player player) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return player.getX();
            }

            @Override
            public float getY() {
                return player.getY();
            }

            @Override
            public Direction getDir() {
                return player.getDir();
            }
        };
    }

    public static Entity entity(float x, float y) {
        return new Entity() {
            @Override
            public float getViewX() {
                // Only getViewX, getY and getDir are overridden here, to return the captured point
                // and LEFT.
                return x;
            }

            @Override
            public float getY() {
                return y;
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        };
    }

    /**
     * Reads the enemy's view x, while tracked(Enemy) below reads getX.
     */
    public static PlayerViewActor.Tracked trackedView(Enemy enemy) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return enemy.getViewX();
            }

            @Override
            public float getY() {
                return enemy.getY();
            }

            @Override
            public Direction getDir() {
                return enemy.getDir();
            }
        };
    }

    public static PlayerViewActor.Tracked tracked(Enemy enemy) {
        return new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return enemy.getX();
            }

            @Override
            public float getY() {
                return enemy.getY();
            }

            @Override
            public Direction getDir() {
                return enemy.getDir();
            }
        };
    }

    public static void fadeOut(Actor actor) {
        // Sets alpha to 0 at once, with no action, by changing the actor's colour object in place.
        actor.getColor().a = 0f;
    }

    public static void flashInformation(Group parent, String text) {
        final ScalableLabel label = new ScalableLabel(text,
                FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 30);

        // Centred against the parent's size before it is added, then raised 20 pixels; the label
        // fades over half a second and removes itself.
        centerInParent(label, parent);

        label.moveBy(0, 20);

        parent.addActor(label);

        label.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
    }

    public static Group transform(Group group) {
        // Turns on transform so scale and rotation set on the group apply to its children.
        group.setTransform(true);
        return group;
    }

    public static void setupConfettisParticle(Group menuDisplay,
                                              ParticleActor roundedParticle, ParticleActor emptyParticle) {
        // Both particle actors are placed 20 pixels above the top edge of the display.
        roundedParticle.setY(menuDisplay.getHeight() + 20);
        emptyParticle.setY(menuDisplay.getHeight() + 20);
        centerXInParent(roundedParticle, menuDisplay);
        centerXInParent(emptyParticle, menuDisplay);
        // Each actor is shifted left by half its width after centring: parent 300 and particle
        // width 40 give 130, then 110.
        roundedParticle.moveBy(-roundedParticle.getWidth() / 2f, 0);
        emptyParticle.moveBy(-emptyParticle.getWidth() / 2f, 0);


        // Emission starts only after both actors are placed.
        roundedParticle.startEmitting();
        emptyParticle.startEmitting();
    }
}

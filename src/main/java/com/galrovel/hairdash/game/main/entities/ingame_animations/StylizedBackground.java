/*
 * Draws a colored full-size backdrop with two rows of angled lines streaming across it. The
 * constructor places one emitter every 60 units across the width for each row. Each emitter is a
 * forever action on this group. It repeatedly takes a line from a shared pool, moves the line
 * along the angle, and returns it to the pool on arrival. Fast lines (height 3–4, 0.4 s trips) are
 * drawn above slow ones (height 2–3, 1.5 s trips).
 */
package com.galrovel.hairdash.game.main.entities.ingame_animations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class StylizedBackground extends BaseGroup {
    private static final int LINES_OFFSET = 60;
    private final TextureActor background;
    private final Pool<Actor> linesPool;
    private final Group fastLines;
    private final Group slowLines;

    protected StylizedBackground(float backgroundWidth, float backgroundHeight, float angle, Color color, Skin skin) {
        super(0, 0, backgroundWidth, backgroundHeight, Touchable.disabled, false);

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setSize(backgroundWidth, backgroundHeight);
        background.setColor(color);

        // Recycled line actors are created on demand from the same white region; 20 is only the
        // initial capacity.
        linesPool = new Pool<Actor>(20) {
            @Override
            protected Actor newObject() {
                return new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            }
        };

        fastLines = new Group();
        slowLines = new Group();

        // For width 480 the fast emitters sit at x = -10, 50, …, 470 (nine of them) and the slow
        // ones at -40, 20, …, 500 (ten), so the two rows interleave 30 units apart.
        for (int x = -10; x < backgroundWidth + 40; x += LINES_OFFSET) {
            spawnLineEmitter(x, angle, MathUtils.random(0, 0.5f), fastLines, 3, 0.4f);
        }

        for (int x = -40; x < backgroundWidth + 40; x += LINES_OFFSET) {
            spawnLineEmitter(x, angle, MathUtils.random(0, 0.5f), slowLines, 2, 1.5f);
        }

        // Later children draw on top: background first, then slow lines, then fast lines.
        addActor(background);
        addActor(slowLines);
        addActor(fastLines);

    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }


    private void spawnLineEmitter(int x, float angle, float delay, Group linesLayer, int linesHeight, float duration) {
        // A single-element array lets the lambda flip this emitter's own first-line flag across
        // repeats.
        boolean[] first = new boolean[]{true};
        // Each emitter's start delay is drawn once, so it repeats every delay plus
        // clamp(duration): fast emitters every 0.4–0.9 s and slow ones every 0.6–1.1 s, which lets
        // several 1.5 s slow lines overlap.
        addAction(Actions.forever(Actions.sequence(
                Actions.delay(delay),
                Actions.sequence(Actions.run(() -> {
                            int rand = MathUtils.random(0, 2);
                            Actor line;
                            if (rand == 0) {
                                line = createShortLine(linesHeight);
                            } else if (rand == 1) {
                                line = createMediumLine(linesHeight);
                            } else {
                                line = createLongLine(linesHeight);
                            }

                            // the first line of an emitter starts anywhere on screen, later ones start below it
                            line.setPosition(
                                    MathUtils.random(x - 5, x + 5),
                                    first[0] ? MathUtils.random(0, 320) : -line.getWidth()
                            );
                            line.setRotation(angle);

                            // Using the line y = slope·x + b through the start point, the target x
                            // solves for y = 320 plus the line width. For example, at angle 45
                            // with start (100, 0) and width 70, slope is 1, b is -100 and the
                            // target is (490, 390).
                            double slope = Math.tan(Math.toRadians(angle));

                            float b = (float) (line.getY() - line.getX() * slope);

                            line.addAction(Actions.sequence(
                                    Actions.moveTo((float) ((line.getWidth() + 320f - b) / slope),
                                            320f + line.getWidth(), duration),
                                    Actions.run(() -> {
                                        // The line is detached from its layer before going back to
                                        // the pool, so a reused actor is not still parented when
                                        // it is added again.
                                        line.remove();
                                        linesPool.free(line);
                                    })
                            ));

                            linesLayer.addActor(line);
                            first[0] = false;
                        }
                ),
                        Actions.delay(MathUtils.clamp(duration, 0.4f, 0.6f))
                )
        )));
    }

    private Actor createShortLine(int linesHeight) {
        Actor actor = linesPool.obtain();
        // Size and alpha are set on every obtain because the actor may be a reused one; the
        // inclusive int random gives a height of linesHeight or linesHeight + 1.
        actor.setSize(29f, MathUtils.random(linesHeight, linesHeight + 1));
        actor.getColor().a = MathUtils.random(0.5f, 0.7f);
        return actor;
    }

    private Actor createMediumLine(int linesHeight) {
        Actor actor = linesPool.obtain();
        actor.setSize(70f, MathUtils.random(linesHeight, linesHeight + 1));
        actor.getColor().a = MathUtils.random(0.5f, 0.7f);
        return actor;
    }

    private Actor createLongLine(int linesHeight) {
        Actor actor = linesPool.obtain();
        actor.setSize(115f, MathUtils.random(linesHeight, linesHeight + 1));
        actor.getColor().a = MathUtils.random(0.5f, 0.7f);
        return actor;
    }
}

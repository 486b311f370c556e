/*
 * Merges hits that arrive while a label is still on screen into one running total: the first hit
 * builds a label group, and later hits add to its number, enlarge the pop and push back its
 * fade-out. A second label in the blank font sits on the yellow one and flashes then fades on each
 * hit. When the fade-out finishes, its callback clears labelGroup so the next hit starts a fresh
 * total.
 */
package com.galrovel.hairdash.game.main.entities.points;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Shows a " + N " message that increase N for each consecutive hit.
 */
public class PointsLayerCumulate extends BasePointsLayer {

    /**
     * Counts every spawn on this layer instance across label lifetimes and is never reset here; it
     * drives the growing scale.
     */
    private int internalCounter = 0;
    /**
     * Null when no label is shown; set back to null by the fade-out callback once the group has
     * been removed.
     */
    private Group labelGroup = null;
    private ScalableLabel pointsLabel = null;
    private ScalableLabel pointsLabelBlank = null;

    @Override
    public void spawnPoint(int points, float x, float y, Direction faceDirection) {
        internalCounter++;
        // Shifted 10 px against faceDirection.v, e.g. a v of 1 at x 200 gives 190.
        final float pointsSpawnX = x - 10 * faceDirection.v;
        if (labelGroup == null) {
            // doesn't exist or exited from screen, cleared
            pointsLabel = Layouts.text(String.valueOf(points), "data/fonts/awesome_16_style1_complete.fnt", 25);
            pointsLabel.setColor(ColorConstants.FONT_YELLOW_1);
            pointsLabelBlank = Layouts.text(String.valueOf(points), "data/fonts/awesome_16_style1_complete_blank.fnt",
                    25);
            labelGroup = new Group();
            labelGroup.addActor(pointsLabel);
            labelGroup.addActor(pointsLabelBlank);
            addActor(labelGroup);

            // Uses the label width to center it horizontally on the spawn point.
            labelGroup.setPosition(pointsSpawnX - pointsLabel.getWidth() / 2f, y);
            pointsLabelBlank.getColor().a = 1;
            // The blank copy starts fully opaque and fades after 0.025 s, giving a short flash.
            pointsLabelBlank.addAction(delay(0.025f, Actions.fadeOut(0.05f)));
            bounceAndRotateAppear(labelGroup, faceDirection, 1);
            // Nulling the field here lets the next hit build a new group.
            fadeOut(labelGroup, () -> labelGroup = null);
        } else {
            // there is a label currently displayed, update the text, increase font size and restart death countdown
            labelGroup.clearActions();
            labelGroup.getColor().a = 1;

            // The label text doubles as the running total, e.g. "3" plus 2 points gives "5".
            int sumScore = Integer.parseInt(pointsLabel.getText()) + points;
            pointsLabel.setText(String.valueOf(sumScore));
            pointsLabelBlank.setText(pointsLabel.getText());
            pointsLabelBlank.clearActions();
            pointsLabelBlank.getColor().a = 1;
            pointsLabelBlank.addAction(delay(0.05f, Actions.fadeOut(0.05f, Interpolation.exp5In)));

            // Scale grows with the spawn count: the 10th spawn pops to 1.5 times.
            bounceAndRotateAppear(labelGroup, faceDirection, 1 + internalCounter / 20f);

            // Slides to the new spot in 0.1 s, and only then does run schedule a fresh fade-out
            // countdown.
            labelGroup.addAction(sequence(
                    moveTo(pointsSpawnX - pointsLabel.getWidth() / 2f, y, 0.1f, Interpolation.exp5),
                    run(() -> fadeOut(labelGroup, () -> labelGroup = null))));
        }
    }
}

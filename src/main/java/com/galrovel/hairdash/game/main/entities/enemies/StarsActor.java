/*
 * Shows a number beside a star icon at a fixed height of 120 plus yOffset, horizontally centred on
 * a tracked actor whose x it follows every frame.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class StarsActor extends BaseGroup {

    private final PlayerViewActor.Tracked tracked;

    public StarsActor(PlayerViewActor.Tracked tracked, float yOffset, int starsSize, StarType starType, Skin skin) {
        this.tracked = Utility.requireNonNull(tracked);

        HorizontalGroup starsActor = createStarActor(starsSize, 1f, starType, skin);
        addActor(starsActor);

        setSize(starsActor.getWidth(), starsActor.getHeight());
        setY(120 + yOffset);
    }

    /**
     * Passes the count as text and the star type's texture as an icon to a horizontal group with
     * -2; the text call gets 22 * scale truncated to int (22 at scale 1), and the icon is scaled
     * by scale.
     */
    public static HorizontalGroup createStarActor(int starsSize, float scale, StarType starType, Skin skin) {
        return Layouts.horizontalGroup(-2,
                Layouts.textPad(String.valueOf(starsSize), starType.getFont(), (int)(22 * scale)),
                Layouts.scaleSize(Layouts.actor(skin, starType.getTexture()), scale));
    }

    @Override
    public void act (float delta) {
        // Only x follows the tracked actor; y stays where the constructor set it.
        setX(tracked.getX() - getWidth() / 2);
    }
}

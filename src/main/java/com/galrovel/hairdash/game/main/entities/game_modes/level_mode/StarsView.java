/*
 * Lays out a row of three star badges with a "perfect" stamp overlaid near the bottom. The
 * constructor fixes the layout and raises the middle star. triggerStarsAppearance stamps the
 * earned stars in turn. flash and triggerPerfect add effects on single elements.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.NumberFormat;

class StarsView extends Stack {
    private final Array<StarView> starViews = new Array<>(3);
    private final TextureActor perfect;
    /**
     * The number of stars to stamp. Values above 3 make starViews.get throw, and 0 means
     * onComplete is never called.
     */
    private final int nbStars;

    StarsView(int nbStars, float secondStarRequirement, float thirdStarRequirement) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        this.nbStars = nbStars;
        perfect = Layouts.actor(hdSkin, "Hd/UI/StylizedText/perfect");
        // The first star has no goal text, while the second and third show their time requirement.
        // For example, 12.5 is formatted with the default locale and becomes "12.5s" in an English
        // locale.
        starViews.add(new StarView(""));
        starViews.add(new StarView(NumberFormat.getInstance().format(secondStarRequirement) + "s"));
        starViews.add(new StarView(NumberFormat.getInstance().format(thirdStarRequirement) + "s"));
        Layouts.scaleSize(perfect, 0.5f);
        HorizontalGroup horizontalGroup = new HorizontalGroup();
        horizontalGroup.space(-10);
        horizontalGroup.addActor(starViews.get(0));
        horizontalGroup.addActor(starViews.get(1));
        horizontalGroup.addActor(starViews.get(2));
        add(horizontalGroup);
        add(Layouts.container(perfect).bottom().padBottom(10f));
        pack();
        // Set after pack so the layout pass does not overwrite it, which raises the middle star 45
        // units above its neighbours.
        starViews.get(1).setY(45);
        perfect.getColor().a = 0f;
    }

    void triggerStarsAppearance(Consumer<Boolean> onComplete) {
        for (int i = 0; i < nbStars; i++) {
            int iAfinal = i;
            // Stars are staggered by 0.25s. With nbStars = 3, the delays are 0, 0.25 and 0.5, and
            // the callback receives true only for the star with index 2.
            starViews.get(i).stampAppear(() -> onComplete.accept(iAfinal == nbStars - 1), i * 0.25f);
        }
    }

    void flash(int starNumber) {
        starViews.get(starNumber).flash();
    }

    void triggerPerfect(Runnable onComplete) {
        // Prepares the stamp at factor 3 and plays it with 0.2, then calls onComplete.
        ActionBuilders.prepareStamp(perfect, 3f);
        perfect.addAction(ActionBuilders.stamp(onComplete, 0.2f));

    }
}

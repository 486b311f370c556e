/*
 * Quest description made of left-aligned orange text followed by an image, both placed in one
 * horizontal group. When the quest completes, both are greyed out.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class TextAndImageQuestDescription extends Container<Actor> implements QuestDescription {
    private final CustomLabel title;
    private final TextureActor image;

    TextAndImageQuestDescription(String titleText, String imageFile) {
        left();
        title = UIS.semiBoldText60(titleText, UIS.ORANGE_LABEL_COLOR);
        // The image is looked up by path in the Skin service, not in HDSkin.
        image = Layouts.actor(ServiceProvider.get(Skin.class), imageFile);
        setActor(Layouts.horizontalGroup(0, title, image));
    }

    @Override
    public void setInactive() {
        // Greys the text with the shared greyed-out label color and tints the image light grey.
        title.setColor(UIS.GREYED_OUT_LABEL_COLOR);
        image.setColor(Color.LIGHT_GRAY);
    }

    @Override
    public Actor asActor() {
        return this;
    }
}

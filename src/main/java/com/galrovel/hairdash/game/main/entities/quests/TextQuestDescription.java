/*
 * Quest description made only of a left-aligned orange label, which is greyed out once the quest
 * completes.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class TextQuestDescription extends Container<Actor> implements QuestDescription {
    private final CustomLabel title;

    TextQuestDescription(String titleText) {
        left();
        title = UIS.semiBoldText60(titleText, UIS.ORANGE_LABEL_COLOR);
        setActor(title);
    }

    @Override
    public void setInactive() {
        // Only the label color changes; the text and layout stay the same.
        title.setColor(UIS.GREYED_OUT_LABEL_COLOR);
    }

    @Override
    public Actor asActor() {
        return this;
    }
}

/*
 * Lays out a horizontal row describing the set that a customization element belongs to. On the
 * left is a SetPartFrame preview of the element, shrunk to 80%. On the right are the set's
 * formatted name plus " set", coloured by rarity, and a fixed "Tap to view set" subtitle.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SetData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.UIS;

class SetInformation extends HorizontalGroup {

    SetInformation(BaseCustomizationElement element, SkinsManager skinsManager, HDSkin hdSkin, Skin skin) {
        SetData data = element.getSetData();
        // For example, a formatted name of "Knight" gives the title "Knight set".
        String name = data.getFormattedName() + " set";
        Color rarityColor = data.getRarity().getColor();

        // With forceLock false, the frame shows its locked look only while the element is not
        // owned. Small mode places its lock icon at the bottom-left.
        SetPartFrame setPartFrame = new SetPartFrame(element,
                skinsManager, false, skin, hdSkin, true);
        CustomLabel title = UIS.semiBoldText60(name, rarityColor);
        CustomLabel subtitle = UIS.boldText40("Tap to view set", UIS.ORANGE_LABEL_COLOR);

        // Scale only affects how a group's children are drawn when transform is on. The holder is
        // then given 0.8 times the frame's current width and height, so the layout reserves the
        // shrunk footprint instead of the full one.
        setPartFrame.setTransform(true);
        setPartFrame.setScale(.8f, .8f);
        BaseGroup partHolder = new BaseGroup(0, 0, setPartFrame.getWidth() * .8f, setPartFrame.getHeight() * .8f,
                Touchable.disabled,true);
        partHolder.addActor(setPartFrame);

        VerticalGroup descriptionHolder = new VerticalGroup();
        descriptionHolder.left().grow();
        descriptionHolder.addActor(title);
        descriptionHolder.addActor(subtitle);
        // Sets a 20-unit gap between the preview holder and the text column.
        space(20);
        addActor(partHolder);

        addActor(descriptionHolder);
    }

    /**
     * Sets the bar's value to the number of owned parts, with nbParts passed as the range end; for
     * example, 3 of 8 owned gives a value of 3.
     */
    private static Actor createGauge(SetData setData) {
        ProgressBar progressBar = UIS.orangeThinBar(0, setData.nbParts(), 0, Interpolation.exp5Out);
        progressBar.setValue(setData.nbOwned());
        return progressBar;
    }

}

/*
 * Builds the narrow category column of the armory: one button for each CharmingParts value that
 * has at least one CHARMING part, at 0.6 scale and two per row. Pressing a button unpresses all
 * category buttons, reports the part type through the callback and removes that button's "new!"
 * marker. The buttons list is filled while the rows are built and is read only by
 * unpressAllButtons.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.List;

class AccessoryCategoryPane extends BaseGroup {
    /**
     * Pane width; the height is fixed at 320 in the constructor.
     */
    private final static int CATEGORY_COLLAPSED_WIDTH = 84;

    private final List<Button> buttons;

    AccessoryCategoryPane(Consumer<CharacterCustomizationData.CharmingParts> onCharmingPartSelected, SkinsManager skinsManager, Skin skin){
        super(0, 0, CATEGORY_COLLAPSED_WIDTH, 320, Touchable.enabled, false);
        TextureActor bg = new TextureActor(skin.getRegion("UI/Armory/white_pixel"));
        bg.setColor(ColorUtils.genColor("d4bd86"));
        Layouts.copySize(bg, this);
        TextureActor resources = new TextureActor(skin.getRegion("UI/Armory/resources"));
        // Capacity equals the number of part types, the most buttons there can be.
        buttons = new ArrayList<>(CharacterCustomizationData.CharmingParts.values().length);
        VerticalGroup category = createCategoriesGroup(onCharmingPartSelected, skinsManager, skin);
        // Packed so the group has its final size before it is centred.
        category.pack();
        addActor(bg);
        addActor(category);
        Layouts.centerXInParent(resources, this);
        resources.setY(getHeight()-10-resources.getHeight());
        Layouts.centerXInParent(category, this);
        // The category column sits 5 units above the pane's bottom.
        category.setY(5);
    }

    private VerticalGroup createCategoriesGroup(Consumer<CharacterCustomizationData.CharmingParts> onCharmingPartSelected, SkinsManager skinsManager, Skin skin) {
        VerticalGroup category = new VerticalGroup();
        // The -15 gap makes adjacent 60-tall rows overlap by 15. Each 15-tall end spacer cancels
        // the gap next to it, so r rows take 45r + 15 units; 3 rows take 150.
        category.space(-15);
        category.addActor(new BaseGroup(0,0,0,15, Touchable.disabled, false));
        BitmapFontWrap titleFont = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");
        Group currentGroup = null;
        int count = 0;
        // Buttons are laid out two per row
        for (CharacterCustomizationData.CharmingParts value : CharacterCustomizationData.CharmingParts.values()) {
            // The column comes from the number of buttons placed, not the loop index, so skipped
            // part types leave no hole in a row.
            int col = count % 2;
            // A new row starts only in column 0 and only when the current row holds a button, so a
            // row left empty by a skipped type is reused rather than added.
            if(col == 0 && (currentGroup == null || currentGroup.hasChildren())){
                if(currentGroup!=null){
                    category.addActor(currentGroup);
                }
                currentGroup = new BaseGroup();
                currentGroup.setTouchable(Touchable.childrenOnly);
                // Each row is 76 by 60, which holds two buttons at x 0 and x 39.
                currentGroup.setSize(76, 60);
            }
            // Part types with no CHARMING parts get no button and do not advance count.
            if(!skinsManager.getParts(CharacterCustomizationData.PlayerCharacter.CHARMING, value).isEmpty()){
                Button b = createBUtton(onCharmingPartSelected, skinsManager, skin, titleFont, value);
                // Transform must be on for the 0.6 scale to apply to the button's children when
                // drawing.
                b.setTransform(true);
                b.setScale(0.6f);
                buttons.add(b);
                currentGroup.addActor(b);
                b.setX(col*39);
                count++;
            }
        }
        // The last row, half or full, is still unadded here and is added if it holds a button.
        if(currentGroup != null && currentGroup.hasChildren()){
            category.addActor(currentGroup);
        }
        category.addActor(new BaseGroup(0,0,0,15, Touchable.disabled, false));
        return category;
    }

    private Button createBUtton(Consumer<CharacterCustomizationData.CharmingParts> onCharmingPartSelected, SkinsManager skinsManager, Skin skin, BitmapFontWrap titleFont, CharacterCustomizationData.CharmingParts value) {
        TextureRegion up = skin.getRegion("UI/Armory/categorie_buttonUp");
        TextureRegion down = skin.getRegion("UI/Armory/categorie_buttonDown");
        // The icon is null when the skin has no icon region for this part's JSON key.
        TextureRegion icon = skin.has("UI/Armory/Icons/icon_"+value.getJsonKey(), TextureRegion.class) ? skin.getRegion("UI/Armory/Icons/icon_" + value.getJsonKey()) : null;
        Actor newLabel;
        // Shows "new!" if any part in the category is unseen; otherwise a bare Actor stands in, so
        // the bobbing and removal code still applies.
        if(skinsManager.isOneOfPartsNotSeen(value)){
            newLabel = new ScalableLabel("new!", titleFont, 18);
        }else{
            newLabel = new Actor();
        }
        newLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 3, 0.5f, Interpolation.exp5Out), Actions.moveBy(0, -3, 0.5f, Interpolation.exp5In))));
        Button b = new Button(up, down, icon, () -> {
            unpressAllButtons();
            onCharmingPartSelected.accept(value);
            newLabel.remove();
        });
        b.addActor(newLabel);
        // Marker sits 2 units below the button's top edge, shifted 5 units right.
        newLabel.setY(b.getHeight()-newLabel.getHeight()-2);
        newLabel.moveBy(5, 0);
        return b;
    }

    private void unpressAllButtons() {
        for (Button button : buttons) {
            button.unPress();
        }
    }
}

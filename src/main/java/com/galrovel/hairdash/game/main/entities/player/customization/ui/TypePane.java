/*
 * Builds a scrollable grid of the CHARMING parts of one part type, five frames per row, under a
 * greyed title showing the type's name. Parts whose rarity is ordered after LEGENDARY are skipped.
 * Touching an owned part reports it through onPartSelected and highlights it. Touching a non-owned
 * part only calls onNonOwnedPartSelected. The frame matching the equipped element starts
 * highlighted, and at most one frame is highlighted at a time through select.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;

import java.util.Map;

class TypePane extends Table {

        /**
         * Holds the one highlighted frame, or null until something is selected.
         */
        private SetPartFrame selected = null;
        /**
         * Keeps every frame built in the constructor, in list order, so update and updateSelection
         * can reach them after construction.
         */
        private Array<SetPartFrame> allFrames = new Array<>();

        private final BiConsumer<BaseCustomizationElement, Boolean> onPartSelected;

        TypePane(CharacterCustomizationData.CharmingParts part,
                 Map<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> equippedData,
                 BiConsumer<BaseCustomizationElement, Boolean> onPartSelected,
                 SkinsManager skinsManager,
                 Consumer<BaseCustomizationElement> onNonOwnedPartSelected,
                 HDSkin hdSkin,
                 Skin skin) {
            this.onPartSelected = onPartSelected;
            Array<BaseCustomizationElement> partsList = skinsManager.getParts(
                    CharacterCustomizationData.PlayerCharacter.CHARMING, part);

            Table partGrid = new Table();
            partGrid.defaults().pad(10).top();
            partGrid.top();
            int column = 0;
            for(final BaseCustomizationElement element : partsList) {
                // Compares declaration order, so reordering SetRarity changes which parts appear.
                if(element.getRarity().ordinal() > CharacterCustomizationData.SetRarity.LEGENDARY.ordinal()) continue;
                SetPartFrame actor = new SetPartFrame(element,
                        skinsManager, false, skin, hdSkin, true);
                allFrames.add(actor);
                Layouts.addTouchdownListener(actor, () -> {
                    // A non-owned part returns early and leaves the current selection unchanged.
                    if(!element.isOwned()) {
                        onNonOwnedPartSelected.accept(element);
                        return;

                    }
                    // Reaching this line means isOwned just returned true, so the flag passed is a
                    // second, fresh read of ownership.
                    onPartSelected.accept(element, element.isOwned());
                    select(actor);
                });

                // Uses equals against the equipped entry for this part type. If several elements
                // compare equal, the last one selected stays highlighted, because select replaces
                // the previous selection.
                boolean equipped = false;
                if(equippedData.containsKey(element.getPartType())) {
                    equipped = equippedData.get(element.getPartType()).equals(element);
                }
                if(equipped) {
                    select(actor);
                }
                partGrid.add(actor);
                column++;

                // Skipped parts do not advance the column counter. For example, 12 shown parts
                // give rows of 5, 5 and 2.
                if(column >= 5) {
                    partGrid.row();
                    column = 0;
                }
            }

            ScrollPane pane = UIS.scrollPane(partGrid);
            // Underscores in the type name become spaces in the title.
            add(UIS.semiBoldText60(part.getTypeAsName().replace("_", " "),
                    UIS.GREYED_OUT_LABEL_COLOR)).row();
            add(pane).grow();
        }

        public void update() {
            for (SetPartFrame frame : allFrames) {
                frame.updateLockedStatus();
            }
        }

        /**
         * Re-reports the current selection with owned set to true, without checking ownership
         * again.
         */
        void focus() {
            if(selected == null) return;
            onPartSelected.accept(selected.getPart(), true);
        }

        private void select(SetPartFrame frame) {
            if(selected != null) {
                selected.unselect();
            }
            selected = frame;
            selected.select();
        }

        /**
         * Matches by reference, not equals. Frames before the match are unselected, and select
         * clears the old highlight. If nothing matches, every frame is unselected but selected
         * still points to the old frame.
         */
        void updateSelection(BaseCustomizationElement selectedElement) {
            for(SetPartFrame frame : allFrames) {
                if(frame.getPart() == selectedElement) {
                    select(frame);
                    break;
                } else {
                    frame.unselect();
                }
            }
        }
    }

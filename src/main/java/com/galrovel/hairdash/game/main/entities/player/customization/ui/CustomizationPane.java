/*
 * Builds the customization panel: one TypePane per part type, all stacked in a single area with
 * only the focused one visible, plus a scrollable column of icon tabs on the right that switches
 * between them. The constructor creates a tab and a pane for each part type except ATTACK_FX,
 * registers each pair with TypeTabs, and focuses the first tab it created. Tapping a tab runs
 * TypeTabs.focusTab under a shared lock; focusTab unselects every tab and hides every pane, then
 * selects and shows the tapped one. update and updateSelection forward to the panes held in
 * allPanes.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.EnumMap;
import java.util.Map;

/**
 * A UI element that provides tabs to the different tags of accessories and a vertical scrollable pane for selecting
 * them
 */
class CustomizationPane extends Stack {

    /**
     * Panes keyed by part type, filled in the constructor; ATTACK_FX never gets an entry, so
     * updateSelection must not be called with it.
     */
    private final EnumMap<CharacterCustomizationData.CharmingParts, TypePane> allPanes = new EnumMap<>(CharacterCustomizationData.CharmingParts.class);

    CustomizationPane(ProfileManager profileManager,
                      Map<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> currentlyWearing,
                      BiConsumer<BaseCustomizationElement, Boolean> onGlossaryInfoRequested,
                      Consumer<BaseCustomizationElement> onEnlargeRequired, RandomCosmeticButton randomButton,
                      HDSkin hdSkin, Skin skin) {
        super();

        // Shared by all tabs so that one tab press is handled at a time; each tab's callback
        // unlocks it after focusing.
        final Lock choiceLock = new Lock();
        final TypeTabs typeTabs = new TypeTabs();
        // One slot per part type, filled from index 0 in tab order; ATTACK_FX is skipped, so
        // exactly one trailing slot stays null.
        final TabButton[] buttons = new TabButton[CharacterCustomizationData.CharmingParts.values().length];

        Stack panes = new Stack();
        int byteIndex = 0;
        // values() returns a new array on each call, so swapping its entries reorders the tabs
        // without touching the enum.
        final CharacterCustomizationData.CharmingParts[] allTypes = CharacterCustomizationData.CharmingParts.values();
        { // swap the first and fourth part types so the fourth one gets the first tab
            CharacterCustomizationData.CharmingParts temp = allTypes[3];
            allTypes[3] = allTypes[0];
            allTypes[0] = temp;
        }
        for (final CharacterCustomizationData.CharmingParts partType : allTypes) {
            if (partType == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
                // attack effects get no tab
                continue;
            }

            // Falls back to a plain white background region when the skin has no icon for this
            // part type, so a tab is still built.
            String partIconJsonPath =
                    skin.has("UI/Armory/Icons/icon_" + partType.getJsonKey(), TextureRegion.class) ?
                            "UI/Armory/Icons/icon_" + partType.getJsonKey() : "UI/Transitions/white_background";
            TabButton button = new TabButton(partIconJsonPath, skin);
            TypePane typePane = new TypePane(
                    partType,
                    currentlyWearing,
                    onGlossaryInfoRequested,
                    profileManager.getSkinsManager(),
                    onEnlargeRequired,
                    hdSkin,
                    skin);
            allPanes.put(partType, typePane);
            typeTabs.addTab(button, typePane, choiceLock);
            panes.add(typePane);
            buttons[byteIndex] = button;
            byteIndex++;
        }
        TextureActor scrollUpBtn = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconUp");
        TextureActor scrollDownBtn = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconDown");
        // Both scroll arrows get the beige label tint at 80% opacity.
        scrollUpBtn.setColor(UIS.BEIGE_LABEL_COLOR);
        scrollUpBtn.getColor().a = 0.8f;
        scrollDownBtn.setColor(UIS.BEIGE_LABEL_COLOR);
        scrollDownBtn.getColor().a = 0.8f;

        // buttons[0] is the first tab created, which is the type swapped to the front unless that
        // type is ATTACK_FX; focusing it makes its pane the only visible one at start.
        typeTabs.focusTab(buttons[0]);

        // The dark background sits under the tabs inside the scrolled content, so it scrolls along
        // with them.
        ScrollPane typesPane = UIS.scrollPane(new Stack(UIS.darkBkg(), typeTabs));
        // Overscroll is allowed only vertically, matching the single column of tabs.
        typesPane.setOverscroll(false, true);
        // Each arrow tap moves the tab list by 200 units; setScrollY clamps into the scrollable
        // range, so repeated taps at either end change nothing.
        float scrollSteps = 200f;
        // The arrows are overlaid on the scroll pane, and the negative padding pushes them 100
        // units past its top and bottom edges.
        Stack scrollablePane = new Stack(typesPane,
                Layouts.container(scrollUpBtn).top().padTop(-100),
                Layouts.container(scrollDownBtn).bottom().padBottom(-100));


        VerticalGroup randomUnlockGroup = new VerticalGroup();
        randomUnlockGroup.space(-10);
        randomUnlockGroup.addActor(randomButton);
        randomUnlockGroup.addActor(
                UIS.semiBoldText40("Unlock a random equipment!", UIS.GREYED_OUT_LABEL_COLOR));

        Table table = new Table();
        table.top();
        // panes is a Stack, so every TypePane occupies the same cell and visibility alone decides
        // which one shows.
        table.add(panes).top().padTop(50).padRight(100).padBottom(50).row();
        table.add(randomUnlockGroup).bottom().padBottom(50).row();
        add(table);
        add(Layouts.container(scrollablePane).right().padRight(10).padTop(50).padBottom(50));

        Layouts.addTouchdownListener(
                scrollUpBtn, () -> typesPane.setScrollY(typesPane.getScrollY() - scrollSteps));
        Layouts.addTouchdownListener(
                scrollDownBtn, () -> typesPane.setScrollY(typesPane.getScrollY() + scrollSteps));
    }

    /**
     * Refreshes every type pane, including the panes currently hidden by tab focus.
     */
    public void update() {
        for (TypePane pane : allPanes.values()) {
            pane.update();
        }
    }

    void updateSelection(CharacterCustomizationData.CharmingParts partType, BaseCustomizationElement elementToSelect) {
        allPanes.get(partType).updateSelection(elementToSelect);
    }

    /**
     * Contains the visually flippable tabs that lead to each type pane
     */
    private static class TypeTabs extends VerticalGroup {

        private static final int MAX_PER_ROW = 7;

        /**
         * Maps each tab button to the pane it shows; focusTab(button) looks the pane up here.
         */
        final ObjectMap<TabButton, TypePane> tabs = new ObjectMap<>(13);

        /**
         * Counts tabs added since the last reset; after MAX_PER_ROW tabs it returns to zero and a
         * fresh HorizontalGroup replaces currentGroup.
         */
        private int currentNbInRow = 0;
        private HorizontalGroup currentGroup = new HorizontalGroup().space(10f);

        TypeTabs() {
            super();
        }

        void addTab(TabButton button, TypePane pane, Lock choiceLock) {
            tabs.put(button, pane);
            Layouts.addStrictLockTouchdownListener(button, choiceLock, () -> {
                focusTab(button, pane);
                choiceLock.unlock();
            });
            // Each button is added directly to this vertical group, so tabs stack one per line,
            // and pack() resizes the group for the scroll pane.
            addActor(button);
            currentNbInRow++;
            if (currentNbInRow >= MAX_PER_ROW) {
                currentGroup = new HorizontalGroup().space(10f);
                currentNbInRow = 0;
            }
            pack();
        }

        void focusTab(TabButton button) {
            focusTab(button, tabs.get(button));
        }

        void focusTab(TabButton button, TypePane pane) {
            // Resets every registered tab and pane first, so afterwards only the given pane is
            // visible, provided that pane is registered in tabs.
            for (ObjectMap.Entry<TabButton, TypePane> tabEntry : tabs.entries()) {
                TabButton tab = tabEntry.key;
                TypePane typePane = tabEntry.value;
                tab.unselect();
                typePane.setVisible(false);
            }
            button.select();
            pane.setVisible(true);
            pane.focus();
        }
    }

    /**
     * Basically a button, but with methods for selection/deselection
     */
    private static class TabButton extends Container<Actor> {

        private static final Color SELECTED_COLOR = Color.WHITE;
        /**
         * Tint applied to the whole icon stack while a tab is unselected; white leaves the icon's
         * own colors.
         */
        private static final Color UNSELECTED_COLOR = ColorUtils.genColor("818181");

        private final Actor orangeBg = UIS.orangeBkg();
        private final Actor icon;

        private TabButton(final String iconPath, final Skin skin) {
            super();
            // The orange background sits behind the icon, which is scaled to twice its size; the
            // background is shown only while the tab is selected.
            icon = new Stack(orangeBg, Layouts.container(Layouts.scaleSize(Layouts.actor(skin, iconPath), 2f)));
            setActor(icon);
            // Every tab starts unselected until focusTab selects one.
            unselect();
        }

        private void unselect() {
            orangeBg.setVisible(false);
            icon.setColor(UNSELECTED_COLOR);
        }

        private void select() {
            orangeBg.setVisible(true);
            icon.setColor(SELECTED_COLOR);
        }

    }

}

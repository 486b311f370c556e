/*
 * Builds and drives the horde-mode button on the home screen. The controller owns a View, a stack
 * made of a button, a label, a lock icon and a selection arrow. It asks UserExperienceManager two
 * things: whether to lock the view, once at construction using the stage passed in, and whether to
 * highlight it, on each onShow using the stage and level read fresh from LevelsManager. The View
 * starts unlocked with the arrow hidden, and from outside only lock() and select() change it.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class HomeInfiniteButtonController {

    private final UserExperienceManager userExperienceManager = ServiceProvider.get(UserExperienceManager.class);
    private final View view;

    public View getView() {
        return view;
    }

    HomeInfiniteButtonController(int currentStage, Runnable listener, Lock parentLock) {
        this.view = new View(listener, parentLock);
        // The lock decision uses the stage given at construction and is not checked again,
        // although a later select() from onShow unlocks the view.
        if (userExperienceManager.lockInfiniteButton(currentStage)) {
            view.lock();
        }
    }

    void onShow() {
        int currentStage = ServiceProvider.get(LevelsManager.class).getCurrentStage();
        int currentLevel = ServiceProvider.get(LevelsManager.class).getCurrentLevel();

        // focusInfiniteButton takes the level first and the stage second.
        if (userExperienceManager.focusInfiniteButton(currentLevel, currentStage)) {
            view.select();
        }
    }

    static class View extends Stack {
        private final TextureActor lock;
        private final TextureActor selectionActor;

        private View(Runnable listener, Lock parentLock) {
            final HDSkin skin = ServiceProvider.get(HDSkin.class);
            // A click runs the given listener and the analytics hook, combined with Utility.wrap,
            // and the button is gated by parentLock.
            final CustomButton button = UIS.customButton(
                (TextureAtlas.AtlasRegion) skin.getRegion("Hd/UI/Home/btn_start_n"),
                (TextureAtlas.AtlasRegion) skin.getRegion("Hd/UI/Home/btn_start_f"),
                parentLock,
                Utility.wrap(listener, () -> ServiceProvider.get(AnalyticsManager.class).onHordeButtonClicked()));
            final CustomLabel label = UIS.semiBoldText60("HORDE", UIS.GREEN_BUTTON_LABEL_COLOR);
            final Actor notification = UIS.orangeLabel();
            lock = Layouts.actor(skin, "Hd/UI/Common/icon_lock");
            selectionActor = UIS.createSelectionActor(skin);
            BaseGroup arrowGroup = new BaseGroup();

            final Stack labelStack = new Stack();
            labelStack.add(notification);
            // The 150 units of padding on each side make the label stack much wider than the text,
            // so the orange badge behind it reaches past the word.
            labelStack.add(Layouts.container(label).padLeft(150).padRight(150).padBottom(10));


            add(Layouts.container(button));
            // The label stack hangs 15 units below the button's bottom edge.
            add(Layouts.container(labelStack).bottom().padBottom(-15));
            add(Layouts.container(lock));
            add(Layouts.container(arrowGroup));

            arrowGroup.addActor(selectionActor);
            // Centres the arrow horizontally on the arrow group's origin, and places it 100 units
            // below the button's height as measured at this point.
            selectionActor.setX(-selectionActor.getWidth() / 2);
            selectionActor.setY(button.getHeight() - 100);


            // Default state is touchable with no arrow, before the controller decides whether to
            // lock it.
            unlock();
            selectionActor.setVisible(false);
        }

        void select() {
            // Selecting also unlocks, so a highlighted button is always pressable.
            unlock();
            selectionActor.setVisible(true);
        }

        private void unlock() {
            lock.setVisible(false);
            // childrenOnly lets the inner button take touches while the stack itself is skipped;
            // lock() uses disabled, which blocks the button as well.
            setTouchable(Touchable.childrenOnly);
        }

        void lock() {
            lock.setVisible(true);
            setTouchable(Touchable.disabled);
        }
    }
}

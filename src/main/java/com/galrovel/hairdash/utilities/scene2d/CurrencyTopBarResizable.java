/*
 * Assembles a top bar from four layers stacked in one full-width table cell: a nine-patch
 * background, a left slot for player stats, a right slot for a button, and a centred row of
 * currency views. Currencies and player stats are also stored in a map keyed by runtime class for
 * getComponent, and currency observers are listed so closing the bar can unsubscribe them all.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * A top bar displaying currencies, player stats and a right button.
 */
public class CurrencyTopBarResizable extends NonOpaqueResizable {
    private static final int BT_PAD = 16;
    private static final int LR_PADS = 34;

    /**
     * Keyed by getClass(), so a lookup only succeeds with the exact runtime class, and a second
     * component of the same class replaces the first.
     */
    private final ObjectMap<Class<?>, Object> components = new ObjectMap<>();
    private final Array<CurrencyObserver> unsubscribeCurrencies;
    private final HorizontalGroup currencies;
    private final NinePatchActor bkg;
    private final Container<Actor> rightButtonContainer, leftPlayerStatsContainer;
    private final Actor homeButton;

    public CurrencyTopBarResizable() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        // The bar itself ignores touches; only its children, such as the buttons, receive them.
        setTouchable(Touchable.childrenOnly);

        unsubscribeCurrencies = new Array<>();
        Table table = new Table(skin);
        currencies = new HorizontalGroup();
        homeButton = Layouts.actor(skin, "Hd/UI/CurrencyBar/stage_btn_home");
        bkg = new NinePatchActor(skin.getRegion("Hd/UI/CurrencyBar/stage_top_bg"), 316, 316, 0, 27);
        rightButtonContainer = Layouts.container(null);
        currencies.space(46f);

        homeButton.setVisible(false);

        table.setFillParent(true);
        table.top().left();
        leftPlayerStatsContainer = Layouts.container(null);

        // Stack draws its children in this order, so the background sits underneath the slots; the
        // negative pads let the stats slot reach past the cell's top and left edges, and growX
        // stretches the cell to the table's width.
        table.stack(bkg,
                leftPlayerStatsContainer.left().pad(-140f, -20f, 0f, 0f),
                rightButtonContainer.right().pad(0, 0, BT_PAD, LR_PADS),
                currencies.center().padBottom(BT_PAD)
        ).growX();
        addActor(table);
    }

    public void noBackground() {
        bkg.setVisible(false);
    }

    public void currenciesToTheRight() {
        currencies.right();
        // Changing the alignment alone does not relayout; invalidating the hierarchy makes the
        // group and its parents lay out again.
        currencies.invalidateHierarchy();
    }

    public void addCurrency(CurrencyObserver currencyObserver) {
        currencies.addActor(currencyObserver.asActor());
        unsubscribeCurrencies.add(currencyObserver);
        addComponent(currencyObserver);
    }

    /**
     * Unchecked cast; returns null when nothing of exactly that class was added.
     */
    public <T> T getComponent(Class<T> component) {
        return (T) components.get(component);
    }

    public void setRightButton(Actor actor) {
        rightButtonContainer.setActor(actor);
        rightButtonContainer.right();
        // Clears the bottom and right padding set in the constructor, so a custom button sits
        // flush against the right edge.
        rightButtonContainer.pad(0);
    }

    public void setHomeButtonListener(Runnable closeCode, Lock lock) {
        rightButtonContainer.setActor(homeButton);
        homeButton.setVisible(true);
        homeButton.setTouchable(Touchable.enabled);
        // Clearing first keeps repeated calls from stacking several close handlers on the same
        // button.
        homeButton.clearListeners();
        homeButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // The lock is released before the bar is removed and the close code runs, so the
                // close code starts with the lock already free.
                lock.unlock();
                CurrencyTopBarResizable.this.removeAndUnsubscribeCurrencies();
                closeCode.run();
            }
        });
    }

    public void addPlayerStats(Actor playerStats) {
        leftPlayerStatsContainer.setActor(playerStats);
        addComponent(playerStats);
    }

    public Actor getHomeButton() {
        return homeButton;
    }

    /**
     * Unsubscribes each observer registered by addCurrency, then detaches the bar from its parent.
     */
    public void removeAndUnsubscribeCurrencies() {
        for (CurrencyObserver currencyObserver : unsubscribeCurrencies) {
            currencyObserver.unsubscribe();
        }
        remove();
    }

    private void addComponent(Object component) {
        components.put(component.getClass(), component);
    }

    /**
     * A currency view that the bar shows through asActor and tells to stop observing, through
     * unsubscribe, when the bar is closed.
     */
    public interface CurrencyObserver {
        Actor asActor();

        void unsubscribe();
    }

    public static class Currency extends Stack {

        /**
         * Layers a nine-patch background under a row holding the icon, the value and a plus sign,
         * spaced 20 apart.
         */
        private Currency(Actor icon, Actor value) {
            HDSkin skin = ServiceProvider.get(HDSkin.class);
            NinePatchActor bg = new NinePatchActor(skin.getRegion("Hd/UI/CurrencyBar/status_bg_color"), 82, 95, 33, 33);
            TextureActor plus = Layouts.actor(skin, "Hd/UI/Common/btn_add");
            HorizontalGroup currencyGroup = new HorizontalGroup();
            currencyGroup.space(20f);
            currencyGroup.addActor(icon);
            currencyGroup.addActor(value);
            currencyGroup.addActor(plus);
            add(bg);
            add(currencyGroup.pad(2f, 8f, 0f, 8f));
        }
    }
}

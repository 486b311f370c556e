/*
 * Defines the callbacks for power-up shop events: a purchase, the moment before the shop screen
 * shows (with the shop actor), and the shop screen itself. BasePowerUpObserver fans each event out
 * to every delegate in array order, synchronously on the calling thread. Its no-argument form has
 * an empty delegate list, so every callback does nothing. That makes it usable as a base class
 * that overrides only the callbacks it needs.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public interface PowerUpObserver {
    void onPowerUpBought(NewPowerUp id);
    void onPreShopScreen(Actor shopActor);
    void onShopScreen();

    class BasePowerUpObserver implements PowerUpObserver{

        /**
         * Stores the array passed in, so delegates added to that same array later also receive
         * events.
         */
        private final Array<? extends PowerUpObserver> delegates;

        public BasePowerUpObserver(Array<? extends PowerUpObserver> delegates) {
            this.delegates = delegates;
        }

        public BasePowerUpObserver() {
            this(new Array<>());
        }

        @Override
        public void onPowerUpBought(NewPowerUp newPowerUp) {
            // Delegates are called in array order. An exception from one of them stops delivery to
            // the rest.
            for (PowerUpObserver observer : delegates) {
                observer.onPowerUpBought(newPowerUp);
            }
        }

        @Override
        public void onPreShopScreen(Actor shopActor) {
            for (PowerUpObserver observer : delegates) {
                observer.onPreShopScreen(shopActor);
            }
        }

        @Override
        public void onShopScreen() {
            for (PowerUpObserver observer : delegates) {
                observer.onShopScreen();
            }
        }
    }
}

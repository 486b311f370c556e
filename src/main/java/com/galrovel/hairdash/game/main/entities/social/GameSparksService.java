/*
 * Empty interface that stands for the GameSparks service handed to builder parameters and account
 * observers.
 */
package com.galrovel.hairdash.game.main.entities.social;

public interface GameSparksService {

}

/*
 * Package-private interface with no methods, implemented by ChestLootGenerator.
 */
package com.galrovel.hairdash.game.main.entities.loots;

interface RandomLootGenerationAlgorithm {

}

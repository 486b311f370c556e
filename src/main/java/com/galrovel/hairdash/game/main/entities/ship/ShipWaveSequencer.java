/*
 * Holds the fixed, ordered list of ship waves and treats it as a queue whose head, index 0, is the
 * current wave. The factory builds five waves with IDs 10 to 14, each of four ships. Callers move
 * forward with launchNextWave or jump with loadWave, both of which permanently drop waves from the
 * head. Before launchNextWave or nextWaveID, callers should check nextWaveExists, because both
 * read index 1.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

class ShipWaveSequencer {

  static final int FIRST_WAVE_ID = 10;
  private final Array<ShipWave> waves;

  static ShipWaveSequencer createShipWaveSequencer() {
    // The array is ordered so that removeIndex(0) shifts the remaining waves down without
    // reordering them; the initial capacity of 7 only presizes the backing array.
    Array<ShipWave> waves = new Array<>(true, 7);

    // Wave 10 start
    ShipWave wave = new ShipWave(10, true, new Array<Ship>(new Ship[] {
        ShipWave.createShip("Wave" + 10
            + "/" + "Rolling_mist" + "_p.json", "data/files/ships/", 10,
            10 + "", false, new Vector2(42f, 217f)),
        ShipWave.createShip("Wave" + 10
            + "/" + "Stormcallers" + "_p.json", "data/files/ships/",
            20, 10 + 1 + "", false, new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 10 + "/" + "Zapped" + "_p.json",
            "data/files/ships/", 30, 10 + 2 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 10 + "/" + "Black_hat" + "_p.json",
            "data/files/ships/", 40, 10 + 3 + "", false,
            new Vector2(277f, 207f))}));
    // Insertion order is play order: the head after construction is wave 10. Each ship's string
    // argument comes from int addition before concatenation, so 10 + 1 + "" gives "11", not "101",
    // and the strings run "10" to "29" across all twenty ships.
    waves.add(wave);
    // Wave 10 end

    // Wave 11 start
    wave = new ShipWave(11, true, new Array<Ship>(new Ship[] {
        ShipWave.createShip(
            "Wave" + 11
                + "/" + "Dust_and_sparks" + "_p.json",
            "data/files/ships/", 10, 10 + 4 + "", false,
            new Vector2(42f, 217f)),
        ShipWave.createShip(
            "Wave" + 11
                + "/" + "Gotta_go_fast" + "_p.json",
            "data/files/ships/", 20, 10 + 5 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 11 + "/"
                + "The_ambush" + "_p.json",
            "data/files/ships/", 30, 10 + 6 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 11
                + "/" + "Tango" + "_p.json",
            "data/files/ships/", 40, 10 + 7 + "", false,
            new Vector2(277f, 207f))}));
    waves.add(wave);
    // Wave 11 end

    // Wave 12 start
    wave = new ShipWave(12, true, new Array<Ship>(new Ship[] {
        ShipWave.createShip(
            "Wave" + 12
                + "/" + "Fog_and_clouds" + "_p.json",
            "data/files/ships/", 10, 10 + 8 + "", false,
            new Vector2(42f, 217f)),
        ShipWave.createShip(
            "Wave" + 12
                + "/" + "Its_raining_knives" + "_p.json",
            "data/files/ships/", 20, 10 + 9 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 12 + "/"
                + "The_storm" + "_p.json",
            "data/files/ships/", 30, 10 + 10 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 12 + "/"
                + "BOSS_deadly_dance" + "_p.json",
            "data/files/ships/", 40, 10 + 11 + "", false,
            new Vector2(277f, 207f))}));
    waves.add(wave);
    // Wave 12 end

    // Wave 13 start
    wave = new ShipWave(13, true, new Array<Ship>(new Ship[] {
        ShipWave.createShip(
            "Wave" + 13 + "/"
                + "Faster_than_lightning" + "_p.json",
            "data/files/ships/", 10, 10 + 12 + "", false,
            new Vector2(42f, 217f)),
        ShipWave.createShip(
            "Wave" + 13 + "/"
                + "Smoky_battlefield" + "_p.json",
            "data/files/ships/", 20, 10 + 13 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 13 + "/"
                + "The_wizard" + "_p.json",
            "data/files/ships/", 30, 10 + 14 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 13 + "/"
                + "Tango_x2" + "_p.json",
            "data/files/ships/", 40, 10 + 15 + "", false,
            new Vector2(277f, 207f))}));
    waves.add(wave);
    // Wave 13 end

    // Wave 14 start
    wave = new ShipWave(14, true, new Array<Ship>(new Ship[] {
        ShipWave.createShip(
            "Wave" + 14 + "/"
                + "Crazy_barrels" + "_p.json",
            "data/files/ships/", 10, 10 + 16 + "", false,
            new Vector2(42f, 217f)),
        ShipWave.createShip(
            "Wave" + 14
                + "/" + "Deadly_duos" + "_p.json",
            "data/files/ships/", 20, 10 + 17 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 14
                + "/" + "Dust_to_dust" + "_p.json",
            "data/files/ships/", 30, 10 + 18 + "", false,
            new Vector2(277f, 207f)),
        ShipWave.createShip(
            "Wave" + 14 + "/"
                + "Volatile" + "_p.json",
            "data/files/ships/", 40, 10 + 19 + "", false,
            new Vector2(277f, 207f))}));
    // Wave 14 is added last, so it becomes the fallback that loadWave never removes.
    waves.add(wave);
    // Wave 14 end

    return new ShipWaveSequencer(waves);
  }

  /**
   * Private, so the preset list from createShipWaveSequencer is the only way to build an instance.
   */
  private ShipWaveSequencer(Array<ShipWave> waves) {
    this.waves = waves;
  }

  /**
   * returns the current wave without removing it.
   */
  ShipWave popNextWave() {
    // Only peeks at the head; the list must hold at least one wave, or libGDX Array.get throws.
    return waves.get(0);
  }

  /**
   * Two waves are required because the next wave sits at index 1, which launchNextWave and
   * nextWaveID read.
   */
  boolean nextWaveExists() {
    // at least 2 waves to be available
    return waves.size >= 2;
  }

  /**
   * removes the current wave and returns the next one.
   */
  ShipWave launchNextWave() {
    // Dropping the head shifts the following wave to index 0, which popNextWave then returns.
    waves.removeIndex(0);
    return popNextWave();
  }

  /**
   * Drops waves from the head until the requested ID is current, stopping early when one wave is
   * left. From a fresh list, loadWave(12) removes 10 and 11 and returns 12. An ID that is missing
   * or already passed, such as 10 while the head is 12, strips the list down to wave 14.
   */
  ShipWave loadWave(int waveID) {
    // always keep the last wave as a fallback
    while (waves.size > 1 && waves.get(0).id != waveID)
      waves.removeIndex(0);

    // After the loop, the head either matches or is the last remaining wave.
    if (waves.get(0).id == waveID)
      return waves.get(0);
    // Reached only when the ID was not found, so the returned head is the single remaining wave.
    System.err.println("ShipWaveManager: ERROR WHILE LAUNCHING WAVE: " + waveID
        + " LAUNCHING THE LAST ONE INSTEAD");
    return waves.get(0);
  }

  /**
   * Counts the waves from the head up to the first one flagged isBoss. If the boss is third in the
   * list, it returns 2. With no boss, it returns the list size.
   */
  int remainingWaveForBoss() {
    int index = 0;
    for (ShipWave w : waves) {
      if (w.isBoss)
        return index;
      index++;
    }
    return index;
  }

  int nextWaveID() {
    // Assumes nextWaveExists is true; with a single wave, index 1 is out of range.
    return waves.get(1).id;
  }

}

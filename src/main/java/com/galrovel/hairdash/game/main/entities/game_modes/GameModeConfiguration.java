/*
 * Gathers what a game mode must supply to set up a run: sequencers for road icons and enemy
 * pattern pools, the gameplay and tutorial controllers, the sword bonus spawner and the mode tag,
 * plus a hook that logs screen changes.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadManagerSequencers;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SwordBonusSpawner;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;

public interface GameModeConfiguration {

  RoadManagerSequencers.RoadSequencer createRoadSequencer();

  PatternPoolsSequencer getPatternListSequencer();

  GameController createGameController();

  FTUEController getTutorialController();

  SwordBonusSpawner getSwordBonusSpawner();

  MainStage.GameMode getGameMode();

  void logScreenChange();

}

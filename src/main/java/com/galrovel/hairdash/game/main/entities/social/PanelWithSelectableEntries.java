package com.galrovel.hairdash.game.main.entities.social;

/**
 * Represents a user interface panel which contains list of entries that can be selected or deselected
 */
interface PanelWithSelectableEntries {

  /**
   * This method should deselect the selected entry in this panel's list, if there was any.
   */
  void deselectEntry();

}

package com.galrovel.hairdash.game.main.entities.saves;

import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

/**
 * This interface ensures that the class that will be implementing it, has checked that
 * the save file is ok, if not, updates or send an error to analytics with what was wrong
 */
public interface Validator {

    /**
     * Checks loaded data and corrects it or reports problems to analytics.
     */
    void validateData(AnalyticsManager analyticsManager);
}

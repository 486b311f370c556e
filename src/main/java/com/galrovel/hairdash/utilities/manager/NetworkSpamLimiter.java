/*
 * Limits network uploads to 30 per 24 hour window and shows a translated toast when the limit is
 * passed. The window opens at the first request after the previous one has expired; nextReset
 * starts at 0, so the very first request opens one. The count is raised before the quota is
 * checked, so refused requests also count toward the limit.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.utilities.Utility;

public class NetworkSpamLimiter {

    private int nbRequests;
    private long nextReset;

    private static final int MAX_REQUESTS_PER_DAY = 30;

    private void incrementRequests() {
        // The time is in seconds, to match the 24 hour span added below.
        long now = System.currentTimeMillis() / 1000L;
        if (now > nextReset) {
            // The window is fixed from its first request rather than sliding, and the count
            // restarts at 0 when a new one opens.
            nextReset = now + 60 * 60 * 24; // 24 hours
            nbRequests = 0;
        }
        nbRequests++;
    }

    private boolean requestsQuotaReached() {
        // Strictly greater, so requests 1 to 30 in a window pass and the 31st is refused.
        return nbRequests > MAX_REQUESTS_PER_DAY;
    }

    /**
     * Returns true when the request must be refused; the toast is shown on every refused call, not
     * only the first.
     */
    public static boolean checkSpam(boolean deauthenticated, NetworkSpamLimiter spamLimiter, ToastsManager toastManager) {
    	Utility.requireNonNull(spamLimiter, "Network Spam Limiter was null ! (upload save)");
    	Utility.requireNonNull(toastManager, "Toast Manager was null ! (upload save)");
        spamLimiter.incrementRequests();
        if(spamLimiter.requestsQuotaReached()) {
        	toastManager.displayToast(TranslationManager.getTranslationBundle().get("uploadLimitReached"), 3f);
            return true;
        }
		return false;
	}
}

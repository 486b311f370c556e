package com.galrovel.hairdash.utilities;

/**
 * Callback with a success and a failure outcome.
 */
public interface BiCallback {
    void onSuccess();

    void onFailure();

    /**
     * Same callback, with the given runnable run first on success.
     */
    default BiCallback onSuccessWrap(Runnable beforeSuccess) {
        // Inside the anonymous class "this" would be the new callback, so the outer one is
        // captured first.
        BiCallback wrapped = this;
        return new BiCallback() {
            @Override
            public void onSuccess() {
                // If beforeSuccess throws, the wrapped onSuccess never runs.
                beforeSuccess.run();
                wrapped.onSuccess();
            }

            @Override
            public void onFailure() {
                wrapped.onFailure();
            }
        };
    }

    /**
     * Runs the given runnable on success and nothing on failure.
     */
    static BiCallback onSuccess(Runnable onSuccess) {
        return new BiCallback() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }

            @Override
            public void onFailure() {
            }
        };
    }

    static BiCallback nullCallback() {
        // Does nothing on either outcome.
        return onSuccess(Utility.nullRunnable());
    }
}

/*
 * Declares three states, WAITING, SHOWING and CLOSED, with no behavior attached.
 */
package com.galrovel.hairdash.utilities.scene2d;

public enum ResizableState {
    WAITING,
    SHOWING,
    CLOSED
}

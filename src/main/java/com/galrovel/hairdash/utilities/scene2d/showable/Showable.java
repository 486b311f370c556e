/*
 * Declares a single show call for anything that can be displayed.
 */
package com.galrovel.hairdash.utilities.scene2d.showable;

public interface Showable {
    void show();
}

/*
 * Resizable layer whose two show hooks do nothing and whose resize fills the given size from the
 * origin.
 */
package com.galrovel.hairdash.utilities.scene2d;

public class NonOpaqueResizable extends Layer.Resizable {
	@Override
	protected void setNewMainResizableShown() {

	}

	@Override
	protected void showLastResizableShown() {

	}

	@Override
	public void resize(float width, float height) {
		setBounds(0, 0, width, height);
	}
}

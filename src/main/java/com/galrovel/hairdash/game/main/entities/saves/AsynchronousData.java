/*
 * Pairs a saved value with the in-use one. sync copies saved over it, and outOfSync compares them
 * with equals.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;

@Data
public class AsynchronousData<T>{
	private T savedValue;
	private T applicationValue;

	public boolean outOfSync() {
		return !savedValue.equals(applicationValue);
	}

	public void sync() {
		applicationValue = savedValue;
	}
}

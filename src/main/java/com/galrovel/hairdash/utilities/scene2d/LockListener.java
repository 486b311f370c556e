/*
 * Input listener that runs a subclass action only when a shared Lock can be taken, and passes that
 * lock to the action. By default the action runs on touch down. In weak mode, touch down only
 * takes the lock and the action runs on touch up.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.Lock;

public abstract class LockListener extends InputListener {
	private final Lock lock;
	private final boolean weakLock;

	protected LockListener(Lock lock) {
		this(lock, false);
	}

	protected LockListener(Lock lock, boolean weakLock) {
		this.lock = lock;
		this.weakLock = weakLock;
		Utility.requireNonNull(lock);
	}

	// With a weak lock the action waits for touch up and is skipped if the touch focus was cancelled
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if(!event.isTouchFocusCancel() && weakLock) {
			touchDownLocked(event, x, y,pointer, button, lock);
			return;
		}
		// In weak mode this is reached when the touch focus was cancelled, and it releases the
		// lock that touchDown took.
		lock.unlock();
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// A lock that is already held makes this listener decline the touch, so the action never
		// runs.
		if(!lock.take()) {
			return false;
		}
		if(weakLock) {
			return true;
		}
		// Returning false means scene2d sends this listener no touchUp for this touch. Releasing
		// the lock is therefore left to the action, which receives it.
		touchDownLocked(event, x, y, pointer, button, lock);
		return false;
	}

	protected abstract void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, final Lock lock);
}

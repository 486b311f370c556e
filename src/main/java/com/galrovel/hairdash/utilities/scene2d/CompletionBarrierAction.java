package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Class that can be passed to objects waiting for completion.
 *
 * For instance it can be used as below :
 *      public void run() {
 *          CompletionBarrierAction barrier = barrierAction(5, () -> gridView.fill(grid));
 *          gridView.someConsumerAsynchronousMethod(grid, barrier);
 *          gridView.anotherConsumerAsynchronousMethod(grid, barrier);
 *          gridView.somethingCompletable(grid, barrier);
 *          gridView.addAction(barrier.lock());
 *      }
 *
 * This code will execute the {@linkplain #runnable} given when all the different actions linked
 * to {@linkplain #act} via {@linkplain #hit} have all been executed.
 */
public class CompletionBarrierAction extends Action {
	public static final Runnable NULL_RUNNABLE = () -> {};
	/**
	 * Already done, so its act returns true at once and never counts down or runs anything.
	 */
	public static final CompletionBarrierAction NULL_BARRIER = new CompletionBarrierAction(0, NULL_RUNNABLE, true);

	@Override
	public String toString() {
		return super.toString() + " " + hashCode();
	}

	protected int number;
	private Runnable runnable;
	private boolean done;

	public CompletionBarrierAction(int number, Runnable runnable) {
		this(number, runnable, false);
	}

	/**
	 * No-arg form lets Actions.action pool this class; the pooled instance is set up with setDone,
	 * setNumber and setRunnable.
	 */
	public CompletionBarrierAction() {}

	private CompletionBarrierAction(int number, Runnable runnable, boolean done) {
		// This check applies only to the constructors; setNumber sets the count without one.
		this.number = Utility.requirePositive(number);
		this.runnable = Utility.requireNonNull(runnable);
		this.done = done;
	}

	public CompletionBarrierAction(int number) {
		this(number, () -> {});
	}

	/**
	 * Set the number of times the runnable will wait to be
	 * {@linkplain #hit()} before being executed
	 *
	 * @param number the number of {@linkplain #hit()} to perform
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = Utility.requireNonNull(runnable);
	}

	/**
	 * Immediately runs {@linkplain #act(float)}, counting one completion.
	 */
	public void hit() {
		// The delta is ignored, so a hit counts down the same as any act call.
		act(0f);
	}

	@Override
	public boolean act(float delta) {
		// Once done, extra hits or frames return true with no count-down and no exception.
		if (done) {
			return true;
		}
		// Each call while not done uses up one of the expected completions.
		number--;
		if (number < 0) {
			throw new IllegalStateException("The action number is negative : " + number);
		}
		if (number == 0) {
			// The runnable runs before done is set, so while it runs, done() still reports false.
			runnable.run();
			done = true;
			return true;
		}
		return true;
	}

	/**
	 * Returns an {@link Action} that completes once this barrier is done.
	 */
	public Action lock() {
		// The returned action stays in its sequence until this barrier is done, holding the
		// actions after it.
		return new Action() {
			@Override
			public boolean act(float delta) {
				return CompletionBarrierAction.this.done;
			}
		};
	}

	public boolean done() {
		return done;
	}

	/**
	 * Locks the action until the underlying actor triggering the completion is done with
	 * all its own actions.
	 */
	public static class MutableLockAction extends Action {
		/**
		 * The default Actor has no actions, so before setLock is called this lock passes at once.
		 */
		private Actor lock = new Actor();

		public void setLock(Actor lock) {
			this.lock = Utility.requireNonNull(lock);
		}

		@Override
		public boolean act(float delta) {
			return !lock.hasActions();
		}
	}

	/**
	 * Locks the action until the underlying actor triggering the completion is done with
	 * all its own actions.
	 */
	public static class LockAction extends Action {
		private Actor actor;

		public LockAction(Actor actor) {
			this.actor = Utility.requireNonNull(actor);
		}

		public LockAction(){}

		void setLockActor(Actor lock) {
			this.actor = Utility.requireNonNull(lock);
		}

		@Override
		public boolean act(float delta) {
			// Throws if neither the constructor with an actor nor setLockActor set one.
			return !actor.hasActions();
		}
	}
}

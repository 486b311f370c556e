package com.galrovel.hairdash.ui;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Objects;

public class UIComponents {

    private final HashMap<String, Object> delegate = new HashMap<>();

    /**
     * Ordered array used as a stack; pop takes the last element.
     */
    private final Array<String> actions = new Array<>(true, 4);

    public UIComponents() {
    }

    /**
     * Registers an action. This is of course a action that corresponds with the
     * current coordinator. The action is pushed on top of the list of actions.
     *
     * @param action the label of the new action
     */
    public void registerAction(String action) {
        Objects.requireNonNull(action);

        this.actions.add(action);
    }

    /**
     * Pops the action currently on top of the action stack.
     *
     * @return the name of the action.
     */
    public String popAction() {
        // An empty stack throws instead of returning null.
        if (actions.size == 0)
            throw new IllegalStateException("No actions to pop");
        return actions.pop();
    }

    /**
     * A null value cannot be fetched later, since get treats null as not found.
     */
    public void put(String key, Object obj) {
        delegate.put(key, obj);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Object obj = delegate.get(key);

        if (obj == null)
            throw new IllegalStateException("Component not found: " + key);

        // Unchecked cast; a wrong expected type fails with ClassCastException at the caller, not
        // here.
        return (T) obj;
    }
}

/*
 * Groups techs keyed by their runtime class and itself acts as a Tech whose update passes the same
 * visitor to every stored tech.
 */
package com.galrovel.hairdash.game.main.entities.techTree.techs;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.techTree.Tech;
import com.galrovel.hairdash.game.main.entities.techTree.TechVisitor;

public class TechBundle implements Tech {

    private ObjectMap<Class<? extends Tech>, Tech> techs = new ObjectMap<>(4);

    @Override
    public void update(TechVisitor techVisitor) {
        for (Tech tech : techs.values())
            tech.update(techVisitor);
    }

    public void add(Tech tech){
        // Keyed by getClass(), so adding a second tech of the same class replaces the first.
        techs.put(tech.getClass(), tech);
    }

    public <T extends Tech> T get(Class<T> techClass){
        return (T) techs.get(techClass);
    }
}

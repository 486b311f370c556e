/*
 * Contract for a quest description actor that a completed quest row greys out.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;

interface QuestDescription {
    void setInactive();

    Actor asActor();
}

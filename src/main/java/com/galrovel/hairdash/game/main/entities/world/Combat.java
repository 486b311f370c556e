/*
 * A value object for one combat, built with Lombok: package getters, public setters, equals,
 * hashCode, toString and an all-arguments constructor in field order.
 */
package com.galrovel.hairdash.game.main.entities.world;

import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter(AccessLevel.PACKAGE)
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Combat {

    String id;
    String localPath;
    boolean completed;
    EnemyPattern pattern;

}

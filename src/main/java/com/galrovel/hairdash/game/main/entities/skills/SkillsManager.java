/*
 * Registers the skills with their per-level value tables and turns each skill's current value into
 * a game effect: a percentage roll, a bonus count, or a multiplier applied to a base amount.
 * Skills are kept in registration order, which is also the order getSkills returns.
 */
package com.galrovel.hairdash.game.main.entities.skills;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkillsManager {

	private final Map<SkillID, Skill> skills;

	public enum SkillID {
		SECOND_CHANCE_PERCENTAGE("SECOND_CHANCE_PERCENTAGE", "Second Chance"),
		ADDITIONAL_REVIVE("ADDITIONAL_REVIVE", "Relentless"),
		ADDITIONAL_CHEST_IN_GIFTS("ADDITIONAL_CHEST_IN_GIFTS", "Royal Reward"),
		ADDITIONAL_MAX_TICKETS("ADDITIONAL_MAX_TICKETS", "Contender"),
		FASTER_RECHARGING_TICKETS("FASTER_RECHARGING_TICKETS", "Adrenaline"),
		TICKET_SAVE_PERCENTAGE("TICKET_SAVE_PERCENTAGE", "Haggler"),
		ADDITIONAL_DOUBLE_GOLD("ADDITIONAL_DOUBLE_GOLD", "Wealthy"),
		GOLD_CRITICALS("GOLD_CRITICALS", "Lucky Charm"),
		ADDITIONAL_XP("ADDITIONAL_XP", "Veteran");

		private final String id;
		private final String name;

		SkillID(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public SkillsManager() {
		// Insertion order is kept so listings follow the order of the addSkill calls below.
		this.skills = new LinkedHashMap<>();

		// Each description is scaled to match its table: level 2 here reads "30% more gold",
		// matching the 1.30 multiplier.
		addSkill(SkillID.ADDITIONAL_DOUBLE_GOLD, level -> "Double gold gives " + (15 * level) + "% more gold",
			1.f, 1.15f, 1.30f, 1.45f);
		addSkill(SkillID.SECOND_CHANCE_PERCENTAGE, level -> "+" + (level * 5) + "% chances to resist death",
			0.f, 5.f, 10.f, 15.f);
		addSkill(SkillID.ADDITIONAL_XP, level -> "+" + (level * 20) + "% experience points earned",
			1.f, 1.2f, 1.4f, 1.6f);
		// Two values give this skill a maximum level of 1.
		addSkill(SkillID.ADDITIONAL_REVIVE, level -> "+" + level + " available revive per game",
			0.f, 1);
	}

	private void addSkill(SkillID id, Function<Integer, String> describeEffect, float... values) {
		this.skills.put(id, new Skill(id, describeEffect, values));
	}

	public Skill getSkill(SkillID id) {
		// Returns null for an id that was never registered.
		return skills.get(id);
	}

	List<Skill> getSkills() {
		// Builds a new list on each call, so callers may reorder it freely.
		return new ArrayList<>(skills.values());
	}

	public String getDescription(SkillID id) {
		return skills.get(id).getDescription();
	}

	public boolean triggerSecondChance() {
		float probability = skills.get(SkillID.SECOND_CHANCE_PERCENTAGE).compute();
		// random(1, 100) is inclusive, so a value of 5 succeeds on 5 of 100 draws, and a value of
		// 0 never succeeds.
		return MathUtils.random(1, 100) <= probability;
	}

	public int nbBonusRevives() {
		// The float value is truncated to an int, e.g. 1.0 at level 1 gives one extra revive.
		return (int) skills.get(SkillID.ADDITIONAL_REVIVE).compute();
	}

	public int nbBonusChestsInDailyGifts() {
		return (int) skills.get(SkillID.ADDITIONAL_CHEST_IN_GIFTS).compute();
	}

	public int nbBonusTickets() {
		return (int) skills.get(SkillID.ADDITIONAL_MAX_TICKETS).compute();
	}

	public int delayBeforeNextTicket(int base) {
		return (int) (skills.get(SkillID.FASTER_RECHARGING_TICKETS).compute() * base);
	}

	public boolean dontUseTicket() {
		float probability = skills.get(SkillID.TICKET_SAVE_PERCENTAGE).compute();
		return MathUtils.random(1, 100) <= probability;
	}

	public int doubleGoldEarned(int gold) {
		// Multiplies and truncates toward zero; at level 0 the 1.0 multiplier returns the gold
		// unchanged.
		return (int) (skills.get(SkillID.ADDITIONAL_DOUBLE_GOLD).compute() * gold);
	}

	public boolean criticalGoldEarning() {
		float probability = skills.get(SkillID.GOLD_CRITICALS).compute();
		return MathUtils.random(1, 100) <= probability;
	}

	public int xpGained(int baseXp) {
		return (int) (skills.get(SkillID.ADDITIONAL_XP).compute() * baseXp);
	}

}

/*
 * Save data that maps integer profile ids to nested save records. It writes its own JSON as a
 * version plus a data object keyed by each id as decimal text.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ProfileData extends SerializableSaveData {
	public static final int CURRENT_VERSION = 1;

	private final Map<Integer, SerializableSaveData> data = new HashMap<>();

	@Override
	public void initializeDefaultValues() {
		version = CURRENT_VERSION;
	}

	@Override
	public void write(Json json) {
		json.writeValue("version", version);
		json.writeObjectStart("data");
		for (Map.Entry<Integer, SerializableSaveData> entry : data.entrySet()) {
			// Passing SerializableSaveData.class as the known type makes libGDX Json record the
			// concrete subclass, which read needs to rebuild it.
			json.writeValue(String.valueOf(entry.getKey()), entry.getValue(), SerializableSaveData.class);
		}
		json.writeObjectEnd();
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		version = jsonData.getInt("version");

		// Walks the children of data and parses each name back into an id, so a non-numeric key
		// throws NumberFormatException.
		JsonValue file = jsonData.get("data").child;
		while (file != null) {
			int profileId = Integer.parseInt(file.name);
			SerializableSaveData profile = json.readValue(SerializableSaveData.class, null, file);
			data.put(profileId, profile);
			file = file.next;
		}
	}
}

/*
 * Reads and writes the whole save file as JSON through libGDX's Json and a local file, passing the
 * text through encrypt and decrypt on the way. load first makes sure a file exists. If parsing
 * fails or yields nothing, it rewrites the file with defaults from the SaveManager held by
 * ServiceProvider and reads again. save overwrites the file with the given SaveFileData.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;
import com.galrovel.hairdash.utilities.Encryptor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class SaveParser {

    private final Json json;
    private final Encryptor encryptor;

    public SaveParser() {
        json = new Json(JsonWriter.OutputType.json);
        // With prototypes off, every field is written even when it equals its default value.
        json.setUsePrototypes(false);
        encryptor = Encryptor.getInstance();
    }

    //reads the savefile and returns its SaveFileData, creating a default one first if needed
    SaveFileData load() {
        checkIfSaveFileExists();
        try {
            final SaveFileData saveFileData = parseSaveFile();
            // Empty file text parses to null here; treating it as a parse error sends it down the
            // default-file fallback below.
            if (saveFileData == null) {
                throw new SerializationException("Save file came out null, file must be empty.");
            }
            return saveFileData;

        } catch (SerializationException e) {
            try {
                System.err.println("SERIALIZATION EXCEPTION");
                e.printStackTrace();

                // The unreadable file is replaced by one with default values for every registered
                // index, then load starts over from the existence check.
                createDefaultSaveFile();
                return load();

            } catch (IOException e1) {
                throw new RuntimeException("IOException in createDefaultSaveFile after exception of loadSave : \n" + Arrays.toString(e1.getStackTrace()));
            }

        }
    }

    private SaveFileData parseSaveFile() {
        // The whole local file is read as one string before decrypting and parsing.
        final String readString = Gdx.files.local("errors_188742974010.log").readString();
        return json.fromJson(SaveFileData.class, decrypt(readString));
    }

    public long findNextDailyQuests() {
        if (!Gdx.files.local("errors_188742974010.log").exists())
            return System.currentTimeMillis() + 86400000L;

        final String readString = decrypt(Gdx.files.local("errors_188742974010.log").readString());
        final SaveFileData fileData = json.fromJson(SaveFileData.class, readString);

        return 0;
    }

    public long findGiftEndTime() {
        if (!Gdx.files.local("errors_188742974010.log").exists())
            return System.currentTimeMillis() + 86400000L;

        final String readString = decrypt(Gdx.files.local("errors_188742974010.log").readString());
        final SaveFileData fileData = json.fromJson(SaveFileData.class, readString);

        return 0;
    }

    /**
     * Creates the default save file if none exists yet.
     */
    private void checkIfSaveFileExists() {
        // An existing file is kept even if empty or corrupt; those cases are left to load's parse
        // fallback.
        if (Gdx.files.local("errors_188742974010.log").exists())
            return;

        try {
            createDefaultSaveFile();
        } catch (IOException e) {
            throw new RuntimeException("IOException in createDefaultSaveFile : \n" + Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Will create a save file with the default values of every registered save data
     *
     * @throws IOException
     */
    private void createDefaultSaveFile() throws IOException {
        // writer(false) truncates instead of appending, so the file holds only this default
        // content.
        final Writer writer = Gdx.files.local("errors_188742974010.log").writer(false);
        // The SaveManager must already be in ServiceProvider with its data registered, since the
        // default profile has one entry per registered index.
        final SaveFileData saveFileData = ServiceProvider.get(SaveManager.class).createDefaultSaveFileData();

        final String jsonSaveData = json.prettyPrint(saveFileData);
        System.out.println("default save file : " + jsonSaveData);

        writer.write(encrypt(jsonSaveData));

        try {
            writer.flush();
        } catch (IOException e) {
            throw new RuntimeException("Error writing the default save file to disk. stacktrace: \n" + Arrays.toString(e.getStackTrace()));
        } finally {
            // Closing in finally releases the file handle whether or not flushing succeeds.
            writer.close();
        }
    }


    public void save(SaveFileData dataSave) {
        // Opened without append, so each save replaces the previous contents entirely.
        final Writer writer = Gdx.files.local("errors_188742974010.log").writer(false);

        try {
            // toJson serializes, then prettyPrint reformats that JSON string with indentation,
            // matching the default file's layout.
            final String jsonSaveData = json.prettyPrint(json.toJson(dataSave));
            final String encryptedDataSave = encrypt(jsonSaveData);
            writer.write(encryptedDataSave);
            writer.flush();
            writer.close();

        } catch (IOException e) {
            throw new RuntimeException("Error writing the default save file to disk. stacktrace: \n" + Arrays.toString(e.getStackTrace()));
        }
    }


    private String decrypt(String encryptedDataSave) {
        return encryptedDataSave;
    }

    private String encrypt(String saveDataString) {
        return saveDataString;
    }

}

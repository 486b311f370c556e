/*
 * Reads a pattern JSON file and replays it as callbacks on a JSONEditorPatternParserObserver. load
 * first reports the file name and folder, then the header values, then walks the "nodes" tree
 * depth-first through computeNode. Each node is one of two kinds: a synchronized layer, whose key
 * starts with "s", or an enemy entry with a type, a queue, optional children and extra fields that
 * visitFields forwards one by one.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonHelper;

public class PatternJSONLoader {

    public static final String PATTERN_ROOT_ID = "PatternRoot";
    public static final String NAME_FIELD = "name";
    public static final String AUTHOR_FIELD = "author";
    public static final String GOLD_FIELD = "gold";
    public static final String XP_FIELD = "xp";
    public static final String LIFE_FIELD = "life";
    public static final String CREATION_DATE_FIELD = "creationDate";
    public static final String LAST_MODIFICATION_DATE_FIELD = "lastModificationDate";
    public static final String DIFFICULTY_FIELD = "difficulty";

    public static final String NO_NAME = "NO_NAME";
    public static final String NO_AUTHOR = "NO_AUTHOR";
    private static final String NODES_FIELD = "nodes";
    private static final String NO_DATE = "2018-11-12";

    public static void load(JSONEditorPatternParserObserver observer, String fileLocation) {
        PatternJSONLoader.load(observer, Gdx.files.internal(fileLocation));
    }

    public static void load(JSONEditorPatternParserObserver observer, FileHandle file) {
        String path = file.path();
        final JsonValue jsonRoot = JsonHelper.parseJsonRoot(file);

        // The path must contain "data/files/", otherwise index 1 of the split does not exist and
        // load throws; backslashes are turned into slashes first so Windows paths split the same
        // way. E.g. "assets/data/files/patterns/a.json" gives filePath "patterns/a.json", fileName
        // "a.json" and the folder "data/files/patterns/".
        String filePath = path.replace("\\", "/").split("data/files/")[1];
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        Logger log = Utility.debugLog(PatternJSONLoader.class);

        observer.onPatternFileName(fileName, "data/files/" + filePath.replace(fileName, ""));
        // Absent header entries are read with the NO_ constants or "0" passed as defaults; the
        // numeric ones go through Integer.parseInt, so a non-integer value throws
        // NumberFormatException.
        observer.onPatternName(JsonHelper.getOr(jsonRoot, NAME_FIELD, NO_NAME, log),
                JsonHelper.getOr(jsonRoot, AUTHOR_FIELD, NO_AUTHOR, log));
        observer.onPatternCreationDate(JsonHelper.getOr(jsonRoot, CREATION_DATE_FIELD, NO_DATE, log));
        observer.onPatternLastModificationDate(JsonHelper.getOr(jsonRoot, LAST_MODIFICATION_DATE_FIELD, NO_DATE, log));
        observer.onPatternDifficulty(Integer.parseInt(JsonHelper.getOr(jsonRoot, DIFFICULTY_FIELD, "0", log)));
        observer.onPatternLife(Integer.parseInt(JsonHelper.getOr(jsonRoot, LIFE_FIELD, "0", log)));
        observer.onPatternXP(Integer.parseInt(JsonHelper.getOr(jsonRoot, XP_FIELD, "0", log)));
        observer.onPatternGold(Integer.parseInt(JsonHelper.getOr(jsonRoot, GOLD_FIELD, "0", log)));

        computeNode(PATTERN_ROOT_ID, jsonRoot.get(NODES_FIELD), observer);
    }

    /**
     * onChildrenOf(nodeParent) is sent up front and again before each child, so after a recursion
     * has announced another parent the observer is told the current one again before the next
     * sibling.
     */
    private static void computeNode(String nodeParent, JsonValue node, JSONEditorPatternParserObserver observer) {
        observer.onChildrenOf(nodeParent);
        for (int i = 0; i < node.size; ++i) {
            observer.onChildrenOf(nodeParent);
            JsonValue child = node.get(i);

            if (child.name.startsWith("s")) {
                String parentName = child.name;
                // Every "s" is stripped, not only the prefix, and the rest must split on "_" into
                // exactly two ids: "s3_7" becomes "3_7", giving "3" and "7", while "s3" throws.
                String[] split = parentName.replace("s", "").split("_");
                if (split.length != 2) {
                    throw new IllegalStateException("Illegal synchronized layer name: " + parentName);
                }
                observer.onSynchronizedParent(split[0], split[1], parentName);
                computeNode(parentName, child, observer);
            } else {
                // "type" and "queue" are required, and valueOf throws IllegalArgumentException
                // when "type" names no EnemySpawnerEnum constant.
                Spawner.EnemySpawnerEnum type = Spawner.EnemySpawnerEnum.valueOf(child.getString("type"));
                String name = child.name;
                String queue = child.getString("queue");

                observer.onEnemyType(name, type, queue);
                visitFields(observer, name, child);

                JsonValue children = child.get("children");

                if (children != null) {
                    computeNode(name, children, observer);
                }
            }
        }
    }

    /**
     * Reports every field of the enemy node except the three structural keys that computeNode
     * handles; the observer gets the whole node and reads the value by name.
     */
    private static void visitFields(JSONEditorPatternParserObserver observer, String enemyName, JsonValue root) {
        JsonValue field = root.child();
        while (field != null) {
            String name = field.name;

            if (name.equals("type") ||
                    name.equals("queue") ||
                    name.equals("children")) {
                field = field.next;
            } else {
                observer.onEnemyField(enemyName, root, name);
                field = field.next;
            }
            if (field == null) break;
        }
    }

    /**
     * Calls arrive in load's order: file name, header values, then onChildrenOf,
     * onSynchronizedParent, onEnemyType and onEnemyField interleaved in depth-first order.
     */
    public interface JSONEditorPatternParserObserver {
        void onEnemyField(String name, JsonValue enemyRoot, String fieldName);

        void onChildrenOf(String name);

        void onPatternFileName(String fileName, String path);

        void onPatternName(String name, String author);

        void onSynchronizedParent(String leftNodeId, String rightNodeId, String nodeToBeCreated);

        void onEnemyType(String name, Spawner.EnemySpawnerEnum type, String queue);

        void onPatternCreationDate(String creationDate);

        void onPatternLastModificationDate(String lastModificationDate);

        void onPatternDifficulty(int difficulty);

        void onPatternLife(int life);

        void onPatternXP(int xp);

        void onPatternGold(int gold);
    }
}

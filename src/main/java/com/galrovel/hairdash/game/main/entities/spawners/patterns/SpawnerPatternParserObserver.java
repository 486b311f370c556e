/*
 * Builds an EnemyPattern tree from the callbacks a pattern JSON loader fires while reading a file.
 * Pattern-level callbacks copy name, difficulty, life, XP and gold onto the pattern. onChildrenOf
 * and onSynchronizedParent choose the node that later enemies attach to, looked up by id in a map
 * seeded with "PatternRoot". onEnemyType creates a builder for the enemy type, queues it on the
 * current parent and records its node; the onEnemyField calls that follow configure that latest
 * builder. A parent must therefore be announced before its enemies, and an enemy type before its
 * fields.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.NodeConsumer;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.util.HashMap;
import java.util.Map;

public class SpawnerPatternParserObserver implements  PatternJSONLoader.JSONEditorPatternParserObserver {
  private final Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactory;
  /**
   * Per-field setters, each reading its value from the enemy's whole JSON root; "hp" and
   * "hp_SIMPLE" do nothing, so those fields are accepted without an error message.
   */
  private final HashMap<String, BiConsumer<JsonValue, EnemyBuilders.Builder>> fieldsSetter;
  private NodeConsumer currentParent;
  /**
   * Node ids seen so far; a repeated id replaces the earlier node.
   */
  private final HashMap<String, NodeConsumer> ids;
  private final EnemyPattern pattern;
  /**
   * Builder created by the latest onEnemyType call; onEnemyField applies fields to it.
   */
  private EnemyBuilders.Builder currentBuilder;

  public EnemyPattern getPattern() {
    return pattern;
  }

  public SpawnerPatternParserObserver(Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactory) {
    this.builderFactory = builderFactory;
    this.fieldsSetter = new HashMap<>();
    fieldsSetter.put("x", (value, builder) -> builder.setX(value.getFloat("x")));
    fieldsSetter.put("hp", (value, builder) -> {});
    fieldsSetter.put("hp_"+EnemyBuilderHPType.SIMPLE, (value, builder) -> {});
    // Only the number of entries in the "hp" array is used, so an array of three entries gives
    // setHpNb(3).
    fieldsSetter.put("hp_"+EnemyBuilderHPType.COUNT, (value, builder) -> builder.setHpNb(value.get("hp").size));
    fieldsSetter.put("hp_"+EnemyBuilderHPType.ALTERNATE, (value, builder) -> builder.setHpNb(value.get("hp").size));
    fieldsSetter.put("hp_"+EnemyBuilderHPType.LIST, (value, builder) -> builder.setHpList(computeDirection(value.get("hp").asStringArray())));
    fieldsSetter.put("hpBossBehavior", (value, builder) -> builder.setBehaviors(computeBehaviors(value)));
    fieldsSetter.put("level", (value, builder) -> builder.setLevel(value.getInt("level")));
    fieldsSetter.put("relativeLevel", (value, builder) -> builder.setRelativeLevel(value.getInt("relativeLevel")));

    // Name and difficulty stay as these values unless onPatternName and onPatternDifficulty
    // overwrite them.
    pattern =  new EnemyPattern("TODO charger nom du pattern", 0);
    currentParent = pattern;
    ids = new HashMap<>();
    ids.put("PatternRoot", currentParent);
  }

  @Override
  public void onPatternFileName(String fileName, String path) {
  }

  @Override
  public void onPatternCreationDate(String creationDate) {
  }

  @Override
  public void onPatternLastModificationDate(String lastModificationDate) {
  }

  @Override
  public void onChildrenOf(String parentName) {
    // An unknown name sets currentParent to null, and the next onEnemyType then throws a
    // NullPointerException when queuing.
    currentParent = ids.get(parentName);
  }

  @Override
  public void onSynchronizedParent(String leftNodeId, String rightNodeId, String nodeToBeCreated) {
    NodeConsumer leftNode = ids.get(leftNodeId);
    NodeConsumer rightNode = ids.get(rightNodeId);
    // Both ids must name Node instances registered earlier; the merged node becomes the current
    // parent and is stored under nodeToBeCreated so onChildrenOf can select it again.
    currentParent = Node.synchronize((Node) leftNode, (Node) rightNode);
    ids.put(nodeToBeCreated, currentParent);
  }

  @Override
  public void onPatternName(String name, String creatorName) {
    pattern.setName(name);
  }

  @Override
  public void onPatternDifficulty(int difficulty) {
    pattern.setDifficulty(difficulty);
  }

  @Override
  public void onPatternLife(int life) {
    pattern.setLife(life);
  }

  @Override
  public void onPatternXP(int xp) {
    pattern.setCombatToken(xp);
  }

  @Override
  public void onPatternGold(int gold) {
    pattern.setGolds(gold);
  }

  private Node onQueue(EnemyBuilders.Builder result, String side) {
    // Only the exact text "LEFT" selects the left queue; any other side, including "left", goes to
    // the right queue.
    if(side.equals(Direction.LEFT.name())) {
      return currentParent.addToLeftQueue(result);
    } else {
      return currentParent.addToRightQueue(result);
    }
  }

  @Override
  public void onEnemyType(String nodeId, Spawner.EnemySpawnerEnum type, String side) {
    // A type missing from builderFactory gives a null configuration and a NullPointerException
    // here.
    EnemyConfiguration configuration = builderFactory.get(type);
    currentBuilder = configuration.getBuilder().apply(configuration.getAnimation());
    currentBuilder.setPassiveControllerFactory(configuration.getPassiveControllerFactory());
    Node result = onQueue(currentBuilder, side);
    ids.put(nodeId, result);
  }

  @Override
  public void onEnemyField(String enemyName, JsonValue enemyRoot, String fieldName) {
    EnemyBuilders.Builder currentBuilder = this.currentBuilder;
    BiConsumer<JsonValue, EnemyBuilders.Builder> consumer = fieldsSetter.get(fieldName);
    if(consumer != null && currentBuilder != null) {
      consumer.accept(enemyRoot, currentBuilder);
    } else {
      // Reached when the field has no setter or no enemy type has been announced yet; the field is
      // skipped and parsing continues.
      System.err.println("[PatternJSONLoader]: Can not find field to load: " + fieldName + "for builder: " + currentBuilder + " for node: " + enemyRoot);
    }
  }

  private static Array<HPBossBehaviorArgumentsData> computeBehaviors(JsonValue value) {
    JsonValue hpBehaviors  = value.get("hpBossBehavior");
    Array<HPBossBehaviorArgumentsData> behaviors = new Array<>();
    for (JsonValue behaviour : hpBehaviors) {
      // Each behavior entry holds its type name as its first child; valueOf throws
      // IllegalArgumentException for a name that is not a BossBehaviorType constant.
      BossBehaviors.BossBehaviorType type = BossBehaviors.BossBehaviorType.valueOf(behaviour.getString(0));
      float[] arguments = behaviour.get("arguments").asFloatArray();
      // The float arguments are boxed one by one because HPBossBehaviorArgumentsData takes an
      // Array<Float>.
      Array<Float> argumentsList = new Array<>();
      for (float argument : arguments) {
        argumentsList.add(argument);
      }
      HPBossBehaviorArgumentsData behavior = new HPBossBehaviorArgumentsData(type, argumentsList);
      // The animation is optional and is left unset when the entry has no "animation" key.
      if(behaviour.has("animation")) {
        behavior.setAnimation(behaviour.getString("animation"));
      }
      behaviors.add(behavior);
    }
    return behaviors;
  }
  private static Direction[] computeDirection(String[] directions) {
    Direction[] result = new Direction[directions.length];
    int i = 0;
    for (String direction : directions) {
      // Names must match Direction constants exactly, so "LEFT" maps to Direction.LEFT while
      // "left" throws IllegalArgumentException.
      result[i++] = Direction.valueOf(direction);
    }
    return result;
  }
}

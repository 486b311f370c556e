/*
 * An editor node that shows a simple HP view, a live count of its boss behaviors, and a green
 * button that opens a popup panel for editing the ordered behavior list. The popup layer is kept
 * in front each frame and is registered with the editor cache when the node is built. Each entry
 * in the manager panel has add, replace, move and remove controls, plus tappable argument and
 * animation values. Every structural edit mutates `behaviors` in place and then rebuilds the whole
 * panel through one reopen routine. Direction and HP data are delegated to the inner simple HP
 * view.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class HPBossBehavior extends EditorNodeHPView {

    /**
     * Background for listed behaviors whose type does not give HP, built from a hex string.
     */
    private final static Color ENTRY_BACKGROUND = ColorUtils.genColor("ce9056");
    /**
     * Marks any behavior type whose isGivesHP is true, both in the chosen list and in the type
     * picker.
     */
    private final static Color HP_ENTRY_COLOR = Color.LIME;

    /**
     * Overlay that hosts the manager panel, the type picker and its outside-tap layer. Calling
     * toFront every frame keeps it above siblings added later to the same parent. It is set to
     * childrenOnly so that only its panels take touches.
     */
    private final NonOpaqueResizable popin = new NonOpaqueResizable() {
        @Override
        public void act(float delta) {
            super.act(delta);
            toFront();
        }
    };

    /**
     * Supplies the node's visible HP shape and its direction, and carries the count label.
     */
    private final EditorNodeSimpleHPView visualHP;
    /**
     * Opens the manager panel with no entry highlighted and no scrolling.
     */
    private final Runnable addBehavior;

    /**
     * Ordered behavior list that the panel edits in place. setBehaviors swaps the reference, so
     * the count label and the next panel build read the new array.
     */
    private Array<HPBossBehaviorArgumentsData> behaviors;

    public Array<HPBossBehaviorArgumentsData> getBehaviors() {
        return behaviors;
    }

    public void setBehaviors(Array<HPBossBehaviorArgumentsData> behaviors) {
        this.behaviors = behaviors;
    }

    public HPBossBehavior(Skin skin) {
        super(Touchable.enabled);
        popin.setTouchable(Touchable.childrenOnly);
        this.behaviors = new Array<>();
        this.visualHP = new EditorNodeSimpleHPView(skin);

        final BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        ScalableLabel countLabel = new ScalableLabel(font, 16) {

            @Override
            public void act(float delta) {
                super.act(delta);
                // Refreshed each frame from behaviors.size, so edits and setBehaviors show up
                // without an explicit update. The chained setText covers the first frame.
                setText(String.valueOf(behaviors.size));
            }
        }.setText(String.valueOf(behaviors.size));
        visualHP.addActor(countLabel);
        Layouts.centerYInParent(countLabel, visualHP);
        // Places the count below the HP view, offset by one and a half label heights.
        countLabel.setY(-countLabel.getHeight() * 1.5f);

        this.addBehavior = () -> displayBehaviorManagerPanel(skin, -1, false);

        // The add button is as wide as the HP view and twice its height.
        BaseGroup addButton = new BaseGroup(0, 0, visualHP.getWidth(), visualHP.getHeight() * 2, Touchable.enabled, false);

        TextureActor background = Layouts.whiteSquare(skin, visualHP.getWidth(), visualHP.getHeight() * 2, Color.GREEN);
        ScalableLabel icon = new ScalableLabel("m", font, 16);

        addButton.addActor(background);
        addButton.addActor(icon);

        Layouts.center(icon, addButton);
        icon.moveBy(0, 5f);

        VerticalGroup list = new VerticalGroup();
        list.setTouchable(Touchable.enabled);
        list.space(1f);
        addButton.setTouchable(Touchable.enabled);
        addButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addBehavior.run();
                // Returning true claims the touch, so this listener keeps receiving the rest of
                // the gesture.
                return true;
            }
        });
        BaseGroup wrapper = new BaseGroup(Touchable.enabled);
        wrapper.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stops the touch from bubbling to ancestors of the wrapper, so pressing the add
                // button does not also trigger listeners on the node or the editor behind it.
                event.setBubbles(false);
                return true;
            }
        });
        wrapper.addActor(addButton);
        Layouts.centerXInParent(visualHP, this);
        Layouts.centerXInParent(list, this);
        Layouts.copySize(wrapper, visualHP);
        // The wrapper takes the HP view's width but the add button's height, so the VerticalGroup
        // reserves the button's full size.
        wrapper.setHeight(addButton.getHeight());
        list.setY(visualHP.getY());
        list.addActor(wrapper);
        addActor(visualHP);
        addActor(list);
        // Hands the popup layer to the editor, which places it outside this node's own children.
        EditorCache.getCache().getAddResizable().accept(popin);
    }

    /**
     * Builds a square button whose side equals the parent's height, so it is 20 by 20 inside a
     * 20-high entry. The label is centred and nudged up 4 units like the other labels in this
     * class.
     */
    private static BaseGroup createButton(Skin skin, BitmapFontWrap font, BaseGroup parent, String color, String text) {
        BaseGroup button = new BaseGroup(0, 0, parent.getHeight(), parent.getHeight(), Touchable.enabled, false);

        TextureActor background = Layouts.whiteSquare(skin, parent.getHeight(), parent.getHeight(), ColorUtils.genColor(color));
        ScalableLabel label = new ScalableLabel(font, 20).setText(text);

        button.addActor(background);
        button.addActor(label);

        Layouts.center(label, button);
        label.moveBy(0, 4f);

        return button;
    }



    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // The popup belongs to a different parent, so it has to be removed explicitly or it would
        // outlive the node.
        popin.remove();
        return super.remove();
    }

    @Override
    public void select() {
    }

    @Override
    public void unSelect() {
    }

    /**
     * A highlightIndex of -1 highlights nothing, because entry indices start at 0.
     */
    private void displayBehaviorManagerPanel(Skin skin, Integer highlightIndex, Boolean scrollToBottom) {
    	popin.setVisible(true);
    	BaseGroup panel = new BaseGroup(0, 0, 400, 250, Touchable.enabled, false){
			@Override
			public void act(float delta) {
				super.act(delta);
				// Re-centres every frame, so the panel follows any resize of the popup layer.
				Layouts.centerInParent(this, popin);
			}
		};
		TextureActor background = TextureActor.of(skin, "UI/Transitions/white_background");
		Layouts.copySize(background, panel);
		background.setColor(ColorUtils.genColor("f1ae70"));
		panel.addActor(background);

		// Removes the panel and clears every child of the popup, including an open type picker and
		// its exit layer, then rebuilds from the current list. Each edit ends here, so every
		// entry's captured index always matches its position.
		BiConsumer<Integer, Boolean> reopen = (index, scroll) -> {
			panel.remove();
			popin.clearChildren();
			popin.setVisible(true);
			displayBehaviorManagerPanel(skin, index, scroll);
		};

		Consumer<Integer> onRemove = index -> {
			behaviors.removeIndex(index);
			reopen.accept(-1, false);
		};

		Consumer<Integer> onMoveUp = index -> {
			// The first entry cannot move up. For example, moving index 2 of [A,B,C] removes C,
			// inserts it at 1 to give [A,C,B], then highlights 1.
			if (index == 0) return;
			HPBossBehaviorArgumentsData data = behaviors.removeIndex(index);
			behaviors.insert(index - 1, data);
			reopen.accept(index - 1, false);

		};

		Consumer<Integer> onMoveDown = index -> {
			// The last entry cannot move down, so the insert at index + 1 never goes past the end.
			if (index == behaviors.size - 1) return;
			HPBossBehaviorArgumentsData data = behaviors.removeIndex(index);
			behaviors.insert(index + 1, data);
			reopen.accept(index + 1, false);
		};

		Runnable onClose = () -> {
			panel.remove();
			popin.clearChildren();
			popin.setVisible(false);
		};

		BiConsumer<Integer, HPBossBehaviorArgumentsData> onAdd = (index, data) -> {
			behaviors.insert(index, data);
			// Additions reopen scrolled to the bottom, while moves and replacements only
			// highlight.
			reopen.accept(index, true);
		};

		BiConsumer<Integer, HPBossBehaviorArgumentsData> onReplace = (index, data) -> {
			behaviors.set(index, data);
			reopen.accept(index, false);
		};

		populateBehaviorsPanel(skin, panel,
			onRemove,
			onClose,
			() -> displayBehaviorList(skin, data -> {
				// The bottom add entry appends at the current size; with three behaviors the new
				// one is inserted at index 3.
				Integer newIndex = behaviors.size;
				onAdd.accept(newIndex, data);
			}),
			onMoveUp, onMoveDown,
			onReplace, onAdd,
			scrollToBottom,
			highlightIndex);
		popin.addActor(panel);
	}

	/**
	 * Fills the given panel with a scrolling list: one entry per behavior in list order, then the
	 * add entry, then a close button outside the scroll pane.
	 */
	private void populateBehaviorsPanel(Skin skin, BaseGroup group,
										Consumer<Integer> onRemoveBehavior,
										Runnable onCloseBehaviorPanel,
										Runnable onDisplayBehaviorAdditionPrompt,
										Consumer<Integer> onMoveBehaviorUp,
										Consumer<Integer> onMoveBehaviorDown,
										BiConsumer<Integer, HPBossBehaviorArgumentsData> onReplaceBehavior,
										BiConsumer<Integer, HPBossBehaviorArgumentsData> onAddBehavior,
										Boolean scrollToBottom,
										Integer highlightIndex) {
		final BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

		VerticalGroup list = new VerticalGroup();
		list.space(2f);

		ScrollPane pane = new ScrollPane(list);
		pane.setSize(group.getWidth(), group.getHeight());
		group.addActor(pane);

		    int index = 0;
		    for (HPBossBehaviorArgumentsData data : behaviors) {
		        // The entry whose position equals highlightIndex flashes. Each entry captures its
		        // own index for its callbacks.
		        list.addActor(createBehaviorEntry(skin, group.getWidth(), onRemoveBehavior, onMoveBehaviorUp, onMoveBehaviorDown, onReplaceBehavior, onAddBehavior, font, index, data, index == highlightIndex));
		        index++;
		    }

		list.addActor(createAndAddAddBehaviorEntry(skin, group.getWidth(), font, onDisplayBehaviorAdditionPrompt));

		// Laying out first makes the scroll limits include the entries just added, so a 100%
		// vertical scroll reaches the real bottom.
		pane.layout();
		if (scrollToBottom) {
			pane.setScrollPercentY(1f);
		}
		// Added after the pane so it is drawn above it, in the panel's top-left corner.
		group.addActor(createAndAddCloseButton(skin, group.getHeight(), onCloseBehaviorPanel));
	}

	/**
	 * Shows a picker with one row per BossBehaviorType; a "(*)" suffix marks types that take
	 * arguments. A full-size layer added before the picker closes it when the user taps outside
	 * the picker.
	 */
	private void displayBehaviorList(Skin skin, Consumer<HPBossBehaviorArgumentsData> onAddBehavior) {
		// The local copy is captured by the listeners below, which need an effectively final
		// reference.
		NonOpaqueResizable popin = this.popin;
		BaseGroup panel = new BaseGroup(0, 0, 400, 320, Touchable.enabled, false);
		TextureActor background = TextureActor.of(skin, "UI/Transitions/white_background");
		Layouts.copySize(background, panel);
		background.setColor(ColorUtils.genColor("f3cf92"));
		panel.addActor(background);

		final BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

		VerticalGroup list = new VerticalGroup();
		list.space(2f);

		ScrollPane pane = new ScrollPane(list);
		pane.setSize(panel.getWidth(), panel.getHeight());
		panel.addActor(pane);

		Color entryColor = ColorUtils.genColor("dfA167");

		for (BossBehaviors.BossBehaviorType type  : BossBehaviors.BossBehaviorType.values()) {

			BaseGroup entry = new BaseGroup(0, 0, panel.getWidth(), 20, Touchable.enabled, false);

			TextureActor entryBackground = Layouts.whiteSquare(skin, entry.getWidth(), entry.getHeight(), type.isGivesHP() ? HP_ENTRY_COLOR : entryColor);

			ScalableLabel label = new ScalableLabel(font, 20).setText(type.name() + (type.getArgument() > 0 ? "(*)" : ""));

			entry.addActor(entryBackground);
			entry.addActor(label);


			Layouts.center(label, entry);
			label.moveBy(0, 4f);

			list.addActor(entry);

			entry.addListener(new InputListener(){
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Skips the add when touch focus was cancelled, for example when the scroll
					// pane takes over a drag, so scrolling the picker does not pick a type.
					if (event.isTouchFocusCancel()) return;
					// Starts every argument at 1; a type whose getArgument is 2 yields [1.0, 1.0],
					// and a type with 0 yields an empty array.
					Array<Float> array = new Array<>();
					for (int i = 0; i < type.getArgument(); i++) {
						array.add(1f);
					}
					onAddBehavior.accept(new HPBossBehaviorArgumentsData(type, array));
					// Only the picker panel is removed here. The callback's reopen then clears the
					// rest of the popup, including the exit layer.
					panel.remove();
				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}
			});
		}
		// Covers the whole popup at its current size. A touch on it removes both the picker and
		// this layer, without changing the list.
		BaseGroup exitResizable = new BaseGroup(0, 0, popin.getWidth(), popin.getHeight(), Touchable.enabled, false);
		exitResizable.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				panel.remove();
				exitResizable.remove();
				return true;
			}
		});
		popin.addActor(exitResizable);
		popin.addActor(panel);
		Layouts.centerInParent(panel, popin);
	}

	/**
	 * Builds one row of the manager list, 20 units high: the type name, the editable argument
	 * values and animation name, and five square controls aligned to the right edge.
	 */
	private Actor createBehaviorEntry(Skin skin, float width,
									  Consumer<Integer> onRemoveBehavior,
									  Consumer<Integer> onMoveBehaviorUp,
									  Consumer<Integer> onMoveBehaviorDown,
									  BiConsumer<Integer, HPBossBehaviorArgumentsData> onReplaceBehavior,
									  BiConsumer<Integer, HPBossBehaviorArgumentsData> onAddBehavior,
									  BitmapFontWrap font,
									  int index,
									  HPBossBehaviorArgumentsData behavior,
									  boolean highlight) {
		BaseGroup entry = new BaseGroup(0, 0, width, 20, Touchable.enabled, false);
		TextureActor background = Layouts.whiteSquare(skin, entry.getWidth(), entry.getHeight(), behavior.getBehavior().isGivesHP() ? HP_ENTRY_COLOR : ENTRY_BACKGROUND);
		ScalableLabel label = new ScalableLabel(font, 18)
				.setText(behavior.getBehavior().name());

		BaseGroup addButton = createButton(skin, font, entry, "4ed139", "+");
		BaseGroup replaceButton = createButton(skin, font, entry, "54aef2", "m");
		BaseGroup upButton = createButton(skin, font, entry, "8e5d34", "/\\");
		BaseGroup downButton = createButton(skin, font, entry, "8e5d34", "\\/");
		TextureActor removeButton = Layouts.whiteSquare(skin, entry.getHeight(), entry.getHeight(), ColorUtils.genColor("e52b2b"));

		// All controls in this row share one Lock, and each handler unlocks it once its action is
		// done.
		Lock sharedLock = new Lock();
		addButton.addListener(new LockListener(sharedLock) {
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
				// Inserts the picked behavior directly after this row.
				displayBehaviorList(skin, data -> onAddBehavior.accept(index + 1, data));
				lock.unlock();
			}
		});

		replaceButton.addListener(new LockListener(sharedLock) {
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
				// Swaps this row's behavior for the picked one at the same index.
				displayBehaviorList(skin, data -> onReplaceBehavior.accept(index, data));
				lock.unlock();
			}
		});

		upButton.addListener(new LockListener(sharedLock){
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
				onMoveBehaviorUp.accept(index);
				lock.unlock();
			}
		});

		downButton.addListener(new LockListener(sharedLock) {
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
				onMoveBehaviorDown.accept(index);
				lock.unlock();
			}
		});

		removeButton.setTouchable(Touchable.enabled);
		removeButton.addListener(new LockListener(sharedLock) {
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
				onRemoveBehavior.accept(index);
				lock.unlock();
			}
		});

		entry.addActor(background);
		entry.addActor(label);
		entry.addActor(addButton);
		entry.addActor(replaceButton);
		entry.addActor(upButton);
		entry.addActor(downButton);
		entry.addActor(removeButton);

		Layouts.centerYInParent(label, entry);
		label.moveBy(0, 4f);
		label.setX(10);

		// Lays the controls out from the right edge with 1-unit gaps. At width 400 they land at
		// 380 (remove), 359 (down), 338 (up), 317 (replace) and 296 (add).
		removeButton.setX(entry.getWidth() - removeButton.getWidth());
		downButton.setX(removeButton.getX() - downButton.getWidth() - 1);
		upButton.setX(downButton.getX() - upButton.getWidth() - 1);
		replaceButton.setX(upButton.getX() - replaceButton.getWidth() - 1);
		addButton.setX(replaceButton.getX() - addButton.getWidth() - 1);

		if (highlight) {
			// The colour is copied because Actor.setColor writes into the actor's own Color
			// object, which would otherwise become white too. The background then fades back to it
			// over one second.
			Color color = new Color(background.getColor());
			background.setColor(Color.WHITE);
			background.addAction(Actions.color(color, 1f));
		}

		// Argument labels run left to right from 5 units past the name, each followed by a 5-unit
		// gap.
		float nextX = label.getRight() + 5;
		int argumentIndex = 0;

		for (Float argument : behavior.getArguments()) {
			ScalableLabel value = new ScalableLabel(font, 18).setText(String.valueOf(argument));
			value.setColor(ColorUtils.genColor("ffbdbd"));
			entry.addActor(value);
			Layouts.centerYInParent(value, entry);
			value.moveBy(0, 4f);
			value.setX(nextX);

			nextX += value.getWidth() + 5;
			value.setTouchable(Touchable.enabled);

			// An effectively final copy of the loop counter, so each listener edits its own
			// argument slot.
			int finalArgumentIndex = argumentIndex;
			LockListener listener;
			value.addListener(listener = new LockListener(sharedLock) {
				@Override
				protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
					// Opens the platform text prompt. The input callback arrives later and
					// overwrites only this argument in the shared data object, so it needs no
					// panel rebuild.
					Gdx.input.getTextInput(new Input.TextInputListener() {
							@Override
							public void input(String text) {
								try {
									behavior.getArguments().set(finalArgumentIndex, Float.valueOf(text));
									value.setText(text);
								} catch (NumberFormatException e) {
									// keep the previous argument value
								}
							}

							@Override
							public void canceled() {

							}
						}, "Argument", "", "argument");
					lock.unlock();

				}
			});
			argumentIndex++;
		}

		// The animation name comes after the last argument, or right after the name when there are
		// no arguments.
		ScalableLabel value = new ScalableLabel(font, 18).setText(behavior.getAnimation());
		value.setColor(ColorUtils.genColor("d4ffbd"));
		entry.addActor(value);
		Layouts.centerYInParent(value, entry);
		value.moveBy(0, 4f);
		value.setX(nextX);
		value.setTouchable(Touchable.enabled);
		value.addListener(new LockListener(sharedLock) {
			@Override
			protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
				Gdx.input.getTextInput(new Input.TextInputListener() {
					@Override
					public void input(String text) {
						// Any text is accepted as the animation, with no parsing.
						behavior.setAnimation(text);
						value.setText(text);
					}

					@Override
					public void canceled() {

					}
				}, "Animation", "", "animation");
				lock.unlock();

			}
		});

		return entry;
	}

	/**
	 * A 30-high green row with a "+" that opens the type picker for appending.
	 */
	private Actor createAndAddAddBehaviorEntry(Skin skin, float width, BitmapFontWrap font, Runnable onDisplayBehaviorAdditionPrompt) {
		BaseGroup group = new BaseGroup(0, 0, width, 30, Touchable.enabled, false);
		TextureActor actor = Layouts.whiteSquare(skin, group.getWidth(), group.getHeight(), ColorUtils.genColor("4ed139"));
		ScalableLabel label = new ScalableLabel(font, 24).setText("+");
		group.addActor(actor);
		group.addActor(label);
		Layouts.center(label, group);
		label.moveBy(0, 4f);
		group.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onDisplayBehaviorAdditionPrompt.run();
				return true;
			}
		});
		return group;
	}

	/**
	 * A 15 by 15 red square whose top edge sits at the given height, which places it in the
	 * panel's top-left corner.
	 */
	private Actor createAndAddCloseButton(Skin skin, float top, Runnable onCloseBehaviorPanel) {
		TextureActor actor = Layouts.whiteSquare(skin, 15, 15, ColorUtils.genColor("e52b2b"));
		actor.setTouchable(Touchable.enabled);
		actor.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				onCloseBehaviorPanel.run();
				return true;
			}
		});
		actor.setY(top - actor.getHeight());
		return actor;
	}

	@Override
    public void switchSide(Direction direction) {
        visualHP.switchSide(direction);
    }

    @Override
    public Direction getDirection() {
        return visualHP.getDirection();
    }

    @Override
    public String[] getHPs() {
        // Only the direction is reported, as a single-element array holding its enum name.
        return new String[]{visualHP.getDirection().name()};
    }

    @Override
    public EnemyBuilderHPType getHPType() {
        return EnemyBuilderHPType.SIMPLE;
    }

    /**
     * The new node builds and registers its own popup. Each behavior's data is copied through its
     * copy method before the list is swapped in, and the direction is carried over.
     */
    @Override
    public EditorNodeHPView copy(Skin skin) {
        HPBossBehavior behavior = new HPBossBehavior(skin);
        Array<HPBossBehaviorArgumentsData> array = new Array<>(this.behaviors.size);
        for (HPBossBehaviorArgumentsData data : this.behaviors) {
            array.add(data.copy());
        }
        behavior.setBehaviors(array);
        behavior.switchSide(getDirection());
		return behavior;
    }

    @Override
    public HPBossBehavior asHPBossBehavior() {
        return this;
    }

    @Override
    public boolean isHPBossBehavior() {
        return true;
    }
}

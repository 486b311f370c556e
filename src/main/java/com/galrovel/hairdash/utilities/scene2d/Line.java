/*
 * Builds a non-touchable row of copies of one texture region, laid left to right across a fixed
 * width, with opacity rising from cell to cell. The last cell is resized to cover whatever width
 * is left over.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

public class Line extends BaseGroup {

	public Line(float width, float height, float cellWidth, float margin, float overlap, TextureRegion region) {
		this(width, height, cellWidth, margin, overlap, region, Color.WHITE);
	}

	public Line(float width, float height, float cellWidth, float margin, float overlap, TextureRegion region, Color color) {
		super(Touchable.disabled, true);
		setSize(width, height);
	
		// Count of whole cell-plus-margin steps that fit. With cellWidth 20 and margin 5, width
		// 110 gives 4 and leaves 110-100-5 = 5, so a fifth cell 5 wide (plus overlap) is added.
		// Width 100 gives 4 and leaves -5, so no cell is added and the fourth cell is cellWidth
		// plus overlap.
		int cellPerWidth = (int) (width / (cellWidth + margin));
		float lastCellWidth = Math.min(cellWidth, width - cellPerWidth * (cellWidth + margin) - margin);
		lastCellWidth += overlap;
		if(lastCellWidth - overlap > 0)
			cellPerWidth++;
		else
			lastCellWidth = cellWidth + overlap;
		// Cells get more opaque from left to right
		float alpha = (1f / cellPerWidth) * 2;
		float cellX = 0;
		for (int i = 0; i < cellPerWidth; i++) {
			
			float cellW = cellWidth;
			if(i == cellPerWidth - 1) {
				cellW = lastCellWidth;
			}
			TextureActor actor = new TextureActor(region);
			actor.setSize(cellW, height);
			actor.setPosition(cellX, 0);
			actor.getColor().a = alpha;
			alpha += 1f / (cellPerWidth - 2);
			cellX += (cellWidth + margin);
			addActor(actor);
		}
	}
}

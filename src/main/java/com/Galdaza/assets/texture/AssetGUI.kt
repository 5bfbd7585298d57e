/*
 * Resolves each GUI image by name from one texture atlas when the object is built, so callers read
 * the stored regions instead of searching the atlas.
 */
package com.Galdaza.assets.texture

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

class AssetGUI(atlasGUI: TextureAtlas) {
    private val TAG = AssetGUI::class.java.name
    /**
     * findRegion gives null for an unknown name, and the non-null property type then makes
     * construction throw, so every name here must exist in the atlas.
     */
    val logo : TextureRegion = atlasGUI.findRegion("logo")
    val buttonStatistic : TextureRegion = atlasGUI.findRegion("button-statistic")
    val buttonSettings : TextureRegion = atlasGUI.findRegion("button-settings")
    val buttonPlay : TextureRegion = atlasGUI.findRegion("button-start")
    val buttonHome : TextureRegion = atlasGUI.findRegion("button-home")
    val buttonOpen : TextureRegion = atlasGUI.findRegion("button-active")
    val buttonClose : TextureRegion = atlasGUI.findRegion("button-deactive")
    val playWindow : TextureRegion = atlasGUI.findRegion("play-window")
    val ball : TextureRegion = atlasGUI.findRegion("ball")
    val addBall : TextureRegion = atlasGUI.findRegion("add-ball")
    val line : TextureRegion = atlasGUI.findRegion("line")
    val secondLine : TextureRegion = atlasGUI.findRegion("second_line")
}

package com.Galdaza.assets.texture

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

/**
 * Construction throws if any named region is missing, since each property is non-null.
 */
class AssetBackground(atlasGUI: TextureAtlas) {
    private val TAG = AssetBackground::class.java.name
    val gameBackgroud : TextureRegion = atlasGUI.findRegion("bg-main")
    val menuBackground : TextureRegion = atlasGUI.findRegion("bg-main")
    val overlayBackground : TextureRegion = atlasGUI.findRegion("overlay-bg")

}

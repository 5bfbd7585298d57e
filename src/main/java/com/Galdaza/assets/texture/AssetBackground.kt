/*
 * Looks up the background images by name from one texture atlas once, when the object is built.
 */
package com.Galdaza.assets.texture

import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

class AssetBackground(atlasBackground: TextureAtlas) {
    private val TAG = AssetBackground::class.java.name
    val gameBackground : TextureRegion = atlasBackground.findRegion("bg-main")
    /**
     * Uses the same atlas region as the game background.
     */
    val menuBackground : TextureRegion = atlasBackground.findRegion("bg-main")
    val overlayBackground : TextureRegion = atlasBackground.findRegion("overlay-bg")

}

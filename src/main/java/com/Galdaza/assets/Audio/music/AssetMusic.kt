/*
 * Takes an AssetManager in its constructor but stores nothing from it.
 */
package com.Galdaza.assets.Audio.music

import com.badlogic.gdx.assets.AssetManager

class AssetMusic(am: AssetManager) {
}

/*
 * Maps integer keys to single texture regions in an IntMap that starts empty.
 */
package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.utils.IntMap

class TextureStateComponent : Component {
    var animations: IntMap<TextureRegion> = IntMap()
}

/*
 * Holds an entity's texture region; null means none is assigned yet.
 */
package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.graphics.g2d.TextureRegion

class TextureComponent : Component {
    var region: TextureRegion? = null
}

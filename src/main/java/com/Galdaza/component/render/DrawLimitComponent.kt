package com.Galdaza.component.render

import com.badlogic.ashley.core.Component

/**
 * Area, in world units, outside which RenderingSystem skips the entity.
 */
class DrawLimitComponent : Component {
    var x = 0f
    var y = 0f
    var width = 0f
    var height = 0f
}

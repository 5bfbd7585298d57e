/*
 * Stores an entity's position, scale and rotation; the vectors are mutated in place and reset()
 * restores origin, unit scale and zero rotation.
 */
package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.Pool

class TransformComponent : Component, Pool.Poolable  {
    val pos: Vector3 = Vector3()
    val scale = Vector2(1f, 1f)
    var rotation = 0f
    override fun reset() {
        pos.set(0f, 0f, 0f)
        scale.set(1f, 1f)
        this.rotation = 0F
    }
}

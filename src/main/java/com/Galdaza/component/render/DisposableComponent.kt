/*
 * Stores a per-entity deletion timer that reset() zeroes so a pooled instance starts fresh.
 */
package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class DisposableComponent : Component, Pool.Poolable {
    var timeToDelete = 0f
    override fun reset() {
        timeToDelete = 0f
    }

}

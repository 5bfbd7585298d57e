package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

/**
 * Tag of a pickup that adds a ball; it carries no data.
 */
class PointComponent : Component, Pool.Poolable {
    override fun reset() {

    }
}

/*
 * Carries no fields; adding it to an entity is the signal.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class ReadyToMoveComponent : Component, Pool.Poolable {
    override fun reset() {

    }
}

/*
 * Has no fields, so its presence on an entity is the flag.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class MoveComponent : Component, Pool.Poolable {
    override fun reset() {

    }
}

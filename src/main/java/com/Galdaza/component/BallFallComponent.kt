/*
 * Carries no fields; attaching it to an entity marks that entity.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class BallFallComponent : Component, Pool.Poolable {
    override fun reset() {

    }
}

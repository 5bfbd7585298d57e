/*
 * Tracks the current ball line, which is put back to zero when the pool reuses the instance.
 */
package com.Galdaza.component.box2d

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class BallCreateComponent : Component, Pool.Poolable {
    override fun reset() {
        currentBallLine = 0
    }

    var currentBallLine = 0

}

/*
 * Stores a line's index together with its start and end points as vectors.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pool

class LineComponent : Component, Pool.Poolable {
    override fun reset() {

    }

    var lineNumber :   Int = 0
    var startPosition  = Vector2()
    var endPosition = Vector2()
}

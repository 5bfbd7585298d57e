package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

/**
 * Hits left on a block; each ball contact takes one off and the block goes at zero.
 */
class BlockComponent : Component, Pool.Poolable {
    override fun reset() {
        value = 0
    }

    var value: Int = 0
}

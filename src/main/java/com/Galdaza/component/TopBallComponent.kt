/*
 * Carries no fields, so attaching it to an entity acts as a tag.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class TopBallComponent : Component, Pool.Poolable {
    override fun reset() {

    }
}

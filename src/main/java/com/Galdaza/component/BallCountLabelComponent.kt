/*
 * Has no fields, so attaching it to an entity only works as a flag.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.utils.Pool

class BallCountLabelComponent : Component, Pool.Poolable {
    override fun reset() {

    }
}

/*
 * Keeps velocity and acceleration vectors, and reset zeroes both in place so pooled instances
 * restart still.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Pool

class MovementComponent :  Component, Pool.Poolable {

    override fun reset() {
        velocity.set(0f,0f)
        accel.set(0f,0f)
    }

    val velocity = Vector2()

    val accel = Vector2()

}

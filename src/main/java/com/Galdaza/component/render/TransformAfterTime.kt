package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.Pool

/*
* This component will store the transform such as position, size, rotation will be shift after a amount of time
* */
class TransformAfterTime : Component, Pool.Poolable {
    val pos: Vector3 = Vector3()
    /**
     * Starts at 1,1, the identity scale, rather than zero.
     */
    val scale = Vector2(1f, 1f)
    var rotation = 0f
    var resetPosition = false
    var resetScale = false
    var resetRotation = false
    var timeToReset = 0f

    /**
     * Clears the flags and timer; pos, scale and rotation are left as last set.
     */
    override fun reset() {
        resetPosition = false
        resetRotation = false
        resetScale = false

        timeToReset = 0f
    }


}

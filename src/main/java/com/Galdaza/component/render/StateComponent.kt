package com.Galdaza.component.render

import com.badlogic.ashley.core.Component

class StateComponent : Component {
    /**
     * Private so every write goes through set, which keeps time in step.
     */
    private var state = 0
    var time = 0f

    fun get() = state

    // Changing the state restarts its timer
    fun set(newState: Int) {
        state = newState
        time = 0f
    }
}

/*
 * Each frame, sets an entity's texture region to the entry of its texture-state animations keyed
 * by the current state, then advances the state's time by the frame delta.
 */
package com.Galdaza.system

import com.Galdaza.component.render.StateComponent
import com.Galdaza.component.render.TextureComponent
import com.Galdaza.component.render.TextureStateComponent
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.core.Family
import com.badlogic.ashley.systems.IteratingSystem

class StateSystem
    : IteratingSystem(Family.all(TextureComponent::class.java, TextureStateComponent::class.java, StateComponent::class.java).get()) {


    private val tm: ComponentMapper<TextureComponent> =
        ComponentMapper.getFor(TextureComponent::class.java)
    private val am: ComponentMapper<TextureStateComponent> =
        ComponentMapper.getFor(TextureStateComponent::class.java)
    private val sm: ComponentMapper<StateComponent> =
        ComponentMapper.getFor(StateComponent::class.java)

    override fun processEntity(entity: Entity, delta: Float) {
        val texture = tm[entity]
        val animation = am[entity]
        val stateTimer = sm[entity]
        // The region is chosen before time is advanced, so it reflects the state as it stood when
        // this system ran.
        texture.region = animation.animations[stateTimer.get()]
        stateTimer.time += delta
    }

}
